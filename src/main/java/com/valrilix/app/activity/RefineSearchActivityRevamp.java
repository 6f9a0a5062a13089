/*
 * Android screen that lets the user refine a property search and hands the refined query back to
 * its caller. onCreate reads the current search from intent extras, requests filter-option
 * clusters from the server, inflates one of five filter layouts chosen by the
 * residential/commercial and buy/rent modes, then restores the previous selections. init must run
 * first, because the restore writes to views and counters that init creates. Each selection change
 * adjusts a counter in filterCounts keyed by the tab view's id, and a positive counter shows that
 * tab's indicator. On apply, buildSearchUrl turns the view states into an ampersand-prefixed
 * parameter string that is returned through setResult.
 */
package com.valrilix.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrilix.app.R;
import com.valrilix.app.adapter.FilterListAdapter;
import com.valrilix.app.asynctask.MakeServerCall;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.KeyValueModel;
import com.valrilix.app.model.LocalitiesModel;
import com.valrilix.app.model.RefineClusterModel;
import com.valrilix.app.model.RefineDatabaseModel;
import com.valrilix.app.model.SocietyModel;
import com.valrilix.app.ui.RangeSeekBar;
import com.valrilix.app.ui.RefineDropDown;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.SortUtils;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for the attribute tabs and sort views, its own
 * server-call listener for the cluster request, and its own sort listener. Most state lives in the
 * views themselves, as selected or checked flags, and is read back only when the search URL is
 * built.
 */
