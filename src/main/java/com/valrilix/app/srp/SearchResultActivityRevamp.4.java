package com.valrilix.app.srp;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.valrilix.app.R;
import com.valrilix.app.activity.BaseActivity;
import com.valrilix.app.adapter.InlineTupleAdapter;
import com.valrilix.app.adapter.QuickFilterAdapter;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.CsPayload;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.eventbus.EventBus;
import com.valrilix.app.fragment.PropertySelectionBottomSheet;
import com.valrilix.app.fragment.SrpBottomSheetFragment;
import com.valrilix.app.model.BasicArrayListModel;
import com.valrilix.app.model.ProjectSearchResultModel;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.PropertiesSearchResultModel;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.model.SrpNegationModel;
import com.valrilix.app.model.SrpNegationRowModel;
import com.valrilix.app.nnBase.AdapterListener;
import com.valrilix.app.nnBase.ItemClickListener;
import com.valrilix.app.notification.CampaignNotifier;
import com.valrilix.app.notification.NotificationType;
import com.valrilix.app.notification.PullCampaignNotifier;
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.CommonUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivityRevamp extends BaseActivity implements
        SlidingDrawer.OnDrawerCloseListener, DataFetchListener, Filters.SearchUrlListener,
        QuickFilterAdapter.QuickFilterListener, SrpBottomSheetFragment.SrpBottomSheetListener,
        PropertySelectionBottomSheet.SelectionListener,
        InlineTupleAdapter.InlineTupleClickListener, ItemClickListener<PropertiesModel>, AdapterListener, FeedbackWidgetViewHolder.FeedbackWidgetListener {

    private ArrayList<ListItem> propertyList;
    private boolean fromRecomNotification;
    private ProjectSearchResultModel projectSearchResult;
    private ProjectSearchResultModel crossSellProjectResult;
    private int npsrpWidgetIndex;
    private int crossSellCount;
    private PropertiesSearchResultModel searchResult;
    private SearchResultAdapter adapter;
    private String searchUrl;
    private String crossSellTrackingId;
    private RecyclerView recyclerView;
    private ArrayList<String> quickFilterValues;
    private String resultCountTemplate;
    private ArrayList<String> appliedFilters;

    private ArrayList<SrpNegationRowModel> negationRows = new ArrayList<>();
    private ArrayList<SrpNegationRowModel> excludedSocieties = new ArrayList<>();
    private ArrayList<PropertiesModel> hiddenProperties = new ArrayList<>();

    /**
     * Collects spotlight targets for the coach-mark tour, adding only those whose anchor view is
     * currently present.
     */
    private com.takusemba.spotlight.l[] buildCoachMarks() {
        ArrayList<com.takusemba.spotlight.l> targets = new ArrayList<>();
        android.content.res.Resources res = getResources();

        if (recyclerView != null && recyclerView.getChildCount() > 0) {
            // Assumes the first visible child of the recycler view is the quick filter strip.
            View quickFilter = recyclerView.getChildAt(0);
            if (quickFilter != null) {
                String str = getString(R.string.text_srp_coach_mark_quick_filter);
                android.text.SpannableString descStr = new android.text.SpannableString(str);
                // Colours the last 6 characters of the string resource, so the resource text has
                // to end with the word that should be highlighted.
                descStr.setSpan(new android.text.style.ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(this, R.color.blue_priceinsight)), str.length() - 6, str.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                com.takusemba.spotlight.i target = AppUtils.showSpotlight(this, quickFilter, CommonUtils.dpToPx(res, 50), "Quick Filters", descStr);
                if (target != null) {
                    targets.add(target);
                }
            }
        }

        if (resultCount > 0) {
            View viewSwitcher = getVisibleHeaderView();
            if (viewSwitcher != null) {
                String str = getString(R.string.text_srp_coach_mark_hide_menu);
                android.text.SpannableString descStr = new android.text.SpannableString(str);
                descStr.setSpan(new android.text.style.ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(this, R.color.blue_priceinsight)), str.length() - 6, str.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                com.takusemba.spotlight.i target = AppUtils.showSpotlight(this, viewSwitcher, CommonUtils.dpToPx(res, 20), "Hide", descStr);
                if (target != null) {
                    targets.add(target);
                }
            }

        }

        if (fabFilterView != null && fabFilterView.getVisibility() == View.VISIBLE) {
            // Dismisses a visible snackbar so it does not cover the filter button while it is
            // spotlit.
            if (snackbar != null && snackbar.isShown())
                snackbar.dismiss();

            String str = getString(R.string.text_srp_coach_mark_fab_filter);
            android.text.SpannableString descStr = new android.text.SpannableString(str);
            // Colours the last 8 characters here, unlike the 6 used for the other two coach marks.
            descStr.setSpan(new android.text.style.ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(this, R.color.blue_priceinsight)), str.length() - 8, str.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            com.takusemba.spotlight.i target = AppUtils.showSpotlight(this, fabFilterView, CommonUtils.dpToPx(res, 50), "Refine", descStr);
            if (target != null) {
                targets.add(target);
            }

        }

        // The targets follow the order they were added: quick filters, then hide, then refine. Any
        // whose view is missing or whose spotlight is null are left out, so the array can be
        // empty.
        return targets.toArray(new com.takusemba.spotlight.l[targets.size()]);
    }


    /**
     * The first value holds the last filter action type, and -1 means none yet.
     * onSearchResultsLoaded reacts only when it is 1.
     */
    private Pair<Integer, SearchParamsModel> lastFilterAction = new Pair<>(-1, null);

    private int currentPageSize = 1;
    private int crossSellPage = 1;


    /**
     * Keeps all three hide lists as JSON under fixed keys. The same keys must be used wherever
     * these lists are read back.
     */
    private void saveNegationLists() {
        Gson gson = new Gson();
        AppUtils.storeKeyValue("KEY_NEGATION_LIST_DEALER", gson.toJson(negationRows));
        AppUtils.storeKeyValue("KEY_NEGATION_LIST_PROJECT", gson.toJson(excludedSocieties));
        AppUtils.storeKeyValue("HIDED_PROPERTY_LIST", gson.toJson(hiddenProperties));
    }


    private void animateAppBarIn() {
        View appBar = findViewById(R.id.appbar);
        // Starts the bar one full height above its resting place. If the bar has not been laid out
        // yet, its height is 0 and the bar appears with no visible slide.
        final Animation animation = new TranslateAnimation(0, 0, -appBar.getHeight(), 0);
        appBar.setVisibility(View.VISIBLE);
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateInterpolator(0.5f));
        appBar.setAnimation(animation);
        animation.start();
    }


    private SrpNegationRowModel createDealerNegationRow() {
        SrpNegationRowModel rowModel = null;
        // Depends on adapter.lastClickedPosition still pointing at a property row, because the
        // cast fails if that position holds any other kind of ListItem.
        PropertiesModel lastClickedProperty = (PropertiesModel) adapter.getItem(adapter.lastClickedPosition);
        if (lastClickedProperty != null) {
            String dealerClass = lastClickedProperty.getPropDealerClassValue();
            // Owners and builders are never offered as hideable dealers. A dealer row is built
            // only when both the dealer name and the seller profile id are present, and otherwise
            // null is returned.
            if (!"Owner".equalsIgnoreCase(dealerClass) && !"Builder".equalsIgnoreCase(dealerClass)) {
                String string = lastClickedProperty.getPropDealerName();
                String id = lastClickedProperty.getSellerProfileID();
                if (!CommonUtils.isNullOrEmpty(string) && !CommonUtils.isNullOrEmpty(id)) {
                    rowModel = new SrpNegationRowModel();
                    rowModel.string = string;
                    rowModel.id = id;
                    // Type 1 marks a dealer row, the same value showNegationBottomSheet passes for
                    // dealers.
                    rowModel.type = 1;
                }
            }
        }
        return rowModel;
    }


    private void scrollToLatestItem() {
        if (recyclerView != null) {
            QuickFilterAdapter adapter = (QuickFilterAdapter) recyclerView.getAdapter();
            if (adapter.isPreferenceEnabled()) {
                // With preferences on, the scroll goes one item before the selection unless the
                // selection is at or beyond the item count. Without preferences, position 0 is
                // never passed as a -1 target.
                if (adapter.getItemCount() > adapter.getSelectedPosition())
                    recyclerView.smoothScrollToPosition(adapter.getSelectedPosition() - 1);
                else
                    recyclerView.smoothScrollToPosition(adapter.getSelectedPosition());

            } else if (adapter.getSelectedPosition() > 0)
                recyclerView.smoothScrollToPosition(adapter.getSelectedPosition() - 1);
        }
    }


    @NonNull
    private List<ListItem> getItemsAfterVsp() {
        // Reads the property block's end position from the adapter, so the adapter must already
        // hold the current list.
        int startIndex = adapter.getPropertyListEndPosition();
        try {
            // Skips two rows past the end of the property block. The catch covers a start index
            // beyond the list size, and an end position of -1 then gives a start of 1. For
            // example, with an end position of 9 and 15 items, rows 11 to 14 are returned.
            return propertyList.subList(startIndex + 2, propertyList.size());
        } catch (Exception e) {
            CommonUtils.logInfo("index out of bound for getting vsp item list");
            return Collections.emptyList();
        }
    }


    private void trackSectionView(String sectionType) {
        CsAction action = new CsAction.ActionBuilder("SRP", "SECTION_VIEW")
                .withSection(sectionType)
                .withReferrerSection(referrerSection)
                .withStage("FINAL")
                .build();
        TrackingModel2 model2 = new TrackingModel2(action);

        CsPayload payload = null;
        if ("NPSRP_WIDGET".equals(sectionType)) {
            if (projectSearchResult != null) {
                payload = buildCsPayload(-1, projectSearchResult,
                        adapter.getNpSrpProjects(), currentPageSize, null);
                model2.setRequestUri(searchUrl);
            }
        } else if ("CROSS_SELL_WIDGET".equals(sectionType)) {
            if (crossSellProjectResult != null) {
                payload = buildCsPayload(-1, crossSellProjectResult,
                        adapter.getCrossSellProjects(), crossSellPage, null);
                model2.setRequestUri(crossSellTrackingId);
            }
        }

        // Sent even when the section type matched neither branch or its result model is null, in
        // which case the payload is null and the request URI is left unset.
        model2.setPayload(payload);
        model2.setUniqueId(getRequestId());
        model2.setReferrer(referrer);
        sendCsTracking(model2);
    }

    // Places the view above the touch point when it lies in the lower half of the screen, below it otherwise.
    private void positionViewNearTouch(final PointF initialTouchPoint, final View appbarLl) {
        Display display = ((WindowManager) appbarLl.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int pos;
        float y = initialTouchPoint.y;
        int screenHeight = size.y;

        // Both ratios always add up to 1, so comparing them is the same as testing whether y is
        // past half the screen height. For example, y = 1500 on a 2000 px screen gives 0.75
        // against 0.25, so pos is 0.
        float bottomUpperRatio = y / screenHeight;
        float bottomLowerRatio = (screenHeight - y) / screenHeight;

        pos = bottomUpperRatio > bottomLowerRatio ? 0 : 1;

        switch (pos) {
            case 0:
                // The view's height is unknown until layout, so the upward offset is applied in a
                // layout callback. The listener is never removed, so it runs again on every later
                // layout pass.
                appbarLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        appbarLl.setY(initialTouchPoint.y - 130 - appbarLl.getHeight());
                    }
                });
                break;
            case 1:
                // Below the touch point the height is not needed, so the offset is set at once.
                appbarLl.setY((int) (initialTouchPoint.y + 130));
                break;
        }
    }


    private void onSearchResultsLoaded(SearchParamsModel searchParamsModel) {
        int filterType = lastFilterAction.first;
        // Only a type-1 action with non-null params shows the count toast and clears the pending
        // hide.
        if (filterType == 1) {
            if (searchParamsModel != null) {
                showCustomToast(resultCount + " Results");
                resetPendingNegation();
            }
        }
    }


    private void init() {
        String str;
        propertyList = new ArrayList<>();
        buildInlineConfigs();
        initToolbar();
        if (extras != null) {
            loadRestUrlFromBundle();
            if (isFromRecommendationNotification()) {
                resultCountTemplate = extras.getString(AppConstants.RECOMMENDATION_TITLE_KEY);
                quickFilterValues = extras.getStringArrayList(AppConstants.RECOMMENDATION_YSF_LIST_KEY);
                // Notification entry points hide the quick filter strip and the floating filter
                // button, and show the preference strip instead.
                findViewById(R.id.recyclerViewQuickFilter).setVisibility(View.GONE);
                setToolbarTitle(resultCountTemplate);
                getSupportActionBar().setHomeAsUpIndicator(2131231537);
                showInlineFilters(quickFilterValues);
                applyFlavoursFromIntent();
                findViewById(R.id.hp_pref_strip_hsv).setVisibility(View.VISIBLE);
                findViewById(R.id.fab_with_text).setVisibility(View.GONE);
                String spidStr;
                spidStr = extras.getString(AppConstants.RECOMMENDATION_SPID_KEY);
                fetchPropertiesBySpids(spidStr);
            } else if (isFromNotification() && extras != null && extras.containsKey("LANDING_DATA_FROM_SERVER")) {
                resultCountTemplate = extras.getString(AppConstants.RECOMMENDATION_TITLE_KEY);
                quickFilterValues = extras.getStringArrayList(AppConstants.RECOMMENDATION_YSF_LIST_KEY);
                String criteria_title = extras.getString("CRITERIA_TITLE");
                if (!CommonUtils.isNullOrEmpty(criteria_title)) {
                    findViewById(R.id.new_notification_criteria_title).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.new_notification_criteria_title)).setText(criteria_title);
                }
                findViewById(R.id.recyclerViewQuickFilter).setVisibility(View.GONE);
                if (CommonUtils.isNullOrEmpty(resultCountTemplate)) {
                    setToolbarTitle(getString(R.string.text_recommended_layer_text));
                }
                getSupportActionBar().setHomeAsUpIndicator(2131231537);
                if (!CommonUtils.isEmptyList(quickFilterValues)) {
                    showInlineFilters(quickFilterValues);
                    findViewById(R.id.hp_pref_strip_hsv).setVisibility(View.VISIBLE);
                }
                applyFlavoursFromIntent();
                findViewById(R.id.fab_with_text).setVisibility(View.GONE);
                String spidStr;
                // The extras key ends in a trailing space, so the sender has to use the identical
                // key string.
                spidStr = extras.getString("FCM_NOTIFICATION_PAYLOAD ");
                if (!CommonUtils.isNullOrEmpty(spidStr))
                    fetchNotificationLanding(spidStr);

            } else {
                reloadViews();
            }

            str = extras.getString("FROM_NOTIFICATION_KEY");
            // Any notification source except the plain result notification is logged as an open.
            // Status is then reported only if it is not already READ.
            if (str != null && !"MAND_NOTIFICATION_RESULT".equals(str)) {
                AppUtils.logTrackingEvent(referrer, referrerSection, "NOTIF_OPEN");
                // Assumes tracking data is present whenever the notification key is set, because a
                // missing map would fail on the lookup.
                Map<String, String> dataMap = (HashMap) extras.get("NOTIFICATION_TRACKING_DATA");
                if (!"READ".equalsIgnoreCase(dataMap.get("status"))) {
                    NotificationType type = NotificationType.MATCHING_PROPERTY;
                    if (("MAND_PULL_NOTIFICATION_" + type.tag()).equalsIgnoreCase(str)) {
                        PullCampaignNotifier.cancelNotificationTask(type);
                    } else if ("MAND_PULL_NOTIFICATION".equalsIgnoreCase(str)) {
                        // Resets the last-search pull counter to 0 when a generic pull
                        // notification is opened.
                        AppUtils.saveIntSetting(getApplicationContext(),
                                "COUNT_TASK_PERFORMED_" + NotificationType.LAST_SEARCH.tag(), 0);
                    }
                    dataMap.put("openedAt", String.valueOf(System.currentTimeMillis()));
                    CampaignNotifier.sendNotificationStatus(dataMap, "READ");
                }
            }
        } else
            CommonUtils.logError("Bundle is coming null in Property SRP");

        // Runs on every path, including the one where the bundle is null.
        EventBus.getDefault().register(this);
    }


    private void insertCrossSellWidget(List<ListItem> dataList, int pos) {
        // A position equal to the list size appends to the end, and -1 means no widget should be
        // inserted.
        if (pos != -1 && dataList.size() >= pos) {
            CrossSellWidgetItem widgetModel = new CrossSellWidgetItem();
            widgetModel.setProjects(getHiddenProjectList());
            widgetModel.setCount(crossSellCount);
            widgetModel.setUiType(getCrossSellUiType());

            if (crossSellProjectResult != null) {
                if (crossSellProjectResult.getNpsrpWidgetStatus() != null) {
                    widgetModel.setHeading(crossSellProjectResult.getNpsrpWidgetStatus().heading);
                    widgetModel.setViewAllHeading(crossSellProjectResult.getNpsrpWidgetStatus().viewAllHeading);
                }

                if (crossSellProjectResult.getSearchResultParams() != null && crossSellProjectResult.getSearchResultParams().getCityMap() != null) {
                    List<BasicArrayListModel> cityMap = crossSellProjectResult.getSearchResultParams().getCityMap();
                    if (cityMap.size() > 0) {
                        // Uses only the first city and the first locality as the widget's location
                        // label.
                        widgetModel.setCity(cityMap.get(0).getName());
                    }
                }
                if (crossSellProjectResult.getSearchResultParams() != null && crossSellProjectResult.getSearchResultParams().getLocalityNameMaps() != null) {
                    ArrayList<BasicArrayListModel> localityNameMaps = crossSellProjectResult.getSearchResultParams().getLocalityNameMaps();
                    if (localityNameMaps.size() > 0) {
                        widgetModel.setLocality(localityNameMaps.get(0).getName());
                    }
                }
                if (crossSellProjectResult.getSearchResultParams() != null
                        && !CommonUtils.isNullOrEmpty(crossSellProjectResult.getSearchResultParams().getResCom())) {
                    widgetModel.setResCom(crossSellProjectResult.getSearchResultParams().getResCom());
                }
            }

            dataList.add(pos, widgetModel);
        }


    }

    private void trackViewedSection(View view, String type) {
        if (view != null) {
            int[] listViewLocation = new int[2];
            listView.getLocationInWindow(listViewLocation);

            int[] viewLocation = new int[2];
            view.getLocationOnScreen(viewLocation);
            float similarity = AppUtils.computeSimilarity(listViewLocation, listView.getHeight(), viewLocation, view.getHeight());
            // The section counts as viewed only when the similarity score is at least 100. Each
            // qualifying call adds the type to appliedFilters again, so duplicates can build up.
            if (similarity >= 100) {
                String sectionType = PropertySearchTracking.getCorrectFilterType(type);
                CsAction action = new CsAction.ActionBuilder("SRP",
                        "SECTION_VIEW")
                        .withSection(sectionType)
                        .withStage("FINAL")
                        .build();

                TrackingModel2 model2 = new TrackingModel2(action);
                CsTrackingUtils.sendEvent(model2, SearchResultActivityRevamp.this.getClass().getSimpleName());
                appliedFilters.add(type);
            }
        }
    }

    private void restoreSearchState() {
        if (isFromRecommendationNotification()) {
            fromRecomNotification = extras.getBoolean("FROM_RECOM_NOTIFICATION");
            PropertySearchTracking.trackNotificationPageView(extras, searchResult);

        } else if (isFromNotification()) {
            PropertySearchTracking.trackPageView(extras, searchResult);
        }
    }

    private void insertRecommendationCard(ArrayList<ListItem> allListItems, List<ListItem> dataList) {
        if (extras != null && "FROM_PROP_REC_NOTIFICATION".equals(extras.getString("KEY_NEW_NOTIFICATION"))) {
            FeedbackWidgetItem widget = new FeedbackWidgetItem();
            String ctaText = extras.getString("BUTTON_TEXT");
            widget.setCtaText(ctaText);
            String srpParams = extras.getString("SRP_PARAMS");
            if (!CommonUtils.isNullOrEmpty(srpParams)) {
                widget.setSrpParams(srpParams);
            }
            widget.setShouldShowFeedback(extras.getBoolean("SHOULD_SHOW_FEEDBACK"));

            if ((!CommonUtils.isNullOrEmpty(ctaText) && !CommonUtils.isNullOrEmpty(srpParams)) || widget.getShouldShowFeedback()) {
                // The feedback card is added only after existing results and never to an empty
                // list, yet the section view below can still be tracked.
                if (!allListItems.isEmpty()) {
                    allListItems.add(widget);
                    dataList.add(widget);
                }
            }

            if (!CommonUtils.isNullOrEmpty(ctaText) && !CommonUtils.isNullOrEmpty(srpParams)) {
                trackNotificationEvent("SECTION_VIEW");
            }
        }
    }

    private void handleShortlistResult(final Integer integer, final Intent intent) {
        if (intent == null) {
            return;
        }
        String data = intent.getStringExtra("type");
        // A result code of -1 matches Activity.RESULT_OK. Any other code is ignored.
        if (integer == -1) {
            String string = intent.getStringExtra("SOURCE");
            // The SOURCE extra must be present when the result is OK, because a missing value
            // would fail on this comparison.
            if (string.equals("SOURCE_SHORTLISTING")) {
                if (data != null && data.equals("modify")) {
                    Intent dataIntent = new Intent(SearchResultActivityRevamp.this, ReactNativeTransparentActivity.class);
                    dataIntent.putExtra("id", "NRV");
                    dataIntent.putExtra("componentId", "LoginPopup");
                    dataIntent.putExtra("source", string);
                    dataIntent.putExtra("type", "shortlist");
                    // The default login value becomes "countryCode-userName" when a country code
                    // is present.
                    if (intent.getStringExtra("countryCode") != null) {
                        dataIntent.putExtra("defaultValue", intent.getStringExtra("countryCode") + "-" + intent.getStringExtra("userName"));
                    } else {
                        dataIntent.putExtra("defaultValue", intent.getStringExtra("userName"));
                    }
                    // The result comes back under request code 6000.
                    startActivityForResult(dataIntent, 6000);
                } else {
                    shortlistManager.syncPendingShortlist();
                }
            } else {
                AppLog.logDebug("SRPActivity", "Source unhandled");
            }
        }
    }

    private void insertNpsrpWidget(List<ListItem> dataList, int pos) {
        if (pos != -1 && dataList.size() >= pos) {
            NpsrpWidgetItem widgetModel = new NpsrpWidgetItem();
            widgetModel.setProjects(getProjectList());
            // The NPSRP index is passed in as the widget's count.
            widgetModel.setCount(npsrpWidgetIndex);
            widgetModel.setUiType(getNpsrpUiType());

            if (projectSearchResult != null) {
                if (projectSearchResult.getNpsrpWidgetStatus() != null) {
                    widgetModel.setHeading(projectSearchResult.getNpsrpWidgetStatus().heading);
                    widgetModel.setViewAllHeading(projectSearchResult.getNpsrpWidgetStatus().viewAllHeading);
                }

                if (projectSearchResult.getSearchResultParams() != null && projectSearchResult.getSearchResultParams().getCityMap() != null) {
                    List<BasicArrayListModel> cityMap = projectSearchResult.getSearchResultParams().getCityMap();
                    if (cityMap.size() > 0) {
                        widgetModel.setCity(cityMap.get(0).getName());
                    }
                }
                if (projectSearchResult.getSearchResultParams() != null && projectSearchResult.getSearchResultParams().getLocalityNameMaps() != null) {
                    ArrayList<BasicArrayListModel> localityNameMaps = projectSearchResult.getSearchResultParams().getLocalityNameMaps();
                    if (localityNameMaps.size() > 0) {
                        widgetModel.setLocality(localityNameMaps.get(0).getName());
                    }
                }
                if (projectSearchResult.getSearchResultParams() != null
                        && !CommonUtils.isNullOrEmpty(projectSearchResult.getSearchResultParams().getResCom())) {
                    widgetModel.setResCom(projectSearchResult.getSearchResultParams().getResCom());
                }
            }

            dataList.add(pos, widgetModel);
        }
    }

    // negationType: 1 = dealers, 2 = projects, 3 = properties
    private void showNegationBottomSheet(int negationType) {
        SrpNegationModel negationModel;
        String title;
        if (negationType == 1) {
            negationModel = new SrpNegationModel(1, negationRows);
            title = getString(R.string.text_unhide_dealers);
        } else if (negationType == 2) {
            negationModel = new SrpNegationModel(2, excludedSocieties);
            title = getString(R.string.text_unhide_projects);
        } else if (negationType == 3) {
            // The property case has no row model, so it always falls through to the
            // hidden-property sheet.
            title = getString(R.string.text_unhide_properties);
            negationModel = null;
        } else {
            negationModel = null;
            title = null;
        }
        if (negationModel != null && !CommonUtils.isEmptyList(negationModel.srpNegationRowModels)) {
            prepareNegationRows(negationModel.srpNegationRowModels);
            SrpBottomSheetFragment.newInstance(this, negationModel, true, this, title).show(getSupportFragmentManager(), "bottomSheetDialog");
        } else if (!CommonUtils.isNullOrEmptyList(hiddenProperties)) {
            PropertySelectionBottomSheet bottomSheet = PropertySelectionBottomSheet.newInstance(hiddenProperties, this, title);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out,
                    R.anim.push_down_in, R.anim.push_down_out);
            transaction.replace(R.id.bottom_sheet, bottomSheet, "bottomSheetDialog");
            // Goes on the back stack so pressing back closes the sheet.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    private void trackSectionLoad(String sectionType) {
        // Both widget types require the NPSRP result to be present, even the cross-sell one. If
        // crossSellProjectResult is null, the payload is built from that null model.
        if (searchUrl != null && projectSearchResult != null) {
            CsAction action = new CsAction.ActionBuilder("SRP", "SECTION_VIEW")
                    .withSection(sectionType)
                    .withReferrerSection(referrerSection)
                    .withStage("LOAD")
                    .build();
            CsPayload payload = null;
            TrackingModel2 model2 = new TrackingModel2(action);
            if ("NPSRP_WIDGET".equals(sectionType)) {
                payload = buildCsPayload(-1, projectSearchResult, adapter.getNpSrpProjects(), currentPageSize, null);
                model2.setRequestUri(searchUrl);
            } else if ("CROSS_SELL_WIDGET".equals(sectionType)) {
                payload = buildCsPayload(-1, crossSellProjectResult, adapter.getCrossSellProjects(), crossSellPage, null);
                model2.setRequestUri(crossSellTrackingId);
            }
            model2.setPayload(payload);
            model2.setReferrer(referrer);
            model2.setUniqueId(getRequestId());
            sendCsTracking(model2);
        }
    }
}
