/*
 * Runs a form screen for posting a commercial property. onCreate loads the selected images and a
 * parameter map into postParams, taking it from saved state if present and otherwise from the
 * intent, and derives mode, property type, source and page title from that map. Cached option-list
 * getters feed picker dialogs, and findItemForSpinner searches those lists by id. Price callbacks
 * from the asking-price dialog store the numeric price and recompute price per unit from the
 * filled area fields. validateAreasForType turns area and unit input into an error code that
 * showAreaError reports. buildPostParams snapshots the form into a new map, including RERA values,
 * and the posting-options request returns into onResponse, which checks the transaction type and
 * sets the RERA radios.
 */
package com.valrilix.app.activity;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.R;
import com.valrilix.app.adapter.BasicListAdapter;
import com.valrilix.app.adapter.CustomSpinnerAdapter;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.interfaces.BasicItemClickListener;
import com.valrilix.app.interfaces.SubUserListener;
import com.valrilix.app.model.AgentRERADetail;
import com.valrilix.app.model.BasicListViewItem;
import com.valrilix.app.model.CommercialPropertyPostingOptions;
import com.valrilix.app.model.Listings;
import com.valrilix.app.model.SpaceTypes;
import com.valrilix.app.model.SubUserModel;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.ui.AskingPriceDialog;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.ui.PriceOptionsFragment;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.FormValidator;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the asking-price dialog's listener, as the network response listener for
 * CommercialPropertyPostingOptions and as the buy-services listener, so those callbacks all update
 * this activity's own fields and views.
 */
