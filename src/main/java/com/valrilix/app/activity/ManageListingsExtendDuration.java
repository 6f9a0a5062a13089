/*
 * Lets a user extend a property listing, or upgrade it when the listing type is "F", by paying
 * with a chosen listing pack. On creation it shows a loading dialog and asks
 * ConsolidateRequestHelper for pack data. The callbacks onSuccess and onEmptyResult store the
 * returned PpfStatusResponse and build the screen through populateViews, while onInvalidResult and
 * onVolleyError mostly close it. Picking a pack sets selectedListing and updates the pricing-plan
 * button; the refresh button then runs RefreshListingTask, and onRefreshListingLoaded hands the
 * new expiry back to ManageListings and finishes. A separate "Property_Number" path shows a block
 * sheet or loads office space types, whose choice arrives over the event bus and is posted to the
 * server.
 */
package com.valrilix.app.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.valrilix.app.R;
import com.valrilix.app.asynctask.RefreshListingTask;
import com.valrilix.app.constants.ApiConstants;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.dataManager.ApiManager;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.eventbus.BottomSheetEvent;
import com.valrilix.app.eventbus.FeedbackEvent;
import com.valrilix.app.eventbus.OfficeSpaceEvent;
import com.valrilix.app.eventbus.OfficeSpaceTypeEvent;
import com.valrilix.app.eventbus.EventBusProvider;
import com.valrilix.app.interfaces.RefreshListingListener;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.Listings;
import com.valrilix.app.model.OfficeMapping;
import com.valrilix.app.model.OfficeSpaceTypesResponseModel;
import com.valrilix.app.model.PostOfficeSpaceTypeModel;
import com.valrilix.app.model.RefreshListingModel;
import com.valrilix.app.model.SpaceTypes;
import com.valrilix.app.ppf.BottomSheets.PpfBlockBottomSheet;
import com.valrilix.app.ppf.BottomSheets.PpfSpaceTypeBottomSheet;
import com.valrilix.app.ppf.ConsolidateRequestHelper;
import com.valrilix.app.ppf.PpfStatusResponse;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.ppf.CommercialPPFPage1.CommercialPPFPage1Activity;
import com.valrilix.app.ppf.differentialpricing.PricingDialog;
import com.valrilix.app.ui.AppDialogFragment;
import com.valrilix.app.ui.ListingPackPickerDialog;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.ui.PriceOptionsFragment;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements several listener interfaces so the consolidate helper, the refresh task, the pack
 * picker, the dialogs and the data fetcher all call back into this one instance.
 */
