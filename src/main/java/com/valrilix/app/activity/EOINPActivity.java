/*
 * Runs a multi-step enquiry flow inside one fragment container, choosing the first screen from a
 * saved step number and the enquiry type, then swapping fragments as fragment callbacks and one
 * network fetch report back. A single EOINPData object is handed to every fragment, updated by the
 * callbacks, and saved and restored with the activity state. Deal enquiries with several clients
 * go through a project-selection layer; single-client and single-project deals first fetch config
 * slots and then show the config-based screen. A back-stack flag and a count of attached fragments
 * decide whether later steps pop back to an earlier layer and whether Back removes only the call
 * list.
 */
package com.valrilix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.configBasedEOI.ConfigBasedEoiFragment;
import com.valrilix.app.configBasedEOI.configSlotModel.AdvertiserSlot;
import com.valrilix.app.configBasedEOI.configSlotModel.ConfigSlotsResponse;
import com.valrilix.app.configBasedEOI.configSlotModel.PropertyTypeList;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.eoi.EoiActions;
import com.valrilix.app.fragment.BasePageFragment;
import com.valrilix.app.fragment.EOIAdvertiserListFragment;
import com.valrilix.app.fragment.EOICallListFragment;
import com.valrilix.app.fragment.EoiFormFragment2;
import com.valrilix.app.fragment.EoiThankYouFragment;
import com.valrilix.app.fragment.EoiThankYouFragment2;
import com.valrilix.app.fragment.EOIVerificationFragment;
import com.valrilix.app.fragment.OtpVerificationFragment;
import com.valrilix.app.fragment.SelectXidLayerFragment;
import com.valrilix.app.model.AddEOIResponseModel;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.DealNp;
import com.valrilix.app.model.EOIAdvertiserInfo;
import com.valrilix.app.model.EOIData;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.model.ProjectModelOffline;
import com.valrilix.app.mvp.base.BaseActivity;
import com.valrilix.app.topdeals.models.ClientDetail;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the listener interfaces of each layer it hosts, plus DataFetchListener, so the
 * config-slot fetch started here reports to onDataFetched or onDataFetchedError.
 */
