/*
 * Hosts a sequence of expression-of-interest layers in the single eoiContainer view: add form, OTP
 * verification, call list, contact details or thank-you, similar listings and time slot booking.
 * onCreate reads the EOI data, a layer code, advertiser details and a blocker flag from saved
 * state or intent extras, finishes when there is no EOI data, and otherwise opens the layer the
 * code selects. Fragment callbacks, EventBus events and activity results then move the user
 * between layers, for example modify number back to the add form, or a booked slot on to contact
 * details. Fragment lifecycle callbacks keep fragmentDepth, which back handling uses when source
 * page 1 stacks layers with add instead of replace. Shortlist clicks go through a
 * ShortlistViewModel, and login-related results come back under request code 6000.
 */
package com.valrilix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.valrilix.app.R;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.eoi.EoiActions;
import com.valrilix.app.eventbus.EventBus;
import com.valrilix.app.fragment.AddEoiFragment;
import com.valrilix.app.fragment.AddEoiPropertyFragment;
import com.valrilix.app.fragment.EOICallListFragment;
import com.valrilix.app.fragment.EOIVerificationFragment;
import com.valrilix.app.fragment.EoiShowContactFragment;
import com.valrilix.app.fragment.OtpBottomSheetFragment;
import com.valrilix.app.fragment.OtpVerificationFragment;
import com.valrilix.app.fragment.ThankYouFragment;
import com.valrilix.app.fragment.timeslot.EoiTimeSlotFragment;
import com.valrilix.app.fragment.timeslot.TimeSlotOption;
import com.valrilix.app.homepage_v2.default_hp.event.ProjectShortlistEvent;
import com.valrilix.app.interfaces.BackPressListener;
import com.valrilix.app.model.AddEOIResponseModel;
import com.valrilix.app.model.EOIData;
import com.valrilix.app.model.EOIWebinarData;
import com.valrilix.app.model.ModifyMobileNumberEvent;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.model.ProModel;
import com.valrilix.app.model.RentalAgreementClickEvent;
import com.valrilix.app.model.ShortlistRequest;
import com.valrilix.app.model.VerifiedMobileNumberEvent;
import com.valrilix.app.mvp.base.BaseActivity;
import com.valrilix.app.application.FeatureFlagMap;
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity;
import com.valrilix.app.shortlist.mvvm.ShortlistListener;
import com.valrilix.app.shortlist.mvvm.ShortlistObserver;
import com.valrilix.app.shortlist.mvvm.ShortlistResultType;
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus;
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.List;

