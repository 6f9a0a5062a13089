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
import android.text.SpannableString;
import android.view.animation.Animation;
import android.widget.Button;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrilix.app.model.SearchResultModel;
import com.valrilix.app.model.SrpInlineRecyclerViewTupleItem;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.UserPreferenceUtils;
import com.valrilix.app.volley.DeviceRegistrationError;
import java.util.Arrays;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.SrpNegationModel;
import java.util.Iterator;
import java.util.LinkedHashMap;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.CsPayload;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.eventbus.EventBus;
import com.valrilix.app.model.BasicArrayListModel;
import com.valrilix.app.notification.CampaignNotifier;
import com.valrilix.app.notification.PullCampaignNotifier;
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.CommonUtils;
import java.util.Collections;
import android.content.DialogInterface;
import com.android.volley.VolleyError;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.TopLocalitiesResponse;
import com.valrilix.app.ui.CitySelectionDialog;
import com.valrilix.app.utils.SearchUploadJobHelper;
import android.widget.LinearLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valrilix.app.utils.SearchQueryBuilder;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import com.google.android.material.snackbar.Snackbar;
import com.valrilix.app.activity.PropertyDetailActivity;
import com.valrilix.app.activity.ResidentialSearchFormsMainActivity;
import com.valrilix.app.model.TopLocality;
import com.valrilix.app.topdealer.topdealercv.TopDealerCVActivity;
import com.valrilix.app.utils.AnalyticsTracker2;


/**
 * Implements the listener interfaces of the chip adapter, the inline tuple adapter, the hide
 * bottom sheets, the feedback card, the city dialog and DataFetcher, so each of those components
 * calls back into this activity. Throughout the hide paths, type 1 means dealers, 2 means projects
 * or societies and 3 means single properties.
 */