public class EOINPActivity extends BaseActivity implements EOIAdvertiserListFragment.AdvertiserListListener,
        EOICallListFragment.ContactActionListener, EOIVerificationFragment.ModifyNumberListener,
        ConfigBasedEoiFragment.ConfigBasedEoiCallback, SelectXidLayerFragment.ProjectSelectionListener, DataFetchListener {

    /**
     * Shared enquiry state, passed into each fragment and saved under KEY_EOI_DATA;
     * refreshCallList, showRecommendationIfUnpaid and onConfigSlotAdvertisersSelected replace it
     * with the object they receive.
     */
    private EOINPData eoiData;
    /**
     * Taken from eoiData, or 5 when there is none; it picks the branch in routeByEoiType and is
     * also the tag of the form fragment, so onActivityResult can find that fragment again.
     */
    private int eoiType;
    /**
     * backStackRequested turns true once goBackOrShowAddEoi runs, and from then on
     * showVerificationLayer pushes the verification layer onto the back stack.
     */
    private boolean backStackRequested, advertiserListShown;
    /**
     * Number of fragments currently attached to this activity's fragment manager, kept by the
     * lifecycle callbacks registered in onCreate.
     */
    private int fragmentCount;
    /**
     * Overwritten by restoreState; Bundle.getInt gives 0 when the key is missing, so a launch
     * without KEY_FRAGMENT_NAME routes by enquiry type, not to value 24 or 26.
     */
    private int fragmentName = -1;

    @Override
    public void onBackPressed() {
        // Removes the call list layer when it was added on top of another fragment
        if (canShowCallListBack()) {
            // Only the fragment tagged "calllist" is removed, so the layer it was added over shows
            // again and the activity stays open.
            Fragment callListFragment = getSupportFragmentManager().findFragmentByTag("calllist");
            if (callListFragment != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(callListFragment);
                ft.commit();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eoi_activity_layout);
        // A recreated activity reads its own saved bundle; a fresh launch reads the launching
        // intent's extras, which use the same two keys.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            restoreState(getIntent().getExtras());
        }
        // The value 5 matches no case in routeByEoiType, so with no data on a fresh start no
        // fragment is added.
        eoiType = eoiData != null ? eoiData.getEOITYpe() : 5;
        // The page identifier's section name goes into the session and its workflow is set to
        // "EOI" before any layer reads the model.
        if (eoiData != null && eoiData.getPageIdentifierModel() != null) {
            ValriLix.getDataFactory().getSession().setSectionName(eoiData.getPageIdentifierModel().getSectionName());
            eoiData.getPageIdentifierModel().setWorkflow("EOI");
        }
        // Routing runs only on a fresh start, because on recreation the fragment manager restores
        // the fragments it already had and routing again would put a second layer in the
        // container.
        if (savedInstanceState == null) {
            routeByEoiType();
        }

        // With recursive set to false, only fragments of this activity's own manager are counted,
        // not child fragments nested inside them.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                super.onFragmentAttached(fm, f, context);
                fragmentCount += 1;
            }

            @Override
            public void onFragmentDetached(FragmentManager fm, Fragment f) {
                super.onFragmentDetached(fm, f);
                fragmentCount -= 1;
            }
        }, false);
    }

    /**
     * Calls the inherited finish directly, so this class's finish override and its exit animation
     * are skipped, and the transition is set to none.
     */
    private void finishWithoutAnimation() {
        overridePendingTransition(0, 0);
        super.finish();
    }

    /**
     * Used with either the saved-state bundle or the intent extras; the caller passes whichever
     * one applies.
     */
    private void restoreState(Bundle savedInstanceState) {
        eoiData = (EOINPData) savedInstanceState.getSerializable("KEY_EOI_DATA");
        fragmentName = savedInstanceState.getInt("KEY_FRAGMENT_NAME");
    }

    /**
     * Two or more clients open the selection layer; exactly one goes straight to the config-slot
     * fetch; an empty or missing list passes a message to AppUtils2.encryptPassword and closes
     * with no animation.
     */
    private void startDealEoi() {
        if (!AppUtils2.isNullOrEmpty(eoiData.getClientDetails())) {
            if (eoiData.getClientDetails().size() > 1) {
                showSelectXid();
            } else {
                startSingleClientDeal();
            }
        } else {
            AppUtils2.encryptPassword("Client Details should not be null or empty for deal eoi");
            finishWithoutAnimation();
        }
    }

    /**
     * With no advertiser chosen yet, the user picks one from the list; otherwise the enquiry is
     * submitted when EoiActions.isEoiEnabled() is true, or the form is shown or the back stack
     * popped.
     */
    private void startAdvertiserEoi() {
        if (eoiData.getSelectedAdvertiser() == null || eoiData.getSelectedAdvertiser().size() <= 0) {
            showAdvertiserList();

        } else {
            if (EoiActions.isEoiEnabled()) {
                EoiActions.submitEoi(this, eoiData, null, false, null);
            } else {
                goBackOrShowAddEoi(false);
            }
        }
    }

    /**
     * Copies the first client's project model, residential/commercial value and project id into
     * eoiData before the fetch, so the config-based screen opened in onDataFetched has the project
     * set.
     */
    private void startSingleClientDeal() {
        ClientDetail client = eoiData.getClientDetails().get(0);
        if (client != null) {
            eoiData.setProModel(new ProjectModelOffline(client.getProjectData()));
            eoiData.setmResCom(client.getProjectData().projRescom);
            eoiData.setProjectID(client.getProjectData().getProjId());
            fetchConfigSlotData(client.getXid(), client.getAdvIds());
        } else {
            AppUtils2.encryptPassword("Single Client detail should not be null or empty for deal eoi");
            finishWithoutAnimation();
        }
    }

    /**
     * The progress bar stays visible until onDataFetched or onDataFetchedError hides it; the
     * response is parsed as ConfigSlotsResponse.
     */
    private void fetchConfigSlotData(String xid, List<String> advIds) {
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        String url = ApiUrls.getNewProjectAdvertiserUrl(xid, advIds);
        DataRequest request = new DataRequest.Builder2(url, this, ConfigSlotsResponse.class, 130).setDataSourcePriority(3).build();
        DataFetcher.fetch(request);
    }

    /**
     * Same project copying as startSingleClientDeal, but taken from a selected deal.
     */
    private void applyDealProject(DealNp dealNp) {
        eoiData.setProModel(new ProjectModelOffline(dealNp.projectModel));
        eoiData.setmResCom(dealNp.projectModel.projRescom);
        eoiData.setProjectID(dealNp.mProjId);
    }

    /**
     * Uses commitAllowingStateLoss so the screen change can still be committed after state is
     * saved; an IllegalStateException is logged instead of crashing, and each show method below
     * follows this pattern.
     */
    private void showConfigBasedEoi() {

        ConfigBasedEoiFragment fragment = ConfigBasedEoiFragment.newInstance(this, eoiData,
                eoiData.getPageIdentifierModel());
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R.anim.push_down_out);
        tx.replace(R.id.eoiContainer, fragment, "configEOI");
        try {
            tx.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            AppUtils2.logError("EOINPActivity ConfigBasedEOILayerFragment issue . " + ex.toString());
        }
    }

    /**
     * Replaces the container content with the advertiser list; its selection comes back through
     * onAdvertiserSelected.
     */
    private void showAdvertiserList() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_EOI_DATA", eoiData);
        Fragment fragment = new EOIAdvertiserListFragment(this);
        fragment.setArguments(bundle);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R.anim.push_down_out);
        tx.replace(R.id.eoiContainer, fragment, "AdvList");
        advertiserListShown = true;
        try {
            tx.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            AppUtils2.logError("EOINPActivity openEoiAdvertiserListLayer issue . " + ex.toString());
        }
    }

    /**
     * When the enquiry came from source page 1, the call list is added over the current layer
     * instead of replacing it, which is the case onBackPressed later undoes by removing only this
     * fragment.
     */
    private void showCallList() {
        advertiserListShown = false;
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_EOI_DATA", eoiData);
        bundle.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", eoiData.getPageIdentifierModel());
        Fragment fragment = new EOICallListFragment();
        fragment.setArguments(bundle);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R.anim.push_down_out);
        if (eoiData != null && eoiData.getEoiSourcePage() == 1) {
            tx.add(R.id.eoiContainer, fragment, "calllist");
        } else {
            tx.replace(R.id.eoiContainer, fragment, "calllist");
        }
        try {
            tx.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            AppUtils2.logError("EOINPActivity openEoiCallListLayer issue . " + ex.toString());
        }
    }

    /**
     * Step 24 opens the call list and step 26 the similar-advertiser layer; otherwise the enquiry
     * type decides. For example, type 1 without a deal and with config slot data not yet coming
     * from the config-slot screen shows that screen, and any other type 1 goes through the
     * advertiser path.
     */
    private void routeByEoiType() {

        if (fragmentName == 24) {
            showCallList();
        } else if (fragmentName == 26) {
            showSimilarFromIntent();
        } else {
            switch (eoiType) {
                case 1:
                    if (eoiData.isDealEoi()) {
                        startDealEoi();
                    } else {
                        if (eoiData.getConfigSlotData() != null && !eoiData.isFromConfigSlot()) {
                            showConfigBasedEoi();
                        } else {
                            startAdvertiserEoi();
                        }
                    }
                    break;
                case 2:
                case 4:
                case 9:
                case 13:
                case 14:
                case 15:
                case 26:
                    goBackOrShowAddEoi(false);
                    break;
                // Type 3 deals start like type 1 deals; a non-deal type 3 uses the config screen
                // when slot data exists and otherwise goes straight to the form.
                case 3:
                    if (eoiData.isDealEoi()) {
                        startDealEoi();
                    } else {
                        if (eoiData.getConfigSlotData() != null) {
                            showConfigBasedEoi();
                        } else {
                            goBackOrShowAddEoi(false);
                        }
                        break;
                    }
                    break;
            }
        }
    }

    /**
     * The tag "recommendation" is what updateRecommendationContact looks up to refresh its contact
     * numbers.
     */
    private void showRecommendation() {
        EoiThankYouFragment fragment = EoiThankYouFragment.newInstance(eoiData, pageIdentifierModel);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R.anim.push_down_out);
        tx.replace(R.id.eoiContainer, fragment, "recommendation");
        try {
            tx.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            AppUtils2.logError("EOINPActivity RecommendationFragment issue . " + ex.toString());
        }
    }

    /**
     * Reads the advertiser list under the "AVDS" intent extra; a missing or empty list shows
     * nothing, and a list of another type is caught as a ClassCastException and printed.
     */
    private void showSimilarFromIntent() {
        try {
            ArrayList<AddEOIResponseModel.AdvertiserDetails> advList = (ArrayList<AddEOIResponseModel.AdvertiserDetails>)
                    getIntent().getSerializableExtra("AVDS");
            if (!AppUtils2.isNullOrEmpty(advList)) {
                showSimilarLayer(advList);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * The user's choice returns through onProjectsSelected.
     */
    private void showSelectXid() {
        SelectXidLayerFragment fragment = SelectXidLayerFragment.newInstance(this, eoiData);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R.anim.push_down_out);
        tx.replace(R.id.eoiContainer, fragment, "selectXidFragment");
        try {
            tx.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            AppUtils2.logError("EOINPActivity SelectXidLayerFragment issue . " + ex.toString());
        }
    }

    /**
     * Sends a CLICK event for the page, with ".CALL" appended to the section, so a section "S" is
     * reported as "S.CALL"; nothing is sent without a page identifier.
     */
    private void trackCallClick() {
        PageIdentifierModel pageIdentifierModel = eoiData.getPageIdentifierModel();
        if (pageIdentifierModel != null) {
            CsAction action = new CsAction.ActionBuilder(pageIdentifierModel.getPageName(), "CLICK")
                    .withSection(pageIdentifierModel.getSectionName() + ".CALL")
                    .build();

            CsTrackingUtils.sendEvent(new TrackingModel2(action), getClass()
                    .getSimpleName());
        }
    }

    /**
     * Tagged with the enquiry type as text, for example "3", so onActivityResult can forward
     * results to this form.
     */
    private void showAddEoiLayer() {

        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_EOI_DATA", eoiData);
        bundle.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", eoiData.getPageIdentifierModel());

        Fragment fragment = new EoiFormFragment2();
        fragment.setArguments(bundle);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R.anim.push_down_out);
        tx.replace(R.id.eoiContainer, fragment, Integer.toString(eoiType));
        try {
            tx.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            AppUtils2.logError("EOINPActivity showAddEOILayer()  issue . " + ex.toString());
        }
    }

    /**
     * When verification type is not 2 and the add status is set, the advertiser enquiry is sent;
     * otherwise the full submit runs; both calls pass true as their flag.
     */
    public void proceedEoi() {
        if (eoiData == null)
            return;
        if (eoiData.getVerificationType() != 2 && eoiData.getAddEoiStatus()) {
            EoiActions.sendAdvertiserEoi(this, eoiData, true, null);
        } else {
            EoiActions.submitEoi(this, eoiData, null, true, null);
        }
    }

    /**
     * Type 1 uses only the first deal. Type 3 with two or more deals builds one advertiser per map
     * entry, key first and value third, then submits or shows the form; type 3 with one deal goes
     * the type 1 way.
     */
    @Override
    public void onProjectsSelected(ArrayList<DealNp> selectedDeals) {
        if (!AppUtils2.isNullOrEmpty(selectedDeals)) {

            switch (eoiType) {
                case 1:
                    DealNp deal = selectedDeals.get(0);
                    if (deal != null) {
                        applyDealProject(deal);
                        fetchConfigSlotData(deal.mProjId, deal.advertisers);
                    }
                    break;
                case 3:
                    // Example: two deals whose maps hold one and two entries give three
                    // advertisers; a deal with an empty map adds none and passes a message to
                    // AppUtils2.encryptPassword.
                    if (selectedDeals.size() > 1) {
                        ArrayList<EOIAdvertiserInfo> selectedAdvertisers = new ArrayList<>();
                        for (DealNp deaL : selectedDeals) {
                            if (deaL != null) {
                                HashMap<String, String> advMap = deaL.profileIdsConfigIds;
                                if (!AppUtils2.isMapEmpty(advMap)) {
                                    for (Map.Entry<String, String> map : advMap.entrySet()) {
                                        selectedAdvertisers.add(new EOIAdvertiserInfo(map.getKey(), null,
                                                map.getValue()));
                                    }
                                } else {
                                    AppUtils2.encryptPassword("Atleast one advertiser required for deal eoi in project.");
                                }
                            }
                        }
                        eoiData.setSelectedAdvertiser(selectedAdvertisers);
                        if (EoiActions.isEoiEnabled()) {
                            EoiActions.submitEoi(this, eoiData, null, false, null);
                        } else {
                            goBackOrShowAddEoi(false);
                        }

                    } else {
                        DealNp deal1 = selectedDeals.get(0);
                        if (deal1 != null) {
                            applyDealProject(deal1);
                            fetchConfigSlotData(deal1.mProjId, deal1.advertisers);
                        }
                    }
                    break;


            }
        }
    }

    /**
     * The list of similar advertisers is passed into the thank-you layer along with the enquiry
     * data and page identifier.
     */
    public void showSimilarLayer(ArrayList<AddEOIResponseModel.AdvertiserDetails> similarAdvs) {
        EoiThankYouFragment2 fragment = EoiThankYouFragment2.newInstance(eoiData, eoiData.getPageIdentifierModel(),
                similarAdvs);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R.anim.push_down_out);
        tx.replace(R.id.eoiContainer, fragment, "similarnplayer");
        try {
            tx.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            AppUtils2.logError("EOINPActivity openSimilarLayer issue . " + ex.toString());
        }
    }

    /**
     * The flag is set before checking the back stack. Example: form shown, then verification
     * pushed onto the back stack because of the flag; pressing modify later pops back to the form
     * instead of creating a new one.
     */
    public void goBackOrShowAddEoi(boolean fromVerification) {
        backStackRequested = true;
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            showAddEoiLayer();
        }

    }

    /**
     * Does nothing unless a fragment tagged "recommendation" exists and is an EoiThankYouFragment.
     */
    public void updateRecommendationContact(AddEOIResponseModel.AdvertiserDetails contactDetail) {

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("recommendation");
        if (fragment != null && fragment instanceof EoiThankYouFragment) {
            ((EoiThankYouFragment) fragment).refreshContactNumbers(contactDetail);
        }
    }

    /**
     * The argument must be an EOINPData or the cast throws ClassCastException; the call list is
     * then rebuilt from it.
     */
    public void refreshCallList(EOIData eoiData) {
        this.eoiData = (EOINPData) eoiData;
        showCallList();
    }

    /**
     * Both the data and its unpaid advertiser details must be present; otherwise the stored data
     * and the screen stay unchanged.
     */
    public void showRecommendationIfUnpaid(EOINPData eoiData) {
        if (eoiData != null && eoiData.getUnpaidAdvDetails() != null) {
            this.eoiData = eoiData;
            showRecommendation();
        }
    }

    /**
     * Most values come from the argument, but the OTP source message and the page identifier are
     * read from the activity's own eoiData.
     */
    public void showVerificationLayer(boolean verificationLayerisBlocker,
                                       EOIData eoiData) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_IS_VERFICATION_BLOCKER", verificationLayerisBlocker);
        bundle.putBoolean("KEY_MODIFY_ON_VERIFICATIONLAYER_VISIILITY", true);
        bundle.putInt("KEY_EOI_TYPE", eoiData.getEOITYpe());
        bundle.putString("otpLayerSource", EoiActions.getEoiMessage(this.eoiData.getEOITYpe()));
        bundle.putBoolean("KEY_REJECTED_VERIFICATION_STATUS",
                eoiData.isVerificationStatusRejected());
        bundle.putString("KEY_EOI_V2_KNOwLARITY_NUMBER", eoiData.getNumberForMissedCall());
        bundle.putBoolean("KEY_EOI_V2_SHOW_MISSED_CALL_LAYER", eoiData.showMissedCallLayer);
        bundle.putString("KEY_EOI_V2_BUYER_PROFILE_ID", eoiData.buyerProfileId);
        bundle.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", this.eoiData.getPageIdentifierModel());
        bundle.putString("KEY_EOI_V2_COUNTRY_CODE", eoiData.getEoiApiParams().get("countryCode"));

        BasePageFragment verificationFragment;
        String tag;
        // V2 enquiries get the OTP screen and others the older verification screen; both use the
        // tag "verification", which onActivityResult looks up for request 10901.
        if (eoiData.isCurrentV2()) {
            verificationFragment = new OtpVerificationFragment();
            ((OtpVerificationFragment) verificationFragment).setChangeNumberListener(this);
            tag = "verification";
        } else {
            verificationFragment = new EOIVerificationFragment();
            ((EOIVerificationFragment) verificationFragment).setModifyListener(this);
            tag = "verification";
        }
        verificationFragment.setArguments(bundle);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out, R.anim.push_down_in, R.anim.push_down_out);
        tx.replace(R.id.eoiContainer, verificationFragment, tag);
        advertiserListShown = false;
        // Only after goBackOrShowAddEoi has run is the layer put on the back stack, so a later
        // goBackOrShowAddEoi pops it instead of replacing it.
        if (backStackRequested) {
            tx.addToBackStack(verificationFragment.getClass().getName());
        }
        try {
            tx.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            AppUtils2.logError("EOINPActivity showVerificationLayer issue . " + ex.toString());
        }
    }

    /**
     * Records the call click before EoiActions opens the enquiry for the chosen number.
     */
    @Override
    public void onContactSelected(Activity act, EOIData eoiData, String contactNum) {
        trackCallClick();
        EoiActions.openEoi(eoiData, contactNum, this);
    }

    /**
     * An empty selection is ignored. Otherwise the cached flag sends the user to the summary;
     * without it type 1 submits or shows the form, type 3 shows the form, and other types do
     * nothing.
     */
    @Override
    public void onConfigSlotAdvertisersSelected(EOINPData eoinpData,
                                                 ArrayList<AdvertiserSlot> selectedAdveritsers) {
        if (!AppUtils2.isEmptyList(selectedAdveritsers)) {
            eoiData = eoinpData;
            eoiData.setSelectedConfigSlotAdvertisers(selectedAdveritsers);
            if (AppUtils.getCachedFlag() == Boolean.TRUE) {
                EoiActions.openEoiSummary(this, eoinpData,
                        eoiData.getPageIdentifierModel());
            } else if (eoinpData.getEOITYpe() == 1) {
                if (EoiActions.isEoiEnabled()) {
                    EoiActions.submitEoi(this, eoinpData, null, false, null);
                } else {
                    goBackOrShowAddEoi(false);
                }

            } else if (eoinpData.getEOITYpe() == 3) {
                goBackOrShowAddEoi(false);
            }
        }
    }

    /**
     * Every normal close uses the scale-to-center and push-down exit animation;
     * finishWithoutAnimation skips this override.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
    }

    /**
     * The advertiser is stored first so the submit or form step reads the new choice.
     */
    @Override
    public void onAdvertiserSelected(EOIAdvertiserInfo selAdv) {
        eoiData.setSelectedAdvertiser(selAdv);
        if (!EoiActions.isEoiEnabled()) {
            goBackOrShowAddEoi(false);
        } else {
            EoiActions.submitEoi(this, eoiData, null, false, null);
        }

    }

    /**
     * Request 10901 is forwarded to the verification fragment, and every request is also forwarded
     * to the form tagged with the enquiry type; any exception while forwarding is caught and
     * printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 10901) {
                getSupportFragmentManager().findFragmentByTag("verification").onActivityResult(requestCode, resultCode, data);
            }
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(Integer.toString(eoiType));
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Back from a hosted layer closes the whole activity with the exit animation.
     */
    @Override
    public void onBack() {
        finish();
    }

    /**
     * The old number is not passed on; control returns to the form through the back stack or a new
     * form.
     */
    @Override
    public void onModifyClicked(String oldNumber) {
        goBackOrShowAddEoi(true);
    }

    /**
     * The progress bar is hidden first in every case. Config slots are stored and the config
     * screen shown; a response without slots saves the server-error string and closes; a null
     * response is only logged, and other response types are ignored.
     */
    @Override
    public void onDataFetched(DataRequest apiRequest, ApiBaseResponse response) {
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        if (response != null) {
            if (response instanceof ConfigSlotsResponse) {

                PropertyTypeList configSlotData = ((ConfigSlotsResponse) response).getConfigSlots();
                if (configSlotData != null) {
                    eoiData.setConfigSlotData(configSlotData);
                    showConfigBasedEoi();
                } else {
                    AppUtils.saveIntAsync(this, getString(R.string.server_error), 0);
                    finishWithoutAnimation();
                }
            }
        } else {
            Logger2.logDebug("ADV", "null response");
        }
    }

    /**
     * Any fetch failure saves the server-error string, passes the error message to
     * AppUtils2.encryptPassword, and closes with no animation.
     */
    @Override
    public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        AppUtils.saveIntAsync(this, getString(R.string.server_error), 0);
        AppUtils2.encryptPassword("ConfigSlotApi failed due to " + error.getMessage());
        finishWithoutAnimation();
    }

    /**
     * Saves the current data, with any selections made so far, and the starting step under the
     * keys restoreState reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("KEY_EOI_DATA", eoiData);
        outState.putInt("KEY_FRAGMENT_NAME", fragmentName);
        super.onSaveInstanceState(outState);
    }

    /**
     * Verification type 2 ends the flow; any other type then sends the advertiser enquiry, passing
     * false where proceedEoi passes true.
     */
    public void onVerificationDone() {
        if (eoiData != null) {
            if (eoiData.getVerificationType() == 2) {
                finish();
            } else {
                EoiActions.sendAdvertiserEoi(this, eoiData, false, null);
            }
        }
    }

    /**
     * True only for source page 1 with more than one attached fragment, for example the advertiser
     * list plus the call list added over it, giving a count of 2.
     */
    private boolean canShowCallListBack() {
        return eoiData != null
                && eoiData.getEoiSourcePage() == 1 &&
                fragmentCount > 1;
    }
}
