package com.valrilix.app.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.hrules.horizontalnumberpicker.HorizontalNumberPicker;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.R;
import com.valrilix.app.adapter.BasicListAdapter;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.AmenitiesData;
import com.valrilix.app.model.BasicListViewItem;
import com.valrilix.app.model.ListingDetailsModel;
import com.valrilix.app.model.Listings;
import com.valrilix.app.ppf.differentialpricing.PricingDialog;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.services.PropertyPostingHandler;
import com.valrilix.app.ui.AskingPriceDialog;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.ui.PriceOptionsFragment;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PropertyFormActivity extends AppCompatActivity implements
        AskingPriceDialog.PriceSelectionListener,
        DialogInterface.OnClickListener,
        BasicListAdapter.AdapterItemClickListener,
        View.OnClickListener,
        DatePickerDialog.OnDateSetListener,
        DataFetchListener,
        CompoundButton.OnCheckedChangeListener,
        PriceOptionsFragment.BuyServicesListener,
        PricingDialog.PricingDialogCallback,
        PropertyPostingHandler.PropertyPostingListener {
    public LoadingDialog loadingDialog;
    protected HashMap<String, String> postParams;
    protected AmenitiesData.AmenitiesAdapterData amenitiesData;
    protected int selectedAmenitiesCount;
    protected BasicListViewItem plotUnitItem,superBuiltUpUnitItem,monthOfPossessionItem,maintenanceChargesTypeItem,furnishingItem,floorNumItem,totalFloorsItem,builtUpAreaUnit,carpetUnitItem,ageItem,ownershipItem,availabilityItem,facingRoadUnitItem,brokerageTypeItem;
    protected ArrayList<ImageModel> selectedImages;
    protected String comingFrom, listingSource,listingType;
    protected String propertyType = "1";
    protected android.view.View contentView,contentView2,bottomBar,askingPriceContainer;
    protected EditText availableFromInput;
    protected TextView furnishingView;
    boolean parkingNoneSelected = false;
    RelativeLayout parkingContainer;
    protected boolean cityRestricted = false;
    private int pageIndex = 1;
    private String plotAreaText,superBuiltUpAreaText,builtUpAreaText,carpetArea,brokerage=null,cornerProperty,facingRoadWidth,expectedRentalIncomeText,askingPriceDisplay,maintenanceCharges,deposit,description;
    private CheckBox reservedParkingNone;
    private HorizontalNumberPicker openParkingPicker,coveredParkingPicker;
    private HashMap<String,String> commonAreaFurnishings;
    private ArrayList<BasicListViewItem> ageItems;
    private TextView amenitiesCountView;
    private String otherFurnishings;
    private Listings listing;
    private int availabilityRadioId;

    /**
     * Copies the common-area furnishing JSON object into a string map, one entry per key. On
     * malformed JSON the error is logged and whatever entries were already read are kept. A null
     * value leaves the previous map as it was.
     */
    private void applyPostParams(HashMap<String, String> bundlePostParams) {
        String commonAreaFurnishingAttr;
        if (bundlePostParams.containsKey("Common_Furnishing_Attributes")) {
            commonAreaFurnishingAttr = bundlePostParams.get("Common_Furnishing_Attributes");
            if (commonAreaFurnishingAttr != null) {
                try {
                    JSONObject json = new JSONObject(commonAreaFurnishingAttr);
                    Iterator<?> keys = json.keys();
                    commonAreaFurnishings = new HashMap<>();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        String object = json.getString(key);
                        commonAreaFurnishings.put(key, object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (bundlePostParams.containsKey("Other_Furnishings")) {
            otherFurnishings = bundlePostParams.get("Other_Furnishings");
        }
    }

    /**
     * Only "R" and "U" are honoured, case-insensitively. Any other value leaves the radio group
     * unchanged, and nothing happens if either button is absent from the layout.
     */
    private void setAvailability(String availability) {
        if (!AppUtils2.isNullOrEmpty(availability)) {
            RadioButton underConstructionRbtn = (RadioButton) findViewById(R.id.underConstruction);
            RadioButton readyToMoveRbtn = (RadioButton) findViewById(R.id.readyToMove);

            if (underConstructionRbtn != null && readyToMoveRbtn != null) {
                if (availability.equalsIgnoreCase("R")) {
                    readyToMoveRbtn.setChecked(true);
                } else if (availability.equalsIgnoreCase("U")) {
                    underConstructionRbtn.setChecked(true);
                }
            }


        }
    }


    private boolean isCityRestricted() {
        if (postParams != null)
            return PpfUtils.isHardCheckCity(postParams.get("City"), postParams.get("Type"));

        return false;

    }


    private void initAreaViews() {
        availableFromInput = (EditText) findViewById(R.id.prop_common_area_furnish);
        if (availableFromInput != null) {
            availableFromInput.setOnClickListener(this);
        }


        View furnishingView0 = findViewById(R.id.furnishingContainer);
        if (furnishingView0 != null) {
            furnishingView0.setOnClickListener(this);
        }
        furnishingView = (TextView) findViewById(R.id.propFurnishing);
        if (furnishingView != null) {

            // Furnishing hint and visibility depend on the listing mode. Modes other than "P" hide
            // the common-area furnishing input and its container, and availableFromInput is
            // assumed non-null in that case. listingType must be set first, or equalsIgnoreCase
            // throws.
            if (!listingType.equalsIgnoreCase("P")) {
                furnishingView.setHint(getString(R.string.furnishing_text));
                availableFromInput.setVisibility(View.GONE);
                findViewById(R.id.common_area_furnishing_container).setVisibility(View.GONE);
            } else furnishingView.setHint(getString(R.string.room_furnishing));
            furnishingView.setOnClickListener(this);
        }
        askingPriceContainer = findViewById(R.id.askingPrice);
        contentView = findViewById(R.id.propPossessionContainer);
        contentView2 = findViewById(R.id.propMonthOfPossessionContainer);
        bottomBar = findViewById(R.id.propAgeContainer);
    }

    /**
     * Warns when the chosen Transact_Type conflicts with what the project allows: "1" is rejected
     * when only NEW is allowed, and "2" when only RESALE is allowed.
     */
    private void setTransactionType(String availableTransactionType) {
        if (!AppUtils2.isNullOrEmpty(availableTransactionType)) {

            if (availableTransactionType.equals("NEW")) {
                if (postParams.containsKey("Transact_Type") && "1".equals(postParams.get("Transact_Type"))) {

                    AppUtils.showFilterSheet(this, "The builder does not allow 'Resale' transactions for this project. If you wish to advertise ‘New Bookings’, contact sales or visit our 'Get our Services' page to know more about NP / FP / PG product", this, true);
                }
            }

            if (availableTransactionType.equals("RESALE")) {
                // Unlike the NEW branch, this calls equals on the stored value, so a key present
                // with a null value would throw.
                if (postParams.containsKey("Transact_Type") && postParams.get("Transact_Type").equals("2")) {

                    AppUtils.showAlert(this, "The builder does not allow 'New Booking' transactions for this project. Re-check Sale Type", "Re-Check", true);


                }

            }

        }
    }


    /**
     * Saved instance state takes priority over the intent for postParams, so edits survive
     * recreation. Type and Mode overwrite the defaults only when present.
     */
    private void readIntentExtras(Bundle savedInstanceState) {
        selectedImages = getIntent().getParcelableArrayListExtra("selectedImages");
        listing = getIntent().getParcelableExtra("SELECTED_LISTING_PACK");
        if (savedInstanceState != null && savedInstanceState.containsKey("postParams")) {
            postParams = (HashMap<String, String>) savedInstanceState.getSerializable("postParams");
        } else {
            postParams = (HashMap<String, String>) getIntent().getSerializableExtra("postParams");
        }

        if (postParams != null) {
            if (postParams.containsKey("Type")) {
                propertyType = postParams.get("Type");
            }

            if (postParams.containsKey("Mode")) {
                listingType = postParams.get("Mode");
            }
        }

        // If the intent has no COMING_FROM, the value falls back to postParams, which must then be
        // non-null here.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("COMING_FROM")) {
            this.comingFrom = getIntent().getExtras().getString("COMING_FROM");
        } else {
            comingFrom = postParams.get("COMING_FROM");
        }

        // Must run after postParams is assigned; with null postParams isCityRestricted returns
        // false.
        cityRestricted = isCityRestricted();

        // check for amenities data
        loadAmenities(savedInstanceState);
    }


    /**
     * Dismissal errors are swallowed, for example when the window is already gone.
     */
    private void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Takes a snapshot of the form fields and the selected list items. Fields looked up with a
     * null check are optional in some layouts. The rest are cast directly, so a missing one throws
     * and the catch stops the snapshot partway, leaving the remaining fields with their old
     * values.
     */
    private void readAreaFields(HashMap<String, BasicListViewItem> listHashMap) {
        try {
            askingPriceDisplay = ((TextView) findViewById(R.id.askingPriceSelect)).getText().toString();
            plotAreaText = ((EditText) findViewById(R.id.plotArea)).getText().toString().trim();
            superBuiltUpAreaText = ((EditText) findViewById(R.id.superBuiltUpArea)).getText().toString().trim();
            builtUpAreaText = ((EditText) findViewById(R.id.builtUpArea)).getText().toString().trim();
            carpetArea = ((EditText) findViewById(R.id.carpetArea)).getText().toString().trim();
            availabilityRadioId = ((RadioGroup) findViewById(R.id.propAvailabilityRadio)).getCheckedRadioButtonId();
            EditText widthFacingRoadEt = (EditText) findViewById(R.id.widthFacingRoadET);
            if (widthFacingRoadEt != null) {
                facingRoadWidth = widthFacingRoadEt.getText().toString().trim();
            }

            CheckBox cornerProperty1 = (CheckBox) findViewById(R.id.cornerProperty);
            if (cornerProperty1 != null) {
                // The corner flag is stored as "Y" or "N", not as a boolean.
                cornerProperty = cornerProperty1.isChecked() ? "Y" : "N";
            }

            EditText mc = (EditText) findViewById(R.id.maintenanceCharges);
            if (mc != null) {
                maintenanceCharges = mc.getText().toString().trim();
            }

            EditText depositET = (EditText) findViewById(R.id.deposit);
            if (depositET != null) {
                deposit = depositET.getText().toString().trim();
            }

            EditText brokerageET = (EditText) findViewById(R.id.brokerage);
            if (brokerageET != null) {
                brokerage = brokerageET.getText().toString().trim();
            }

            EditText expectedRentalIncome = (EditText) findViewById(R.id.expectedRentalIncome);
            if (expectedRentalIncome != null) {
                expectedRentalIncomeText = expectedRentalIncome.getText().toString().trim();
            }

            description = ((EditText) findViewById(R.id.propertyDescription)).getText().toString();
            plotUnitItem = (listHashMap.get("selectedPlotUnit"));

            superBuiltUpUnitItem = (listHashMap.get("selectedSuperBuiltUpUnit"));

            builtUpAreaUnit = (listHashMap.get("selectedBuiltUpUnit"));
            carpetUnitItem = (listHashMap.get("selectedCarpetUnit"));

            floorNumItem = listHashMap.get("selectedPropertyFloor");
            totalFloorsItem = listHashMap.get("selectedTotalFloors");
            furnishingItem = listHashMap.get("selectedFurnishing");
            ownershipItem = listHashMap.get("selectedOwnership");
            ageItem = listHashMap.get("selectedPropertyAge");
            availabilityItem = listHashMap.get("selectedPossession");
            monthOfPossessionItem = listHashMap.get("selectedMonthOfPossession");
            facingRoadUnitItem = listHashMap.get("selectedFacingRoadWidthUnit");
            brokerageTypeItem = (listHashMap.get("selectedBrokerageType"));
            maintenanceChargesTypeItem = listHashMap.get("selectedMaintenanceChargesType");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only an explicit "Y" or "N" changes the checkbox. A missing key, a null value or any other
     * text leaves its current state.
     */
    private void applyElectricityCharge(CheckBox cb, String key, HashMap<String, String> postParams) {
        if (postParams.containsKey(key)) {
            String val = postParams.get(key);
            if (val != null && val.equalsIgnoreCase("Y")) {
                cb.setChecked(true);
            } else if (val != null && val.equalsIgnoreCase("N")) cb.setChecked(false);

        }
    }

    private void setupParkingPicker(HorizontalNumberPicker numberPicker) {
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(20);
        numberPicker.setBackgroundColor(getResources().getColor(android.R.color.white));
    }

    private void applyTaxCharge(CheckBox tc, String key, HashMap<String, String> postParams) {
        if (postParams.containsKey(key)) {
            String val = postParams.get(key);
            if (val != null && val.equalsIgnoreCase("Y")) {
                tc.setChecked(true);
            } else if (val != null && val.equalsIgnoreCase("N")) tc.setChecked(false);

        }
    }

    /**
     * Unlike the charge helpers, this only ever checks the box; an "N" never unchecks it.
     */
    private void applyPriceExtraFlag(CheckBox tc, String key, HashMap<String, String> postParams) {
        if (postParams.containsKey(key)) {
            String val = postParams.get(key);
            if (val != null) if (val.equalsIgnoreCase("Y")) tc.setChecked(true);


        }
    }

    private void initParkingControls() {
        reservedParkingNone = (CheckBox) findViewById(R.id.reservedParkingNone);
        parkingContainer = (RelativeLayout) findViewById(R.id.open_cover_parking_container);
        openParkingPicker = (HorizontalNumberPicker) findViewById(R.id.open_parking_count);
        coveredParkingPicker = (HorizontalNumberPicker) findViewById(R.id.covered_parking_count);

        parkingNoneSelected = false;

        // The listener is attached before the saved state is restored, so restoring the none box
        // also runs it. That resets both pickers to 0 and disables them.
        reservedParkingNone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TextView openParking = (TextView) findViewById(R.id.open_parking);
                TextView closedParking = (TextView) findViewById(R.id.closed_parking);
                // Checking "none" forces both counts to 0 and greys out the pickers. Unchecking
                // re-enables them but keeps the zeros.
                if (isChecked) {
                    openParkingPicker.setValue(0);
                    coveredParkingPicker.setValue(0);
                    openParkingPicker.setEnabled(false);
                    coveredParkingPicker.setEnabled(false);
                    openParking.setTextColor(getResources().getColor(R.color.material_gray_500));
                    closedParking.setTextColor(getResources().getColor(R.color.material_gray_500));
                    parkingNoneSelected = true;
                } else {
                    openParkingPicker.setEnabled(true);
                    coveredParkingPicker.setEnabled(true);
                    openParking.setTextColor(getResources().getColor(R.color.material_gray_800));
                    closedParking.setTextColor(getResources().getColor(R.color.material_gray_800));
                    parkingNoneSelected = false;
                }
            }
        });
        // The 0 to 20 range is set after the listener is attached but before any saved count is
        // applied, so restored values fall within it.
        setupParkingPicker(openParkingPicker);
        setupParkingPicker(coveredParkingPicker);
        // Restores parking from the saved "Reserved_Parking" JSON. If a parking-none value is
        // present, the none box is checked and the counts are left alone; otherwise each count is
        // parsed to an int. A non-numeric count throws here and is caught below, so the counts
        // after the failure stay unset.
        if (postParams != null && postParams.containsKey("Reserved_Parking")) {
            try {
                String reservedParking = postParams.get("Reserved_Parking");
                ListingDetailsModel.ReservedParking reservedParking1 = new Gson().fromJson(reservedParking, ListingDetailsModel.ReservedParking.class);

                if (reservedParking1 != null) {
                    if (!AppUtils2.isNullOrEmpty(reservedParking1.getParkingNone())) {
                        reservedParkingNone.setChecked(true);
                        parkingNoneSelected = true;
                    } else {
                        if (!AppUtils2.isNullOrEmpty(reservedParking1.getCoveredParking())) {
                            coveredParkingPicker.setValue(Integer.parseInt(reservedParking1.getCoveredParking()));

                        }
                        if (!AppUtils2.isNullOrEmpty(reservedParking1.getOpenParking())) {
                            openParkingPicker.setValue(Integer.parseInt(reservedParking1.getOpenParking()));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a comma-separated list of room type codes (1 to 4) from the room checkboxes, in fixed
     * order regardless of the order they were ticked.
     */
    private String collectRoomTypes() {
        String roomTypes = "";
        StringBuilder roomTypesStringBuilder = new StringBuilder();
        roomTypesStringBuilder.append(roomTypes);
        if (((CheckBox) findViewById(R.id.poojaRoom)).isChecked()) roomTypesStringBuilder.append("1,");
        if (((CheckBox) findViewById(R.id.studyRoom)).isChecked()) roomTypesStringBuilder.append("2,");
        if (((CheckBox) findViewById(R.id.servantRoom)).isChecked()) roomTypesStringBuilder.append("3,");
        if (((CheckBox) findViewById(R.id.otherRoom)).isChecked()) roomTypesStringBuilder.append("4,");
        // Drops the trailing comma left by the last appended code, e.g. pooja and servant checked
        // gives "1,3," and then "1,3". With nothing checked the builder stays empty and the result
        // is "".
        if (roomTypesStringBuilder.length() > 0) roomTypesStringBuilder.replace(roomTypesStringBuilder.length() - 1, roomTypesStringBuilder.length(), "");

        roomTypes = roomTypesStringBuilder.toString();
        return roomTypes;
    }

    /**
     * Reads from the saved bundle only when it holds postParams; otherwise it reads the intent
     * extras, which must be non-null. A prebuilt AMENITIES_DATA object wins. If there is none, the
     * adapter data is rebuilt from six parallel lists, any of which may be absent.
     */
    private void loadAmenities(Bundle onSavedInstanceState) {
        if (onSavedInstanceState == null || !onSavedInstanceState.containsKey("postParams"))
            onSavedInstanceState = getIntent().getExtras();
        if (onSavedInstanceState.containsKey("postParams")) {
            HashMap<String, Object> postParams = (HashMap<String, Object>) onSavedInstanceState.getSerializable("postParams");
            if (postParams != null) {
                if (postParams.get("AMENITIES_DATA") != null) {

                    this.amenitiesData = (AmenitiesData.AmenitiesAdapterData) postParams.get("AMENITIES_DATA");
                    this.selectedAmenitiesCount = amenitiesData.getTotalSelectedAmenitiesCount();
                } else {
                    ArrayList amenitiesPropSelected = (ArrayList) postParams.get("AmenitiesPropSelected");
                    ArrayList amenitiesPropAll = (ArrayList) postParams.get("AmenitiesPropAll");
                    ArrayList amenitiesSocietySelected = (ArrayList) postParams.get("AmenitiesSocietySelected");
                    ArrayList amenitiesSocietyAll = (ArrayList) postParams.get("AmenitiesSocietyAll");
                    ArrayList amenitiesOtherSelected = (ArrayList) postParams.get("AmenitiesOtherSelected");
                    ArrayList amenitiesOtherAll = (ArrayList) postParams.get("AmenitiesOtherAll");


                    amenitiesData = new AmenitiesData.AmenitiesAdapterData(amenitiesPropAll,amenitiesPropSelected,amenitiesSocietyAll,amenitiesSocietySelected,amenitiesOtherAll,amenitiesOtherSelected);

                    this.selectedAmenitiesCount = amenitiesData.getTotalSelectedAmenitiesCount();
                }


            }
        }
    }

    /**
     * Maps a validation result code to user feedback for the area block. Returns true for code 0,
     * and for codes 9 and 10 when pType is 2 or 5, so that comparison is skipped for those types.
     * Every other handled code shows a message and returns false, as does any unhandled code.
     */
    private boolean validateAreaFields(int isValidArea, int pType) {
        ScrollView scrollView = (ScrollView) findViewById(R.id.container);
        EditText primaryArea = null,secondaryArea=null,terciaryArea;
        TextView primaryUnit = null,secondaryUnit=null;
        TextView terciaryUnit;
        String areaPrimary="",areaSecondary="";
        String areaTerciary;


        // Which field counts as primary, secondary or tertiary depends on pType. For types 2 and 5
        // plot is primary; for type 3 only plot exists and the other fields stay null; everything
        // else treats carpet as primary, with built up and super built up above it.
        switch (pType) {

            case 2:
            case 5:
                terciaryArea = (EditText) findViewById(R.id.builtUpArea);
                secondaryArea = (EditText) findViewById(R.id.carpetArea);
                primaryArea = (EditText) findViewById(R.id.plotArea);
                terciaryUnit = (TextView) findViewById(R.id.builtUpAreaUnit);
                secondaryUnit = (TextView) findViewById(R.id.carpetAreaUnit);
                primaryUnit = (TextView) findViewById(R.id.plotAreaUnit);
                areaPrimary = "Plot";
                areaSecondary = "Carpet";
                areaTerciary = "Built Up";
                break;
            case 3:
                primaryArea = (EditText) findViewById(R.id.plotArea);
                primaryUnit = (TextView) findViewById(R.id.plotAreaUnit);
                secondaryArea = null;
                secondaryUnit = null;
                terciaryArea = null;
                terciaryUnit = null;
                areaPrimary = "Plot";
                areaSecondary = "";
                areaTerciary = "";
                break;
            default:
                terciaryArea = (EditText) findViewById(R.id.superBuiltUpArea);
                secondaryArea = (EditText) findViewById(R.id.builtUpArea);
                primaryArea = (EditText) findViewById(R.id.carpetArea);
                primaryUnit = (TextView) findViewById(R.id.carpetAreaUnit);
                secondaryUnit = (TextView) findViewById(R.id.builtUpAreaUnit);
                terciaryUnit = (TextView) findViewById(R.id.superBuiltUpAreaUnit);
                areaPrimary = "Carpet";
                areaSecondary = "Built Up";
                areaTerciary = "Super Built Up";
                break;
        }
        switch (isValidArea) {
            case 0:
                return true;

            case 1:
                AppUtils.scrollToTop(scrollView, findViewById(R.id.propArea));

                shakeView(findViewById(R.id.propArea));
                AppUtils.saveIntAsync(this, "Please specify at least one area", 0);
                break;
            case 2:
                AppUtils.scrollToTop(scrollView, findViewById(R.id.propArea));
                // The range text uses Indian digit grouping, so 99,99,999.99 is 9,999,999.99.
                AppUtils.showTooltip(terciaryArea, "Please enter a value from 1 to 99,99,999.99", this);
                break;
            case 3:
                AppUtils.scrollToTop(scrollView, findViewById(R.id.propArea));
                shakeView(terciaryUnit);
                AppUtils.saveIntAsync(this, "Please select " + areaTerciary + " unit", 0);

                break;
            case 4:
                AppUtils.scrollToTop(scrollView, findViewById(R.id.propArea));
                AppUtils.showTooltip(secondaryArea, "Please enter a value from 1 to 99,99,999.99", this);

                break;
            case 5:
                AppUtils.scrollToTop(scrollView, findViewById(R.id.propArea));
                shakeView(secondaryUnit);
                AppUtils.saveIntAsync(this, "Please select " + areaSecondary + " unit", 0);
                break;
            case 6:
                AppUtils.scrollToTop(scrollView, findViewById(R.id.propArea));
                // The secondary area must be strictly less than the tertiary area; equal values
                // are rejected as well.
                AppUtils.showTooltip(secondaryArea, areaSecondary + " area cannot be more than or equal to " + areaTerciary + " area", this);

                break;
            case 7:
                AppUtils.scrollToTop(scrollView, findViewById(R.id.propArea));
                AppUtils.showTooltip(primaryArea, "Please enter a value from 1 to 99,99,999.99", this);

                break;
            case 8:
                AppUtils.scrollToTop(scrollView, findViewById(R.id.propArea));
                shakeView(primaryUnit);
                AppUtils.saveIntAsync(this, "Please select " + areaPrimary + " unit", 0);

                break;
            case 9:
                // Plot area need not be smaller than the built up area for types 5 and 2, so this
                // code passes for them.
                if (pType == 5 || pType == 2) return true;

                AppUtils.scrollToTop(scrollView, findViewById(R.id.propArea));

                AppUtils.showTooltip(primaryArea, areaPrimary + " area cannot be more than or equal to " + areaTerciary + " area", this);

                break;
            case 10:
                if (pType == 5 || pType == 2) return true;

                AppUtils.scrollToTop(scrollView, findViewById(R.id.propArea));
                AppUtils.showTooltip(primaryArea, areaPrimary + " area cannot be more than or equal to " + areaSecondary + " area", this);

                break;
        }

        return false;
    }

    /**
     * Empty or null messages show nothing. OK routes to this activity's DialogInterface click
     * handler.
     */
    private void showMessageDialog(String message) {
        if (!AppUtils2.isNullOrEmpty(message)) {
            new AlertDialog.Builder(PropertyFormActivity.this)
                    .setMessage(message)
                    .setNeutralButton("OK", this)
                    .create().show();
        }
    }

    /**
     * Skips showing when the activity is destroyed or the dialog is already visible. Any remaining
     * failure is logged instead of thrown.
     */
    private void showDialogSafely(Dialog dialog) {
        try {
            if (dialog != null && !PropertyFormActivity.this.isDestroyed() && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            AppUtils2.logError("PPF AUTO DESC DIALOG Error " + e.getMessage());
        }
    }
}
