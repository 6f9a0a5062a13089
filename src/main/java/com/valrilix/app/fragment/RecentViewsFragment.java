/*
 * Lists recently viewed properties and projects from two activity-log helpers, on top of
 * ShortlistListFragment, which loads the lists and forwards row and action callbacks here.
 * currentMode selects the kind: 1 handles properties and 2 handles projects. The CALL action opens
 * an EOI summary at once for a property. For a project it first fetches config slots with
 * ConfigSlotTask and continues in onSlotResult, using selectedProject saved before the fetch. The
 * QUERY action applies only to properties, and row clicks open either the property detail screen
 * or the project XID flow.
 */
package com.valrilix.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.valrilix.app.R;
import com.valrilix.app.activity.PropertyDetailActivity;
import com.valrilix.app.activity.ResidentialSearchFormsMainActivity;
import com.valrilix.app.asynctask.ConfigSlotTask;
import com.valrilix.app.bottomSheet.VerifiedBottomSheet;
import com.valrilix.app.configBasedEOI.configSlotModel.ConfigSlotsResponse;
import com.valrilix.app.configBasedEOI.configSlotModel.PropertyTypeList;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.db.ActivityLogNPPDViewsHelper;
import com.valrilix.app.db.ActivityLogPDViewsHelper;
import com.valrilix.app.eoi.EoiActions;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.model.EOIPropertyData;
import com.valrilix.app.model.EOISellerInfo;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.model.ProModel;
import com.valrilix.app.model.ProModelOffline;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.ProjectModelOffline;
import com.valrilix.app.model.PropertiesModelOffline;
import com.valrilix.app.srp.listing.OpenVerifiedSheetEvent;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Recently viewed properties and projects.
 */
public class RecentViewsFragment extends ShortlistListFragment implements ConfigSlotTask.ConfigSlotListener {
    /**
     * Built in onCreate; it backs loadPropertyItems and the deletes in any mode other than 2.
     */
    private ActivityLogPDViewsHelper propertyViewsHelper;
    /**
     * Built in onCreate; it backs loadProjectItems and the deletes in mode 2.
     */
    private ActivityLogNPPDViewsHelper npViewsHelper;
    /**
     * Set just before the asynchronous slot fetch and read in onSlotResult once the fetch returns.
     */
    private ProjectModelOffline selectedProject;

