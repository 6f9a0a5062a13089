/*
 * Drives the top dealer detail screen. A view action goes through the presenter and
 * TopDealerCVResponseHandler to the data manager, and the result comes back through
 * onTopDealerCVResponse or onError. The contact, listing and video actions read the response the
 * handler cached, so they depend on a prior successful loadTopDealerCV; before that the handler
 * yields -1 or null. Every method uses getView() directly, so each expects an attached view.
 */
package com.valrilix.app.topdealer.topdealercv.mvp;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.model.EOIOnProfileData;
import com.valrilix.app.model.EOISellerInfo;
import com.valrilix.app.topdealer.topdealercv.model.TopDealerCVResponse;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.SearchQueryBuilder;

import java.util.HashMap;

public class TopDealerCVPresenterImpl extends TopDealerCVPresenter implements TopDealerCVResponseHandler.TopDealerCVResponseListener {

    private TopDealerCVResponseHandler responseHandler;
    /**
     * Fixed at 200 by the constructor and passed as the second argument of showListings for both
     * listing loads.
     */
    private int listingLimit;

    public TopDealerCVPresenterImpl(){
        super();
        listingLimit = 200;
        // The handler gets a new data manager and this presenter as its listener, so every
        // response for this screen comes back here.
        responseHandler = new TopDealerCVResponseHandler(new TopDealerCVDataManagerImpl(), this);
    }

    /**
     * Every parameter starts with '&'. For example, city "1", resCom "R" and preference "S" give
     * "&city=1&res_com=R&property_type=" plus the resolved type term, then "&Mode=S". After that
     * come the fixed screen, referrer and search flags, and "&advertiser_id=" with the loaded
     * dealer's profile id, which is -1 before any detail loads.
     */
    private String buildQueryString(String resCom, String preference, String city) {
        String searchTerm = SearchQueryBuilder.resolvePropertyTypes(preference, resCom, null);

        return "&city=" + city +
                "&res_com=" + resCom +
                "&property_type=" + searchTerm +
                "&Mode=" + preference +
                "&s_name=TOP_DEALER_DETAIL" +
                "&referrer=TOP_DEALER_DETAIL" +
                "&offline_search=justSearch" +
                "&advertiser_id=" + responseHandler.getProfileId() +
                "&needVsp=false" +
                "&type=search";
    }

    /**
     * Called only after a detail is shown, so failed loads send no page view.
     */
    private void trackPageView() {
        CsAction csAction = new CsAction("TOP_DEALER_DETAIL_PAGE", "PAGE_VIEW");
        TrackingModel2 trackingModel = new TrackingModel2(csAction);
        getView().sendCsTracking(trackingModel);
    }

    @Override
    public void onTopDealerCVResponse(TopDealerCVResponse topDealerCVResponseModel) {
        // The loader is hidden first on both branches, matching the showLoading made before the
        // request.
        getView().hideLoading();
        // A response without a detail object is treated as a failure and shown with a retry
        // option.
        if (topDealerCVResponseModel != null && topDealerCVResponseModel.getTopDealerDetail() != null) {
            getView().showTopDealerDetail(topDealerCVResponseModel.getTopDealerDetail());
            trackPageView();
        }else {
            getView().showError(R.string.error_something_went_wrong, "null response", true);
            AppUtils2.encryptPassword("Top dealer CV response null");
        }

    }

    @Override
    public void onError(VolleyError mVolleyError) {
        getView().hideLoading();
        // The error's own message is passed as the neutral text, or null when no error object was
        // given.
        getView().showError(R.string.error_something_went_wrong, mVolleyError != null ? mVolleyError.getMessage() : null, true);
        AppUtils2.encryptPassword("Top dealer response error msg: " + (mVolleyError != null ? mVolleyError.getMessage() : ""));
    }

