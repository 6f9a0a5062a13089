package com.valrilix.app.activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.hrules.horizontalnumberpicker.HorizontalNumberPicker;
import com.valrilix.app.R;
import com.valrilix.app.adapter.ListItemAdapter;
import com.valrilix.app.model.AgentRERADetail;
import com.valrilix.app.model.AmenitiesData;
import com.valrilix.app.model.BasicListViewItem;
import com.valrilix.app.model.ResidentialPropertyPostingOptions;
import com.valrilix.app.model.SubUserModel;
import com.valrilix.app.ppf.differentialpricing.PricingDialog;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.ui.AskingPriceDialog;
import com.valrilix.app.ui.PriceOptionsFragment;
import com.valrilix.app.services.PropertyPostingHandler;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils.CustomSpinnerType;
import com.valrilix.app.utils.AppUtils2;

import org.json.JSONObject;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public abstract class PropertyFormActivity extends AppCompatActivity implements AskingPriceDialog.PriceSelectionListener, DialogInterface.OnClickListener, ListItemAdapter.AdapterItemClickListener, View.OnClickListener , DatePickerDialog.OnDateSetListener, DataFetchListener, CompoundButton.OnCheckedChangeListener, PriceOptionsFragment.BuyServicesListener, PricingDialog.PricingDialogCallback, PropertyPostingHandler.PropertyPostingListener {

    private static final String TAG = PropertyFormActivity.class.getSimpleName();

    protected boolean brokerageNegotiable = false;
    protected String listingType;
    protected String listingSource;
    protected String comingFrom;
    protected HashMap<String, String> postParams;
    protected AmenitiesData.AmenitiesAdapterData amenitiesData;
    protected int selectedAmenitiesCount;

    private ArrayList<BasicListViewItem> ownershipItems;
    private ArrayList<BasicListViewItem> possessionItems;
    private ArrayList<BasicListViewItem> ageItems;

    private ArrayList<BasicListViewItem> ageItems2;
    private ArrayList<BasicListViewItem> floorItems;
    private ArrayList<BasicListViewItem> maintenanceChargeItems;
    private ArrayList<BasicListViewItem> availabilityItems;

    private HorizontalNumberPicker openParkingPicker, coveredParkingPicker;

    private CheckBox reservedParkingCheckBox;

    private HashMap<String, String> furnishingAttributes;
    private HashMap<String, String> commonAreaFurnishings;
    private String otherFurnishings;

    protected String propertyType = "1";
    protected boolean isPriceInclusive = false;
    protected boolean furnishingsApplicable = false;
    protected boolean isNavigable = true;
    protected boolean electricityWaterCharges = true;
    protected int postingStep = 1;
    protected Date availableFromDate;
    protected Date availableFromSelection;

    private String deposit;
    private String brokerage = null;
    protected BasicListViewItem brokerageTypeItem;
    private String facingRoadWidth;
    private String maintenanceCharges;
    private String rentalIncome;
    private String askingPriceDisplay;
    private String plotAreaText;
    private String superBuiltUpAreaText;
    private String builtUpAreaText;
    private String carpetArea;
    private String description;
    private String cornerProperty;
    private int availabilityRadioId;

    protected BasicListViewItem possessionMonthItem;
    protected BasicListViewItem superBuiltUpAreaUnit;
    protected BasicListViewItem superAreaUnit;
    protected BasicListViewItem maintenanceChargeCriteriaItem;
    protected BasicListViewItem furnishingItem;
    protected BasicListViewItem ownershipItem;
    protected BasicListViewItem ageItem;
    protected BasicListViewItem facingRoadUnitItem;
    protected BasicListViewItem builtUpAreaUnit;
    protected BasicListViewItem carpetUnitItem;
    protected BasicListViewItem floorNumItem;
    protected BasicListViewItem totalFloorsItem;
    protected BasicListViewItem availabilityItem;
    protected BasicListViewItem bedroomItem;
    protected BasicListViewItem bathroomItem;
    protected BasicListViewItem balconyItem;
    protected ResidentialPropertyPostingOptions.OptionDetail selectedFloorPlan;
    protected String assignedSubUserId;
    protected ScrollView scrollContainer;
    protected String availableFromValue;
    protected AgentRERADetail agentReraDetail;

    /**
     * Builds the key/value map sent when the listing is posted. readAreaFields runs first so the
     * area text and unit fields reflect the current bundle before they are read below. The helper
     * calls near the end read listingType, so it must be non-null by the time this runs.
     */
    public HashMap<String, Object> buildPostingMap(HashMap<String, BasicListViewItem> basicListViewFieldsBundle) {
        readAreaFields(basicListViewFieldsBundle);

        HashMap<String, Object> map = new HashMap<>();

        if (askingPriceDisplay != null) {
            map.put("AskingPriceDisplay", askingPriceDisplay);
        }
        // A budget of 0 means no price was entered, so AskingPrice is left out entirely rather
        // than sent as "0".
        if (getBudget() != 0L) {
            map.put("AskingPrice", String.valueOf(getBudget()));
        }

        if (bedroomItem != null) {
            map.put("Bedroom_Num", bedroomItem.getId());
            map.put("Bedroom_Label", bedroomItem.getValue());
        }

        if (bathroomItem != null) map.put("Bathroom_Num", bathroomItem.getId());

        // Each area value goes out only together with its unit. A value without a unit, or a unit
        // without a value, sends neither key.
        if (plotAreaText != null && !plotAreaText.isEmpty() && superAreaUnit != null) {
            map.put("Super_Area", plotAreaText);
            map.put("Superarea_Unit", superAreaUnit.getId());
        }
        if (superBuiltUpAreaText != null && !superBuiltUpAreaText.isEmpty() && superBuiltUpAreaUnit != null) {
            map.put("Superbuiltup_Area", superBuiltUpAreaText);
            map.put("Superbuiltuparea_Unit", superBuiltUpAreaUnit.getId());
        }
        if (builtUpAreaText != null && !builtUpAreaText.isEmpty() && builtUpAreaUnit != null) {
            map.put("Builtup_Area", builtUpAreaText);
            map.put("Area_Unit", builtUpAreaUnit.getId());
        }
        if (carpetArea != null && !carpetArea.isEmpty() && carpetUnitItem != null) {
            map.put("Carpet_Area", carpetArea);
            map.put("Carpetarea_Unit", carpetUnitItem.getId());
        }
        if (floorNumItem != null) map.put("Floor_Num", floorNumItem.getId());

        if (totalFloorsItem != null) map.put("Total_Floor", totalFloorsItem.getId());

        if (furnishingItem != null) map.put("Furnish", furnishingItem.getId());

        if (furnishingAttributes != null) map.put("Furnishing_Attributes", new JSONObject(furnishingAttributes).toString());

        if (commonAreaFurnishings != null)
            map.put("Common_Furnishing_Attributes", new JSONObject(commonAreaFurnishings).toString());
        if (otherFurnishings != null) map.put("Other_Furnishings", otherFurnishings);

        if (ownershipItem != null) map.put("Owntype", ownershipItem.getId());

        // Maps the availability radio choice to the same ids used in getAvailabilityOptions: "5"
        // for under construction and "I" for ready to move. Any other radio id leaves Prop_Avail
        // out.
        String str = "";
        if (availabilityRadioId == R.id.underConstruction)
            str = "5";
        else if (availabilityRadioId == R.id.readyToMove)
            str = "I";

        if (!str.isEmpty()) map.put("Prop_Avail", str);

        if (ageItem != null) map.put("Age", ageItem.getId());

        if (availabilityItem != null) map.put("Availability", availabilityItem.getId());

        if (possessionMonthItem != null) map.put("monthOfPossession", possessionMonthItem.getId());

        if (facingRoadWidth != null && !facingRoadWidth.isEmpty() && facingRoadUnitItem != null) {
            map.put("Width_Of_Facing_Road", facingRoadWidth);
            map.put("Width_Of_Facing_Road_Unit", facingRoadUnitItem.getId());
        }

        // The corner flag is sent only when it is "Y". Any other value, in any case, omits the
        // key.
        if (cornerProperty != null && cornerProperty.equalsIgnoreCase("Y"))
            map.put("Corner_Property_Check", cornerProperty);

        if (assignedSubUserId != null && !assignedSubUserId.isEmpty()) {
            AppLog.logInfo("rowan", "inside selectedConfigId subuser...");
            map.put("AssignedTo", assignedSubUserId);
        }

        if (furnishingItem != null) map.put("Furnish", furnishingItem.getId());

        if (maintenanceCharges != null) map.put("Maintanance_Charges", maintenanceCharges);

        if (maintenanceChargeCriteriaItem != null) map.put("Maintanance_Charges_Criteria", maintenanceChargeCriteriaItem.getId());

        if (deposit != null) map.put("Deposit", deposit);

        if (brokerage != null) map.put("Brokerage", brokerage);

        if (rentalIncome != null) map.put("Rental_Income", rentalIncome);

        if (!AppUtils2.isNullOrEmpty(description)) map.put("Description", description);

        // The available-from value is sent under the Prop_Name key.
        if (availableFromValue != null)
            map.put("Prop_Name", availableFromValue);

        if (propertyType != null)
            map.put("Type", propertyType);

        if (amenitiesData != null) {
            map.put("AMENITIES_DATA", amenitiesData);
            map.put("TotalSelectedAmenities", "" + selectedAmenitiesCount);
        }

        if (selectedFloorPlan != null) {
            map.put("SelectedFloorPlan", new Gson().toJson(selectedFloorPlan));
        }
        if (selectedFloorPlan != null)
            map.put("Floor_Plan_Id", selectedFloorPlan.getFloorPlanId());

        if (balconyItem != null) {
            map.put("Balcony_Num", balconyItem.getId());
        }

        // Only non-sale listings with a chosen date carry Availability_Date, formatted as
        // yyyy-MM-dd. The remove on this fresh map only guarantees the key is absent.
        if (listingType != null && (!listingType.equalsIgnoreCase("S")) && availableFromDate != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String format = dateFormat.format(availableFromDate);
            map.put("Availability_Date", format);
        } else {
            map.remove("Availability_Date");
        }

        // Always sent, so the server sees an explicit "N" when the box is unchecked.
        map.put("Brokerage_Negotiable_Checked", brokerageNegotiable ? "Y" : "N");

        if (brokerageTypeItem != null) {
            map.put("Brokerage_Type", brokerageTypeItem.getId());
        }
        putReservedParkingInto(map);

        addPriceAllInclusive(map);

        putPriceNegotiable(map);

        putAdditionalRooms2(map);

        addElectricityWaterCharges(map);

        addTaxGovtCharges(map);

        addReraValues(map);

        if (!AppUtils2.isNullOrEmpty(listingType))
            map.put("Mode", listingType);

        if (!AppUtils2.isNullOrEmpty(comingFrom))
            map.put("COMING_FROM", comingFrom);

        return map;
    }

    /**
     * The save* methods write into postParams, while the matching add* methods write into the map
     * built by buildPostingMap. Both gate on the same listing mode, "R" here.
     */
    protected void saveElectricityWaterCharges() {
        if (listingType.equalsIgnoreCase("R"))
            postParams.put("Electricity_Water_Charges", electricityWaterCharges ? "Y" : "N");
    }

    /**
     * Nothing is submitted unless the description passes. Step 2, or a ListingID of "F" in
     * postParams, submits directly. Step 3 first asks for differential pricing. Any other step
     * does nothing after setupViews.
     */
    protected void validateAndSubmit(EditText propertyDescriptionEditText) {
        if (isDescriptionValid()) {

            setupViews();

            if (postingStep == 2 || "F".equalsIgnoreCase(postParams.get("ListingID")))
                submitListing();
            else if (postingStep == 3)
                requestDifferentialPricing();
        } else {
            showDescriptionError(propertyDescriptionEditText, "ExampleHomes recommend you to write a description of Min 30 characters");
        }
    }

    /**
     * Built once and cached. The ids "1" to "4" are what get posted as
     * Maintanance_Charges_Criteria.
     */
    public final ArrayList<BasicListViewItem> getMaintenanceChargeItems() {
        if (maintenanceChargeItems == null) {
            maintenanceChargeItems = new ArrayList<>();
            maintenanceChargeItems.add(new BasicListViewItem("1", "Monthly"));
            maintenanceChargeItems.add(new BasicListViewItem("2", "Annually"));
            maintenanceChargeItems.add(new BasicListViewItem("3", "One Time"));
            maintenanceChargeItems.add(new BasicListViewItem("4", "Per Unit/Monthly"));
        }
        return maintenanceChargeItems;
    }

    protected void addElectricityWaterCharges(HashMap<String, Object> map) {
        if (listingType.equalsIgnoreCase("R"))
            map.put("Electricity_Water_Charges", electricityWaterCharges ? "Y" : "N");
    }

    /**
     * Returns months as ids "01" to "12" with locale month names. The list is rebuilt on every
     * call. The ids "I", "Q" and "H" are not years, so they are excluded before parseInt. For a
     * null item, or a year other than the current one, all twelve months are offered.
     */
    public final ArrayList<BasicListViewItem> getPossessionMonths(BasicListViewItem item) {
        String str;
        ageItems2 = new ArrayList<>();
        DateFormatSymbols formatSymbols = new DateFormatSymbols();
        List list = Arrays.asList(new String[]{"I", "Q", "H"});
        Calendar calendar = Calendar.getInstance();
        int idx = 0;
        // For the current year only the months still ahead are offered
        if (item != null && !list.contains(item.getId()) && calendar.get(Calendar.YEAR) == Integer.parseInt(item.getId())) {
            // MONTH is 0-based, so +1 skips the current month. For example, in May (index 4) idx
            // becomes 5, and the list runs from "06" June to "12" December.
            idx = calendar.get(Calendar.MONTH) + 1;
        }

        String[] items = formatSymbols.getMonths();
        for (; idx < 12; idx++) {
            // Pads single-digit months, so month 3 becomes "03" while month 11 stays "11".
            if (idx + 1 < 10) {
                str = String.valueOf("0" + (idx + 1));
                BasicListViewItem basicListViewItem = new BasicListViewItem(str, items[idx]);
                ageItems2.add(basicListViewItem);
            } else {
                str = String.valueOf(idx + 1);
                BasicListViewItem basicListViewItem = new BasicListViewItem(str, items[idx]);
                ageItems2.add(basicListViewItem);
            }
        }

        ageItems2.trimToSize();
        return ageItems2;
    }

    protected void saveTaxGovtCharges() {
        if (listingType.equalsIgnoreCase("S"))
            postParams.put("Tax_Govt_Charges", isNavigable ? "Y" : "N");
    }

    /**
     * Only applies to agent sale listings whose RERA section is shown. The ppf_reraOption view
     * must exist in the layout, because its visibility is read before any check.
     */
    protected boolean validateRera() {
        View viewById = findViewById(R.id.ppf_reraOption);

        if (isAgentSaleListing() && viewById.getVisibility() == View.VISIBLE) {
            int checkedId = -1;
            View reraStatusGroup = findViewById(R.id.radioGroup_reraStatus);
            if (reraStatusGroup != null) {
                checkedId = ((RadioGroup) reraStatusGroup).getCheckedRadioButtonId();
            }

            // -1 is what getCheckedRadioButtonId returns when nothing is selected, and also the
            // value kept if the group view is absent.
            if (checkedId == -1) {
                AppUtils.scrollToView(this, scrollContainer, "Please select rera status", viewById, reraStatusGroup);

                return false;
            } else if (checkedId == R.id.rb_reraRegistered) {
                // Registration details only need checking when the agent is not already known as
                // REGISTERED. Otherwise the registered choice passes.
                if (agentReraDetail == null || (agentReraDetail != null && !"REGISTERED".equalsIgnoreCase(agentReraDetail.getRegistrationStatus()))) {
                    return validateReraDetails();
                }
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Resolves a stored id back to its option item for the given spinner type. It returns null for
     * an unknown type, or when the id is not in that type's list. All four area unit types share
     * getAreaUnits.
     */
    public BasicListViewItem createUnitItem(String id, int type) {
        if (type == CustomSpinnerType.PLOT_UNITS.getCustomSpinnerType()) {
            ArrayList<BasicListViewItem> areaUnits = getAreaUnits();
            return findItemById(id, areaUnits);
        }

        if (type == CustomSpinnerType.SUPER_BUILTUP_UNITS.getCustomSpinnerType()) {
            ArrayList<BasicListViewItem> areaUnits = getAreaUnits();
            return findItemById(id, areaUnits);
        }

        if (type == CustomSpinnerType.BUILTUP_UNITS.getCustomSpinnerType()) {
            ArrayList<BasicListViewItem> areaUnits = getAreaUnits();
            return findItemById(id, areaUnits);
        }

        if (type == CustomSpinnerType.CARPET_UNITS.getCustomSpinnerType()) {
            ArrayList<BasicListViewItem> areaUnits = getAreaUnits();
            return findItemById(id, areaUnits);
        }

        if (type == CustomSpinnerType.PROPERTY_FLOOR.getCustomSpinnerType()) {
            ArrayList<BasicListViewItem> floorOptions = getFloorOptions();
            return findItemById(id, floorOptions);
        }

        if (type == CustomSpinnerType.TOTAL_FLOORS.getCustomSpinnerType()) {
            ArrayList<BasicListViewItem> countOptions = getRoomCountOptions();
            return findItemById(id, countOptions);
        }

        if (type == CustomSpinnerType.PROPERTY_AVAILABILITY.getCustomSpinnerType()) {
            ArrayList<BasicListViewItem> availabilityOptions = getAvailabilityOptions();
            return findItemById(id, availabilityOptions);
        }

        if (type == CustomSpinnerType.POSSESSION.getCustomSpinnerType()) {
            // A null item yields the full possession list, so any stored year or "Q"/"H" id can be
            // resolved.
            ArrayList<BasicListViewItem> possessionOptions = getPossessionOptions(null);
            return findItemById(id, possessionOptions);
        }

        if (type == CustomSpinnerType.PROPERTY_AGE.getCustomSpinnerType()) {
            ArrayList<BasicListViewItem> ageOptions = getAgeOptions();
            return findItemById(id, ageOptions);
        }

        if (type == CustomSpinnerType.OWNERSHIP.getCustomSpinnerType()) {
            ArrayList<BasicListViewItem> ownershipOptions = getOwnershipOptions();
            return findItemById(id, ownershipOptions);
        }

        if (type == CustomSpinnerType.FURNISHING.getCustomSpinnerType()) {
            ArrayList<BasicListViewItem> furnishingOptions = getFurnishingOptions();
            return findItemById(id, furnishingOptions);
        }

        if (type == CustomSpinnerType.FACING_ROAD.getCustomSpinnerType()) {
            ArrayList<BasicListViewItem> lengthUnits = getLengthUnits();
            return findItemById(id, lengthUnits);
        }

        if (type == CustomSpinnerType.MAINTENANCE_CHARGE.getCustomSpinnerType()) {
            ArrayList<BasicListViewItem> maintenanceChargeItems = getMaintenanceChargeItems();
            return findItemById(id, maintenanceChargeItems);
        }

        if (type == CustomSpinnerType.BATHS.getCustomSpinnerType()) {
            ArrayList<BasicListViewItem> arrayList = getCountOptions();
            return findItemById(id, arrayList);
        }

        if (type == CustomSpinnerType.MONTH_OF_POSSESSION.getCustomSpinnerType()) {
            // With a null item all twelve months are present, so any stored month id resolves
            // regardless of the current date.
            ArrayList<BasicListViewItem> possessionMonths = getPossessionMonths(null);
            return findItemById(id, possessionMonths);
        }

        if (type == CustomSpinnerType.BALCONY.getCustomSpinnerType()) {
            return findItemById(id, PpfUtils.defaultCountOptions(null));
        }

        if (type == CustomSpinnerType.BROKERAGE.getCustomSpinnerType()) {
            return findItemById(id, getAmountTypeItems());
        }
        return null;
    }

    protected void addTaxGovtCharges(HashMap<String, Object> map) {
        if (listingType.equalsIgnoreCase("S"))
            map.put("Tax_Govt_Charges", isNavigable ? "Y" : "N");
    }

    /**
     * Not required when propertyType is "3" or the listing mode is "P". Otherwise, at least one of
     * the reserved-parking box, the open count or the covered count must be set.
     */
    protected boolean validateReservedParking() {
        if (!(propertyType.equalsIgnoreCase(String.valueOf(3)) || listingType.equalsIgnoreCase("P"))) {
            if (!reservedParkingCheckBox.isChecked() && openParkingPicker.getValue() == 0 && coveredParkingPicker.getValue() == 0) {
                AppUtils.showToast(this, "Select Reserved Parking", 0);
                AppUtils.scrollToTop(scrollContainer, findViewById(R.id.reserved_parking_layout));
                shakeView(findViewById(R.id.reserved_parking_layout));
                return false;
            }
        }
        return true;
    }

    /**
     * Built once and cached. The ids are what get posted as Owntype.
     */
    public final ArrayList<BasicListViewItem> getOwnershipOptions() {
        if (ownershipItems == null) {
            ownershipItems = new ArrayList<>();
            ownershipItems.add(new BasicListViewItem("1", "Freehold"));
            ownershipItems.add(new BasicListViewItem("2", "Leasehold"));
            ownershipItems.add(new BasicListViewItem("3", "Co-operative Society"));
            ownershipItems.add(new BasicListViewItem("4", "Power of Attorney"));
            ownershipItems.trimToSize();
        }

        return ownershipItems;
    }

    /**
     * For mode "ML" the date is sent only when it differs from the initially selected one, and is
     * removed otherwise. Sale listings, or a missing date, never send it.
     */
    protected void saveAvailabilityDate() {
        if (!(listingType.equalsIgnoreCase("S")) && availableFromDate != null) {
            if (comingFrom.equalsIgnoreCase("ML")) {
                if (!availableFromDate.equals(availableFromSelection)) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String format = dateFormat.format(availableFromDate);
                    postParams.put("Availability_Date", format);
                } else {
                    postParams.remove("Availability_Date");
                }
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String format = dateFormat.format(availableFromDate);
                postParams.put("Availability_Date", format);
            }
        } else {
            postParams.remove("Availability_Date");
        }
    }

    /**
     * Rebuilt on every call. "Q" and "H" come first, followed by year ids. The item argument is
     * not read here.
     */
    public final ArrayList<BasicListViewItem> getPossessionOptions(BasicListViewItem item) {
        possessionItems = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        AppLog.logInfo("Calendar", "Month = " + month + ", Year = " + year);

        possessionItems.add(new BasicListViewItem("Q", "Within 3 Months"));
        possessionItems.add(new BasicListViewItem("H", "Within 6 Months"));

        // Before July the current year is still offered
        int i = month;
        if(i < 6){
            i = 0;
        }else{
            i = 1;
        }

        for (; i <= 7; i++) {
            possessionItems.add(new BasicListViewItem(String.valueOf(year + i), String.valueOf(year + i)));
        }

        possessionItems.trimToSize();

        AppLog.logInfo(TAG, "possession array: " + possessionItems.toString());

        return possessionItems;
    }

    protected void savePriceAllInclusive() {
        if (listingType.equalsIgnoreCase("S"))
            postParams.put("Is_Price_All_Inclusive", isPriceInclusive ? "Y" : "N");
    }

    /**
     * The ids are not in display order: "6" is 0-1 years, and "1" to "3" follow. Any other
     * ordering would change what is posted as Age.
     */
    public final ArrayList<BasicListViewItem> getAgeOptions() {
        if (ageItems == null) {
            ageItems = new ArrayList<>();
            ageItems.add(new BasicListViewItem("6", "0-1 Years"));
            ageItems.add(new BasicListViewItem("1", "1-5 Years"));
            ageItems.add(new BasicListViewItem("2", "5-10 Years"));
            ageItems.add(new BasicListViewItem("3", "10+ Years"));
            ageItems.trimToSize();
        }
        return ageItems;
    }

    protected void addPriceAllInclusive(HashMap<String, Object> map) {
        if (listingType.equalsIgnoreCase("S"))
            map.put("Is_Price_All_Inclusive", isPriceInclusive ? "Y" : "N");
    }

    public final ArrayList<BasicListViewItem> getAvailabilityOptions() {
        if (availabilityItems == null) {
            availabilityItems = new ArrayList<>();
            availabilityItems.add(new BasicListViewItem("5", "Under Construction"));
            availabilityItems.add(new BasicListViewItem("I", "Ready to move"));
            availabilityItems.trimToSize();
        }
        return availabilityItems;
    }

    /**
     * Order is B, L, G, then 1 to 40, then "41" labelled "40+", then "M", for 45 entries in all.
     */
    public final ArrayList<BasicListViewItem> getFloorOptions() {
        if (floorItems == null) {
            floorItems = new ArrayList<>();
            floorItems.add(new BasicListViewItem("B", "Basement"));
            floorItems.add(new BasicListViewItem("L", "Lower Ground"));
            floorItems.add(new BasicListViewItem("G", "Ground"));
            // Floor 41 stands for everything above 40
            for (int i = 1; i <= 41; i++) {
                if (i == 41) {
                    floorItems.add(new BasicListViewItem(String.valueOf(i), "40+"));
                } else {
                    floorItems.add(new BasicListViewItem(String.valueOf(i), String.valueOf(i)));
                }
            }
            floorItems.add(new BasicListViewItem("M", "Multi-Storied"));
            floorItems.trimToSize();
        }
        return floorItems;
    }

    /**
     * Returns the first sub-user whose id matches, recording its list index via setPosition, or
     * null when none matches. The list itself must be non-null.
     */
    public final SubUserModel findSubUser(String subuserid, ArrayList<SubUserModel> list) { //pass subuser data list and subuser id (subuserModel.subUserId)
        SubUserModel model = null;

        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i).getSubUserId().equals(subuserid)) {
                list.get(i).setPosition(i);
                model = list.get(i);
                break;
            }
        }
        return model;
    }
}
