/*
 * Shows the contacted part of an activity log, where currentMode 1 lists properties and mode 2
 * lists projects, each read from its own local database helper. Row clicks open a property detail
 * screen or a project view, and the CALL and QUERY buttons build EOI data and open the matching
 * contact screens. A list refresh requests the user's video tour appointments (api code 168). A
 * StartNowEvent from the event bus requests a WhatsApp meeting link (api code 170). Both requests
 * come back through onDataFetched or onDataFetchedError, which also dismiss the shared loading
 * dialog. Database helpers and event bus registration are set up in onCreate, and registration
 * ends in onDestroy.
 */
package com.valrilix.app.fragment;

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

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.activity.PropertyDetailActivity;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.db.ActivityLogNPPDEoiHelper;
import com.valrilix.app.db.ActivityLogPDEoiHelper;
import com.valrilix.app.eoi.EoiActions;
import com.valrilix.app.eventbus.EventBus;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.CancelBookingEvent;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.model.EOIPropertyData;
import com.valrilix.app.model.EOISellerInfo;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.model.ProModel;
import com.valrilix.app.model.ProModelOffline;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.ProjectModelOffline;
import com.valrilix.app.model.PropertiesModelOffline;
import com.valrilix.app.model.StartNowEvent;
import com.valrilix.app.model.StartNowReponse;
import com.valrilix.app.model.VideoTourRecentActivityStatus;
import com.valrilix.app.model.VideoTourStatusRecentProperty;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The parent list fragment drives loading through loadProjectItems and loadPropertyItems and hands
 * clicks back through the row and ProModel callbacks below; this class supplies the data sources
 * and actions.
 */
public class ActivityLogContactedFragment extends ShortlistListFragment implements DataFetchListener {

	/**
	 * Created lazily in initDbHelpers and used for property loads and for deletes in any mode
	 * other than 2.
	 */
	private ActivityLogPDEoiHelper propertyDbHelper;
	/**
	 * Project counterpart of propertyDbHelper, used when currentMode is 2.
	 */
	private ActivityLogNPPDEoiHelper npPropertyDbHelper;
	/**
	 * Built in onViewCreated, so it exists only once the view has been created; shown for the
	 * WhatsApp request and dismissed in both fetch callbacks.
	 */
	private LoadingDialog progressDialog;

	/**
	 * The page identifier stored here is read back in onViewCreated under the same key.
	 */
	public static ActivityLogContactedFragment newInstance(int currentMode, PageIdentifierModel pageIdentifierModel) {
		ActivityLogContactedFragment activityLogContactedFragment = new ActivityLogContactedFragment();
		Bundle fragmentBundle = new Bundle();
		fragmentBundle.putInt("CURRENT_MODE",currentMode);
		fragmentBundle.putSerializable("KEY_PAGE_IDENTIFIER_MODEL",pageIdentifierModel);
		activityLogContactedFragment.setArguments(fragmentBundle);
		return activityLogContactedFragment;
	}

	/**
	 * The CALL section is set on a new PageIdentifierModel built from the fragment's own, not on
	 * the fragment's model itself.
	 */
	private void contactProject(ProjectModelOffline clickedProjectModel) {
		PageIdentifierModel pageIdentifierModel = new PageIdentifierModel(getPageIdentifierModel());
		pageIdentifierModel.setSectionName(AppUtils2.buildSectionName(getSourceName(),getPageType(),"CALL"));
		EOINPData eoiNpData = new EOINPData(1,
				"ACTIVITY_LOG_NP_SRP_CONTACTED", null, clickedProjectModel.getProjRescom(), clickedProjectModel);
		eoiNpData.setProjectID(clickedProjectModel.getProjId());
		eoiNpData.setCsPage(getPageIdentifierModel().getPageName());
		eoiNpData.setCsSection(AppUtils2.buildSectionName(getSourceName(),getPageType(),"CALL"));
		eoiNpData.setReferrer("RECENT_SEARCH");

		// A non-empty advertiser list goes to the summary screen; otherwise non-null advertiser
		// details open the EOI page directly. If both are missing, no screen opens.
		if(clickedProjectModel.getAdvertisers()!=null && clickedProjectModel.getAdvertisers().size()>0){
			eoiNpData.setNPEoiData(clickedProjectModel.getProjId(), clickedProjectModel.getProjName(),
					EoiActions.mapAdvertisers(clickedProjectModel.getAdvertisers()), clickedProjectModel.getHeaderContent());
			EoiActions.openEoiSummary(getActivity(), eoiNpData, pageIdentifierModel);
		}
		else if(clickedProjectModel.getAdvertiserDetails()!=null){
			eoiNpData.setEoiContactDeatil(clickedProjectModel.getAdvertiserDetails());
			EoiActions.openEoiPage(getActivity(),eoiNpData, pageIdentifierModel);
		}
	}

