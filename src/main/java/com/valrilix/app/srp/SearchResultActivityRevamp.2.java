package com.valrilix.app.srp;
import android.graphics.PointF;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrilix.app.R;
import com.valrilix.app.activity.BaseActivity;
import com.valrilix.app.adapter.InlineTupleAdapter;
import com.valrilix.app.adapter.QuickFilterAdapter;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.fragment.PropertySelectionBottomSheet;
import com.valrilix.app.fragment.SrpBottomSheetFragment;
import com.valrilix.app.model.ProjectSearchResultModel;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.PropertiesSearchResultModel;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.model.SearchResultModel;
import com.valrilix.app.model.SearchTrackingImpressionModel;
import com.valrilix.app.model.SrpInlineRecyclerViewTupleItem;
import com.valrilix.app.model.SrpNegationRowModel;
import com.valrilix.app.nnBase.AdapterListener;
import com.valrilix.app.nnBase.ItemClickListener;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.UserPreferenceUtils;
import com.valrilix.app.volley.DeviceRegistrationError;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SearchResultActivityRevamp extends BaseActivity implements
        SlidingDrawer.OnDrawerCloseListener,
        DataFetchListener,
        FilterChipAdapter.SearchUrlListener,
        QuickFilterAdapter.QuickFilterListener,
        SrpBottomSheetFragment.SrpBottomSheetListener,
        PropertySelectionBottomSheet.SelectionListener,
        InlineTupleAdapter.InlineTupleClickListener,
        ItemClickListener<PropertiesModel>,
        AdapterListener,
        FeedbackWidgetViewHolder.FeedbackWidgetListener {

    private String className = getClass().getName();

    private boolean flag = false;

    private String resultCountTemplate;
    private ArrayList<SrpNegationRowModel> negationRows = new ArrayList<>();
    private ArrayList<SrpNegationRowModel> excludedSocieties = new ArrayList<>();
    private ArrayList<PropertiesModel> hiddenProperties = new ArrayList<>();
    private boolean hiddenBannerPending = false;
    private SrpNegationRowModel hiddenRow;
    private int clickedPosition;
    private int originalCount;

    private ViewGroup mainLayout;
    private PropertiesSearchResultModel searchResult;
    private RecyclerView recyclerView;
    private String pageTitle;
    private View emptyView;
    private SearchResultAdapter adapter;
    private ProjectSearchResultModel projectSearchResult;

    private int currentPageSize = 1;
    private ArrayList<ListItem> propertyList;
    private HashMap<String, InlineFilterItem> filterCache = new HashMap<>();
    private SearchTrackingImpressionModel trackingImpression;



    /**
     * Shows a temporary banner saying some properties are hidden, with an Unhide button. The type
     * decides what Unhide reverts: 1 is the last negation row, 2 is the last excluded society, and
     * 3 is the last hidden property. Other type values only close the banner and reapply the
     * filters.
     */
    private void showHiddenPropertiesBanner(final String messageText, final int type) {
        SpannableString styledMessage = AppUtils.buildSpannableText(getApplicationContext(), messageText, 0, messageText.length() - 1, R.font.open_sans_semibold);

        final ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();

        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_hided_tuple, viewGroup, false);
        TextView tvHeading = emptyView.findViewById(R.id.heading);
        tvHeading.setText(styledMessage);
        Button btnUnhide = emptyView.findViewById(R.id.unhide);

        btnUnhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unhide only reverts the most recently added society, so excludedSocieties must
                // not be empty when type is 2. Otherwise get(size() - 1) throws.
                if (type == 2) {
                    ArrayList<SrpNegationRowModel> removeList = new ArrayList<>();
                    removeList.add(excludedSocieties.get(excludedSocieties.size() - 1));
                    onSelectionSubmitted(removeList, type);
                } else if (type == 1) {
                    // Same rule as type 2. negationRows must hold at least one row, and only the
                    // newest one is submitted for removal.
                    ArrayList<SrpNegationRowModel> removeList = new ArrayList<>();
                    removeList.add(negationRows.get(negationRows.size() - 1));
                    onSelectionSubmitted(removeList, type);
                } else if (type == 3) {
                    unhideLastProperty();
                }

                // The banner is removed before the filters are reapplied, so it does not stay over
                // the refreshed list.
                viewGroup.removeView(emptyView);

                applyNegationFilters(type);

                // If the count is still zero or less after unhiding, the list is cleared and
                // projects, the cross-sell widget and properties are all fetched again.
                if (totalCount <= 0) {
                    resetResults();
                    fetchProjects();
                    fetchCrossSellWidget();
                    fetchProperties();
                }
            }
        });


        // Clearing the pending flag here means the banner is shown once per result, not again on
        // the next result.
        hiddenBannerPending = false;

        // The banner is placed next to the list when it exists. Otherwise the toolbar is used as
        // the anchor, so the banner still appears near the top.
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
                emptyView.setAlpha(1.0f);
                // After the fade-in the banner stays for 6000 ms, then it removes itself with an
                // animation.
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
     * Puts the most recently hidden property back at clickedPosition. The position must still be
     * valid in both propertyList and the adapter, and hiddenProperties must not be empty. Any
     * exception is recorded to Crashlytics and not rethrown, so a failure can leave the count
     * already incremented.
     */
    private void unhideLastProperty() {
        try {
            totalCount++;
            setPageTitle(getString(R.string.text_n_properties, Integer.toString(totalCount)));

            // A count of 1 after the increment means the list was empty before. The header is
            // hidden and the whole list is redrawn for that case.
            if (totalCount == 1) {
                adapter.setHeaderVisible(false);
                adapter.notifyDataSetChanged();
            }

            PropertiesModel propertiesModel = hiddenProperties.get(hiddenProperties.size() - 1);
            // The same model is inserted into propertyList and the adapter at the same index, so
            // both lists stay aligned.
            propertyList.add(clickedPosition, propertiesModel);

            adapter.insertProperty(clickedPosition, propertiesModel);
            listView.smoothScrollToPosition(clickedPosition);

            // The property is taken off the hidden list only after it is back in the list.
            hiddenProperties.remove(hiddenProperties.size() - 1);

            // Update listEndPosition since a property is added
            int listEndPosition = adapter.getPropertyListEndPosition();
            adapter.setPropertyListEndPosition(listEndPosition + 1);

            // Refreshes the filters for type 3 so the negation state matches the property that was
            // just restored.
            refreshNegationFilters(3);

        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable("Issue in hide property", exception));
        }
    }

    /**
     * Adds the group value to the current search params and sets needVsp=false. This builds the
     * URL for a grouped listing.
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
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(SearchResultActivityRevamp.this);
            }
            loadingDialog.show();
        }
    }

    /**
     * Page 1 uses the project first-page endpoint. Later pages use the paged search endpoint for
     * currentPageSize. Budget min and max are removed from queryString before it is appended.
     */
    private String buildSearchUrl() {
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
     * Handles a finished search. A null result goes to the error path with a
     * DeviceRegistrationError. In every case flag is reset to false at the end.
     */
    private void handleSearchResult(PropertiesSearchResultModel result) {
        dismissCurrentDialog();

        if (result != null) {
            Boolean noResult = false;
            SearchParamsModel responseParams = result.getSearchResultParams();
            buildServerParamsMap(responseParams);

            // A missing or unparsable total count is treated as 0.
            totalCount = AppUtils.getIntPref(result.getSearchResultTotalCount(), 0);
            if (!AppUtils2.isNullOrEmpty(result.getSearchResultProperties())) {
                updateResultCount(result.getSearchResultProperties().size() + "");
            }

            // Each result with at least one listing adds one to the stored action count. When the
            // count reaches 2, the designated seller preference is switched off. For example, the
            // second non-empty search stores 2 and clears the preference.
            if (totalCount > 0) {
                int actionCount = AppUtils.getIntWithDefault(getApplicationContext(), "BUYER_ACTION_ON_SELLER_PAGE_COUNT", 0);
                AppUtils.saveIntSetting(getApplicationContext(), "BUYER_ACTION_ON_SELLER_PAGE_COUNT", actionCount + 1);
            }

            int actionCount = AppUtils.getIntWithDefault(getApplicationContext(), "BUYER_ACTION_ON_SELLER_PAGE_COUNT", 0);
            if (actionCount >= 2) {
                UserPreferenceUtils.setDesignatedSeller(getApplicationContext(), false);
            }

            // When a "did you mean" suggestion is needed, the listing, tracking and banner steps
            // below are all skipped.
            if (result.ifDYMRequired(totalCount)) {
                showSearchDym(result);
            } else {
                SearchResultModel.sCount = getTotalCount();
                searchResult = result;
                refreshListings();
                hideProgress();
                if (!isFromRecommendationNotification() && !isFromNotification())
                    showNoResultsMessage();
                updateGroupSimilarFilter(result);
                updateZeroBrokerageFilter(result);
                if (AppConstants.SRP_FILTER_MODE.equalsIgnoreCase("R")) {
                    updateTopDealerFilter(result);
                }
                if (totalCount > 0) {
                    lastSearchParams = searchParams;
                    trackSearchEvents(result);
                    AppUtils.clearTrackingState();
                } else if (!((flavours).contains(SrpFlavour.ENDLESS_SCROLL_FLAVOUR)) && !isFromNotification() && !isFromRecommendationNotification()) {
                    reloadPage();
                }

                if (hiddenBannerPending && hiddenRow != null) {
                    // The number hidden is the count before hiding minus the current count. For
                    // example, 50 before and 38 now gives "12 Properties posted by ... are
                    // hidden."
                    int hiddenCount = originalCount - totalCount;
                    String message = hiddenCount + " Properties posted by " + hiddenRow.string + " are hidden.";
                    showHiddenPropertiesBanner(message, hiddenRow.type);
                }
                // showResults is the inverse of the zero-result view state.
                noResult = updateZeroResultView();
                showResults = !noResult;

                final String notificationMessageId = extras.getString("NOTIFICATION_MID", null);
                showCoachmarkIfNeeded();
                trackImpression(listPosition);
                String deeplinkUrl = extras.getString("DEEPLINK_URL");
                SrpTracking.trackSearchPageView("SRP", className, searchResult, pageTitle, sourceTag, sourceDetail, listPosition, notificationMessageId, deeplinkUrl);
                SrpTracking.trackVspView(className, searchResult, pageTitle, sourceTag, sourceDetail);
                restoreSearchState();
                if (extras != null && extras.containsKey("FROM_NOTIFICATION_KEY")) {
                    AppUtils.logTrackingEvent(sourceTag, sourceDetail, "NOTIF_OPEN_WITH_DATA");
                }
            }

            // These steps run on both the "did you mean" path and the normal path.
            applySearchParamsToQuickFilters(responseParams);
            onSearchResultsLoaded(responseParams);
            finishSearchLoad(noResult);
        } else {
            onDataFetchedError(null, new DeviceRegistrationError());
        }
        flag = false;
    }

    /**
     * Tracking and filter resets only happen outside endless scroll.
     */
    private void trackSearchEvents(PropertiesSearchResultModel result) {
        if (!(flavours).contains(SrpFlavour.ENDLESS_SCROLL_FLAVOUR)) {
            setPageTracking(
                    joinWithSeparator(getTopPropertyIds(result), "SRP"));
            trackFbEvent("fb_mobile_search", joinWithSeparator(getTopPropertyIds(result), null));
            // The page title keeps only the text before the first "|" of the formatted count
            // label.
            setPageTitle(AppUtils2.formatLabel(getSearchResultCountLabel()).split("\\|")[0]);

            // The branches are checked in order and the first match wins. Grouped searches leave
            // the filters untouched even when other flavours are also present. Reordering the
            // branches changes which flavour decides.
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

                // For a refine from the search form, the form params are merged with the server's
                // params and saved under the form's search type. The next form search then starts
                // from them.
                String finalParams = mergeSearchParams(
                        SrpFlavour.SEARCH_FORM_FLAVOUR.getSearchParamsFromSearchForm(),
                        getSearchParams().getServerSearchParamsMap()
                );

                AppUtils.saveStringPreference(
                        SrpFlavour.SEARCH_FORM_FLAVOUR.getSearchType(),
                        finalParams,
                        this);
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
     * Sends the app bar behavior a nested pre-scroll of -1000 px, so the bar moves in one step
     * without a real gesture. mainLayout must be a CoordinatorLayout, and the app bar must have an
     * AppBarLayout.Behavior, or the casts and call fail.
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
     * Returns null when the project result has no widget status.
     */
    private String getNpsrpUiType2() {
        if (projectSearchResult.getNpsrpWidgetStatus() == null)
            return null;

        return projectSearchResult.getNpsrpWidgetStatus().getUiType();
    }

    /**
     * Fills filterCache with the inline filter cards, keyed by their type string. A new item is
     * created after each put, so every key holds its own instance. Building the cards again
     * replaces the entries for the same keys.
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

        // AppConstants.BHK_COUNT_LABELS_PLUS must have at least five entries, or get(4) throws.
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

        // The budget options depend on whether the city id from the URL is in this set. Both lists
        // have ten options, and the last one is always "Any budget".
        String cityId = getCityFromUrl();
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

}