    /**
     * Packs the mode under "CURRENT_MODE" and the page model under "KEY_PAGE_IDENTIFIER_MODEL";
     * onCreate reads the page model back from there.
     */
    public static RecentViewsFragment newInstance(int currentMode, PageIdentifierModel pageIdentifierModel) {
        RecentViewsFragment contactedFragment = new RecentViewsFragment();
        Bundle args = new Bundle();
        args.putInt("CURRENT_MODE", currentMode);
        args.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel);
        contactedFragment.setArguments(args);
        return contactedFragment;
    }

    /**
     * Opens the project EOI summary only when the chosen slot list has property types, otherwise
     * shows a toast. configData must not be null because it is read before any check.
     */
    private void launchProjectEoi(ProjectModelOffline clickedProjectModel, ConfigSlotsResponse configData) {
        if (clickedProjectModel == null)
            return;
        PropertyTypeList pList;
        // Uses the fetched slots and falls back to the project's own config data when they are
        // null. Coming from onSlotResult, the slots are already known to be non-empty, so the
        // fetched ones are used.
        pList = (configData.getConfigSlots() == null) ? clickedProjectModel.getConfigBasedEOIData() : configData.getConfigSlots();
        boolean advertisersExists = false;
        if ((pList.getPropertyTypes() != null) && (pList.getPropertyTypes().size() > 0)) {
            advertisersExists = true;
        }
        if (advertisersExists) {
            // A separate PageIdentifierModel, built from the fragment's one, carries the CALL
            // section name into the summary.
            PageIdentifierModel piModel = new PageIdentifierModel(getPageIdentifierModel());
            piModel.setSectionName(AppUtils2.buildSectionName(getSourceName(), getPageType(), "CALL"));
            EOINPData mEOINPData = new EOINPData(1, "ACTIVITY_LOG_NP_SRP_VIEW", null, clickedProjectModel.getProjRescom(), clickedProjectModel);
            mEOINPData.setProjectID(clickedProjectModel.getProjId());
            mEOINPData.setReferrer("RECENT_SEARCH");
            mEOINPData.setCsPage(getPageIdentifierModel().getPageName());
            mEOINPData.setCsSection(AppUtils2.buildSectionName(getSourceName(), getPageType(), "CALL"));
            mEOINPData.setNPEoiData(clickedProjectModel.getProjId(), clickedProjectModel.getProjName(), EoiActions.mapAdvertisers(clickedProjectModel.getAdvertisers()), clickedProjectModel.getHeaderContent());
            mEOINPData.setConfigSlotData(pList);
            EoiActions.openEoiSummary(getActivity(), mEOINPData, piModel);
        } else {
            AppUtils.showToast(getContext(), "No advertiser  in project", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Opens the property EOI summary with request type 1 and referrer "RECENT_SEARCH". The caller
     * has already checked the model for null and its type.
     */
    private void launchPropertyEoi(final PropertiesModelOffline clickedPropertiesModelOffline) {
        PageIdentifierModel piModel = new PageIdentifierModel(getPageIdentifierModel());
        piModel.setSectionName(AppUtils2.buildSectionName(getSourceName(), getPageType(), "CALL"));
        EOIPropertyData mEOIPropertyData = new EOIPropertyData(1, "ACTIVITY_LOG_SRP_VIEW", null, clickedPropertiesModelOffline.getPropResCom(), clickedPropertiesModelOffline, null);
        mEOIPropertyData.setPropertyID(clickedPropertiesModelOffline.getPropId());
        mEOIPropertyData.setProfileId(clickedPropertiesModelOffline.getSellerProfileID());
        mEOIPropertyData.setReferrer("RECENT_SEARCH");
        mEOIPropertyData.setCsPage(getPageIdentifierModel().getPageName());
        mEOIPropertyData.setCsSection(AppUtils2.buildSectionName(getSourceName(), getPageType(), "CALL"));
        EoiActions.openEoiSummary(getActivity(), mEOIPropertyData, piModel);
    }

    /**
     * Opens the EOI summary for a query, request type 3, with seller details taken from the
     * listing.
     */
    private void launchPropertyQuery(final PropertiesModelOffline clickedPropertiesModel) {
        PageIdentifierModel piModel = new PageIdentifierModel(getPageIdentifierModel());
        piModel.setSectionName(AppUtils2.buildSectionName(getSourceName(), getPageType(), "QUERY"));
        String dealerProfileId;
        String cpid = clickedPropertiesModel.getAssignedToProfileId();
        String pid = clickedPropertiesModel.getSellerProfileID();
        // An empty or null assigned profile id falls back to the seller's, e.g. assigned "" and
        // seller "S1" gives "S1".
        if (TextUtils.isEmpty(cpid)) {
            dealerProfileId = pid;
        } else {
            // Prefer the assigned profile when present
            dealerProfileId = cpid;
        }
        EOISellerInfo eoiSeller = new EOISellerInfo(dealerProfileId, clickedPropertiesModel.getPropDealerName(), clickedPropertiesModel.getPropDealerCompanyName(), clickedPropertiesModel.getPropDealerClassValue());
        // The image is attached only when its URL is not blank.
        if (!AppUtils2.isBlank(clickedPropertiesModel.getPropDealerImageURL()))
            eoiSeller.setProfileImage(clickedPropertiesModel.getPropDealerImageURL());
        EOIPropertyData mEOIPropertyData = new EOIPropertyData(3, "ACTIVITY_LOG_SRP_VIEW", null, clickedPropertiesModel.getPropResCom(), clickedPropertiesModel, null);
        mEOIPropertyData.setPropertyEOIData(clickedPropertiesModel.getPropId(), eoiSeller);
        mEOIPropertyData.setPropertyID(clickedPropertiesModel.getPropId());
        mEOIPropertyData.setCsPage(getPageIdentifierModel().getPageName());
        mEOIPropertyData.setCsSection(AppUtils2.buildSectionName(getSourceName(), getPageType(), "QUERY"));
        mEOIPropertyData.setReferrer("RECENT_SEARCH");
        mEOIPropertyData.setProfileId(clickedPropertiesModel.getSellerProfileID());
        EoiActions.openEoiSummary(getActivity(), mEOIPropertyData, piModel);
    }

    private void openResidentialSearch() {
        // Opens the residential search form ("R") with a fade-in transition; used by the
        // empty-state button.
        Intent intent = new Intent(activityToAttached, ResidentialSearchFormsMainActivity.class);
        intent.putExtra("SEARCH_FORM_V2_RES_COM", "R");
        startActivity(intent);
        AppUtils2.overrideTransition(activityToAttached, "fadein");
    }

    @Override
    public void onProModelUpdated(ProModelOffline clickedProModelOffline) {
        trackClick("CALL");
        if (clickedProModelOffline == null)
            return;
        ProModel clickedProModel = clickedProModelOffline.getProModel();
        if (clickedProModel == null)
            return;
        if ((currentMode == 1) && (clickedProModel instanceof PropertiesModelOffline)) {
            launchPropertyEoi((PropertiesModelOffline) clickedProModel);
        } else if ((currentMode == 2) && (clickedProModel instanceof ProjectModelOffline)) {
            selectedProject = (ProjectModelOffline) clickedProModel;
            String projectId = selectedProject.getProjId();
            // Requests the project detail as JSON on its advertiser tab; the answer comes back
            // through onSlotResult.
            String url = ApiUrls.getNewProjectDetailUrl() + projectId + "?rtype=json&tab=adv";
            // Request code 0 with this fragment as listener, so the result is handled in
            // onSlotResult.
            ConfigSlotTask mConfigSlotTask = new ConfigSlotTask(activityToAttached, 0, null, this);
            mConfigSlotTask.fetchSlot(url);
        }
    }

    @Override
    public void deleteItems(String[] projIds) {
        if (currentMode == 2) {
            npViewsHelper.removeData(projIds);
        } else
            propertyViewsHelper.removeData(projIds);
    }

    @Override
    public void onProModelRemoved(ProModelOffline clickedProModelOffline) {
        trackClick("QUERY");
        if (clickedProModelOffline == null)
            return;
        ProModel clickedProModel = clickedProModelOffline.getProModel();
        if (clickedProModel == null)
            return;
        if ((currentMode == 1) && (clickedProModel instanceof PropertiesModelOffline)) {
            launchPropertyQuery((PropertiesModelOffline) clickedProModel);
        } else if ((currentMode == 2) && (clickedProModel instanceof ProjectModelOffline)) {
            // No query action for projects
        }
    }

    @Override
    public void onSlotResult(ConfigSlotsResponse result, int requestCode, Dialog alertDialog) {
        if (result == null) {
            AppUtils.showToast(getActivity(), "No advertiser in project", Toast.LENGTH_SHORT);
        } else {
            boolean advertisersExists = false;
            if (result.getConfigSlots() != null && (result.getConfigSlots().getPropertyTypes() != null) && (result.getConfigSlots().getPropertyTypes().size() > 0)) {
                advertisersExists = true;
            }
            if (advertisersExists) {
                launchProjectEoi(selectedProject, result);
            } else {
                AppUtils.showToast(getActivity(), "No advertiser in project", Toast.LENGTH_SHORT);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are built from activityToAttached, a base-class field.
        propertyViewsHelper = new ActivityLogPDViewsHelper(activityToAttached);
        npViewsHelper = new ActivityLogNPPDViewsHelper(activityToAttached);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String sourceName = getSourceName();
            // The page model from the arguments gets the section name "VIEWS" and is handed to the
            // base class; onCreate reads it without checking it for null.
            PageIdentifierModel pim = (PageIdentifierModel) arguments.getSerializable("KEY_PAGE_IDENTIFIER_MODEL");
            pim.setSectionName(sourceName);
            super.setPageIdentifierModel(pim);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is the layout inflated in onCreateView, so these empty-state views come from
        // fragment_activitylog_views.
        TextView heading = (TextView) rootView.findViewById(R.id.emptyViewHeading);
        TextView subheading = (TextView) rootView.findViewById(R.id.emptyViewSubheading);
        ImageView img = (ImageView) rootView.findViewById(R.id.emptyViewImg);
        Button actionButton = (Button) rootView.findViewById(R.id.actionButton);
        heading.setText(R.string.empty_view_recent_views_heading);
        subheading.setText(R.string.empty_view_recent_views_subheading);
        img.setImageResource(R.drawable.img_no_search);
        actionButton.setText(R.string.text_search_now);
        // The empty-state button leads the user to the residential search form.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openResidentialSearch();
            }
        });
    }

    @Override
    public void onProjectRowClick(View view, int position) {
        AnalyticsTracker2.sendEvent("MAND_RECENT_ACTIVITY_SCREEN", "MAND_NP_PROJDP_VIEW");
        String vamSource;
        vamSource = (getActivity() == null || getActivity().getIntent() == null || getActivity().getIntent().getExtras() == null || !getActivity().getIntent().getExtras().containsKey("KEY_STRING_EXTRA_VAMSOURCE")) ? "ACTIVITY_LOG_NP_SRP_VIEW" : "ACTIVITY_LOG_NP_SRP_VIEW" + getActivity().getIntent().getExtras().getString("KEY_STRING_EXTRA_VAMSOURCE");
        ArrayList<String> mPostingId = new ArrayList<>(1);
        ProModel proModel = projectsList.get(position).getProModel();
        String callId = null;

        if (proModel != null && (proModel instanceof ProjectModelOffline)) {
            ProjectModel projectModel = (ProjectModelOffline) proModel;
            // The key combines the project id and its res/com value. A row that is not a project
            // adds null to the list.
            callId = AppUtils2.buildProjectKey(projectModel.getProjId(), projectModel.getProjRescom());
        }
        mPostingId.add(callId);
        // Skips the XID launch when no activity is attached.
        if (activityToAttached != null) {
            XidInitParams xidInitParams = new XidInitParams(activityToAttached, getPageIdentifierModel().getPageName(), vamSource, 0, mPostingId, "", "");
            if (proModel instanceof ProjectModelOffline) xidInitParams.setMKeyXIDProjectData((ProjectModelOffline) proModel);
            xidInitParams.setMCSTrackingReferrerSection(AppUtils2.buildSectionName(getSourceName(), getPageType()));
            AppUtils.initXid(xidInitParams);
        }
    }

    @Override
    public void onPropertyRowClick(View view, int position) {
        AnalyticsTracker2.sendEvent("MAND_RECENT_ACTIVITY_SCREEN", "MAND_PDP_VIEW");

        Intent propertyDetailIntent = new Intent(activityToAttached, PropertyDetailActivity.class);
        propertyDetailIntent.putExtra("CS_TRACKING_REFERRER", getPageIdentifierModel().getPageName());
        propertyDetailIntent.putExtra("REFERRER_SECTION", AppUtils2.buildSectionName(getSourceName(), getPageType()));
        propertyDetailIntent.putExtra("screenname", "");
        propertyDetailIntent.putExtra("initialItem", String.valueOf(0));
        String vamSource = (getActivity() == null || getActivity().getIntent() == null || getActivity().getIntent().getExtras() == null || !getActivity().getIntent().getExtras().containsKey("KEY_STRING_EXTRA_VAMSOURCE")) ? "ACTIVITY_LOG_SRP_VIEW" : "ACTIVITY_LOG_SRP_VIEW" + getActivity().getIntent().getExtras().getString("KEY_STRING_EXTRA_VAMSOURCE");
        propertyDetailIntent.putExtra("KEY_STRING_EXTRA_VAMSOURCE", vamSource);
        ArrayList<String> mPostingId = new ArrayList<>(1);
        ProModel proModel = propertiesList.get(position).getProModel();
        String callId = null;
        if ((proModel != null) && (proModel instanceof PropertiesModelOffline))
            callId = ((PropertiesModelOffline) proModel).getPropId();
        mPostingId.add(callId);
        propertyDetailIntent.putExtra("mPostingData", mPostingId);
        startActivity(propertyDetailIntent);
    }

    @Override
    public String getSourceName() {
        return "VIEWS";
    }

    @Override
    public void refreshList() {
        //NA for this fragment
    }

    @Override
    public List<ProModelOffline> loadProjectItems() {
        return npViewsHelper.fetchCompleteData();
    }

    @Override
    public List<ProModelOffline> loadPropertyItems() {
        return propertyViewsHelper.fetchCompleteData();
    }

    @Override
    public void onListReady() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_activitylog_views, container, false);
        return rootView;
    }

    @Subscribe
    public void openVerifiedBottomSheet(OpenVerifiedSheetEvent eospQuestionsStateChangedEvent) {
        VerifiedBottomSheet.newInstance().show(getChildFragmentManager(), "");
    }

}
