package com.valrilix.app.srp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.SlidingDrawer;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valrilix.app.R;
import com.valrilix.app.activity.BaseActivity;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.adapter.InlineTupleAdapter;
import com.valrilix.app.adapter.QuickFilterAdapter;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.CsPayload;
import com.valrilix.app.clickstream.model.CsTrackingModel;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.fragment.PropertySelectionBottomSheet;
import com.valrilix.app.fragment.SrpBottomSheetFragment;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.BasicArrayListModel;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.ProjectSearchResultModel;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.PropertiesSearchResultModel;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.model.SrpNegationRowModel;
import com.valrilix.app.model.SrpQuickFilter;
import com.valrilix.app.model.TopLocalitiesResponse;
import com.valrilix.app.nnBase.AdapterListener;
import com.valrilix.app.nnBase.ItemClickListener;
import com.valrilix.app.ui.CitySelectionDialog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.CommonUtils;
import com.valrilix.app.utils.SearchUploadJobHelper;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivityRevamp extends BaseActivity implements SlidingDrawer.OnDrawerCloseListener, DataFetchListener, FilterChipAdapter.SearchUrlListener, QuickFilterAdapter.QuickFilterListener, SrpBottomSheetFragment.SrpBottomSheetListener, PropertySelectionBottomSheet.SelectionListener, InlineTupleAdapter.InlineTupleClickListener, ItemClickListener<PropertiesModel>, AdapterListener, FeedbackWidgetViewHolder.FeedbackWidgetListener {

    private SearchResultAdapter adapter;
    private PropertiesSearchResultModel previousSearchResult;
    private ProjectSearchResultModel projectSearchResult, crossSellProjectResult;
    private String searchUrl;
    private String crossSellTrackingId;
    private ArrayList<String> cityIds;
    private int crossSellCount;
    private boolean crossSellLoaded;
    private ArrayList<SrpNegationRowModel> negationRows = new ArrayList<>();
    private ArrayList<SrpNegationRowModel> excludedSocieties = new ArrayList<>();
    private ArrayList<PropertiesModel> hiddenProperties = new ArrayList<>();
    private boolean flag = false;
    private boolean localityDefault = true;
    private boolean budgetDefault = true;
    private int currentPageSize = 1;
    private ArrayList<ListItem> propertyList;
    private int crossSellPage = 1;

    private void restoreExtras(Bundle savedInstanceState) {
        // Saved state wins over the launch intent, so a recreated activity restores the search it
        // last showed.
        if (savedInstanceState != null) {
            extras = savedInstanceState;
        } else {
            extras = getIntent().getExtras();
        }
    }

    private void refreshListings() {
        List<PropertiesModel> fetchedProperties = getPropertyList();
        List<ListItem> newItems = new ArrayList<>();
        // An empty page means no more results, so the loading footer is dropped.
        if (!CommonUtils.isEmpty(fetchedProperties)) {
            newItems.addAll(getPropertyList());
            propertyList.addAll(newItems);
        } else {
            adapter.removeLoadingFooter();
        }

        addInlineWidgetsToList(propertyList, newItems);
        // index is the last property position taken before inline widgets are counted in. The end
        // position adds inline filters and widgets on top. With 20 properties, 2 filters and 1
        // widget it comes to 19 + 2 + 1 = 22.
        int index = propertyList.size() - 1;
        // Endless scroll appends only the new page. Other flavours rebuild the full list, scroll
        // to the top and reset paging.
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
                adapter.setCityName(((BasicArrayListModel) getSearchParams().getCityMap().get(0)).getName());
            }
        }
        adapter.setPropertyListEndPosition(index + adapter.countInlineFilters() + adapter.countWidgets());
    }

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

    private void trackViewAll(String section) {
        CsAction action = new CsAction.ActionBuilder("SRP", "CLICK")
                .withSection(section + ".VIEW_ALL")
                .withReferrerSection(referrerSection)
                .withStage("FINAL").build();
        CsTrackingModel model = new CsTrackingModel(action);
        CsPayload payload = null;
        // View-all tracking carries a payload only for the two project widgets; other sections are
        // sent with a null payload and no request URI.
        if ("NPSRP_WIDGET".equals(section) && projectSearchResult != null) {
            payload = buildProjectsPayload(-1, projectSearchResult, adapter.getNpSrpProjects(), currentPageSize, null);
            model.setRequestUri(searchUrl);
        } else if ("CROSS_SELL_WIDGET".equals(section) && crossSellProjectResult != null) {
            payload = buildProjectsPayload(-1, crossSellProjectResult, adapter.getCrossSellProjects(), crossSellPage, null);
            model.setRequestUri(crossSellTrackingId);
        }
        model.setPayload(payload);
        model.setUniqueId(getRequestId());
        model.setReferrer(referrer);
        sendCsTracking(model);
    }

    private void fetchCrossSellWidget() {
        try {
            // With NP_XID_FLAVOUR no cross-sell request is sent; the widget is marked loaded right
            // away.
            if (flavours.contains(SrpFlavour.NP_XID_FLAVOUR)) {
                crossSellLoaded = true;
                return;
            }

            String url = buildCrossSellUrl();
            DataFetcher.fetch(new DataRequest.Builder(url,
                    new DataFetchListener() {
                        @Override
                        public void onDataFetched(DataRequest apiRequest, ApiBaseResponse response) {
                            adapter.resetWidgetScroll();
                            crossSellProjectResult = (ProjectSearchResultModel) response;
                            // The request URL is kept as the tracking id and later sent as the
                            // request URI of cross-sell view-all events.
                            crossSellTrackingId = apiRequest != null ? apiRequest.getUrl() : "";
                            if (crossSellProjectResult != null && crossSellProjectResult.getSearchResultParams() != null) {
                                cityIds = crossSellProjectResult.getSearchResultParams().getCityIds();
                            }
                            // A missing or unparsable total count becomes 0.
                            crossSellCount = AppUtils.parseIntOrDefault(crossSellProjectResult.getSearchResultTotalCount(), 0);
                            // Page 1 only marks the widget as loaded, with a section-load event
                            // when more than 10 projects exist. Later pages push the fetched
                            // projects into the adapter.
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
                            // On error, page 1 still counts as loaded so the widget does not wait
                            // forever. Later pages ask the adapter to reload the cross-sell
                            // section.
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

    private void updateQuickFilterState(QuickFilterAdapter mQuickFiltersAdapter) {
        // Quick-filter flavour stays on only while at least one selected filter changes search
        // params; selected UI-only filters such as hide-seen do not keep it.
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

    private void onTupleClicked(int positionInAdapter, String csSection) {
        // Negative positions come from items no longer in the adapter and are ignored.
        if (positionInAdapter >= 0) {
            ProjectModel model = adapter.getNpSrpProject(positionInAdapter);
            if (model != null) {
                trackTupleAction(positionInAdapter, model.getProjId(), "TUPLE", csSection);
            }
        }
    }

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
            // If availability is already in searchParams, its old key=value text is swapped in
            // place for the new fragment; otherwise the fragment is appended. With no matching
            // case, searchUrl stays "" and an existing availability param is just removed.
            if (queryParameters != null && queryParameters.containsKey("availability")) {
                String availability = queryParameters.get("availability");
                if (availability != null) {
                    // String.replace swaps every match, so a repeated identical availability param
                    // is replaced at each spot.
                    searchParams = searchParams.replace(CommonUtils.queryParam("availability", availability), searchUrl);
                } else {
                    searchParams = searchParams.replace(CommonUtils.queryParam("availability", ""), searchUrl);
                }
            } else {
                searchParams += searchUrl;
            }
            // Results are cleared before the three fetches so that old pages and widgets do not
            // mix with results for the changed query.
            resetResults();
            fetchProjects();
            fetchCrossSellWidget();
            fetchProperties();
        } catch (Exception ex) {
            AppUtils.logNonFatal(ex, "handleSearchParamAvailabilityInlineFilter");
        }
    }

    private void sendCsTracking(CsTrackingModel model) {
        Gson gson = new Gson();
        String request = gson.toJson(model);
        // Assumes searchUrl has been set by this point; if it holds no '?', indexOf gives -1 and
        // substring(0) keeps the whole URL as the query.
        int queryPosition = searchUrl.indexOf("?");
        String query = searchUrl.substring(queryPosition + 1);
        query += "&page_size=" + getPageSize();
        SearchParamsModel searchParams = getSearchParams();
        if (searchParams != null) {
            query = CommonUtils.replaceQueryParam("city", TextUtils.join(",", searchParams.getCityIds()), query, true);
        }
        // The NP projects total is reported as the result count even when the event came from the
        // cross-sell widget.
        String totalCount = projectSearchResult.getSearchResultTotalCount();

        Map<String, String> map = new HashMap<>();
        // The query is hashed, so the stored event carries search_data as a digest of the query
        // string and page size, not the readable parameters.
        map.put("search_data", AppUtils.hashString(query));
        map.put(AppConstants.TRACK_JSON_KEY, request);
        map.put(AppConstants.SEARCH_RESULT_COUNT_KEY, totalCount);
        SearchUploadJobHelper jobHelper = new SearchUploadJobHelper(ValriLix.getInstance());
        jobHelper.saveSearchEvent(ApiUrls.getTrackSearchUrl(), gson.toJson(map), AppConstants.SEARCH_TRACKING_KEY);
    }

    private void handleBhkFilter(String itemName) {
        try {
            Map<String, String> queryParameters = CommonUtils.getQueryParams(searchParams);
            List<String> counts = AppConstants.BHK_COUNT_LABELS_PLUS;
            String searchUrl = "";
            // Labels are built from the first five entries of BHK_COUNT_LABELS_PLUS, so that list
            // must hold at least five entries or get() throws; the catch below then logs it.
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

            // Refine flavour is added whatever the label, even when no bedroom_num fragment was
            // built.
            addFlavour(SrpFlavour.REFINE_FLAVOUR);

            // Same swap-or-append rule as availability, so bedroom_num appears once. An itemName
            // matching none of the five labels gives an empty fragment and drops any bedroom_num
            // already set.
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
        SrpFlavour flavourToAdd = SrpFlavour.NEGATION_FLAVOUR;
        // The instance already held in flavours is reused so that its stored extra URLs for the
        // other negation keys are updated in place, not lost.
        if (flavours.contains(SrpFlavour.NEGATION_FLAVOUR)) {
            flavourToAdd = flavours.get(flavours.indexOf(SrpFlavour.NEGATION_FLAVOUR));
        }

        // For a requestCode other than 1, 2 or 3, key and additionalUrl stay null and are passed
        // on that way.
        String additionalUrl = null;
        String key = null;
        if (requestCode == 2) {
            additionalUrl = AppUtils.buildNegationText(",", excludedSocieties);
            key = "exclude_societies";
        } else if (requestCode == 1) {
            additionalUrl = AppUtils.buildNegationText(",", negationRows);
            key = "exclude_agents";
        } else if (requestCode == 3) {
            additionalUrl = AppUtils.buildPropertiesSummary(",", hiddenProperties);
            key = "exclude_search_spid";
        }
        updateFlavourAdditionalUrl(flavourToAdd, key, additionalUrl);
        addFlavour(flavourToAdd);
        // The flavour is added first and then removed once all three exclusion lists are empty, so
        // clearing the last item drops negation from the query.
        if (CommonUtils.isEmpty(negationRows) && CommonUtils.isEmpty(excludedSocieties) && CommonUtils.isEmpty(hiddenProperties)) {
            removeFlavour(SrpFlavour.NEGATION_FLAVOUR);
        }
    }

    private void applyFilterSelection(SrpFlavour currentFlavour, String filter, String filterAText,
                                      boolean selected) {

        if (selected) {
            // The flavour object keeps only the last key/value set on it; each call overwrites its
            // extra URL.
            currentFlavour.setAdditionalURL("&" + filter + "=" + filterAText);
            addFlavour(currentFlavour);
        } else {
            removeFlavour(currentFlavour);
        }
    }

    private void handleQuickFilter(SrpQuickFilter filter, boolean selected, boolean isFilterSeenFromUi) {
        String filterString = filter.string;
        if (selected && isFilterSeenFromUi) {
            SrpTracking.trackFilterClick(filterString, referrer, referrerSection);
        }
        // Each key/value pair from the filter string is applied on its own; null pairs are
        // skipped.
        for (Pair pair : AppUtils.parsePairs(filterString)) {
            if (pair != null) {
                String filterKey = (String) pair.first;
                String filterA = (String) pair.second;
                if (filter.isSearchParamFilter()) {
                    applyQuickFilterParam(filterKey, filterA, selected);
                } else if (filter.string.equalsIgnoreCase("Hide already Seen")) {
                    SrpFlavour currentFlavour = SrpFlavour.HIDE_SEEN_FLAVOUR;
                    applyFilterSelection(currentFlavour, filterKey, filterA, selected);
                    AppUtils.saveBoolFlag(this, "KEY_HIDE_SEEN_SRP_FLAG", selected);
                }
            }
        }
    }

    private void showSearchDym(PropertiesSearchResultModel propertiesSearchResultModel) {
        CitySelectionDialog citySelectionDialog = new CitySelectionDialog(SearchResultActivityRevamp.this);
        // The dialog is shown only while the activity is not finishing, which avoids showing a
        // window on a closing activity. Cancelling it leaves the screen through back.
        if (!isFinishing()) {
            citySelectionDialog.show();
            citySelectionDialog.setSearchResultDym(propertiesSearchResultModel.getSearchResultDYM());
            citySelectionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    onBackPressed();
                }
            });
        }
    }

    private void handleBudgetFilter(String itemName, View viewContainer) {
        if (itemName.equals(getString(R.string.show_slider))) {
            openRefineSearch(getSearchParams(), getSearchResultKey(), 3);
            return;
        }

        try {
            // Both budget bounds are removed before the new range is appended, because a choice
            // like "2+ Cr" sets only budget_min and must not keep an older budget_max.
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
                // "Any budget" ends here after the old bounds have already been cut from
                // searchParams. No refetch runs, and the inline card is only animated away.
                case "Any budget":
                    budgetDefault = false;
                    animateRemoveFilter("INLINE_BUDGET", viewContainer);
                    return;
                // An unknown label appends nothing, yet still refetches with the budget bounds
                // removed.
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
            // Passing null first adds the locality tuple with no data, so it shows before the
            // response. On success it is filled in, and on error it is left empty.
            addInlineLocalityTuple(null);
            Map<String, String> queryParameters = CommonUtils.getQueryParams(searchParams);
            // Reads the city from the current searchParams; a null query map here throws
            // NullPointerException, which this catch does not handle.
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
            // Only the "&locality_array=" form is matched, so a locality_array that comes first
            // after "?" is not replaced and a second one gets appended.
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

}
