/*
 * Abstract base for post-enquiry thank-you screens that can load a list of recommended properties,
 * display it and handle taps on it. A subclass assigns rootView and eoiPropertyData and then calls
 * initViews. initViews finds the recycler view, lets the subclass bind its own views, builds a
 * grid or a horizontal list from remote config, and may start a fetch. A successful fetch fills
 * the adapter with the first recommendation group and sends a section-view clickstream event. Taps
 * on a tuple, its EOI button or its similar-options link each send a click event first, then open
 * the detail screen, the EOI summary or a bottom sheet. propModels holds the displayed list, and
 * click tracking reads from it.
 */
package com.valrilix.app.fragment;

import android.content.Intent;
import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.activity.PropertyDetailActivity;
import com.valrilix.app.adapter.SuggestionAdapter;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.eoi.EoiActions;
import com.valrilix.app.interfaces.PropertyActionListener;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.EOIPropertyData;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.PropertiesModelOffline;
import com.valrilix.app.model.PropertyRecomGroupingModel;
import com.valrilix.app.remoteconfig.RemoteConfigManager;
import com.valrilix.app.SimilarOptionsDialogFactory;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.ClickstreamEventBuilder;
import com.valrilix.app.utils.GridSpacingDecoration;
import com.valrilix.app.utils.SessionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class CollabRecommendationFragment extends BasePageFragment implements PropertyActionListener {
    /**
     * The property the enquiry was made on. It decides whether to fetch, supplies the fetch URL's
     * ids, and gives the tracking methods the source spid through its getProModel cast to
     * PropertiesModel.
     */
    protected EOIPropertyData eoiPropertyData;
    /**
     * Must be assigned by the subclass before initViews, because view lookups here and in
     * showRecommendations go through it.
     */
    protected View rootView;
    protected RecyclerView recomRecyclerView;
    protected SuggestionAdapter recomAdapter;
    /**
     * The first recommendation group's properties. It stays null until a fetch succeeds, and click
     * tracking passes it as the full list.
     */
    private ArrayList<PropertiesModel> propModels;

    protected abstract void bindViews();

    /**
     * Section is the current section plus ".COLLABPROP.VIEW_ALL", for example "EOI" becomes
     * "EOI.COLLABPROP.VIEW_ALL". Nothing is sent without a page model or a host activity.
     */
    private void trackViewAllClick() {
        PageIdentifierModel pageIdentifierModel = getPageIdentifierModel();
        if(null != pageIdentifierModel) {
            CsAction.ActionBuilder actionBuilder = new CsAction.ActionBuilder(pageIdentifierModel.getPageName(),
                    "CLICK")
                    .withSection(pageIdentifierModel.getSectionName() + ".COLLABPROP" + ".VIEW_ALL").withStage(
                            "FINAL");
            TrackingModel2 model = new TrackingModel2(actionBuilder.build());
            if (null != getActivity())
                CsTrackingUtils.sendEvent(model, getActivity().getClass().getSimpleName());
        }
    }

    private void trackRecommendationClick(String propViewType, String widgetTag, ArrayList<PropertiesModel> propModels,
                                          int position, PropertiesModel mSchoolPropModel, String action) {

        // Without a page model or page name, the event falls back to the "EOI_THANKYOU" page, and
        // its section is built from the widget tag and action alone.
        String pageName = "EOI_THANKYOU"; // default page
        String strPrevWidget = null;

        if (null != getPageIdentifierModel() && null != getPageIdentifierModel().getPageName()) {
            pageName = getPageIdentifierModel().getPageName();
            strPrevWidget =
                AppUtils2.joinSections(getPageIdentifierModel().getSectionName(), widgetTag, action);
        } else {
            strPrevWidget = AppUtils2.joinSections(widgetTag, action);
        }

        CsAction.ActionBuilder actionBuilder = new CsAction.ActionBuilder(pageName, "CLICK")
                .withSection(strPrevWidget).withStage("FINAL");

        TrackingModel2 model = new TrackingModel2(actionBuilder.build());

        List<String> spidListAll = new ArrayList<>();
        PropertiesModel mEoiList = (PropertiesModel) eoiPropertyData.getProModel();
        spidListAll.add(mEoiList.getSpid());

        // The position sent is 1-based, so adapter position 0 is reported as 1. The payload also
        // carries the source property's spid, its res/com type and its mode.
        model.setPayload(ClickstreamEventBuilder.buildPropertyEventWithClick(spidListAll, propModels,
                mSchoolPropModel, position + 1, mEoiList.getPropResCom(), mEoiList.getProperty_mode(), propViewType));

        model.setCustomTracking(SessionUtils.buildTrackingParams());

        model.setReferrer("PD");
        if (null != getActivity()) {
            CsTrackingUtils.sendEvent(model, getActivity().getClass().getSimpleName());
        }
    }

    private void trackRecommendationView(ArrayList<PropertiesModel> propModels, String widgetTag, String propViewType) {

        // Any exception while building or sending the event, including a missing page model, is
        // logged as non-fatal, so showing recommendations still completes.
        try {
            CsAction.ActionBuilder actionBuilder = new CsAction.ActionBuilder(getPageIdentifierModel().getPageName(),
                    "SECTION_VIEW").withSection(getPageIdentifierModel().getSectionName()
                    + "." + widgetTag).withStage("FINAL");

            TrackingModel2 model = new TrackingModel2(actionBuilder.build());

            List<String> spidListAll = new ArrayList<>();
            PropertiesModel mEoiList = (PropertiesModel) eoiPropertyData.getProModel();
            spidListAll.add(mEoiList.getSpid());
            model.setPayload(ClickstreamEventBuilder.buildEventFromModels(spidListAll, propModels, mEoiList.getPropResCom(),
                    mEoiList.getProperty_mode(), propViewType));

            model.setReferrer("PD");

            model.setCustomTracking(SessionUtils.buildTrackingParams());

            if (null != getActivity()) {
                CsTrackingUtils.sendEvent(model, getActivity().getClass().getSimpleName());
            }
        } catch (Exception e) {
            AppUtils.logNonFatal(e, getClass().getName() + ".sendCsRecommendationViewTracking");
        }
    }

    /**
     * Returns true only when the host activity's intent extras hold this key as boolean true. A
     * missing activity, intent, extras or key all yield false.
     */
    protected boolean hasExtraFlag(String COMING_FROM) {
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                BaseBundle bundle = intent.getExtras();
                if (bundle != null && bundle.getBoolean(COMING_FROM)) {
                    return true;
                }
            }
        }
        return false;
    }


    private void setupRecyclerView(RecyclerView recomRecyclerView) {
        // A null recycler view means no adapter is created and recomAdapter stays null.
        if (recomRecyclerView != null) {
            boolean showPhone = true;
            String strRecommendationViewType = RemoteConfigManager.getTyLayerRecomViewType();
            // The match ignores case, and a null config value is not "GRID", so it falls back to
            // the horizontal list.
            if ("GRID".equalsIgnoreCase(strRecommendationViewType)) {
                recomRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                // The grid layout hides the phone action on cards, while the horizontal list shows
                // it.
                showPhone = false;
                int spacing = getResources().getDimensionPixelOffset(R.dimen.medium);
                recomRecyclerView.addItemDecoration(new GridSpacingDecoration(2, spacing, true));
            } else {
                recomRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            }
            // The adapter starts with no properties (null), and showRecommendations fills it
            // later. The view type is passed on so the cards match the layout.
            recomAdapter = new SuggestionAdapter(getActivity(), null, CollabRecommendationFragment.this, showPhone,
                    "COLLABPROP", false,
                    strRecommendationViewType);

            recomRecyclerView.setAdapter(recomAdapter);
        }
    }

    @Override
    public <T> void addToShortList(T propertiesModel, ImageView propBookmarkIcon, String mWidgetTag) {

    }

    @Override
    public <T> void removeFromShortlist(T propertiesModel, ImageView propBookmarkIcon, String mWidgetTag) {

    }

    @Override
    public void onViewAllClicked(String mWidgetTag) {
        trackViewAllClick();
    }

    private void showEoiThankYouIfNeeded() {
        // Recommendations are fetched only for a property (not a project) whose enquiry did not
        // come from a recommendation. That excludes an intent flagged IS_FROM_EOI_RECOMMENDATION
        // or IS_FROM_EOI_SIMILAR, and a source page of 1.
        if (null != eoiPropertyData) {
            int eoiSourcePage = eoiPropertyData.getEoiSourcePage();
            final boolean IS_FROM_EOI_RECOMMENDATION_LISTING = hasExtraFlag("IS_FROM_EOI_RECOMMENDATION");
            final boolean IS_FROM_EOI_SIMILAR = hasExtraFlag("IS_FROM_EOI_SIMILAR");
            boolean isFromEoiRecommendation = eoiSourcePage == 1;

            if (!IS_FROM_EOI_RECOMMENDATION_LISTING && !IS_FROM_EOI_SIMILAR && !isFromEoiRecommendation) {
                if (!eoiPropertyData.isProject()) {
                    // if it is a property, we'll fetch the recommendation
                    fetchEoiRecommendations();
                }
            }
        }
    }

    /**
     * Order matters: the recycler view and adapter must exist before the fetch starts, because the
     * fetch result writes straight into recomAdapter. bindViews runs first so the subclass's views
     * are ready.
     */
    protected void initViews(LayoutInflater inflater, ViewGroup container) {
        recomRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_recom_properties);

        bindViews();
        setupRecyclerView(recomRecyclerView);

        showEoiThankYouIfNeeded();
    }

    private void fetchEoiRecommendations() {

        StringBuilder urlBuilder = new StringBuilder();
        // The URL is the recommendations endpoint for this property and profile with the
        // "ANDROID_THANKYOULAYER" tag, followed by the page-name parameter and "EOI_THANKYOU" as
        // its value.
        urlBuilder.append(ApiUrls.getMoreRecommendationsUrl(eoiPropertyData.getPropertyID(), eoiPropertyData.getProfileId(), "ANDROID_THANKYOULAYER"));
        urlBuilder.append(AppUtils2.getPageNameParam())
                .append("EOI_THANKYOU");

        String url = urlBuilder.toString();

        // The response is parsed into PropertyRecomGroupingModel and handed to the listener built
        // below.
        DataRequest.Builder2 fetchRequest = new DataRequest.Builder2(url, createRecommendationListener(),
                PropertyRecomGroupingModel.class, 135)
                .setDataSourcePriority(3);
        DataFetcher.fetch(fetchRequest.build());
    }

    private DataFetchListener createRecommendationListener() {
        return new DataFetchListener() {

            @Override
            public void onDataFetched(DataRequest apiRequest, ApiBaseResponse apiResponse) {
                PropertyRecomGroupingModel recomModel = (PropertyRecomGroupingModel) apiResponse;
                showRecommendations(recomModel);
            }

            // A failed fetch changes nothing, so the recommendation section keeps whatever
            // visibility the layout gives it.
            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
            }
        };
    }

    private void showRecommendations(PropertyRecomGroupingModel recomModel) {

        // Only a non-null response with at least one group reveals the section. Later groups are
        // ignored, and an empty response leaves the screen unchanged.
        if (recomModel != null && recomModel.getRecommendationData().size() > 0) {
            rootView.findViewById(R.id.similar_properties_view).setVisibility(View.VISIBLE);
            PropertyRecomGroupingModel.RecommendationData firstRecommendationModel = recomModel.getRecommendationData().get(0);
            propModels = firstRecommendationModel.getPropertiesModels();
            recomAdapter.setProperties(propModels);
            recomAdapter.notifyDataSetChanged();
            // The view event is sent after the adapter is refreshed, with "COLLABPROP" as the
            // widget tag and "COLLAB" as the view type.
            trackRecommendationView(propModels, "COLLABPROP", "COLLAB");
        }
    }

    @Override
    public void onPropertyEOIButtonClicked(PropertiesModel mPropertyModel, String widgetTag, int adapterPosition) {
        // A negative adapter position, such as a card no longer bound to a slot, is ignored.
        if (mPropertyModel != null && adapterPosition >= 0) {
            String spid = mPropertyModel.getPropId();
            trackRecommendationClick("COLLAB", widgetTag, propModels, adapterPosition, mPropertyModel, "CALL");
            String sellerProfileId = mPropertyModel.getSellerProfileID();
            PropertiesModelOffline offlineModel = new PropertiesModelOffline(mPropertyModel);
            // The new enquiry is marked with source page 1, the value showEoiThankYouIfNeeded
            // reads as coming from a recommendation. Its tracking section is the widget tag plus
            // ".CALL", for example "COLLABPROP.CALL".
            final EOIPropertyData eoiSubmitModel = new EOIPropertyData(1,
                    "MAND_EOI_RECOMMENDATION",
                    null, offlineModel.getPropResCom(), offlineModel, null);
            eoiSubmitModel.setPropertyID(spid);
            eoiSubmitModel.setProfileId(sellerProfileId);
            eoiSubmitModel.setEoiSourcePage(1);
            eoiSubmitModel.setCsPage("EOI_THANKYOU");
            eoiSubmitModel.setCsSection(widgetTag + ".CALL");
            EoiActions.openEoiSummary(getActivity(), eoiSubmitModel, getPageIdentifierModel());
        }
    }

    @Override
    public void onPropertyTupleClick(ArrayList<String> listOfProperties,
                                     int position, String widgetTag) {
        // An empty list does nothing. Tracking indexes propModels by the same position, so the two
        // lists are expected to line up.
        if (!AppUtils2.isNullOrEmpty(listOfProperties)) {
            trackRecommendationClick("COLLAB", "COLLABPROP", propModels, position,
                    propModels.get(position), "TUPLE");
            Intent intent = new Intent(getActivity(), PropertyDetailActivity.class);
            // The detail screen gets IS_FROM_EOI_RECOMMENDATION, the same key hasExtraFlag checks,
            // and the position as a string (position 2 becomes "2") along with the full list of
            // ids.
            intent.putExtra("IS_FROM_EOI_RECOMMENDATION", true);
            intent.putExtra("initialItem", String.valueOf(position));
            intent.putExtra("CS_TRACKING_REFERRER", "EOI_THANKYOU");
            intent.putExtra("REFERRER_SECTION", "COLLABPROP");
            intent.putExtra("KEY_STRING_EXTRA_VAMSOURCE", "_EOI_RECOMMENDATION");
            intent.putExtra("mPostingData", listOfProperties);

            if (getActivity() != null) {
                getActivity().startActivity(intent);
            }
        }

    }

    @Override
    public void onSimilarOptionsClick(PropertiesModel mPropertyModel, int adapterPostion, String widgetTag) {
        if (mPropertyModel != null) {
            trackRecommendationClick("COLLAB", "COLLABPROP", propModels, adapterPostion, mPropertyModel, "VIEW_SIMILAR_OPTION");

            // The URL is built from the card's grouped spids and their count.
            String url = ApiUrls.getSimilarRecommPropertyUrl(AppUtils2.buildSpidParam(
                    mPropertyModel.getGroupMeta().getSpids(), mPropertyModel.getGroupMeta().getSpids().size()));

            // The sheet heading is formatted from the property's bedroom count and society name.
            String heading = getString(R.string.recom_bottom_sheet_heading, mPropertyModel.getPropNumBeds(), mPropertyModel.getProperty_society_name());

            DialogFragment fragment = SimilarOptionsDialogFactory.create(heading, getActivity(), url,
                    "EOI_THANKYOU", mPropertyModel, "COLLABPROP");

            // The sheet is shown only while a fragment manager is available, so a detached
            // fragment skips it after tracking.
            if (getFragmentManager() != null) {
                fragment.show(getFragmentManager(), "");
            }
        }
    }
}