	/**
	 * Unlike contactProject, this always opens the summary screen, with a first argument of 1 and
	 * the CALL section.
	 */
	private void contactProperty(PropertiesModelOffline clickedPropertiesModel) {
		PageIdentifierModel pageIdentifierModel = new PageIdentifierModel(getPageIdentifierModel());
		pageIdentifierModel.setSectionName(AppUtils2.buildSectionName(getSourceName(),getPageType(),"CALL"));
		EOIPropertyData eoiPropertyData = new EOIPropertyData(1,
                "ACTIVITY_LOG_SRP_CONTACTED", null, clickedPropertiesModel.getPropResCom(), clickedPropertiesModel, null);
		eoiPropertyData.setPropertyID(clickedPropertiesModel.getPropId());
		eoiPropertyData.setProfileId(clickedPropertiesModel.getSellerProfileID());
		eoiPropertyData.setReferrer("RECENT_SEARCH");
		eoiPropertyData.setCsPage(getPageIdentifierModel().getPageName());
		eoiPropertyData.setCsSection(AppUtils2.buildSectionName(getSourceName(),getPageType(),"CALL"));
		EoiActions.openEoiSummary(getActivity(), eoiPropertyData, pageIdentifierModel);
	}

	/**
	 * Same flow as contactProperty but with a first argument of 3, the QUERY section and an
	 * explicit seller card.
	 */
	private void queryProperty(PropertiesModelOffline clickedPropertiesModelOffline){
		PageIdentifierModel pageIdentifierModel = new PageIdentifierModel(getPageIdentifierModel());
		pageIdentifierModel.setSectionName(AppUtils2.buildSectionName(getSourceName(), getPageType(), "QUERY"));
		// EOI Processing
		String assignedProfileId = clickedPropertiesModelOffline.getAssignedToProfileId();
		String sellerProfileId = clickedPropertiesModelOffline.getSellerProfileID();
		// The assigned profile id wins when present. With an assigned id of "" and a seller id of
		// "S1", the seller card gets "S1".
		String profileId = TextUtils.isEmpty(assignedProfileId) ? sellerProfileId : assignedProfileId;
		EOISellerInfo eoiSellerInfo = new EOISellerInfo(profileId,clickedPropertiesModelOffline.getPropDealerName(),
				clickedPropertiesModelOffline.getPropDealerCompanyName(),
				clickedPropertiesModelOffline.getPropDealerClassValue());
		if (!AppUtils2.isNullOrEmpty(clickedPropertiesModelOffline.getPropDealerImageURL())) {
			eoiSellerInfo.setProfileImage(clickedPropertiesModelOffline.getPropDealerImageURL());
		}
		// Fill the seller info above
		EOIPropertyData eoiPropertyData = new EOIPropertyData(3,
				"ACTIVITY_LOG_SRP_CONTACTED", null, clickedPropertiesModelOffline.getPropResCom(), clickedPropertiesModelOffline, null);
		eoiPropertyData
				.setPropertyEOIData(clickedPropertiesModelOffline.getPropId(), eoiSellerInfo);
		eoiPropertyData.setPropertyID(clickedPropertiesModelOffline.getPropId());
		eoiPropertyData.setCsPage(getPageIdentifierModel().getPageName());
		eoiPropertyData.setCsSection(AppUtils2.buildSectionName(getSourceName(), getPageType(), "QUERY"));
		eoiPropertyData.setReferrer("RECENT_SEARCH");
		// The EOI data still carries the seller profile id here, even when the seller card above
		// uses the assigned one.
		eoiPropertyData.setProfileId(clickedPropertiesModelOffline.getSellerProfileID());
		EoiActions.openEoiSummary(getActivity(), eoiPropertyData,pageIdentifierModel);
	}

