package com.valrilix.app.srp;

import android.app.Dialog;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.valrilix.app.R;
import com.valrilix.app.activity.BaseActivity;
import com.valrilix.app.adapter.InlineTupleAdapter;
import com.valrilix.app.adapter.QuickFilterAdapter;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.fragment.PropertySelectionBottomSheet;
import com.valrilix.app.fragment.SrpBottomSheetFragment;
import com.valrilix.app.model.ProjectSearchResultModel;
import com.valrilix.app.model.PropTag;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.PropertiesSearchResultModel;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.model.SearchTrackingClickModelRevamp;
import com.valrilix.app.model.SearchTrackingImpressionModel;
import com.valrilix.app.model.SrpFilter;
import com.valrilix.app.model.SrpNegationRowModel;
import com.valrilix.app.model.SrpQuickFilter;
import com.valrilix.app.nnBase.AdapterListener;
import com.valrilix.app.nnBase.BaseComponent;
import com.valrilix.app.nnBase.ItemClickListener;
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager;
import com.valrilix.app.notification.NotificationType;
import com.valrilix.app.notification.Models.NotificationLadingData;
import com.valrilix.app.notification.Models.NotificationPageData;
import com.valrilix.app.ui.SortDialog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.SeenTagManager;
import com.valrilix.app.utils.SortUtils;
import com.valrilix.app.utils.SpacingItemDecoration2;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivityRevamp extends BaseActivity implements
        SlidingDrawer.OnDrawerCloseListener, DataFetchListener,
        FilterChipAdapter.SearchUrlListener, QuickFilterAdapter.QuickFilterClickListener,
        SrpBottomSheetFragment.SrpBottomSheetListener,
        PropertySelectionBottomSheet.SelectionListener, InlineTupleAdapter.InlineTupleClickListener,
        ItemClickListener<PropertiesModel>, AdapterListener, FeedbackWidgetViewHolder.FeedbackWidgetListener {

    private static final int SHOW_MAND_COACHMARK_AFTER_LOAD_SRP_COUNT = 0;
    private static final long TOAST_DURATION = 2000;

    private String className = getClass().getName();
    private PropertiesSearchResultModel searchResultModel;
    private SearchTrackingClickModelRevamp searchTrackingClickModel;
    private SearchTrackingImpressionModel searchTrackingImpressionModel;
    private SearchResultAdapter adapter;
    private boolean listReady;
    private View emptyView;
    private boolean filtersChanged;
    private List<SrpFilter> srpFilters;
    private ViewGroup mainLayout;
    private RecyclerView recyclerView;
    private ArrayList<SrpNegationRowModel> negationRows = new ArrayList<>();
    private ArrayList<SrpNegationRowModel> excludedSocieties = new ArrayList<>();
    private ArrayList<PropertiesModel> hiddenProperties = new ArrayList<>();
    private boolean hiddenBannerPending = false;
    private boolean isRefreshing = false;
    private Pair lastFilterAction = new Pair<>(-1, null);
    private boolean flag = false;
    private String sessionId;
    private View anchorView;
    private int hiddenRowPosition;
    private SrpNegationRowModel hiddenRow;
    private int hiddenItemCount;
    private ArrayList<String> quickFilterValues;
    private String resultCountTemplate;
    private boolean localityDefault = true, budgetDefault = true;
    private ArrayList<String> selectedIds;
    private ArrayList<String> shortlistedIds = new ArrayList<>();
    private HashMap<String, SrpEntry> srpEntries = new HashMap<>();
    private ArrayList<ListItem> propertyList;
    private boolean isDataLoaded = false;
    private boolean fromRecomNotification;
    private boolean isFromDeepLink;
    private ProjectSearchResultModel projectSearchResult;
    private ProjectSearchResultModel crossSellProjectResult;
    private int npsrpWidgetIndex;
    private int crossSellCount;
    private boolean projectWidgetShown;
    private boolean crossSellWidgetShown;
    private boolean pageTracked;
    private int selectedPosition = -1;
    private String sId = "";
    private Dialog progressDialog;
    private int pageNumber = 1;
    private int projectPageNumber = 1;
    private PropertiesSearchResultModel cachedSearchResult;
    private PropertiesSearchResultModel previousSearchResult;
    private String searchQuery;
    private String searchTitle;
    private ArrayList<String> trackedPropertyIds;

    private void applySearchParamsToQuickFilters(SearchParamsModel searchResultParams) {

        if (searchResultParams == null || recyclerView == null || recyclerView.getChildCount() <= 0) {

            // lastFilterAction.first is 1 only after a quick-filter action. When there are no
            // params or no chips to read, that chip is deselected instead of being synced, which
            // undoes a tap whose search produced nothing to reflect.
            if ((int) lastFilterAction.first == 1) {
                if (recyclerView != null) {
                    QuickFilterAdapter quickChipsAdapter = (QuickFilterAdapter) recyclerView.getAdapter();
                    if (quickChipsAdapter == null) return;
                    ArrayList<SrpQuickFilter> mValues = quickChipsAdapter.getQuickFilters();
                    setQuickFilterSelected((String) lastFilterAction.second, false, mValues);
                    quickChipsAdapter.setQuickFilters(mValues);
                    quickChipsAdapter.notifyDataSetChanged();
                    scrollToLatestItem();
                }
            }
            return;
        }
        String verified = searchResultParams.getVerified();
        String classType = searchResultParams.getClassType();
        String availability = searchResultParams.getAvailability();
        String media = searchResultParams.getMedia();
        String transactType = searchResultParams.getTransactType();
        String furnish = searchResultParams.getFurnish();
        String topDealer = searchResultParams.getTopDealer();
        ArrayList<String> tenantPref = searchResultParams.getTenantPref();
        String brokerage = searchResultParams.getBrokerage();
        QuickFilterAdapter quickChipsAdapter = (QuickFilterAdapter) recyclerView.getAdapter();
        ArrayList<SrpQuickFilter> qlValues = quickChipsAdapter.getQuickFilters();
        // Each chip follows the server's echoed search params rather than local tap state, so
        // chips stay consistent after a search is changed elsewhere. Codes are matched with
        // contains, so a value holding several codes still selects the chip.
        setQuickFilterSelected("Ready to Move", availability != null && availability.contains("2"), qlValues);
        setQuickFilterSelected("Verified", "Y".equalsIgnoreCase(verified), qlValues);
        setQuickFilterSelected("Owner", classType != null && classType.contains("O"), qlValues);
        setQuickFilterSelected("With Photos", media != null && media.contains("PHOTO"), qlValues);
        setQuickFilterSelected("New Bookings", transactType != null && transactType.contains("2"), qlValues);
        setQuickFilterSelected("Furnished", furnish != null && furnish.contains("1"), qlValues);
        setQuickFilterSelected("For Single Women", tenantPref != null && tenantPref.contains("SW"), qlValues);
        setQuickFilterSelected("For Single Men", tenantPref != null && tenantPref.contains("SM"), qlValues);
        setQuickFilterSelected("For Boys", tenantPref != null && tenantPref.contains("B"), qlValues);
        setQuickFilterSelected("For Girls", tenantPref != null && tenantPref.contains("G"), qlValues);
        setQuickFilterSelected("For Family", tenantPref != null && tenantPref.contains("FA"), qlValues);
        // Grouping is read from the raw searchParams query string, not from the params model,
        // because the model has no group_by field here.
        setQuickFilterSelected("Group similar", !TextUtils.isEmpty(searchParams) && searchParams.contains("group_by"), qlValues);
        setQuickFilterSelected("Top Dealers", topDealer != null && topDealer.contains("Y"), qlValues);
        setQuickFilterSelected("Zero Brokerage", brokerage != null && brokerage.contains("0"), qlValues);
        setQuickFilterSelected("Featured Dealers", classType != null && classType.contains("F"), qlValues);
        quickChipsAdapter.setQuickFilters(qlValues);
        quickChipsAdapter.notifyDataSetChanged();
        updateQuickFilterState(quickChipsAdapter);
        scrollToLatestItem();
    }

    private void setQuickFilterSelected(String filterName, boolean selected, ArrayList<SrpQuickFilter> qlValues) {
        if (AppUtils2.isListEmpty(qlValues)) return;
        for (SrpQuickFilter item : qlValues) {
            // Matching uses contains on the label and stops at the first hit, so labels that
            // contain one another depend on list order. A name with no match changes nothing.
            if (item.string.contains(filterName)) {
                // Tracking is toggled only when flag is set. In every case selection is still
                // applied to the item.
                if (flag) {
                    AppUtils.setTrackingEnabled(item.string, selected);
                }
                item.setSelected(selected);
                return;
            }
        }
    }

    private String getNpsrpUiType() {
        // crossSellProjectResult must be non-null here, since only the widget status is
        // null-checked.
        return crossSellProjectResult.getNpsrpWidgetStatus() == null ? null
                : crossSellProjectResult.getNpsrpWidgetStatus().getUiType();
    }

    private boolean handleNotificationIntent() {
        if (getIntent() == null) return false;
        Bundle extras = getIntent().getExtras();
        if (extras == null) return false;

        // FROM_NP_XID takes precedence. When it is present, its value alone decides the result and
        // the notification fields below are left untouched.
        if (extras.containsKey("FROM_NP_XID")) {
            return extras.getBoolean("FROM_NP_XID");
        } else if (extras.containsKey("FROM_RECOM_NOTIFICATION") || extras.containsKey("KEY_NEW_NOTIFICATION")) {
            // This also runs when only KEY_NEW_NOTIFICATION is present, in which case getBoolean
            // falls back to false.
            fromRecomNotification = extras.getBoolean("FROM_RECOM_NOTIFICATION");
            quickFilterValues = extras.getStringArrayList("SRP_PAGE_YSF_LIST");
            return true;
        }
        return false;
    }

    private void initSrpFilters() {
        srpFilters = SrpFilterBuilder.build(2, getSearchParams(),
                appliedFilters.contains(SrpFlavour.LANDMARK_FLAVOUR),
                appliedFilters.contains(SrpFlavour.NP_XID_FLAVOUR));
    }

    private CampaignTrackingInfo buildPageTrackingInfo() {

        String pageName = null, sectionName = null, referrer = null;
        if (extras != null) {
            pageName = extras.getString("PAGE");
            sectionName = trackingSection;
            referrer = trackingReferrer;
        }
        // Notification traffic keeps any PAGE extra given by the caller and falls back to a fixed
        // page name. Plain SRP visits always report "SRP" with no referrer.
        if (isFromNotification()) {
            if (AppUtils2.isNullOrEmpty(pageName)) {
                pageName = "NOTIFICATION_PROPERTY_LIST";
            }
            return new CampaignTrackingInfo(pageName, sectionName, referrer);
        } else if (isFromRecommendationNotification()) {
            sectionName = "NOTIFICATION";
            // This reads extras directly; because extras is null-checked only above, this branch
            // assumes extras is present.
            referrer = extras.getString("REFERRER_SECTION");
            return new CampaignTrackingInfo("NOTIFICATION_PROPERTY_LIST", sectionName, referrer);
        } else {
            return new CampaignTrackingInfo("SRP", trackingSection, null);
        }
    }

    private void setupQuickFilters() {
        // Quick filter chips are hidden for notification and grouped entries. In that case
        // recyclerView stays unassigned, which is why applySearchParamsToQuickFilters guards
        // against null.
        if (handleNotificationIntent()) {
            findViewById(R.id.recyclerViewQuickFilter).setVisibility(View.GONE);
            return;
        }
        if (hasGroupByExtra()) {
            findViewById(R.id.recyclerViewQuickFilter).setVisibility(View.GONE);
            return;
        }
        recyclerView = findViewById(R.id.recyclerViewQuickFilter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        SpacingItemDecoration2 itemDecorator = new SpacingItemDecoration2(5);
        recyclerView.addItemDecoration(itemDecorator);
        QuickFilterAdapter quickFilterAdapter = new QuickFilterAdapter(this, buildDefaultQuickFilters(), this);
        recyclerView.setAdapter(quickFilterAdapter);
        SrpTracking.trackFilterSearchNudgeView(trackingSection, trackingReferrer);
    }

    private void applySortFromSearchQuery() {
        if (!TextUtils.isEmpty(searchParams)) {
            try {
                Map<String, String> map = AppUtils2.parseQueryParams(searchParams);
                if (map.containsKey("sortby")) {
                    String sortBy = map.get("sortby");
                    SrpFlavour sortFlavour = SrpFlavour.SORT_FLAVOUR;
                    // SORT_FLAVOUR is a shared enum constant, so setting its URL changes it for
                    // every user of the flavour, not just a local copy.
                    sortFlavour.setAdditionalURL("&sortby=" + (sortBy == null ? "" : sortBy));
                    appliedSortType = sortType = SortUtils.getSortTypeId(sortBy);
                    addFlavour(sortFlavour);
                    // sortby is removed from searchParams once it has become a flavour, so it is
                    // not sent twice. If encoding fails, searchParams is left unchanged, but the
                    // flavour added above stays.
                    map.remove("sortby");
                    searchParams = AppUtils2.buildQueryString(map, false);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void applySortFromNotification() {
        if (extras.containsKey("FROM_NOTIFICATION_KEY")) {
            final String fromNotificationPref = extras.getString("FROM_NOTIFICATION_KEY");
            String featuredPropNotificationId = "MAND_PULL_NOTIFICATION_" + NotificationType.MATCHING_PROPERTY.tag();
            // Result and generic notifications fall back to the query's own sort. Other
            // notifications force price ascending for matching-property pulls and date descending
            // for the rest.
            if (!AppUtils2.isNullOrEmpty(fromNotificationPref) && !"MAND_NOTIFICATION_RESULT".equals(fromNotificationPref)
                    && !fromNotificationPref.contains("MAND_GENERIC_NOTIFICATION")) {
                SrpFlavour sortFlavour = SrpFlavour.SORT_FLAVOUR;
                if (featuredPropNotificationId.equalsIgnoreCase(fromNotificationPref)) {
                    sortFlavour.setAdditionalURL("&sortby=price_a");
                } else {
                    sortFlavour.setAdditionalURL("&sortby=date_d");
                }
                addFlavour(sortFlavour);
            } else {
                applySortFromSearchQuery();
            }
        } else {
            applySortFromSearchQuery();
        }
    }

    private void resolveSortOrder() {
        String fromNotificationPref = extras.getString("FROM_NOTIFICATION_KEY");
        if (TextUtils.isEmpty(fromNotificationPref) || "MAND_NOTIFICATION_RESULT".equals(fromNotificationPref)
                || fromNotificationPref.contains("MAND_GENERIC_NOTIFICATION")) {
            if (appliedFilters.contains(SrpFlavour.SORT_FLAVOUR)) {
                int i = appliedFilters.indexOf(SrpFlavour.SORT_FLAVOUR);
                String filterUrl = appliedFilters.get(i).getAdditionalURL();
                // Assumes the flavour URL has the form "&sortby=key" and takes the text after the
                // first '='. A key missing from sortKeys yields null, which fails when unboxed
                // into sortType.
                String[] filterArr = filterUrl.split("=");
                if (filterArr.length > 1) {
                    String key = filterArr[1];
                    if (!TextUtils.isEmpty(key)) {
                        sortType = SortDialog.sortKeys.get(key);
                    }
                }
            }
        } else {
            String featuredPropNotificationId = "MAND_PULL_NOTIFICATION_" + NotificationType.MATCHING_PROPERTY.tag();
            if (featuredPropNotificationId.equalsIgnoreCase(fromNotificationPref)) {
                // The numeric ids must line up with the sorts chosen in applySortFromNotification:
                // 2 for price ascending and 1 for date descending.
                sortType = 2;
            } else
                sortType = 1;
        }
    }

    private View getVisibleHeaderView() {
        RecyclerView.ViewHolder holder;
        SearchResultAdapter.PropertyViewHolder propertyHolder;
        View view = null;
        try {
            // Only the first three adapter positions are checked. The result is the first visible
            // hide-menu text found, or null if none is found or the lookup throws.
            for (int i = 0; i < 3; i++) {
                holder = listView.findViewHolderForAdapterPosition(i);
                if (holder instanceof SearchResultAdapter.PropertyViewHolder) {
                    propertyHolder = (SearchResultAdapter.PropertyViewHolder) holder;
                    if (propertyHolder != null && propertyHolder.hideMenuText != null &&
                            propertyHolder.hideMenuText.getVisibility() == View.VISIBLE) {
                        view = propertyHolder.hideMenuText;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private boolean hasGroupByExtra() {
        if (getIntent() != null) {
            Bundle mExtra = getIntent().getExtras();
            if (mExtra != null) {
                if (mExtra.containsKey("GROUP_BY")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void fetchPropertiesBySpids(String spid) {
        showLoadingDialog();
        String url = ApiUrls.getSrpSpidsUrl(spid);
        if (!AppUtils2.isNullOrEmpty(url)) {
            // Request id 121 tells this response apart in the shared DataFetchListener callback,
            // and 144 does the same for notification landings.
            DataFetcher.fetch(new DataRequest.Builder2(url, this, PropertiesSearchResultModel.class, 121)
                    .setDataSourcePriority(3)
                    .build());
        }
    }

    private void setupSearchResultsList() {
        listView = findViewById(R.id.searchResultsList);
        final WrapContentLinearLayoutManager mWrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(mWrapContentLinearLayoutManager);
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(listView.getContext(), R.anim.layout_anim_slide_up);
        baseComponent = new BaseComponent(mWrapContentLinearLayoutManager, findViewById(R.id.rootLayoutSrp), this) {
            @Override
            protected void onScrollStart() {
                removeOverlayWithAnimation();
            }

            @Override
            protected void onLoadMore() {
                onBottomReached();
            }

            @Override
            protected void onScrollIdle() {
                trackInlineImpressions();
            }
        };
        listView.addOnScrollListener(baseComponent);
        adapter = new SearchResultAdapter(this, this, "SearchResultActivity");
        adapter.setItemClickListener(this);
        adapter.setPropertyActionListener(this);
        // This call re-reads the intent and, for recommendation notifications, repeats that
        // method's field writes.
        adapter.setFromNpXid(handleNotificationIntent());
        adapter.setGroupedView(hasGroupByExtra());
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);
        adapter.setCampaignTrackingInfo(buildPageTrackingInfo());
        listView.setLayoutAnimation(controller);
    }

    private void fetchNotificationLanding(String mandNotifData) {
        showLoadingDialog();
        NotificationLadingData notificationLadingData = new Gson().fromJson(mandNotifData, NotificationLadingData.class);
        NotificationPageData notificationPageData = notificationLadingData.getNotificationPageData();
        final String url;
        if ("TEXT".equalsIgnoreCase(notificationPageData.getType())) {
            url = ApiUrls.getSrpSpidsUrl(notificationPageData.getVal());
            if (!AppUtils2.isNullOrEmpty(url)) {
                DataRequest.Builder2 requestBuilder = new DataRequest.Builder2(url, this, PropertiesSearchResultModel.class, 144);
                requestBuilder.setDataSourcePriority(3);
                DataFetcher.fetch(requestBuilder.build());
            }
        } else {
            HashMap<String, String> mParam = new HashMap<>();
            mParam.put("landingData", AppUtils2.encodeParam(mandNotifData));
            mParam.put("platform", "ANDROID");
            // The notification landing POST goes out with an empty URL, and all the data is sent
            // as the encoded landingData param.
            DataRequest.Builder2 requestBuilder = new DataRequest.Builder2("", this, PropertiesSearchResultModel.class, 144);
            requestBuilder.setParams(mParam);
            requestBuilder.setDataSourcePriority(3);
            DataFetcher.fetch(requestBuilder.build());
        }
    }

    private void updateSearchTitle() {
        if (AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("R")) {
            setToolbarTitle("Residential Search ");
        } else if (AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("C")) {
            setToolbarTitle("Commercial Search ");
        } else {
            if (isFromRecommendationNotification()) {
                updateResultCount("0");
                setToolbarTitle(resultCountTemplate);
            } else
                setToolbarTitle("Property Search");
        }
    }

    @SuppressWarnings("unchecked")
    private List<PropertiesModel> getDisplayedProperties() {
        List<PropertiesModel> displayedProperties = new ArrayList<>();
        if (propertyList != null && propertyList.size() > 0) {
            // The unchecked cast assumes every item up to the visible offset is a PropertiesModel.
            // The returned subList is a view backed by propertyList, not a copy.
            displayedProperties = (List<PropertiesModel>) (List) propertyList.subList(0, getVisibleItemOffset());
        }
        return displayedProperties;
    }

    private List<ListItem> subListSafe(List<ListItem> resultListItems, int i, int j) {
        // Returns null rather than throwing when the range is invalid. j must be strictly below
        // size, so a range ending exactly at the list end is also rejected.
        if (resultListItems != null && j > i && i < resultListItems.size() && j < resultListItems.size()) {
            return resultListItems.subList(i, j);
        }
        return null;
    }

    private void markPropertyReported() {
        // The adapter is dereferenced before its null check, so this method needs the adapter to
        // be already set.
        if (adapter.getPropertyListEndPosition() >= 0 && adapter != null) {
            if (adapter.lastClickedPosition != -1) {
                // lastClickedPosition is used as an index into propertyList, so the two must stay
                // aligned and that entry must be a PropertiesModel.
                PropertiesModel prop = (PropertiesModel) propertyList.get(adapter.lastClickedPosition);
                String propId = prop.getPropId();
                SeenTagManager.markPropertySeen(propId, PropTag.REPORTED_STATUS);
                prop.setPropTag(SeenTagManager.getPropertyTag(propId));
                resetPaging();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void showCoachmarkIfNeeded() {
        if (!AppUtils.isUserAllowed(this, "COACHMARK_KEY_SRP_UPDATE", false)) {
            // Past the threshold, the tour is posted so the list lays out first and the target
            // views exist. Otherwise it is shown right away.
            if (srpLoadCount > SHOW_MAND_COACHMARK_AFTER_LOAD_SRP_COUNT) {
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        com.takusemba.spotlight.l[] target = buildCoachMarks();
                        AppUtils.showSpotlightTour(SearchResultActivityRevamp.this, target);
                    }
                });
            } else {
                com.takusemba.spotlight.l[] target = buildCoachMarks();
                AppUtils.showSpotlightTour(this, target);
            }
        }
    }

    private void onBottomReached() {
        // The footer is added before loading so that it shows during the fetch.
        adapter.addLoadingFooter();
        loadMoreResults(listPosition);
    }

    private void showCustomToast(String message) {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        if (rootView == null) return;

        LayoutInflater inflater = LayoutInflater.from(this);
        final View toastView = inflater.inflate(R.layout.srp_custom_toast, rootView, false);
        TextView tv = toastView.findViewById(R.id.textViewDescription);
        tv.setText(message);

        int[] location = new int[2];
        // The toast is placed near the quick filter row, so recyclerView must be set up. It cannot
        // be used on entries that hide the chips.
        recyclerView.getLocationInWindow(location);
        PointF point = new PointF(location[0], location[1]);
        positionViewNearTouch(point, toastView);

        rootView.addView(toastView);
        // hiddenBannerPending stays true for the TOAST_DURATION of 2000 ms, until the posted
        // runnable removes the view.
        hiddenBannerPending = true;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                rootView.removeView(toastView);
                hiddenBannerPending = false;
            }
        };
        rootView.postDelayed(r, TOAST_DURATION);
    }

    // Every tenth slot holds an inline filter; widgets take their slot, shifting filters below them when needed.
    private ListItemType[] buildListItemTypes(int projectWidgetIndex, List<String> npSuggestionList, int crossSellProjectIndex) {
        // Fixed size of 75 slots; an index of 75 or more, from the suggestion count or either
        // widget index, throws ArrayIndexOutOfBoundsException. With n suggestions, filters fill
        // slots 10, 20, ... 10n, so n above 7 already overflows.
        ListItemType[] viewTypes = new ListItemType[75];
        // Slot 0 is never an inline filter; the first filter goes at 10. After the loop, i is one
        // step past the last filter, e.g. three suggestions fill 10, 20, 30 and leave i at 40.
        int i = 10;
        for (final String aNpSuggestionList : npSuggestionList) {
            viewTypes[i] = ListItemType.INLINE_FILTER;
            i += 10;
        }

        // The project widget is placed only when npsrpWidgetIndex is non-zero. A zero project
        // index then puts it in slot 0, the top of the list.
        if (npsrpWidgetIndex != 0) {
            if (projectWidgetIndex == 0) {
                viewTypes[projectWidgetIndex] = ListItemType.PROJECT_WIDGET;
            } else if (projectWidgetIndex % 10 == 0) {
                // A multiple-of-ten index that lands on or above the filters already placed is
                // simply taken. A lower one walks back from i, shifting filters down until the
                // target slot is reached.
                if (projectWidgetIndex < i) {
                    do {
                        // Writes a filter at the current i before stepping back, so each filter
                        // moves one step further down. For example, with filters at 10, 20, 30, i
                        // at 40 and index 20, slot 40 gets a filter, i drops to 30, slot 30 gets a
                        // filter, then i drops to 20 and the widget takes slot 20. The filters end
                        // at 10, 30, 40.
                        viewTypes[i] = ListItemType.INLINE_FILTER;
                        i = i - 10;
                        if (i == projectWidgetIndex) {
                            viewTypes[i] = ListItemType.PROJECT_WIDGET;
                            break;
                        }
                    }
                    while (i > 0);
                } else {
                    viewTypes[projectWidgetIndex] = ListItemType.PROJECT_WIDGET;
                }
            } else if (projectWidgetIndex > 0) {
                // An index that is not a multiple of ten never meets a filter slot, so it is
                // written directly with no shifting.
                viewTypes[projectWidgetIndex] = ListItemType.PROJECT_WIDGET;
            }
        }

        // Same placement as the project widget, gated on crossSellCount. It continues from the i
        // the project step left behind, so any shift made there carries into this one.
        if (crossSellCount != 0) {
            if (crossSellProjectIndex == 0) {
                viewTypes[crossSellProjectIndex] = ListItemType.CROSS_SELL_WIDGET;
            } else if (crossSellProjectIndex % 10 == 0) {
                if (crossSellProjectIndex < i) {
                    do {
                        viewTypes[i] = ListItemType.INLINE_FILTER;
                        i = i - 10;
                        if (i == crossSellProjectIndex) {
                            viewTypes[i] = ListItemType.CROSS_SELL_WIDGET;
                            break;
                        }
                    }
                    while (i > 0);
                } else {
                    viewTypes[crossSellProjectIndex] = ListItemType.CROSS_SELL_WIDGET;
                }
            } else if (crossSellProjectIndex > 0) {
                viewTypes[crossSellProjectIndex] = ListItemType.CROSS_SELL_WIDGET;
            }
        }

        return viewTypes;
    }

}