public class RefineSearchActivityRevamp extends AppCompatActivity implements View.OnClickListener,
        MakeServerCall.ServerCallListener, SortUtils.SortListener {
    /**
     * Locality rows built from the server cluster; a ticked value of 1 marks a chosen row. It
     * stays null until onLocalitiesLoaded runs, and while it is null or empty,
     * getSelectedLocalityIds falls back to the ids passed in the intent.
     */
    private List<RefineDatabaseModel> localityList;
    /**
     * Society rows built from the server cluster, ticked the same way as localityList;
     * getSelectedSocietyIds prefers it over societyIds once it holds rows.
     */
    private List<RefineDatabaseModel> societyList;
    /**
     * Maps each attribute tab view id to the id of the detail panel it reveals. One of the bind
     * methods rebuilds it in init, and switchAttributeTab looks up both the old and the new tab
     * here, so a tab missing from the map cannot be switched to correctly.
     */
    private SparseIntArray attributeDetailMap;
    /**
     * Per-tab selection counters keyed by the attribute tab's view id. Keys absent from
     * initFilterCounts are added on first put, and SparseIntArray.get returns 0 for a missing key.
     * A counter above zero shows the tab indicator, and if every counter is zero the search is
     * treated as a reset.
     */
    private SparseIntArray filterCounts;
    /**
     * Slider over price index positions rather than amounts; an index is turned into a label
     * through the buy or rent label map from AppConstants.
     */
    private RangeSeekBar<Integer> priceRangeBar;
    /**
     * Slider over area positions; buildSearchUrl and isAreaRangeValid multiply each position by
     * 100 to get the value sent. It stays null for layouts that never call setupAreaRangeBar, so
     * null here means the area filter is not offered.
     */
    private RangeSeekBar<Integer> areaRangeBar;
    private FilterListAdapter localityAdapter;
    private FilterListAdapter societyAdapter;
    /**
     * Created on the first non-empty RERA list and reused afterwards, so the item click listener
     * is attached only once.
     */
    private FilterListAdapter reraAdapter;
    /**
     * Raw rerastatus value from the previous search; setupReraFilter ticks each RERA row whose id
     * occurs inside this string.
     */
    private String reraStatusParam;
    /**
     * Sort type currently chosen; 0 counts as the default sort, which leaves the sort tab's
     * counter at zero.
     */
    private int sortType;
    /**
     * Holds a view id reported through onSortViewSelected, or the value restored from the intent,
     * and is passed back to SortUtils.updateSortSelection.
     */
    private int lastSortType;
    private View brokerageView;
    private String advertiserId;

    /**
     * True when the search came from a landmark; the locality and society tabs are then hidden,
     * and coordinates plus a radius replace locality and building ids in the URL.
     */
    private boolean fromLandmark;
    /**
     * Guards the floor counter so that choosing a minimum floor raises it only on the first change
     * from unset to set.
     */
    private boolean floorMinSelected;
    private boolean floorMaxSelected;
    private boolean furnishedSelected;
    /**
     * Id of the attribute tab whose detail panel is currently shown; init starts it at the sort
     * tab, and switchAttributeTab updates it.
     */
    private int selectedAttributeId;

    /**
     * Number of furnishing checklist rows currently ticked; its move between zero and positive
     * decides whether the furnished radio or the any-furnished option is active.
     */
    private int furnishedCount;
    /**
     * Size of the last list built by buildFloorOptions (45 entries); floorValueOf uses it to place
     * the 40+ entry at index 44.
     */
    private int floorOptionCount;
    private String cityId = "";
    private String budgetMin = "";
    private String budgetMax = "";
    private String areaMin = "";
    private String areaMax = "";
    /**
     * Passed unchanged into the cluster request URL; it is read from the intent only when the
     * extras hold the key.
     */
    private String encryptedInput = null;
    private String latitude = "";
    private String searchRadius = "";
    private String longitude = "";
    private String keyword = "";
    private String trackingName = "";

    private String resComMode;
    private String buyOrRentMode;

    /**
     * Set by resetFilters. Afterwards, restoreSearchState does nothing, buildSearchUrl ignores the
     * old postedSince and postedBefore values, and onSuccess empties the preset locality and
     * society ids so that no row comes back ticked.
     */
    private boolean filterReset;
    /**
     * Locality ids from the previous search, taken from intent extras; they pre-tick rows when the
     * cluster arrives and serve as the URL fallback until it does.
     */
    private ArrayList<String> localityIds = null;
    private ArrayList<String> societyIds;
    /**
     * True when the intent carries FROM_NP_XID; locality and society lists are not shown, and
     * building_id is built directly from societyIds.
     */
    private boolean fromNpXid = false;

    /**
     * Recomputed on every buildSearchUrl call from the chosen property types; when false, bedroom
     * parameters are left out of the URL.
     */
    private boolean bedroomFilterEnabled = true;
    private List<String> propertyTypeIds = new ArrayList<>();

    /**
     * Tab-to-panel map for the commercial sale layout; it includes the RERA tab, which the lease
     * variant below omits.
     */
    private void bindCommercialBuyAttributes() {
        attributeDetailMap = new SparseIntArray();
        attributeDetailMap.append(R.id.SortAttribute, R.id.SortDetail);
        attributeDetailMap.append(R.id.PriceAttribute, R.id.PriceDetail);
        attributeDetailMap.append(R.id.LocalityAttribute, R.id.LocalityDetail);
        attributeDetailMap.append(R.id.AreaAttribute, R.id.AreaDetail);
        attributeDetailMap.append(R.id.SocietyAttribute, R.id.SocietyDetail);
        attributeDetailMap.append(R.id.PropertyTypeCommercialAttribute, R.id.PropertyTypeCommercialDetail);
        attributeDetailMap.append(R.id.PostedByAttribute, R.id.PostedByDetail);
        attributeDetailMap.append(R.id.MediaAttribute, R.id.MediaDetail);
        attributeDetailMap.append(R.id.RERARegisteredAttribute, R.id.RERADetail);

        // Each tab gets this activity as its click listener; onClick sends any id that is not a
        // sort option to switchAttributeTab, which relies on the map just built.
        for (int i = 0; i < attributeDetailMap.size(); i++) {
            AppUtils.setClickListener(findViewById(attributeDetailMap.keyAt(i)), this);
        }
    }

    /**
     * Tab-to-panel map for the commercial lease layout: the same tabs as the sale layout except
     * RERA.
     */
    private void bindCommercialLeaseAttributes() {
        attributeDetailMap = new SparseIntArray();
        attributeDetailMap.append(R.id.SortAttribute, R.id.SortDetail);
        attributeDetailMap.append(R.id.PriceAttribute, R.id.PriceDetail);
        attributeDetailMap.append(R.id.LocalityAttribute, R.id.LocalityDetail);
        attributeDetailMap.append(R.id.AreaAttribute, R.id.AreaDetail);
        attributeDetailMap.append(R.id.SocietyAttribute, R.id.SocietyDetail);
        attributeDetailMap.append(R.id.PropertyTypeCommercialAttribute, R.id.PropertyTypeCommercialDetail);
        attributeDetailMap.append(R.id.PostedByAttribute, R.id.PostedByDetail);
        attributeDetailMap.append(R.id.MediaAttribute, R.id.MediaDetail);

        for (int i = 0; i < attributeDetailMap.size(); i++) {
            AppUtils.setClickListener(findViewById(attributeDetailMap.keyAt(i)), this);
        }
    }

    /**
     * Wires the two floor dropdowns of the residential sale layout to list views backed by
     * SingleChoiceAdapter. Picking a value on one side narrows the other list, so a minimum above
     * the chosen maximum, or the reverse, cannot be picked.
     */
    private void setupFloorDropDowns() {
        RefineDropDown mindropDown = findViewById(R.id.refine_MindropDown);
        RefineDropDown maxdropDown = findViewById(R.id.refine_MaxdropDown);
        // Both calls build 45 options; the second call leaves floorOptionCount at 45 as well,
        // because both lists have the same length.
        ArrayList<KeyValueModel> floor_min = buildFloorOptions(true);
        ArrayList<KeyValueModel> floor_max = buildFloorOptions(false);

        // The resource id is -1 because SingleChoiceAdapter.getView inflates its own row layout
        // and never uses the one given to ArrayAdapter.
        SingleChoiceAdapter minAdapter = new SingleChoiceAdapter(this, -1, floor_min);
        SingleChoiceAdapter maxAdapter = new SingleChoiceAdapter(this, -1, floor_max);

        final ListView minList = findViewById(R.id.refine_floorMinList);
        final ListView maxList = findViewById(R.id.refine_floorMaxList);

        minList.setAdapter(minAdapter);
        maxList.setAdapter(maxAdapter);

        mindropDown.setmDropDownList(minList);
        mindropDown.setmHintTextView("Min");
        maxdropDown.setmDropDownList(maxList);
        maxdropDown.setmHintTextView("Max");

        // A selection counts when the dropdown reports it as selected or when it maps to a real
        // floor index. For example, Ground Floor (id "0") maps to index 3, which is above zero, so
        // it is counted.
        mindropDown.setItemSelectedListener(new RefineDropDown.OnDropDownItemSelectedListener() {
            @Override
            public void onItemSelected(boolean isSelected, KeyValueModel model) {
                int floorSelected = floorValueOf(model);
                if (isSelected || floorSelected > 0) {
                    // Guarded by the flag so that moving from one minimum floor to another does
                    // not add to the count again.
                    if (!floorMinSelected) {
                        floorMinSelected = true;
                        incrementFilterCount(R.id.refineAttribute_FloorNumber);
                    }
                } else {
                    floorMinSelected = false;
                    decrementFilterCount(R.id.refineAttribute_FloorNumber);
                }
                // Selects the chosen index in the minimum list, then limits the maximum list to
                // that index and above, or restores it fully when the header (index 0) is chosen.
                syncFloorMinSelection(floorSelected);
            }
        });
        maxdropDown.setItemSelectedListener(new RefineDropDown.OnDropDownItemSelectedListener() {
            @Override
            public void onItemSelected(boolean isSelected, KeyValueModel model) {
                // Unlike the minimum, only the isSelected flag decides whether the maximum counts
                // as chosen.
                int floorSelected = floorValueOf(model);
                if (isSelected) {
                    // As with the minimum, the count only rises when the maximum goes from unset
                    // to set.
                    if (!floorMaxSelected) {
                        floorMaxSelected = true;
                        incrementFilterCount(R.id.refineAttribute_FloorNumber);
                    }
                } else {
                    floorMaxSelected = false;
                    decrementFilterCount(R.id.refineAttribute_FloorNumber);
                }
                // Selects the index in the maximum list and limits the minimum list to indices up
                // to it, or restores it fully when index 0 comes in.
                syncFloorMaxSelection(floorSelected);
            }
        });

    }

    /**
     * Restores the available-from radios from a comma-separated code list. The codes I, 15, 30 and
     * after30 check their own radios; any other code checks Any; an empty value checks Any and
     * leaves the counter alone.
     */
    private void applyAvailableFromParam(String param) {
        if (AppUtils2.isEmpty(param)) {
            applySelection(R.id.availableFromAny, true);
            return;
        }

        String[] availabilityList = param.split(",");
        if (availabilityList == null) {
            return;
        }

        int selectedCount = 0;
        for (int index = 0; index < availabilityList.length; index++) {
            // Switching on a String compares with equals, so the codes are matched exactly and by
            // case.
            switch (availabilityList[index]) {
                case "I":
                    applySelection(R.id.availableImmediate, true);
                    selectedCount++;
                    break;
                case "15":
                    applySelection(R.id.availFrom15Days, true);
                    selectedCount++;
                    break;
                case "30":
                    applySelection(R.id.availFrom1Month, true);
                    selectedCount++;
                    break;
                case "after30":
                    applySelection(R.id.availFromAfter1Month, true);
                    selectedCount++;
                    break;
                default:
                    applySelection(R.id.availableFromAny, true);
            }
        }

        // The counter is set to 1 however many codes matched, so this tab shows only on or off.
        if (selectedCount > 0) {
            filterCounts.put(R.id.refineAttribute_AvailabileFrom, 1);
        }
    }

    /**
     * Restores the bathroom choice from one value (no comma splitting): 1 to 5 check their radios,
     * Y selects the attached-bath toggle, and anything else checks Any.
     */
    private void applyBathroomParam(String param) {
        if (AppUtils2.isEmpty(param)) {
            applySelection(R.id.bathroomAny, true);
            return;
        }

        int selectedCount = 0;
        switch (param) {
            case "1":
                applySelection(R.id.bathroom1, true);
                selectedCount++;
                break;
            case "2":
                applySelection(R.id.bathroom2, true);
                selectedCount++;
                break;
            case "3":
                applySelection(R.id.bathroom3, true);
                selectedCount++;
                break;
            case "4":
                applySelection(R.id.bathroom4, true);
                selectedCount++;
                break;
            case "5":
                applySelection(R.id.bathroom5, true);
                selectedCount++;
                break;
            case "Y":
                applySelection(R.id.attached_bath_button, true);
                selectedCount++;
                break;
            default:
                applySelection(R.id.bathroomAny, true);
                break;
        }

        // As with availability, a match sets the counter to exactly 1.
        if (selectedCount > 0) {
            filterCounts.put(R.id.refineAttribute_Bathroom, 1);
        }
    }

    /**
     * Restores construction-age toggles from a comma list of the codes 6, 1, 2, 3 and 4; unknown
     * codes are ignored, and an empty value leaves both views and counter untouched.
     */
    private void applyConstructionAgeParam(String param) {
        if (AppUtils2.isEmpty(param)) {
            return;
        }

        String[] ageList = param.split(",");
        if (ageList == null) {
            return;
        }

        int selectedCount = 0;
        for (int index = 0; index < ageList.length; index++) {
            switch (ageList[index]) {
                case "6":
                    applySelection(R.id.construtAgeLessThan1year, true);
                    selectedCount++;
                    break;
                case "1":
                    applySelection(R.id.construtAge1year, true);
                    selectedCount++;
                    break;
                case "2":
                    applySelection(R.id.construtAge5Years, true);
                    selectedCount++;
                    break;
                case "3":
                    applySelection(R.id.construtAge10Years, true);
                    selectedCount++;
                    break;
                case "4":
                    applySelection(R.id.construtAge20Year, true);
                    selectedCount++;
                    break;
            }
        }

        // Unlike the radio groups, the counter here is the number of codes matched, so "1,2" gives
        // 2, and a list with no known code writes 0.
        filterCounts.put(R.id.refineAttribute_ConstructionAge, selectedCount);
    }

    /**
     * Restores the posted-since radios from one value: Y, 3, 7, 15 or 30 check their radios, and
     * anything else, or an empty value, checks Any.
     */
    private void applyPostedSinceParam(String param) {
        if (AppUtils2.isEmpty(param)) {
            applySelection(R.id.postedSinceAny, true);
            return;
        }

        int postedAnyCount = 0;
        switch (param) {
            case "Y":
                applySelection(R.id.postedSinceYesterday, true);
                postedAnyCount++;
                break;
            case "3":
                applySelection(R.id.postedSince3Days, true);
                postedAnyCount++;
                break;
            case "7":
                applySelection(R.id.postedSince7Days, true);
                postedAnyCount++;
                break;
            case "15":
                applySelection(R.id.postedSince15Days, true);
                postedAnyCount++;
                break;
            case "30":
                applySelection(R.id.postedSince30Days, true);
                postedAnyCount++;
                break;
            default:
                applySelection(R.id.postedSinceAny, true);
                break;
        }

        // A match sets the counter to 1, which is all the indicator needs.
        if (postedAnyCount > 0) {
            filterCounts.put(R.id.refineAttribute_PostedSince, 1);
        }
    }

    /**
     * Builds the price slider, whose bounds depend on the mode: sale ("S") uses the buy index
     * range and every other mode the rent range. Its listener turns both thumb positions into
     * labels and keeps budgetMin, budgetMax and the price counter in step while the user drags.
     */
    private void setupPriceRangeBar() {
        int minValue;
        int maxValue;
        LinearLayout range_slider_price_layout = findViewById(R.id.priceRangeSeekBarLayout);
        TextView price_max = findViewById(R.id.price_max);
        TextView price_min = findViewById(R.id.price_min);

        // The mode comparison ignores case, so "s" also selects the buy range.
        if ("S".equalsIgnoreCase(buyOrRentMode)) {
            minValue = Integer.parseInt(AppConstants.BUY_PRICE_MIN_INDEX);
            maxValue = Integer.parseInt(AppConstants.BUY_PRICE_MAX_INDEX);
        } else {
            minValue = Integer.parseInt(AppConstants.RENT_PRICE_MIN_INDEX);
            maxValue = Integer.parseInt(AppConstants.RENT_PRICE_MAX_INDEX);
        }

        // The slider is created in code and added to the layout container at the end of this
        // method, so the container id must exist in the inflated layout.
        priceRangeBar = new RangeSeekBar<Integer>(Integer.valueOf(minValue), Integer.valueOf(maxValue), this);
        priceRangeBar.setNotifyWhileDragging(true);
        // With notify-while-dragging on, this runs on every thumb move, not only on release.
        priceRangeBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeChangeListener<Integer>() {

            @Override
            public void onRangeChanged(RangeSeekBar<?> seek_bar, Integer minVal, Integer maxVal) {
                minVal = Math.round(minVal);
                maxVal = Math.round(maxVal);

                boolean is_filter_used;
                String price_min_value = "";
                String price_max_value = "";
                Map<String, String> price_index_map = null;
                // The label maps are keyed by the index as a decimal string; for example, thumb
                // index 3 is looked up as "3".
                if ("S".equalsIgnoreCase(buyOrRentMode)) {
                    price_index_map = AppConstants.BUY_PRICE_LABELS;
                    price_min_value = price_index_map.get(String.valueOf(minVal));

                    price_max_value = price_index_map.get(String.valueOf(maxVal));

                    // The label at the max index decides whether the upper bound is open: a label
                    // containing "+" leaves budgetMax empty, so no upper limit is sent.
                    String minstring = price_index_map.get(String.valueOf(maxVal));
                    budgetMin = price_index_map.get(String.valueOf(minVal));
                    budgetMin = AppUtils.normalizeSpaces(budgetMin);
                    if (minstring.contains("+")) {
                        budgetMax = "";
                    } else {
                        budgetMax = price_index_map.get(String.valueOf(maxVal));
                        budgetMax = AppUtils.normalizeSpaces(budgetMax);
                    }
                    // In sale mode the price counts as unused only while the max label contains
                    // "50+"; any lower max marks the tab as used.
                    if (price_max_value.toString().contains("50+")) {
                        is_filter_used = false;
                    } else {
                        filterCounts.put(R.id.PriceAttribute, 1);
                        is_filter_used = true;
                    }
                } else {
                    price_index_map = AppConstants.RENT_PRICE_LABELS;
                    price_min_value = price_index_map.get(String.valueOf(minVal));
                    price_max_value = price_index_map.get(String.valueOf(maxVal));

                    String minstring = price_index_map.get(String.valueOf(maxVal));
                    budgetMin = price_index_map.get(String.valueOf(minVal));
                    budgetMin = AppUtils.normalizeSpaces(budgetMin);
                    if (minstring.contains("+")) {
                        budgetMax = "";
                    } else {
                        budgetMax = price_index_map.get(String.valueOf(maxVal));
                        budgetMax = AppUtils.normalizeSpaces(budgetMax);
                    }
                    // Rent mode uses a "10+" label as its open top end in the same way.
                    if (price_max_value.toString().contains("10+")) {
                        is_filter_used = false;
                    } else {
                        filterCounts.put(R.id.PriceAttribute, 1);
                        is_filter_used = true;
                    }
                }

                price_min.setText(price_min_value);
                price_max.setText(price_max_value);

                // A min label other than "0" marks the filter as used whatever the max is, so both
                // thumbs must rest at their open ends for the counter to drop to 0.
                if (!price_min_value.toString().equals("0")) {
                    is_filter_used = true;
                    filterCounts.put(R.id.PriceAttribute, 1);
                }
                if (!is_filter_used) {
                    filterCounts.put(R.id.PriceAttribute, 0);
                }
            }
        });
        range_slider_price_layout.addView(priceRangeBar);
    }

    /**
     * Tab-to-panel map for the residential sale layout, which has the most tabs, including
     * construction age, floor, RERA and brokerage.
     */
    private void bindResidentialBuyAttributes() {
        attributeDetailMap = new SparseIntArray();
        attributeDetailMap.append(R.id.SortAttribute, R.id.SortDetail);
        attributeDetailMap.append(R.id.PriceAttribute, R.id.PriceDetail);
        attributeDetailMap.append(R.id.AreaAttribute, R.id.AreaDetail);
        attributeDetailMap.append(R.id.LocalityAttribute, R.id.LocalityDetail);
        attributeDetailMap.append(R.id.SocietyAttribute, R.id.SocietyDetail);
        attributeDetailMap.append(R.id.BedroomAttribute, R.id.BedroomDetail);
        attributeDetailMap.append(R.id.PropertyTypeAttribute, R.id.PropertyTypeDetail);

        // After the ViewStub is inflated it is replaced in the hierarchy, so this lookup finds
        // nothing on a later call and inflation is not repeated.
        View stub_FurnishingDetailBuy = findViewById(R.id.stub_FurnishingDetailBuy);
        if (stub_FurnishingDetailBuy != null) {
            ((ViewStub) stub_FurnishingDetailBuy).inflate();
        }
        // The FurnishingDetail panel exists only after the stub above has been inflated, which is
        // why the stub is handled before this entry.
        attributeDetailMap.append(R.id.FurnishingAttribute, R.id.FurnishingDetail);
        attributeDetailMap.append(R.id.AvailabilityAttribute, R.id.AvailabilityDetail);
        attributeDetailMap.append(R.id.SaleTypeAttribute, R.id.SaleTypeDetail);
        attributeDetailMap.append(R.id.PostedByAttribute, R.id.PostedByDetail);
        attributeDetailMap.append(R.id.MediaAttribute, R.id.MediaDetail);
        attributeDetailMap.append(R.id.refineAttribute_PostedSince, R.id.refineDetail_postedSince);
        attributeDetailMap.append(R.id.refineAttribute_Amenities, R.id.refineDetail_amenities);
        attributeDetailMap.append(R.id.refineAttribute_ConstructionAge, R.id.refineDetail_ConstAge);
        attributeDetailMap.append(R.id.refineAttribute_Bathroom, R.id.refineDetail_Bathroom);
        attributeDetailMap.append(R.id.refineAttribute_FloorNumber, R.id.refineDetail_Floor);
        attributeDetailMap.append(R.id.RERARegisteredAttribute, R.id.RERADetail);
        // The brokerage tab maps straight to the zero-brokerage button, which serves as its own
        // detail view.
        attributeDetailMap.append(R.id.brokerageAttribute, R.id.zero_brokerage_button);
        // The top-dealer option exists only in some layouts; where it does, it is made visible and
        // given highlighted label text.
        if (findViewById(R.id.ll_top_dealer_filter_container) != null) {
            findViewById(R.id.ll_top_dealer_filter_container).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_top_dealer_filter)).setText(AppUtils.buildHighlightedText(this, getString(R.string.lbl_top_dealer)));
        }
        // Every key gets a click listener, including tabs that the layout may later hide; hidden
        // tabs simply receive no taps.
        for (int i = 0; i < attributeDetailMap.size(); i++) {
            AppUtils.setClickListener(findViewById(attributeDetailMap.keyAt(i)), this);
        }
    }

    /**
     * Shared by the rent layout ("R") and the third residential mode, which init also sends here;
     * the branch below adds tabs specific to each.
     */
    private void bindResidentialRentAttributes() {
        attributeDetailMap = new SparseIntArray();
        attributeDetailMap.append(R.id.SortAttribute, R.id.SortDetail);
        attributeDetailMap.append(R.id.PriceAttribute, R.id.PriceDetail);
        attributeDetailMap.append(R.id.LocalityAttribute, R.id.LocalityDetail);
        attributeDetailMap.append(R.id.SocietyAttribute, R.id.SocietyDetail);
        attributeDetailMap.append(R.id.BedroomAttribute, R.id.BedroomDetail);
        attributeDetailMap.append(R.id.PropertyTypeAttribute, R.id.PropertyTypeDetail);
        // Inflated before the FurnishingDetailRent entry is added, for the same reason as in the
        // sale binding.
        View stub_FurnishingDetailRent = findViewById(R.id.stub_FurnishingDetailRent);
        if (stub_FurnishingDetailRent != null) {
            ((ViewStub) stub_FurnishingDetailRent).inflate();
        }
        attributeDetailMap.append(R.id.FurnishingAttribute, R.id.FurnishingDetailRent);
        attributeDetailMap.append(R.id.PostedByAttribute, R.id.PostedByDetail);
        attributeDetailMap.append(R.id.MediaAttribute, R.id.MediaDetail);
        attributeDetailMap.append(R.id.AvailabilityAttributeForRent, R.id.PG_tenant);
        attributeDetailMap.append(R.id.refineAttribute_Amenities, R.id.refineDetail_amenities);
        attributeDetailMap.append(R.id.refineAttribute_AvailabileFrom, R.id.refineDetail_AvalFrom);
        attributeDetailMap.append(R.id.brokerageAttribute, R.id.BrokerageDetail);

        // Only rent gets posted-since and the plain bathroom panel; the other mode gets sharing,
        // services, capacity and its own bathroom panel under the same bathroom tab id.
        if ("R".equalsIgnoreCase(buyOrRentMode)) {
            // Rent only
            attributeDetailMap.append(R.id.refineAttribute_PostedSince, R.id.refineDetail_postedSince);
            attributeDetailMap.append(R.id.refineAttribute_Bathroom, R.id.refineDetail_Bathroom);
        } else {
            // PG only
            attributeDetailMap.append(R.id.SharingAttributeForRent, R.id.SharingDetail);
            attributeDetailMap.append(R.id.PgServiceAttributeForRent, R.id.PgServicesDetail);
            attributeDetailMap.append(R.id.TotalCapacityAttributeForRent, R.id.refineDetail_total_capacity);
            attributeDetailMap.append(R.id.refineAttribute_Bathroom, R.id.refineDetail_Pg_Bathroom);

            // The builder option under posted-by is hidden in the non-rent residential mode.
            findViewById(R.id.builderButton).setVisibility(View.GONE);
        }

        // The top-dealer option is shown in both rent variants when the layout contains it.
        if (findViewById(R.id.ll_top_dealer_filter_container) != null) {
            findViewById(R.id.ll_top_dealer_filter_container).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_top_dealer_filter)).setText(AppUtils.buildHighlightedText(this, getString(R.string.lbl_top_dealer)));
        }

        for (int i = 0; i < attributeDetailMap.size(); i++) {
            AppUtils.setClickListener(findViewById(attributeDetailMap.keyAt(i)), this);
        }
        // The residential land property type is hidden in both rent variants.
        AppUtils.setViewVisibility2(findViewById(R.id.custom_button_res_land), View.GONE);
    }

    /**
     * Puts the toolbar in place as the action bar with the refine title and an up arrow; the up
     * arrow is handled in onOptionsItemSelected.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.refine_text);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Starts the asynchronous cluster request, whose reply arrives through onSuccess or onFailure.
     * The query carries encryptedInput, a fixed type=prop and the current buy/rent mode.
     */
    private void fetchRefineCluster() {
        String url = ApiUrls.getRefineClusterUrl();
        String serverResponseUrl = url + "/?encrypted_input=" + encryptedInput + "&type=prop&mode=" + buyOrRentMode;

        // The class argument tells MakeServerCall which model to build from the reply; onSuccess
        // then casts the result back to RefineClusterModel.
        MakeServerCall<RefineClusterModel> task = new MakeServerCall<RefineClusterModel>(this, this,
                RefineClusterModel.class);
        task.executeRequest(serverResponseUrl, null, false);
    }

    /**
     * Shows the amenity checklist for residential searches only. It marks rows that the previous
     * search chose, adds an All row at the top, and keeps All and the individual rows in step.
     */
    private void setupAmenities(final ArrayList<KeyValueModel> amenityModelList) {
        AppUtils.setViewVisibility2(findViewById(R.id.refine_amenityProgressBar), View.GONE);
        // An empty list hides both the amenity tab and its panel; the code below then skips list
        // setup, since the non-empty check fails.
        if (AppUtils2.isEmptyList(amenityModelList)) {
            AppUtils.setViewVisibility2(findViewById(R.id.refineAttribute_Amenities), View.GONE);
            AppUtils.setViewVisibility2(findViewById(R.id.refineDetail_amenities), View.GONE);
        }

        // Amenities are used only in residential mode and only when the layout holds the list
        // view.
        if ("R".equalsIgnoreCase(resComMode) && findViewById(R.id.refine_amenityList) != null) {
            int found = 0;
            Bundle data_bundle = getIntent().getExtras();
            if (!AppUtils2.isEmptyList(amenityModelList)) {
                if ("R".equalsIgnoreCase(resComMode)) {
                    HashMap<String, String> searchUrlParamMap = AppUtils.parseQueryParams(data_bundle
                            .getString("KEY_SEARCH_PARAMS_FROM_SERVER"));

                    // Param_amenities is a comma list of amenity ids; each id that equals a row's
                    // id ticks that row and adds one to found.
                    if (searchUrlParamMap != null && !AppUtils2.isEmpty(searchUrlParamMap.get("Param_amenities"))) {
                        String[] amenities = searchUrlParamMap.get("Param_amenities").split(",");

                        if (amenities != null) {
                            for (int i = 0; i < amenities.length; i++) {
                                if (!AppUtils2.isEmpty(amenities[i])) {
                                    for (int k = 0; k < amenityModelList.size(); k++) {
                                        KeyValueModel amenityModel = amenityModelList.get(k);
                                        if (amenityModel != null && amenityModel.getId().equals(amenities[i])) {
                                            amenityModel.setSelected(true);
                                            found++;
                                        }
                                    }
                                }
                            }
                        }
                        // The counter is set to the number of matches, so an id list that matches
                        // nothing writes 0.
                        filterCounts.put(R.id.refineAttribute_Amenities, found);
                    }
                    // The All row has a null id, which keeps it out of the amenities parameter;
                    // buildSearchUrl also skips it by its label.
                    KeyValueModel keyValue = new KeyValueModel();
                    keyValue.setId(null);
                    keyValue.setLabel("All");
                    // found is compared before the All row is inserted, so All starts ticked only
                    // when matches reach the amenity count; for example, 7 matches on 7 rows.
                    keyValue.setSelected((found < amenityModelList.size()) ? false : true);
                    amenityModelList.add(0, keyValue);
                    // setupAttributeList has already flipped the tapped row and moved the counter
                    // by one when this listener runs; the listener then applies the All-row rules
                    // on top of that.
                    setupAttributeList(amenityModelList, R.id.refine_amenityList, R.id.refineAttribute_Amenities, new AttributeToggleListener() {
                        @Override
                        public void onAttributeToggled(View attributeView, boolean isSelected) {
                            ListView list = findViewById(R.id.refine_amenityList);
                            if (list != null && list.getAdapter() != null) {
                                CheckListAdapter checkListAdapter = (CheckListAdapter) list.getAdapter();
                                // One is subtracted so the All row itself is not counted; with 7
                                // amenities plus All, totalCount is 7.
                                int totalCount = checkListAdapter.getCount() - 1;
                                // Tapping All selects or clears every row and sets the counter to
                                // 7 or 0 in the example above, replacing the one-step change just
                                // made.
                                if (attributeView.getTag() != null && "All".equalsIgnoreCase
                                        (((KeyValueModel) attributeView.getTag()).getLabel())) {
                                    checkListAdapter.setAllSelected(isSelected);
                                    if (isSelected) {
                                        filterCounts.put(R.id.refineAttribute_Amenities, totalCount);
                                    } else {
                                        filterCounts.put(R.id.refineAttribute_Amenities, 0);
                                    }
                                }
                                // After any tap, All shows ticked only while the counter reaches
                                // the number of real rows, so clearing one amenity clears All too.
                                if (filterCounts.get(R.id.refineAttribute_Amenities) >= totalCount) {
                                    checkListAdapter.getItem(0).setSelected(true);
                                    checkListAdapter.notifyDataSetChanged();
                                } else {
                                    checkListAdapter.getItem(0).setSelected(false);
                                    checkListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            }
            // Runs even when the previous search had no amenities, so the indicator reflects the
            // counter either way.
            updateAttributeIndicator(R.id.refineAttribute_Amenities);
        }
    }

    /**
     * Restores the zero-brokerage choice when the previous parameters carry brokerage=0; it is
     * called only from onSuccess.
     */
    private void applyBrokerageParam() {
        Bundle data_bundle = getIntent().getExtras();
        HashMap<String, String> searchUrlParamMap = AppUtils.parseQueryParams(data_bundle
                .getString("KEY_SEARCH_PARAMS_FROM_SERVER"));

        if (searchUrlParamMap != null) {
            // equalsIgnoreCase with a literal on the left gives false for a missing key instead of
            // failing.
            if ("0".equalsIgnoreCase(searchUrlParamMap.get("brokerage"))) {
                filterCounts.put(R.id.brokerageAttribute, 1);
                ((TextView) findViewById(R.id.zero_brokerage_button)).setSelected(true);
                updateAttributeIndicator(R.id.brokerageAttribute);
            }
        }
    }

    /**
     * Binds a checklist of KeyValueModel rows. A tap flips the row's model and check mark, moves
     * the counter stored under attributeResId by one, and then calls the optional listener with
     * the new state.
     */
    private void setupAttributeList(final List<KeyValueModel> objects, int listViewId, final int attributeResId, final AttributeToggleListener listener) {
        // The -1 layout id is unused because CheckListAdapter.getView inflates its own row layout.
        CheckListAdapter adapter = new CheckListAdapter(this, -1, objects);
        ListView listView = findViewById(listViewId);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
                // getView tags each row with its model, so the tag here is the exact model drawn
                // for that row.
                KeyValueModel model = (KeyValueModel) view.getTag();
                if (model.isSelected()) {
                    ((CheckedTextView) view).setChecked(false);
                    model.setSelected(false);
                    decrementFilterCount(attributeResId);
                } else {
                    ((CheckedTextView) view).setChecked(true);
                    model.setSelected(true);
                    incrementFilterCount(attributeResId);
                }
                // Listeners run after the counter change, so they see the updated count.
                if (listener != null) {
                    listener.onAttributeToggled(view, model.isSelected());
                }
            }
        });

    }

    /**
     * Shows the furnishing-attribute checklist for residential searches, ticks rows from the
     * previous search and keeps furnishedCount in step with the furnished radio.
     */
    private void setupFurnishingList(final ArrayList<KeyValueModel> peopleList) {
        AppUtils.setViewVisibility2(findViewById(R.id.refine_furnishAttributeProgress), View.GONE);
        // For empty data or commercial mode, only the choose-furnishing prompt is hidden and no
        // list is bound.
        if (AppUtils2.isEmptyList(peopleList) || !("R".equalsIgnoreCase(resComMode))) {
            AppUtils.setViewVisibility2(findViewById(R.id.txt_chooseFurnishing), View.GONE);
        } else {
            final ArrayList<KeyValueModel> modelList = peopleList;
            Bundle data_bundle = getIntent().getExtras();
            AppUtils.setViewVisibility2(findViewById(R.id.refine_furnishAttributeList), View.VISIBLE);
            HashMap<String, String> searchUrlParamMap = AppUtils.parseQueryParams(data_bundle
                    .getString("KEY_SEARCH_PARAMS_FROM_SERVER"));

            if (searchUrlParamMap != null) {
                // Param_furnishingAttributes is a comma list of furnishing ids, matched exactly
                // against row ids.
                String furnishedAttrbutes = searchUrlParamMap.get("Param_furnishingAttributes");
                if (!AppUtils2.isEmpty(furnishedAttrbutes)) {
                    String[] furnishedList = furnishedAttrbutes.split(",");

                    if (furnishedList != null) {
                        // Reset before counting so that a second call does not add to the previous
                        // total.
                        this.furnishedCount = 0;
                        for (int i = 0; i < furnishedList.length; i++) {
                            if (!AppUtils2.isEmpty(furnishedList[i])) {
                                for (int k = 0; k < modelList.size(); k++) {
                                    KeyValueModel model = modelList.get(k);
                                    if (model != null && model.getId().equals(furnishedList[i])) {
                                        furnishedCount++;
                                        model.setSelected(true);
                                    }
                                }
                            }
                        }
                    }
                }

                // When anything matched, the furnished radio is checked and the furnishing tab's
                // counter rises by one, once for the whole group and not once per item.
                if (furnishedCount > 0) {
                    furnishedSelected = true;
                    ((RadioButton) findViewById(R.id.furnishedRadioButton)).setChecked(true);
                    updateFurnishedCount();
                    updateAttributeIndicator(R.id.FurnishingAttribute);
                }
            }
            // The counter key passed here is the list view's own id, so row taps move a separate
            // entry; the furnishing tab's counter is driven by the listener through
            // updateFurnishedCount.
            setupAttributeList(peopleList, R.id.refine_furnishAttributeList, R.id.refine_furnishAttributeList,
                    new AttributeToggleListener() {

                        @Override
                        public void onAttributeToggled(View attributeView, boolean isSelected) {
                            // The first tick after none raises the tab counter once and checks the
                            // furnished radio; unticking the last row hands control to the
                            // any-furnished radio.
                            furnishedCount = (isSelected) ? (furnishedCount + 1) : (furnishedCount - 1);
                            if (furnishedCount > 0) {
                                if (!furnishedSelected) {
                                    furnishedSelected = true;
                                    updateFurnishedCount();
                                }
                                ((RadioButton) findViewById(R.id.furnishedRadioButton)).setChecked(true);
                            } else {
                                // performClick runs whatever click handling that radio has,
                                // exactly as a user tap would.
                                findViewById(R.id.anyFurnishedRadioButton).performClick();
                            }
                        }
                    });
        }
    }

    /**
     * Makes the services tab visible, ticks rows listed in the previous search and binds the
     * checklist; row taps move the counter stored under the tab id.
     */
    private void setupPgServices(ArrayList<KeyValueModel> objects) {
        View layout = findViewById(R.id.PgServiceAttributeForRent);
        layout.setVisibility(View.VISIBLE);
        Bundle data_bundle = getIntent().getExtras();
        HashMap<String, String> searchUrlParamMap = AppUtils.parseQueryParams(data_bundle
                .getString("KEY_SEARCH_PARAMS_FROM_SERVER"));
        int pgSelected = 0;
        if (searchUrlParamMap != null) {
            // The parameter key contains a space and is matched exactly as written.
            String pgServices = searchUrlParamMap.get("PG SERVICES");
            if (!AppUtils2.isEmpty(pgServices)) {
                String[] pgServicesList = pgServices.split(",");
                if (pgServicesList != null) {
                    pgSelected = 0;
                    for (int i = 0; i < pgServicesList.length; i++) {
                        if (!AppUtils2.isEmpty(pgServicesList[i])) {
                            for (int k = 0; k < objects.size(); k++) {
                                KeyValueModel model = objects.get(k);
                                if (model != null && model.getId().equals(pgServicesList[i])) {
                                    model.setSelected(true);
                                    pgSelected++;
                                }
                            }
                        }
                    }
                }
                // Written only when the parameter is present; otherwise the counter keeps its
                // previous value, which is zero after init.
                filterCounts.put(R.id.PgServiceAttributeForRent, pgSelected);
            }
        }
        updateAttributeIndicator(R.id.PgServiceAttributeForRent);

        setupAttributeList(objects, R.id.refine_pgServicesList, R.id.PgServiceAttributeForRent,
                null);
    }

    /**
     * Fills the RERA checklist. applySearchParams first calls it with null, before the cluster
     * arrives, and onSuccess calls it again with the real list; the adapter and its click listener
     * are created on the first non-empty list and reused afterwards.
     */
    private void setupReraFilter(ArrayList<KeyValueModel> reraList) {
        View reraAttributeView = findViewById(R.id.RERARegisteredAttribute);
        // An empty list hides the tab and returns before the adapter is touched.
        if (AppUtils2.isEmptyList(reraList)) {
            if (reraAttributeView != null) {
                reraAttributeView.setVisibility(View.GONE);
            }
            return;
        }

        // The tab is shown again when a later non-empty list arrives after an earlier call had
        // hidden it.
        if (reraAttributeView != null && reraAttributeView.getVisibility() != View.VISIBLE) {
            reraAttributeView.setVisibility(View.VISIBLE);
        }

        // New rows all start unticked; ticks are restored from reraStatusParam further down.
        ArrayList<RefineDatabaseModel> reraRefineModels = toRefineModels(reraList);
        if (reraAdapter == null) {
            reraAdapter = new FilterListAdapter(this);
            reraAdapter.setItems(reraRefineModels);
            ListView reraListView = (ListView) findViewById(R.id.refine_rera_filter_list);
            reraListView.setAdapter(reraAdapter);

            // Row taps toggle the model's ticked value and the check mark in the row's first
            // child, then refresh the tab indicator straight away.
            reraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                    if (reraAdapter != null) {
                        RefineDatabaseModel model = reraAdapter.getModelAt(position);
                        if (model.getTicked() == 1) {
                            ((CheckedTextView) ((RelativeLayout) view).getChildAt(0)).setChecked(false);
                            model.setTicked(0);
                            decrementFilterCount(R.id.RERARegisteredAttribute);
                        } else {
                            ((CheckedTextView) ((RelativeLayout) view).getChildAt(0)).setChecked(true);
                            model.setTicked(1);
                            incrementFilterCount(R.id.RERARegisteredAttribute);
                        }
                        reraAdapter.notifyDataSetChanged();
                        updateAttributeIndicator(R.id.RERARegisteredAttribute);
                    }
                }
            });
        } else if (!AppUtils2.isEmptyList(reraRefineModels)) {
            // Later calls replace the rows; the click listener attached on the first call stays in
            // place.
            reraAdapter.setItems(reraRefineModels);
            reraAdapter.notifyDataSetChanged();
        }

        // The counter is reset to zero and then counts each matched row, so the result equals the
        // number of rows ticked by this pass.
        if (!AppUtils2.isEmpty(reraStatusParam)) {
            filterCounts.put(R.id.RERARegisteredAttribute, 0);
            for (RefineDatabaseModel model : reraRefineModels) {
                // Matching uses String.contains on the raw parameter; for example, with "3,5" the
                // rows with ids "3" and "5" are ticked.
                if (reraStatusParam.contains(model.getId())) {
                    incrementFilterCount(R.id.RERARegisteredAttribute);
                    model.setTicked(1);
                }
            }
            updateAttributeIndicator(R.id.RERARegisteredAttribute);
        }
        updateAttributeIndicator(R.id.RERARegisteredAttribute);
    }

    /**
     * Same pattern as setupPgServices, for the sharing options, using the sharing parameter and
     * the sharing tab's counter.
     */
    private void setupSharingList(ArrayList<KeyValueModel> objects) {
        View layout = findViewById(R.id.SharingAttributeForRent);
        layout.setVisibility(View.VISIBLE);
        Bundle data_bundle = getIntent().getExtras();
        HashMap<String, String> searchUrlParamMap = AppUtils.parseQueryParams(data_bundle
                .getString("KEY_SEARCH_PARAMS_FROM_SERVER"));
        int sharingSelected = 0;
        if (searchUrlParamMap != null) {
            String sharing = searchUrlParamMap.get("sharing");
            if (!AppUtils2.isEmpty(sharing)) {
                String[] sharingList = sharing.split(",");
                if (sharingList != null) {
                    sharingSelected = 0;
                    for (int i = 0; i < sharingList.length; i++) {
                        if (!AppUtils2.isEmpty(sharingList[i])) {
                            for (int k = 0; k < objects.size(); k++) {
                                KeyValueModel model = objects.get(k);
                                if (model != null && model.getId().equals(sharingList[i])) {
                                    model.setSelected(true);
                                    sharingSelected++;
                                }
                            }
                        }
                    }
                }
                filterCounts.put(R.id.SharingAttributeForRent, sharingSelected);
            }
        }
        updateAttributeIndicator(R.id.SharingAttributeForRent);

        setupAttributeList(objects, R.id.refine_SharingList, R.id.SharingAttributeForRent,
                null);
    }

    /**
     * Same pattern for total capacity, using the capacity parameter.
     */
    private void setupCapacityList(ArrayList<KeyValueModel> objects) {
        View layout = findViewById(R.id.TotalCapacityAttributeForRent);
        layout.setVisibility(View.VISIBLE);
        Bundle data_bundle = getIntent().getExtras();
        HashMap<String, String> searchUrlParamMap = AppUtils.parseQueryParams(data_bundle
                .getString("KEY_SEARCH_PARAMS_FROM_SERVER"));
        int totalCapacitySelected = 0;
        if (searchUrlParamMap != null) {
            String TotalCapacity = searchUrlParamMap.get("capacity");
            if (!AppUtils2.isEmpty(TotalCapacity)) {
                String[] totalCapacityList = TotalCapacity.split(",");
                if (totalCapacityList != null) {
                    totalCapacitySelected = 0;
                    for (int i = 0; i < totalCapacityList.length; i++) {
                        if (!AppUtils2.isEmpty(totalCapacityList[i])) {
                            for (int k = 0; k < objects.size(); k++) {
                                KeyValueModel model = objects.get(k);
                                if (model != null && model.getId().equals(totalCapacityList[i])) {
                                    model.setSelected(true);
                                    totalCapacitySelected++;
                                }
                            }
                        }
                    }
                }
                filterCounts.put(R.id.TotalCapacityAttributeForRent, totalCapacitySelected);
            }
        }
        updateAttributeIndicator(R.id.TotalCapacityAttributeForRent);

        setupAttributeList(objects, R.id.refine_CapacityList, R.id.TotalCapacityAttributeForRent,
                null);
    }

    /**
     * Returns true only when every stored counter is exactly zero; negative counters also make it
     * return false.
     */
    private boolean isFilterEmpty() {
        for (int i = 0; i < filterCounts.size(); i++) {
            int key = filterCounts.keyAt(i);

            if (filterCounts.get(key) != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Inflates the mode-specific filter layout into the options ScrollView. A ScrollView accepts
     * only one direct child, so this may run only once per activity, which init ensures.
     */
    private void inflateFilterLayout(int layoutId) {
        ViewGroup filter_container = (ScrollView) findViewById(R.id.sv_refineOption);
        if (filter_container != null) {
            LayoutInflater.from(this).inflate(layoutId, filter_container);
        }

    }

    /**
     * Recomputes areaMin and areaMax from the slider, because the drag listener stores formatted
     * labels instead. Returns false only when both resulting values equal AREA_MIN_VALUE; without
     * the slider the check passes.
     */
    private boolean isAreaRangeValid() {
        if (this.areaRangeBar != null) {
            // Thumb positions are scaled by 100; for example, position 12 becomes "1200".
            this.areaMin = String.valueOf(this.areaRangeBar.getSelectedMinValue()
                    .intValue() * 100);
            this.areaMax = String.valueOf(this.areaRangeBar.getSelectedMaxValue()
                    .intValue() * 100);
            // A max at AREA_MAX_VALUE is sent as empty, meaning no upper limit; this happens
            // before the comparison below.
            if (this.areaMax.equals(AppConstants.AREA_MAX_VALUE)) {
                this.areaMax = "";
            }
            if (this.areaMin.equals(AppConstants.AREA_MIN_VALUE) && this.areaMax.equals(AppConstants.AREA_MIN_VALUE)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Connects a search box to a filter-list adapter: each edit filters the list and scrolls back
     * to the first row, and the Done or Next key hides the keyboard and clears the box.
     */
    private void bindSearchEditText(int editTextResID, final FilterListAdapter adapter, final ListView listView) {
        final EditText editText = findViewById(editTextResID);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box also reaches this method, so the filter is rerun with an empty
                // string.
                adapter.getFilter().filter(s.toString());
                if (listView != null) {
                    listView.setSelectionFromTop(0, 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The mask keeps only the action bits of the IME options, so extra flags do not
                // stop Done or Next from matching.
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_NEXT: {
                        // Returns true to consume the action, so no default focus move follows.
                        hideKeyboard(editText);
                        clearText(editText);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    /**
     * Converts the price thumbs into budgetMin and budgetMax and returns false only when both
     * labels are "0". searchButtonClickHandler calls this before building the URL.
     */
    private boolean isPriceRangeValid() {
        Map<String, String> price_index_map = null;
        String price_min_value = "";
        String price_max_value = "";
        if ("S".equalsIgnoreCase(buyOrRentMode)) {
            price_index_map = AppConstants.BUY_PRICE_LABELS;
            price_max_value = price_index_map.get(String.valueOf(priceRangeBar
                    .getSelectedMaxValue()));
            price_min_value = price_index_map.get(String
                    .valueOf(priceRangeBar.getSelectedMinValue()));

            // When the min thumb sits on a "+" label (the open top end), the label at the mode's
            // default key is used instead, so the min never carries a "+".
            if (price_min_value.contains("+")) {
                price_min_value = price_index_map.get(AppUtils2.getBuyPriceDefaultKey());
            }
        } else {
            price_index_map = AppConstants.RENT_PRICE_LABELS;
            price_max_value = price_index_map.get(String.valueOf(priceRangeBar
                    .getSelectedMaxValue()));
            price_min_value = price_index_map.get(String
                    .valueOf(priceRangeBar.getSelectedMinValue()));
            if (price_min_value.contains("+")) {
                price_min_value = price_index_map.get(AppUtils2.getRentPriceDefaultKey());
            }
        }
        // normalizeSpaces is applied to both budget strings before they are stored.
        this.budgetMin = price_min_value;
        this.budgetMin = AppUtils.normalizeSpaces(this.budgetMin);

        // A "+" max becomes an empty budgetMax, which is sent as no upper limit.
        if (price_max_value.contains("+")) {
            this.budgetMax = "";
        } else {
            this.budgetMax = price_max_value;
            this.budgetMax = AppUtils.normalizeSpaces(this.budgetMax);
        }

        if ("0".equals(price_min_value) && "0".equals(price_max_value)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Selects a filter option view and returns its new state. A CompoundButton is always set
     * checked, as with a radio, so this reports true for it; any other view toggles its selected
     * flag and reports the result.
     */
    private boolean toggleViewSelection(View view) {
        if (view == null) {
            return false;
        }
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(true);
            return ((CompoundButton) view).isChecked();
        }
        view.setSelected(!view.isSelected());
        return view.isSelected();
    }

    /**
     * Switches the visible detail panel. The indicator of the tab being left is refreshed first,
     * so counter changes made while it was open show up as soon as the user moves away.
     */
    private void switchAttributeTab(int newAttributeLayoutID) {
        int oldDetailLayoutResID = attributeDetailMap.get(selectedAttributeId);
        int newDetailLayoutResID = attributeDetailMap.get(newAttributeLayoutID);

        // Must run before selectedAttributeId is overwritten at the end of this method.
        updateAttributeIndicator(selectedAttributeId);

        findViewById(selectedAttributeId).setSelected(false);
        findViewById(newAttributeLayoutID).setSelected(true);

        // setViewVisibility2 is used for the panels, while plain setSelected marks the tab rows.
        AppUtils.setViewVisibility2(findViewById(oldDetailLayoutResID), View.GONE);
        AppUtils.setViewVisibility2(findViewById(newDetailLayoutResID), View.VISIBLE);

        selectedAttributeId = newAttributeLayoutID;
    }

    /**
     * Moves the furnishing tab's counter by one in the direction given by furnishedSelected;
     * callers set that flag first. The any-furnished handler lowers the counter, and the furnished
     * and unfurnished handlers raise it.
     */
    private void updateFurnishedCount() {
        if (furnishedSelected) {
            filterCounts.put(R.id.FurnishingAttribute,
                    filterCounts.get(R.id.FurnishingAttribute) + 1);
        } else {
            filterCounts.put(R.id.FurnishingAttribute,
                    filterCounts.get(R.id.FurnishingAttribute) - 1);
        }
    }

    /**
     * Turns cluster rows into unticked RERA rows; an empty input gives null instead of an empty
     * list.
     */
    private ArrayList<RefineDatabaseModel> toRefineModels(ArrayList<KeyValueModel> keyValues) {
        if (!AppUtils2.isEmptyList(keyValues)) {
            ArrayList<RefineDatabaseModel> refineModels = new ArrayList<RefineDatabaseModel>();
            for (KeyValueModel model : keyValues) {
                refineModels.add(new RefineDatabaseModel(model.getId(), model.getLabel(), 0));
            }
            return refineModels;
        }
        return null;
    }

    /**
     * Applies a new maximum floor. The maximum list selects the matching entry, and the minimum
     * list is cut to entries 0 through the chosen index, or fully restored when index 0 (the
     * header) is chosen.
     */
    private void syncFloorMaxSelection(int selectedIndex) {
        ListView maxListView = ((ListView) findViewById(R.id.refine_floorMaxList));
        if (maxListView != null) {
            if (maxListView.getAdapter() != null) {
                ((SingleChoiceAdapter) maxListView.getAdapter()).selectPosition(selectedIndex);
            }
        }

        // For example, a maximum of floor 10 is index 13, so the minimum list keeps the original
        // entries 0 to 13: the header, the three below-ground and ground entries, and floors 1 to
        // 10.
        ListView minListView = (ListView) findViewById(R.id.refine_floorMinList);
        if (minListView != null) {
            if (minListView.getAdapter() != null) {
                SingleChoiceAdapter minAdapter = (SingleChoiceAdapter) minListView.getAdapter();
                if (selectedIndex == 0) {
                    minAdapter.resetToSelected();
                } else {
                    // The minimum list always keeps index 0, so the header entry stays available
                    // to clear the choice.
                    minAdapter.restrictRange(0, selectedIndex);
                    minAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Turns locality cluster rows into filter rows, ticking each one whose id appears in
     * localityIds; ids are compared as strings with List.contains.
     */
    private List<RefineDatabaseModel> localitiesToRefineModels(List<LocalitiesModel> localityModels) {
        List<RefineDatabaseModel> refineModels = new ArrayList<RefineDatabaseModel>();
        for (LocalitiesModel model : localityModels) {
            int isTicked = 0;
            if (!AppUtils2.isEmptyList(localityIds)) {
                isTicked = (localityIds.contains(model.getId())) ? 1 : 0;
            }
            refineModels.add(new RefineDatabaseModel(model.getId(), model.getLabel(), isTicked));
        }
        return refineModels;
    }

    /**
     * Applies a new minimum floor, mirroring syncFloorMaxSelection: the maximum list is cut to the
     * chosen index and above, and restrictRange adds the header back at the top.
     */
    private void syncFloorMinSelection(int selectedIndex) {
        ListView minListView = ((ListView) findViewById(R.id.refine_floorMinList));
        if (minListView != null) {
            if (minListView.getAdapter() != null) {
                ((SingleChoiceAdapter) minListView.getAdapter()).selectPosition(selectedIndex);
            }
        }

        ListView maxListView = (ListView) findViewById(R.id.refine_floorMaxList);
        if (maxListView != null) {
            if (maxListView.getAdapter() != null) {
                SingleChoiceAdapter maxAdapter = (SingleChoiceAdapter) maxListView.getAdapter();
                if (selectedIndex == 0) {
                    maxAdapter.resetToSelected();
                } else {
                    // For example, a Ground Floor minimum (index 3) keeps the header plus original
                    // entries 3 to 44, giving 43 rows.
                    maxAdapter.restrictRange(selectedIndex, maxAdapter.getOriginalCount());
                    maxAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Same as localitiesToRefineModels, but matching society ids and taking labels from the
     * society model.
     */
    private List<RefineDatabaseModel> societiesToRefineModels(List<SocietyModel> societyModels) {
        List<RefineDatabaseModel> refineModels = new ArrayList<RefineDatabaseModel>();
        for (SocietyModel model : societyModels) {
            int isTicked = 0;
            if (!AppUtils2.isEmptyList(societyIds)) {
                isTicked = (societyIds.contains(model.getSocietyId())) ? 1 : 0;
            }
            refineModels.add(new RefineDatabaseModel(model.getSocietyId(), model.getSocietylabel(), isTicked));
        }
        return refineModels;
    }

    /**
     * Opens the tab named by the FILTER_TO_OPEN number from the intent. Numbers with no case (0,
     * 12, 19 and anything above 20) leave the sort tab open.
     */
    private void openFilterByIndex(int filterToOpen) {
        int attributeId = -1;
        if (filterToOpen > 0) {
            switch (filterToOpen) {
                case 1:
                    attributeId = R.id.BedroomAttribute;
                    break;
                case 2:
                    // Number 2 opens whichever property-type tab matches the residential or
                    // commercial mode.
                    if (resComMode != null && resComMode.equalsIgnoreCase("C")) {
                        attributeId = R.id.PropertyTypeCommercialAttribute;
                    } else {
                        attributeId = R.id.PropertyTypeAttribute;
                    }
                    break;
                case 3:
                    attributeId = R.id.PriceAttribute;
                    break;
                case 4:
                    attributeId = R.id.PostedByAttribute;
                    break;
                case 5:
                    attributeId = R.id.MediaAttribute;
                    break;
                case 6:
                    attributeId = R.id.refineAttribute_PostedSince;
                    break;
                case 7:
                    attributeId = R.id.refineAttribute_Bathroom;
                    break;
                case 8:
                    attributeId = R.id.refineAttribute_FloorNumber;
                    break;
                case 9:
                    attributeId = R.id.AvailabilityAttribute;
                    break;
                case 10:
                    attributeId = R.id.AreaAttribute;
                    break;
                case 11:
                    attributeId = R.id.AvailabilityAttributeForRent;
                    break;
                case 13:
                    attributeId = R.id.refineAttribute_AvailabileFrom;
                    break;
                case 14:
                    attributeId = R.id.LocalityAttribute;
                    break;
                case 15:
                    attributeId = R.id.SocietyAttribute;
                    break;
                case 16:
                    attributeId = R.id.FurnishingAttribute;
                    break;
                case 17:
                    attributeId = R.id.refineAttribute_Amenities;
                    break;
                case 18:
                    attributeId = R.id.SaleTypeAttribute;
                    break;
                case 20:
                    attributeId = R.id.RERARegisteredAttribute;
                    break;
            }

            // Layout ids are positive, so the -1 default skips the click.
            if (attributeId > 0) {
                View attributeLayout = findViewById(attributeId);
                if (attributeLayout != null) {
                    // performClick goes through onClick and switchAttributeTab, exactly like a
                    // user tapping that tab; a tab missing from the current layout is skipped.
                    attributeLayout.performClick();
                }
            }
        }

    }

    /**
     * Fallback amenity rows used when the cluster has none or the request fails.
     */
    private ArrayList<KeyValueModel> defaultAmenities() {
        KeyValueModel m0 = new KeyValueModel("4", "Parking");
        KeyValueModel m1 = new KeyValueModel("21", "Lift");
        KeyValueModel m2 = new KeyValueModel("2", "Power Backup");
        KeyValueModel m3 = new KeyValueModel("29", "Gas Pipeline");
        KeyValueModel m4 = new KeyValueModel("12", "Gymnasium");
        KeyValueModel m5 = new KeyValueModel("1", "Swimming Pool");
        KeyValueModel m6 = new KeyValueModel("3", "Club house");

        ArrayList<KeyValueModel> amenities = new ArrayList<KeyValueModel>();
        amenities.add(m0);
        amenities.add(m1);
        amenities.add(m2);
        amenities.add(m3);
        amenities.add(m4);
        amenities.add(m5);
        amenities.add(m6);
        return amenities;
    }

    /**
     * Zeroes every stored counter, including keys added after initFilterCounts, such as RERA and
     * the PG lists.
     */
    private void resetFilterCounts() {
        for (int i = 0; i < filterCounts.size(); i++) {
            int key = filterCounts.keyAt(i);

            filterCounts.put(key, 0);
        }
    }

    /**
     * Fallback furnishing rows used when the cluster has none or the request fails.
     */
    private ArrayList<KeyValueModel> defaultFurnishings() {
        KeyValueModel m0 = new KeyValueModel("Bed", "Bed");
        KeyValueModel m1 = new KeyValueModel("Gey", "Geyser");
        KeyValueModel m2 = new KeyValueModel("Ac", "Air conditioner");
        KeyValueModel m3 = new KeyValueModel("Ref", "Refrigerator");
        KeyValueModel m4 = new KeyValueModel("Tv", "Television");
        KeyValueModel m5 = new KeyValueModel("Ward", "Wardrobe");
        KeyValueModel m6 = new KeyValueModel("Wtrpurfr", "Water Purifier");

        ArrayList<KeyValueModel> furnishings = new ArrayList<KeyValueModel>();
        furnishings.add(m0);
        furnishings.add(m1);
        furnishings.add(m2);
        furnishings.add(m3);
        furnishings.add(m4);
        furnishings.add(m5);
        furnishings.add(m6);
        return furnishings;
    }

    /**
     * Builds the 45 floor options in a fixed order: a header with an empty id at index 0, Basement
     * (-2), Lower Ground (-1) and Ground Floor (0) at 1 to 3, floors 1 to 40 at 4 to 43, and "40+"
     * with id "41" at 44. floorToIndex and floorValueOf rely on this layout.
     */
    private ArrayList<KeyValueModel> buildFloorOptions(boolean is_min_options) {
        KeyValueModel floorNumberModel;
        ArrayList<KeyValueModel> floor_number = new ArrayList<KeyValueModel>();
        for (int i = 1; i <= 40; i++) {
            floorNumberModel = new KeyValueModel();
            floorNumberModel.setLabel(Integer.toString(i));
            floorNumberModel.setId(Integer.toString(i));
            floor_number.add(floorNumberModel);
        }

        KeyValueModel basemntModel = new KeyValueModel();
        basemntModel.setLabel("Basement");
        basemntModel.setId(Integer.toString(-2));

        KeyValueModel groundModel1 = new KeyValueModel();
        groundModel1.setLabel("Lower Ground");
        groundModel1.setId(Integer.toString(-1));

        KeyValueModel groundModel0 = new KeyValueModel();
        groundModel0.setLabel("Ground Floor");
        groundModel0.setId(Integer.toString(0));

        // Each insert goes to the front, so adding Ground, then Lower Ground, then Basement leaves
        // them in Basement, Lower Ground, Ground order.
        floor_number.add(0, groundModel0);
        floor_number.add(0, groundModel1);
        floor_number.add(0, basemntModel);

        String floorLabel = "Minimum";
        if (!is_min_options) {
            floorLabel = "Maximum";

        }
        // The header carries an empty id, which getSelectedFloorId and floorValueOf both treat as
        // no floor chosen.
        KeyValueModel disclaim = new KeyValueModel();
        disclaim.setId("");
        disclaim.setLabel(floorLabel);
        floor_number.add(0, disclaim);

        // The id "41", one past the last numbered floor, stands for everything above 40.
        KeyValueModel afterFortyModel = new KeyValueModel();
        afterFortyModel.setId("41");
        afterFortyModel.setLabel("40+");

        floor_number.add(afterFortyModel);
        // Recorded on every call as a side effect; floorValueOf reads it later.
        floorOptionCount = floor_number.size();
        return floor_number;
    }

    /**
     * Unticks every furnishing row and zeroes furnishedCount; without the list it does nothing,
     * leaving furnishedCount as it was.
     */
    private void clearFurnishingSelection() {
        ListView furnishAttributeListView = (ListView) findViewById(R.id.refine_furnishAttributeList);
        if (furnishAttributeListView != null
                && furnishAttributeListView.getAdapter() != null) {
            ((CheckListAdapter) furnishAttributeListView.getAdapter()).setAllSelected(false);
            furnishedCount = 0;
        }
    }

    /**
     * Unticks all localities both in the list and in the adapter, zeroes the locality counter and
     * empties the search box, which also clears the adapter filter.
     */
    private void resetLocalityFilter() {
        if (localityList != null) {
            for (RefineDatabaseModel model : localityList) {
                model.setTicked(0);
            }
        }
        // getLocalityAdapter creates the adapter when none exists, so this works even when no
        // localities were ever loaded.
        getLocalityAdapter().clearTicks();
        filterCounts.put(R.id.LocalityAttribute, 0);

        // Emptying the box fires the TextWatcher attached by bindSearchEditText, which resets the
        // filtered list.
        EditText editText = (EditText) findViewById(R.id.refine_locality_search_keyword);
        hideKeyboard(editText);
        clearText(editText);
    }

    /**
     * Converts a saved floor id into its position in the full option list: -2 gives 1, -1 gives 2,
     * 0 gives 3, and a floor n gives n + 3. For example, "41" gives 44, the 40+ entry.
     */
    private int floorToIndex(String floorNumberString) {
        int selectedIndex = 3;
        if (!AppUtils2.isEmpty(floorNumberString)) {
            switch (floorNumberString.trim()) {
                case "-2":
                    selectedIndex = 1;
                    break;
                case "-1":
                    selectedIndex = 2;
                    break;
                case "0":
                    selectedIndex = 3;
                    break;
                default:
                    try {
                        // The id is parsed without trimming, so " 5" fails to parse even though
                        // the switch above compared the trimmed form.
                        selectedIndex = Integer.parseInt(floorNumberString) + 3;
                    } catch (NumberFormatException nfex) {
                        AppUtils2.logError("Invalid Floor number: " + floorNumberString);
                        // An unparseable id falls back to index 0, the header, so nothing shows as
                        // chosen.
                        selectedIndex = 0;
                    }
            }
        } else {
            selectedIndex = 0;
        }
        return selectedIndex;
    }

    /**
     * Counterpart of resetLocalityFilter for societies.
     */
    private void resetSocietyFilter() {
        if (societyList != null) {
            for (RefineDatabaseModel model : societyList) {
                model.setTicked(0);
            }
        }
        getSocietyAdapter().clearTicks();
        filterCounts.put(R.id.SocietyAttribute, 0);

        EditText editText = (EditText) findViewById(R.id.refine_society_search_keyword);
        hideKeyboard(editText);
        clearText(editText);
    }

    /**
     * Sets up the layout for the mode pair. Residential: "S" inflates the sale layout with area
     * slider and floor dropdowns; "R" the rent layout; anything else the third residential layout.
     * Other resComMode values get the area slider and a commercial sale or lease layout. The
     * shared steps follow.
     */
    private void init() {
        // Both mode checks ignore case.
        if ("R".equalsIgnoreCase(resComMode)) {
            if ("S".equalsIgnoreCase(buyOrRentMode)) {
                inflateFilterLayout(R.layout.refine_attribute_resbuy);
                bindResidentialBuyAttributes();
                setupAreaRangeBar();
                setupFloorDropDowns();
            } else if ("R".equalsIgnoreCase(buyOrRentMode)) {
                inflateFilterLayout(R.layout.refine_attribute_resrent);
                bindResidentialRentAttributes();
            } else {
                inflateFilterLayout(R.layout.refine_attribute_respg);
                bindResidentialRentAttributes();
            }

            // This check reads the global AppConstants.currentBuyOrRent, not buyOrRentMode, to
            // choose between the two tenant sections.
            if ("P".equalsIgnoreCase(AppConstants.currentBuyOrRent)) {
                findViewById(R.id.ppf_tenant_RadioGroup2).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.refine_res_rent_layout).setVisibility(View.VISIBLE);
            }
        } else {
            // For commercial searches the area slider is built before the layout is inflated.
            setupAreaRangeBar();
            if ("S".equalsIgnoreCase(buyOrRentMode)) {
                inflateFilterLayout(R.layout.refine_attribute_combuy);
                bindCommercialBuyAttributes();
            } else {
                inflateFilterLayout(R.layout.refine_attribute_comlease);
                bindCommercialLeaseAttributes();
            }
        }
        // Locality and society tabs make no sense for an id- or landmark-based search, so they are
        // hidden here as well as skipped in the loaders.
        if (fromNpXid || fromLandmark) {
            AppUtils.setViewVisibility2(findViewById(R.id.LocalityAttribute), View.GONE);
            AppUtils.setViewVisibility2(findViewById(R.id.SocietyAttribute), View.GONE);
        }

        // The screen opens on the sort tab with its panel shown and the price panel hidden, which
        // matches the selectedAttributeId set below.
        AppUtils.setViewVisibility2(findViewById(R.id.PriceDetail), View.GONE);
        findViewById(R.id.SortAttribute).setSelected(true);
        AppUtils.setViewVisibility2(findViewById(R.id.SortDetail), View.VISIBLE);

        selectedAttributeId = R.id.SortAttribute;

        // Counters are created only now, after the bind methods, and before setupPriceRangeBar,
        // whose listener writes into them.
        initFilterCounts();
        // Built after init's layout inflation, since it looks up the price containers from that
        // layout.
        setupPriceRangeBar();
        setApplyButtonText();
        // Registers this activity to receive sort choices through onSortSelected and
        // onSortViewSelected.
        SortUtils.setSortListener(this);
        setupSortOptions();
        // Runs last so that it can hide a bedroom tab made visible by the layout.
        hideBedroomIfAllPg();
    }

    /**
     * Gives the display label for a saved floor id: named labels for -2, -1 and 0, "40+" for
     * anything above 40, the id itself for other numbers, and defaultLabel when the id is empty.
     */
    private String floorLabel(String floorValue, String defaultLabel) {
        String floorNumberString = defaultLabel;
        if (!AppUtils2.isEmpty(floorValue)) {
            switch (floorValue.trim()) {
                case "-2":
                    floorNumberString = "Basement";
                    break;
                case "-1":
                    floorNumberString = "Lower Ground";
                    break;
                case "0":
                    floorNumberString = "Ground Floor";
                    break;
                default:
                    try {
                        int parseInt = Integer.parseInt(floorValue);
                        // For example, a saved "41" shows as "40+", matching the last option built
                        // by buildFloorOptions.
                        if (parseInt > 40) {
                            floorNumberString = "40+";
                        } else {
                            floorNumberString = floorValue;
                        }
                    } catch (NumberFormatException nfex) {
                        // An unparseable id is shown as it stands and logged, instead of being
                        // dropped.
                        floorNumberString = floorValue;
                        AppUtils2.logError("Floor-Filter: GetLabel NumberFormatException floorValue=" + floorValue);
                    }
            }
        }
        return floorNumberString;
    }

    /**
     * Joins the intent's society ids with a trailing comma after each, for example "a,b,"; the
     * caller removes the last comma.
     */
    private String joinSocietyIds() {
        String societiesToSearch = "";
        if (this.societyIds != null) {
            for (String id : societyIds) {
                societiesToSearch = societiesToSearch + id + ",";
            }
        }
        return societiesToSearch;
    }

    /**
     * Ticks every furnishing row and sets furnishedCount to the full row count.
     */
    private void selectAllFurnishings() {
        ListView furnishAttributeListView = (ListView) findViewById(R.id.refine_furnishAttributeList);
        if (furnishAttributeListView != null
                && furnishAttributeListView.getAdapter() != null) {
            ((CheckListAdapter) furnishAttributeListView.getAdapter()).setAllSelected(true);
            // The furnishing list has no All row, so the adapter count equals the number of real
            // options.
            furnishedCount = ((CheckListAdapter) furnishAttributeListView.getAdapter())
                    .getCount();
        }
    }

    /**
     * Derives the analytics screen name from the global current screen name, swapping SRP for
     * REFINE.
     */
    private void resolveTrackingName() {
        try {
            trackingName = AppConstants.currentScreenName;
            // A null global screen name makes contains throw, which the catch turns into the
            // class's simple name.
            if (trackingName.contains("SRP")) {
                trackingName = trackingName.replace("SRP",
                        "REFINE");
            }
        } catch (Exception e) {
            trackingName = this.getClass().getSimpleName();
        }
    }

    /**
     * Converts a dropdown choice back into its index in the full option list: null or an empty id
     * gives 0, "41" gives floorOptionCount - 1 (44), and any other id n gives n + 3. For example,
     * "-1" gives 2.
     */
    private int floorValueOf(KeyValueModel floorNumberModel) {
        if (floorNumberModel == null || AppUtils2.isEmpty(floorNumberModel.getId())) {
            return 0;
        } else if ("41".equalsIgnoreCase(floorNumberModel.getId())) {
            return floorOptionCount - 1;
        } else {
            int floor = 0;
            try {
                // A non-numeric id falls back to 0, the header, the same as no choice.
                floor = 3 + Integer.parseInt(floorNumberModel.getId());
            } catch (Exception e) {
                return 0;
            }
            return floor;
        }
    }

    /**
     * Created lazily so that resetLocalityFilter can clear ticks before any localities arrive.
     */
    private FilterListAdapter getLocalityAdapter() {
        if (this.localityAdapter == null) {
            this.localityAdapter = new FilterListAdapter(this);
        }
        return localityAdapter;
    }

    /**
     * Selects the bedroom buttons for the given codes, translating each code to a button id
     * through AppConstants.BEDROOM_BUTTON_IDS; the caller sets the counter.
     */
    private void selectBhkTypes(List<String> bedrooms) {
        for (int i = 0; i < bedrooms.size(); i++) {
            // Buttons absent from the inflated layout come back null and are skipped below.
            TextView button_view = (TextView) findViewById(AppConstants.BEDROOM_BUTTON_IDS.get(bedrooms.get(i)));
            if (button_view != null) {
                button_view.setSelected(true);
            }
        }
    }

    /**
     * Joins the ids of ticked RERA rows with a trailing comma after each; it reads the adapter's
     * displayed rows, and returns an empty string when no adapter exists.
     */
    private String getSelectedReraIds() {
        String selected_rera_locality_ids = "";
        if (reraAdapter != null) {
            List<? extends RefineDatabaseModel> reraList = reraAdapter.getDisplayedItems();
            if (reraList != null) {
                int size = reraList.size();
                for (int count = 0; count < size; count++) {
                    RefineDatabaseModel reraModel = reraList.get(count);
                    if (reraModel != null && reraModel.getTicked() == 1) {
                        selected_rera_locality_ids += reraModel.getId() + ",";
                    }
                }
            }
        }
        return selected_rera_locality_ids;
    }

    /**
     * Registers this activity as the click listener for the eight sort options; onClick passes
     * those ids on to SortUtils.onSortClicked.
     */
    private void setupSortOptions() {
        SortUtils.setClickListeners(this, new int[]{R.id.sort_relevance,
                R.id.sort_date,
                R.id.sort_priceA,
                R.id.sort_priceD,
                R.id.sort_rateA,
                R.id.sort_rateD,
                R.id.sort_nameA,
                R.id.sort_nameD}, this);
    }

    /**
     * Reads every filter view and the counters to build the refined query string. It begins with
     * fixed parameters such as mode, city, keyword and refineSearch=true, then appends one
     * parameter per active filter, each prefixed with "&", so the whole result starts with "&".
     */
    private String buildSearchUrl() {
        Bundle data_bundle = getIntent().getExtras();
        HashMap<String, String> searchUrlParamMap = null;
        // A missing extras bundle or parameter string ends in a NullPointerException here; it is
        // logged and an empty map used, so the URL is still built from the views.
        try {
            searchUrlParamMap = AppUtils.parseQueryParams(data_bundle
                    .getString("KEY_SEARCH_PARAMS_FROM_SERVER"));
        } catch (NullPointerException npex) {
            searchUrlParamMap = new HashMap<String, String>();
            npex.printStackTrace();
            AppUtils2.logError("SearchParams recieved as null in refine.");
        }

        String selected_availability = "";
        String selected_transact_type = "";
        String selected_class = "";
        String selected_prefs = "";
        String selected_property_types = "";
        String selected_property_types_codes = "";
        String selected_property_type_letters = "";
        String selected_bedrooms_types = "";
        String selected_bedrooms_codes = "";
        String selected_bedroom_types_to_show = "";
        String selected_tenant_prefs = "";

        // RESIDENCIAL COMMON FILTERS
        TextView readytomove_btn = (TextView) findViewById(R.id.availabilityReadyToMove);
        TextView underconstruction_btn = (TextView) findViewById(R.id.availabilityUnderConstruction);

        // RESIDENCIAL RENT
        TextView girlsrentButton = (TextView) findViewById(R.id.girls_res_rent_filter);
        TextView boysrentButton = (TextView) findViewById(R.id.boys_res_rent_filter);
        TextView singwomen = (TextView) findViewById(R.id.singlewomen);
        TextView singman = (TextView) findViewById(R.id.singlemen);
        TextView familyrentbutton = (TextView) findViewById(R.id.family);
        TextView companyResidentialRent = (TextView) findViewById(R.id.resrent_compnylease);

        // RESIDENCIAL BUY
        TextView resalescaletypebutton = (TextView) findViewById(R.id.resaleScaleTypeButton);
        TextView newscaletypebutton = (TextView) findViewById(R.id.newScaleTypeButton);

        // RESIDENCIAL COMMON
        TextView dealerbutton = (TextView) findViewById(R.id.dealerButton);
        TextView ownerbutton = (TextView) findViewById(R.id.ownerButton);
        TextView builderbutton = (TextView) findViewById(R.id.builderButton);
        TextView topDealerbutton = (TextView) findViewById(R.id.tv_top_dealer_filter);

        TextView bedroom1_btn = (TextView) findViewById(R.id.bedroom1);
        TextView bedroom2_btn = (TextView) findViewById(R.id.bedroom2);
        TextView bedroom3_btn = (TextView) findViewById(R.id.bedroom3);
        TextView bedroom4_btn = (TextView) findViewById(R.id.bedroom4);
        TextView bedroom5_btn = (TextView) findViewById(R.id.bedroom5);

        TextView photos_btn = (TextView) findViewById(R.id.photosButton);
        TextView video_btn = (TextView) findViewById(R.id.videoButton);
        TextView verified_btn = (TextView) findViewById(R.id.verifiedButton);

        TextView apartment_btn = (TextView) findViewById(R.id.custom_button_res_appt);
        TextView villa_btn = (TextView) findViewById(R.id.custom_button_villa);
        TextView residential_land_btn = (TextView) findViewById(R.id.custom_button_res_land);

        TextView builderFloor_btn = (TextView) findViewById(R.id.custom_button2);
        TextView farmhouse_btn = (TextView) findViewById(R.id.custom_button5);
        TextView serviceAppartment_btn = (TextView) findViewById(R.id.custom_button9);
        TextView studioAppartment_btn = (TextView) findViewById(R.id.custom_button10);

        TextView commercialOffice_btn = (TextView) findViewById(R.id.custom_button_com_office);
        TextView commercialLand_btn = (TextView) findViewById(R.id.custom_button_com_land);
        TextView commercialShop_btn = (TextView) findViewById(R.id.custom_button_com_shop);
        TextView commercialShowroom_btn = (TextView) findViewById(R.id.custom_button_com_showroom);
        TextView commercialFactory_btn = (TextView) findViewById(R.id.custom_button_com_factory);
        TextView commercialWarehouse_btn = (TextView) findViewById(R.id.custom_button_com_warehouse);
        TextView commercialAgriLand_btn = (TextView) findViewById(R.id.custom_button_com_agriLand);
        TextView commercialInduLand_btn = (TextView) findViewById(R.id.custom_button_com_indusLand);

        TextView zero_brokerage_btn = (TextView) findViewById(R.id.zero_brokerage_button);

        // The keyword is URL-encoded by AppUtils2.encode; the other fixed values are inserted as
        // they stand.
        String url_params = "&res_com=" + resComMode + "&Mode=" + buyOrRentMode + "&city=" + cityId + "&keyword="
                + AppUtils2.encode(keyword) + "&refineSearch=true";

        String postedSince = null;
        String postedBefore = null;
        // posted-since and posted-before from the previous search are passed on only until the
        // user resets the filters.
        if (searchUrlParamMap != null && !filterReset) {
            postedSince = searchUrlParamMap.get("postedSince");
            postedBefore = searchUrlParamMap.get("postedBefore");
            if (postedSince != null) {
                long secondDifference = 0;
                int total_days = 0;

                try {
                    // "Y" stands for one day; other values are parsed as day counts, and a parse
                    // failure is recorded with Crashlytics and leaves 0 days.
                    total_days = "Y".equalsIgnoreCase(postedSince) ? 1 : Integer.parseInt(postedSince);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new Throwable(e));
                }

                // The cutoff is now minus AppUtils2.daysToMillis(total_days); for example, "7"
                // gives the current time minus that method's result for 7.
                secondDifference = AppUtils2.daysToMillis(total_days);
                long todayDateInMillis = new Date().getTime() - secondDifference;

                url_params += "&posted_after_date=" + todayDateInMillis;
            }
            if (!AppUtils2.isEmpty(postedBefore)) {
                url_params += "&postedBefore=" + postedBefore;
            }
        }

        // Landmark searches send coordinates and distance in place of locality and building ids;
        // the two blocks below are skipped for them.
        if (fromLandmark) {
            url_params += "&latitude=" + latitude + "&longitude=" + longitude + "&latlongsearchdistance=" + searchRadius;
        }

        if (!fromLandmark) {
            url_params += "&locality_array=" + AppUtils2.removeTrailingComma(getSelectedLocalityIds());
        }

        if (!fromLandmark) {
            // For id-based searches the society ids from the intent are sent as they are, because
            // no society list is shown.
            url_params += "&building_id=" + AppUtils2.removeTrailingComma(fromNpXid ? joinSocietyIds() : getSelectedSocietyIds());
        }

        // The zero-brokerage toggle sends brokerage with the value "O".
        if (zero_brokerage_btn.isSelected()) {
            url_params += ("&brokerage=") + "O";
        }

        // Codes are collected with a leading comma and the comma is stripped on output; for
        // example, both selected gives ",R,U", sent as "R,U".
        if (readytomove_btn.isSelected()) {
            selected_availability += ("") + "," + "R";
        }

        if (underconstruction_btn.isSelected()) {
            selected_availability += "," + "U";
        }

        // Comparing against an empty literal with equalsIgnoreCase amounts to a non-empty check.
        if (!("").equalsIgnoreCase(selected_availability)) {
            url_params += "&availability=" + AppUtils2.removeLeadingComma(selected_availability);
        }

        if (resalescaletypebutton.isSelected()) {
            selected_transact_type += ("") + "," + "R";
        }

        if (newscaletypebutton.isSelected()) {
            selected_transact_type += "," + "N";
        }

        if (!("").equalsIgnoreCase(selected_transact_type)) {
            url_params += "&transact_type=" + AppUtils2.removeLeadingComma(selected_transact_type);
        }
        // Posted-by codes: dealer A, owner O, builder B, joined the same leading-comma way.
        if (dealerbutton.isSelected()) {
            selected_class += ("") + "," + "A";
        }

        if (ownerbutton.isSelected()) {
            selected_class += "," + "O";
        }

        if (builderbutton.isSelected()) {
            selected_class += "," + "B";
        }

        if (!("").equalsIgnoreCase(selected_class)) {
            url_params += "&class=" + AppUtils2.removeLeadingComma(selected_class);
        }
        // Top dealer is sent as its own parameter, not inside class.
        if (topDealerbutton.isSelected()) {
            url_params += ("&top_dealer=") + "Y";
        }

        boolean isPrefAttached = false;
        selected_prefs = ("&pref=");
        if (photos_btn.isSelected()) {
            selected_prefs += "I" + ",";
            isPrefAttached = true;
        }

        if (video_btn.isSelected()) {
            selected_prefs += "V" + ",";
            isPrefAttached = true;
        }

        if (verified_btn.isSelected()) {
            // Verified writes its own verified=Y parameter into the same buffer, so it is appended
            // even when neither photos nor video is chosen.
            selected_prefs += ("&verified=") + "Y";
            isPrefAttached = true;
        }
        // Nothing is appended unless at least one media option is on.
        if (isPrefAttached) {
            url_params += AppUtils2.removeTrailingComma(selected_prefs);
        }

        // Tenant codes: boys B and girls G are comma-joined; single women sets the value to SW,
        // after which single men SM, family FA and company lease CL are appended with commas.
        isPrefAttached = false;
        if (boysrentButton.isSelected()) {
            selected_tenant_prefs = "B";
            isPrefAttached = true;
        }
        if (girlsrentButton.isSelected()) {
            if (isPrefAttached) {
                selected_tenant_prefs += ",";
            }
            selected_tenant_prefs += "G";
            isPrefAttached = true;
        }
        if (singwomen.isSelected()) {
            selected_tenant_prefs = "SW";
            isPrefAttached = true;
        }
        if (singman.isSelected()) {
            if (isPrefAttached) {
                selected_tenant_prefs += ",";
            }
            selected_tenant_prefs += "SM";
            isPrefAttached = true;
        }
        if (familyrentbutton.isSelected()) {
            if (isPrefAttached) {
                selected_tenant_prefs += ",";
            }
            selected_tenant_prefs += "FA";
            isPrefAttached = true;
        }

        if (companyResidentialRent.isSelected()) {
            if (isPrefAttached) {
                selected_tenant_prefs += ",";
            }
            selected_tenant_prefs += "CL";
            isPrefAttached = true;
        }
        // tenant_pref is always appended, with an empty value when no tenant option is chosen.
        url_params += ("&tenant_pref=") + selected_tenant_prefs;

        // Each chosen type adds its label, a numeric code and, for residential types, a letter;
        // only the codes reach the URL, while the letters drive the bedroom rule below.
        if (apartment_btn.isSelected()) {
            selected_property_types += "," + apartment_btn.getText().toString();
            selected_property_types_codes += ("") + "," + "1";
            // Both land (here) and studio (further down) record the letter L.
            selected_property_type_letters += "" + "R";
        }

        if (villa_btn.isSelected()) {
            selected_property_types += "," + villa_btn.getText().toString();
            selected_property_types_codes += "," + "2";
            selected_property_type_letters += "V";
        }

        if (residential_land_btn.isSelected()) {

            selected_property_types += "," + residential_land_btn.getText().toString();
            selected_property_types_codes += "," + "3";
            selected_property_type_letters += "L";
        }

        if (builderFloor_btn.isSelected()) {

            selected_property_types += "," + builderFloor_btn.getText().toString();
            selected_property_types_codes += "," + "4";
            selected_property_type_letters += "B";
        }

        if (farmhouse_btn.isSelected()) {

            selected_property_types += "," + farmhouse_btn.getText().toString();
            selected_property_types_codes += "," + "5";
            selected_property_type_letters += "F";
        }

        if (serviceAppartment_btn.isSelected()) {

            selected_property_types += "," + serviceAppartment_btn.getText().toString();
            selected_property_types_codes += "," + "22";
            selected_property_type_letters += "A";
        }

        if (studioAppartment_btn.isSelected()) {

            selected_property_types += "," + studioAppartment_btn.getText().toString();
            selected_property_types_codes += "," + "90";
            selected_property_type_letters += "L";
        }

        // Commercial types add codes only, with no letter.
        if (commercialOffice_btn.isSelected()) {

            selected_property_types += "," + commercialOffice_btn.getText().toString();
            selected_property_types_codes += "," + "7";
        }

        if (commercialLand_btn.isSelected()) {

            selected_property_types += "," + commercialLand_btn.getText().toString();
            selected_property_types_codes += "," + "9";
        }
        if (commercialShop_btn.isSelected()) {

            selected_property_types += "," + commercialShop_btn.getText().toString();
            selected_property_types_codes += "," + "6";
        }
        if (commercialShowroom_btn.isSelected()) {

            selected_property_types += "," + commercialShowroom_btn.getText().toString();
            selected_property_types_codes += "," + "82";
        }
        if (commercialWarehouse_btn.isSelected()) {

            selected_property_types += "," + commercialWarehouse_btn.getText().toString();
            selected_property_types_codes += "," + "15";
        }
        if (commercialFactory_btn.isSelected()) {

            selected_property_types += "," + commercialFactory_btn.getText().toString();
            selected_property_types_codes += "," + "18";
        }
        if (commercialAgriLand_btn.isSelected()) {

            selected_property_types += "," + commercialAgriLand_btn.getText().toString();
            selected_property_types_codes += "," + "20";
        }
        if (commercialInduLand_btn.isSelected()) {

            selected_property_types += "," + commercialInduLand_btn.getText().toString();
            selected_property_types_codes += "," + "16";
        }

        // No comma means no type was chosen, so every type for the mode is sent instead; for
        // example, residential sale with nothing selected sends "1,2,3,4,5,22,90".
        if (!selected_property_types_codes.contains(",")) {
            if ("R".equalsIgnoreCase(resComMode)) {
                if (buyOrRentMode.equalsIgnoreCase("S")) {
                    selected_property_types_codes = "1,2,3,4,5,22,90";
                } else {
                    selected_property_types_codes = "1,2,4,5,22,90";
                }
            } else {
                selected_property_types_codes = "6,7,9,15,16,18,20,82,91,92,93";
            }
        }

        // Only land / studio types selected: bedroom filter does not apply
        if (selected_property_type_letters.trim().equals("LL") || selected_property_type_letters.equals("L")) {
            // "L" or "LL" means only land and/or studio were chosen, so bedroom counts are not
            // sent.
            bedroomFilterEnabled = false;
        } else {
            bedroomFilterEnabled = true;
        }

        // The default lists have no leading comma, and the leading-comma removal applies only to
        // lists built from buttons.
        if (!("").equalsIgnoreCase(selected_property_types_codes)) {
            url_params += "&property_type=" + AppUtils2.removeLeadingComma(selected_property_types_codes);
        }

        // Bedrooms are sent only for residential searches and only while a type that has bedrooms
        // is included.
        if (bedroomFilterEnabled && "R".equalsIgnoreCase(resComMode)) {
            if (bedroom1_btn.isSelected()) {
                selected_bedrooms_types += "," + "1";
                selected_bedroom_types_to_show += " " + "1" + ",";
                // The first code is added without a leading comma here, while the list actually
                // sent is built separately in selected_bedrooms_types with leading commas.
                selected_bedrooms_codes += "1";
            }

            if (bedroom2_btn.isSelected()) {
                selected_bedrooms_types += "," + "2";
                selected_bedrooms_codes += "," + "2";
                selected_bedroom_types_to_show += " " + "2" + ",";
            }

            if (bedroom3_btn.isSelected()) {
                selected_bedrooms_types += "," + "3";
                selected_bedrooms_codes += "," + "3";
                selected_bedroom_types_to_show += " " + "3" + ",";
            }
            if (bedroom4_btn.isSelected()) {
                selected_bedrooms_types += "," + "4";
                selected_bedrooms_codes += "," + "4";
                selected_bedroom_types_to_show += " " + "4" + ",";
            }
            if (bedroom5_btn.isSelected()) {
                selected_bedrooms_types += "," + "5";
                selected_bedrooms_codes += "," + "5";
                selected_bedroom_types_to_show += " " + "5" + ",";
            }

            // For example, bedrooms 2 and 3 give ",2,3" in the types list, which is sent as "2,3".
            if (!("").equalsIgnoreCase(selected_bedrooms_codes)) {
                selected_bedroom_types_to_show = AppUtils2.removeTrailingComma(selected_bedroom_types_to_show);

                url_params += "&bedroom_num=" + AppUtils2.removeLeadingComma(selected_bedrooms_types);
            }
        }

        // Recomputes the budgets from the slider in the same way as isPriceRangeValid, so the URL
        // matches the values that were just validated.
        Map<String, String> price_index_map = null;
        String price_min_value = "";
        String price_max_value = "";
        if ("S".equalsIgnoreCase(buyOrRentMode)) {
            price_index_map = AppConstants.BUY_PRICE_LABELS;
            price_max_value = price_index_map
                    .get(String.valueOf(priceRangeBar.getSelectedMaxValue()));
            price_min_value = price_index_map.get(String
                    .valueOf(priceRangeBar.getSelectedMinValue()));

            // A min thumb on the open top label is replaced by the mode's default label, so
            // budget_min never carries a "+".
            if (price_min_value.contains("+")) {
                price_min_value = price_index_map
                        .get(AppUtils2.getBuyPriceDefaultKey());
            }
        } else {
            price_index_map = AppConstants.RENT_PRICE_LABELS;
            price_max_value = price_index_map
                    .get(String.valueOf(priceRangeBar.getSelectedMaxValue()));
            price_min_value = price_index_map.get(String
                    .valueOf(priceRangeBar.getSelectedMinValue()));
            if (price_min_value.contains("+")) {
                price_min_value = price_index_map
                        .get(AppUtils2.getRentPriceDefaultKey());
            }
        }
        // normalizeSpaces is applied to both budget values before they are sent.
        budgetMin = price_min_value;
        budgetMin = AppUtils.normalizeSpaces(budgetMin);

        if (price_max_value.contains("+")) {
            budgetMax = "";
        } else {
            budgetMax = price_max_value;
            budgetMax = AppUtils.normalizeSpaces(budgetMax);
        }

        // Both budget keys are always sent; an empty budget_max means no upper limit.
        url_params += "&budget_min=" + budgetMin + "&budget_max=" + budgetMax;

        // Only layouts with an area slider send area values; positions are scaled by 100, and the
        // top value is sent as empty.
        if (this.areaRangeBar != null) {
            areaMin = String.valueOf(areaRangeBar.getSelectedMinValue().intValue() * 100);
            areaMax = String.valueOf(areaRangeBar.getSelectedMaxValue().intValue() * 100);
            if (areaMax.equals(AppConstants.AREA_MAX_VALUE)) {
                areaMax = "";
            }

            url_params += "&area_min=" + areaMin + "&area_max=" + areaMax;
        }

        // Sale mode reads the three furnishing buttons (codes 1, 4, 2); other modes read the
        // furnishing radios and the attribute checklist.
        if ("S".equalsIgnoreCase(buyOrRentMode)) {
            TextView furnished_btn = (TextView) findViewById(R.id.furnishedBtn);
            TextView semffurnished_btn = (TextView) findViewById(R.id.semifurnishedBtn);
            TextView unfurnished_btn = (TextView) findViewById(R.id.unfurnishedBtn);

            boolean isAttribureAttached = false;
            // The furnishing panel exists only when the sale stub was inflated.
            if (findViewById(R.id.FurnishingDetail) != null) {
                selected_prefs = "&furnish=";
                if ((furnished_btn).isSelected()) {
                    selected_prefs += "1" + ",";
                    isAttribureAttached = true;
                }

                if ((semffurnished_btn).isSelected()) {
                    selected_prefs += "4" + ",";
                    isAttribureAttached = true;
                }

                if (unfurnished_btn.isSelected()) {
                    selected_prefs += "2" + ",";
                    isAttribureAttached = true;
                }

                if (isAttribureAttached) {
                    url_params += AppUtils2.removeTrailingComma(selected_prefs);
                }
            }
        } else {
            // In the rent branch, furnish is always appended once the panel exists, even with an
            // empty value.
            if (findViewById(R.id.FurnishingDetailRent) != null) {
                RadioButton unfurnished_button = (RadioButton) findViewById(R.id.unfurnishedRadioButton);
                RadioButton furnished_button = (RadioButton) findViewById(R.id.furnishedRadioButton);

                selected_prefs = "&furnish=";

                // Unfurnished sends code 2.
                if (unfurnished_button.isChecked()) {
                    selected_prefs += "2" + ",";
                }

                // Furnished adds codes 1 and 4 only when at least one furnishing attribute is
                // ticked, and sends those ids as furnishing_attributes.
                if (furnished_button.isChecked()) {
                    ListView furnishAttributeListView = (ListView) findViewById(R.id.refine_furnishAttributeList);
                    String furnished_attribute = "";

                    if (furnishAttributeListView != null) {

                        CheckListAdapter furnish_adapter = (CheckListAdapter) furnishAttributeListView.getAdapter();
                        if (furnish_adapter != null) {
                            // joinSelectedIds skips rows with an empty id and joins the rest with
                            // commas and no trailing comma.
                            furnished_attribute = furnish_adapter.joinSelectedIds();
                        }

                        if (!AppUtils2.isEmpty(furnished_attribute)) {
                            furnished_attribute = "&furnishing_attributes=" + furnished_attribute;
                        }
                    }
                    if (!AppUtils2.isEmpty(furnished_attribute)) {
                        selected_prefs += "1" + "," + "4" + ",";
                        url_params += furnished_attribute;
                    }
                }
                // The trailing comma after the last code is removed before appending.
                url_params += AppUtils2.removeTrailingComma(selected_prefs);
            }
        }

        RadioButton postedSinceYesterday = (RadioButton) findViewById(R.id.postedSinceYesterday);
        RadioButton postedSince3Days = (RadioButton) findViewById(R.id.postedSince3Days);
        RadioButton postedSince7Days = (RadioButton) findViewById(R.id.postedSince7Days);
        RadioButton postedSince15Days = (RadioButton) findViewById(R.id.postedSince15Days);
        RadioButton postedSince30Days = (RadioButton) findViewById(R.id.postedSince30Days);

        // Each checked posted-since radio adds its code, comma-joined, to postedSince; a checked
        // Any adds nothing.
        String postedSinceAttr = "";
        if (postedSinceYesterday.isChecked()) {
            String postedSinceDays = "Y";
            postedSinceAttr += (AppUtils2.isEmpty(postedSinceAttr)) ? postedSinceDays : ("," + postedSinceDays);
        }

        if (postedSince3Days.isChecked()) {
            String postedSinceDays = "3";
            postedSinceAttr += (AppUtils2.isEmpty(postedSinceAttr)) ? postedSinceDays : ("," + postedSinceDays);
        }

        if (postedSince7Days.isChecked()) {
            String postedSinceDays = "7";
            postedSinceAttr += (AppUtils2.isEmpty(postedSinceAttr)) ? postedSinceDays : ("," + postedSinceDays);
        }

        if (postedSince15Days.isChecked()) {
            String postedSinceDays = "15";
            postedSinceAttr += (AppUtils2.isEmpty(postedSinceAttr)) ? postedSinceDays : ("," + postedSinceDays);
        }

        if (postedSince30Days.isChecked()) {
            String postedSinceDays = "30";
            postedSinceAttr += (AppUtils2.isEmpty(postedSinceAttr)) ? postedSinceDays : ("," + postedSinceDays);
        }

        // The parameter is left out entirely when no specific period is checked.
        if (!AppUtils2.isEmpty(postedSinceAttr)) {
            postedSinceAttr = "postedSince" + "=" + postedSinceAttr;
            url_params += "&" + postedSinceAttr;
        }

        // Modes other than "P" read the numbered bathroom radios into bathroom; "P" sends only the
        // attached-bath toggle as bathroom_attached=Y.
        String bathroomAttr = null;
        if (!"P".equalsIgnoreCase(buyOrRentMode)) {
            RadioButton bathroom1Button = (RadioButton) findViewById(R.id.bathroom1);
            RadioButton bathroom2Button = (RadioButton) findViewById(R.id.bathroom2);
            RadioButton bathroom3Button = (RadioButton) findViewById(R.id.bathroom3);
            RadioButton bathroom4Button = (RadioButton) findViewById(R.id.bathroom4);
            RadioButton bathroom5Button = (RadioButton) findViewById(R.id.bathroom5);

            bathroomAttr = "";
            if (bathroom1Button.isChecked()) {
                String bathroomValue = "1";
                bathroomAttr += (AppUtils2.isEmpty(bathroomAttr)) ? bathroomValue : ("," + bathroomValue);
            }

            if (bathroom2Button.isChecked()) {
                String bathroomValue = "2";
                bathroomAttr += (AppUtils2.isEmpty(bathroomAttr)) ? bathroomValue : ("," + bathroomValue);
            }

            if (bathroom3Button.isChecked()) {
                String bathroomValue = "3";
                bathroomAttr += (AppUtils2.isEmpty(bathroomAttr)) ? bathroomValue : ("," + bathroomValue);
            }

            if (bathroom4Button.isChecked()) {
                String bathroomValue = "4";
                bathroomAttr += (AppUtils2.isEmpty(bathroomAttr)) ? bathroomValue : ("," + bathroomValue);
            }

            if (bathroom5Button.isChecked()) {
                String bathroomValue = "5";
                bathroomAttr += (AppUtils2.isEmpty(bathroomAttr)) ? bathroomValue : ("," + bathroomValue);
            }
        } else {
            TextView attachedBathroomButton = (TextView) findViewById(R.id.attached_bath_button);
            if (attachedBathroomButton.isSelected()) {
                url_params += "&bathroom_attached=Y";
            }
        }

        // bathroomAttr stays null in the "P" branch, so this check skips it there.
        if (!AppUtils2.isEmpty(bathroomAttr)) {
            bathroomAttr = "bathroom" + "=" + bathroomAttr;
            url_params += "&" + bathroomAttr;
        }

        // Construction-age toggles map to the codes 6, 1, 2, 3 and 4, the same codes
        // applyConstructionAgeParam reads back, and are sent as sub_availability.
        String constructionAgeAttr = "";
        TextView constructionAgeLessThan1Year = (TextView) findViewById(R.id.construtAgeLessThan1year);
        TextView constructionAge1Year = (TextView) findViewById(R.id.construtAge1year);
        TextView constructionAge5Years = (TextView) findViewById(R.id.construtAge5Years);
        TextView constructionAge10Years = (TextView) findViewById(R.id.construtAge10Years);
        TextView constructionAge20Years = (TextView) findViewById(R.id.construtAge20Year);
        if (constructionAgeLessThan1Year.isSelected()) {
            String ageValue = "6";
            constructionAgeAttr += (AppUtils2.isEmpty(constructionAgeAttr)) ? ageValue : ("," + ageValue);
        }

        if (constructionAge1Year.isSelected()) {
            String ageValue = "1";
            constructionAgeAttr += (!AppUtils2.isEmpty(constructionAgeAttr)) ? ("," + ageValue) : ageValue;
        }

        if (constructionAge5Years.isSelected()) {
            String ageValue = "2";
            constructionAgeAttr += (AppUtils2.isEmpty(constructionAgeAttr)) ? ageValue : ("," + ageValue);
        }

        if (constructionAge10Years.isSelected()) {
            String ageValue = "3";
            constructionAgeAttr += (AppUtils2.isEmpty(constructionAgeAttr)) ? ageValue : ("," + ageValue);
        }

        if (constructionAge20Years.isSelected()) {
            String ageValue = "4";
            constructionAgeAttr += (AppUtils2.isEmpty(constructionAgeAttr)) ? ageValue : ("," + ageValue);
        }
        // Nothing is sent when no age toggle is on.
        if (!AppUtils2.isEmpty(constructionAgeAttr)) {
            String param = "sub_availability";
            constructionAgeAttr = param + "=" + constructionAgeAttr;
            url_params += "&" + constructionAgeAttr;
        }

        // The available-from radios are read only while their counter is positive, so a checked
        // Any or an untouched group sends nothing.
        if (filterCounts.get(R.id.refineAttribute_AvailabileFrom) > 0) {
            RadioButton availableImmediate = (RadioButton) findViewById(R.id.availableImmediate);
            RadioButton availabeFrom15Days = (RadioButton) findViewById(R.id.availFrom15Days);
            RadioButton availabeFrom1Month = (RadioButton) findViewById(R.id.availFrom1Month);
            RadioButton availableFromAfter1Month = (RadioButton) findViewById(R.id.availFromAfter1Month);

            String availabilityAttr = "";
            if (availableImmediate.isChecked()) {
                String availableValue = "I";
                availabilityAttr += AppUtils2.isEmpty(availabilityAttr) ? availableValue : ("," + availableValue);
            }

            if (availabeFrom15Days.isChecked()) {
                String availableValue = "15";
                availabilityAttr += (AppUtils2.isEmpty(availabilityAttr)) ? availableValue : ("," + availableValue);
            }

            if (availabeFrom1Month.isChecked()) {
                String availableValue = "30";
                availabilityAttr += (AppUtils2.isEmpty(availabilityAttr)) ? availableValue : ("," + availableValue);
            }

            if (availableFromAfter1Month.isChecked()) {
                String availableValue = "after30";
                availabilityAttr += (AppUtils2.isEmpty(availabilityAttr)) ? availableValue : ("," + availableValue);
            }

            if (!AppUtils2.isEmpty(availabilityAttr)) {
                String param = "availableFrom";
                availabilityAttr = param + "=" + availabilityAttr;
                url_params += "&" + availabilityAttr;
            }
        }

        // Amenities are read from the adapter only while their counter is positive; the All row is
        // skipped by its label.
        ListView amenityListView = null;
        String amenitiesAttrib = "";
        if (filterCounts.get(R.id.refineAttribute_Amenities) > 0) {
            amenityListView = (ListView) findViewById(R.id.refine_amenityList);
            CheckListAdapter amenityListAdapter = (CheckListAdapter) amenityListView.getAdapter();
            if (amenityListAdapter != null) {
                for (int i = 0; i < amenityListAdapter.getCount(); i++) {
                    KeyValueModel amenityModel = amenityListAdapter.getItem(i);
                    // Ids are joined with commas and no trailing comma.
                    if (amenityModel.isSelected() && !"All".equalsIgnoreCase(amenityModel.getLabel())) {
                        amenitiesAttrib += (AppUtils2.isEmpty(amenitiesAttrib)) ? amenityModel.getId() : ("," + amenityModel.getId());
                    }
                }
            }

            if (!AppUtils2.isEmpty(amenitiesAttrib)) {
                url_params += "&amenities=" + amenitiesAttrib;
            }
        }

        // PG services are sent as additionalServices, joined the same way as amenities.
        if (filterCounts.get(R.id.PgServiceAttributeForRent) > 0) {
            amenityListView = (ListView) findViewById(R.id.refine_pgServicesList);
            CheckListAdapter pgServicesListAdapter = (CheckListAdapter) amenityListView.getAdapter();
            amenitiesAttrib = "";
            if (pgServicesListAdapter != null) {
                for (int i = 0; i < pgServicesListAdapter.getCount(); i++) {
                    KeyValueModel amenityModel = pgServicesListAdapter.getItem(i);
                    if (amenityModel.isSelected()) {
                        amenitiesAttrib += (AppUtils2.isEmpty(amenitiesAttrib)) ? amenityModel.getId() : ("," + amenityModel.getId());
                    }
                }
            }

            if (!AppUtils2.isEmpty(amenitiesAttrib)) {
                url_params += "&additionalServices=" + amenitiesAttrib;
            }
        }

        // Capacity ids are gathered the same way; a value containing "+" is passed through
        // AppUtils.getFormattedUrl before it goes into the query.
        if (filterCounts.get(R.id.TotalCapacityAttributeForRent) > 0) {
            amenityListView = (ListView) findViewById(R.id.refine_CapacityList);
            CheckListAdapter TotalCapacityListAdapter = (CheckListAdapter) amenityListView.getAdapter();
            amenitiesAttrib = "";
            if (TotalCapacityListAdapter != null) {
                for (int i = 0; i < TotalCapacityListAdapter.getCount(); i++) {
                    KeyValueModel amenityModel = TotalCapacityListAdapter.getItem(i);
                    if (amenityModel.isSelected()) {
                        amenitiesAttrib += (AppUtils2.isEmpty(amenitiesAttrib)) ? amenityModel.getId() : ("," + amenityModel.getId());
                    }
                }
            }
            // Only values containing "+" are reformatted; others are sent as they stand.
            if (amenitiesAttrib.contains("+")) {
                amenitiesAttrib = AppUtils.getFormattedUrl(amenitiesAttrib);
            }

            if (!AppUtils2.isEmpty(amenitiesAttrib)) {
                url_params += "&capacity=" + amenitiesAttrib;
            }
        }

        // Sharing ids follow the same pattern as capacity.
        if (filterCounts.get(R.id.SharingAttributeForRent) > 0) {
            amenityListView = (ListView) findViewById(R.id.refine_SharingList);
            CheckListAdapter SharingAttributeForRentListAdapter = (CheckListAdapter) amenityListView.getAdapter();
            amenitiesAttrib = "";
            if (SharingAttributeForRentListAdapter != null) {
                for (int i = 0; i < SharingAttributeForRentListAdapter.getCount(); i++) {
                    KeyValueModel amenityModel = SharingAttributeForRentListAdapter.getItem(i);
                    if (amenityModel.isSelected()) {
                        amenitiesAttrib += (AppUtils2.isEmpty(amenitiesAttrib)) ? amenityModel.getId() : ("," + amenityModel.getId());
                    }
                }
            }
            if (amenitiesAttrib.contains("+")) {
                amenitiesAttrib = AppUtils.getFormattedUrl(amenitiesAttrib);
            }


            if (!AppUtils2.isEmpty(amenitiesAttrib)) {
                url_params += "&sharing=" + amenitiesAttrib;
            }
        }

        // The floor lists exist only in the residential sale layout; the null checks skip them
        // elsewhere.
        ListView floorMinListView = (ListView) findViewById(R.id.refine_floorMinList);

        if (floorMinListView != null && floorMinListView.getAdapter() != null) {
            SingleChoiceAdapter minAdapter = (SingleChoiceAdapter) floorMinListView.getAdapter();
            // getSelectedFloorId returns "" when the header is selected, which leaves floor_min
            // out.
            String floorId = minAdapter.getSelectedFloorId();
            if (!AppUtils2.isEmpty(floorId)) {
                url_params += "&floor_min=" + floorId;
            }
        }

        // Same rule for floor_max.
        ListView floorMaxListView = (ListView) findViewById(R.id.refine_floorMaxList);
        if (floorMaxListView != null && floorMaxListView.getAdapter() != null) {
            SingleChoiceAdapter maxAdapter = (SingleChoiceAdapter) floorMaxListView.getAdapter();
            String floorId = maxAdapter.getSelectedFloorId();
            if (!AppUtils2.isEmpty(floorId)) {
                url_params += "&floor_max=" + floorId;
            }
        }

        // RERA ids come back with a trailing comma, which is removed here.
        String selected_rera_ids = getSelectedReraIds();
        if (!AppUtils2.isEmpty(selected_rera_ids)) {
            url_params += "&rera=" + AppUtils2.removeTrailingComma(selected_rera_ids);
        }

        // The intent's SelectedSortType is unboxed from Integer, so the key must be present in the
        // bundle.
        if (data_bundle != null) {
            int bundleSortType = (Integer) data_bundle.get("SelectedSortType");
            // The sort is added unless both the current and the original sort are 0, the default.
            if (sortType != bundleSortType || sortType != 0) {
                url_params += "&sortby=" + SortUtils.getSortTypeValue(sortType);
            }
        }
        // advertiser_id is carried over from the previous search whenever it was present there.
        if (!AppUtils2.isEmpty(this.advertiserId)) {
            url_params += "&advertiser_id=" + this.advertiserId;
        }
        return url_params;
    }

    /**
     * Checks a CompoundButton or selects any other view. It is used only while restoring from
     * parameters; the callers set the counters themselves.
     */
    private void applySelection(int viewResID, boolean updateState) {
        View v = findViewById(viewResID);
        if (v != null) {
            // CompoundButton is tested first, since it is also a TextView.
            if (v instanceof CompoundButton) {
                CompoundButton cb = (CompoundButton) v;
                cb.setChecked(updateState);
                String title = cb.getText().toString();
            } else {
                v.setSelected(updateState);
                String title = ((TextView) v).getText().toString();
            }
        }
    }

    /**
     * Lazily created, as with the locality adapter, so resetSocietyFilter can always clear ticks.
     */
    private FilterListAdapter getSocietyAdapter() {
        if (this.societyAdapter == null) {
            this.societyAdapter = new FilterListAdapter(this);
        }
        return this.societyAdapter;
    }

    /**
     * Restores the previous search into the views and counters. It needs the views from init and
     * the counters from initFilterCounts, which is why onCreate calls it after init.
     */
    private void restoreSearchState(Bundle data_bundle) {
        // After a reset the previous search must not be restored.
        if (filterReset) {
            return;
        }
        // Locality and society ids are stored first, so the lists arriving later can pre-tick rows
        // and set counters.
        restoreLocalityAndSociety(data_bundle);
        try {
            HashMap<String, String> searchUrlParamMap = AppUtils.parseQueryParams(data_bundle
                    .getString("KEY_SEARCH_PARAMS_FROM_SERVER"));
            this.applySearchParams(searchUrlParamMap);
        } catch (NullPointerException npex) {
            // A missing parameter string only skips the parameter restore; the sort restore below
            // still runs.
            npex.printStackTrace();
            AppUtils2.logError("SearchParams recieved as null in refine.");
        }

        // Both sort extras are unboxed from Integer, so the intent must carry them.
        sortType = (Integer) data_bundle.get("SelectedSortType");
        lastSortType = (Integer) data_bundle.get("LastSelectedSortType");
        SortUtils.updateSortSelection(sortType, this, lastSortType);
        // A non-default sort adds one to the sort counter.
        if (sortType != 0) {
            filterCounts.put(R.id.SortAttribute, filterCounts.get(R.id.SortAttribute) + 1);
        }
    }

    /**
     * Joins ticked locality ids with a trailing comma after each. While the server list is
     * unavailable or empty, the ids from the intent are used as they stand, so the previous choice
     * survives a failed or slow request.
     */
    private String getSelectedLocalityIds() {
        String selected_locality_ids = "";
        // Once rows are loaded, an empty result means the user unticked everything, not that
        // nothing was loaded.
        if (localityList != null && localityList.size() > 0) {
            for (RefineDatabaseModel locality : localityList) {
                if (locality.getTicked() == 1) {
                    selected_locality_ids += locality.getId() + ",";
                }
            }
        } else if (localityIds != null && localityIds.size() > 0) {
            for (String id : localityIds) {
                selected_locality_ids += id + ",";
            }
        }
        return selected_locality_ids;
    }

    /**
     * Reads locality and project ids from the intent; each list's size becomes its tab's counter.
     */
    private void restoreLocalityAndSociety(Bundle data_bundle) {
        if (data_bundle.getStringArrayList("localityIdFromSearch")
                != null) {
            localityIds = data_bundle
                    .getStringArrayList("localityIdFromSearch");
            filterCounts.put(R.id.LocalityAttribute, localityIds.size());
        }
        if (data_bundle.getStringArrayList("projectIdFromSearch") != null) {
            societyIds = data_bundle.getStringArrayList("projectIdFromSearch");
            filterCounts.put(R.id.SocietyAttribute, societyIds.size());
        }
    }

    /**
     * Same as getSelectedLocalityIds, for societies.
     */
    private String getSelectedSocietyIds() {
        String selected_locality_ids = "";
        if (societyList != null && societyList.size() > 0) {
            for (RefineDatabaseModel locality : societyList) {
                if (locality.getTicked() == 1) {
                    selected_locality_ids += locality.getId() + ",";
                }
            }
        } else if (societyIds != null && societyIds.size() > 0) {
            for (String id : societyIds) {
                selected_locality_ids += id + ",";
            }
        }
        return selected_locality_ids;
    }

    /**
     * Used when the cluster request fails: amenities and furnishing fall back to built-in rows,
     * while locality and society tabs are hidden because they have no data.
     */
    private void hideFilterLoaders() {
        if (findViewById(R.id.refineAttribute_Amenities) != null) {
            // setupAmenities still applies the previous search's amenity ids to these built-in
            // rows.
            ArrayList<KeyValueModel> amenities = defaultAmenities();
            setupAmenities(amenities);
        }

        if (findViewById(R.id.FurnishingDetailRent) != null) {
            ArrayList<KeyValueModel> furnishings = defaultFurnishings();
            setupFurnishingList(furnishings);
        }
        // The RERA spinner is hidden, but its tab stays as it was.
        AppUtils.setViewVisibility2(findViewById(R.id.LocalityAttribute), View.GONE);
        AppUtils.setViewVisibility2(findViewById(R.id.SocietyAttribute), View.GONE);
        AppUtils.setViewVisibility2(findViewById(R.id.reraFilterProgressBar), View.GONE);
    }

    /**
     * Refreshes every mapped tab's indicator from the counters; resetFilters calls this after
     * zeroing all counters.
     */
    private void refreshAttributeViews() {
        for (int i = 0; i < attributeDetailMap.size(); i++) {
            updateAttributeIndicator(attributeDetailMap.keyAt(i));
        }
    }

    private void setApplyButtonText() {
        ((Button) findViewById(R.id.searchProperties)).setText(getResources().getString(
                R.string.apply_filter_text));

    }

    /**
     * Hides the soft keyboard tied to the given view's window.
     */
    private void hideKeyboard(View view) {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Clears or sets both the checked state of a CompoundButton and the selected flag of any view;
     * null views, absent from the current layout, are skipped.
     */
    private void setViewSelected(View view, boolean state) {
        if (view != null) {
            if (view instanceof CompoundButton) {
                ((CompoundButton) view).setChecked(state);
            }
            view.setSelected(state);
        }
    }

    /**
     * Same refresh as refreshAttributeViews; onCreate calls it after restoring the previous
     * search.
     */
    private void refreshAllAttributeViews() {
        for (int i = 0; i < attributeDetailMap.size(); i++) {
            updateAttributeIndicator(attributeDetailMap.keyAt(i));
        }
    }

    /**
     * Builds the area slider from AREA_MIN_VALUE to AREA_MAX_INDEX. While dragging, its listener
     * shows formatted labels and keeps the area counter in step.
     */
    private void setupAreaRangeBar() {
        // AREA_MIN_VALUE must parse as an integer, because it serves both as a slider bound and as
        // a label compared below.
        int minValue = Integer.parseInt(AppConstants.AREA_MIN_VALUE);
        int maxValue = Integer.parseInt(AppConstants.AREA_MAX_INDEX);

        this.areaRangeBar = new RangeSeekBar<Integer>(Integer.valueOf(minValue), Integer.valueOf(maxValue), this);

        LinearLayout areaRangeLayout = (LinearLayout) findViewById(R.id.areaRangeBarlayout);

        final TextView maxText = (TextView) findViewById(R.id.area_max);
        final TextView minText = (TextView) findViewById(R.id.area_min);

        // Notify-while-dragging makes the labels follow the thumbs live.
        this.areaRangeBar.setNotifyWhileDragging(true);
        this.areaRangeBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeChangeListener<Integer>() {

            @Override
            public void onRangeChanged(RangeSeekBar<?> seek_bar, Integer minAreaValue, Integer maxAreaValue) {
                // formatCount turns the raw positions into display strings; the same strings are
                // compared with constants below.
                String areaMinValue = AppUtils.formatCount(minAreaValue, false);
                String areaMaxValue = AppUtils.formatCount(maxAreaValue, false);
                minText.setText(areaMinValue);
                maxText.setText(areaMaxValue);

                // These field values are temporary: isAreaRangeValid and buildSearchUrl overwrite
                // areaMin and areaMax with positions times 100 before anything is sent.
                areaMin = String.valueOf(AppUtils.formatCount(minAreaValue, false));

                // The top position means no upper limit, so areaMax is emptied.
                if (maxAreaValue == Integer.parseInt(AppConstants.AREA_MAX_INDEX)) {
                    areaMax = "";
                } else {
                    areaMax = String.valueOf(AppUtils.formatCount(maxAreaValue, false));
                }

                // The counter drops to 0 only when the max label is the top label or value and the
                // min label equals AREA_MIN_VALUE; any other pair marks area as used.
                if ((areaMaxValue.equals(AppConstants.AREA_MAX_LABEL) || areaMaxValue.equals(AppConstants.AREA_MAX_VALUE))
                        && (areaMinValue.equals(AppConstants.AREA_MIN_VALUE))) {
                    filterCounts.put(R.id.AreaAttribute, 0);
                } else {
                    filterCounts.put(R.id.AreaAttribute, 1);
                }
            }
        });
        // The slider is added as a child of the layout container.
        areaRangeLayout.addView(this.areaRangeBar);
    }

    /**
     * The first child of each tab layout is its indicator; INVISIBLE keeps its space, so the tab
     * text does not shift. The id must resolve to a ViewGroup in the current layout.
     */
    private void updateAttributeIndicator(int attributeLayoutResID) {
        if (filterCounts.get(attributeLayoutResID) > 0) {
            ((ViewGroup) findViewById(attributeLayoutResID)).getChildAt(0).setVisibility(View.VISIBLE);
        } else {
            ((ViewGroup) findViewById(attributeLayoutResID)).getChildAt(0).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Creates a fresh counter set with 21 keys at 0. Tabs not listed here, such as RERA, PG
     * services, sharing and capacity, get their keys on first write, and reads before that return
     * 0.
     */
    private void initFilterCounts() {
        filterCounts = new SparseIntArray();
        filterCounts.append(R.id.SortAttribute, 0);
        filterCounts.append(R.id.PriceAttribute, 0);
        filterCounts.append(R.id.AreaAttribute, 0);
        filterCounts.append(R.id.LocalityAttribute, 0);
        filterCounts.append(R.id.SocietyAttribute, 0);
        filterCounts.append(R.id.BedroomAttribute, 0);
        filterCounts.append(R.id.PropertyTypeAttribute, 0);
        filterCounts.append(R.id.PropertyTypeCommercialAttribute, 0);
        filterCounts.append(R.id.FurnishingAttribute, 0);

        filterCounts.append(R.id.AvailabilityAttribute, 0);
        filterCounts.append(R.id.SaleTypeAttribute, 0);
        filterCounts.append(R.id.PostedByAttribute, 0);
        filterCounts.append(R.id.MediaAttribute, 0);
        filterCounts.append(R.id.AvailabilityAttributeForRent, 0);
        filterCounts.append(R.id.refineAttribute_PostedSince, 0);
        filterCounts.append(R.id.refineAttribute_Amenities, 0);
        filterCounts.append(R.id.refineAttribute_ConstructionAge, 0);
        filterCounts.append(R.id.refineAttribute_AvailabileFrom, 0);
        filterCounts.append(R.id.refineAttribute_FloorNumber, 0);
        filterCounts.append(R.id.refineAttribute_Bathroom, 0);
        filterCounts.append(R.id.brokerageAttribute, 0);
    }

    /**
     * Unchecks or deselects the direct children of a container; nested views are not reached.
     */
    private void clearChildSelection(ViewGroup container) {
        if (container != null && container.getChildCount() > 0) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View v = container.getChildAt(i);
                if (v instanceof CompoundButton) {
                    ((CompoundButton) v).setChecked(false);
                } else if (v instanceof CheckedTextView) {
                    ((CheckedTextView) v).setChecked(false);
                } else {
                    v.setSelected(false);
                }
            }
        }
    }

    /**
     * Hides the bedroom tab when every property type in modifyPropTypeSearchUrl is "90" or "3".
     * For example, "3,90" hides it, while "1,3" keeps it.
     */
    private void hideBedroomIfAllPg() {
        try {
            Bundle data_bundle = getIntent().getExtras();
            HashMap<String, String> searchUrlParamMap = AppUtils.parseQueryParams(data_bundle
                    .getString("KEY_SEARCH_PARAMS_FROM_SERVER"));
            // A missing parameter string or key leads to a NullPointerException, which the catch
            // logs; the tab then stays visible.
            String tempPropIds = searchUrlParamMap.get("modifyPropTypeSearchUrl");
            String[] propTypesArr = tempPropIds.split(",");
            int cnt = 0;
            for (String id : propTypesArr) {
                if ("90".equalsIgnoreCase(id) || "3".equalsIgnoreCase(id)) {
                    cnt++;
                }
            }
            // The count is compared with the number of ids, so a single "3" also hides the tab.
            if (cnt == propTypesArr.length) {
                findViewById(R.id.BedroomAttribute).setVisibility(View.GONE);
            }
        } catch (NullPointerException npex) {
            // The exception is printed and logged instead of rethrown.
            npex.printStackTrace();
            AppUtils2.logError("SearchParams recieved as null in refine.");
        }
    }

    /**
     * Moves a counter by one in either direction; nothing stops it from dropping below zero.
     */
    private void adjustFilterCount(int attributeID, boolean addToFilter) {
        int currentFilterCount = filterCounts.get(attributeID);
        if (addToFilter) {
            currentFilterCount += 1;
            filterCounts.put(attributeID, currentFilterCount);
        } else {
            currentFilterCount -= 1;
            filterCounts.put(attributeID, currentFilterCount);
        }
    }

    /**
     * Opens or closes the tapped floor dropdown and always closes the other, so at most one is
     * open at a time.
     */
    public void FloorDropDownClickHandler(View view) {
        RefineDropDown mindropDown = findViewById(R.id.refine_MindropDown);
        RefineDropDown maxdropDown = findViewById(R.id.refine_MaxdropDown);
        if (view.getId() == R.id.refine_MindropDown) {
            if (mindropDown.isOpen()) {
                mindropDown.close();
            } else {
                mindropDown.open();
            }
            // Closing the other dropdown runs even when the tapped one was just closed.
            maxdropDown.close();
        }
        if (view.getId() == R.id.refine_MaxdropDown) {
            if (maxdropDown.isOpen()) {
                maxdropDown.close();
            } else {
                maxdropDown.open();
            }
            mindropDown.close();
        }

    }

    /**
     * Fills the locality list from the cluster. Non-empty data shows the tab, binds a multi-choice
     * list with toggle-on-tap rows and hooks up the search box; empty data hides both tab and
     * panel.
     */
    public void onLocalitiesLoaded(List<LocalitiesModel> localityModels) {
        // Id- and landmark-based searches never show localities.
        if (fromLandmark || fromNpXid) {
            return;
        }
        AppUtils.setViewVisibility2(findViewById(R.id.localityProgressBar), View.GONE);
        // Rows are ticked here from localityIds; after a reset, onSuccess has already emptied that
        // list.
        localityList = localitiesToRefineModels(localityModels);
        if (localityList.size() > 0) {
            findViewById(R.id.LocalityAttribute).setVisibility(View.VISIBLE);
            final FilterListAdapter adapter = getLocalityAdapter();
            adapter.setItems(localityList);
            final ListView listView = (ListView) findViewById(R.id.refine_localities_list);
            // Where AppUtils reports Lollipop or later, the selector is drawn on top of the rows;
            // otherwise below them.
            if (AppUtils.isLollipopOrLater()) {
                listView.setDrawSelectorOnTop(true);
            } else {
                listView.setDrawSelectorOnTop(false);
            }
            listView.setAdapter(adapter);
            // Multiple choice mode is set, but the ticks shown come from the models and the
            // CheckedTextView, not from the list's own checked state.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setItemsCanFocus(false);

            // The counter comes from the intent's ids, not from rows actually matched, so ids
            // missing from the cluster still count.
            if (localityIds != null) {
                setFilterCount(R.id.LocalityAttribute, localityIds.size());
            }

            // getModelAt takes the tapped position, which follows the filtered list while a search
            // term is active.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                    RefineDatabaseModel model = adapter.getModelAt(position);

                    // The CheckedTextView is the first child of the row's RelativeLayout, so the
                    // row layout must keep it in that place.
                    if (model.getTicked() == 1) {
                        ((CheckedTextView) ((RelativeLayout) view).getChildAt(0)).setChecked(false);
                        model.setTicked(0);
                        decrementFilterCount(R.id.LocalityAttribute);

                    } else {
                        ((CheckedTextView) ((RelativeLayout) view).getChildAt(0)).setChecked(true);
                        model.setTicked(1);
                        incrementFilterCount(R.id.LocalityAttribute);
                    }
                }
            });

            // Bound after the adapter is set, so filtering works on the loaded rows.
            bindSearchEditText(R.id.refine_locality_search_keyword, adapter, listView);
        } else {
            // Without rows, both tab and panel are hidden, so an empty list is never shown.
            findViewById(R.id.LocalityAttribute).setVisibility(View.GONE);
            findViewById(R.id.LocalityDetail).setVisibility(View.GONE);
        }
    }

    /**
     * Counterpart of onLocalitiesLoaded for societies, using societyIds and the society views.
     */
    public void onSocietiesLoaded(List<SocietyModel> societyModels) {
        if (fromLandmark || fromNpXid) {
            return;
        }
        AppUtils.setViewVisibility2(findViewById(R.id.societyProgressBar), View.GONE);
        // Rows are ticked from societyIds; a reset has already emptied that list.
        societyList = societiesToRefineModels(societyModels);
        if (societyList.size() > 0) {
            findViewById(R.id.SocietyAttribute).setVisibility(View.VISIBLE);
            final FilterListAdapter adapter = getSocietyAdapter();
            adapter.setItems(societyList);
            final ListView listView = (ListView) findViewById(R.id.refine_societies_list);
            if (AppUtils.isLollipopOrLater()) {
                listView.setDrawSelectorOnTop(true);
            } else {
                listView.setDrawSelectorOnTop(false);
            }
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setItemsCanFocus(false);
            if (societyIds != null) {
                setFilterCount(R.id.SocietyAttribute, societyIds.size());
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                    RefineDatabaseModel model = adapter.getModelAt(position);

                    if (model.getTicked() == 1) {
                        ((CheckedTextView) ((RelativeLayout) view).getChildAt(0)).setChecked(false);
                        model.setTicked(0);
                        decrementFilterCount(R.id.SocietyAttribute);

                    } else {
                        ((CheckedTextView) ((RelativeLayout) view).getChildAt(0)).setChecked(true);
                        model.setTicked(1);
                        incrementFilterCount(R.id.SocietyAttribute);
                    }
                }
            });

            bindSearchEditText(R.id.refine_society_search_keyword, adapter, listView);

        } else {
            findViewById(R.id.SocietyAttribute).setVisibility(View.GONE);
            findViewById(R.id.SocietyDetail).setVisibility(View.GONE);
        }
    }

    /**
     * Handles the cluster reply on the main flow. It fills each filter list that has data;
     * amenities and furnishing fall back to built-in rows, while the other lists stay hidden when
     * empty. A null result changes nothing.
     */
    @Override
    public void onSuccess(VolleyRequest request, Object result) {
        if (result != null) {
            RefineClusterModel refineClusterModel = (RefineClusterModel) result;

            // An empty RERA cluster leaves the earlier state, such as a tab hidden by the null
            // call from applySearchParams.
            if (!AppUtils2.isEmptyList(refineClusterModel.getReraStatusCluster())) {
                setupReraFilter(refineClusterModel.getReraStatusCluster());
            }
            AppUtils.setViewVisibility2(findViewById(R.id.reraFilterProgressBar), View.GONE);

            // Brokerage is handled only when the cluster returns a value and the global buy/rent
            // mode is not "S".
            if (!AppUtils2.isEmpty(refineClusterModel.getBrokerageCluster()) && !"S".equalsIgnoreCase(AppConstants.currentBuyOrRent)) {
                applyBrokerageParam();
                brokerageView = findViewById(R.id.brokerageAttribute);
                // "Y" shows the brokerage tab and "N" hides it; any other value leaves it as it
                // is.
                if (refineClusterModel.getBrokerageCluster().equalsIgnoreCase("Y")) {
                    if (brokerageView != null) {
                        brokerageView.setVisibility(View.VISIBLE);
                    }
                } else if (refineClusterModel.getBrokerageCluster().equalsIgnoreCase("N")) {
                    if (brokerageView != null) {
                        brokerageView.setVisibility(View.GONE);
                    }
                }
            }

            // Replacing the id lists before the loaders run makes every row start unticked after a
            // reset.
            if (filterReset) {
                this.localityIds = new ArrayList<String>();
                this.societyIds = new ArrayList<String>();
            }

            // The two checks run separately, but both use the same condition as the loaders' early
            // return.
            if (!fromLandmark && !fromNpXid) {
                ArrayList<LocalitiesModel> localityModels = refineClusterModel.getmLocalityCluster();
                if (localityModels != null) {
                    onLocalitiesLoaded(localityModels);
                }
            }

            if (!fromLandmark && !fromNpXid) {
                ArrayList<SocietyModel> societyModels = refineClusterModel.getmBuildingCluster();
                if (societyModels != null) {
                    onSocietiesLoaded(societyModels);
                }
            }

            // The server's amenity list is preferred; the built-in list is used when it is empty.
            ArrayList<KeyValueModel> amenities = refineClusterModel.getAmenities();
            if (findViewById(R.id.refineAttribute_Amenities) != null) {
                setupAmenities(AppUtils2.isEmptyList(amenities) ? defaultAmenities() : amenities);
            }

            // Furnishing rows follow the same rule, but only when the rent furnishing panel
            // exists.
            ArrayList<KeyValueModel> furnishings = refineClusterModel.getFurnishingAttributesCluster();
            if (findViewById(R.id.FurnishingDetailRent) != null) {
                setupFurnishingList(AppUtils2.isEmptyList(furnishings) ? defaultFurnishings() : furnishings);
            }

            // Sharing, services and capacity have no built-in fallback, so their tabs appear only
            // when the server sends rows.
            ArrayList<KeyValueModel> SharingAttributeCluster = refineClusterModel.getSharingCluster();
            if (!AppUtils2.isNullOrEmpty(SharingAttributeCluster)) {
                setupSharingList(SharingAttributeCluster);
            }

            ArrayList<KeyValueModel> pgServices = refineClusterModel.getPgServices();
            if (!AppUtils2.isNullOrEmpty(pgServices)) {
                setupPgServices(pgServices);
            }

            ArrayList<KeyValueModel> TotalCapacityCluster = refineClusterModel.getTotalCapacity();
            if (!AppUtils2.isNullOrEmpty(TotalCapacityCluster)) {
                setupCapacityList(TotalCapacityCluster);
            }
        }
    }

    /**
     * Toggles the attached-bath button and moves the bathroom counter with it.
     */
    public void attachedBathroomClickHandler(View view) {
        TextView attachedBathroomButton = ((TextView) findViewById(R.id.attached_bath_button));
        if (attachedBathroomButton.isSelected()) {
            attachedBathroomButton.setSelected(false);
            filterCounts.put(R.id.refineAttribute_Bathroom,
                    filterCounts.get(R.id.refineAttribute_Bathroom) - 1);
        } else {
            attachedBathroomButton.setSelected(true);
            filterCounts.put(R.id.refineAttribute_Bathroom,
                    filterCounts.get(R.id.refineAttribute_Bathroom) + 1);
        }
    }

    /**
     * Tapping Any lowers the available-from counter by one. Any other option raises it by one,
     * since toggleViewSelection reports a CompoundButton as checked.
     */
    public void availableFromClickHandler(View view) {
        boolean isSelected = toggleViewSelection(view);
        // Any is compared by view id, so it works whichever radio group the options sit in.
        if (view.getId() == R.id.availableFromAny) {
            adjustFilterCount(R.id.refineAttribute_AvailabileFrom, false);
        } else {
            adjustFilterCount(R.id.refineAttribute_AvailabileFrom, isSelected);
        }
    }

    /**
     * As with available-from, Any lowers the counter, and each other option is checked and raises
     * it.
     */
    public void bathroomClickhandler(View view) {
        if (view.getId() == R.id.bathroomAny) {
            adjustFilterCount(R.id.refineAttribute_Bathroom, false);
        } else {
            boolean isSelected = toggleViewSelection(view);
            adjustFilterCount(R.id.refineAttribute_Bathroom, isSelected);
        }
    }

    /**
     * Each bedroom handler toggles its own button and moves the bedroom counter by one;
     * buildSearchUrl reads the button states when the URL is built.
     */
    public void bedroom1Clickhandler(View view) {
        TextView bhkbtn = ((TextView) findViewById(R.id.bedroom1));
        if (bhkbtn.isSelected()) {
            bhkbtn.setSelected(false);
            filterCounts.put(R.id.BedroomAttribute, filterCounts.get(R.id.BedroomAttribute) - 1);
        } else {
            bhkbtn.setSelected(true);
            filterCounts.put(R.id.BedroomAttribute, filterCounts.get(R.id.BedroomAttribute) + 1);
        }
    }

    /**
     * Same toggle for the second bedroom button.
     */
    public void bedroom2Clickhandler(View view) {
        TextView bhkbtn = ((TextView) findViewById(R.id.bedroom2));
        if (bhkbtn.isSelected()) {
            bhkbtn.setSelected(false);
            filterCounts.put(R.id.BedroomAttribute, filterCounts.get(R.id.BedroomAttribute) - 1);
        } else {
            bhkbtn.setSelected(true);
            filterCounts.put(R.id.BedroomAttribute, filterCounts.get(R.id.BedroomAttribute) + 1);
        }
    }

    public void bedroom3Clickhandler(View view) {
        TextView bhkbtn = ((TextView) findViewById(R.id.bedroom3));
        if (bhkbtn.isSelected()) {
            bhkbtn.setSelected(false);
            filterCounts.put(R.id.BedroomAttribute, filterCounts.get(R.id.BedroomAttribute) - 1);
        } else {
            bhkbtn.setSelected(true);
            filterCounts.put(R.id.BedroomAttribute, filterCounts.get(R.id.BedroomAttribute) + 1);
        }
    }

    public void bedroom4Clickhandler(View view) {
        TextView bhkbtn = ((TextView) findViewById(R.id.bedroom4));
        if (bhkbtn.isSelected()) {
            bhkbtn.setSelected(false);
            filterCounts.put(R.id.BedroomAttribute, filterCounts.get(R.id.BedroomAttribute) - 1);
        } else {
            bhkbtn.setSelected(true);
            filterCounts.put(R.id.BedroomAttribute, filterCounts.get(R.id.BedroomAttribute) + 1);
        }
    }

    public void bedroom5Clickhandler(View view) {
        TextView bhkbtn = ((TextView) findViewById(R.id.bedroom5));
        if (bhkbtn.isSelected()) {
            bhkbtn.setSelected(false);
            filterCounts.put(R.id.BedroomAttribute, filterCounts.get(R.id.BedroomAttribute) - 1);
        } else {
            bhkbtn.setSelected(true);
            filterCounts.put(R.id.BedroomAttribute, filterCounts.get(R.id.BedroomAttribute) + 1);
        }
    }

    /**
     * Toggles zero brokerage, moves its counter, and reports the new state to
     * AppUtils.setTrackingEnabled.
     */
    public void brokerageClickHandler(View veiw) {
        TextView brokerageButton = ((TextView) findViewById(R.id.zero_brokerage_button));
        if (brokerageButton.isSelected()) {
            brokerageButton.setSelected(false);
            filterCounts.put(R.id.brokerageAttribute, filterCounts.get(R.id.brokerageAttribute) - 1);
        } else {
            brokerageButton.setSelected(true);
            filterCounts.put(R.id.brokerageAttribute, filterCounts.get(R.id.brokerageAttribute) + 1);
        }
        AppUtils.setTrackingEnabled("Zero Brokerage", brokerageButton.isSelected());
    }

    /**
     * Toggles the builder option, sent as class code B.
     */
    public void builderButtonClickHandler(View veiw) {
        TextView builderbtn = ((TextView) findViewById(R.id.builderButton));
        if (builderbtn.isSelected()) {
            builderbtn.setSelected(false);
            filterCounts.put(R.id.PostedByAttribute, filterCounts.get(R.id.PostedByAttribute) - 1);
        } else {
            builderbtn.setSelected(true);
            filterCounts.put(R.id.PostedByAttribute, filterCounts.get(R.id.PostedByAttribute) + 1);
        }

    }

    /**
     * Toggles the builder-floor type, sent as property code 4.
     */
    public void builderFloorButtonClickHandler(View view) {
        TextView builderFloor_btn = ((TextView) findViewById(R.id.custom_button2));
        if (builderFloor_btn.isSelected()) {
            builderFloor_btn.setSelected(false);
            filterCounts.put(R.id.PropertyTypeAttribute, filterCounts.get(R.id.PropertyTypeAttribute) - 1);
        } else {
            builderFloor_btn.setSelected(true);
            filterCounts.put(R.id.PropertyTypeAttribute, filterCounts.get(R.id.PropertyTypeAttribute) + 1);
        }
    }

    /**
     * Toggles the sale-mode furnished button, sent as furnish code 1.
     */
    public void buyFurnishedButtonClickhandler(View view) {
        TextView furnishedBtn = ((TextView) findViewById(R.id.furnishedBtn));
        if (furnishedBtn.isSelected()) {
            furnishedBtn.setSelected(false);
            filterCounts.put(R.id.FurnishingAttribute, filterCounts.get(R.id.FurnishingAttribute) - 1);
        } else {
            furnishedBtn.setSelected(true);
            filterCounts.put(R.id.FurnishingAttribute, filterCounts.get(R.id.FurnishingAttribute) + 1);
        }
    }

    /**
     * Records the chosen sort. A sort of 0 zeroes the counter; any other choice adds one each time
     * it is made, so the counter only records that a non-default sort was picked.
     */
    @Override
    public void onSortSelected(View view, int selectedSortType, String sortOptStr, String eventStr) {
        sortType = selectedSortType;
        ((CompoundButton) view).setChecked(true);
        if (sortType == 0) {
            filterCounts.put(R.id.SortAttribute, 0);
        } else {
            filterCounts.put(R.id.SortAttribute, filterCounts.get(R.id.SortAttribute) + 1);
        }
        // SortUtils refreshes the sort views from the new type and the last selected view id.
        SortUtils.updateSortSelection(selectedSortType, this, lastSortType);
    }

    /**
     * Toggles the commercial property type sent as code 20.
     */
    public void commercialAgrilandButtonClickHandler(View view) {
        TextView agrilandbtn1 = ((TextView) findViewById(R.id.custom_button_com_agriLand));
        if (agrilandbtn1.isSelected()) {
            agrilandbtn1.setSelected(false);
            filterCounts.put(R.id.PropertyTypeCommercialAttribute, filterCounts.get(R.id.PropertyTypeCommercialAttribute) - 1);
        } else {
            agrilandbtn1.setSelected(true);
            filterCounts.put(R.id.PropertyTypeCommercialAttribute, filterCounts.get(R.id.PropertyTypeCommercialAttribute) + 1);
        }
    }

    /**
     * Toggles the commercial property type sent as code 18.
     */
    public void commercialFactoryButtonClickHandler(View view) {
        TextView factorybtn = ((TextView) findViewById(R.id.custom_button_com_factory));
        if (factorybtn.isSelected()) {
            factorybtn.setSelected(false);
            filterCounts.put(R.id.PropertyTypeCommercialAttribute, filterCounts.get(R.id.PropertyTypeCommercialAttribute) - 1);
        } else {
            factorybtn.setSelected(true);
            filterCounts.put(R.id.PropertyTypeCommercialAttribute, filterCounts.get(R.id.PropertyTypeCommercialAttribute) + 1);
        }
    }

    /**
     * Toggles the commercial property type sent as code 16.
     */
    public void commercialInduslandButtonClickHandler(View view) {
        TextView commercialInduslandbtn = ((TextView) findViewById(R.id.custom_button_com_indusLand));
        if (commercialInduslandbtn.isSelected()) {
            commercialInduslandbtn.setSelected(false);
            filterCounts.put(R.id.PropertyTypeCommercialAttribute, filterCounts.get(R.id.PropertyTypeCommercialAttribute) - 1);
        } else {
            commercialInduslandbtn.setSelected(true);
            filterCounts.put(R.id.PropertyTypeCommercialAttribute, filterCounts.get(R.id.PropertyTypeCommercialAttribute) + 1);
        }
    }

    /**
     * Toggles the commercial property type sent as code 9.
     */
    public void commercialLandButtonClickHandler(View view) {
        TextView landbtn1 = ((TextView) findViewById(R.id.custom_button_com_land));
        if (landbtn1.isSelected()) {
            landbtn1.setSelected(false);
            filterCounts.put(R.id.PropertyTypeCommercialAttribute, filterCounts.get(R.id.PropertyTypeCommercialAttribute) - 1);
        } else {
            landbtn1.setSelected(true);
            filterCounts.put(R.id.PropertyTypeCommercialAttribute, filterCounts.get(R.id.PropertyTypeCommercialAttribute) + 1);
        }
    }

    /**
     * Toggles the commercial property type sent as code 7.
     */
    public void commercialOfficeButtonClickHandler(View view) {
        TextView officebtn = ((TextView) findViewById(R.id.custom_button_com_office));
        if (officebtn.isSelected()) {
            officebtn.setSelected(false);
            filterCounts.put(R.id.PropertyTypeCommercialAttribute, filterCounts.get(R.id.PropertyTypeCommercialAttribute) - 1);
        } else {
            officebtn.setSelected(true);
            filterCounts.put(R.id.PropertyTypeCommercialAttribute, filterCounts.get(R.id.PropertyTypeCommercialAttribute) + 1);
        }
    }

    /**
     * Toggles the commercial property type sent as code 6.
     */
    public void commercialShopButtonClickHandler(View view) {
        TextView shopbtn1 = ((TextView) findViewById(R.id.custom_button_com_shop));
        if (shopbtn1.isSelected()) {
            shopbtn1.setSelected(false);
            filterCounts.put(R.id.PropertyTypeCommercialAttribute, filterCounts.get(R.id.PropertyTypeCommercialAttribute) - 1);
        } else {
            shopbtn1.setSelected(true);
            filterCounts.put(R.id.PropertyTypeCommercialAttribute, filterCounts.get(R.id.PropertyTypeCommercialAttribute) + 1);
        }
    }

    /**
     * Toggles the commercial property type sent as code 82.
     */
    public void commercialShowroomButtonClickHandler(View view) {
        TextView showroombtn = ((TextView) findViewById(R.id.custom_button_com_showroom));
        if (showroombtn.isSelected()) {
            showroombtn.setSelected(false);
            filterCounts.put(R.id.PropertyTypeCommercialAttribute, filterCounts.get(R.id.PropertyTypeCommercialAttribute) - 1);
        } else {
            showroombtn.setSelected(true);
            filterCounts.put(R.id.PropertyTypeCommercialAttribute, filterCounts.get(R.id.PropertyTypeCommercialAttribute) + 1);
        }
    }

    /**
     * Toggles the commercial property type sent as code 15.
     */
    public void commercialWarehouseButtonClickHandler(View view) {
        TextView warehousebtn = ((TextView) findViewById(R.id.custom_button_com_warehouse));
        if (warehousebtn.isSelected()) {
            warehousebtn.setSelected(false);
            filterCounts.put(R.id.PropertyTypeCommercialAttribute, filterCounts.get(R.id.PropertyTypeCommercialAttribute) - 1);
        } else {
            warehousebtn.setSelected(true);
            filterCounts.put(R.id.PropertyTypeCommercialAttribute, filterCounts.get(R.id.PropertyTypeCommercialAttribute) + 1);
        }
    }

    /**
     * Toggles a construction-age option and moves that counter; the code sent for each view is
     * chosen in buildSearchUrl.
     */
    public void constructionDateClickHandler(View view) {
        boolean isSelected = toggleViewSelection(view);
        adjustFilterCount(R.id.refineAttribute_ConstructionAge, isSelected);
    }

    /**
     * Toggles the dealer option, sent as class code A.
     */
    public void dealerButtonClickHandler(View veiw) {
        TextView dealerbtn = ((TextView) findViewById(R.id.dealerButton));
        if (dealerbtn.isSelected()) {
            dealerbtn.setSelected(false);
            filterCounts.put(R.id.PostedByAttribute, filterCounts.get(R.id.PostedByAttribute) - 1);
        } else {
            dealerbtn.setSelected(true);
            filterCounts.put(R.id.PostedByAttribute, filterCounts.get(R.id.PostedByAttribute) + 1);
        }
    }

    /**
     * Toggles the family tenant option, sent as FA, and reports the state to
     * AppUtils.setTrackingEnabled.
     */
    public void familyClickhandler(View view) {
        TextView familyBtn = ((TextView) findViewById(R.id.family));
        if (familyBtn.isSelected()) {
            familyBtn.setSelected(false);
            filterCounts.put(R.id.AvailabilityAttributeForRent, filterCounts.get(R.id.AvailabilityAttributeForRent) - 1);
        } else {
            familyBtn.setSelected(true);
            filterCounts.put(R.id.AvailabilityAttributeForRent, filterCounts.get(R.id.AvailabilityAttributeForRent) + 1);
        }
        AppUtils.setTrackingEnabled("For Family", familyBtn.isSelected());
    }

    /**
     * Toggles the farmhouse type, sent as property code 5.
     */
    public void farmHouseButtonClickHandler(View view) {
        TextView farmhouse_btn = ((TextView) findViewById(R.id.custom_button5));
        if (farmhouse_btn.isSelected()) {
            farmhouse_btn.setSelected(false);
            filterCounts.put(R.id.PropertyTypeAttribute, filterCounts.get(R.id.PropertyTypeAttribute) - 1);
        } else {
            farmhouse_btn.setSelected(true);
            filterCounts.put(R.id.PropertyTypeAttribute, filterCounts.get(R.id.PropertyTypeAttribute) + 1);
        }
    }

    /**
     * Returns every filter to its default. The order matters: performClick calls on the Any,
     * any-furnished and default-sort views move counters as they run, so resetFilterCounts comes
     * near the end and overrides them, followed by the indicator refresh.
     */
    public void resetFilters() {
        // Set first, so that later restore paths and URL building ignore the previous search.
        filterReset = true;

        TextView price_min_text = findViewById(R.id.price_min);
        TextView price_max_text = findViewById(R.id.price_max);

        // Normalised positions 0 and 1 put the thumbs at the slider's ends; invalidate redraws it.
        if (priceRangeBar != null) {
            priceRangeBar.setNormalisedMax(1.0);
            priceRangeBar.setNormalisedMin(0.0);
            priceRangeBar.invalidate();
        }

        // The labels are set directly because moving the thumbs this way is not relied on to call
        // the range listener.
        if ("S".equalsIgnoreCase(buyOrRentMode)) {
            price_min_text.setText(AppConstants.BUY_PRICE_MIN_LABEL);
            price_max_text.setText(AppConstants.BUY_PRICE_MAX_LABEL);
        } else {
            price_min_text.setText(AppConstants.RENT_PRICE_MIN_LABEL);
            price_max_text.setText(AppConstants.RENT_PRICE_MAX_LABEL);
        }

        TextView area_max_text = findViewById(R.id.area_max);
        TextView area_min_text = findViewById(R.id.area_min);

        // The area labels are reset only when the area slider exists.
        if (areaRangeBar != null) {
            areaRangeBar.setNormalisedMax(1.0);
            areaRangeBar.setNormalisedMin(0.0);
            areaRangeBar.invalidate();

            area_max_text.setText(AppConstants.AREA_MAX_LABEL);
            area_min_text.setText(AppConstants.AREA_MIN_VALUE);
        }

        // Views missing from the current layout come back null, which setViewSelected skips, so
        // one list serves every layout.
        setViewSelected(findViewById(R.id.availabilityReadyToMove), false);
        setViewSelected(findViewById(R.id.availabilityUnderConstruction), false);
        setViewSelected(findViewById(R.id.girls_res_rent_filter), false);
        setViewSelected(findViewById(R.id.boys_res_rent_filter), false);
        setViewSelected(findViewById(R.id.singlewomen), false);
        setViewSelected(findViewById(R.id.singlemen), false);
        setViewSelected(findViewById(R.id.family), false);
        setViewSelected(findViewById(R.id.resrent_compnylease), false);
        setViewSelected(findViewById(R.id.resaleScaleTypeButton), false);
        setViewSelected(findViewById(R.id.newScaleTypeButton), false);

        setViewSelected(findViewById(R.id.dealerButton), false);
        setViewSelected(findViewById(R.id.ownerButton), false);
        setViewSelected(findViewById(R.id.builderButton), false);
        setViewSelected(findViewById(R.id.tv_top_dealer_filter), false);

        setViewSelected(findViewById(R.id.bedroom1), false);
        setViewSelected(findViewById(R.id.bedroom2), false);
        setViewSelected(findViewById(R.id.bedroom3), false);
        setViewSelected(findViewById(R.id.bedroom4), false);
        setViewSelected(findViewById(R.id.bedroom5), false);

        setViewSelected(findViewById(R.id.furnishedBtn), false);
        setViewSelected(findViewById(R.id.semifurnishedBtn), false);
        setViewSelected(findViewById(R.id.unfurnishedBtn), false);

        setViewSelected(findViewById(R.id.photosButton), false);
        setViewSelected(findViewById(R.id.videoButton), false);
        setViewSelected(findViewById(R.id.verifiedButton), false);

        setViewSelected(findViewById(R.id.custom_button_res_appt), false);
        setViewSelected(findViewById(R.id.custom_button_villa), false);
        setViewSelected(findViewById(R.id.custom_button_res_land), false);
        setViewSelected(findViewById(R.id.custom_button2), false);
        setViewSelected(findViewById(R.id.custom_button5), false);
        setViewSelected(findViewById(R.id.custom_button9), false);
        setViewSelected(findViewById(R.id.custom_button10), false);
        setViewSelected(findViewById(R.id.custom_button_com_office), false);
        setViewSelected(findViewById(R.id.custom_button_com_land), false);
        setViewSelected(findViewById(R.id.custom_button_com_shop), false);
        setViewSelected(findViewById(R.id.custom_button_com_showroom), false);
        setViewSelected(findViewById(R.id.custom_button_com_factory), false);
        setViewSelected(findViewById(R.id.custom_button_com_warehouse), false);
        setViewSelected(findViewById(R.id.custom_button_com_agriLand), false);

        setViewSelected(findViewById(R.id.custom_button_com_indusLand), false);
        // The PG checklists are cleared only when they were bound, which happens only when the
        // server sent their rows.
        ListView sharingList = ((ListView) findViewById(R.id.refine_SharingList));
        if (sharingList != null && sharingList.getAdapter() != null) {
            ((CheckListAdapter) sharingList.getAdapter()).setAllSelected(false);
        }

        ListView pgServiceList = ((ListView) findViewById(R.id.refine_pgServicesList));
        if (pgServiceList != null && pgServiceList.getAdapter() != null) {
            ((CheckListAdapter) pgServiceList.getAdapter()).setAllSelected(false);
        }

        ListView capacityList = ((ListView) findViewById(R.id.refine_CapacityList));
        if (capacityList != null && capacityList.getAdapter() != null) {
            ((CheckListAdapter) capacityList.getAdapter()).setAllSelected(false);
        }

        setViewSelected(findViewById(R.id.zero_brokerage_button), false);

        // Clears ticks, counters and search boxes for localities and societies.
        resetLocalityFilter();
        resetSocietyFilter();
        // The RERA counter is zeroed directly because the key may not be in initFilterCounts.
        setFilterCount(R.id.RERARegisteredAttribute, 0);
        if (reraAdapter != null) {
            reraAdapter.clearTicks();
        }

        // Clicking any-furnished unticks the furnishing rows through the click handling of that
        // radio.
        if (findViewById(R.id.anyFurnishedRadioButton) != null) {
            findViewById(R.id.anyFurnishedRadioButton).performClick();
        }

        setViewSelected(findViewById(R.id.unfurnishedRadioButton), false);

        ListView amenityListView = (ListView) findViewById(R.id.refine_amenityList);
        if (amenityListView != null && amenityListView.getAdapter() != null) {
            ((CheckListAdapter) amenityListView.getAdapter()).setAllSelected(false);
        }

        // Construction-age toggles have no Any option, so their children are cleared one by one.
        ViewGroup constructionAgeGroup = ((ViewGroup) findViewById(R.id.refineDetail_ConstAge));
        if (constructionAgeGroup != null) {
            clearChildSelection(constructionAgeGroup);
        }

        // Clicking Any resets each radio group through its normal click path.
        View postedSinceAny = findViewById(R.id.postedSinceAny);
        if (postedSinceAny != null) {
            postedSinceAny.performClick();
        }

        View availableFromAny = findViewById(R.id.availableFromAny);
        if (availableFromAny != null) {
            availableFromAny.performClick();
        }

        // The attached-bath toggle is deselected, since Any does not cover it.
        setViewSelected(findViewById(R.id.attached_bath_button), false);
        View bathroomAny = findViewById(R.id.bathroomAny);
        if (bathroomAny != null) {
            bathroomAny.performClick();
        }

        // Both floor lists return to the header and to their full item lists.
        ListView floorMaxList = ((ListView) findViewById(R.id.refine_floorMaxList));
        if (floorMaxList != null && floorMaxList.getAdapter() != null) {
            SingleChoiceAdapter maxAdapter = ((SingleChoiceAdapter) floorMaxList.getAdapter());
            maxAdapter.selectPosition(0);
            maxAdapter.resetToSelected();
        }

        ListView floorMinList = ((ListView) findViewById(R.id.refine_floorMinList));
        if (floorMinList != null && floorMinList.getAdapter() != null) {
            SingleChoiceAdapter minAdapter = ((SingleChoiceAdapter) floorMinList.getAdapter());
            minAdapter.selectPosition(0);
            minAdapter.resetToSelected();
        }

        // Clears what the dropdowns themselves show, apart from the list adapters.
        RefineDropDown mindropDown = ((RefineDropDown) findViewById(R.id.refine_MindropDown));
        RefineDropDown maxdropDown = ((RefineDropDown) findViewById(R.id.refine_MaxdropDown));
        if (mindropDown != null && maxdropDown != null) {
            mindropDown.clearSelection();
            maxdropDown.clearSelection();
        }

        // Both floor flags are reset, so a new pick after a reset counts again.
        floorMaxSelected = false;
        floorMinSelected = false;
        // Picks the relevance sort through a click, which goes through SortUtils.
        selectDefaultSort();
        // Runs after all the clicks above, so no counter moved by them survives the reset.
        resetFilterCounts();
        // Hides every indicator now that all counters are zero.
        refreshAttributeViews();
    }

    /**
     * Toggles the boys tenant option, sent as tenant code B, and reports the state to
     * AppUtils.setTrackingEnabled under "For Boys".
     */
    public void forPGButtonClickHandler(View view) {
        TextView pgGirls_btn = ((TextView) findViewById(R.id.boys_res_rent_filter));
        if (pgGirls_btn.isSelected()) {
            pgGirls_btn.setSelected(false);
            filterCounts.put(R.id.AvailabilityAttributeForRent, filterCounts.get(R.id.AvailabilityAttributeForRent) - 1);
        } else {
            pgGirls_btn.setSelected(true);
            filterCounts.put(R.id.AvailabilityAttributeForRent, filterCounts.get(R.id.AvailabilityAttributeForRent) + 1);
        }
        AppUtils.setTrackingEnabled("For Boys", pgGirls_btn.isSelected());
    }

    /**
     * Restores views and counters from the previous search's parameter map. The map must not be
     * null. Each option is restored only if its key is present; price and area values are
     * positions on their sliders.
     */
    @SuppressLint("NewApi")
    public void applySearchParams(HashMap<String, String> searchUrlParamMap) {
        // Stored before setupReraFilter runs so that a later call, once the cluster arrives, can
        // tick matching rows.
        this.reraStatusParam = searchUrlParamMap.get("rerastatus");
        // Called with null before the cluster has arrived; onSuccess calls it again with the real
        // rows.
        setupReraFilter(null);
        // Location and keyword values replace the defaults only when present.
        if (searchUrlParamMap.get("cityId") != null) {
            cityId = searchUrlParamMap.get("cityId");
        }

        String lat = searchUrlParamMap.get("latitude");
        if (lat != null) {
            this.latitude = lat;
        }
        String longi = searchUrlParamMap.get("longitude");
        if (longi != null) {
            this.longitude = longi;
        }
        String radius = searchUrlParamMap.get("searchRadius");
        if (radius != null) {
            this.searchRadius = radius;
        }

        // Assigned even when absent, so a missing key gives null and buildSearchUrl leaves
        // advertiser_id out.
        this.advertiserId = searchUrlParamMap.get("advertiser_id");

        if (searchUrlParamMap.get("keyword") != null) {
            keyword = searchUrlParamMap.get("keyword");
        }

        // Each of these keys counts when it is merely present, whatever its value; each one
        // selects its button and adds one to its tab's counter.
        String new_saletype = searchUrlParamMap.get("new_saletype");
        if (new_saletype != null) {
            ((TextView) findViewById(R.id.newScaleTypeButton)).setSelected(true);
            filterCounts.put(R.id.SaleTypeAttribute, filterCounts.get(R.id.SaleTypeAttribute) + 1);
        }
        String res_sale_type = searchUrlParamMap.get("resale_saletype");
        if (res_sale_type != null) {
            ((TextView) findViewById(R.id.resaleScaleTypeButton)).setSelected(true);
            filterCounts.put(R.id.SaleTypeAttribute, filterCounts.get(R.id.SaleTypeAttribute) + 1);
        }
        String ready_move_aval = searchUrlParamMap.get("ready_move_aval");
        if (ready_move_aval != null) {
            ((TextView) findViewById(R.id.availabilityReadyToMove)).setSelected(true);
            filterCounts.put(R.id.AvailabilityAttribute, filterCounts.get(R.id.AvailabilityAttribute) + 1);
        }
        String under_construction_aval = searchUrlParamMap.get("under_construction_aval");
        if (under_construction_aval != null) {
            ((TextView) findViewById(R.id.availabilityUnderConstruction)).setSelected(true);
            filterCounts.put(R.id.AvailabilityAttribute, filterCounts.get(R.id.AvailabilityAttribute) + 1);
        }
        // Dealer, top dealer, owner and builder all add to the same posted-by counter.
        String postedByDealer = searchUrlParamMap.get("postedby_dealer");
        if (postedByDealer != null) {
            ((TextView) findViewById(R.id.dealerButton)).setSelected(true);
            filterCounts.put(R.id.PostedByAttribute, filterCounts.get(R.id.PostedByAttribute) + 1);
        }
        // The layout lookup assumes the top-dealer view exists in the inflated layout.
        String topDealer = searchUrlParamMap.get("top_dealer");
        if (topDealer != null) {
            ((TextView) findViewById(R.id.tv_top_dealer_filter)).setSelected(true);
            filterCounts.put(R.id.PostedByAttribute, filterCounts.get(R.id.PostedByAttribute) + 1);
        }
        String postedByOwner = searchUrlParamMap.get("postedby_owner");
        if (postedByOwner != null) {
            ((TextView) findViewById(R.id.ownerButton)).setSelected(true);
            filterCounts.put(R.id.PostedByAttribute, filterCounts.get(R.id.PostedByAttribute) + 1);
        }
        String postedByBuilder = searchUrlParamMap.get("postedby_builder");
        if (postedByBuilder != null) {
            ((TextView) findViewById(R.id.builderButton)).setSelected(true);
            filterCounts.put(R.id.PostedByAttribute, filterCounts.get(R.id.PostedByAttribute) + 1);
        }
        String mediaPhoto = searchUrlParamMap.get("media_photo");
        if (mediaPhoto != null) {
            ((TextView) findViewById(R.id.photosButton)).setSelected(true);
            filterCounts.put(R.id.MediaAttribute, filterCounts.get(R.id.MediaAttribute) + 1);
        }
        // Any brokerage value here selects zero brokerage, while applyBrokerageParam reacts only
        // to the value "0".
        String brokerage = searchUrlParamMap.get("brokerage");
        if (brokerage != null) {
            ((TextView) findViewById(R.id.zero_brokerage_button)).setSelected(true);
            filterCounts.put(R.id.brokerageAttribute, filterCounts.get(R.id.brokerageAttribute) + 1);

        }
        String mediaVideo = searchUrlParamMap.get("media_video");
        if (mediaVideo != null) {
            ((TextView) findViewById(R.id.videoButton)).setSelected(true);
            filterCounts.put(R.id.MediaAttribute, filterCounts.get(R.id.MediaAttribute) + 1);
        }
        String mediaVerified = searchUrlParamMap.get("verified");
        if (mediaVerified != null) {
            ((TextView) findViewById(R.id.verifiedButton)).setSelected(true);
            filterCounts.put(R.id.MediaAttribute, filterCounts.get(R.id.MediaAttribute) + 1);
        }

        // The min price index is parsed as an integer slider position and its label looked up in
        // the mode's map.
        String priceIndexMinValue = searchUrlParamMap.get("price_index_minvalue");
        if (priceIndexMinValue != null) {
            TextView price_min_text = findViewById(R.id.price_min);
            String price_min_value;
            if ("S".equalsIgnoreCase(buyOrRentMode)) {
                price_min_value = AppConstants.BUY_PRICE_LABELS
                        .get(searchUrlParamMap.get("price_index_minvalue"));
            } else {
                price_min_value = AppConstants.RENT_PRICE_LABELS
                        .get(searchUrlParamMap.get("price_index_minvalue"));
            }
            // A min label other than "0" marks price as used.
            if (!price_min_value.toString().equals("0")) {
                filterCounts.put(R.id.PriceAttribute, 1);
            }

            // The index is parsed without a fallback, so it must be numeric.
            priceRangeBar.setSelectedMinValue(Integer.parseInt(searchUrlParamMap
                    .get("price_index_minvalue")));
            // Re-applying the normalised value after setting the selected value redraws the thumb
            // in its new place.
            priceRangeBar.setNormalisedMin(priceRangeBar.getNormalisedMinValue());
            price_min_text.setText(price_min_value);
        }
        // The max index follows the same path; a max on the open top label does not count as used.
        String priceIndexMaxValue = searchUrlParamMap.get("price_index_maxvalue");
        TextView price_max_text = findViewById(R.id.price_max);
        if (priceIndexMaxValue != null) {
            String price_max_value;
            if ("S".equalsIgnoreCase(buyOrRentMode)) {
                price_max_value = AppConstants.BUY_PRICE_LABELS
                        .get(searchUrlParamMap.get("price_index_maxvalue"));
                // In sale mode a label containing "50+" is the open end; rent uses "10+" below.
                if (!AppUtils2.isEmpty(price_max_value) && !price_max_value.toString().contains("50+")) {
                    filterCounts.put(R.id.PriceAttribute, 1);
                }
            } else {
                price_max_value = AppConstants.RENT_PRICE_LABELS
                        .get(searchUrlParamMap.get("price_index_maxvalue"));
                if (!AppUtils2.isEmpty(price_max_value) && !price_max_value.toString().contains("10+")) {
                    filterCounts.put(R.id.PriceAttribute, 1);
                }
            }
            priceRangeBar.setSelectedMaxValue(Integer.parseInt(searchUrlParamMap
                    .get("price_index_maxvalue")));
            priceRangeBar.setNormalisedMax(priceRangeBar.getNormalisedMaxValue());
            price_max_text.setText(price_max_value);
        } else {
            // Without a saved max, the label shows the top label for the mode.
            price_max_text
                    .setText("S".equalsIgnoreCase(buyOrRentMode) ? AppConstants.BUY_PRICE_LABELS
                            .get(AppConstants.BUY_PRICE_MAX_INDEX) : AppConstants.RENT_PRICE_LABELS
                            .get(AppConstants.RENT_PRICE_MAX_INDEX));
        }

        // Area values are restored only where an area slider exists; parseIntOrZero turns the
        // saved value into a position and decodeHtml prepares it for display.
        if (this.areaRangeBar != null) {
            if (!TextUtils.isEmpty(searchUrlParamMap.get("area_minvalue"))) {
                String area_min_value = searchUrlParamMap.get("area_minvalue");
                if (!"0".equals(area_min_value)) {
                    filterCounts.put(R.id.AreaAttribute, 1);
                }

                TextView area_min_text = findViewById(R.id.area_min);
                // The saved area value goes through parseIntOrZero before it becomes a slider
                // position, and its text through decodeHtml before display.
                areaRangeBar.setSelectedMinValue(AppUtils.parseIntOrZero(area_min_value));
                areaRangeBar.setNormalisedMin(areaRangeBar.getNormalisedMinValue());
                area_min_text.setText(AppUtils.decodeHtml(area_min_value));
            }

            if (!TextUtils.isEmpty(searchUrlParamMap.get("area_maxvalue"))) {
                String area_max_value = searchUrlParamMap.get("area_maxvalue");

                // The max counts as used unless it equals either of the two top values written
                // here.
                if (!"15000+".equals(area_max_value) && !"15100".equals(area_max_value)) {
                    filterCounts.put(R.id.AreaAttribute, 1);
                }

                TextView area_max_text = findViewById(R.id.area_max);
                areaRangeBar.setSelectedMaxValue(AppUtils.parseIntOrZero(area_max_value));
                areaRangeBar.setNormalisedMax(areaRangeBar.getNormalisedMaxValue());
                area_max_text.setText(AppUtils.decodeHtml(area_max_value));
            }
        }

        // Property type ids are split on commas; their count becomes the matching tab's counter,
        // even for ids that select no button.
        String property_type = searchUrlParamMap.get("modifyPropTypeSearchUrl");
        if (!AppUtils2.isEmpty(property_type)) {
            propertyTypeIds = new ArrayList<String>(Arrays.asList(property_type
                    .split(",")));

            // Commercial mode fills the commercial property-type tab, and every other mode the
            // residential one.
            if ("C".equalsIgnoreCase(resComMode)) {
                filterCounts.put(R.id.PropertyTypeCommercialAttribute, propertyTypeIds.size());
                selectCommercialPropertyTypes(propertyTypeIds);
            } else {
                filterCounts.put(R.id.PropertyTypeAttribute, propertyTypeIds.size());
                selectResidentialPropertyTypes(propertyTypeIds);
            }
        }

        // Bedroom codes are split on commas, counted and used to select buttons through
        // BEDROOM_BUTTON_IDS.
        String bedrooms_type = searchUrlParamMap.get("bedrooms_types");
        if (!AppUtils2.isEmpty(bedrooms_type)) {
            List<String> bedrooms_types_list = new ArrayList<String>(Arrays.asList(bedrooms_type
                    .split(",")));
            filterCounts.put(R.id.BedroomAttribute, bedrooms_types_list.size());
            selectBhkTypes(bedrooms_types_list);
        }

        // Each non-empty tenant key selects its button and adds one to the tenant counter.
        if (!AppUtils2.isEmpty(searchUrlParamMap.get("pg_avail_for_boys"))) {
            findViewById(R.id.boys_res_rent_filter).setSelected(true);
            filterCounts.put(R.id.AvailabilityAttributeForRent, filterCounts.get(R.id.AvailabilityAttributeForRent) + 1);
        }

        if (!AppUtils2.isEmpty(searchUrlParamMap.get("pg_avail_for_girls"))) {
            findViewById(R.id.girls_res_rent_filter).setSelected(true);
            filterCounts.put(R.id.AvailabilityAttributeForRent, filterCounts.get(R.id.AvailabilityAttributeForRent) + 1);
        }

        if (!AppUtils2.isEmpty(searchUrlParamMap.get("rent_single_women"))) {
            findViewById(R.id.singlewomen).setSelected(true);
            filterCounts.put(R.id.AvailabilityAttributeForRent, filterCounts.get(R.id.AvailabilityAttributeForRent) + 1);
        }

        if (!AppUtils2.isEmpty(searchUrlParamMap.get("rent_single_men"))) {
            findViewById(R.id.singlemen).setSelected(true);
            filterCounts.put(R.id.AvailabilityAttributeForRent, filterCounts.get(R.id.AvailabilityAttributeForRent) + 1);
        }

        if (!AppUtils2.isEmpty(searchUrlParamMap.get("rent_family"))) {
            findViewById(R.id.family).setSelected(true);
            filterCounts.put(R.id.AvailabilityAttributeForRent, filterCounts.get(R.id.AvailabilityAttributeForRent) + 1);
        }

        if (!AppUtils2.isEmpty(searchUrlParamMap.get("rent_company_lease"))) {
            findViewById(R.id.resrent_compnylease).setSelected(true);
            filterCounts.put(R.id.AvailabilityAttributeForRent, filterCounts.get(R.id.AvailabilityAttributeForRent) + 1);
        }

        // The four group helpers receive the raw values and handle null or empty themselves.
        applyPostedSinceParam(searchUrlParamMap.get("postedSince"));
        // The bathroom helper reads the bathroom_attached key for both the numbered radios and the
        // attached-bath toggle.
        applyBathroomParam(searchUrlParamMap.get("bathroom_attached"));
        applyAvailableFromParam(searchUrlParamMap.get("availableFrom"));
        applyConstructionAgeParam(searchUrlParamMap.get("Param_constructionAge"));

        // Furnished and unfurnished update whichever of the sale button or the rent radio exists,
        // then add one to the furnishing counter.
        String furnished = searchUrlParamMap.get("furnished");
        if (!AppUtils2.isEmpty(furnished)) {
            TextView furnishedTextView = (TextView) findViewById(R.id.furnishedBtn);
            if (furnishedTextView != null) {
                furnishedTextView.setSelected(true);
            }

            RadioButton furnishedRadio = (RadioButton) findViewById(R.id.furnishedRadioButton);
            if (furnishedRadio != null) {
                furnishedRadio.setChecked(true);
            }

            filterCounts.put(R.id.FurnishingAttribute, filterCounts.get(R.id.FurnishingAttribute) + 1);
        }

        String unfurnished = searchUrlParamMap.get("unfurnished");
        if (!AppUtils2.isEmpty(unfurnished)) {
            TextView unfurnishedTextView = (TextView) findViewById(R.id.unfurnishedBtn);
            if (unfurnishedTextView != null) {
                unfurnishedTextView.setSelected(true);
            }

            RadioButton unfurnishedRadio = (RadioButton) findViewById(R.id.unfurnishedRadioButton);
            if (unfurnishedRadio != null) {
                unfurnishedRadio.setChecked(true);
            }

            filterCounts.put(R.id.FurnishingAttribute, filterCounts.get(R.id.FurnishingAttribute) + 1);
        }

        // Semi-furnished counts whenever its key is present, even if empty, and only when the sale
        // button exists.
        String semiFurnished = searchUrlParamMap.get("semifurnished");
        if (semiFurnished != null) {
            TextView semiFurnishedTextView = (TextView) findViewById(R.id.semifurnishedBtn);
            if (semiFurnishedTextView != null) {
                semiFurnishedTextView.setSelected(true);
                filterCounts.put(R.id.FurnishingAttribute, filterCounts.get(R.id.FurnishingAttribute) + 1);
            }
        }

        // The saved minimum floor is shown through the dropdown with a label from floorLabel and
        // an index from floorToIndex. The counter and flag are set directly, so a later change
        // from this value does not count again.
        String minFloorNumber = searchUrlParamMap.get("Param_minfloorNumber");
        if (!AppUtils2.isEmpty(minFloorNumber)) {
            ListView floorMinList = ((ListView) findViewById(R.id.refine_floorMinList));
            if (floorMinList != null && floorMinList.getAdapter() != null) {
                SingleChoiceAdapter minAdapter = ((SingleChoiceAdapter) floorMinList
                        .getAdapter());
                KeyValueModel floorNumberModel = new KeyValueModel();
                floorNumberModel.setId(minFloorNumber);
                floorNumberModel.setLabel(floorLabel(minFloorNumber, "Minimum"));
                RefineDropDown mindropDown = ((RefineDropDown) findViewById(R.id.refine_MindropDown));
                // For example, a saved "5" selects index 8 with the label "5".
                mindropDown.selectItem(floorNumberModel, floorToIndex(minFloorNumber));
                minAdapter.notifyDataSetChanged();
                // The floor counter rises once for each restored side, so a restored minimum and
                // maximum give 2.
                incrementFilterCount(R.id.refineAttribute_FloorNumber);
                floorMinSelected = true;
            }
        }

        // The maximum side follows the same steps as the minimum.
        String maxFloorNumber = searchUrlParamMap.get("Param_maxfloorNumber");
        if (!AppUtils2.isEmpty(maxFloorNumber)) {
            ListView floorMaxList = ((ListView) findViewById(R.id.refine_floorMaxList));
            if (floorMaxList != null && floorMaxList.getAdapter() != null) {
                KeyValueModel floorNumberModel = new KeyValueModel();
                floorNumberModel.setId(maxFloorNumber);
                floorNumberModel.setLabel(floorLabel(maxFloorNumber, "Maximum"));
                RefineDropDown maxdropDown = ((RefineDropDown) findViewById(R.id.refine_MaxdropDown));
                int index = floorToIndex(maxFloorNumber);
                maxdropDown.selectItem(floorNumberModel, index);
                incrementFilterCount(R.id.refineAttribute_FloorNumber);
                floorMaxSelected = true;
            }
        }
    }

    /**
     * Toggles the company-lease tenant option, sent as tenant code CL.
     */
    public void leaseCompanyClickhandler(View view) {
        TextView coleaseButton = ((TextView) findViewById(R.id.resrent_compnylease));
        if (coleaseButton.isSelected()) {
            coleaseButton.setSelected(false);
            filterCounts.put(R.id.AvailabilityAttributeForRent, filterCounts.get(R.id.AvailabilityAttributeForRent) - 1);
        } else {
            coleaseButton.setSelected(true);
            filterCounts.put(R.id.AvailabilityAttributeForRent, filterCounts.get(R.id.AvailabilityAttributeForRent) + 1);
        }
    }

    /**
     * Toggles the new-booking option, sent as transact_type N, and reports the state to
     * AppUtils.setTrackingEnabled.
     */
    public void newScaleTypeButtonClickHandler(View veiw) {
        TextView newscaletype = ((TextView) findViewById(R.id.newScaleTypeButton));
        if (newscaletype.isSelected()) {
            newscaletype.setSelected(false);
            filterCounts.put(R.id.SaleTypeAttribute, filterCounts.get(R.id.SaleTypeAttribute) - 1);
        } else {
            newscaletype.setSelected(true);
            filterCounts.put(R.id.SaleTypeAttribute, filterCounts.get(R.id.SaleTypeAttribute) + 1);
        }

        AppUtils.setTrackingEnabled("New Bookings", newscaletype.isSelected());
    }

    /**
     * Closes the screen without setResult, so the caller receives RESULT_CANCELED and the search
     * stays unchanged.
     */
    @Override
    public void onBackPressed() {
        // finish comes before overridePendingTransition so that the custom close animation
        // applies.
        finish();
        overridePendingTransition(R.anim.scale_to_center, R.anim.scale_top_left_to_bottom_right);
    }

    /**
     * Sort views go to SortUtils; every other registered view is an attribute tab, and the default
     * branch switches to it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sort_relevance:
            case R.id.sort_date:
            case R.id.sort_priceA:
            case R.id.sort_priceD:
            case R.id.sort_rateA:
            case R.id.sort_rateD:
            case R.id.sort_nameA:
            case R.id.sort_nameD:
                SortUtils.onSortClicked(v);
                break;
            // Only the tabs registered by the bind methods and the eight sort views reach this
            // listener.
            default:
                switchAttributeTab(v.getId());
        }
    }

    /**
     * Builds the screen from intent extras, which must be present, since they are read without a
     * null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_refine_search_layout);
        setupToolbar();
        resolveTrackingName();

        // Keys used here: encrypted_input, FROM_NP_XID, FROM_LANDMARK, Res_Com, BUY_OR_RENT and
        // FILTER_TO_OPEN, plus those read by restoreSearchState.
        Bundle data_bundle = getIntent().getExtras();
        if (data_bundle.containsKey("encrypted_input")) {
            encryptedInput = data_bundle
                    .getString("encrypted_input");
        }
        fromNpXid = data_bundle.getBoolean("FROM_NP_XID");
        fromLandmark = data_bundle.getBoolean("FROM_LANDMARK");
        resComMode = data_bundle.getString("Res_Com");
        // An empty mode in the intent falls back to the global current mode in AppConstants.
        if (AppUtils2.isEmpty(resComMode)) {
            resComMode = AppConstants.currentResCom;
        }
        buyOrRentMode = data_bundle.getString("BUY_OR_RENT");
        if (AppUtils2.isEmpty(buyOrRentMode)) {
            buyOrRentMode = AppConstants.currentBuyOrRent;
        }

        // The request starts before the layout exists; its callbacks touch the views, so the
        // replies must arrive after onCreate has finished.
        fetchRefineCluster();
        // init inflates the layout, builds the counters and sliders, and must come before the
        // restore.
        init();
        // Restores the previous choices into views and counters set up by init.
        restoreSearchState(data_bundle);
        // Indicators are refreshed once, after every restored counter has been written.
        refreshAllAttributeViews();
        // Opening a tab last means its click goes through onClick with all state in place.
        openFilterByIndex(data_bundle.getInt("FILTER_TO_OPEN"));

    }

    /**
     * Up navigation closes the screen the same way as Back; the reset item clears every filter but
     * keeps the screen open.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.filter_reset_menuitem:
                resetFilters();
                break;
            default:
                break;
        }
        // The superclass is still called for every item, including those handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * A screen-view event is sent each time the screen comes to the foreground, under the name
     * from resolveTrackingName.
     */
    @Override
    protected void onResume() {
        AnalyticsTracker2.sendScreenView(trackingName);
        super.onResume();
    }

    /**
     * Toggles the owner option, sent as class code O, and reports the state to
     * AppUtils.setTrackingEnabled.
     */
    public void ownerButtonClickHandler(View veiw) {
        TextView ownerbtn = ((TextView) findViewById(R.id.ownerButton));
        if (ownerbtn.isSelected()) {
            ownerbtn.setSelected(false);
            filterCounts.put(R.id.PostedByAttribute, filterCounts.get(R.id.PostedByAttribute) - 1);
        } else {
            ownerbtn.setSelected(true);
            filterCounts.put(R.id.PostedByAttribute, filterCounts.get(R.id.PostedByAttribute) + 1);
        }
        AppUtils.setTrackingEnabled("Owner", ownerbtn.isSelected());
    }

    /**
     * Toggles the girls tenant option, sent as tenant code G.
     */
    public void pgForGirlsButtonClickHandler(View view) {
        TextView pgGirls_btn = ((TextView) findViewById(R.id.girls_res_rent_filter));
        if (pgGirls_btn.isSelected()) {
            pgGirls_btn.setSelected(false);
            filterCounts.put(R.id.AvailabilityAttributeForRent, filterCounts.get(R.id.AvailabilityAttributeForRent) - 1);
        } else {
            pgGirls_btn.setSelected(true);
            filterCounts.put(R.id.AvailabilityAttributeForRent, filterCounts.get(R.id.AvailabilityAttributeForRent) + 1);
        }
        AppUtils.setTrackingEnabled("For Girls", pgGirls_btn.isSelected());
    }

    /**
     * Toggles the photos option, sent as pref code I; the tracking call always reports true.
     */
    public void photosButtonClickhandler(View veiw) {
        TextView photosbtn = ((TextView) findViewById(R.id.photosButton));
        if (photosbtn.isSelected()) {
            photosbtn.setSelected(false);
            filterCounts.put(R.id.MediaAttribute, filterCounts.get(R.id.MediaAttribute) - 1);
        } else {
            photosbtn.setSelected(true);
            filterCounts.put(R.id.MediaAttribute, filterCounts.get(R.id.MediaAttribute) + 1);
        }
        AppUtils.setTrackingEnabled("With Photos", true);
    }

    /**
     * Tapping Any lowers the posted-since counter by one; any other option is checked and raises
     * it.
     */
    public void postedSinceClickhandler(View view) {
        if (view.getId() == R.id.postedSinceAny) {
            adjustFilterCount(R.id.refineAttribute_PostedSince, false);
        } else {
            boolean isSelected = toggleViewSelection(view);
            adjustFilterCount(R.id.refineAttribute_PostedSince, isSelected);
        }
    }

    /**
     * Toggles the resale option, sent as transact_type R.
     */
    public void reSaleButtonClickHandler(View veiw) {
        TextView resaleTypeButton = ((TextView) findViewById(R.id.resaleScaleTypeButton));
        if (resaleTypeButton.isSelected()) {
            resaleTypeButton.setSelected(false);
            filterCounts.put(R.id.SaleTypeAttribute, filterCounts.get(R.id.SaleTypeAttribute) - 1);
        } else {
            resaleTypeButton.setSelected(true);
            filterCounts.put(R.id.SaleTypeAttribute, filterCounts.get(R.id.SaleTypeAttribute) + 1);
        }
    }

    /**
     * Toggles ready-to-move, sent as availability R, and reports the state to
     * AppUtils.setTrackingEnabled.
     */
    public void readyToMoveButtonClickHandler(View veiw) {
        TextView readytomove_btn = ((TextView) findViewById(R.id.availabilityReadyToMove));
        if (readytomove_btn.isSelected()) {
            readytomove_btn.setSelected(false);
            filterCounts.put(R.id.AvailabilityAttribute,
                    filterCounts.get(R.id.AvailabilityAttribute) - 1);
        } else {
            readytomove_btn.setSelected(true);
            filterCounts.put(R.id.AvailabilityAttribute, filterCounts.get(R.id.AvailabilityAttribute) + 1);
        }
        AppUtils.setTrackingEnabled("Ready to Move", readytomove_btn.isSelected());
    }

    /**
     * Lowers the furnishing counter by one and unticks every furnishing row, which also zeroes
     * furnishedCount.
     */
    public void rentAnyfurnishedButtonClickHandler(View v) {
        furnishedSelected = false;
        updateFurnishedCount();
        clearFurnishingSelection();
    }

    /**
     * The count is raised once on this path, before selecting all items.
     */
    public void rentFurnishedButtonClickhandler(View v) {
        furnishedSelected = true;
        updateFurnishedCount();
        selectAllFurnishings();
        AppUtils.setTrackingEnabled("Furnished", furnishedSelected);
    }

    /**
     * Raises the furnishing counter and unticks the rows; buildSearchUrl then sends furnish code 2
     * because the unfurnished radio is checked.
     */
    public void rentUnfurnishedButtonClickHandler(View v) {
        furnishedSelected = true;
        updateFurnishedCount();
        clearFurnishingSelection();
    }

    /**
     * Toggles the apartment type, sent as property code 1.
     */
    public void residentailAptButtonClickHandler(View view) {
        TextView apartmentbtn = ((TextView) findViewById(R.id.custom_button_res_appt));
        if (apartmentbtn.isSelected()) {
            apartmentbtn.setSelected(false);
            filterCounts.put(R.id.PropertyTypeAttribute, filterCounts.get(R.id.PropertyTypeAttribute) - 1);
        } else {
            apartmentbtn.setSelected(true);
            filterCounts.put(R.id.PropertyTypeAttribute, filterCounts.get(R.id.PropertyTypeAttribute) + 1);
        }
    }

    /**
     * Toggles the residential land type, sent as property code 3, which also turns off the bedroom
     * parameter when it is the only type.
     */
    public void residentailLandButtonClickHandler(View view) {
        TextView residential_land_btn = ((TextView) findViewById(R.id.custom_button_res_land));
        if (residential_land_btn.isSelected()) {
            residential_land_btn.setSelected(false);
            filterCounts.put(R.id.PropertyTypeAttribute, filterCounts.get(R.id.PropertyTypeAttribute) - 1);
        } else {
            residential_land_btn.setSelected(true);
            filterCounts.put(R.id.PropertyTypeAttribute, filterCounts.get(R.id.PropertyTypeAttribute) + 1);
        }
    }

    /**
     * Selects the commercial type buttons for the given codes (7, 9, 6, 82, 18, 15, 20, 16); other
     * codes are ignored, and the caller sets the counter.
     */
    public void selectCommercialPropertyTypes(List<String> propertyTypeIds) {
        TextView officebtn = ((TextView) findViewById(R.id.custom_button_com_office));
        TextView landbtn = ((TextView) findViewById(R.id.custom_button_com_land));
        TextView shopbtn = ((TextView) findViewById(R.id.custom_button_com_shop));
        TextView showroombtn = ((TextView) findViewById(R.id.custom_button_com_showroom));
        TextView factorybtn = ((TextView) findViewById(R.id.custom_button_com_factory));
        TextView warehousebtn = ((TextView) findViewById(R.id.custom_button_com_warehouse));
        TextView agrilandbtn = ((TextView) findViewById(R.id.custom_button_com_agriLand));
        TextView indusLandbtn = ((TextView) findViewById(R.id.custom_button_com_indusLand));

        // Each code selects at most one button, since the checks form an else-if chain.
        for (int i = 0; i < propertyTypeIds.size(); i++) {
            if (propertyTypeIds.get(i).equals("7"))
                officebtn.setSelected(true);
            else if (propertyTypeIds.get(i).equals("9"))
                landbtn.setSelected(true);
            else if (propertyTypeIds.get(i).equals("6"))
                shopbtn.setSelected(true);
            else if (propertyTypeIds.get(i).equals("82"))
                showroombtn.setSelected(true);
            else if (propertyTypeIds.get(i).equals("18"))
                factorybtn.setSelected(true);
            else if (propertyTypeIds.get(i).equals("15"))
                warehousebtn.setSelected(true);
            else if (propertyTypeIds.get(i).equals("20"))
                agrilandbtn.setSelected(true);
            else if (propertyTypeIds.get(i).equals("16"))
                indusLandbtn.setSelected(true);
        }
    }

    /**
     * Validates both sliders, builds the URL and returns it to the caller. An invalid range passes
     * a message to AppUtils.saveIntAsync and keeps the screen open.
     */
    public void searchButtonClickHandler(View view) {
        AnalyticsTracker2.sendEvent(trackingName, "MAND_REFINE_APPLY");
        Intent intent = new Intent();
        // Each validity check also rewrites the budget or area fields as a side effect; the URL is
        // then built from the same slider state.
        if (!isPriceRangeValid()) {
            AppUtils.saveIntAsync(this.getApplicationContext(), "Please select valid price range", Toast.LENGTH_SHORT);
        } else if (!isAreaRangeValid()) {
            AppUtils.saveIntAsync(this.getApplicationContext(), "Please select valid area range", Toast.LENGTH_SHORT);
        } else {
            String searchUrl = buildSearchUrl();
            // When every counter is zero the search counts as a reset: the refineSearch marker is
            // removed and the reset flag is sent.
            boolean is_reset = isFilterEmpty();
            if (is_reset) {
                searchUrl = searchUrl.replace("&refineSearch=true", "");
            }
            // The caller reads the reset flag and the URL under these two keys.
            intent.putExtra("INTENT_KEY_IS_RESET", is_reset);
            intent.putExtra("REST_URL_SRP_PAGE", searchUrl);
            // RESULT_OK is set before finish, so the caller receives the new URL.
            setResult(RESULT_OK, intent);
            this.finish();
            overridePendingTransition(R.anim.scale_to_center, R.anim.scale_top_left_to_bottom_right);
        }
    }

    /**
     * Toggles the sale-mode semi-furnished button, sent as furnish code 4.
     */
    public void semifurnishedButtonClickHandler(View view) {
        TextView semifurnishedbtn = ((TextView) findViewById(R.id.semifurnishedBtn));
        if (semifurnishedbtn.isSelected()) {
            semifurnishedbtn.setSelected(false);
            filterCounts.put(R.id.FurnishingAttribute, filterCounts.get(R.id.FurnishingAttribute) - 1);

        } else {
            semifurnishedbtn.setSelected(true);
            filterCounts.put(R.id.FurnishingAttribute, filterCounts.get(R.id.FurnishingAttribute) + 1);
        }
    }

    /**
     * Toggles the service-apartment type, sent as property code 22.
     */
    public void serviceAppartmentButtonClickHandler(View view) {
        TextView serviceAppartmentbtn = ((TextView) findViewById(R.id.custom_button9));
        if (serviceAppartmentbtn.isSelected()) {
            serviceAppartmentbtn.setSelected(false);
            filterCounts.put(R.id.PropertyTypeAttribute, filterCounts.get(R.id.PropertyTypeAttribute) - 1);
        } else {
            serviceAppartmentbtn.setSelected(true);
            filterCounts.put(R.id.PropertyTypeAttribute, filterCounts.get(R.id.PropertyTypeAttribute) + 1);
        }
    }

    /**
     * Toggles the single-men option, sent as tenant code SM.
     */
    public void singleMenClickhandler(View view) {
        TextView singlemanbtn = ((TextView) findViewById(R.id.singlemen));
        if (singlemanbtn.isSelected()) {
            singlemanbtn.setSelected(false);
            filterCounts.put(R.id.AvailabilityAttributeForRent, filterCounts.get(R.id.AvailabilityAttributeForRent) - 1);
        } else {
            singlemanbtn.setSelected(true);
            filterCounts.put(R.id.AvailabilityAttributeForRent, filterCounts.get(R.id.AvailabilityAttributeForRent) + 1);
        }
        AppUtils.setTrackingEnabled("For Single Men", singlemanbtn.isSelected());
    }

    /**
     * Toggles the single-women option, sent as tenant code SW.
     */
    public void singleWomenClickhandler(View view) {
        TextView singlewomenbtn = ((TextView) findViewById(R.id.singlewomen));
        if (singlewomenbtn.isSelected()) {
            singlewomenbtn.setSelected(false);
            filterCounts.put(R.id.AvailabilityAttributeForRent, filterCounts.get(R.id.AvailabilityAttributeForRent) - 1);
        } else {
            singlewomenbtn.setSelected(true);
            filterCounts.put(R.id.AvailabilityAttributeForRent, filterCounts.get(R.id.AvailabilityAttributeForRent) + 1);
        }
        AppUtils.setTrackingEnabled("For Single Women", singlewomenbtn.isSelected());
    }

    /**
     * Toggles the studio type, sent as property code 90; with land it counts as a type without
     * bedrooms.
     */
    public void studioAppartmentmentButtonClickHandler(View view) {
        TextView studioAppartmentbtn = ((TextView) findViewById(R.id.custom_button10));
        if (studioAppartmentbtn.isSelected()) {
            studioAppartmentbtn.setSelected(false);
            filterCounts.put(R.id.PropertyTypeAttribute, filterCounts.get(R.id.PropertyTypeAttribute) - 1);
        } else {
            studioAppartmentbtn.setSelected(true);
            filterCounts.put(R.id.PropertyTypeAttribute, filterCounts.get(R.id.PropertyTypeAttribute) + 1);
        }
    }

    /**
     * Selects the residential type buttons for the given codes (1, 2, 3, 4, 22, 90, 5); unknown
     * codes are ignored.
     */
    public void selectResidentialPropertyTypes(List<String> propertyTypeIds) {
        TextView apartmentbtn = ((TextView) findViewById(R.id.custom_button_res_appt));
        TextView villabtn = ((TextView) findViewById(R.id.custom_button_villa));
        TextView residentialLandbtn = ((TextView) findViewById(R.id.custom_button_res_land));
        TextView floorbtn = ((TextView) findViewById(R.id.custom_button2));
        TextView farmbtn = ((TextView) findViewById(R.id.custom_button5));
        TextView serviceAppartments = ((TextView) findViewById(R.id.custom_button9));
        TextView studiobtn = ((TextView) findViewById(R.id.custom_button10));

        // The codes are compared exactly, so surrounding spaces from splitting would prevent a
        // match.
        for (int i = 0; i < propertyTypeIds.size(); i++) {
            if (propertyTypeIds.get(i).equals("1"))
                apartmentbtn.setSelected(true);
            else if (propertyTypeIds.get(i).equals("2"))
                villabtn.setSelected(true);
            else if (propertyTypeIds.get(i).equals("3"))
                residentialLandbtn.setSelected(true);
            else if (propertyTypeIds.get(i).equals("4"))
                floorbtn.setSelected(true);
            else if (propertyTypeIds.get(i).equals("22"))
                serviceAppartments.setSelected(true);
            else if (propertyTypeIds.get(i).equals("90"))
                studiobtn.setSelected(true);
            else if (propertyTypeIds.get(i).equals("5"))
                farmbtn.setSelected(true);

        }
    }

    /**
     * Toggles the top-dealer option, sent as top_dealer=Y, and adds to or takes from the posted-by
     * counter.
     */
    public void topDealerFilterClickHandler(View view) {
        TextView topDealerButton = ((TextView) findViewById(R.id.tv_top_dealer_filter));
        if (topDealerButton.isSelected()) {
            topDealerButton.setSelected(false);
            filterCounts.put(R.id.PostedByAttribute, filterCounts.get(R.id.PostedByAttribute) - 1);
        } else {
            topDealerButton.setSelected(true);
            filterCounts.put(R.id.PostedByAttribute, filterCounts.get(R.id.PostedByAttribute) + 1);
        }
        AppUtils.setTrackingEnabled("Top Dealers", topDealerButton.isSelected());
    }

    /**
     * Toggles under-construction, sent as availability U.
     */
    public void underConstructionClickHandler(View veiw) {
        TextView underconstructionbtn = ((TextView) findViewById(R.id.availabilityUnderConstruction));
        if (underconstructionbtn.isSelected()) {
            underconstructionbtn.setSelected(false);
            filterCounts.put(R.id.AvailabilityAttribute,
                    filterCounts.get(R.id.AvailabilityAttribute) - 1);
        } else {
            underconstructionbtn.setSelected(true);
            filterCounts.put(R.id.AvailabilityAttribute,
                    filterCounts.get(R.id.AvailabilityAttribute) + 1);
        }
    }

    /**
     * Toggles the sale-mode unfurnished button, sent as furnish code 2.
     */
    public void unfurnishedButtonClickHandler(View view) {
        TextView unfurnishedbtn = ((TextView) findViewById(R.id.unfurnishedBtn));
        if (unfurnishedbtn.isSelected()) {
            unfurnishedbtn.setSelected(false);
            filterCounts.put(R.id.FurnishingAttribute, filterCounts.get(R.id.FurnishingAttribute) - 1);
        } else {
            unfurnishedbtn.setSelected(true);
            filterCounts.put(R.id.FurnishingAttribute, filterCounts.get(R.id.FurnishingAttribute) + 1);
        }
    }

    /**
     * Toggles the verified option, sent as verified=Y, and adds to or takes from the media
     * counter.
     */
    public void verfiedButtonClickhandler(View veiw) {
        TextView verifiedbtn = ((TextView) findViewById(R.id.verifiedButton));
        if (verifiedbtn.isSelected()) {
            verifiedbtn.setSelected(false);
            filterCounts.put(R.id.MediaAttribute, filterCounts.get(R.id.MediaAttribute) - 1);
        } else {
            verifiedbtn.setSelected(true);
            filterCounts.put(R.id.MediaAttribute, filterCounts.get(R.id.MediaAttribute) + 1);
        }
        AppUtils.setTrackingEnabled("Verified", verifiedbtn.isSelected());
    }

    /**
     * Toggles the video option, sent as pref code V.
     */
    public void videodButtonClickhandler(View veiw) {
        TextView videobtn = ((TextView) findViewById(R.id.videoButton));
        if (videobtn.isSelected()) {
            videobtn.setSelected(false);
            filterCounts.put(R.id.MediaAttribute, filterCounts.get(R.id.MediaAttribute) - 1);
        } else {
            videobtn.setSelected(true);
            filterCounts.put(R.id.MediaAttribute, filterCounts.get(R.id.MediaAttribute) + 1);
        }
    }

    /**
     * Toggles the villa type, sent as property code 2.
     */
    public void villaButtonClickHandler(View view) {
        TextView villa_btn = ((TextView) findViewById(R.id.custom_button_villa));
        if (villa_btn.isSelected()) {
            villa_btn.setSelected(false);
            filterCounts.put(R.id.PropertyTypeAttribute, filterCounts.get(R.id.PropertyTypeAttribute) - 1);
        } else {
            villa_btn.setSelected(true);
            filterCounts.put(R.id.PropertyTypeAttribute, filterCounts.get(R.id.PropertyTypeAttribute) + 1);
        }
    }

    /**
     * Clearing the Editable also fires any TextWatcher on the box, which resets a filtered list.
     */
    private void clearText(EditText editText) {
        editText.getText().clear();
    }

    /**
     * No lower bound is applied, so repeated decrements can take a counter below zero, which
     * isFilterEmpty then treats as active.
     */
    private void decrementFilterCount(int attributeId) {
        filterCounts.put(attributeId, filterCounts.get(attributeId) - 1);
    }

    /**
     * performClick sends the relevance view through the listener that setupSortOptions registered,
     * just as a tap would.
     */
    private void selectDefaultSort() {
        findViewById(R.id.sort_relevance).performClick();
    }

    /**
     * Overwrites the counter instead of adjusting it.
     */
    private void setFilterCount(int attributeId, int selectedItem) {
        filterCounts.put(attributeId, selectedItem);
    }

    /**
     * Reads 0 for a key not yet stored, so this also creates the key with value 1.
     */
    private void incrementFilterCount(int attributeId) {
        filterCounts.put(attributeId, filterCounts.get(attributeId) + 1);
    }

    /**
     * A failed cluster request still leaves usable amenity and furnishing lists and hides the
     * views that needed server data.
     */
    @Override
    public void onFailure(VolleyError error) {
        hideFilterLoaders();
    }

    /**
     * Cancellation leaves every spinner and tab as it is.
     */
    @Override
    public void onCancelled() {
    }

    /**
     * Inflates the menu that holds the reset item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_toolbar_menu, menu);
        return true;
    }

    // Remembers the id of the last selected sort view
    @Override
    public void onSortViewSelected(int viewID) {
        lastSortType = viewID;
    }

    /**
     * Called by setupAttributeList after a row's model and counter have changed, with the tapped
     * row view and its new state.
     */
    public interface AttributeToggleListener {
        void onAttributeToggled(View view, boolean isSelected);
    }

    /**
     * Single-choice adapter for the floor lists. It keeps the full option list in originalItems
     * while showing a slice of it. selectedIndex is a position in the shown list, so every
     * reshaping maps the selection across by id.
     */
    public class SingleChoiceAdapter extends ArrayAdapter<KeyValueModel> {
        /**
         * Filled once from the constructor's list and never changed, so it always holds all 45
         * options.
         */
        private ArrayList<KeyValueModel> originalItems = new ArrayList<KeyValueModel>();
        private String emptyLabel = "";

        private LayoutInflater inflater;
        /**
         * Starts at 0, the header, meaning no floor chosen.
         */
        private int selectedIndex;

        /**
         * The super constructor receives the same list that originalItems copies from; clear and
         * addAll later change the adapter's list, while originalItems stays whole.
         */
        public SingleChoiceAdapter(Context context, int textViewResourceId, List<KeyValueModel> models) {
            super(context, textViewResourceId, models);
            originalItems.addAll(models);
            inflater = LayoutInflater.from(this.getContext());
        }

        /**
         * Returns the chosen id, or "" while the header at position 0 is selected, so
         * buildSearchUrl leaves the parameter out.
         */
        public String getSelectedFloorId() {
            if (selectedIndex != 0) {
                return getItem(selectedIndex).getId();
            } else {
                return "";
            }
        }

        /**
         * Puts the full list back while keeping the current choice: the selected item's id is
         * found in originalItems, and selectedIndex becomes that position.
         */
        public void resetToSelected() {
            // The item is read before clear, because afterwards the shown list is rebuilt.
            KeyValueModel selectedItem = getItem(selectedIndex);
            for (int index = 0; index < originalItems.size(); index++) {
                KeyValueModel itemModel = originalItems.get(index);
                if (itemModel != null && selectedItem.getId().equalsIgnoreCase(itemModel.getId())) {
                    selectedIndex = index;
                    break;
                }
            }
            // The adapter's list is replaced with the full set of options.
            clear();
            addAll(originalItems);
            notifyDataSetChanged();
        }

        /**
         * Takes an index into the full list and selects the same item in the shown slice by id; if
         * the item is not shown, selectedIndex keeps its old value.
         */
        public void selectPosition(int position) {
            KeyValueModel model = originalItems.get(position);
            KeyValueModel itemModel = null;
            // getCount and getItem read the shown slice, not originalItems.
            for (int count = 0; count < getCount(); count++) {
                itemModel = getItem(count);
                if (itemModel != null) {
                    if (model.getId().equalsIgnoreCase(itemModel.getId())) {
                        selectedIndex = count;
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Recycles row views; each row shows its label, carries its model as the tag, and is
         * checked only at selectedIndex.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.refine_radiolistview_item, null);
            }
            KeyValueModel model = getItem(position);
            if (model != null) {
                CheckedTextView cv = (CheckedTextView) convertView;
                cv.setText(model.getLabel());
                cv.setTag(model);
            } else {
                convertView.setTag(null);
            }

            // The check state is set on every bind, so a recycled row does not keep an old check.
            if (position == selectedIndex) {
                ((CheckedTextView) convertView).setChecked(true);
            } else {
                ((CheckedTextView) convertView).setChecked(false);
            }
            return convertView;
        }

        /**
         * Shows only originalItems from minIndex to maxIndex inclusive, after clamping both into
         * range, and keeps the header at the top when the slice does not start at 0. For example,
         * restrictRange(3, 45) on 45 items clamps max to 44 and shows the header plus 42 items.
         */
        public void restrictRange(int minIndex, int maxIndex) {
            if (minIndex < 0) {
                minIndex = 0;
            }

            if (maxIndex >= originalItems.size()) {
                maxIndex = originalItems.size() - 1;
            }

            ArrayList<KeyValueModel> restrictedList = new ArrayList<KeyValueModel>();

            // Both ends are inclusive, so maxIndex itself is shown.
            for (int currentIndex = minIndex; currentIndex <= maxIndex; currentIndex++) {
                restrictedList.add(originalItems.get(currentIndex));
            }
            // The header is added back so that the user can still clear the choice.
            if (minIndex > 0) {
                restrictedList.add(0, originalItems.get(0));
            }

            // The current choice is read before the list is replaced, so it can be found again by
            // id in the new slice.
            KeyValueModel selectedItem = getItem(selectedIndex);

            for (int index = 0; index < restrictedList.size(); index++) {
                KeyValueModel itemModel = restrictedList.get(index);
                if (itemModel != null && selectedItem.getId().equalsIgnoreCase(itemModel.getId())) {
                    selectedIndex = index;
                    break;
                }
            }
            clear();
            addAll(restrictedList);
            notifyDataSetChanged();

        }

        /**
         * syncFloorMinSelection uses this as the upper bound for the maximum list, and
         * restrictRange clamps it to the last index.
         */
        public int getOriginalCount() {
            return originalItems.size();
        }
    }

    /**
     * Multi-choice adapter for the amenity, furnishing and PG lists. The ticked state lives in
     * each KeyValueModel's selected flag, and setupAttributeList's click handling flips it.
     */
    public class CheckListAdapter extends ArrayAdapter<KeyValueModel> {
        private LayoutInflater inflater;

        public CheckListAdapter(Context context, int textViewResourceId, List<KeyValueModel> models) {
            super(context, textViewResourceId, models);
            inflater = LayoutInflater.from(this.getContext());
        }

        /**
         * Joins the ids of selected rows with commas and no trailing comma; rows with an empty id
         * are skipped.
         */
        public String joinSelectedIds() {
            String ids = "";
            KeyValueModel attribModel = null;
            for (int index = 0; index < getCount(); index++) {
                attribModel = getItem(index);
                if (attribModel.isSelected()) {
                    if (!AppUtils2.isEmpty(attribModel.getId())) {
                        ids += (AppUtils2.isEmpty(ids)) ? attribModel.getId() : ("," + attribModel.getId());
                    }
                }
            }
            return ids;
        }

        /**
         * Sets every row's flag, including an All row when present, and redraws the list.
         */
        public void setAllSelected(boolean selected) {
            for (int i = 0; i < getCount(); i++) {
                getItem(i).setSelected(selected);
            }
            notifyDataSetChanged();
        }

        /**
         * Recycles rows, sets label and tag, and sets the check from the model's selected flag on
         * every bind.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.refine_checklistview_item, null);
            }
            KeyValueModel model = getItem(position);
            if (model != null) {
                CheckedTextView cv = (CheckedTextView) convertView;
                cv.setText(model.getLabel());
                cv.setTag(model);
            } else {
                convertView.setTag(null);
            }

            // Both branches set the check to the model's current flag, so the shown state always
            // follows the model.
            if (model.isSelected()) {
                ((CheckedTextView) convertView).setChecked(model.isSelected());
            } else {
                ((CheckedTextView) convertView).setChecked(model.isSelected());
            }
            return convertView;
        }
    }
}