	/**
	 * The null checks make repeated calls keep the existing helpers; both are built with
	 * activityToAttached from the parent class.
	 */
	private void initDbHelpers() {

		if (propertyDbHelper == null) {
			AppLog.logDebug(getClass().getSimpleName(), "mDBHelper");
			propertyDbHelper = new ActivityLogPDEoiHelper(activityToAttached);
		}
		if (npPropertyDbHelper == null) {
			AppLog.logDebug(getClass().getSimpleName(), "mNPDBHelper");
			npPropertyDbHelper = new ActivityLogNPPDEoiHelper(activityToAttached);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the parent asks for loadProjectItems or loadPropertyItems, which
		// dereference these helpers.
		initDbHelpers();
		// Paired with unregister in onDestroy; startNowEvent and cancelBookingEvent are delivered
		// only in between.
		EventBus.getInstance().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_activitylog_contacted,
				container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		TextView textHeading = (TextView)rootView.findViewById(R.id.emptyViewHeading);
		TextView textSubHeading = (TextView)rootView.findViewById(R.id.emptyViewSubheading);
		ImageView emtpyImage = (ImageView)rootView.findViewById(R.id.emptyViewImg);
		Button actionBtn = (Button) rootView.findViewById(R.id.actionButton);
		// The empty view has no action button on this screen, only the heading, subheading and
		// image.
		actionBtn.setVisibility(View.GONE);
		textHeading.setText(R.string.empty_view_recent_contacted_heading);
		textSubHeading.setText(R.string.empty_view_recent_contacted_subheading);
		emtpyImage.setImageResource(R.drawable.img_no_contacts);

		Bundle bundle = getArguments();
		// Without arguments the parent's page identifier stays as it was. With arguments, its
		// section becomes "CONTACTED" before it is handed to the parent.
		if(null!=bundle){
			PageIdentifierModel pageIdentifierModel = (PageIdentifierModel)bundle.getSerializable("KEY_PAGE_IDENTIFIER_MODEL");
			pageIdentifierModel.setSectionName(getSourceName());
			super.setPageIdentifierModel(pageIdentifierModel);
		}
		progressDialog = new LoadingDialog(getActivityRef());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onProjectRowClick(View view, int itemPosition) {
		// The analytics event is sent before any null checks, so it fires even when no project
		// view opens.
		AnalyticsTracker2.sendEvent("MAND_RECENT_ACTIVITY_SCREEN", "MAND_NP_PROJDP_VIEW");
		String eoiTypeSrc = "ACTIVITY_LOG_NP_SRP_CONTACTED";
		if(getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null
				&& getActivity().getIntent().getExtras().containsKey("KEY_STRING_EXTRA_VAMSOURCE")) {
			// The host activity's VAMSOURCE extra is appended to the tracking source; an extra of
			// "X" gives "ACTIVITY_LOG_NP_SRP_CONTACTEDX".
			eoiTypeSrc = "ACTIVITY_LOG_NP_SRP_CONTACTED" + getActivity().getIntent().getExtras().getString("KEY_STRING_EXTRA_VAMSOURCE");
		}
		ArrayList<String> idsList = new ArrayList<String>(1);
		// The cast assumes projectsList holds ProjectModelOffline entries at this position.
		ProjectModel project = (ProjectModelOffline) projectsList.get(itemPosition).getProModel();
		idsList.add(AppUtils2.buildProjectKey(project.getProjId(),
				project.getProjRescom()));
		// The project view is started only while activityToAttached is set; the list passed holds
		// the single key built from id and rescom.
		if(activityToAttached!= null){
			XidInitParams xidInitParams = new XidInitParams(activityToAttached,getPageIdentifierModel().getPageName(),
				eoiTypeSrc, 0,idsList, "","");
			xidInitParams.setMKeyXIDProjectData(project);
			xidInitParams.setMCSTrackingReferrerSection(AppUtils2.buildSectionName(getSourceName(), getPageType()));
			AppUtils.initXid(xidInitParams);
		}
	}

	@Override
	public void onPropertyRowClick(View view, int itemPosition) {
		AnalyticsTracker2.sendEvent("MAND_RECENT_ACTIVITY_SCREEN", "MAND_PDP_VIEW");
		Intent i = new Intent(activityToAttached, PropertyDetailActivity.class);
		i.putExtra("screenname", "");
		i.putExtra("CS_TRACKING_REFERRER", getPageIdentifierModel().getPageName());
		i.putExtra("REFERRER_SECTION", AppUtils2.buildSectionName(getSourceName(), getPageType()));
		// initialItem is "0", the index of the only id placed in mPostingData below.
		i.putExtra("initialItem", String.valueOf(0));
		String eoiTypeSrc = "ACTIVITY_LOG_SRP_CONTACTED";
		if(getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null
				&& getActivity().getIntent().getExtras().containsKey("KEY_STRING_EXTRA_VAMSOURCE")) {
			// Same suffix rule as in onProjectRowClick, applied to the property tracking source
			// and forwarded to the detail screen.
			eoiTypeSrc = "ACTIVITY_LOG_SRP_CONTACTED" + getActivity().getIntent().getExtras().getString("KEY_STRING_EXTRA_VAMSOURCE");
		}
		i.putExtra("KEY_STRING_EXTRA_VAMSOURCE", eoiTypeSrc);
		ArrayList<String> idsList = new ArrayList<String>(1);
		PropertiesModelOffline property = (PropertiesModelOffline) propertiesList.get(itemPosition).getProModel();
		idsList.add(property.getPropId());
		i.putExtra("mPostingData", idsList);
		startActivity(i);
	}

	@Override
	public String getSourceName() {
		// Used both as the page identifier section and as the first part of every section name
		// built here.
		return "CONTACTED";
	}

	@Override
	public List<ProModelOffline> loadProjectItems() {
		return npPropertyDbHelper.fetchCompleteData();
	}

	@Override
	public List<ProModelOffline> loadPropertyItems() {
		return propertyDbHelper.fetchRecentProperties();
	}

	@Override
	public void onListReady() {

	}

	@Override
	public void refreshList() {
		AppLog.logDebug(getClass().getSimpleName(), "performOperationAfterDataSet()");
		// Refreshing only requests appointments; their result reaches the list through
		// updateTemplates in onDataFetched.
		fetchAppointments();
	}
	@Override
	public void deleteItems(String[] propertyIds) {
		// Mode 2 deletes from the project helper; every other mode deletes from the property
		// helper.
		if (currentMode == 2)
			npPropertyDbHelper.removeData(propertyIds);
		else
			propertyDbHelper.removeData(propertyIds);
	}

	@Override
	public void onProModelUpdated(ProModelOffline clickedProModelOffline) {
		//CALL
		trackClick("CALL");
		if(clickedProModelOffline != null && clickedProModelOffline.getProModel() != null){
			ProModel proModel = clickedProModelOffline.getProModel();
			if( currentMode == 1 && proModel instanceof PropertiesModelOffline ){
				contactProperty((PropertiesModelOffline) proModel);
			}else if(currentMode == 2 && proModel instanceof ProjectModelOffline){
				contactProject((ProjectModelOffline) proModel);
			}
		}
	}

	@Override
	public void onProModelRemoved(ProModelOffline clickedProModelOffline) {
		//QUERY
		trackClick("QUERY");
		if(clickedProModelOffline != null && clickedProModelOffline.getProModel() != null){
			ProModel proModel = clickedProModelOffline.getProModel();
			if( currentMode == 1 && proModel instanceof PropertiesModelOffline ){
				queryProperty((PropertiesModelOffline) proModel);
			}else if(currentMode == 2 && proModel instanceof ProjectModelOffline){
				// no query action for projects
			}
		}
	}

	/**
	 * Fetches the video tour appointments of the logged-in user
	 */
	private void fetchAppointments() {
		// With no active profile, no request is made and the appointment templates stay unchanged.
		if(!AppUtils2.isNullOrEmpty(ValriLix.getActiveProfileId())) {
			String url = ApiUrls.getAppointmentListUrl();
			// Api code 168 marks this as the appointment request; onDataFetched treats every code
			// other than 170 as this response type.
			DataFetcher.fetch(new DataRequest.Builder2(url, this,
					VideoTourRecentActivityStatus.class, 168).setDataSourcePriority(3).build());
		}
	}

	/**
	 * Handle the start now whatsapp click
	 */
	@Subscribe
	public void startNowEvent(StartNowEvent startNowEvent) {
		// The login check comes before tracking, so a logged-out tap records nothing.
		if(!AppUtils2.isNullOrEmpty(ValriLix.getActiveProfileId())) {
			trackClick("START_NOW");
			// The dialog is shown before the request starts and closed in whichever fetch callback
			// runs.
			showProgressDialog();
			VideoTourStatusRecentProperty videoTourStatusRecentProperty = startNowEvent.getVideoTourStatusRecentProperty();
			// The link is requested for the tapped property's response id and property id.
			String url = ApiUrls.getWhatsAppMessageUrl(videoTourStatusRecentProperty.responseId, videoTourStatusRecentProperty.propId);
			DataRequest dataRequest = new DataRequest.Builder2(url, this, StartNowReponse.class, 170).setDataSourcePriority(3).build();
			DataFetcher.fetch(dataRequest);
		}
	}

	/**
	 * Handle the cancel booking event
	 */
	@Subscribe
	public void cancelBookingEvent(CancelBookingEvent cancelBookingEvent) {
		trackClick("CANCEL_BOOK_TOUR");
		// Unlike startNowEvent, this has no login check; it passes the booking's response id with
		// the buyer-cancelled reason source.
		AppUtils.openVideoTourCancelReason(activityToAttached, "BUYER_CANCELLED", cancelBookingEvent.getResponseId());
	}

	/**
	 * In case of whatsapp open show loading and dismiss it in onDataFetched
	 */
	private void showProgressDialog() {
		// Showing a dialog on a missing or finishing activity is skipped.
		if(!(getActivityRef() == null || getActivityRef().isFinishing())) {
			progressDialog.show();
		}
	}

	@Override
	public void onDataFetched(DataRequest apiRequest, ApiBaseResponse result) {
		// Dismissal comes before the null check on result, so the dialog closes even when no
		// response body arrives.
		if(!(getActivityRef() == null || getActivityRef().isFinishing())) {
			progressDialog.dismiss();
		}
		if (result != null) {
			// Only code 170 is the WhatsApp response; a new request type added to this fragment
			// needs its own branch here, or it falls into the appointment cast below.
			if(apiRequest.getApiCode() == 170) {
				StartNowReponse startNowReponse = ((StartNowReponse)result);
				// The URL is opened only when an activity and its package manager are available.
				if(getActivityRef() != null && getActivityRef().getPackageManager() != null) {
					AppUtils2.openUrl(startNowReponse.whatsAppMeetingUrl, getActivityRef());
				}
			}else {
				VideoTourRecentActivityStatus videoTourRecentActivityStatus = (VideoTourRecentActivityStatus) result;
				// A null or empty appointment list leaves the current templates in place rather
				// than clearing them.
				if (!AppUtils2.isEmptyList(videoTourRecentActivityStatus.appointmentLists)) {
					super.updateTemplates(videoTourRecentActivityStatus.appointmentLists);
				}
			}
		}
	}

	@Override
	public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError exception) {
		// As in onDataFetched, this dismisses only while the activity is alive. Errors from
		// the appointment fetch reach here too, even though no dialog was shown for that request.
		if(!(getActivityRef() == null || getActivityRef().isFinishing())) {
			progressDialog.dismiss();
		}

		AppLog.logDebug(getClass().getSimpleName(), exception.getMessage());
		// Any failed request shows this toast, including the appointment fetch that runs on
		// refresh without a dialog.
		if (getActivityRef() != null) {
			AppUtils.showToast(getActivityRef(), getActivityRef().getString(R.string.error_something_went_wrong), Toast.LENGTH_LONG);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops further startNowEvent and cancelBookingEvent delivery once the fragment is
		// destroyed.
		EventBus.getInstance().unregister(this);
	}
}
