/*
 * Runs the fourth page of a residential listing form. It fills optional details (charges,
 * durations, flooring, facing, utilities, power backup, overlooking) from a string map of
 * parameters, collects them back into that map, sends the map through PropertyPostingHandler and
 * then acts on the numeric status in the reply. A comingFrom value of ML selects an edit flow with
 * a single Done button and collectEditParams; any other value uses the two-button new-listing flow
 * with collectPostParams. onCreate must bind views in a fixed order because each later step reads
 * fields that an earlier one assigns. The postParams map is the state they all share: restore code
 * reads it, radio listeners consult it, and the collectors rewrite it before each submit and each
 * state save.
 */
package com.valrilix.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.valrilix.app.R;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.adapter.BasicListAdapter;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.interfaces.BasicItemClickListener;
import com.valrilix.app.model.BasicListViewItem;
import com.valrilix.app.model.PropertyPostingModel;
import com.valrilix.app.model.ResidentialPropertyPostingOptions;
import com.valrilix.app.services.PropertyPostingHandler;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.DecimalInputFilter;
import com.valrilix.app.utils.LeadingZeroWatcher;
import com.valrilix.app.utils.RangeInputFilter;
import com.valrilix.app.ppf.ppfutils.PpfUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Listens to its own views, radio groups, check boxes, list dialogs and the posting handler, so
 * every user action and every server reply ends up in a method of this class. A maintainer
 * changing any listener should know that restore code triggers some of these callbacks
 * programmatically, not only user taps.
 */