import kotlin.Pair;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class EOIPropertyActivity extends BaseActivity implements EOICallListFragment.ContactActionListener, EOIVerificationFragment.ModifyNumberListener, EoiTimeSlotFragment.Callback2, ShortlistListener {

    private String logTag= "EOIPropertyActivity";

    /**
     * These keys are read both from the launching intent's extras and from the saved-instance
     * bundle, so callers starting this activity must use the same names.
     */
    private static final String KEY_EOI_DATA = "KEY_EOI_DATA";
    private static final String KEY_ADDEOI_RESPONSE_ADVERTISERDETAILS = "KEY_ADDEOI_RESPONSE_ADVERTISERDETAILS";
    private static final String KEY_FRAGMENT_NAME = "KEY_FRAGMENT_NAME";
    private static final String KEY_IS_VERFICATION_BLOCKER = "KEY_IS_VERFICATION_BLOCKER";
    /**
     * Taken from eoiData.getEoiContactDeatil() when the contact or time slot layer opens, passed
     * to the call list and kept across recreation.
     */
    private AddEOIResponseModel.AdvertiserDetails advertiserDetails;
    private EOIData eoiData;
    /**
     * Layer code choosing the first layer; a missing extra reads as 0, which opens the call list.
     */
    private int fragmentName;
    private boolean verificationBlocker;
    /**
     * Set whenever the add form is requested, so a later OTP layer is pushed on the back stack and
     * showAddEoiLayer can return to the form by popping it.
     */
    private boolean addEoiShown;
    /**
     * Number delivered by ModifyMobileNumberEvent and handed to a newly created add form; null
     * until such an event arrives.
     */
    private String modifyNumber;
    /**
     * Attaches minus detaches counted by the lifecycle callbacks; a value above 1 means more than
     * one layer is attached at once.
     */
    private int fragmentDepth;

    /**
     * Missing ints and booleans read as 0 and false. If the serialized EOI data cannot be cast,
     * the error is logged and eoiData keeps its earlier value, which is null on first creation, so
     * onCreate finishes.
     */
    private void loadStateFromBundle(Bundle savedInstanceState) {
        try {
            eoiData = (EOIData) savedInstanceState.getSerializable(KEY_EOI_DATA);
        } catch (ClassCastException exception){
            AppUtils2.logError("EOIOnProfileData class is casting to EOIPropertyData. Cause: " + exception.getMessage().toString());
        }
        fragmentName = savedInstanceState.getInt(KEY_FRAGMENT_NAME);
        advertiserDetails = (AddEOIResponseModel.AdvertiserDetails) savedInstanceState.getSerializable(KEY_ADDEOI_RESPONSE_ADVERTISERDETAILS);
        verificationBlocker = savedInstanceState.getBoolean(KEY_IS_VERFICATION_BLOCKER);
    }

    /**
     * Only a RESULT_OK result whose SOURCE is "SOURCE_SHORTLISTING" leads to any action; a null
     * intent or another result code is ignored.
     */
    private void handleShortlistResult(Integer resultCode, Intent data) {
        if(data == null)
            return;
        String shType = data.getStringExtra("type");

        if(resultCode == RESULT_OK) {
            String source = data.getStringExtra("SOURCE");
            if(source.equals("SOURCE_SHORTLISTING")) {
                // A "modify" result reopens the login popup prefilled with the number; for country
                // code "91" and user name "abc" the default value is "91-abc", and without a
                // country code it is just "abc".
                if(shType != null && shType.equals("modify")) {
                    Intent reactIntent = new Intent(this, ReactNativeTransparentActivity.class);
                    reactIntent.putExtra("id", "NRV");
                    reactIntent.putExtra("componentId", "LoginPopup");
                    reactIntent.putExtra("source", source);
                    reactIntent.putExtra("type", "shortlist");
                    if(data.getStringExtra("countryCode") != null) {
                        reactIntent.putExtra("defaultValue", data.getStringExtra("countryCode") + "-" + data.getStringExtra("userName"));
                    } else {
                        reactIntent.putExtra("defaultValue", data.getStringExtra("userName"));
                    }
                    // Reuses request code 6000, so the popup's own result comes back through
                    // onActivityResult to this method again.
                    startActivityForResult(reactIntent, 6000);
                } else {
                    // Any other type on the shortlisting source retries the shortlist request that
                    // was waiting for login.
                    shortlistViewModel.retryPendingShortlist();
                }
            } else {
                AppLog.logDebug("Property Detail Activity", "Source unhandled");
            }
        }
    }

    private void initShortlistViewModel() {
        // ViewModelProviders.of(this) scopes the view model to the activity, so the same instance
        // survives configuration changes.
        shortlistViewModel = ViewModelProviders.of(this).get(ShortlistViewModel.class);
        shortlistPresenter = new ShortlistObserver();
        shortlistPresenter.observeShortlistOrdered(shortlistViewModel, this, this);
    }

    /**
     * No action is taken for shortlist list updates; only task status changes below affect this
     * screen.
     */
    @Override
    public void onAllShortlistPropProjChanges(List<? extends ProModel> shortlistedProp) {

    }

    @Override
    public void onAllShortlistStatusesUpdated(FeatureFlagMap shortlistStatusMap, String diffKey) {

    }

    @Override
    public void onShortlistTaskStatusChanges(Pair<? extends ShortlistRequest, Boolean> shortlistRequest, ShortlistTaskStatus statusMsg) {
        // A login-required result starts openNrvLayer with the shortlisting source; any other
        // status shows the result for the request part of the pair after REQUEST_TIMEOUT_MILLIS,
        // and the Boolean part is not used.
        if(statusMsg.getStatusCode() == ShortlistResultType.LOGIN_REQUIRED) {
            openNrvLayer("SOURCE_SHORTLISTING");
        } else {
            AppUtils.showShortlistResultDelayed(this, shortlistRequest.getFirst(), AppConstants.REQUEST_TIMEOUT_MILLIS, null);
        }
    }

    /**
     * The event's path is appended to the fixed site origin with no separator added, so a path
     * such as "/rent-agreement" yields the origin followed by that path.
     */
    private void openLandingWebView(String webViewRequestUrl) {
        Intent intent = new Intent(this, GenericWebViewActivity.class);
        intent.putExtra("webViewTitle", "Return to home");
        intent.putExtra("WEBVIEW_URL", "https://www.propertyportal.example" + webViewRequestUrl);
        startActivity(intent);
    }


    /**
     * Finishes the activity when the EOI data has no contact details. V1 forms get
     * EoiShowContactFragment with arguments; every other version gets ThankYouFragment. The
     * "viewContact" tag is what back handling looks up.
     */
    private void showContactDetailLayer() {
        AppLog.logDebug(logTag, "showVerificationLayer----------");

        advertiserDetails = eoiData.getEoiContactDeatil();
        if(advertiserDetails == null){
            finish();
            return;
        }

        Fragment contactDetailFragment;
        if("EOI_FORM_VERSION_V1".equals(eoiData.eoiFormVersion)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_EOI_DATA, eoiData);
            bundle.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", eoiData.getPageIdentifierModel());
            contactDetailFragment = new EoiShowContactFragment();
            contactDetailFragment.setArguments(bundle);
        }
        else {
            ThankYouFragment.Companion factory = ThankYouFragment.Companion;
            contactDetailFragment = factory.newInstance(this.eoiData, eoiData.getPageIdentifierModel());
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R.anim.push_down_out);
        // On source page 1 the layer is added on top of the current one, so back handling can
        // remove it and reveal the layer beneath; elsewhere it replaces the container.
        if(eoiData.getEoiSourcePage() == 1){
            fragmentTransaction.add(R.id.eoiContainer, contactDetailFragment, "viewContact");
        } else {
            fragmentTransaction.replace(R.id.eoiContainer, contactDetailFragment, "viewContact");
        }

        try {
            // commitAllowingStateLoss lets this run even after onSaveInstanceState, for example
            // from a callback arriving late; the layer may then be lost on recreation.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException exception) {
            AppUtils2.logError( "EOIPropertyActivity openContactDetailLayer issue . " + exception.toString());
        }
    }

    @Override
    public void onModifyClicked(String phone) {
        showAddEoiLayer();
    }

    @Override
    public void onDialogDismissed() {
        showContactDetailLayer();
    }


    /**
     * advertiserDetails may still be null here when it was not present in the extras or saved
     * state. The "calllist" tag is the first layer back handling removes on a stacked source page.
     */
    private void openEoiCallListLayer() {
        AppLog.logDebug(logTag, "openEoiCallListLayer----------");

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ADDEOI_RESPONSE_ADVERTISERDETAILS, advertiserDetails);
        bundle.putSerializable(KEY_EOI_DATA, eoiData);
        bundle.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", eoiData.getPageIdentifierModel());
        Fragment contactListFragment = new EOICallListFragment();
        contactListFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R.anim.push_down_out);

        if(eoiData.getEoiSourcePage() == 1){
            fragmentTransaction.add(R.id.eoiContainer, contactListFragment, "calllist");
        }
        else {
            fragmentTransaction.replace(R.id.eoiContainer, contactListFragment, "calllist");
        }

        try {
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException exception) {
            AppUtils2.logError( "EOIPropertyActivity openEoiCallListLayer issue . " + exception.toString());
        }
    }


    /**
     * The layer codes are: 22 add form, 21 verification, 23 contact details, 26 similar, 27 time
     * slot, 28 a webinar's questions (on EOIWebinarActivity). Any other value, including 0 when the
     * extra is missing, opens the call list.
     */
    private void openLayerByFragmentName() {

        AppLog.logDebug(logTag, "openLayer----------");
        AppLog.logDebug(logTag, "mFragmentValue= "+ fragmentName + " [ KEY_ADDEOI=22, KEY_VERIFICATION=21, KEY_CONTACTDETAIL_FRAGMENT= 23" );


        if(fragmentName == 22) {
            showAddEoiLayer();
        }
        else if(fragmentName == 21) {
            showVerificationLayer(verificationBlocker, eoiData);
        }
        else if(fragmentName == 23){
            showContactDetailLayer();
        }
        else if(fragmentName == 26){
            openSimilarLayer();
        }
        else if(fragmentName == 27){
            // The time slot layer also finishes the activity when the EOI data has no contact
            // details.
            openTimeSlotLayer(eoiData);
        }
        else if(fragmentName == 28 && this instanceof EOIWebinarActivity){
            ((EOIWebinarActivity) this).showWebinarLayer((EOIWebinarData) eoiData);
        }
        else {
            openEoiCallListLayer();
        }
    }

    //below method removing support lifecycle fragment from backstack
    private void removeLifecycleFragment() {
        // Runs on every fragment attach, so it searches by tag each time. When the fragment is
        // present, its removal and one back-stack pop are queued; eoiData is non-null here because
        // the callbacks are registered only after onCreate's null check.
        if("EOI_FORM_VERSION_V2".equals(eoiData.eoiFormVersion)) {
            Fragment lfragment = getSupportFragmentManager().findFragmentByTag("SupportLifecycleFragmentImpl");
            if (lfragment != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(lfragment);
                ft.commit();
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onContactSelected(Activity act, EOIData eoIData, String contctType) {

        //Clickstream event generation
        sendCallClickstream();

        EoiActions.openEoi(eoIData, contctType, this);
    }

    /**
     * Without a page name the event is action "EOI_THANKYOU" and section "CALL"; with page name
     * "SRP" and section "listing" it becomes action "SRP" and section "listing.CALL". getClass()
     * reports the runtime class, so a subclass such as EOIWebinarActivity reports its own name.
     */
    private void sendCallClickstream() {
        String gInScreenAction;
        String gInScreenSection;
        PageIdentifierModel pageIdentifierModel = eoiData.getPageIdentifierModel();
        if (pageIdentifierModel == null || eoiData.getPageIdentifierModel().getPageName() == null) {
            gInScreenAction = "EOI_THANKYOU";
            gInScreenSection = "CALL";
        } else {
            gInScreenAction = eoiData.getPageIdentifierModel().getPageName();
            gInScreenSection = eoiData.getPageIdentifierModel().getSectionName()
                    + "." + "CALL";
        }
        CsAction gInCsAction = new CsAction
                .ActionBuilder(gInScreenAction, "CLICK")
                .withSection(gInScreenSection)
                .build();

        TrackingModel2 gTrackingModel = new TrackingModel2(gInCsAction);
        CsTrackingUtils.sendEvent(gTrackingModel, getClass().getSimpleName());
    }

    @Override
    public void finish() {
        // The exit animation is applied after every finish path, including the early finishes
        // inside the layer methods.
        super.finish();
        overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
    }

    /**
     * True only when layers are being added rather than replaced (source page 1) and more than one
     * fragment is attached; for example a call list added over the add form gives depth 2.
     */
    private boolean isFromSourcePageWithStack() {
        final int sourcePage = eoiData.getEoiSourcePage();
        if (sourcePage != 1 || fragmentDepth <= 1)
            return false;

        return true;
    }



    @Override
    public void handleBackPressed() {
        if(eoiData != null && isFromSourcePageWithStack()) {
            Fragment callListFragment = getSupportFragmentManager().findFragmentByTag("calllist");
            if (callListFragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R.anim.push_down_out);
                fragmentTransaction.remove(callListFragment);
                fragmentTransaction.commit();
            } else {
                Fragment contactDetailFragment = getSupportFragmentManager().findFragmentByTag("viewContact");
                if (contactDetailFragment != null) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R.anim.push_down_out);
                    fragmentTransaction.remove(contactDetailFragment);
                    fragmentTransaction.commit();
                } else {
                    finish();
                }
            }
        } else {

            Fragment timeSlotFragment = getSupportFragmentManager().findFragmentByTag("EOITimeSlotFragment");
            //handle back press on EoiTimeSlotFragment
            if(timeSlotFragment != null && timeSlotFragment.isVisible()){
                if (!((BackPressListener) timeSlotFragment).onBackPressed()) {
                    finish();
                    return;
                }
            }
            else { //back press handling for other fragments

                if(getSupportFragmentManager().findFragmentByTag("viewContact")!= null) {
                    // When a contact layer exists, a broadcast carrying the EOI data announces its
                    // dismissal before the activity finishes.
                    Intent intent = new Intent("ACTION.VIEW_CONTACT.DISMISS");
                    intent.putExtra("EOI_DATA", eoiData);
                    sendBroadcast(intent);
                }

                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    public void onEoiDataUpdated(EOIData eoiData) {
        // Replaces the data before opening the layer, because showContactDetailLayer reads the
        // contact details from the new object.
        this.eoiData = eoiData;
        showContactDetailLayer();
    }

    /**
     * callback from EoiTimeSlotFragment when time slot is booked.
     */
    @Override
    public void onTimeSlotBooked(TimeSlotOption selectedTimeData) {
        //update eoi data with booked slot
        if(eoiData != null){
            // The slot is stored on the shared eoiData object, so the contact layer created next
            // receives it in its arguments.
            eoiData.selectedTimeData = selectedTimeData;
        }
        //show contact detail layer.
        showContactDetailLayer();
    }

    //open time slot layer.
    public void openTimeSlotLayer(EOIData eoiData) {
        // Also replaces the activity's eoiData, so later layers and back handling use the data
        // passed in here.
        this.eoiData = eoiData;
        advertiserDetails = eoiData.getEoiContactDeatil();
        if(advertiserDetails == null){
            finish();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_EOI_DATA, this.eoiData);
        EoiTimeSlotFragment eoiTimeSlotFragment = EoiTimeSlotFragment.newInstance(this.eoiData);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R.anim.push_down_out);
        // Always replaces the container; the "EOITimeSlotFragment" tag is how back handling finds
        // the fragment to ask first.
        fragmentTransaction.replace(R.id.eoiContainer, eoiTimeSlotFragment, "EOITimeSlotFragment");

        try {
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException exception) {
            AppUtils2.logError( "EOIPropertyActivity openContactDetailLayer issue . " + exception.toString());
        }
    }

    //open similar layer.
    public void openSimilarLayer() {
        ThankYouFragment.Companion factory = ThankYouFragment.Companion;
        // Uses the same ThankYouFragment as the non-V1 contact layer, but always replaces the
        // container and is tagged "similarlayer", which back handling does not look up.
        ThankYouFragment similarPropertyFragment = factory.newInstance(this.eoiData, eoiData.getPageIdentifierModel());

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R.anim.push_down_out);
        fragmentTransaction.replace(R.id.eoiContainer, similarPropertyFragment, "similarlayer");

        try {
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException exception) {
            AppUtils2.logError( "EOIPropertyActivity openContactDetailLayer issue . " + exception.toString());
        }
    }

    public void showAddEoiLayer() {
        AppLog.logDebug(logTag, "showAddEOILayer----------");

        addEoiShown = true;
        FragmentManager manager = getSupportFragmentManager();
        // With any back-stack entry present, such as an OTP layer pushed after the form, popping
        // returns to the existing form instead of building a new one; that form does not receive a
        // newly set modifyNumber.
        if(manager.getBackStackEntryCount() >= 1) {
            manager.popBackStack();
        }
        else {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_EOI_DATA, eoiData);
            bundle.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", eoiData.getPageIdentifierModel());
            bundle.putString("MODIFY_NUMBER_KEY", modifyNumber);
            Fragment eoiAddFragment;
            if("EOI_FORM_VERSION_V1".equals(eoiData.eoiFormVersion)) {
                eoiAddFragment = new AddEoiPropertyFragment();
            } else {
                eoiAddFragment = new AddEoiFragment();
            }
            eoiAddFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R.anim.push_down_out);
            // The tag is the EOI type as text so onActivityResult can find this form again and
            // forward results to it.
            fragmentTransaction.replace(R.id.eoiContainer, eoiAddFragment, Integer.toString(eoiType));


            try {
                fragmentTransaction.commitAllowingStateLoss();
            } catch (IllegalStateException exception) {
                AppUtils2.logError( "EOIPropertyActivity showAddEOILayer()  issue . " + exception.toString());
            }
        }
    }

    /**
     * Set from eoiData in onCreate, including after recreation, so the add form's tag and the
     * lookup in onActivityResult match.
     */
    private int eoiType;
    /**
     * Both are created by initShortlistViewModel at the end of onCreate and stay null until then.
     */
    private ShortlistViewModel shortlistViewModel = null;
    private ShortlistObserver shortlistPresenter = null;



    public void openCallListFromData(EOIData eoiH) {
        // Replaces the data before the call list reads it for its arguments.
        this.eoiData = eoiH;
        openEoiCallListLayer();
    }

    public void proceedWithEoi() {
        if(eoiData == null)
            return;

        // The advertiser EOI is sent only when the verification type is not 2 and the add status
        // is true; otherwise the EOI is submitted. onVerificationCompleteNewEoi makes the same
        // choice.
        if(eoiData.getVerificationType() != 2 && eoiData.getAddEoiStatus()){
            EoiActions.sendAdvertiserEoi(this, this.eoiData,true,null);
        }
        else {
            EoiActions.submitEoi(this, this.eoiData, null, true, null);
        }

    }

    public void showVerificationLayer(boolean verificationLayerisBlocker, EOIData eoiData) {
        AppLog.logDebug(logTag, "showVerificationLayer----------");

        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_VERFICATION_BLOCKER, verificationLayerisBlocker);
        bundle.putBoolean("KEY_MODIFY_ON_VERIFICATIONLAYER_VISIILITY", true);
        bundle.putInt("KEY_EOI_TYPE", eoiData.getEOITYpe());
        // otpLayerSource and the page model come from the activity's eoiData, the other values
        // from the parameter; when called from openLayerByFragmentName both are the same object.
        bundle.putString("otpLayerSource", EoiActions.getEoiMessage(this.eoiData.getEOITYpe()));
        bundle.putBoolean("KEY_REJECTED_VERIFICATION_STATUS", eoiData.isVerificationStatusRejected());

        bundle.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", this.eoiData.getPageIdentifierModel());
        bundle.putString("KEY_EOI_V2_KNOwLARITY_NUMBER", eoiData.getNumberForMissedCall());
        bundle.putString("KEY_EOI_V2_BUYER_PROFILE_ID", eoiData.buyerProfileId);
        bundle.putBoolean("KEY_EOI_V2_SHOW_MISSED_CALL_LAYER", eoiData.showMissedCallLayer);
        // This assumes the "countryCode" API param is a String; another type throws
        // ClassCastException here.
        bundle.putString("KEY_EOI_V2_COUNTRY_CODE", eoiData.getEoiApiParams().get("countryCode"));

        // V2 forms show the OTP step as a bottom sheet dialog tagged "verification" instead of
        // placing it in the container.
        if("EOI_FORM_VERSION_V2".equals(eoiData.eoiFormVersion)) {
            OtpBottomSheetFragment.newInstance(bundle).show(getSupportFragmentManager(), "verification");
        }
        else {
            OtpVerificationFragment otpVerificationFragment = new OtpVerificationFragment();
            otpVerificationFragment.setChangeNumberListener(this);
            otpVerificationFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.replace(R.id.eoiContainer, otpVerificationFragment, "verification");

            // Pushing onto the back stack only after the add form was requested lets
            // showAddEoiLayer return to that form by popping.
            if (addEoiShown) {
                transaction.addToBackStack(OtpVerificationFragment.class.getName());
            }

            try {
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException exception) {
                AppUtils2.logError( "EOIPropertyACtivity showVerificationLayer issue . " + exception.toString());
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLog.logDebug(logTag, "onActivityCreate----------");

        setContentView(R.layout.eoi_activity_layout);


        // Saved state takes priority over the intent extras, so a recreated activity keeps the
        // layer code and data it had.
        if(savedInstanceState != null) {
            loadStateFromBundle(savedInstanceState);
        } else {
            loadStateFromBundle(getIntent().getExtras());
        }
        // Returning here skips the page tracking, the fragment callbacks and the shortlist view
        // model entirely.
        if(eoiData == null) {
            finish();
            return;
        }

        // Marks the page model with the "EOI" workflow and hands its section name to the page
        // tracker before any layer opens.
        if (eoiData.getPageIdentifierModel() != null) {
            ValriLix.getDataFactory().getPageTracker().setSectionName(eoiData.getPageIdentifierModel().getSectionName());
            eoiData.getPageIdentifierModel().setWorkflow("EOI");
            setPageIdentifierModel(eoiData.getPageIdentifierModel());
        }

        eoiType = eoiData.getEOITYpe();
        registerFragmentCallbacks();
        // Callbacks must be registered before the first layer opens so that the layer's own attach
        // is counted in fragmentDepth.
        // After recreation the fragment manager restores the open layers itself, so a layer is
        // only opened here when none was restored.
        if (savedInstanceState == null || getSupportFragmentManager().getFragments().isEmpty()) {
            openLayerByFragmentName();
        }

        initShortlistViewModel();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyNumberEventClick(ModifyMobileNumberEvent modifyMobileNumberEvent) {
        // Stored before the form opens so a newly created add form receives the number in its
        // arguments.
        modifyNumber = modifyMobileNumberEvent.getEvent();
        showAddEoiLayer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 6000 is the login popup used for shortlisting. 10901 goes to the "verification"
        // fragment, and every result other than 6000, 10901 included, is also forwarded to the add
        // form tagged with the EOI type, when it exists.
        if(6000 == requestCode) {
            handleShortlistResult(resultCode, data);
        } else {
            if (requestCode == 10901) {
                Fragment fragmentVerfication = getSupportFragmentManager().findFragmentByTag("verification");
                if (fragmentVerfication != null) {
                    fragmentVerfication.onActivityResult(requestCode, resultCode, data);
                }
            }

            Fragment fragment = getSupportFragmentManager().findFragmentByTag(Integer.toString(eoiType));
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the four values loadStateFromBundle reads; fragmentDepth, addEoiShown and
        // modifyNumber are not saved and start again at 0, false and null.
        outState.putSerializable(KEY_EOI_DATA, eoiData);
        outState.putInt(KEY_FRAGMENT_NAME, fragmentName);
        outState.putSerializable(KEY_ADDEOI_RESPONSE_ADVERTISERDETAILS, advertiserDetails);
        outState.putBoolean(KEY_IS_VERFICATION_BLOCKER, verificationBlocker);
        outState.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", eoiData.getPageIdentifierModel());
        super.onSaveInstanceState(outState);
    }

    @Subscribe
    public void onShortlistClick(ProjectShortlistEvent event) {

        ShortlistRequest request = AppUtils.buildShortlistRequest(event.getEntityId(), event.getEntityType(), eoiData.getPageIdentifierModel());
        shortlistViewModel.processShortlistRequest(request);
    }

    @Override
    protected void onStart() {
        // Events are received only between onStart and onStop, so nothing posted while the
        // activity is stopped reaches these subscribers.
        EventBus.getInstance().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getInstance().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerificationCompleteNewEoi(VerifiedMobileNumberEvent verifiedOtpEvent){

        if(eoiData == null)
            return;

        if(eoiData.getVerificationType() != 2 && eoiData.getAddEoiStatus()){
            EoiActions.sendAdvertiserEoi(this, this.eoiData,true,null);
        }
        else {
            EoiActions.submitEoi(this, this.eoiData, null, true, null);
        }
    }

    public void onVerificationCancelled(){
       // Verification type 2 finishes on cancel; any other type still sends the advertiser EOI,
       // with the flag set to false.
       if(eoiData.getVerificationType() == 2){
           finish();
       }
       else {
           EoiActions.sendAdvertiserEoi(this, eoiData, false, null);
       }
    }

    private void registerFragmentCallbacks() {
        // Passing false limits the callbacks to this manager's direct fragments, so nested child
        // fragments do not change fragmentDepth. Fragments restored during super.onCreate attach
        // before these are registered and are not counted.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {

            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment fragment, Context context) {
                super.onFragmentAttached(fm, fragment, context);
                // The lifecycle fragment check runs before the count is raised on each attach.
                removeLifecycleFragment();
                fragmentDepth++;
            }

            @Override
            public void onFragmentDetached(FragmentManager fm, Fragment fragment) {
                super.onFragmentDetached(fm, fragment);
                fragmentDepth--;
            }

        }, false);
    }

    @Subscribe
    public void openRentalServicesWebView(RentalAgreementClickEvent eventGenerated) {
        openLandingWebView(eventGenerated.getClickUrl());
    }

    @Override
    public void onShortlistCsTracking(TrackingModel2 csTrackingModel) {
        CsTrackingUtils.sendEvent(csTrackingModel, EOIPropertyActivity.class.getSimpleName());
    }
}