    @Override
    public void loadTopDealerCV(String dealerId, String cityId, String resCom, String preference, String tag_top_dealer_detail) {
        // The request is sent only when the network is available. Otherwise the internet error
        // message is shown and no loader appears.
        if (AppUtils.isNetworkAvailable()) {
            // A null or empty dealer id shows an error before any loader appears, so this path
            // needs no hideLoading.
            if (!AppUtils2.isNullOrEmpty(dealerId)) {
                getView().showLoading();
                responseHandler.requestTopDealerDetail(dealerId, cityId, resCom, preference, tag_top_dealer_detail);
            }else{
                getView().showError(R.string.error_something_went_wrong, "Dealer Id should not be null or empty", true);
                AppUtils2.encryptPassword("Dealer Id should not be null or empty");
            }
        } else {
            getView().showError(R.string.internetErrormsg, "Internet not available", true);
        }

    }

    private TrackingModel2 buildCallClickEvent() {
        CsAction csAction = new CsAction.ActionBuilder("TOP_DEALER_DETAIL_PAGE", "CLICK").withSection("CALL").build();
        return new TrackingModel2(csAction);
    }

    @Override
    public void sendEoiRequest(String resCom, String subUser, String localityId) {
        // The call click is tracked before any check, so it is sent even when the form does not
        // open.
        TrackingModel2 trackingModel = buildCallClickEvent();
        getView().sendCsTracking(trackingModel);
        // fall back to the profile id of the loaded dealer
        if (AppUtils2.isNullOrEmpty(subUser)){
            // Before any detail has loaded this gives "-1", which is non-empty and passes the
            // check below.
            subUser = String.valueOf(responseHandler.getProfileId());
        }

        if (!AppUtils2.isNullOrEmpty(subUser)){
            EOIOnProfileData eoiData = new EOIOnProfileData(
                    12,
                    "MAND_TOP_DEALER_DETAIL",
                    "",
                    resCom,
                    null);
            eoiData.setSellerProfileId(subUser);
            eoiData.setSourceLocal(false);
            eoiData.setReferrer("TOP_DEALER_DETAIL_PAGE");
            eoiData.setmScreenName("TOP_DEALER_DETAIL_PAGE");
            eoiData.setCsPage("TOP_DEALER_DETAIL_PAGE");
            HashMap<String, String> extraParams = new HashMap<>();
            extraParams.put("pgid", "LadSrch");
            extraParams.put("localityId", localityId);
            eoiData.setExtraParams(extraParams);
            // The seller's name, company and image come from the cached response and are null when
            // no detail has loaded.
            EOISellerInfo eoiSellerInfo = new EOISellerInfo(subUser, responseHandler.getDealerName(), responseHandler.getCompanyName(),"Dealer");
            eoiSellerInfo.setProfileImage(responseHandler.getMediaImage());
            eoiData.setEOISellerInfo(eoiSellerInfo);
            getView().showEoiForm(eoiData);
        }else {
            getView().showError(R.string.error_something_went_wrong, "Dealer Id should not be null or empty", true);
            AppUtils2.encryptPassword("Dealer Id should not be null or empty");
        }


    }

    @Override
    public void loadLocalityListings(String resCom, String preference, String city) {
        String localityListingQueryString = buildQueryString(resCom, preference, city);

        getView().showListingsLoading();
        getView().showListings(localityListingQueryString, listingLimit);
    }

    @Override
    public void loadVerifiedListings(String resCom, String preference, String city) {
        String localityListingQueryString = buildQueryString(resCom, preference, city);
        // This differs from loadLocalityListings only by the "&verified=Y" suffix on the same
        // query.
        String verifiedQueryString = localityListingQueryString + "&verified=Y";

        getView().showListingsLoading();
        getView().showListings(verifiedQueryString, listingLimit);
    }

    @Override
    public void playVideo() {
        // Null when no response is loaded, when the detail is missing, or when the media has no
        // video.
        String videoId = responseHandler.getVideoId();
        if (!AppUtils2.isNullOrEmpty(videoId)) {
            getView().showVideo(videoId);
        } else {
            // Unlike the other errors, this one is shown without a retry option.
            getView().showError(R.string.error_unable_to_play_video, "Video id is null or not instance of String but trying to start video", false);
        }
    }
}
