/*
 * Drives the deal detail screen: loadDeal shows a loader and starts the fetch, and the loader's
 * callbacks hide it and either show the deal or stop there. Call and query taps first log a
 * clickstream event, then build EOI data from the deal the loader cached and ask the view to show
 * the form. A project tap first stores the tapped index, which sendProjectEoi then uses to pick
 * one client.
 */
package com.valrilix.app.topdeals.mvp;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.ProjectModelOffline;
import com.valrilix.app.topdeals.models.ClientDetail;
import com.valrilix.app.topdeals.models.TopDealDetail;
import com.valrilix.app.utils.ScreenTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopDealsPresenterImpl extends TopDealsPresenter implements TopDealDataLoader.TopDealListener {

    /**
     * Fetches the deal and also keeps the last one loaded; the EOI builders read the deal back
     * from it rather than from a field here.
     */
    private TopDealDataLoader dealManager;
    /**
     * Index into the deal's client list of the last tapped project; -1 means none, and
     * sendProjectEoi does nothing until onProjectCallClicked sets it.
     */
    private int selectedProjectIndex = -1;

    public TopDealsPresenterImpl() {

        dealManager = new TopDealDataLoader(new TopDealsApiManagerImpl(), this);
    }

    /**
     * Builds an EOI that covers every client of the cached deal. An eoiType of 1 picks the CALL
     * section and any other value picks QUERY, so the 3 passed by onQueryClicked gives
     * BOTTOM_EOI_BAR with QUERY. If no deal has loaded yet, no form is shown.
     */
    private void sendDealEoi(int eoiType, String dealId) {

        if (dealManager != null) {

            TopDealDetail topDealDetail = dealManager.getTopDealDetail();
            if( topDealDetail != null) {

                EOINPData eoinpData = new EOINPData(eoiType, "MAND_DEALS_DETAIL", null, null,
                        null);
                eoinpData.setDealEoi(true);
                eoinpData.setDealId(dealId);
                eoinpData.setCsPage("DEALS_DETAIL");
                eoinpData.setCsSection(ScreenTracker.buildSection("BOTTOM_EOI_BAR",
                        eoiType == 1 ? "CALL" : "QUERY"));
                eoinpData.setClientDetails(topDealDetail.getClientDetails());
                eoinpData.setReferrer("TOP_DEAL");
                getView().showEoiForm(eoinpData);
            }else {
                ScreenTracker.encryptPassword("Deal should not be null");
            }
        }
    }

    /**
     * Builds an EOI for one project. The client at selectedProjectIndex must exist in the cached
     * deal's list: with three clients only indices 0 to 2 work, and a larger index makes List.get
     * throw.
     */
    private void sendProjectEoi(int eoiType, String dealId) {

        if(selectedProjectIndex > -1) {
            if(dealManager != null) {
                TopDealDetail topDealDetail = dealManager.getTopDealDetail();
                if (topDealDetail != null) {
                    List<ClientDetail> clientDetails = topDealDetail.getClientDetails();
                    if (!ScreenTracker.isEmptyList(clientDetails)) {
                        ClientDetail clientDetail = clientDetails.get(selectedProjectIndex);
                        if(clientDetail != null) {

                            ProjectModel projectModel = clientDetail.getProjectData();

                            // The project's rescom value and a ProjectModelOffline built from the
                            // project feed the form, together with the deal fields set below.
                            EOINPData eoinpData = new EOINPData(eoiType,
                                    "MAND_DEALS_DETAIL", null,
                                    projectModel.getProjRescom(), new ProjectModelOffline(projectModel));
                            // Only the tapped client is attached, unlike sendDealEoi, which passes
                            // the whole list.
                            List<ClientDetail> selectedClients = new ArrayList<>();
                            selectedClients.add(clientDetail);
                            eoinpData.setClientDetails(selectedClients);
                            eoinpData.setDealEoi(true);
                            eoinpData.setDealId(dealId);
                            eoinpData.setCsPage("DEALS_DETAIL");
                            eoinpData.setCsSection(ScreenTracker.buildSection("PROJECTS_RECOMMENDATIONS", "CALL"));
                            eoinpData.setReferrer("TOP_DEAL");

                            eoinpData.setNPEoiData(projectModel.getProjId(), projectModel.getProjName(), null, null);
                            getView().showEoiForm(eoinpData);
                        }else {
                            ScreenTracker.encryptPassword("Client Detail should not be null");
                        }
                    }else {
                        ScreenTracker.encryptPassword("Client Details in Deal should not be null or empty");
                    }
                }else {
                    ScreenTracker.encryptPassword("Deal should not be null");
                }
            }
        }
    }

    /**
     * A failed load only hides the loader; nothing is shown to the user, and any previously cached
     * deal stays in the loader.
     */
    @Override
    public void onError(VolleyError volleyError) {
        if(isViewAttached()) {
            getView().hideLoading();
        }
    }

    @Override
    public void onDealLoaded(TopDealDetail topDealDetailData) {

        // When the view has gone, the deal is still cached in the loader, but nothing is tracked
        // or shown.
        if(!isViewAttached()) {
            return;
        }

        getView().hideLoading();

        // Three LOAD-stage section views are logged, one per screen section, before the deal is
        // rendered.
        HashMap<String, Object> sectionViewMap = new HashMap<>();
        trackSectionView("HEADER", "", "SECTION_VIEW", sectionViewMap);
        trackSectionView("PROJECTS_RECOMMENDATIONS", "", "SECTION_VIEW", sectionViewMap);
        trackSectionView("DEAL_OFFERS", "", "SECTION_VIEW", sectionViewMap);

        getView().showTopDeal(topDealDetailData);
    }

    /**
     * The fetch starts even without an attached view; its result comes back through onDealLoaded
     * or onError.
     */
    @Override
    public void loadDeal(String xid) {
        if(isViewAttached()) {
            getView().showLoading();
        }
        dealManager.fetchDeal(xid);
    }

    @Override
    public void onCallClicked(String dealId) {
        HashMap<String, Object> extraTrackingParams = new HashMap<>();
        extraTrackingParams.put("type", "call");
        extraTrackingParams.put("dealID", dealId);
        trackEvent("BOTTOM_EOI_BAR", "CALL", "CLICK", extraTrackingParams);

        sendDealEoi(1, dealId);
    }

    @Override
    public void onQueryClicked(String dealId) {
        HashMap<String, Object> extraTrackingParams = new HashMap<>();
        extraTrackingParams.put("type", "query");
        extraTrackingParams.put("dealID", dealId);
        trackEvent("BOTTOM_EOI_BAR", "QUERY", "CLICK", extraTrackingParams);

        sendDealEoi(3, dealId);
    }

    @Override
    public void onProjectCallClicked(int position, ProjectModel projectModel, String dealId) {
        HashMap<String, Object> extraTrackingParams = new HashMap<>();
        extraTrackingParams.put("type", "call");
        // The tracked index is one-based, so position 0 is sent as 1.
        extraTrackingParams.put("index", position+1);
        extraTrackingParams.put("dealID", dealId);
        trackEvent("PROJECTS_RECOMMENDATIONS", "CALL", "CLICK", extraTrackingParams);

        // Must be stored before sendProjectEoi runs, because that method reads this field rather
        // than taking the position as an argument.
        selectedProjectIndex = position;
        sendProjectEoi(1, dealId);
    }

    /**
     * Section and subsection are joined with a dot only when the subsection is present: ("HEADER",
     * "CTA") gives HEADER.CTA, ("HEADER", null) gives HEADER, and (null, "CTA") gives .CTA.
     */
    @Override
    public void trackClick(String section, String subSection, String event) {
        CsAction csAction = new CsAction.ActionBuilder("DEALS_DETAIL", event)
                .withSection(
                                    (ScreenTracker.isNullOrEmpty(section) ? "" : section)+
                                    (ScreenTracker.isNullOrEmpty(subSection) ? "" : "."+subSection))
                .withStage("FINAL")
                .build();
        TrackingModel2 trackingModel = new TrackingModel2(csAction);
        getView().trackClickstream(trackingModel);
    }
    /**
     * Uses the same section rule and FINAL stage as trackClick, and also attaches the extra map as
     * custom tracking.
     */
    @Override
    public void trackEvent(String section, String subSection, String event, HashMap<String,Object> extraTrackingInfo) {
        CsAction csAction = new CsAction.ActionBuilder("DEALS_DETAIL", event)
                .withSection(
                        (ScreenTracker.isNullOrEmpty(section) ? "" : section)+
                                (ScreenTracker.isNullOrEmpty(subSection) ? "" : "."+subSection))
                .withStage("FINAL")
                .build();
        TrackingModel2 trackingModel = new TrackingModel2(csAction);
        trackingModel.setCustomTracking(extraTrackingInfo);
        getView().trackClickstream(trackingModel);
    }

    public void trackSectionView(@NonNull String section, String subSection, String event, HashMap<String, Object> customeObject) {
        CsAction csAction = new CsAction.ActionBuilder("DEALS_DETAIL", event)
                .withSection(
                                    section+
                                    (ScreenTracker.isNullOrEmpty(subSection) ? "" : "."+subSection))
                .withStage("LOAD")
                .build();
        TrackingModel2 trackingModel = new TrackingModel2(csAction);
        getView().trackClickstream(trackingModel);
    }
}