public class SearchResultActivityRevamp extends BaseActivity implements
        SlidingDrawer.OnDrawerCloseListener, DataFetchListener,
        FilterChipAdapter.SearchUrlListener, QuickFilterAdapter.QuickFilterClickListener,
        SrpBottomSheetFragment.SrpBottomSheetListener,
        PropertySelectionBottomSheet.SelectionListener, InlineTupleAdapter.InlineTupleClickListener,
        ItemClickListener<PropertiesModel>, AdapterListener, FeedbackWidgetViewHolder.FeedbackWidgetListener,
        QuickFilterAdapter.QuickFilterListener, Filters.SearchUrlListener, ListChangeType.NegationListener, SrpActionListener.ActionListener, SrpActionListener.Callback, View.OnClickListener,
        com.valrilix.app.interfaces.ImageToggleListener, CitySelectionDialog.CitySelectionListener {

    /**
     * Compared with srpLoadCount in showCoachmarkIfNeeded. srpLoadCount is raised in
     * finishSearchLoad, after the coach mark check for the same answer, so with 0 here the first
     * answer builds the tour at once and any later answer posts it to the list's message queue
     * instead.
     */
    private static final int SHOW_MAND_COACHMARK_AFTER_LOAD_SRP_COUNT = 0;
    /**
     * Milliseconds the custom result-count toast stays in the decor view before the delayed
     * runnable in showCustomToast removes it.
     */
    private static final long TOAST_DURATION = 2000;

    /**
     * Runtime class name, sent as the screen name with page view, VSP view and notification
     * clickstream events.
     */
    private String className = getClass().getName();
    private PropertiesSearchResultModel searchResultModel;
    /**
     * Click model that sendClickTracking reuses for every tuple click; onCreate creates it.
     */
    private SearchTrackingClickModelRevamp searchTrackingClickModel;
    private SearchTrackingImpressionModel searchTrackingImpressionModel;
    protected SearchResultAdapter adapter;
    private boolean listReady;
    private View emptyView;
    private boolean filtersChanged;
    /**
     * Applied filters as SrpFilterBuilder reads them from the last answer. onDataFetched rebuilds
     * it before handleSearchResult runs, and updateZeroResultView reads it to tell an empty search
     * from an empty page behind filters.
     */
    private List<SrpFilter> srpFilters;
    /**
     * Root search layout. collapseAppBar casts it to CoordinatorLayout, and updateZeroResultView
     * changes its background colour.
     */
    private ViewGroup mainLayout;
    private RecyclerView recyclerView;
    /**
     * Dealers (type 1) the user has hidden. Their ids go into the exclude_agents param through
     * applyNegationFilters, addNegation caps the list at ten, and the list is saved on destroy
     * under KEY_NEGATION_LIST_DEALER.
     */
    private ArrayList<SrpNegationRowModel> negationRows = new ArrayList<>();
    /**
     * Projects or societies (type 2) the user has hidden, sent as exclude_societies and saved
     * under KEY_NEGATION_LIST_PROJECT. getProjectsHidden also drops cross-sell projects whose id
     * matches one of these rows.
     */
    private ArrayList<SrpNegationRowModel> excludedSocieties = new ArrayList<>();
    /**
     * Single properties (type 3) the user has hidden, sent as exclude_search_spid and saved under
     * HIDED_PROPERTY_LIST. getPropertyList leaves out any result whose spid is in here, and
     * unhideLastProperty takes the last entry back.
     */
    private ArrayList<PropertiesModel> hiddenProperties = new ArrayList<>();
    /**
     * True while a hide waits for its banner: refreshNegationFilters sets it when a hide raises a
     * hidden count, and handleSearchResult then calls showHiddenPropertiesBanner, which clears it.
     * showCustomToast also holds it true for the two seconds its toast is up.
     */
    private boolean hiddenBannerPending = false;
    private boolean isRefreshing = false;
    /**
     * The last user action that changed the search. first is 1 with the chip label as second after
     * a quick filter tap, 2 with the negation type after a hide or unhide, and -1 when nothing is
     * pending. It is a raw Pair, so readers cast first to Integer; resetPendingNegation sets it
     * back to -1.
     */
    private Pair lastFilterAction = new Pair<>(-1, null);
    /**
     * When true, setQuickFilterSelected also mirrors each chip's state through
     * AppUtils.setTrackingEnabled. handleSearchResult sets it back to false at the end of each
     * answer.
     */
    private boolean flag = false;
    /**
     * Random session id made on first use by getSessionId and sent as the sid param of the
     * endless-scroll flavour.
     */
    private String sessionId;
    private View anchorView;
    private int hiddenRowPosition;
    /**
     * Row of the latest dealer or project hide. Its label and type name the banner that
     * handleSearchResult shows once the filtered answer arrives; resetPendingNegation clears it.
     */
    private SrpNegationRowModel hiddenRow;
    private int hiddenItemCount;
    /**
     * Preference labels from a notification launch, shown as plain chips by showInlineFilters.
     */
    private ArrayList<String> quickFilterValues;
    /**
     * Title template from a recommendation notification. updateResultCount puts a count in place
     * of its <RESULT_COUNT> token before showing it.
     */
    private String resultCountTemplate;
    /**
     * Cleared when the user picks 'I am not sure' on the locality card or 'Any budget' on the
     * budget card, which stops getInlineFiltersToBeApplied from offering that card again.
     * resetFilterState sets both back to true after some kinds of search.
     */
    private boolean localityDefault = true, budgetDefault = true;
    private ArrayList<String> selectedIds;
    /**
     * Inline filter type keys, such as INLINE_BUDGET, whose section view insertInlineWidgets has
     * already tracked, so each card type is tracked once for the life of the activity.
     */
    private ArrayList<String> shortlistedIds = new ArrayList<>();
    private HashMap<String, SrpEntry> srpEntries = new HashMap<>();
    /**
     * Every loaded row in load order: properties of all pages appended by refreshListings, then
     * the VSP header, VSP rows and any feedback card added by prepareListData. Inline cards and
     * widgets go only into the adapter's data and never into this list, so indexes here and
     * adapter positions can differ.
     */
    private ArrayList<ListItem> propertyList;
    private boolean isDataLoaded = false;
    private boolean fromRecomNotification;
    private boolean isFromDeepLink;
    /**
     * Answers of the two project searches: projectSearchResult feeds the new projects widget
     * (fetchProjects) and crossSellProjectResult feeds the cross-sell widget
     * (fetchCrossSellWidget). Each answer of a request replaces the earlier one.
     */
    private ProjectSearchResultModel projectSearchResult, crossSellProjectResult;
    /**
     * Total project count of the last new projects search, 0 after an error. A nonzero value lets
     * buildListItemTypes place the project widget, and insertNpsrpWidget passes it on as the
     * widget's count.
     */
    private int npsrpWidgetIndex;
    /**
     * Total count of the last cross-sell answer; a nonzero value lets buildListItemTypes place the
     * cross-sell widget.
     */
    private int crossSellCount;
    private boolean projectWidgetShown;
    private boolean crossSellWidgetShown;
    private boolean pageTracked;
    private int selectedPosition = -1;
    /**
     * Cached search id, filled once from the request id by getSearchId and kept for later pages
     * and clicks.
     */
    private String sId = "";
    private Dialog progressDialog;
    private int pageNumber = 1;
    private int projectPageNumber = 1;
    private PropertiesSearchResultModel cachedSearchResult;
    private PropertiesSearchResultModel previousSearchResult;
    private String searchQuery;
    private String searchTitle;
    private ArrayList<String> trackedPropertyIds;

    /**
     * Sets each quick filter chip from the parameters the server echoed with an answer, so the
     * chip row shows what the search really applied. When there are no params, or the chip row is
     * absent or has no children yet, the only change is to unselect the chip of a pending quick
     * filter tap (lastFilterAction first 1). That way a tap whose answer came back without params
     * shows as off again.
     */
    private void applySearchParamsToQuickFilters(SearchParamsModel searchResultParams) {

        if (searchResultParams == null || recyclerView == null || recyclerView.getChildCount() <= 0) {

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
        // Each chip is matched by label, and most param checks are substring tests. Availability
        // '1,2' selects 'Ready to Move' because it contains '2', and a classType of 'OF' selects
        // 'Owner' and also 'Featured Dealers' when that chip exists.
        String verified = searchResultParams.getVerified();
        String classType = searchResultParams.getClassType();
        String availability = searchResultParams.getAvailability();
        String media = searchResultParams.getMedia();
        String transactType = searchResultParams.getTransactType();
        String furnish = searchResultParams.getFurnish();
        String topDealer = searchResultParams.getTopDealer();
        ArrayList<String> tenantPref = searchResultParams.getTenantPref();
        String brokerage = searchResultParams.getBrokerage();
        // The chip row's adapter is the QuickFilterAdapter set by setupQuickFilters; the early
        // return above has already handled a null recyclerView.
        QuickFilterAdapter quickChipsAdapter = (QuickFilterAdapter) recyclerView.getAdapter();
        ArrayList<SrpQuickFilter> qlValues = quickChipsAdapter.getQuickFilters();
        setQuickFilterSelected("Ready to Move", availability != null && availability.contains("2"), qlValues);
        setQuickFilterSelected("Verified", "Y".equalsIgnoreCase(verified), qlValues);
        setQuickFilterSelected("Owner", classType != null && classType.contains("O"), qlValues);
        setQuickFilterSelected("With Photos", media != null && media.contains("PHOTO"), qlValues);
        setQuickFilterSelected("New Bookings", transactType != null && transactType.contains("2"), qlValues);
        setQuickFilterSelected("Furnished", furnish != null && furnish.contains("1"), qlValues);
        // tenantPref is a list, so these are exact element matches: 'SW' selects 'For Single
        // Women', while a bare 'S' would select nothing.
        setQuickFilterSelected("For Single Women", tenantPref != null && tenantPref.contains("SW"), qlValues);
        setQuickFilterSelected("For Single Men", tenantPref != null && tenantPref.contains("SM"), qlValues);
        setQuickFilterSelected("For Boys", tenantPref != null && tenantPref.contains("B"), qlValues);
        setQuickFilterSelected("For Girls", tenantPref != null && tenantPref.contains("G"), qlValues);
        setQuickFilterSelected("For Family", tenantPref != null && tenantPref.contains("FA"), qlValues);
        // Unlike the other chips, Group similar is read from the local searchParams string, not
        // from the echoed model.
        setQuickFilterSelected("Group similar", !TextUtils.isEmpty(searchParams) && searchParams.contains("group_by"), qlValues);
        setQuickFilterSelected("Top Dealers", topDealer != null && topDealer.contains("Y"), qlValues);
        setQuickFilterSelected("Zero Brokerage", brokerage != null && brokerage.contains("0"), qlValues);
        setQuickFilterSelected("Featured Dealers", classType != null && classType.contains("F"), qlValues);
        // The chip list is edited in place, handed back and redrawn. updateQuickFilterState then
        // adds or removes QUICK_FILTER_FLAVOUR to match the selected chips, and the row scrolls
        // toward the selected chip.
        quickChipsAdapter.setQuickFilters(qlValues);
        quickChipsAdapter.notifyDataSetChanged();
        updateQuickFilterState(quickChipsAdapter);
        scrollToLatestItem();
    }

    /**
     * Selects or unselects the first chip whose label contains filterName and stops there. A null
     * or empty list, or no matching label, changes nothing. Matching is by substring, so a label
     * such as '2 Dealers hidden' would match the name 'Dealer'.
     */
    private void setQuickFilterSelected(String filterName, boolean selected, ArrayList<SrpQuickFilter> qlValues) {
        if (AppUtils2.isListEmpty(qlValues)) return;
        for (SrpQuickFilter item : qlValues) {
            if (item.string.contains(filterName)) {
                if (flag) {
                    AppUtils.setTrackingEnabled(item.string, selected);
                }
                item.setSelected(selected);
                return;
            }
        }
    }

    /**
     * UI type of the cross-sell widget, read from crossSellProjectResult's widget status; null
     * when the server sent no status. The result must not be null, and insertCrossSellWidget only
     * gets here once getCrossSellPosition has found a loaded result with projects.
     */
    private String getNpsrpUiType() {
        return crossSellProjectResult.getNpsrpWidgetStatus() == null ? null
                : crossSellProjectResult.getNpsrpWidgetStatus().getUiType();
    }

    /**
     * Answers whether the screen was opened in a mode that hides the quick filter row. When
     * FROM_NP_XID is present, its boolean decides alone. Otherwise a recommendation or
     * new-notification key makes the answer true and, as a side effect, stores the recommendation
     * flag and the preference list from SRP_PAGE_YSF_LIST. It reads the intent's own extras, not
     * the extras field, and a missing intent or bundle gives false.
     */
    private boolean handleNotificationIntent() {
        if (getIntent() == null) return false;
        Bundle extras = getIntent().getExtras();
        if (extras == null) return false;

        if (extras.containsKey("FROM_NP_XID")) {
            return extras.getBoolean("FROM_NP_XID");
        } else if (extras.containsKey("FROM_RECOM_NOTIFICATION") || extras.containsKey("KEY_NEW_NOTIFICATION")) {
            fromRecomNotification = extras.getBoolean("FROM_RECOM_NOTIFICATION");
            quickFilterValues = extras.getStringArrayList("SRP_PAGE_YSF_LIST");
            return true;
        }
        return false;
    }

    /**
     * Rebuilds srpFilters from the server's echoed params, which are null until the first answer.
     * The landmark and NP_XID flavours are passed on to the builder.
     */
    private void initSrpFilters() {
        srpFilters = SrpFilterBuilder.build(2, getSearchParams(),
                flavours.contains(SrpFlavour.LANDMARK_FLAVOUR),
                flavours.contains(SrpFlavour.NP_XID_FLAVOUR));
    }

    /**
     * Picks the page, section and referrer names the adapter attaches to campaign tracking. A
     * notification open (FROM_NOTIFICATION_KEY or KEY_NEW_NOTIFICATION) keeps the PAGE extra,
     * which defaults to NOTIFICATION_PROPERTY_LIST. A recommendation notification uses section
     * NOTIFICATION with REFERRER_SECTION, and anything else is page SRP. The notification test
     * runs first, so a recommendation that also carries a notification key takes the first branch.
     */
    private CampaignTrackingInfo buildPageTrackingInfo() {

        String pageName = null, sectionName = null, referrer = null;
        if (extras != null) {
            pageName = extras.getString("PAGE");
            sectionName = trackingSection;
            referrer = trackingReferrer;
        }
        if (isFromNotification()) {
            if (AppUtils2.isNullOrEmpty(pageName)) {
                pageName = "NOTIFICATION_PROPERTY_LIST";
            }
            return new CampaignTrackingInfo(pageName, sectionName, referrer);
        } else if (isFromRecommendationNotification()) {
            sectionName = "NOTIFICATION";
            referrer = extras.getString("REFERRER_SECTION");
            return new CampaignTrackingInfo("NOTIFICATION_PROPERTY_LIST", sectionName, referrer);
        } else {
            return new CampaignTrackingInfo("SRP", trackingSection, null);
        }
    }

    /**
     * Builds the horizontal quick filter chip row. Notification, NP_XID and grouped 'view similar'
     * launches hide the row and return before recyclerView is assigned, so recyclerView stays null
     * in those modes. The recyclerView null checks elsewhere are what keep chips, banners and
     * coach marks off the row in those modes.
     */
    private void setupQuickFilters() {
        if (handleNotificationIntent()) {
            findViewById(R.id.recyclerViewQuickFilter).setVisibility(View.GONE);
            return;
        }
        if (hasGroupByExtra()) {
            findViewById(R.id.recyclerViewQuickFilter).setVisibility(View.GONE);
            return;
        }
        // recyclerView is the chip row; the results list is the separate listView field.
        recyclerView = findViewById(R.id.recyclerViewQuickFilter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        SpacingItemDecoration2 itemDecorator = new SpacingItemDecoration2(5);
        recyclerView.addItemDecoration(itemDecorator);
        // Starts with the default chips. Chips that depend on the answer, such as Zero Brokerage,
        // Group similar, Top Dealers and the 'hidden' chips, are added later by their update
        // methods.
        QuickFilterAdapter quickFilterAdapter = new QuickFilterAdapter(this, buildDefaultQuickFilters(), this);
        recyclerView.setAdapter(quickFilterAdapter);
        SrpTracking.trackFilterSearchNudgeView(trackingSection, trackingReferrer);
    }

    /**
     * Moves a sortby param out of searchParams into the extra URL text of SORT_FLAVOUR and records
     * the sort type. For example 'city=X&sortby=price_a' leaves searchParams as 'city=X' and gives
     * the flavour '&sortby=price_a'. SORT_FLAVOUR is a static constant, so its extra URL text is
     * shared by every user of that flavour rather than owned by this activity. A parse failure
     * happens before any change and leaves everything as it was.
     */
    private void applySortFromSearchQuery() {
        if (!TextUtils.isEmpty(searchParams)) {
            try {
                Map<String, String> map = AppUtils2.parseQueryParams(searchParams);
                if (map.containsKey("sortby")) {
                    String sortBy = map.get("sortby");
                    SrpFlavour sortFlavour = SrpFlavour.SORT_FLAVOUR;
                    sortFlavour.setAdditionalURL("&sortby=" + (sortBy == null ? "" : sortBy));
                    // Both the pending and the applied sort type take the id SortUtils gives for
                    // the key; openRefineSearch passes both to the refine screen.
                    appliedSortType = sortType = SortUtils.getSortTypeId(sortBy);
                    addFlavour(sortFlavour);
                    map.remove("sortby");
                    searchParams = AppUtils2.buildQueryString(map, false);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the sort for notification launches: the matching-property pull notification sorts by
     * price_a, and other specific notifications sort by date_d. A result notification key, a
     * generic notification key, an empty key or no key at all falls back to a sortby in the search
     * query.
     */
    private void applySortFromNotification() {
        if (extras.containsKey("FROM_NOTIFICATION_KEY")) {
            final String fromNotificationPref = extras.getString("FROM_NOTIFICATION_KEY");
            String featuredPropNotificationId = "MAND_PULL_NOTIFICATION_" + NotificationType.MATCHING_PROPERTY.tag();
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

    /**
     * Derives the numeric sortType the refine screen shows. For searches that did not come from a
     * specific notification, it reads the key from the extra URL text of SORT_FLAVOUR:
     * '&sortby=date_d' splits on '=' into two parts, and 'date_d' is looked up in
     * SortDialog.sortKeys. A specific notification gives 2 for the matching-property pull
     * notification and 1 for the rest, the same split of notification kinds that
     * applySortFromNotification uses. TextUtils.isEmpty treats a missing key as empty, so it takes
     * the first branch.
     */
    private void resolveSortOrder() {
        String fromNotificationPref = extras.getString("FROM_NOTIFICATION_KEY");
        if (TextUtils.isEmpty(fromNotificationPref) || "MAND_NOTIFICATION_RESULT".equals(fromNotificationPref)
                || fromNotificationPref.contains("MAND_GENERIC_NOTIFICATION")) {
            if (flavours.contains(SrpFlavour.SORT_FLAVOUR)) {
                int i = flavours.indexOf(SrpFlavour.SORT_FLAVOUR);
                String filterUrl = flavours.get(i).getAdditionalURL();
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
                sortType = 2;
            } else
                sortType = 1;
        }
    }

    /**
     * Finds the coach mark target for the hide menu: the first of adapter positions 0 to 2 whose
     * property holder has its hide menu text visible. findViewHolderForAdapterPosition gives null
     * for rows that are not laid out, and null fails the instanceof test, so the answer is null
     * when no such row is on screen.
     */
    private View getVisibleHeaderView() {
        RecyclerView.ViewHolder holder;
        SearchResultAdapter.PropertyViewHolder propertyHolder;
        View view = null;
        try {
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

    /**
     * True when the intent carries a GROUP_BY key at all, whatever its value.
     * openSimilarProperties starts grouped searches with this key, and such searches hide the chip
     * row and use the grouped adapter view.
     */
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

    /**
     * Loads an explicit set of property ids for recommendation launches. The answer comes back
     * through onDataFetched like any property search, because that callback does not look at the
     * request id. An empty URL skips the request.
     */
    private void fetchPropertiesBySpids(String spid) {
        showLoadingDialog();
        String url = ApiUrls.getSrpSpidsUrl(spid);
        if (!AppUtils2.isNullOrEmpty(url)) {
            DataFetcher.fetch(new DataRequest.Builder2(url, this, PropertiesSearchResultModel.class, 121)
                    .setDataSourcePriority(3)
                    .build());
        }
    }

    /**
     * Builds the vertical results list and its adapter. BaseComponent is the scroll listener: when
     * scrolling starts it fades out the hide banner, near the end it asks for the next page, and
     * when scrolling settles it tracks inline cards that came fully into view. This must run
     * before initLayout, which tags listView, and before any fetch, because answers are laid into
     * this adapter.
     */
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
        // The adapter gets the NP_XID or notification answer and the grouped flag straight from
        // the intent, the same tests that decide whether the chip row is shown.
        adapter.setFromNpXid(handleNotificationIntent());
        adapter.setGroupedView(hasGroupByExtra());
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);
        adapter.setCampaignTrackingInfo(buildPageTrackingInfo());
        listView.setLayoutAnimation(controller);
    }

    /**
     * Loads the listings a push notification points at. The payload is JSON for
     * NotificationLadingData. When its page data type is TEXT, the value is taken as property ids
     * and fetched as fetchPropertiesBySpids does; otherwise the whole payload is URL-encoded into
     * a landingData param with platform ANDROID. Both requests answer through onDataFetched.
     */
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
            DataRequest.Builder2 requestBuilder = new DataRequest.Builder2("", this, PropertiesSearchResultModel.class, 144);
            requestBuilder.setParams(mParam);
            requestBuilder.setDataSourcePriority(3);
            DataFetcher.fetch(requestBuilder.build());
        }
    }

    /**
     * Sets the toolbar title from AppConstants.EMPTY_TEXT_A: 'R' and 'C' give the residential and
     * commercial titles, and anything else gives the generic title or, for a recommendation
     * notification, the count template with 0. init calls this before it reads the template from
     * the extras, and it sets the recommendation title again afterwards.
     */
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

    /**
     * Returns the rows from the top down to the last visible one; tuple click tracking uses them
     * as the displayed list. The result is a subList view onto propertyList cast to
     * PropertiesModel, not a filtered copy. It therefore reflects later changes to propertyList
     * and holds whatever rows sit in that range.
     */
    @SuppressWarnings("unchecked")
    private List<PropertiesModel> getDisplayedProperties() {
        List<PropertiesModel> displayedProperties = new ArrayList<>();
        if (propertyList != null && propertyList.size() > 0) {
            displayedProperties = (List<PropertiesModel>) (List) propertyList.subList(0, getVisibleItemOffset());
        }
        return displayedProperties;
    }

    private List<ListItem> subListSafe(List<ListItem> resultListItems, int fromIndex, int toIndex) {
        // Returns null rather than throwing when the range is invalid. toIndex must be strictly below
        // size, so a range ending exactly at the list end is also rejected.
        if (resultListItems != null && toIndex > fromIndex && fromIndex < resultListItems.size() && toIndex < resultListItems.size()) {
            return resultListItems.subList(fromIndex, toIndex);
        }
        return null;
    }

    /**
     * Reacts to a report submitted from a detail screen (see onFeedbackSubmitted). The last
     * clicked row's property is marked REPORTED_STATUS in SeenTagManager and its tag is reloaded
     * so the row shows it; paging is then reset and the list redrawn. lastClickedPosition is used
     * as an index into propertyList, and -1 means no row was clicked.
     */
    private void markPropertyReported() {
        if (adapter.getPropertyListEndPosition() >= 0 && adapter != null) {
            if (adapter.lastClickedPosition != -1) {
                PropertiesModel prop = (PropertiesModel) propertyList.get(adapter.lastClickedPosition);
                String propId = prop.getPropId();
                SeenTagManager.markPropertySeen(propId, PropTag.REPORTED_STATUS);
                prop.setPropTag(SeenTagManager.getPropertyTag(propId));
                resetPaging();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the spotlight tour while the COACHMARK_KEY_SRP_UPDATE preference is false. After the
     * first load the tour is built in a runnable posted to the list's queue instead of at once.
     */
    private void showCoachmarkIfNeeded() {
        if (!AppUtils.getBooleanPreference(this, "COACHMARK_KEY_SRP_UPDATE", false)) {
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

    /**
     * Called by BaseComponent when the list nears its end. A loading footer is shown, and
     * loadMoreResults takes it away again when a page is already loading or there are no more
     * pages.
     */
    private void onBottomReached() {
        adapter.addLoadingFooter();
        loadMoreResults(listPosition);
    }

    /**
     * Shows a short overlay with the given text in the decor view, placed by positionViewNearTouch
     * from the chip row's window position, and removes it after TOAST_DURATION. It needs
     * recyclerView, which its only caller, the quick filter answer path, can count on because only
     * chip taps set that action. hiddenBannerPending stays true while the overlay is up.
     */
    private void showCustomToast(String message) {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        if (rootView == null) return;

        LayoutInflater inflater = LayoutInflater.from(this);
        final View toastView = inflater.inflate(R.layout.srp_custom_toast, rootView, false);
        TextView tv = toastView.findViewById(R.id.textViewDescription);
        tv.setText(message);

        int[] location = new int[2];
        recyclerView.getLocationInWindow(location);
        PointF point = new PointF(location[0], location[1]);
        positionViewNearTouch(point, toastView);

        rootView.addView(toastView);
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
        // The 75 slots cover the first 75 rows of the list; rows past that never get a card or
        // widget. getInlineFiltersToBeApplied yields at most six types, so cards land at slots 10
        // to 60 and i ends at 70 at most.
        ListItemType[] viewTypes = new ListItemType[75];
        int i = 10;
        for (final String aNpSuggestionList : npSuggestionList) {
            viewTypes[i] = ListItemType.INLINE_FILTER;
            i += 10;
        }

        // The widget count gates placement. projectWidgetIndex is 5 or -1 from getProjectPosition
        // through the only caller, so the widget takes slot 5 directly, and -1 matches no branch.
        // For a slot that is a multiple of 10, the loop shifts cards down. With cards at 10, 20
        // and 30 (i = 40) and the widget at 20, slot 40 becomes a card, slot 30 stays a card and
        // slot 20 becomes the widget.
        if (npsrpWidgetIndex != 0) {
            if (projectWidgetIndex == 0) {
                viewTypes[projectWidgetIndex] = ListItemType.PROJECT_WIDGET;
            } else if (projectWidgetIndex % 10 == 0) {
                if (projectWidgetIndex < i) {
                    do {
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
                viewTypes[projectWidgetIndex] = ListItemType.PROJECT_WIDGET;
            }
        }

        // i carries over from the project step. The cross-sell index from getCrossSellPosition is
        // 15 or -1, so the widget goes straight to slot 15 and no card moves, while -1 places
        // nothing.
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

    /**
     * Adapter position of the tuple being hidden or restored; onRowSelected copies it from
     * negationPosition. hideProperty animates and removes that row, and unhideLastProperty puts
     * the property back at the same index.
     */
    private int clickedPosition;
    /**
     * Total result count of the search just before a hide, saved by refreshNegationFilters so the
     * banner can say how many results the hide removed.
     */
    private int originalCount;

    /**
     * Latest property search answer. getSearchParams, getRequestId, getPropertyList and the
     * tracking helpers read from it, and it is null until the first answer.
     */
    private PropertiesSearchResultModel searchResult;
    /**
     * Title text set by setPageTitle and sent with page view tracking.
     */
    private String pageTitle;
    /**
     * Page number for the new projects search in buildSearchUrl: 1 uses the first-page URL and
     * higher values use the paged URL. resetPaging puts it back to 1, and it is also sent as the
     * page in project tracking payloads.
     */
    private int currentPageSize = 1;
    /**
     * Inline filter cards by type key, filled by buildInlineConfigs and addInlineLocalityTuple.
     * insertInlineWidgets inserts these same objects, so a card instance is shared by every place
     * it is shown, and replacing an entry only affects later inserts.
     */
    private HashMap<String, InlineFilterItem> filterCache = new HashMap<>();
    private SearchTrackingImpressionModel trackingImpression;



    /**
     * Shows the 'hidden' banner over the screen after a hide, with an Unhide button. type decides
     * what Unhide restores: 1 and 2 remove the most recent dealer or project row, which
     * addNegation appended last, and 3 puts the last hidden property back locally. The banner
     * fades in, stays six seconds, then fades out; scrolling also fades it through
     * removeOverlayWithAnimation.
     */
    private void showHiddenPropertiesBanner(final String messageText, final int type) {
        // The span runs from 0 to length - 1, so the semibold font covers every character except
        // the last.
        android.text.SpannableStringBuilder styledMessage = AppUtils.buildSpannableText(getApplicationContext(), messageText, 0, messageText.length() - 1, R.font.open_sans_semibold);

        final ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();

        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_hided_tuple, viewGroup, false);
        TextView tvHeading = emptyView.findViewById(R.id.heading);
        tvHeading.setText(styledMessage);
        Button btnUnhide = emptyView.findViewById(R.id.unhide);

        btnUnhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For types 1 and 2, onSelectionSubmitted already rebuilds the chip, rewrites the
                // exclusion param and fetches again; applyNegationFilters below then only repeats
                // the param update.
                if (type == 2) {
                    ArrayList<SrpNegationRowModel> removeList = new ArrayList<>();
                    removeList.add(excludedSocieties.get(excludedSocieties.size() - 1));
                    onSelectionSubmitted(removeList, type);
                } else if (type == 1) {
                    ArrayList<SrpNegationRowModel> removeList = new ArrayList<>();
                    removeList.add(negationRows.get(negationRows.size() - 1));
                    onSelectionSubmitted(removeList, type);
                } else if (type == 3) {
                    unhideLastProperty();
                }

                // The banner goes away as soon as Unhide is tapped, before the search state
                // changes.
                viewGroup.removeView(emptyView);

                applyNegationFilters(type);

                // A total of zero after the unhide means nothing is on screen, so the search runs
                // again from page 1.
                if (totalCount <= 0) {
                    resetResults();
                    fetchProjects();
                    fetchCrossSellWidget();
                    fetchProperties();
                }
            }
        });


        // Cleared here so the same pending hide does not show the banner again with the next
        // answer.
        hiddenBannerPending = false;

        // Positioned from the chip row when it exists, or from the toolbar in modes where the row
        // was never set up.
        int[] location = new int[2];
        if (recyclerView != null) {
            recyclerView.getLocationInWindow(location);
        } else {
            View toolbar = findViewById(R.id.toolbar);
            toolbar.getLocationInWindow(location);
        }
        PointF point = new PointF(location[0], location[1]);
        positionViewNearTouch(point, emptyView);

        viewGroup.addView(emptyView);

        Animation mAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the fade-in, the banner is held fully opaque for 6000 ms before it fades
                // out.
                emptyView.setAlpha(1.0f);
                viewGroup.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeOverlayWithAnimation();
                    }
                }, 6000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        emptyView.startAnimation(mAnimation);


    }

    /**
     * Undoes the last property hide without a new request. The count and subtitle go up by one,
     * and the property is put back at clickedPosition in both propertyList and the adapter, then
     * scrolled to. It then leaves hiddenProperties, the list end position grows by one and the
     * 'hidden' chip is rebuilt. clickedPosition must still be the position the property was
     * removed from, and any failure is recorded to Crashlytics instead of crashing the screen.
     */
    private void unhideLastProperty() {
        try {
            totalCount++;
            setPageTitle(getString(R.string.text_n_properties, Integer.toString(totalCount)));

            // A count of 1 after the increment means the list was empty before, so the header is
            // hidden and the list redrawn.
            if (totalCount == 1) {
                adapter.setHeaderVisible(false);
                adapter.notifyDataSetChanged();
            }

            PropertiesModel propertiesModel = hiddenProperties.get(hiddenProperties.size() - 1);
            propertyList.add(clickedPosition, propertiesModel);

            adapter.insertProperty(clickedPosition, propertiesModel);
            listView.smoothScrollToPosition(clickedPosition);

            hiddenProperties.remove(hiddenProperties.size() - 1);

            // Update listEndPosition since a property is added
            int listEndPosition = adapter.getPropertyListEndPosition();
            adapter.setPropertyListEndPosition(listEndPosition + 1);

            refreshNegationFilters(3);

        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable("Issue in hide property", exception));
        }
    }

    /**
     * Query for a 'view similar' search: the current params plus group_value and needVsp=false.
     * With params 'city=X' and group G this gives 'city=X&group_value=G&needVsp=false'. A null
     * searchParams becomes the text 'null' through string concatenation.
     */
    private String buildGroupUrlParams(PropertiesModel model) {
        String localSearchParams = searchParams + "";
        localSearchParams += "&group_value=" + model.getGroupName();
        localSearchParams += "&needVsp=false";
        return localSearchParams;
    }

    // ---------------------------------------------------------
    // Data fetching & parsing
    // ---------------------------------------------------------

    private void showLoadingDialog() {
        // The dialog is made once and reused, and nothing is shown once the activity is finishing.
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(SearchResultActivityRevamp.this);
            }
            loadingDialog.show();
        }
    }

    /**
     * URL of the new projects widget search. The current params are copied into queryString, and
     * budget_min and budget_max are removed from that copy only, so the project widget ignores the
     * budget while searchParams keeps it. currentPageSize 1 uses the first-page endpoint, and
     * higher values use the paged endpoint.
     */
    protected String buildSearchUrl() {
        queryString = buildQueryString(searchParams);
        removeQueryParam("budget_max");
        removeQueryParam("budget_min");
        String url = queryString;
        String baseEndpoint;
        if (currentPageSize > 1) {
            baseEndpoint = ApiUrls.getSearchPageUrl(currentPageSize);
            url = baseEndpoint + url;
        } else {
            baseEndpoint = ApiUrls.getProjectSearchFirstPageUrl();
            url = baseEndpoint + url;
        }
        return url;
    }

    /**
     * Applies one property search answer; every property request reaches here through
     * onDataFetched. It closes the loading dialog, builds the server params map that
     * mergeSearchParams and openRefineSearch read, and takes the total count. A 'did you mean'
     * answer shows the city dialog instead of results. Otherwise the rows are laid out, chips
     * added or removed, tracking sent and any pending hide banner shown. Chip sync and paging
     * state run in both cases, and a null answer goes to onDataFetchedError.
     */
    private void handleSearchResult(PropertiesSearchResultModel result) {
        dismissCurrentDialog();

        if (result != null) {
            Boolean noResult = false;
            SearchParamsModel responseParams = result.getSearchResultParams();
            buildServerParamsMap(responseParams);

            // getIntPref turns the count text into an int, 0 when it is missing.
            totalCount = AppUtils.getIntPref(result.getSearchResultTotalCount(), 0);
            if (!AppUtils2.isNullOrEmpty(result.getSearchResultProperties())) {
                // The subtitle gets the number of properties on this page, not the total.
                updateResultCount(result.getSearchResultProperties().size() + "");
            }

            if (totalCount > 0) {
                // Counts answers that found anything; once the stored count reaches 2, the
                // designated seller flag is switched off.
                int actionCount = AppUtils.getIntWithDefault(getApplicationContext(), "BUYER_ACTION_ON_SELLER_PAGE_COUNT", 0);
                AppUtils.saveIntSetting(getApplicationContext(), "BUYER_ACTION_ON_SELLER_PAGE_COUNT", actionCount + 1);
            }

            int actionCount = AppUtils.getIntWithDefault(getApplicationContext(), "BUYER_ACTION_ON_SELLER_PAGE_COUNT", 0);
            if (actionCount >= 2) {
                UserPreferenceUtils.setDesignatedSeller(getApplicationContext(), false);
            }

            // When the search needs a 'did you mean' city, the list, tracking and banners are all
            // skipped until the user picks a city in the dialog.
            if (result.ifDYMRequired(totalCount)) {
                showSearchDym(result);
            } else {
                // SearchResultModel.sCount is a static copy of the total that other screens can
                // read.
                SearchResultModel.sCount = getTotalCount();
                searchResult = result;
                refreshListings();
                hideProgress();
                if (!isFromRecommendationNotification() && !isFromNotification())
                    showNoResultsMessage();
                updateGroupSimilarFilter(result);
                updateZeroBrokerageFilter(result);
                if (AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("R")) {
                    updateTopDealerFilter(result);
                }
                // Only answers with results become lastSearchParams and drive search tracking. An
                // empty first-page answer outside notification launches brings the app bar back so
                // the user can change filters.
                if (totalCount > 0) {
                    lastSearchParams = searchParams;
                    trackSearchEvents(result);
                    AppUtils.clearTrackingState();
                } else if (!((flavours).contains(SrpFlavour.ENDLESS_SCROLL_FLAVOUR)) && !isFromNotification() && !isFromRecommendationNotification()) {
                    reloadPage();
                }

                // A hide armed by refreshNegationFilters is announced now that the filtered answer
                // is in. The number hidden is the drop in the total: 120 before and 112 after
                // gives '8 Properties posted by <name> are hidden.'
                if (hiddenBannerPending && hiddenRow != null) {
                    int hiddenCount = originalCount - totalCount;
                    String message = hiddenCount + " Properties posted by " + hiddenRow.string + " are hidden.";
                    showHiddenPropertiesBanner(message, hiddenRow.type);
                }
                // updateZeroResultView answers whether the list may show a loading footer. That
                // value is kept as noResult and passed to finishSearchLoad, and showResults holds
                // its opposite.
                noResult = updateZeroResultView();
                showResults = !noResult;

                final String notificationMessageId = extras.getString("NOTIFICATION_MID", null);
                // The coach mark check runs before finishSearchLoad raises srpLoadCount, so it
                // sees the count of earlier loads only.
                showCoachmarkIfNeeded();
                // listPosition is the page just loaded, so the impression event carries the ranks
                // of that page.
                trackImpression(listPosition);
                String deeplinkUrl = extras.getString("DEEPLINK_URL");
                SrpTracking.trackSearchPageView("SRP", className, searchResult, pageTitle, sourceTag, sourceDetail, listPosition, notificationMessageId, deeplinkUrl);
                SrpTracking.trackVspView(className, searchResult, pageTitle, sourceTag, sourceDetail);
                restoreSearchState();
                if (extras != null && extras.containsKey("FROM_NOTIFICATION_KEY")) {
                    AppUtils.logTrackingEvent(sourceTag, sourceDetail, "NOTIF_OPEN_WITH_DATA");
                }
            }

            // Chip sync runs for 'did you mean' answers too, followed by the quick filter toast
            // and the paging state.
            applySearchParamsToQuickFilters(responseParams);
            onSearchResultsLoaded(responseParams);
            finishSearchLoad(noResult);
        } else {
            onDataFetchedError(null, new DeviceRegistrationError());
        }
        flag = false;
    }

    /**
     * Search tracking for a first-page answer; endless-scroll pages skip all of it. It sends the
     * page view with the top three ids as 'SRP|a,b,c', an event with 'a,b,c', and titles the page
     * with the part of the count label before the first '|'. The first matching flavour in the
     * chain then decides whether the inline card defaults are reset and the city saved as
     * last_search_city, and grouped searches change nothing.
     */
    private void trackSearchEvents(PropertiesSearchResultModel result) {
        if (!(flavours).contains(SrpFlavour.ENDLESS_SCROLL_FLAVOUR)) {
            setPageTracking(
                    joinWithSeparator(getTopPropertyIds(result), "SRP"));
            trackFbEvent("fb_mobile_search", joinWithSeparator(getTopPropertyIds(result), null));
            // With 24 results in a named city the label is '24 Properties | <city>', and the title
            // keeps the text before the '|'.
            setPageTitle(AppUtils2.formatLabel(getSearchResultCountLabel()).split("\\|")[0]);

            if (hasGroupByExtra() ||
                    (!AppUtils2.isEmptyQuery(searchParams) &&
                            searchParams.contains("group_by"))) {
                // No changes
            } else if (flavours.contains(SrpFlavour.SORT_FLAVOUR) &&
                    flavours.contains(SrpFlavour.REFINE_FLAVOUR)) {
                resetFilterState();
            } else if (flavours.contains(SrpFlavour.REFINE_FLAVOUR) &&
                    flavours.contains(SrpFlavour.SEARCH_FORM_FLAVOUR)) {
                resetFilterState();

                // A refined search-form search is saved under its search type as the form's params
                // overlaid with the server's echoed params, so the form reopens with what was
                // really applied.
                String finalParams = mergeSearchParams(
                        SrpFlavour.SEARCH_FORM_FLAVOUR.getSearchParamsFromSearchForm(),
                        getSearchParams().getServerSearchParamsMap()
                );

                AppUtils.saveStringPreference(
                        this,
                        SrpFlavour.SEARCH_FORM_FLAVOUR.getSearchType(),
                        finalParams);
                AppUtils.storeKeyValue("last_search_city", getLastSearchCity());
            } else if (flavours.contains(SrpFlavour.NP_XID_FLAVOUR)) {
                // Filters stay as they are
            } else if (flavours.contains(SrpFlavour.REFINE_FLAVOUR)) {
                resetFilterState();
                AppUtils.storeKeyValue("last_search_city", getLastSearchCity());
            } else if (flavours.contains(SrpFlavour.DEEPLINKING_FLAVOUR)
                    || flavours.contains(SrpFlavour.ACTIVITY_LOG_FLAVOUR)
            ) {
                resetFilterState();
                AppUtils.storeKeyValue("last_search_city", getLastSearchCity());
            } else if (flavours.contains(SrpFlavour.HOME_PAGE_FLAVOUR)) {
                // Filters stay as they are
            } else if (flavours.contains(SrpFlavour.LANDMARK_FLAVOUR)) {
                resetFilterState();
                AppUtils.storeKeyValue("last_search_city", getLastSearchCity());
            } else if (flavours.contains(SrpFlavour.PREFERENCES_FLAVOUR)) {
                resetFilterState();
                AppUtils.storeKeyValue("last_search_city", getLastSearchCity());
            } else if (flavours.contains(SrpFlavour.ONBOARDING_FLAVOUR)) {
                resetFilterState();
                AppUtils.storeKeyValue("last_search_city", getLastSearchCity());
            }
        }
    }

    /**
     * Feeds the app bar's behaviour a synthetic nested pre-scroll of dy -1000 with no target view,
     * far more than the bar's height, which moves the bar to one end of its range in one step.
     * mainLayout must be the CoordinatorLayout parent, and the bar must use AppBarLayout.Behavior.
     */
    private void collapseAppBar() {
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) mainLayout;
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior =
                (AppBarLayout.Behavior) layoutParams.getBehavior();
        behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, null, 0, -1000, new int[2]);
    }

    /**
     * UI type of the new projects widget, null without a widget status. projectSearchResult must
     * not be null; insertNpsrpWidget only runs once getProjectPosition has found projects.
     */
    private String getNpsrpUiType2() {
        if (projectSearchResult.getNpsrpWidgetStatus() == null)
            return null;

        return projectSearchResult.getNpsrpWidgetStatus().getUiType();
    }

    /**
     * Builds the fixed inline filter cards (availability, sale, property type, BHK and budget)
     * into filterCache. The handlers compare the tapped label text: handleAvailabilityFilter,
     * handleSearchParamSaleInlineFilter, handleSearchParamPropTypeInlineFilter, handleBhkFilter
     * and handleBudgetFilter. A label renamed here without its handler case is treated as an
     * unknown option.
     */
    private void buildInlineConfigs() {
        InlineFilterItem item = new InlineFilterItem();

        SrpInlineRecyclerViewTupleItem r2m_or = new SrpInlineRecyclerViewTupleItem("Yes, Ready to Move");
        SrpInlineRecyclerViewTupleItem r2m_uc = new SrpInlineRecyclerViewTupleItem("No, Under Construction");
        SrpInlineRecyclerViewTupleItem r2m_btn = new SrpInlineRecyclerViewTupleItem("Both");

        item.setOptions(new ArrayList<>(Arrays.asList(r2m_or, r2m_uc, r2m_btn)));
        item.setHeading(R.string.inline_srp_r2m_heading);
        item.setDrawableId(R.drawable.inline_availability);
        item.setSubheading(false);
        item.setType("INLINE_AVAILABILITY");
        filterCache.put("INLINE_AVAILABILITY", item);
        item = new InlineFilterItem();

        SrpInlineRecyclerViewTupleItem sale_nb = new SrpInlineRecyclerViewTupleItem("Yes, New Booking");
        SrpInlineRecyclerViewTupleItem sale_rs = new SrpInlineRecyclerViewTupleItem("No, Resale");
        SrpInlineRecyclerViewTupleItem sale_both = new SrpInlineRecyclerViewTupleItem("Fine with Both");

        item.setOptions(new ArrayList<>(Arrays.asList(sale_nb, sale_rs, sale_both)));
        item.setHeading(R.string.inline_srp_sale_heading);
        item.setDrawableId(R.drawable.inline_resale);
        item.setSubheading(false);
        item.setType("INLINE_SALE");
        filterCache.put("INLINE_SALE", item);
        item = new InlineFilterItem();

        SrpInlineRecyclerViewTupleItem ap = new SrpInlineRecyclerViewTupleItem("Apartment");
        SrpInlineRecyclerViewTupleItem hv = new SrpInlineRecyclerViewTupleItem("House/Villa");
        SrpInlineRecyclerViewTupleItem bf = new SrpInlineRecyclerViewTupleItem("Builder Floor");
        SrpInlineRecyclerViewTupleItem sa = new SrpInlineRecyclerViewTupleItem("Studio Apartment");
        SrpInlineRecyclerViewTupleItem sa_apt = new SrpInlineRecyclerViewTupleItem("Serviced Apartment");
        SrpInlineRecyclerViewTupleItem fh = new SrpInlineRecyclerViewTupleItem("Farmhouse");
        SrpInlineRecyclerViewTupleItem slh = new SrpInlineRecyclerViewTupleItem("Land");

        item.setOptions(new ArrayList<>(Arrays.asList(ap, hv, bf, sa, sa_apt, fh, slh)));
        item.setHeading(R.string.inline_srp_prop_heading);
        item.setDrawableId(R.drawable.inline_proptype);
        item.setSubheading(true);
        item.setType("INLINE_PROPTYPE");
        filterCache.put("INLINE_PROPTYPE", item);
        item = new InlineFilterItem();

        // BHK labels come from positions 0 to 4 of AppConstants.BHK_COUNT_LABELS_PLUS, the same
        // positions handleBhkFilter maps to bedroom_num 1 to 5.
        SrpInlineRecyclerViewTupleItem bhk1 = new SrpInlineRecyclerViewTupleItem(AppConstants.BHK_COUNT_LABELS_PLUS.get(0) + " BHK");
        SrpInlineRecyclerViewTupleItem bhk2 = new SrpInlineRecyclerViewTupleItem(AppConstants.BHK_COUNT_LABELS_PLUS.get(1) + " BHK");
        SrpInlineRecyclerViewTupleItem bhk3 = new SrpInlineRecyclerViewTupleItem(AppConstants.BHK_COUNT_LABELS_PLUS.get(2) + " BHK");
        SrpInlineRecyclerViewTupleItem bhk4 = new SrpInlineRecyclerViewTupleItem(AppConstants.BHK_COUNT_LABELS_PLUS.get(3) + " BHK");
        SrpInlineRecyclerViewTupleItem bhk5 = new SrpInlineRecyclerViewTupleItem(AppConstants.BHK_COUNT_LABELS_PLUS.get(4) + " BHK");


        item.setOptions(new ArrayList<>(Arrays.asList(bhk1, bhk2, bhk3, bhk4, bhk5)));
        item.setHeading(R.string.inline_srp_bhk_heading);
        item.setDrawableId(R.drawable.inline_bed);
        item.setSubheading(true);
        item.setType("INLINE_BHK");
        filterCache.put("INLINE_BHK", item);
        item = new InlineFilterItem();

        // The budget ranges depend on the city: codes in this list get ranges from under 40 L up
        // to 5+ Cr, and other cities get ranges from under 25 L up to 2+ Cr. Every label of both
        // sets has a case in handleBudgetFilter. getSearchCityCode falls back to the city in
        // searchParams while there is no answer yet.
        String cityId = getSearchCityCode();
        final List<String> cityList = new ArrayList<>(Arrays.asList("274", "219", "218", "17", "15", "13", "14", "16", "12"));
        if (cityList.contains(cityId)) {
            SrpInlineRecyclerViewTupleItem bg40l = new SrpInlineRecyclerViewTupleItem("< 40 L");
            SrpInlineRecyclerViewTupleItem bg40l75l = new SrpInlineRecyclerViewTupleItem("40 - 75 L");
            SrpInlineRecyclerViewTupleItem bg75l90l = new SrpInlineRecyclerViewTupleItem("75 - 90 L");
            SrpInlineRecyclerViewTupleItem bg90l1cr = new SrpInlineRecyclerViewTupleItem("90 L - 1 Cr");
            SrpInlineRecyclerViewTupleItem bg1cr15cr = new SrpInlineRecyclerViewTupleItem("1 - 1.5 Cr");
            SrpInlineRecyclerViewTupleItem bg15cr2cr = new SrpInlineRecyclerViewTupleItem("1.5 - 2 Cr");
            SrpInlineRecyclerViewTupleItem bg2cr3cr = new SrpInlineRecyclerViewTupleItem("2 - 3 Cr");
            SrpInlineRecyclerViewTupleItem bg3cr5cr = new SrpInlineRecyclerViewTupleItem("3 - 5 Cr");
            SrpInlineRecyclerViewTupleItem bg5cr = new SrpInlineRecyclerViewTupleItem("5+ Cr");
            SrpInlineRecyclerViewTupleItem bg_any = new SrpInlineRecyclerViewTupleItem("Any budget");

            item.setOptions(new ArrayList<>(Arrays.asList(bg40l, bg40l75l, bg75l90l, bg90l1cr,
                    bg1cr15cr, bg15cr2cr, bg2cr3cr, bg3cr5cr, bg5cr, bg_any)));
        } else {
            SrpInlineRecyclerViewTupleItem bg25l = new SrpInlineRecyclerViewTupleItem("< 25 L");
            SrpInlineRecyclerViewTupleItem bg2540 = new SrpInlineRecyclerViewTupleItem("25 - 40 L");
            SrpInlineRecyclerViewTupleItem bg45 = new SrpInlineRecyclerViewTupleItem("40 - 60 L");
            SrpInlineRecyclerViewTupleItem bg57 = new SrpInlineRecyclerViewTupleItem("60 - 75 L");
            SrpInlineRecyclerViewTupleItem bg75l90l = new SrpInlineRecyclerViewTupleItem("75 - 90 L");
            SrpInlineRecyclerViewTupleItem bg90l1cr = new SrpInlineRecyclerViewTupleItem("90 L - 1 Cr");
            SrpInlineRecyclerViewTupleItem bg1cr15cr = new SrpInlineRecyclerViewTupleItem("1 - 1.5 Cr");
            SrpInlineRecyclerViewTupleItem bg15cr2cr = new SrpInlineRecyclerViewTupleItem("1.5 - 2 Cr");
            SrpInlineRecyclerViewTupleItem bg2cr = new SrpInlineRecyclerViewTupleItem("2+ Cr");
            SrpInlineRecyclerViewTupleItem bg_any = new SrpInlineRecyclerViewTupleItem("Any budget");

            item.setOptions(new ArrayList<>(Arrays.asList(bg25l, bg2540, bg45, bg57,
                    bg75l90l, bg90l1cr, bg1cr15cr, bg15cr2cr, bg2cr, bg_any)));
        }
        item.setHeading(R.string.inline_srp_budget_heading);
        item.setDrawableId(R.drawable.inline_budget);
        item.setSubheading(true);
        item.setType("INLINE_BUDGET");
        filterCache.put("INLINE_BUDGET", item);
    }

	/**
	 * Page sent in the cross-sell search URL; resetPaging sets it to 1. The success handler tracks
	 * a load on page 1, and on later pages it tracks a view and updates the widget's projects.
	 */
	private int crossSellPage = 1;
	/**
	 * True from the start of a property request until finishSearchLoad or onDataFetchedError;
	 * loadMoreResults waits while it is set.
	 */
	private boolean isLoading;

	/**
	 * Whether another page of properties exists; set by finishSearchLoad and cleared by
	 * resetResults.
	 */
	private boolean hasMorePages;
	/**
	 * Set by resetResults. fetchProperties reads it to start again at page 1 without endless
	 * scroll, and insertInlineWidgets clears it when it lays out that first page, numbering inline
	 * cards from zero again.
	 */
	private boolean needsReset = false;


	private SearchTrackingImpressionModel searchTrackingImpression;
	/**
	 * Hides one dealer or project row. A row already in the list (by equals) is ignored, tracking
	 * included. With ten rows already hidden, the user gets a snackbar with an Unhide action
	 * instead. Otherwise the action is recorded as a hide before refreshNegationFilters runs, so
	 * that method sees it and arms the banner. The exclusion param is then rebuilt and the search
	 * runs again from the top, and hiddenRow names the banner that handleSearchResult shows.
	 */
	private void addNegation(ArrayList<SrpNegationRowModel> excludedNegationList, SrpNegationRowModel newRow, int filterType) {
		if (!excludedNegationList.contains(newRow)) {
			int previousCount = excludedNegationList.size();
			if (previousCount < 10) {
				lastFilterAction = new Pair<>(2, filterType);
				excludedNegationList.add(newRow);
				refreshNegationFilters(filterType);
				applyNegationFilters(filterType);
				resetResults();
				fetchProjects();
				fetchCrossSellWidget();
				listView.smoothScrollToPosition(0);
				fetchProperties();
				hiddenRow = newRow;
			} else {
				showUnhideSnackbar(getString(R.string.text_srp_negation_max_limit, filterType == 1 ? "Dealers" : "Projects"), filterType);
			}
			// Tracked with the count before the change, also when the limit refused the hide.
			SrpTracking.trackNegationClick(filterType, previousCount, trackingSource, trackingSubSource);
		}
	}

	/**
	 * Drops one row from the dealer (1) or project (2) hide list; other types, and rows not in the
	 * list, are ignored.
	 */
	private void removeNegationRow(SrpNegationRowModel item, int filterType) {
		if (filterType == 1) {
			if (!AppUtils2.isEmptyList(negationRows)&&negationRows.contains(item)) {
				negationRows.remove(item);
			}
		} else if (filterType == 2) {
			if (!AppUtils2.isEmptyList(excludedSocieties)&&excludedSocieties.contains(item)) {
				excludedSocieties.remove(item);
			}
		}
	}

	/**
	 * Clears each row's checked flag so the unhide sheet opens with nothing ticked. A null entry
	 * is logged together with the list and skipped.
	 */
	private void uncheckNegations(ArrayList<SrpNegationRowModel> list) {
		for (SrpNegationRowModel item : list) {
			if(item!=null) {
				item.checked = false;
			}else{
				AppUtils2.logError("SrpNegationRowModel is coming null - "+list.toString());
			}
		}
	}

	/**
	 * Routes a row chosen in a tuple's hide sheet: 1 hides the dealer, 2 the project, and 3 the
	 * single property at clickedPosition.
	 */
	private void onNegationRemoved(SrpNegationRowModel item, int type) {
		switch (type) {
			case 1:
				addNegation(negationRows, item, type);
				break;
			case 2:
				addNegation(excludedSocieties, item, type);
				break;
			case 3:
				hideProperty(type);
				break;
		}
	}

	/**
	 * Builds the hide options for one tuple's sheet. A project row (type 2) needs a society name
	 * without 'Request', a building id that is neither empty nor '0', and a search not already
	 * limited to a group_value. A dealer row (type 1) needs a dealer that is neither Owner nor
	 * Builder, a name, a seller id, and a tuple grouping at most one listing. The property row
	 * (type 3) needs a spid and the same group limit, and a null item gives a model with null
	 * rows.
	 */
	private SrpNegationModel buildNegationModel(PropertiesModel item) {
		ArrayList<SrpNegationRowModel> rows = null;
		if (item != null) {
			rows = new ArrayList<>();
			String societyName = item.getProperty_society_name();
			String buildingId = item.getBuildingId();
			if (!AppUtils2.isEmptyString(societyName) && !societyName.contains("Request") && !AppUtils2.isEmptyString(buildingId) && !"0".equalsIgnoreCase(buildingId) && null != this.searchParams && !this.searchParams.contains("group_value")) {
				SrpNegationRowModel societyItem = new SrpNegationRowModel();
				societyItem.string = societyName;
				societyItem.id = buildingId;
				societyItem.type = 2;
				rows.add(societyItem);
			}
			String dealerType = item.getPropDealerClassValue();
			if (!"Owner".equalsIgnoreCase(dealerType) && !"Builder".equalsIgnoreCase(dealerType) && item.getGroupCount() <= 1) {
				String dealerName = item.getPropDealerName();
				String sellerId = item.getSellerProfileID();
				if (!AppUtils2.isEmptyString(dealerName) && !AppUtils2.isEmptyString(sellerId)) {
					SrpNegationRowModel dealerItem = new SrpNegationRowModel();
					dealerItem.string = dealerName;
					dealerItem.id = sellerId;
					dealerItem.type = 1;
					rows.add(dealerItem);
				}
			}
			String propertyId = item.getSpid();
			String propertyName = item.getPropName();
			if (!AppUtils2.isEmptyString(propertyId) && item.getGroupCount() <= 1) {
				SrpNegationRowModel propertyItem = new SrpNegationRowModel();
				propertyItem.string = propertyName;
				propertyItem.id = propertyId;
				propertyItem.type = 3;
				rows.add(propertyItem);
			}
		}
		return new SrpNegationModel(rows);
	}

	/**
	 * Helper function to extract up to 3 non-FSL property IDs from search results
	 */
	private ArrayList<String> getTopPropertyIds(PropertiesSearchResultModel result) {
		ArrayList<String> propIds = new ArrayList<>();
		if (result.getSearchResultProperties() != null && !result.getSearchResultProperties().isEmpty()) {
			for (int i = 0; i < result.getSearchResultProperties().size(); i++) {
				PropertiesModel prop = result.getSearchResultProperties().get(i);
				if (!prop.isFSLProperty()) {
					if(propIds.size() >= 3) break;  // We only need top 3
					propIds.add(prop.getPropId());
				}
			}
		}
		return propIds;
	}

	/**
	 * Default quick filter chips: Owner, With Photos and Verified always, then more chips by
	 * AppConstants.EMPTY_TEXT_B when EMPTY_TEXT_A is 'R'. 'S' adds Ready to Move and New Bookings,
	 * 'R' adds Furnished and three tenant chips, and 'P' adds Furnished, For Boys and For Girls.
	 * Hide already Seen comes last and is the only chip built with false as its third argument.
	 * The other labels must match those that applySearchParamsToQuickFilters passes to
	 * setQuickFilterSelected.
	 */
	private ArrayList<SrpQuickFilter> buildDefaultQuickFilters() {
		ArrayList<SrpQuickFilter> defaultQuickFilters = new ArrayList<>();
		defaultQuickFilters.add(new SrpQuickFilter("Owner", 1, true));
		defaultQuickFilters.add(new SrpQuickFilter("With Photos", 1, true));
		defaultQuickFilters.add(new SrpQuickFilter("Verified", 1, true));
		if (AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("S") && AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("R")) {
			defaultQuickFilters.add(new SrpQuickFilter("Ready to Move", 1, true));
			defaultQuickFilters.add(new SrpQuickFilter("New Bookings", 1, true));
		} else if (AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("R") && AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("R")) {
			defaultQuickFilters.add(new SrpQuickFilter("Furnished", 1, true));
			defaultQuickFilters.add(new SrpQuickFilter("For Family", 1, true));
			defaultQuickFilters.add(new SrpQuickFilter("For Single Men", 1, true));
			defaultQuickFilters.add(new SrpQuickFilter("For Single Women", 1, true));
		} else if (AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("P") && AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("R")) {
			defaultQuickFilters.add(new SrpQuickFilter("Furnished", 1, true));
			defaultQuickFilters.add(new SrpQuickFilter("For Boys", 1, true));
			defaultQuickFilters.add(new SrpQuickFilter("For Girls", 1, true));
		}
		defaultQuickFilters.add(new SrpQuickFilter("Hide already Seen", 1, false));
		return defaultQuickFilters;
	}

	/**
	 * Maps each property row's spid to its 1-based rank among the given rows. Every row counts
	 * toward the rank, property or not, so [header, A, B] gives A rank 2 and B rank 3. A repeated
	 * spid keeps its last rank, a null list gives an empty map, and LinkedHashMap keeps list
	 * order.
	 */
	private Map<String, Integer> mapSpidToPosition(List<ListItem> positionEndedPropertyList) {
		Map<String, Integer> spidPositionMap = new LinkedHashMap<>();
		int index = 1;
		if (positionEndedPropertyList != null) {
			for (ListItem item : positionEndedPropertyList) {
				if (item.getItemType() == ListItemType.ITEM_TYPE) {
					spidPositionMap.put(((PropertiesModel) item).getSpid(), index);
				}
				index++;
			}
		}
		return spidPositionMap;
	}

	/**
	 * False when a hidden property has the same spid; hidden entries with a null spid never match.
	 */
	private boolean isNotHidden(PropertiesModel model) {
		for (PropertiesModel property : hiddenProperties) {
			if (property.getSpid() != null && property.getSpid().equals(model.getSpid()))
				return false;
		}
		return true;
	}

	/**
	 * Fills the impression event for one page. The VSP map ranks the rows from two past
	 * propertyListEndPosition to the end. The organic map ranks the page's window of propertyList,
	 * capped by the end position less header and widget rows. For page 2 with end position 48, one
	 * header and two widgets, that is rows 20 to min(40, 45), so 20 to 40. A range that
	 * subListSafe rejects becomes an empty map.
	 */
	private void fillImpressionModel(SearchTrackingImpressionModel impressionModel, int pageNo, String listviewTag) {
		impressionModel.setEncryptedData(getEncryptedData());
		impressionModel.setAb_99(getAbParam());
		impressionModel.setmRequestId(getRequestId());
		impressionModel.setSearchId(getSearchId());
		impressionModel.setPagenum(String.valueOf(pageNo));
		impressionModel.setSrc(listviewTag);
		impressionModel.setSearchUrl(AppUtils2.getPagedUrl(getSearchUrl(null), pageNo));
		try {
			impressionModel.setPropRanksVspMap(mapSpidToPosition(subListSafe(propertyList, adapter.getPropertyListEndPosition() + 2, propertyList.size())));
			// pages hold 20 properties each
			impressionModel.setPropRanksMap(mapSpidToPosition(subListSafe(propertyList, (pageNo - 1) * PAGE_SIZE,
					Math.min(pageNo * PAGE_SIZE, adapter.getPropertyListEndPosition() - adapter.getHeaderItemCount() - adapter.getWidgetItemCount()))));
		} catch (Exception e) {
			AppUtils.logException("indexOutOfBound", e);
		}
	}

	/**
	 * Rebuilds the 'N ... hidden' chip for one hide type at the front of the chip row. The old
	 * chip of that type is removed and its count read from its label; a new chip is added when the
	 * list is not empty, so one dealer gives '1 Dealer hidden' and three give '3 Dealers hidden'.
	 * Breaking right after the removal keeps the for-each loop from iterating a changed list.
	 * Without a chip row nothing happens.
	 */
	private void refreshNegationFilters(int filterType) {
		ArrayList<SrpQuickFilter> quickFilters;
		if (null != recyclerView) {
			QuickFilterAdapter quickFilterAdapter = (QuickFilterAdapter) recyclerView.getAdapter();
			quickFilters = quickFilterAdapter.getQuickFilters();
			if (null != quickFilters) {
				int oldCount = 0;
				int sizeCount = 0;
				if (filterType == 1) {
					for (SrpQuickFilter filter : quickFilters) {
						if (filter.negationType == 1) {
							oldCount = (int) AppUtils2.extractNumber(filter.string, false);
							quickFilters.remove(filter);
							break;
						}
					}
					// The tracking flag for the type is switched off first and on again only when
					// a 'hidden' chip is shown.
					AppUtils.setTrackingEnabled("Dealer", false);
					if (!AppUtils2.isEmptyList(negationRows)) {
						sizeCount = negationRows.size();
						String filterName = sizeCount + (sizeCount > 1 ? " Dealers hidden" : " Dealer hidden");
						quickFilters.add(0, new SrpQuickFilter(filterName, 2, 1, true));
						AppUtils.setTrackingEnabled("Dealer", true);
					}
				} else if (filterType == 2) {
					for (SrpQuickFilter filter : quickFilters) {
						if (filter.negationType == 2) {
							quickFilters.remove(filter);
							oldCount = (int) AppUtils2.extractNumber(filter.string, false);
							break;
						}
					}
					AppUtils.setTrackingEnabled("Project", false);
					if (!AppUtils2.isEmptyList(excludedSocieties)) {
						sizeCount = excludedSocieties.size();
						String filterName = sizeCount + (sizeCount > 1 ? " Projects hidden" : " Project hidden");
						quickFilters.add(0, new SrpQuickFilter(filterName, 2, 2, true));
						AppUtils.setTrackingEnabled("Project", true);
					}
				} else if (filterType == 3) {
					for (SrpQuickFilter filter : quickFilters) {
						if (filter.negationType == 3) {
							quickFilters.remove(filter);
							oldCount = (int) AppUtils2.extractNumber(filter.string, false);
							break;
						}
					}

					AppUtils.setTrackingEnabled("Property", false);
					if (!AppUtils2.isEmptyList(hiddenProperties)) {
						sizeCount = hiddenProperties.size();
						String filterName = sizeCount + (sizeCount > 1 ? " Properties hidden" : " Property hidden");
						quickFilters.add(0, new SrpQuickFilter(filterName, 2, 3, true));
						AppUtils.setTrackingEnabled("Property", true);
					}
				}
				// The edited list is handed back and redrawn, and the row scrolls toward the
				// selected chip.
				quickFilterAdapter.setQuickFilters(quickFilters);
				quickFilterAdapter.notifyDataSetChanged();
				scrollToLatestItem();
				// A hide action that raised the hidden count
				if(((Integer) lastFilterAction.first)==2 && sizeCount>oldCount){
					hiddenBannerPending = true;
					// originalCount comes from the answer still shown, the one before the new
					// filtered search. restoreNegationFilters reaches this method with no pending
					// action, so searchResult need not exist at that point.
					if(!AppUtils2.isEmptyString(searchResult.getSearchResultTotalCount())){
						originalCount = Integer.parseInt(searchResult.getSearchResultTotalCount());
					}
				}
			}
		}
	}

	/**
	 * Clears the current list's state before a changed search. Loaded rows go, and needsReset is
	 * armed so the next fetchProperties starts at page 1 and its answer replaces the adapter's
	 * rows. Paging stops and the widget pages go back to 1. It must run before the fetches.
	 */
	private void resetResults() {
		propertyList.clear();
		needsReset = true;
		hasMorePages = false;
		isLoading = false;
		resetPaging();
	}

	/**
	 * Group params of the current search as a URL suffix: any group_by other than 'null' becomes
	 * '&group_by=P', followed by '&group_value=<value>' when that is set too. Empty params or a
	 * parse error give an empty string.
	 */
	private String getGroupByParams() {
		StringBuilder builder = new StringBuilder();
		if (!AppUtils2.isEmptyString(searchParams)) {
			try {
				Map<String, String> params = AppUtils2.parseQueryParams(searchParams);
				if (params.get("group_by") != null && !"null".equals(params.get("group_by"))) {
					builder.append("&group_by=P");
					if (params.get("group_value") != null && !"null".equals(params.get("group_value"))) {
						String groupValue = params.get("group_value");
						builder.append("&group_value=");
						builder.append(groupValue);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			builder.append("");
		}
		return builder.toString();
	}

	/**
	 * Hides the single property at clickedPosition, up to a limit of ten. The row slides out, and
	 * when the animation ends it leaves the lists, the 'hidden' chip and banner are updated, the
	 * count drops by one and its spid joins exclude_search_spid. Only when the count reaches zero
	 * does the search run again; otherwise the list is edited in place. The work sits in
	 * onAnimationEnd, so it only runs when the row's holder is on screen to animate.
	 */
	private void hideProperty(final int filterType) {
		int previousCount = hiddenProperties.size();
		if (previousCount < 10) {
			RecyclerView.ViewHolder viewHolder = listView.findViewHolderForAdapterPosition(clickedPosition);
			View cv = null;
			if (viewHolder != null) {
				cv = ((SearchResultAdapter.PropertyViewHolder) viewHolder).rootView;
			}
			final View finalCv = cv;
			Animation slideRightPageOut = AnimationUtils.loadAnimation(SearchResultActivityRevamp.this, R.anim.slide_out_right);
			slideRightPageOut.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// adapter.getItem(clickedPosition) must still be that property when the
					// animation ends.
					removeFromResults((PropertiesModel) adapter.getItem(clickedPosition));
					refreshNegationFilters(filterType);
					//set banner for hidden property
					String hiddenText = getApplicationContext().getString(R.string.one_property_hidden_text);
					showHiddenPropertiesBanner(hiddenText, 3);
					propertyCount -= 1;
					setResultCountText(getString(R.string.text_n_properties, Integer.toString(propertyCount)));
					applyNegationFilters(filterType);
					if (propertyCount <= 0) {
						resetResults();
						fetchProjects();
						fetchCrossSellWidget();
						fetchProperties();
					}
				}
			});
			if (finalCv != null) {
				finalCv.startAnimation(slideRightPageOut);
			}
		} else {
			showUnhideSnackbar(getString(R.string.text_srp_negation_max_limit, "Properties"), 3);
		}
		SrpTracking.trackNegationClick(filterType, previousCount, trackingSource, trackingSubSource);
	}

	/**
	 * Removes the property object from propertyList and records it in hiddenProperties unless a
	 * property with its spid is there already. It then shortens the list end by one and removes
	 * the adapter row at clickedPosition. An item that is not in propertyList changes nothing.
	 */
	private void removeFromResults(PropertiesModel item) {
		if (propertyList.contains(item)) {
			propertyList.remove(item);
			if (isNotHidden(item))
				hiddenProperties.add(item);
			int eleft = adapter.getPropertyListEndPosition();
			adapter.setPropertyListEndPosition(eleft - 1);
			adapter.removeItem(clickedPosition);
		}
	}

	/**
	 * Slides a dismissed inline card out, then removes the card of that type from the adapter. The
	 * view three parents above the tapped option is taken as the card, so the card layout must
	 * keep that nesting.
	 */
	private void animateRemoveFilter(final String filter, View cv) {
		Animation slideRightPageOut = AnimationUtils.loadAnimation(SearchResultActivityRevamp.this, R.anim.slide_out_right);
		slideRightPageOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				SearchResultActivityRevamp.this.adapter.removeFilterCard(filter);
			}
		});

		((View) cv.getParent().getParent().getParent()).startAnimation(slideRightPageOut);
	}

	/**
	 * Puts the project and cross-sell pages back to 1 and resets the adapter's paging.
	 */
	private void resetPaging() {
		currentPageSize = 1;
		crossSellPage = 1;
		adapter.resetPagination();
	}

	/**
	 * Collects the labels of the quick filter chips
	 */
	private ArrayList<String> getQuickFilterStrings(QuickFilterAdapter adapter) {
		// The parameter shadows the results adapter field; here it is the chip adapter. A null
		// adapter gives an empty list.
		ArrayList<String> qf = new ArrayList<>();
		if (adapter != null) {
			ArrayList<SrpQuickFilter> quickFilterList = adapter.getQuickFilters();
			for (SrpQuickFilter qfi : quickFilterList) {
				qf.add(qfi.string);
			}
		}
		return qf;
	}

	/**
	 * Update the visibility of zero brokerage chip
	 */
	private void updateZeroBrokerageFilter(PropertiesSearchResultModel searchResult) {
		// Adds Zero Brokerage at the front for residential searches that are not 'S' and that the
		// answer allows, unless the chip is already there. It removes the chip when the answer
		// does not allow it, and otherwise leaves the row alone. The adapter local shadows the
		// results adapter field. There is no redraw here; that is left to
		// applySearchParamsToQuickFilters later in handleSearchResult.
		if (recyclerView != null && searchResult != null) {
			ArrayList<SrpQuickFilter> filters = new ArrayList<>();
			QuickFilterAdapter adapter = (QuickFilterAdapter) recyclerView.getAdapter();
			if (adapter != null) {
				boolean isZeroBrokerageAllowed = searchResult.shouldShowBrokerageOption();

				if ("R".equalsIgnoreCase(AppConstants.EMPTY_TEXT_A)
						&& isZeroBrokerageAllowed
						&& !"S".equalsIgnoreCase(AppConstants.EMPTY_TEXT_B)) {
					if (!getQuickFilterStrings(adapter).contains("Zero Brokerage")) {
						filters.add(new SrpQuickFilter("Zero Brokerage", 1, true));
						ArrayList<SrpQuickFilter> existing = adapter.getQuickFilters();
						filters.addAll(existing);
						adapter.setQuickFilters(filters);
					}
				}
				else if (!isZeroBrokerageAllowed) {
					ArrayList<SrpQuickFilter> existing = adapter.getQuickFilters();
					filters.addAll(existing);
					Iterator<SrpQuickFilter> it = filters.iterator();
					while (it.hasNext()) {
						if (it.next().string.equals("Zero Brokerage")) {
							it.remove();
						}
					}
					adapter.setQuickFilters(filters);
				}
			}
		}
	}

	/**
	 * Update the visibility of group similar chip
	 */
	private void updateGroupSimilarFilter(PropertiesSearchResultModel searchResult) {
		// Same pattern for Group similar: offered only on residential 'S' searches the answer
		// allows, and removed whenever the answer disallows it.
		if (recyclerView != null && searchResult != null) {
			ArrayList<SrpQuickFilter> filters = new ArrayList<>();
			QuickFilterAdapter adapter = (QuickFilterAdapter) recyclerView.getAdapter();
			if (adapter != null) {
				boolean isGroupSimilarAllowed = searchResult.shouldShowGroupBy();
				if ("R".equalsIgnoreCase(AppConstants.EMPTY_TEXT_A)
						&& "S".equalsIgnoreCase(AppConstants.EMPTY_TEXT_B)
						&& isGroupSimilarAllowed) {
					if (!getQuickFilterStrings(adapter).contains("Group similar")) {
						filters.add(new SrpQuickFilter("Group similar", 1, true));
						ArrayList<SrpQuickFilter> existing = adapter.getQuickFilters();
						filters.addAll(existing);
						adapter.setQuickFilters(filters);
					}
				}
				else if (!isGroupSimilarAllowed) {
					ArrayList<SrpQuickFilter> existing = adapter.getQuickFilters();
					filters.addAll(existing);
					Iterator<SrpQuickFilter> it = filters.iterator();
					while (it.hasNext()) {
						if (it.next().string.equals("Group similar")) {
							it.remove();
						}
					}
					adapter.setQuickFilters(filters);
				}
			}
		}
	}

	/**
	 * The page of project tuples that holds the clicked index, ten per page. If pageNumberOf gives
	 * 2, the rows are 10 up to 20, or up to the list end when it is shorter.
	 */
	private List<ProjectModel> getProjectPage(List<ProjectModel> mDataList, int selectedTupleIndex) {
		int start = (SrpTracking.pageNumberOf(selectedTupleIndex, getProjectPageSize()) - 1) * getProjectPageSize();
		return mDataList.subList(start, Math.min(getProjectPageSize() + start, mDataList.size()));
	}

	/**
	 * Puts the count into the template's <RESULT_COUNT> token and shows the text as the subtitle;
	 * 'Showing <RESULT_COUNT> homes' with 12 gives 'Showing 12 homes'. An empty template shows
	 * nothing.
	 */
	private void updateResultCount(String count) {
		if (!AppUtils2.isEmptyString(resultCountTemplate)) {
			String text = resultCountTemplate;
			if (text.contains("RESULT_COUNT")) {
				text = text.replace("<RESULT_COUNT>", count);
			}
			setResultCountText(text);
		}
	}

	/**
	 * Adds the top dealers chip after "Verified" when the result allows it
	 */
	private void updateTopDealerFilter(PropertiesSearchResultModel searchResult) {
		// Inserts Top Dealers just after Verified when the answer allows it and the chip is
		// missing. With no Verified chip, indexOf gives -1, so the new chip lands at index 0.
		// Nothing is removed here, and the only caller runs it for residential searches.
		if (recyclerView != null && searchResult != null) {
			ArrayList<SrpQuickFilter> filters = new ArrayList<>();
			QuickFilterAdapter adapter = (QuickFilterAdapter) recyclerView.getAdapter();
			if (adapter != null) {
				boolean isTopDealerNudgeAllowed = searchResult.shouldShowTopDealerNudge();
				if (isTopDealerNudgeAllowed) {
					if (!getQuickFilterStrings(adapter).contains("Top Dealers")) {
						ArrayList<SrpQuickFilter> existing = adapter.getQuickFilters();
						filters.addAll(existing);
						int index = getQuickFilterStrings(adapter).indexOf("Verified") + 1;
						filters.add(index, new SrpQuickFilter("Top Dealers", 1, true));
						adapter.setQuickFilters(filters);
					}
				}
			}
		}
	}

    /**
     * Last new projects request URL. It is the request URI of project tracking, and sendCsTracking
     * parses its query.
     */
    private String searchUrl;
    /**
     * URL of the last cross-sell request, used as that widget's tracking request URI.
     */
    private String crossSellTrackingId;
    /**
     * Inline card types whose full view trackViewedSection has logged.
     */
    private ArrayList<String> appliedFilters = new ArrayList<>();

    /**
     * Collects up to three tour targets in order: the first chip, the hide menu of an early tuple
     * when there are results, and the refine button when it is visible. Each description colours
     * its last six characters, or eight for the refine one, so the highlighted word must sit at
     * the end of those strings. A snackbar that is showing is dismissed first.
     */
    private com.takusemba.spotlight.l[] buildCoachMarks() {
        ArrayList<com.takusemba.spotlight.l> targets = new ArrayList<>();
        android.content.res.Resources res = getResources();

        if (recyclerView != null && recyclerView.getChildCount() > 0) {
            View quickFilter = recyclerView.getChildAt(0);
            if (quickFilter != null) {
                String description = getString(R.string.text_srp_coach_mark_quick_filter);
                android.text.SpannableString descStr = new android.text.SpannableString(description);
                descStr.setSpan(new android.text.style.ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(this, R.color.blue_priceinsight)), description.length() - 6, description.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                com.takusemba.spotlight.i target = AppUtils.showSpotlight(this, quickFilter, CommonUtils.dpToPx(res, 50), "Quick Filters", descStr);
                if (target != null) {
                    targets.add(target);
                }
            }
        }

        if (resultCount > 0) {
            View viewSwitcher = getVisibleHeaderView();
            if (viewSwitcher != null) {
                String description = getString(R.string.text_srp_coach_mark_hide_menu);
                android.text.SpannableString descStr = new android.text.SpannableString(description);
                descStr.setSpan(new android.text.style.ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(this, R.color.blue_priceinsight)), description.length() - 6, description.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                com.takusemba.spotlight.i target = AppUtils.showSpotlight(this, viewSwitcher, CommonUtils.dpToPx(res, 20), "Hide", descStr);
                if (target != null) {
                    targets.add(target);
                }
            }

        }

        if (fabFilterView != null && fabFilterView.getVisibility() == View.VISIBLE) {
            if (snackbar != null && snackbar.isShown())
                snackbar.dismiss();

            String description = getString(R.string.text_srp_coach_mark_fab_filter);
            android.text.SpannableString descStr = new android.text.SpannableString(description);
            descStr.setSpan(new android.text.style.ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(this, R.color.blue_priceinsight)), description.length() - 8, description.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            com.takusemba.spotlight.i target = AppUtils.showSpotlight(this, fabFilterView, CommonUtils.dpToPx(res, 50), "Refine", descStr);
            if (target != null) {
                targets.add(target);
            }

        }

        return targets.toArray(new com.takusemba.spotlight.l[targets.size()]);
    }


    /**
     * Saves the three hide lists as JSON under the keys restoreNegationFilters reads, so hides
     * outlive the screen; onDestroy calls it.
     */
    private void saveNegationLists() {
        Gson gson = new Gson();
        AppUtils.storeKeyValue("KEY_NEGATION_LIST_DEALER", gson.toJson(negationRows));
        AppUtils.storeKeyValue("KEY_NEGATION_LIST_PROJECT", gson.toJson(excludedSocieties));
        AppUtils.storeKeyValue("HIDED_PROPERTY_LIST", gson.toJson(hiddenProperties));
    }


    /**
     * Makes the app bar visible and slides it in over 200 ms, starting one bar height above its
     * place.
     */
    private void animateAppBarIn() {
        View appBar = findViewById(R.id.appbar);
        final Animation animation = new TranslateAnimation(0, 0, -appBar.getHeight(), 0);
        appBar.setVisibility(View.VISIBLE);
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateInterpolator(0.5f));
        appBar.setAnimation(animation);
        animation.start();
    }


    /**
     * Dealer hide row for the last clicked tuple, or null when that tuple is an owner or builder
     * listing or lacks a dealer name or seller id.
     */
    private SrpNegationRowModel createDealerNegationRow() {
        SrpNegationRowModel rowModel = null;
        PropertiesModel lastClickedProperty = (PropertiesModel) adapter.getItem(adapter.lastClickedPosition);
        if (lastClickedProperty != null) {
            String dealerClass = lastClickedProperty.getPropDealerClassValue();
            if (!"Owner".equalsIgnoreCase(dealerClass) && !"Builder".equalsIgnoreCase(dealerClass)) {
                String string = lastClickedProperty.getPropDealerName();
                String id = lastClickedProperty.getSellerProfileID();
                if (!CommonUtils.isNullOrEmpty(string) && !CommonUtils.isNullOrEmpty(id)) {
                    rowModel = new SrpNegationRowModel();
                    rowModel.string = string;
                    rowModel.id = id;
                    rowModel.type = 1;
                }
            }
        }
        return rowModel;
    }


    /**
     * Scrolls the chip row so the selected chip is in view with one chip before it. With the
     * preference flag set, it scrolls to one before the selected position while that position is
     * inside the list, and to the position itself otherwise. Without the flag, only a selected
     * position above 0 scrolls.
     */
    private void scrollToLatestItem() {
        if (recyclerView != null) {
            QuickFilterAdapter adapter = (QuickFilterAdapter) recyclerView.getAdapter();
            if (adapter.isPreferenceEnabled()) {
                if (adapter.getItemCount() > adapter.getSelectedPosition())
                    recyclerView.smoothScrollToPosition(adapter.getSelectedPosition() - 1);
                else
                    recyclerView.smoothScrollToPosition(adapter.getSelectedPosition());

            } else if (adapter.getSelectedPosition() > 0)
                recyclerView.smoothScrollToPosition(adapter.getSelectedPosition() - 1);
        }
    }


    /**
     * The VSP rows of propertyList: everything from two past propertyListEndPosition, stepping
     * over the last organic row and the VSP header. An out-of-range start gives an empty list
     * instead of an exception.
     */
    @NonNull
    private List<ListItem> getItemsAfterVsp() {
        int startIndex = adapter.getPropertyListEndPosition();
        try {
            return propertyList.subList(startIndex + 2, propertyList.size());
        } catch (Exception e) {
            CommonUtils.logInfo("index out of bound for getting vsp item list");
            return Collections.emptyList();
        }
    }


    /**
     * FINAL-stage section view for a project widget, with the widget's projects, its page and its
     * request URL. An unknown type, or a missing answer, sends the event without a payload.
     */
    private void trackSectionView(String sectionType) {
        CsAction action = new CsAction.ActionBuilder("SRP", "SECTION_VIEW")
                .withSection(sectionType)
                .withReferrerSection(referrerSection)
                .withStage("FINAL")
                .build();
        TrackingModel2 trackingModel = new TrackingModel2(action);

        CsPayload payload = null;
        if ("NPSRP_WIDGET".equals(sectionType)) {
            if (projectSearchResult != null) {
                payload = buildCsPayload(-1, projectSearchResult,
                        adapter.getNpSrpProjects(), currentPageSize, null);
                trackingModel.setRequestUri(searchUrl);
            }
        } else if ("CROSS_SELL_WIDGET".equals(sectionType)) {
            if (crossSellProjectResult != null) {
                payload = buildCsPayload(-1, crossSellProjectResult,
                        adapter.getCrossSellProjects(), crossSellPage, null);
                trackingModel.setRequestUri(crossSellTrackingId);
            }
        }

        trackingModel.setPayload(payload);
        trackingModel.setUniqueId(getRequestId());
        trackingModel.setReferrer(referrer);
        sendCsTracking(trackingModel);
    }

    // Places the view above the touch point when it lies in the lower half of the screen, below it otherwise.
    private void positionViewNearTouch(final PointF initialTouchPoint, final View appbarLl) {
        // The view is placed 130 px from the point, on whichever side has more room. y 1500 on a
        // 2000 px screen gives 0.75 above against 0.25 below, so the view goes above at y - 130 -
        // height. That placement waits for a layout pass, because the height is 0 before the view
        // is measured; placing it below needs no height and is set at once.
        Display display = ((WindowManager) appbarLl.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int pos;
        float y = initialTouchPoint.y;
        int screenHeight = size.y;

        float bottomUpperRatio = y / screenHeight;
        float bottomLowerRatio = (screenHeight - y) / screenHeight;

        pos = bottomUpperRatio > bottomLowerRatio ? 0 : 1;

        switch (pos) {
            case 0:
                appbarLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        appbarLl.setY(initialTouchPoint.y - 130 - appbarLl.getHeight());
                    }
                });
                break;
            case 1:
                appbarLl.setY((int) (initialTouchPoint.y + 130));
                break;
        }
    }


    /**
     * After a quick filter tap's answer, shows the result count as a short toast and clears the
     * pending action. Hide actions (first 2) are left to the banner path.
     */
    private void onSearchResultsLoaded(SearchParamsModel searchParamsModel) {
        int filterType = (int) lastFilterAction.first;
        if (filterType == 1) {
            if (searchParamsModel != null) {
                showCustomToast(resultCount + " Results");
                resetPendingNegation();
            }
        }
    }


    /**
     * Start-up once the views exist. A recommendation notification hides the chip row, shows its
     * preference labels and loads its listed ids. A notification with server landing data shows
     * its criteria title and loads the landing payload. Anything else reads the flavours, restores
     * hides and runs the normal fetches. A notification open not yet read is then marked READ with
     * an openedAt time, and the activity registers on the EventBus, which onDestroy undoes.
     */
    private void init() {
        String notificationSource;
        // propertyList must exist before any answer or hide touches it.
        propertyList = new ArrayList<>();
        buildInlineConfigs();
        initToolbar();
        if (extras != null) {
            loadRestUrlFromBundle();
            if (isFromRecommendationNotification()) {
                resultCountTemplate = extras.getString(AppConstants.RECOMMENDATION_TITLE_KEY);
                quickFilterValues = extras.getStringArrayList(AppConstants.RECOMMENDATION_YSF_LIST_KEY);
                findViewById(R.id.recyclerViewQuickFilter).setVisibility(View.GONE);
                setToolbarTitle(resultCountTemplate);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back);
                showInlineFilters(quickFilterValues);
                readSearchFlavours();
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
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back);
                if (!CommonUtils.isEmptyList(quickFilterValues)) {
                    showInlineFilters(quickFilterValues);
                    findViewById(R.id.hp_pref_strip_hsv).setVisibility(View.VISIBLE);
                }
                readSearchFlavours();
                findViewById(R.id.fab_with_text).setVisibility(View.GONE);
                String spidStr;
                spidStr = extras.getString("FCM_NOTIFICATION_PAYLOAD ");
                if (!CommonUtils.isNullOrEmpty(spidStr))
                    fetchNotificationLanding(spidStr);

            } else {
                reloadViews();
            }

            notificationSource = extras.getString("FROM_NOTIFICATION_KEY");
            if (notificationSource != null && !"MAND_NOTIFICATION_RESULT".equals(notificationSource)) {
                AppUtils.logTrackingEvent(referrer, referrerSection, "NOTIF_OPEN");
                Map<String, String> dataMap = (HashMap) extras.get("NOTIFICATION_TRACKING_DATA");
                if (!"READ".equalsIgnoreCase(dataMap.get("status"))) {
                    NotificationType type = NotificationType.MATCHING_PROPERTY;
                    // The matching-property pull notification has its pending task cancelled, and
                    // the generic pull notification resets the last-search task counter to 0.
                    if (("MAND_PULL_NOTIFICATION_" + type.tag()).equalsIgnoreCase(notificationSource)) {
                        PullCampaignNotifier.cancelNotificationTask(type);
                    } else if ("MAND_PULL_NOTIFICATION".equalsIgnoreCase(notificationSource)) {
                        AppUtils.saveIntSetting(getApplicationContext(),
                                "COUNT_TASK_PERFORMED_" + NotificationType.LAST_SEARCH.tag(), 0);
                    }
                    dataMap.put("openedAt", String.valueOf(System.currentTimeMillis()));
                    CampaignNotifier.sendNotificationStatus(dataMap, "READ");
                }
            }
        } else
            CommonUtils.logError("Bundle is coming null in Property SRP");

        EventBus.getDefault().register(this);
    }


    /**
     * Inserts the cross-sell widget at offset pos of the page's rows when pos is within the list;
     * pos equal to the size appends. The widget carries the visible cross-sell projects with
     * hidden societies removed, the total count and the UI type. It also carries the headings and
     * the first city, first locality and res_com of the cross-sell search.
     */
    private void insertCrossSellWidget(List<ListItem> dataList, int pos) {
        if (pos != -1 && dataList.size() >= pos) {
            CrossSellWidgetItem widgetModel = new CrossSellWidgetItem();
            widgetModel.setProjects(getHiddenProjectList());
            widgetModel.setCount(crossSellCount);
            widgetModel.setUiType(getNpsrpUiType());

            if (crossSellProjectResult != null) {
                if (crossSellProjectResult.getNpsrpWidgetStatus() != null) {
                    widgetModel.setHeading(crossSellProjectResult.getNpsrpWidgetStatus().heading);
                    widgetModel.setViewAllHeading(crossSellProjectResult.getNpsrpWidgetStatus().viewAllHeading);
                }

                if (crossSellProjectResult.getSearchResultParams() != null && crossSellProjectResult.getSearchResultParams().getCityMap() != null) {
                    List<BasicArrayListModel> cityMap = crossSellProjectResult.getSearchResultParams().getCityMap();
                    if (cityMap.size() > 0) {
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
        // How much of the card lies inside the list is measured from the list's window position
        // and the card's screen position.
        if (view != null) {
            int[] listViewLocation = new int[2];
            listView.getLocationInWindow(listViewLocation);

            int[] viewLocation = new int[2];
            view.getLocationOnScreen(viewLocation);
            float visiblePercent = AppUtils.calculateScrollPercent(listViewLocation, listView.getHeight(), viewLocation, view.getHeight());
            // The section counts as viewed only when at least 100 percent of it is visible. Each
            // qualifying call adds the type to appliedFilters again, so duplicates can build up.
            if (visiblePercent >= 100) {
                String sectionType = SrpTracking.inlineTypeToSection(type);
                CsAction action = new CsAction.ActionBuilder("SRP",
                        "SECTION_VIEW")
                        .withSection(sectionType)
                        .withStage("FINAL")
                        .build();

                TrackingModel2 trackingModel = new TrackingModel2(action);
                CsTrackingUtils.sendEvent(trackingModel, SearchResultActivityRevamp.this.getClass().getSimpleName());
                appliedFilters.add(type);
            }
        }
    }

    /**
     * Sends the notification page view for notification launches, and refreshes
     * fromRecomNotification from the extras; other launches send nothing here.
     */
    private void restoreSearchState() {
        if (isFromRecommendationNotification()) {
            fromRecomNotification = extras.getBoolean("FROM_RECOM_NOTIFICATION");
            SrpTracking.trackNotificationPageView(extras, searchResult);

        } else if (isFromNotification()) {
            SrpTracking.trackPageView(extras, searchResult);
        }
    }

    /**
     * Adds the feedback card after all other rows for a property recommendation notification. The
     * card needs either both a button text and search params for View More, or the feedback flag,
     * and it is added only when there are rows. The section view is tracked whenever the button
     * can show, even if the card was not added to an empty list.
     */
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

    /**
     * Handles a result that carries SOURCE, where -1 is Activity.RESULT_OK. For the shortlist
     * source, type 'modify' opens the login popup prefilled with 'code-user' when a country code
     * came back, or with just the user name otherwise. Any other type retries the pending
     * shortlist, and other sources are only logged.
     */
    private void handleShortlistResult(final Integer integer, final Intent intent) {
        if (intent == null) {
            return;
        }
        String data = intent.getStringExtra("type");
        if (integer == -1) {
            String string = intent.getStringExtra("SOURCE");
            if (string.equals("SOURCE_SHORTLISTING")) {
                if (data != null && data.equals("modify")) {
                    Intent dataIntent = new Intent(SearchResultActivityRevamp.this, ReactNativeTransparentActivity.class);
                    dataIntent.putExtra("id", "NRV");
                    dataIntent.putExtra("componentId", "LoginPopup");
                    dataIntent.putExtra("source", string);
                    dataIntent.putExtra("type", "shortlist");
                    if (intent.getStringExtra("countryCode") != null) {
                        dataIntent.putExtra("defaultValue", intent.getStringExtra("countryCode") + "-" + intent.getStringExtra("userName"));
                    } else {
                        dataIntent.putExtra("defaultValue", intent.getStringExtra("userName"));
                    }
                    startActivityForResult(dataIntent, 6000);
                } else {
                    shortlistManager.retryPendingShortlist();
                }
            } else {
                AppLog.logDebug("SRPActivity", "Source unhandled");
            }
        }
    }

    /**
     * Same as insertCrossSellWidget for the new projects widget, using every project of the answer
     * and the total count.
     */
    private void insertNpsrpWidget(List<ListItem> dataList, int pos) {
        if (pos != -1 && dataList.size() >= pos) {
            NpsrpWidgetItem widgetModel = new NpsrpWidgetItem();
            widgetModel.setProjects(getProjectList());
            widgetModel.setCount(npsrpWidgetIndex);
            widgetModel.setUiType(getNpsrpUiType2());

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
        // Dealers and projects open the checkbox sheet with every row unticked. Type 3, or a
        // dealer or project list that is empty, falls through to the hidden properties sheet when
        // hidden properties exist. With nothing hidden, no sheet opens.
        SrpNegationModel negationModel;
        String title;
        if (negationType == 1) {
            negationModel = new SrpNegationModel(1, negationRows);
            title = getString(R.string.text_unhide_dealers);
        } else if (negationType == 2) {
            negationModel = new SrpNegationModel(2, excludedSocieties);
            title = getString(R.string.text_unhide_projects);
        } else if (negationType == 3) {
            title = getString(R.string.text_unhide_properties);
            negationModel = null;
        } else {
            negationModel = null;
            title = null;
        }
        if (negationModel != null && !CommonUtils.isEmptyList(negationModel.srpNegationRowModels)) {
            uncheckNegations(negationModel.srpNegationRowModels);
            SrpBottomSheetFragment.newInstance(this, negationModel, true, this, title).show(getSupportFragmentManager(), "bottomSheetDialog");
        } else if (!CommonUtils.isNullOrEmptyList(hiddenProperties)) {
            PropertySelectionBottomSheet bottomSheet = PropertySelectionBottomSheet.newInstance(hiddenProperties, this, title);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_up_in, R.anim.push_up_out,
                    R.anim.push_down_in, R.anim.push_down_out);
            transaction.replace(R.id.bottom_sheet, bottomSheet, "bottomSheetDialog");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * LOAD-stage section view for a project widget. For either widget type it is sent only after a
     * project search URL and a project answer exist.
     */
    private void trackSectionLoad(String sectionType) {
        if (searchUrl != null && projectSearchResult != null) {
            CsAction action = new CsAction.ActionBuilder("SRP", "SECTION_VIEW")
                    .withSection(sectionType)
                    .withReferrerSection(referrerSection)
                    .withStage("LOAD")
                    .build();
            CsPayload payload = null;
            TrackingModel2 trackingModel = new TrackingModel2(action);
            if ("NPSRP_WIDGET".equals(sectionType)) {
                payload = buildCsPayload(-1, projectSearchResult, adapter.getNpSrpProjects(), currentPageSize, null);
                trackingModel.setRequestUri(searchUrl);
            } else if ("CROSS_SELL_WIDGET".equals(sectionType)) {
                payload = buildCsPayload(-1, crossSellProjectResult, adapter.getCrossSellProjects(), crossSellPage, null);
                trackingModel.setRequestUri(crossSellTrackingId);
            }
            trackingModel.setPayload(payload);
            trackingModel.setReferrer(referrer);
            trackingModel.setUniqueId(getRequestId());
            sendCsTracking(trackingModel);
        }
    }
    private ArrayList<String> cityIds;
    private boolean crossSellLoaded;
    /**
     * The saved state bundle wins over the intent extras. onSaveInstanceState copies the launch
     * extras into it together with the current search, so a recreated screen resumes the search as
     * it stood.
     */
    private void restoreExtras(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            extras = savedInstanceState;
        } else {
            extras = getIntent().getExtras();
        }
    }

    /**
     * Lays out the page just answered. The page's visible properties are added to propertyList and
     * to newItems, and newItems then gets its cards and widgets. An endless-scroll page is
     * appended. Any other answer replaces the adapter's rows with the page plus the VSP block and
     * feedback card, scrolls to the top and resets paging. propertyListEndPosition ends as the
     * adapter position of the last organic row: 20 properties with two cards and one widget give
     * 19 + 2 + 1 = 22.
     */
    private void refreshListings() {
        List<PropertiesModel> fetchedProperties = getPropertyList();
        List<ListItem> newItems = new ArrayList<>();
        if (!CommonUtils.isEmpty(fetchedProperties)) {
            newItems.addAll(getPropertyList());
            propertyList.addAll(newItems);
        } else {
            adapter.removeLoadingFooter();
        }

        insertInlineWidgets(propertyList, newItems);
        int index = propertyList.size() - 1;
        if (flavours.contains(SrpFlavour.ENDLESS_SCROLL_FLAVOUR)) {
            if (!CommonUtils.isEmpty(newItems)) {
                adapter.removeLoadingFooter();
                adapter.appendItems(newItems);
            }
        } else {
            List<ListItem> data = prepareListData(propertyList, newItems, getVspPropertyList());
            listView.smoothScrollToPosition(0);
            listPosition = 1;
            resetPaging();
            adapter.setItems(data);
            if (getSearchParams() != null && getSearchParams().getCityMap() != null && getSearchParams().getCityMap().size() > 0 && getSearchParams().getCityMap().get(0) != null) {
                adapter.setCityName(getSearchParams().getCityMap().get(0).getName());
            }
        }
        adapter.setPropertyListEndPosition(index + adapter.countInlineFilters() + adapter.countWidgets());
    }

    /**
     * Adds a VSP_HEADER row followed by the VSP properties to both lists; an empty or null VSP
     * list adds nothing.
     */
    private void addVspHeader(ArrayList<ListItem> mPropertyList, List<ListItem> dataList, List<PropertiesModel> vspList) {
        if (!CommonUtils.isEmpty(vspList)) {
            ListItem header = new ListItem() {
                @Override
                public ListItemType getItemType() {
                    return ListItemType.VSP_HEADER;
                }
            };
            mPropertyList.add(header);
            mPropertyList.addAll(vspList);
            dataList.add(header);
            dataList.addAll(vspList);
        }
    }

    /**
     * Click event for a widget's View All, with section '<widget>.VIEW_ALL' and the widget's
     * projects when its answer exists.
     */
    private void trackViewAll(String section) {
        CsAction action = new CsAction.ActionBuilder("SRP", "CLICK")
                .withSection(section + ".VIEW_ALL")
                .withReferrerSection(referrerSection)
                .withStage("FINAL").build();
        TrackingModel2 model = new TrackingModel2(action);
        CsPayload payload = null;
        if ("NPSRP_WIDGET".equals(section) && projectSearchResult != null) {
            payload = buildCsPayload(-1, projectSearchResult, adapter.getNpSrpProjects(), currentPageSize, null);
            model.setRequestUri(searchUrl);
        } else if ("CROSS_SELL_WIDGET".equals(section) && crossSellProjectResult != null) {
            payload = buildCsPayload(-1, crossSellProjectResult, adapter.getCrossSellProjects(), crossSellPage, null);
            model.setRequestUri(crossSellTrackingId);
        }
        model.setPayload(payload);
        model.setUniqueId(getRequestId());
        model.setReferrer(referrer);
        sendCsTracking(model);
    }

    /**
     * Requests the cross-sell projects for the current search; NP_XID searches skip it and count
     * it as loaded. On page 1 an answer or an error marks it loaded, so getCrossSellPosition can
     * place the widget once it has projects, and later pages refresh the widget's projects.
     * insertInlineWidgets reads these fields when a property page is laid out, so the widget
     * appears only if this answer arrived before then.
     */
    private void fetchCrossSellWidget() {
        try {
            if (flavours.contains(SrpFlavour.NP_XID_FLAVOUR)) {
                crossSellLoaded = true;
                return;
            }

            String url = getProjectSearchUrl();
            DataFetcher.fetch(new DataRequest.Builder(url,
                    new DataFetchListener() {
                        @Override
                        public void onDataFetched(DataRequest apiRequest, ApiBaseResponse response) {
                            adapter.resetWidgetScroll();
                            crossSellProjectResult = (ProjectSearchResultModel) response;
                            crossSellTrackingId = apiRequest != null ? apiRequest.getUrl() : "";
                            if (crossSellProjectResult != null && crossSellProjectResult.getSearchResultParams() != null) {
                                cityIds = crossSellProjectResult.getSearchResultParams().getCityIds();
                            }
                            // A total above ten projects, more than one widget page, counts as a
                            // LOAD event.
                            crossSellCount = AppUtils.parseIntOrDefault(crossSellProjectResult.getSearchResultTotalCount(), 0);
                            if (crossSellPage == 1) {
                                if (crossSellCount > 10) {
                                    trackSectionLoad("CROSS_SELL_WIDGET");
                                }
                                crossSellLoaded = true;
                            } else if (crossSellPage > 1) {
                                trackSectionView("CROSS_SELL_WIDGET");
                                adapter.setCrossSellProjects(getProjectsHidden());
                            }
                        }

                        @Override
                        public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                            adapter.resetWidgetScroll();
                            if (crossSellPage == 1) {
                                crossSellLoaded = true;
                            } else if (crossSellPage > 1) {
                                adapter.reloadCrossSell();
                            }
                        }
                    }, ProjectSearchResultModel.class,
                    157).build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * QUICK_FILTER_FLAVOUR is present exactly while at least one selected chip is a search param
     * chip.
     */
    private void updateQuickFilterState(QuickFilterAdapter mQuickFiltersAdapter) {
        if (mQuickFiltersAdapter.getSelectedCount() > 0) {
            List<SrpQuickFilter> filters = mQuickFiltersAdapter.getSelectedFilters();
            for (SrpQuickFilter filter : filters) {
                if (filter.isSearchParamFilter()) {
                    addFlavour(SrpFlavour.QUICK_FILTER_FLAVOUR);
                    return;
                }
            }
            removeFlavour(SrpFlavour.QUICK_FILTER_FLAVOUR);
        } else {
            removeFlavour(SrpFlavour.QUICK_FILTER_FLAVOUR);
        }
    }

    /**
     * Tracks a click on a new projects widget tuple; a negative position, or no project at it,
     * sends nothing.
     */
    private void onTupleClicked(int positionInAdapter, String csSection) {
        if (positionInAdapter >= 0) {
            ProjectModel model = adapter.getNpSrpProject(positionInAdapter);
            if (model != null) {
                trackTupleAction(positionInAdapter, model.getProjId(), "TUPLE", csSection);
            }
        }
    }

    /**
     * Applies the availability card: R for ready to move, U for under construction and U,R for
     * both. Every occurrence of the text CommonUtils.queryParam builds for the current value is
     * replaced by the new param; without an availability param, the new one is appended. An
     * unknown label gives an empty param, so any current availability is dropped. Failures are
     * logged as non-fatal.
     */
    private void handleAvailabilityFilter(String itemName) {
        try {
            String searchUrl = "";
            Map<String, String> queryParameters = CommonUtils.getQueryParams(searchParams);
            switch (itemName) {
                case "Yes, Ready to Move":
                    addFlavour(SrpFlavour.REFINE_FLAVOUR);
                    searchUrl = "&availability=R";
                    AppUtils.setTrackingEnabled("Ready to Move", true);
                    break;
                case "No, Under Construction":
                    addFlavour(SrpFlavour.REFINE_FLAVOUR);
                    searchUrl = "&availability=U";
                    break;
                case "Both":
                    addFlavour(SrpFlavour.REFINE_FLAVOUR);
                    searchUrl = "&availability=U,R";
                    AppUtils.setTrackingEnabled("Ready to Move", true);
                    break;
            }
            if (queryParameters != null && queryParameters.containsKey("availability")) {
                String availability = queryParameters.get("availability");
                if (availability != null) {
                    searchParams = searchParams.replace(CommonUtils.queryParam("availability", availability), searchUrl);
                } else {
                    searchParams = searchParams.replace(CommonUtils.queryParam("availability", ""), searchUrl);
                }
            } else {
                searchParams += searchUrl;
            }
            resetResults();
            fetchProjects();
            fetchCrossSellWidget();
            fetchProperties();
        } catch (Exception ex) {
            AppUtils.logNonFatal(ex, "handleSearchParamAvailabilityInlineFilter");
        }
    }

    /**
     * Queues a clickstream event together with the search it belongs to. The query is the part of
     * searchUrl after '?', or all of it when there is no '?' since indexOf gives -1. page_size=20
     * is added and the city replaced by the server's city ids before the query is hashed into
     * search_data. searchUrl and projectSearchResult must be set, and the total count sent is the
     * new projects count, whichever widget the event is for.
     */
    private void sendCsTracking(TrackingModel2 model) {
        Gson gson = new Gson();
        String request = gson.toJson(model);
        int queryPosition = searchUrl.indexOf("?");
        String query = searchUrl.substring(queryPosition + 1);
        query += "&page_size=" + getPageSize();
        SearchParamsModel searchParams = getSearchParams();
        if (searchParams != null) {
            query = CommonUtils.replaceQueryParam("city", TextUtils.join(",", searchParams.getCityIds()), query, true);
        }
        String totalCount = projectSearchResult.getSearchResultTotalCount();

        Map<String, String> map = new HashMap<>();
        map.put("search_data", AppUtils.hashString(query));
        map.put(AppConstants.TRACK_JSON_KEY, request);
        map.put(AppConstants.SEARCH_RESULT_COUNT_KEY, totalCount);
        SearchUploadJobHelper jobHelper = new SearchUploadJobHelper(ValriLix.getInstance());
        jobHelper.saveSearchEvent(ApiUrls.getTrackSearchUrl(), gson.toJson(map), AppConstants.SEARCH_TRACKING_KEY);
    }

    /**
     * Maps the BHK card label to bedroom_num 1 to 5 and replaces or appends that param as the
     * availability card does. The refine flavour is added even for an unknown label, which gives
     * an empty param.
     */
    private void handleBhkFilter(String itemName) {
        try {
            Map<String, String> queryParameters = CommonUtils.getQueryParams(searchParams);
            List<String> counts = AppConstants.BHK_COUNT_LABELS_PLUS;
            String searchUrl = "";
            if (itemName.equals(counts.get(0) + " BHK")) {
                searchUrl = "&bedroom_num=1";
            } else if (itemName.equals(counts.get(1) + " BHK")) {
                searchUrl = "&bedroom_num=2";
            } else if (itemName.equals(counts.get(2) + " BHK")) {
                searchUrl = "&bedroom_num=3";
            } else if (itemName.equals(counts.get(3) + " BHK")) {
                searchUrl = "&bedroom_num=4";
            } else if (itemName.equals(counts.get(4) + " BHK")) {
                searchUrl = "&bedroom_num=5";
            }

            addFlavour(SrpFlavour.REFINE_FLAVOUR);

            if (queryParameters != null && queryParameters.containsKey("bedroom_num")) {
                String bedroomNo = queryParameters.get("bedroom_num");
                if (bedroomNo == null) {
                    searchParams = searchParams.replace(CommonUtils.queryParam("bedroom_num", ""), searchUrl);
                } else {
                    searchParams = searchParams.replace(CommonUtils.queryParam("bedroom_num", bedroomNo), searchUrl);
                }
            } else {
                searchParams += searchUrl;
            }

            resetResults();
            fetchProjects();
            fetchCrossSellWidget();
            fetchProperties();
        } catch (Exception ex) {
            AppUtils.logNonFatal(ex, "handleSearchParamBHKInlineFilter");
        }
    }

    // requestCode: 1 excludes agents, 2 excludes societies, 3 excludes properties
    private void applyNegationFilters(int requestCode) {
        // The flavour already in the list is reused, so earlier exclusions in its extra URL text
        // are kept. For two hidden dealers the text gets '&exclude_agents=' followed by their ids
        // joined with commas through buildNegationText. When all three hide lists are empty the
        // flavour is taken off; any other requestCode passes a null key and value.
        SrpFlavour flavourToAdd = SrpFlavour.NEGATION_FLAVOUR;
        if (flavours.contains(SrpFlavour.NEGATION_FLAVOUR)) {
            flavourToAdd = flavours.get(flavours.indexOf(SrpFlavour.NEGATION_FLAVOUR));
        }

        String additionalUrl = null;
        String key = null;
        if (requestCode == 2) {
            additionalUrl = AppUtils.buildNegationText(",", excludedSocieties);
            key = "exclude_societies";
        } else if (requestCode == 1) {
            additionalUrl = AppUtils.buildNegationText(",", negationRows);
            key = "exclude_agents";
        } else if (requestCode == 3) {
            additionalUrl = AppUtils.buildNegationText(",", hiddenProperties);
            key = "exclude_search_spid";
        }
        updateAdditionalUrl(flavourToAdd, key, additionalUrl);
        addFlavour(flavourToAdd);
        if (CommonUtils.isEmpty(negationRows) && CommonUtils.isEmpty(excludedSocieties) && CommonUtils.isEmpty(hiddenProperties)) {
            removeFlavour(SrpFlavour.NEGATION_FLAVOUR);
        }
    }

    /**
     * Sets the shared flavour's extra text to '&key=value' and adds the flavour when selected, or
     * removes it when not.
     */
    private void applyFilterSelection(SrpFlavour currentFlavour, String filter, String filterAText,
                                      boolean selected) {

        if (selected) {
            currentFlavour.setAdditionalURL("&" + filter + "=" + filterAText);
            addFlavour(currentFlavour);
        } else {
            removeFlavour(currentFlavour);
        }
    }

    /**
     * Applies a chip tap or a restored chip. AppUtils.buildQueryParams turns the label into
     * key/value pairs. Search param chips edit searchParams, while Hide already Seen toggles
     * HIDE_SEEN_FLAVOUR and stores the choice for the next visit. Only user taps that select a
     * chip are tracked.
     */
    private void handleQuickFilter(SrpQuickFilter filter, boolean selected, boolean isFilterSeenFromUi) {
        String filterString = filter.string;
        if (selected && isFilterSeenFromUi) {
            SrpTracking.trackFilterClick(filterString, referrer, referrerSection);
        }
        for (Pair pair : AppUtils.parsePairs(AppUtils.buildQueryParams(filterString))) {
            if (pair != null) {
                String filterKey = (String) pair.first;
                String filterA = (String) pair.second;
                if (filter.isSearchParamFilter()) {
                    handleSearchParamQuickFilter(filterKey, filterA, selected);
                } else if (filter.string.equalsIgnoreCase("Hide already Seen")) {
                    SrpFlavour currentFlavour = SrpFlavour.HIDE_SEEN_FLAVOUR;
                    applyFilterSelection(currentFlavour, filterKey, filterA, selected);
                    AppUtils.saveBoolFlag(this, "KEY_HIDE_SEEN_SRP_FLAG", selected);
                }
            }
        }
    }

    /**
     * Offers the 'did you mean' cities. Picking one reaches onCitySelected, and cancelling leaves
     * the screen through onBackPressed; the dialog is not shown while the activity is finishing.
     */
    private void showSearchDym(PropertiesSearchResultModel propertiesSearchResultModel) {
        CitySelectionDialog citySelectionDialog = new CitySelectionDialog(SearchResultActivityRevamp.this);
        if (!isFinishing()) {
            citySelectionDialog.show();
            citySelectionDialog.setCities(toCityModels(propertiesSearchResultModel.getSearchResultDYM()));
            citySelectionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Applies the budget card; the slider option opens refine on filter 3. Otherwise the current
     * budget_min and budget_max texts are removed, the chosen range appended and the search run
     * again. '25 - 40 L' appends '&budget_min=25+Lacs&budget_max=40+Lacs', where the plus stands
     * for a space. 'Any budget' removes the card and returns before any fetch.
     */
    private void handleBudgetFilter(String itemName, View viewContainer) {
        if (itemName.equals(getString(R.string.show_slider))) {
            openRefineSearch(getSearchParams(), getSearchResultKey(), 3);
            return;
        }

        try {
            Map<String, String> queryParameters = CommonUtils.getQueryParams(searchParams);
            if (queryParameters != null && queryParameters.containsKey("budget_min")) {
                String budgetMin = queryParameters.get("budget_min");
                if (budgetMin == null) {
                    searchParams = searchParams.replace(CommonUtils.queryParam("budget_min", ""), "");
                } else {
                    searchParams = searchParams.replace(CommonUtils.queryParam("budget_min", budgetMin), "");
                }
            }
            if (queryParameters != null && queryParameters.containsKey("budget_max")) {
                String budgetMax = queryParameters.get("budget_max");
                if (budgetMax == null) {
                    searchParams = searchParams.replace(CommonUtils.queryParam("budget_max", ""), "");
                } else {
                    searchParams = searchParams.replace(CommonUtils.queryParam("budget_max", budgetMax), "");
                }
            }

            String budget = "";
            switch (itemName) {
                case "< 25 L":
                    budget = "&budget_min=0&budget_max=25+Lacs";
                    break;
                case "25 - 40 L":
                    budget = "&budget_min=25+Lacs&budget_max=40+Lacs";
                    break;
                case "40 - 60 L":
                    budget = "&budget_min=40+Lacs&budget_max=60+Lacs";
                    break;
                case "40 - 75 L":
                    budget = "&budget_min=40+Lacs&budget_max=75+Lacs";
                    break;
                case "60 - 75 L":
                    budget = "&budget_min=60+Lacs&budget_max=75+Lacs";
                    break;
                case "< 40 L":
                    budget = "&budget_min=0&budget_max=40+Lacs";
                    break;
                case "1 - 1.5 Cr":
                    budget = "&budget_min=1+Crores&budget_max=1.5+Crores";
                    break;
                case "1.5 - 2 Cr":
                    budget = "&budget_min=1.5+Crores&budget_max=2+Crores";
                    break;
                case "2 - 3 Cr":
                    budget = "&budget_min=2+Crores&budget_max=3+Crores";
                    break;
                case "75 - 90 L":
                    budget = "&budget_min=75+Lacs&budget_max=90+Lacs";
                    break;
                case "90 L - 1 Cr":
                    budget = "&budget_min=90+Lacs&budget_max=1+Crores";
                    break;
                case "3 - 5 Cr":
                    budget = "&budget_min=3+Crores&budget_max=5+Crores";
                    break;
                case "2+ Cr":
                    budget = "&budget_min=2+Crores";
                    break;
                case "5+ Cr":
                    budget = "&budget_min=5+Crores";
                    break;
                case "Any budget":
                    budgetDefault = false;
                    animateRemoveFilter("INLINE_BUDGET", viewContainer);
                    return;
                default:
                    break;
            }
            addFlavour(SrpFlavour.REFINE_FLAVOUR);
            searchParams += budget;
            resetResults();
            fetchProjects();
            fetchCrossSellWidget();
            fetchProperties();
        } catch (Exception ex) {
            AppUtils.logNonFatal(ex, "handleSearchParamBudgetInlineFilterIfRequired");
        }
    }

    private void fetchTopLocalities() {
        try {
            addInlineLocalityTuple(null);
            Map<String, String> queryParameters = CommonUtils.getQueryParams(searchParams);
            String currentUrl = ApiUrls.getTopLocalitiesUrl(queryParameters.get("city"));
            DataFetcher.fetch(new DataRequest.Builder(currentUrl, new DataFetchListener() {
                @Override
                public void onDataFetched(DataRequest apiRequest, ApiBaseResponse response) {
                    TopLocalitiesResponse topLocalitiesResponse = (TopLocalitiesResponse) response;
                    addInlineLocalityTuple(topLocalitiesResponse.getTopLocalities());
                }

                @Override
                public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                    addInlineLocalityTuple(null);
                }
            }, TopLocalitiesResponse.class, 134).build());
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
    }

    private void handleLocalityFilter(String localityName, String loclityId, final View locationCard) {
        try {
            Map<String, String> queryParameters = CommonUtils.getQueryParams(searchParams);
            if (localityName.equals("Search More")) {
                openRefineSearch(getSearchParams(), getSearchResultKey(), 14);
                return;
            }
            if (localityName.equals("I am not sure")) {
                localityDefault = false;
                animateRemoveFilter("INLINE_LOCALITY", locationCard);
                return;
            }
            addFlavour(SrpFlavour.REFINE_FLAVOUR);
            if (queryParameters != null && queryParameters.containsKey("locality_array")) {
                String key = queryParameters.get("locality_array");
                if (key != null) {
                    searchParams = searchParams.replace("&locality_array=" + key, "&locality_array=" + loclityId);
                } else {
                    searchParams = searchParams.replace("&locality_array=", "&locality_array=" + loclityId);
                }
            } else {
                searchParams += "&locality_array=" + loclityId;
            }
            resetResults();
            fetchProjects();
            fetchCrossSellWidget();
            fetchProperties();
        } catch (Exception ex) {
            AppUtils.logNonFatal(ex, "handleSearchParamAvailabilityInlineFilter");
        }
    }

    /**
     * When true, updateZeroResultView never allows the loading footer.
     */
    private boolean hideFooter;
    private SrpAdapter srpAdapter;
    /**
     * Zero result view; initViews makes a tap on it send the user back to the search form.
     */
    private View zeroResultView;
    /**
     * Adapter position of the tuple whose hide sheet is open; onRowSelected copies it into
     * clickedPosition.
     */
    private int negationPosition;
    // Re-applies the stored "Hide already Seen" quick filter, if it was switched on.
    private void applyHideSeenFilter() {
        if (recyclerView != null) {
            boolean hideSeen = AppUtils.getBooleanPreference(this, "KEY_HIDE_SEEN_SRP_FLAG");
            QuickFilterAdapter quickFilterAdapter = (QuickFilterAdapter) recyclerView.getAdapter();
            ArrayList quickFilters = quickFilterAdapter.getItems();
            SrpQuickFilter hideSeenFilter = null;
            for (SrpQuickFilter quickFilter : (ArrayList<SrpQuickFilter>) quickFilters) {
                if (quickFilter.string.contains("Hide already Seen")) {
                    hideSeenFilter = quickFilter;
                    break;
                }
            }
            // The flavour is set at once, so the first fetch already leaves out seen listings.
            // Selecting the chip and running applyQuickFilters, which searches again, happen in a
            // runnable posted to the chip row's queue.
            if (hideSeen && recyclerView != null && hideSeenFilter != null) {
                handleQuickFilter(hideSeenFilter, hideSeen, false);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        SearchResultActivityRevamp.this.setQuickFilterSelected("Hide already Seen", hideSeen, quickFilters);
                        quickFilterAdapter.setItems(quickFilters);
                        quickFilterAdapter.notifyDataSetChanged();
                        SearchResultActivityRevamp.this.applyQuickFilters();
                    }
                });
            }
            return;
        }
    }

    /**
     * Removes every property without a photo from the given list, in place, so the caller's list
     * changes.
     */
    private void removePropertiesWithoutPhoto(ArrayList<PropertiesModel> searchResultProperties) {
        Iterator<PropertiesModel> iterator = searchResultProperties.iterator();
        while (iterator.hasNext()) {
            if (AppUtils2.isNullOrEmpty(iterator.next().getPropPhoto())) {
                iterator.remove();
            }
        }
    }

    /**
     * Maps the property type label to its code (Apartment 1, House/Villa 2, Land 3, Builder Floor
     * 4, Farmhouse 5, Serviced Apartment 22, Studio Apartment 90) and replaces or appends
     * property_type. getInlineFiltersToBeApplied treats '1,2,3,4,5,22,90', all of these codes, as
     * no type chosen.
     */
    private void handleSearchParamPropTypeInlineFilter(String itemName) {
        try {
            Map<String, String> paramMap = AppUtils2.getQueryParamMap(searchParams);
            String propertyTypeParam;
            switch (itemName) {
                case "Apartment":
                    addFlavour(BaseActivity.SrpFlavour.REFINE_FLAVOUR);
                    propertyTypeParam = "&property_type=1";
                    break;
                case "House/Villa":
                    addFlavour(BaseActivity.SrpFlavour.REFINE_FLAVOUR);
                    propertyTypeParam = "&property_type=2";
                    break;
                case "Land":
                    addFlavour(BaseActivity.SrpFlavour.REFINE_FLAVOUR);
                    propertyTypeParam = "&property_type=3";
                    break;
                case "Builder Floor":
                    addFlavour(BaseActivity.SrpFlavour.REFINE_FLAVOUR);
                    propertyTypeParam = "&property_type=4";
                    break;
                case "Serviced Apartment":
                    addFlavour(BaseActivity.SrpFlavour.REFINE_FLAVOUR);
                    propertyTypeParam = "&property_type=22";
                    break;
                case "Studio Apartment":
                    addFlavour(BaseActivity.SrpFlavour.REFINE_FLAVOUR);
                    propertyTypeParam = "&property_type=90";
                    break;
                case "Farmhouse":
                    addFlavour(BaseActivity.SrpFlavour.REFINE_FLAVOUR);
                    propertyTypeParam = "&property_type=5";
                    break;
                default:
                    propertyTypeParam = "";
                    break;
            }
            if (paramMap != null && paramMap.containsKey("property_type")) {
                String currentValue = paramMap.get("property_type");
                if (currentValue != null) {
                    searchParams = searchParams.replace(AppUtils2.buildQueryParam("property_type", currentValue), propertyTypeParam);
                } else {
                    searchParams = searchParams.replace(AppUtils2.buildQueryParam("property_type", ""), propertyTypeParam);
                }
            } else {
                searchParams = searchParams + propertyTypeParam;
            }
            resetResults();
            fetchProperties();
            fetchProjects();
            fetchCrossSellWidget();
        } catch (Exception e) {
            AppUtils.logNonFatal(e, "handleSearchParamProptypeInlineFilter");
        }
    }

    // Inserts inline filters, project widgets and cross-sell widgets into the newly loaded page.
    private void insertInlineWidgets(ArrayList<ListItem> mPropertyList, List<ListItem> dataList) {
        int projectPosition = getProjectPosition(projectSearchResult);
        int crossSellPosition = getCrossSellPosition();
        // After resetResults, card numbering starts again at the first card. Otherwise it
        // continues from the cards already in the adapter, so a type is not repeated on later
        // pages.
        boolean reset = needsReset;
        int insertPosition = 0;
        int inlineFilterIndex;
        if (!reset) {
            inlineFilterIndex = adapter.countInlineFilters();
        } else {
            needsReset = false;
            inlineFilterIndex = 0;
        }
        ArrayList inlineFilters = new ArrayList<>();
        // Cards are offered only for residential 'S' searches with more than 30 results that are
        // neither map searches nor top dealer searches.
        if (resultCount > 30 && "S".equalsIgnoreCase(AppConstants.EMPTY_TEXT_B)
                && "R".equalsIgnoreCase(AppConstants.EMPTY_TEXT_A) && !isMapSearch() && !isMandateSearch()) {
            inlineFilters = getInlineFiltersToBeApplied();
        }
        ListItemType[] slotTypes = buildListItemTypes(projectPosition, inlineFilters, crossSellPosition);
        // Slots count over the whole list: on page 2 with 40 rows loaded and 20 new, slots 20 to
        // 39 are examined. dataList grows with each insert while insertPosition counts one per
        // slot, so a slot number is the row index including cards already placed. Slots past 74
        // get nothing.
        int slotIndex = mPropertyList.size() - dataList.size();
        int slotEnd = dataList.size() + slotIndex;
        for (; slotIndex < slotEnd && slotIndex < slotTypes.length; slotIndex++) {
            ListItemType slotType = slotTypes[slotIndex];
            if (slotType != null) {
                switch (slotType) {
                    case INLINE_FILTER:
                        if (!inlineFilters.isEmpty() && inlineFilterIndex < inlineFilters.size()) {
                            dataList.add(insertPosition, filterCache.get(inlineFilters.get(inlineFilterIndex)));
                            // Each card type's section view is tracked once per activity through
                            // shortlistedIds.
                            if (!shortlistedIds.contains(inlineFilters.get(inlineFilterIndex))) {
                                SrpTracking.trackSectionView(
                                        SrpTracking.inlineTypeToSection((String) inlineFilters.get(inlineFilterIndex)),
                                        pageName, referrerName);
                                shortlistedIds.add((String) inlineFilters.get(inlineFilterIndex));
                            }
                            inlineFilterIndex++;
                        }
                        break;
                    case PROJECT_WIDGET:
                        insertNpsrpWidget(dataList, insertPosition);
                        break;
                    case CROSS_SELL_WIDGET:
                        insertCrossSellWidget(dataList, insertPosition);
                        break;
                    default:
                        break;
                }
            }
            insertPosition++;
        }
    }

    /**
     * Edits searchParams for one chip key and value. The current params are read before
     * cleanSearchParams, and endless scroll is dropped because a changed search is a new list.
     * Selecting fills an empty value, appends ',value' for multi-value keys ('&class=O' becomes
     * '&class=O,A'), or replaces a single value. Unselecting drops the value from a comma list
     * ('SW,SM' without SM is 'SW') or drops the whole param. Matching is on the text '&key=value'.
     */
    private void handleSearchParamQuickFilter(String selectedFilterKey, String selectedFilterValue, boolean isSelected) {
        try {
            Map<String, String> paramMap = AppUtils2.getQueryParamMap(searchParams);
            searchParams = AppUtils.cleanSearchParams(searchParams);
            removeFlavour(BaseActivity.SrpFlavour.ENDLESS_SCROLL_FLAVOUR);
            if (isSelected) {
                if (paramMap != null && paramMap.containsKey(selectedFilterKey)) {
                    String currentValue = paramMap.get(selectedFilterKey);
                    if (currentValue == null) {
                        searchParams = searchParams.replace("&" + selectedFilterKey + "=",
                                "&" + selectedFilterKey + "=" + selectedFilterValue);
                    } else if (isMultiValueFilter(selectedFilterKey) && !AppUtils2.isNullOrEmpty(currentValue)) {
                        searchParams = searchParams.replace("&" + selectedFilterKey + "=" + currentValue,
                                "&" + selectedFilterKey + "=" + currentValue + "," + selectedFilterValue);
                    } else {
                        searchParams = searchParams.replace("&" + selectedFilterKey + "=" + currentValue,
                                "&" + selectedFilterKey + "=" + selectedFilterValue);
                    }
                } else {
                    searchParams = searchParams + "&" + selectedFilterKey + "=" + selectedFilterValue;
                }
            } else if (paramMap != null && paramMap.containsKey(selectedFilterKey)) {
                String currentValue = paramMap.get(selectedFilterKey);
                if (currentValue == null) {
                    searchParams = searchParams.replace("&" + selectedFilterKey + "=", "");
                } else if (isMultiValueFilter(selectedFilterKey) && currentValue.contains(",")) {
                    List values = new ArrayList<>(Arrays.asList(currentValue.split(",")));
                    values.remove(selectedFilterValue);
                    String remainingValues = TextUtils.join(",", values);
                    searchParams = searchParams.replace("&" + selectedFilterKey + "=" + currentValue,
                            "&" + selectedFilterKey + "=" + remainingValues);
                } else {
                    searchParams = searchParams.replace("&" + selectedFilterKey + "=" + currentValue, "");
                }
            }
        } catch (Exception e) {
            AppUtils.logNonFatal(e, "handleSearchParamQuickFilter");
        }
    }

    /**
     * Chooses between the list and the zero result view. With no rows and no applied filters, the
     * list hides and the zero view shows its message. With no rows but some filters, the list
     * stays, a toast shows the message and the background turns white; with rows, the background
     * is grey. The answer is whether a loading footer may show: true only with rows and hideFooter
     * off.
     */
    private Boolean updateZeroResultView() {
        Boolean showFooter;
        if (AppUtils2.isEmptyCollection(propertyList) && AppUtils2.isEmptyCollection(srpFilters)) {
            listView.setVisibility(View.GONE);
            showFooter = Boolean.FALSE;
            ((TextView) findViewById(R.id.toptextview2)).setText(getZeroResultMessage());
            zeroResultView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            showFooter = hideFooter ? Boolean.FALSE : Boolean.TRUE;
            zeroResultView.setVisibility(View.GONE);
            if (AppUtils2.isEmptyCollection(propertyList)) {
                showFooter = Boolean.FALSE;
                AppUtils.showToastWithDuration(this, getZeroResultMessage(), Toast.LENGTH_LONG);
                mainLayout.setBackgroundColor(AppUtils.getColor(R.color.white));
            } else {
                mainLayout.setBackgroundColor(AppUtils.getColor(R.color.material_gray_200));
            }
        }
        return showFooter;
    }

    /**
     * Maps the sale card to transact_type N, R or R,N, replacing the current param text or
     * appending it; New Booking and Both also set the New Bookings filter flag.
     */
    private void handleSearchParamSaleInlineFilter(String itemName) {
        try {
            Map<String, String> paramMap = AppUtils2.getQueryParamMap(searchParams);
            String transactTypeParam;
            switch (itemName) {
                case "Yes, New Booking":
                    addFlavour(BaseActivity.SrpFlavour.REFINE_FLAVOUR);
                    transactTypeParam = AppUtils2.buildQueryParam("transact_type", "N");
                    AppUtils.setFilterFlag("New Bookings", true);
                    break;
                case "No, Resale":
                    addFlavour(BaseActivity.SrpFlavour.REFINE_FLAVOUR);
                    transactTypeParam = AppUtils2.buildQueryParam("transact_type", "R");
                    break;
                case "Fine with Both":
                    addFlavour(BaseActivity.SrpFlavour.REFINE_FLAVOUR);
                    transactTypeParam = AppUtils2.buildQueryParam("transact_type", "R,N");
                    AppUtils.setFilterFlag("New Bookings", true);
                    break;
                default:
                    transactTypeParam = "";
                    break;
            }
            if (paramMap != null && paramMap.containsKey("transact_type")) {
                String currentValue = paramMap.get("transact_type");
                if (currentValue != null) {
                    searchParams = searchParams.replace(AppUtils2.buildQueryParam("transact_type", currentValue), transactTypeParam);
                } else {
                    searchParams = searchParams.replace(AppUtils2.buildQueryParam("transact_type", ""), transactTypeParam);
                }
            } else {
                searchParams = searchParams + transactTypeParam;
            }
            resetResults();
            fetchProperties();
            fetchProjects();
            fetchCrossSellWidget();
        } catch (Exception e) {
            AppUtils.logNonFatal(e, "handleSearchParamSaleInlineFilter");
        }
    }

    /**
     * Gives the first preference chip the widget side margin.
     */
    private void setLeftMargin(View prefView) {
        if (prefView != null) {
            ((ViewGroup.MarginLayoutParams) prefView.getLayoutParams()).leftMargin = getResources()
                    .getDimensionPixelOffset(R.dimen.hp_widget_right_left_margin);
        }
    }

    /**
     * Loads the saved hide lists and appends them to the current ones. For each non-empty list it
     * rewrites that list's exclusion param and rebuilds its chip. reloadViews calls this before
     * the first fetch, so that search already leaves out what was hidden.
     */
    private void restoreNegationFilters() {
        ArrayList<SrpNegationRowModel> savedProjectNegations = SrpTracking.loadNegationRows("KEY_NEGATION_LIST_PROJECT");
        if (savedProjectNegations != null) {
            excludedSocieties.addAll(savedProjectNegations);
        }
        ArrayList<SrpNegationRowModel> savedDealerNegations = SrpTracking.loadNegationRows("KEY_NEGATION_LIST_DEALER");
        if (savedDealerNegations != null) {
            negationRows.addAll(savedDealerNegations);
        }
        ArrayList<PropertiesModel> savedHiddenProperties = SrpTracking.loadHiddenPropertyList();
        if (savedHiddenProperties != null) {
            hiddenProperties.addAll(savedHiddenProperties);
        }
        if (!AppUtils2.isEmptyCollection(negationRows)) {
            applyNegationFilters(1);
            refreshNegationFilters(1);
        }
        if (!AppUtils2.isEmptyCollection(excludedSocieties)) {
            applyNegationFilters(2);
            refreshNegationFilters(2);
        }
        if (!AppUtils2.isEmptyCollection(hiddenProperties)) {
            applyNegationFilters(3);
            refreshNegationFilters(3);
        }
    }

    /**
     * Cross-sell URL built from the city, Mode, res_com, cross-sell page and locality_array of the
     * current search. On an encoding failure the URL of the previous call is returned.
     */
    private String getProjectSearchUrl() {
        try {
            Map<String, String> paramMap = AppUtils2.getQueryParamMap(searchParams);
            projectSearchUrl = ApiUrls.getCrossSellSearchUrl(getSearchCityCode(), getPreferenceFromUrl(),
                    paramMap.get("res_com"), crossSellPage, paramMap.get("locality_array"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return projectSearchUrl;
    }

    /**
     * Dismisses the shared loading dialog if one was ever made.
     */
    private void dismissCurrentDialog() {
        LoadingDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // Sets or replaces a query parameter in the flavour's additional URL.
    private void updateAdditionalUrl(BaseActivity.SrpFlavour negationFlavour, String query, String param) {
        // Extra text '&exclude_agents=1' with key exclude_societies and value '7' becomes
        // '&exclude_agents=1&exclude_societies=7', and an existing key has its value replaced. The
        // key test is a substring check on the whole text.
        String additionalURL = negationFlavour.getAdditionalURL();
        String queryParam = "&" + query + "=" + param;
        if (!AppUtils2.isNullOrEmpty(additionalURL)) {
            if (additionalURL.contains(query)) {
                negationFlavour.setAdditionalURL(AppUtils2.replaceQueryParam(query, param, additionalURL, false));
            } else {
                negationFlavour.setAdditionalURL(additionalURL + queryParam);
            }
        } else {
            negationFlavour.setAdditionalURL(queryParam);
        }
    }

    /**
     * Opens a tuple's hide sheet with the options buildNegationModel allows, and remembers the row
     * position for onRowSelected. A tuple with no options opens nothing, but the ellipsis tap is
     * tracked either way.
     */
    protected void showNegationBottomSheet(PropertiesModel propertiesModel, int pos) {
        SrpTracking.trackNegateEllipsisClick(pageName, referrerName);
        SrpNegationModel model = buildNegationModel(propertiesModel);
        negationPosition = pos;
        if (!AppUtils2.isEmptyCollection(model.srpNegationRowModels)) {
            SrpBottomSheetFragment.newInstance(this, model, false, this, null)
                    .show(getSupportFragmentManager(), "bottomSheetDialog");
        }
    }

    /**
     * Opens a grouped search of similar listings in a new instance of this screen. The GROUP_BY
     * extra hides the chip row and switches the adapter to the grouped view. It also keeps needVsp
     * out of the URL and skips the flavour chain in trackSearchEvents.
     */
    @Override
    public void openSimilarProperties(PropertiesModel propertiesModel, int pos) {
        Intent intent = new Intent(this, SearchResultActivityRevamp.class);
        intent.putExtra("ifRefine", "Y");
        intent.putExtra("SEARCH_TYPE", "BUY");
        intent.putExtra("REST_URL_SRP_PAGE", buildGroupUrlParams(propertiesModel));
        intent.putExtra("KEY_SEARCH_FRAGMENT_AUTOSUGGESTOR_TRACKING_URL", SearchQueryBuilder.getSuggesterParams());
        intent.putExtra("GROUP_BY", true);
        intent.putExtra("CS_TRACKING_REFERRER", "SRP");
        intent.putExtra("REFERRER_SECTION", "VIEW_SIMILAR_PROPERTY");
        startActivity(intent);
        SrpTracking.trackSimilarPropertyClick(referrerName, pageName);
    }

    /**
     * Binds the toolbar, the main layout and both filter buttons. listView must already exist, so
     * setupSearchResultsList runs first in onCreate.
     */
    protected void initLayout() {
        setupToolbar(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back);
        mainLayout = (ViewGroup) findViewById(R.id.search_main_layout);
        listView.setTag("isNormal");
        (fabFilter = (FloatingActionButton) findViewById(R.id.fab_filter)).setOnClickListener(this);
        (fabWithText = (LinearLayout) findViewById(R.id.fab_with_text)).setOnClickListener(this);
        zeroResultView = findViewById(R.id.zeroResult);
        initViews();
    }

    // Adds the search flavours that match the extras the activity was started with.
    protected void readSearchFlavours() {
        if (extras.containsKey("ifRefine")) {
            addFlavour(BaseActivity.SrpFlavour.REFINE_FLAVOUR);
        }
        // A search form launch adds both the search form and refine flavours and keeps the form's
        // params for trackSearchEvents to merge later.
        if (extras.containsKey("SEARCH_TYPE")) {
            BaseActivity.SrpFlavour searchFormFlavour = BaseActivity.SrpFlavour.SEARCH_FORM_FLAVOUR;
            searchFormFlavour.setSearchType(extras.getString("SEARCH_TYPE"));
            addFlavour(searchFormFlavour);
            addFlavour(BaseActivity.SrpFlavour.REFINE_FLAVOUR);
            if (extras.containsKey("KEY_SEARCH_PARAMS_FROM_SEARCH_FORM")) {
                searchFormFlavour.setSearchParamsFromSearchForm(extras.getString("KEY_SEARCH_PARAMS_FROM_SEARCH_FORM"));
            }
        }
        if (extras.containsKey("FROM_NP_XID")) {
            addFlavour(BaseActivity.SrpFlavour.NP_XID_FLAVOUR);
        }
        if (extras.containsKey("DEEPLINK_AND_DIRECT_SEARCH")) {
            addFlavour(BaseActivity.SrpFlavour.DEEPLINKING_FLAVOUR);
        }
        if (extras.containsKey("FROM_ACTIVITY_LOG")) {
            addFlavour(BaseActivity.SrpFlavour.ACTIVITY_LOG_FLAVOUR);
            String flavourListString = extras.getString("SEARCH_FLAVOUR_LIST");
            if (!AppUtils2.isNullOrEmpty(flavourListString)) {
                // The local list shadows the flavours field; the saved flavours are appended to
                // flavourList directly.
                List<BaseActivity.SrpFlavour> flavours = BaseActivity.SrpFlavour.convertToFlavourList(flavourListString);
                flavourList.addAll(flavours);
            }
        }
        if (extras.containsKey("FROM_NOTIFICATION_KEY")) {
            addFlavour(BaseActivity.SrpFlavour.FROM_NOTIFICATION_ACTIVITY);
        }
        if (extras.getBoolean("FROM_HOME_PAGE", false)) {
            BaseActivity.SrpFlavour homePageFlavour = BaseActivity.SrpFlavour.HOME_PAGE_FLAVOUR;
            addFlavour(homePageFlavour);
            if (extras.getBoolean("IS_LANDMARK_SEARCH", false)) {
                BaseActivity.SrpFlavour landmarkFlavour = BaseActivity.SrpFlavour.LANDMARK_FLAVOUR;
                addFlavour(landmarkFlavour);
                if (extras.getBoolean("IS_HP_NEARBY_SEARCH", false)) {
                    addFlavour(BaseActivity.SrpFlavour.HP_NEARBY_FLAVOUR);
                }
                landmarkFlavour.setTrackingURL(homePageFlavour.getTrackingURL());
            }
            if (extras.getBoolean("FROM_NEW_HP", false)) {
                addFlavour(BaseActivity.SrpFlavour.NEW_HP_FLAVOUR);
            }
        }
        if (extras.containsKey("INTENT_KEY_MAP_SRP_FLAVOUR_LIST")) {
            flavourList.addAll((List) extras.getSerializable("INTENT_KEY_MAP_SRP_FLAVOUR_LIST"));
        }
        if (extras.getBoolean("FROM_LANDMARK", false)) {
            BaseActivity.SrpFlavour landmarkFlavour = BaseActivity.SrpFlavour.LANDMARK_FLAVOUR;
            addFlavour(landmarkFlavour);
            // The landmark tracking name is MAND_ + RES or COM + BUY or RENT + _LANDMARK_SP, then
            // the formatted '|place' text, set as '&s_name=<name>'. A residential 'S' search gives
            // MAND_RESBUY_LANDMARK_SP followed by the place.
            String sectionPrefix = new StringBuilder().append("MAND_")
                    .append(AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("R") ? "RES" : "COM").toString();
            String sectionName = new StringBuilder().append(sectionPrefix)
                    .append(AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("S") ? "BUY" : "RENT").toString()
                    + "_LANDMARK_SP";
            String trackingName = sectionName + AppUtils2.formatTrackingValue("|" + extras.getString("KEY_LANDMARK_PLACE_FOR_VAM"));
            landmarkFlavour.setTrackingURL("&s_name=" + trackingName);
        }
        if (extras.getBoolean("FROM_ONBOARDING")) {
            if (extras.containsKey("KEY_SEARCH_PARAMS_FROM_ONBOARDING")) {
                BaseActivity.SrpFlavour.ONBOARDING_FLAVOUR.setSearchParamsFromOnBoarding(extras.getString("KEY_SEARCH_PARAMS_FROM_ONBOARDING"));
            }
            addFlavour(BaseActivity.SrpFlavour.ONBOARDING_FLAVOUR);
        }
        if (extras.getBoolean("FROM_PREFERENCES")) {
            addFlavour(BaseActivity.SrpFlavour.PREFERENCES_FLAVOUR);
        }
        if (extras.getBoolean("FROM_RECOM_NOTIFICATION")) {
            addFlavour(BaseActivity.SrpFlavour.FROM_RECOM_NOTIFICATION);
        }
        if (extras.getBoolean("FROM_PROP_REC_NOTIFICATION")) {
            addFlavour(BaseActivity.SrpFlavour.FROM_PROP_REC_NOTIFICATION);
        }
        // Runs after all flavours are in, because the sort and onboarding steps read them.
        applySearchFlavours();
    }

    /**
     * Adds the flavour through BaseActivity. Each time the endless-scroll flavour is added, it
     * gets '&sid=<session id>&search_id=<search id>', and both ids are kept for the life of the
     * activity.
     */
    @Override
    protected void addFlavour(BaseActivity.SrpFlavour flavour) {
        super.addFlavour(flavour);
        BaseActivity.SrpFlavour endlessScrollFlavour = BaseActivity.SrpFlavour.ENDLESS_SCROLL_FLAVOUR;
        if (flavour.equals(endlessScrollFlavour)) {
            endlessScrollFlavour.setAdditionalURL("&sid=" + getSessionId() + "&search_id=" + getSearchId());
        }
    }
    private SearchTrackingImpressionModel impressionModel;

    /**
     * Opens the unhide sheet for a type: the action is recorded as (2, type), the matching sheet
     * opens and any banner fades out.
     */
    @Override
    public void onUnhideNegation(int negationType) {
        lastFilterAction = new Pair<>(2, negationType);
        showNegationBottomSheet(negationType);
        removeOverlayWithAnimation();
    }

    public void addInlineLocalityTuple(List<TopLocality> listLocality) {
        InlineFilterItem localityFilter = new InlineFilterItem();
        String searchM = "Search More";
        SrpInlineRecyclerViewTupleItem first = null;
        SrpInlineRecyclerViewTupleItem second = null;
        SrpInlineRecyclerViewTupleItem third = null;
        if (listLocality != null && listLocality.size() == 3) {
            if (listLocality.get(0) != null) {
                first = new SrpInlineRecyclerViewTupleItem(listLocality.get(0).getNAME());
                first.locId = listLocality.get(0).getID();
            }
            if (listLocality.get(1) != null) {
                second = new SrpInlineRecyclerViewTupleItem(listLocality.get(1).getNAME());
                second.locId = listLocality.get(1).getID();
            }
            if (listLocality.get(2) != null) {
                third = new SrpInlineRecyclerViewTupleItem(listLocality.get(2).getNAME());
                third.locId = listLocality.get(2).getID();
            }
        }

        SrpInlineRecyclerViewTupleItem fourth = new SrpInlineRecyclerViewTupleItem(searchM);
        SrpInlineRecyclerViewTupleItem fifth = new SrpInlineRecyclerViewTupleItem("I am not sure");
        ArrayList<SrpInlineRecyclerViewTupleItem> localityOptions = new ArrayList<>(Arrays.asList(first, second, third, fourth, fifth));
        localityOptions.removeAll(Collections.singleton(null));
        localityFilter.setOptions(localityOptions);
        String key = "INLINE_LOCALITY";
        localityFilter.setHeading(R.string.inline_srp_locality_heading);
        localityFilter.setDrawableId(R.drawable.inline_locality);
        localityFilter.setSubheading(true);
        localityFilter.setType(key);
        filterCache.put(key, localityFilter);
    }

    /**
     * Decides which inline cards to offer for the current params, in this order. Locality needs no
     * locality, an undeclined card, a keyword without comma or space, and no landmark search.
     * Budget needs neither a nonzero budget_min nor a budget_max, and an undeclined card. Property
     * type needs no type or the full type list. BHK needs no bedroom_num and a type that is not
     * only land or studio. Availability and sale are offered only when one of the earlier params
     * was already set, so 'city=X&budget_max=50+Lacs' gives locality, property type, BHK,
     * availability and sale.
     */
    public ArrayList<String> getInlineFiltersToBeApplied() {

        ArrayList<String> inlineFilterList = new ArrayList<>();
        Boolean arePopulated = false;

        try {

            Map<String, String> filterMap = AppUtils2.parseUrlParams(searchParams);
            Boolean carrierLocality = filterMap.get("keyword") != null && (filterMap.get("keyword").contains(",") || filterMap.get("keyword").contains(" "));
            if (carrierLocality) {
                carrierLocality = (filterMap.get("city") != null || !"null".equals(filterMap.get("city")));
            }
            if (!(filterMap.containsKey("locality_array") && filterMap.get("locality_array") != null && !"null".equals(filterMap.get("city"))) && localityDefault && !carrierLocality && !flavours.contains(SrpFlavour.LANDMARK_FLAVOUR)) {
                inlineFilterList.add("INLINE_LOCALITY");
            } else {
                arePopulated = true;
            }

            if (!(filterMap.containsKey("budget_min") && filterMap.get("budget_min") != null && !"null".equals(filterMap.get("budget_min")) && !"0".equals(filterMap.get("budget_min"))) && !(filterMap.containsKey("budget_max") && filterMap.get("budget_max") != null && !"null".equals(filterMap.get("budget_max"))) && budgetDefault) {
                inlineFilterList.add("INLINE_BUDGET");
            } else {
                arePopulated = true;
            }

            if (!(filterMap.containsKey("property_type") && filterMap.get("property_type") != null && !"1,2,3,4,5,22,90".equals(filterMap.get("property_type")))) {
                inlineFilterList.add("INLINE_PROPTYPE");
            } else {
                arePopulated = true;
            }

            if ((filterMap.containsKey("bedroom_num") && filterMap.get("bedroom_num") != null && !"null".equals(filterMap.get("bedroom_num"))) || "3".equals(filterMap.get("property_type")) || "90".equals(filterMap.get("property_type")) || ("3,90".equals(filterMap.get("property_type")))) {
                arePopulated = true;
            } else {
                inlineFilterList.add("INLINE_BHK");
            }

            if (!(filterMap.containsKey("availability") && filterMap.get("availability") != null && !"null".equals(filterMap.get("availability")))) {
                if (arePopulated) {
                    inlineFilterList.add("INLINE_AVAILABILITY");
                }
            }

            if (!(filterMap.containsKey("transact_type") && filterMap.get("transact_type") != null && !"null".equals(filterMap.get("transact_type")))) {
                if (arePopulated) {
                    inlineFilterList.add("INLINE_SALE");
                }
            }

        } catch (Exception ex) {
            AppUtils.logNonFatal(ex, "getInlineFiltersToBeApplied Error");
        }
        return inlineFilterList;
    }

    /**
     * Shows the given labels as plain preference chips in ll_root_view, replacing earlier ones,
     * with a left margin on the first. A null or empty list hides the container.
     */
    public void showInlineFilters(ArrayList<String> list) {

        ViewGroup rootView = (ViewGroup) findViewById(R.id.ll_root_view);
        if (list != null && list.size() > 0) {
            if (rootView != null) {
                rootView.removeAllViews();
                int i = 0;
                for (String item : list) {
                    View prefView = LayoutInflater.from(this).inflate(R.layout.notification_preference_item_new, rootView, false);
                    TextView preferenceItem = (TextView) prefView.findViewById(R.id.preference_item_label);
                    ImageView imageView = (ImageView) prefView.findViewById(R.id.hp_pref_image);
                    if (preferenceItem != null) {
                        preferenceItem.setText(item);
                        imageView.setVisibility(View.GONE);
                    }
                    if (i == 0) {
                        setLeftMargin(prefView);
                    }
                    rootView.addView(prefView);
                    i = i + 1;
                }
            }

        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Rewrites searchParams from the server's params model, except for landmark searches. Mode,
     * first city, localities, transact type and availability replace their keys when set, the last
     * two with codes mapped through the two AppConstants tables. BHK, project ids (as building_id)
     * and furnish do the same. keyword is always written, empty when missing, and other keys keep
     * their current values.
     */
    public void updateUrlFromSearchParams(SearchParamsModel params) {

        if (params != null && !flavours.contains(SrpFlavour.LANDMARK_FLAVOUR)) {

            try {
                Map<String, String> map = AppUtils2.parseUrlParams(searchParams);
                String value = params.getPreference();
                if (!AppUtils2.isNullOrEmpty(value)) {
                    map.put("Mode", value);
                }

                ArrayList<String> cityIdsList = params.getCityIds();

                if (!AppUtils2.isListEmpty(cityIdsList)) {
                    map.put("city", cityIdsList.get(0));
                }

                ArrayList<String> localityIdsList = params.getLocalityIds();
                String locatityIdString = "";
                if (!AppUtils2.isListEmpty(localityIdsList)) {
                    locatityIdString = AppUtils2.join(",", localityIdsList);
                    map.put("locality_array", locatityIdString);

                }
                value = params.getTransactType();
                if (!AppUtils2.isNullOrEmpty(value)) {
                    for (String key : AppConstants.LOCALITY_TYPE_CODES.keySet()) {
                        value = value.replace(key, AppConstants.LOCALITY_TYPE_CODES.get(key));
                    }
                    map.put("transact_type", value);
                }

                value = params.getAvailability();

                if (!AppUtils2.isNullOrEmpty(value)) {

                    for (String key : AppConstants.UNIT_CODE_BY_TYPE.keySet()) {
                        value = value.replace(key, AppConstants.UNIT_CODE_BY_TYPE.get(key));
                    }
                    map.put("availability", value);

                }

                value = AppUtils2.join(",", params.getBhk());
                if (!AppUtils2.isNullOrEmpty(value)) {
                    map.put("bedroom_num", value);
                }

                value = AppUtils2.join(",", params.getProjectId());
                if (!AppUtils2.isNullOrEmpty(value)) {
                    map.put("building_id", value);
                }

                value = params.getFurnish();
                if (!AppUtils2.isNullOrEmpty(value)) {
                    map.put("furnish", value);
                }

                value = params.getKeyword();
                if (value == null) {
                    value = "";
                }
                map.put("keyword", value);


                searchParams = AppUtils2.buildQueryString(map, false);


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                AppUtils.logNonFatal(e, "converting url to map:" + searchParams);
            }
        }

    }

    /**
     * Sets the tracking category from AppConstants.EMPTY_TEXT_A and EMPTY_TEXT_B and copies it
     * into EMPTY_TEXT_C, which submitShortlist sends with each shortlist request. 'R' and 'S' give
     * MAND_RESBUY_SRP, 'R' with anything else gives MAND_RESRENT_SRP, and a first value other than
     * 'R' gives a COM category.
     */
    protected void setMandateSource() {
        if (AppConstants.EMPTY_TEXT_A != null &&
                AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("R")) {
            if (AppConstants.EMPTY_TEXT_B != null &&
                    AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("S")) {
                trackingCategory = "MAND_RESBUY_SRP";
            } else {
                trackingCategory = "MAND_RESRENT_SRP";
            }
        } else {
            if (AppConstants.EMPTY_TEXT_B != null &&
                    AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("S")) {
                trackingCategory = "MAND_COMBUY_SRP";
            } else {
                trackingCategory = "MAND_COMRENT_SRP";
            }
        }
        AppConstants.EMPTY_TEXT_C = trackingCategory;
    }

    /**
     * The unhide sheet's confirm for dealers or projects: each chosen row leaves its hide list,
     * the chip and exclusion param are rebuilt, and the search runs again from page 1.
     */
    @Override
    public void onSelectionSubmitted(ArrayList<SrpNegationRowModel> selectedFilters, int negationType) {
        SrpTracking.trackUnhideLayerConfirm(negationType, trackingSource, trackingSubSource);
        for (SrpNegationRowModel selectedModel : selectedFilters)
            removeNegationRow(selectedModel, negationType);
        refreshNegationFilters(negationType);
        applyNegationFilters(negationType);
        resetResults();
        fetchProjects();
        fetchCrossSellWidget();
        fetchProperties();
    }

    /**
     * Clears the adapter's selection and reloads the page last asked for.
     */
    public void onSelectionCleared() {
        adapter.clearSelection();
        loadPage(listPosition);
    }

    /**
     * Lat and lon of the first mapped property among the first min(20, total) of the last page;
     * {0, 0} when none is mapped.
     */
    protected double[] getFirstMappedLatLon() {
        double[] latlon = new double[2];
        int showMax = Math.min(20, getTotalCount());
        List<PropertiesModel> list = getPropertyList();
        int max = Math.min(showMax, list == null ? 0 : list.size());
        if (list != null) {
            for (int i = 0; i < max; i++) {
                PropertiesModel propertiesModel = list.get(i);
                if ("MAPPED".equals(propertiesModel.getMap_status()) && propertiesModel.getMap_details() != null) {
                    latlon[0] = propertiesModel.getMap_details().getLat();
                    latlon[1] = propertiesModel.getMap_details().getLon();
                    break;
                }
            }
        }
        return latlon;
    }

    /**
     * Opens the detail screen for a tuple with the ids of its section, so the detail screen can
     * page through them. Positions up to propertyListEndPosition are organic. Their ids are the
     * first end + 1 - cards - widgets rows of propertyList, so end 22 with two cards and one
     * widget gives rows 0 to 19, and the tapped id's index becomes initialItem. Later positions
     * are VSP, and position end + 3 gives VSP index 1. The source tag joins res or com and buy or
     * rent with getSourceSuffix, such as '_RES_BUY_SEARCH_FORM'.
     */
    @Override
    public void onItemClick(PropertiesModel prop, int position, String cs) {
        try {

            AnalyticsTracker2.sendEvent(trackingCategory, "MAND_SRP_TUPLE_TAP");
            Intent intent = new Intent(this, PropertyDetailActivity.class);
            intent.putExtra("CS_TRACKING_REFERRER", getTrackingPageName());
            int currentPage = 0;
            intent.putExtra("url", buildSearchUrl());
            intent.putExtra("KEY_ENCRYPTED_INPUT", getSearchResultKey());
            intent.putExtra("COMING_FROM", "FROM_LANDMARK");
            int vspTupleIndex = position - adapter.getPropertyListEndPosition();
            if (vspTupleIndex <= 0) {
                // tapped tuple lies in the regular result list
                ArrayList<String> propertyIds = AppUtils.extractIds(propertyList.subList(0, adapter.getPropertyListEndPosition() + 1 - adapter.countInlineFilters() - adapter.countWidgets()));
                intent.putExtra("mPostingData", propertyIds);
                intent.putExtra("isFromVsp", false);
                intent.putExtra("initialItem", propertyIds.indexOf(prop.getPropId()) + "");
                currentPage = getPageForPosition(position);
                int positionOnPage = getPositionInPage(position);
                sendClickTracking(currentPage, positionOnPage, prop, "search_app", "tuple");
                SrpTracking.dispatchTupleAction(adapter.adjustForWidgets(position), prop.getSpid(), "TUPLE", extras, getDisplayedProperties(), pageTitle, searchResult, className, listPosition, trackingSource, trackingSubSource);
            } else {
                // tapped tuple lies in the VSP section
                intent.putExtra("mPostingData", AppUtils.extractIds(getItemsAfterVsp()));
                vspTupleIndex = vspTupleIndex - 2;
                intent.putExtra("initialItem", vspTupleIndex + "");
                intent.putExtra("isFromVsp", true);
                sendClickTracking(1, position + 1, prop, "vsp_app", "tuple");
                SrpTracking.trackCollabPropertyTuple(vspTupleIndex, prop.getSpid(), "TUPLE", searchResult, pageTitle, className, trackingSource, trackingSubSource);
            }
            boolean isResidential = "R".equalsIgnoreCase(prop.getPropResCom());
            boolean isBuy = "S".equalsIgnoreCase(prop.getProperty_mode());
            String source = "";
            String key = "KEY_STRING_EXTRA_VAMSOURCE";
            if (isResidential) {
                if (isBuy) {
                    source = "_RES_BUY";
                } else {
                    source = "_RES_RENT";
                }
            } else {
                if (isBuy) {
                    source = "_COM_BUY";
                } else {
                    source = "_COM_RENT";
                }
            }
            source = source + getSourceSuffix();
            intent.putExtra(key, source);
            startActivityForResult(intent, 19);
            overridePendingTransition(R.anim.scale_to_center, R.anim.scale_to_center);
        } catch (Exception e) {
            AppUtils2.encryptPassword("on item click not working" + e.getMessage());
        }
    }


    /**
     * Opens a top dealer's profile, adding the search's first city when known. Without a search
     * answer nothing starts, and a finishing or destroyed activity only logs.
     */
    public void openTopDealerCv(String assignID, String rescommercial, String buyrent,String assignedUser,String locId) {
        if (!isFinishing() && !isDestroyed()) {
            Intent intent = new Intent(this, TopDealerCVActivity.class);
            intent.putExtra("KEY_TOP_DEALER_ID", assignID);
            intent.putExtra("TOP_DEALER_RES_COM", rescommercial);
            intent.putExtra("TOP_DEALER_PREFERENCE", buyrent);
            intent.putExtra("TOP_DEALER_SUB_USER",assignedUser);
            intent.putExtra("TOP_DEALER_SOURCE_LOCALITY_ID",locId);
            SearchParamsModel params = getSearchParams();
            if (params != null) {
                ArrayList<String> cityList = params.getCityIds();
                if (!AppUtils2.isListEmpty(cityList)) {
                    intent.putExtra("TOP_DEALER_CITY", cityList.get(0));
                }
                startActivity(intent);
            }

        } else {
            AppUtils2.encryptPassword("Trying to invoke topdealercvactivity while activity get destroyed");
        }

    }

    /**
     * Mode param of the current search: null when absent, empty on a parse failure.
     */
    public String getPreferenceFromUrl() {
        String mode = "";
        try {
            mode = AppUtils2.parseUrlParams(searchParams).get("Mode");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * Source suffix from the first matching flavour. A home page card named C on the new home page
     * with no EOI_SOURCE gives '_C_NEW_HOMEPAGECARD'. A property recommendation notification uses
     * its RECOM_TYPE extra, and no known flavour gives an empty text.
     */
    public String getSourceSuffix() {
        String stamp;
        if (flavours.contains(SrpFlavour.HOME_PAGE_FLAVOUR)) {
            stamp = flavours.contains(SrpFlavour.NEW_HP_FLAVOUR)
                    ? (getIntent().getStringExtra("EOI_SOURCE") != null ? getIntent().getStringExtra("EOI_SOURCE") : "_NEW_HOMEPAGECARD")
                    : "_HOMEPAGECARD";
            if (!TextUtils.isEmpty(getIntent().getStringExtra("HOMEPAGE_CARD_NAME")))
                stamp = "_" + getIntent().getStringExtra("HOMEPAGE_CARD_NAME") + stamp;
        } else if (flavours.contains(SrpFlavour.LANDMARK_FLAVOUR)) {
            stamp = "_LANDMARK";
        } else if (flavours.contains(SrpFlavour.FROM_NOTIFICATION_ACTIVITY)) {
            if (flavours.contains(SrpFlavour.FROM_PROP_REC_NOTIFICATION)) {
                stamp = (String) extras.get("RECOM_TYPE");
            } else
                stamp = getIntent().getStringExtra("EOI_SOURCE") != null ?
                        getIntent().getStringExtra("EOI_SOURCE") : "_NOTIFICATION_ACTIVITY";
        } else if (flavours.contains(SrpFlavour.DEEPLINKING_FLAVOUR)) {
            stamp = "_DEEPLINK_SRP";
        } else if (flavours.contains(SrpFlavour.SEARCH_FORM_FLAVOUR)) {
            stamp = "_SEARCH_FORM";
        } else if (flavours.contains(SrpFlavour.ACTIVITY_LOG_FLAVOUR)) {
            stamp = getIntent().getStringExtra("EOI_SOURCE") != null ? getIntent().getStringExtra("EOI_SOURCE") : "_ACTIVITY_LOG";
        } else if (flavours.contains(SrpFlavour.NP_XID_FLAVOUR)) {
            stamp = "_NP_XID";
        } else if (flavours.contains(SrpFlavour.ONBOARDING_FLAVOUR)) {
            stamp = getIntent().getStringExtra("EOI_SOURCE");
            if (stamp == null) {
                stamp = "_ONBOARDING";
            }
        } else {
            stamp = "";
        }

        return stamp;
    }

    /**
     * Snackbar with a custom two-button layout: Unhide opens the unhide sheet for the type, and
     * Got it dismisses it. The bottom margin is 50 less the status bar height, so a 63 px status
     * bar gives -13.
     */
    public void showUnhideSnackbar(String textOnSnackBar, final int negationType) {
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), textOnSnackBar, Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        int statusBarHeight = AppUtils.getStatusBarHeight(this);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
        params.setMargins(0, 0, 0, 0 - statusBarHeight + 50);
        snackbarLayout.setLayoutParams(params);
        snackbarLayout.setPadding(0, 0, 0, 25);
        snackbarLayout.setLayoutParams(params);
        View snackView = getLayoutInflater().inflate(R.layout.custom_snackbar, null);
        TextView textView = (TextView) snackView.findViewById(R.id.message_text_view);
        textView.setMaxLines(2);
        textView.setText(textOnSnackBar);
        TextView firstButton = (TextView) snackView.findViewById(R.id.first_text_view);

        firstButton.setText(R.string.unhide_text);
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUnhideNegation(negationType);
                snackbar.dismiss();
            }
        });

        TextView secondButton = (TextView) snackView.findViewById(R.id.second_text_view);
        secondButton.setText(R.string.got_it);
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbarLayout.addView(snackView, parentParams);
        snackbar.show();
    }

    /**
     * Extra URL params of the property search, placed before BaseActivity's own. needVsp=true is
     * asked for on first-page searches that are not grouped, top dealer or NP_XID searches.
     * needFsl=true is asked for on page 1 without a sort and outside NP_XID. A fresh unsorted
     * search adds '&needVsp=true&needFsl=true&moduleName=SRP'.
     */
    @Override
    protected String getSearchUrlParams() {
        StringBuilder builder = new StringBuilder();
        if (!flavours.contains(SrpFlavour.ENDLESS_SCROLL_FLAVOUR) && !extras.containsKey("GROUP_BY") && !extras.containsKey("FROM_TOP_DEALER") && !flavours.contains(SrpFlavour.NP_XID_FLAVOUR)) {
            builder.append("&needVsp=").append(true);
        }

        if (!flavours.contains(SrpFlavour.SORT_FLAVOUR) && listPosition == 1 && !flavours.contains(SrpFlavour.NP_XID_FLAVOUR)) {
            builder.append("&needFsl=").append(true);
        }
        builder.append("&moduleName=" + getModuleName());
        String string = builder.toString();
        string += super.getSearchUrlParams();
        return string;
    }

    /**
     * Returns to the search form on the buy or rent tab (RES_FRAG 0 or 1, from BUY_OR_RENT) and
     * closes this screen with a fade.
     */
    protected void goToSearchForm() {
        Class formClass = ResidentialSearchFormsMainActivity.class;
        String temp = getIntent().getStringExtra("BUY_OR_RENT");
        if (temp != null && temp.equalsIgnoreCase("RENT"))
            AppUtils.saveIntSetting(this, "RES_FRAG", 1);
        else
            AppUtils.saveIntSetting(this, "RES_FRAG", 0);
        Intent formActvity = new Intent(this, formClass);
        startActivity(formActvity);
        finish();
        applyExitTransition();

    }

    /**
     * Queues the impression event of a page; handleSearchResult passes the page just loaded.
     */
    public void trackImpression(int uniqueCount) {
        fillImpressionModel(impressionModel, uniqueCount, "search_app");
        new SearchUploadJobHelper(this).saveSearchEvent(ApiUrls.getSuggestorTrackUrl(), new Gson().toJson(impressionModel), "search");
        AppLog.logDebug("sam_track", "impression event is " + new Gson().toJson(impressionModel));

    }

    /**
     * A chip tap. The action is recorded as (1, label) so the answer shows a count toast, and an
     * answer without params unselects the chip again. The source becomes NUDGE, searchParams or
     * the flavour is edited, and the search runs again from page 1.
     */
    @Override
    public void onQuickFilterSelected(SrpQuickFilter quickFilter, boolean value) {
        if (quickFilter != null) {
            AppLog.logDebug("Asdasd", "DSAdsdsa");
            String navUrl = quickFilter.string;
            AppUtils.setTrackingEnabled(navUrl, value);
            lastFilterAction = new Pair<>(1, navUrl);
            trackingSource = "NUDGE";
            trackingSubSource = null;
            if (!AppUtils2.isNullOrEmpty(navUrl)) {
                handleQuickFilter(quickFilter, value, true);
                resetResults();
                fetchProjects();
                fetchCrossSellWidget();
                fetchProperties();
            }
        }
    }

    // No SlidingDrawer on this screen registers this listener, so closing needs no action.
    @Override
    public void onDrawerClosed() {
    }

    // ---------------------------------------------------------
    // Screen set-up, search state and requests
    // ---------------------------------------------------------

    /** Request id of the paged property search, told apart in onDataFetched like 121 and 144. */
    private static final int REQUEST_PROPERTY_SEARCH = 120;
    /** Request id of the new projects (NPSRP) widget search. */
    private static final int REQUEST_NPSRP_PROJECTS = 158;
    /**
     * Request code of the refine screen; openRefineSearch starts the screen with it and
     * onActivityResult matches it.
     */
    private static final int REQUEST_REFINE = 2;
    /** Properties per page, as the paged search asks for them. */
    private static final int PAGE_SIZE = 20;
    /** Projects per page of the project widgets, as their search URLs ask for them. */
    private static final int PROJECT_PAGE_SIZE = 10;
    /** Result rows after which the project widgets go, counted from the top of the list. */
    private static final int NPSRP_WIDGET_POSITION = 5;
    /**
     * Slot of the cross-sell widget. 15 is not a multiple of 10, so buildListItemTypes places the
     * widget without moving any inline card.
     */
    private static final int CROSS_SELL_WIDGET_POSITION = 15;
    /** Search param keys whose value is a comma-separated list of codes. */
    private static final List<String> MULTI_VALUE_FILTER_KEYS = Arrays.asList(
            "class", "tenant_pref", "availability", "transact_type", "media", "furnish",
            "bedroom_num", "property_type", "locality_array");

    /**
     * Launch extras, or the saved state bundle after recreation; most launch-mode checks read
     * this.
     */
    private Bundle extras;
    /** The search as a query string ("city=..&property_type=.."), changed by every filter. */
    private String searchParams;
    /**
     * Params of the last answer that found results.
     */
    private String lastSearchParams;
    /**
     * Scratch copy of the params used by buildSearchUrl and removeQueryParam.
     */
    private String queryString;
    /**
     * Last cross-sell URL, returned again when building a new one fails.
     */
    private String projectSearchUrl;
    private RecyclerView listView;
    private BaseComponent baseComponent;
    private LoadingDialog loadingDialog;
    private Snackbar snackbar;
    private View fabFilterView;
    private FloatingActionButton fabFilter;
    private LinearLayout fabWithText;
    private com.valrilix.app.shortlist.mvvm.ShortlistViewModel shortlistManager;
    /**
     * Total count of the last answer, set in handleSearchResult; unhideLastProperty raises it by
     * one.
     */
    private int totalCount;
    /**
     * Total count of the last property answer, set in onDataFetched before the answer is handled.
     * Inline cards are offered only above 30, and the quick filter toast shows it.
     */
    private int resultCount;
    /**
     * Count shown after local hides: copied from totalCount in finishSearchLoad and lowered by one
     * per hidden property. At zero, hideProperty fetches again.
     */
    private int propertyCount;
    /** Page of the property search last asked for, from 1. */
    private int listPosition = 1;
    /**
     * Number of handled answers; the coach mark timing reads it.
     */
    private int srpLoadCount;
    private boolean showResults;
    /**
     * Sort id the refine screen shows as selected; appliedSortType is the one last applied from
     * the query.
     */
    private int sortType;
    private int appliedSortType;
    /**
     * What triggered the latest search change, for hide and unhide tracking: the referrer at
     * start, then NUDGE after a chip tap, or INLINE_FILTER with the card type after a card tap.
     */
    private String trackingSource;
    private String trackingSubSource;
    protected String trackingCategory;
    private String trackingSection;
    private String trackingReferrer;
    private String referrer;
    private String referrerSection;
    private String referrerName;
    private String pageName;
    private String sourceTag;
    private String sourceDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_results_and_navigation);
        impressionModel = new SearchTrackingImpressionModel();
        searchTrackingClickModel = new SearchTrackingClickModelRevamp();
        shortlistManager = androidx.lifecycle.ViewModelProviders.of(this).get(com.valrilix.app.shortlist.mvvm.ShortlistViewModel.class);
        restoreExtras(savedInstanceState);
        setupSearchResultsList();
        initLayout();
        setupQuickFilters();
        init();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // restoreExtras reads the saved state in place of the intent extras, so the launch extras
        // go into it with the search as it stands now.
        if (extras != null) {
            outState.putAll(extras);
        }
        // Stored under the key loadRestUrlFromBundle reads, replacing the launch value.
        outState.putString("REST_URL_SRP_PAGE", searchParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.hasExtra("SOURCE")) {
            handleShortlistResult(resultCode, data);
        } else if (requestCode == REQUEST_REFINE && resultCode == RESULT_OK && data != null) {
            // The refine form answers the changed search in the extra the screen starts with.
            searchParams = data.getStringExtra("REST_URL_SRP_PAGE");
            resetResults();
            fetchProjects();
            fetchProperties();
        }
    }

    @Override
    protected void onDestroy() {
        saveNegationLists();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        dismissCurrentDialog();
        super.onDestroy();
    }

    /** A listing was reported from its detail screen: its row shows the reported tag. */
    @org.greenrobot.eventbus.Subscribe
    public void onFeedbackSubmitted(com.valrilix.app.eventbus.FeedbackSubmitEvent event) {
        markPropertyReported();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fab_filter || id == R.id.fab_with_text) {
            SrpTracking.trackFabClick(referrer, referrerSection);
            openRefineSearch(getSearchParams(), getSearchResultKey(), 0);
        }
    }

    /** The search, tracking names and referrers the screen was started with. */
    private void loadRestUrlFromBundle() {
        // PAGE defaults to SRP, and the source tag and source detail default to the referrer and
        // its section; the tracking fields all start from these same two extras.
        searchParams = extras.getString("REST_URL_SRP_PAGE", "");
        referrer = extras.getString("CS_TRACKING_REFERRER");
        referrerSection = extras.getString("REFERRER_SECTION");
        trackingReferrer = referrer;
        trackingSection = referrerSection;
        referrerName = referrer;
        pageName = extras.getString("PAGE", "SRP");
        sourceTag = extras.getString("SOURCE_TAG", referrer);
        sourceDetail = extras.getString("SOURCE_DETAIL", referrerSection);
        trackingSource = referrer;
        trackingSubSource = referrerSection;
    }

    private void initToolbar() {
        setMandateSource();
        updateSearchTitle();
    }

    /**
     * fabFilterView is whichever filter button is visible at this point; coach marks and the zero
     * result snackbar anchor to it.
     */
    private void initViews() {
        fabFilterView = fabWithText.getVisibility() == View.VISIBLE ? fabWithText : fabFilter;
        if (zeroResultView != null) {
            // From the zero-result screen the user goes back to the search form to change the search.
            zeroResultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToSearchForm();
                }
            });
        }
    }

    /** A plain search: its flavours, the hidden items kept from before, and the first fetches. */
    private void reloadViews() {
        // Flavours and saved hides go in before resetResults and the fetches, so the first request
        // carries them and the locality placeholder card exists before the first page is laid out.
        readSearchFlavours();
        restoreNegationFilters();
        applyHideSeenFilter();
        resetResults();
        fetchTopLocalities();
        fetchProjects();
        fetchCrossSellWidget();
        fetchProperties();
    }

    /** Sort and onboarding params carried by the flavours go into the search. */
    private void applySearchFlavours() {
        String onboardingParams = SrpFlavour.ONBOARDING_FLAVOUR.getSearchParamsFromOnBoarding();
        // Onboarding params only fill a search that is still empty.
        if (flavours.contains(SrpFlavour.ONBOARDING_FLAVOUR) && TextUtils.isEmpty(searchParams)
                && !TextUtils.isEmpty(onboardingParams)) {
            searchParams = onboardingParams;
        }
        if (extras != null) {
            applySortFromNotification();
            resolveSortOrder();
        }
    }

    private void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    private void setPageTitle(String title) {
        pageTitle = title;
        setToolbarTitle(title);
    }

    private void setResultCountText(String text) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(text);
        }
    }

    private boolean isFromRecommendationNotification() {
        return extras != null && extras.getBoolean("FROM_RECOM_NOTIFICATION", false);
    }

    /**
     * Either notification key counts, whatever its value.
     */
    private boolean isFromNotification() {
        return extras != null && (extras.containsKey("FROM_NOTIFICATION_KEY") || extras.containsKey("KEY_NEW_NOTIFICATION"));
    }

    private boolean isMapSearch() {
        return extras != null && extras.containsKey("INTENT_KEY_MAP_SRP_FLAVOUR_LIST");
    }

    /** A search of one top dealer's listings, opened from the dealer's profile. */
    private boolean isMandateSearch() {
        return extras != null && extras.containsKey("FROM_TOP_DEALER");
    }

    /**
     * Current params as a map; an encoding failure gives an empty map.
     */
    private Map<String, String> getSearchParamsMap() {
        try {
            return AppUtils2.parseQueryParams(searchParams);
        } catch (UnsupportedEncodingException e) {
            return new HashMap<>();
        }
    }

    /**
     * City of the search: the server's first city id, or the city param of searchParams before any
     * answer.
     */
    private String getSearchCityCode() {
        SearchParamsModel params = getSearchParams();
        if (params != null && !AppUtils2.isListEmpty(params.getCityIds())) {
            return params.getCityIds().get(0);
        }
        return getSearchParamsMap().get("city");
    }

    private String getLastSearchCity() {
        return getSearchCityCode();
    }

    /** The search params the server echoed with the last result, or null before the first one. */
    private SearchParamsModel getSearchParams() {
        return searchResult != null ? searchResult.getSearchResultParams() : null;
    }

    private void buildServerParamsMap(SearchParamsModel params) {
        if (params != null) {
            params.createServerSearchParamsMap();
        }
    }

    /** The form's params with the server's on top, as one query string. */
    private String mergeSearchParams(String formParams, Map<String, String> serverParams) {
        Map<String, String> merged = new LinkedHashMap<>();
        try {
            // Form keys come first in their own order, and server values overwrite equal keys.
            // 'city=1&bedroom_num=2' with a server map holding only bedroom_num 3 gives
            // 'city=1&bedroom_num=3'.
            if (!TextUtils.isEmpty(formParams)) {
                merged.putAll(AppUtils2.parseQueryParams(formParams));
            }
        } catch (UnsupportedEncodingException e) {
            AppUtils.logNonFatal(e, "mergeSearchParams");
        }
        if (serverParams != null) {
            merged.putAll(serverParams);
        }
        return AppUtils2.buildQueryString(merged, false);
    }

    private String getSearchResultKey() {
        return searchResult != null ? searchResult.getSearchResultKey() : null;
    }

    private String getEncryptedData() {
        return getSearchResultKey();
    }

    private String getAbParam() {
        return getSearchParamsMap().get("ab_99");
    }

    /**
     * Request id from the answer's meta info, empty when there is none.
     */
    private String getRequestId() {
        return (searchResult != null && searchResult.getMetaInfo() != null)
                ? searchResult.getMetaInfo().getmRequestId() : "";
    }

    /** The search's id: the request id of its first page, kept while later pages load. */
    private String getSearchId() {
        if (TextUtils.isEmpty(sId)) {
            sId = getRequestId();
        }
        return sId;
    }

    private String getSessionId() {
        // A random UUID made on first use and kept for the activity.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = java.util.UUID.randomUUID().toString();
        }
        return sessionId;
    }

    private String getModuleName() {
        return "SRP";
    }

    private String getTrackingPageName() {
        return !TextUtils.isEmpty(pageName) ? pageName : "SRP";
    }

    private int getTotalCount() {
        return totalCount;
    }

    private int getPageSize() {
        return PAGE_SIZE;
    }

    private int getProjectPageSize() {
        return PROJECT_PAGE_SIZE;
    }

    private int getPageForPosition(int position) {
        // Page of a tuple, counted after widget rows are taken out of its position.
        return SrpTracking.pageNumberOf(adapter.adjustForWidgets(position), PAGE_SIZE);
    }

    private int getPositionInPage(int position) {
        // 1-based place on its page of 20: an adjusted position of 25 gives 25 % 20 + 1 = 6.
        return adapter.adjustForWidgets(position) % PAGE_SIZE + 1;
    }

    /** Rows from the top down to the last one on screen, at most the whole list. */
    private int getVisibleItemOffset() {
        // With the last visible position at 7 this gives 8, capped at the size of propertyList;
        // without a linear layout manager it is 0.
        int offset = 0;
        if (listView != null && listView.getLayoutManager() instanceof LinearLayoutManager) {
            offset = ((LinearLayoutManager) listView.getLayoutManager()).findLastVisibleItemPosition() + 1;
        }
        return Math.max(0, Math.min(offset, propertyList == null ? 0 : propertyList.size()));
    }

    /** The properties of the page loaded last. */
    private List<PropertiesModel> getPropertyList() {
        List<PropertiesModel> properties = new ArrayList<>();
        if (searchResult != null && searchResult.getSearchResultProperties() != null) {
            for (PropertiesModel property : searchResult.getSearchResultProperties()) {
                // Properties hidden by the user stay out of the list.
                if (property != null && isNotHidden(property)) {
                    properties.add(property);
                }
            }
        }
        return properties;
    }

    private List<PropertiesModel> getVspPropertyList() {
        // VSP properties of the last answer; may be null.
        return searchResult != null ? searchResult.getSearchResultVSP() : null;
    }

    private List<ProjectModel> getProjectList() {
        return projectSearchResult != null ? projectSearchResult.getSearchResultProjects() : null;
    }

    /** The cross-sell projects, less those whose society the user has hidden. */
    private ArrayList<ProjectModel> getProjectsHidden() {
        ArrayList<ProjectModel> projects = new ArrayList<>();
        if (crossSellProjectResult != null && crossSellProjectResult.getSearchResultProjects() != null) {
            for (ProjectModel project : crossSellProjectResult.getSearchResultProjects()) {
                if (project != null && !isProjectHidden(project)) {
                    projects.add(project);
                }
            }
        }
        return projects;
    }

    private List<ProjectModel> getHiddenProjectList() {
        return getProjectsHidden();
    }

    private boolean isProjectHidden(ProjectModel project) {
        // A project counts as hidden when a hidden project row carries its id.
        for (SrpNegationRowModel row : excludedSocieties) {
            if (row != null && row.id != null && row.id.equals(project.getProjId())) {
                return true;
            }
        }
        return false;
    }

    /** Slot of the new projects widget, or -1 when there are no projects to show. */
    private int getProjectPosition(ProjectSearchResultModel result) {
        if (result == null || AppUtils2.isListEmpty(result.getSearchResultProjects())) {
            return -1;
        }
        return NPSRP_WIDGET_POSITION;
    }

    private int getCrossSellPosition() {
        // -1 until the cross-sell answer or error has arrived, and while the answer has no
        // projects.
        if (!crossSellLoaded || crossSellProjectResult == null
                || AppUtils2.isListEmpty(crossSellProjectResult.getSearchResultProjects())) {
            return -1;
        }
        return CROSS_SELL_WIDGET_POSITION;
    }

    private boolean isMultiValueFilter(String key) {
        return MULTI_VALUE_FILTER_KEYS.contains(key);
    }

    private void removeQueryParam(String key) {
        // Works on the queryString copy, not on searchParams.
        queryString = AppUtils2.removeQueryParam(key, queryString);
    }

    private String buildQueryString(String params) {
        return params == null ? "" : params;
    }

    /** The property search URL for the current search, its flavours and the given extra params. */
    private String getSearchUrl(String extraParams) {
        String query = (searchParams == null ? "" : searchParams) + getSearchUrlParams();
        if (!TextUtils.isEmpty(extraParams)) {
            query += extraParams;
        }
        return ApiUrls.getSrpSearchUrl(query);
    }

    private String joinWithSeparator(ArrayList<String> values, String prefix) {
        // ['a', 'b'] with prefix SRP gives 'SRP|a,b'; an empty prefix gives 'a,b'.
        String joined = TextUtils.join(",", values);
        return TextUtils.isEmpty(prefix) ? joined : prefix + "|" + joined;
    }

    private void setPageTracking(String pageTracking) {
        // Page view event with the tracking category and the given label.
        AnalyticsTracker2.sendEventWithLabel(trackingCategory, "MAND_SRP_VIEW", pageTracking);
    }

    private void trackFbEvent(String eventName, String contentIds) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fb_content_id", contentIds);
        params.put("fb_content_type", "property");
        com.valrilix.app.eoi.EOIHelper.sendEvent(eventName, params,
                new com.valrilix.app.factory.mangers.TrackingConfig(
                        Arrays.asList(com.valrilix.app.factory.mangers.AnalyticsProvider.FACEBOOK), null, null));
    }

    private String getSearchResultCountLabel() {
        // 1 gives '1 Property', and 24 in a named city gives '24 Properties | <city>'.
        String label = totalCount + (totalCount == 1 ? " Property" : " Properties");
        if (searchResult != null && !TextUtils.isEmpty(searchResult.getCityName())) {
            label += " | " + searchResult.getCityName();
        }
        return label;
    }

    private String getZeroResultMessage() {
        return getString(R.string.no_result_found);
    }

    /** Fetches page listPosition of the property search; after resetResults it starts at page 1. */
    protected void fetchProperties() {
        if (needsReset) {
            // A changed search is a new list, not one more page of the old one.
            listPosition = 1;
            removeFlavour(SrpFlavour.ENDLESS_SCROLL_FLAVOUR);
        }
        isLoading = true;
        if (listPosition <= 1) {
            showLoadingDialog();
        }
        String url = AppUtils2.getPagedUrl(getSearchUrl(null), listPosition);
        DataFetcher.fetch(new DataRequest.Builder2(url, this, PropertiesSearchResultModel.class, REQUEST_PROPERTY_SEARCH)
                .setDataSourcePriority(3)
                .build());
    }

    private void loadMoreResults(int currentPage) {
        if (isLoading || !hasMorePages) {
            adapter.removeLoadingFooter();
            return;
        }
        listPosition = currentPage + 1;
        addFlavour(SrpFlavour.ENDLESS_SCROLL_FLAVOUR);
        fetchProperties();
    }

    /** Shows the given page again, in place of the rows shown now. */
    private void loadPage(int page) {
        propertyList.clear();
        listPosition = page;
        removeFlavour(SrpFlavour.ENDLESS_SCROLL_FLAVOUR);
        fetchProperties();
    }

    /** The new projects (NPSRP) widget's projects for the current search. */
    private void fetchProjects() {
        if (flavours.contains(SrpFlavour.NP_XID_FLAVOUR)) {
            return;
        }
        searchUrl = buildSearchUrl();
        DataFetcher.fetch(new DataRequest.Builder(searchUrl, new DataFetchListener() {
            @Override
            public void onDataFetched(DataRequest apiRequest, ApiBaseResponse response) {
                projectSearchResult = (ProjectSearchResultModel) response;
                npsrpWidgetIndex = projectSearchResult == null ? 0
                        : AppUtils.parseIntOrDefault(projectSearchResult.getSearchResultTotalCount(), 0);
                if (npsrpWidgetIndex > PROJECT_PAGE_SIZE) {
                    trackSectionLoad("NPSRP_WIDGET");
                }
                projectWidgetShown = npsrpWidgetIndex > 0;
            }

            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                projectSearchResult = null;
                npsrpWidgetIndex = 0;
            }
        }, ProjectSearchResultModel.class, REQUEST_NPSRP_PROJECTS).build());
    }

    @Override
    public void onDataFetched(DataRequest request, ApiBaseResponse response) {
        if (response instanceof PropertiesSearchResultModel) {
            PropertiesSearchResultModel result = (PropertiesSearchResultModel) response;
            // The count and the applied filters are read while the result is laid out, so they
            // are taken from it first.
            resultCount = AppUtils.getIntPref(result.getSearchResultTotalCount(), 0);
            srpFilters = SrpFilterBuilder.build(2, result.getSearchResultParams(),
                    flavours.contains(SrpFlavour.LANDMARK_FLAVOUR),
                    flavours.contains(SrpFlavour.NP_XID_FLAVOUR));
            handleSearchResult(result);
        } else {
            handleSearchResult(null);
        }
    }

    @Override
    public void onDataFetchedError(DataRequest request, VolleyError error) {
        isLoading = false;
        dismissCurrentDialog();
        if (adapter != null) {
            adapter.removeLoadingFooter();
        }
        AppUtils.showToastWithDuration(this, getString(R.string.error_something_went_wrong), Toast.LENGTH_LONG);
    }

    private void hideProgress() {
        dismissCurrentDialog();
        adapter.removeLoadingFooter();
    }

    /**
     * Paging state once a result has been handled. The flag is what updateZeroResultView answered:
     * true while the list shows properties and may take a loading footer for the next page.
     */
    private void finishSearchLoad(Boolean showFooter) {
        isLoading = false;
        isDataLoaded = true;
        srpLoadCount++;
        propertyCount = totalCount;
        hasMorePages = Boolean.TRUE.equals(showFooter) && listPosition * PAGE_SIZE < totalCount;
    }

    private void resetFilterState() {
        filtersChanged = false;
        localityDefault = true;
        budgetDefault = true;
    }

    private void resetPendingNegation() {
        hiddenBannerPending = false;
        hiddenRow = null;
        lastFilterAction = new Pair<>(-1, null);
    }

    /** With nothing found, the filters are brought back into view so the search can be changed. */
    private void reloadPage() {
        animateAppBarIn();
        adapter.notifyDataSetChanged();
    }

    private void showNoResultsMessage() {
        if (totalCount > 0 || fabFilterView == null) {
            return;
        }
        snackbar = Snackbar.make(fabFilterView, getZeroResultMessage(), Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    private void removeOverlayWithAnimation() {
        if (emptyView == null || emptyView.getParent() == null) {
            return;
        }
        final View overlay = emptyView;
        Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (overlay.getParent() instanceof ViewGroup) {
                    ((ViewGroup) overlay.getParent()).removeView(overlay);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        overlay.startAnimation(fadeOut);
    }

    /** Inline filter cards that have come fully into view are tracked as seen. */
    private void trackInlineImpressions() {
        if (listView == null || adapter == null) {
            return;
        }
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            int position = listView.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Object item = adapter.getItem(position);
            if (item instanceof InlineFilterItem) {
                trackViewedSection(child, ((InlineFilterItem) item).getType());
            }
        }
    }

    private List<ListItem> prepareListData(ArrayList<ListItem> allItems, List<ListItem> pageItems, List<PropertiesModel> vspList) {
        List<ListItem> data = new ArrayList<>(pageItems);
        addVspHeader(allItems, data, vspList);
        insertRecommendationCard(allItems, data);
        return data;
    }

    private void openRefineSearch(SearchParamsModel params, String searchKey, int filterToOpen) {
        Intent intent = new Intent(this, com.valrilix.app.activity.RefineSearchActivityRevamp.class);
        intent.putExtra("KEY_SEARCH_PARAMS_FROM_SERVER", params != null
                ? AppUtils2.buildQueryString(params.getServerSearchParamsMap(), false) : searchParams);
        intent.putExtra("encrypted_input", searchKey);
        intent.putExtra("FROM_NP_XID", flavours.contains(SrpFlavour.NP_XID_FLAVOUR));
        intent.putExtra("FROM_LANDMARK", flavours.contains(SrpFlavour.LANDMARK_FLAVOUR));
        intent.putExtra("Res_Com", AppConstants.EMPTY_TEXT_A);
        intent.putExtra("BUY_OR_RENT", AppConstants.EMPTY_TEXT_B);
        intent.putExtra("FILTER_TO_OPEN", filterToOpen);
        intent.putExtra("SelectedSortType", sortType);
        intent.putExtra("LastSelectedSortType", appliedSortType);
        startActivityForResult(intent, REQUEST_REFINE);
    }

    private void applyExitTransition() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /** Re-runs the search with the quick filters as they are now. */
    private void applyQuickFilters() {
        if (recyclerView != null && recyclerView.getAdapter() instanceof QuickFilterAdapter) {
            updateQuickFilterState((QuickFilterAdapter) recyclerView.getAdapter());
        }
        resetResults();
        fetchProjects();
        fetchCrossSellWidget();
        fetchProperties();
    }

    private ArrayList<BasicArrayListModel> toCityModels(ArrayList<com.valrilix.app.model.Suggestions> suggestions) {
        ArrayList<BasicArrayListModel> cities = new ArrayList<>();
        if (suggestions != null) {
            for (com.valrilix.app.model.Suggestions suggestion : suggestions) {
                if (suggestion != null) {
                    cities.add(new BasicArrayListModel(suggestion.getSuggestionId(), suggestion.getName()));
                }
            }
        }
        return cities;
    }

    private CsPayload buildCsPayload(int selectedIndex, ProjectSearchResultModel result, List<ProjectModel> projects,
                                     int page, List<com.valrilix.app.clickstream.model.SelectedSearchResultTuple> selected) {
        CsPayload payload = new CsPayload();
        com.valrilix.app.clickstream.model.SearchResult searchResultIn = new com.valrilix.app.clickstream.model.SearchResult();
        String resCom = (result != null && result.getSearchResultParams() != null) ? result.getSearchResultParams().getResCom() : "";
        searchResultIn.setEntityTuples(SrpTracking.buildProjectTuples(projects, resCom));
        if (!AppUtils2.isEmptyList(selected)) {
            searchResultIn.setSelectedEntityTuples(selected);
        }
        searchResultIn.setEntityType("PROJECT");
        searchResultIn.setPage(selectedIndex != -1 ? SrpTracking.pageNumberOf(selectedIndex, PROJECT_PAGE_SIZE) : page);
        searchResultIn.setPageResultCount(projects == null ? 0 : projects.size());
        payload.setSearchResult(searchResultIn);
        return payload;
    }

    protected void trackTupleAction(int position, String projectId, String subSection, String section) {
        if (projectSearchResult == null) {
            return;
        }
        CsAction action = new CsAction.ActionBuilder("SRP", "CLICK")
                .withSection(section + "." + subSection)
                .withReferrerSection(referrerSection)
                .withStage("FINAL")
                .build();
        TrackingModel2 model = new TrackingModel2(action);
        List<ProjectModel> projects = adapter.getNpSrpProjects();
        String resCom = projectSearchResult.getSearchResultParams() != null ? projectSearchResult.getSearchResultParams().getResCom() : "";
        List<com.valrilix.app.clickstream.model.SelectedSearchResultTuple> selected = AppUtils2.isEmptyList(projects) ? null
                : SrpTracking.buildSelectedTuples(projectId, position, PROJECT_PAGE_SIZE, resCom, projects.size());
        model.setPayload(buildCsPayload(position, projectSearchResult,
                AppUtils2.isEmptyList(projects) ? projects : getProjectPage(projects, position), currentPageSize, selected));
        model.setRequestUri(searchUrl);
        model.setUniqueId(getRequestId());
        model.setReferrer(referrer);
        sendCsTracking(model);
    }

    /** Clickstream event of the notification feedback card. */
    private void trackNotificationEvent(String event) {
        CsAction action = new CsAction.ActionBuilder(getTrackingPageName(), event)
                .withSection("FEEDBACK_WIDGET")
                .withReferrerSection(referrerSection)
                .withStage("FINAL")
                .build();
        CsTrackingUtils.sendEvent(new TrackingModel2(action), className);
    }

    private void sendClickTracking(int pageNo, int positionOnPage, PropertiesModel property, String src, String section) {
        SearchTrackingClickModelRevamp clickModel = searchTrackingClickModel != null ? searchTrackingClickModel : new SearchTrackingClickModelRevamp();
        clickModel.setEncryptedData(getEncryptedData());
        clickModel.setAb_99(getAbParam());
        clickModel.setmRequestId(getRequestId());
        clickModel.setSearchId(getSearchId());
        clickModel.setPagenum(String.valueOf(pageNo));
        clickModel.setPosition(String.valueOf(positionOnPage));
        clickModel.setSpid(property.getSpid());
        clickModel.setSrc(src);
        clickModel.setSection(section);
        clickModel.setSearchUrl(AppUtils2.getPagedUrl(getSearchUrl(null), pageNo));
        new SearchUploadJobHelper(this).saveSearchEvent(ApiUrls.getSuggestorTrackUrl(), new Gson().toJson(clickModel), "search");
    }

    // ---------------------------------------------------------
    // Listener callbacks
    // ---------------------------------------------------------

    /** A city picked from the "did you mean" list: the search runs again in that city. */
    @Override
    public void onCitySelected(String text) {
        if (searchResult == null || searchResult.getSearchResultDYM() == null || text == null) {
            return;
        }
        for (com.valrilix.app.model.Suggestions suggestion : searchResult.getSearchResultDYM()) {
            if (suggestion != null && text.equals(suggestion.getName()) && !TextUtils.isEmpty(suggestion.getSuggestionId())) {
                searchParams = CommonUtils.replaceQueryParam("city", suggestion.getSuggestionId(), searchParams, true);
                addFlavour(SrpFlavour.REFINE_FLAVOUR);
                resetResults();
                fetchProjects();
                fetchCrossSellWidget();
                fetchProperties();
                return;
            }
        }
    }

    @Override
    public void onImageUpdated(int position, ImageView iv, boolean update) {
        submitShortlist(position, true);
    }

    @Override
    public void onImageToggled(int position, ImageView iv, boolean checked) {
        submitShortlist(position, false);
    }

    /** Adds the row's property to the shortlist, or takes it off. */
    private void submitShortlist(int position, boolean addToShortlist) {
        ListItem item = adapter.getItem(position);
        if (!(item instanceof PropertiesModel)) {
            return;
        }
        PropertiesModel model = (PropertiesModel) item;
        // Task 1 adds to the shortlist and 2 removes from it.
        com.valrilix.app.model.ShortlistRequest request = new com.valrilix.app.model.ShortlistRequest.ShortlistRequestBuilder(
                model.getPropId(), addToShortlist ? 1 : 2, AppConstants.EMPTY_TEXT_C, 1, AppConstants.EMPTY_TEXT_C, "SRP")
                .shouldPrefetch(true)
                .propertiesModel(model)
                .csReferrer(referrer)
                .csReferrerSection(referrerSection)
                .createShortlistRequest();
        shortlistManager.processShortlistRequest(request);
        PullCampaignNotifier.updateShortlist(this, model.getPropId(), addToShortlist);
    }

    @Override
    public void onRowSelected(SrpNegationRowModel srpNegationRowModel, int type) {
        // The row chosen in the hide sheet refers to the tuple whose menu opened the sheet.
        clickedPosition = negationPosition;
        onNegationRemoved(srpNegationRowModel, type);
    }

    @Override
    public void onSelectionSubmitted(ArrayList<PropertiesModel> selectedModels) {
        // The chosen hidden properties are brought back and the search runs again without them.
        if (selectedModels != null) {
            for (PropertiesModel model : selectedModels) {
                Iterator<PropertiesModel> iterator = hiddenProperties.iterator();
                while (iterator.hasNext()) {
                    PropertiesModel hidden = iterator.next();
                    if (hidden.getSpid() != null && hidden.getSpid().equals(model.getSpid())) {
                        iterator.remove();
                    }
                }
            }
        }
        SrpTracking.trackUnhideLayerConfirm(3, trackingSource, trackingSubSource);
        refreshNegationFilters(3);
        applyNegationFilters(3);
        resetResults();
        fetchProjects();
        fetchCrossSellWidget();
        fetchProperties();
    }

    @Override
    public void onFilterSelected(String viewType, SrpInlineRecyclerViewTupleItem item, View view) {
        if (item == null || viewType == null) {
            return;
        }
        trackingSource = "INLINE_FILTER";
        trackingSubSource = viewType;
        switch (viewType) {
            case "INLINE_AVAILABILITY":
                handleAvailabilityFilter(item.name);
                break;
            case "INLINE_SALE":
                handleSearchParamSaleInlineFilter(item.name);
                break;
            case "INLINE_PROPTYPE":
                handleSearchParamPropTypeInlineFilter(item.name);
                break;
            case "INLINE_BHK":
                handleBhkFilter(item.name);
                break;
            case "INLINE_BUDGET":
                handleBudgetFilter(item.name, view);
                break;
            case "INLINE_LOCALITY":
                handleLocalityFilter(item.name, item.locId, view);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewMoreClicked(String srpParams) {
        trackNotificationEvent("CLICK");
        if (!TextUtils.isEmpty(srpParams)) {
            Intent intent = new Intent(this, SearchResultActivityRevamp.class);
            intent.putExtra("REST_URL_SRP_PAGE", srpParams);
            intent.putExtra("CS_TRACKING_REFERRER", getTrackingPageName());
            intent.putExtra("REFERRER_SECTION", "FEEDBACK_WIDGET");
            startActivity(intent);
        }
    }

    @Override
    public void onFeedbackSelected(String type) {
        CsAction action = new CsAction.ActionBuilder(getTrackingPageName(), "CLICK")
                .withSection("FEEDBACK_WIDGET")
                .withReferrerSection(referrerSection)
                .withStage("FINAL")
                .build();
        TrackingModel2 model = new TrackingModel2(action);
        HashMap<String, Object> feedback = new HashMap<>();
        feedback.put("feedback", type);
        model.setCustomTracking(feedback);
        CsTrackingUtils.sendEvent(model, className);
    }
}
