package com.valrilix.app.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.hrules.horizontalnumberpicker.HorizontalNumberPicker;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.R;
import com.valrilix.app.adapter.ListItemAdapter;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.AgentRERADetail;
import com.valrilix.app.model.AmenitiesData;
import com.valrilix.app.model.BasicListViewItem;
import com.valrilix.app.model.Listings;
import com.valrilix.app.model.ResidentialPropertyPostingOptions;
import com.valrilix.app.ppf.differentialpricing.PricingApi;
import com.valrilix.app.ppf.differentialpricing.PricingDialog;
import com.valrilix.app.ppf.differentialpricing.PricingResponse;
import com.valrilix.app.services.PropertyPostingHandler;
import com.valrilix.app.ui.AskingPriceDialog;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.ui.PriceOptionsFragment;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.DeviceRegistrationError;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public abstract class PropertyFormActivity extends AppCompatActivity implements AskingPriceDialog.PriceSelectionListener, DialogInterface.OnClickListener,
        ListItemAdapter.AdapterItemClickListener, View.OnClickListener, DatePickerDialog.OnDateSetListener,
        DataFetchListener, CompoundButton.OnCheckedChangeListener, PriceOptionsFragment.BuyServicesListener, PricingDialog.PricingDialogCallback,
		PropertyPostingHandler.PropertyPostingListener {
	private static final String TAG = PropertyFormActivity.class.getSimpleName();
    private String superBuiltUpAreaText, builtUpAreaText, plotAreaText, carpet;
    protected BasicListViewItem superBuiltUpAreaUnit, furnishingItem, builtUpAreaUnit, carpetUnitItem, plotAreaUnit;
    protected String propertyType = "1", listingType, listingSource, comingFrom;
    protected int selectedAmenitiesCount;
    protected boolean isEditFlow, brokerageNegotiable = false, bedroomChosenFromList = false, bedroomSelected = false,
    furnishingsApplicable = false, isNavigable = true;

	protected HashMap<String, String> postParams;
	protected ArrayList<ImageModel> selectedImages;
	private String boostingQuantity = "1";
    protected BasicListViewItem brokerageTypeItem;
    public LoadingDialog loadingDialog;
    protected View contentView;

    private int currentStep = 1;
    protected AgentRERADetail agentReraDetail;
    protected Date reraGrantDate, reraExpiryDate;
    private HorizontalNumberPicker openParkingPicker, coveredParkingPicker;
    private String brokerage = null;
    private String brokerageDisplay = "0";
    protected ResidentialPropertyPostingOptions.OptionDetail selectedFloorPlan;
    private String listingClass = "";
	private Listings listing;

	protected AmenitiesData.AmenitiesAdapterData amenitiesData;

    RelativeLayout amenitiesContainer;
	private TextView amenitiesCountView;
	private ArrayList<BasicListViewItem> roomCountOptions;
	private ArrayList<BasicListViewItem> areaUnits;
	private ArrayList<BasicListViewItem> amenityItems;
	private ArrayList<BasicListViewItem> ageItems;
	private HashMap<String, String> furnishingAttributes;
    private HashMap<String, String> commonAreaFurnishings;
    private ArrayList<BasicListViewItem> furnishingOptions;
    private String otherFurnishings;

    /**
     * Writes the RERA keys into the given map, only for agent sale listings. The outcome depends
     * on which radio button is checked and on the registration status already held for the agent.
     */
    protected void addReraParams(HashMap<String, String> postParams) {
        if (!isAgentSaleListing())
            return;

        // Defaults to "NO" before the visibility check, so a hidden RERA section still sends an
        // explicit answer for agent sale listings.
        postParams.put("Rera_Applicable", "NO");

        // A missing placeholder does not stop the method; only a placeholder that exists and is
        // not visible does.
        View placeHolder = findViewById(R.id.ppf_reraOption);
        if (placeHolder != null && placeHolder.getVisibility() != View.VISIBLE)
            return;

        RadioGroup radioGroupReraStatus = (RadioGroup) findViewById(R.id.radioGroup_reraStatus);
        if (radioGroupReraStatus != null) {
            // Null when no agent RERA detail was loaded, which makes both status checks below
            // treat the agent as unregistered.
            String reraStatus = agentReraDetail != null ? agentReraDetail.getRegistrationStatus() : null;

            int selectedReraOptionId = radioGroupReraStatus.getCheckedRadioButtonId();
            SimpleDateFormat sdf = null;

            if (selectedReraOptionId == R.id.rb_reraRegistered) {
				postParams.put("Rera_Applicable", "YES");

                // registration details are sent only when not already registered
                if (!"REGISTERED".equalsIgnoreCase(reraStatus)) {
                    postParams.put("Rera_Details[Registration_Status]", "REGISTERED");
                    postParams.put("Rera_Details[State]",
                            agentReraDetail != null ? agentReraDetail.getStateID() : "");

                    final EditText etReraNumber = (EditText) findViewById(R.id.et_RERAFormRegistrationNumber);
                    if (etReraNumber != null) {
                        postParams.put("Rera_Details[Registration_Number]", etReraNumber.getText().toString());
                    }

                    // Dates go out as year-month-day, e.g. a grant date of 5 March 2021 is sent as
                    // "2021-03-05"; an unset date is sent as an empty string.
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    postParams.put("Rera_Details[Grant_Date]", reraGrantDate == null ? "" :
                            sdf.format(reraGrantDate));

                    postParams.put("Rera_Details[Expiry_Date]", reraExpiryDate == null ? "" :
                            sdf.format(reraExpiryDate));

                    // License type defaults to "FIRM" whenever the individual button is not the
                    // checked one, including when no button in the group is checked.
                    RadioGroup rgReraLicenseType = (RadioGroup) findViewById(R.id.rg_reraRegistrationType);
                    if (rgReraLicenseType != null) {
                        postParams.put("Rera_Details[License_Type]", rgReraLicenseType.getCheckedRadioButtonId() ==
                                R.id.reraLicenseTypeIndividual ? "INDIVIDUAL" : "FIRM");
                    }
                }
            }
			else if (selectedReraOptionId == R.id.rb_reraAppliedFor) {
				// Clears registration detail keys that an earlier pass with "registered" selected
				// may have left in the same map, so a switch to "applied for" does not send stale
				// dates or numbers.
				postParams.remove("Rera_Details[Expiry_Date]");
				postParams.remove("Rera_Details[Registration_Number]");
				postParams.remove("Rera_Details[Grant_Date]");
				postParams.remove("Rera_Details[Expiry_Date]");
				postParams.remove("Rera_Details[License_Type]");

				postParams.put("Rera_Applicable", "YES");
				// Status and state are sent only when the agent has no registration status yet;
				// otherwise both keys are removed so leftovers from an earlier call are not sent.
				boolean flag = AppUtils2.isNullOrEmpty(reraStatus);
                if (flag) {
                    postParams.put("Rera_Details[Registration_Status]", "APPLIED_FOR");
                    postParams.put("Rera_Details[State]", agentReraDetail != null ? agentReraDetail.getStateID() : "");
                } else {
                    postParams.remove("Rera_Details[Registration_Status]");
                    postParams.remove("Rera_Details[State]");
                }
            }
			else if (selectedReraOptionId == R.id.rb_reraNotApplicable) {
                postParams.put("Rera_Applicable", "NO");
            }
        }
    }

    /**
     * Built once and cached. Ids and labels run "1" to "40", and the 41st entry has id "41" with
     * the label "40+".
     */
    public final ArrayList<BasicListViewItem> getRoomCountOptions() {
		if (roomCountOptions == null) {
			roomCountOptions = new ArrayList<BasicListViewItem>();
			for (int i = 1; i <= 41; i++) {
				// the last entry stands for more than 40
				if (i == 41)
					roomCountOptions.add(new BasicListViewItem(String.valueOf(i), "40+"));
				else
					roomCountOptions.add(new BasicListViewItem(String.valueOf(i), String.valueOf(i)));
			}

			roomCountOptions.trimToSize();
		}
		return roomCountOptions;
    }

    protected void putReservedParking() {
        JsonElement reservedParkingJson = buildRoomCountJson();
        if (reservedParkingJson != null)
            postParams.put("Reserved_Parking", reservedParkingJson.toString());
    }

    /**
     * Built once and cached. Ids are not in list order; the id, not the position, identifies the
     * unit, e.g. "Acres" is id "12" and sits at position 3.
     */
    public final ArrayList<BasicListViewItem> getAreaUnits() {
		if (areaUnits == null) {
			areaUnits = new ArrayList<BasicListViewItem>();

			areaUnits.add(new BasicListViewItem("1", "Sq. Ft."));
			areaUnits.add(new BasicListViewItem("2", "Sq. Yards"));
			areaUnits.add(new BasicListViewItem("3", "Sq. Meter"));
			areaUnits.add(new BasicListViewItem("12", "Acres"));

			areaUnits.add(new BasicListViewItem("16", "Marla"));
			areaUnits.add(new BasicListViewItem("19", "Cents"));
			areaUnits.add(new BasicListViewItem("13", "Bigha"));
			areaUnits.add(new BasicListViewItem("14", "Kottah"));
			areaUnits.add(new BasicListViewItem("17", "Kanal"));
			areaUnits.add(new BasicListViewItem("4", "Grounds"));
			areaUnits.add(new BasicListViewItem("10", "Ares"));
			areaUnits.add(new BasicListViewItem("11", "Biswa"));
			areaUnits.add(new BasicListViewItem("9", "Guntha"));
			areaUnits.add(new BasicListViewItem("5", "Aankadam"));
			areaUnits.add(new BasicListViewItem("15", "Hectares"));
			areaUnits.add(new BasicListViewItem("6", "Rood"));
			areaUnits.add(new BasicListViewItem("7", "Chataks"));
			areaUnits.add(new BasicListViewItem("8", "Perch"));
			areaUnits.trimToSize();
		}
		return areaUnits;
    }

	protected void putReservedParkingInto(HashMap<String, Object> map) {
        JsonElement reservedParkingJson = buildRoomCountJson();
        if (reservedParkingJson != null)
            map.put("Reserved_Parking", reservedParkingJson.toString());
    }

    /**
     * Adds the residential attributes to the given JSON object and returns a new map whose only
     * key, "data", holds that JSON as a string. A JSONException is printed, and whatever was added
     * before it is still sent.
     */
    protected HashMap<String, String> buildPostData(JSONObject propertyParamsJson) {
        HashMap<String, String> paramsQuery = new HashMap<String, String>();

        try {
            propertyParamsJson.put("Res_Com", "R");
            propertyParamsJson.put("Mode", listingType);
            propertyParamsJson.put("Type", propertyType);
            propertyParamsJson.put("City", postParams.get("City"));

            // Type "3" skips additional rooms and the attached bathroom flag. For every other type
            // the attach_bathroom checkbox must be in the layout.
            if (!propertyType.equalsIgnoreCase("3")) {
                propertyParamsJson.put("Additional_Rooms", collectRoomTypes());
                CheckBox attachBath = (CheckBox) findViewById(R.id.attach_bathroom);
                propertyParamsJson.put("Bathroom_Attached", (attachBath.isChecked() ? "Y" : "N"));
            }

            if (postParams.containsKey("Flooring") && !AppUtils2.isNullOrEmpty(postParams.get("Flooring")))
                propertyParamsJson.put("Flooring", postParams.get("Flooring"));

			propertyParamsJson.put("Pet_Friendly", postParams.get("Pet_Friendly"));
			propertyParamsJson.put("Wheelchair_Friendly", postParams.get("Wheelchair_Friendly"));
			propertyParamsJson.put("Within_Gated_Community_Checked", postParams.get("Within_Gated_Community_Checked"));
            propertyParamsJson.put("Age", postParams.get("Age"));

            // A parking count is included only when it is above zero, so zero and a missing picker
            // both leave the key out.
            if (openParkingPicker != null && openParkingPicker.getValue() > 0) {
                propertyParamsJson.put("Open_Parking", openParkingPicker.getValue());
            }

            if (coveredParkingPicker != null && coveredParkingPicker.getValue() > 0) {
                propertyParamsJson.put("Covered_Parking", coveredParkingPicker != null ?
                        coveredParkingPicker.getValue() : "");
            }

            // Only the "Ac" and "Kit" furnishing entries are copied, and only when they are
            // non-empty.
            if (furnishingAttributes != null) {
                if (!AppUtils2.isNullOrEmpty(furnishingAttributes.get("Ac")))
					propertyParamsJson.put("Furnish_Ac", furnishingAttributes.get("Ac"));

                if (!AppUtils2.isNullOrEmpty(furnishingAttributes.get("Kit")))
                    propertyParamsJson.put("Furnish_Kit", furnishingAttributes.get("Kit"));
            }

            if (!AppUtils2.isNullOrEmpty(postParams.get("Overlooking")))
                propertyParamsJson.put("Overlooking", postParams.get("Overlooking"));

            if (!AppUtils2.isNullOrEmpty(postParams.get("Power_Backup")))
                propertyParamsJson.put("Power_Backup", postParams.get("Power_Backup"));

            if (amenitiesData != null && amenitiesData.getTotalSelectedAmenities() != null) {
                propertyParamsJson.put("Features", amenitiesData.getTotalSelectedAmenities());
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // data field will be set with Updated JSON object
		paramsQuery.put("data", propertyParamsJson.toString());
		return paramsQuery;
    }

    /**
     * Despite the field name, this cache holds the two length units, Feet ("1") and Meter ("2").
     */
    public final ArrayList<BasicListViewItem> getLengthUnits() {
		if (amenityItems == null) {
			amenityItems = new ArrayList<BasicListViewItem>();

			amenityItems.add(new BasicListViewItem("1", "Feet"));
			amenityItems.add(new BasicListViewItem("2", "Meter"));
			amenityItems.trimToSize();
		}
		return amenityItems;
    }

    protected void removeAmenityParams(HashMap<String, String> postParams) {
        postParams.remove("AmenitiesPropAll");
        postParams.remove("AmenitiesSocietyAll");
        postParams.remove("AmenitiesOtherAll");
        postParams.remove("AmenitiesPropSelected");
        postParams.remove("AmenitiesSocietySelected");
        postParams.remove("AmenitiesOtherSelected");
    }

    @Override
	public void onPriceConfirmed(String priceInWords) {
		AppLog.logInfo(TAG, "Callback Priceinworsd : " + priceInWords);
		brokerageDisplay = priceInWords;
	}

    /**
     * Asks the pricing API for the quota this listing uses, then either opens PricingDialog to
     * check the balance or submits at once. The loading dialog must already exist, because it is
     * shown before the request is queued.
     */
    public void requestDifferentialPricing() {
        ResponseListener<PricingResponse> responseListener = new ResponseListener<PricingResponse>() {

            @Override
            public void onResponse(VolleyRequest<PricingResponse> request, PricingResponse response) {

                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();

                // A missing response or a missing consumption block is shown as an error, and
                // nothing is submitted.
                if (response == null || response.getConsumption() == null) {
                    AppUtils.showVolleyError(PropertyFormActivity.this,
                            new DeviceRegistrationError(null != response ? response.toString() : ""));
                } else {

                    final String consumedQuantityCode = response.getConsumption().getQuantityCode();

                    // A quantity code of "-1" sends the listing straight to submission unless the
                    // listing quantity parses below 1, e.g. "0.5"; then the balance check runs
                    // with a boosting quantity of "1".
                    if (!AppUtils2.isNullOrEmpty(consumedQuantityCode) && "-1".equals(consumedQuantityCode)) {
                        if (listing != null) {
                            String quantity = listing.getListingQuantity();
                            if (!AppUtils2.isNullOrEmpty(quantity)) {
                                // Float.parseFloat throws NumberFormatException on a non-numeric
                                // quantity, and nothing here catches it.
                                if (Float.parseFloat(quantity) < 1) {
                                    String quantityType = postParams.get("Boosting_Quantity_Type");

                                    String quantityInBoosting = "0";
                                    // The boosting amount passed on is the form's value only when
                                    // the quantity type is "LISTING"; otherwise it is "0".
                                    if ("LISTING".equalsIgnoreCase(quantityType)) {
                                        quantityInBoosting = postParams.get("Boosting_Quantity");
                                    }

                                    new PricingDialog(PropertyFormActivity.this, quantity, "1",
                                            quantityInBoosting, response, PropertyFormActivity.this).checkBalance();
                                } else {
                                    submitListing();
                                }
                            } else {
                                submitListing();
                            }
                        } else {
                            submitListing();
                        }
                    } else {
                        final String boostingQuantity = response.getConsumption().getBoostingQuantity();
                        String quantityInBoosting = "0";

                        String quantityType = postParams.get("Boosting_Quantity_Type");
                        if ("LISTING".equalsIgnoreCase(quantityType)) {
                            quantityInBoosting = postParams.get("Boosting_Quantity");
                        }

                        // The returned boosting quantity is stored even when it is empty.
                        PropertyFormActivity.this.boostingQuantity = boostingQuantity;
                        if (!AppUtils2.isNullOrEmpty(boostingQuantity)) {
                            String quantity = "0";
                            // An exception here, such as listing being null, is caught, and
                            // quantity keeps its default of "0".
                            try {
                                quantity = listing.getListingQuantity();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            new PricingDialog(PropertyFormActivity.this, quantity, boostingQuantity,
                                    quantityInBoosting,
                                    response, PropertyFormActivity.this).checkBalance();
                        } else {
                            submitListing();
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyRequest<PricingResponse> request, VolleyError error) {

                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                AppUtils.showVolleyError(PropertyFormActivity.this, error);
            }
        };

        ApiJsonRequest<PricingResponse> request =
                PricingApi.buildRequest(this, postParams, responseListener);
        loadingDialog.show();
        RequestQueueHelper.addToQueue(request);
    }

    /**
     * The Features key is set only when amenity data exists. AMENITIES_DATA is always removed, so
     * postParams itself must not be null.
     */
    protected void addAmenitiesFeatures(HashMap<String, String> postParams) {
        if (amenitiesData != null && postParams != null)
            postParams.put("Features", amenitiesData.getTotalSelectedAmenities());

        if (postParams.containsKey("AMENITIES_DATA"))
            postParams.remove("AMENITIES_DATA");
    }

    /**
     * Brokerage keys are written only when the stored "class" value is "A". A null, empty or "0"
     * amount sends null type and negotiable values; any other amount needs brokerageTypeItem to be
     * set.
     */
    protected void addBrokerageParams(HashMap<String, String> postParams) {
        String brokerageAmount = brokerage;
        if (AppUtils.getStoredValue(getApplicationContext(), "class") != null
                && AppUtils.getStoredValue(getApplicationContext(), "class").
                equalsIgnoreCase("A")) {
            if (AppUtils2.isNullOrEmpty(brokerageAmount) || brokerageAmount.equalsIgnoreCase("0")) {
                postParams.put("Brokerage", brokerageAmount);
				postParams.put("Brokerage_Type", null);
                postParams.put("Brokerage_Negotiable_Checked", null);
            } else {
                // Any type id other than "PERCENTAGE_OF_PRICE" is sent as "FIXED_AMOUNT".
                postParams.put("Brokerage_Type", !brokerageTypeItem.getId().equals("PERCENTAGE_OF_PRICE")
						? "FIXED_AMOUNT" : "PERCENTAGE_OF_PRICE");
                postParams.put("Brokerage_Negotiable_Checked", brokerageNegotiable ? "Y" : "N");
            }
        }
    }

	protected void addFloorPlanId() {
		if (selectedFloorPlan != null && selectedFloorPlan.getFloorPlanId() != null) {
            postParams.put("Floor_Plan_Id", selectedFloorPlan.getFloorPlanId());
        }
    }

    /**
     * Furnishing details are skipped when the furnishing id is "2". Common area furnishings are
     * added only for listing type "P", and that check requires listingType to be non-null.
     */
    protected void addFurnishingParams(HashMap<String, String> postParams) {
        if (postParams != null && furnishingItem != null && !furnishingItem.getId().equalsIgnoreCase("2")) {
            if (otherFurnishings != null)
                postParams.put("Other_Furnishings", otherFurnishings);
            if (furnishingAttributes != null && !furnishingAttributes.isEmpty()) {
                addFurnishParams(postParams, furnishingAttributes);
            }
        }
        if (commonAreaFurnishings != null && !commonAreaFurnishings.isEmpty() && listingType.equalsIgnoreCase("P")) {
            addCommonAreaFurnishParams(postParams, commonAreaFurnishings);
        }
    }

    /**
     * Makes the submit controls clickable again after submitListing disabled them. Which controls
     * depends on the same comingFrom "ML" check.
     */
    @Override
    public void onPostError(VolleyError error) {
        dismissLoadingDialog();
        if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
            findViewById(R.id.action1).setClickable(true);
            findViewById(R.id.action2).setClickable(true);
        } else {
            findViewById(R.id.next).setClickable(true);
        }
        AppUtils.showToast(this, "Server Error. Please Try Again after some time", 0);
    }

    /**
     * Clears both the cached values and the visible text for each of the four areas, then
     * recomputes which possession options can be clicked.
     */
    protected void clearAreaFields() {
        setBathrooms("", null);
        superBuiltUpAreaUnit = null;
        superBuiltUpAreaText = null;
        ((EditText) findViewById(R.id.superBuiltUpArea)).setText("");
        ((TextView) findViewById(R.id.superBuiltUpAreaUnit)).setText("");
        builtUpAreaText = null;
        builtUpAreaUnit = null;
        ((EditText) findViewById(R.id.builtUpArea)).setText("");
        ((TextView) findViewById(R.id.builtUpAreaUnit)).setText("");
        carpet = null;
        carpetUnitItem = null;
        ((EditText) findViewById(R.id.carpetArea)).setText("");
        ((TextView) findViewById(R.id.carpetAreaUnit)).setText("");
        plotAreaText = null;
        plotAreaUnit = null;
        ((EditText) findViewById(R.id.plotArea)).setText("");
        ((TextView) findViewById(R.id.plotAreaUnit)).setText("");
        setPossessionOptionsClickable();
    }

    protected void setupAmenitiesSelect() {
        amenitiesContainer = ((RelativeLayout) findViewById(R.id.amenitiesContainer));
        amenitiesCountView = ((TextView) amenitiesContainer.findViewById(R.id.amenitiesSelect));
        amenitiesCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent amenitiesIntent = AmenitiesSelectionActivity.createIntent(PropertyFormActivity.this,
                        amenitiesData, selectedAmenitiesCount, comingFrom, "R", propertyType);

                // Request code 100 is what the result handler uses to pick out the amenities
                // result.
                startActivityForResult(amenitiesIntent, 100);
            }
        });

        if (selectedAmenitiesCount != 0) {
            amenitiesCountView.setText(selectedAmenitiesCount + "");
        }
    }

    /**
     * The put* and save* helpers run before the intent is built, so postParams is complete when it
     * is placed in the extras. Submit controls are disabled here until a posting error enables
     * them again.
     */
    public void submitListing() {
        listingClass = postParams.get("Class");
        postParams.put("VisitorId", ValriLix.getVisitorId());

        addFloorPlanId();
        putReservedParking();
        saveElectricityWaterCharges();
        saveTaxGovtCharges();
        savePriceAllInclusive();
        putPriceNegotiableForm();
        saveAdditionalRooms();

        Intent intentService = new Intent();
        if (null != selectedImages)
            intentService.putExtra("selectedImages", selectedImages);
        intentService.putExtra("ServiceToCall", comingFrom);
        intentService.putExtra("postParams", postParams);

        // comingFrom must be non-null here; "ML" is the edit path with two action buttons, and any
        // other value is a new post.
        if (comingFrom.equals("ML")) {
            ((TextView) findViewById(R.id.action1)).setClickable(false);
            ((TextView) findViewById(R.id.action2)).setClickable(false);
            loadingDialog.setMessage("Saving your changes");

            // For ML, additional rooms are written after postParams is already in the intent, so
            // the outcome depends on whether that extra refers to this same map.
            if (isCityRestricted() && selectedFloorPlan != null)
                putAdditionalRooms(postParams);
        } else {
            ((TextView) findViewById(R.id.next)).setClickable(false);
            loadingDialog.setMessage("Posting your ad");

            // The image count is sent only for new posts that have at least one image.
            if (selectedImages != null && selectedImages.size() > 0)
                postParams.put("postedImages", selectedImages.size() + "");
        }
		// The dialog is not shown once the activity is finishing, and is never shown twice.
		if (!isFinishing() && !loadingDialog.isShowing())
			loadingDialog.show();

        Log.d("Final Post Params", postParams.toString());

        PropertyPostingHandler postingHandler = new PropertyPostingHandler();
        postingHandler.startPosting(this, intentService);

        // Tracking runs only after a bedroom choice. Any listing type other than "S" is tracked as
        // rent, and "S" as buy.
        if (bedroomChosenFromList || bedroomSelected) {
            if (!listingType.equalsIgnoreCase("S"))
                trackEvent("MAND_POSTAD_TWO",
                    (bedroomChosenFromList) ? "MAND_RESRENTPPF_BEDSELECT" : "MAND_RESRENTPPF_BEDOTHER");
            else
                trackEvent("MAND_POSTAD_TWO",
                    bedroomChosenFromList ? "MAND_RESBUYPPF_BEDSELECT" : "MAND_RESBUYPPF_BEDOTHER");
        }

        AppLog.logInfo(TAG, "DATA for intent service: " + postParams.toString() + ", pageTitle = " + listingSource);
	}

}