public class ResidentialPropertyPostingPage4Activity
    extends AppCompatActivity
    implements View.OnClickListener,
        BasicItemClickListener,
        PropertyPostingHandler.PropertyPostingListener,
        RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener {

  private final String logTag = ResidentialPropertyPostingPage4Activity.class.getSimpleName();

  /**
   * Holds every field that is sent to the server as string key/value pairs. Restore code reads it,
   * the radio listener looks up saved charge types in it, the collectors rewrite it, and
   * onSaveInstanceState stores it under the key postParams so onCreate can pick it up after
   * recreation.
   */
  private HashMap<String, String> postParams;
  private ScrollView mainContainer;
  /**
   * Option lists are built lazily by the getXItems methods and cached here for the life of the
   * activity. findItemById writes positions into their elements, so the cached instances carry the
   * most recent matched position, which showChargeDialog uses to preselect a row.
   */
  private ArrayList<BasicListViewItem> furnishingItems;
  private ArrayList<BasicListViewItem> flooringItems;
  private ArrayList<BasicListViewItem> frequencyItems;
  private ArrayList<BasicListViewItem> facingDirectionItems;
  private ArrayList<BasicListViewItem> facingRoadItems;

  /**
   * Current dropdown choices. A null value means nothing is chosen; the collectors then post an
   * empty id for flooring and facing, or add an error when a positive maintenance amount has no
   * criteria.
   */
  private BasicListViewItem flooringItem;
  private BasicListViewItem maintenanceItem;
  private BasicListViewItem facingItem;
  private BasicListViewItem facingRoadUnitItem;
  /**
   * Last item picked in showChargeDialog; it is reset to null each time a dialog opens and set
   * again when a row is tapped.
   */
  private BasicListViewItem selectedItem;
  /**
   * Charge type chosen per utility (fixed_amount or USAGE) plus the early-leaving type.
   * collectUtilityAvailability reads the utility items to choose between ADDITIONAL and
   * CONSUMPTION_BASED, and the radio listener sets a utility's item to null when it is marked not
   * available.
   */
  private BasicListViewItem waterChargesItem, laundryChargesItem, electricityChargesItem,
      wifiChargesItem, dthChargesItem, earlyLeavingItem, housekeepingChargesItem;

  private ArrayList<BasicListViewItem> chargesTypeItems;
  private ArrayList<BasicListViewItem> earlyLeavingTypeItems;

  /**
   * Adapter of the most recently opened list dialog; the row-click listener reads this field at
   * tap time rather than capturing its own adapter.
   */
  private BasicListAdapter dropDownAdapter;

  /**
   * Parsed with Gson from the SelectedFloorPlan string extra when that extra is present and
   * non-null.
   */
  private ResidentialPropertyPostingOptions.OptionDetail floorPlan;
  private TextView facingDirectionSelect, flooringTypeSelect, facingRoadSelect;
  private EditText facingRoadEt;
  private EditText rentAgreementEt, noticeMonthEt;
  private EditText waterChargeEt, laundryChargeEt, electricityChargeEt, wifiChargeEt, dthChargeEt;
  private EditText waterTypeEt, laundryTypeEt, electricityTypeEt, wifiTypeEt, dthTypeEt,
      housekeepingTypeEt, housekeepingChargeEt;
  private EditText earlyLeavingTypeEt, earlyLeavingChargesEt;
  private RadioGroup waterRadioGroup, laundryRadioGroup, electricityRadioGroup, wifiRadioGroup,
      dthRadioGroup, housekeepingRadioGroup;
  /**
   * Set to 7 on the postParams entry path and to the parsed server status by readPropertyResponse
   * on the other path.
   */
  private int responseStatusCode;
  private PropertyPostingModel propertyPostingModel;
  private int propertyType;
  private String actionType, transactType, propertyAge;
  /**
   * Becomes true only when readPropertyResponse reads status 8; configureFormByType then shows the
   * suspicious-property dialog.
   */
  private boolean suspicious;

  private ArrayList<ImageModel> selectedImages;
  private String referrer;
  private String propId;
  private String spid;
  /**
   * Forwarded to page five as resOrCom; replaced by the resOrCom extra when the intent carries
   * one.
   */
  private String resOrComType = "R";
  /**
   * Sent with every final tracking event. setupActionBar switches it to Y in the ML flow, and
   * onCreate calls setupActionBar before sending its page-view events, so those events already
   * carry Y.
   */
  private String mlFlag = "N";

  private TextInputLayout rentAgreementContainer;
  private TextInputLayout flooringContainer;
  private LinearLayout earlyLeavingContainer;

  private RelativeLayout rentAgreementDurationLayout, noticeMonthLayout;

  private String pageTitle;
  private boolean hardCheckApplicable;
  private LoadingDialog progressDialog;
  /**
   * Listing score shown as a percentage and on the progress bar; it comes from ListingScore, from
   * the posting response, or from a later success reply, and stays 0 when none of these supplies
   * it.
   */
  private int qualityScore;
  /**
   * Copied from the Class entry by collectEditParams and written back into postParams when the
   * server reports field errors.
   */
  private String className = "";
  private int pendingCount = 0;

  /**
   * When equal to ML (ignoring case) the page edits an existing listing. Almost every branch in
   * this class tests it, including which footer buttons exist and which collector runs.
   */
  private String comingFrom = null;
  private String amenitiesInfo = "";
  /**
   * Set when the incoming params carried isSelectedFromAutofill or isSelectedFromOthers;
   * submitForm sends a matching analytics event. At most one of the two becomes true because the
   * checks form an else-if.
   */
  private boolean fromAutofill = false;
  private boolean fromOthers = false;
  private String simpleName = "";
  private boolean imagesPresent = false;
  /**
   * Availability flags per utility: N, Y or INCLUDED, set by the radio listener or by
   * setAvailabilityVisibility. A null flag with no charge item means no answer, and
   * collectUtilityAvailability then writes nothing for that utility.
   */
  private String electricityAvailability, waterAvailability, dthAvailability, housekeepingAvailability, laundryAvailability, wifiAvailability;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // requestWindowFeature has to run before any content is set, so it comes ahead of
    // setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.property_posting_form_pg4);
    simpleName = getClass().getSimpleName();

    Bundle bundle;
    Intent intent = getIntent();
    bundle = intent.getExtras();
    // There are two entry paths. An intent that carries postParams comes from the previous form
    // page; otherwise the data arrives in an EXTRAS bundle that holds the posting response model
    // and the page settings.
    if (bundle.containsKey("postParams")) {
      // After recreation the saved map takes priority over the intent copy, so values collected
      // before the activity was destroyed survive a rotation or process restart.
      if (savedInstanceState != null && savedInstanceState.containsKey("postParams")) {
        postParams = (HashMap<String, String>) savedInstanceState.getSerializable("postParams");
      } else {
        postParams = (HashMap<String, String>) bundle.getSerializable("postParams");
      }
      // Logs the whole incoming map at info level.
      AppLog.logInfo(logTag, "post Params: " + postParams.toString());
      comingFrom = postParams.get("COMING_FROM");
      // Type must be present and numeric; Integer.parseInt throws on a missing or non-numeric
      // value, which is why onSaveInstanceState copies Type back into the rebuilt map.
      propertyType = Integer.parseInt(postParams.get("Type"));
      actionType = postParams.get("Mode");
      transactType = postParams.get("Transact_Type");
      propertyAge = postParams.get("Age");
      pageTitle = postParams.get("PAGE_TITLE");
      // Selected images are kept only to be forwarded by submitForm in the edit flow.
      if (bundle.containsKey("selectedImages")) {
        selectedImages = bundle.getParcelableArrayList("selectedImages");
      }

      // This path never shows the photo-upload notice, since imagesPresent stays false.
      imagesPresent = false;

      spid = postParams.get("Spid");
      // Defaults the status to 7 because this path has no posting response to read.
      responseStatusCode = 7;
      propId = postParams.get("Prop_Id");
      // ListingScore is optional; when it is absent or empty qualityScore stays 0 and the page
      // shows 0%.
      if (!AppUtils2.isNullOrEmpty(postParams.get("ListingScore"))) {
        qualityScore = Integer.parseInt(postParams.get("ListingScore"));
      }

      // The marker keys are removed after reading so they are not sent on with the rest of the
      // params.
      if (postParams.containsKey("isSelectedFromAutofill"))
      {
        fromAutofill = true;
        postParams.remove("isSelectedFromAutofill");
      }
      else if (postParams.containsKey("isSelectedFromOthers"))
      {
        fromOthers = true;
        postParams.remove("isSelectedFromOthers");
      }
    } else {
      // Result code 16 is set right away on this path; onStart and onDestroy set it again for
      // non-ML flows.
      setResult(16);
      finishActivity(16);
      // Saved params are read first here, but a postParams entry inside EXTRAS replaces them
      // below.
      if (savedInstanceState != null && savedInstanceState.containsKey("postParams")) {
        postParams = (HashMap<String, String>) savedInstanceState.getSerializable("postParams");
      }
      // EXTRAS supplies the title, the response model, property and action types, age, the photo
      // flag and optionally a full params map.
      Bundle extras = intent.getBundleExtra("EXTRAS");
      if (extras != null) {
        if (extras.containsKey("TITLEBAR")) pageTitle = extras.getString("TITLEBAR");
        propertyPostingModel =
            (PropertyPostingModel) extras.getSerializable("RESPONSE");
        propertyType = extras.getInt("PROPERTY_TYPE");
        actionType = extras.getString("ACTION_TYPE");
        transactType = extras.getString("TRANSACTION_TYPE");
        propertyAge = extras.getString("PROPERTY_AGE");
        imagesPresent = extras.getBoolean("IMAGES_PRESENT");
        hardCheckApplicable = extras.getBoolean("HardCheckApplicable");
        if (extras.containsKey("postParams")) {
          postParams = (HashMap<String, String>) extras.getSerializable("postParams");
        }
      }
      // Fills propId, spid, responseStatusCode, qualityScore and the suspicious flag from the
      // response model read above.
      readPropertyResponse();
    }

    // resOrCom and SelectedFloorPlan are read from the top-level extras on both paths.
    if (bundle.containsKey("resOrCom")) {
      resOrComType = bundle.getString("resOrCom");
    }

    if (bundle.containsKey("SelectedFloorPlan")) {
      String strFloorPlan = bundle.getString("SelectedFloorPlan");
      if (strFloorPlan != null) {
        floorPlan = (new Gson()).fromJson(strFloorPlan, ResidentialPropertyPostingOptions.OptionDetail.class);
      }
    }
    // Read from the top-level extras, replacing any value taken from EXTRAS above.
    hardCheckApplicable = bundle.getBoolean("HardCheckApplicable");
    // Order matters: the footer defines which of next, action1 and action2 exist; bindChargeViews
    // assigns rentAgreementDurationLayout and the charge fields that configureFormByType and
    // restoreFormValues use; configureFormByType assigns flooringTypeSelect before
    // restoreFormValues writes to it.
    addFooter();
    bindChargeViews();
    // An exception in the type-specific layout setup is printed and ignored, so the rest of
    // onCreate still runs; any layout steps after the failing one inside that method, including
    // the suspicious dialog, are skipped.
    try {
      configureFormByType();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The radio listeners were registered by bindChargeViews, so checking saved radio buttons
    // during this call also runs onCheckedChanged; referrer is still null at that point, so any
    // tracking sent then has no referrer.
    restoreFormValues();
    // Must precede the tracking calls below because it sets mlFlag for the ML flow.
    setupActionBar();

    Bundle extras = intent.getBundleExtra("EXTRAS");
    boolean isKeyPresent = (extras != null && extras.containsKey("referrer"));
    // The referrer is read from "EXTRAS" when that bundle holds it.
    if (isKeyPresent) referrer = extras.getString("referrer");
    // The tracking helper is given R here whatever resOrComType holds.
    PpfUtils.setResComType("R");
    PpfUtils.trackFinalEvent("PPF", "PAGE_VIEW", null, referrer, mlFlag, this);
    PpfUtils.trackFinalEvent("PPF", "SECTION_VIEW", "M4_FORM", referrer, mlFlag, this);
  }

  @Override
  public void onSuccess(PropertyPostingModel model) {
    onPostResponse(model);
  }

  /**
   * Handles a posting reply by its numeric status. Statuses that keep the user on this page
   * re-enable the footer buttons that were disabled on tap; success leaves for page five or the
   * listings screen. Any exception, such as a non-numeric status or score or a null model, lands
   * in the catch block, which re-enables the buttons and reports the crash.
   */
  public void onPostResponse(PropertyPostingModel model) {
    // The progress dialog exists only after a submit, and dismissProgress checks for null.
    dismissProgress();
    try {
      final String responseStatusCodeStr = model.getResponseStatusCode();
      final String responseMessage = model.getResponseMessage();

      // A non-numeric status throws NumberFormatException, which the catch block at the end
      // handles.
      switch (Integer.parseInt(responseStatusCodeStr)) {
        case 0: {
          // Status 0 asks the user to log in again through the session-ended dialog; the footer
          // buttons are not re-enabled here.
          AppUtils.showSessionEndedDialog(
              this,
              "Alert",
              "You have been logged out from server. Please Login again.",
              "Re-Login");
          break;
        }
        case 1: {
          // Only one footer is inflated, so ML re-enables next while the other flow re-enables
          // action1 and action2; looking up the absent ids would return null.
          if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
            findViewById(R.id.next).setClickable(true);
          } else {
            findViewById(R.id.action1).setClickable(true);
            findViewById(R.id.action2).setClickable(true);
          }
          // The server message is passed to AppUtils.saveIntAsync with 0 as its last argument.
          AppUtils.saveIntAsync(this, responseMessage, 0);
          break;
        }
        case 2: { // Account suspended
          if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
            findViewById(R.id.next).setClickable(true);
          } else {
            findViewById(R.id.action1).setClickable(true);
            findViewById(R.id.action2).setClickable(true);
          }
          // The buttons are re-enabled first so the user can act again after closing the
          // suspension dialog.
          AppUtils.showInfoDialog(
              this,
              "Account Suspended",
              "Your account has been suspended temporarily. For details, please get in touch with your 99acres sales contact or email us",
              "Call",
              "Email");
          break;
        }
        case 3: {// No available listings
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle("Alert");
          builder.setMessage("You have no available listings");
          builder.setCancelable(false);
          // The dialog cannot be cancelled, so OK is the only way out; it navigates back with
          // clear-top and single-top and then sets a result code that depends on the flow.
          builder.setPositiveButton(
              "OK",
              new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                  AppUtils.handleBackNavigation(
                      ResidentialPropertyPostingPage4Activity.this,
                      Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                  dialog.dismiss();
                  // ML sets RESULT_OK and finishes request 23; other flows set result 16.
                  if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
                    setResult(RESULT_OK);
                    finishActivity(23);
                  } else {
                    setResult(16);
                  }
                }
              });
          builder.show();
          break;
        }
        case 4: {// Invalid login
          AppUtils.showSessionEndedDialog(
              this,
              "Alert",
              "Your credentials seem to be invalid. Please try login or register again",
              "Login/Register");
          break;
        }
        case 5: {// Duplicate Property
          if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
            findViewById(R.id.next).setClickable(true);
          } else {
            findViewById(R.id.action1).setClickable(true);
            findViewById(R.id.action2).setClickable(true);
          }
          // The message names the property id of the existing listing, taken from the reply.
          AppUtils.saveIntAsync(
              this, "Duplicate property of " + model.getPropertyId(), 0);
          break;
        }
        case 6: {// Field errors
          // Writes back the Class value that collectEditParams captured, before the user resubmits
          // after fixing the errors.
          postParams.put("Class", className);
          if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
            findViewById(R.id.next).setClickable(true);
          } else {
            findViewById(R.id.action1).setClickable(true);
            findViewById(R.id.action2).setClickable(true);
          }
          model.getResponseMessage();
          // Only the first error with a non-null field is shown, because the inner break stops the
          // loop after it. For example, errors Capacity:A then Beds_Num:B show B, while Capacity:A
          // then Price:C show A; a Capacity error in last place keeps its own message.
          PropertyPostingModel.Error[] listErrors = model.getErrors();
          if (listErrors.length != 0) {
            for (int i = 0; i < listErrors.length; i++) {
              if (listErrors[i].getErrorField() != null) {
                String baseMessage = listErrors[i].getErrorMessage();
                // a capacity error is reported with the message of the following rooms/beds error
                if ("Capacity".equalsIgnoreCase(listErrors[i].getErrorField())
                    && (i + 1 < listErrors.length)) {
                  String nextErrorField = listErrors[i + 1].getErrorField();
                  String nextErrorMessage = listErrors[i + 1].getErrorMessage();
                  if ("Available_Rooms".equalsIgnoreCase(nextErrorField)
                      || "Beds_Num".equalsIgnoreCase(nextErrorField)) {
                    baseMessage = nextErrorMessage;
                  }
                }
                // This message goes to AppUtils.saveIntPref, unlike the other statuses, which use
                // saveIntAsync.
                AppUtils.saveIntPref(this, baseMessage, 0);
                break;
              }
            }
          } else {
            // An empty error array falls back to a generic not-saved message.
            AppUtils.saveIntAsync(this, "Listing not saved. Please try again later.", 0);
            break;
          }
          break;
        }
        case 7: {// Success
          // Success: the message is passed to AppUtils.savePageIndex, then ML returns to manage
          // listings and the other flow opens page five.
          final String msg = "Your optional info has been saved.";
          AppUtils.savePageIndex(
              this,
              msg,
              0);
          if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
            finishToManageListings();
          } else {
            // propId and qualityScore come from the reply; a non-numeric score throws before
            // navigation, and the catch block re-enables the buttons instead.
            propId = model.getProp_id();
            // This local spid shadows the field, which keeps its previous value.
            String spid = model.getSpid();
            final String listingScore = model.getQualityScore();
            qualityScore = Integer.parseInt(listingScore);

            Intent intent;
            Bundle bundle;
            // Page five receives the ids, score, action, property type and the referrer M4_FORM in
            // an EXTRAS bundle; this activity then finishes with the next-page transition.
            intent = new Intent(this, ResidentialPropertyPostingPage5Activity.class);
            bundle = new Bundle();
            bundle.putString("PROP_ID", propId);
            bundle.putInt("QUALITY_SCORE", qualityScore);
            bundle.putString("SPID", spid);
            bundle.putString("ACTION_TYPE", actionType);
            bundle.putString("resOrCom", resOrComType);
            bundle.putInt("PROP_TYPE", propertyType);
            bundle.putString("referrer", "M4_FORM");
            intent.putExtra("EXTRAS", bundle);
            startActivity(intent);
            finishActivity(16);
            finish();
            AppUtils2.overrideTransition(this, "next");
          }
          break;
        }
        case 8: { // Suspicious
          if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
            // In the ML flow status 8 shows a blocking dialog whose OK sets result 23 and returns
            // to manage listings; outside ML it proceeds to page five exactly like status 7,
            // without the saved message.
            final Dialog suspiciousDialog = new Dialog(this);
            suspiciousDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            suspiciousDialog.setContentView(R.layout.suspicious_property);
            suspiciousDialog.setCanceledOnTouchOutside(false);
            ((TextView) suspiciousDialog.findViewById(R.id.okTextView))
                .setOnClickListener(
                    new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        suspiciousDialog.dismiss();
                        setResult(23);
                        finishActivity(23);
                        finishToManageListings();
                      }
                    });
            // The dialog is shown only while the activity is not finishing and the dialog is not
            // already showing.
            if (!isFinishing() && !suspiciousDialog.isShowing()) suspiciousDialog.show();
          } else {
            propId = model.getProp_id();
            String spid = model.getSpid();
            final String listingScore = model.getQualityScore();
            qualityScore = Integer.parseInt(listingScore);

            Intent intent;
            Bundle bundle;
            intent = new Intent(this, ResidentialPropertyPostingPage5Activity.class);
            bundle = new Bundle();
            bundle.putString("PROP_ID", propId);
            bundle.putInt("QUALITY_SCORE", qualityScore);
            bundle.putString("SPID", spid);
            bundle.putString("ACTION_TYPE", actionType);
            bundle.putString("resOrCom", resOrComType);
            bundle.putInt("PROP_TYPE", propertyType);
            bundle.putString("referrer", "M4_FORM");
            intent.putExtra("EXTRAS", bundle);
            startActivity(intent);
            finishActivity(16);
            finish();
            AppUtils2.overrideTransition(this, "next");
          }
          break;
        }
        default: {
          // Unknown statuses re-enable the buttons and pass the server message on, like status 1.
          if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
            findViewById(R.id.next).setClickable(true);
          } else {
            findViewById(R.id.action1).setClickable(true);
            findViewById(R.id.action2).setClickable(true);
          }
          AppUtils.saveIntAsync(this, responseMessage, 0);
          break;
        }
      }
    } catch (Exception e) {
      if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
        findViewById(R.id.next).setClickable(true);
      } else {
        findViewById(R.id.action1).setClickable(true);
        findViewById(R.id.action2).setClickable(true);
      }
      AppUtils.reportCrash(e, this);
    }
  }

  @Override
  public void onError(com.android.volley.VolleyError error) {
    onVolleyError(error);
  }

  /**
   * Network failure: hide progress, re-enable the footer buttons of the current flow and show a
   * generic toast; postParams is left as collected, so a retry sends the same data after
   * re-collection.
   */
  public void onVolleyError(com.android.volley.VolleyError error) {
    dismissProgress();
    if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
      findViewById(R.id.next).setClickable(true);
    } else {
      findViewById(R.id.action1).setClickable(true);
      findViewById(R.id.action2).setClickable(true);
    }
    AppUtils.showToastMessage(this, "Application Error. Please Try Again");
  }

  @Override
  public void onItemClicked(BasicListViewItem item, int customSpinnerType) {
    if (customSpinnerType == AppUtils.CustomSpinnerType.FLOORING_TYPE.getCustomSpinnerType()) {
      flooringItem = item;
      flooringTypeSelect.setText(flooringItem.getValue());
    } else if (customSpinnerType
        == AppUtils.CustomSpinnerType.FACING_DIRECTION.getCustomSpinnerType()) {
      facingItem = item;
      facingDirectionSelect.setText(facingItem.getValue());
    } else if (customSpinnerType
        == AppUtils.CustomSpinnerType.MAINTENANCE_CHARGE.getCustomSpinnerType()) {
      // Maintenance criteria only sets the label; the amount field stays as typed, and
      // collectPostParams or collectEditParams pairs the two.
      maintenanceItem = item;
      ((TextView) findViewById(R.id.maintenanceChargesSelect)).setText(maintenanceItem.getValue());
    } else if (customSpinnerType == AppUtils.CustomSpinnerType.FACING_ROAD.getCustomSpinnerType()) {
      facingRoadUnitItem = item;
      facingRoadSelect.setText(item.getValue());
    } else if (customSpinnerType
        == AppUtils.CustomSpinnerType.WATER_CHARGES.getCustomSpinnerType()) {
      waterChargesItem = item;
      ((TextView) findViewById(R.id.water_type)).setText(waterChargesItem.getValue());
      ((EditText) findViewById(R.id.water_charge)).setText("");
      // The amount was just blanked, so a previous amount is not kept when the type changes; Fixed
      // Amount then shows an empty field and On Actual Usage hides it.
      toggleChargeVisibility(waterChargesItem, R.id.et_water_container, R.id.water_charge);
    } else if (customSpinnerType
        == AppUtils.CustomSpinnerType.ELECTRICITY_CHARGES.getCustomSpinnerType()) {
      electricityChargesItem = item;
      ((TextView) findViewById(R.id.elect_type)).setText(electricityChargesItem.getValue());
      ((EditText) findViewById(R.id.elect_charge)).setText("");
      toggleChargeVisibility(electricityChargesItem, R.id.et_elect_container, R.id.elect_charge);
    } else if (customSpinnerType == AppUtils.CustomSpinnerType.WIFI_CHARGES.getCustomSpinnerType()) {
      wifiChargesItem = item;
      ((TextView) findViewById(R.id.wifi_type)).setText(wifiChargesItem.getValue());
      ((EditText) findViewById(R.id.wifi_charge)).setText("");
      toggleChargeVisibility(wifiChargesItem, R.id.et_wifi_container, R.id.wifi_charge);
    } else if (customSpinnerType == AppUtils.CustomSpinnerType.DTH_CHARGES.getCustomSpinnerType()) {
      dthChargesItem = item;
      ((TextView) findViewById(R.id.dth_type)).setText(dthChargesItem.getValue());
      ((EditText) findViewById(R.id.dth_charge)).setText("");
      toggleChargeVisibility(dthChargesItem, R.id.et_dth_container, R.id.dth_charge);
    } else if (customSpinnerType == AppUtils.CustomSpinnerType.EARLY_LEAVING_CHARGES.getCustomSpinnerType()) {
      // Either early-leaving type shows the amount field; unlike the utilities there is no type
      // that hides it.
      earlyLeavingItem = item;
      ((TextView) findViewById(R.id.early_leaving_type)).setText(earlyLeavingItem.getValue());
      ((EditText) findViewById(R.id.early_leaving_charges)).setText("");
      showChargeFields(R.id.early_leaving_container, R.id.early_leaving_charges);
    } else if (customSpinnerType == AppUtils.CustomSpinnerType.LAUNDRY_CHARGES.getCustomSpinnerType()) {
      laundryChargesItem = item;
      ((TextView) findViewById(R.id.laundry_type)).setText(laundryChargesItem.getValue());
      ((EditText) findViewById(R.id.laundry_charge)).setText("");
      toggleChargeVisibility(laundryChargesItem, R.id.et_laundry_container, R.id.laundry_charge);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Lets AppUtils.handleTouchEvent see every touch together with the focused view before normal
    // dispatch continues.
    AppUtils.handleTouchEvent(event, getCurrentFocus(), this);
    return super.dispatchTouchEvent(event);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    AppLog.logInfo(logTag, "this should not be triggered");
    // Result code 16 from a child activity closes this page with the same result, passing it up
    // the chain.
    if (resultCode == 16) {
      setResult(16);
      finishActivity(16);
      finish();
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onBackPressed() {
    // Outside ML, Back does not leave directly. It hands off to AppUtils.handleBackNavigation with
    // clear-top and single-top flags.
    if (comingFrom == null || !comingFrom.equalsIgnoreCase("ML")) {
      AppUtils.handleBackNavigation(this, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
    // In the ML flow back shows an unsaved-data warning instead; super.onBackPressed is not called
    // on either path, so leaving the page depends on those helpers.
    if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
      AppLog.logInfo(logTag, "Coming from ML, should go back to previous page.");
      AppUtils
          .showUnsavedDataWarning(this,
              "Warning",
              "You will lose any un-saved data on this page",
              "OK",
              "CANCEL");
    }
  }

  /* (non-Javadoc)
   * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
   */
  @Override
  public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
    button.getId();

    // Check boxes only feed tracking here; their state is read from the views at collect time, and
    // a tagged box sends a FOCUS event named M4_FORM plus its tag.
    if (button.getTag() != null) {
      PpfUtils.trackPostEvent("PPF", "FOCUS", "M4_FORM." + button.getTag(), referrer, this);
    }
  }

  @Override
  public void onCheckedChanged(final RadioGroup group, final int checkedId) {
    final int groupId = group.getId();
    switch (groupId) {
      case R.id.rg_elect_aval_extra_charge:
        if (checkedId == R.id.rb_elect_not_available) {
          // setElectricityVisibility can reveal the amount when a saved charge exists, so the
          // amount container and field are hidden again right after it.
          setElectricityVisibility(View.GONE);
          electricityChargesItem = null;
          electricityAvailability = "N";
          ((EditText) findViewById(R.id.elect_type)).setText("");
          findViewById(R.id.et_elect_container).setVisibility(View.GONE);
          findViewById(R.id.elect_charge).setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_elect_with_charge) {
          setElectricityVisibility(View.VISIBLE);
          electricityAvailability = "Y";
          // Preselects the charge type from the saved value: ADDITIONAL_MONTH maps to fixed_amount
          // and CONSUMPTION_BASED to USAGE; any other value, including ADDITIONAL, leaves the
          // current item unchanged.
          if (postParams.containsKey("Electricity_Availability") && !AppUtils2.isNullOrEmpty(postParams.get("Electricity_Availability"))) {
            if (postParams.get("Electricity_Availability").equalsIgnoreCase("ADDITIONAL_MONTH")) {
              electricityChargesItem = new BasicListViewItem("fixed_amount", "Fixed Amount");
            } else if (postParams.get("Electricity_Availability").equalsIgnoreCase("CONSUMPTION_BASED")) {
              electricityChargesItem = new BasicListViewItem("USAGE", "On Actual Usage");
            }
          }
        }
        break;

      case R.id.rg_wifi_aval_extra_charge:
        if (checkedId == R.id.rb_wifi_not_available) {
          setWifiVisibility(View.GONE);
          wifiChargesItem = null;
          wifiAvailability = "N";
          ((EditText) findViewById(R.id.wifi_type)).setText("");
          findViewById(R.id.et_wifi_container).setVisibility(View.GONE);
          findViewById(R.id.wifi_charge).setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_wifi_with_charge) {
          setWifiVisibility(View.VISIBLE);
          wifiAvailability = "Y";
          if (postParams.containsKey("Wifi_Availability") && !AppUtils2.isNullOrEmpty(postParams.get("Wifi_Availability"))) {
            if (postParams.get("Wifi_Availability").equalsIgnoreCase("ADDITIONAL_MONTH")) {
              wifiChargesItem = new BasicListViewItem("fixed_amount", "Fixed Amount");
            } else if (postParams.get("Wifi_Availability").equalsIgnoreCase("CONSUMPTION_BASED")) {
              wifiChargesItem = new BasicListViewItem("USAGE", "On Actual Usage");
            }
          }
        }
        break;

      case R.id.rg_laundry_aval_extra_charge:
        if (checkedId == R.id.rb_laundry_not_available) {
          setLaundryVisibility(View.GONE);
          laundryChargesItem = null;
          laundryAvailability = "N";
          ((EditText) findViewById(R.id.laundry_type)).setText("");
          findViewById(R.id.et_laundry_container).setVisibility(View.GONE);
          findViewById(R.id.laundry_charge).setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_laundry_with_charge) {
          setLaundryVisibility(View.VISIBLE);
          laundryAvailability = "Y";
          if (postParams.containsKey("Laundry_Availability") && !AppUtils2.isNullOrEmpty(postParams.get("Laundry_Availability"))) {
            if (postParams.get("Laundry_Availability").equalsIgnoreCase("ADDITIONAL_MONTH")) {
              laundryChargesItem = new BasicListViewItem("fixed_amount", "Fixed Amount");
            } else if (postParams.get("Laundry_Availability").equalsIgnoreCase("CONSUMPTION_BASED")) {
              laundryChargesItem = new BasicListViewItem("USAGE", "On Actual Usage");
            }
          }
        }
        break;

      case R.id.rg_dth_aval_extra_charge:
        if (checkedId == R.id.rb_dth_not_available) {
          setDthVisibility(View.GONE);
          dthChargesItem = null;
          dthAvailability = "N";
          ((EditText) findViewById(R.id.dth_type)).setText("");
          findViewById(R.id.et_dth_container).setVisibility(View.GONE);
          findViewById(R.id.dth_charge).setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_dth_with_charge) {
          // DTH, wifi, laundry and water follow the electricity pattern with their own keys and
          // views.
          setDthVisibility(View.VISIBLE);
          dthAvailability = "Y";
          if (postParams.containsKey("DTH_Availability") && !AppUtils2.isNullOrEmpty(postParams.get("DTH_Availability"))) {
            if (postParams.get("DTH_Availability").equalsIgnoreCase("ADDITIONAL_MONTH")) {
              dthChargesItem = new BasicListViewItem("fixed_amount", "Fixed Amount");
            } else if (postParams.get("DTH_Availability").equalsIgnoreCase("CONSUMPTION_BASED")) {
              dthChargesItem = new BasicListViewItem("USAGE", "On Actual Usage");
            }
          }
        }
        break;

      case R.id.rg_housekeep_aval_extra_charge:
        if (checkedId == R.id.rb_housekeep_not_available) {
          setHousekeepingVisibility(View.GONE);
          housekeepingChargesItem = null;
          housekeepingAvailability = "N";
          ((EditText) findViewById(R.id.housekeep_type)).setText("");
          findViewById(R.id.et_housekeep_container).setVisibility(View.GONE);
          findViewById(R.id.housekeep_charge).setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_housekeep_with_charge) {
          setHousekeepingVisibility(View.VISIBLE);
          housekeepingAvailability = "Y";
          // Housekeeping offers only a fixed amount, so choosing with charge forces fixed_amount,
          // blanks the amount and shows its field, whatever was saved.
          housekeepingChargesItem = new BasicListViewItem("fixed_amount", "Fixed Amount");
          ((TextView) findViewById(R.id.housekeep_type)).setText(housekeepingChargesItem.getValue());
          ((EditText) findViewById(R.id.housekeep_charge)).setText("");
          toggleChargeVisibility(housekeepingChargesItem, R.id.et_housekeep_container, R.id.housekeep_charge);
        }
        break;

      case R.id.rg_water_aval_extra_charge:
        if (checkedId == R.id.rb_water_not_available) {
          setWaterVisibility(View.GONE);
          waterChargesItem = null;
          waterAvailability = "N";
          ((EditText) findViewById(R.id.water_type)).setText("");
          findViewById(R.id.et_water_container).setVisibility(View.GONE);
          findViewById(R.id.water_charge).setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_water_with_charge) {
          setWaterVisibility(View.VISIBLE);
          waterAvailability = "Y";
          if (postParams.containsKey("Water_Availability") && !AppUtils2.isNullOrEmpty(postParams.get("Water_Availability"))) {
            if (postParams.get("Water_Availability").equalsIgnoreCase("ADDITIONAL_MONTH")) {
              waterChargesItem = new BasicListViewItem("fixed_amount", "Fixed Amount");
            } else if (postParams.get("Water_Availability").equalsIgnoreCase("CONSUMPTION_BASED")) {
              waterChargesItem = new BasicListViewItem("USAGE", "On Actual Usage");
            }
          }
        }
        break;
      default:
        break;
    }

    // Tagged groups also send a FOCUS tracking event after the state change.
    if (group.getTag() != null) {
      PpfUtils.trackPostEvent("PPF", "FOCUS", "M4_FORM." + group.getTag(), referrer, this);
    }
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public void onClick(final View view) {
    // Routes taps: dropdown labels open showChargeDialog with the current item so its row is
    // preselected, footer buttons disable themselves before submitting, and any tagged view also
    // sends a FOCUS event.
    switch (view.getId()) {
      case R.id.facingDirectionSelect:
        showChargeDialog(this, "Facing", getFacingDirectionItems(), facingItem, AppUtils.CustomSpinnerType.FACING_DIRECTION.getCustomSpinnerType());
        break;
      case R.id.flooringTypeSelect:
        showChargeDialog(this, "Type of Flooring", getFlooringItems(), flooringItem, AppUtils.CustomSpinnerType.FLOORING_TYPE.getCustomSpinnerType());
        break;
      case R.id.maintenanceChargesSelect:
        showChargeDialog(this, "Maintenance Charges", getFrequencyItems(), maintenanceItem, AppUtils.CustomSpinnerType.MAINTENANCE_CHARGE.getCustomSpinnerType());
        break;
      case R.id.widthFacingRoadSelect:
        showChargeDialog(this, "Unit", getFacingRoadItems(), facingRoadUnitItem, AppUtils.CustomSpinnerType.FACING_ROAD.getCustomSpinnerType());
        break;
      // Both footer buttons are disabled so a second tap cannot send a second request; they are
      // re-enabled on validation errors, non-success replies, network errors or when the page
      // resumes.
      case R.id.action1:
        ((TextView) findViewById(R.id.action1)).setClickable(false);
        ((TextView) findViewById(R.id.action2)).setClickable(false);
        AnalyticsTracker2.sendEventWithLabel("MAND_POSTAD_THREE", "MAND_POSTAD_ADDITIONAL", ValriLix.getStoredClass());
        validateAndSave();
        PpfUtils.trackFinalEvent("PPF", "CLICK", "M4_FORM.ADD_DETAILS", referrer, mlFlag, this);
        break;
      case R.id.action2:
        ((TextView) findViewById(R.id.action1)).setClickable(false);
        ((TextView) findViewById(R.id.action2)).setClickable(false);
        PpfUtils.trackFinalEvent("PPF", "CLICK", "M4_FORM.LATER", referrer, mlFlag, this);
        AnalyticsTracker2.sendEventWithLabel("MAND_POSTAD_THREE", "MAND_POSTAD_LATER", ValriLix.getStoredClass());
        // Later skips validation and saving and opens page five directly.
        openPage5();
        break;
      // Done exists only in the ML flow and runs the edit collection and submit path.
      case R.id.next:
        ((TextView) findViewById(R.id.next)).setClickable(false);
        PpfUtils.trackFinalEvent("PPF", "CLICK", "M4_FORM.NEXT", referrer, mlFlag, this);
        AnalyticsTracker2.sendEventWithLabel("MAND_POSTAD_THREE", "MAND_EDIT_COMPLETE", ValriLix.getStoredClass());
        submitForm();
        break;
      case R.id.elect_type:
        showChargeDialog(this, "Charges Type", getChargesTypeItems(), electricityChargesItem, AppUtils.CustomSpinnerType.ELECTRICITY_CHARGES.getCustomSpinnerType());
        break;
      case R.id.laundry_type:
        showChargeDialog(this, "Charges Type", getChargesTypeItems(), laundryChargesItem, AppUtils.CustomSpinnerType.LAUNDRY_CHARGES.getCustomSpinnerType());
        break;
      case R.id.wifi_type:
        showChargeDialog(this, "Charges Type", getChargesTypeItems(), wifiChargesItem, AppUtils.CustomSpinnerType.WIFI_CHARGES.getCustomSpinnerType());
        break;
      case R.id.dth_type:
        showChargeDialog(this, "Charges Type", getChargesTypeItems(), dthChargesItem, AppUtils.CustomSpinnerType.DTH_CHARGES.getCustomSpinnerType());
        break;
      case R.id.water_type:
        showChargeDialog(this, "Charges Type", getChargesTypeItems(), waterChargesItem, AppUtils.CustomSpinnerType.WATER_CHARGES.getCustomSpinnerType());
        break;
      case R.id.early_leaving_type:
        showChargeDialog(this, "Charges Type", getEarlyLeavingTypeItems(), earlyLeavingItem, AppUtils.CustomSpinnerType.EARLY_LEAVING_CHARGES.getCustomSpinnerType());
        break;
      case R.id.help_mask_contact:
        openMaskContactHelp();
        break;
      default:
        break;
    }

    if (view.getTag() != null) {
      PpfUtils.trackPostEvent("PPF", "FOCUS", "M4_FORM." + view.getTag(), referrer, this);
    }
  }

  @Override
  protected void onDestroy() {
    // Non-ML flows set result 16 on destroy; a null comingFrom sets nothing.
    if (comingFrom != null && !comingFrom.equalsIgnoreCase("ML")) {
      setResult(16);
      finishActivity(16);
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar up button behaves like back; the event is then also passed to the superclass.
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    if (postParams != null
        && (!postParams.containsKey("Width_Of_Facing_Road")
        || !postParams.containsKey("Width_Of_Facing_Road_Unit"))) {
      if (facingRoadEt != null) facingRoadEt.setText("");
      if (facingRoadSelect != null) facingRoadSelect.setText("");
    }
  }

  @Override
  protected void onResume() {
    // Re-enables whichever footer exists each time the page comes to the foreground; next is tried
    // first, and action2 is assumed present whenever action1 is.
    super.onResume();
    AnalyticsTracker2.sendScreenView("MAND_POSTAD_THREE");
    final TextView next = (TextView) findViewById(R.id.next);
    final TextView action1 = (TextView) findViewById(R.id.action1);
    final TextView action2 = (TextView) findViewById(R.id.action2);
    if (null != next) {
      next.setClickable(true);
    } else if (null != action1) {
      action1.setClickable(true);
      action2.setClickable(true);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle state) {
    new HashMap<String, String>();

    StringBuilder errorMessage = new StringBuilder();
    if (comingFrom != null && comingFrom.equals("ML")) {
      collectEditParams(0, errorMessage);
    } else {
      // collectPostParams builds a fresh map, so the keys onCreate reads (COMING_FROM, Type, Mode
      // and so on) are copied from the previous one; without Type, onCreate would fail to parse it
      // after recreation.
      HashMap<String, String> previous = postParams;
      collectPostParams(0, errorMessage);
      if (previous != null) {
        for (String key : new String[] {"COMING_FROM", "Type", "Mode", "Transact_Type", "Age", "PAGE_TITLE", "ListingScore"}) {
          if (previous.containsKey(key)) postParams.put(key, previous.get(key));
        }
      }
    }

    // The map is stored whole; onCreate reads it back only when the intent also carries
    // postParams.
    state.putSerializable("postParams", postParams);
    super.onSaveInstanceState(state);
  }

  @Override
  public void onStart() {
    // Non-ML flows set result 16 each time the page starts.
    if (comingFrom != null && !comingFrom.equalsIgnoreCase("ML")) {
      setResult(16);
      finishActivity(16);
    }
    super.onStart();
  }

  /**
   * Collects facing-road width, power backup and water source for every type except 3, and
   * overlooking for sales. It returns false only when the road width fails validation, and in that
   * case nothing after the check is written.
   */
  private boolean collectBackupAndOverlooking()
  {
    if (propertyType != 3) {
      if (!validateFacingRoad()) return false;
      // At most one power-backup radio is checked: none gives N, partial P, full F; with none
      // checked the key keeps whatever value the map already had.
      RadioButton power_backup_none = (RadioButton) findViewById(R.id.power_backup_none);
      RadioButton power_backup_partial = (RadioButton) findViewById(R.id.power_backup_partial);
      RadioButton power_backup_full = (RadioButton) findViewById(R.id.power_backup_full);

      String power_backup = null;

      if (power_backup_none.isChecked()) {
        power_backup = "N";
      } else if (power_backup_partial.isChecked()) {
        power_backup = "P";
      } else if (power_backup_full.isChecked()) {
        power_backup = "F";
      }

      if (null != power_backup) {
        postParams.put("Power_Backup", power_backup);
      }

      if (actionType.equalsIgnoreCase("S")) {
        CheckBox water_source_municipal = (CheckBox) findViewById(R.id.water_source_municipal);
        CheckBox water_source_borewell = (CheckBox) findViewById(R.id.water_source_borewell);
        // Water sources join as comma-separated codes: municipal alone gives 1, borewell alone 2,
        // both 1,2, and none an empty string, which is still posted.
        StringBuilder water = new StringBuilder("");

        if (water_source_municipal.isChecked()) water.append("1");
        if (water_source_borewell.isChecked()) {
          if (water.length() != 0) water.append(",");
          water.append("2");
        }

        AppLog.logInfo(logTag, "water : " + water.toString());
        postParams.put("Water_Source", water.toString());
      }
    }

    if (actionType.equalsIgnoreCase("S")) {
      CheckBox overlook_park = (CheckBox) findViewById(R.id.overlook_park);
      CheckBox overlook_mainroad = (CheckBox) findViewById(R.id.overlook_mainroad);
      CheckBox overlook_club = (CheckBox) findViewById(R.id.overlook_club);
      CheckBox overlook_pool = (CheckBox) findViewById(R.id.overlook_pool);
      CheckBox overlook_others = (CheckBox) findViewById(R.id.overlook_others);
      // Overlooking codes 1 to 5 follow the box order and are comma-joined, for example park and
      // pool give 1,4; restorePowerAndOverlooking reads them back with contains checks.
      StringBuilder overlooking = new StringBuilder("");

      if (overlook_park.isChecked()) overlooking.append("1");
      if (overlook_mainroad.isChecked()) {
        if (overlooking.length() != 0) overlooking.append(",");
        overlooking.append("2");
      }
      if (overlook_club.isChecked()) {
        if (overlooking.length() != 0) overlooking.append(",");
        overlooking.append("3");
      }
      if (overlook_pool.isChecked()) {
        if (overlooking.length() != 0) overlooking.append(",");
        overlooking.append("4");
      }
      if (overlook_others.isChecked()) {
        if (overlooking.length() != 0) overlooking.append(",");
        overlooking.append("5");
      }

      AppLog.logInfo(logTag, "overlook : " + overlooking.toString());
      postParams.put("Overlooking", overlooking.toString());
    }
    return true;
  }

  /**
   * New-listing submit: on errors the message is shown and the buttons re-enabled. An error
   * without a message comes from the road-width check, which already showed its own hint and
   * re-enabled the buttons inside collectPostParams.
   */
  private void validateAndSave() {
    StringBuilder errorMessage = new StringBuilder("");
    int errorCount = collectPostParams(0, errorMessage);
    if (errorCount > 0) {
      if (errorMessage.length() > 0) {
        AppUtils.saveIntAsync(this, errorMessage.toString(), Toast.LENGTH_LONG);
        ((TextView) findViewById(R.id.action1)).setClickable(true);
        ((TextView) findViewById(R.id.action2)).setClickable(true);
      }
    } else {
      // If success make connection
      submitParams(postParams);
    }
  }

  /**
   * Rebuilds postParams from buildBaseParams and the form for a new listing, counting errors and
   * appending each message with a trailing newline. Because the map is replaced, keys that came
   * from the previous page are dropped unless re-added; onSaveInstanceState copies the routing
   * ones back.
   */
  private int collectPostParams(int errorCount, StringBuilder errorMessage) {
    // prepare the post params for sending to server
    postParams = buildBaseParams();

    String bookingAmount = ((EditText) findViewById(R.id.bookingAmount)).getText().toString(); // optional
    // Long.parseLong drops leading zeros, for example 0050 posts 50; non-digit or oversized input
    // throws NumberFormatException, which propagates to the caller.
    if (!bookingAmount.equals("")) {
      postParams.put("Booking_Amount", String.valueOf(Long.parseLong(bookingAmount)));
    } else {
      postParams.put("Booking_Amount", bookingAmount);
    }

    // Corner property is posted only for types 1, 4, 5, 22 and 90.
    if (this.propertyType == 1 || this.propertyType == 4 || this.propertyType == 5 || this.propertyType == 22 || this.propertyType == 90) {
      CheckBox cornerProperty = (CheckBox) findViewById(R.id.cornerProperty);
      boolean isCornerProperty = cornerProperty.isChecked();
      postParams.put("Corner_Property_Check", isCornerProperty ? "Y" : "N");
    }

    // Pet and wheelchair flags are always posted as Y or N, even when configureFormByType has
    // hidden the boxes.
    CheckBox isPetFriendly = (CheckBox) findViewById(R.id.pet_friendly);
    postParams.put("Pet_Friendly", isPetFriendly.isChecked() ? "Y" : "N");
    CheckBox isWheelChair = (CheckBox) findViewById(R.id.wheelchair);
    postParams.put("Wheelchair_Friendly", isWheelChair.isChecked() ? "Y" : "N");
    applyMaskContactFlag(postParams);
    String annualDues = ((EditText) findViewById(R.id.annualDues)).getText().toString();
    if (!annualDues.isEmpty()) {
      postParams.put("Annual_Dues", String.valueOf(Long.parseLong(annualDues)));
    } else {
      postParams.put("Annual_Dues", annualDues);
    }

    // Precedence: && binds tighter than ||, so sales always collect maintenance, while R and P do
    // so except for types 1 and 90, whose maintenance section configureFormByType hides.
    if (actionType.equals("S") || (actionType.equals("R") || actionType.equals("P")) && ((this.propertyType != 1) && (this.propertyType != 90))) {
      String maintenanceCharge = ((EditText) findViewById(R.id.maintenanceCharges)).getText().toString();
      boolean isMaintainanceChargesEntered = false;
      // A positive amount requires a chosen frequency, zero posts 0 without one, and an empty
      // field clears both amount and criteria. Example: 1200 with Monthly chosen posts 1200 and
      // criteria 1, while 1200 with nothing chosen adds one error.
      if (!maintenanceCharge.isEmpty()) {
        if (Long.parseLong(maintenanceCharge) > 0) {
          postParams.put("Maintanance_Charges", String.valueOf(Long.valueOf(maintenanceCharge))); // optional
          int bitwiseIndex = errorMessage.indexOf(AppConstants.ERROR_MESSAGES.get("maintenanceChargesType") + "\n");
          if (bitwiseIndex != -1) {
            errorMessage.insert(bitwiseIndex, "");
          }
          isMaintainanceChargesEntered = true;
        } else {
          postParams.put("Maintanance_Charges", "0");
        }
      } else {
        postParams.put("Maintanance_Charges", maintenanceCharge);
        postParams.put("Maintanance_Charges_Criteria", "");
      }

      if (isMaintainanceChargesEntered && maintenanceItem == null) {
        errorCount++;
        errorMessage.append(AppConstants.ERROR_MESSAGES.get("invalidMaintenanceChargesCriteria") + "\n");
      } else if (isMaintainanceChargesEntered && (maintenanceItem != null)) {
        postParams.put("Maintanance_Charges_Criteria", maintenanceItem.getId());
      }
    }

    // The same field feeds two keys: Rent_Agreement_Duration for R and Minimum_Contract_Duration
    // for P; an empty field writes neither.
    if (!AppUtils2.isNullOrEmpty(rentAgreementEt.getText().toString())) {
      if (actionType.equalsIgnoreCase("R")) {
        postParams.put("Rent_Agreement_Duration", rentAgreementEt.getText().toString());
      } else if (actionType.equalsIgnoreCase("P")) {
        postParams.put("Minimum_Contract_Duration", rentAgreementEt.getText().toString());
      }
    }

    // Choosing an early-leaving type makes its amount mandatory; without a type the amount is not
    // read.
    if (earlyLeavingItem != null && (!AppUtils2.isNullOrEmpty(earlyLeavingItem.getId()))) {
      postParams.put("Early_Leaving_Charges_Type", earlyLeavingItem.getId());
      if (!AppUtils2.isNullOrEmpty(earlyLeavingChargesEt.getText().toString()))
        postParams.put("Early_Leaving_Charges", earlyLeavingChargesEt.getText().toString());
      else {
        errorCount++;
        errorMessage.append(AppConstants.ERROR_MESSAGES.get("selectEarlyLeavingCharges") + "\n");
      }
    }

    if (!AppUtils2.isNullOrEmpty(noticeMonthEt.getText().toString())) {
      postParams.put("Notice_Duration", noticeMonthEt.getText().toString());
    }

    // Type 3 hides flooring and facing, so they are not posted; for other types an unchosen item
    // posts an empty string.
    if (propertyType != 3) {
      postParams.put("Flooring", flooringItem != null ? flooringItem.getId() : "");
      postParams.put("Facing", facingItem != null ? facingItem.getId() : "");
    }

    // A failed road-width check has already shown its own message, so the buttons are re-enabled
    // and one error is counted without adding text; gated community, rental income and utilities
    // are then not collected.
    if (!collectBackupAndOverlooking()) {
      ((TextView) findViewById(R.id.action1)).setClickable(true);
      ((TextView) findViewById(R.id.action2)).setClickable(true);
      return ++errorCount;
    }

    CheckBox isGated = (CheckBox) findViewById(R.id.isGatedSociety);
    postParams.put("Within_Gated_Community_Checked", isGated.isChecked() ? "Y" : "N");

    if (actionType.equalsIgnoreCase("S")) {
      // Rental income is sent for sales of types other than 3, 22 and 90 with Transact_Type 1 and
      // age other than 5, the same test configureFormByType uses to show the field.
      if (propertyType != 3 && propertyType != 22 && propertyType != 90 && transactType != null && transactType.equalsIgnoreCase("1") && propertyAge != null && !propertyAge.equalsIgnoreCase("5"))
        postParams.put("Rental_Income", ((EditText) findViewById(R.id.expectedRentalIncome)).getText().toString().trim());
    }

    // Precedence again: the P check applies only to type 1, while types 90, 22, 4, 5 and 2 collect
    // utility availability for any action.
    if ((actionType.equalsIgnoreCase("P") && propertyType == 1) || propertyType == 90 || propertyType == 22 || propertyType == 4 || propertyType == 5 || propertyType == 2) {
      collectUtilityAvailability();
    }

    return errorCount;
  }

  /**
   * In the ML flow, a map that carried MASK_CONTACT gets Mask_Contact set to N; other flows leave
   * the map untouched.
   */
  private void applyMaskContactFlag(HashMap<String, String> postParams) {
    if (comingFrom != null && comingFrom.equalsIgnoreCase("ML") && (postParams != null) && postParams.containsKey("MASK_CONTACT")) {
      postParams.put("Mask_Contact", "N");
    }
  }

  /**
   * Returns to manage listings with clear-top after setting RESULT_OK and finishing request 23;
   * finish is called before startActivity and the back transition is applied last.
   */
  private void finishToManageListings() {
    setResult(RESULT_OK);
    finishActivity(23);
    Intent intent = (new Intent(this, ManageListings.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    finish();
    startActivity(intent);
    AppUtils2.overrideTransition(this, "back");
  }

  /**
   * Edit-flow counterpart of collectPostParams: it updates the existing map in place, keeping keys
   * that came in, and marks it with isEdit 1. Unlike the new-listing path it writes empty strings
   * for a cleared booking amount, duration or notice, so blanking a field is sent rather than
   * omitted. Mode and Type must be present, because they are dereferenced directly.
   */
  private int collectEditParams(int errorCount, StringBuilder errorMessage) {
    // Remembered so onPostResponse can write it back after field errors.
    className = postParams.get("Class");
    // prepare the post params for sending to server
    postParams.put("isEdit", "1");
    String mode = postParams.get("Mode");
    String type = postParams.get("Type");

    // Flooring and facing are skipped for type 3, as in the new-listing path.
    if (!type.equals("3")) {
      postParams.put("Flooring", flooringItem != null ? flooringItem.getId() : "");
    }

    final String bookingAmount = ((EditText) findViewById(R.id.bookingAmount)).getText().toString(); // optional
    if (!bookingAmount.isEmpty()) {
      postParams.put("Booking_Amount", String.valueOf(Long.parseLong(bookingAmount)));
    } else {
      postParams.put("Booking_Amount", "");
    }

    if (type.equals("1") || type.equals("4") || type.equals("5") || type.equals("22") || type.equals("90")) {
      CheckBox cornerProperty = (CheckBox) findViewById(R.id.cornerProperty);
      boolean isCornerProperty = cornerProperty.isChecked();
      postParams.put("Corner_Property_Check", isCornerProperty ? "Y" : "N");
    }

    applyMaskContactFlag(postParams);

    String annualDues = ((EditText) findViewById(R.id.annualDues)).getText().toString();
    if (!annualDues.isEmpty()) {
      postParams.put("Annual_Dues", String.valueOf(Long.parseLong(annualDues)));
    } else {
      postParams.put("Annual_Dues", annualDues);
    }

    // Same precedence as in collectPostParams: sales always, R and P except types 1 and 90.
    if (mode.equals("S") || (mode.equals("R") || mode.equals("P")) && (!type.equals("1") && !type.equals("90"))) {

      String maintenanceCharge = ((EditText) findViewById(R.id.maintenanceCharges)).getText().toString();
      boolean isMaintainanceChargesEntered = false;
      if (!maintenanceCharge.isEmpty()) {
        if (Long.parseLong(maintenanceCharge) > 0) {
          postParams.put("Maintanance_Charges", String.valueOf(Long.valueOf(maintenanceCharge))); // optional
          int bitwiseIndex = errorMessage.indexOf(AppConstants.ERROR_MESSAGES.get("maintenanceChargesType") + "\n");
          if (bitwiseIndex != -1) {
            errorMessage.insert(bitwiseIndex, "");
          }
          isMaintainanceChargesEntered = true;
        } else {
          postParams.put("Maintanance_Charges", "0");
        }
      } else {
        postParams.put("Maintanance_Charges", maintenanceCharge);
        postParams.put("Maintanance_Charges_Criteria", "");
      }

      if (isMaintainanceChargesEntered && maintenanceItem == null) {
        errorCount++;
        errorMessage.append(AppConstants.ERROR_MESSAGES.get("invalidMaintenanceChargesCriteria") + "\n");
      } else if (isMaintainanceChargesEntered && (maintenanceItem != null)) {
        postParams.put("Maintanance_Charges_Criteria", maintenanceItem.getId());
      }
    }

    if (!type.equals("3")) {
      postParams.put("Facing", facingItem != null ? facingItem.getId() : "");
    }

    // Only the Done button exists in this flow, so that is the one re-enabled after a failed
    // road-width check.
    if (!collectBackupAndOverlooking()) {
      findViewById(R.id.next).setClickable(true);
      return ++errorCount;
    }

    CheckBox isGated = (CheckBox) findViewById(R.id.isGatedSociety);
    postParams.put("Within_Gated_Community_Checked", isGated.isChecked() ? "Y" : "N");

    CheckBox isPetFriendly = (CheckBox) findViewById(R.id.pet_friendly);
    postParams.put("Pet_Friendly", isPetFriendly.isChecked() ? "Y" : "N");
    CheckBox isWheelChair = (CheckBox) findViewById(R.id.wheelchair);
    postParams.put("Wheelchair_Friendly", isWheelChair.isChecked() ? "Y" : "N");

    // Unlike collectPostParams, pet and wheelchair flags are written after the road-width check
    // here, so a failed check leaves their previous values in the map.
    if (!AppUtils2.isNullOrEmpty(rentAgreementEt.getText().toString())) {
      if (actionType.equalsIgnoreCase("R")) {
        postParams.put("Rent_Agreement_Duration", rentAgreementEt.getText().toString());
      } else if (actionType.equalsIgnoreCase("P")) {
        postParams.put("Minimum_Contract_Duration", rentAgreementEt.getText().toString());
      }
    } else {
      if (actionType.equalsIgnoreCase("R")) {
        postParams.put("Rent_Agreement_Duration", "");
      } else if (actionType.equalsIgnoreCase("P")) {
        postParams.put("Minimum_Contract_Duration", "");
      }
    }

    if (earlyLeavingItem != null && (!AppUtils2.isNullOrEmpty(earlyLeavingItem.getId()))) {
      postParams.put("Early_Leaving_Charges_Type", earlyLeavingItem.getId());
      if (!AppUtils2.isNullOrEmpty(earlyLeavingChargesEt.getText().toString()))
        postParams.put("Early_Leaving_Charges", earlyLeavingChargesEt.getText().toString());
      else {
        errorCount++;
        errorMessage.append(AppConstants.ERROR_MESSAGES.get("selectEarlyLeavingCharges") + "\n");
      }
    }

    // An empty notice field is sent as an empty string so a cleared value replaces the stored one.
    if (!AppUtils2.isNullOrEmpty(noticeMonthEt.getText().toString())) {
      postParams.put("Notice_Duration", noticeMonthEt.getText().toString());
    } else {
      postParams.put("Notice_Duration", "");
    }

    if (mode.equalsIgnoreCase("S")) {
      // The edit path also skips rental income for age 0, and reads Age and Transact_Type from the
      // map, so both must be present for sales.
      if (!type.equalsIgnoreCase("3") && (!type.equalsIgnoreCase("22")) &&( !type.equalsIgnoreCase("90") )&& (!postParams.get("Age").equalsIgnoreCase("5") && !postParams.get("Age").equalsIgnoreCase("0")) && postParams.get("Transact_Type").equalsIgnoreCase("1")) {
        postParams.put("Rental_Income", ((EditText) findViewById(R.id.expectedRentalIncome)).getText().toString().trim());
      }
    }

    // Precedence: mode P qualifies only type 1, while types 90, 22, 4, 5 and 2 collect utilities
    // in any mode.
    if (mode.equalsIgnoreCase("P") && type.equalsIgnoreCase("1") || type.equalsIgnoreCase("90") || type.equalsIgnoreCase("22") || type.equalsIgnoreCase("4") || type.equalsIgnoreCase("5") || type.equalsIgnoreCase("2"))
      collectUtilityAvailability();
    return errorCount;
  }

  /**
   * Maps each utility's radio flag and charge item to server values. With no charge item the flag
   * decides: N gives NOT_AVAILABLE, Y gives AVAILABLE, INCLUDED stays INCLUDED, and a null flag
   * writes nothing. With an item, fixed_amount gives ADDITIONAL plus the typed amount when
   * non-empty, and USAGE gives CONSUMPTION_BASED with an empty charge. Example: water with charge,
   * Fixed Amount, 500 typed gives ADDITIONAL and Water_Charge 500.
   */
  private void collectUtilityAvailability() {
    if (waterChargesItem == null || (AppUtils2.isNullOrEmpty(waterChargesItem.getId()))) {
      if (waterAvailability != null) {
        if (waterAvailability.equalsIgnoreCase("N")) {
          postParams.put("Water_Availability", "NOT_AVAILABLE");
        } else if (waterAvailability.equalsIgnoreCase("Y")) {
          postParams.put("Water_Availability", "AVAILABLE");
        } else if (waterAvailability.equalsIgnoreCase("INCLUDED")) {
          postParams.put("Water_Availability", "INCLUDED");
        }
      }
    } else {
      if (waterChargesItem.getId().equalsIgnoreCase("fixed_amount")) {
        postParams.put("Water_Availability", "ADDITIONAL");
        EditText waterChargeEt = ((EditText) findViewById(R.id.water_charge));
        // An empty amount leaves any previous Water_Charge in the map unchanged rather than
        // clearing it.
        if (((waterChargeEt.getText() != null)) && (!AppUtils2.isNullOrEmpty(waterChargeEt.getText().toString()))) {
          postParams.put("Water_Charge", waterChargeEt.getText().toString());
        }
      } else if (waterChargesItem.getId().equalsIgnoreCase("USAGE")) {
        postParams.put("Water_Availability", "CONSUMPTION_BASED");
        postParams.put("Water_Charge", "");
      }
    }

    if (laundryChargesItem == null || (AppUtils2.isNullOrEmpty(laundryChargesItem.getId()))) {
      if (laundryAvailability != null) {
        if (laundryAvailability.equalsIgnoreCase("N")) {
          postParams.put("Laundry_Availability", "NOT_AVAILABLE");
        } else if (laundryAvailability.equalsIgnoreCase("Y")) {
          postParams.put("Laundry_Availability", "AVAILABLE");
        } else if (laundryAvailability.equalsIgnoreCase("INCLUDED")) {
          postParams.put("Laundry_Availability", "INCLUDED");
        }
      }
    } else {
      if (laundryChargesItem.getId().equalsIgnoreCase("fixed_amount")) {
        postParams.put("Laundry_Availability", "ADDITIONAL");
        EditText laundryChargeEt = ((EditText) findViewById(R.id.laundry_charge));
        if (((laundryChargeEt.getText() != null)) && (!AppUtils2.isNullOrEmpty(laundryChargeEt.getText().toString()))) {
          postParams.put("Laundry_Charge", laundryChargeEt.getText().toString());
        }
      } else if (laundryChargesItem.getId().equalsIgnoreCase("USAGE")) {
        postParams.put("Laundry_Availability", "CONSUMPTION_BASED");
        postParams.put("Laundry_Charge", "");
      }
    }

    if (electricityChargesItem == null || (AppUtils2.isNullOrEmpty(electricityChargesItem.getId()))) {
      if (electricityAvailability != null) {
        if (electricityAvailability.equalsIgnoreCase("N")) {
          postParams.put("Electricity_Availability", "NOT_AVAILABLE");
        } else if (electricityAvailability.equalsIgnoreCase("Y")) {
          postParams.put("Electricity_Availability", "AVAILABLE");
        } else if (electricityAvailability.equalsIgnoreCase("INCLUDED")) {
          postParams.put("Electricity_Availability", "INCLUDED");
        }
      }
    } else {
      if (electricityChargesItem.getId().equalsIgnoreCase("fixed_amount")) {
        postParams.put("Electricity_Availability", "ADDITIONAL");
        EditText electricityChargeEt = ((EditText) findViewById(R.id.elect_charge));
        if (((electricityChargeEt.getText() != null)) && (!AppUtils2.isNullOrEmpty(electricityChargeEt.getText().toString()))) {
          postParams.put("Electricity_Charge", electricityChargeEt.getText().toString());
        }
      } else if (electricityChargesItem.getId().equalsIgnoreCase("USAGE")) {
        postParams.put("Electricity_Availability", "CONSUMPTION_BASED");
        postParams.put("Electricity_Charge", "");
      }
    }

    if (wifiChargesItem == null || (AppUtils2.isNullOrEmpty(wifiChargesItem.getId()))) {

      if (wifiAvailability != null) {
        if (wifiAvailability.equalsIgnoreCase("N")) {
          postParams.put("Wifi_Availability", "NOT_AVAILABLE");
        } else if (wifiAvailability.equalsIgnoreCase("Y")) {
          postParams.put("Wifi_Availability", "AVAILABLE");
        } else if (wifiAvailability.equalsIgnoreCase("INCLUDED")) {
          postParams.put("Wifi_Availability", "INCLUDED");
        }
      }
    } else {
      if (wifiChargesItem.getId().equalsIgnoreCase("fixed_amount")) {
        postParams.put("Wifi_Availability", "ADDITIONAL");
        EditText wifiChargeEt = ((EditText) findViewById(R.id.wifi_charge));
        if (((wifiChargeEt.getText() != null)) && (!AppUtils2.isNullOrEmpty(wifiChargeEt.getText().toString()))) {
          postParams.put("Wifi_Charge", wifiChargeEt.getText().toString());
        }
      } else if (wifiChargesItem.getId().equalsIgnoreCase("USAGE")) {
        postParams.put("Wifi_Availability", "CONSUMPTION_BASED");
        postParams.put("Wifi_Charge", "");
      }
    }

    // Housekeeping has only the fixed_amount branch; its type is forced to fixed_amount by the
    // radio listener and has no dropdown case in onClick.
    if (housekeepingChargesItem == null || (AppUtils2.isNullOrEmpty(housekeepingChargesItem.getId()))) {
      if (housekeepingAvailability != null) {
        if (housekeepingAvailability.equalsIgnoreCase("N")) {
          postParams.put("Housekeeping_Availability", "NOT_AVAILABLE");
        } else if (housekeepingAvailability.equalsIgnoreCase("Y")) {
          postParams.put("Housekeeping_Availability", "AVAILABLE");
        } else if (housekeepingAvailability.equalsIgnoreCase("INCLUDED")) {
          postParams.put("Housekeeping_Availability", "INCLUDED");
        }
      }
    } else {
      if (housekeepingChargesItem.getId().equalsIgnoreCase("fixed_amount")) {
        postParams.put("Housekeeping_Availability", "ADDITIONAL");
        EditText housekeepingChargeEt = ((EditText) findViewById(R.id.housekeep_charge));
        if (((housekeepingChargeEt.getText() != null)) && (!AppUtils2.isNullOrEmpty(housekeepingChargeEt.getText().toString()))) {
          postParams.put("Housekeeping_Charge", housekeepingChargeEt.getText().toString());
        }
      }
    }

    if (dthChargesItem == null || (AppUtils2.isNullOrEmpty(dthChargesItem.getId()))) {
      if (dthAvailability != null) {
        if (dthAvailability.equalsIgnoreCase("N")) {
          postParams.put("DTH_Availability", "NOT_AVAILABLE");
        } else if (dthAvailability.equalsIgnoreCase("Y")) {
          postParams.put("DTH_Availability", "AVAILABLE");
        } else if (dthAvailability.equalsIgnoreCase("INCLUDED")) {
          postParams.put("DTH_Availability", "INCLUDED");
        }
      }
    } else {
      if (dthChargesItem.getId().equalsIgnoreCase("fixed_amount")) {
        postParams.put("DTH_Availability", "ADDITIONAL");
        EditText dthChargeEt = ((EditText) findViewById(R.id.dth_charge));
        if (((dthChargeEt.getText() != null)) && (!AppUtils2.isNullOrEmpty(dthChargeEt.getText().toString()))) {
          postParams.put("DTH_Charge", dthChargeEt.getText().toString());
        }
      } else if (dthChargesItem.getId().equalsIgnoreCase("USAGE")) {
        postParams.put("DTH_Availability", "CONSUMPTION_BASED");
        postParams.put("DTH_Charge", "");
      }
    }
  }

  /**
   * Dismisses the saving dialog if one was created; before the first submit the field is null.
   */
  private void dismissProgress() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  /**
   * Edit-flow submit: collect with collectEditParams, show any message and re-enable Done, or else
   * show a Saving dialog and start PropertyPostingHandler with the params, any selected images and
   * comingFrom as ServiceToCall. The reply comes back through onSuccess or onError.
   */
  private void submitForm() {
    StringBuilder errorMessage = new StringBuilder("");

    int errorCount = collectEditParams(0, errorMessage);
    if (errorCount > 0) {
      if (errorMessage.length() > 0) {
        // The message is passed through the application instance rather than this activity.
        AppUtils.saveIntAsync(ValriLix.getInstance(), errorMessage.toString(), Toast.LENGTH_LONG);
        findViewById(R.id.next).setClickable(true);
      }
    } else {
      AppLog.logInfo(logTag, "Edit and save amenities adapters: " + amenitiesInfo);
      progressDialog = new LoadingDialog(this);
      progressDialog.setLoadingText("Saving...");
      if (!isFinishing() && !progressDialog.isShowing()) progressDialog.show();
      Intent testIntent = new Intent();
      testIntent.putExtra("postParams", postParams);
      // Images are attached only when the list is non-null and non-empty.
      if (selectedImages != null && !selectedImages.isEmpty()) {
        testIntent.putParcelableArrayListExtra("selectedImages", selectedImages);
      }

      if (null != comingFrom) {
        testIntent.putExtra("ServiceToCall", comingFrom);
      }

      // For autofill or other selections, a Mode other than S sends the rent event labels, while S
      // or a missing Mode sends the buy labels.
      if (fromAutofill || fromOthers) {
        if (postParams.containsKey("Mode") && !postParams.get("Mode").equalsIgnoreCase("S")) {
          AnalyticsTracker2.sendEvent("MAND_POSTAD_THREE", fromAutofill ? "MAND_RESRENTPPF_BEDSELECT" : "MAND_RESRENTPPF_BEDOTHER");
        }
        else {
          AnalyticsTracker2.sendEvent("MAND_POSTAD_THREE", fromAutofill ? "MAND_RESBUYPPF_BEDSELECT" : "MAND_RESBUYPPF_BEDOTHER");
        }
      }

      PropertyPostingHandler handler = new PropertyPostingHandler();
      handler.startPosting(this, testIntent);
    }
  }

  /**
   * Linear, case-insensitive search by id; the match gets its list index stored as its position,
   * which showChargeDialog later uses to preselect the row. Returns null when no id matches; every
   * item id in the list must be non-null.
   */
  private BasicListViewItem findItemById(String id, ArrayList<BasicListViewItem> list) {
    BasicListViewItem result = null;
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).getId().equalsIgnoreCase(id)) {
        result = list.get(i);
        result.setPostion(i);
        break;
      }
    }

    return result;
  }

  /**
   * Opens a list dialog over items, preselecting currentItem's stored position or none (-1). A tap
   * records the row position on the item, closes the dialog and then calls onItemClicked, so the
   * listener runs after the dialog is dismissed.
   */
  public final void showChargeDialog(final BasicItemClickListener clickListener, final String title, final ArrayList<BasicListViewItem> items, BasicListViewItem currentItem, final int customSpinnerType) {
    final Dialog dialog = AppUtils.createListDialog(this, title);

    if (currentItem != null) {
      dropDownAdapter = new BasicListAdapter(this, items, currentItem.getPostion());
    } else {
      dropDownAdapter = new BasicListAdapter(this, items, -1);
    }
    this.selectedItem = null;
    ListView lv = (ListView) dialog.findViewById(R.id.dropDownListInfoType);
    lv.setAdapter(dropDownAdapter);
    // The listener reads the dropDownAdapter field at tap time, which refers to the adapter of the
    // most recently opened dialog.
    lv.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long rowId) {
            selectedItem = dropDownAdapter.getItem(position);
            selectedItem.setPostion(position);
            dialog.dismiss();
            clickListener.onItemClicked(selectedItem, customSpinnerType);
          }
        });

    // The dialog is shown only while the activity is not finishing.
    if (!isFinishing() && !dialog.isShowing()) dialog.show();
  }

  /**
   * Maps a spinner type to its option list and finds the id there. All utility charge types share
   * one cached list, so a position stored for one is seen by the others; EARLY_LEAVING_CHARGES and
   * unknown types return null.
   */
  public final BasicListViewItem findItemForSpinnerType(String id, int customSpinnerType) {
    BasicListViewItem selectedItem = null;

    if (customSpinnerType == AppUtils.CustomSpinnerType.FURNISHING.getCustomSpinnerType()) {
      selectedItem = findItemById(id, getFurnishingItems());
    } else if (customSpinnerType == AppUtils.CustomSpinnerType.FLOORING_TYPE.getCustomSpinnerType()) {
      selectedItem = findItemById(id, getFlooringItems());
    } else if (customSpinnerType
        == AppUtils.CustomSpinnerType.MAINTENANCE_CHARGE.getCustomSpinnerType()) {
      selectedItem = findItemById(id, getFrequencyItems());
    } else if (customSpinnerType
        == AppUtils.CustomSpinnerType.FACING_DIRECTION.getCustomSpinnerType()) {
      selectedItem = findItemById(id, getFacingDirectionItems());
    } else if (customSpinnerType == AppUtils.CustomSpinnerType.FACING_ROAD.getCustomSpinnerType()) {
      selectedItem = findItemById(id, getFacingRoadItems());
    } else if (customSpinnerType
        == AppUtils.CustomSpinnerType.WATER_CHARGES.getCustomSpinnerType()) {
      selectedItem = findItemById(id, getChargesTypeItems());
    } else if (customSpinnerType
        == AppUtils.CustomSpinnerType.ELECTRICITY_CHARGES.getCustomSpinnerType()) {
      selectedItem = findItemById(id, getChargesTypeItems());
    } else if (customSpinnerType
        == AppUtils.CustomSpinnerType.LAUNDRY_CHARGES.getCustomSpinnerType()) {
      selectedItem = findItemById(id, getChargesTypeItems());
    } else if (customSpinnerType == AppUtils.CustomSpinnerType.WIFI_CHARGES.getCustomSpinnerType()) {
      selectedItem = findItemById(id, getChargesTypeItems());
    } else if (customSpinnerType
        == AppUtils.CustomSpinnerType.HOUSEKEEPING_CHARGES.getCustomSpinnerType()) {
      selectedItem = findItemById(id, getChargesTypeItems());
    } else if (customSpinnerType == AppUtils.CustomSpinnerType.DTH_CHARGES.getCustomSpinnerType()) {
      selectedItem = findItemById(id, getChargesTypeItems());
    }
    return selectedItem;
  }

  /**
   * ML shows an up button with the plain title and sets mlFlag to Y; otherwise the title, or Post
   * your Ad when none came in, is padded with seven leading spaces and no up button is shown.
   */
  private void setupActionBar() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
      if (getSupportActionBar() != null) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(pageTitle);
      }
      mlFlag = "Y";
    } else {
      if (pageTitle != null) {
        if (getSupportActionBar() != null) {
          getSupportActionBar().setDisplayHomeAsUpEnabled(false);
          getSupportActionBar().setTitle("       " + pageTitle);
        }
      } else {
        if (getSupportActionBar() != null) {
          getSupportActionBar().setDisplayHomeAsUpEnabled(false);
          getSupportActionBar().setTitle("       " + "Post your Ad");
        }
      }
    }
  }

  /**
   * Binds the remaining views and fills them from postParams, then applies state that does not
   * come from the map: hints, the photo notice, annual dues visibility, score and property code,
   * and the road-width row. It needs bindChargeViews and configureFormByType to have run, since it
   * writes to views they assign.
   */
  private void restoreFormValues() {

    mainContainer = (ScrollView) findViewById(R.id.mainContainer);
    facingDirectionSelect = (TextView) findViewById(R.id.facingDirectionSelect);

    RadioGroup powerBackupRg = (RadioGroup) findViewById(R.id.rg_power_backup);
    powerBackupRg.setOnCheckedChangeListener(this);

    rentAgreementEt = (EditText) findViewById(R.id.rent_agrement);
    rentAgreementContainer = (TextInputLayout) findViewById(R.id.rent_agreement_container);
    // Rent or contract duration accepts 0 to 36 and notice 0 to 6 through RangeInputFilter.
    rentAgreementEt.setFilters(new InputFilter[] {new RangeInputFilter("0", "36")});

    noticeMonthEt = (EditText) findViewById(R.id.notice_month);
    noticeMonthEt.setFilters(new InputFilter[] {new RangeInputFilter("0", "6")});

    earlyLeavingContainer = (LinearLayout) findViewById(R.id.early_leaving_Layout);

    facingDirectionSelect.setOnClickListener(this);
    // These text fields get click listeners only for tracking; onClick has no case for them.
    findViewById(R.id.bookingAmount).setOnClickListener(this);
    findViewById(R.id.annualDues).setOnClickListener(this);
    findViewById(R.id.maintenanceCharges).setOnClickListener(this);
    findViewById(R.id.expectedRentalIncome).setOnClickListener(this);

    CheckBox water_source_municipal = (CheckBox) findViewById(R.id.water_source_municipal);
    water_source_municipal.setOnCheckedChangeListener(this);
    CheckBox water_source_borewell = (CheckBox) findViewById(R.id.water_source_borewell);
    water_source_borewell.setOnCheckedChangeListener(this);

    CheckBox cornerProperty = (CheckBox) findViewById(R.id.cornerProperty);
    cornerProperty.setOnCheckedChangeListener(this);
    CheckBox isGated = (CheckBox) findViewById(R.id.isGatedSociety);
    isGated.setOnCheckedChangeListener(this);

    rentAgreementEt.setOnClickListener(this);
    noticeMonthEt.setOnClickListener(this);

    // With a null map, as on the EXTRAS path without postParams, no field is prefilled.
    if (postParams != null) {
      if (postParams.containsKey("Corner_Property_Check")) {
        String cornerPropCheck = postParams.get("Corner_Property_Check");
        ((CheckBox) findViewById(R.id.cornerProperty)).setChecked(cornerPropCheck.equalsIgnoreCase("Y"));
      }

      // The mask-contact box is restored from MASK_CONTACT, although configureFormByType hides its
      // group.
      if (postParams.containsKey("MASK_CONTACT")) {
        String cornerPropCheck = postParams.get("MASK_CONTACT");
        AppLog.logInfo("dev_user", "checked = " + cornerPropCheck);
        ((CheckBox) findViewById(R.id.maskcontacts)).setChecked(cornerPropCheck.equalsIgnoreCase("Y"));
      }

      if (postParams.containsKey("Pet_Friendly") && (postParams.get("Pet_Friendly") != null)) {
        String isPetFriendly = postParams.get("Pet_Friendly");
        ((CheckBox) findViewById(R.id.pet_friendly)).setChecked(isPetFriendly.equalsIgnoreCase("Y"));
      }

      if (postParams.containsKey("Wheelchair_Friendly") && (postParams.get("Wheelchair_Friendly") != null)) {
        String isWheelChair = postParams.get("Wheelchair_Friendly");
        ((CheckBox) findViewById(R.id.wheelchair)).setChecked(isWheelChair.equalsIgnoreCase("Y"));
      }

      if (postParams.containsKey("Within_Gated_Community_Checked")) {
        String isGatedSociety = postParams.get("Within_Gated_Community_Checked");
        ((CheckBox) findViewById(R.id.isGatedSociety)).setChecked(isGatedSociety.equalsIgnoreCase("Y"));
      }

      // Flooring, facing and maintenance criteria treat a saved 0 or empty value as not chosen;
      // facing is also skipped for type 3.
      if (postParams.containsKey("Flooring") && (!postParams.get("Flooring").equalsIgnoreCase("0") && !postParams.get("Flooring").isEmpty())) {
        flooringItem =
            findItemForSpinnerType(
                postParams.get("Flooring"),
                AppUtils.CustomSpinnerType.FLOORING_TYPE.getCustomSpinnerType());
        flooringTypeSelect.setText(flooringItem.getValue());
      }

      if (postParams.containsKey("Facing")
          && (propertyType != 3
              && (!postParams.get("Facing").equalsIgnoreCase("0"))
              && (!postParams.get("Facing").isEmpty()))) {
        facingItem =
            findItemForSpinnerType(
                postParams.get("Facing"),
                AppUtils.CustomSpinnerType.FACING_DIRECTION.getCustomSpinnerType());
        facingDirectionSelect.setText(facingItem.getValue());
      }

      // The maintenance amount is restored only together with a criteria value.
      if (postParams.containsKey("Maintanance_Charges_Criteria")
          && (!postParams.get("Maintanance_Charges_Criteria").equalsIgnoreCase("0")
              && (!postParams.get("Maintanance_Charges_Criteria").isEmpty()))) {
        maintenanceItem =
            findItemForSpinnerType(
                postParams.get("Maintanance_Charges_Criteria"),
                AppUtils.CustomSpinnerType.MAINTENANCE_CHARGE.getCustomSpinnerType());
        ((TextView) findViewById(R.id.maintenanceChargesSelect))
            .setText(maintenanceItem.getValue());

        ((EditText) findViewById(R.id.maintenanceCharges))
            .setText(postParams.get("Maintanance_Charges"));
      }

      if (postParams.containsKey("Rent_Agreement_Duration")
          || postParams.containsKey("Minimum_Contract_Duration")) {

        // Rent_Agreement_Duration takes priority; the contract duration fills the same field only
        // when the rent value is empty.
        if (!AppUtils2.isNullOrEmpty(postParams.get("Rent_Agreement_Duration"))) {
          rentAgreementEt.setText(postParams.get("Rent_Agreement_Duration"));
        } else if (!AppUtils2.isNullOrEmpty(postParams.get("Minimum_Contract_Duration"))) {
          rentAgreementEt.setText(postParams.get("Minimum_Contract_Duration"));
        }
      }

      if (postParams.containsKey("Notice_Duration")
          && !AppUtils2.isNullOrEmpty(postParams.get("Notice_Duration"))) {
        noticeMonthEt.setText(postParams.get("Notice_Duration"));
      }

      // FIXED and MULTIPLE are the only recognised early-leaving types; either sets the label and
      // shows the amount field.
      if (postParams.containsKey("Early_Leaving_Charges_Type")
              && !AppUtils2.isNullOrEmpty(postParams.get("Early_Leaving_Charges_Type"))) {
        if (postParams.get("Early_Leaving_Charges_Type").equalsIgnoreCase("FIXED")) {
          earlyLeavingTypeEt.setText("Fixed Amount");
          showChargeFields(R.id.early_leaving_container, R.id.early_leaving_charges);
        } else if (postParams.get("Early_Leaving_Charges_Type").equalsIgnoreCase("MULTIPLE")) {
          earlyLeavingTypeEt.setText("Multiple of Rent");
          showChargeFields(R.id.early_leaving_container, R.id.early_leaving_charges);
        }
      }

      // Rebuilds the early-leaving item so the collectors treat a type as chosen and require the
      // amount.
      if (postParams.containsKey("Early_Leaving_Charges_Type")
              && !AppUtils2.isNullOrEmpty(postParams.get("Early_Leaving_Charges_Type"))) {
        if (postParams.get("Early_Leaving_Charges_Type").equalsIgnoreCase("FIXED")) {
          earlyLeavingItem = new BasicListViewItem("FIXED", "Fixed Amount");
        } else if (postParams.get("Early_Leaving_Charges_Type").equalsIgnoreCase("MULTIPLE")) {
          earlyLeavingItem = new BasicListViewItem("MULTIPLE", "Multiple of Rent");
        }
      }

      if (postParams.containsKey("Early_Leaving_Charges")
              && !AppUtils2.isNullOrEmpty(postParams.get("Early_Leaving_Charges"))) {
        earlyLeavingChargesEt.setText(postParams.get("Early_Leaving_Charges"));
      }

      if (postParams.containsKey("Rental_Income")
          && !postParams.get("Rental_Income").isEmpty()) {
        ((EditText) findViewById(R.id.expectedRentalIncome))
            .setText(postParams.get("Rental_Income"));
      }

      if (postParams.containsKey("Booking_Amount")
          && !postParams.get("Booking_Amount").isEmpty()) {
        ((EditText) findViewById(R.id.bookingAmount))
            .setText(postParams.get("Booking_Amount"));
      }

      if (postParams.containsKey("Annual_Dues")
          && !postParams.get("Annual_Dues").isEmpty()) {
        ((EditText) findViewById(R.id.annualDues))
            .setText(postParams.get("Annual_Dues"));
      }

      // Checking a radio here triggers onCheckedChanged, which records the availability flag and
      // may preselect a charge item; the explicit assignments below then set the item from the
      // saved value. NOT_AVAILABLE checks the first radio; AVAILABLE, ADDITIONAL and
      // CONSUMPTION_BASED check with charge; other values leave the radios as they are.
      if (postParams.containsKey("Electricity_Availability")
              && !AppUtils2.isNullOrEmpty(postParams.get("Electricity_Availability"))) {
        if (postParams.get("Electricity_Availability").equalsIgnoreCase("NOT_AVAILABLE")) {
          final RadioButton rb = (RadioButton) findViewById(R.id.rb_elect_not_available);
          rb.setChecked(true);
        } else if (postParams.get("Electricity_Availability").equalsIgnoreCase("AVAILABLE")
                || postParams.get("Electricity_Availability").equalsIgnoreCase("ADDITIONAL")
                || postParams.get("Electricity_Availability").equalsIgnoreCase("CONSUMPTION_BASED")) {
          final RadioButton rb = (RadioButton) findViewById(R.id.rb_elect_with_charge);
          rb.setChecked(true);
          // CONSUMPTION_BASED keeps the amount hidden; ADDITIONAL shows the amount field and fills
          // in the saved charge.
          if (postParams.get("Electricity_Availability").equalsIgnoreCase("CONSUMPTION_BASED")) {
            electricityTypeEt.setText("On Actual Usage");
            electricityChargesItem = new BasicListViewItem("USAGE", "On Actual Usage");
          } else if (postParams.get("Electricity_Availability").equalsIgnoreCase("ADDITIONAL")) {
            electricityChargesItem = new BasicListViewItem("fixed_amount", "Fixed Amount");
            electricityTypeEt.setText("Fixed Amount");
            toggleChargeVisibility(electricityChargesItem, R.id.et_elect_container, R.id.elect_charge);
            if (postParams.containsKey("Electricity_Charge")
                    && !AppUtils2.isNullOrEmpty(postParams.get("Electricity_Charge"))) {
              // Saved amounts are passed through AppUtils2.formatSavedAmount before they are shown.
              electricityChargeEt.setText(
                      AppUtils2.formatSavedAmount(
                              postParams.get("Electricity_Charge")));
            }
          }
        }
      }

      // DTH, laundry, water and wifi repeat the electricity pattern with their own keys and views.
      if (postParams.containsKey("DTH_Availability")
              && !AppUtils2.isNullOrEmpty(postParams.get("DTH_Availability"))) {
        if (postParams.get("DTH_Availability").equalsIgnoreCase("NOT_AVAILABLE")) {
          final RadioButton rb = (RadioButton) findViewById(R.id.rb_dth_not_available);
          rb.setChecked(true);
        } else if (postParams.get("DTH_Availability").equalsIgnoreCase("AVAILABLE")
                || postParams.get("DTH_Availability").equalsIgnoreCase("ADDITIONAL")
                || postParams.get("DTH_Availability").equalsIgnoreCase("CONSUMPTION_BASED")) {
          final RadioButton rb = (RadioButton) findViewById(R.id.rb_dth_with_charge);
          rb.setChecked(true);
          if (postParams.get("DTH_Availability").equalsIgnoreCase("CONSUMPTION_BASED")) {
            dthTypeEt.setText("On Actual Usage");
            dthChargesItem = new BasicListViewItem("USAGE", "On Actual Usage");
          } else if (postParams.get("DTH_Availability").equalsIgnoreCase("ADDITIONAL")) {
            dthChargesItem = new BasicListViewItem("fixed_amount", "Fixed Amount");
            dthTypeEt.setText("Fixed Amount");
            toggleChargeVisibility(dthChargesItem, R.id.et_dth_container, R.id.dth_charge);
            if (postParams.containsKey("DTH_Charge")
                    && !AppUtils2.isNullOrEmpty(postParams.get("DTH_Charge"))) {
              dthChargeEt.setText(
                      AppUtils2.formatSavedAmount(
                              postParams.get("DTH_Charge")));
            }
          }
        }
      }

      if (postParams.containsKey("Laundry_Availability")
              && !AppUtils2.isNullOrEmpty(postParams.get("Laundry_Availability"))) {
        if (postParams.get("Laundry_Availability").equalsIgnoreCase("NOT_AVAILABLE")) {
          final RadioButton rb = (RadioButton) findViewById(R.id.rb_laundry_not_available);
          rb.setChecked(true);
        } else if (postParams.get("Laundry_Availability").equalsIgnoreCase("AVAILABLE")
                || postParams.get("Laundry_Availability").equalsIgnoreCase("ADDITIONAL")
                || postParams.get("Laundry_Availability").equalsIgnoreCase("CONSUMPTION_BASED")) {
          final RadioButton rb = (RadioButton) findViewById(R.id.rb_laundry_with_charge);
          rb.setChecked(true);
          if (postParams.get("Laundry_Availability").equalsIgnoreCase("CONSUMPTION_BASED")) {
            laundryTypeEt.setText("On Actual Usage");
            laundryChargesItem = new BasicListViewItem("USAGE", "On Actual Usage");
          } else if (postParams.get("Laundry_Availability").equalsIgnoreCase("ADDITIONAL")) {
            laundryChargesItem = new BasicListViewItem("fixed_amount", "Fixed Amount");
            laundryTypeEt.setText("Fixed Amount");
            toggleChargeVisibility(laundryChargesItem, R.id.et_laundry_container, R.id.laundry_charge);
            if (postParams.containsKey("Laundry_Charge")
                    && !AppUtils2.isNullOrEmpty(postParams.get("Laundry_Charge"))) {
              laundryChargeEt.setText(
                      AppUtils2.formatSavedAmount(
                              postParams.get("Laundry_Charge")));
            }
          }
        }
      }

      if (postParams.containsKey("Water_Availability")
              && !AppUtils2.isNullOrEmpty(postParams.get("Water_Availability"))) {
        if (postParams.get("Water_Availability").equalsIgnoreCase("NOT_AVAILABLE")) {
          final RadioButton rb = (RadioButton) findViewById(R.id.rb_water_not_available);
          rb.setChecked(true);
        } else if (postParams.get("Water_Availability").equalsIgnoreCase("AVAILABLE")
                || postParams.get("Water_Availability").equalsIgnoreCase("ADDITIONAL")
                || postParams.get("Water_Availability").equalsIgnoreCase("CONSUMPTION_BASED")) {
          final RadioButton rb = (RadioButton) findViewById(R.id.rb_water_with_charge);
          rb.setChecked(true);
          if (postParams.get("Water_Availability").equalsIgnoreCase("CONSUMPTION_BASED")) {
            waterTypeEt.setText("On Actual Usage");
            waterChargesItem = new BasicListViewItem("USAGE", "On Actual Usage");
          } else if (postParams.get("Water_Availability").equalsIgnoreCase("ADDITIONAL")) {
            waterChargesItem = new BasicListViewItem("fixed_amount", "Fixed Amount");
            waterTypeEt.setText("Fixed Amount");
            toggleChargeVisibility(waterChargesItem, R.id.et_water_container, R.id.water_charge);
            if (postParams.containsKey("Water_Charge")
                    && !AppUtils2.isNullOrEmpty(postParams.get("Water_Charge"))) {
              waterChargeEt.setText(
                      AppUtils2.formatSavedAmount(
                              postParams.get("Water_Charge")));
            }
          }
        }
      }

      if (postParams.containsKey("Wifi_Availability")
              && !AppUtils2.isNullOrEmpty(postParams.get("Wifi_Availability"))) {
        if (postParams.get("Wifi_Availability").equalsIgnoreCase("NOT_AVAILABLE")) {
          final RadioButton rb = (RadioButton) findViewById(R.id.rb_wifi_not_available);
          rb.setChecked(true);
        } else if (postParams.get("Wifi_Availability").equalsIgnoreCase("AVAILABLE")
                || postParams.get("Wifi_Availability").equalsIgnoreCase("ADDITIONAL")
                || postParams.get("Wifi_Availability").equalsIgnoreCase("CONSUMPTION_BASED")) {
          final RadioButton rb = (RadioButton) findViewById(R.id.rb_wifi_with_charge);
          rb.setChecked(true);
          if (postParams.get("Wifi_Availability").equalsIgnoreCase("CONSUMPTION_BASED")) {
            wifiTypeEt.setText("On Actual Usage");
            wifiChargesItem = new BasicListViewItem("USAGE", "On Actual Usage");
          } else if (postParams.get("Wifi_Availability").equalsIgnoreCase("ADDITIONAL")) {
            wifiChargesItem = new BasicListViewItem("fixed_amount", "Fixed Amount");
            wifiTypeEt.setText("Fixed Amount");
            toggleChargeVisibility(wifiChargesItem, R.id.et_wifi_container, R.id.wifi_charge);
            if (postParams.containsKey("Wifi_Charge")
                    && !AppUtils2.isNullOrEmpty(postParams.get("Wifi_Charge"))) {
              wifiChargeEt.setText(
                      AppUtils2.formatSavedAmount(
                              postParams.get("Wifi_Charge")));
            }
          }
        }
      }

      // Checking with charge runs the listener, which forces fixed_amount, blanks the amount and
      // shows its field; the saved amount is written after that, so the listener does not erase
      // it.
      if (postParams.containsKey("Housekeeping_Availability")
              && !AppUtils2.isNullOrEmpty(postParams.get("Housekeeping_Availability"))) {
        if (postParams.get("Housekeeping_Availability").equalsIgnoreCase("NOT_AVAILABLE")) {
          final RadioButton rb = (RadioButton) findViewById(R.id.rb_housekeep_not_available);
          rb.setChecked(true);
        } else if (postParams.get("Housekeeping_Availability").equalsIgnoreCase("AVAILABLE")
                || postParams.get("Housekeeping_Availability").equalsIgnoreCase("ADDITIONAL")
                || postParams.get("Housekeeping_Availability").equalsIgnoreCase("CONSUMPTION_BASED")) {
          final RadioButton rb = (RadioButton) findViewById(R.id.rb_housekeep_with_charge);
          rb.setChecked(true);
          if (postParams.get("Housekeeping_Availability").equalsIgnoreCase("ADDITIONAL")) {
            housekeepingChargesItem = new BasicListViewItem("fixed_amount", "Fixed Amount");
            housekeepingTypeEt.setText("Fixed Amount");
            if (postParams.containsKey("Housekeeping_Charge")
                    && !AppUtils2.isNullOrEmpty(postParams.get("Housekeeping_Charge"))) {
              housekeepingChargeEt.setText(
                      AppUtils2.formatSavedAmount(
                              postParams.get("Housekeeping_Charge")));
            }
          }
        }
      }

    }

    findViewById(R.id.help_mask_contact).setOnClickListener(this);


    // The shared duration field is labelled by action: contract duration for P, rent agreement for
    // R.
    if (!AppUtils2.isNullOrEmpty(actionType)) {
      if (actionType.equalsIgnoreCase("P")) {
        rentAgreementContainer.setHint("Minimum Contract Duration");
      } else if (actionType.equalsIgnoreCase("R")) {
        rentAgreementContainer.setHint("Duration of Rent Agreement");
      }
    }

    // Only the EXTRAS path can set imagesPresent, so only that path shows the upload notice.
    if (imagesPresent) {
      AppUtils.saveIntAsync(
          this,
          "Uploading photos. Check your notification bar",
          0);
    }

    // Example: a score of 65 shows as 65% and sets the progress bar to 65.
    hideAnnualDues(actionType);
    ((TextView) findViewById(R.id.percentage)).setText(qualityScore + "% ");
    ((TextView) findViewById(R.id.propertyCode)).setText("Property code: " + propId);
    ((ProgressBar) findViewById(R.id.percentageCompletionBar)).setProgress(qualityScore);

    ((TextView) findViewById(R.id.maintenanceChargesSelect)).setOnClickListener(this);
    flooringTypeSelect.setOnClickListener(this);
    LinearLayout facingRoadContainer = ((LinearLayout) findViewById(R.id.facingRoadContainer));
    // The road-width views are bound only for types other than 3; every later use of facingRoadEt
    // and facingRoadSelect sits behind the same type check or a null check.
    if (propertyType != 3) {
      facingRoadContainer.setVisibility(View.VISIBLE);
      facingRoadEt = (EditText) findViewById(R.id.widthFacingRoadET);
      facingRoadEt.setFilters(new InputFilter[] {new DecimalInputFilter(5, 1)});
      facingRoadSelect = (TextView) findViewById(R.id.widthFacingRoadSelect);
      facingRoadSelect.setOnClickListener(this);
      // Width is restored only when both the width and unit keys exist and the width is non-empty;
      // an unknown unit id leaves the unit label blank.
      if (postParams != null
          && postParams.containsKey("Width_Of_Facing_Road")
          && postParams.containsKey("Width_Of_Facing_Road_Unit")
          && postParams.get("Width_Of_Facing_Road") != null
          && !postParams.get("Width_Of_Facing_Road").equals("")) {
        facingRoadEt.setText(postParams.get("Width_Of_Facing_Road"));
        facingRoadUnitItem =
            findItemForSpinnerType(
                postParams.get("Width_Of_Facing_Road_Unit"),
                AppUtils.CustomSpinnerType.FACING_ROAD.getCustomSpinnerType());
        if (facingRoadUnitItem != null) {
          facingRoadSelect.setText(facingRoadUnitItem.getValue());
        }
      }
    } else {
      facingRoadContainer.setVisibility(View.GONE);
    }
    // Power backup, water source and overlooking are restored last, after their visibility is
    // decided.
    restorePowerAndOverlooking();
  }

  /**
   * Shows power backup for types other than 3, water source only for sales of those types, and
   * overlooking only for sales, then checks boxes from the saved codes. Codes are single digits,
   * so a contains test per digit decodes lists such as 1,2 or 1,4.
   */
  private void restorePowerAndOverlooking() {

    LinearLayout pb = (LinearLayout) findViewById(R.id.power_backup);
    LinearLayout ws = (LinearLayout) findViewById(R.id.water_source);
    if (propertyType != 3) {
      pb.setVisibility(View.VISIBLE);
      if (actionType.equalsIgnoreCase("S")) {
        ws.setVisibility(View.VISIBLE);
      } else {
        ws.setVisibility(View.GONE);
      }
    } else {
      pb.setVisibility(View.GONE);
      ws.setVisibility(View.GONE);
    }

    LinearLayout ol = (LinearLayout) findViewById(R.id.overlooking);
    if (actionType.equalsIgnoreCase("S")) {
      ol.setVisibility(View.VISIBLE);
    } else {
      ol.setVisibility(View.GONE);
    }

    if (postParams != null) {

      if (propertyType != 3) {

        String powerBackup = postParams.get("Power_Backup");
        if (!AppUtils2.isNullOrEmpty(powerBackup)) {
          if (powerBackup.equalsIgnoreCase("P"))
            ((RadioButton) findViewById(R.id.power_backup_partial)).setChecked(true);
          else if (powerBackup.equalsIgnoreCase("F"))
            ((RadioButton) findViewById(R.id.power_backup_full)).setChecked(true);
          else if (powerBackup.equalsIgnoreCase("N"))
            ((RadioButton) findViewById(R.id.power_backup_none)).setChecked(true);
        }

        if (actionType.equalsIgnoreCase("S")) {
          String water_source = postParams.get("Water_Source");
          if (!AppUtils2.isNullOrEmpty(water_source)) {
            if (water_source.contains("1"))
              ((CheckBox) findViewById(R.id.water_source_municipal)).setChecked(true);
            if (water_source.contains("2"))
              ((CheckBox) findViewById(R.id.water_source_borewell)).setChecked(true);
          }
        }
      }

      if (actionType.equalsIgnoreCase("S")) {

        String overlook = postParams.get("Overlooking");
        if (!AppUtils2.isNullOrEmpty(overlook)) {
          if (overlook.contains("1")) ((CheckBox) findViewById(R.id.overlook_park)).setChecked(true);
          if (overlook.contains("2"))
            ((CheckBox) findViewById(R.id.overlook_mainroad)).setChecked(true);
          if (overlook.contains("3")) ((CheckBox) findViewById(R.id.overlook_club)).setChecked(true);
          if (overlook.contains("4")) ((CheckBox) findViewById(R.id.overlook_pool)).setChecked(true);
          if (overlook.contains("5"))
            ((CheckBox) findViewById(R.id.overlook_others)).setChecked(true);
        }
      }
    }
  }

  /**
   * Binds the utility radio groups, type selectors and amount fields to this activity, attaching
   * LeadingZeroWatcher to each utility amount but not to the early-leaving amount. Must run before
   * configureFormByType, which uses rentAgreementDurationLayout, and before restoreFormValues,
   * which writes into these fields.
   */
  private void bindChargeViews() {

    rentAgreementDurationLayout =
        (RelativeLayout) findViewById(R.id.rent_agreement_duration_Layout);
    noticeMonthLayout = (RelativeLayout) findViewById(R.id.notice_month_Layout);

    waterRadioGroup = (RadioGroup) findViewById(R.id.rg_water_aval_extra_charge);
    waterRadioGroup.setOnCheckedChangeListener(this);

    laundryRadioGroup = (RadioGroup) findViewById(R.id.rg_laundry_aval_extra_charge);
    laundryRadioGroup.setOnCheckedChangeListener(this);

    electricityRadioGroup = (RadioGroup) findViewById(R.id.rg_elect_aval_extra_charge);
    electricityRadioGroup.setOnCheckedChangeListener(this);

    wifiRadioGroup = (RadioGroup) findViewById(R.id.rg_wifi_aval_extra_charge);
    wifiRadioGroup.setOnCheckedChangeListener(this);

    housekeepingRadioGroup = (RadioGroup) findViewById(R.id.rg_housekeep_aval_extra_charge);
    housekeepingRadioGroup.setOnCheckedChangeListener(this);

    dthRadioGroup = (RadioGroup) findViewById(R.id.rg_dth_aval_extra_charge);
    dthRadioGroup.setOnCheckedChangeListener(this);

    waterTypeEt = (EditText) findViewById(R.id.water_type);
    waterChargeEt = (EditText) findViewById(R.id.water_charge);
    waterChargeEt.addTextChangedListener(new LeadingZeroWatcher(waterChargeEt));
    waterTypeEt.setOnClickListener(this);

    laundryTypeEt = (EditText) findViewById(R.id.laundry_type);
    laundryChargeEt = (EditText) findViewById(R.id.laundry_charge);
    laundryChargeEt.addTextChangedListener(new LeadingZeroWatcher(laundryChargeEt));
    laundryTypeEt.setOnClickListener(this);

    electricityTypeEt = (EditText) findViewById(R.id.elect_type);
    electricityChargeEt = (EditText) findViewById(R.id.elect_charge);
    electricityChargeEt.addTextChangedListener(new LeadingZeroWatcher(electricityChargeEt));
    electricityTypeEt.setOnClickListener(this);

    wifiTypeEt = (EditText) findViewById(R.id.wifi_type);
    wifiChargeEt = (EditText) findViewById(R.id.wifi_charge);
    wifiChargeEt.addTextChangedListener(new LeadingZeroWatcher(wifiChargeEt));
    wifiTypeEt.setOnClickListener(this);

    housekeepingTypeEt = (EditText) findViewById(R.id.housekeep_type);
    housekeepingChargeEt = (EditText) findViewById(R.id.housekeep_charge);
    housekeepingChargeEt.addTextChangedListener(new LeadingZeroWatcher(housekeepingChargeEt));
    housekeepingTypeEt.setOnClickListener(this);

    dthTypeEt = (EditText) findViewById(R.id.dth_type);
    dthChargeEt = (EditText) findViewById(R.id.dth_charge);
    dthChargeEt.addTextChangedListener(new LeadingZeroWatcher(dthChargeEt));
    dthTypeEt.setOnClickListener(this);

    earlyLeavingTypeEt = (EditText) findViewById(R.id.early_leaving_type);
    earlyLeavingChargesEt = (EditText) findViewById(R.id.early_leaving_charges);
    earlyLeavingTypeEt.setOnClickListener(this);
    findViewById(R.id.early_leaving_charges).setOnClickListener(this);
  }

  /**
   * Hides the mask-contact group, ignoring any exception, such as a missing view.
   */
  private void hideMaskContactGroup() {
    try {
      findViewById(R.id.maskContactViewGroup).setVisibility(View.GONE);
    } catch (Exception e) {
    }
  }

  /**
   * Shows or hides sections by action (S versus P or R) and property type; types not listed in a
   * switch keep the layout defaults. For P it also runs setAvailabilityVisibility, which needs a
   * non-null postParams. It ends by showing the suspicious-property dialog when the posting
   * response had status 8.
   */
  private void configureFormByType() {
    flooringContainer = (TextInputLayout) findViewById(R.id.flooringTypeSelectContainer);
    flooringTypeSelect = (TextView) findViewById(R.id.flooringTypeSelect);

    hideMaskContactGroup();

    // In the ML flow the congratulations text is hidden.
    if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
      ((TextView) findViewById(R.id.congratulations)).setVisibility(View.GONE);
    }

    AppLog.logInfo(logTag, "Proptype: " + this.propertyType + ", actiontype: " + this.actionType);

    if (this.actionType.equals("S")) {

      // Rental income appears only for sales with Transact_Type 1, age other than 5, and types
      // other than 3, 22 and 90; collectPostParams posts it under the same test.
      if (propertyType != 3 && (transactType != null && transactType.equals("1")) && (propertyAge != null && !propertyAge.equals("5")) && this.propertyType != 22 && this.propertyType != 90) {
        ((LinearLayout) findViewById(R.id.expectedRentalIncomeLayout)).setVisibility(View.VISIBLE);
      } else {
        ((LinearLayout) findViewById(R.id.expectedRentalIncomeLayout)).setVisibility(View.GONE);
      }

      switch (this.propertyType) {
        case 1:
          ((CheckBox) findViewById(R.id.cornerProperty)).setVisibility(View.VISIBLE);
          findViewById(R.id.notice_month_Layout).setVisibility(View.GONE);
          break;

        case 2:
          ((RelativeLayout) findViewById(R.id.facingBalconyContainer)).setVisibility(View.VISIBLE);
          ((CheckBox) findViewById(R.id.cornerProperty)).setVisibility(View.VISIBLE);
          flooringContainer.setVisibility(View.VISIBLE);
          findViewById(R.id.notice_month_Layout).setVisibility(View.GONE);
          break;

        case 3:
          ((RelativeLayout) findViewById(R.id.facingBalconyContainer)).setVisibility(View.GONE);
          flooringContainer.setVisibility(View.GONE);
          findViewById(R.id.wheelchair).setVisibility(View.GONE);
          findViewById(R.id.pet_friendly).setVisibility(View.GONE);
          findViewById(R.id.notice_month_Layout).setVisibility(View.GONE);
          break;

        case 4:
          ((CheckBox) findViewById(R.id.cornerProperty)).setVisibility(View.VISIBLE);
          findViewById(R.id.notice_month_Layout).setVisibility(View.GONE);
          break;

        case 5:
          ((CheckBox) findViewById(R.id.cornerProperty)).setVisibility(View.VISIBLE);
          findViewById(R.id.notice_month_Layout).setVisibility(View.GONE);
          break;

        case 22:
          ((LinearLayout) findViewById(R.id.expectedRentalIncomeLayout)).setVisibility(View.GONE);
          ((CheckBox) findViewById(R.id.cornerProperty)).setVisibility(View.VISIBLE);
          findViewById(R.id.notice_month_Layout).setVisibility(View.GONE);
          break;

            case 90:
                ((LinearLayout)findViewById(R.id.expectedRentalIncomeLayout)).setVisibility(View.GONE);
                ((CheckBox)findViewById(R.id.cornerProperty)).setVisibility(View.VISIBLE);
                findViewById(R.id.notice_month_Layout).setVisibility(View.GONE);
                break;
      }
    } else if (this.actionType.equals("P") || this.actionType.equals("R")) {

      ((LinearLayout) findViewById(R.id.expectedRentalIncomeLayout)).setVisibility(View.GONE);
      // P hides pet friendly and shows the early-leaving type selector; R keeps pet friendly and
      // no early-leaving section is shown.
      if(actionType.equals("P")){
        findViewById(R.id.pet_friendly).setVisibility(View.GONE);
        findViewById(R.id.early_leaving_Layout).setVisibility(View.VISIBLE);
        findViewById(R.id.early_leaving_type_container).setVisibility(View.VISIBLE);
        findViewById(R.id.early_leaving_type).setVisibility(View.VISIBLE);
      }
      switch (this.propertyType) {
        // Types 1 and 90 hide maintenance charges, matching the collectors, which skip maintenance
        // for them outside sales.
        case 1:
          ((LinearLayout) findViewById(R.id.maintenanceChargesContainer)).setVisibility(View.GONE);
          ((CheckBox) findViewById(R.id.cornerProperty)).setVisibility(View.VISIBLE);
          rentAgreementDurationLayout.setVisibility(View.VISIBLE);
          if(actionType.equalsIgnoreCase("P")) setAvailabilityVisibility(View.VISIBLE);
          break;

        case 2:
          ((RelativeLayout) findViewById(R.id.facingBalconyContainer)).setVisibility(View.VISIBLE);
          ((CheckBox) findViewById(R.id.cornerProperty)).setVisibility(View.VISIBLE);
          rentAgreementDurationLayout.setVisibility(View.VISIBLE);
          if(actionType.equalsIgnoreCase("P"))   setAvailabilityVisibility(View.VISIBLE);
          break;

        // Type 3 hides balcony facing, flooring and wheelchair, and for P also the utility
        // sections; no duration layout is shown for it.
        case 3:
          ((RelativeLayout) findViewById(R.id.facingBalconyContainer)).setVisibility(View.GONE);
          flooringContainer.setVisibility(View.GONE);
          findViewById(R.id.wheelchair).setVisibility(View.GONE);
          if(actionType.equalsIgnoreCase("P")) setAvailabilityVisibility(View.GONE);
          break;

        case 4:
          ((CheckBox) findViewById(R.id.cornerProperty)).setVisibility(View.VISIBLE);
          rentAgreementDurationLayout.setVisibility(View.VISIBLE);
          if(actionType.equalsIgnoreCase("P"))   setAvailabilityVisibility(View.VISIBLE);
          break;

        case 5:
          ((CheckBox) findViewById(R.id.cornerProperty)).setVisibility(View.VISIBLE);
          rentAgreementDurationLayout.setVisibility(View.VISIBLE);
          if(actionType.equalsIgnoreCase("P"))   setAvailabilityVisibility(View.VISIBLE);
          break;

        case 22:
          ((CheckBox) findViewById(R.id.cornerProperty)).setVisibility(View.VISIBLE);
          rentAgreementDurationLayout.setVisibility(View.VISIBLE);
          if(actionType.equalsIgnoreCase("P"))   setAvailabilityVisibility(View.VISIBLE);
          break;

            case 90:
                ((LinearLayout)findViewById(R.id.maintenanceChargesContainer)).setVisibility(View.GONE);
                ((CheckBox)findViewById(R.id.cornerProperty)).setVisibility(View.VISIBLE);
                rentAgreementDurationLayout.setVisibility(View.VISIBLE);
                if(actionType.equalsIgnoreCase("P")) setAvailabilityVisibility(View.VISIBLE);
                break;
      }
    }
    // The dialog only informs; OK just dismisses it and the user stays on the page.
    if (suspicious) {

      final Dialog suspiciousDialog = new Dialog(this);
      suspiciousDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      suspiciousDialog.setContentView(R.layout.suspicious_property);
      suspiciousDialog.setCanceledOnTouchOutside(false);
      ((TextView) suspiciousDialog.findViewById(R.id.okTextView))
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  suspiciousDialog.dismiss();
                }
              });
      if (!isFinishing() && !suspiciousDialog.isShowing()) suspiciousDialog.show();
    }
  }

  /**
   * For each utility a saved INCLUDED value hides the whole section and records INCLUDED, so
   * collectUtilityAvailability posts INCLUDED again; any other or missing value applies the given
   * visibility. postParams must be non-null here.
   */
  private void setAvailabilityVisibility(int visibility)
    {
      if (postParams.containsKey("Electricity_Availability"))
      {
        if (!AppUtils2.isNullOrEmpty(postParams.get("Electricity_Availability")) && postParams.get("Electricity_Availability").equalsIgnoreCase("INCLUDED")){
          findViewById(R.id.electricity_availability).setVisibility(View.GONE);
          electricityAvailability = "INCLUDED";
        }
        else
          findViewById(R.id.electricity_availability).setVisibility(visibility);
      }
      else
        findViewById(R.id.electricity_availability).setVisibility(visibility);

      if (postParams.containsKey("Water_Availability"))
      {
        if (!AppUtils2.isNullOrEmpty(postParams.get("Water_Availability")) && postParams.get("Water_Availability").equalsIgnoreCase("INCLUDED")){
          findViewById(R.id.water_availability).setVisibility(View.GONE);
          waterAvailability = "INCLUDED";
        }

        else
          findViewById(R.id.water_availability).setVisibility(visibility);
      }
      else
        findViewById(R.id.water_availability).setVisibility(visibility);

      if (postParams.containsKey("DTH_Availability"))
      {
        if (!AppUtils2.isNullOrEmpty(postParams.get("DTH_Availability")) && postParams.get("DTH_Availability").equalsIgnoreCase("INCLUDED")){
          findViewById(R.id.dth_availability).setVisibility(View.GONE);
          dthAvailability = "INCLUDED";
        }
        else
          findViewById(R.id.dth_availability).setVisibility(visibility);
      }
      else
        findViewById(R.id.dth_availability).setVisibility(visibility);

      if (postParams.containsKey("Wifi_Availability"))
      {
        if (!AppUtils2.isNullOrEmpty(postParams.get("Wifi_Availability")) && postParams.get("Wifi_Availability").equalsIgnoreCase("INCLUDED")){
          findViewById(R.id.wifi_availability).setVisibility(View.GONE);
          wifiAvailability = "INCLUDED";
        }
        else
          findViewById(R.id.wifi_availability).setVisibility(visibility);
      }
      else
        findViewById(R.id.wifi_availability).setVisibility(visibility);

      if (postParams.containsKey("Housekeeping_Availability"))
      {
        if (!AppUtils2.isNullOrEmpty(postParams.get("Housekeeping_Availability")) && postParams.get("Housekeeping_Availability").equalsIgnoreCase("INCLUDED")){
          findViewById(R.id.housekeeping_availability).setVisibility(View.GONE);
          housekeepingAvailability = "INCLUDED";
        }
        else
          findViewById(R.id.housekeeping_availability).setVisibility(visibility);
      }
      else
        findViewById(R.id.housekeeping_availability).setVisibility(visibility);

      if (postParams.containsKey("Laundry_Availability"))
      {
        if (!AppUtils2.isNullOrEmpty(postParams.get("Laundry_Availability")) && postParams.get("Laundry_Availability").equalsIgnoreCase("INCLUDED")){
          findViewById(R.id.laundry_availability).setVisibility(View.GONE);
          laundryAvailability = "INCLUDED";
        }
        else
          findViewById(R.id.laundry_availability).setVisibility(visibility);
      }
      else
        findViewById(R.id.laundry_availability).setVisibility(visibility);

  }

  /**
   * fixed_amount shows the amount container and field, USAGE hides both, and null or any other id
   * leaves them unchanged.
   */
  private void toggleChargeVisibility(BasicListViewItem curr, int containerId, int chagId) {
    if ((curr != null) && curr.getId().equals("fixed_amount")) {
      findViewById(containerId).setVisibility(View.VISIBLE);
      findViewById(chagId).setVisibility(View.VISIBLE);
    } else if ((curr != null) && curr.getId().equals("USAGE")) {
      findViewById(containerId).setVisibility(View.GONE);
      findViewById(chagId).setVisibility(View.GONE);
    }
  }

  /**
   * Sets only the type selector's visibility; the amount is shown, never hidden, when a saved
   * charge is non-empty and non-zero, for example 250.00 shows it and 0.00 does not, so callers
   * hide the amount themselves when needed.
   */
  private void setElectricityVisibility(int visibility) {
    findViewById(R.id.elect_type).setVisibility(visibility);
    if (postParams.containsKey("Electricity_Charge") && !AppUtils2.isNullOrEmpty(postParams.get("Electricity_Charge")) && isNonZeroCharge(postParams.get("Electricity_Charge"))) {
      findViewById(R.id.et_elect_container).setVisibility(View.VISIBLE);
      findViewById(R.id.elect_charge).setVisibility(View.VISIBLE);
    }
  }

  /**
   * Compares text, not numbers: only exactly 0.00 counts as zero, so 0 or 0.0 are treated as
   * non-zero.
   */
  private boolean isNonZeroCharge(String charge) {
    return !charge.equalsIgnoreCase("0.00");
  }

  /**
   * Laundry, DTH, housekeeping, water and wifi follow setElectricityVisibility with their own keys
   * and views.
   */
  private void setLaundryVisibility(int visibility) {
    findViewById(R.id.laundry_type).setVisibility(visibility);
    if (postParams.containsKey("Laundry_Charge") && !AppUtils2.isNullOrEmpty(postParams.get("Laundry_Charge")) && isNonZeroCharge(postParams.get("Laundry_Charge"))) {
      findViewById(R.id.et_laundry_container).setVisibility(View.VISIBLE);
      findViewById(R.id.laundry_charge).setVisibility(View.VISIBLE);
    }
  }

  private void setDthVisibility(int visibility) {
    findViewById(R.id.dth_type).setVisibility(visibility);
    if (postParams.containsKey("DTH_Charge") && !AppUtils2.isNullOrEmpty(postParams.get("DTH_Charge")) && isNonZeroCharge(postParams.get("DTH_Charge"))) {
      findViewById(R.id.et_dth_container).setVisibility(View.VISIBLE);
      findViewById(R.id.dth_charge).setVisibility(View.VISIBLE);
    }
  }

  private void setHousekeepingVisibility(int visibility) {
    findViewById(R.id.housekeep_type).setVisibility(visibility);
    if (postParams.containsKey("Housekeeping_Charge") && !AppUtils2.isNullOrEmpty(postParams.get("Housekeeping_Charge")) && isNonZeroCharge(postParams.get("Housekeeping_Charge"))) {
      findViewById(R.id.et_housekeep_container).setVisibility(View.VISIBLE);
      findViewById(R.id.housekeep_charge).setVisibility(View.VISIBLE);
    }
  }

  private void setWaterVisibility(int visibility) {
    findViewById(R.id.water_type).setVisibility(visibility);
    if (postParams.containsKey("Water_Charge") && !AppUtils2.isNullOrEmpty(postParams.get("Water_Charge")) && isNonZeroCharge(postParams.get("Water_Charge"))) {
      findViewById(R.id.et_water_container).setVisibility(View.VISIBLE);
      findViewById(R.id.water_charge).setVisibility(View.VISIBLE);
    }
  }

  private void setWifiVisibility(int visibility) {
    findViewById(R.id.wifi_type).setVisibility(visibility);
    if (postParams.containsKey("Wifi_Charge") && !AppUtils2.isNullOrEmpty(postParams.get("Wifi_Charge")) && isNonZeroCharge(postParams.get("Wifi_Charge"))) {
      findViewById(R.id.et_wifi_container).setVisibility(View.VISIBLE);
      findViewById(R.id.wifi_charge).setVisibility(View.VISIBLE);
    }
  }

  /**
   * Annual dues are hidden for any non-empty action other than S; an empty action leaves them
   * visible, and the collectors still read the field either way.
   */
  private void hideAnnualDues(String actionType) {
    if (!AppUtils2.isNullOrEmpty(actionType) && !actionType.equalsIgnoreCase("S")) {
      View annualLayout = findViewById(R.id.annualDuesLayout);
      if (annualLayout != null) {
        annualLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Option lists are built once per activity and cached; ids are the codes posted to the server,
   * and list order is the display order that stored positions index into.
   */
  private ArrayList<BasicListViewItem> getFurnishingItems() {
    if (furnishingItems == null) {
      furnishingItems = new ArrayList<BasicListViewItem>();
      furnishingItems.add(new BasicListViewItem("2", "Unfurnished"));
      furnishingItems.add(new BasicListViewItem("4", "Semi-Furnished"));
      furnishingItems.add(new BasicListViewItem("1", "Fully Furnished"));
      furnishingItems.trimToSize();
    }
    return furnishingItems;
  }

  private ArrayList<BasicListViewItem> getFlooringItems() {
    if (flooringItems == null) {
      flooringItems = new ArrayList<BasicListViewItem>();
      flooringItems.add(new BasicListViewItem("9", "Vitrified"));
      flooringItems.add(new BasicListViewItem("1", "Marble"));
      flooringItems.add(new BasicListViewItem("3", "Ceramic"));
      flooringItems.add(new BasicListViewItem("4", "Mosaic"));
      flooringItems.add(new BasicListViewItem("8", "Wood"));
      flooringItems.add(new BasicListViewItem("2", "Granite"));
      flooringItems.add(new BasicListViewItem("10", "Spartex"));
      flooringItems.add(new BasicListViewItem("5", "Cement"));
      flooringItems.add(new BasicListViewItem("6", "Stone"));
      flooringItems.add(new BasicListViewItem("7", "Vinyl"));
      flooringItems.add(new BasicListViewItem("11", "IPSFinish"));
      flooringItems.add(new BasicListViewItem("12", "Others"));
      flooringItems.trimToSize();
    }
    return flooringItems;
  }

  private ArrayList<BasicListViewItem> getFrequencyItems() {
    if (frequencyItems == null) {
      frequencyItems = new ArrayList<BasicListViewItem>();
      frequencyItems.add(new BasicListViewItem("1", "Monthly"));
      frequencyItems.add(new BasicListViewItem("2", "Annually"));
      frequencyItems.add(new BasicListViewItem("3", "One Time"));
      frequencyItems.add(new BasicListViewItem("4", "Per Unit/Monthly"));
      frequencyItems.trimToSize();
    }

    return frequencyItems;
  }

  private ArrayList<BasicListViewItem> getFacingDirectionItems() {
    if (facingDirectionItems == null) {
      facingDirectionItems = new ArrayList<BasicListViewItem>();
      facingDirectionItems.add(new BasicListViewItem("3", "East"));
      facingDirectionItems.add(new BasicListViewItem("5", "North-East"));
      facingDirectionItems.add(new BasicListViewItem("1", "North"));
      facingDirectionItems.add(new BasicListViewItem("4", "West"));
      facingDirectionItems.add(new BasicListViewItem("2", "South"));
      facingDirectionItems.add(new BasicListViewItem("7", "South-East"));
      facingDirectionItems.add(new BasicListViewItem("6", "North-West"));
      facingDirectionItems.add(new BasicListViewItem("8", "South-West"));
      facingDirectionItems.trimToSize();
    }
    return facingDirectionItems;
  }

  /**
   * The two ids, fixed_amount and USAGE, are the values the radio listener, toggleChargeVisibility
   * and collectUtilityAvailability compare against.
   */
  private ArrayList<BasicListViewItem> getChargesTypeItems() {
    if (chargesTypeItems == null) {
      chargesTypeItems = new ArrayList<BasicListViewItem>();
      chargesTypeItems.add(new BasicListViewItem("fixed_amount", "Fixed Amount"));
      chargesTypeItems.add(new BasicListViewItem("USAGE", "On Actual Usage"));
      chargesTypeItems.trimToSize();
    }

    return chargesTypeItems;
  }

  /**
   * FIXED and MULTIPLE are the same ids restoreFormValues recognises when rebuilding the
   * early-leaving item.
   */
  private ArrayList<BasicListViewItem> getEarlyLeavingTypeItems() {
    if (earlyLeavingTypeItems == null) {
      earlyLeavingTypeItems = new ArrayList<BasicListViewItem>();
      earlyLeavingTypeItems.add(new BasicListViewItem("FIXED", "Fixed Amount"));
      earlyLeavingTypeItems.add(new BasicListViewItem("MULTIPLE", "Multiple of Rent"));
      earlyLeavingTypeItems.trimToSize();
    }

    return earlyLeavingTypeItems;
  }

  /**
   * Id 1 here is also the unit validateFacingRoad posts when a width is accepted without a chosen
   * unit.
   */
  public final ArrayList<BasicListViewItem> getFacingRoadItems() {

    if (facingRoadItems == null) {
      facingRoadItems = new ArrayList<BasicListViewItem>();
      facingRoadItems.add(new BasicListViewItem("1", "Feet"));
      facingRoadItems.add(new BasicListViewItem("2", "Meter"));
      facingRoadItems.trimToSize();
    }

    return facingRoadItems;
  }

  /**
   * Fresh map for a new-listing submit, holding the ids, the fixed markers formNum form2 and
   * lastFormSaved form1, a profile id and the stored class value; every other key must be added by
   * collectPostParams.
   */
  private HashMap<String, String> buildBaseParams() {

    HashMap<String, String> base = new HashMap<String, String>();

    base.put("Prop_Id", propId);
    base.put("Spid", spid);
    base.put("formNum", "form2");
    base.put("lastFormSaved", "form1");
    base.put("Profileid", ValriLix.getEmptyUserProfile());
    base.put("Class", AppUtils.getStoredValue(getApplicationContext(), "class"));

    return base;
  }

  /**
   * Reads the posting response. A null model, or a non-numeric status or score, throws, is
   * reported, and leaves the fields after that point at their current values, so spid or
   * qualityScore may stay unset.
   */
  private void readPropertyResponse() {
    try {
      propId = propertyPostingModel.getProp_id();
      responseStatusCode = Integer.parseInt(propertyPostingModel.getResponseStatusCode());
      spid = propertyPostingModel.getSpid();
      // Status 8 only sets the flag here; the dialog is raised later by configureFormByType.
      if (responseStatusCode == 8) {
        suspicious = true;
      }
      qualityScore = Integer.parseInt(propertyPostingModel.getQualityScore());
    } catch (Exception e) {
      AppUtils.reportCrash(e, this);
    }
  }

  /**
   * Validates width and unit through PpfUtils.validateRoadWidth, where a non-empty result means
   * failure. A missing unit scrolls to the row, shows a message and opens the keyboard; other
   * failures show a tooltip on the width field. On success the width is normalised through
   * Double.parseDouble, for example 12 becomes 12.0 and 07.5 becomes 7.5, the unit defaults to 1
   * when none is chosen, and an empty width posts empty strings for both.
   */
  private boolean validateFacingRoad() {
    String facingWidthRoad = facingRoadEt.getText().toString().trim();
    String facingRoadUnid = "";
    if (facingRoadUnitItem != null) {
      facingRoadUnid = facingRoadUnitItem.getId();
    }
    final String validation = PpfUtils.validateRoadWidth(facingWidthRoad, facingRoadUnid);
    if ((validation != null) && (!validation.isEmpty())) {
      // The missing-unit case is recognised by matching the exact wording returned by the
      // validator.
      if (validation.equalsIgnoreCase("Please select width facing road unit")) {
        View facingWidthContainer = findViewById(R.id.facingRoadContainer);
        AppUtils.scrollToView(mainContainer, facingWidthContainer);
        AppUtils.saveIntAsync(
            ValriLix.getInstance(),
            "Please select width facing road unit",
            0);
        AppUtils.showKeyboard(ResidentialPropertyPostingPage4Activity.this, facingWidthContainer);
      } else {
        AppUtils.scrollToView(mainContainer, findViewById(R.id.facingRoadContainer));
        AppUtils.showTooltip(facingRoadEt, validation, this);
      }

      return false;
    } else {
      AppUtils.markFieldValid(facingRoadEt);
      postParams.put(
          "Width_Of_Facing_Road",
          !facingWidthRoad.isEmpty() ? String.valueOf(Double.parseDouble(facingWidthRoad)) : "");
      postParams.put(
          "Width_Of_Facing_Road_Unit",
          !facingWidthRoad.isEmpty() ? (facingRoadUnitItem != null ? facingRoadUnitItem.getId() : "1") : "");
      return true;
    }
  }

  /**
   * New-listing send: shows a Saving dialog and posts only the params; unlike submitForm it adds
   * no images and no ServiceToCall. The reply arrives through onSuccess or onError.
   */
  private void submitParams(HashMap<String, String> paramsToSend) {
    progressDialog = new LoadingDialog(this);
    progressDialog.setLoadingText("Saving...");
    if (!isFinishing() && !progressDialog.isShowing()) progressDialog.show();
    Intent intent = new Intent();
    intent.putExtra("postParams", paramsToSend);
    new PropertyPostingHandler().startPosting(this, intent);
  }

  private void openMaskContactHelp() {
    startActivity(new Intent(this, MaskContactHelpScreen.class));
    AppUtils2.overrideTransition(ResidentialPropertyPostingPage4Activity.this, "up");
  }

  /**
   * Opens page five without saving, passing the score, ids, action and type but no referrer, and
   * finishes this page with a slide transition.
   */
  private void openPage5() {
    Intent intent = new Intent(this, ResidentialPropertyPostingPage5Activity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("QUALITY_SCORE", qualityScore);
    bundle.putString("PROP_ID", propId);
    bundle.putString("SPID", spid);
    bundle.putString("resOrCom", resOrComType);
    bundle.putString("ACTION_TYPE", actionType);
    bundle.putInt("PROP_TYPE", propertyType);
    intent.putExtra("EXTRAS", bundle);

    startActivity(intent);
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    finish();
  }

  /**
   * Inflates one of two footers: ML gets a single button relabelled Done, while other flows get
   * action1 and action2. Which ids exist decides every later clickable toggle, which is why those
   * toggles branch on comingFrom.
   */
  private void addFooter() {
    ViewGroup footer = (ViewGroup) findViewById(R.id.footer);

    if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
      footer.addView(getLayoutInflater().inflate(R.layout.ppf_footer_type2, null));
      TextView next = (TextView) findViewById(R.id.next);
      next.setText("Done");
      next.setOnClickListener(this);
      if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    } else {
      footer.addView(getLayoutInflater().inflate(R.layout.ppf_footer_type3, null));
      ((TextView) findViewById(R.id.action1)).setOnClickListener(this);
      ((TextView) findViewById(R.id.action2)).setOnClickListener(this);
      if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }
  }

  /**
   * Shows a container and its field together; used for early leaving, whose amount is never hidden
   * by type.
   */
  private void showChargeFields(int containerId, int chargeId) {
    findViewById(containerId).setVisibility(View.VISIBLE);
    findViewById(chargeId).setVisibility(View.VISIBLE);
  }

}
