package com.valrilix.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.valrilix.app.R;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.adapter.CustomSpinnerAdapter;
import com.valrilix.app.adapter.ListItemAdapter.AdapterItemClickListener;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.interfaces.SubUserListener;
import com.valrilix.app.model.BasicListViewItem;
import com.valrilix.app.model.PropertyPostingModel;
import com.valrilix.app.model.ResidentialPropertyPostingOptions;
import com.valrilix.app.model.SubUserModel;
import com.valrilix.app.ppf.differentialpricing.PricingDialog;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.services.PropertyPostingHandler;
import com.valrilix.app.ui.AskingPriceDialog;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.ui.PriceOptionsFragment;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Base for the property posting form screens. It holds the shared form state (postParams, the
 * listing and property type, the chosen images and floor plan) and handles the server reply to a
 * posting request. It also builds the option lists that the subclasses show in their pickers.
 */
public abstract class PropertyFormActivity extends AppCompatActivity implements AskingPriceDialog.PriceSelectionListener,
        DialogInterface.OnClickListener, AdapterItemClickListener, View.OnClickListener, DatePickerDialog.OnDateSetListener,
        DataFetchListener, CompoundButton.OnCheckedChangeListener, PriceOptionsFragment.BuyServicesListener, PricingDialog.PricingDialogCallback,
        PropertyPostingHandler.PropertyPostingListener {

    protected FrameLayout availableFromLayout;

    protected HashMap<String, String> postParams;

    protected boolean formStateFlag;

    protected boolean secondaryFormStateFlag;

    private String cornerProperty;

    protected Date availableFromDate;

    protected String listingType;

    protected String propertyType = "1";
    protected String comingFrom;

    protected String listingSource;

    protected ArrayList<ImageModel> selectedImages;

    protected String referrer;

    public LoadingDialog loadingDialog;

    protected ScrollView scrollContainer;

    protected ResidentialPropertyPostingOptions.OptionDetail selectedFloorPlan;

    protected boolean furnishingsApplicable = false;

    private static final String TAG = PropertyFormActivity.class.getSimpleName();

    protected boolean hardCheckApplicable = false;

    protected boolean isNavigable = true;

    private int pageIndex = 1;

    private ArrayList<BasicListViewItem> furnishingOptions;

    private String formSource;

    private String brokerage = null;

    private ArrayList<BasicListViewItem> bedRoomOptions;

    private ArrayList<BasicListViewItem> ageItems, ageItems2;

    private CustomSpinnerAdapter<?> listAdapter = null;

    private ArrayList<BasicListViewItem> amenityItems;

    private SubUserModel selectedSubUser;

    private ArrayList<BasicListViewItem> bhkOptions;

    private ArrayList<BasicListViewItem> mealPlanOptions;

    private String propertyClass = "";

    Intent nextIntent = null;

    protected String mlFlag = "N";

    /**
     * Builds bedroom counts around the current choice, from half of it up to double it, with the
     * top capped at 99. For example, 6 gives 3..12, 1 gives 1..2, and 150 gives 75..99. A value of
     * 0 or less leaves the list empty, because end is then below start. Each call replaces the
     * stored list.
     */
    public final ArrayList<BasicListViewItem> buildBedRoomOptions(final int selectedBedRoom) {
        bedRoomOptions = new ArrayList<BasicListViewItem>();

        int start = 1;
        int end = 0;

        if (selectedBedRoom == 1) {
            start = 1;
        } else {
            // Integer division rounds down, so 3 gives a start of 1 and 7 gives 3.
            start = selectedBedRoom / 2;
        }

        end = selectedBedRoom * 2;
        // The cap keeps the list at most two digits long. If selectedBedRoom is 100 or more, the
        // list starts at 50 or above and still ends at 99.
        if (end > 99) {
            end = 99;
        }

        for (int index = start; index <= end; index++) {

            bedRoomOptions.add(new BasicListViewItem(String.valueOf(index), String.valueOf(index)));
        }

        return bedRoomOptions;

    }

    /**
     * Reads the referrer and the residential/commercial value from the launch extras, then sends
     * the page view event. Any exception is swallowed, so tracking can never break opening the
     * form.
     */
    protected void trackPageView() {
        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                if (bundle.containsKey("referrer")) {
                    referrer = bundle.getString("referrer");
                }
                if (bundle.containsKey("Res_Com")) {
                    String Com_Res_Val = bundle.getString("Res_Com");
                    PpfUtils.setResComValue(Com_Res_Val);
                }

            }

            // Forms reached from "ML" are tracked as M2_FORM with mlFlag "Y". Otherwise formSource
            // keeps whatever value it already has, which may be null.
            if (!AppUtils2.isBlankText(comingFrom) && comingFrom.equalsIgnoreCase("ML")) {
                formSource = "M2_FORM";
                mlFlag = "Y";
            }

            PpfUtils.trackPageEvent(formSource, "PAGE_VIEW", null, referrer, mlFlag, this);
        } catch (Exception e) {

        }

    }

    public final void shakeView(final View v) {
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        v.setAnimation(shake);
        v.startAnimation(shake);
    }

    /**
     * The list is built once and cached, 1BHK through 20BHK with ids "1".."20". Callers get the
     * same instance back each time.
     */
    public final ArrayList<BasicListViewItem> getBhkOptions() {
        if (null == bhkOptions) {
            bhkOptions = new ArrayList<BasicListViewItem>();
            for (int index = 1; index <= 20; index++) {
                bhkOptions.add(new BasicListViewItem(String.valueOf(index), index + "BHK"));
            }
            bhkOptions.trimToSize();
        }
        return bhkOptions;
    }

    @Override
    public void handlePostingResponse(final PropertyPostingModel propertyPostingModel) {
        dismissLoadingDialog();
        String statusCode = "";
        String message = "";

        if (propertyPostingModel == null || propertyPostingModel.getResponseStatusCode() == null) {
            return;
        }
        statusCode = propertyPostingModel.getResponseStatusCode();
        message = propertyPostingModel.getResponseMessage();
        try {

            switch (Integer.parseInt(statusCode)) {

                // 0=Invalid session, user needs to log in again
                // 2=Account suspended
                // 3=Posting not allowed. No available listings
                // 4=Posting not successful. Failed credential check
                // 5=Duplicate listing
                // 6=Validation errors are present
                // 7=Property successfully posted or edited
                // 8=Suspicious property detected

                case 0:
                    AppUtils.showAlertDialog(this, "Alert", "You have been logged out from server. Please Login again.", "Re-Login");
                    return;

                // Cases 1, 2 and 6 and the default branch make the submit buttons clickable again,
                // so the user can fix the form and resend. Forms from "ML" show action1 and
                // action2, while the others show next.
                case 1:
                    // comingFrom is not null-checked here. A null value throws, and the catch
                    // handles it by making the buttons clickable again.
                    if (comingFrom.equalsIgnoreCase("ML")) {
                        findViewById(R.id.action1).setClickable(true);
                        findViewById(R.id.action2).setClickable(true);
                    } else {
                        findViewById(R.id.next).setClickable(true);
                    }
                    AppUtils.showToast(this, message, 1);
                    return;

                case 2:
                    if (comingFrom.equalsIgnoreCase("ML")) {
                        findViewById(R.id.action1).setClickable(true);
                        findViewById(R.id.action2).setClickable(true);
                    } else {
                        findViewById(R.id.next).setClickable(true);
                    }
                    AppUtils.showTwoButtonAlertDialog(this, "Account Suspended",
                            "Your account has been suspended temporarily. For details, please get in touch with your HomeFinder sales contact or email us",
                            "Call", "Email");
                    return;

                // No listings are left to post, so this sends the user to the residential search
                // form. The dialog cannot be cancelled, which means OK is the only way out.
                case 3:
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Alert");
                    builder.setMessage("You have no available listings");
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            nextIntent = new Intent(PropertyFormActivity.this, ResidentialSearchFormsMainActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            nextIntent.putExtra("SEARCH_FORM_V2_RES_COM", "R");
                            dialog.dismiss();
                            startActivity(nextIntent);
                            if (comingFrom.equalsIgnoreCase("ML")) {
                                setResult(RESULT_CANCELED);
                            } else {
                                // Result code 16 is used throughout for the non-"ML" flow, so the
                                // calling screen can react to the posting flow ending.
                                setResult(16);
                            }
                            finish();
                            AppUtils2.overrideTransition(PropertyFormActivity.this, "back");
                        }
                    });
                    builder.show();
                    return;

                case 4:
                    AppUtils.showAlertDialog(this, "Alert",
                            "Your credentials seem to be invalid. Please try login or register again",
                            "Login/Register");
                    return;

                // The full response goes to the duplicate listing screen. COMING_FROM is put into
                // the bundle after putExtras has already copied it. Whether the new screen
                // receives it depends on how Intent.putExtras copies the bundle.
                case 5:// Duplicate Listing
                    nextIntent = new Intent(this, ResidentialPropertyPostingDuplicateListingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("RESPONSE", propertyPostingModel);
                    bundle.putString("TITLEBAR", listingSource);

                    nextIntent.putExtras(bundle);

                    if (comingFrom.equalsIgnoreCase("ML")) {
                        bundle.putString("COMING_FROM", comingFrom);
                        setResult(RESULT_OK);
                        finishActivity(23);

                    } else {
                        setResult(16);
                        finishActivity(16);
                    }
                    startActivity(nextIntent);
                    AppUtils2.overrideTransition(this, "next");
                    finish();

                    return;
                case 6:// Validation Errors

                    // Puts the class back into the params before the user edits and resubmits.
                    postParams.put("Class", propertyClass);

                    if (comingFrom.equalsIgnoreCase("ML")) {
                        findViewById(R.id.action1).setClickable(true);
                        findViewById(R.id.action2).setClickable(true);
                    } else {
                        findViewById(R.id.next).setClickable(true);
                    }

                    PropertyPostingModel.Error[] errorObjects = propertyPostingModel.getErrors();
                    boolean errorToastShown = false;

                    // Only the first general error gets a toast, through errorToastShown.
                    // Description and RERA errors are shown on their own fields instead.
                    for (int errorNumber = 0; errorNumber < errorObjects.length; errorNumber++) {

                        if (errorObjects[errorNumber].getErrorField() != null) {
                            String errorFor = errorObjects[errorNumber].getErrorField();
                            String errorMessage = errorObjects[errorNumber].getErrorMessage();

                            if ("Description".equalsIgnoreCase(errorFor)) {

                                EditText property_description = findViewById(R.id.propertyDescription);

                                showDescriptionError(property_description, errorMessage);

                            } else if ("RERA_RegNum".equalsIgnoreCase(errorFor)) {
                                View reraTextView = findViewById(R.id.et_RERAFormRegistrationNumber);
                                AppUtils.showFieldError(this, scrollContainer, errorMessage, null, reraTextView);
                            } else {
                                // The server may send Capacity followed by an entry for
                                // Available_Rooms or Beds_Num that holds the detail the user
                                // needs. When it does, that second message is the one shown. The
                                // lookup at errorNumber + 1 throws if Capacity is the last entry,
                                // and that exception lands in the catch.
                                if ("Capacity".equalsIgnoreCase(errorFor)) {// the next error may hold the room or bed detail
                                    String errorForTemp = errorObjects[errorNumber + 1].getErrorField();
                                    String errorMessageTemp = errorObjects[errorNumber + 1].getErrorMessage();

                                    if ("Available_Rooms".equalsIgnoreCase(errorForTemp)
                                            || "Beds_Num".equalsIgnoreCase(errorForTemp)) {
                                        AppUtils.showErrorToast(this, errorMessageTemp, Toast.LENGTH_SHORT);
                                        errorToastShown = true;
                                    } else {
                                        AppUtils.showErrorToast(this, errorMessage, Toast.LENGTH_SHORT);
                                    }
                                } else if (!errorToastShown) {
                                    AppUtils.showErrorToast(this, errorMessage, Toast.LENGTH_SHORT);
                                    errorToastShown = true;
                                }
                            }
                        }
                    }

                    final String responseMessage = propertyPostingModel.getResponseMessage();

                    // The server's overall message is shown only when no field error toast
                    // appeared. The generic "not saved" text is the fallback for an empty error
                    // list.
                    if (!errorToastShown && !TextUtils.isEmpty(responseMessage)) {
                        AppUtils.showToast(this, responseMessage, Toast.LENGTH_SHORT);

                    } else {
                        if (errorObjects.length == 0) {
                            AppLog.e("jdoe", "inside" + responseMessage);
                            AppUtils.showToast(this, "Listing not saved. Please try again later.",
                                    Toast.LENGTH_SHORT);
                        }
                    }
                    break;

                // Success. Edits from "ML" return to manage listings. The rent form shows the
                // message and closes after 500 ms so the toast stays visible. All other flows go
                // on to page 4 and carry the posting params and the floor plan, serialized with
                // Gson.
                case 7:
                    if (comingFrom.equalsIgnoreCase("ML")) {
                        AppUtils.showSuccessToast(this, "Listing has been successfully updated!", Toast.LENGTH_SHORT);
                        exitToManageListings();
                        AnalyticsTracker2.sendEventWithLabel("MAND_POSTAD_TWO", "MAND_PPF_EDIT_SUCCESS",
                                ValriLix.getStoredClass());
                    } else if (comingFrom.equalsIgnoreCase("RentFormPosting")) {
                        AppUtils.showToast(this, message, Toast.LENGTH_SHORT);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else {
                        nextIntent = new Intent(this, ResidentialPropertyPostingPage4Activity.class);
                        Bundle extras = new Bundle();

                        if (selectedImages != null && !selectedImages.isEmpty()) {
                            extras.putBoolean("IMAGES_PRESENT", true);
                        } else {
                            extras.putBoolean("IMAGES_PRESENT", false);
                        }

                        extras.putSerializable("RESPONSE", propertyPostingModel);
                        // Type must be a numeric string in postParams. If it is missing or
                        // malformed, the move to page 4 fails into the catch.
                        extras.putInt("PROPERTY_TYPE", Integer.parseInt(postParams.get("Type")));
                        extras.putString("ACTION_TYPE", listingType);
                        extras.putString("TRANSACTION_TYPE", postParams.get("Transact_Type"));
                        extras.putString("PROPERTY_AGE", postParams.get("Age"));
                        extras.putString("TITLEBAR", listingSource);
                        extras.putSerializable("postParams", postParams);
                        extras.putString("referrer", "M2_FORM");
                        nextIntent.putExtra("EXTRAS", extras);
                        if (null != selectedFloorPlan) {
                            nextIntent.putExtra("SelectedFloorPlan", new Gson().toJson(selectedFloorPlan));
                        }
                        nextIntent.putExtra("HardCheckApplicable", hardCheckApplicable);
                        setResult(16);
                        finishActivity(16);
                        startActivity(nextIntent);
                        AppUtils2.overrideTransition(this, "next");
                        finish();
                        AnalyticsTracker2.sendEventWithLabel("MAND_POSTAD_TWO", "MAND_PPF_POST_SUCCESS",
                                ValriLix.getStoredClass());
                    }

                    return;

                // Suspicious property. Each branch mirrors case 7, except that "ML" flows first
                // show a blocking dialog. Result code 23 is set only after the user presses OK.
                case 8:
                    AppLog.e(TAG, "Suspiscious property detected::<its like dengue detected..:P>");
                    if (comingFrom.equalsIgnoreCase("ML")) {
                        final Dialog suspiciousPropertyDialog = new Dialog(this);
                        suspiciousPropertyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        suspiciousPropertyDialog.setContentView(R.layout.suspicious_property);
                        suspiciousPropertyDialog.setCanceledOnTouchOutside(false);

                        TextView okTextView = suspiciousPropertyDialog.findViewById(R.id.okTextView);
                        okTextView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(final View arg0) {
                                suspiciousPropertyDialog.dismiss();
                                setResult(23);
                                finishActivity(23);
                                exitToManageListings();

                            }
                        });
                        // This avoids showing a dialog on a finishing activity, which would fail
                        // because the window is no longer available.
                        if (!isFinishing()) {
                            if (!suspiciousPropertyDialog.isShowing()) {
                                suspiciousPropertyDialog.show();
                            }
                        }
                        AnalyticsTracker2.sendEventWithLabel("MAND_POSTAD_TWO", "MAND_PPF_EDIT_SUCCESS",
                                ValriLix.getStoredClass());
                    } else if (comingFrom.equalsIgnoreCase("RentFormPosting")) {
                        AppUtils.showToast(this, message, Toast.LENGTH_SHORT);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else {
                        nextIntent = new Intent(this, ResidentialPropertyPostingPage4Activity.class);
                        Bundle extras = new Bundle();

                        if (selectedImages != null && !selectedImages.isEmpty()) {
                            extras.putBoolean("IMAGES_PRESENT", true);
                        } else {
                            extras.putBoolean("IMAGES_PRESENT", false);
                        }

                        extras.putSerializable("RESPONSE", propertyPostingModel);
                        extras.putInt("PROPERTY_TYPE", Integer.parseInt(postParams.get("Type")));
                        extras.putString("ACTION_TYPE", listingType);
                        extras.putString("TRANSACTION_TYPE", postParams.get("Transact_Type"));
                        extras.putString("PROPERTY_AGE", postParams.get("Age"));
                        extras.putString("TITLEBAR", listingSource);
                        extras.putString("referrer", "M2_FORM");
                        extras.putSerializable("postParams", postParams);
                        nextIntent.putExtra("EXTRAS", extras);
                        if (null != selectedFloorPlan) {
                            nextIntent.putExtra("SelectedFloorPlan", new Gson().toJson(selectedFloorPlan));
                        }
                        nextIntent.putExtra("HardCheckApplicable", hardCheckApplicable);
                        setResult(16);
                        finishActivity(16);
                        startActivity(nextIntent);
                        AppUtils2.overrideTransition(this, "next");
                        finish();
                        AnalyticsTracker2.sendEventWithLabel("MAND_POSTAD_TWO", "MAND_PPF_POST_SUCCESS",
                                ValriLix.getStoredClass());
                    }

                    return;

                default:
                    if (comingFrom.equalsIgnoreCase("ML")) {
                        findViewById(R.id.action1).setClickable(true);
                        findViewById(R.id.action2).setClickable(true);
                    } else {
                        if (comingFrom.equalsIgnoreCase("RentFormPosting")) {
                            AppUtils.showToast(this, message, Toast.LENGTH_SHORT);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                            return;
                        } else {
                            findViewById(R.id.next).setClickable(true);
                        }
                    }
                    AppUtils.showToast(this, message, Toast.LENGTH_SHORT);
                    return;
            }

        } catch (Exception e) {
            // Fallback for any failure above. It makes the submit controls clickable again, logs
            // the error to Crashlytics, and shows the server message or a generic one.
            if (null != comingFrom && comingFrom.equalsIgnoreCase("ML")) {
                findViewById(R.id.action1).setClickable(true);
                findViewById(R.id.action2).setClickable(true);
            } else {
                // findViewById can return null on a layout without the next button, and this inner
                // catch keeps that from throwing again.
                try {
                    findViewById(R.id.next).setClickable(true);
                } catch (Exception exception) {
                }
            }
            FirebaseCrashlytics.getInstance().recordException(new Throwable("Error in PPF", e));
            AppUtils.showErrorToast(this, TextUtils.isEmpty(message) ? "Error in posting property, Please try again later." : message,
                    Toast.LENGTH_SHORT);
        }
    }

    protected ArrayList<BasicListViewItem> getMealPlanOptions() {
        if (mealPlanOptions == null) {
            mealPlanOptions = new ArrayList<BasicListViewItem>();
            mealPlanOptions.add(new BasicListViewItem("fixed_amount", "Fixed Monthly Amount"));
            mealPlanOptions.add(new BasicListViewItem("per_meal_basis", "Per Meal Basis"));

            mealPlanOptions.trimToSize();
        }
        return mealPlanOptions;
    }

    /**
     * Boost applies only to new postings, never to "ML" edits. Both the listing type and the
     * property type must be in the server-supplied lists. When a list is empty, the defaults are
     * sale "S" and property type "1".
     */
    protected boolean isBoostEligible() {

        if ("ML".equalsIgnoreCase(comingFrom)) {
            return false;
        }

        ArrayList<String> boostEligibleTypes = PpfUtils.getBoostEligibleListingTypes();

        ArrayList<String> boostEligiblePropertyTypes = PpfUtils.getBoostEligiblePropertyTypes();

        boolean flagTransactionType = false;
        boolean flagPropertyState = false;

        if (!AppUtils2.isEmptyList(boostEligibleTypes)) {
            flagTransactionType = boostEligibleTypes.contains(listingType);
        } else {
            flagTransactionType = "S".equalsIgnoreCase(listingType);
        }

        if (!AppUtils2.isEmptyList(boostEligiblePropertyTypes)) {
            flagPropertyState = boostEligiblePropertyTypes.contains(propertyType);
        } else {
            flagPropertyState = "1".equalsIgnoreCase(propertyType);
        }

        return flagTransactionType && flagPropertyState;
    }

    /**
     * Shows a single-choice dialog of sub users, with the current choice highlighted by its
     * position, or -1 for none. Any earlier selection is cleared first. The picked item's position
     * is stored on the model itself, so the next call can highlight it.
     */
    public final void showSubUserPicker(final SubUserListener subUserListener, final String title,
                                  final ArrayList<SubUserModel> subUserModels, SubUserModel selectedSubUserModel, final int enumType) {
        final Dialog dropDownListSelectionDiaog = AppUtils.createDropDownListDialog(this,
                title);
        if (selectedSubUserModel == null) {
            listAdapter = new CustomSpinnerAdapter<Object>(this,
                    subUserModels, enumType, -1);
        } else {
            listAdapter = new CustomSpinnerAdapter<Object>(this,
                    subUserModels, enumType, selectedSubUserModel.getPosition());
        }
        selectedSubUser = null;
        ListView listView2 = dropDownListSelectionDiaog
                .findViewById(R.id.dropDownListInfoType);

        listView2.setAdapter(listAdapter);

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                selectedSubUser = (SubUserModel) listAdapter
                        .getItem(position);
                selectedSubUser.setPosition(position);
                dropDownListSelectionDiaog.dismiss();
                subUserListener
                        .onSubUserLoaded(selectedSubUser);

            }
        });

        if (!isFinishing()) {
            if (!dropDownListSelectionDiaog.isShowing()) {
                dropDownListSelectionDiaog.show();
            }
        }
    }

    /**
     * The ids are server codes and do not follow display order: 2 is unfurnished, 4 is
     * semi-furnished and 1 is fully furnished.
     */
    public final ArrayList<BasicListViewItem> getFurnishingOptions() {
        if (furnishingOptions == null) {
            furnishingOptions = new ArrayList<BasicListViewItem>();
            furnishingOptions.add(new BasicListViewItem(
                    "2", "Unfurnished"));
            furnishingOptions.add(new BasicListViewItem(
                    "4", "Semi-Furnished"));
            furnishingOptions.add(new BasicListViewItem(
                    "1",
                    "Fully Furnished"));
            furnishingOptions.trimToSize();
        }

        return furnishingOptions;
    }

    /**
     * Requests society posting options for the city already in postParams. The listener must be an
     * Activity, because it is cast to one here. A ClassCastException follows otherwise.
     */
    public void loadPostingOptions(String societyId, String propType, final ResponseListener<ResidentialPropertyPostingOptions> responseListener) {
        // The loading dialog can be cancelled, so the user can get out of a slow request. It is
        // skipped when the activity is finishing or the dialog has not been created.
        if (!isFinishing() && loadingDialog != null) {

            if (!loadingDialog.isShowing()) {
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }
        }

        ApiJsonRequest<ResidentialPropertyPostingOptions> postingOptionsApiJsonRequest = new ApiJsonRequest<ResidentialPropertyPostingOptions>((Activity) responseListener,
                ApiUrls.getSocietyDataUrl(ValriLix.getSessionToken(), societyId, propType, postParams.get("City"), "R"),
                null, responseListener, ResidentialPropertyPostingOptions.class);

        postingOptionsApiJsonRequest.setRequestTag(TAG);
        postingOptionsApiJsonRequest.setParserHandler("assignListingToSubuser");
        RequestQueueHelper.addToRequestQueue(postingOptionsApiJsonRequest);
    }

    /**
     * Every listing type except sale "S" needs an available from date. When it is missing, this
     * scrolls to the options and shakes the field. listingType must not be null.
     */
    protected boolean validateAvailableFrom() {

        if (!listingType.equalsIgnoreCase("S") && null == availableFromDate) {
            AppUtils.showToast(this, "Please select available from Date",
                    Toast.LENGTH_SHORT);
            AppUtils.scrollToView(scrollContainer, (View) findViewById(R.id.propSellOptions));
            shakeView(availableFromLayout);
            return false;
        }
        return true;
    }

}
