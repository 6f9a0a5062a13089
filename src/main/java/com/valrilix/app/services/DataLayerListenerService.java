/*
 * Connects a paired watch to the phone's network APIs. Watch messages and data items arrive
 * through onMessageReceived and onDataChanged, are deserialized and turned into queued JSON
 * requests, and the nested listener classes map each reply into a wearable model sent back on a
 * matching phone-to-wear path. When the phone has no connected network, an incoming message or
 * data change is answered only with an offline event. A call request from the watch runs as an
 * asynchronous chain: verification, then the listing's details, then the EOI submission, then a
 * phone call to the first advertiser with a number. The instance fields propertyId, resCom,
 * isPropertyListing and shortlistType carry a request between those steps, so a second request
 * arriving mid-chain replaces them.
 */
package com.valrilix.app.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.android.volley.VolleyError;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.valrilix.wear.client.WearableDeviceListener;
import com.valrilix.wear.client.WearableMessenger;
import com.valrilix.app.R;
import com.valrilix.app.activity.DeepLinkingActivity;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.db.ActivityLogSavedSearchesDBHelper;
import com.valrilix.app.network.ApiRequest;
import com.valrilix.app.network.ApiResponseListener;
import com.valrilix.app.network.JsonRequest;
import com.valrilix.app.network.RequestManager;
import com.valrilix.app.model.ActivityLogRecentSearchesModel;
import com.valrilix.app.model.AddEOIResponseModel;
import com.valrilix.app.model.AddEOIResponseModel.AdvertiserDetails;
import com.valrilix.app.model.EOIData;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.model.EOIPropertyData;
import com.valrilix.app.model.EOISellerInfo;
import com.valrilix.app.model.EOIVamTrackingData;
import com.valrilix.app.model.EOIVerificationResponseModel;
import com.valrilix.app.model.NPDetailResultSet;
import com.valrilix.app.model.NotificationResultsResponseModel;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.ProjectSearchResultModel;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.PropertiesSearchResultModel;
import com.valrilix.app.model.ResultSetPropertyDetail;
import com.valrilix.app.model.ShortListResponse;
import com.valrilix.app.model.wearable.EoiParamModel;
import com.valrilix.app.model.wearable.EoiResponseModel;
import com.valrilix.app.model.wearable.NotificationParamModel;
import com.valrilix.app.model.wearable.PropertySearchCriteria;
import com.valrilix.app.model.wearable.PropertySearchResultWearable;
import com.valrilix.app.model.wearable.RecentSearchWearable;
import com.valrilix.app.model.wearable.RecentSearchWearableMapper;
import com.valrilix.app.model.wearable.RecentSearchesResponse;
import com.valrilix.app.model.wearable.ScreenView;
import com.valrilix.app.model.wearable.WearableSearchResultsResponse;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.ActivityTransition;
import com.valrilix.app.utils.AnalyticsTracker;
import com.valrilix.app.utils.ContactUtils;
import com.valrilix.app.utils.Logger;
import com.valrilix.app.utils.SearchUrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.acra.ACRA;

/**
 * Receives watch traffic as a wearable listener service and also acts as the device listener of
 * its own messenger.
 */
