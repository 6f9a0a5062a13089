package com.valrilix.app.srp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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
import com.valrilix.app.model.SrpFilter;
import com.valrilix.app.model.SrpNegationModel;
import com.valrilix.app.model.SrpNegationRowModel;
import com.valrilix.app.model.SrpQuickFilter;
import com.valrilix.app.nnBase.AdapterListener;
import com.valrilix.app.nnBase.ItemClickListener;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.SearchTrackingUtils;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchResultActivityRevamp extends BaseActivity implements SlidingDrawer.OnDrawerCloseListener,
        DataFetchListener, ListChangeType.NegationListener, QuickFilterAdapter.QuickFilterListener,
        SrpBottomSheetFragment.SrpBottomSheetListener, PropertySelectionBottomSheet.SelectionListener,
        InlineTupleAdapter.InlineTupleClickListener, ItemClickListener<PropertiesModel>, AdapterListener,
        SrpActionListener.ActionListener {

    private ArrayList<ListItem> propertyList;
    private boolean hideFooter;
    private ProjectSearchResultModel projectSearchResult;
    private SrpAdapter srpAdapter;
    private View zeroResultView;
    private List<SrpFilter> srpFilters;
    private ViewGroup mainLayout;
    private RecyclerView recyclerView;
    private int negationPosition;
    private ArrayList<SrpNegationRowModel> negationRows = new ArrayList<>();
    private ArrayList<SrpNegationRowModel> excludedSocieties = new ArrayList<>();
    private ArrayList<PropertiesModel> hiddenProperties = new ArrayList<>();
    private boolean hiddenBannerPending = false;
    private ArrayList<String> shortlistedIds = new ArrayList<>();
    private HashMap<String, InlineFilterItem> filterCache = new HashMap<>();
    private boolean needsReset = false;
    private int crossSellPage = 1;

    // Re-applies the stored "Hide already Seen" quick filter, if it was switched on.
    private void applyHideSeenFilter() {
        if (recyclerView != null) {
            boolean hideSeen = AppUtils.getBooleanPreference(this, "KEY_HIDE_SEEN_SRP_FLAG");
            QuickFilterAdapter quickFilterAdapter = (QuickFilterAdapter) recyclerView.getAdapter();
            // The adapter on this RecyclerView is cast to QuickFilterAdapter. The filter is found
            // by label text, so renaming the "Hide already Seen" label stops it from being
            // re-applied.
            ArrayList quickFilters = quickFilterAdapter.getItems();
            SrpQuickFilter hideSeenFilter = null;
            for (SrpQuickFilter quickFilter : (ArrayList<SrpQuickFilter>) quickFilters) {
                if (quickFilter.string.contains("Hide already Seen")) {
                    hideSeenFilter = quickFilter;
                    break;
                }
            }
            if (hideSeen && recyclerView != null && hideSeenFilter != null) {
                handleQuickFilter(hideSeenFilter, hideSeen, false);
                // Selection state and the adapter refresh are posted to run after the current
                // layout pass. handleQuickFilter has already updated the search params by then.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        SearchResultActivityRevamp.this.updateQuickFilterSelection("Hide already Seen", hideSeen, quickFilters);
                        quickFilterAdapter.setItems(quickFilters);
                        quickFilterAdapter.notifyDataSetChanged();
                        SearchResultActivityRevamp.this.applyQuickFilters();
                    }
                });
            }
            return;
        }
    }

    private void removePropertiesWithoutPhoto(ArrayList<PropertiesModel> searchResultProperties) {
        Iterator<PropertiesModel> iterator = searchResultProperties.iterator();
        while (iterator.hasNext()) {
            // Properties whose photo is null or empty are removed in place through the iterator,
            // which avoids a ConcurrentModificationException.
            if (AppUtils2.isNullOrEmpty(iterator.next().getPropPhoto())) {
                iterator.remove();
            }
        }
    }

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
            // An existing property_type parameter is swapped in place, so the search never carries
            // two of them. An unknown item name gives "", which removes the parameter.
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
            // The results are reset before the three fetches, so the new pages are not appended to
            // results from the old property type.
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
        // Slot positions are absolute indexes into the whole result list, while insertPosition
        // counts from the start of the newly loaded page only.
        int projectPosition = getProjectPosition(projectSearchResult);
        int crossSellPosition = getCrossSellPosition();
        // A pending reset restarts the inline filters from the first key and clears the flag, so
        // only the first page after a reset starts over; later pages continue from the adapter's
        // index.
        boolean reset = needsReset;
        int insertPosition = 0;
        int inlineFilterIndex;
        if (!reset) {
            inlineFilterIndex = srpAdapter.getInlineFilterIndex();
        } else {
            needsReset = false;
            inlineFilterIndex = 0;
        }
        ArrayList inlineFilters = new ArrayList<>();
        // Inline filters apply only to residential buy searches with more than 30 results, and
        // never to map or mandate searches. Otherwise the list stays empty and INLINE_FILTER slots
        // insert nothing.
        if (resultCount > 30 && "S".equalsIgnoreCase(AppConstants.SEARCH_TYPE_CODE)
                && "R".equalsIgnoreCase(AppConstants.RES_COM_CODE) && !isMapSearch() && !isMandateSearch()) {
            inlineFilters = getInlineFilterKeys();
        }
        SrpSlotType[] slotTypes = getSlotTypes(projectPosition, inlineFilters, crossSellPosition);
        // The new page occupies the last dataList.size() entries of mPropertyList. For example,
        // with 40 items in total and a 20-item page, slots 20 to 39 are checked. The loop also
        // stops at the end of slotTypes.
        int slotIndex = mPropertyList.size() - dataList.size();
        int slotEnd = dataList.size() + slotIndex;
        for (; slotIndex < slotEnd && slotIndex < slotTypes.length; slotIndex++) {
            SrpSlotType slotType = slotTypes[slotIndex];
            if (slotType != null) {
                switch (slotType) {
                    case INLINE_FILTER:
                        if (!inlineFilters.isEmpty() && inlineFilterIndex < inlineFilters.size()) {
                            // Inserting shifts the page's own items one place down. insertPosition
                            // still advances once per slot, so each widget lands at its slot's
                            // offset within the page.
                            dataList.add(insertPosition, filterCache.get(inlineFilters.get(inlineFilterIndex)));
                            // shortlistedIds holds the filter keys whose impression has already
                            // been tracked, so each key is reported once however many pages show
                            // it.
                            if (!shortlistedIds.contains(inlineFilters.get(inlineFilterIndex))) {
                                SrpHelper.trackInlineFilterImpression(
                                        SrpHelper.getInlineFilterLabel((String) inlineFilters.get(inlineFilterIndex)),
                                        pageName, referrerName);
                                shortlistedIds.add((String) inlineFilters.get(inlineFilterIndex));
                            }
                            inlineFilterIndex++;
                        }
                        break;
                    case PROJECT_WIDGET:
                        addProjectWidget(dataList, insertPosition);
                        break;
                    case CROSS_SELL_WIDGET:
                        addCrossSellWidget(dataList, insertPosition);
                        break;
                    default:
                        break;
                }
            }
            // This advances for every slot, including empty ones and INLINE_FILTER slots that run
            // out of keys, so positions stay aligned with slotTypes.
            insertPosition++;
        }
    }

    private void handleSearchParamQuickFilter(String selectedFilterKey, String selectedFilterValue, boolean isSelected) {
        try {
            // The existing values are read before searchParams is cleaned. The replacements below
            // match "&key=value" text against the cleaned string.
            Map<String, String> paramMap = AppUtils2.getQueryParamMap(searchParams);
            searchParams = AppUtils.cleanSearchParams(searchParams);
            // Any change to a quick filter drops the endless-scroll flavour, so its session and
            // search ids are not carried over.
            removeFlavour(BaseActivity.SrpFlavour.ENDLESS_SCROLL_FLAVOUR);
            if (isSelected) {
                if (paramMap != null && paramMap.containsKey(selectedFilterKey)) {
                    String currentValue = paramMap.get(selectedFilterKey);
                    if (currentValue == null) {
                        // The key is present with no value, so the selected value is written right
                        // after "&key=".
                        searchParams = searchParams.replace("&" + selectedFilterKey + "=",
                                "&" + selectedFilterKey + "=" + selectedFilterValue);
                    } else if (isMultiValueFilter(selectedFilterKey) && !AppUtils2.isNullOrEmpty(currentValue)) {
                        // Multi-value keys gain the new value after a comma, e.g. "&k=1" becomes
                        // "&k=1,2". Single-value keys have their value replaced instead.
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
                    // A single value is removed from the comma list, e.g. removing "1" from
                    // "&k=1,2" gives "&k=2". If the value is not in the list, the string is
                    // rebuilt with the same values.
                    List values = new ArrayList<>(Arrays.asList(currentValue.split(",")));
                    values.remove(selectedFilterValue);
                    String remainingValues = TextUtils.join(",", values);
                    searchParams = searchParams.replace("&" + selectedFilterKey + "=" + currentValue,
                            "&" + selectedFilterKey + "=" + remainingValues);
                } else {
                    // The last or only value is removed together with its "&key=" prefix.
                    searchParams = searchParams.replace("&" + selectedFilterKey + "=" + currentValue, "");
                }
            }
        } catch (Exception e) {
            AppUtils.logNonFatal(e, "handleSearchParamQuickFilter");
        }
    }

    /**
     * Returns whether the footer should show. It is false when there are no properties, or when
     * hideFooter is set.
     */
    private Boolean updateZeroResultView() {
        Boolean showFooter;
        // The full zero-result screen appears only when there are no properties and no filters.
        // When filters exist, the list stays visible so the user can change them, and a toast
        // reports the empty result instead.
        if (AppUtils2.isEmptyCollection(propertyList) && AppUtils2.isEmptyCollection(srpFilters)) {
            listView.setVisibility(8);
            showFooter = Boolean.FALSE;
            ((TextView) findViewById(R.id.toptextview2)).setText(getZeroResultMessage());
            zeroResultView.setVisibility(0);
        } else {
            listView.setVisibility(0);
            showFooter = hideFooter ? Boolean.FALSE : Boolean.TRUE;
            zeroResultView.setVisibility(8);
            if (AppUtils2.isEmptyCollection(propertyList)) {
                showFooter = Boolean.FALSE;
                AppUtils.showToastWithDuration(this, getZeroResultMessage(), 1);
                mainLayout.setBackgroundColor(AppUtils.getColor(R.color.white));
            } else {
                mainLayout.setBackgroundColor(AppUtils.getColor(R.color.material_gray_200));
            }
        }
        return showFooter;
    }

    private void handleSearchParamSaleInlineFilter(String itemName) {
        try {
            Map<String, String> paramMap = AppUtils2.getQueryParamMap(searchParams);
            String transactTypeParam;
            switch (itemName) {
                case "Yes, New Booking":
                    addFlavour(BaseActivity.SrpFlavour.REFINE_FLAVOUR);
                    transactTypeParam = AppUtils2.buildQueryParam("transact_type", "N");
                    // The "New Bookings" flag is set for the two choices that include new
                    // bookings. It is never cleared here for "No, Resale".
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
            // This follows the same replace-or-append rule as the property type filter, and an
            // unknown item name removes transact_type. "Fine with Both" sends both codes as one
            // comma-separated value.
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

    private void setLeftMargin(View prefView) {
        if (prefView != null) {
            ((ViewGroup.MarginLayoutParams) prefView.getLayoutParams()).leftMargin = getResources()
                    .getDimensionPixelOffset(R.dimen.hp_widget_right_left_margin);
        }
    }

    /**
     * Saved negations are appended to the in-memory lists, not swapped in. Each non-empty list
     * then adds and refreshes its own negation filter: 1 for dealers, 2 for projects, 3 for hidden
     * properties.
     */
    private void restoreNegationFilters() {
        ArrayList<SrpNegationRowModel> savedProjectNegations = SrpHelper.getSavedNegations("KEY_NEGATION_LIST_PROJECT");
        if (savedProjectNegations != null) {
            excludedSocieties.addAll(savedProjectNegations);
        }
        ArrayList<SrpNegationRowModel> savedDealerNegations = SrpHelper.getSavedNegations("KEY_NEGATION_LIST_DEALER");
        if (savedDealerNegations != null) {
            negationRows.addAll(savedDealerNegations);
        }
        ArrayList<PropertiesModel> savedHiddenProperties = SrpHelper.getHiddenProperties();
        if (savedHiddenProperties != null) {
            hiddenProperties.addAll(savedHiddenProperties);
        }
        if (!AppUtils2.isEmptyCollection(negationRows)) {
            addNegationFilter(1);
            updateNegationFilterView(1);
        }
        if (!AppUtils2.isEmptyCollection(excludedSocieties)) {
            addNegationFilter(2);
            updateNegationFilterView(2);
        }
        if (!AppUtils2.isEmptyCollection(hiddenProperties)) {
            addNegationFilter(3);
            updateNegationFilterView(3);
        }
    }

    /**
     * If encoding fails, the previously stored projectSearchUrl is returned unchanged.
     * crossSellPage selects which page of projects is requested.
     */
    private String getProjectSearchUrl() {
        try {
            Map<String, String> paramMap = AppUtils2.getQueryParamMap(searchParams);
            projectSearchUrl = ApiUrls.buildProjectSearchUrl(getSearchCityCode(), getPreferenceType(),
                    paramMap.get("res_com"), crossSellPage, paramMap.get("locality_array"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return projectSearchUrl;
    }

    private void dismissCurrentDialog() {
        LoadingDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // Sets or replaces a query parameter in the flavour's additional URL.
    private void updateAdditionalUrl(BaseActivity.SrpFlavour negationFlavour, String query, String param) {
        String additionalURL = negationFlavour.getAdditionalURL();
        String queryParam = "&" + query + "=" + param;
        if (!AppUtils2.isNullOrEmpty(additionalURL)) {
            // This is a substring check, so a key that merely contains the query text also counts
            // as present and goes through replaceQueryParam.
            if (additionalURL.contains(query)) {
                negationFlavour.setAdditionalURL(AppUtils2.replaceQueryParam(query, param, additionalURL, false));
            } else {
                negationFlavour.setAdditionalURL(additionalURL + queryParam);
            }
        } else {
            // With an empty additional URL the result is just the leading-ampersand pair, e.g.
            // "&q=p".
            negationFlavour.setAdditionalURL(queryParam);
        }
    }

    @Override
    protected void showNegationBottomSheet(PropertiesModel propertiesModel, int pos) {
        SrpHelper.trackNegationClick(pageName, referrerName);
        SrpNegationModel model = getNegationModel(propertiesModel);
        // The position is stored even when no sheet is shown, so a later selection refers to the
        // last tapped row.
        negationPosition = pos;
        if (!AppUtils2.isEmptyCollection(model.srpNegationRowModels)) {
            SrpBottomSheetFragment.newInstance(this, model, false, this, null)
                    .show(getSupportFragmentManager(), "bottomSheetDialog");
        }
    }

    @Override
    public void openSimilarProperties(PropertiesModel propertiesModel, int pos) {
        // A new instance of this activity is opened for similar properties. The "ifRefine" and
        // "SEARCH_TYPE" extras make readSearchFlavours add the refine and search-form flavours
        // there.
        Intent intent = new Intent(this, SearchResultActivityRevamp.class);
        intent.putExtra("ifRefine", "Y");
        intent.putExtra("SEARCH_TYPE", "BUY");
        intent.putExtra("REST_URL_SRP_PAGE", getSimilarPropertiesUrl(propertiesModel));
        intent.putExtra("KEY_SEARCH_FRAGMENT_AUTOSUGGESTOR_TRACKING_URL", SearchTrackingUtils.getAutosuggestorTrackingUrl());
        intent.putExtra("GROUP_BY", true);
        intent.putExtra("CS_TRACKING_REFERRER", "SRP");
        intent.putExtra("REFERRER_SECTION", "VIEW_SIMILAR_PROPERTY");
        startActivity(intent);
        SrpHelper.trackViewSimilarClick(referrerName, pageName);
    }

    protected void initLayout() {
        setupToolbar();
        getSupportActionBar().setHomeAsUpIndicator(2131231537);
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
        if (extras.containsKey("SEARCH_TYPE")) {
            // The flavour objects are shared constants, so values set on them, such as search-form
            // params or tracking URLs, apply wherever that flavour is used.
            BaseActivity.SrpFlavour searchFormFlavour = BaseActivity.SrpFlavour.SEARCH_FORM_FLAVOUR;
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
                // The landmark flavour takes the home page tracking URL only after both are added,
                // and only for landmark searches that start from the home page.
                landmarkFlavour.setTrackingURL(homePageFlavour.getTrackingURL());
            }
            if (extras.getBoolean("FROM_NEW_HP", false)) {
                addFlavour(BaseActivity.SrpFlavour.NEW_HP_FLAVOUR);
            }
        }
        if (extras.containsKey("INTENT_KEY_MAP_SRP_FLAVOUR_LIST")) {
            // These flavours are appended directly, without going through addFlavour, so the
            // endless-scroll URL hook below does not run for them.
            flavourList.addAll((List) extras.getSerializable("INTENT_KEY_MAP_SRP_FLAVOUR_LIST"));
        }
        if (extras.getBoolean("FROM_LANDMARK", false)) {
            BaseActivity.SrpFlavour landmarkFlavour = BaseActivity.SrpFlavour.LANDMARK_FLAVOUR;
            addFlavour(landmarkFlavour);
            // This builds the section name from the residential/commercial and buy/rent codes. For
            // example, "R" and "S" give "MAND_RESBUY_LANDMARK_SP" before the formatted place is
            // appended.
            String sectionPrefix = new StringBuilder().append("MAND_")
                    .append(AppConstants.RES_COM_CODE.equalsIgnoreCase("R") ? "RES" : "COM").toString();
            String sectionName = new StringBuilder().append(sectionPrefix)
                    .append(AppConstants.SEARCH_TYPE_CODE.equalsIgnoreCase("S") ? "BUY" : "RENT").toString()
                    + "_LANDMARK_SP";
            String trackingName = sectionName + AppUtils2.formatTrackingValue("|" + extras.getString("KEY_LANDMARK_PLACE_FOR_VAM"));
            landmarkFlavour.setTrackingURL("&s_name=" + trackingName);
        }
        if (extras.getBoolean("FROM_ONBOARDING")) {
            if (extras.containsKey("KEY_SEARCH_PARAMS_FROM_ONBOARDING")) {
                // The onboarding search params are stored on the flavour before it is added.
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
        // The flavours are applied once, after every extra has been read, so their order in the
        // checks above does not change which flavours are active.
        applySearchFlavours();
    }

    @Override
    protected void addFlavour(BaseActivity.SrpFlavour flavour) {
        super.addFlavour(flavour);
        BaseActivity.SrpFlavour endlessScrollFlavour = BaseActivity.SrpFlavour.ENDLESS_SCROLL_FLAVOUR;
        if (flavour.equals(endlessScrollFlavour)) {
            // The session and search ids are taken at the moment the flavour is added. Ids that
            // change later are not reflected until the flavour is added again.
            endlessScrollFlavour.setAdditionalURL("&sid=" + getSessionId() + "&search_id=" + getSearchId());
        }
    }
}