public class ManageListingsExtendDuration extends AppCompatActivity implements View.OnClickListener, RefreshListingListener,
        ConsolidateRequestHelper.ConsolidateCallback, ListingPackPickerDialog.PackPickerListener,
        AppDialogFragment.CallSalesListener, PriceOptionsFragment.BuyServicesListener,
        DataFetchListener {

    /**
     * Used as the event category for taps on this screen's buttons.
     */
    private final String analyticsScreen = "MAND_EXTEND_CONSOLIDATE_SCREEN";
    LoadingDialog refreshDialog;
    EditText listingPackField;
    TextInputLayout listingPackContainer;
    TextView refreshButton;
    private TextView callButton;
    TextView buyServicesButton;
    TextView confirmMessage;
    TextView pricingPlanButton;
    TextView primaryMessage;
    private TextView secondaryMessage;
    private LinearLayout errorButtonContainer;
    /**
     * Pack options from the last successful response; for sale type "2" it holds only the packs
     * that PpfUtils.filterNbAllowedListings keeps.
     */
    ArrayList<Listings> listings;
    /**
     * Stays null until a pack is picked, and refreshListing refuses to send a request while it is
     * null.
     */
    Listings selectedListing;
    /**
     * Last response from the consolidate fetch. populateViews, updatePricingState, refreshListing
     * and the pricing-plan button all read it.
     */
    PpfStatusResponse refreshPackModel;
    boolean hasListings;
    /**
     * Defaults to -1 when the caller passes no position, and is returned to the caller as
     * "ListingRefreshed" after a successful extension.
     */
    int listingPosition = -1;
    private String propId;
    private String city;
    private String listingType;
    /**
     * onCreate overwrites this default with the "SALE_TYPE" extra, which is null when the extra is
     * absent, so later checks test for null before comparing.
     */
    private String saleType = "1";
    /**
     * Taken from getNbValidDateMsg of the response and handed to the pack picker only when the
     * sale type is "2".
     */
    private String selectedPackCode;
    /**
     * Set when the refresh button is tapped, and later chooses between upgrade and refresh
     * analytics events for the result.
     */
    private ActionType actionType;
    /**
     * Only assigned when handleIntentExtras shows the space-type sheet because no "propertyType"
     * extra was passed.
     */
    private PpfSpaceTypeBottomSheet officeSpaceSheet;
    private Integer propertyNumber;
    /**
     * Filled from the office space mapping; containsPropType checks the "Type" extra against it.
     */
    private List<Integer> propTypeIds;
    private List<SpaceTypes> officeSpaceTypes;
    /**
     * Comes from the "propertyType" extra or from OfficeSpaceTypeEvent, and is the single field
     * sent by submitOfficeSpaceType.
     */
    private String propertyType;
    private Intent activityIntent;
    /**
     * Created on first use and kept separate from refreshDialog; it covers only the office space
     * type lookup.
     */
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content view is set, which here happens
        // much later in populateViews.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        activityIntent = getIntent();
        listingType = activityIntent.getStringExtra("ListingType");
        // This replaces the field's default of "1"; when the extra is absent the field becomes
        // null.
        saleType = activityIntent.getStringExtra("SALE_TYPE");

        propId = activityIntent.getStringExtra("Prop_Id");
        listingPosition = activityIntent.getIntExtra("ListingPosition", -1);
        city = activityIntent.getStringExtra("City");
        // The dialog must exist before showRefreshDialog runs because that method reads it; the
        // layout itself is not set until a response arrives.
        refreshDialog = new LoadingDialog(this);
        showRefreshDialog();

        if (getIntent() != null && getIntent().getExtras() != null) {
            // A value above 1, such as 3, shows the block sheet; any other non-null value, such as
            // 1, starts the office space type lookup instead.
            propertyNumber = (Integer) getIntent().getExtras().get("Property_Number");
            if (propertyNumber != null) {
                Bundle sendData = new Bundle();
                sendData.putString("intent_data", "PPF_EXTEND_BLOCK");
                if (propertyNumber > 1) {
                    PpfBlockBottomSheet.Companion.newInstance(sendData).show(getSupportFragmentManager(), "PPF_EXTEND_BLOCK");
                } else {
                    loadOfficeSpaceTypes();
                }
            }
        }

        // Registers the @Subscribe methods below; onDestroy unregisters the same instance.
        EventBusProvider.getDefault().register(this);
    }

    /**
     * Shows the progress dialog and passes this activity as the listener, so the result is handled
     * by onDataFetched or onDataFetchedError, and both of them hide the dialog.
     */
    private void loadOfficeSpaceTypes() {
        showProgressDialog();
        String url = ApiUrls.getStaticOfficeSpaceUrl();
        ApiManager.INSTANCE.hitApi(url, OfficeSpaceTypesResponseModel.class, this, "TAG_OFFICE_SPACE_ATTRIBUTES", 175, null, false, 1, ApiConstants.DEFAULT_OFFLINE_EXPIRY_TIME, ApiConstants.DEFAULT_ONLINE_EXPIRY_TIME, null);
    }

    /**
     * Called from populateViews only after setContentView, since the toolbar is looked up in that
     * layout.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {

            if ("F".equalsIgnoreCase(listingType)) {

                // Set Title for toolbar if it is for "upgrade" listing
                getSupportActionBar().setTitle(R.string.upgrade_listing_title);

            } else {
                // Set Title for toolbar if it is for "extend" listing
                getSupportActionBar().setTitle(getString(R.string.extend_title));
            }

            // Show home toggle button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The progress dialog is only created on demand, so it may still be null here.
     */
    private void hideProgressDialog() {
        if (null != progressDialog && progressDialog.isShowing() && !isFinishing())
            progressDialog.dismiss();
    }

    /**
     * Builds the screen only once a consolidate response arrives, so until then only the loading
     * dialog is visible. Without a response model only the question text is set; with one, the
     * layout depends on whether any pack options exist.
     */
    private void populateViews() {
        setContentView(R.layout.manage_listing_refresh);
        setupToolbar();
        listingPackContainer = (TextInputLayout) findViewById(R.id.listingPackTVContainer);
        listingPackField = (EditText) findViewById(R.id.listingPackTV);

        //If listings are empty hide listing pack dropdown
        if (null == listings || listings.size() == 0) {
            listingPackContainer.setVisibility(View.GONE);
            hasListings = false;
        } else {
            listingPackField.setOnClickListener(this);
            hasListings = true;
        }

        refreshButton = (TextView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(this);
        errorButtonContainer = (LinearLayout) findViewById(R.id.ll_error_btn_container);
        callButton = (TextView) findViewById(R.id.callButton);
        pricingPlanButton = (TextView) findViewById(R.id.btn_pricing_plan);
        confirmMessage = (TextView) findViewById(R.id.confirmMessage);

        // This question text is replaced by the response heading whenever a response model is
        // present.
        if (listingType.equalsIgnoreCase("F")) {
            confirmMessage.setText(getString(R.string.upgrade_question, propId));
        } else {
            confirmMessage.setText(getString(R.string.extend_question, propId));
        }

        buyServicesButton = (TextView) findViewById(R.id.bosButton);
        primaryMessage = (TextView) findViewById(R.id.line1);
        secondaryMessage = (TextView) findViewById(R.id.line2);

        if (null != refreshPackModel) {
            //handle on success model
            //update different components according to response model
            confirmMessage.setText(refreshPackModel.getHeading());

            // hasListings was set just above from the stored listings, so this branch means the
            // pack dropdown is visible and usable.
            if (hasListings) {
                refreshButton.setText(refreshPackModel.getButtonText());

                if (!TextUtils.isEmpty(refreshPackModel.getNote())) {
                    secondaryMessage.setText(refreshPackModel.getNote());
                } else {
                    secondaryMessage.setVisibility(View.GONE);
                }

                /*
                 * Pricing plan button stays hidden here; its visibility is
                 * decided once a listing pack is selected.
                 */
                pricingPlanButton.setVisibility(View.INVISIBLE);
                pricingPlanButton.setOnClickListener(null);

            } else {
                //If there are no listings, then set error buttons and hide the refresh button
                errorButtonContainer.setVisibility(View.VISIBLE);
                primaryMessage.setVisibility(View.GONE);
                pricingPlanButton.setVisibility(View.GONE);
                pricingPlanButton.setOnClickListener(null);
                findViewById(R.id.ll_actionButtons).setVisibility(View.GONE);
                callButton.setVisibility(View.VISIBLE);
                callButton.setOnClickListener(this);

                // An empty or missing quantity counts as -1. For example "" gives -1, which shows
                // the buy-services button with getMessage, while "2" gives 2.0, which shows
                // getMessageGreaterThan1 and hides that button; "0" also takes the second branch.
                float remainingBalance;
                if(!AppUtils2.isNullOrEmpty(refreshPackModel.getQuantityToBeConsumed())) {
                    remainingBalance = Float.parseFloat(refreshPackModel.getQuantityToBeConsumed());
                } else {
                    remainingBalance = -1;
                }
                if (remainingBalance < 0) {
                    buyServicesButton.setVisibility(View.VISIBLE);
                    buyServicesButton.setOnClickListener(this);
                    secondaryMessage.setText(refreshPackModel.getMessage());
                } else {
                    secondaryMessage.setText(refreshPackModel.getMessageGreaterThan1());
                    buyServicesButton.setVisibility(View.GONE);
                }

            }

        }
    }


    /**
     * Logs the tap, opens the buy-services screen and finishes this one, so going back does not
     * return to this screen.
     */
    @Override // PriceOptionsFragment.BuyServicesListener
    public void openBuyServices() {
        AnalyticsTracker2.sendEvent(analyticsScreen, "MAND_BUY_OUR_SERVICES_TAP");
        BuyOurServicesActivity.startBuyOurServices(this);
        AppUtils2.overrideTransition(this, "next");
        finish();

    }

    /**
     * Sends the chosen space type for this property. propId and the profile go into the query
     * string, and the body is a JSON object with a single "propertyType" key passed raw under
     * "RAW_POST_JSON". onDataFetched only hides the progress dialog for this response, because it
     * processes only OfficeSpaceTypesResponseModel.
     */
    private void submitOfficeSpaceType() {

        HashMap params = new HashMap();
        String url = ApiUrls.getListingBaseUrl();
        url = AppUtils2.buildQueryParam(url, "propId", propId);
        url = AppUtils2.buildQueryParam(url, "profileId", ValriLix.getEmptyUserProfile());
        params.put("propertyType", propertyType);

        Gson gson = new Gson();
        String body = gson.toJson(params);
        HashMap<String, String> bodyParam = new HashMap<String, String>();
        bodyParam.put("RAW_POST_JSON", body);
        DataFetcher.fetch(new DataRequest.Builder(url, this, PostOfficeSpaceTypeModel.class, 176).setRawPost(true).setParams(bodyParam).setDataSourcePriority(3)
                .setTag("POST_OFFICE_SPACE_TYPE").build());
    }

    /**
     * Uses the action code "UP" or "RL" that onClick chose from the listing type. Its result comes
     * back through onRefreshListingLoaded or onRefreshListingError.
     */
    private void refreshListing(String action) {
        // With no pack chosen, the error is shown on the dropdown container and no request is
        // sent.
        if (null == selectedListing) {
            listingPackContainer.setError("Choose listing pack first");
            return;
        }

        final RefreshListingTask task = new RefreshListingTask(this, this);

        refreshDialog.setMessage("Refreshing your listing");
        if (!isFinishing()) {
            if (!refreshDialog.isShowing()) {
                refreshDialog.show();
            }
        }

        // The quantity is 1 unless the chosen pack shows the diff strip, in which case the
        // server's quantity is sent; for example a pack with the strip and a quantity of "3" sends
        // "3".
        String diffStrip = "1";

        if (selectedListing.getShowDiffStrip()) {
            diffStrip = refreshPackModel.getQuantityToBeConsumed();
        }

        //profileId, propId, action as per listing type, listing code, quantity i.e., diff strip
        task.execute(ValriLix.getEmptyUserProfile(), propId, action, listingType, selectedListing.getCode(), diffStrip);
        // This replaces the cancel listener set in showRefreshDialog, so cancelling the dialog now
        // cancels the request instead of closing the screen.
        refreshDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                task.cancelRequest();
            }
        });
    }

    /**
     * Reached only from onListingSelected, and relies on both refreshPackModel and selectedListing
     * being set. For example, a quantity of "2" on a diff-strip pack with three rule sets shows
     * getMessageGreaterThan1 and a clickable pricing button, while a quantity of "0" shows
     * getMessage and removes the button.
     */
    private void updatePricingState() {
        // Update pricing plan button states on user selection.
        if (!AppUtils2.isNullOrEmpty(refreshPackModel.getQuantityToBeConsumed()) &&
                Float.parseFloat(refreshPackModel.getQuantityToBeConsumed()) > 0 &&
                selectedListing.getShowDiffStrip()) {
            //Update message
            primaryMessage.setText(refreshPackModel.getMessageGreaterThan1());
            if (refreshPackModel.getRuleSets() != null && refreshPackModel.getRuleSets().size() > 0) {
                //show pricing plan button
                pricingPlanButton.setVisibility(View.VISIBLE);
                pricingPlanButton.setOnClickListener(this);

            } else {
                //hide pricing plan button
                pricingPlanButton.setVisibility(View.GONE);
                pricingPlanButton.setOnClickListener(null);
            }
        } else {
            //Update  message and hide pricing plan button
            primaryMessage.setText(refreshPackModel.getMessage());
            pricingPlanButton.setVisibility(View.GONE);
            pricingPlanButton.setOnClickListener(null);

        }
    }

    /**
     * Runs only after the office space mapping arrives, because containsPropType needs
     * propTypeIds. An absent or unlisted "Type" does nothing. An absent "propertyType" opens the
     * sheet, and a present one is only stored here, since sending happens only through
     * officeSpaceTypePostEvent.
     */
    private void handleIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            Integer type = (Integer) extras.get("Type");
            if (type == null || !containsPropType(type)) {
                return;
            }
            Object pt = extras.get("propertyType");
            if (pt == null) {
                Bundle sendData = new Bundle();
                sendData.putString("intent_data", "PPF_EXTEND_BLOCK");
                officeSpaceSheet = PpfSpaceTypeBottomSheet.Companion.newInstance(sendData, officeSpaceTypes);
                officeSpaceSheet.show(getSupportFragmentManager(), "PPF_OFFICE_SPACE");
            } else {
                propertyType = (String) pt;
            }
        }
    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Compares with equals rather than ==, so boxed Integers match by value. A null or empty id
     * list always yields false.
     */
    private boolean containsPropType(Integer type) {
        if (propTypeIds != null && propTypeIds.size() > 0) {
            for (Integer id : propTypeIds) {
                if (id.equals(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    void dismissRefreshDialog() {
        if (null != refreshDialog && refreshDialog.isShowing()) {
            refreshDialog.dismiss();
        }
    }

    /**
     * Show the loading dialog and request the listing packs for this property
     */
    public void showRefreshDialog() {
        // While the packs are loading, cancelling the dialog closes the whole activity.
        if (!isFinishing() && !refreshDialog.isShowing()) {
            refreshDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    ManageListingsExtendDuration.this.finish();
                }
            });
            refreshDialog.show();
        }

        // The action code is the same one onClick later passes to refreshListing; the response
        // arrives through the ConsolidateCallback methods.
        if ("F".equalsIgnoreCase(listingType)) {
            ConsolidateRequestHelper.fetchConsolidateData(this, city, propId, listingType, "UP", this);
        } else {
            ConsolidateRequestHelper.fetchConsolidateData(this, city, propId, listingType, "RL", this);
        }
    }

    /**
     * The position argument is ignored; only the pack itself is kept, and its value text is shown
     * in the field.
     */
    @Override
    public void onListingSelected(Listings listing, int position) {
        this.selectedListing = listing;
        listingPackField.setText(listing.getValue());
        updatePricingState();
    }

    @Override
    public void onRefreshListingError(VolleyError error) {
        if (isFinishing()) {
            return;
        }
        finish();
        AppUtils.showVolleyError(ValriLix.getInstance(), error);
    }

    @Override
    public void onEmptyResult(int requestType, PpfStatusResponse refreshListingPackModel) {
        if (isFinishing()) {
            return;
        }
        //Dismiss refresh dialog
        dismissRefreshDialog();
        refreshPackModel = refreshListingPackModel;

        populateViews();
    }

    @Override
    public void onInvalidResult(PpfStatusResponse ppfStatusResponse) {
        dismissRefreshDialog();
        if (ppfStatusResponse.getStatus() == 2) {
            //Package status is logout
            AppUtils.storeKeyValue("LOGIN_ERROR_RESPONSE", ppfStatusResponse.getMessage());
            AppUtils.showSessionEndedDialog(this, "Alert", "You have been logged out from server. Please Login again.", "Re-Login");
        } else {
            //Some other error happened
            finish();
            if(!AppUtils2.isNullOrEmpty(ppfStatusResponse.getMessage())) {
                AppUtils.saveIntAsync(ValriLix.getInstance(), ppfStatusResponse.getMessage(),
                        Toast.LENGTH_LONG);
            }
        }

    }

    @Override
    public void onRefreshListingLoaded(RefreshListingModel refreshedListing) {
        if (isFinishing()) {
            return;
        }
        try {

            //first check for log out
            String responseStatusCode = refreshedListing.getResponseStatusCode();

            if ("0".equals(responseStatusCode)) {
                refreshDialog.dismiss();
                AnalyticsTracker2.sendEvent("MAND_MANAGE_LISTINGS", "MAND_ERROR_SERVER_LOGOUT");
                AppUtils.showSessionEndedDialog(this, "Alert", "You have been logged out from server. Please Login again.", "Re-Login");
                return;
            }

            if ("1".equals(responseStatusCode)) {
                RefreshListingModel.ExtraParam[] extraParams = refreshedListing.getExtraParams();
                refreshDialog.dismiss();

                boolean status_toast = false;

                for (int i = 0; i < extraParams.length; i++) {

                    RefreshListingModel.ExtraParam extra = extraParams[i];
                    String statusCode = extra.getResponseStatusCode();
                    String statusMessage = extra.getResponseMessage();
                    // A new intent is built for each param but is used only when that param
                    // succeeded.
                    Intent intent = new Intent(this, ManageListings.class);

                    // Only the first extra param's message is shown, with a default text matching
                    // its status when it is empty, so several params produce one toast.
                    if(status_toast == false) {
                        if (AppUtils2.isNullOrEmpty(statusMessage)) {
                            statusMessage = "1".equals(statusCode) ? "Listing duration has been extended successfully!" : "Application Error. Please Try Again";
                        }
                        AppUtils.saveIntAsync(getApplicationContext(), statusMessage, Toast.LENGTH_LONG);
                        status_toast = true;
                    }


                    if ("0".equals(statusCode)) {

                        if (actionType == ActionType.UPGRADE) {
                            AnalyticsTracker2.sendEvent("MAND_MANAGE_LISTINGS", "MAND_ERROR_UPGRADE");
                        } else {
                            AnalyticsTracker2.sendEvent("MAND_MANAGE_LISTINGS", "MAND_ERROR_REFRESH");
                        }
                    } else if ("1".equals(statusCode)) {
                        //Show success part
                        AnalyticsTracker2.sendEvent("MAND_MANAGE_LISTINGS", actionType == ActionType.UPGRADE ? "MAND_UPGRADE_SUCCESS" : "MAND_REFRESH_SUCCESS");

                        String newExpiryDate = extra.getExpiryDate();
                        //Check for warning flag
                        String warningFlag = extra.getWarningFlag();

                        // Notify ManageListings activity about the new expiry date
                        intent.putExtra("ListingRefreshed", listingPosition);
                        intent.putExtra("NewExpiryDate", newExpiryDate);
                        intent.putExtra("WarningFlag", warningFlag);

                        setResult(RESULT_OK, intent);

                        finish();

                        AppUtils2.overrideTransition(this, "back");
                    }
                }
            }

        } catch (Exception e) {
            onRefreshListingError(new VolleyError(e));
        }

    }

    @Override
    public void onSuccess(int requestType, PpfStatusResponse refreshListingPackModel) {
        if (isFinishing()) {
            return;
        }
        //Dismiss refresh dialog
        dismissRefreshDialog();
        this.refreshPackModel = refreshListingPackModel;
        listings = refreshListingPackModel.getOptions();
        if (saleType != null && saleType.equals("2")) {
            //filter the listings for nb
            if (listings != null) {
                listings = PpfUtils.filterNbAllowedListings(listings);
            }
        }


        // When new bookings are not allowed in the city, only the message sheet is shown and
        // populateViews is skipped, so no layout is set.
        if (refreshListingPackModel.getNbAllowedForCity() != null && "N".equals(refreshListingPackModel.getNbAllowedForCity())) {
            //Show message
            AppUtils.showMessageSheet(this, PpfUtils.getNbExtendMessage(), this, true);
        } else if (listings != null && listings.size() < 1) {
            //check if it is nb

            if (saleType != null && saleType.equals("2")) {
                //show the error message for NB

                String message = "Your current packs do not support New Booking Listings for this city." +
                        " Hence, your listing cannot be extended.\nIf you wish to advertise ‘New Booking’, " +
                        "please contact sales or visit our Get Our Services page to know more about NP/FP/PG.";
                AppUtils.showMessageSheet(this, message, this, true);

            } else {
                selectedPackCode = refreshListingPackModel.getNbValidDateMsg();
                populateViews();

            }
        } else {
            //Update views with latest data
            selectedPackCode = refreshListingPackModel.getNbValidDateMsg();
            populateViews();
        }
    }

    @Override
    public void onVolleyError(VolleyError error) {
        if (isFinishing()) {
            return;
        }
        //Dismiss refresh dialog
        dismissRefreshDialog();
        finish();
        AppUtils.showVolleyError(ValriLix.getInstance(), error);
    }

    /**
     * Does the same as openBuyServices but sends no analytics event.
     */
    public void onBuyServicesRequested() {
        BuyOurServicesActivity.startBuyOurServices(this);
        AppUtils2.overrideTransition(this, "next");
        finish();
    }

    @Subscribe
    public void officeSpaceTypeEvent(OfficeSpaceTypeEvent officeSpaceTypeEvent) {
        if (propertyType == null && officeSpaceTypeEvent.getSpaceType() != null) {
            officeSpaceSheet.enableEditButton();
        }
        propertyType = officeSpaceTypeEvent.getSpaceType().getValue();
    }

    @Subscribe
    public void officeSpaceTypePostEvent(OfficeSpaceEvent officeSpaceEvent) {
        if (propertyType != null && propId != null) {
            submitOfficeSpaceType();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    public void onClick(final View view) {
        view.setClickable(false);
        refreshButton.setClickable(false);
        switch (view.getId()) {
            case R.id.refresh:
                if ("F".equalsIgnoreCase(listingType)) {
                    actionType = ActionType.UPGRADE;
                    refreshListing("UP");
                    AnalyticsTracker2.sendEvent(analyticsScreen, "MAND_UPGRADE");
                } else {
                    actionType = ActionType.REFRESH;
                    refreshListing("RL");
                    AnalyticsTracker2.sendEvent(analyticsScreen, "MAND_EXTEND_DURATION");
                }
                AppLog.logDebug("Clck::", "refresh");
                break;
            case R.id.listingPackTV:
                //Show listing packs
                AppUtils.markFieldValid(listingPackField);

                // The pack code is passed to the picker only for sale type "2"; every other sale
                // type passes null.
                if (!AppUtils2.isNullOrEmpty(saleType) && saleType.equals("2")) {
                    new ListingPackPickerDialog().showPicker(getSupportFragmentManager(), listings, this, 0, true, selectedPackCode);
                } else {
                    new ListingPackPickerDialog().showPicker(getSupportFragmentManager(), listings, this, 0, true, null);
                }
                break;
            case R.id.bosButton:
                //Show buy our services
                openBuyServices();
                AppLog.logDebug("Clck::", "refresh");
                break;
            case R.id.callButton:
                AppUtils.refreshSession(this);
                break;

            // The pricing button gets this listener only in updatePricingState, and only when rule
            // sets exist.
            case R.id.btn_pricing_plan:
                PricingDialog.showPricingPlans(this, refreshPackModel.getRuleSets(), AppUtils.getStringResource(R.string.pricing_plan_title));

                break;

        }

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
                refreshButton.setClickable(true);
            }
        }, 50);
    }

    @Subscribe
    public void postPropertyEvent(BottomSheetEvent bottomSheetEvent) {
        if (bottomSheetEvent.getAction().equals("PPF_POST_PROP")) {
            Intent intent = new Intent(this, CommercialPPFPage1Activity.class);
            intent.putExtra("isPPF", true);
            intent.putExtra("resOrCom", "C");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AppUtils2.overrideTransition(this, "fadein");
            startActivity(intent);
        }
        finish();
    }

    @Subscribe
    public void sendFeedback(FeedbackEvent feedbackEvent) {
        if (propId == null) {
            return;
        }
        try {
            Intent i = AppUtils.buildIntent("Extend Property");
            String textBody = "Hi Team," + "\n\n" +
                    "I am unable to extend this property " + propId + "." +
                    "\n\n" +
                    "Thanks" + "\n";
            String subject = "Unable to extend property with multiple units";

            i.putExtra(Intent.EXTRA_SUBJECT, subject);
            i.putExtra(Intent.EXTRA_TEXT, textBody);
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(),
                    "There are no email clients installed.", Toast.LENGTH_SHORT)
                    .show();
        } finally {
            finish();
        }
    }

    @Override
    public void onCallSalesClicked() {
        AppUtils.refreshSession(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDataFetched(DataRequest apiRequest, ApiBaseResponse apiResponse) {
        hideProgressDialog();
        if (apiResponse instanceof OfficeSpaceTypesResponseModel) {
            OfficeMapping mapping = ((OfficeSpaceTypesResponseModel) apiResponse).getMapping();
            if (mapping != null) {
                propTypeIds = mapping.getPropTypes();
                officeSpaceTypes = mapping.getOfficeSpaceTypes();
                handleIntentExtras();
            }
        }

    }

    @Override
    public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
        hideProgressDialog();
    }

    /**
     * Chooses which success and error analytics events are sent for a refresh result.
     */
    private enum ActionType {
        UPGRADE,
        REFRESH;
    }

    @Override
    protected void onDestroy() {
        // The dialogs are closed before teardown to avoid a leaked window, and unregistering pairs
        // with the register call in onCreate.
        dismissRefreshDialog();
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        EventBusProvider.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