public class DataLayerListenerService extends WearableListenerService implements
		WearableDeviceListener {

	private static final String LOG_TAG = "DataLayerListener";

	/**
	 * Created in onCreate; every reply to the watch in this class goes through it.
	 */
	WearableMessenger wearableClient;
	/**
	 * Set by handleEoiCallRequest and read later by the detail listeners, the EOI builders and
	 * openDetailPage, so it must be assigned before any of them runs.
	 */
	String propertyId;
	/**
	 * Written when a shortlist request arrives and read by ShortlistListener when the reply comes
	 * back, to choose projects or properties.
	 */
	String shortlistType;
	/**
	 * Chooses property or project for the detail URL, the detail request and the SOURCE_L2
	 * parameter.
	 */
	boolean isPropertyListing;
	/**
	 * Passed into both EOI data builders; only the verification path of handleEoiCallRequest
	 * assigns it.
	 */
	private String resCom;
	static String eoiSource;

	@Override
	public void onCreate() {
		super.onCreate();
		// The service registers as device listener before checkCapableDevices, so the outcome of
		// the check reaches onCapableDeviceAvailable or onNoCapableDeviceAvailable, which only log
		// it.
		wearableClient = new WearableMessenger(getApplicationContext(),
				"property_search_wearable");
		wearableClient.setDeviceListener(this);
		wearableClient.checkCapableDevices();
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {

		// Android can pass a null intent when it restarts a service, so extras are read only when
		// an intent is present.
		if (null != intent) {
			sendAlertRequest(intent.getExtras());
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Forwards the alert id and date from the start extras to the watch; an absent extra becomes
	 * null and is still sent. With a null callback, the delivery result is not checked.
	 */
	private void sendAlertRequest(Bundle extras) {
		if (null != extras) {
			String alertId = extras.getString("alert_id");
			String mdate = extras.getString("date");
			NotificationParamModel tempModel = new NotificationParamModel(
					alertId, mdate);
			wearableClient.sendData(
					"/path/notification/param/url/phone/to/wear", (Object) tempModel, (ResultCallback) null);
		}
	}

	/**
	 * Only TYPE_CHANGED events are handled, so deleted data items are ignored. A path matching
	 * neither known path is skipped without a reply.
	 */
	@Override
	public void onDataChanged(DataEventBuffer dataEvents) {

		Log.d(LOG_TAG, "onDataChanged: on mobile");
		if (!isNetworkAvailable(getApplicationContext())) {
			sendOfflineEvent();
		} else {

			for (DataEvent event : dataEvents) {

				if (event.getType() == DataEvent.TYPE_CHANGED) {

					DataItem dataItem = event.getDataItem();

					// compareTo returning 0 is the same test as equals for these path strings.
					if (dataItem
							.getUri()
							.getPath()
							.compareTo(
									"/path/property/image/request/wear/to/phone") == 0) {

						DataMap dataMap = DataMapItem.fromDataItem(dataItem)
								.getDataMap();
						final String url = dataMap
								.getString("key.property.image.url");

						// The image load inside sendPropertyImage blocks until the download ends,
						// so it runs on its own thread and this callback can return at once.
						new Thread(new Runnable() {
							public void run() {
								sendPropertyImage(url);
							}
						}).start();

					} else if (dataItem
							.getUri()
							.getPath()
							.compareTo(
									"/path/exception/wear/to/phone") == 0) {

						DataMap dataMap = DataMapItem.fromDataItem(dataItem)
								.getDataMap();
						// The watch's stack trace arrives as text and is prefixed with a string
						// resource before being wrapped in a new Exception for the crash reporter.
						String throwable = getResources().getString(R.string.android_wear) + dataMap.getString("path/stacktrace/wear/to/phone");
						Log.e("exception", "hello exception hgfhg cd " + throwable);
                        String model= dataMap.getString("WEARABLE_MODEL");
                        String manufacture= dataMap.getString("WEARABLE_MANUFACTURER");
                        // The watch's model and manufacturer are set as custom data before
                        // handleException, so the report carries the device that actually failed.
                        ACRA.getErrorReporter().putCustomData("PHONE_MODEL",model);
                        ACRA.getErrorReporter().putCustomData("BRAND",manufacture);
                        ACRA.getErrorReporter().handleException(new Exception(throwable));
					}

				}
			}
		}
	}

	/**
	 * Dispatches on the message path; a path not listed here falls through to the superclass. The
	 * network check comes first, so offline the payload is never read.
	 */
	@Override
	public void onMessageReceived(MessageEvent messageEvent) {

		if (!isNetworkAvailable(getApplicationContext())) {
			sendOfflineEvent();
		} else if ("/path/property/search/request/wear/to/phone"
				.equals(messageEvent.getPath())) {

			// Deserialization can yield null; fetchSearchResults does nothing for a null criteria.
			PropertySearchCriteria searchCriteria = (PropertySearchCriteria) ActivityTransition
					.deserialize(messageEvent.getData());
			fetchSearchResults(searchCriteria);

			// For any non-null criteria, fetchSearchResults has already set preparedUrl by this
			// point, so in practice this only skips the null case.
			if (searchCriteria != null && searchCriteria.preparedUrl != null) {
				logSearchEvent(searchCriteria);
			}

		} else if ("/path/eoi/call/request/wear/to/phone".equals(messageEvent
				.getPath())) {

			// The model must be non-null before handleEoiCallRequest reads its fields, and the
			// analytics event is sent only for such requests.
			EoiParamModel model = (EoiParamModel) ActivityTransition
					.deserialize(messageEvent.getData());
			if (model != null) {
				handleEoiCallRequest(model);
				AnalyticsTracker.trackEvent("MAND_WEARABLE_EOI", "Call");
			}

		} else if ("/path/recent/searches/request/wear/to/phone"
				.equals(messageEvent.getPath())) {

			sendRecentSearches();
			AnalyticsTracker.trackEvent("MAND_WEARABLE_SEARCH", "Recent_Search");

		} else if ("/path/com.valrilix.app.shortlist/request/wear/to/phone"
				.equals(messageEvent.getPath())) {

			// An empty or null type stops here, so neither the shortlist request nor its analytics
			// event is sent.
			shortlistType = (String) ActivityTransition
					.deserialize(messageEvent.getData());
			if (!AppUtils2.isNullOrEmpty(shortlistType)) {
				fetchShortlist();
				logShortlistFetch();
			}

		} else if ("/path/notification/alert/request/wear/to/phone"
				.equals(messageEvent.getPath())) {

			// No null check here; fetchNotificationResults ignores a null model.
			NotificationParamModel paramModel = (NotificationParamModel) ActivityTransition
					.deserialize(messageEvent.getData());
			fetchNotificationResults(paramModel);

		} else if ("/path/event/ga/screen/view/wear/to/phone"
				.equals(messageEvent.getPath())) {

			ScreenView screenView = (ScreenView) ActivityTransition
					.deserialize(messageEvent.getData());
			if (screenView != null) {
				AnalyticsTracker.trackScreen(screenView.screenName);
			}

		} else {
			super.onMessageReceived(messageEvent);
		}
	}

	/**
	 * Builds an analytics label from resCom and type. For example, resCom "r" with type 6 gives
	 * "Residential_Rent", and resCom "C" with type 6 gives "Commercial_Lease". Type 5 gives Buy,
	 * and any other type gives Project. A resCom other than "R", including null, counts as
	 * Commercial.
	 */
	private void logSearchEvent(PropertySearchCriteria searchCriteria) {

		String residenceType = "";
		if ("R".equalsIgnoreCase(searchCriteria.resCom)) {
			residenceType = "Residential";
		} else {
			residenceType = "Commercial";
		}

		String s_label = "";
		if (5 == searchCriteria.type) {
			s_label = "Buy";
		} else if (6 == searchCriteria.type) {
			if ("R".equalsIgnoreCase(searchCriteria.resCom)) {
				s_label = "Rent";
			} else {
				s_label = "Lease";
			}
		} else {
			s_label = "Project";
		}

		if (s_label != null && residenceType != null) {
			AnalyticsTracker.trackEvent("MAND_WEARABLE_SEARCH", residenceType + "_" + s_label);
		}
	}

	/**
	 * Only "Projects" (any case) is logged as a project fetch; every other shortlist type is
	 * logged as a property fetch.
	 */
	private void logShortlistFetch() {
		if ("Projects".equalsIgnoreCase(shortlistType)) {
			AnalyticsTracker.trackEvent("MAND_WEARABLE_FETCH_SHORTLIST_PROJECT", "Project");
		} else {
			AnalyticsTracker.trackEvent("MAND_WEARABLE_FETCH_SHORTLIST_PROPERTY", "Property");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * With both rescom and id present, the full call chain starts with verification. Otherwise the
	 * watch is told at once that no call was made, and if only the id is known, the listing opens
	 * on the phone.
	 */
	private void handleEoiCallRequest(EoiParamModel paramModel) {

		if (!AppUtils2.isNullOrEmpty(paramModel.rescom)
				&& !AppUtils2.isNullOrEmpty(paramModel.propertyID)) {

			propertyId = paramModel.propertyID;
			resCom = paramModel.rescom;
			isPropertyListing = paramModel.isProperty;
			requestEoiVerification();

		} else {

			wearableClient.sendData("/path/eoi/call/response/phone/to/wear",
					(Object) new EoiResponseModel("false"), (ResultCallback) null);

			Log.e("eoicall", "openDetailPage");
			if (!AppUtils2.isNullOrEmpty(paramModel.propertyID)) {
				propertyId = paramModel.propertyID;
				isPropertyListing = paramModel.isProperty;
				openDetailPage();
			}

		}

	}

	/**
	 * NEW_TASK is required because the activity is started from a service context rather than from
	 * an activity. The URL is read from the propertyId and isPropertyListing fields.
	 */
	final void openDetailPage() {
		Intent intent = new Intent(this, DeepLinkingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(buildDetailUrl()));
		startActivity(intent);
	}

	/**
	 * Appends propertyId to one of two fixed listing URL prefixes, chosen by isPropertyListing.
	 */
	private String buildDetailUrl() {
		String url = "https://www.listings.example/-spid-";
		if (isPropertyListing) {
			return url + propertyId;
		} else {
			return "https://www.listings.example/-npxid-" + propertyId;
		}
	}

	/**
	 * Returns null when the key is absent; defVal reaches getString only when the key already
	 * exists.
	 */
	private String getPreference(String key, String defVal) {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"com.valrilix.app", Context.MODE_PRIVATE);

		if (sharedPreferences.contains(key)) {
			return sharedPreferences.getString(key, defVal);
		} else {
			return null;
		}
	}

	/**
	 * Picks the identity sent for verification. A logged-in user whose saved flag says details
	 * changed, or any user who is not logged in, sends the original profile id and the visitor
	 * mobile. Otherwise a logged-in user sends the profile id and the user mobile. visitorId is
	 * always added, and the reply goes to EoiVerificationListener.
	 */
	private void requestEoiVerification() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		if (ValriLix.isLoggedIn()) {
			// An absent preference makes getPreference return null, which does not match "Y", so a
			// logged-in user without the flag takes the profileid branch.
			if ("Y".equalsIgnoreCase(getPreference(
					"loggedInUserChangedDetails", "N"))) {
				paramsMap.put("originalprofileid", ValriLix.getOriginalProfileId());
				paramsMap.put("mobile", ValriLix.getVisitorMobile());
			} else {
				paramsMap.put("profileid", ValriLix.getProfileId());
				paramsMap.put("mobile", ValriLix.getUserMobile());
			}
		} else {
			paramsMap.put("originalprofileid", ValriLix.getOriginalProfileId());
			paramsMap.put("mobile", ValriLix.getVisitorMobile());
		}
		paramsMap.put("visitorId", ValriLix.getVisitorId());

		Logger.log("bwf", paramsMap.toString());
		RequestManager.addToQueue(new JsonRequest(this, ApiUrls.getEoiVerificationUrl(),
				paramsMap, new EoiVerificationListener(this),
				EOIVerificationResponseModel.class));

	}

	/**
	 * No parameters are passed; the id is already in the URL built by the caller.
	 */
	private void fetchPropertyDetail(String url) {
		RequestManager.addToQueue(new JsonRequest(
				getApplicationContext(), url, null, new PropertyDetailListener(this),
				ResultSetPropertyDetail.class));
	}

	final void fetchProjectDetail(String url) {
		RequestManager.addToQueue(new JsonRequest(
				getApplicationContext(), url, null, new ProjectDetailListener(this),
				NPDetailResultSet.class));
	}

	/**
	 * Seller contact comes from the listing's contact details, and the tracking record ties the
	 * call action to propertyId.
	 */
	private EOIPropertyData buildPropertyEoiData(
			ResultSetPropertyDetail respInfo) {

		EOISellerInfo sellerInfo = ContactUtils.getSellerInfo(respInfo.getContactDetails());
		EOIVamTrackingData tracking_vam = new EOIVamTrackingData("MAND_PDP", "MAND_CALL",
				propertyId);
		EOIPropertyData eoiData = new EOIPropertyData(1, "MAND_PDP", eoiSource,
				tracking_vam, resCom, null);
		eoiData.setPropertyEOIData(propertyId, sellerInfo);

		return eoiData;
	}

	private EOINPData buildProjectEoiData(NPDetailResultSet npDetailResultSet) {

		EOIVamTrackingData tracking_vam = new EOIVamTrackingData(
				"MAND_NPDP", "MAND_CALL", propertyId);

		// The action source is taken from the tracking object, so the EOI data and the tracking
		// record share the same value.
		EOINPData eoiData = new EOINPData(1, "MAND_NPDP", tracking_vam.getActionSource(),
				resCom, null);
		eoiData.setEoiSource(eoiSource);

		eoiData.setNPEoiData(propertyId, npDetailResultSet.getProjectName(),
				ContactUtils.getAdvertiserInfo(npDetailResultSet.getAdvertisers()),
				npDetailResultSet.getHeaderContent());

		return eoiData;
	}

	/**
	 * When ContactUtils says an EOI cannot be submitted, the watch gets a negative answer and the
	 * listing opens on the phone, where the user can continue.
	 */
	private void submitEoi(EOIData projectEOIData) {
		if (ContactUtils.canSubmitEoi()) {
			sendEoiRequest(projectEOIData);
		} else {
			wearableClient.sendData(
					"/path/eoi/call/response/phone/to/wear",
					(Object) new EoiResponseModel("false"), (ResultCallback) null);
			openDetailPage();
		}
	}

	/**
	 * A null parameter map means the user's identity or contact details are missing, so the
	 * request is abandoned and the phone shows the listing instead.
	 */
	private void sendEoiRequest(EOIData eoiData) {
		HashMap<String, String> params = buildEoiParams();
		if (params == null) {
			replyEoiFailed();
			openDetailPage();
			return;
		}
		// setEoiApiParams runs before getAddEoiParams. putAll then lets any key from
		// getAddEoiParams replace the same key from buildEoiParams, and rtype is written last so
		// it wins.
		eoiData.setEoiApiParams(params);
		HashMap<String, String> addParams = eoiData.getAddEoiParams(this);
		params.putAll(addParams);
		params.put("rtype", "json");

		JsonRequest<AddEOIResponseModel> jsonRequest = new JsonRequest<AddEOIResponseModel>(
				this, ApiUrls.getAddEoiUrl(), params, new AddEoiListener(this),
				AddEOIResponseModel.class);
		RequestManager.addToQueue(jsonRequest);

	}

	/**
	 * Collects the caller's contact details from the user account when logged in, or from visitor
	 * data otherwise. Returns null only when no identity type is saved and any of email, name or
	 * mobile is empty. For example, a visitor with no saved identity and an empty email gets null.
	 * With a saved identity type, empty contact fields are sent as they are.
	 */
	private HashMap<String, String> buildEoiParams() {

		HashMap<String, String> params = new HashMap<String, String>();

		String queryUserData = AppUtils2.getSavedString(this, "queryUserData", "");
		String conditionForOtp = AppUtils2.getSavedString(this, "conditionForOtp", "");
		String visMail = AppUtils2.getSavedString(this, "visMail", "");
		String emailId = "";
		String userName = "";
		String mobileNum = "";

		if (ValriLix.isLoggedIn()) {
			emailId = ValriLix.getUserEmail();
			userName = ValriLix.getUserName();
			mobileNum = ValriLix.getUserMobile();
		} else {
			emailId = ValriLix.getVisitorEmail();
			userName = ValriLix.getVisitorName();
			mobileNum = ValriLix.getVisitorMobile();
		}

		String identityStr = AppUtils2.getSavedString(this, "identityRadio", "");

		if (TextUtils.isEmpty(identityStr)) {
			if (TextUtils.isEmpty(emailId) || TextUtils.isEmpty(userName)
					|| TextUtils.isEmpty(mobileNum)) {
				return null;
			}

			// A default identity type is used only once all three contact fields are known to be
			// present.
			identityStr = "I";
		}

		params.put("email", emailId);
		params.put("name", userName);
		params.put("phone", mobileNum);
		params.put("share_mobile_info",
				AppUtils2.getSavedString(this, "shareMobileInfo", "Y"));

		// The identity type and the tracking fields below are left out when ValriLix reports that
		// tracking parameters should be skipped.
		if (!ValriLix.shouldSkipTrackingParams()) {
			params.put("identityRadio", identityStr);
		}

		Boolean isLoggedIn = ValriLix.isLoggedIn();

		if (!ValriLix.shouldSkipTrackingParams()) {

			if (!isLoggedIn) {
				params.put("QryUsrData", queryUserData);
			}
			params.put("GOOGLE_SEARCH_ID", ValriLix.getVisitorId());
			params.put("CONDITION_FOR_OTP", conditionForOtp);
			params.put("_vis_mail", visMail);
		}

		// A logged-in user is identified by checksum holding the profile id; a visitor sends the
		// original profile id under profileid.
		if (isLoggedIn) {
			params.put("checksum", ValriLix.getProfileId());
		} else {
			params.put("profileid", ValriLix.getOriginalProfileId());
		}

		params.put("visitorid", ValriLix.getVisitorId());
		params.put("source", "EOI");
		params.put("SOURCE_L1", "CALL");

		// SOURCE_L2 follows the same isPropertyListing flag that chose the detail request.
		if (isPropertyListing) {
			params.put("SOURCE_L2", "PROPERTY");
		} else {
			params.put("SOURCE_L2", "PROJECT");
		}
		return params;
	}

	/**
	 * A non-null advertiser list can still end in a negative reply if replyWithContact finds no
	 * entry with a number.
	 */
	private void handleEoiResponse(AddEOIResponseModel addEOIResponseModel) {
		if (addEOIResponseModel.getAdvertiserDetail() != null) {
			replyWithContact(addEOIResponseModel
					.getAdvertiserDetail());
		} else {
			replyEoiFailed();
		}
	}

	/**
	 * An advertiser counts as empty when it is null or when both its mobile and its phone are null
	 * or empty.
	 */
	private boolean isAdvertiserEmpty(AdvertiserDetails advertiserDetails) {
		return advertiserDetails == null
				|| (AppUtils2.isNullOrEmpty(advertiserDetails.getOwnerMobile()) && AppUtils2
				.isNullOrEmpty(advertiserDetails.getOwnerPhone()));
	}

	/**
	 * Scans the advertisers in order and uses the first one with a mobile or phone. If
	 * ContactUtils reports several mobiles, the text before the first comma is used: "111,222"
	 * gives "111". Otherwise the mobile is used when set, and the phone when it is not.
	 */
	private void replyWithContact(
			ArrayList<AddEOIResponseModel.AdvertiserDetails> advertiserDetails) {

		String contact = null;
		AdvertiserDetails aDetails = null;
		if (advertiserDetails != null && advertiserDetails.size() > 0) {
			for (int i = 0; i < advertiserDetails.size(); i++) {
				if (!isAdvertiserEmpty(advertiserDetails.get(i))) {
					aDetails = advertiserDetails.get(i);
					break;
				}
			}
		}

		if (aDetails != null) {

			if (ContactUtils.hasMultipleOwnerMobiles(aDetails)) {
				contact = aDetails.getOwnerMobile().split(",")[0];
			} else if (AppUtils2.isNullOrEmpty(aDetails.getOwnerMobile())) {
				contact = aDetails.getOwnerPhone();
			} else {
				contact = aDetails.getOwnerMobile();
			}

			// callNumber returns whether calling was permitted. The watch still receives "true"
			// and the number either way, plus a message when permission is missing, so "true"
			// means a number was found, not that a call was placed.
			boolean isPermissionGranted = AppUtils2.callNumber(
					contact, getApplicationContext());
			String message = "";

			if (!isPermissionGranted) {        //calling permission not granted
                message = "Check calling permission on phone";
            }

			wearableClient.sendData("/path/eoi/call/response/phone/to/wear", (Object) new EoiResponseModel("true", contact, message), (ResultCallback) null);

		} else {
			replyEoiFailed();
		}

	}

	/**
	 * Asks for both projects and properties; ShortlistListener keeps only the kind named in
	 * shortlistType. profileId is added only for a logged-in user, while clientId is always the
	 * visitor id.
	 */
	private void fetchShortlist() {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("clientId", ValriLix.getVisitorId());
		map.put("source", "MAND");
		map.put("criteria", "both");
		if (ValriLix.isLoggedIn()) {
			map.put("profileId", ValriLix.getProfileId());
		}

		RequestManager.addToQueue(new JsonRequest(this,
				ApiUrls.getShortlistUrl(null), map, new ShortlistListener(this), ShortListResponse.class));

	}

	/**
	 * Builds the request URL into searchCriteria.preparedUrl, changing the criteria object itself.
	 * Without a preparedUrl, the whole URL comes from SearchUrlBuilder. With one, a page-numbered
	 * project or property base URL (by propertyType "PROJECT") plus the built parameters is put in
	 * front of it. sid and search_id are appended only when both are present, and s_name is always
	 * appended.
	 */
	private void fetchSearchResults(PropertySearchCriteria searchCriteria) {

		if (searchCriteria != null) {

			String url = null;
			if (searchCriteria.preparedUrl == null) {
				url = SearchUrlBuilder.buildSearchUrl(searchCriteria);
				searchCriteria.preparedUrl = url;
			} else {
				boolean isProject = searchCriteria.propertyType
						.equals("PROJECT");
				url = isProject ? (ApiUrls.getProjectSearchUrl(searchCriteria.pageNumber)) : ApiUrls.getPropertySearchUrl(searchCriteria.pageNumber);
				url = url + SearchUrlBuilder.buildSearchParams(searchCriteria);
				searchCriteria.preparedUrl = url + searchCriteria.preparedUrl;
			}

			if (searchCriteria.searchId != null
					&& searchCriteria.sid != null) {
				searchCriteria.preparedUrl = searchCriteria.preparedUrl + "&sid="
						+ searchCriteria.sid + "&search_id="
						+ searchCriteria.searchId;
			}

			searchCriteria.preparedUrl = searchCriteria.preparedUrl
					+ "&s_name=MAND_WEARABLE";

			// The endpoint is chosen by type, while the base URL above is chosen by propertyType;
			// both must agree for a project search.
			if (searchCriteria.type == 8) { // Project
				fetchProjectSearch(searchCriteria.preparedUrl);
			} else {
				fetchPropertySearch(searchCriteria.preparedUrl);
			}
		}
	}

	/**
	 * The reply is mapped and sent to the watch by ProjectSearchListener.
	 */
	private void fetchProjectSearch(String url) {
		JsonRequest<ProjectSearchResultModel> request = new JsonRequest<ProjectSearchResultModel>(
				getApplicationContext(), url, null, new ProjectSearchListener(this),
				ProjectSearchResultModel.class);

		RequestManager.addToQueue(request);
	}

	/**
	 * The reply is mapped and sent to the watch by PropertySearchListener.
	 */
	private void fetchPropertySearch(String url) {
		JsonRequest<PropertiesSearchResultModel> request = new JsonRequest<PropertiesSearchResultModel>(
				getApplicationContext(), url, null, new PropertySearchListener(this),
				PropertiesSearchResultModel.class);
		RequestManager.addToQueue(request);
	}

	@Override
	public void onCapableDeviceAvailable() {
		Log.d(LOG_TAG, "onCapableDeviceAvailable: ");
	}

	@Override
	public void onNoCapableDeviceAvailable() {
		Log.d(LOG_TAG, "onNoCapableDeviceAvailable: ");
	}

	/**
	 * The callback only logs a failed delivery; nothing is retried.
	 */
	private void sendSearchResults(WearableSearchResultsResponse response,
								   String path) {

		wearableClient.sendData(path, response, new SearchResultsCallback(this));
	}

	/**
	 * Blocks the calling thread while the image loads at 200 by 100. Any exception, or a null
	 * bitmap, falls back to the grey home icon, so an image is always sent together with the
	 * requested URL.
	 */
	final void sendPropertyImage(String url) {

        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(this).asBitmap().load(url)
                    .submit(200, 100).get();
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = BitmapFactory.decodeResource(
					getApplicationContext().getResources(),
					R.drawable.home_icon_grey);
        }

        if (null == bitmap) {
            bitmap = BitmapFactory.decodeResource(
					getApplicationContext().getResources(),
					R.drawable.home_icon_grey);
        }

		wearableClient.sendImage(
				"/path/property/image/response/phone/to/wear", url, bitmap, new PropertyImageCallback(this));

	}

	/**
	 * Reads every saved search from the local database and maps each one for the watch. A null
	 * list sends nothing, so the watch gets no reply, while an empty list is sent as an empty
	 * response.
	 */
	private void sendRecentSearches() {
		List<ActivityLogRecentSearchesModel> models = new ActivityLogSavedSearchesDBHelper(
				getApplicationContext()).fetchCompleteData();
		RecentSearchWearableMapper mapper = new RecentSearchWearableMapper();
		RecentSearchesResponse response = new RecentSearchesResponse();


		if (null != models) {
			List<RecentSearchWearable> recentSearchWearables = new ArrayList<RecentSearchWearable>(
					models.size());
			for (ActivityLogRecentSearchesModel model : models) {
				recentSearchWearables.add(mapper.parseAndCreate(model));
			}

			response.recentSearches = recentSearchWearables;

			wearableClient.sendData(
					"/path/recent/searches/request/phone/to/wear", (Object) response, (ResultCallback) null);
		}

	}

	/**
	 * Only the path signals the offline state; the payload is null.
	 */
	private void sendOfflineEvent() {

		wearableClient.sendData(
				"/path/event/network/offline/phone/to/wear", (Object) null, (ResultCallback) null);
	}

	/**
	 * The request is queued only when both alert id and date are non-empty; otherwise the watch
	 * gets no reply.
	 */
	private void fetchNotificationResults(NotificationParamModel paramModel) {

		if (null != paramModel) {
			String alert_id = paramModel.alertID;
			Logger.e(LOG_TAG, "requesting: " + alert_id);
			String mdate = paramModel.mdate;
			if (!AppUtils2.isNullOrEmpty(alert_id)
					&& !AppUtils2.isNullOrEmpty(mdate)) {
				NotificationResultsListener listener = new NotificationResultsListener(
						this);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("alert_id", alert_id);
				map.put("date", mdate);

				RequestManager.addToQueue(new JsonRequest(this, ApiUrls.getNotificationResultsUrl(),
						map, listener,
						NotificationResultsResponseModel.class));
			}
		}
	}

	/**
	 * Only an active network that is connected counts; a network that is still connecting is
	 * treated as unavailable.
	 */
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/** Sends the answer of a request that could not be served: no call is made from the phone. */
	final void replyEoiFailed() {
		wearableClient.sendData("/path/eoi/call/response/phone/to/wear",
				(Object) new EoiResponseModel("false"), (ResultCallback) null);
	}

	/**
	 * A verified mobile goes on to the listing's details (to find whom to call); otherwise the
	 * watch is told no call was made and the listing opens on the phone, where the EOI screens
	 * take over.
	 */
	static class EoiVerificationListener implements ApiResponseListener<EOIVerificationResponseModel> {
		private final DataLayerListenerService service;

		EoiVerificationListener(DataLayerListenerService service) {
			this.service = service;
		}

		@Override
		public void onResponse(ApiRequest<EOIVerificationResponseModel> request,
							   EOIVerificationResponseModel response) {
			// Only a "VERIFIED" status (any case) moves on to the detail request. The property
			// detail URL is built by ApiUrls from the id, while the project URL is the project
			// base with the id appended.
			if (response != null && "VERIFIED".equalsIgnoreCase(response.getVerificationStatus())) {
				if (service.isPropertyListing) {
					service.fetchPropertyDetail(ApiUrls.getPropertyDetailsUrl(service.propertyId));
				} else {
					service.fetchProjectDetail(ApiUrls.getProjectUrl() + service.propertyId);
				}
			} else {
				service.replyEoiFailed();
				service.openDetailPage();
			}
		}

		/**
		 * An error only tells the watch; unlike an unverified reply, the listing is not opened on
		 * the phone.
		 */
		@Override
		public void onErrorResponse(ApiRequest<EOIVerificationResponseModel> request, VolleyError error) {
			service.replyEoiFailed();
		}
	}

	/** A step of the watch's call request: a missing answer or an error tells the watch no call was made. */
	abstract static class EoiStepListener<T> implements ApiResponseListener<T> {
		final DataLayerListenerService service;

		EoiStepListener(DataLayerListenerService service) {
			this.service = service;
		}

		/**
		 * Receives only non-null responses; the null case is handled in onResponse.
		 */
		abstract void onLoaded(T response);

		@Override
		public void onResponse(ApiRequest<T> request, T response) {
			if (response != null) {
				onLoaded(response);
			} else {
				service.replyEoiFailed();
			}
		}

		@Override
		public void onErrorResponse(ApiRequest<T> request, VolleyError error) {
			service.replyEoiFailed();
		}
	}

	/**
	 * Turns loaded property details into property EOI data and submits it.
	 */
	static class PropertyDetailListener extends EoiStepListener<ResultSetPropertyDetail> {
		PropertyDetailListener(DataLayerListenerService service) {
			super(service);
		}

		@Override
		void onLoaded(ResultSetPropertyDetail response) {
			service.submitEoi(service.buildPropertyEoiData(response));
		}
	}

	/**
	 * Turns loaded project details into project EOI data and submits it.
	 */
	static class ProjectDetailListener extends EoiStepListener<NPDetailResultSet> {
		ProjectDetailListener(DataLayerListenerService service) {
			super(service);
		}

		@Override
		void onLoaded(NPDetailResultSet response) {
			service.submitEoi(service.buildProjectEoiData(response));
		}
	}

	/**
	 * Passes the EOI submission reply on, which ends in a call or a negative answer to the watch.
	 */
	static class AddEoiListener extends EoiStepListener<AddEOIResponseModel> {
		AddEoiListener(DataLayerListenerService service) {
			super(service);
		}

		@Override
		void onLoaded(AddEOIResponseModel response) {
			service.handleEoiResponse(response);
		}
	}

	/** Sends the shortlisted projects or properties, as the watch asked, to the watch. */
	static class ShortlistListener implements ApiResponseListener<ShortListResponse> {
		private final DataLayerListenerService service;

		ShortlistListener(DataLayerListenerService service) {
			this.service = service;
		}

		@Override
		public void onResponse(ApiRequest<ShortListResponse> request, ShortListResponse response) {
			WearableSearchResultsResponse results = new WearableSearchResultsResponse();
			results.properties = new ArrayList<PropertySearchResultWearable>();
			if (response != null) {
				// A null response, or a missing list of the requested kind, still sends an empty
				// result so the watch gets an answer.
				if ("Projects".equalsIgnoreCase(service.shortlistType)) {
					if (response.getProjects() != null) {
						for (ProjectModel project : response.getProjects()) {
							results.properties.add(project.mapToWearable());
						}
					}
				} else if (response.getProperties() != null) {
					for (PropertiesModel property : response.getProperties()) {
						results.properties.add(property.mapToWearable());
					}
				}
			}
			// The count is the number of items mapped, not a server total.
			results.searchCount = results.properties.size();
			service.sendSearchResults(results, "/path/com.valrilix.app.shortlist/response/phone/to/wear");
		}

		/**
		 * Errors are only logged; the watch receives no shortlist reply.
		 */
		@Override
		public void onErrorResponse(ApiRequest<ShortListResponse> request, VolleyError error) {
			Logger.e(LOG_TAG, "shortlist request failed");
		}
	}

	/**
	 * Maps a project search reply for the watch and sends it on the search response path.
	 */
	static class ProjectSearchListener implements ApiResponseListener<ProjectSearchResultModel> {
		private final DataLayerListenerService service;

		ProjectSearchListener(DataLayerListenerService service) {
			this.service = service;
		}

		@Override
		public void onResponse(ApiRequest<ProjectSearchResultModel> request, ProjectSearchResultModel response) {
			WearableSearchResultsResponse results = new WearableSearchResultsResponse();
			results.properties = new ArrayList<PropertySearchResultWearable>();
			if (response != null) {
				if (response.getSearchResultProjects() != null) {
					for (ProjectModel project : response.getSearchResultProjects()) {
						results.properties.add(project.mapToWearable());
					}
				}
				// The server's total arrives as text; parseCount turns missing or non-numeric
				// values into 0.
				results.searchCount = parseCount(response.getSearchResultTotalCount());
			}
			service.sendSearchResults(results, "/path/property/search/response/phone/to/wear");
		}

		/**
		 * Errors are only logged; the watch receives no search reply.
		 */
		@Override
		public void onErrorResponse(ApiRequest<ProjectSearchResultModel> request, VolleyError error) {
			Logger.e(LOG_TAG, "project search failed");
		}
	}

	/**
	 * Maps a property search reply for the watch, including the server's search key as searchId.
	 */
	static class PropertySearchListener implements ApiResponseListener<PropertiesSearchResultModel> {
		private final DataLayerListenerService service;

		PropertySearchListener(DataLayerListenerService service) {
			this.service = service;
		}

		@Override
		public void onResponse(ApiRequest<PropertiesSearchResultModel> request, PropertiesSearchResultModel response) {
			WearableSearchResultsResponse results = new WearableSearchResultsResponse();
			results.properties = new ArrayList<PropertySearchResultWearable>();
			if (response != null) {
				if (response.getSearchResultProperties() != null) {
					for (PropertiesModel property : response.getSearchResultProperties()) {
						results.properties.add(property.mapToWearable());
					}
				}
				results.searchCount = parseCount(response.getSearchResultTotalCount());
				// fetchSearchResults appends a criteria's searchId to later URLs as search_id,
				// together with sid.
				results.searchId = response.getSearchResultKey();
			}
			service.sendSearchResults(results, "/path/property/search/response/phone/to/wear");
		}

		/**
		 * Errors are only logged; the watch receives no search reply.
		 */
		@Override
		public void onErrorResponse(ApiRequest<PropertiesSearchResultModel> request, VolleyError error) {
			Logger.e(LOG_TAG, "property search failed");
		}
	}

	/** Sends the listings of a property alert to the watch. */
	static class NotificationResultsListener implements ApiResponseListener<NotificationResultsResponseModel> {
		private final DataLayerListenerService service;

		NotificationResultsListener(DataLayerListenerService service) {
			this.service = service;
		}

		@Override
		public void onResponse(ApiRequest<NotificationResultsResponseModel> request,
							   NotificationResultsResponseModel response) {
			WearableSearchResultsResponse results = new WearableSearchResultsResponse();
			results.properties = new ArrayList<PropertySearchResultWearable>();
			if (response != null && response.getResults() != null) {
				for (NotificationResultsResponseModel.NotificationResultsModel result : response.getResults()) {
					results.properties.add(result.mapToWearable());
				}
			}
			// The count equals the number of results mapped; a null response or null list sends
			// zero results.
			results.searchCount = results.properties.size();
			service.sendSearchResults(results, "/path/notification/alert/response/phone/to/wear");
		}

		@Override
		public void onErrorResponse(ApiRequest<NotificationResultsResponseModel> request, VolleyError error) {
			// Errors are only logged; the watch receives no alert results.
			Logger.e(LOG_TAG, "notification results request failed");
		}
	}

	/** Logs a message the watch did not get. */
	static class SendFailureLogger implements ResultCallback<Result> {
		private final String what;

		SendFailureLogger(String what) {
			this.what = what;
		}

		@Override
		public void onResult(Result result) {
			// Successful deliveries are silent; only a failed status is logged, with its label.
			if (!result.getStatus().isSuccess()) {
				Logger.e(LOG_TAG, what + " not sent: " + result.getStatus());
			}
		}
	}

	/**
	 * Labels failed search result deliveries as "search results" in the log.
	 */
	static class SearchResultsCallback extends SendFailureLogger {
		SearchResultsCallback(DataLayerListenerService service) {
			super("search results");
		}
	}

	/**
	 * Labels failed image deliveries as "property image" in the log.
	 */
	static class PropertyImageCallback extends SendFailureLogger {
		PropertyImageCallback(DataLayerListenerService service) {
			super("property image");
		}
	}

	/** The total count the server sends as text; 0 when it is missing or not a number. */
	static int parseCount(String count) {
		try {
			// Trimming lets padded text such as " 42 " parse to 42, while "4.2" or a value beyond
			// int range throws and gives 0.
			return count == null ? 0 : Integer.parseInt(count.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