public class CommercialPropertyFormActivity extends AppCompatActivity
		implements AskingPriceDialog.PriceSelectionListener,
					ResponseListener<CommercialPropertyPostingOptions>,
						PriceOptionsFragment.BuyServicesListener {

	private static final String TAG = "h";
	protected EditText pricePerUnitEdit;
	protected TextInputLayout pricePerUnitContainer;
	protected TextView amenitiesCountView;
	protected CheckBox electricityCheckBox;
	private BasicListViewItem singleAreaTypeItem;
	private BasicListViewItem singleAreaUnitItem;
	private BasicListViewItem propertyAgeItem;
	private BasicListViewItem ownershipItem;
	private BasicListViewItem possessionItem;
	private BasicListViewItem monthOfPossessionItem;
	private BasicListViewItem plotUnitItem;
	private BasicListViewItem builtUpUnitItem;
	private BasicListViewItem carpetUnitItem;
	private int selectedIndexA=1;
	private int selectedIndexB=1;
	/**
	 * Comma-free string of chosen amenities; buildPostParams sends it as
	 * AmenitiesCommecialSelected only when it is non-empty.
	 */
	protected String amenitiesSelected = "";


	/**
	 * Checked radio button id from propAvailabilityRadio, captured by readFormFields; it is -1
	 * when nothing is checked, which leaves Prop_Avail out of the map.
	 */
	private int propAvailabilityId;
	private ArrayList<BasicListViewItem> propertyAgeOptions;
	private ArrayList<BasicListViewItem> possessionOptions;
	private BasicListViewItem pickedItem;
	private BasicListAdapter basicItemAdapter = null;
	private CustomSpinnerAdapter<?> subUserAdapter = null;
	/**
	 * Text snapshots taken by readFormFields just before buildPostParams reads them, so they hold
	 * stale values between calls.
	 */
	private String askingPriceText, plotAreaText, minAreaText, maxAreaText, builtUpAreaText, carpetAreaText,maintenanceText, descriptionText;
	private ArrayList<BasicListViewItem> floorOptions;
	private ArrayList<BasicListViewItem> totalFloorOptions;
	private ArrayList<BasicListViewItem> availabilityOptions;
	private ArrayList<BasicListViewItem> bathOptions;
	private ArrayList<BasicListViewItem> ownershipOptions;
	private ArrayList<BasicListViewItem> areaUnitOptions;
	private ArrayList<BasicListViewItem> spaceTypeOptions;
	private ArrayList<BasicListViewItem> facingRoadOptions;
	private ArrayList<BasicListViewItem> landOptions;
	private ArrayList<BasicListViewItem> monthOptions;
	private ArrayList<BasicListViewItem> maintenanceTypeOptions;
	private ArrayList<BasicListViewItem> furnishingOptions;
	/**
	 * Last wording passed to onPriceConfirmed; stays "0" until the price dialog confirms.
	 */
	private String priceInWordsText = "0";
	/**
	 * Raw digits of the asking price as received in onNumericValueChanged, kept beside the parsed
	 * askingPrice.
	 */
	private String askingPriceRaw="0";
	private String areaNote = "";
	private SubUserModel pickedSubUser;
	private BasicListViewItem balconyItem;
	private BasicListViewItem washroomItem;
	private ArrayList<BasicListViewItem> balconyOptions;
	protected CheckBox taxCheckBox;
    /**
     * Counts failed description checks; once it reaches 2, an empty description is accepted by
     * isDescriptionValid.
     */
    private int descriptionCheckCount=1;

	protected String comingFrom = "";
	/**
	 * Parsed asking price set by onNumericValueChanged; it drives updatePricePerUnit and the
	 * isMidPrice and isHighPrice thresholds.
	 */
	private long askingPrice = 0;
	/**
	 * When true, updatePricePerUnit leaves the price-per-unit field alone so a value typed by the
	 * user is not overwritten.
	 */
	protected boolean priceEdited = false;
	Intent returnIntent=null;
	public String descriptionTextAlt = "";
	/**
	 * Stays -1 unless postParams carries a Type entry at creation; buildPostParams sends it back
	 * as Type.
	 */
	protected int propertyType = -1;

	protected String defaultPostTypeValue = "1";
	protected ArrayList<ImageModel> selectedImages;
	protected AgentRERADetail agentRERADetail;
	protected String reraFlag = "N";
	/**
	 * Filled by parsing saved yyyy-MM-dd strings in fillReraDetails and formatted back with the
	 * same pattern in putReraValues.
	 */
	protected Date reraGrantDate;
	protected Date reraExpiryDate;
	protected Listings listing;
	protected String ppfSource;
	/**
	 * Both charge flags default to true and are kept in step with their checkboxes by listeners
	 * added in applyChargeCheckboxes; buildPostParams writes them as Y or N.
	 */
	protected boolean taxGovtChargesFlag = true;
	protected boolean electricityChargesFlagDefault = true;
	private String listingName = "Land/Inst";
	/**
	 * Copied from postParams Mode in onCreate; "S" enables the tax flag, RERA handling and the
	 * Price_Per_Unit_Area key, and "L" enables the electricity flag.
	 */
	protected String mode;
	/**
	 * Incoming parameter map from the intent or saved state; it is read for prior selections and
	 * is a different object from the map buildPostParams returns.
	 */
	protected HashMap<String, String> postParams;
	protected String pageTitle;
	protected TextInputLayout registrationLayout;
	protected String assignedSubUserId;
	/**
	 * Created on first use by assignListingToSubUser and dismissed by either network callback.
	 */
	LoadingDialog progressDialog;

	/**
	 * Rebuilds the month list on every call and replaces monthOptions, so earlier references stay
	 * on the old list.
	 */
	public final ArrayList<BasicListViewItem> getMonthOptions(BasicListViewItem selectedItem) {
		monthOptions = new ArrayList<>();
		DateFormatSymbols symbols = new DateFormatSymbols();
		List<String> excludeItems = Arrays.asList("I", "Q", "H");
		int startMPosition = 0;
		Calendar calendar = Calendar.getInstance();
		// A selected item whose id is I, Q or H is not a year, so all twelve months stay
		// available; with a null item the full list is built.
		if (selectedItem != null && !excludeItems.contains(selectedItem.getId())) {
			int currentYear = calendar.get(Calendar.YEAR);
			// For the current year, months up to and including the present one are dropped: if
			// Calendar.MONTH is 5, startMPosition is 6 and the first item is "07" with the seventh
			// month name.
			if (currentYear == Integer.parseInt(selectedItem.getId())) {
				startMPosition = calendar.get(Calendar.MONTH) + 1;
			}
		}
		int mCount = 12;
		String[] months = symbols.getMonths();
		for (int m = startMPosition; m < mCount; m++) {
			// Ids are two-digit month numbers: index 0 gives "01", index 9 gives "10".
			BasicListViewItem requiredObj = (m + 1) < 10 ? new BasicListViewItem("0" + (m + 1), months[m]) : new BasicListViewItem("" + (m + 1), months[m]);
			monthOptions.add(requiredObj);
		}
		monthOptions.trimToSize();
		return monthOptions;
	}

	/**
	 * Cached once: ids "1" to "3" labelled with their number, then id "4" labelled "More than 3".
	 */
	public final ArrayList<BasicListViewItem> getBalconyOptions() {
		if (balconyOptions == null) {
			balconyOptions = new ArrayList<>();
			for (int b = 1; b <= 3; b++) {
				balconyOptions.add(new BasicListViewItem("" + b, ""+b));
			}
			balconyOptions.add(new BasicListViewItem("4", "More than 3"));
		}
		return balconyOptions;
	}

	/**
	 * Wires the charge checkbox for the mode held in the passed map: sale uses the tax checkbox,
	 * lease uses the electricity checkbox.
	 */
	protected void applyChargeCheckboxes(HashMap<String, String> postParams) {
		String modeNew = postParams.get("Mode");
		if (modeNew.equalsIgnoreCase("S")) {
			if (taxCheckBox != null) {
				taxCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
						taxGovtChargesFlag = isChecked;
					}
				});
			}

			// The listener is attached before restoring, so the restored checked state also flows
			// into taxGovtChargesFlag.
			if (taxCheckBox != null) {
				restoreTaxCheckbox(taxCheckBox, "Tax_Govt_Charges", postParams);
			}
		}
		// For lease the checkbox is relabelled and checked by default, then the saved Y/N value,
		// if any, replaces that default.
		if (modeNew.equalsIgnoreCase("L") ) {
			electricityCheckBox.setText(R.string.electricity_excluded);
			electricityCheckBox.setChecked(true);
			if ( electricityCheckBox != null) {
				electricityCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						electricityChargesFlagDefault = isChecked;
					}
				});
			}
			if (electricityCheckBox != null) {
				// Restores after the listener is set so electricityChargesFlagDefault matches the
				// restored state.
				restoreElectricityCheckbox(electricityCheckBox, "Electricity_Water_Charges", postParams);
			}
		}
	}


	/**
	 * Builds a fresh map for posting. readFormFields must run first because every text and
	 * selection field below is read from the snapshot it takes.
	 */
	public HashMap<String, String> buildPostParams(HashMap<String, BasicListViewItem> basicListViewFieldsBundle) {

		readFormFields(basicListViewFieldsBundle);
		final HashMap<String, String> postParams = new HashMap<>();
		// RERA keys go in first; only when RERA is enabled and its option view exists.
		putReraValues(postParams);
		postParams.put("AskingPriceDisplay", askingPriceText);
		postParams.put("AskingPrice", String.valueOf(getAskingPrice()));
		// Only one of the two charge flags is sent, chosen by mode; other modes send neither.
		if (mode.equalsIgnoreCase("S")) {
			postParams.put("Tax_Govt_Charges", (taxGovtChargesFlag ? "Y" : "N"));
		} else {
			if (mode.equalsIgnoreCase("L")) {
				postParams.put("Electricity_Water_Charges", (electricityChargesFlagDefault ? "Y" : "N"));
			}
		}
		postParams.put("Type", propertyType + "");

		if (washroomItem != null) {
			postParams.put("Washroom_Num", washroomItem.getId());
		} else {
			AppLog.logStdout("In else washroom");
		}
		if (balconyItem != null) {
			AppLog.logStdout("in if balcony");
			postParams.put("Balcony_Num", balconyItem.getId());
		} else {
			AppLog.logStdout("In else balcony");
		}

		// Each area is sent with its unit only when both a unit is chosen and the text is
		// non-empty, so a value without a unit is dropped.
		if (plotUnitItem != null) {
			if (plotAreaText != null && !plotAreaText.isEmpty()) {
				postParams.put("Super_Area", plotAreaText);
				postParams.put("Superarea_Unit", plotUnitItem.getId());
			}
		}
		if (builtUpUnitItem != null) {
			if (builtUpAreaText != null && !builtUpAreaText.isEmpty()) {
				postParams.put("Builtup_Area", builtUpAreaText);
				postParams.put("Area_Unit", builtUpUnitItem.getId());
			}
		}
		if (carpetAreaText != null && !carpetAreaText.isEmpty() && carpetUnitItem!=null ) {
			postParams.put("Carpet_Area", carpetAreaText);
			postParams.put("Carpetarea_Unit", carpetUnitItem.getId());
		}
		if (maxAreaText != null && !maxAreaText.isEmpty()) {
			postParams.put("Max_Area", maxAreaText);
		}
		if (minAreaText != null && !minAreaText.isEmpty()) {
			postParams.put("Min_Area", minAreaText);
		}
		if (singleAreaTypeItem != null) {
			postParams.put("Com_Area_Type", singleAreaTypeItem.getId());
		}
		// Written after the built-up block, so a single-area unit replaces any Area_Unit set from
		// the built-up unit.
		if (singleAreaUnitItem != null) {
			postParams.put("Area_Unit", singleAreaUnitItem.getId());
		}
		// Same field, different key: sale sends Price_Per_Unit_Area, any other mode sends
		// Rent_Per_Unit_Area.
		if (pricePerUnitEdit != null && !pricePerUnitEdit.getText().toString().isEmpty()) {
			if (mode != null && !mode.isEmpty() && mode.equals("S")) {
				postParams.put("Price_Per_Unit_Area", pricePerUnitEdit.getText().toString());
			} else {
				postParams.put("Rent_Per_Unit_Area", pricePerUnitEdit.getText().toString());
			}
		}
		if (this.ownershipItem != null) {
			postParams.put("Owntype", this.ownershipItem.getId());
		}
		if(amenitiesSelected!=null && !amenitiesSelected.isEmpty()) {
			postParams.put("AmenitiesCommecialSelected", amenitiesSelected);
		} else {
			postParams.remove("AmenitiesCommecialSelected");
		}
		if(amenitiesCountView!=null) {
			postParams.put("TotalSelectedAmenities", amenitiesCountView.getText().toString());
		}

		// Maps the checked availability radio to the codes used by getAvailabilityOptions: under
		// construction to "5", ready to move to "I".
		String propStatus = "";
		if (propAvailabilityId == R.id.underConstruction) {
			propStatus = "5";
		} else if (propAvailabilityId == R.id.readyToMove) {
			propStatus = "I";
		}

		if (!propStatus.isEmpty()) {
			postParams.put("Prop_Avail", propStatus);
		}

		if (propertyAgeItem != null) {
			postParams.put("Age", propertyAgeItem.getId());
		} else {
			postParams.remove("Age");

		} if (possessionItem != null) {
			postParams.put("Availability", possessionItem.getId());
		} else {
			postParams.remove("Availability");
		}

		if (monthOfPossessionItem != null) {
			postParams.put("monthOfPossession", monthOfPossessionItem.getId());
		} else {
			postParams.remove("monthOfPossession");
		}
		// The sub-user id is only sent when set and non-empty.
		if(assignedSubUserId!=null && !assignedSubUserId.isEmpty()) {
			AppLog.logInfo("alex", "inside selectedConfigId subuser...");
			postParams.put("AssignedTo", assignedSubUserId);
		}

		// An empty maintenance string is still sent, because only null is skipped here.
		if (maintenanceText != null) {
			postParams.put("Maintanance_Charges", maintenanceText);
		}
		if (this.maintenanceChargeTypeItem != null) {
			postParams.put("Maintanance_Charges_Criteria", maintenanceChargeTypeItem.getId());
		}
		if (!descriptionText.isEmpty()) {
			postParams.put("Description", descriptionText);
		}
		// Mode and source are written at the end, carried over from the values read in onCreate.
		if(!AppUtils2.isNullOrEmpty(this.mode)){
			postParams.put("Mode", this.mode);
		}
		if ( !AppUtils2.isNullOrEmpty(comingFrom) ) {
			postParams.put("COMING_FROM", comingFrom);
		}

		AppLog.logInfo("Sam ::return map ", postParams.toString());
		return postParams;
	}

	/**
	 * Copies the current view texts and the caller's picker selections into fields; a key missing
	 * from the bundle sets the matching field to null.
	 */
	private void readFormFields(HashMap<String, BasicListViewItem> basicListViewFieldsBundle ) {
		askingPriceText = ((TextView) findViewById(R.id.askingPriceSelect)).getText().toString();
		minAreaText = ((EditText) findViewById(R.id.minarea)).getText().toString();
		maxAreaText = ((EditText) findViewById(R.id.maxarea)).getText().toString();
		plotAreaText = ((EditText) findViewById(R.id.plotArea)).getText().toString().trim();
		builtUpAreaText = ((EditText) findViewById(R.id.builtUpArea)).getText().toString().trim();
		carpetAreaText = ((EditText) findViewById(R.id.carpetArea)).getText().toString().trim();
		// getCheckedRadioButtonId gives -1 when no radio is checked, which buildPostParams treats
		// as no availability.
		propAvailabilityId = ((RadioGroup) findViewById(R.id.propAvailabilityRadio)).getCheckedRadioButtonId();
		EditText maintenanceChargesField = (EditText) findViewById(R.id.maintenanceCharges);
		// The maintenance field may be absent from the layout; then maintenanceText keeps its
		// earlier value.
		if (maintenanceChargesField != null) {
			maintenanceText = maintenanceChargesField.getText().toString().trim();
		}

		descriptionText = ((EditText) findViewById(R.id.propertyDescription)).getText().toString();

		// Bundle keys must match the names used by the picker code that fills the bundle, or the
		// selection reads as null.
		plotUnitItem = basicListViewFieldsBundle.get("selectedPlotUnit");
		builtUpUnitItem =basicListViewFieldsBundle.get("selectedBuiltUpUnit");
		carpetUnitItem =basicListViewFieldsBundle.get("selectedCarpetUnit");
		ownershipItem =basicListViewFieldsBundle.get("selectedOwnership");
		propertyAgeItem =basicListViewFieldsBundle.get("selectedPropertyAge");
		possessionItem =basicListViewFieldsBundle.get("selectedPossession");
		monthOfPossessionItem =basicListViewFieldsBundle.get("selectedMonthOfPossession");
		maintenanceChargeTypeItem =basicListViewFieldsBundle.get("selectedMaintenanceChargesType");
		washroomItem =basicListViewFieldsBundle.get("selectedWashroom");
		balconyItem =basicListViewFieldsBundle.get("selectedBalcony");
		singleAreaTypeItem =basicListViewFieldsBundle.get("selectedSingleAreaType");
		singleAreaUnitItem =basicListViewFieldsBundle.get("selectedSingleAreaUnit");

	}

	/**
	 * Sets up the RERA status radios from the server's agent details. It hides the whole option
	 * when RERA is off or no detail arrives. Otherwise the server status preselects a radio, a
	 * status the user saved earlier for the same state label overrides it, and finally the
	 * mandatory flag either hides Not Applicable or, for the ML source with Rera_Applicable NO,
	 * checks it.
	 */
	protected void handleReraResponse(CommercialPropertyPostingOptions responseObj) {
		if (!isReraEnabled() || responseObj == null || responseObj.getAgentRERADetail() == null) {
			hideReraOption();
			return;
		}
		agentRERADetail = responseObj.getAgentRERADetail();
		boolean isMlSource = ("ML".equalsIgnoreCase(comingFrom));
		boolean isReraMandatory = ("Y".equalsIgnoreCase(agentRERADetail.getRERAMandatory()));
		String preselectedRadioId = agentRERADetail.getRegistrationStatus();
		// A registered agent gets the Registered radio, the Applied For radio hidden, and the
		// stored registration number filled in.
		if ("REGISTERED".equalsIgnoreCase(preselectedRadioId)) {
			View radioBtnView = findViewById(R.id.rb_reraRegistered);
			if (radioBtnView != null) {
				((RadioButton) radioBtnView).setChecked(true);
			}
			if ("REGISTERED".equalsIgnoreCase(agentRERADetail.getRegistrationStatus())) {
				AppUtils.setViewVisibility2(findViewById(R.id.rb_reraAppliedFor), View.GONE);
			}

			fillReraRegistrationNumber();
		} else if ("APPLIED_FOR".equalsIgnoreCase(preselectedRadioId)) {
			View radioBtnAppliedFor = findViewById(R.id.rb_reraAppliedFor);
			if (radioBtnAppliedFor != null) {
				((RadioButton) radioBtnAppliedFor).setChecked(true);
			}
		}

		String selectedStateLabel = agentRERADetail.getStateLabel();
		// A prior selection is honoured only when it was made for the same state label, so
		// switching states falls back to the server status.
		if (!AppUtils2.isNullOrEmpty(selectedStateLabel) && selectedStateLabel.equalsIgnoreCase(postParams.get("SELECTED_RERA_State_Label"))) {
			preselectedRadioId = postParams.get("SELECTED_RERA_Registration_Status");
		}
		if ("NOT_APPLICABLE".equalsIgnoreCase(preselectedRadioId)) {
			View radioBtnView = findViewById(R.id.rb_reraNotApplicable);
			// Radios hidden earlier are not checked, so a saved choice cannot select an option the
			// user cannot see.
			if (radioBtnView != null && radioBtnView.getVisibility() == View.VISIBLE) {
				((RadioButton) radioBtnView).setChecked(true);
			}
		} else if ("APPLIED_FOR".equalsIgnoreCase(preselectedRadioId)) {
			View radioBtnAppliedFor = findViewById(R.id.rb_reraAppliedFor);
			if (radioBtnAppliedFor != null && radioBtnAppliedFor.getVisibility() == View.VISIBLE) {
				((RadioButton) radioBtnAppliedFor).setChecked(true);
			}
		} else if ("REGISTERED".equalsIgnoreCase(preselectedRadioId)) {
			View radioBtnAppliedFor = findViewById(R.id.rb_reraRegistered);
			if (radioBtnAppliedFor != null && radioBtnAppliedFor.getVisibility() == View.VISIBLE) {
				((RadioButton) radioBtnAppliedFor).setChecked(true);
			}
		}
		// When RERA is mandatory, the Not Applicable radio is removed entirely rather than just
		// unchecked.
		if (!isReraMandatory) {
			if (isMlSource && "NO".equalsIgnoreCase(postParams.get("Rera_Applicable"))) {
				View radioBtnNA = findViewById(R.id.rb_reraNotApplicable);
				if (radioBtnNA != null) {
					((RadioButton) radioBtnNA).setChecked(true);
				}
			}
		} else {
			View radioBtnNA = findViewById(R.id.rb_reraNotApplicable);
			if (radioBtnNA != null) {
				radioBtnNA.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the RERA detail form and, when the saved state label matches the agent's, refills
	 * number, license type and dates from postParams.
	 */
	private void fillReraDetails() {
		View rera_detail_form = findViewById(R.id.rera_detail_form);
		if (rera_detail_form == null) {
			// The form may not exist yet; making the stub view visible brings it into the layout
			// so a second lookup can find it.
			View viewStub = findViewById(R.id.viewStub_rera_detail_form);
            if (viewStub != null) {
                viewStub.setVisibility(View.VISIBLE);
                rera_detail_form = findViewById(R.id.rera_detail_form);
            }
		}
		// The registration-number row and the detail form are exclusive, so the row is hidden
		// before the form is shown.
		hideReraRegistrationNumber();
		if (rera_detail_form != null) {
			rera_detail_form.setVisibility(View.VISIBLE);
		} else {
			return;
		}
		if (agentRERADetail != null) {
			View etStateView = rera_detail_form.findViewById(R.id.et_reraState);
			if (etStateView != null) {
				((EditText) etStateView).setText(agentRERADetail.getStateLabel());
			}
			String prevState = postParams.get("SELECTED_RERA_State_Label");
			// Saved details are reused only for the same state, as in handleReraResponse.
			if (!AppUtils2.isNullOrEmpty(prevState) && prevState.equalsIgnoreCase(agentRERADetail.getStateLabel())) {
				String previousSelectedRegistrationNumber = postParams.get("SELECTED_RERA_Registration_Number");
				String previousSelectedLicenseType = postParams.get("SELECTED_RERA_License_Type");
				String previousSelectedGrantDate = postParams.get("SELECTED_RERA_Grant_Date");
				String previousSelectedExpiryDate = postParams.get("SELECTED_RERA_Expiry_Date");
				if (!AppUtils2.isNullOrEmpty(previousSelectedRegistrationNumber)) {
					View etRegistrationNumber = rera_detail_form.findViewById(R.id.et_RERAFormRegistrationNumber);
					if (etRegistrationNumber != null) {
						((EditText) etRegistrationNumber).setText(previousSelectedRegistrationNumber);
					}
				}
				if (!AppUtils2.isNullOrEmpty(previousSelectedLicenseType)) {
					if ("FIRM".equalsIgnoreCase(previousSelectedLicenseType)) {
						View licenseTypeFirmView = rera_detail_form.findViewById(R.id.reraLicenseTypeFirm);
						if (licenseTypeFirmView != null) {
							((RadioButton) licenseTypeFirmView).setChecked(true);
						}
					}
					if ("INDIVIDUAL".equalsIgnoreCase(previousSelectedLicenseType)) {
						View licenseTypeIndividualView = rera_detail_form.findViewById(R.id.reraLicenseTypeIndividual);
						if (licenseTypeIndividualView != null) {
							((RadioButton) licenseTypeIndividualView).setChecked(true);
						}
					}
				}
				if (!AppUtils2.isNullOrEmpty(previousSelectedGrantDate)) {
					try {
						// A date that does not parse is logged and leaves both the field text and
						// the stored Date unchanged.
						reraGrantDate = new SimpleDateFormat("yyyy-MM-dd").parse(previousSelectedGrantDate);
						View etGrantDate = rera_detail_form.findViewById(R.id.et_reraGrantDate);
						if (etGrantDate != null) {
							((EditText) etGrantDate).setText(previousSelectedGrantDate);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (!AppUtils2.isNullOrEmpty(previousSelectedExpiryDate)) {
					try {
						reraExpiryDate = new SimpleDateFormat("yyyy-MM-dd").parse(previousSelectedExpiryDate);
						View etExpiryDate = rera_detail_form.findViewById(R.id.et_reraExpiryDate);
						if (etExpiryDate != null) {
							((EditText) etExpiryDate).setText(previousSelectedExpiryDate);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * RERA is handled only when ValriLix.getStoredClass() is "A" and the mode is sale; both checks
	 * must pass.
	 */
	protected boolean isReraEnabled() {
		return "A".equalsIgnoreCase(ValriLix.getStoredClass()) && "S".equalsIgnoreCase(mode);
	}

	/**
	 * Writes the RERA form's current state into the given map with SELECTED_RERA_ keys, which
	 * handleReraResponse and fillReraDetails later read back from postParams.
	 */
	protected void putReraValues(HashMap<String, String> postParams) {
		if (isReraEnabled()) {
			View reraOption = findViewById(R.id.ppf_reraOption);
			if (reraOption == null) {
				return;
			}
			// Marks that RERA values were collected, even if no radio is checked and no status key
			// follows.
			postParams.put("RERA_FORM_VALUES_PRESENT", "Y");
			View radioGroup_reraStatus = reraOption.findViewById(R.id.radioGroup_reraStatus);
			if (radioGroup_reraStatus != null) {
				RadioGroup rgReraStatus = (RadioGroup) radioGroup_reraStatus;
				// With no radio checked the id matches no case and no status key is written.
				switch (rgReraStatus.getCheckedRadioButtonId()) {
					case R.id.rb_reraAppliedFor:
						postParams.put("SELECTED_RERA_Registration_Status", "APPLIED_FOR");
						break;
					case R.id.rb_reraNotApplicable:
						postParams.put("SELECTED_RERA_Registration_Status", "NOT_APPLICABLE");
						break;
					case R.id.rb_reraRegistered:
						postParams.put("SELECTED_RERA_Registration_Status", "REGISTERED");
						break;
				}
			}

			if (agentRERADetail != null) {
				postParams.put("SELECTED_RERA_State_Label", agentRERADetail.getStateLabel());
				postParams.put("SELECTED_RERA_State_ID", agentRERADetail.getStateID());
			}

			View rera_detail_form = reraOption.findViewById(R.id.rera_detail_form);
			if (rera_detail_form != null) {

				View etRegistrationNumberView = rera_detail_form.findViewById(R.id.et_RERAFormRegistrationNumber);
				if (etRegistrationNumberView != null) {
					postParams.put("SELECTED_RERA_Registration_Number", ((EditText) etRegistrationNumberView).getText().toString());
				}
				// Dates are written only if a Date was set, in the same yyyy-MM-dd pattern used
				// for parsing.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				if (reraGrantDate != null) {
					postParams.put("SELECTED_RERA_Grant_Date", sdf.format(reraGrantDate));
				}
				if (reraExpiryDate != null) {
					postParams.put("SELECTED_RERA_Expiry_Date", sdf.format(reraExpiryDate));
				}
				View radioGroup_reraRegistrationType = findViewById(R.id.rg_reraRegistrationType);
				if (radioGroup_reraRegistrationType != null) {
					RadioGroup radioGroup = ((RadioGroup) radioGroup_reraRegistrationType);
					// Anything other than the Individual radio, including nothing checked, is sent
					// as FIRM.
					postParams.put("SELECTED_RERA_License_Type", (radioGroup.getCheckedRadioButtonId() == R.id.reraLicenseTypeIndividual ? "INDIVIDUAL" : "FIRM"));
				}
			}
		}
	}

	/**
	 * Removes one trailing dot only: "12." becomes "12", "12.." becomes "12.", and "12.5" is
	 * unchanged.
	 */
	protected String stripTrailingDot(String value){
		if (value.endsWith(".")) {
			value = value.substring(0, value.length()-1);
		}
		return value;
	}

	/**
	 * Shows the stored registration number row only when the agent detail has a non-empty number;
	 * the detail form is hidden in every case.
	 */
	protected void fillReraRegistrationNumber() {
		if (agentRERADetail != null && !AppUtils2.isNullOrEmpty(agentRERADetail.getRegistrationNumber())) {
			View reraRegistrationNumber = findViewById(R.id.rl_reraRegistrationNumber);
			if (reraRegistrationNumber != null) {
				View registrationNumber = reraRegistrationNumber.findViewById(R.id.til_reraRegistrationNumber);
				if (registrationNumber != null) {
					((TextInputLayout) registrationNumber).getEditText().setText(agentRERADetail.getRegistrationNumber());
					reraRegistrationNumber.setVisibility(View.VISIBLE);
				}
			}
		}
		hideReraDetailForm();
	}

	@Override
	public void onPriceConfirmed(String priceInWords) {
		AppLog.logInfo(TAG, "Callback Priceinworsd : " + priceInWords);
		priceInWordsText = priceInWords;
	}

	@Override
	public void onDisplayTextChanged(String priceTag) {
		AppLog.logInfo(TAG, "Callback setPriceTag : " + priceTag);
		TextView priceView = (TextView) findViewById(R.id.askingPriceSelect);
		priceView.setText(priceTag);
		AppUtils.refreshPriceView(priceView);
	}

	@Override
	public void onNumericValueChanged(String price) {
		AppLog.logInfo(TAG, "Asking price to be set: " + price);
		askingPrice = Long.valueOf(price);
		askingPriceRaw = price;
		updatePricePerUnitFromAreas();
	}

    /**
     * Passes mode and the prefilled value to a new AskingPriceDialog through its arguments; its
     * results come back through the three callbacks above.
     */
    public final void showPriceDialog(String mode, String valPrefilled) {
        AskingPriceDialog dialogfrag = new AskingPriceDialog();
        Bundle args = new Bundle();
        args.putSerializable("mode",mode);
        args.putSerializable("valPrefilled",valPrefilled);
        dialogfrag.setArguments(args);
        FragmentManager fm = getFragmentManager();
        dialogfrag.show(fm, "test1");
    }
	public final long getAskingPrice() {
		return askingPrice;
	}

	public final String getPriceInWords() {
		return priceInWordsText;
	}

	/**
	 * True from 500 upward; isHighPrice uses 250 * 100, so any price of 25000 or more is both mid
	 * and high.
	 */
	public final boolean isMidPrice() {
		return getAskingPrice() >= 500;
	}

	public final boolean isHighPrice() {
		return getAskingPrice() >= 250 * 100;
	}

	/**
	 * Case-insensitive search returning the first match; the match's list position is stored on it
	 * so a picker can highlight it, and null is returned when no id matches.
	 */
	private BasicListViewItem findItemById(String id, ArrayList<BasicListViewItem> items) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getId().equalsIgnoreCase(id)) {
				items.get(i).setPostion(i);
				return items.get(i);
			}
		}
		AppLog.logWarning(TAG, "returning null !");
		return null;
	}

	/**
	 * Cached once: ids "1" to "41", where 41 is labelled "40+".
	 */
	public final ArrayList<BasicListViewItem> getTotalFloorOptions() {
		if (this.totalFloorOptions == null) {
			this.totalFloorOptions = new ArrayList<BasicListViewItem>();
			for (int i = 1; i <= 41; i++) {
				if (i == 41) {
					this.totalFloorOptions.add(new BasicListViewItem("" + i, "40+"));
				} else {
					this.totalFloorOptions.add(new BasicListViewItem("" + i, "" + i));
				}
			}
			this.totalFloorOptions.trimToSize();
		}
		return this.totalFloorOptions;
	}

	/**
	 * Rebuilt on every call from the server list, using each entry's value as id and its label as
	 * text.
	 */
	public final ArrayList<BasicListViewItem> buildSpaceTypeOptions(List<SpaceTypes> spaceTypeList) {
		spaceTypeOptions = new ArrayList<BasicListViewItem>();
		for (SpaceTypes item : spaceTypeList) {
			BasicListViewItem requiredObj = new BasicListViewItem(item.getValue(), item.getLabel());
			spaceTypeOptions.add(requiredObj);
		}
		spaceTypeOptions.trimToSize();
		AppLog.logInfo(TAG, "Office Type Space array: " + spaceTypeOptions.toString());
		return spaceTypeOptions;
	}

	/**
	 * Cached once: Basement, Lower Ground and Ground, then floors 1 to 40, then "40+" as 41, then
	 * Multi-Storied, 45 items in all.
	 */
	public final ArrayList<BasicListViewItem> getFloorOptions() {
		if (floorOptions == null) {
			floorOptions = new ArrayList<>();
			floorOptions.add(new BasicListViewItem("B", "Basement"));
			floorOptions.add(new BasicListViewItem("L", "Lower Ground"));
			floorOptions.add(new BasicListViewItem("G", "Ground"));
			for (int i = 1; i <= 41; i++) {
				if (i == 41) {
					floorOptions.add(new BasicListViewItem("" + i, "40+"));
				} else {
					floorOptions.add(new BasicListViewItem("" + i, "" + i));
				}
			}
			floorOptions.add(new BasicListViewItem("M", "Multi-Storied"));
			floorOptions.trimToSize();
		}
		return floorOptions;
	}

	/**
	 * The two ids here match the Prop_Avail codes chosen in buildPostParams.
	 */
	public final ArrayList<BasicListViewItem> getAvailabilityOptions() {
		if (availabilityOptions == null) {
			availabilityOptions = new ArrayList<>();
			availabilityOptions.add(new BasicListViewItem("5", "Under Construction"));
			availabilityOptions.add(new BasicListViewItem("I", "Ready to move"));
			availabilityOptions.trimToSize();
		}
		return availabilityOptions;
	}

	/**
	 * Rebuilt on every call: Q and H first, then years. In the first six months the years run from
	 * this year to seven years ahead, eight entries; from Calendar.MONTH 6 onward this year is
	 * dropped, leaving seven.
	 */
	public final ArrayList<BasicListViewItem> getPossessionOptions(BasicListViewItem selectedConstructionStatus) {
		possessionOptions = new ArrayList<BasicListViewItem>();
		Calendar calendar = Calendar.getInstance();
		int posession;
		posession = calendar.get(Calendar.YEAR);
		int currMonth = calendar.get(Calendar.MONTH);
		possessionOptions.add(new BasicListViewItem("Q", "Within 3 Months"));
		possessionOptions.add(new BasicListViewItem("H", "Within 6 Months"));
		int possessionPosition = 0;
		if(currMonth >= 6){
			possessionPosition=1;
		}else{
			possessionPosition = 0;
		}
		for (int i = possessionPosition; i <= 7; i++) {
			possessionOptions.add(new BasicListViewItem("" + (posession + i), "" + (posession + i)));
		}
		possessionOptions.trimToSize();
		AppLog.logInfo(TAG, "possession array: " + possessionOptions.toString());
		return possessionOptions;
	}

	/**
	 * Ids do not follow display order: "6" comes first for the newest range.
	 */
	public final ArrayList<BasicListViewItem> getPropertyAgeOptions() {
		if (propertyAgeOptions == null) {
			propertyAgeOptions = new ArrayList<>();
			propertyAgeOptions.add(new BasicListViewItem("6", "0-1 Years"));
			propertyAgeOptions.add(new BasicListViewItem("1", "1-5 Years"));
			propertyAgeOptions.add(new BasicListViewItem("2", "5-10 Years"));
			propertyAgeOptions.add(new BasicListViewItem("3", "10+ Years"));
			propertyAgeOptions.trimToSize();
		}
		return propertyAgeOptions;
	}

	/**
	 * Cached once: -2 is Shared, -1 is None, then 1 to 99; 0 is skipped, giving 101 items.
	 */
	public final ArrayList<BasicListViewItem> getBathOptions() {
		if (bathOptions == null) {
			bathOptions = new ArrayList<>();
			for (int i = -2; i <= 99; i++) {
				if (i == 0) {
					continue;
				} else if (i == -2) {
					bathOptions.add(new BasicListViewItem("" + i, "Shared"));
				} else if (i == -1) {
					bathOptions.add(new BasicListViewItem("" + i, "None"));
				} else {
					bathOptions.add(new BasicListViewItem("" + i, "" + i));
				}
			}
		}
		return bathOptions;
	}

	public final ArrayList<BasicListViewItem> getOwnershipOptions() {
		if (ownershipOptions == null) {
			ownershipOptions = new ArrayList<>();
			ownershipOptions.add(new BasicListViewItem("1", "Freehold"));
			ownershipOptions.add(new BasicListViewItem("2", "Leasehold"));
			ownershipOptions.add(new BasicListViewItem("3", "Co-operative Society"));
			ownershipOptions.add(new BasicListViewItem("4", "Power of Attorney"));
			ownershipOptions.trimToSize();
		}
		return ownershipOptions;
	}

	public final ArrayList<BasicListViewItem> getFacingRoadOptions() {
		if (facingRoadOptions == null) {
			facingRoadOptions = new ArrayList<>();
			facingRoadOptions.add(new BasicListViewItem("1", "Feet"));
			facingRoadOptions.add(new BasicListViewItem("2", "Meter"));
			facingRoadOptions.trimToSize();
		}
		return facingRoadOptions;
	}

	/**
	 * Cached on first call, so the isLand argument of the first call decides the list and later
	 * arguments have no effect.
	 */
	public final ArrayList<BasicListViewItem> getLandOptions(boolean isLand) {
		if (landOptions == null) {
			landOptions = PpfUtils.getAreaOptions(isLand);
		}
		return landOptions;
	}

	/**
	 * Ids are fixed codes and not in display order, so lookups must go by id rather than position.
	 */
	public final ArrayList<BasicListViewItem> getAreaUnitOptions() {
		if (areaUnitOptions == null) {
			areaUnitOptions = new ArrayList<>();
			areaUnitOptions.add(new BasicListViewItem("1", "Sq. Ft."));
			areaUnitOptions.add(new BasicListViewItem("2", "Sq. Yards"));
			areaUnitOptions.add(new BasicListViewItem("3", "Sq. Meter"));
			areaUnitOptions.add(new BasicListViewItem("12", "Acres"));
			areaUnitOptions.add(new BasicListViewItem("16", "Marla"));
			areaUnitOptions.add(new BasicListViewItem("19", "Cents"));
			areaUnitOptions.add(new BasicListViewItem("13", "Bigha"));
			areaUnitOptions.add(new BasicListViewItem("14", "Kottah"));
			areaUnitOptions.add(new BasicListViewItem("17", "Kanal"));

			areaUnitOptions.add(new BasicListViewItem("4", "Grounds"));
			areaUnitOptions.add(new BasicListViewItem("10", "Ares"));
			areaUnitOptions.add(new BasicListViewItem("11", "Biswa"));
			areaUnitOptions.add(new BasicListViewItem("9", "Guntha"));
			areaUnitOptions.add(new BasicListViewItem("5", "Aankadam"));
			areaUnitOptions.add(new BasicListViewItem("15", "Hectares"));
			areaUnitOptions.add(new BasicListViewItem("6", "Rood"));
			areaUnitOptions.add(new BasicListViewItem("7", "Chataks"));
			areaUnitOptions.add(new BasicListViewItem("8", "Perch"));
			areaUnitOptions.trimToSize();
		}
		return areaUnitOptions;
	}

	public final ArrayList<BasicListViewItem> getFurnishingOptions() {
		if (furnishingOptions == null) {
			furnishingOptions = new ArrayList<BasicListViewItem>();
			furnishingOptions.add(new BasicListViewItem("2", "Unfurnished"));
			furnishingOptions.add(new BasicListViewItem("4", "Semi-Furnished"));
			furnishingOptions.add(new BasicListViewItem("1", "Fully Furnished"));
			furnishingOptions.trimToSize();
		}
		return furnishingOptions;
	}
	
	public final ArrayList<BasicListViewItem> getMaintenanceOptions() {
		if (maintenanceTypeOptions == null) {
			maintenanceTypeOptions = new ArrayList<>();
			maintenanceTypeOptions.add(new BasicListViewItem("1", "Monthly"));
			maintenanceTypeOptions.add(new BasicListViewItem("2", "Annually"));
			maintenanceTypeOptions.add(new BasicListViewItem("3", "One Time"));
			maintenanceTypeOptions.add(new BasicListViewItem("4", "Per Unit/Monthly"));
		}
		return maintenanceTypeOptions;
	}

	/**
	 * Set by readFormFields from selectedMaintenanceChargesType and sent as
	 * Maintanance_Charges_Criteria.
	 */
	private BasicListViewItem maintenanceChargeTypeItem;

	/**
	 * Chooses the option list by spinner type and finds the id in it; the four area-unit types
	 * share one list. Possession and month lists are rebuilt with a null argument, so month
	 * lookups search all twelve months. An unknown type returns null.
	 */
	public final BasicListViewItem findItemForSpinner(String id, int type) {

		if (type == AppUtils.CustomSpinnerType.PLOT_UNITS.getCustomSpinnerType()) {
			return findItemById(id, getAreaUnitOptions());
		} else if (type == AppUtils.CustomSpinnerType.SUPER_BUILTUP_UNITS.getCustomSpinnerType()) {
			return findItemById(id, getAreaUnitOptions());
		} else if (type == AppUtils.CustomSpinnerType.BUILTUP_UNITS.getCustomSpinnerType()) {
			return findItemById(id, getAreaUnitOptions());
		} else if (type == AppUtils.CustomSpinnerType.CARPET_UNITS.getCustomSpinnerType()) {
			return findItemById(id, getAreaUnitOptions());
		} else if (type == AppUtils.CustomSpinnerType.PROPERTY_FLOOR.getCustomSpinnerType()) {
			return findItemById(id, getFloorOptions());
		} else if (type == AppUtils.CustomSpinnerType.TOTAL_FLOORS.getCustomSpinnerType()) {
			return findItemById(id, getTotalFloorOptions());
		} else if (type == AppUtils.CustomSpinnerType.PROPERTY_AVAILABILITY.getCustomSpinnerType()) {
			return findItemById(id, getAvailabilityOptions());
		} else if (type == AppUtils.CustomSpinnerType.POSSESSION.getCustomSpinnerType()) {
			return findItemById(id, getPossessionOptions(null));
		} else if (type == AppUtils.CustomSpinnerType.PROPERTY_AGE.getCustomSpinnerType()) {
			return findItemById(id, getPropertyAgeOptions());
		} else if (type == AppUtils.CustomSpinnerType.OWNERSHIP.getCustomSpinnerType()) {
			return findItemById(id, getOwnershipOptions());
		} else if (type == AppUtils.CustomSpinnerType.FURNISHING.getCustomSpinnerType()) {
			return findItemById(id, getFurnishingOptions());
		} else if (type == AppUtils.CustomSpinnerType.FACING_ROAD.getCustomSpinnerType()) {
			return findItemById(id, getFacingRoadOptions());
		} else if (type == AppUtils.CustomSpinnerType.MAINTENANCE_CHARGE.getCustomSpinnerType()) {
			return findItemById(id, getMaintenanceOptions());
		} else if (type == AppUtils.CustomSpinnerType.BATHS.getCustomSpinnerType()) {
			return findItemById(id, getBathOptions());
		} else if (type == AppUtils.CustomSpinnerType.MONTH_OF_POSSESSION.getCustomSpinnerType()) {
			return findItemById(id, getMonthOptions(null));
		} else if ( type == AppUtils.CustomSpinnerType.BALCONY.getCustomSpinnerType()) {
	 	   return findItemById(id, getBalconyOptions());
		}

		return null;
	}

	/**
	 * Exact, case-sensitive id match; like findItemById it records the position on the match and
	 * returns null if none match.
	 */
	public final SubUserModel findSubUserById(String subuserid, ArrayList<SubUserModel> subusers) {
		for (int i = 0; i < subusers.size(); i++) {
			if (subusers.get(i).getSubUserId().equals(subuserid)) {
				subusers.get(i).setPosition(i);
				return subusers.get(i);
			}
		}
		return  null;
	}

	/**
	 * method to show Item picker dialog from a list
	 *
	 * @param listener     listener
	 * @param title        dialog title
	 * @param items        items List
	 * @param item         selected item
	 * @param selectedItem value passed back to the listener
	 */
	public final void showItemPickerDialog(final BasicItemClickListener listener, String title, final ArrayList<BasicListViewItem> items, BasicListViewItem item, final int selectedItem) {
		// The dialog layout must contain dropDownListInfoType, since the list view is looked up
		// there.
		final Dialog dialog = AppUtils.createListDialog(this, title);
		// A prior selection highlights its stored position; -1 highlights nothing.
		if (item != null) {
			basicItemAdapter = new BasicListAdapter(this, items, item.getPostion());

		} else {
			basicItemAdapter = new BasicListAdapter(this, items, -1);
		}

		pickedItem = null;
		ListView lv = (ListView) dialog.findViewById(R.id.dropDownListInfoType);
		lv.setAdapter(basicItemAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped item gets its position before the listener runs, so reopening the
				// picker with it highlights the same row.
				pickedItem = basicItemAdapter.getItem(position);
				pickedItem.setPostion(position);
				dialog.dismiss();
				listener.onItemClicked(pickedItem, selectedItem);
			}
		});

		// Showing a dialog on a finishing activity is avoided by this guard.
		if (!this.isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Same flow as showItemPickerDialog, but for sub-users; selectedItem is passed to the adapter
	 * instead of back to the listener.
	 */
	public final void showSubUserPickerDialog(final SubUserListener listener, String title, final ArrayList<SubUserModel> items, SubUserModel item, final int selectedItem) {
		final Dialog dialog = AppUtils.createListDialog(this, title);
		if (item == null) {
			subUserAdapter = new CustomSpinnerAdapter<SubUserModel>(this, items, selectedItem, -1);
		} else {
			subUserAdapter = new CustomSpinnerAdapter<SubUserModel>(this, items, selectedItem, item.getPosition());
		}

		pickedSubUser = null;
		ListView lv = (ListView) dialog.findViewById(R.id.dropDownListInfoType);
		lv.setAdapter(subUserAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pickedSubUser = (SubUserModel) subUserAdapter.getItem(position);
				// Position is stored before the listener gets the sub-user, matching what
				// findSubUserById does.
				pickedSubUser.setPosition(position);
				dialog.dismiss();
				listener.onSubUserLoaded(pickedSubUser);
			}
		});

		if (!this.isFinishing() && !dialog.isShowing()) {
			  dialog.show();
		}
	}

	@Override
	public void openBuyServices() {
		BuyOurServicesActivity.startBuyOurServices(this);
		AppUtils2.overrideTransition(this, "next");
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLog.logInfo(TAG, "Called");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		AppUtils.showUnsavedDataWarning(this, "Warning", "You will lose any un-saved data on this page", "OK", "CANCEL");
		AppLog.logInfo("alex","inside super.onBackPressed()");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		selectedImages = bundle.getParcelableArrayList("selectedImages");
		// Saved state wins over the intent so a recreated activity keeps the map it had.
		if (savedInstanceState != null && savedInstanceState.containsKey("postParams")) {
			postParams = (HashMap<String, String>) savedInstanceState.getSerializable("postParams");
		} else {
			postParams = (HashMap<String, String>) bundle.getSerializable("postParams");
		}
		mode = postParams.get("Mode");
		// A COMING_FROM extra means source and title come from the intent; otherwise they and the
		// listing pack come from postParams.
		if (bundle.containsKey("COMING_FROM")) {
			comingFrom = bundle.getString("COMING_FROM");
			pageTitle = bundle.getString("PAGE_TITLE");
			if (postParams.containsKey("Type")) {
				propertyType = Integer.parseInt(postParams.get("Type"));
			}
		} else {
			listing = getIntent().getParcelableExtra("SELECTED_LISTING_PACK");
			comingFrom = postParams.get("COMING_FROM");
			listingName = postParams.get("Name");
			if (postParams.containsKey("Type")) {
				propertyType = Integer.parseInt(postParams.get("Type"));
			}
			// Title joins mode and name: mode "S" with name "Office" gives "Sell Office", any
			// other mode gives "Lease Out Office".
			pageTitle = (mode.equals("S") ? "Sell" : "Lease Out") + " " + listingName;
			this.descriptionTextAlt = postParams.get("Description_Text");
		}
		ppfSource = "PPF";
		PpfUtils.setResComType("C");

	}

	/**
	 * Picks the area for the price-per-unit sum: plot if filled, else built-up, else carpet, else
	 * the empty plot text, which clears the field. Any exception, such as a non-numeric area, is
	 * swallowed and leaves the field as it was.
	 */
	private void updatePricePerUnitFromAreas() {
		try {
			String bArea = ((EditText) findViewById(R.id.builtUpArea)).getText().toString().trim();
			String cArea = ((EditText) findViewById(R.id.carpetArea)).getText().toString().trim();
			String pArea = ((EditText) findViewById(R.id.plotArea)).getText().toString().trim();

			if (pArea != null && pArea.equals("") && (!bArea.equals(""))) {
				updatePricePerUnit(bArea);
			} else {
				if (pArea != null && pArea.equals("") && (!cArea.equals(""))) {
					updatePricePerUnit(cArea);
				} else {
					updatePricePerUnit(pArea);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * When RERA is on, starts with both sub-forms hidden and reacts to status changes; when off,
	 * hides the whole RERA option.
	 */
	protected void setupReraOptions() {
		if (isReraEnabled()) {
			View reraOptionView = findViewById(R.id.ppf_reraOption);
			if (reraOptionView != null) {
				hideReraDetailForm();
				hideReraRegistrationNumber();

				View radioGroup_reraStatus = reraOptionView.findViewById(R.id.radioGroup_reraStatus);
				// If RERA was already declared applicable, Not Applicable is not offered.
				if ("YES".equalsIgnoreCase(postParams.get("Rera_Applicable"))) {
					AppUtils.setViewVisibility2(reraOptionView.findViewById(R.id.rb_reraNotApplicable), View.GONE);
				}

				if (radioGroup_reraStatus != null) {
					final CommercialPropertyFormActivity self = this;
					((RadioGroup) radioGroup_reraStatus).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup radioGroup, int id) {
							switch (id) {
								// Registered with a registered agent detail shows the stored
								// number; otherwise the detail form opens for manual entry.
								case R.id.rb_reraRegistered:
									if (agentRERADetail != null && "REGISTERED".equalsIgnoreCase(agentRERADetail.getRegistrationStatus())) {
										fillReraRegistrationNumber();
									} else {
										fillReraDetails();
									}
									break;
								case R.id.rb_reraAppliedFor:
									hideReraDetailForm();
									hideReraRegistrationNumber();
									break;
								case R.id.rb_reraNotApplicable:
									hideReraDetailForm();
									hideReraRegistrationNumber();
									break;
							}
							// Each status change is logged as a focus event only when the radio
							// group carries a tag.
							Object groupTag = radioGroup.getTag();
							if (null != groupTag) {
								PpfUtils.trackPostEvent("PPF", "FOCUS", "M2_FORM." + groupTag, comingFrom, self);
							}
						}
					});
				}
			}
		} else {
			AppUtils.setViewVisibility2(findViewById(R.id.ppf_reraOption), View.GONE);
		}
	}

	private void hideReraDetailForm() {
		AppUtils.setViewVisibility2(findViewById(R.id.rera_detail_form), View.GONE);
	}

	private void hideReraRegistrationNumber() {
		AppUtils.setViewVisibility2(findViewById(R.id.rl_reraRegistrationNumber), View.GONE);
	}

	private void hideReraOption() {
		AppUtils.setViewVisibility2(findViewById(R.id.ppf_reraOption), View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker2.sendScreenView("MAND_COMMERCIAL_PPF_ADDITIONAL_DETAILS");

		View action1 = findViewById(R.id.action1);
		View action2 = findViewById(R.id.action2);
		View action3 = findViewById(R.id.next);
		if(action1 !=null){
			action1.setClickable(true);
			action2.setClickable(true);
		}else{
			action3.setClickable(true);
		}
	}

	/**
	 * Passes when the trimmed text has 30 or more characters. An empty text fails the first time,
	 * raising the count to 2, and passes on the next call; a short non-empty text always fails.
	 */
	public final boolean isDescriptionValid() {
        String desc = ((EditText) findViewById(R.id.propertyDescription)).getText().toString().trim();
		if (desc.length() >= 30 || (desc.length()==0 && descriptionCheckCount >=2)) {
			return true;
		} else {
			descriptionCheckCount++;
			return false;
		}
	}

	/**
	 * Allows an insertion only if every inserted character is in the allowed set; otherwise the
	 * whole inserted chunk is dropped, so pasting "abc@" inserts nothing.
	 */
	public final InputFilter createAlphanumericFilter() {
		return new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Empty source is a deletion; returning "" keeps it a deletion.
				if (source.length() == 0) {
					return "";
				}
				if (!isAllowedChars(source, start, end)) {
					return "";
				} else {
					// Returning null tells the framework to keep the source text unchanged.
					return null;
				}
			}
			private boolean isAllowedChars(CharSequence source, int start, int end) {
				String charsAllowed = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ,'-.()[]/\\:;\"*+{}&=!#$%?\n";
				for (int i = start; i < end; i++) {
					if (!charsAllowed.contains(source.subSequence(i, i + 1))) {
						return false;
					}
				}
				return true;
			}
		};
	}

	@Override
	public void onResponse(VolleyRequest<CommercialPropertyPostingOptions> request, CommercialPropertyPostingOptions response) {

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if(response!=null){
			checkTransactionType(response.getTransactionType());
		}
		handleReraResponse(response);
	}

	/**
	 * Shows a message when the project's transaction type conflicts with Transact_Type in
	 * postParams: NEW against "1" shows a message sheet, RESALE against "2" shows an alert; any
	 * other combination shows nothing.
	 */
	private void checkTransactionType(String transactionType) {
		if(!AppUtils2.isNullOrEmpty(transactionType)){
			if(transactionType.equals("NEW") && postParams.containsKey("Transact_Type") && postParams.get("Transact_Type").equals("1")){
				AppUtils.showMessageSheet(this, "The builder does not allow 'Resale' transactions for this project. If you wish to advertise ‘New Bookings’, contact sales or visit our 'Get our Services' page to know more about NP / FP / PG product", this, true);
				return;
			}
		} if(!AppUtils2.isNullOrEmpty(transactionType)) {
			if(transactionType.equals("RESALE") && postParams.containsKey("Transact_Type") && postParams.get("Transact_Type").equals("2")){
				AppUtils.showAlert(this ,"The builder does not allow 'New Booking' transactions for this project. Re-check Sale Type", "Re-Check", true );
				return;
			}
		}

	}

	@Override
	public void onErrorResponse(VolleyRequest<CommercialPropertyPostingOptions> request, VolleyError error) {
		dismissAndShowError(true, error);
	}
	/**
	 * Dismisses progress before showing the error so the two do not overlap, and finishes only
	 * when asked.
	 */
	private void dismissAndShowError(boolean finish, VolleyError error) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		AppUtils.showVolleyError(ValriLix.getInstance(), error);
		if (finish) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

    /**
     * Shows a cancellable progress dialog and queues a request for posting options built from the
     * building id, property type, City from postParams and "C"; results arrive in onResponse or
     * onErrorResponse.
     */
    public void assignListingToSubUser(String buildingId, String propType) {

        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }

        if (!this.isFinishing() && !progressDialog.isShowing()) {
            progressDialog.setCancelable(true);
            progressDialog.show();
        }


        ApiJsonRequest<CommercialPropertyPostingOptions> request = new ApiJsonRequest<CommercialPropertyPostingOptions>(this,

                ApiUrls.getCommercialPostingOptionsUrl(ValriLix.getBaseUrl(), buildingId, propType, postParams.get("City"), "C"), null, this,
                CommercialPropertyPostingOptions.class);



        request.setRequestTag(TAG);
        request.setRequestName("assignListingToSubuser");
        RequestQueueHelper.addToRequestQueue(request);
    }

	/**
	 * Handles only INDUS_LAND and SHOWROOM; any other type returns false without checking. Land
	 * passes empty built-up and carpet values so only the plot area and unit are validated.
	 */
	public final boolean validateAreasForType(AppUtils.PropertyType type, HashMap<String,BasicListViewItem> basicListViewFieldsBundle ) {
		int areaError = 0;
		//builtUp/carpet/plot
		EditText builtUpField = (EditText) findViewById(R.id.builtUpArea);
		String bArea = builtUpField.getText().toString().trim();

		EditText carpetField = (EditText) findViewById(R.id.carpetArea);
		String cArea = carpetField.getText().toString().trim();

		BasicListViewItem bUnit = basicListViewFieldsBundle.get("selectedBuiltUpUnit");
		BasicListViewItem cUnit = basicListViewFieldsBundle.get("selectedCarpetUnit");

		switch (type) {
			case INDUS_LAND: {
				EditText plotFieldView = (EditText) findViewById(R.id.plotArea);
				String plotArea = plotFieldView.getText().toString().trim();
				BasicListViewItem plotUnit = basicListViewFieldsBundle.get("selectedPlotUnit");
				areaError = validateAreaInputs("", null, "", null, plotArea, plotUnit);
				return showAreaError(areaError, type);
			}
			case SHOWROOM: {
				EditText plotFieldView = (EditText) findViewById(R.id.plotArea);
				String plotArea = plotFieldView.getText().toString().trim();
				BasicListViewItem plotUnit = basicListViewFieldsBundle.get("selectedPlotUnit");
				areaError = validateAreaInputs(bArea, bUnit, cArea, cUnit, plotArea, plotUnit);
				return showAreaError(areaError, type);
			}
		}
		return false;
	}

	/**
	 * Turns a code from validateAreaInputs into feedback: scroll to the area section, then shake a
	 * unit label, show a message or show a tooltip on the field. Code 0 returns true; so do codes
	 * 9 and 10 for SHOWROOM, so a plot area at least as large as another area is accepted there.
	 */
	private boolean showAreaError(int e, AppUtils.PropertyType type) {
		ScrollView s = (ScrollView) findViewById(R.id.container_commercial_ppf_m2);
		String area1FieldName = "Plot";
		String area2FieldName = "Built Up";
		String area3FieldName = "Carpet";
		EditText b = null;
		EditText c = null;
		EditText p = null;
		TextView builtUpAreaTextUnit = null;
		TextView plotUnittxt = null;
		TextView carpetAreaTextUnit = null;
		// Selects which fields and unit labels receive feedback; land has only the plot field and
		// blanks the other field names used in messages.
		switch (type) {
			case SHOWROOM: {
				b = (EditText) findViewById(R.id.builtUpArea);
				c = (EditText) findViewById(R.id.carpetArea);
				p = (EditText) findViewById(R.id.plotArea);
				builtUpAreaTextUnit = (TextView) findViewById(R.id.builtUpAreaUnit);
				carpetAreaTextUnit = (TextView) findViewById(R.id.carpetAreaUnit);
				plotUnittxt = (TextView) findViewById(R.id.plotAreaUnit);
				break;
			}
			case INDUS_LAND: {
				b = null;
				c = null;
				p = (EditText) findViewById(R.id.plotArea);
				builtUpAreaTextUnit = null;
				carpetAreaTextUnit = null;
				plotUnittxt = (TextView) findViewById(R.id.plotAreaUnit);
				area2FieldName = "";
				area3FieldName = "";
				break;
			}
			default: {
				b = (EditText) findViewById(R.id.builtUpArea);
				c = (EditText) findViewById(R.id.carpetArea);
				p = (EditText) findViewById(R.id.plotArea);
				builtUpAreaTextUnit = (TextView) findViewById(R.id.builtUpAreaUnit);
				carpetAreaTextUnit = (TextView) findViewById(R.id.builtUpAreaUnit);
				plotUnittxt = (TextView) findViewById(R.id.plotAreaUnit);
				break;

			}
		}


		switch (e) {
			case 0: {
				return true;
			}

			case 1: {
				AppUtils.scrollToView(s, findViewById(R.id.propArea));
				shakeView(findViewById(R.id.propArea));
				AppUtils.saveIntAsync(this, "Please specify at least one area", 0);
				return false;
			}
			case 2: {
				AppUtils.scrollToView(s, findViewById(R.id.propArea));
				AppUtils.showTooltip(b, "Please enter a value from 1 to 99,99,999.99", this);
				return false;
			}
			case 3: {
				AppUtils.scrollToView(s, findViewById(R.id.propArea));
				shakeView(builtUpAreaTextUnit);
				AppUtils.saveIntAsync(this, "Please select " + area2FieldName + " unit", 0);
				return false;
			}
			case 4: {
				AppUtils.scrollToView(s, findViewById(R.id.propArea));
				AppUtils.showTooltip(c, "Please enter a value from 1 to 99,99,999.99", this);
				return false;
			}
			case 5: {
				AppUtils.scrollToView(s, findViewById(R.id.propArea));
				shakeView(carpetAreaTextUnit);
				AppUtils.saveIntAsync(this, "Please select " + area3FieldName + " unit", 0);
				return false;
			}
			case 6: {
				AppUtils.scrollToView(s, findViewById(R.id.propArea));
				AppUtils.showTooltip(c, area3FieldName + " area cannot be more than or equal to " + area2FieldName + " area", this);
				return false;
			}
			case 7: {
				AppUtils.scrollToView(s, findViewById(R.id.propArea));
				AppUtils.showTooltip(p, "Please enter a value from 1 to 99,99,999.99", this);
				return false;
			}
			case 8: {
				AppUtils.scrollToView(s, findViewById(R.id.propArea));
				shakeView(plotUnittxt);
				AppUtils.saveIntAsync(this, "Please select " + area1FieldName + " unit", 0);
				return false;
			}
			case 9: {
				if (type == AppUtils.PropertyType.SHOWROOM || type == AppUtils.PropertyType.SHOWROOM) {
					return true;
				} else {
					AppUtils.scrollToView(s, findViewById(R.id.propArea));
					AppUtils.showTooltip(p, area1FieldName + " area cannot be more than or equal to " + area2FieldName + " area", this);
					return false;
				}
			}
			case 10: {
				if (type == AppUtils.PropertyType.SHOWROOM || type == AppUtils.PropertyType.SHOWROOM) {
					return true;
				} else {
					AppUtils.scrollToView(s, findViewById(R.id.propArea));
					AppUtils.showTooltip(p, area1FieldName + " area cannot be more than or equal to " + area3FieldName + " area", this);
					return false;
				}
			}
			default: {
				return false;
			}
		}
	}

	/**
	 * Returns 0 when valid or the first problem found, checking built-up, then carpet, then plot:
	 * 1 all empty, 2, 4, 7 bad number, 3, 5, 8 missing unit, 6, 9, 10 size conflicts. A valid
	 * built-up area alone returns 0 before the others are looked at.
	 */
	private int validateAreaInputs(String bArea, BasicListViewItem bUnit, String cArea, BasicListViewItem cUnit, String pArea, BasicListViewItem pUnit) {
		int e = 0;
		//check 1 : if all areas blank
		if (bArea.isEmpty() && cArea.isEmpty() && pArea.isEmpty()) {
			e = 1;
			return e;
		}

		//check 2 : invalid input, missing unit or conflicting areas (2 to 10)
		if (!bArea.isEmpty()) {
			if (!FormValidator.isValidNumberInRange(bArea)) {
				return 2;
			} else {
				if (bUnit == null) {
					return 3; //unit is not selected
				} else {
					// Built-up is valid and has a unit, and nothing else is entered, so there is
					// nothing to compare.
					if (cArea.isEmpty() && pArea.isEmpty()) {
						e = 0;
						return e;
					}
				}
			}
		}
		// Carpet is checked for a valid number and a unit; with no plot area the method stops here
		// with 0.
		if (!cArea.isEmpty()) {
			if (!FormValidator.isValidNumberInRange(cArea)) {
				return 4;
			} else {
				if (cUnit == null) {
					e = 5; //unit is not selected
					return e;
				} else {
					if ( (!bArea.isEmpty()) && bUnit.getId() == cUnit.getId()) {
						double b = Double.parseDouble(bArea);
						double c = Double.parseDouble(cArea);
						if (b <= c) {
							return 6;
						}
					}
					if (pArea.isEmpty()) {
						e = 0;
						return e;
					}
				}
			}
		}
		if (!pArea.isEmpty()) {
			if (!FormValidator.isValidNumberInRange(pArea)) {
				return 7;
			} else {
				if (pUnit == null) {
					e = 8;//unit is not selected
					return e;
				} else {
					// With the same unit id, a built-up area not larger than the plot fails:
					// built-up 500 and plot 800 return 9.
					if (!bArea.isEmpty() && bUnit.getId().equals(pUnit.getId())) {

						double b = Double.parseDouble(bArea);
						double p = Double.parseDouble(pArea);

						if (b <= p) {
							return 9;
						}
					}

					if (!cArea.isEmpty() && cUnit.getId() == pUnit.getId()) {

						double p = Double.parseDouble(pArea);
						double c = Double.parseDouble(cArea);

						if (c <= p) {
							return 10;
						}
					}
				}
			}
		}
		return e;
	}

	/**
	 * Fills price per unit as asking price divided by area, rounded: 5000000 over 1200 is 4166.67,
	 * shown as 4167. Nothing changes when the user edited the field or the price is 0; an empty
	 * area clears the field.
	 */
	private void updatePricePerUnit(String area) {
		if (!priceEdited) {
			long price = getAskingPrice();
			if (price != 0) {
				if (area != null && !area.equals("")) {
					double unitPrice = Double.parseDouble(area);
					long pricePerUnit = Math.round(getAskingPrice() / unitPrice);
					((EditText) findViewById(R.id.price_per_unit_value)).setText("" + pricePerUnit);
				} else {
					((EditText) findViewById(R.id.price_per_unit_value)).setText("");
				}
			}
		}
	}

	/**
	 * Only "Y" or "N" changes the checkbox; a missing key or any other value leaves its current
	 * state.
	 */
	private void restoreElectricityCheckbox(CheckBox electricitycheck, String elecWater, HashMap<String, String> postParams) {
		if (postParams.containsKey(elecWater)) {

			String govTaxFlag = postParams.get(elecWater);
			if (govTaxFlag != null && govTaxFlag.equalsIgnoreCase("Y")) {
				electricitycheck.setChecked(true);
			} else if (govTaxFlag != null && govTaxFlag.equalsIgnoreCase("N")) {
				electricitycheck.setChecked(false);
			}
		}
	}

	/**
	 * Same rule as restoreElectricityCheckbox, applied to the tax checkbox.
	 */
	private void restoreTaxCheckbox(CheckBox taxCheckBox, String tax, HashMap<String, String> postParams) {
		if (postParams.containsKey(tax)) {

			String govTaxFlag = postParams.get(tax);
			if (govTaxFlag != null && govTaxFlag.equalsIgnoreCase("Y")) {
				taxCheckBox.setChecked(true);
			} else if (govTaxFlag != null && govTaxFlag.equalsIgnoreCase("N")) {
				taxCheckBox.setChecked(false);
			}
		}
	}

	/**
	 * Loads the shake animation from the application context and starts it on the given view.
	 */
	public final void shakeView(View v) {
		Context context = getApplicationContext();
		Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.shake);
		v.setAnimation(myAnim);
		v.startAnimation(myAnim);
	}

}
