package com.valrilix.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.annotations.MustBeChecked;
import com.valrilix.app.annotations.MinLength;
import com.valrilix.app.annotations.Required;
import com.valrilix.app.annotations.rules.DescriptionSuggester;
import com.valrilix.app.annotations.rules.ValidationRule;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.interfaces.BasicItemClickListener;
import com.valrilix.app.interfaces.PpfListener;
import com.valrilix.app.interfaces.SubUserListener;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.BasicListViewItem;
import com.valrilix.app.model.ResidentialPropertyPostingOptions;
import com.valrilix.app.model.SubUserModel;
import com.valrilix.app.ppf.UspAdapter;
import com.valrilix.app.ppf.UspItem;
import com.valrilix.app.ppf.UspListResponse;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.DecimalInputFilter;
import com.valrilix.app.utils.LeadingZeroWatcher;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for dialog picks, sub-user loading, description validation, radio
 * groups, the posting-options request and USP chip toggles, so nearly every callback that changes
 * form state lands in a method of this class. The SeekBar callbacks at the end are implemented
 * with empty bodies.
 */
public class ResidentialPropertyPosting extends PropertyFormActivity implements BasicItemClickListener,
        SubUserListener, DescriptionSuggester.ValidationListener, RadioGroup.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener, ResponseListener<ResidentialPropertyPostingOptions>, PpfListener {
    private TextView monthOfPossessionView;
    private TextView visitorNoView;
    private TextView subUserView;
    private TextView smokingYesView;
    private LinearLayout brokerageLayout;
    private TextView smokingNoView;
    private LinearLayout maintenanceChargesLayout;
    private TextView alcoholYesView;
    private LinearLayout depositLayout;
    private TextView alcoholNoView;
    private LinearLayout plotAreaLayout;
    private TextView eventYesView;
    private LinearLayout superBuiltUpAreaLayout;
    private TextView eventNoView;
    private LinearLayout foodLayout;
    private LinearLayout attachLayout;
    private LinearLayout capacityLayout;
    private EditText foodChargeField;
    private LinearLayout houseRulesLayout;
    private EditText lunchChargeField;
    private LinearLayout uspLayout;
    private EditText dinnerChargeField;
    private RelativeLayout furnishingLayout;
    private RecyclerView uspRecyclerView;
    private EditText superBuiltUpAreaField;
    private Context context;
    private TextView superBuiltUpAreaUnitView;
    /**
     * Server values of the chosen USPs, kept as strings. onPpfUpdated adds or removes one entry
     * per chip toggle, updateSelectedUsps rebuilds the list after a fetch, and putUspParams joins
     * it with commas into the "Usp" parameter.
     */
    private ArrayList<String> selectedUspIds;
    private EditText builtUpAreaField;
    private UspAdapter uspAdapter;
    private TextView builtUpAreaUnitView;
    private LoadingDialog progressDialog;
    private EditText carpetAreaField;
    /**
     * Tags of the chosen USPs, seeded from the saved comma list in "uspDetails". The adapter
     * receives this set to mark chips, moveSelectedUspsFirst uses it to reorder the fetched list,
     * and updateSelectedUsps trims it to the tags it finds.
     */
    private HashSet<String> selectedUsps;
    private EditText maintenanceChargesField;
    private ImageView whatsAppFab;
    /**
     * Current picks from the drop-down dialogs. Each one is set by onItemClicked or by an init
     * method from a saved id, and read back by setupViews, the put methods and getFieldItemMap.
     */
    private BasicListViewItem selectedPropertyFloor;
    private EditText depositField;
    private ImageView whatsAppCrossIcon;
    private BasicListViewItem selectedPropertyAge;
    private EditText plotAreaField;
    private LinearLayout helpLayout;
    private BasicListViewItem selectedOwnership;
    private TextView carpetAreaUnitView;
    private BasicListViewItem selectedPossession;
    private TextView maintenanceChargesView;
    private BasicListViewItem selectedMonthOfPossession;
    private TextView plotAreaUnitView;
    private BasicListViewItem selectedMaintenanceChargesType;
    /**
     * Read from the "ListingCode" parameter in onCreate; a value of "F" hides the sub-user
     * assignment section in setupPropertyTypeViews even when several sub-users exist.
     */
    private String listingCode;
    /**
     * Fallback written to "SubUser" by setupViews when no sub-user was chosen;
     * setupPropertyTypeViews sets it to the logged-in user id.
     */
    private String defaultSubUserId;
    private TextView footerAction2View;
    private String askingPriceDisplay;
    private TextView footerAction1View;
    /**
     * Set by setupViews to "5" for an under-construction sale and to "I" otherwise; non-sale
     * listings always get "I".
     */
    private String selectedAvailability;
    private String propertyTypeLabel;
    /**
     * Service flags mirror their checkboxes through onCheckedChanged. putRentParams writes
     * INCLUDED for each true flag, and buildUspParams reads the food, housekeeping and laundry
     * flags.
     */
    private boolean foodIncluded;
    private boolean waterIncluded;
    private boolean laundryIncluded;
    private boolean electricityIncluded;
    /**
     * Loaded once in onCreate. Its size decides whether the assignment section is shown, and
     * initDescription looks up the saved "AssignedTo" id in it.
     */
    ArrayList<SubUserModel> subUsers;
    private boolean wifiIncluded;
    private TextView floorNoView;
    private boolean housekeepingIncluded;
    private TextView totalFloorsView;
    private boolean dthIncluded;
    /**
     * The message text is compared word for word in onValidationFailed to decide where to scroll,
     * so a changed message here must be changed there too.
     */
    @Required(message = "Please specify Ownership Type", order = 8)
    private TextView ownershipView;
    private boolean notaSelected;
    /**
     * Matched literally in onValidationFailed, which scrolls to the sell options and uses the
     * availability radio group as the target.
     */
    @MustBeChecked(message = "Please choose availability option", order = 9)
    private RadioGroup availabilityGroup;
    private boolean attachBathroom;
    /**
     * Matched literally in onValidationFailed, which scrolls to the asking price area and targets
     * the yes/no brokerage group.
     */
    @MustBeChecked(message = "Please select brokerage option", order = 12)
    private RadioGroup brokerageGroup;
    private boolean attachBalcony;
    /**
     * Routed by its exact text to the sell options block, with propAgeView as the target.
     */
    @Required(message = "Please specify age of property", order = 10)
    private TextView propAgeView;
    /**
     * Routed by its exact text to the sell options block, with possessionView as the target.
     */
    @Required(message = "Please choose possession option", order = 11)
    private TextView possessionView;
    private View petsToggleView;
    /**
     * Routed only while brokerageOption is "Y"; the exact text points the scroll at the brokerage
     * type field.
     */
    @Required(message = "Please select brokerage type", order = 7)
    private EditText brokerageTypeField;
    private View visitorsToggleView;
    /**
     * Routed only while brokerageOption is "Y"; the exact text points the scroll at the brokerage
     * amount field.
     */
    @Required(message = "Please select brokerage amount", order = 13)
    private EditText brokerageAmountField;
    private View smokingToggleView;
    /**
     * Its message text is matched in onValidationFailed to scroll to the description block after
     * the RERA check passes.
     */
    @MinLength(message = "Please remove any telephone/mobile number provided here and fill in your profile", minLength = 10, order = 14)
    private EditText propertyDescriptionField;
    private View alcoholToggleView;
    private RadioGroup foodAvailabilityGroup;
    private View eventsToggleView;
    /**
     * onValidationFailed has no scrolling branch for this message, so a failure shows only as an
     * inline error on the EditText.
     */
    @Required(message = "Please specify number of available", order = 16)
    private EditText availableCountField;
    private TextInputLayout bedContainer;
    /**
     * Shares its order value with availableCountField; like that field, its message has no
     * dedicated branch in onValidationFailed.
     */
    @Required(message = "Please specify total capacity", order = 16)
    private EditText capacityField;
    private TextInputLayout capacityContainer;
    private EditText foodChargesTypeField;
    private TextView uspViewMoreView;
    private EditText lastEntryField;
    private TextView uspTitleView;
    private EditText otherRulesField;
    private TextView petYesView;
    private RadioGroup vegGroup;
    private TextView petNoView;
    private TextView askingPriceView;
    private TextView visitorYesView;
    /**
     * Used as the log tag for the error messages written by this class.
     */
    private final String simpleClassName = ResidentialPropertyPosting.class.getSimpleName();
    private String pageTag = simpleClassName;
    List<ResidentialPropertyPostingOptions> postingOptions = new ArrayList<>();
    /**
     * Replaced by the saved "Bedroom_Num" and "Bathroom_Num" values in initRoomDetails; "1" stays
     * only when nothing was saved.
     */
    private String defaultBathroomCount = "1";
    private String defaultBedroomCount = "1";
    private int selectedBedroomPosition = 1;
    private int selectedBathroomPosition = 1;
    private SubUserModel selectedSubUser = null;
    private long askingPriceAmount = 0L;
    /**
     * Keys dropped from postParams before a sale listing is edited. putSellParams does not write
     * several of them, such as "Deposit" and "Maintanance_Charges", so removal keeps old values
     * from being sent.
     */
    private String[] sellFieldList = {"AskingPriceDisplay", "Super_Area", "Superarea_Unit", "Deposit", "Brokerage",
            "Brokerage_Type", "Maintanance_Charges", "Maintanance_Charges_Criteria", "Width_Of_Facing_Road",
            "Width_Of_Facing_Road_Unit", "Reserved_Parking", "Corner_Property_Check"};
    /**
     * The rent-side list that prepareEditParams removes before putRentParams. It includes the
     * ownership and possession keys, which putRentParams never writes back.
     */
    private String[] rentFieldList = {"AskingPriceDisplay", "Super_Area", "Superarea_Unit", "Transact_Type", "Owntype",
            "Availability", "monthOfPossession", "Width_Of_Facing_Road", "Width_Of_Facing_Road_Unit",
            "Reserved_Parking", "Corner_Property_Check"};
    /**
     * Holds one entry per ticked service checkbox, including "nota_included" for
     * none-of-the-above. hasSelectedServices only checks that the list is non-empty.
     */
    private ArrayList<String> serviceKeys = new ArrayList<>();
    private boolean whatsAppDismissed = false;

    /**
     * Restores the price block from postParams: maintenance charges with their criteria, deposit,
     * the brokerage choice with its type and amount, then food and service options. It runs from
     * initViews after the checkbox listeners are attached, so each programmatic setChecked on a
     * service or meal box below also updates the matching flags through onCheckedChanged.
     */
    private void initPriceDetails() {
        maintenanceChargesField = (EditText) findViewById(com.valrilix.app.R.id.maintenanceCharges);
        (maintenanceChargesView = (TextView) findViewById(com.valrilix.app.R.id.maintenanceChargesSelect)).setOnClickListener(this);
        // Maintenance is restored only when both keys exist and the criteria is not "0"; a "0"
        // criteria leaves the amount and the label empty.
        if (postParams.containsKey("Maintanance_Charges") && postParams.containsKey("Maintanance_Charges_Criteria")
                && !postParams.get("Maintanance_Charges_Criteria").equals("0")) {
            maintenanceChargesField.setText(postParams.get("Maintanance_Charges"));
            // createUnitItem turns the stored id into the item for the given spinner type. The
            // result is stored even when it is null, and the label is set only for a non-null
            // item.
            BasicListViewItem item = createUnitItem(postParams.get("Maintanance_Charges_Criteria"),
                    AppUtils.SpinnerType.MAINTENANCE_CHARGE.getCustomSpinnerType());
            selectedMaintenanceChargesType = item;
            if (item != null) {
                maintenanceChargesView.setText(item.getValue());
            }
        }
        depositField = (EditText) findViewById(com.valrilix.app.R.id.deposit);
        // An empty "Deposit" string leaves the field blank.
        if (postParams.containsKey("Deposit") && !postParams.get("Deposit").equals("")) {
            depositField.setText(postParams.get("Deposit"));
        }
        (brokerageAmountField = (EditText) findViewById(com.valrilix.app.R.id.brokerage)).setOnClickListener(this);
        // "0" or an empty value restores the No option and hides the amount fields, and any other
        // value restores Yes with that amount. brokerageOption is set directly, so
        // putBrokerageParams sees the restored choice without a user tap.
        if (postParams.containsKey("Brokerage")) {
            if (postParams.get("Brokerage") != null && (postParams.get("Brokerage").equals("0") || postParams.get("Brokerage").equals(""))) {
                RadioButton button = (RadioButton) findViewById(com.valrilix.app.R.id.rb_no);
                button.setChecked(true);
                button.setSelected(true);
                brokerageOption = "N";
                showBrokerageFields(false);
            } else {
                brokerageAmountField.setText(postParams.get("Brokerage"));
                RadioButton button = (RadioButton) findViewById(com.valrilix.app.R.id.rb_yes);
                button.setChecked(true);
                button.setSelected(true);
                brokerageOption = "Y";
                showBrokerageFields(true);
            }
        }
        // "Y" ticks negotiable, and null or "N" unticks it; any other value leaves both the box
        // and brokerageNegotiable unchanged.
        if (postParams.containsKey("Brokerage_Negotiable_Checked")) {
            if (postParams.get("Brokerage_Negotiable_Checked") != null
                    && postParams.get("Brokerage_Negotiable_Checked").equalsIgnoreCase("Y")) {
                ((CheckBox) findViewById(com.valrilix.app.R.id.brokerage_negotiable)).setChecked(true);
                brokerageNegotiable = true;
            } else if (postParams.get("Brokerage_Negotiable_Checked") == null
                    || postParams.get("Brokerage_Negotiable_Checked").equalsIgnoreCase("N")) {
                ((CheckBox) findViewById(com.valrilix.app.R.id.brokerage_negotiable)).setChecked(false);
                brokerageNegotiable = false;
            }
        }
        // The type is restored only when a brokerage amount exists and the type is neither "0" nor
        // empty. A type id containing "PERCENTAGE" caps the amount at two characters and any other
        // type at seven. The amount is set after the filter, and TextView applies filters inside
        // setText, so a saved "125" with a percentage type reaches setBrokerageAmount as "12".
        if (postParams.containsKey("Brokerage_Type") && postParams.get("Brokerage_Type") != null && !AppUtils2.isEmpty(postParams.get("Brokerage"))
                && !postParams.get("Brokerage_Type").equalsIgnoreCase("0") && !postParams.get("Brokerage_Type").isEmpty()) {
            brokerageTypeItem = createUnitItem(postParams.get("Brokerage_Type"), AppUtils.SpinnerType.BROKERAGE.getCustomSpinnerType());
            ((TextView) findViewById(com.valrilix.app.R.id.brokerage_type)).setText(brokerageTypeItem.getValue());
            AppLog.e(simpleClassName, "Selected brokererage Type: " + brokerageTypeItem.getValue() + ", id= " + brokerageTypeItem.getId());
            if (brokerageTypeItem.getId().contains("PERCENTAGE")) {
                ((TextInputLayout) findViewById(com.valrilix.app.R.id.et_brokerage_container))
                        .setHint("Brokerage Amount(%)");
                ((EditText) findViewById(com.valrilix.app.R.id.brokerage))
                        .setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
            } else {
                ((TextInputLayout) findViewById(com.valrilix.app.R.id.et_brokerage_container))
                        .setHint("Brokerage Amount (\u20b9)");
                ((EditText) findViewById(com.valrilix.app.R.id.brokerage))
                        .setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            }
            ((EditText) findViewById(com.valrilix.app.R.id.brokerage)).setText(postParams.get("Brokerage"));
            setBrokerageAmount(((EditText) findViewById(com.valrilix.app.R.id.brokerage)).getText().toString());
        }
        // With no brokerage type restored, a TYPE_NULL input type blocks typing in the amount until a
        // type is picked.
        if (brokerageTypeItem == null) {
            ((EditText) findViewById(com.valrilix.app.R.id.brokerage)).setInputType(InputType.TYPE_NULL);
        }
        // INCLUDED ticks the food box, whose listener hides the charge inputs, and restores meals
        // and type. NOT_AVAILABLE checks the not-available radio. AVAILABLE checks the
        // extra-charge radio and restores meals and type. ADDITIONAL_MONTH, ADDITIONAL_MEAL and
        // ADDITIONAL do the same and also restore charges. For INCLUDED and ADDITIONAL,
        // initFoodCharges matches neither of its branches and writes nothing, and any other value
        // changes nothing.
        if (postParams.containsKey("Food_Availability") && !AppUtils2.isEmpty(postParams.get("Food_Availability"))) {
            if (postParams.get("Food_Availability").equalsIgnoreCase("INCLUDED")) {
                ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_food)).setChecked(true);
                initMealAvailability();
                initFoodType();
                initFoodCharges(postParams.get("Food_Availability"));
            } else if (postParams.get("Food_Availability").equalsIgnoreCase("NOT_AVAILABLE")) {
                ((RadioButton) findViewById(com.valrilix.app.R.id.rb_not_available)).setChecked(true);
            } else if (!postParams.get("Food_Availability").equalsIgnoreCase("ADDITIONAL_MONTH")
                    && !postParams.get("Food_Availability").equalsIgnoreCase("ADDITIONAL_MEAL")
                    && !postParams.get("Food_Availability").equalsIgnoreCase("ADDITIONAL")) {
                if (postParams.get("Food_Availability").equalsIgnoreCase("AVAILABLE")) {
                    ((RadioButton) findViewById(com.valrilix.app.R.id.rb_available_with_extra_charge)).setChecked(true);
                    initMealAvailability();
                    initFoodType();
                }
            } else {
                ((RadioButton) findViewById(com.valrilix.app.R.id.rb_available_with_extra_charge)).setChecked(true);
                initMealAvailability();
                initFoodType();
                initFoodCharges(postParams.get("Food_Availability"));
            }
        }
        // Each service box is ticked only for "INCLUDED". The tick runs onCheckedChanged, which
        // sets the service flag and adds its key to serviceKeys just as a user tap would.
        if (postParams.containsKey("Water_Availability") && !AppUtils2.isEmpty(postParams.get("Water_Availability"))
                && postParams.get("Water_Availability").equalsIgnoreCase("INCLUDED")) {
            ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_water)).setChecked(true);
        }
        if (postParams.containsKey("Laundry_Availability") && !AppUtils2.isEmpty(postParams.get("Laundry_Availability"))
                && postParams.get("Laundry_Availability").equalsIgnoreCase("INCLUDED")) {
            ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_laundry)).setChecked(true);
        }
        if (postParams.containsKey("Electricity_Availability") && !AppUtils2.isEmpty(postParams.get("Electricity_Availability"))
                && postParams.get("Electricity_Availability").equalsIgnoreCase("INCLUDED")) {
            ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_electricity)).setChecked(true);
        }
        if (postParams.containsKey("Wifi_Availability") && !AppUtils2.isEmpty(postParams.get("Wifi_Availability"))
                && postParams.get("Wifi_Availability").equalsIgnoreCase("INCLUDED")) {
            ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_wifi)).setChecked(true);
        }
        if (postParams.containsKey("Housekeeping_Availability") && !AppUtils2.isEmpty(postParams.get("Housekeeping_Availability"))
                && postParams.get("Housekeeping_Availability").equalsIgnoreCase("INCLUDED")) {
            ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_housekeeping)).setChecked(true);
        }
        if (postParams.containsKey("DTH_Availability") && !AppUtils2.isEmpty(postParams.get("DTH_Availability"))
                && postParams.get("DTH_Availability").equalsIgnoreCase("INCLUDED")) {
            ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_dth)).setChecked(true);
        }
        // Runs last so that every service value above is already in place; if it ticks
        // none-of-the-above, resetServices then disables all the service boxes.
        initNoneOfTheAbove();
    }

    /**
     * Restores the property floor, the total floors and a saved floor plan; a stored "0" for
     * either floor is treated as not chosen.
     */
    private void initFloorDetails() {
        (floorNoView = (TextView) findViewById(com.valrilix.app.R.id.floorNo)).setOnClickListener(this);
        if (postParams.containsKey("Floor_Num") && !postParams.get("Floor_Num").equals("0")) {
            BasicListViewItem item = createUnitItem(postParams.get("Floor_Num"),
                    AppUtils.SpinnerType.PROPERTY_FLOOR.getCustomSpinnerType());
            selectedPropertyFloor = item;
            if (item != null) {
                floorNoView.setText(item.getValue());
            }
        }
        (totalFloorsView = (TextView) findViewById(com.valrilix.app.R.id.totalFloors)).setOnClickListener(this);
        if (postParams.containsKey("Total_Floor") && !postParams.get("Total_Floor").equals("0")) {
            BasicListViewItem item = createUnitItem(postParams.get("Total_Floor"),
                    AppUtils.SpinnerType.TOTAL_FLOORS.getCustomSpinnerType());
            totalFloorsItem = item;
            if (item != null) {
                totalFloorsView.setText(item.getValue());
            }
        }
        // The floor plan travels as Gson JSON of OptionDetail, and openNextPage serializes
        // selectedFloorPlan the same way for the next screen.
        if (postParams.containsKey("SelectedFloorPlan")) {
            String floorPlanJson = postParams.get("SelectedFloorPlan");
            if (floorPlanJson != null) {
                selectedFloorPlan = new Gson().fromJson(floorPlanJson, ResidentialPropertyPostingOptions.OptionDetail.class);
            }
        }
    }

    /**
     * Meal availability is a comma list of codes that checkWeekdayMeal and checkWeekendMeal map to
     * the three meal boxes, so "1,3" ticks breakfast and dinner. Each tick runs onCheckedChanged,
     * which sets the meal flags that getWeekdayMeals and getWeekendMeals later turn back into the
     * same kind of list.
     */
    private void initMealAvailability() {
        boolean containsKey = postParams.containsKey("Food_Weekday_Availability");
        int i = 0;
        // A value without a comma is a single code, such as "2" for lunch alone.
        if (containsKey && !AppUtils2.isEmpty(postParams.get("Food_Weekday_Availability"))) {
            if (postParams.get("Food_Weekday_Availability").contains(",")) {
                String[] ss = postParams.get("Food_Weekday_Availability").split(",");
                for (String s : ss) {
                    checkWeekdayMeal(s);
                }
            } else {
                checkWeekdayMeal(postParams.get("Food_Weekday_Availability"));
            }
        }
        // The weekend loop reuses the counter declared above; the weekday branch never advances
        // it, so the loop starts at zero.
        if (postParams.containsKey("Food_Weekend_Availability") && !AppUtils2.isEmpty(postParams.get("Food_Weekend_Availability"))) {
            if (postParams.get("Food_Weekend_Availability").contains(",")) {
                String[] ss = postParams.get("Food_Weekend_Availability").split(",");
                int length = ss.length;
                for (; i < length; i++) {
                    checkWeekendMeal(ss[i]);
                }
            } else {
                checkWeekendMeal(postParams.get("Food_Weekend_Availability"));
            }
        }
    }

    /**
     * Restores the charge amounts for the two charge types that carry them. foodChargeField holds
     * the fixed monthly amount in one mode and the breakfast charge in the other, matching how
     * putFoodChargeParams reads it back.
     */
    private void initFoodCharges(String foodChargeType) {
        if (foodChargeType.equalsIgnoreCase("ADDITIONAL_MONTH")) {
            ((EditText) findViewById(com.valrilix.app.R.id.food_charges_type)).setText("Fixed Amount");
            setFoodCharges("Fixed Amount", new BasicListViewItem("fixed_amount", "Fixed Monthly Amount"));
            // A saved monthly charge that parses to zero, such as "0" or "0.00", leaves the field
            // empty instead of showing 0.
            if (postParams.containsKey("Food_Month_Charge") && !AppUtils2.isEmpty(postParams.get("Food_Month_Charge"))
                    && Double.parseDouble(postParams.get("Food_Month_Charge")) != 0.0) {
                String foodMonthCharge = AppUtils2.formatAmount(postParams.get("Food_Month_Charge"));
                foodChargeField.setText(foodMonthCharge);
            }
        } else if (foodChargeType.equalsIgnoreCase("ADDITIONAL_MEAL")) {
            ((EditText) findViewById(com.valrilix.app.R.id.food_charges_type)).setText("Per Meal Basis");
            // Each per-meal charge is restored on its own, so a saved lunch charge alone fills
            // only the lunch field.
            setFoodCharges("Per Meal Basis", new BasicListViewItem("per_meal_basis", "Per Meal Basis"));
            if (postParams.containsKey("Breakfast_Charge") && !AppUtils2.isEmpty(postParams.get("Breakfast_Charge"))) {
                String breakfastCharge = AppUtils2.formatAmount(postParams.get("Breakfast_Charge"));
                foodChargeField.setText(breakfastCharge);
            }
            if (postParams.containsKey("Lunch_Charge") && !AppUtils2.isEmpty(postParams.get("Lunch_Charge"))) {
                String lunchCharge = AppUtils2.formatAmount(postParams.get("Lunch_Charge"));
                lunchChargeField.setText(lunchCharge);
            }
            if (postParams.containsKey("Dinner_Charge") && !AppUtils2.isEmpty(postParams.get("Dinner_Charge"))) {
                String dinnerCharge = AppUtils2.formatAmount(postParams.get("Dinner_Charge"));
                dinnerChargeField.setText(dinnerCharge);
            }
        }
    }

    /**
     * Restores the five yes/no house-rule toggles, the last entry time and the other rules. Tap
     * listeners are attached first so later taps reach onHouseRuleYesClicked or
     * onHouseRuleNoClicked; selectToggle paints the chosen side and clears the other.
     */
    private void initHouseRules() {
        setHouseRuleListeners(new View[]{petYesView, petNoView, visitorYesView, visitorNoView, smokingYesView, smokingNoView,
                alcoholYesView, alcoholNoView, eventYesView, eventNoView});
        // "Y" selects yes and "N" selects no; any other value leaves both sides unselected, which
        // putHouseRulesParams writes back as "".
        if (postParams.containsKey("Pet_Allowed") && !AppUtils2.isEmpty(postParams.get("Pet_Allowed"))) {
            if (postParams.get("Pet_Allowed").equalsIgnoreCase("Y")) {
                selectToggle(petYesView, petNoView);
            } else if (postParams.get("Pet_Allowed").equalsIgnoreCase("N")) {
                selectToggle(petNoView, petYesView);
            }
        }
        if (postParams.containsKey("Visitor_Allowed") && !AppUtils2.isEmpty(postParams.get("Visitor_Allowed"))) {
            if (postParams.get("Visitor_Allowed").equalsIgnoreCase("Y")) {
                selectToggle(visitorYesView, visitorNoView);
            } else if (postParams.get("Visitor_Allowed").equalsIgnoreCase("N")) {
                selectToggle(visitorNoView, visitorYesView);
            }
        }
        if (postParams.containsKey("Smoking_Allowed") && !AppUtils2.isEmpty(postParams.get("Smoking_Allowed"))) {
            if (postParams.get("Smoking_Allowed").equalsIgnoreCase("Y")) {
                selectToggle(smokingYesView, smokingNoView);
            } else if (postParams.get("Smoking_Allowed").equalsIgnoreCase("N")) {
                selectToggle(smokingNoView, smokingYesView);
            }
        }
        if (postParams.containsKey("Drinking_Allowed") && !AppUtils2.isEmpty(postParams.get("Drinking_Allowed"))) {
            if (postParams.get("Drinking_Allowed").equalsIgnoreCase("Y")) {
                selectToggle(alcoholYesView, alcoholNoView);
            } else if (postParams.get("Drinking_Allowed").equalsIgnoreCase("N")) {
                selectToggle(alcoholNoView, alcoholYesView);
            }
        }
        if (postParams.containsKey("Parties_Allowed") && !AppUtils2.isEmpty(postParams.get("Parties_Allowed"))) {
            if (postParams.get("Parties_Allowed").equalsIgnoreCase("Y")) {
                selectToggle(eventYesView, eventNoView);
            } else if (postParams.get("Parties_Allowed").equalsIgnoreCase("N")) {
                selectToggle(eventNoView, eventYesView);
            }
        }
        // The labelled block scans the time slots for an id equal to the saved time, ignoring
        // case; if no slot matches, the break leaves the field blank. Only the text is set here,
        // not lastEntryItem, so putHouseRulesParams keeps the stored time until a slot is picked.
        lastEntry: {
            if (postParams.containsKey("Last_Entry_Time") && !AppUtils2.isEmpty(postParams.get("Last_Entry_Time"))) {
                Iterator<BasicListViewItem> iterator = getTimeSlots().iterator();
                BasicListViewItem item;
                do {
                    if (!iterator.hasNext()) {
                        break lastEntry;
                    }
                    item = iterator.next();
                } while (!postParams.get("Last_Entry_Time").equalsIgnoreCase(item.getId()));
                lastEntryField.setText(item.getValue());
            }
        }
        if (postParams.containsKey("Other_Rule") && !AppUtils2.isEmpty(postParams.get("Other_Rule"))) {
            otherRulesField.setText(postParams.get("Other_Rule"));
        }
    }

    /**
     * "VEG" and "VEG_NONVEG" check their radios; any other value leaves the meal type unchosen.
     */
    private void initFoodType() {
        if (postParams.containsKey("Food_Type") && !AppUtils2.isEmpty(postParams.get("Food_Type"))) {
            if (postParams.get("Food_Type").equalsIgnoreCase("VEG")) {
                ((RadioButton) findViewById(com.valrilix.app.R.id.rb_veg_only)).setChecked(true);
            } else if (postParams.get("Food_Type").equalsIgnoreCase("VEG_NONVEG")) {
                ((RadioButton) findViewById(com.valrilix.app.R.id.rb_veg_nd_nonveg)).setChecked(true);
            }
        }
    }

    /**
     * Ticks none-of-the-above only when all six non-food service keys are present and none of the
     * seven services, food included, is INCLUDED. The food key may be missing, because
     * isNotIncluded treats a missing value as not included. The tick runs resetServices through
     * onCheckedChanged, which disables every service box.
     */
    private void initNoneOfTheAbove() {
        if (postParams.containsKey("Water_Availability") && postParams.containsKey("Laundry_Availability")
                && postParams.containsKey("Housekeeping_Availability") && postParams.containsKey("Wifi_Availability")
                && postParams.containsKey("Electricity_Availability") && postParams.containsKey("DTH_Availability")
                && isNotIncluded("Food_Availability") && isNotIncluded("Water_Availability") && isNotIncluded("Laundry_Availability")
                && isNotIncluded("Electricity_Availability") && isNotIncluded("Housekeeping_Availability") && isNotIncluded("Wifi_Availability")
                && isNotIncluded("DTH_Availability")) {
            ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_nota)).setChecked(true);
        }
    }

    /**
     * A saved ownership of "0" is treated as not chosen, so the label stays empty.
     */
    private void initOwnership() {
        if (postParams.containsKey("Owntype") && !postParams.get("Owntype").equals("0")) {
            BasicListViewItem item = createUnitItem(postParams.get("Owntype"), AppUtils.SpinnerType.OWNERSHIP.getCustomSpinnerType());
            selectedOwnership = item;
            if (item != null) {
                ownershipView.setText(item.getValue());
            }
        }
    }

    /**
     * A sharing count of "1" relabels the price as rent per room and reads "Available_Rooms"; any
     * other non-empty count relabels it as rent per bed and reads "Beds_Num". putPgCapacityParams
     * writes the same field back to the same key by the same rule.
     */
    private void initPgCapacity() {
        if (postParams.containsKey("Sharing_Count") && !AppUtils2.isEmpty(postParams.get("Sharing_Count"))) {
            if (postParams.get("Sharing_Count").equalsIgnoreCase("1")) {
                ((TextInputLayout) findViewById(com.valrilix.app.R.id.askingPriceContainer))
                        .setHint(getString(com.valrilix.app.R.string.rent_per_room));
                bedContainer.setHint(getString(com.valrilix.app.R.string.room_available));
                if (postParams.containsKey("Available_Rooms") && !AppUtils2.isEmpty(postParams.get("Available_Rooms"))) {
                    availableCountField.setText(postParams.get("Available_Rooms"));
                }
            } else if (!postParams.get("Sharing_Count").equalsIgnoreCase("1")) {
                ((TextInputLayout) findViewById(com.valrilix.app.R.id.askingPriceContainer))
                        .setHint(getString(com.valrilix.app.R.string.rent_per_bed));
                if (postParams.containsKey("Beds_Num") && !AppUtils2.isEmpty(postParams.get("Beds_Num"))) {
                    availableCountField.setText(postParams.get("Beds_Num"));
                }
            }
        }
        if (postParams.containsKey("Capacity") && !AppUtils2.isEmpty(postParams.get("Capacity"))) {
            capacityField.setText(postParams.get("Capacity"));
        }
    }

    /**
     * Picks the availability radio from several saved keys in turn: "Prop_Avail", then an "Age" of
     * "5", then an "Availability" of "I", then a sale possession id, then any other age. Each step
     * re-checks its own radio, so the last match wins: Prop_Avail "5" with Age "3" ends on
     * ready-to-move with age 3 shown. Selections are restored after the radio calls, since
     * onCheckedChanged for propAvailabilityRadio clears age, possession and month when it runs.
     */
    private void initAvailability() {
        if (postParams.containsKey("Prop_Avail")) {
            if (postParams.get("Prop_Avail").equals("5")) {
                ((RadioButton) findViewById(com.valrilix.app.R.id.underConstruction)).setChecked(true);
                ((RadioButton) findViewById(com.valrilix.app.R.id.underConstruction)).performClick();
                ((RadioButton) findViewById(com.valrilix.app.R.id.readyToMove)).setChecked(false);
            } else {
                ((RadioButton) findViewById(com.valrilix.app.R.id.readyToMove)).setChecked(true);
                ((RadioButton) findViewById(com.valrilix.app.R.id.readyToMove)).performClick();
                ((RadioButton) findViewById(com.valrilix.app.R.id.underConstruction)).setChecked(false);
            }
        } else {
            // Without "Prop_Avail" the group starts with no radio checked.
            RadioGroup group = (RadioGroup) findViewById(com.valrilix.app.R.id.propAvailabilityRadio);
            if (group != null) {
                group.clearCheck();
            }
        }
        if (postParams.containsKey("Age") && postParams.get("Age").equals("5")) {
            ((RadioButton) findViewById(com.valrilix.app.R.id.underConstruction)).setChecked(true);
            ((RadioButton) findViewById(com.valrilix.app.R.id.underConstruction)).performClick();
            ((RadioButton) findViewById(com.valrilix.app.R.id.readyToMove)).setChecked(false);
        }
        if (postParams.containsKey("Availability") && postParams.get("Availability").equals("I")) {
            ((RadioButton) findViewById(com.valrilix.app.R.id.readyToMove)).setChecked(true);
            ((RadioButton) findViewById(com.valrilix.app.R.id.readyToMove)).performClick();
            ((RadioButton) findViewById(com.valrilix.app.R.id.underConstruction)).setChecked(false);
        }
        // Only sale mode, a "Mode" of "S", restores a possession id, and neither "0" nor "I"
        // counts as one; "Mode" is expected to be present in postParams here. The month section is
        // shown for every possession id except "G" and "H".
        if (postParams.get("Mode").equalsIgnoreCase("S") && postParams.containsKey("Availability")
                && !postParams.get("Availability").equals("0") && !postParams.get("Availability").equals("I")) {
            ((RadioButton) findViewById(com.valrilix.app.R.id.underConstruction)).setChecked(true);
            ((RadioButton) findViewById(com.valrilix.app.R.id.underConstruction)).performClick();
            ((RadioButton) findViewById(com.valrilix.app.R.id.readyToMove)).setChecked(false);
            if ((selectedPossession = createUnitItem(postParams.get("Availability"), AppUtils.SpinnerType.POSSESSION.getCustomSpinnerType())) != null) {
                contentView.setVisibility(View.VISIBLE);
                possessionView.setText(selectedPossession.getValue());
                if (!selectedPossession.getId().equalsIgnoreCase("G") && !selectedPossession.getId().equalsIgnoreCase("H")) {
                    contentView2.setVisibility(View.VISIBLE);
                } else {
                    contentView2.setVisibility(View.GONE);
                }
            }
        }
        propAgeView.setOnClickListener(this);
        // Ages other than "0" and "5" mean ready to move with a picked age.
        if (postParams.containsKey("Age") && !postParams.get("Age").equals("0") && !postParams.get("Age").equals("5")) {
            ((RadioButton) findViewById(com.valrilix.app.R.id.readyToMove)).setChecked(true);
            ((RadioButton) findViewById(com.valrilix.app.R.id.readyToMove)).performClick();
            ((RadioButton) findViewById(com.valrilix.app.R.id.underConstruction)).setChecked(false);
            BasicListViewItem item = createUnitItem(postParams.get("Age"), AppUtils.SpinnerType.PROPERTY_AGE.getCustomSpinnerType());
            selectedPropertyAge = item;
            if (item != null) {
                propAgeView.setText(item.getValue());
            }
        }
        // The month is restored only for a possession id other than "I", "Q" and "H" and a month
        // other than "0". Those three ids instead clear the month and hide its section, the same
        // rule onItemClicked applies to a new possession pick.
        if (postParams.get("Mode").equalsIgnoreCase("S") && postParams.containsKey("monthOfPossession")) {
            BasicListViewItem item = selectedPossession;
            if (item != null) {
                if (!"I".equals(item.getId()) && !"Q".equals(selectedPossession.getId()) && !"H".equals(selectedPossession.getId())) {
                    if (postParams.get("monthOfPossession") != null && !postParams.get("monthOfPossession").equals("0")) {
                        contentView2.setVisibility(View.VISIBLE);
                        BasicListViewItem monthOfPossession = createUnitItem(postParams.get("monthOfPossession"),
                                AppUtils.SpinnerType.MONTH_OF_POSSESSION.getCustomSpinnerType());
                        selectedMonthOfPossession = monthOfPossession;
                        if (monthOfPossession != null) {
                            monthOfPossessionView.setText(monthOfPossession.getValue());
                        }
                    }
                } else {
                    selectedMonthOfPossession = null;
                    monthOfPossessionView.setText(null);
                    contentView2.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Restores the description with a character filter and a 5000-character cap, then the assigned
     * sub-user. The visibility check sees the layout before setupPropertyTypeViews changes it,
     * because onCreate calls initViews first.
     */
    private void initDescription() {
        if (postParams.containsKey("Description")) {
            propertyDescriptionField.setText(postParams.get("Description"));
        }
        propertyDescriptionField.setFilters(new InputFilter[]{createAllowedCharsFilter(), new InputFilter.LengthFilter(5000)});
        if (postParams.containsKey("AssignedTo")
                && findViewById(com.valrilix.app.R.id.assignToSubuserLayout).getVisibility() == View.VISIBLE) {
            // A null result from findSubUser clears the label and leaves selectedSubUser null, so
            // setupViews falls back to defaultSubUserId.
            SubUserModel model = findSubUser(postParams.get("AssignedTo"), subUsers);
            selectedSubUser = model;
            if (model != null) {
                subUserView.setText(model.toString());
            } else {
                subUserView.setText("");
            }
        }
    }

    /**
     * Restores bedrooms, bathrooms, balconies and the attached flags; a saved bedroom count of "2"
     * is shown as "2BHK" with id "2".
     */
    private void initRoomDetails() {
        if (postParams.containsKey("Bedroom_Num")) {
            defaultBedroomCount = postParams.get("Bedroom_Num");
            setBedrooms(defaultBedroomCount + "BHK", new BasicListViewItem(defaultBedroomCount, defaultBedroomCount + "BHK"));
        } else {
            // For type "90", one bedroom and one bathroom are preset when nothing is saved. That
            // type also skips the click listeners below, so the counts cannot be changed by
            // tapping.
            String propertyType = this.propertyType;
            if (propertyType != null && propertyType.equalsIgnoreCase("90")) {
                setBedrooms("1BHK", new BasicListViewItem("1", "1BHK"));
            }
        }
        if (postParams.containsKey("Bathroom_Num")) {
            String bathroomCount = postParams.get("Bathroom_Num");
            defaultBathroomCount = bathroomCount;
            setBathrooms(bathroomCount, new BasicListViewItem(bathroomCount, bathroomCount));
        } else {
            String propertyType = this.propertyType;
            if (propertyType != null && propertyType.equalsIgnoreCase("90")) {
                setBathrooms("1", new BasicListViewItem("1", "1"));
            }
        }
        if (!this.propertyType.equalsIgnoreCase("90")) {
            bedroomView.setOnClickListener(this);
            bathroomsView.setOnClickListener(this);
        }
        // An empty balcony value is skipped; otherwise the stored id goes through createUnitItem
        // and is shown in balconyView by setBalcony.
        if (postParams.containsKey("Balcony_Num") && !postParams.get("Balcony_Num").isEmpty()) {
            BasicListViewItem item = createUnitItem(postParams.get("Balcony_Num"), AppUtils.SpinnerType.BALCONY.getCustomSpinnerType());
            setBalcony(item.getValue(), item, balconyView);
        }
        // "Y" and "N" set the attach boxes. Their listeners copy the state into attachBalcony and
        // attachBathroom, which putRentParams sends.
        if (postParams.containsKey("Balcony_Attached") && !AppUtils2.isEmpty(postParams.get("Balcony_Attached"))) {
            if (postParams.get("Balcony_Attached").equalsIgnoreCase("Y")) {
                ((CheckBox) findViewById(com.valrilix.app.R.id.attach_balcony)).setChecked(true);
            } else if (postParams.get("Balcony_Attached").equalsIgnoreCase("N")) {
                ((CheckBox) findViewById(com.valrilix.app.R.id.attach_balcony)).setChecked(false);
            }
        }
        if (postParams.containsKey("Bathroom_Attached") && !AppUtils2.isEmpty(postParams.get("Bathroom_Attached"))) {
            if (postParams.get("Bathroom_Attached").equalsIgnoreCase("Y")) {
                ((CheckBox) findViewById(com.valrilix.app.R.id.attach_bathroom)).setChecked(true);
            } else if (postParams.get("Bathroom_Attached").equalsIgnoreCase("N")) {
                ((CheckBox) findViewById(com.valrilix.app.R.id.attach_bathroom)).setChecked(false);
            }
        }
    }

    /**
     * The title is pageTitle, which onCreate sets before calling this.
     */
    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(com.valrilix.app.R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(pageTitle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Seeds selectedUsps from the saved comma list, so "a,b" gives two tags, then starts the first
     * USP fetch, which builds the chip adapter when it returns.
     */
    private void initUsps() {
        if (postParams.containsKey("uspDetails") && !AppUtils2.isEmpty(postParams.get("uspDetails"))) {
            for (String s : postParams.get("uspDetails").split(",")) {
                selectedUsps.add(s);
            }
        }
        fetchUsps(false);
    }

    /**
     * Rebuilds selectedUspIds for the fetched list. For each saved tag it searches only the first
     * twenty USPs, or fewer if the list is shorter, for a tag match ignoring case, and stores that
     * USP's value; with 30 USPs, positions 21 to 30 are never searched. The tag set is then
     * replaced by the tags that matched. Clearing the list first keeps a second fetch from
     * doubling entries.
     */
    private void updateSelectedUsps(UspListResponse uspModel) {
        selectedUspIds.clear();
        HashSet set = new HashSet<>();
        int size = uspModel.getUsps().size();
        if (uspModel.getUsps().size() > 20) {
            size = 20;
        }
        // With no saved tags, both collections are left as they are, apart from selectedUspIds
        // being emptied above.
        if (selectedUsps != null && selectedUsps.size() > 0) {
            for (String s : selectedUsps) {
                for (int i = 0; i < size; i++) {
                    if (uspModel.getUsps().get(i).getTag().equalsIgnoreCase(s)) {
                        selectedUspIds.add("" + uspModel.getUsps().get(i).getValue());
                        set.add(uspModel.getUsps().get(i).getTag());
                        break;
                    }
                }
            }
            selectedUsps.clear();
            selectedUsps.addAll(set);
        }
    }

    /**
     * Binds every view, attaches listeners, then restores saved values through the init methods.
     * Listeners are attached before restoration, so programmatic setChecked calls on the service,
     * meal and attach boxes set their flags the same way user taps do.
     */
    private void initViews() {
        bedroomView = (TextView) findViewById(com.valrilix.app.R.id.bed_default);
        bathroomsView = (TextView) findViewById(com.valrilix.app.R.id.bath_default);
        attachLayout = (LinearLayout) findViewById(com.valrilix.app.R.id.ll_attach);
        ((ImageView) findViewById(com.valrilix.app.R.id.areatypesDescriptionIV)).setOnClickListener(this);
        (askingPriceView = (TextView) findViewById(com.valrilix.app.R.id.askingPriceSelect)).setOnClickListener(this);
        (balconyView = (TextView) findViewById(com.valrilix.app.R.id.balconySelect)).setOnClickListener(this);
        plotAreaLayout = (LinearLayout) findViewById(com.valrilix.app.R.id.propertyPlotAreaDropDownLayout);
        superBuiltUpAreaLayout = (LinearLayout) findViewById(com.valrilix.app.R.id.propertySuperBuiltUpAreaDropDownLayout);
        brokerageLayout = (LinearLayout) findViewById(com.valrilix.app.R.id.brokerageLayout);
        (brokerageGroup = (RadioGroup) findViewById(com.valrilix.app.R.id.rg_yes_no)).setOnCheckedChangeListener(this);
        (brokerageTypeField = (EditText) findViewById(com.valrilix.app.R.id.brokerage_type)).setOnClickListener(this);
        maintenanceChargesLayout = (LinearLayout) findViewById(com.valrilix.app.R.id.maintenanceChargesContainer);
        depositLayout = (LinearLayout) findViewById(com.valrilix.app.R.id.depositContainer);
        furnishingLayout = (RelativeLayout) findViewById(com.valrilix.app.R.id.furnishingContainer);
        propAgeView = (TextView) findViewById(com.valrilix.app.R.id.propAge);
        monthOfPossessionView = (TextView) findViewById(com.valrilix.app.R.id.propMonthOfPossession);
        possessionView = (TextView) findViewById(com.valrilix.app.R.id.propPossession);
        monthOfPossessionView.setOnClickListener(this);
        possessionView.setOnClickListener(this);
        (ownershipView = (TextView) findViewById(com.valrilix.app.R.id.ownership)).setOnClickListener(this);
        (availabilityGroup = (RadioGroup) findViewById(com.valrilix.app.R.id.propAvailabilityRadio)).setOnCheckedChangeListener(this);
        propertyDescriptionField = (EditText) findViewById(com.valrilix.app.R.id.propertyDescription);
        (subUserView = (TextView) findViewById(com.valrilix.app.R.id.subUser)).setOnClickListener(this);
        // The tax and government charges box starts ticked for both price and rent.
        priceTaxCheckBox = (CheckBox) findViewById(com.valrilix.app.R.id.tax_govt_charges);
        rentTaxCheckBox = (CheckBox) findViewById(com.valrilix.app.R.id.tax_govt_charges);
        priceTaxCheckBox.setChecked(true);
        rentTaxCheckBox.setChecked(true);
        pgAdditionalLayout = (LinearLayout) findViewById(com.valrilix.app.R.id.pg_additional_layout);
        foodLayout = (LinearLayout) findViewById(com.valrilix.app.R.id.foodLayout);
        (foodAvailabilityGroup = (RadioGroup) findViewById(com.valrilix.app.R.id.rg_available_or_not)).setOnCheckedChangeListener(this);
        (vegGroup = (RadioGroup) findViewById(com.valrilix.app.R.id.rg_veg_nonveg)).setOnCheckedChangeListener(this);
        (foodChargesTypeField = (EditText) findViewById(com.valrilix.app.R.id.food_charges_type)).setOnClickListener(this);
        // Each charge and count input gets a LeadingZeroWatcher bound to the same field it
        // watches.
        EditText foodInput = (EditText) findViewById(com.valrilix.app.R.id.food);
        foodChargeField = foodInput;
        foodInput.addTextChangedListener(new LeadingZeroWatcher(foodInput));
        EditText lunchInput = (EditText) findViewById(com.valrilix.app.R.id.food_lunch);
        lunchChargeField = lunchInput;
        lunchInput.addTextChangedListener(new LeadingZeroWatcher(lunchInput));
        EditText dinnerInput = (EditText) findViewById(com.valrilix.app.R.id.food_dinner);
        dinnerChargeField = dinnerInput;
        dinnerInput.addTextChangedListener(new LeadingZeroWatcher(dinnerInput));
        capacityLayout = (LinearLayout) findViewById(com.valrilix.app.R.id.propCapacityContainer);
        capacityContainer = (TextInputLayout) findViewById(com.valrilix.app.R.id.capacity_container);
        bedContainer = (TextInputLayout) findViewById(com.valrilix.app.R.id.bed_container);
        EditText bedCountInput = (EditText) findViewById(com.valrilix.app.R.id.pg_bed_no);
        availableCountField = bedCountInput;
        bedCountInput.addTextChangedListener(new LeadingZeroWatcher(bedCountInput));
        availableCountField.setOnClickListener(this);
        EditText capacityInput = (EditText) findViewById(com.valrilix.app.R.id.pg_total_capacity);
        capacityField = capacityInput;
        capacityInput.addTextChangedListener(new LeadingZeroWatcher(capacityInput));
        capacityField.setOnClickListener(this);
        // The USP collections are created here, before initUsps reads them at the end of this
        // method.
        selectedUspIds = new ArrayList<>();
        uspLayout = (LinearLayout) findViewById(com.valrilix.app.R.id.usp_layout);
        uspRecyclerView = (RecyclerView) findViewById(com.valrilix.app.R.id.rv_usp);
        uspTitleView = (TextView) findViewById(com.valrilix.app.R.id.tv_usp);
        uspViewMoreView = (TextView) findViewById(com.valrilix.app.R.id.tv_usp_view_more);
        uspTitleView.setText(Html.fromHtml(getString(com.valrilix.app.R.string.choose_upto_3_key_highlights_of_the_property)));
        // The values 0 and 1 are Flexbox's row direction, flex-start justification and wrap
        // constants, so USP chips flow left to right and wrap onto new lines.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(0);
        manager.setJustifyContent(0);
        manager.setFlexWrap(1);
        uspRecyclerView.setLayoutManager(manager);
        uspViewMoreView.setOnClickListener(this);
        selectedUsps = new HashSet<>();
        houseRulesLayout = (LinearLayout) findViewById(com.valrilix.app.R.id.house_rules_layout);
        otherRulesField = (EditText) findViewById(com.valrilix.app.R.id.et_other_rules);
        (lastEntryField = (EditText) findViewById(com.valrilix.app.R.id.last_entry)).setOnClickListener(this);
        petsToggleView = findViewById(com.valrilix.app.R.id.pets_toggle_btn);
        visitorsToggleView = findViewById(com.valrilix.app.R.id.visitors_toggle_btn);
        smokingToggleView = findViewById(com.valrilix.app.R.id.smoking_toggle_btn);
        alcoholToggleView = findViewById(com.valrilix.app.R.id.alcohol_toggle_btn);
        eventsToggleView = findViewById(com.valrilix.app.R.id.events_toggle_btn);
        petYesView = (TextView) petsToggleView.findViewById(com.valrilix.app.R.id.btn_toggle_yes);
        petNoView = (TextView) petsToggleView.findViewById(com.valrilix.app.R.id.btn_toggle_no);
        // These tags drive behaviour. setHouseRuleListeners routes on whether a tag contains "Yes"
        // or "No", selectToggle picks the capsule side from it, and the click handlers switch on
        // the exact strings.
        petYesView.setTag("PetYes");
        petNoView.setTag("PetNo");
        visitorYesView = (TextView) visitorsToggleView.findViewById(com.valrilix.app.R.id.btn_toggle_yes);
        visitorNoView = (TextView) visitorsToggleView.findViewById(com.valrilix.app.R.id.btn_toggle_no);
        visitorYesView.setTag("VisitorYes");
        visitorNoView.setTag("VisitorNo");
        smokingYesView = (TextView) smokingToggleView.findViewById(com.valrilix.app.R.id.btn_toggle_yes);
        smokingNoView = (TextView) smokingToggleView.findViewById(com.valrilix.app.R.id.btn_toggle_no);
        smokingYesView.setTag("SmokingYes");
        smokingNoView.setTag("SmokingNo");
        alcoholYesView = (TextView) alcoholToggleView.findViewById(com.valrilix.app.R.id.btn_toggle_yes);
        alcoholNoView = (TextView) alcoholToggleView.findViewById(com.valrilix.app.R.id.btn_toggle_no);
        alcoholYesView.setTag("AlcoholYes");
        alcoholNoView.setTag("AlcoholNo");
        eventYesView = (TextView) eventsToggleView.findViewById(com.valrilix.app.R.id.btn_toggle_yes);
        eventNoView = (TextView) eventsToggleView.findViewById(com.valrilix.app.R.id.btn_toggle_no);
        eventYesView.setTag("EventYes");
        eventNoView.setTag("EventNo");
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_weekday_breakfast)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_weekday_lunch)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_weekday_dinner)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_weekend_breakfast)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_weekend_lunch)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_weekend_dinner)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_food)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_water)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_laundry)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_electricity)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_wifi)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_housekeeping)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_dth)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_nota)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(com.valrilix.app.R.id.attach_bathroom)).setOnCheckedChangeListener(this);
        ((CheckBox) findViewById(com.valrilix.app.R.id.attach_balcony)).setOnCheckedChangeListener(this);
        // The asking price is restored only when both the display text and the raw value were
        // saved.
        if (postParams.containsKey("AskingPriceDisplay") && postParams.containsKey("AskingPrice")) {
            askingPriceView.setText(postParams.get("AskingPriceDisplay"));
            onAskingPriceSelected(postParams.get("AskingPrice"));
        }
        if (postParams.containsKey("Prop_Name")) {
            propertyName = postParams.get("Prop_Name");
        }
        // Restoration order: RERA options and base-class values come first, then each section of
        // this form. initUsps starts a network fetch, and initWhatsAppHelp only wires the help
        // button.
        setupReraOptions();
        applyPostParams(postParams);
        initRoomDetails();
        initPgCapacity();
        initAreaDetails();
        initFloorDetails();
        initPriceDetails();
        initOwnership();
        initAvailability();
        initHouseRules();
        initDescription();
        initUsps();
        initWhatsAppHelp();
    }

    /**
     * The help button and its close icon are wired only when a WhatsApp number preference exists;
     * otherwise these fields stay null and no listeners are attached.
     */
    private void initWhatsAppHelp() {
        if (AppUtils.getPreference(this, "WHATS_APP_NUMBER") != null) {
            findViewById(com.valrilix.app.R.id.fab_with_text).setVisibility(View.VISIBLE);
            whatsAppFab = (ImageView) findViewById(com.valrilix.app.R.id.fab_whats_app);
            helpLayout = (LinearLayout) findViewById(com.valrilix.app.R.id.ll_help);
            whatsAppCrossIcon = (ImageView) findViewById(com.valrilix.app.R.id.iv_whatsapp_cross);
            whatsAppFab.setOnClickListener(this);
            helpLayout.setOnClickListener(this);
            whatsAppCrossIcon.setOnClickListener(this);
        }
    }

    /**
     * Writes brokerage only for accounts whose "class" preference is "A", the same condition that
     * shows the brokerage section. No choice writes three nulls; "N" writes an amount of "0" and
     * clears type and negotiable. "Y" writes the typed amount, collapses the type and writes
     * negotiable as "Y" or "N"; this branch reads brokerageTypeItem, so a type must have been
     * picked or set through setBrokerageType.
     */
    private void putBrokerageParams() {
        if (AppUtils.getPreference(getApplicationContext(), "class") != null
                && AppUtils.getPreference(getApplicationContext(), "class").equalsIgnoreCase("A")) {
            if (brokerageOption == null) {
                postParams.put("Brokerage", null);
                postParams.put("Brokerage_Type", null);
                postParams.put("Brokerage_Negotiable_Checked", null);
            } else {
                if (brokerageOption.equalsIgnoreCase("N")) {
                    postParams.put("Brokerage", "0");
                    postParams.put("Brokerage_Type", null);
                    postParams.put("Brokerage_Negotiable_Checked", null);
                } else if (brokerageOption.equalsIgnoreCase("Y")) {
                    postParams.put("Brokerage", ((EditText) findViewById(com.valrilix.app.R.id.brokerage)).getText().toString());
                    // Any type id other than PERCENTAGE_OF_PRICE is sent as FIXED_AMOUNT.
                    postParams.put("Brokerage_Type",
                            !brokerageTypeItem.getId().equals("PERCENTAGE_OF_PRICE") ? "FIXED_AMOUNT" : "PERCENTAGE_OF_PRICE");
                    postParams.put("Brokerage_Negotiable_Checked", brokerageNegotiable ? "Y" : "N");
                }
            }
        }
    }

    /**
     * A sharing count of "1" sends the count as "Available_Rooms" and any other non-empty count as
     * "Beds_Num". "Capacity" is always sent, possibly as an empty string.
     */
    private void putPgCapacityParams() {
        if (postParams.containsKey("Sharing_Count") && !AppUtils2.isEmpty(postParams.get("Sharing_Count"))) {
            if (postParams.get("Sharing_Count").equalsIgnoreCase("1")) {
                postParams.put("Available_Rooms", availableCountField.getText().toString());
            } else if (!postParams.get("Sharing_Count").equalsIgnoreCase("1")) {
                postParams.put("Beds_Num", availableCountField.getText().toString());
            }
        }
        postParams.put("Capacity", capacityField.getText().toString());
    }

    /**
     * Builds the request parameters from the current food, furnishing and service state and
     * fetches the USP list. viewMoreClicked tells the listener whether to build the chip adapter
     * or refresh the existing one.
     */
    private void fetchUsps(boolean viewMoreClicked) {
        HashMap<String, String> map = buildUspParams(new JSONObject());
        String uspUrl = ApiUrls.getUspUrl();
        DataFetcher.fetch(new DataRequest.Builder(uspUrl, createUspListener(viewMoreClicked),
                UspListResponse.class, 143).setDataSourcePriority(2).setParams(map).build());
    }

    /**
     * Maps the food controls to the "Food_Availability" value that initPriceDetails reads back.
     * With foodAvailable "Y": included gives INCLUDED, a fixed_amount charge type
     * ADDITIONAL_MONTH, per_meal_basis ADDITIONAL_MEAL, and otherwise the extra-charge radio gives
     * AVAILABLE. "N" with the not-available radio gives NOT_AVAILABLE. Every other case writes "",
     * except an empty foodAvailable, which leaves the stored value untouched.
     */
    private void putFoodAvailabilityParams() {
        if (!AppUtils2.isEmpty(foodAvailable)) {
            if (foodAvailable.equalsIgnoreCase("Y")) {
                if (foodIncluded) {
                    postParams.put("Food_Availability", "INCLUDED");
                } else {
                    if (foodChargesItem != null && foodChargesItem.getId().equalsIgnoreCase("fixed_amount")) {
                        postParams.put("Food_Availability", "ADDITIONAL_MONTH");
                    } else {
                        if (foodChargesItem != null && foodChargesItem.getId().equalsIgnoreCase("per_meal_basis")) {
                            postParams.put("Food_Availability", "ADDITIONAL_MEAL");
                        } else if (((RadioButton) findViewById(com.valrilix.app.R.id.rb_available_with_extra_charge))
                                .isChecked()) {
                            postParams.put("Food_Availability", "AVAILABLE");
                        } else {
                            postParams.put("Food_Availability", "");
                        }
                    }
                }
            } else if (foodAvailable.equalsIgnoreCase("N")
                    && ((RadioButton) findViewById(com.valrilix.app.R.id.rb_not_available)).isChecked()) {
                postParams.put("Food_Availability", "NOT_AVAILABLE");
            } else {
                postParams.put("Food_Availability", "");
            }
        }
    }

    // True when the service is missing or not marked as included
    private boolean isNotIncluded(String availability) {
        String value = postParams.get(availability);
        // For example, null or "" gives true, "AVAILABLE" gives true, and "included" gives false
        // because the comparison ignores case.
        return AppUtils2.isEmpty(value) || !AppUtils2.isEmpty(value) && !value.equalsIgnoreCase("INCLUDED");
    }

    /**
     * Fixed-amount mode sends the monthly charge and blanks the three meal charges. Per-meal mode
     * sends breakfast, lunch and dinner from their fields and leaves "Food_Month_Charge" as
     * stored. With no charge type, all four are blanked.
     */
    private void putFoodChargeParams() {
        if (foodChargesItem != null && foodChargesItem.getId().equalsIgnoreCase("fixed_amount")) {
            String foodMonthCharge = foodChargeField.getText().toString();
            if (foodMonthCharge != null) {
                postParams.put("Food_Month_Charge", foodMonthCharge);
                postParams.put("Breakfast_Charge", "");
                postParams.put("Lunch_Charge", "");
                postParams.put("Dinner_Charge", "");
            }
        } else {
            if (foodChargesItem != null && foodChargesItem.getId().equalsIgnoreCase("per_meal_basis")) {
                if (foodChargeField.getText() != null) {
                    String breakfastCharge = foodChargeField.getText().toString();
                    if (breakfastCharge != null) {
                        postParams.put("Breakfast_Charge", breakfastCharge);
                    }
                }
                if (lunchChargeField.getText() != null) {
                    String lunchCharge = lunchChargeField.getText().toString();
                    if (lunchCharge != null) {
                        postParams.put("Lunch_Charge", lunchCharge);
                    }
                }
                if (dinnerChargeField.getText() != null) {
                    String dinnerCharge = dinnerChargeField.getText().toString();
                    if (dinnerCharge != null) {
                        postParams.put("Dinner_Charge", dinnerCharge);
                    }
                }
            } else {
                postParams.put("Food_Month_Charge", "");
                postParams.put("Breakfast_Charge", "");
                postParams.put("Lunch_Charge", "");
                postParams.put("Dinner_Charge", "");
            }
        }
    }

    /**
     * Availability is worked out first, then the weekday and weekend code lists, the meal type and
     * the charges; with weekday breakfast and dinner ticked, "Food_Weekday_Availability" becomes
     * "1,3".
     */
    private void putFoodParams() {
        putFoodAvailabilityParams();
        postParams.put("Food_Weekend_Availability", getWeekendMeals());
        postParams.put("Food_Weekday_Availability", getWeekdayMeals());
        postParams.put("Food_Type", mealType);
        putFoodChargeParams();
    }

    private void onWhatsAppClicked() {
        PpfUtils.trackFinalEvent("PPF", "CLICK", "M2_FORM.WHATSAPP_ICON", referrer, mlFlag, this);
        AppUtils.openWhatsApp(this);
    }

    /**
     * Writes each house rule from its toggle pair: yes gives "Y", no gives "N", and neither
     * selected gives "". selectToggle keeps at most one side selected. The last entry time is
     * written only after a slot was picked, and "Other_Rule" is the field text or "".
     */
    private void putHouseRulesParams(HashMap<String, String> postParams) {
        if (listingType != null && listingType.equalsIgnoreCase("P") && propertyType.equalsIgnoreCase("1") || propertyType.equalsIgnoreCase("90")
                || propertyType.equalsIgnoreCase("22") || propertyType.equalsIgnoreCase("2") || propertyType.equalsIgnoreCase("4")
                || propertyType.equalsIgnoreCase("5")) {
            if (!petYesView.isSelected() && !petNoView.isSelected()) {
                postParams.put("Pet_Allowed", "");
            } else if (petYesView.isSelected()) {
                postParams.put("Pet_Allowed", "Y");
            } else if (petNoView.isSelected()) {
                postParams.put("Pet_Allowed", "N");
            }
            if (!visitorYesView.isSelected() && !visitorNoView.isSelected()) {
                postParams.put("Visitor_Allowed", "");
            } else if (visitorYesView.isSelected()) {
                postParams.put("Visitor_Allowed", "Y");
            } else if (visitorNoView.isSelected()) {
                postParams.put("Visitor_Allowed", "N");
            }
            if (!smokingYesView.isSelected() && !smokingNoView.isSelected()) {
                postParams.put("Smoking_Allowed", "");
            } else if (smokingYesView.isSelected()) {
                postParams.put("Smoking_Allowed", "Y");
            } else if (smokingNoView.isSelected()) {
                postParams.put("Smoking_Allowed", "N");
            }
            if (!alcoholYesView.isSelected() && !alcoholNoView.isSelected()) {
                postParams.put("Drinking_Allowed", "");
            } else if (alcoholYesView.isSelected()) {
                postParams.put("Drinking_Allowed", "Y");
            } else if (alcoholNoView.isSelected()) {
                postParams.put("Drinking_Allowed", "N");
            }
            if (!eventYesView.isSelected() && !eventNoView.isSelected()) {
                postParams.put("Parties_Allowed", "");
            } else if (eventYesView.isSelected()) {
                postParams.put("Parties_Allowed", "Y");
            } else if (eventNoView.isSelected()) {
                postParams.put("Parties_Allowed", "N");
            }
            BasicListViewItem item = lastEntryItem;
            if (item != null) {
                postParams.put("Last_Entry_Time", item.getId());
            }
            if (!AppUtils2.isEmpty(otherRulesField.getText().toString())) {
                postParams.put("Other_Rule", otherRulesField.getText().toString());
            } else {
                postParams.put("Other_Rule", "");
            }
        }
    }

    /**
     * Acts on postingStep, which onClick sets before validation starts. Step 1 opens the next
     * page, steps 2 and 3 submit through validateAndSubmit, and step 4 rebuilds the parameters and
     * fetches a suggested description. Steps 1 to 3 check the areas again, and a failed check only
     * logs. Any other value does nothing.
     */
    private void handleFooterAction() {
        int action = this.postingStep;
        if (action == 1) {
            // propertyType must hold a number here, because it goes through Integer.parseInt
            // before validateAreas.
            if (validateAreas(Integer.parseInt(propertyType), getSelectedUnits())) {
                PpfUtils.trackFinalEvent("PPF", "CLICK", "M2_FORM.EDIT", referrer, mlFlag, this);
                PpfUtils.setTransactType(listingType);
                openNextPage();
            } else {
                AppLog.e(simpleClassName, "Some unknown error");
            }
        } else if (action != 2 && action != 3) {
            if (action == 4) {
                PpfUtils.trackFinalEvent("PPF", "CLICK", "M2_FORM.SUGGESTED_PROPERTY_DESCRIPTION", referrer, mlFlag, this);
                setupViews();
                fetchSeoDescription();
                return;
            }
        } else if (validateAreas(Integer.parseInt(propertyType), getSelectedUnits())) {
            PpfUtils.trackFinalEvent("PPF", "CLICK", "M2_FORM.POST_PROPERTY", referrer, mlFlag, this);
            PpfUtils.setTransactType(listingType);
            validateAndSubmit(propertyDescriptionField);
        } else {
            AppLog.e(simpleClassName, "Error saving info... unknown error");
        }
    }

    /**
     * Writes the rent-side prices: rent from getBudget, the trimmed deposit, and maintenance with
     * its criteria. An empty maintenance amount sends an empty criteria; an amount with no picked
     * type sends criteria "1", so "2500" with nothing chosen goes out with criteria "1". Listing
     * type "P" adds food, capacity, the attach flags and every ticked service.
     */
    private void putRentParams() {
        postParams.put("Rent", String.valueOf(getBudget()));
        String deposit = depositField.getText().toString().trim();
        postParams.put("Deposit", deposit);
        String maintenanceCharges = maintenanceChargesField.getText().toString().trim();
        String maintenanceCriteria;
        if (maintenanceCharges.isEmpty()) {
            maintenanceCriteria = "";
        } else {
            BasicListViewItem item = selectedMaintenanceChargesType;
            // The criteria comes from the picked maintenance type and falls back to "1" when none
            // was picked.
            maintenanceCriteria = item != null ? item.getId() : "1";
        }
        postParams.put("Maintanance_Charges_Criteria", maintenanceCriteria);
        postParams.put("Maintanance_Charges", maintenanceCharges);
        if (listingType.equalsIgnoreCase("P")) {
            putFoodParams();
            putPgCapacityParams();
            postParams.put("Balcony_Attached", attachBalcony ? "Y" : "N");
            // Both attach flags are always sent for type "P", as "Y" or "N", from the values the
            // checkbox listeners keep.
            postParams.put("Bathroom_Attached", !attachBathroom ? "N" : "Y");
            // When a service is not ticked, its saved value stays as it is. Unticking clears it
            // to "" in onCheckedChanged instead.
            if (waterIncluded) {
                postParams.put("Water_Availability", "INCLUDED");
                postParams.put("Water_Charge", "");
            }
            if (laundryIncluded) {
                postParams.put("Laundry_Availability", "INCLUDED");
                postParams.put("Laundry_Charge", "");
            }
            if (electricityIncluded) {
                postParams.put("Electricity_Availability", "INCLUDED");
                postParams.put("Electricity_Charge", "");
            }
            if (wifiIncluded) {
                postParams.put("Wifi_Availability", "INCLUDED");
                postParams.put("Wifi_Charge", "");
            }
            if (housekeepingIncluded) {
                postParams.put("Housekeeping_Availability", "INCLUDED");
                postParams.put("Housekeeping_Charge", "");
            }
            if (dthIncluded) {
                postParams.put("DTH_Availability", "INCLUDED");
                postParams.put("DTH_Charge", "");
            }
        }
    }

    /**
     * Unticking a box that was ticked runs onCheckedChanged, which clears its meal flag, so
     * getWeekdayMeals and getWeekendMeals then return "".
     */
    private void clearMealCheckBoxes() {
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_weekday_breakfast)).setChecked(false);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_weekday_lunch)).setChecked(false);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_weekday_dinner)).setChecked(false);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_weekend_breakfast)).setChecked(false);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_weekend_lunch)).setChecked(false);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_weekend_dinner)).setChecked(false);
    }

    /**
     * Writes the sale-side fields. "Availability" is written only when a possession is picked,
     * while both month keys become "" when no month is chosen. selectedOwnership must be set when
     * this runs.
     */
    private void putSellParams() {
        if (selectedPossession != null) {
            postParams.put("Availability", selectedPossession.getId());
        }
        if (selectedMonthOfPossession != null) {
            postParams.put("AvailabilityMonth", selectedMonthOfPossession.getId());
            postParams.put("monthOfPossession", selectedMonthOfPossession.getId());
        } else {
            postParams.put("AvailabilityMonth", "");
            postParams.put("monthOfPossession", "");
        }
        // The price is sent as the numeric budget turned into text.
        postParams.put("Owntype", selectedOwnership.getId());
        postParams.put("Price", String.valueOf(getBudget()));
    }

    /**
     * Blanks all four food charge keys; onCheckedChanged calls it when food stops being included,
     * so old charges are not sent.
     */
    private void clearFoodCharges() {
        postParams.put("Food_Month_Charge", "");
        postParams.put("Breakfast_Charge", "");
        postParams.put("Lunch_Charge", "");
        postParams.put("Dinner_Charge", "");
    }

    /**
     * Joins the selected USP values with commas, so values 12 and 15 become "12,15" once
     * removeTrailingComma drops the last comma. With no selection nothing is written, and any
     * stored "Usp" stays.
     */
    private void putUspParams() {
        StringBuilder builder = new StringBuilder();
        ArrayList<String> list = selectedUspIds;
        // An empty list skips the write entirely instead of sending an empty string.
        if (list != null && list.size() > 0) {
            Iterator iterator = selectedUspIds.iterator();
            while (iterator.hasNext()) {
                builder.append((String) iterator.next() + ",");
            }
            postParams.put("Usp", AppUtils2.removeTrailingComma(builder.toString()));
        }
    }

    /**
     * Codes "1", "2" and "3" tick weekend breakfast, lunch and dinner. Any other string, including
     * a code with spaces around it, is ignored because nothing is trimmed.
     */
    private void checkWeekendMeal(String foodAvailability) {
        switch (foodAvailability) {
            case "1":
                ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_weekend_breakfast)).setChecked(true);
                break;
            case "2":
                ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_weekend_lunch)).setChecked(true);
                break;
            case "3":
                ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_weekend_dinner)).setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Records the dismissal, then hides the help bubble and both buttons through AppUtils.
     */
    private void dismissWhatsAppHelp() {
        PpfUtils.trackFinalEvent("PPF", "CLICK", "M2_FORM.WHATSAPP_CROSS", referrer, mlFlag, this);
        whatsAppDismissed = true;
        AppUtils.hideWhatsAppHelp(findViewById(com.valrilix.app.R.id.ll_help),
                findViewById(com.valrilix.app.R.id.fab_with_text), findViewById(com.valrilix.app.R.id.fab_whats_app));
    }

    /**
     * Weekday counterpart of checkWeekendMeal, with the same code mapping.
     */
    private void checkWeekdayMeal(String foodAvailability) {
        switch (foodAvailability) {
            case "1":
                ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_weekday_breakfast)).setChecked(true);
                break;
            case "2":
                ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_weekday_lunch)).setChecked(true);
                break;
            case "3":
                ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_weekday_dinner)).setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Ticking none-of-the-above disables and unticks every service box; unticking it enables them
     * again but leaves them unticked. Each untick of a ticked box runs onCheckedChanged, which
     * blanks that service's availability and removes its key. The food key and flag are also
     * cleared directly. "nota_included" stays in serviceKeys while it is ticked, so it alone
     * satisfies hasSelectedServices.
     */
    private void resetServices(boolean selected) {
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_food)).setEnabled(!selected);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_food)).setChecked(false);
        serviceKeys.remove("food_included");
        foodIncluded = false;
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_water)).setEnabled(!selected);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_water)).setChecked(false);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_laundry)).setEnabled(!selected);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_laundry)).setChecked(false);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_electricity)).setEnabled(!selected);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_electricity)).setChecked(false);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_wifi)).setEnabled(!selected);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_wifi)).setChecked(false);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_housekeeping)).setEnabled(!selected);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_housekeeping)).setChecked(false);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_dth)).setEnabled(!selected);
        ((CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_dth)).setChecked(false);
    }

    /**
     * Inflates the footer that matches comingFrom. "ML" gets two action buttons, and "PPF" gets a
     * single "next" button labelled for posting. The ids chosen here decide which step onClick
     * stores.
     */
    private void setupFooter() {
        ViewGroup group = (FrameLayout) findViewById(com.valrilix.app.R.id.footer);
        // Only "ML" and "PPF" are handled; the comparison ignores case.
        boolean equalsIgnoreCase = comingFrom.equalsIgnoreCase("ML");
        View view = null;
        if (equalsIgnoreCase) {
            view = getLayoutInflater().inflate(com.valrilix.app.R.layout.ppf_footer_type1, null);
            (footerAction1View = (TextView) view.findViewById(com.valrilix.app.R.id.action1)).setOnClickListener(this);
            (footerAction2View = (TextView) view.findViewById(com.valrilix.app.R.id.action2)).setOnClickListener(this);
        } else if (comingFrom.equalsIgnoreCase("PPF")) {
            view = getLayoutInflater().inflate(com.valrilix.app.R.layout.ppf_footer_type2, null);
            (footerAction2View = (TextView) view.findViewById(com.valrilix.app.R.id.next))
                    .setText(com.valrilix.app.R.string.post_property);
            footerAction2View.setOnClickListener(this);
        }
        group.addView(view);
    }

    /**
     * Edit flow: marks the request with "isEdit" set to "1", keeps or replaces the description,
     * removes the field list for the listing type, then writes sale or rent, brokerage, USP and
     * house-rule values. Because of the removal, a key such as "Deposit" on a sale listing
     * disappears instead of keeping an old value, since putSellParams does not write it.
     */
    private void prepareEditParams() {
        postParams.put("isEdit", "1");
        updateDescription();
        // The loop walks the whole field array for the listing type; the counter starts at zero
        // for whichever branch runs.
        boolean equals = listingType.equals("S");
        int i = 0;
        if (equals) {
            while (true) {
                String[] ss = sellFieldList;
                if (i >= ss.length) {
                    break;
                }
                postParams.remove(ss[i]);
                i++;
            }
            putSellParams();
        } else {
            while (true) {
                String[] ss = rentFieldList;
                if (i >= ss.length) {
                    break;
                }
                postParams.remove(ss[i]);
                i++;
            }
            putRentParams();
        }
        putBrokerageParams();
        // USP and house-rule values are written last in every flow, after the prices and
        // brokerage.
        putUspParams();
        putHouseRulesParams(postParams);
    }

    /**
     * Each view gets its own listener that routes by tag. A tag containing "Yes" is checked before
     * "No", so a tag containing both goes to the yes handler, and a tag containing neither does
     * nothing.
     */
    private void setHouseRuleListeners(View[] houseRulesBtnViews) {
        for (View view : houseRulesBtnViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tag = (String) view.getTag();
                    if (tag.contains("Yes")) {
                        ResidentialPropertyPosting.this.onHouseRuleYesClicked(view);
                    } else if (tag.contains("No")) {
                        ResidentialPropertyPosting.this.onHouseRuleNoClicked(view);
                    }
                }
            });
        }
    }

    /**
     * Next-page flow: also stores where the form came from and its title, then writes the same
     * groups as the other flows without removing any keys first.
     */
    private void prepareNextParams() {
        postParams.put("COMING_FROM", comingFrom);
        postParams.put("PAGE_TITLE", pageTitle);
        updateDescription();
        if (listingType.equals("S")) {
            putSellParams();
        } else {
            putRentParams();
        }
        putBrokerageParams();
        putUspParams();
        putHouseRulesParams(postParams);
    }

    /**
     * Tapping a "no" side that is already selected clears it, leaving neither side selected, which
     * putHouseRulesParams sends as "". Otherwise the tap selects it and clears the matching "yes".
     */
    private void onHouseRuleNoClicked(View viewNo) {
        String tag = (String) viewNo.getTag();
        switch (tag) {
            case "AlcoholNo":
                if (alcoholNoView.isSelected()) {
                    deselectToggle(alcoholNoView);
                    break;
                }
                selectToggle(alcoholNoView, alcoholYesView);
                break;
            case "VisitorNo":
                if (visitorNoView.isSelected()) {
                    deselectToggle(visitorNoView);
                    break;
                }
                selectToggle(visitorNoView, visitorYesView);
                break;
            case "SmokingNo":
                if (smokingNoView.isSelected()) {
                    deselectToggle(smokingNoView);
                    break;
                }
                selectToggle(smokingNoView, smokingYesView);
                break;
            case "PetNo":
                if (petNoView.isSelected()) {
                    deselectToggle(petNoView);
                    break;
                }
                selectToggle(petNoView, petYesView);
                break;
            case "EventNo":
                if (eventNoView.isSelected()) {
                    deselectToggle(eventNoView);
                    break;
                }
                selectToggle(eventNoView, eventYesView);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the stored description when the typed text, after trimming, is under 30 characters. A
     * 25-character entry leaves the old value, which may be null, in place, while 30 or more
     * characters replace it.
     */
    private void updateDescription() {
        String savedDescription = postParams.get("Description");
        String enteredDescription = propertyDescriptionField.getText().toString().trim();
        if (enteredDescription.length() < 30) {
            postParams.put("Description", savedDescription);
        } else {
            postParams.put("Description", enteredDescription);
        }
    }

    /**
     * Mirror of onHouseRuleNoClicked for the "yes" sides.
     */
    private void onHouseRuleYesClicked(View viewYes) {
        String tag = (String) viewYes.getTag();
        switch (tag) {
            case "PetYes":
                if (petYesView.isSelected()) {
                    deselectToggle(petYesView);
                    break;
                }
                selectToggle(petYesView, petNoView);
                break;
            case "VisitorYes":
                if (visitorYesView.isSelected()) {
                    deselectToggle(visitorYesView);
                    break;
                }
                selectToggle(visitorYesView, visitorNoView);
                break;
            case "EventYes":
                if (eventYesView.isSelected()) {
                    deselectToggle(eventYesView);
                    break;
                }
                selectToggle(eventYesView, eventNoView);
                break;
            case "SmokingYes":
                if (smokingYesView.isSelected()) {
                    deselectToggle(smokingYesView);
                    break;
                }
                selectToggle(smokingYesView, smokingNoView);
                break;
            case "AlcoholYes":
                if (alcoholYesView.isSelected()) {
                    deselectToggle(alcoholYesView);
                    break;
                }
                selectToggle(alcoholYesView, alcoholNoView);
                break;
            default:
                break;
        }
    }

    /**
     * Submit flow: "Description_Text" is the stored prefix with the budget appended, so "abc" and
     * a budget of 15000 give "abc15000". Unlike updateDescription, the typed description is sent
     * whatever its length.
     */
    private void preparePostParams() {
        postParams.put("formNum", "form1");
        postParams.put("Description_Text", descriptionText + getBudget());
        postParams.put("Description", propertyDescriptionField.getText().toString().trim());
        if (listingType.equals("S")) {
            putSellParams();
        } else {
            putRentParams();
        }
        putBrokerageParams();
        putUspParams();
        putHouseRulesParams(postParams);
    }

    /**
     * Used by every non-sale layout. It hides availability, ownership and the possession section,
     * and shows bottomBar.
     */
    private void hideSellOnlyViews() {
        findViewById(com.valrilix.app.R.id.availabilityContainer).setVisibility(View.GONE);
        findViewById(com.valrilix.app.R.id.ownershipContainer).setVisibility(View.GONE);
        findViewById(com.valrilix.app.R.id.ownershipLabel).setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the four area-unit picks under the key names validateAreas receives; getFieldItemMap
     * starts with the same four keys.
     */
    private HashMap<String, BasicListViewItem> getSelectedUnits() {
        HashMap<String, BasicListViewItem> map = new HashMap<>();
        map.put("selectedSuperBuiltUpUnit", superBuiltUpUnitItem);
        map.put("selectedBuiltUpUnit", builtUpAreaUnit);
        map.put("selectedCarpetUnit", carpetUnitItem);
        map.put("selectedPlotUnit", plotUnitItem);
        return map;
    }

    /**
     * Goes ahead only with a valid description; otherwise it shows the 30-character recommendation
     * on the field. It rebuilds postParams through setupViews and setupAllFields, then starts the
     * page-four activity for a result. onActivityResult finishes this screen when that activity
     * returns result 16.
     */
    private void openNextPage() {
        if (isDescriptionValid()) {
            setupViews();
            setupAllFields();
            Intent intent = new Intent(this, ResidentialPropertyPostingPage4Activity.class);
            intent.putExtra("postParams", postParams);
            intent.putExtra("resOrCom", "R");
            intent.putExtra("referrer", "M2_FORM");
            ArrayList<ImageModel> list = selectedImages;
            // Images are attached only when some are selected, and the floor plan only when one is
            // set, as Gson JSON.
            if (list != null && !list.isEmpty()) {
                intent.putParcelableArrayListExtra("selectedImages", selectedImages);
            }
            if (selectedFloorPlan != null) {
                intent.putExtra("SelectedFloorPlan", new Gson().toJson(selectedFloorPlan));
            }
            intent.putExtra("HardCheckApplicable", hardCheckApplicable);
            startActivityForResult(intent, 23);
            AppUtils2.applyTransition(this, "next");
        } else {
            showDescriptionError(propertyDescriptionField, "We recommend you to write a description of Min 30 characters");
        }
    }

    /**
     * Turns a floor label into a number for comparison: "Basement" gives -2, "Lower Ground" -1,
     * "Ground" and empty 0, and "Multi-Storied" and "40+" 41. Any other label goes through
     * Integer.parseInt. For example, total "Ground" with floor "3" compares 0 with 3, which
     * onValidationSucceeded rejects.
     */
    private int parseFloor(String floor) {
        boolean empty = AppUtils2.isEmpty(floor);
        int i = -1;
        if (!empty) {
            String floorLabel = floor.trim();
            // The switch uses the trimmed label, while the default case parses the untrimmed text.
            switch (floorLabel) {
                case "Basement":
                    return -2;
                case "Multi-Storied":
                case "40+":
                    return 41;
                case "Lower Ground":
                    return i;
                case "Ground":
                    break;
                default:
                    return Integer.parseInt(floor);
            }
        }
        return 0;
    }

    /**
     * Dismisses the dialog only if it exists and is showing, and not while the activity is
     * finishing.
     */
    private void hideProgressView() {
        Dialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Moves each USP whose tag matches a selected one, ignoring case, to the next free slot at the
     * front, changing the list in place. For [A,B,C,D] with selected tags visited as C and then A,
     * the result is [C,A,B,D]. The order among selected items follows the HashSet's iteration, and
     * a tag with no match leaves the slot counter unchanged.
     */
    private List<UspItem> moveSelectedUspsFirst(List<UspItem> usps) {
        if (selectedUsps != null && selectedUsps.size() > 0) {
            int i = 0;
            for (String selectedTag : selectedUsps) {
                // Only the first match for each tag is moved; the break stops the inner scan.
                for (int index = 0; index < usps.size(); index++) {
                    String tag = usps.get(index).getTag();
                    UspItem usp = usps.get(index);
                    if (tag.equalsIgnoreCase(selectedTag)) {
                        usps.remove(index);
                        usps.add(i, usp);
                        i++;
                        break;
                    }
                }
            }
        }
        return usps;
    }

    /**
     * Builds the USP request parameters. Food is INCLUDED only while its box is ticked, and
     * furnishing is the picked id or "". For housekeeping and laundry, a non-empty stored value
     * decides: only AVAILABLE or ADDITIONAL, plus USAGE for laundry, are copied, and the included
     * flag is used only when nothing is stored. A JSONException returns null.
     */
    private HashMap<String, String> buildUspParams(JSONObject jsonParams) {
        try {
            jsonParams.put("Food_Availability", foodIncluded ? "INCLUDED" : "");
            BasicListViewItem item = furnishingItem;
            jsonParams.put("Furnish", item != null && !AppUtils2.isEmpty(item.getId()) ? furnishingItem.getId() : "");
            if (postParams.containsKey("Housekeeping_Availability") && !AppUtils2.isEmpty(postParams.get("Housekeeping_Availability"))) {
                if (postParams.get("Housekeeping_Availability").equalsIgnoreCase("AVAILABLE")) {
                    jsonParams.put("Housekeeping_Availability", postParams.get("Housekeeping_Availability"));
                } else if (postParams.get("Housekeeping_Availability").equalsIgnoreCase("ADDITIONAL")) {
                    jsonParams.put("Housekeeping_Availability", postParams.get("Housekeeping_Availability"));
                }
            } else if (housekeepingIncluded) {
                jsonParams.put("Housekeeping_Availability", "INCLUDED");
            }
            if (postParams.containsKey("Laundry_Availability") && !AppUtils2.isEmpty(postParams.get("Laundry_Availability"))) {
                if (postParams.get("Laundry_Availability").equalsIgnoreCase("AVAILABLE")) {
                    jsonParams.put("Laundry_Availability", postParams.get("Laundry_Availability"));
                } else if (postParams.get("Laundry_Availability").equalsIgnoreCase("ADDITIONAL")) {
                    jsonParams.put("Laundry_Availability", postParams.get("Laundry_Availability"));
                } else if (postParams.get("Laundry_Availability").equalsIgnoreCase("USAGE")) {
                    jsonParams.put("Laundry_Availability", postParams.get("Laundry_Availability"));
                }
            } else if (laundryIncluded) {
                jsonParams.put("Laundry_Availability", "INCLUDED");
            }
            jsonParams.put("Corner_Property", postParams.get("Corner_Property_Check"));
            // The JSON object goes through buildPostData to become the request map used by
            // fetchUsps.
            return buildPostData(jsonParams);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the weekday meals as ascending codes without a trailing comma: breakfast and dinner
     * give "1,3", and nothing ticked gives "".
     */
    private String getWeekdayMeals() {
        StringBuilder builder = new StringBuilder();
        ArrayList list = new ArrayList<>();
        if (weekdayBreakfast) {
            list.add("1");
        }
        if (weekdayLunch) {
            list.add("2");
        }
        if (weekdayDinner) {
            list.add("3");
        }
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
            builder.append(",");
        }
        if (list.size() > 0) {
            // Drops the final comma, so "1,3," becomes "1,3".
            return builder.toString().substring(0, builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Weekend counterpart of getWeekdayMeals, with the same codes and format.
     */
    private String getWeekendMeals() {
        StringBuilder builder = new StringBuilder();
        ArrayList list = new ArrayList<>();
        if (weekendBreakfast) {
            list.add("1");
        }
        if (weekendLunch) {
            list.add("2");
        }
        if (weekendDinner) {
            list.add("3");
        }
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
            builder.append(",");
        }
        if (list.size() > 0) {
            return builder.toString().substring(0, builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Sale: hides maintenance, deposit and the attach options, and shows the price tax box. Rent
     * "R": shows the rent tax box. Type "P": shows the food, capacity, house-rule and attach
     * sections. All non-sale layouts then hide the sale-only views. Brokerage appears only for
     * class "A" accounts, and plot area is always hidden.
     */
    private void setupApartmentLayout() {
        if (listingType.equalsIgnoreCase("S")) {
            maintenanceChargesLayout.setVisibility(View.GONE);
            depositLayout.setVisibility(View.GONE);
            priceTaxCheckBox.setVisibility(View.VISIBLE);
            attachLayout.setVisibility(View.GONE);
        } else {
            if (listingType.equalsIgnoreCase("R")) {
                rentTaxCheckBox.setVisibility(View.VISIBLE);
                attachLayout.setVisibility(View.GONE);
            }
            if (listingType.equalsIgnoreCase("P")) {
                pgAdditionalLayout.setVisibility(View.VISIBLE);
                foodLayout.setVisibility(View.VISIBLE);
                capacityLayout.setVisibility(View.VISIBLE);
                houseRulesLayout.setVisibility(View.VISIBLE);
                attachLayout.setVisibility(View.VISIBLE);
            }
            hideSellOnlyViews();
        }
        if (AppUtils.getPreference(getApplicationContext(), "class") != null
                && AppUtils.getPreference(getApplicationContext(), "class").equalsIgnoreCase("A")) {
            brokerageLayout.setVisibility(View.VISIBLE);
        }
        plotAreaLayout.setVisibility(View.GONE);
    }

    /**
     * Shows or hides the amount, type and negotiable controls. For non-sale listings the type
     * picker stays hidden and the type is set to Fixed Amount. The negotiable listener is attached
     * again on each Yes and keeps brokerageNegotiable equal to the box.
     */
    private void showBrokerageFields(boolean isBrokerageCharge) {
        if (isBrokerageCharge) {
            findViewById(com.valrilix.app.R.id.tv_no_brokerage).setVisibility(View.GONE);
            findViewById(com.valrilix.app.R.id.brokerage_type).setVisibility(View.VISIBLE);
            findViewById(com.valrilix.app.R.id.brokerage).setVisibility(View.VISIBLE);
            findViewById(com.valrilix.app.R.id.et_brokerage_container).setVisibility(View.VISIBLE);
            CheckBox box = (CheckBox) findViewById(com.valrilix.app.R.id.brokerage_negotiable);
            box.setVisibility(View.VISIBLE);
            if (!listingType.equalsIgnoreCase("S")) {
                ((TextView) findViewById(com.valrilix.app.R.id.brokerage_type)).setVisibility(View.GONE);
                setBrokerageType("Fixed Amount", new BasicListViewItem("FIXED_AMOUNT", "Fixed Amount"));
            }
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    ResidentialPropertyPosting.this.brokerageNegotiable = isChecked;
                }
            });
        } else {
            findViewById(com.valrilix.app.R.id.tv_no_brokerage).setVisibility(View.VISIBLE);
            findViewById(com.valrilix.app.R.id.brokerage_type).setVisibility(View.GONE);
            findViewById(com.valrilix.app.R.id.brokerage).setVisibility(View.GONE);
            findViewById(com.valrilix.app.R.id.et_brokerage_container).setVisibility(View.GONE);
            findViewById(com.valrilix.app.R.id.brokerage_negotiable).setVisibility(View.GONE);
        }
    }

    /**
     * Same as setupApartmentLayout, except that non-sale listings also hide maintenance charges.
     */
    private void setupBuilderFloorLayout() {
        if (listingType.equalsIgnoreCase("S")) {
            maintenanceChargesLayout.setVisibility(View.GONE);
            depositLayout.setVisibility(View.GONE);
            priceTaxCheckBox.setVisibility(View.VISIBLE);
            attachLayout.setVisibility(View.GONE);
        } else {
            if (listingType.equalsIgnoreCase("R")) {
                rentTaxCheckBox.setVisibility(View.VISIBLE);
                attachLayout.setVisibility(View.GONE);
            }
            if (listingType.equalsIgnoreCase("P")) {
                pgAdditionalLayout.setVisibility(View.VISIBLE);
                foodLayout.setVisibility(View.VISIBLE);
                capacityLayout.setVisibility(View.VISIBLE);
                houseRulesLayout.setVisibility(View.VISIBLE);
                attachLayout.setVisibility(View.VISIBLE);
            }
            hideSellOnlyViews();
            maintenanceChargesLayout.setVisibility(View.GONE);
        }
        if (AppUtils.getPreference(getApplicationContext(), "class") != null
                && AppUtils.getPreference(getApplicationContext(), "class").equalsIgnoreCase("A")) {
            brokerageLayout.setVisibility(View.VISIBLE);
        }
        plotAreaLayout.setVisibility(View.GONE);
    }

    /**
     * Like setupBuilderFloorLayout, but for every listing type it also hides the floor number and
     * super built-up area and shows plot area instead.
     */
    private void setupFarmHouseLayout() {
        if (listingType.equalsIgnoreCase("S")) {
            maintenanceChargesLayout.setVisibility(View.GONE);
            depositLayout.setVisibility(View.GONE);
            priceTaxCheckBox.setVisibility(View.VISIBLE);
            attachLayout.setVisibility(View.GONE);
        } else {
            if (listingType.equalsIgnoreCase("R")) {
                rentTaxCheckBox.setVisibility(View.VISIBLE);
                attachLayout.setVisibility(View.GONE);
            }
            if (listingType.equalsIgnoreCase("P")) {
                pgAdditionalLayout.setVisibility(View.VISIBLE);
                foodLayout.setVisibility(View.VISIBLE);
                capacityLayout.setVisibility(View.VISIBLE);
                houseRulesLayout.setVisibility(View.VISIBLE);
                attachLayout.setVisibility(View.VISIBLE);
            }
            hideSellOnlyViews();
            maintenanceChargesLayout.setVisibility(View.GONE);
        }
        if (AppUtils.getPreference(getApplicationContext(), "class") != null
                && AppUtils.getPreference(getApplicationContext(), "class").equalsIgnoreCase("A")) {
            brokerageLayout.setVisibility(View.VISIBLE);
        }
        findViewById(com.valrilix.app.R.id.floorNoContainer).setVisibility(View.GONE);
        findViewById(com.valrilix.app.R.id.floorNo).setVisibility(View.GONE);
        superBuiltUpAreaLayout.setVisibility(View.GONE);
        plotAreaLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides the weekday, weekend and meal-type rows together; the two availability labels
     * are rendered from HTML strings each time they become visible.
     */
    private void setMealOptionsVisibility(int visibility) {
        findViewById(com.valrilix.app.R.id.ll_weekdays_availabilty).setVisibility(visibility);
        findViewById(com.valrilix.app.R.id.ll_weekend_availabilty).setVisibility(visibility);
        findViewById(com.valrilix.app.R.id.ll_meal_type).setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            ((TextView) findViewById(com.valrilix.app.R.id.tv_availability_weekend))
                    .setText(Html.fromHtml(getString(com.valrilix.app.R.string.availability_on_weekends)));
            ((TextView) findViewById(com.valrilix.app.R.id.tv_availability_weekdays))
                    .setText(Html.fromHtml(getString(com.valrilix.app.R.string.availability_on_weekdays)));
        }
    }

    /**
     * Creates the dialog on first use and never shows it while the activity is finishing.
     */
    private void showProgressView() {
        if (progressDialog == null && !isFinishing()) {
            progressDialog = new LoadingDialog(this);
        }
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * The tag picks the capsule side: "Yes" gets the right-half shape and "No" the left-half. The
     * selected state set here is what putHouseRulesParams and the tap handlers read.
     */
    private void selectToggle(TextView selectedView, TextView unselectedView) {
        String tag = selectedView.getTag().toString();
        if (tag.contains("Yes")) {
            selectedView.setBackground(getDrawable(com.valrilix.app.R.drawable.shape_right_half_blue_capsule));
        } else if (tag.contains("No")) {
            selectedView.setBackground(getDrawable(com.valrilix.app.R.drawable.shape_left_half_blue_capsule));
        }
        selectedView.setTextColor(ContextCompat.getColor(this, com.valrilix.app.R.color.white));
        unselectedView.setBackground(null);
        unselectedView.setTextColor(ContextCompat.getColor(this, com.valrilix.app.R.color.material_gray_600));
        selectedView.setSelected(true);
        unselectedView.setSelected(false);
    }

    /**
     * Clears the selection and styling of one side without touching the other.
     */
    private void deselectToggle(TextView unselectedView) {
        unselectedView.setSelected(false);
        unselectedView.setTextColor(ContextCompat.getColor(this, com.valrilix.app.R.color.material_gray_600));
        unselectedView.setBackground(null);
    }

    /**
     * Called at the start of both validation callbacks, so errors from an earlier attempt do not
     * linger on the area, description or furnishing fields.
     */
    private void clearFieldErrors() {
        AppUtils.clearError(superBuiltUpAreaField);
        AppUtils.clearError(builtUpAreaField);
        AppUtils.clearError(carpetAreaField);
        AppUtils.clearError(plotAreaField);
        AppUtils.clearError(propertyDescriptionField);
        AppUtils.clearError(furnishingView);
    }

    /**
     * Like setupFarmHouseLayout, and for non-sale listings it also shows the furnishing section.
     */
    private void setupIndependentHouseLayout() {
        if (listingType.equalsIgnoreCase("S")) {
            maintenanceChargesLayout.setVisibility(View.GONE);
            depositLayout.setVisibility(View.GONE);
            priceTaxCheckBox.setVisibility(View.VISIBLE);
            attachLayout.setVisibility(View.GONE);
        } else {
            if (listingType.equalsIgnoreCase("R")) {
                rentTaxCheckBox.setVisibility(View.VISIBLE);
                attachLayout.setVisibility(View.GONE);
            }
            if (listingType.equalsIgnoreCase("P")) {
                pgAdditionalLayout.setVisibility(View.VISIBLE);
                foodLayout.setVisibility(View.VISIBLE);
                capacityLayout.setVisibility(View.VISIBLE);
                houseRulesLayout.setVisibility(View.VISIBLE);
                attachLayout.setVisibility(View.VISIBLE);
            }
            hideSellOnlyViews();
            furnishingLayout.setVisibility(View.VISIBLE);
            maintenanceChargesLayout.setVisibility(View.GONE);
        }
        if (AppUtils.getPreference(getApplicationContext(), "class") != null
                && AppUtils.getPreference(getApplicationContext(), "class").equalsIgnoreCase("A")) {
            brokerageLayout.setVisibility(View.VISIBLE);
        }
        findViewById(com.valrilix.app.R.id.floorNoContainer).setVisibility(View.GONE);
        findViewById(com.valrilix.app.R.id.floorNo).setVisibility(View.GONE);
        superBuiltUpAreaLayout.setVisibility(View.GONE);
        plotAreaLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Has the same effect as setupBuilderFloorLayout.
     */
    private void setupServicedApartmentLayout() {
        if (listingType.equalsIgnoreCase("S")) {
            maintenanceChargesLayout.setVisibility(View.GONE);
            depositLayout.setVisibility(View.GONE);
            priceTaxCheckBox.setVisibility(View.VISIBLE);
            attachLayout.setVisibility(View.GONE);
        } else {
            if (listingType.equalsIgnoreCase("R")) {
                rentTaxCheckBox.setVisibility(View.VISIBLE);
                attachLayout.setVisibility(View.GONE);
            }
            if (listingType.equalsIgnoreCase("P")) {
                pgAdditionalLayout.setVisibility(View.VISIBLE);
                foodLayout.setVisibility(View.VISIBLE);
                capacityLayout.setVisibility(View.VISIBLE);
                houseRulesLayout.setVisibility(View.VISIBLE);
                attachLayout.setVisibility(View.VISIBLE);
            }
            hideSellOnlyViews();
            maintenanceChargesLayout.setVisibility(View.GONE);
        }
        if (AppUtils.getPreference(getApplicationContext(), "class") != null
                && AppUtils.getPreference(getApplicationContext(), "class").equalsIgnoreCase("A")) {
            brokerageLayout.setVisibility(View.VISIBLE);
        }
        plotAreaLayout.setVisibility(View.GONE);
    }

    /**
     * Has the same effect as setupApartmentLayout.
     */
    private void setupStudioLayout() {
        if (listingType.equalsIgnoreCase("S")) {
            maintenanceChargesLayout.setVisibility(View.GONE);
            depositLayout.setVisibility(View.GONE);
            priceTaxCheckBox.setVisibility(View.VISIBLE);
            attachLayout.setVisibility(View.GONE);
        } else {
            if (listingType.equalsIgnoreCase("R")) {
                rentTaxCheckBox.setVisibility(View.VISIBLE);
                attachLayout.setVisibility(View.GONE);
            }
            if (listingType.equalsIgnoreCase("P")) {
                pgAdditionalLayout.setVisibility(View.VISIBLE);
                foodLayout.setVisibility(View.VISIBLE);
                capacityLayout.setVisibility(View.VISIBLE);
                houseRulesLayout.setVisibility(View.VISIBLE);
                attachLayout.setVisibility(View.VISIBLE);
            }
            hideSellOnlyViews();
        }
        if (AppUtils.getPreference(getApplicationContext(), "class") != null
                && AppUtils.getPreference(getApplicationContext(), "class").equalsIgnoreCase("A")) {
            brokerageLayout.setVisibility(View.VISIBLE);
        }
        plotAreaLayout.setVisibility(View.GONE);
    }

    /**
     * Applies the layout for the property type code; an unknown code keeps the layout as inflated.
     * Posting options are loaded when project details exist, or when exactly one of the project
     * and society names is set, or when both are set and differ. With both null or equal, nothing
     * is loaded.
     */
    private void setupPropertyTypeViews() {
        String propertyType = this.propertyType;
        switch (propertyType) {
            case "1":
                setupApartmentLayout();
                break;
            case "2":
                setupIndependentHouseLayout();
                break;
            case "4":
                setupBuilderFloorLayout();
                break;
            case "5":
                setupFarmHouseLayout();
                break;
            case "22":
                setupServicedApartmentLayout();
                break;
            case "90":
                setupStudioLayout();
                break;
            default:
                break;
        }
        // loadPostingOptions reports back through onResponse or onErrorResponse on this activity.
        if (hasProjectDetails()) {
            loadPostingOptions(postParams.get("Prop_Name"), AppUtils.findKeyByValue(AppConstants.PROPERTY_TYPE_NAMES, propertyTypeLabel), this);
        } else if (postParams.get("Prop_Name") == null && postParams.get("Society_Name") == null || postParams.get("Prop_Name") != null
                && postParams.get("Society_Name") != null && postParams.get("Prop_Name").equals(postParams.get("Society_Name"))) {
            AppLog.d("default list");
            AppLog.debug("Arun", "Entered default");
        } else {
            AppLog.d("expandable list");
            AppLog.debug("Arun", "Entered Autofill");
            loadPostingOptions(postParams.get("Prop_Name"), AppUtils.findKeyByValue(AppConstants.PROPERTY_TYPE_NAMES, propertyTypeLabel), this);
        }
        View view = findViewById(com.valrilix.app.R.id.assignToSubuserLayout);
        defaultSubUserId = ValriLix.getUserId();
        // The sub-user section is hidden with one sub-user or none, or for listing code "F"
        // whatever the count.
        if (subUsers.size() <= 1) {
            view.setVisibility(View.GONE);
        } else if (subUsers.size() > 1 && "F".equals(listingCode)) {
            view.setVisibility(View.GONE);
        }
        setupPriceOptions();
    }

    /**
     * Restores four areas with decimal filters. An area is restored only when its unit key exists
     * and its value is not null, "0" or the text "null". Plot area uses the "Super_Area" and
     * "Superarea_Unit" keys, the same ones setupViews writes from the plot field.
     */
    private void initAreaDetails() {
        (superBuiltUpAreaField = (EditText) findViewById(com.valrilix.app.R.id.superBuiltUpArea))
                .setFilters(new InputFilter[]{new DecimalInputFilter(10, 2)});
        (superBuiltUpAreaUnitView = (TextView) findViewById(com.valrilix.app.R.id.superBuiltUpAreaUnit)).setOnClickListener(this);
        if (postParams.containsKey("Superbuiltup_Area") && postParams.containsKey("Superbuiltuparea_Unit")
                && postParams.get("Superbuiltup_Area") != null && !postParams.get("Superbuiltup_Area").equals("0")
                && !postParams.get("Superbuiltup_Area").equals("null")) {
            superBuiltUpAreaField.setText(postParams.get("Superbuiltup_Area"));
            BasicListViewItem item = createUnitItem(postParams.get("Superbuiltuparea_Unit"),
                    AppUtils.SpinnerType.SUPER_BUILTUP_UNITS.getCustomSpinnerType());
            superBuiltUpUnitItem = item;
            if (item != null) {
                superBuiltUpAreaUnitView.setText(item.getValue());
            }
        }
        (builtUpAreaField = (EditText) findViewById(com.valrilix.app.R.id.builtUpArea)).setFilters(new InputFilter[]{new DecimalInputFilter(10, 2)});
        (builtUpAreaUnitView = (TextView) findViewById(com.valrilix.app.R.id.builtUpAreaUnit)).setOnClickListener(this);
        if (postParams.containsKey("Builtup_Area") && postParams.containsKey("Area_Unit") && postParams.get("Builtup_Area") != null
                && !postParams.get("Builtup_Area").equals("0") && !postParams.get("Builtup_Area").equals("null")) {
            builtUpAreaField.setText(postParams.get("Builtup_Area"));
            BasicListViewItem item = createUnitItem(postParams.get("Area_Unit"),
                    AppUtils.SpinnerType.BUILTUP_UNITS.getCustomSpinnerType());
            builtUpAreaUnit = item;
            if (item != null) {
                builtUpAreaUnitView.setText(item.getValue());
            }
        }
        (carpetAreaField = (EditText) findViewById(com.valrilix.app.R.id.carpetArea)).setFilters(new InputFilter[]{new DecimalInputFilter(10, 2)});
        (carpetAreaUnitView = (TextView) findViewById(com.valrilix.app.R.id.carpetAreaUnit)).setOnClickListener(this);
        if (postParams.containsKey("Carpet_Area") && postParams.containsKey("Carpetarea_Unit") && postParams.get("Carpet_Area") != null
                && !postParams.get("Carpet_Area").equals("0") && !postParams.get("Carpet_Area").equals("null")) {
            carpetAreaField.setText(postParams.get("Carpet_Area"));
            BasicListViewItem item = createUnitItem(postParams.get("Carpetarea_Unit"),
                    AppUtils.SpinnerType.CARPET_UNITS.getCustomSpinnerType());
            carpetUnitItem = item;
            if (item != null) {
                carpetAreaUnitView.setText(item.getValue());
            }
        }
        (plotAreaField = (EditText) findViewById(com.valrilix.app.R.id.plotArea)).setFilters(new InputFilter[]{new DecimalInputFilter(10, 2)});
        (plotAreaUnitView = (TextView) findViewById(com.valrilix.app.R.id.plotAreaUnit)).setOnClickListener(this);
        if (postParams.containsKey("Super_Area") && postParams.containsKey("Superarea_Unit") && postParams.get("Super_Area") != null
                && !postParams.get("Super_Area").equals("0") && !postParams.get("Super_Area").equals("null")) {
            plotAreaField.setText(postParams.get("Super_Area"));
            BasicListViewItem item = createUnitItem(postParams.get("Superarea_Unit"),
                    AppUtils.SpinnerType.PLOT_UNITS.getCustomSpinnerType());
            plotUnitItem = item;
            if (item != null) {
                plotAreaUnitView.setText(item.getValue());
            }
        }
    }

    /**
     * Shows the chosen sub-user and records its id in assignedSubUserId.
     */
    @Override
    public void onSubUserLoaded(SubUserModel subUser) {
        selectedSubUser = subUser;
        ((TextView) findViewById(com.valrilix.app.R.id.subUser)).setText(selectedSubUser.toString());
        assignedSubUserId = selectedSubUser.getSubUserId();
    }

    /**
     * Handles the posting-options response. RERA details are bound even for a null response. When
     * plan data has rows, the bedroom options dialog is shown and hasPlanData is set, so later
     * bedroom taps reopen that dialog instead of the plain list.
     */
    @Override
    public void onResponse(VolleyRequest<ResidentialPropertyPostingOptions> request,
            ResidentialPropertyPostingOptions response) {
        LoadingDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        bindReraDetails(response);
        if (response != null) {
            applyOptionResponse(response);
        }
        if (response != null && response.getPlanData() != null && response.getPlanData().getData() != null
                && response.getPlanData().getData().size() > 0) {
            // The dialog is built from the same response with the property type parsed as a
            // number.
            showBedroomOptionsDialog(response, Integer.parseInt(propertyType));
            hasPlanData = true;
            if (!listingType.equals("S")) {
                trackEvent("MAND_POSTAD_TWO", "MAND_RESRENTPPF_BEDOPTION");
            } else {
                trackEvent("MAND_POSTAD_TWO", "MAND_RESBUYPPF_BEDOPTION");
            }
        }
    }

    /**
     * Single entry point for dialog picks, dispatched on the spinner type each dialog was opened
     * with. Each branch stores the item in its field and, in most cases, shows its value in the
     * matching view.
     */
    @Override
    public void onItemClicked(BasicListViewItem item, int type) {
        if (type == AppUtils.SpinnerType.PROPERTY_FLOOR.getCustomSpinnerType()) {
            selectedPropertyFloor = item;
            floorNoView.setText(item.getValue());
        } else if (type == AppUtils.SpinnerType.TOTAL_FLOORS.getCustomSpinnerType()) {
            totalFloorsItem = item;
            totalFloorsView.setText(item.getValue());
        } else if (type == AppUtils.SpinnerType.FURNISHING.getCustomSpinnerType()) {
            furnishingItem = item;
        } else if (type == AppUtils.SpinnerType.BALCONY.getCustomSpinnerType()) {
            setBalcony(item.getValue(), item, balconyView);
        } else if (type == AppUtils.SpinnerType.POSSESSION.getCustomSpinnerType()) {
            // A new possession drops any month. Ids "I", "Q" and "H" hide the month section, and
            // any other id shows it empty with a click listener.
            selectedMonthOfPossession = null;
            selectedPossession = item;
            if (!"I".equals(item.getId()) && !"Q".equals(selectedPossession.getId()) && !"H".equals(selectedPossession.getId())) {
                monthOfPossessionView.setText(null);
                contentView2.setVisibility(View.VISIBLE);
                monthOfPossessionView.setOnClickListener(this);
            } else {
                monthOfPossessionView.setText(null);
                contentView2.setVisibility(View.GONE);
            }
            possessionView.setText(item.getValue());
        } else if (type == AppUtils.SpinnerType.PROPERTY_AGE.getCustomSpinnerType()) {
            // Age and possession exclude each other, so picking an age clears the possession and
            // month picks and hides the month section.
            selectedPropertyAge = item;
            propAgeView.setText(item.getValue());
            selectedPossession = null;
            possessionView.setText(null);
            monthOfPossessionView.setText(null);
            contentView2.setVisibility(View.GONE);
            selectedMonthOfPossession = null;
        } else if (type == AppUtils.SpinnerType.OWNERSHIP.getCustomSpinnerType()) {
            selectedOwnership = item;
            ownershipView.setText(item.getValue());
        } else if (type == AppUtils.SpinnerType.SUPER_BUILTUP_UNITS.getCustomSpinnerType()) {
            superBuiltUpUnitItem = item;
            superBuiltUpAreaUnitView.setText(item.getValue());
        } else if (type == AppUtils.SpinnerType.BUILTUP_UNITS.getCustomSpinnerType()) {
            builtUpAreaUnit = item;
            builtUpAreaUnitView.setText(item.getValue());
        } else if (type == AppUtils.SpinnerType.CARPET_UNITS.getCustomSpinnerType()) {
            carpetUnitItem = item;
            carpetAreaUnitView.setText(item.getValue());
        } else if (type == AppUtils.SpinnerType.PLOT_UNITS.getCustomSpinnerType()) {
            plotUnitItem = item;
            plotAreaUnitView.setText(item.getValue());
        } else if (type == AppUtils.SpinnerType.MAINTENANCE_CHARGE.getCustomSpinnerType()) {
            selectedMaintenanceChargesType = item;
            maintenanceChargesView.setText(item.getValue());
        } else if (type == AppUtils.SpinnerType.MONTH_OF_POSSESSION.getCustomSpinnerType()) {
            selectedMonthOfPossession = item;
            AppLog.e(simpleClassName, "month of possession: " + selectedMonthOfPossession.getId() + ", value = " + selectedMonthOfPossession.getValue());
            monthOfPossessionView.setText(selectedMonthOfPossession.getValue());
        } else if (type == AppUtils.SpinnerType.DEFAULT_BEDROOM.getCustomSpinnerType()) {
            // A new bedroom count clears the bathrooms, because the bathroom options are built
            // from the bedroom id.
            setBedrooms(item.getValue(), item);
            setBathrooms("", null);
        } else if (type == AppUtils.SpinnerType.DEFAULT_BATHROOM.getCustomSpinnerType()) {
            setBathrooms(item.getValue(), item);
        } else if (type == AppUtils.SpinnerType.AUTOFILL_BATHROOM.getCustomSpinnerType()) {
            // Autofill bathrooms show the item id instead of its value.
            setBathrooms(item.getId(), item);
        } else if (type == AppUtils.SpinnerType.BROKERAGE.getCustomSpinnerType()) {
            setBrokerageType(item.getValue(), item);
        } else if (type == AppUtils.SpinnerType.FOOD_CHARGES.getCustomSpinnerType()) {
            setFoodCharges(item.getValue(), item);
        } else if (type == AppUtils.SpinnerType.LAST_ENTRY_TIME.getCustomSpinnerType()) {
            setLastEntryTime(item.getValue(), item);
        }
    }

    /**
     * Runs checks in a fixed order and stops at the first failure: the budget, the failed rule
     * through handleValidationFailure, the areas, then reserved parking. It then scrolls to the
     * section the message belongs to. RERA is checked only for messages outside the ownership,
     * availability, possession and age group.
     */
    @Override
    public void onValidationFailed(View failedView, ValidationRule<?> failedRule) {
        clearFieldErrors();
        String message = failedRule.getMessage();
        if (listingType.equals("S")) {
            if (!isHighBudget()) {
                AppUtils.showErrorAt(this, scrollContainer,
                        "Expected Price is very low. Please specify the correct price. Eg: 15,00,000", askingPriceContainer, askingPriceView);
                return;
            }
            if (!handleValidationFailure(failedView, message, scrollContainer)) {
                return;
            }
            if (!validateAreas(Integer.parseInt(propertyType), getSelectedUnits())) {
                return;
            }
        } else {
            if (!isMidBudget()) {
                AppUtils.showErrorAt(this, scrollContainer,
                        "Expected Rent is very low. Please specify the correct Rent. Eg: 8,500", askingPriceContainer, askingPriceView);
                return;
            }
            if (!handleValidationFailure(failedView, message, scrollContainer)) {
                return;
            }
            if (!validateAreas(Integer.parseInt(propertyType), getSelectedUnits())) {
                return;
            }
        }
        View view = null;
        if (!validateReservedParking()) {
            return;
        }
        // Routing compares the exact message strings from the field annotations; the four sale
        // messages all scroll to the sell options block.
        if (message.equalsIgnoreCase("Please specify Ownership Type")) {
            AppUtils.scrollToView(scrollContainer, findViewById(com.valrilix.app.R.id.propSellOptions));
            view = findViewById(com.valrilix.app.R.id.ownership);
        } else if (message.equalsIgnoreCase("Please choose availability option")) {
            AppUtils.scrollToView(scrollContainer, findViewById(com.valrilix.app.R.id.propSellOptions));
            view = findViewById(com.valrilix.app.R.id.propAvailabilityRadio);
        } else if (message.equalsIgnoreCase("Please choose possession option")) {
            AppUtils.scrollToView(scrollContainer, findViewById(com.valrilix.app.R.id.propSellOptions));
            view = possessionView;
        } else if (message.equalsIgnoreCase("Please specify age of property")) {
            AppUtils.scrollToView(scrollContainer, findViewById(com.valrilix.app.R.id.propSellOptions));
            view = propAgeView;
        } else {
            if (!validateRera()) {
                return;
            }
            if (message.equalsIgnoreCase("Please remove any telephone/mobile number provided here and fill in your profile")) {
                AppUtils.scrollToView(scrollContainer, findViewById(com.valrilix.app.R.id.propertyDescriptioninclude));
                view = propertyDescriptionField;
            } else if (message.equalsIgnoreCase("Please select brokerage option")) {
                AppUtils.scrollToView(scrollContainer, findViewById(com.valrilix.app.R.id.askingPrice));
                view = findViewById(com.valrilix.app.R.id.rg_yes_no);
            } else if (brokerageOption.equalsIgnoreCase("Y")) {
                if (message.equalsIgnoreCase("Please select brokerage type")) {
                    AppUtils.scrollToView(scrollContainer, findViewById(com.valrilix.app.R.id.askingPrice));
                    view = findViewById(com.valrilix.app.R.id.brokerage_type);
                } else if (message.equalsIgnoreCase("Please select brokerage amount")) {
                    AppUtils.scrollToView(scrollContainer, findViewById(com.valrilix.app.R.id.askingPrice));
                    view = findViewById(com.valrilix.app.R.id.brokerage);
                }
            }
        }
        // An EditText gets an inline error with the message, and any other view gets a short toast
        // instead.
        if (failedView instanceof EditText) {
            AppUtils.setFieldError(failedView, message, this);
        } else {
            AppUtils.showToast(this, message, Toast.LENGTH_SHORT);
        }
        if (view != null) {
            shakeView(failedView);
        }
    }

    /**
     * A view whose id changes gets this activity as its click listener, so its taps reach onClick.
     */
    @Override
    protected void onViewIdChanged(int viewId) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Adds or removes the USP value as a string, and removal matches by string equality. A
     * non-null tag is also sent as an analytics focus event.
     */
    @Override
    public void onPpfUpdated(UspItem uspDetailModel, boolean isSelected, String tag) {
        if (isSelected) {
            selectedUspIds.add("" + uspDetailModel.getValue());
        } else {
            selectedUspIds.remove("" + uspDetailModel.getValue());
        }
        if (tag != null) {
            PpfUtils.trackPostEvent("PPF", "FOCUS", "M2_FORM." + tag, referrer, this);
        }
    }

    /**
     * Runs after the field rules pass. Sale needs a high enough price, valid bathrooms, RERA, and
     * furnishing for types "90" and "22". Other listings need a high enough rent, bathrooms and
     * furnishing, and type "P" needs at least one service key. Total floors are then required, and
     * the floor number is required and compared except for types "5" and "2", whose layouts hide
     * it.
     */
    @Override
    public void onValidationSucceeded() {
        clearFieldErrors();
        if (!isSubmissionValid()) {
            return;
        }
        if (listingType.equals("S")) {
            if (!isHighBudget()) {
                AppUtils.showErrorAt(this, scrollContainer,
                        "Expected Price is very low. Please specify the correct price. Eg: 15,00,000", askingPriceContainer, askingPriceView);
                return;
            }
            if (!validateBathrooms(bathroomItem, scrollContainer)) {
                return;
            }
            if (!validateRera()) {
                return;
            }
            if (AppUtils2.isEmpty(furnishingView.getText().toString()) && (propertyType.equalsIgnoreCase("90") || propertyType.equalsIgnoreCase("22"))) {
                AppUtils.scrollToView(scrollContainer, findViewById(com.valrilix.app.R.id.furnishingContainer));
                shakeView(findViewById(com.valrilix.app.R.id.furnishingContainer));
                AppUtils.showToast(this, "Furnishing is required", Toast.LENGTH_SHORT);
                return;
            }
        } else {
            if (!isMidBudget()) {
                AppUtils.showErrorAt(this, scrollContainer,
                        "Expected Rent is very low. Please specify the correct Rent. Eg: 8,500", askingPriceContainer, askingPriceView);
                return;
            }
            if (!validateBathrooms(bathroomItem, scrollContainer)) {
                return;
            }
            if (AppUtils2.isEmpty(furnishingView.getText().toString())) {
                AppUtils.scrollToView(scrollContainer, findViewById(com.valrilix.app.R.id.furnishingContainer));
                shakeView(findViewById(com.valrilix.app.R.id.furnishingContainer));
                AppUtils.showToast(this, "Furnishing is required", Toast.LENGTH_SHORT);
                return;
            }
            // A none-of-the-above tick alone satisfies this check, because its key sits in
            // serviceKeys.
            if (listingType != null && listingType.equalsIgnoreCase("P") && !hasSelectedServices()) {
                AppUtils.showErrorAt(this, scrollContainer, "Please select atleast one service availability",
                        (CheckBox) findViewById(com.valrilix.app.R.id.cb_pg_food), null);
                return;
            }
        }
        // Total floors are read from the text view here, not from totalFloorsItem, so only an
        // empty label fails.
        String totalFloors = ((EditText) findViewById(com.valrilix.app.R.id.totalFloors)).getText().toString();
        if (AppUtils2.isEmpty(totalFloors)) {
            AppUtils.scrollToView(scrollContainer, findViewById(com.valrilix.app.R.id.propFloorContainer));
            shakeView(findViewById(com.valrilix.app.R.id.totalFloors));
            AppUtils.showToast(this, "Please select total floors", Toast.LENGTH_SHORT);
            return;
        }
        if (!propertyType.equalsIgnoreCase("5") && !propertyType.equalsIgnoreCase("2")) {
            String floorNo = ((EditText) findViewById(com.valrilix.app.R.id.floorNo)).getText().toString();
            if (AppUtils2.isEmpty(floorNo)) {
                AppUtils.scrollToView(scrollContainer, findViewById(com.valrilix.app.R.id.propFloorContainer));
                shakeView(findViewById(com.valrilix.app.R.id.floorNo));
                AppUtils.showToast(this, "Please select property floor", Toast.LENGTH_SHORT);
                return;
            }
            // Compared as numbers through parseFloor, so a total of "Ground" (0) with floor "1"
            // fails, while "40+" (41) accepts any numeric floor up to 41.
            if (parseFloor(totalFloors) < parseFloor(floorNo)) {
                AppUtils.scrollToView(scrollContainer, findViewById(com.valrilix.app.R.id.propFloorContainer));
                shakeView(findViewById(com.valrilix.app.R.id.totalFloors));
                AppUtils.showToast(this, "Total number of floors can not be less than the property floor", Toast.LENGTH_SHORT);
                return;
            }
        }
        handleFooterAction();
    }

    /**
     * Copies the whole form into postParams, then runs the extra writes for the current step.
     * bedroomItem, bathroomItem and totalFloorsItem must be set when this runs, and every filled
     * area needs its unit item.
     */
    @Override
    protected void setupViews() {
        String superBuiltUpAreaText = superBuiltUpAreaField.getText().toString().trim();
        String builtUpAreaText = builtUpAreaField.getText().toString().trim();
        String carpetAreaText = carpetAreaField.getText().toString().trim();
        String plotAreaText = plotAreaField.getText().toString().trim();
        putLocationParams(postParams);
        removeAmenityParams(postParams);
        addFurnishingParams(postParams);
        saveAdditionalRooms();
        addAmenitiesFeatures(postParams);
        saveAvailabilityDate();
        putHouseRulesParams(postParams);
        addReraParams(postParams);
        postParams.put("new_rental", "Y");
        postParams.put("Type", propertyType);
        postParams.put("Res_Com", "R");
        postParams.put("Class", AppUtils.getPreference(getApplicationContext(), "class"));
        postParams.put("Profileid", ValriLix.getProfileId());
        postParams.put("Bedroom_Num", bedroomItem.getId());
        BasicListViewItem balcony = balconyItem;
        postParams.put("Balcony_Num", balcony != null ? balcony.getId() : "");
        postParams.put("Bathroom_Num", bathroomItem.getId());
        // Area texts are normalized through Double.parseDouble, so "1200" is sent as "1200.0"; an
        // empty area sends empty strings for both the value and the unit.
        postParams.put("Superbuiltup_Area", !superBuiltUpAreaText.isEmpty() ? String.valueOf(Double.parseDouble(superBuiltUpAreaText)) : "");
        postParams.put("Superbuiltuparea_Unit", !superBuiltUpAreaText.isEmpty() ? superBuiltUpUnitItem.getId() : "");
        postParams.put("Builtup_Area", !builtUpAreaText.isEmpty() ? String.valueOf(Double.parseDouble(builtUpAreaText)) : "");
        postParams.put("Area_Unit", !builtUpAreaText.isEmpty() ? builtUpAreaUnit.getId() : "");
        postParams.put("Carpet_Area", !carpetAreaText.isEmpty() ? String.valueOf(Double.parseDouble(carpetAreaText)) : "");
        postParams.put("Carpetarea_Unit", !carpetAreaText.isEmpty() ? carpetUnitItem.getId() : "");
        postParams.put("Super_Area", !plotAreaText.isEmpty() ? String.valueOf(Double.parseDouble(plotAreaText)) : "");
        postParams.put("Superarea_Unit", !plotAreaText.isEmpty() ? plotUnitItem.getId() : "");
        BasicListViewItem propertyFloor = selectedPropertyFloor;
        postParams.put("Floor_Num", propertyFloor != null ? propertyFloor.getId() : "");
        postParams.put("Total_Floor", totalFloorsItem.getId());
        SubUserModel subUser = this.selectedSubUser;
        // Without a chosen sub-user, the logged-in user id is sent.
        postParams.put("SubUser", subUser != null ? subUser.getSubUserId() : defaultSubUserId);
        // Sale availability comes from the radio group: under construction gives "5" and anything
        // else "I".
        boolean isSale = listingType.equalsIgnoreCase("S");
        if (isSale) {
            this.selectedAvailability = availabilityGroup.getCheckedRadioButtonId() == com.valrilix.app.R.id.underConstruction ? "5" : "I";
        } else {
            this.selectedAvailability = "I";
        }
        String availability = this.selectedAvailability;
        if (availability == "5") {
            selectedPropertyAge = null;
            postParams.put("Age", availability);
        } else {
            postParams.put("Availability", availability);
            selectedPossession = null;
            selectedMonthOfPossession = null;
            postParams.put("AvailabilityMonth", null);
            postParams.put("monthOfPossession", null);
        }
        if (selectedPropertyAge != null) {
            postParams.put("Age", selectedPropertyAge.getId());
        }
        if (furnishingItem != null) {
            postParams.put("Furnish", furnishingItem.getId());
        }
        if (selectedFromAutofill) {
            postParams.put("isSelectedFromAutofill", "true");
        } else if (selectedFromOthers) {
            postParams.put("isSelectedFromOthers", "true");
        }
        // Step 1 adds next-page fields, step 2 edit fields and step 3 submit fields. Step 4 adds
        // the sale or rent prices with furnishing, brokerage, floor plan, amenities and USPs.
        int action = this.postingStep;
        if (action != 1) {
            if (action != 2) {
                if (action != 3) {
                    if (action == 4) {
                        if (listingType.equals("S")) {
                            putSellParams();
                        } else {
                            putRentParams();
                        }
                        addFurnishingParams(postParams);
                        addBrokerageParams(postParams);
                        setupAllFields();
                        addFloorPlanId();
                        addAmenitiesFeatures(postParams);
                        putUspParams();
                    }
                } else {
                    preparePostParams();
                }
            } else {
                prepareEditParams();
            }
        } else {
            prepareNextParams();
        }
    }

    /**
     * A result code of 16 from a started activity closes this one as well; super still receives
     * every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 16) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When the form came from the PPF flow, back returns the current picks as a "map" extra with
     * result 201 instead of just closing.
     */
    @Override
    public void onBackPressed() {
        if (comingFrom.contains("PPF")) {
            Intent intent = new Intent();
            intent.putExtra("map", buildPostingMap(getFieldItemMap()));
            setResult(201, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Keeps flags in step with the checkboxes. Unticking a service writes "" to its availability
     * and removes its key, while ticking only adds the key; putRentParams writes INCLUDED later.
     * Ticking food hides the availability radios and charge inputs and empties the charge field.
     * Unticking food shows them again, clears the radio, meals, charge type, meal type and stored
     * charges, and unlocks the food type.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = compoundButton.getId();
        switch (id) {
            case com.valrilix.app.R.id.attach_balcony:
                attachBalcony = isChecked;
                break;
            case com.valrilix.app.R.id.attach_bathroom:
                attachBathroom = isChecked;
                break;
            default:
                // Every id other than the two attach boxes is handled by this inner switch; ids it
                // does not list change nothing.
                switch (id) {
                    case com.valrilix.app.R.id.cb_pg_dth:
                        {
                            dthIncluded = isChecked;
                            if (!isChecked) {
                                postParams.put("DTH_Availability", "");
                                serviceKeys.remove("dth_included");
                                break;
                            }
                            serviceKeys.add("dth_included");
                            break;
                        }
                    case com.valrilix.app.R.id.cb_pg_electricity:
                        {
                            electricityIncluded = isChecked;
                            if (!isChecked) {
                                postParams.put("Electricity_Availability", "");
                                serviceKeys.remove("electricity_included");
                                break;
                            }
                            serviceKeys.add("electricity_included");
                            break;
                        }
                    case com.valrilix.app.R.id.cb_pg_food:
                        {
                            foodIncluded = isChecked;
                            if (isChecked) {
                                foodAvailable = "Y";
                                setMealOptionsVisibility(View.VISIBLE);
                                findViewById(com.valrilix.app.R.id.tv_food_availability).setVisibility(View.GONE);
                                findViewById(com.valrilix.app.R.id.rg_available_or_not).setVisibility(View.GONE);
                                findViewById(com.valrilix.app.R.id.food_charges_type).setVisibility(View.GONE);
                                findViewById(com.valrilix.app.R.id.rl_food_fixed).setVisibility(View.GONE);
                                findViewById(com.valrilix.app.R.id.rl_food_lunch).setVisibility(View.GONE);
                                findViewById(com.valrilix.app.R.id.rl_food_dinner).setVisibility(View.GONE);
                                serviceKeys.add("food_included");
                                foodChargeField.setText("");
                                break;
                            }
                            findViewById(com.valrilix.app.R.id.tv_food_availability).setVisibility(View.VISIBLE);
                            findViewById(com.valrilix.app.R.id.rg_available_or_not).setVisibility(View.VISIBLE);
                            findViewById(com.valrilix.app.R.id.food_charges_type).setVisibility(View.VISIBLE);
                            serviceKeys.remove("food_included");
                            foodTypeLocked = false;
                            ((RadioGroup) findViewById(com.valrilix.app.R.id.rg_available_or_not)).clearCheck();
                            setMealOptionsVisibility(View.GONE);
                            clearMealCheckBoxes();
                            setFoodCharges("", null);
                            setMealType("");
                            clearFoodCharges();
                            break;
                        }
                    case com.valrilix.app.R.id.cb_pg_housekeeping:
                        {
                            housekeepingIncluded = isChecked;
                            if (!isChecked) {
                                postParams.put("Housekeeping_Availability", "");
                                serviceKeys.remove("housekeeping_included");
                                break;
                            }
                            serviceKeys.add("housekeeping_included");
                            break;
                        }
                    case com.valrilix.app.R.id.cb_pg_laundry:
                        {
                            laundryIncluded = isChecked;
                            if (!isChecked) {
                                postParams.put("Laundry_Availability", "");
                                serviceKeys.remove("laundry_included");
                                break;
                            }
                            serviceKeys.add("laundry_included");
                            break;
                        }
                    // None-of-the-above updates its own key, then resets every service box through
                    // resetServices.
                    case com.valrilix.app.R.id.cb_pg_nota:
                        notaSelected = isChecked;
                        if (!isChecked) {
                            serviceKeys.remove("nota_included");
                        } else {
                            serviceKeys.add("nota_included");
                        }
                        resetServices(notaSelected);
                        break;
                    case com.valrilix.app.R.id.cb_pg_water:
                        {
                            waterIncluded = isChecked;
                            if (!isChecked) {
                                postParams.put("Water_Availability", "");
                                serviceKeys.remove("water_included");
                                break;
                            }
                            serviceKeys.add("water_included");
                            break;
                        }
                    case com.valrilix.app.R.id.cb_pg_weekday_breakfast:
                        weekdayBreakfast = isChecked;
                        break;
                    case com.valrilix.app.R.id.cb_pg_weekday_dinner:
                        weekdayDinner = isChecked;
                        break;
                    case com.valrilix.app.R.id.cb_pg_weekday_lunch:
                        weekdayLunch = isChecked;
                        break;
                    case com.valrilix.app.R.id.cb_pg_weekend_breakfast:
                        weekendBreakfast = isChecked;
                        break;
                    case com.valrilix.app.R.id.cb_pg_weekend_dinner:
                        weekendDinner = isChecked;
                        break;
                    case com.valrilix.app.R.id.cb_pg_weekend_lunch:
                        weekendLunch = isChecked;
                        break;
                    case com.valrilix.app.R.id.cb_pg_wifi:
                        {
                            wifiIncluded = isChecked;
                            if (!isChecked) {
                                postParams.put("Wifi_Availability", "");
                                serviceKeys.remove("wifi_included");
                                break;
                            }
                            serviceKeys.add("wifi_included");
                            break;
                        }
                    default:
                        break;
                }
                break;
        }
        // Any tagged button also sends an analytics focus event named after its tag.
        if (compoundButton.getTag() != null) {
            PpfUtils.trackPostEvent("PPF", "FOCUS", "M2_FORM." + compoundButton.getTag(), referrer, this);
        }
    }

    /**
     * Routes taps on the form. The footer buttons store postingStep (1 for next, 2 for completing
     * an edit, 3 for posting) and start validation, whose callbacks read that step. Other views
     * open pickers seeded with their current selection. Unhandled ids go to the base class, and
     * tagged views also send an analytics focus event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.valrilix.app.R.id.action1:
                AnalyticsTracker2.trackEvent("MAND_POSTAD_TWO", "MAND_EDIT_NEXT");
                postingStep = 1;
                // The result arrives in onValidationSucceeded or onValidationFailed, because
                // onCreate registered this activity as the validation listener.
                descriptionSuggester.validate();
                break;
            case com.valrilix.app.R.id.action2:
                AnalyticsTracker2.trackEvent("MAND_POSTAD_TWO", "MAND_EDIT_COMPLETE");
                postingStep = 2;
                descriptionSuggester.validate();
                break;
            case com.valrilix.app.R.id.areatypesDescriptionIV:
                startActivity(new Intent(this, AreatypesDescriptionActivity.class));
                AppUtils2.applyTransition(this, "next");
                break;
            case com.valrilix.app.R.id.askingPriceSelect:
                {
                    String askingPrice = askingPriceView.getText().toString().trim();
                    showPrefilledDialog(listingType, askingPrice);
                    askingPriceDisplay = getBrokerageDisplay();
                    askingPriceAmount = getBudget();
                    break;
                }
            case com.valrilix.app.R.id.balconySelect:
                showDropDownDialog(this, "No. of Balconies", PpfUtils.defaultCountOptions(null), balconyItem,
                        AppUtils.SpinnerType.BALCONY.getCustomSpinnerType());
                break;
            // The bathroom options depend on the bedroom id parsed as an integer, so bedrooms must
            // be picked first.
            case com.valrilix.app.R.id.bath_default:
                {
                    BasicListViewItem item = bedroomItem;
                    if (item != null) {
                        showDropDownDialog(this, "Bathroom(s)", buildBedRoomOptions(Integer.parseInt(item.getId())), bathroomItem,
                                AppUtils.SpinnerType.DEFAULT_BATHROOM.getCustomSpinnerType());
                        break;
                    }
                    AppUtils.showToast(this, "Please specify bedrooms", Toast.LENGTH_SHORT);
                    break;
                }
            // Once plan data has arrived, the plan-based dialog is shown again instead of the
            // plain list.
            case com.valrilix.app.R.id.bed_default:
                if (hasPlanData && alertDialog != null) {
                    if (!isFinishing() && !alertDialog.isShowing()) {
                        alertDialog.show();
                    }
                    break;
                }
                showDropDownDialog(this, "Bedroom(s)", getBhkOptions(), bedroomItem, AppUtils.SpinnerType.DEFAULT_BEDROOM.getCustomSpinnerType());
                break;
            // Until a type is picked the amount input has no input type, so a tap only shows why.
            case com.valrilix.app.R.id.brokerage:
                if (brokerageTypeItem == null) {
                    AppUtils.showToast(this, "Please select brokerage type first", Toast.LENGTH_SHORT);
                }
                break;
            case com.valrilix.app.R.id.brokerage_type:
                showDropDownDialog(this, "Brokerage Type", getAmountTypeItems(), brokerageTypeItem, AppUtils.SpinnerType.BROKERAGE.getCustomSpinnerType());
                break;
            case com.valrilix.app.R.id.builtUpAreaUnit:
                showDropDownDialog(this, "Unit", getAreaUnits(), builtUpAreaUnit, AppUtils.SpinnerType.BUILTUP_UNITS.getCustomSpinnerType());
                break;
            case com.valrilix.app.R.id.carpetAreaUnit:
                showDropDownDialog(this, "Unit", getAreaUnits(), carpetUnitItem, AppUtils.SpinnerType.CARPET_UNITS.getCustomSpinnerType());
                break;
            case com.valrilix.app.R.id.fab_whats_app:
            case com.valrilix.app.R.id.ll_help:
                onWhatsAppClicked();
                break;
            case com.valrilix.app.R.id.floorNo:
                showDropDownDialog(this, "Property Floor", getFloorOptions(), selectedPropertyFloor, AppUtils.SpinnerType.PROPERTY_FLOOR.getCustomSpinnerType());
                break;
            case com.valrilix.app.R.id.food_charges_type:
                showDropDownDialog(this, "Food Charges Type", getMealPlanOptions(), foodChargesItem, AppUtils.SpinnerType.FOOD_CHARGES.getCustomSpinnerType());
                break;
            case com.valrilix.app.R.id.iv_whatsapp_cross:
                dismissWhatsAppHelp();
                break;
            case com.valrilix.app.R.id.last_entry:
                showDropDownDialog(this, "Last Entry Time", getTimeSlots(), lastEntryItem, AppUtils.SpinnerType.LAST_ENTRY_TIME.getCustomSpinnerType());
                break;
            case com.valrilix.app.R.id.maintenanceChargesSelect:
                showDropDownDialog(this, "Maintenance Charges", getMaintenanceChargeItems(), selectedMaintenanceChargesType,
                        AppUtils.SpinnerType.MAINTENANCE_CHARGE.getCustomSpinnerType());
                break;
            case com.valrilix.app.R.id.next:
                postingStep = 3;
                descriptionSuggester.validate();
                break;
            case com.valrilix.app.R.id.ownership:
                showDropDownDialog(this, "Ownership", getOwnershipOptions(), selectedOwnership, AppUtils.SpinnerType.OWNERSHIP.getCustomSpinnerType());
                break;
            case com.valrilix.app.R.id.pg_bed_no:
            case com.valrilix.app.R.id.pg_total_capacity:
                break;
            case com.valrilix.app.R.id.plotAreaUnit:
                showDropDownDialog(this, "Unit", getAreaUnits(), plotUnitItem, AppUtils.SpinnerType.PLOT_UNITS.getCustomSpinnerType());
                break;
            case com.valrilix.app.R.id.propAge:
                showDropDownDialog(this, "Age of property", getAgeOptions(), selectedPropertyAge, AppUtils.SpinnerType.PROPERTY_AGE.getCustomSpinnerType());
                break;
            // The months depend on the possession, so nothing opens until a possession is picked.
            case com.valrilix.app.R.id.propMonthOfPossession:
                {
                    BasicListViewItem item = selectedPossession;
                    if (item != null) {
                        showDropDownDialog(this, "Month of Possession", getPossessionMonths(item), selectedMonthOfPossession,
                                AppUtils.SpinnerType.MONTH_OF_POSSESSION.getCustomSpinnerType());
                    }
                    break;
                }
            case com.valrilix.app.R.id.propPossession:
                showDropDownDialog(this, "Possession", getPossessionOptions(selectedPropertyAge), selectedPossession, AppUtils.SpinnerType.POSSESSION.getCustomSpinnerType());
                break;
            case com.valrilix.app.R.id.subUser:
                showSubUserPicker(this, "Assign to Sub User", subUsers, selectedSubUser, AppUtils.SpinnerType.SUB_USER.getCustomSpinnerType());
                break;
            case com.valrilix.app.R.id.superBuiltUpAreaUnit:
                showDropDownDialog(this, "Unit", getAreaUnits(), superBuiltUpUnitItem, AppUtils.SpinnerType.SUPER_BUILTUP_UNITS.getCustomSpinnerType());
                break;
            case com.valrilix.app.R.id.totalFloors:
                showDropDownDialog(this, "Total Floors", getRoomCountOptions(), totalFloorsItem, AppUtils.SpinnerType.TOTAL_FLOORS.getCustomSpinnerType());
                break;
            // uspAdapter exists only after a successful first USP fetch. The USP listener closes
            // the progress dialog when the view-more fetch returns.
            case com.valrilix.app.R.id.tv_usp_view_more:
                PpfUtils.trackFinalEvent("M2_FORM", "CLICK", "M2_FORM.USP_VIEW_MORE", referrer, mlFlag, this);
                fetchUsps(true);
                uspAdapter.setShowAll(true);
                uspViewMoreView.setVisibility(View.GONE);
                showProgressView();
                break;
            default:
                super.onClick(v);
                break;
        }
        if (v.getTag() != null) {
            PpfUtils.trackPostEvent("PPF", "FOCUS", "M2_FORM." + v.getTag(), referrer, this);
        }
    }

    /**
     * Setup order matters. Intent data is read before postParams is used, the footer is built
     * before the views, and initViews, which restores saved values, runs before
     * setupPropertyTypeViews, because that method changes visibility that initDescription reads. A
     * "Type" value in postParams overrides the one from the extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.valrilix.app.R.layout.ppf_m2_residential_apartment);
        readIntentData();
        scrollContainer = (ScrollView) findViewById(com.valrilix.app.R.id.container);
        Bundle extras = getIntent().getExtras();
        AppLog.e(simpleClassName, postParams.toString());
        context = this;
        if (extras.containsKey("Type")) {
            String type = propertyType = "" + extras.getSerializable("Type");
            propertyTypeLabel = AppConstants.PROPERTY_TYPE_NAMES.get(type);
        }
        // Without a "COMING_FROM" extra, the title is built as "Sell" or "Rent" plus the type
        // label, and descriptionText comes from postParams.
        if (extras.containsKey("COMING_FROM")) {
            pageTitle = extras.getString("PAGE_TITLE");
        } else {
            pageTitle = new StringBuilder().append(listingType.equals("S") ? "Sell" : "Rent").append(" ").append(propertyTypeLabel).toString();
            descriptionText = postParams.get("Description_Text");
        }
        if (postParams != null && postParams.containsKey("Type") && postParams.get("Type") != null) {
            String type = propertyType = postParams.get("Type");
            propertyTypeLabel = AppConstants.PROPERTY_TYPE_NAMES.get(type);
        }
        if (extras.containsKey("referrer")) {
            referrer = "" + extras.getSerializable("referrer");
        }
        listingCode = postParams.get("ListingCode");
        subUsers = ValriLix.getSubUsers(this);
        // The loading dialog is created up front; showProgressView creates one only if this
        // reference is null.
        progressDialog = new LoadingDialog(this);
        (descriptionSuggester = new DescriptionSuggester(this)).setValidationListener(this);
        setupToolbar();
        setupFooter();
        setupPostingViews();
        initViews();
        setupPropertyTypeViews();
        PpfUtils.setResComType("R");
        // The page view and section view events are sent on every creation of this activity.
        PpfUtils.trackFinalEvent("M2_FORM", "PAGE_VIEW", null, referrer, mlFlag, this);
        PpfUtils.trackFinalEvent("PPF", "SECTION_VIEW", "M2_FORM", referrer, mlFlag, this);
        PpfUtils.setTransactType(listingType);
        Log.i("TAG", "In residential apartment property posting activity");
        AppUtils.scrollToView(scrollContainer, findViewById(com.valrilix.app.R.id.all_layout_container));
    }

    /**
     * The home button runs the same back logic, and the base handler is still called afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every current pick under a fixed key name; onBackPressed passes this map to buildPostingMap.
     */
    @Override
    protected HashMap<String, BasicListViewItem> getFieldItemMap() {
        HashMap<String, BasicListViewItem> map = new HashMap<>();
        map.put("selectedSuperBuiltUpUnit", superBuiltUpUnitItem);
        map.put("selectedBuiltUpUnit", builtUpAreaUnit);
        map.put("selectedCarpetUnit", carpetUnitItem);
        map.put("selectedPlotUnit", plotUnitItem);
        map.put("selectedPropertyFloor", selectedPropertyFloor);
        map.put("selectedTotalFloors", totalFloorsItem);
        map.put("selectedOwnership", selectedOwnership);
        map.put("selectedPropertyAge", selectedPropertyAge);
        map.put("selectedPossession", selectedPossession);
        map.put("selectedMonthOfPossession", selectedMonthOfPossession);
        map.put("selectedFurnishing", furnishingItem);
        map.put("selectedMaintenanceChargesType", selectedMaintenanceChargesType);
        map.put("selectedBedroom", bedroomItem);
        map.put("selectedBathroom", bathroomItem);
        map.put("selectedBalcony", balconyItem);
        map.put("selectedBrokerageType", brokerageTypeItem);
        return map;
    }

    /**
     * Handles the radio groups. Under construction shows possession, hides bottomBar and clears
     * age and month; ready to move does the reverse. Food not available hides the meals and clears
     * charges, meal type and meal boxes, while available with extra charge shows the meals. The
     * veg group is ignored while foodTypeLocked is set.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (radioGroup.getId()) {
            case com.valrilix.app.R.id.propAvailabilityRadio:
                {
                    findViewById(com.valrilix.app.R.id.propAvailabilityRadio).requestFocus();
                    if (checkedId == com.valrilix.app.R.id.underConstruction) {
                        possessionView.setText(null);
                        contentView.setVisibility(View.VISIBLE);
                        possessionView.setOnClickListener(this);
                        monthOfPossessionView.setText(null);
                        contentView2.setVisibility(View.GONE);
                        selectedMonthOfPossession = null;
                        propAgeView.setText(null);
                        bottomBar.setVisibility(View.GONE);
                        selectedPropertyAge = null;
                        break;
                    }
                    if (checkedId == com.valrilix.app.R.id.readyToMove) {
                        propAgeView.setText(null);
                        bottomBar.setVisibility(View.VISIBLE);
                        propAgeView.setOnClickListener(this);
                        possessionView.setText(null);
                        contentView.setVisibility(View.GONE);
                        selectedPossession = null;
                        monthOfPossessionView.setText(null);
                        contentView2.setVisibility(View.GONE);
                        selectedMonthOfPossession = null;
                    }
                    break;
                }
            case com.valrilix.app.R.id.rg_available_or_not:
                if (checkedId == com.valrilix.app.R.id.rb_not_available) {
                    setMealOptionsVisibility(View.GONE);
                    setFoodCharges("", null);
                    setMealType("");
                    clearMealCheckBoxes();
                    foodAvailable = "N";
                    findViewById(com.valrilix.app.R.id.rl_food_fixed).setVisibility(View.GONE);
                    findViewById(com.valrilix.app.R.id.rl_food_lunch).setVisibility(View.GONE);
                    findViewById(com.valrilix.app.R.id.rl_food_dinner).setVisibility(View.GONE);
                    break;
                }
                if (checkedId == com.valrilix.app.R.id.rb_available_with_extra_charge) {
                    setMealOptionsVisibility(View.VISIBLE);
                    foodAvailable = "Y";
                }
                break;
            case com.valrilix.app.R.id.rg_veg_nonveg:
                if (!foodTypeLocked) {
                    if (checkedId == com.valrilix.app.R.id.rb_veg_only) {
                        setMealType("VEG");
                        break;
                    }
                    if (checkedId == com.valrilix.app.R.id.rb_veg_nd_nonveg) {
                        setMealType("VEG_NONVEG");
                    }
                }
                break;
            case com.valrilix.app.R.id.rg_yes_no:
                // Brokerage No sets the amount to "0" and clears the type and negotiable state,
                // matching what putBrokerageParams sends for "N".
                if (checkedId == com.valrilix.app.R.id.rb_no) {
                    brokerageOption = "N";
                    brokerageNegotiable = false;
                    ((CheckBox) findViewById(com.valrilix.app.R.id.brokerage_negotiable)).setChecked(false);
                    brokerageTypeItem = null;
                    ((TextView) findViewById(com.valrilix.app.R.id.brokerage_type)).setText("");
                    ((EditText) findViewById(com.valrilix.app.R.id.brokerage)).setText("0");
                    setBrokerageAmount("0");
                    showBrokerageFields(false);
                    break;
                }
                // Brokerage Yes empties the amount, so it must be typed again after switching.
                if (checkedId == com.valrilix.app.R.id.rb_yes) {
                    brokerageOption = "Y";
                    brokerageAmountField.setText(null);
                    setBrokerageAmount(null);
                    showBrokerageFields(true);
                }
                break;
            default:
                break;
        }
        // A tagged group also sends an analytics focus event.
        if (radioGroup.getTag() != null) {
            PpfUtils.trackPostEvent("PPF", "FOCUS", "M2_FORM." + radioGroup.getTag(), referrer, this);
        }
    }

    /**
     * NOTA's own key counts, so ticking only none-of-the-above passes the service check.
     */
    private boolean hasSelectedServices() {
        ArrayList<String> keys = this.serviceKeys;
        return keys != null && keys.size() > 0;
    }

    /**
     * The USP section is shown only when the response has at least six items. The first fetch
     * makes the section visible and creates the adapter collapsed, while a view-more fetch closes
     * the progress dialog and refreshes the existing adapter. Selected USPs are moved to the front
     * before either path runs.
     */
    private DataFetchListener createUspListener(final boolean viewMoreClicked) {
        return new DataFetchListener() {
            @Override
            public void onDataFetched(DataRequest apiRequest, ApiBaseResponse response) {
                if (response != null) {
                    UspListResponse uspResponse = (UspListResponse) response;
                    if (uspResponse.getUsps() != null && uspResponse.getUsps().size() >= 6) {
                        PropertyFormActivity activity = ResidentialPropertyPosting.this;
                        PpfUtils.trackFinalEvent("M2_FORM", "SECTION_VIEW", "USP", activity.referrer, activity.mlFlag, activity);
                        List list = ResidentialPropertyPosting.this.moveSelectedUspsFirst(uspResponse.getUsps());
                        if (viewMoreClicked) {
                            ResidentialPropertyPosting.this.hideProgressView();
                            ResidentialPropertyPosting.this.updateSelectedUsps(uspResponse);
                            ResidentialPropertyPosting.this.uspAdapter.updateData(list, ResidentialPropertyPosting.this.selectedUsps);
                        } else {
                            ResidentialPropertyPosting.this.uspLayout.setVisibility(View.VISIBLE);
                            ResidentialPropertyPosting posting = ResidentialPropertyPosting.this;
                            posting.uspAdapter = new UspAdapter(list, posting.context,
                                    ResidentialPropertyPosting.this.getUspListener(), ResidentialPropertyPosting.this.selectedUsps);
                            ResidentialPropertyPosting.this.uspRecyclerView.setAdapter(ResidentialPropertyPosting.this.uspAdapter);
                            ResidentialPropertyPosting.this.uspAdapter.setShowAll(false);
                            ResidentialPropertyPosting.this.updateSelectedUsps(uspResponse);
                        }
                    }
                }
            }

            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                AppUtils2.logError("Did not get Usp Data: " + error.getMessage());
                // On error, only a view-more fetch closes the progress dialog, because only that
                // path opened it.
                if (viewMoreClicked) {
                    ResidentialPropertyPosting.this.hideProgressView();
                }
            }
        };
    }

    private PpfListener getUspListener() {
        return this;
    }

    /**
     * Failures of the posting-options request go to onPostFailed.
     */
    @Override
    public void onErrorResponse(VolleyRequest<ResidentialPropertyPostingOptions> request,
            VolleyError error) {
        onPostFailed(true, error);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
