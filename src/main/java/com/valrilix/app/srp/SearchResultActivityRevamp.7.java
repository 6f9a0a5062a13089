package com.valrilix.app.srp;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.valrilix.app.R;
import com.valrilix.app.activity.BaseActivity;
import com.valrilix.app.activity.PropertyDetailActivity;
import com.valrilix.app.activity.ResidentialSearchFormsMainActivity;
import com.valrilix.app.adapter.InlineTupleAdapter;
import com.valrilix.app.adapter.QuickFilterAdapter;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.fragment.PropertySelectionBottomSheet;
import com.valrilix.app.fragment.SrpBottomSheetFragment;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.PropertiesSearchResultModel;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.model.SearchTrackingImpressionModel;
import com.valrilix.app.model.SrpInlineRecyclerViewTupleItem;
import com.valrilix.app.model.SrpNegationRowModel;
import com.valrilix.app.model.SrpQuickFilter;
import com.valrilix.app.model.TopLocality;
import com.valrilix.app.nnBase.AdapterListener;
import com.valrilix.app.nnBase.ItemClickListener;
import com.valrilix.app.topdealer.topdealercv.TopDealerCVActivity;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.SearchUploadJobHelper;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivityRevamp extends BaseActivity implements SlidingDrawer.OnDrawerCloseListener,
        DataFetchListener, FilterChipAdapter.SearchUrlListener,
        QuickFilterAdapter.QuickFilterListener, SrpBottomSheetFragment.SrpBottomSheetListener,
        PropertySelectionBottomSheet.SelectionListener, InlineTupleAdapter.InlineTupleClickListener,
        ItemClickListener<PropertiesModel>, AdapterListener, SrpActionListener.Callback {

    private String pageTitle;
    private String className = getClass().getName();
    private PropertiesSearchResultModel searchResult;
    private ArrayList<ListItem> propertyList;
    private SearchResultAdapter adapter;
    // first: -1 none, 1 quick filter, 2 negation filter
    private Pair lastFilterAction = new Pair<>(-1, null);
    private boolean localityDefault = true;
    private boolean budgetDefault = true;
    private HashMap<String, InlineFilterItem> filterCache = new HashMap<>();
    private SearchTrackingImpressionModel impressionModel;

    @Override
    public void onUnhideNegation(int negationType) {
        // 2 marks a negation action, paired with its type.
        lastFilterAction = new Pair<>(2, negationType);
        showNegationSheet(negationType);
        removeOverlayWithAnimation();
    }

    public void addInlineLocalityTuple(List<TopLocality> listLocality) {
        InlineFilterItem localityFilter = new InlineFilterItem();
        String searchM = "Search More";
        SrpInlineRecyclerViewTupleItem first = null;
        SrpInlineRecyclerViewTupleItem second = null;
        SrpInlineRecyclerViewTupleItem third = null;
        // Locality suggestions are used only when exactly three are given; any other count leaves
        // just the two fixed options.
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
        // Drops null slots so missing localities leave no gaps; the list holds two to five
        // options.
        localityOptions.removeAll(Collections.singleton(null));
        localityFilter.setOptions(localityOptions);
        String key = "INLINE_LOCALITY";
        localityFilter.setHeading(R.string.inline_srp_locality_heading);
        localityFilter.setDrawableId(R.drawable.inline_locality);
        localityFilter.setSubheading(true);
        localityFilter.setType(key);
        // Stored under the same key used in the inline filter list, replacing any earlier locality
        // entry.
        filterCache.put(key, localityFilter);
    }

    public ArrayList<String> getInlineFiltersToBeApplied() {

        ArrayList<String> inlineFilterList = new ArrayList<>();
        Boolean arePopulated = false;

        try {

            Map<String, String> filterMap = AppUtils2.parseUrlParams(searchParams);
            // A keyword holding a comma or a space counts as already carrying a locality, which
            // suppresses the locality prompt.
            Boolean carrierLocality = filterMap.get("keyword") != null && (filterMap.get("keyword").contains(",") || filterMap.get("keyword").contains(" "));
            if (carrierLocality) {
                // With the || this is true unless the city value is the literal string "null"
                // while also being non-null, so it almost always stays true.
                carrierLocality = (filterMap.get("city") != null || !"null".equals(filterMap.get("city")));
            }
            // The locality prompt is offered only when no locality_array is set, the user has not
            // changed the locality default, the keyword carries no locality and the search is not
            // a landmark search.
            if (!(filterMap.containsKey("locality_array") && filterMap.get("locality_array") != null && !"null".equals(filterMap.get("city"))) && localityDefault && !carrierLocality && !flavours.contains(SrpFlavour.LANDMARK_FLAVOUR)) {
                inlineFilterList.add("INLINE_LOCALITY");
            } else {
                arePopulated = true;
            }

            // Budget counts as set when budget_min is a real value other than "0", or budget_max
            // is any real value; otherwise the budget prompt is offered while the default is
            // untouched.
            if (!(filterMap.containsKey("budget_min") && filterMap.get("budget_min") != null && !"null".equals(filterMap.get("budget_min")) && !"0".equals(filterMap.get("budget_min"))) && !(filterMap.containsKey("budget_max") && filterMap.get("budget_max") != null && !"null".equals(filterMap.get("budget_max"))) && budgetDefault) {
                inlineFilterList.add("INLINE_BUDGET");
            } else {
                arePopulated = true;
            }

            // Missing or the full default list "1,2,3,4,5,22,90" both mean no property type was
            // chosen, so the type prompt is shown.
            if (!(filterMap.containsKey("property_type") && filterMap.get("property_type") != null && !"1,2,3,4,5,22,90".equals(filterMap.get("property_type")))) {
                inlineFilterList.add("INLINE_PROPTYPE");
            } else {
                arePopulated = true;
            }

            // Types "3", "90" and "3,90" take no bedroom count, so the BHK prompt is skipped for
            // them just as when bedroom_num is already present.
            if ((filterMap.containsKey("bedroom_num") && filterMap.get("bedroom_num") != null && !"null".equals(filterMap.get("bedroom_num"))) || "3".equals(filterMap.get("property_type")) || "90".equals(filterMap.get("property_type")) || ("3,90".equals(filterMap.get("property_type")))) {
                arePopulated = true;
            } else {
                inlineFilterList.add("INLINE_BHK");
            }

            if (!(filterMap.containsKey("availability") && filterMap.get("availability") != null && !"null".equals(filterMap.get("availability")))) {
                // Availability and sale prompts are added only once at least one earlier filter is
                // already populated, so a bare search first asks for the basics.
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
            // On a parse failure the prompts gathered so far are still returned, possibly an empty
            // list.
            AppUtils.logNonFatal(ex, "getInlineFiltersToBeApplied Error");
        }
        return inlineFilterList;
    }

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
                    // Only the first row gets the left margin.
                    if (i == 0) {
                        setPreviewLeftMargin(prefView);
                    }
                    rootView.addView(prefView);
                    i = i + 1;
                }
            }

        } else {
            // An empty or null list hides the row container; this branch does not check rootView
            // for null.
            rootView.setVisibility(View.GONE);
        }
    }

    public void updateUrlFromSearchParams(SearchParamsModel params) {

        // Landmark searches keep their URL unchanged; only parameters with values overwrite
        // existing keys, apart from keyword.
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
                    // Every code-map key found in the value is replaced in turn, so overlapping
                    // keys depend on map iteration order.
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
                // Keyword is always written, as an empty string when absent, clearing any earlier
                // keyword.
                if (value == null) {
                    value = "";
                }
                map.put("keyword", value);


                // searchParams is replaced only if the whole rebuild succeeds; an encoding error
                // leaves the previous string.
                searchParams = AppUtils2.buildQueryString(map, false);


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                AppUtils.logNonFatal(e, "converting url to map:" + searchParams);
            }
        }

    }

    protected void setMandateSource() {
        // Anything other than "R" counts as commercial and anything other than "S" as rent,
        // including null values.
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
        // The chosen category is also written back to the shared constant for use elsewhere.
        AppConstants.EMPTY_TEXT_C = trackingCategory;
    }

    @Override
    public void onSelectionSubmitted(ArrayList<SrpNegationRowModel> selectedFilters, int negationType) {
        SrpTracking.trackUnhideLayerConfirm(negationType, trackingSource, trackingSubSource);
        // Chosen rows are removed before the filters are refreshed and applied, so the new fetch
        // runs without the unhidden negations.
        for (SrpNegationRowModel selectedModel : selectedFilters)
            removeNegationRow(selectedModel, negationType);
        refreshNegationFilters(negationType);
        applyNegationFilters(negationType);
        // Results are cleared before fetching so the new pages do not append to stale ones.
        resetResults();
        fetchProjects();
        fetchCrossSellWidget();
        fetchProperties();
    }

    @Override
    public void onSelectionCleared() {
        adapter.clearSelection();
        loadPage(listPosition);
    }

    protected double[] getFirstMappedLatLon() {
        double[] latlon = new double[2];
        // Only the first 20 results, or fewer when the total is smaller, are scanned for a mapped
        // location.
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
        // Returns {0, 0} when no scanned property is mapped.
        return latlon;
    }

    @Override
    public void onItemClick(PropertiesModel prop, int position, String cs) {
        try {

            AnalyticsTracker2.sendEvent(trackingCategory, "MAND_SRP_TUPLE_TAP");
            Intent intent = new Intent(this, PropertyDetailActivity.class);
            intent.putExtra("CS_TRACKING_REFERRER", getTrackingPageName());
            int currentPage = 0;
            intent.putExtra("url", buildSearchUrl(null));
            intent.putExtra("KEY_ENCRYPTED_INPUT", getSearchResultKey());
            intent.putExtra("COMING_FROM", "FROM_LANDMARK");
            // Offset of the tapped position past the end of the regular property list; zero or
            // negative means the tap landed in the regular list, positive means it lies beyond
            // that end.
            int vspTupleIndex = position - adapter.getPropertyListEndPosition();
            if (vspTupleIndex <= 0) {
                // tapped tuple lies in the regular result list
                ArrayList<String> propertyIds = AppUtils.extractNames(propertyList.subList(0, adapter.getPropertyListEndPosition() + 1 - adapter.countInlineFilters() - adapter.countWidgets()));
                intent.putExtra("mPostingData", propertyIds);
                intent.putExtra("isFromVsp", false);
                // The initial item is sent as a string; it is "-1" when the tapped property's id
                // is not in the extracted list.
                intent.putExtra("initialItem", propertyIds.indexOf(prop.getPropId()) + "");
                currentPage = getPageForPosition(position);
                int positionOnPage = getPositionInPage(position);
                sendClickTracking(currentPage, positionOnPage, prop, "search_app", "tuple");
                SrpTracking.dispatchTupleAction(adapter.adjustForWidgets(position), prop.getSpid(), "TUPLE", extras, getDisplayedProperties(), pageTitle, searchResult, className, listPosition, trackingSource, trackingSubSource);
            } else {
                // tapped tuple lies in the VSP section
                intent.putExtra("mPostingData", AppUtils.extractNames(getItemsAfterVsp()));
                // Shifts the offset down by two before it is used as the start index into the
                // items after the VSP marker, so the first tuple past the end position plus two
                // maps to index zero.
                vspTupleIndex = vspTupleIndex - 2;
                intent.putExtra("initialItem", vspTupleIndex + "");
                intent.putExtra("isFromVsp", true);
                // VSP taps are always tracked as page 1, with the one-based adapter position as
                // the position on the page.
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
            // The final source is the property segment plus the flavour suffix, e.g. "_RES_BUY" +
            // "_LANDMARK" gives "_RES_BUY_LANDMARK".
            source = source + getSourceSuffix();
            intent.putExtra(key, source);
            // Request code 19 identifies the detail screen when its result comes back.
            startActivityForResult(intent, 19);
            overridePendingTransition(R.anim.scale_to_center, R.anim.scale_to_center);
        } catch (Exception e) {
            // Any failure while building or starting the detail intent is swallowed here, so the
            // tap does nothing.
            AppUtils2.encryptPassword("on item click not working" + e.getMessage());
        }
    }


    public void openTopDealerCv(String assignID, String rescommercial, String buyrent,String assignedUser,String locId) {
        // Guards against starting a screen from an activity that is closing.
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
                // The screen opens only when search params exist; city is added only if a city id
                // is present.
                startActivity(intent);
            }

        } else {
            AppUtils2.encryptPassword("Trying to invoke topdealercvactivity while activity get destroyed");
        }

    }

    public String getPreferenceFromUrl() {
        String mode = "";
        try {
            // Null when the URL has no Mode; "" only on an encoding error.
            mode = AppUtils2.parseUrlParams(searchParams).get("Mode");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return mode;
    }

    public String getSourceSuffix() {
        String stamp;
        if (flavours.contains(SrpFlavour.HOME_PAGE_FLAVOUR)) {
            // The EOI_SOURCE extra, when present, overrides the new home page stamp, and the card
            // name is prefixed, e.g. "_Top" + "_HOMEPAGECARD".
            stamp = flavours.contains(SrpFlavour.NEW_HP_FLAVOUR)
                    ? (getIntent().getStringExtra("EOI_SOURCE") != null ? getIntent().getStringExtra("EOI_SOURCE") : "_NEW_HOMEPAGECARD")
                    : "_HOMEPAGECARD";
            if (!TextUtils.isEmpty(getIntent().getStringExtra("HOMEPAGE_CARD_NAME")))
                stamp = "_" + getIntent().getStringExtra("HOMEPAGE_CARD_NAME") + stamp;
        } else if (flavours.contains(SrpFlavour.LANDMARK_FLAVOUR)) {
            stamp = "_LANDMARK";
        } else if (flavours.contains(SrpFlavour.FROM_NOTIFICATION_ACTIVITY)) {
            if (flavours.contains(SrpFlavour.FROM_PROP_REC_NOTIFICATION)) {
                // Recommendation notifications use the RECOM_TYPE extra as-is, which may be null.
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

    public void showUnhideSnackbar(String textOnSnackBar, final int negationType) {
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(-1, -1);
        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), textOnSnackBar, Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        int statusBarHeight = AppUtils.getStatusBarHeight(this);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
        // Bottom margin of 50 minus the status bar height, negative on most devices, pushes the
        // bar lower.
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

    @Override
    protected String getSearchUrlParams() {
        StringBuilder builder = new StringBuilder();
        // VSP results are requested only for paged, ungrouped searches not from a top dealer or NP
        // XID.
        if (!flavours.contains(SrpFlavour.ENDLESS_SCROLL_FLAVOUR) && !extras.containsKey("GROUP_BY") && !extras.containsKey("FROM_TOP_DEALER") && !flavours.contains(SrpFlavour.NP_XID_FLAVOUR)) {
            builder.append("&needVsp=").append(true);
        }

        // FSL is requested only on the first page of an unsorted search.
        if (!flavours.contains(SrpFlavour.SORT_FLAVOUR) && listPosition == 1 && !flavours.contains(SrpFlavour.NP_XID_FLAVOUR)) {
            builder.append("&needFsl=").append(true);
        }
        builder.append("&moduleName=" + getModuleName());
        String string = builder.toString();
        // Subclass flags come before the parameters added by the base class.
        string += super.getSearchUrlParams();
        return string;
    }

    protected void goToSearchForm() {
        Class formClass = ResidentialSearchFormsMainActivity.class;
        String temp = getIntent().getStringExtra("BUY_OR_RENT");
        // Stores which tab the form opens on: 1 for rent, 0 otherwise.
        if (temp != null && temp.equalsIgnoreCase("RENT"))
            AppUtils.saveIntSetting(this, "RES_FRAG", 1);
        else
            AppUtils.saveIntSetting(this, "RES_FRAG", 0);
        Intent formActvity = new Intent(this, formClass);
        startActivity(formActvity);
        // Finishing before the exit transition closes the results screen so back does not return
        // to it.
        finish();
        applyExitTransition();

    }

    public void trackImpression(int uniqueCount) {
        fillTrackingData(impressionModel, uniqueCount, "search_app");
        new SearchUploadJobHelper(this).saveSearchEvent(ApiUrls.getSuggestorTrackUrl(), new Gson().toJson(impressionModel), "search");
        AppLog.logDebug("sam_track", "impression event is " + new Gson().toJson(impressionModel));

    }

    @Override
    public void onQuickFilterSelected(SrpQuickFilter quickFilter, boolean value) {
        if (quickFilter != null) {
            AppLog.logDebug("Asdasd", "DSAdsdsa");
            String navUrl = quickFilter.string;
            AppUtils.setTrackingEnabled(navUrl, value);
            // Records the quick filter URL so the last action can be identified; 1 marks a quick
            // filter.
            lastFilterAction = new Pair<>(1, navUrl);
            trackingSource = "NUDGE";
            trackingSubSource = null;
            // Tracking fields are updated even when the URL is empty, but no refetch happens then.
            if (!AppUtils2.isNullOrEmpty(navUrl)) {
                handleQuickFilter(quickFilter, value, true);
                resetResults();
                fetchProjects();
                fetchCrossSellWidget();
                fetchProperties();
            }
        }
    }
}
