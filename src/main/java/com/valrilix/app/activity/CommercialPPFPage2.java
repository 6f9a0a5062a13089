/*
 * Runs the second page of the commercial property posting form, rebuilding its fields from the
 * shared postParams map, validating them, and writing the answers back into that map. onCreate
 * sets isMultiUnit from Property_Number, and refreshAreaFieldVisibility sets isLandType from Type.
 * Those flags and the sale or lease mode decide which area, price, availability and amenity
 * sections are shown. Footer buttons set actionType and start the annotation validator, whose
 * success callback runs extra checks through submitIfValid into handleMainAction. That either
 * opens CommercialPPFPage3 or posts the listing, going through a differential pricing request
 * first when the listing is not from ML or marked "F". Picker selections live in the
 * BasicListViewItem fields until collectFormParams copies their ids into postParams.
 */
package com.valrilix.app.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.app.R;
import com.valrilix.app.adapter.AmenitiesAdapter;
import com.valrilix.app.annotations.MustBeChecked;
import com.valrilix.app.annotations.MinLength;
import com.valrilix.app.annotations.Required;
import com.valrilix.app.annotations.rules.DescriptionSuggester;
import com.valrilix.app.annotations.rules.ValidationRule;
import com.valrilix.app.constants.ApiConstants;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.dataManager.ApiManager;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.http.CommercialPropertyPostHandler;
import com.valrilix.app.interfaces.BasicItemClickListener;
import com.valrilix.app.interfaces.SubUserListener;
import com.valrilix.app.model.AmenitiesModel;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.BasicListViewItem;
import com.valrilix.app.model.OfficeMapping;
import com.valrilix.app.model.OfficeSpaceTypesResponseModel;
import com.valrilix.app.model.SpaceTypes;
import com.valrilix.app.model.SubUserModel;
import com.valrilix.app.ppf.differentialpricing.PricingApi;
import com.valrilix.app.ppf.differentialpricing.PricingDialog;
import com.valrilix.app.ppf.differentialpricing.PricingResponse;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils.CustomSpinnerType;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.DecimalInputFilter;
import com.valrilix.app.utils.FormValidator;
import com.valrilix.app.utils.NumericFormatUtils;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.DeviceRegistrationError;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import org.json.JSONException;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class CommercialPPFPage2 extends CommercialPropertyFormActivity implements View.OnClickListener, BasicItemClickListener, SubUserListener,
		DescriptionSuggester.ValidationListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, DataFetchListener,
		PricingDialog.PricingDialogCallback, CompoundButton.OnCheckedChangeListener {

	private EditText plotAreaInput, builtUpAreaInput, carpetAreaInput, minAreaInput, maxAreaInput, maintenanceChargesInput;
	private TextView areaUnitText;
	private TextView plotAreaUnitText;
	private TextView builtUpAreaUnitText;
	private TextView carpetAreaUnitText;
	private TextView monthOfPossessionText, maintenanceChargesText, washroomsText, balconyText, areaTypeText;
	private TextView askingPriceText2;
	View askingPriceContainer;
	private ScrollView scrollContainer;
	/**
	 * The validator built in onCreate reads these annotations, and a failing field's message
	 * reaches onValidationFailed. showValidationError matches the message text exactly to pick a
	 * scroll target, so changing a message here also needs the matching string there changed.
	 */
	@Required(message = "Please specify Ownership Type", order = 2)
	private TextView ownershipText;
	@MustBeChecked(message = "Please choose availability option", order = 3)
	private RadioGroup availabilityRadio2;
	@Required(message = "Please specify age of property", order = 4)
	private TextView ageText;
	@Required(message = "Please choose possession option", order = 5)
	private TextView possessionText;
	/**
	 * This message is also compared word for word in showValidationError, so both copies must stay
	 * identical.
	 */
	@MinLength(message = "Please remove any telephone/mobile number provided here and fill in your profile", minLength = 10, order = 7)
	private EditText descriptionInput;
	@Required(message = "Please choose Office Space Type", order = 6)
	private TextView spaceTypeText;
	/**
	 * validate() is called from onClick for the action1, action2 and next buttons. Its outcome
	 * arrives in onValidationSucceeded or onValidationFailed, both of which read actionType.
	 */
	DescriptionSuggester formValidator;
	private LinearLayout helpLayout;
	private ImageView whatsAppFab;
	private ImageView whatsAppCrossIcon;
	private String referrer;
	private final String TAG2 = CommercialPPFPage2.class.getSimpleName();
	private View possessionContainer;
	private View monthOfPossessionContainer;
	private View ageContainer;
	private View propAreaView;
	/**
	 * Picker selections are set in onItemClicked by request code and rebuilt from postParams in
	 * restoreFormFromParams. They are bundled by collectSelectedItems for instance saving and the
	 * PPF back result.
	 */
	private BasicListViewItem plotUnitItem2;
	private BasicListViewItem builtUpUnitItem2;
	private BasicListViewItem carpetUnitItem2;
	private BasicListViewItem ownershipItem2;
	private BasicListViewItem possessionItem2;
	private BasicListViewItem monthOfPossessionItem2;
	private BasicListViewItem ageItem;
	private BasicListViewItem maintenanceChargesItem;
	private BasicListViewItem washroomItem2;
	private BasicListViewItem balconyItem2;
	private BasicListViewItem areaTypeItem;
	private BasicListViewItem areaUnitItem;
	private BasicListViewItem officeSpaceTypeItem;
	/**
	 * When this is null, collectFormParams sends defaultSubUserId as SubUser instead.
	 */
	private SubUserModel selectedSubUser = null;
	/**
	 * Comma-separated amenity ids taken from AmenitiesCommecialSelected in loadAmenities and used
	 * to preselect the grid. amenitiesAll, below, holds every known id joined the same way.
	 */
	private String amenitiesSelected2 = "";
	private String amenitiesAll = "";
	private String listingCode;
	private String defaultSubUserId;
	private String askingPriceValue;
	private AmenitiesAdapter amenitiesAdapter;
	private ArrayList<AmenitiesModel> amenitiesList;
	private int selectedAmenityCount = 0;
	/**
	 * Set by showAmenities and cleared by hideAmenities, so onBackPressed closes the amenity
	 * overlay before leaving the screen.
	 */
	private boolean amenitiesOpen = false;
	private RelativeLayout amenitiesLayout;
	private String availabilityValue;
	/**
	 * True only when Property_Number is above 1. It swaps the single area inputs for the min/max
	 * range, the asking price for a per-unit price, and moves the maintenance block.
	 */
	private boolean isMultiUnit = false;
	/**
	 * Set to area times per-unit price in the multi-unit watchers. collectFormParams sends
	 * Min_Price only when minPrice is positive, and Max_Price only when both are positive.
	 */
	private double minPrice;
	private double maxPrice;
	String[] amenityKeys;
	ArrayList<SubUserModel> subUsers;
	/**
	 * A second loading dialog used only for the office space type fetch, separate from the
	 * inherited progressDialog that submission uses.
	 */
	private LoadingDialog progressDialog2;
	/**
	 * Filled from the office space response. isPropertyTypeAllowed searches it, so before that
	 * response arrives no type is allowed.
	 */
	private List<Integer> propTypeIds;
	private List<SpaceTypes> officeSpaceTypes;
	private TextInputLayout spaceTypeContainer;
	/**
	 * Set to true by refreshAreaFieldVisibility for three Type values and never reset here. It
	 * removes washroom and balcony fields and limits areas to the plot area.
	 */
	private boolean isLandType = false;
	private long lastAskingPrice = 0;
	/**
	 * actionType records which footer button started validation: 1 opens the next page, 2 saves an
	 * edit, 3 posts. handleMainAction and collectFormParams both switch on it.
	 */
	private int actionType = 1, submitMode = 1;
	private boolean whatsAppHelpHidden = false;
	private TextView footerNextText;
	private TextView footerActionText;

	/**
	 * Must run before bindViews and refreshAreaFieldVisibility, because those attach listeners to,
	 * and change visibility of, the views found here. setupReraOptions comes from the parent class
	 * and runs first.
	 */
	private void bindPropertyViews() {
		setupReraOptions();
		ageText = (TextView) findViewById(R.id.propAge);
		monthOfPossessionText = (TextView) findViewById(R.id.propMonthOfPossession);
		possessionText = (TextView) findViewById(R.id.propPossession);
		spaceTypeText = (TextView) findViewById(R.id.spaceType);
		possessionContainer = findViewById(R.id.propPossessionContainer);
		monthOfPossessionContainer = findViewById(R.id.propMonthOfPossessionContainer);
		ageContainer = findViewById(R.id.propAgeContainer);
		spaceTypeContainer = (TextInputLayout) findViewById(R.id.spaceTypeContainer);
	}

	/**
	 * Passes four visibility flags to the description screen: land types get only the last one
	 * set, other types the last three.
	 */
	private void openAreaTypesDescription() {
		Intent intent = new Intent(this, AreatypesDescriptionActivity.class);
		boolean[] areaTypeArray;
		if(isLandType){
			areaTypeArray = new boolean[]{false, false, false, true};
		}else{
			areaTypeArray = new boolean[]{false, true, true, true};
		}
		intent.putExtra("areatypesToDisplay", areaTypeArray);
		startActivity(intent);
		AppUtils2.overrideTransition(this, "next");
	}

	private void openWhatsApp() {
		PpfUtils.trackFinalEvent("PPF", "CLICK", "M2_FORM.WHATSAPP_ICON", referrer, reraFlag, this);
		AppUtils.openWhatsApp(this);
	}

	/**
	 * Checks washrooms, then areas, then the description, stopping at the first failure. In
	 * multi-unit mode validateAreaInputs also writes Min_Area, Max_Area, Area_Unit and
	 * Com_Area_Type into postParams, so it has to pass before handleMainAction collects and sends
	 * the map.
	 */
	private boolean submitIfValid() {
		if (!validateWashrooms()) {
			return false;
		}
		if (!validateAreaInputs()) {
			return false;
		}
		if (!isDescriptionValid()) {
			AppUtils.scrollToView(scrollContainer, findViewById(R.id.propertyDescriptioninclude));
			AppUtils.showTooltip(descriptionInput, "99acres recommend you to write a description of Min 30 characters", this);
			return false;
		}
		handleMainAction();
		return true;
	}

	/**
	 * Picks the office space type from one of three triggers. "intent_data" matches the
	 * propertyType value from postParams. "Ready To Move" preselects the type with that label.
	 * "Under Construction" clears the choice, so the Required rule on spaceTypeText forces a new
	 * pick.
	 */
	private void applySpaceTypeSelection(String setTypeFrom) {
		switch (setTypeFrom) {
		case "intent_data":
			// Reached only from restoreSpaceTypeFromIntent, which runs after onDataFetched has
			// stored officeSpaceTypes. If several entries match, the last one wins because the
			// loop does not stop.
			if (postParams != null && postParams.containsKey("propertyType")) {
				String propertyType = postParams.get("propertyType");
				if (propertyType != null) {
					for (SpaceTypes type : officeSpaceTypes) {
						if (propertyType.equals(type.getValue())) {
							spaceTypeText.setText(type.getLabel());
							officeSpaceTypeItem = new BasicListViewItem(type.getValue(), type.getLabel());
							AppUtils.markFieldValid(spaceTypeText);
						}
					}
				}
			}
			break;
		case "Ready To Move":
			// Office space types load asynchronously, so if the radio changes before the response
			// arrives, nothing is preselected.
			if (officeSpaceTypes != null) {
				for (SpaceTypes type : officeSpaceTypes) {
					if ("Ready To Move".equalsIgnoreCase(type.getLabel())) {
						spaceTypeText.setText(type.getLabel());
						officeSpaceTypeItem = new BasicListViewItem(type.getValue(), type.getLabel());
						AppUtils.markFieldValid(spaceTypeText);
					}
				}
			}
			break;

		case "Under Construction":
			spaceTypeText.setText("");
			officeSpaceTypeItem = null;
			break;
		default:
			break;
		}
	}

	/**
	 * Multi-unit listings show the maintenance block in its multiple container together with the
	 * tax charge row. Single-unit listings use the other container and hide that row.
	 */
	private void updateMaintenanceVisibility() {
		if (isMultiUnit) {
			findViewById(R.id.maintenanceChargesContainer).setVisibility(View.GONE);
			findViewById(R.id.maintenanceChargesContainerMultiple).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_tax_charge).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.maintenanceChargesContainer).setVisibility(View.VISIBLE);
			findViewById(R.id.maintenanceChargesContainerMultiple).setVisibility(View.GONE);
			findViewById(R.id.ll_tax_charge).setVisibility(View.GONE);
		}
	}

	/**
	 * Hands the whole postParams map and the selected images to CommercialPropertyPostHandler,
	 * which shows the inherited progressDialog while it submits.
	 */
	private void postListing() {
		CommercialPropertyPostHandler handler = new CommercialPropertyPostHandler(this, comingFrom, progressDialog);
		handler.submitPost(postParams, selectedImages, mode, pageTitle, "basic", "");
	}

	/**
	 * A JSONException is printed and swallowed, so the page still opens, just without the amenity
	 * grid.
	 */
	private void initAmenities() {
		try {
			loadAmenities();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Outside the ML flow, one model is built per key in amenityKeys. For ML the same ids are
	 * parsed back from amenitiesAll, which loadAmenities fills in the same loop and order. Keys
	 * must be numeric strings, because Integer.parseInt throws a NumberFormatException that
	 * initAmenities does not catch.
	 */
	private void buildAmenities() throws JSONException {
		amenitiesList = new ArrayList<AmenitiesModel>();
		AppLog.logInfo(TAG2, "Coming From: " + comingFrom);
		if (comingFrom == null || !comingFrom.equalsIgnoreCase("ML")) {
			for (int i = 0; i < amenityKeys.length; i++) {
				String key = amenityKeys[i];
				amenitiesList.add(new AmenitiesModel(Integer.parseInt(key), AppConstants.AMENITY_ICONS.get(key), AppConstants.AMENITY_NAMES.get(key)));
			}
		} else {
			parseAmenitiesString(amenitiesAll);
		}

		amenitiesAdapter = new AmenitiesAdapter(this, amenitiesList, amenitiesCountView, comingFrom);
		RecyclerView amenitiesRecycler = (RecyclerView) amenitiesLayout.findViewById(R.id.combined_amenities);
		amenitiesRecycler.setHasFixedSize(true);
		// Shows the amenities three per row.
		amenitiesRecycler.setLayoutManager(new GridLayoutManager(this, 3));
		amenitiesRecycler.setAdapter(amenitiesAdapter);

		// Restores the previous amenity choice and its count label only when postParams carried a
		// non-empty selection.
		if (amenitiesSelected2 != null && !amenitiesSelected2.isEmpty() && amenitiesSelected2.length() > 0) {
			amenitiesAdapter.setSelectedIds(amenitiesSelected2);
			if (postParams.get("TotalSelectedAmenities") != null) {
				((TextView) findViewById(R.id.amenitiesSelect)).setText(postParams.get("TotalSelectedAmenities"));
				amenitiesCountView.setText(postParams.get("TotalSelectedAmenities"));
			}
		}
	}

	/**
	 * comingFrom must be non-null here because it is dereferenced directly. ML gets two buttons,
	 * action1 (actionType 1) and action2 (actionType 2). PPF gets a single "next" button labelled
	 * as posting, which sets actionType 3 in onClick.
	 */
	private void setupFooter() {
		FrameLayout footerLayout = (FrameLayout) findViewById(R.id.footer);
		View footerView = null;

		if (comingFrom.equalsIgnoreCase("ML")) {
			footerView = getLayoutInflater().inflate(R.layout.ppf_footer_type1, null);
			footerActionText = (TextView) footerView.findViewById(R.id.action1);
			footerActionText.setOnClickListener(this);
			footerNextText = (TextView) footerView.findViewById(R.id.action2);
			footerNextText.setOnClickListener(this);
		} else if (comingFrom.equalsIgnoreCase("PPF")) {
			footerView = getLayoutInflater().inflate(R.layout.ppf_footer_type2, null);
			footerNextText = (TextView) footerView.findViewById(R.id.next);
			footerNextText.setText(R.string.post_property);
			footerNextText.setOnClickListener(this);
		}
		footerLayout.addView(footerView);
	}

	/**
	 * Called from onDataFetched once propTypeIds is known. Type must parse as an integer, and only
	 * types in that list restore the office space choice.
	 */
	private void restoreSpaceTypeFromIntent() {
		if (postParams != null) {
			String propTypeFromIntent = postParams.get("Type");
			if (propTypeFromIntent != null && isPropertyTypeAllowed(Integer.valueOf(propTypeFromIntent))) {
				applySpaceTypeSelection("intent_data");
			}
		}
	}

	/**
	 * Live checks that re-validate a field whenever its text changes. These watchers are attached
	 * in bindViews before restoreFormFromParams runs, so programmatic setText calls during
	 * restore, in onItemClicked and in the radio handler fire them as well.
	 */
	private void attachTextWatchers() {
		washroomsText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A chosen washroom value clears the error, and clearing it re-runs
				// validateWashrooms, which scrolls the field into view.
				if (s != null && s.length() > 0) {
					AppUtils.markFieldValid(washroomsText);
				} else {
					validateWashrooms();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		areaTypeText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				AppLog.logStdout("@DevUser Area type value is::" + s);
				if (s != null && !s.equals("")) {
					AppUtils.markFieldValid(areaTypeText);
				} else {
					validateAreaInputs();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		areaUnitText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An empty unit takes the same path as the area-unit failure in
				// validateAreaInputs: saveIntAsync with the message, then a scroll through
				// showValidationError.
				if (areaUnitText.getText() != null && !areaUnitText.getText().equals("")) {
					areaUnitText.setError(null);
					areaUnitText.clearFocus();
				} else {
					AppUtils.saveIntAsync(CommercialPPFPage2.this, "Please choose an area unit", 0);
					showValidationError(areaUnitText, "Please choose an area unit");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		possessionText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any change, including a clear by the radio or age handlers, re-runs the
				// possession check.
				validatePossession();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		monthOfPossessionText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only an empty month raises the error; any other text clears it and releases
				// focus.
				if (monthOfPossessionText.getText() != null && monthOfPossessionText.getText().equals("")) {
					monthOfPossessionText.requestFocus();
					monthOfPossessionText.setError("Please choose month of possession");
					showValidationError(monthOfPossessionText, "Please choose month of possession");
				} else {
					monthOfPossessionText.clearFocus();
					monthOfPossessionText.setError(null);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Recomputes the derived price after an area edit. Single unit: price per unit is
	 * round(askingPrice / area), so a 15,00,000 asking price over 1200 gives 1250, and an empty
	 * area clears the field. Multi-unit: min and max are read back from their inputs, so the
	 * result argument only matters in single-unit mode. A non-zero view id shows the min/max order
	 * tooltip; area watchers pass 0 to stay quiet.
	 */
	private void updateDerivedPrice(String result, final int view) {
		try {
			if (!isMultiUnit && getAskingPrice() != 0) {
				if (result == null || result.equals("")) {
					pricePerUnitEdit.setText("");
				} else {
					// Writing here fires the pricePerUnitEdit watcher, but that watcher's
					// updateMultiUnitPriceRange does nothing unless isMultiUnit is set.
					long pricePerSqFt = Math.round(getAskingPrice() / (Double.parseDouble(result)));
					pricePerUnitEdit.setText("" + pricePerSqFt);
				}
			}
			else if (isMultiUnit) {
				String pricePerUnit = pricePerUnitEdit.getText().toString();
				double minAreaValue = Double.parseDouble(minAreaInput.getText().toString());
				double maxAreaValue = Double.parseDouble(maxAreaInput.getText().toString());
				if (minAreaValue <= maxAreaValue) {
					// Text for which NumericFormatUtils.isValidPropertyCode returns true is
					// treated like an empty price and blanks the range label. Example: min 1000,
					// max 1500 and 80 per unit show 80,000 to 1,20,000 in Indian currency format.
					if (pricePerUnit != null && !pricePerUnit.equalsIgnoreCase("") && !NumericFormatUtils.isValidPropertyCode(pricePerUnit)) {
						double pricePerUnitValue = Double.parseDouble(pricePerUnit);
						minPrice = minAreaValue * pricePerUnitValue;
						maxPrice = maxAreaValue * pricePerUnitValue;
						((TextView) findViewById(R.id.pricemultipleUnitText)).setText(NumericFormatUtils.formatIndianCurrency(minPrice) + " to "
								+ NumericFormatUtils.formatIndianCurrency(maxPrice));
					} else {
						((TextView) findViewById(R.id.pricemultipleUnitText)).setText("");
					}
				} else {
					if(view != 0) {
						AppUtils.scrollToView(scrollContainer, propAreaView);
						AppUtils.showTooltip(maxAreaInput, "Max Area can't be less than Min Area", this);
					}
				}
			}

		} catch (Exception e) {
		}

	}

	/**
	 * Called from the per-unit price watcher with the new price text once both areas are filled.
	 * It uses the same min × price and max × price rule as updateDerivedPrice, so min 200, max 300
	 * and price 50 give 10,000 to 15,000. When min exceeds max it shows a tooltip without
	 * scrolling.
	 */
	private void updateMultiUnitPriceRange(String result) {
		if (isMultiUnit) {
			double minAreavalue = Double.valueOf(minAreaInput.getText().toString());
			double maxAreaValue = Double.valueOf(maxAreaInput.getText().toString());
			if (minAreavalue <= maxAreaValue) {
				if (result != null && !result.equalsIgnoreCase("") && !NumericFormatUtils.isValidPropertyCode(result)) {
					double pricePerUnit = Double.parseDouble(result);
					minPrice = minAreavalue * pricePerUnit;
					maxPrice = maxAreaValue * pricePerUnit;
					((TextView) findViewById(R.id.pricemultipleUnitText)).setText(NumericFormatUtils.formatIndianCurrency(minPrice) + " to "
							+ NumericFormatUtils.formatIndianCurrency(maxPrice));
				} else {
					((TextView) findViewById(R.id.pricemultipleUnitText)).setText("");
				}
				AppUtils.markFieldValid(maxAreaInput);
			} else {
				AppUtils.showTooltip(maxAreaInput, "Max Area can't be less than Min Area", this);
			}
		}
	}

	/**
	 * Drives layout from postParams Type. Two values show the balcony field. Three values mark the
	 * listing as land, hiding balcony and washrooms, and for single units also the carpet and
	 * unit-area rows, leaving the plot area. Nothing changes, including updateSectionVisibility,
	 * when Type is absent. isMultiUnit must already be set.
	 */
	private void refreshAreaFieldVisibility() {
		if (postParams != null && postParams.containsKey("Type")) {
			if (postParams.get("Type").equalsIgnoreCase(String.valueOf(6)) || postParams.get("Type").equalsIgnoreCase(String.valueOf(82))) {
				findViewById(R.id.numberofbalconyContainer).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.numberofbalconyContainer).setVisibility(View.GONE);
			}
			if (postParams.get("Type").equalsIgnoreCase(String.valueOf(9)) 
					|| postParams.get("Type").equalsIgnoreCase(String.valueOf(16)) 
					|| postParams.get("Type").equalsIgnoreCase(String.valueOf(20))) {

				isLandType = true;
				findViewById(R.id.numberofbalconyContainer).setVisibility(View.GONE);
				findViewById(R.id.numberWashroomsContainer).setVisibility(View.GONE);
				if (isLandType && !isMultiUnit) {
					findViewById(R.id.propertyCarpetAreaDropDownLayout).setVisibility(View.GONE);
					findViewById(R.id.propertyUnitAreaDropDownLayout).setVisibility(View.GONE);
				}
			}
			// The "at least one" heading appears only when non-land single-unit listings offer
			// several area inputs.
			if (!isLandType && !isMultiUnit) {
				((TextView) findViewById(R.id.propertyAreaTV)).setText(R.string.property_area_title_atleast_one);
			} else {
				((TextView) findViewById(R.id.propertyAreaTV)).setText(R.string.property_area_title);
			}

			if (isMultiUnit) {
				findViewById(R.id.area_multiple_property_area).setVisibility(View.VISIBLE);
				findViewById(R.id.area_single_property_area).setVisibility(View.GONE);
			} else {
				findViewById(R.id.area_multiple_property_area).setVisibility(View.GONE);
				findViewById(R.id.area_single_property_area).setVisibility(View.VISIBLE);
			}

			updateSectionVisibility();
		}
	}

	/**
	 * Land listings show possession and month in both modes and hide availability, ownership and
	 * age. Non-land leases show availability without ownership. Every other case, including
	 * non-land sales, shows availability and ownership. Age always starts hidden; the
	 * ready-to-move radio reveals it.
	 */
	private void updateSectionVisibility() {

		if (isLandType && mode.equals("S")) {
			monthOfPossessionContainer.setVisibility(View.VISIBLE);
			possessionContainer.setVisibility(View.VISIBLE);
			findViewById(R.id.availabilityContainer).setVisibility(View.GONE);
			findViewById(R.id.ownershipContainer).setVisibility(View.GONE);
			findViewById(R.id.ownershipLabel).setVisibility(View.GONE);
			ageContainer.setVisibility(View.GONE);
		} else if (isLandType && mode.equals("L")) {
			monthOfPossessionContainer.setVisibility(View.VISIBLE);
			possessionContainer.setVisibility(View.VISIBLE);
			findViewById(R.id.availabilityContainer).setVisibility(View.GONE);
			findViewById(R.id.ownershipContainer).setVisibility(View.GONE);
			findViewById(R.id.ownershipLabel).setVisibility(View.GONE);
			ageContainer.setVisibility(View.GONE);
		} else if (!isLandType && mode.equals("L")) {
			findViewById(R.id.availabilityContainer).setVisibility(View.VISIBLE);
			findViewById(R.id.ownershipContainer).setVisibility(View.GONE);
			findViewById(R.id.ownershipLabel).setVisibility(View.GONE);
			ageContainer.setVisibility(View.GONE);
		} else {
			findViewById(R.id.availabilityContainer).setVisibility(View.VISIBLE);
			findViewById(R.id.ownershipContainer).setVisibility(View.VISIBLE);
			findViewById(R.id.ownershipLabel).setVisibility(View.VISIBLE);
			ageContainer.setVisibility(View.GONE);
		}

		// Single units price the whole property through the asking price; multi-unit listings
		// switch to the per-unit block and its header.
		if (!isMultiUnit) {
			findViewById(R.id.pricemultipleUnit).setVisibility(View.GONE);
			findViewById(R.id.askingPrice).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.pricemultipleUnit).setVisibility(View.VISIBLE);
			findViewById(R.id.askingPrice).setVisibility(View.GONE);
			findViewById(R.id.priceMultipleUnitHeader).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Created lazily and shown only if not already visible, so repeated calls never stack dialogs.
	 */
	private void showProgressDialog() {
		if (progressDialog2 == null) {
			progressDialog2 = new LoadingDialog(this);
		}
		if (!progressDialog2.isShowing()) {
			progressDialog2.show();
		}
	}

	/**
	 * Each branch starts its action and then records a click event whose label tells apart next,
	 * done and post. Any other actionType value does nothing.
	 */
	private void handleMainAction() {
		switch (actionType) {
		case 1:
			openPreviewPage();
			PpfUtils.trackFinalEvent(ppfSource, "CLICK", "M2_FORM.EDIT", referrer, reraFlag, this);
			PpfUtils.trackMode(mode);
			break;
		case 2:
			submitForm();
			PpfUtils.trackFinalEvent(ppfSource, "CLICK", "M2_FORM.DONE", referrer, reraFlag, this);
			PpfUtils.trackMode(mode);
			break;
		case 3:
			submitForm();
			PpfUtils.trackFinalEvent(ppfSource, "CLICK", "M2_FORM.POST_PROPERTY", referrer, reraFlag, this);
			PpfUtils.trackMode(mode);
			break;
		}
	}

	/**
	 * Wires the area and price inputs so the derived price tracks whichever area the user filled.
	 * The plot area takes priority, then built-up, then carpet. With plot empty, built-up 1200 and
	 * carpet 1000, the price follows 1200. The labels for the per-unit hint and the charges
	 * checkbox change with sale or lease mode.
	 */
	private void setupPriceAndAreaWatchers() {
		if (mode.equals("S")) {
			pricePerUnitContainer.setHint("Price per Unit Area (\u20B9)");
			((CheckBox) findViewById(R.id.tax_charges)).setText(getString(R.string.tax_amp_govt_charges_excluded));
		} else {
			pricePerUnitContainer.setHint("Rent per Unit Area (\u20B9)");
			((CheckBox) findViewById(R.id.tax_charges)).setText(getString(R.string.electricity_excluded));
		}

		builtUpAreaInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Built-up edits only drive the price while plot is empty. If built-up is cleared
				// and carpet holds a value, the price falls back to carpet.
				if (s.toString().equals("") && plotAreaInput.getText().toString().equals("")
						&& !carpetAreaInput.getText().toString().equals("")) {
					updateDerivedPrice(carpetAreaInput.getText().toString(), 0);
				} else if (plotAreaInput.getText().toString().equals("")) {
					updateDerivedPrice(s.toString(), 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		plotAreaInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				try {
					// Clearing the plot falls back to built-up and then carpet. If all three are
					// empty, the else branch passes "" and the price per unit is cleared.
					if (s != null && s.toString().equals("") && !builtUpAreaInput.getText().toString().equals("")) {
						updateDerivedPrice(builtUpAreaInput.getText().toString(), 0);
					} else if (s != null && s.toString().equals("") && !carpetAreaInput.getText().toString().equals("")) {
						updateDerivedPrice(carpetAreaInput.getText().toString(), 0);
					} else {
						updateDerivedPrice(s.toString(), 0);
					}
				} catch (Exception e) {
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		carpetAreaInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Carpet is the last fallback, used only while plot and built-up are both empty.
				if (builtUpAreaInput.getText().toString().equals("") && plotAreaInput.getText().toString().equals("")) {
					updateDerivedPrice(s.toString(), 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		maxAreaInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Recalculates only when both bounds hold text. Passing the view id lets
				// updateDerivedPrice warn when max is below min; otherwise the range label is
				// blanked.
				if (s != null && !s.toString().isEmpty() && !minAreaInput.getText().toString().equals("")) {
					AppUtils.markFieldValid(maxAreaInput);
					AppUtils.markFieldValid(minAreaInput);
					maxAreaInput.requestFocus();
					updateDerivedPrice(s.toString(), maxAreaInput.getId());
				} else {
					((TextView) findViewById(R.id.pricemultipleUnitText)).setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		minAreaInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s != null && !s.toString().isEmpty() && !maxAreaInput.getText().toString().equals("")) {
					AppUtils.markFieldValid(minAreaInput);
					AppUtils.markFieldValid(maxAreaInput);
					minAreaInput.requestFocus();
					updateDerivedPrice(s.toString(), minAreaInput.getId());
				} else {
					((TextView) findViewById(R.id.pricemultipleUnitText)).setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		pricePerUnitEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A per-unit price change only redraws the range once both min and max are
				// present.
				if (!maxAreaInput.getText().toString().equals("") && !minAreaInput.getText().toString().equals("")) {
					AppUtils.markFieldValid(minAreaInput);
					AppUtils.markFieldValid(maxAreaInput);
					updateMultiUnitPriceRange(s.toString());

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Collects the form, drops Name, adds VisitorId and shows a non-cancellable loader. ML edits
	 * disable both footer actions against repeat taps and strip a set of keys before saving. ML
	 * edits and ListingID "F" post straight away; other listings first ask the pricing service
	 * through fetchDifferentialPricing.
	 */
	private void submitForm() {
		collectFormParams();
		postParams.remove("Name");
		postParams.put("VisitorId", ValriLix.getVisitorId());
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
			progressDialog.setCancelable(false);
		}
		// action1 and action2 exist only in the ML footer inflated by setupFooter, so these
		// lookups must stay inside this branch.
		if (comingFrom.equals("ML")) {
			((TextView) findViewById(R.id.action1)).setClickable(false);
			((TextView) findViewById(R.id.action2)).setClickable(false);
			progressDialog.setMessage("Saving your changes");
			postParams.remove("Brokerage");
			postParams.remove("Brokerage_Type");
			postParams.remove("Annual_Dues");
			postParams.remove("Facing");
			postParams.remove("Flooring");
			postParams.remove("Booking_Amount");
			postParams.remove("Mask_Contact");
			postParams.remove("Wheelchair_Friendly");
			postParams.remove("Brokerage_Negotiable_Checked");
		}
		if (!isFinishing() && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		if (comingFrom.equals("ML") || "F".equalsIgnoreCase(postParams
				.get("ListingID"))) {
			postListing();
		} else {
			fetchDifferentialPricing();
		}
	}

	/**
	 * Request code 23 starts the next page. onActivityResult closes this page too when that page
	 * returns result 16. Images are attached only when there are some.
	 */
	private void openPreviewPage() {
		collectFormParams();
		Intent intent = new Intent(this, CommercialPPFPage3.class);
		intent.putExtra("postParams", postParams);
		intent.putExtra("resOrCom", "C");
		intent.putExtra("referrer", "M2_FORM");
		if (selectedImages != null && !selectedImages.isEmpty()) {
			intent.putParcelableArrayListExtra("selectedImages", selectedImages);
		}
		startActivityForResult(intent, 23);
		AppUtils2.overrideTransition(this, "next");
	}

	/**
	 * Checked only when the RERA detail form is in the layout, in this order: registration number,
	 * grant date, expiry date, registration type. A blank or whitespace-only number is cleared and
	 * rejected. The length check uses the untrimmed text, so " AB12" counts as 5 characters and
	 * passes.
	 */
	private boolean validateReraDetails() {

		if (findViewById(R.id.rera_detail_form) != null) {
			View reraRegistrationNumberView = findViewById(R.id.et_RERAFormRegistrationNumber);
			if (reraRegistrationNumberView != null) {
				EditText reraRegistrationNumber = (EditText) reraRegistrationNumberView;
				String reraRegNoValue = reraRegistrationNumber.getText().toString();
				if (AppUtils2.isNullOrEmpty(reraRegNoValue) || reraRegNoValue.trim().isEmpty()) {
					reraRegistrationNumber.setText("");
					AppUtils.scrollToView(CommercialPPFPage2.this, scrollContainer, "Please enter rera registration number", null, reraRegistrationNumberView);
					return false;
				}

				if (reraRegNoValue.length() < 5) {
					AppUtils.scrollToView(CommercialPPFPage2.this, scrollContainer, "Please enter valid rera registration number of minimum length 5", null, reraRegistrationNumberView);
					return false;
				}
				AppUtils.markFieldValid(reraRegistrationNumber);
			}

			// Both dates are set only by the date pickers in onClick, so null means the user never
			// picked one.
			if (reraGrantDate == null) {

				AppUtils.scrollToView(CommercialPPFPage2.this, scrollContainer, "Please select rera registration grant date", null, findViewById(R.id.et_reraGrantDate));
				return false;
			}
			AppUtils.markFieldValid((EditText) findViewById(R.id.et_reraGrantDate));

			if (reraExpiryDate == null) {
				AppUtils.scrollToView(CommercialPPFPage2.this, scrollContainer, "Please select rera registration expiry date", null, findViewById(R.id.et_reraExpiryDate));
				return false;
			}
			AppUtils.markFieldValid((EditText) findViewById(R.id.et_reraExpiryDate));

			View reraLicenseType = findViewById(R.id.rg_reraRegistrationType);
			if (reraLicenseType != null && ((RadioGroup) reraLicenseType).getCheckedRadioButtonId() == -1) {
				AppUtils.scrollToView(CommercialPPFPage2.this, scrollContainer, "Please select rera registration type", findViewById(R.id.otherDetailsHeader), reraLicenseType);
				return false;
			}
		}
		return true;

	}

	/**
	 * Lease path. It writes Rent from the asking price, then derives availability from the radio:
	 * under construction stores "5" as Age and drops the age item; ready to move stores "I" as
	 * Availability and drops possession and month. A chosen age or possession item then overrides
	 * those keys. For example, under construction with a possession pick sends Age "5",
	 * Availability set to the possession id, and the month id or "".
	 */
	private void putAvailabilityParams() {
		postParams.put("Rent", String.valueOf(getAskingPrice()));
		if (!isLandType) {
			availabilityValue = availabilityRadio2.getCheckedRadioButtonId() == R.id.underConstruction ? "5" : "I";
			if (availabilityValue.equals("5")) {
				ageItem = null;
				postParams.put("Age", availabilityValue);
			} else {
				postParams.put("Availability", availabilityValue);
				possessionItem2 = null;
				monthOfPossessionItem2 = null;
				postParams.put("AvailabilityMonth", null);
				postParams.put("monthOfPossession", null);
			}
			if (ageItem != null) {
				postParams.put("Age", ageItem.getId());
			}
		}
		if (possessionItem2 != null) {
			postParams.put("Availability", possessionItem2.getId());
		}
		if (monthOfPossessionItem2 != null) {
			postParams.put("AvailabilityMonth", monthOfPossessionItem2.getId());
			postParams.put("monthOfPossession", monthOfPossessionItem2.getId());
		} else {
			postParams.put("AvailabilityMonth", "");
			postParams.put("monthOfPossession", "");
		}

	}

	/**
	 * Sale version of putAvailabilityParams with the same availability rules. It additionally
	 * sends Owntype for non-land listings and writes Price rather than Rent. Land listings skip
	 * the radio because it is hidden, so only possession and month items are sent.
	 */
	private void putSaleParams() {
		if (!isLandType) {
			if (ownershipItem2 != null) {
				postParams.put("Owntype", ownershipItem2.getId());
			}
			availabilityValue = availabilityRadio2.getCheckedRadioButtonId() == R.id.underConstruction ? "5" : "I";
			if (availabilityValue.equals("5")) {
				ageItem = null;
				postParams.put("Age", availabilityValue);
			} else {
				postParams.put("Availability", availabilityValue);
				possessionItem2 = null;
				monthOfPossessionItem2 = null;
				postParams.put("AvailabilityMonth", null);
				postParams.put("monthOfPossession", null);
			}
			if (ageItem != null) {
				postParams.put("Age", ageItem.getId());
			}
		}
		if (possessionItem2 != null) {
			postParams.put("Availability", possessionItem2.getId());
		}
		if (monthOfPossessionItem2 != null) {
			postParams.put("AvailabilityMonth", monthOfPossessionItem2.getId());
			postParams.put("monthOfPossession", monthOfPossessionItem2.getId());
		} else {
			postParams.put("AvailabilityMonth", "");
			postParams.put("monthOfPossession", "");
		}
		postParams.put("Price", String.valueOf(getAskingPrice()));
	}

	/**
	 * Linear search comparing Integer values with equals. A null or empty list returns false.
	 */
	private boolean isPropertyTypeAllowed(Integer pType) {
		if (propTypeIds != null && propTypeIds.size() > 0) {
			for (Integer id : propTypeIds) {
				if (id.equals(pType)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Records the dismissal, sets whatsAppHelpHidden, and passes the help row and both button
	 * views to AppUtils.setVisibilityGroup.
	 */
	private void hideWhatsAppHelp() {
		PpfUtils.trackFinalEvent("PPF", "CLICK", "M2_FORM.WHATSAPP_CROSS", referrer, reraFlag, this);
		whatsAppHelpHidden = true;
		AppUtils.setVisibilityGroup(findViewById(R.id.ll_help), findViewById(R.id.fab_with_text), findViewById(R.id.fab_whats_app));
	}

	/**
	 * Asynchronous fetch. onDataFetched or onDataFetchedError later dismisses progressDialog2,
	 * which is shown here first.
	 */
	private void fetchOfficeSpaceTypes() {
		showProgressDialog();
		ApiManager manager = ApiManager.INSTANCE;
		manager.hitApi(ApiUrls.getStaticOfficeSpaceUrl(), OfficeSpaceTypesResponseModel.class, this, "TAG_OFFICE_SPACE_ATTRIBUTES", 175, null, false, 1, ApiConstants.DEFAULT_OFFLINE_EXPIRY_TIME, ApiConstants.DEFAULT_ONLINE_EXPIRY_TIME, null);
	}

	/**
	 * Refills every field from postParams. Spinner-backed fields are looked up by id through
	 * findItemForSpinner, and an id missing from the options leaves that field blank. Radio
	 * buttons are always set before the possession or age item is restored, because checking a
	 * radio runs onCheckedChanged, which clears those items and their text.
	 */
	private void restoreFormFromParams() {
		// The asking price is restored only when it is present and not "0", passing the raw amount
		// to the parent's onNumericValueChanged.
		if (postParams.containsKey("AskingPriceDisplay")
				&& postParams.containsKey("AskingPrice")
				&& !postParams.get("AskingPrice").isEmpty()
				&& !postParams.get("AskingPrice").equals("0")) {
			askingPriceText2.setText(postParams.get("AskingPriceDisplay"));
			onNumericValueChanged(postParams.get("AskingPrice"));
		}
		if (postParams.containsKey("Washroom_Num") && postParams.get("Washroom_Num") != null) {
			washroomItem2 = findItemForSpinner(postParams.get("Washroom_Num"), CustomSpinnerType.BATHS.getCustomSpinnerType());
			if (washroomItem2 != null) {
				washroomsText.setText(washroomItem2.getValue());
			}
		}

		if (postParams.containsKey("Balcony_Num") && postParams.get("Balcony_Num") != null) {
			balconyItem2 = findItemForSpinner(postParams.get("Balcony_Num"), CustomSpinnerType.BALCONY.getCustomSpinnerType());
			if (balconyItem2 != null && balconyItem2.getValue() != null) {
				balconyText.setText(balconyItem2.getValue());
			}
		}

		// Built-up area is restored only with a unit other than "0", and an area that is neither
		// "0" nor the literal string "null", since stored values can hold that text.
		if (postParams.containsKey("Builtup_Area") && postParams.containsKey("Area_Unit") && postParams.get("Area_Unit") != null && !postParams.get("Area_Unit").equals("0")) {
			if (postParams.get("Builtup_Area") != null && !postParams.get("Builtup_Area").equals("0") && !postParams.get("Builtup_Area").equals("null")) {
				builtUpAreaInput.setText(postParams.get("Builtup_Area"));
				builtUpUnitItem2 = findItemForSpinner(postParams.get("Area_Unit"), CustomSpinnerType.BUILTUP_UNITS.getCustomSpinnerType());
				if (builtUpUnitItem2 != null) {
					builtUpAreaUnitText.setText("" + builtUpUnitItem2.getValue());
				}
			}
		}
		if (postParams.containsKey("Carpet_Area") && postParams.containsKey("Carpetarea_Unit") && postParams
				.get("Carpetarea_Unit") != null && !postParams.get("Carpetarea_Unit").equals("0")) {
			if (postParams.get("Carpet_Area") != null && !postParams.get("Carpet_Area").equals("0") && !postParams.get("Carpet_Area").equals("null")) {
				carpetAreaInput.setText(postParams.get("Carpet_Area"));
				carpetUnitItem2 = findItemForSpinner(postParams.get("Carpetarea_Unit"), CustomSpinnerType.CARPET_UNITS.getCustomSpinnerType());
				if (carpetUnitItem2 != null) {
					carpetAreaUnitText.setText("" + carpetUnitItem2.getValue());
				}
			}
		}
		// Super area also rejects "0" and "null" for the area, but does not test its unit for "0".
		if (postParams.containsKey("Super_Area") && postParams.containsKey("Superarea_Unit") && postParams.get("Super_Area") != null && !postParams.get("Super_Area").equals("0")) {
			if (postParams.get("Super_Area") != null && !postParams.get("Super_Area").equals("null")) {
				plotAreaInput.setText(postParams.get("Super_Area"));
				plotUnitItem2 = findItemForSpinner(postParams.get("Superarea_Unit"), CustomSpinnerType.PLOT_UNITS.getCustomSpinnerType());
				if (plotUnitItem2 != null) {
					plotAreaUnitText.setText(plotUnitItem2.getValue());
				}
			}
		}
		if (postParams.containsKey("Owntype") && !postParams.get("Owntype").equals("0")) {
			ownershipItem2 = findItemForSpinner(postParams.get("Owntype"), CustomSpinnerType.OWNERSHIP.getCustomSpinnerType());
			if (ownershipItem2 != null) {
				ownershipText.setText(ownershipItem2.getValue());
			}
		}
		// Prop_Avail "5" means under construction and any other value means ready to move. Later
		// blocks for Age and Availability can override this, so the last matching block decides
		// the radio.
		if (postParams.containsKey("Prop_Avail")) {
			if (postParams.get("Prop_Avail").equals("5")) {
				((RadioButton) findViewById(R.id.underConstruction)).setChecked(true);
				((RadioButton) findViewById(R.id.underConstruction)).performClick();
				((RadioButton) findViewById(R.id.readyToMove)).setChecked(false);
			} else {
				((RadioButton) findViewById(R.id.readyToMove)).setChecked(true);
				((RadioButton) findViewById(R.id.readyToMove)).performClick();
				((RadioButton) findViewById(R.id.underConstruction)).setChecked(false);
			}
		}
		// Age "5" is the value putSaleParams and putAvailabilityParams write for an
		// under-construction listing.
		if (postParams.containsKey("Age") && postParams.get("Age").equals("5")) {
			((RadioButton) findViewById(R.id.underConstruction)).setChecked(true);
			((RadioButton) findViewById(R.id.underConstruction)).performClick();
			((RadioButton) findViewById(R.id.readyToMove)).setChecked(false);
		}

		if (postParams.containsKey("Availability")) {
			if (postParams.get("Availability").equals("I")) {
				((RadioButton) findViewById(R.id.readyToMove)).setChecked(true);
				((RadioButton) findViewById(R.id.readyToMove)).performClick();
				((RadioButton) findViewById(R.id.underConstruction)).setChecked(false);
			}
		}
		possessionText.setOnClickListener(this);
		// Any Availability other than empty, "0" or "I" is treated as a possession id. The radio
		// switches to under construction first, then the possession item is restored. The ids I, Q
		// and H hide the month picker; any other id shows it.
		if (postParams.containsKey("Availability") && postParams.get("Availability") != null && !postParams.get("Availability").equals("") && !postParams.get("Availability").equals("0") && !postParams
				.get("Availability").equals("I")) {
			((RadioButton) findViewById(R.id.underConstruction)).setChecked(true);
			((RadioButton) findViewById(R.id.underConstruction)).performClick();
			((RadioButton) findViewById(R.id.readyToMove)).setChecked(false);
			possessionItem2 = findItemForSpinner(postParams.get("Availability"), CustomSpinnerType.POSSESSION.getCustomSpinnerType());
			if (possessionItem2 != null) {
				possessionContainer.setVisibility(View.VISIBLE);
				possessionText.setText(possessionItem2.getValue());
				if ("I".equals(possessionItem2.getId()) || "Q".equals(possessionItem2
						.getId()) || "H".equals(possessionItem2.getId())) {
					monthOfPossessionContainer.setVisibility(View.GONE);
				} else {
					monthOfPossessionContainer.setVisibility(View.VISIBLE);
				}
			}
		}

		// An Age other than "0" or "5" is an age option id, so ready to move is selected before
		// ageItem is restored.
		if (postParams.containsKey("Age") && !postParams.get("Age").equals("0") && !postParams.get("Age").equals("5")) {
			((RadioButton) findViewById(R.id.readyToMove)).setChecked(true);
			((RadioButton) findViewById(R.id.readyToMove)).performClick();
			((RadioButton) findViewById(R.id.underConstruction)).setChecked(false);
			ageItem = findItemForSpinner(postParams.get("Age"), CustomSpinnerType.PROPERTY_AGE.getCustomSpinnerType());
			if (ageItem != null) {
				ageText.setText(ageItem.getValue());
			}
		}

		monthOfPossessionText.setOnClickListener(this);
		// The month is restored only when a possession item was restored and is not I, Q or H, and
		// the stored month is not "0".
		if (postParams.containsKey("monthOfPossession") && postParams.get("monthOfPossession") != null && !postParams.get("monthOfPossession").equals("")) {
			if (possessionItem2 != null) {
				if ("I".equals(possessionItem2.getId()) || "Q".equals(possessionItem2
						.getId()) || "H".equals(possessionItem2.getId())) {
					monthOfPossessionItem2 = null;
					monthOfPossessionText.setText(null);
					monthOfPossessionContainer.setVisibility(View.GONE);
				} else {
					if (postParams.get("monthOfPossession") != null && !postParams.get("monthOfPossession").equals("0")) {
						monthOfPossessionContainer.setVisibility(View.VISIBLE);
						monthOfPossessionItem2 = findItemForSpinner(postParams.get("monthOfPossession"), CustomSpinnerType.MONTH_OF_POSSESSION
								.getCustomSpinnerType());
						monthOfPossessionText.setText(monthOfPossessionItem2.getValue());
					}
				}
			}
		}
		// Maintenance charges come back only with a criteria other than "0", so an amount is never
		// shown without its unit.
		if (postParams.containsKey("Maintanance_Charges") && postParams.containsKey("Maintanance_Charges_Criteria") && !postParams
				.get("Maintanance_Charges_Criteria").equals("0")) {
			maintenanceChargesInput.setText(postParams.get("Maintanance_Charges"));
			maintenanceChargesItem = findItemForSpinner(postParams.get("Maintanance_Charges_Criteria"), CustomSpinnerType.MAINTENANCE_CHARGE
					.getCustomSpinnerType());
			if (maintenanceChargesItem != null) {
				maintenanceChargesText.setText(maintenanceChargesItem.getValue());
			}
		}

		if (postParams.containsKey("Description")) {
			descriptionInput.setText(postParams.get("Description"));
		}

		if (postParams.containsKey("Min_Area") && postParams.get("Min_Area") != null) {
			minAreaInput.setText(postParams.get("Min_Area"));
		}
		if (postParams.containsKey("Max_Area") && postParams.get("Max_Area") != null) {
			maxAreaInput.setText(postParams.get("Max_Area"));
		}

		// Unit ids are matched after trimming both sides; if several match, the last one wins.
		if (postParams.containsKey("Area_Unit") && postParams.get("Area_Unit") != null) {
			for (int i = 0; i < getAreaUnitOptions().size(); i++) {
				if (getAreaUnitOptions().get(i).getId().trim().equals(postParams.get("Area_Unit").trim())) {
					areaUnitItem = new BasicListViewItem(getAreaUnitOptions().get(i).getId(), getAreaUnitOptions().get(i).getValue());
					areaUnitText.setText(getAreaUnitOptions().get(i).getValue());
				}
			}
		}

		// Sale listings read the price key and lease listings the rent key. Setting the text fires
		// the per-unit watcher, which redraws the range once min and max are restored below it.
		if (mode.equals("S") && postParams.containsKey("Price_Per_Unit_Area") && postParams.get("Price_Per_Unit_Area") != null) {
			pricePerUnitEdit.setText(postParams.get("Price_Per_Unit_Area"));
		} else if (postParams.containsKey("Rent_Per_Unit_Area") && postParams.get("Rent_Per_Unit_Area") != null) {
			pricePerUnitEdit.setText(postParams.get("Rent_Per_Unit_Area"));
		}

		// Matched case-insensitively against getLandOptions(isLandType), so
		// refreshAreaFieldVisibility must already have set isLandType.
		if (postParams.containsKey("Com_Area_Type") && postParams.get("Com_Area_Type") != null) {
			AppLog.logStdout("DevUser::: Area Type is " + postParams.get("Com_Area_Type"));
			for (int i = 0; i < getLandOptions(isLandType).size(); i++) {
				if (getLandOptions(isLandType).get(i).getId().trim().equalsIgnoreCase(postParams.get("Com_Area_Type").trim())) {
					areaTypeItem = new BasicListViewItem(getLandOptions(isLandType).get(i).getId(), getLandOptions(isLandType).get(i).getValue());
					areaTypeText.setText(getLandOptions(isLandType).get(i).getValue());
					AppUtils.markFieldValid(areaTypeText);
				}
			}
		}

		// Both flags drive the same tax_charges checkbox. Electricity is applied second, so it
		// wins when both keys hold Y or N.
		if (isMultiUnit) {
			if (postParams.containsKey("Tax_Govt_Charges") && !AppUtils2.isNullOrEmpty(postParams.get("Tax_Govt_Charges"))) {
				if (postParams.get("Tax_Govt_Charges").equalsIgnoreCase("Y")){
					((CheckBox) findViewById(R.id.tax_charges)).setChecked(true);

				} else if (postParams.get("Tax_Govt_Charges").equalsIgnoreCase("N")){
					((CheckBox) findViewById(R.id.tax_charges)).setChecked(false);
				}
			}
			if (postParams.containsKey("Electricity_Water_Charges") && !AppUtils2.isNullOrEmpty(postParams.get("Electricity_Water_Charges"))) {
				if (postParams.get("Electricity_Water_Charges").equalsIgnoreCase("Y")){
					((CheckBox) findViewById(R.id.tax_charges)).setChecked(true);

				} else if (postParams.get("Electricity_Water_Charges").equalsIgnoreCase("N")){
					((CheckBox) findViewById(R.id.tax_charges)).setChecked(false);
				}
			}
		}
	}

	/**
	 * Edit save. It marks the payload with isEdit "1", keeps the description rule of
	 * saveDescription, then adds mode-specific availability and price keys.
	 */
	private void submitEdit() {
		postParams.put("isEdit", "1");
		saveDescription();
		if (mode.equals("S")) {
			putSaleParams();
		} else {
			putAvailabilityParams();
		}
	}

	/**
	 * Next-page path. It records where the form came from and the page title, then adds the same
	 * description and mode-specific keys as an edit.
	 */
	private void submitNext() {
		postParams.put("COMING_FROM", comingFrom);
		postParams.put("PAGE_TITLE", pageTitle);
		saveDescription();
		if (mode.equals("S")) {
			putSaleParams();
		} else {
			putAvailabilityParams();
		}
	}

	/**
	 * Copies the on-screen answers into postParams, then hands off to submitNext, submitEdit or
	 * submitFormOne according to actionType. Washroom and balcony ids are sent only while their
	 * rows are visible.
	 */
	private void collectFormParams() {
		postParams.put("Res_Com", "C");
		postParams.put("Features", amenitiesSelected);
		postParams.put("Class", AppUtils.getStoredValue(getApplicationContext(), "class"));
		postParams.put("Profileid", ValriLix.getProfileId());
		if (officeSpaceTypeItem != null) {
			postParams.put("propertyType", officeSpaceTypeItem.getId());
		}

		if (!isLandType) {
			if (findViewById(R.id.numberWashroomsContainer).getVisibility() == View.VISIBLE && washroomItem2 != null) {
				postParams.put("Washroom_Num", washroomItem2.getId());
			}
			if (findViewById(R.id.numberofbalconyContainer).getVisibility() == View.VISIBLE && balconyItem2 != null) {
				postParams.put("Balcony_Num", balconyItem2.getId());
			}
		}

		// Single-unit non-land listings send all three areas. stripTrailingDot then
		// Double.parseDouble normalises input, so "1200." is sent as "1200.0". Whenever an area
		// holds text, its unit item must be set, because its id is read directly.
		if (!isMultiUnit && !isLandType) {
			String plotArea = plotAreaInput.getText().toString().trim();
			String builtupArea = builtUpAreaInput.getText().toString().trim();
			String carpetArea = carpetAreaInput.getText().toString().trim();
			plotArea = stripTrailingDot(plotArea);
			builtupArea = stripTrailingDot(builtupArea);
			carpetArea = stripTrailingDot(carpetArea);

			postParams.put("Builtup_Area", !builtupArea.isEmpty() ? ("" + Double.parseDouble(builtupArea)) : "");
			postParams.put("Area_Unit", !builtupArea.isEmpty() ? builtUpUnitItem2.getId() : "");
			postParams.put("Carpet_Area", !carpetArea.isEmpty() ? ("" + Double.parseDouble(carpetArea)) : "");
			postParams.put("Carpetarea_Unit", !carpetArea.isEmpty() ? carpetUnitItem2.getId() : "");
			postParams.put("Super_Area", !plotArea.isEmpty() ? ("" + Double.parseDouble(plotArea)) : "");
			postParams.put("Superarea_Unit", !plotArea.isEmpty() ? plotUnitItem2.getId() : "");
		} else if (isLandType) {
			String plotArea = plotAreaInput.getText().toString().trim();
			plotArea = stripTrailingDot(plotArea);
			postParams.put("Super_Area", !plotArea.isEmpty() ? ("" + Double.parseDouble(plotArea)) : "");
			postParams.put("Superarea_Unit", !plotArea.isEmpty() ? plotUnitItem2.getId() : "");
		}

		// The per-unit amount is stored under the price key for sale and the rent key for lease,
		// and only when the field is not empty.
		if (pricePerUnitEdit != null && !pricePerUnitEdit.getText().toString().equalsIgnoreCase("")) {
			if (mode.equals("S")) {
				postParams.put("Price_Per_Unit_Area", pricePerUnitEdit.getText().toString());
			} else {
				postParams.put("Rent_Per_Unit_Area", pricePerUnitEdit.getText().toString());
			}
		}
		if (isMultiUnit && minPrice > 0) {
			postParams.put("Min_Price", String.valueOf(minPrice));
			if (maxPrice > 0) {
				postParams.put("Max_Price", String.valueOf(maxPrice));
			}
		}

		postParams.put("SubUser", selectedSubUser != null ? selectedSubUser.getSubUserId() : defaultSubUserId);
		// Sale sends the tax flag and lease the electricity flag; both flags are set in
		// onCheckedChanged.
		if(mode.equalsIgnoreCase("S")){
			postParams.put("Tax_Govt_Charges", taxGovtChargesFlag?"Y":"N");
		}else if(mode.equalsIgnoreCase("L")){
			postParams.put("Electricity_Water_Charges", electricityChargesFlagDefault?"Y":"N");
		}

		// A maintenance amount is sent only together with its unit. onValidationSucceeded blocks an
		// amount without a unit.
		if (!maintenanceChargesInput.getText().toString().equals("") && maintenanceChargesItem != null) {
			postParams.put("Maintanance_Charges", maintenanceChargesInput.getText().toString().trim());
			postParams.put("Maintanance_Charges_Criteria", maintenanceChargesItem.getId());
		}

		// Adds or removes RERA keys before the action-specific handler runs.
		putReraParams(postParams);

		switch (actionType) {
		case 1:
			submitNext();
			break;
		case 2:
			submitEdit();
			break;
		case 3:
			submitFormOne();
			break;
		}
	}

	/**
	 * A trimmed input under 30 characters keeps the existing Description, which may be null. A
	 * 20-character entry is therefore discarded, while a 30-character one replaces the old text.
	 */
	private void saveDescription() {
		String existingDescription = postParams.get("Description");
		String userInputDescription = descriptionInput.getText().toString().trim();
		if (userInputDescription.length() < 30) {
			postParams.put("Description", existingDescription);
		} else {
			postParams.put("Description", userInputDescription);
		}
	}

	/**
	 * Post path. Unlike saveDescription, it sends the typed description whatever its length.
	 * Description_Text is the parent's descriptionTextAlt followed by the numeric asking price.
	 * postedImages carries the image count only when there are images.
	 */
	private void submitFormOne() {
		postParams.put("formNum", "form1");
		postParams.put("Description_Text", (descriptionTextAlt + getAskingPrice()));
		postParams.put("Description", descriptionInput.getText().toString().trim());

		if (selectedImages != null && selectedImages.size() > 0) {
			postParams.put("postedImages", selectedImages.size() + "");
		}
		if (mode.equals("S")) {
			putSaleParams();
		} else {
			putAvailabilityParams();
		}
	}

	/**
	 * Single-unit listings defer to validateAreasForType with a land or non-land type constant and
	 * the three unit selections. Multi-unit listings check, in order: area type, min and max
	 * present and not exactly "0", each in FormValidator's range, max at least min, and a chosen
	 * unit. On success it stores the range keys. The "0" test is a plain string match, so "0.0"
	 * reaches the range check instead.
	 */
	private boolean validateAreaInputs() {

		if (isLandType && !isMultiUnit) {

			return validateAreasForType(AppUtils.PropertyType.INDUS_LAND, collectAreaItems());

		} else if (!isLandType && !isMultiUnit) {
			return validateAreasForType(AppUtils.PropertyType.SHOWROOM, collectAreaItems());
		} else if (isMultiUnit) {
			if (areaTypeItem == null) {
				AppUtils.showTooltip(areaTypeText, "Please select an Area Type", this);
				showValidationError(areaTypeText, "Please select an Area Type");
				return false;
			}
			if (minAreaInput.getText().toString().equals("") || minAreaInput.getText().toString().equals("0")) {
				AppUtils.showTooltip(minAreaInput, "Please specify Min Area. Eg: 1700 Sq.Ft", this);
				return false;
			}
			if (maxAreaInput.getText().toString().equals("") || maxAreaInput.getText().toString().equals("0")) {
				AppUtils.showTooltip(maxAreaInput, "Please specify Max Area. Eg: 2400 Sq.Ft", this);
				return false;
			}
			if (!FormValidator.isValidNumberInRange(minAreaInput.getText().toString())) {
				AppUtils.scrollToView(scrollContainer, propAreaView);
				AppUtils.showTooltip(minAreaInput, "Please enter a value from 1 to 99,99,999.99", this);
				return false;
			}
			if (!FormValidator.isValidNumberInRange(maxAreaInput.getText().toString())) {
				AppUtils.scrollToView(scrollContainer, propAreaView);
				AppUtils.showTooltip(maxAreaInput, "Please enter a value from 1 to 99,99,999.99", this);
				return false;
			}
			// Only reached after both strings passed the range check, so parsing here expects
			// valid numbers. Min 2400 with max 1700 fails with the order tooltip.
			double maxAreaValue = Double.parseDouble(maxAreaInput.getText().toString().trim());
			double minAreaValue = Double.parseDouble(minAreaInput.getText().toString().trim());
			if (maxAreaValue < minAreaValue) {
				AppUtils.showTooltip(maxAreaInput, "Max Area can't be less than Min Area", this);
				return false;
			}
			if (areaUnitItem == null || areaUnitText.getText() == null || areaUnitText.getText().equals("")) {
				AppUtils.saveIntAsync(this, "Please choose an area unit", 0);
				showValidationError(areaUnitText, "Please choose an area unit");
				return false;
			}
			String minAreaVal = minAreaInput.getText().toString();
			String maxAreaVal = maxAreaInput.getText().toString();
			minAreaVal = stripTrailingDot(minAreaVal);
			maxAreaVal = stripTrailingDot(maxAreaVal);
			postParams.put("Min_Area", minAreaVal);
			postParams.put("Max_Area", maxAreaVal);
			postParams.put("Area_Unit", areaUnitItem.getId());
			postParams.put("Com_Area_Type", areaTypeItem.getId());
		}
		return true;

	}

	/**
	 * Keys read by the parent's buildPostParams when saving state and when returning to the PPF
	 * flow; unset fields map to null.
	 */
	private HashMap<String, BasicListViewItem> collectSelectedItems() {
		HashMap<String, BasicListViewItem> itemSet = new HashMap<String, BasicListViewItem>();

		itemSet.put("selectedPlotUnit", plotUnitItem2);
		itemSet.put("selectedBuiltUpUnit", builtUpUnitItem2);
		itemSet.put("selectedCarpetUnit", carpetUnitItem2);
		itemSet.put("selectedOwnership", ownershipItem2);
		itemSet.put("selectedPropertyAge", ageItem);
		itemSet.put("selectedPossession", possessionItem2);
		itemSet.put("selectedMonthOfPossession", monthOfPossessionItem2);
		itemSet.put("selectedMaintenanceChargesType", maintenanceChargesItem);
		itemSet.put("selectedWashroom", washroomItem2);
		itemSet.put("selectedBalcony", balconyItem2);
		itemSet.put("selectedSingleAreaType", areaTypeItem);
		itemSet.put("selectedSingleAreaUnit", areaUnitItem);

		return itemSet;
	}

	/**
	 * Land listings hide the washroom row, so they skip this check.
	 */
	private boolean validateWashrooms() {
		if (!isLandType) {
			if (washroomsText.getText().toString().equalsIgnoreCase("")) {
				AppUtils.scrollToSection(this, scrollContainer, "Please select no. of washrooms", washroomsText);
				return false;
			}
		}
		return true;

	}

	/**
	 * Only the three single-unit area selections that validateAreasForType needs.
	 */
	private HashMap<String, BasicListViewItem> collectAreaItems() {
		HashMap<String, BasicListViewItem> areaItems = new HashMap<String, BasicListViewItem>();
		areaItems.put("selectedBuiltUpUnit", builtUpUnitItem2);
		areaItems.put("selectedCarpetUnit", carpetUnitItem2);
		areaItems.put("selectedPlotUnit", plotUnitItem2);
		return areaItems;

	}

	/**
	 * Shows the error inline, focuses the field and scrolls to the sell options through
	 * showValidationError. Non-empty text clears the error.
	 */
	private boolean validatePossession() {
		if (possessionText != null && possessionText.getText().equals("")) {
			possessionText.requestFocus();
			possessionText.setError("Please choose possession option");
			showValidationError(possessionText, "Please choose possession option");
			return false;
		} else {
			possessionText.setError(null);
			possessionText.clearFocus();
			return true;
		}
	}

	/**
	 * Must run before initAmenities, because buildAmenities uses amenitiesLayout and
	 * amenitiesCountView set here. The close icon hides the overlay without committing; Done
	 * commits the count and ids.
	 */
	private void setupAmenitiesAndClicks() {
		findViewById(R.id.amenitiesContainer).setOnClickListener(this);
		findViewById(R.id.amenitiesSelect).setOnClickListener(this);

		amenitiesLayout = (RelativeLayout) findViewById(R.id.commercial_amenities_layout);
		amenitiesCountView = (TextView) amenitiesLayout.findViewById(R.id.amenitiesSelected);
		ImageView closeLayer = (ImageView) amenitiesLayout.findViewById(R.id.closeLayer);

		closeLayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideAmenities(amenitiesLayout);
			}
		});
		RelativeLayout doneButton = (RelativeLayout) amenitiesLayout.findViewById(R.id.done);

		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count label must hold an integer here, or parseInt throws.
				selectedAmenityCount = Integer.parseInt(amenitiesCountView.getText().toString());
				amenitiesSelected = amenitiesAdapter != null ? amenitiesAdapter.getSelectedIds() : "";
				if (amenitiesSelected.length() > 0) {
					// Drops the last character of the adapter's id string, so "3,7," becomes "3,7"
					// before being stored for the Features key.
					amenitiesSelected = amenitiesSelected.substring(0, amenitiesSelected.length() - 1);
				}

				((EditText) findViewById(R.id.amenitiesSelect)).setText(String.valueOf(selectedAmenityCount));

				hideAmenities(amenitiesLayout);
			}
		});
	}

	/**
	 * Lease mode relabels the price as lease and changes the sell-options margins. The assign row
	 * is hidden when there is at most one sub user, or when the listing code is "F". subUsers must
	 * be loaded first, which onCreate does before calling this.
	 */
	private void setupAssignedSubUser() {
		if (!mode.equalsIgnoreCase("S")) {
			((TextInputLayout) findViewById(R.id.askingPriceContainer)).setHint("Expected Lease");
			RelativeLayout propSellOptions = (RelativeLayout) findViewById(R.id.propSellOptions);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) propSellOptions.getLayoutParams();
			params.setMargins(10,10,10,0);
			propSellOptions.setLayoutParams(params);
		}
		((CheckBox) findViewById(R.id.tax_govt_charges)).setVisibility(View.VISIBLE);
		View assignToSubuser = findViewById(R.id.assignToSubuserLayout);
		this.defaultSubUserId = ValriLix.getDefaultSubUserId();

		if (postParams.containsKey("AssignedTo")) {
			AppLog.logInfo(TAG2, "Assigned to: " + postParams.get("AssignedTo"));
			selectedSubUser = findSubUserById(postParams.get("AssignedTo"), subUsers);
		}

		if (subUsers.size() <= 1) {
			assignToSubuser.setVisibility(View.GONE);
		} else if (subUsers.size() > 1 && "F".equals(listingCode)) {
			assignToSubuser.setVisibility(View.GONE);
		}
		assignListingToSubUser(postParams.get("Prop_Name"), postParams.get("Type"));

	}

	private void dismissProgress() {
		if (progressDialog2 != null && progressDialog2.isShowing()) {
			progressDialog2.dismiss();
		}
	}

	/**
	 * Called at the start of every click and validation callback so old error marks never linger.
	 * Any exception is logged rather than thrown.
	 */
	private void clearErrors() {
		try {
			AppUtils.markFieldValid(pricePerUnitEdit);
			AppUtils.markFieldValid(minAreaInput);
			AppUtils.markFieldValid(maxAreaInput);
			AppUtils.markFieldValid(plotAreaInput);
			AppUtils.markFieldValid(builtUpAreaInput);
			AppUtils.markFieldValid(carpetAreaInput);
			AppUtils.markFieldValid(descriptionInput);
			AppUtils.markFieldValid(washroomsText);
			AppUtils.markFieldValid(areaUnitText);
			AppUtils.markFieldValid(possessionText);
			AppUtils.markFieldValid(askingPriceText2);

		} catch (Exception e) {
			AppLog.logInfo("Issue on Clear Error ", e.toString());
		}

	}

	/**
	 * Splits on commas and builds one model per id. Each id must be numeric, or parseInt throws.
	 */
	private void parseAmenitiesString(final String amenityIds) {
		String amentieID[] = amenityIds.split(",");

		for (int i = 0; i < amentieID.length; i++) {
			String amenityName = amentieID[i];
			amenitiesList.add(new AmenitiesModel(Integer.parseInt(amenityName), AppConstants.AMENITY_ICONS.get(amenityName), AppConstants.AMENITY_NAMES
					.get(amenityName)));
		}
	}

	private void setupToolbar() {
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(pageTitle);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Binds the remaining views and listeners, then attaches watchers once the views exist.
	 * taxCheckBox and electricityCheckBox both point to the single tax_govt_charges box;
	 * onCheckedChanged sends its state to the flag for the current mode. The boxes are checked
	 * before the listener is attached, so that first check never reaches onCheckedChanged.
	 */
	private void bindViews() {
		((ImageView) findViewById(R.id.areatypesDescriptionIV)).setOnClickListener(this);
		askingPriceText2 = ((TextView) findViewById(R.id.askingPriceSelect));
		taxCheckBox = ((CheckBox) findViewById(R.id.tax_govt_charges));
		electricityCheckBox = (CheckBox) findViewById(R.id.tax_govt_charges);
		taxCheckBox.setChecked(true);
		electricityCheckBox.setChecked(true);
		taxCheckBox.setOnCheckedChangeListener(this);
		electricityCheckBox.setOnCheckedChangeListener(this);
		askingPriceText2.setOnClickListener(this);
		askingPriceContainer = findViewById(R.id.askingPrice);
		washroomsText = ((TextView) findViewById(R.id.numberWashrooms));

		washroomsText.setOnClickListener(this);
		balconyText = ((TextView) findViewById(R.id.numberofbalcony));
		balconyText.setOnClickListener(this);
		propAreaView = findViewById(R.id.propArea);
		pricePerUnitEdit = (EditText) findViewById(R.id.price_per_unit_value);
		pricePerUnitContainer = ((TextInputLayout) findViewById(R.id.price_per_unit_valueContaier));
		maxAreaInput = (EditText) findViewById(R.id.maxarea);
		minAreaInput = (EditText) findViewById(R.id.minarea);
		maxAreaInput.setFilters(new InputFilter[] { new DecimalInputFilter(10, 2) });
		minAreaInput.setFilters(new InputFilter[] { new DecimalInputFilter(10, 2) });

		builtUpAreaInput = (EditText) findViewById(R.id.builtUpArea);
		builtUpAreaInput.setFilters(new InputFilter[] { new DecimalInputFilter(10, 2) });
		builtUpAreaUnitText = (TextView) findViewById(R.id.builtUpAreaUnit);
		builtUpAreaUnitText.setOnClickListener(this);
		carpetAreaInput = (EditText) findViewById(R.id.carpetArea);
		carpetAreaInput.setFilters(new InputFilter[] { new DecimalInputFilter(10, 2) });
		carpetAreaUnitText = (TextView) findViewById(R.id.carpetAreaUnit);
		carpetAreaUnitText.setOnClickListener(this);
		plotAreaInput = (EditText) findViewById(R.id.plotArea);
		plotAreaInput.setFilters(new InputFilter[] { new DecimalInputFilter(10, 2) });
		plotAreaUnitText = (TextView) findViewById(R.id.plotAreaUnit);
		plotAreaUnitText.setOnClickListener(this);
		areaUnitText = (TextView) findViewById(R.id.singleAreaUnit);
		areaUnitText.setOnClickListener(this);
		areaTypeText = (TextView) findViewById(R.id.spinner_areatype);
		areaTypeText.setOnClickListener(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The maintenance layout is inflated into the container that matches isMultiUnit. So
		// isMultiUnit must be set beforehand, and the maintenance views can only be found after
		// addView.
		View maintenanceChargesLayout = inflater.inflate(R.layout.ppf_maintenance_charges, null);
		if (isMultiUnit) {
			((LinearLayout) findViewById(R.id.maintenanceChargesContainerMultiple)).addView(maintenanceChargesLayout);
		} else {
			((LinearLayout) findViewById(R.id.maintenanceChargesContainer)).addView(maintenanceChargesLayout);
		}

		maintenanceChargesInput = (EditText) findViewById(R.id.maintenanceCharges);
		maintenanceChargesText = (TextView) findViewById(R.id.maintenanceChargesSelect);
		maintenanceChargesText.setOnClickListener(this);
		ownershipText = ((TextView) findViewById(R.id.ownership));
		ownershipText.setOnClickListener(this);
		availabilityRadio2 = ((RadioGroup) findViewById(R.id.propAvailabilityRadio));
		availabilityRadio2.setFocusableInTouchMode(true);
		availabilityRadio2.setOnCheckedChangeListener(this);
		possessionText.setOnClickListener(this);
		spaceTypeText.setOnClickListener(this);
		ageText.setOnClickListener(this);
		descriptionInput = (EditText) findViewById(R.id.propertyDescription);
		InputFilter filterAllCharacters = createAlphanumericFilter();
		// Description input is limited by the alphanumeric filter and a 5000-character cap.
		descriptionInput.setFilters(new InputFilter[] { filterAllCharacters, new InputFilter.LengthFilter(5000) });

		TextView assignSubUserText = (TextView) findViewById(R.id.subUser);
		assignSubUserText.setOnClickListener(this);
		// The sub-user name is shown only when postParams names an assignee and
		// setupAssignedSubUser left the row visible.
		if (postParams.containsKey("AssignedTo") && findViewById(R.id.assignToSubuserLayout).getVisibility() == View.VISIBLE) {
			AppLog.logInfo(TAG2, "inside 1");
			if (selectedSubUser != null) {
				AppLog.logInfo(TAG2, "inside 2");
				assignSubUserText.setText(selectedSubUser.toString());
			} else {
				assignSubUserText.setText("");
			}
		}
		AppUtils.scrollToView(scrollContainer, findViewById(R.id.ppfAdditionalSteps));
		setupPriceAndAreaWatchers();
		attachTextWatchers();
		updateMaintenanceVisibility();
		applyChargeCheckboxes(postParams);
		setupWhatsAppFab();
	}

	/**
	 * Wires the button only when a number is stored. Otherwise these fields stay null and the
	 * related clicks in onClick never fire, because no listener is attached.
	 */
	private void setupWhatsAppFab() {
		if (AppUtils.getStoredValue(this, "WHATS_APP_NUMBER") != null) {
			findViewById(R.id.fab_with_text).setVisibility(View.VISIBLE);
			whatsAppFab = (ImageView) findViewById(R.id.fab_whats_app);
			helpLayout = (LinearLayout) findViewById(R.id.ll_help);
			whatsAppCrossIcon = (ImageView) findViewById(R.id.iv_whatsapp_cross);
			whatsAppFab.setOnClickListener(this);
			helpLayout.setOnClickListener(this);
			whatsAppCrossIcon.setOnClickListener(this);
		}
	}

	/**
	 * Reads the saved selection into both amenitiesSelected and amenitiesSelected2. It builds
	 * amenityKeys and the comma-joined amenitiesAll from AppConstants.AMENITY_NAMES, trims the
	 * final comma, then builds the grid.
	 */
	private void loadAmenities() throws JSONException {
		amenitiesSelected = amenitiesSelected2 = postParams.get("AmenitiesCommecialSelected");
		Set<Map.Entry<String, String>> amenitySet = AppConstants.AMENITY_NAMES.entrySet();
		int i = 0;
		amenityKeys = new String[amenitySet.size()];
		for (Map.Entry<String, String> mapEntry : amenitySet) {
			amenitiesAll = amenitiesAll + mapEntry.getKey() + ",";
			amenityKeys[i] = mapEntry.getKey();
			i++;
		}

		amenitiesAll = amenitiesAll.substring(0, amenitiesAll.length() - 1);

		AppLog.logInfo(TAG2, "Initialize amenities adapters: " + amenitiesSelected);

		if (amenitiesAll.length() > 0) {
			buildAmenities();
		} else {
			amenitiesLayout.findViewById(R.id.combined_amenities_container).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resets the adapter to the last confirmed selection, so toggles made before closing with the
	 * X icon are discarded the next time the overlay opens.
	 */
	protected void showAmenities(RelativeLayout amenitiesLayout) {
		amenitiesAdapter.setSelectedIds(amenitiesSelected);
		amenitiesOpen = true;
		amenitiesLayout.requestFocus();
		amenitiesLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Nothing is written when RERA is disabled, and a hidden option block sends Rera_Applicable
	 * NO. Registered sends YES; the detail keys go only when the agent is not already registered,
	 * with dates as yyyy-MM-dd and the license type FIRM unless the individual radio is checked.
	 * Applied-for removes detail keys and sends APPLIED_FOR plus state only when the agent has no
	 * status yet. With no radio checked, nothing changes.
	 */
	protected void putReraParams(HashMap<String, String> params) {
		if (!isReraEnabled()) {
			return;
		}

		View reraOptionsView = findViewById(R.id.ppf_reraOption);
		if (reraOptionsView != null && reraOptionsView.getVisibility() != View.VISIBLE) {
			params.put("Rera_Applicable", "NO");
			return;
		}

		View reraStatusView = findViewById(R.id.radioGroup_reraStatus);
		if (reraStatusView != null) {
			RadioGroup radioGroupReraStatus = (RadioGroup) reraStatusView;

			String registrationStatus = null;
			if (agentRERADetail != null) {
				registrationStatus = agentRERADetail.getRegistrationStatus();
			}

			int checkedRadioButton = radioGroupReraStatus.getCheckedRadioButtonId();
			if (checkedRadioButton == R.id.rb_reraRegistered) {
				params.put("Rera_Applicable", "YES");

				if (!"REGISTERED".equalsIgnoreCase(registrationStatus)) {
					params.put("Rera_Details[Registration_Status]", "REGISTERED");
					params.put("Rera_Details[State]", agentRERADetail == null ? "" : agentRERADetail.getStateID());

					View reraRegistrationNumberView = findViewById(R.id.et_RERAFormRegistrationNumber);
					if (reraRegistrationNumberView != null) {
						String reraRegistrationNumber = ((EditText) reraRegistrationNumberView).getText().toString();
						params.put("Rera_Details[Registration_Number]", reraRegistrationNumber);
					}

					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					params.put("Rera_Details[Grant_Date]", reraGrantDate == null ? "" : simpleDateFormat.format(reraGrantDate));

					params.put("Rera_Details[Expiry_Date]", reraExpiryDate == null ? "" : simpleDateFormat.format(reraExpiryDate));

					View reraLicenseTypeView = findViewById(R.id.rg_reraRegistrationType);
					if (reraLicenseTypeView != null) {
						RadioGroup reraLicenseType = (RadioGroup) reraLicenseTypeView;
						params.put("Rera_Details[License_Type]", reraLicenseType.getCheckedRadioButtonId() == R.id.reraLicenseTypeIndividual ? "INDIVIDUAL" : "FIRM");
					}
				}
			} else if (checkedRadioButton == R.id.rb_reraAppliedFor) {
				params.remove("Rera_Details[Expiry_Date]");
				params.remove("Rera_Details[Registration_Number]");
				params.remove("Rera_Details[Grant_Date]");
				params.remove("Rera_Details[Expiry_Date]");
				params.remove("Rera_Details[License_Type]");

				params.put("Rera_Applicable", "YES");
				if (AppUtils2.isNullOrEmpty(registrationStatus)) {
					params.put("Rera_Details[Registration_Status]", "APPLIED_FOR");
					params.put("Rera_Details[State]", agentRERADetail != null ? agentRERADetail.getStateID() : "");
				} else {
					params.remove("Rera_Details[Registration_Status]");
					params.remove("Rera_Details[State]");
				}
			} else if (checkedRadioButton == R.id.rb_reraNotApplicable) {
				params.put("Rera_Applicable", "NO");
			}
		}
	}

	/**
	 * Asks the pricing service how posting will use the account's listings before submitting.
	 * progressDialog must exist, as submitForm ensures. With rule id "-1", the listing posts
	 * directly unless listing quantity is below 1, in which case PricingDialog asks with quantity
	 * "1". Other rule ids open the dialog with the returned quantity, or post when that quantity
	 * is empty. A null response or consumption shows an error.
	 */
	public void fetchDifferentialPricing() {
		ApiJsonRequest<PricingResponse> request;

		ResponseListener listener = new ResponseListener<PricingResponse>() {
			@Override
			public void onResponse(VolleyRequest<PricingResponse> request, PricingResponse response) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (response != null && response.getConsumption() != null) {
					String code = response.getConsumption().getRuleId();
					if (!AppUtils2.isNullOrEmpty(code) && "-1".equals(code)) {
						String noOfListingsUsed = null;
						if (listing == null) {
							postListing();
						} else {
							String noOfListingsAvailable = listing.getListingQuantity();
							// The quantity is parsed as a float, so "0.5" counts as below 1 and
							// opens the dialog. Listings used come from Boosting_Quantity only
							// when Boosting_Quantity_Type is LISTING, and are "0" otherwise.
							if (!AppUtils2.isNullOrEmpty(noOfListingsAvailable) && Float.parseFloat(noOfListingsAvailable) < 1) {
								noOfListingsUsed = "LISTING".equalsIgnoreCase(postParams.get("Boosting_Quantity_Type")) ? postParams.get("Boosting_Quantity") : "0";

								new PricingDialog(CommercialPPFPage2.this, noOfListingsAvailable, "1", noOfListingsUsed, response, CommercialPPFPage2.this).checkBalance();
							} else {
								postListing();
							}
						}
					} else {
						if (response.getConsumption() != null && listing != null) {
							// The returned quantity is stored so onPostClicked can send it as
							// Quantity_Per_Listing if the user confirms.
							defaultPostTypeValue = response.getConsumption().getQuantity();
							String noOfListingsAvailable = "0";
							String noOfListingsUsed = "LISTING".equalsIgnoreCase(postParams.get("Boosting_Quantity_Type")) ? postParams.get("Boosting_Quantity") : "0";

							if (!AppUtils2.isNullOrEmpty(defaultPostTypeValue)) {
								try {
									noOfListingsAvailable = listing.getListingQuantity();
								} catch (Exception e) {
									e.printStackTrace();
								}
								new PricingDialog(CommercialPPFPage2.this, noOfListingsAvailable, defaultPostTypeValue, noOfListingsUsed, response, CommercialPPFPage2.this).checkBalance();
							} else {
								if (!isFinishing() && progressDialog != null && !progressDialog.isShowing()) {
									progressDialog.show();
								}
								postListing();
							}
						}
					}
				} else {

					String result = "";
					if (response != null) {
						result = response.toString();
					}

					AppUtils.showVolleyError(CommercialPPFPage2.this, new DeviceRegistrationError(result));
				}
			}

			@Override
			public void onErrorResponse(VolleyRequest<PricingResponse> request, VolleyError error) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				AppUtils.showVolleyError(CommercialPPFPage2.this, error);
			}
		};

		request = PricingApi.buildRequest(this, postParams, listener);
		progressDialog.show();
		RequestQueueHelper.add(request);
	}

	/**
	 * Keeps the parent's assignedSubUserId in step with the picked sub user shown on screen.
	 */
	@Override
	public void onSubUserLoaded(SubUserModel subUser) {
		selectedSubUser = subUser;
		((TextView) findViewById(R.id.subUser)).setText(selectedSubUser.toString());
		assignedSubUserId = selectedSubUser.getSubUserId();
	}

	/**
	 * Routes each picker result by request code into its selection field and label. Choosing a
	 * possession resets the month, and I, Q or H hide the month picker. Choosing an age clears
	 * possession and month, because age belongs to ready-to-move listings.
	 */
	@Override
	public void onItemClicked(BasicListViewItem listItem, int requestCode) {
		if (requestCode == CustomSpinnerType.POSSESSION.getCustomSpinnerType()) {
			monthOfPossessionItem2 = null;
			possessionItem2 = listItem;
			if (("Q".equals(possessionItem2.getId()) || "I".equals(possessionItem2.getId()) || "H".equals(possessionItem2.getId()))) {
				monthOfPossessionText.setText(null);
				monthOfPossessionContainer.setVisibility(View.GONE);
			} else {
				monthOfPossessionText.setText(null);
				monthOfPossessionContainer.setVisibility(View.VISIBLE);
				monthOfPossessionText.setOnClickListener(this);
			}
			possessionText.setText(listItem.getValue());

		} else if (requestCode == CustomSpinnerType.PROPERTY_AGE.getCustomSpinnerType()) {
			ageItem = (listItem);
			ageText.setText(listItem.getValue());
			possessionItem2 = null;
			possessionText.setText(null);
			monthOfPossessionText.setText(null);
			monthOfPossessionContainer.setVisibility(View.GONE);
			monthOfPossessionItem2 = null;

		} else if (requestCode == CustomSpinnerType.OWNERSHIP.getCustomSpinnerType()) {
			ownershipItem2 = (listItem);
			ownershipText.setText(listItem.getValue());
		} else if (requestCode == CustomSpinnerType.PLOT_UNITS.getCustomSpinnerType()) {
			plotUnitItem2 = (listItem);
			plotAreaUnitText.setText(listItem.getValue());
		} else if (requestCode == CustomSpinnerType.BUILTUP_UNITS.getCustomSpinnerType()) {
			builtUpUnitItem2 = (listItem);
			builtUpAreaUnitText.setText(listItem.getValue());
		} else if (requestCode == CustomSpinnerType.CARPET_UNITS.getCustomSpinnerType()) {
			carpetUnitItem2 = (listItem);
			carpetAreaUnitText.setText(listItem.getValue());
		} else if (requestCode == CustomSpinnerType.AREAUNIT.getCustomSpinnerType()) {
			areaUnitItem = (listItem);
			areaUnitText.setText(listItem.getValue());
		} else if (requestCode == CustomSpinnerType.MAINTENANCE_CHARGE.getCustomSpinnerType()) {
			maintenanceChargesItem = (listItem);
			maintenanceChargesText.setText(listItem.getValue());
		} else if (requestCode == CustomSpinnerType.MONTH_OF_POSSESSION.getCustomSpinnerType()) {
			monthOfPossessionItem2 = (listItem);
			AppLog.logInfo(TAG2, "month of possession: " + monthOfPossessionItem2.getId() + ", value = " + monthOfPossessionItem2.getValue());
			monthOfPossessionText.setText(monthOfPossessionItem2.getValue());
		} else if (requestCode == CustomSpinnerType.WASHROOM.getCustomSpinnerType()) {
			washroomItem2 = (listItem);
			washroomsText.setText(listItem.getValue());
		} else if (requestCode == CustomSpinnerType.BALCONY.getCustomSpinnerType()) {
			balconyItem2 = (listItem);
			balconyText.setText(listItem.getValue());
		} else if (requestCode == CustomSpinnerType.AREATYPE.getCustomSpinnerType()) {
			areaTypeItem = (listItem);
			areaTypeText.setText(listItem.getValue());
			AppUtils.markFieldValid(areaTypeText);
		} else if (requestCode == CustomSpinnerType.OFFICE_SPACE_TYPE.getCustomSpinnerType()) {
			spaceTypeText.setText(listItem.getValue());
			officeSpaceTypeItem = listItem;
			AppUtils.markFieldValid(spaceTypeText);
		}
	}

	/**
	 * Passes when RERA is off or its options are hidden; the disabled case short-circuits before
	 * the options view is read. Otherwise a status must be chosen, and registered agents not
	 * already on file must also pass validateReraDetails.
	 */
	protected boolean validateRera() {
		View reraOptionsView = findViewById(R.id.ppf_reraOption);

		if (!isReraEnabled() || reraOptionsView.getVisibility() != View.VISIBLE) {
			return true;
		}

		View reraStatusView = findViewById(R.id.radioGroup_reraStatus);
		RadioGroup radioGroupReraStatus = null;
		if (reraStatusView != null) {
			radioGroupReraStatus = (RadioGroup) reraStatusView;
		}

		int checkedRadioButton = radioGroupReraStatus != null ? radioGroupReraStatus.getCheckedRadioButtonId() : -1;
		if (checkedRadioButton == -1) {
			AppUtils.scrollToView(CommercialPPFPage2.this, scrollContainer, "Please select rera status", reraOptionsView, reraStatusView);
			return false;
		}
		if (checkedRadioButton == R.id.rb_reraRegistered) {
			if (agentRERADetail == null || (agentRERADetail != null && !"REGISTERED".equalsIgnoreCase(agentRERADetail.getRegistrationStatus()))) {
				return validateReraDetails();
			}
		}
		return true;
	}

	/**
	 * Hides the overlay without saving the adapter state; only the Done button commits a
	 * selection.
	 */
	protected void hideAmenities(RelativeLayout amenitiesLayout) {
		amenitiesLayout.setVisibility(View.GONE);
		amenitiesOpen = false;
	}

	/**
	 * Every touch, together with the current focus, goes to AppUtils.handleTouchEvent before
	 * normal dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		AppUtils.handleTouchEvent(ev, getCurrentFocus(), this);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Runs the screen's own checks before reporting the annotated rule, so the first visible error
	 * follows a fixed priority. Single units check for a too-low price by mode, then washrooms,
	 * then areas, then the multi-unit per-unit price. Only then is the failed rule's message
	 * shown, as a tooltip for EditText views or through saveIntAsync with focus for others.
	 */
	@Override
	public void onValidationFailed(final View failedView, ValidationRule<?> failedRule) {
		clearErrors();
		if (!isMultiUnit) {
			if (mode.equals("S")) {
				if (!isHighPrice()) {
					AppUtils.scrollToView(CommercialPPFPage2.this, scrollContainer, "Expected Price is very low. Please specify the correct price. Eg: 15,00,000", askingPriceContainer, askingPriceText2);
					return;
				}
			} else {
				if (!isMidPrice()) {
					AppUtils.scrollToView(CommercialPPFPage2.this, scrollContainer, "Expected Rent is very low. Please specify the correct Rent. Eg: 8,500", askingPriceContainer, askingPriceText2);
					return;
				}
			}
		}
		if (!validateWashrooms()) {
			return;
		}
		if (!validateAreaInputs()) {
			return;
		}

		if (isMultiUnit) {
			String price = pricePerUnitEdit.getText().toString();
			if (price != null) {
				price = price.trim();
			}
			if (price.equals("") || NumericFormatUtils.isValidPropertyCode(price)) {
				String priceMsg = mode.equals("S") ? "Please specify price per unit." : "Please specify rent per unit.";
				AppUtils.scrollToView(CommercialPPFPage2.this, scrollContainer, priceMsg, findViewById(R.id.priceMultipleUnitHeader), pricePerUnitEdit);
				return;
			}
		}
		String msg = failedRule.getMessage();
		if (failedView instanceof EditText) {
			AppUtils.showTooltip(failedView, msg, this);
		} else {
			AppUtils.saveIntAsync(this, msg, 0);
			failedView.requestFocus();

		}
		showValidationError(failedView, msg);
	}

	/**
	 * Maps known messages to the section to scroll to, by exact case-insensitive text. Unmatched
	 * messages scroll to the failed view itself, and any non-null view is shaken.
	 */
	public void showValidationError(View failedView, String msg) {

		if (msg.equalsIgnoreCase("Please specify Ownership Type")) {
			AppUtils.scrollToView(scrollContainer, findViewById(R.id.propSellOptions));
			findViewById(R.id.ownership);
		} else if (msg.equalsIgnoreCase("Please choose availability option")) {
			AppUtils.scrollToView(scrollContainer, findViewById(R.id.propSellOptions));
			findViewById(R.id.propAvailabilityRadio);
		} else if (msg.equalsIgnoreCase("Please choose possession option")) {
			AppUtils.scrollToView(scrollContainer, findViewById(R.id.propSellOptions));
		} else if (msg.equalsIgnoreCase("Please specify age of property")) {
			AppUtils.scrollToView(scrollContainer, findViewById(R.id.propSellOptions));
		} else if (msg.equalsIgnoreCase(
				"Please remove any telephone/mobile number provided here and fill in your profile")) {
			AppUtils.scrollToView(scrollContainer, findViewById(R.id.propertyDescriptioninclude));
		} else if (msg.equalsIgnoreCase("Please select no. of washrooms")) {
			AppUtils.scrollToView(scrollContainer, findViewById(R.id.numberWashroomsContainer));
			findViewById(R.id.numberWashroomsContainer);
		}else if (msg.equalsIgnoreCase("Please select an Area Type")) {
			AppUtils.scrollToView(scrollContainer, propAreaView);
		}else if ("Please choose an area unit".equalsIgnoreCase(msg)) {
			AppUtils.scrollToView(scrollContainer, propAreaView);
		} else if (msg.equalsIgnoreCase(
				("Please choose Office Space Type"))) {
			AppUtils.scrollToView(scrollContainer, findViewById(R.id.propSellOptions));
		} else if (failedView != null) {
			AppUtils.scrollToView(scrollContainer, failedView);
		}
		if (failedView != null){
			shakeView(failedView);
		}
	}

	/**
	 * Blocks a maintenance amount that has no unit. Multi-unit listings then require a per-unit
	 * price, and RERA for sale only. Single-unit sales check the price floor and RERA; leases
	 * check only the rent floor. Every passing path ends in submitIfValid.
	 */
	@Override
	public void onValidationSucceeded() {

		clearErrors();
		if (!maintenanceChargesInput.getText().toString().equals("") && maintenanceChargesItem == null) {
			AppUtils.saveIntAsync(CommercialPPFPage2.this, "Please enter maintenance charges", 0);
			shakeView(findViewById(R.id.maintenanceChargesSelect));
			return;
		}
		if (isMultiUnit) {
			String price = pricePerUnitEdit.getText().toString();
			if (price != null) {
				price = price.trim();
			}
			if (price.equals("") || NumericFormatUtils.isValidPropertyCode(price)) {
				AppUtils.showTooltip(pricePerUnitEdit, "Please specify price per unit.", this);
				shakeView(pricePerUnitEdit);
				return;
			}
			if (mode.equals("S")) {
				if (!validateRera())
					return;
			}
			submitIfValid();
		} else {
			if (mode.equals("S")) {
				if (!isHighPrice()) {
					AppUtils.scrollToView(CommercialPPFPage2.this, scrollContainer, "Expected Price is very low. Please specify the correct price. Eg: 15,00,000", askingPriceContainer, askingPriceText2);
					return;
				}
				if(!validateRera())
					return;
				submitIfValid();
			} else {
				if (!isMidPrice()) {

					AppUtils.scrollToView(CommercialPPFPage2.this, scrollContainer, "Expected Rent is very low. Please specify the correct Rent. Eg: 8,500", askingPriceContainer, askingPriceText2);
					return;
				}
				submitIfValid();
			}
		}
	}

	/**
	 * PricingDialog confirmation. It sends the quantity from the pricing response when there is
	 * one, then posts.
	 */
	@Override
	public void onPostClicked() {
		if (!AppUtils2.isNullOrEmpty(defaultPostTypeValue)) {
			postParams.put("Quantity_Per_Listing", String.valueOf(defaultPostTypeValue));
		}
		if (!isFinishing() && progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		postListing();
	}

	/**
	 * Result 16 from the next page closes this page as well, so the flow unwinds in one step.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 16) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * An open amenity overlay closes first. In the PPF flow, the current selections are merged by
	 * buildPostParams and returned with result 201, so the earlier page keeps the edits. Other
	 * flows use the default back behaviour.
	 */
	@Override
	public void onBackPressed() {
		if (amenitiesOpen && amenitiesLayout != null) {
			hideAmenities(amenitiesLayout);
		} else if (comingFrom.contains("PPF")) {
			Intent intent = new Intent();
			intent.putExtra("map", buildPostParams(collectSelectedItems()));
			setResult(201, intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The one tax_govt_charges box sets the tax flag in sale mode and the electricity flag
	 * otherwise, and is tagged in lease mode. Any tagged button is tracked as a focus event.
	 */
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		if (compoundButton.getId() == R.id.tax_govt_charges) {
			if(mode.equalsIgnoreCase("S")){
				taxGovtChargesFlag = isChecked;
			}else {
				electricityChargesFlagDefault = isChecked;
				compoundButton.setTag(getString(R.string.electricity_charge));
			}
		}

		if (compoundButton.getTag() != null) {
			PpfUtils.trackPostEvent("PPF", "FOCUS", ppfSource + "." + compoundButton.getTag(), referrer, this);
		}
	}

	/**
	 * Clears error marks, then handles the tapped view. Footer buttons only set actionType and
	 * start validation; the actual submit happens in onValidationSucceeded. Pickers open with the
	 * current selection and a request code that onItemClicked routes back. Tagged views are
	 * tracked at the end.
	 */
	@Override
	public void onClick(final View v) {

		clearErrors();
		switch (v.getId()) {
		case R.id.action1:
			AnalyticsTracker2.sendEvent("COMMERCIAL_PPF_PAGE2", "MAND_EDIT_NEXT");
			actionType = 1;
			formValidator.validate();
			break;
		case R.id.action2:
			AnalyticsTracker2.sendEvent("COMMERCIAL_PPF_PAGE2", "MAND_EDIT_COMPLETE");
			actionType = 2;
			formValidator.validate();
			break;
		case R.id.amenitiesSelect:
			showAmenities(amenitiesLayout);
			break;
		case R.id.amenitiesContainer:
			showAmenities(amenitiesLayout);
			break;
		case R.id.areatypesDescriptionIV:
			openAreaTypesDescription();
			break;
		case R.id.askingPriceSelect:
			String priceText = askingPriceText2.getText().toString().trim();
			showPriceDialog(mode, priceText);
			askingPriceValue = getPriceInWords();
			lastAskingPrice = getAskingPrice();
			break;
		case R.id.numberofbalcony:
			showItemPickerDialog(this, "No. of Balconies", getBalconyOptions(), balconyItem2, CustomSpinnerType.BALCONY.getCustomSpinnerType());
			break;
		case R.id.back:
			onBackPressed();
			break;
		case R.id.ll_help:
		case R.id.fab_whats_app:
			openWhatsApp();
			break;
		case R.id.spinner_areatype:
			showItemPickerDialog(this, "Area Type", getLandOptions(isLandType), areaTypeItem, CustomSpinnerType.AREATYPE.getCustomSpinnerType());
			break;
		case R.id.spaceType:
			showItemPickerDialog(this, "Type Space", buildSpaceTypeOptions(officeSpaceTypes), officeSpaceTypeItem, CustomSpinnerType.OFFICE_SPACE_TYPE.getCustomSpinnerType());
			break;
		case R.id.iv_whatsapp_cross:
			hideWhatsAppHelp();
			break;
		case R.id.numberWashrooms:
			showItemPickerDialog(this, "Washroom: ", getBathOptions(), washroomItem2, CustomSpinnerType.WASHROOM.getCustomSpinnerType());
			break;
		case R.id.ownership:
			showItemPickerDialog(this, "Ownership", getOwnershipOptions(), ownershipItem2, CustomSpinnerType.OWNERSHIP.getCustomSpinnerType());
			break;
		case R.id.propAge:
			showItemPickerDialog(this, "Age of property", getPropertyAgeOptions(), ageItem, CustomSpinnerType.PROPERTY_AGE.getCustomSpinnerType());
			break;
		case R.id.propPossession:
			showItemPickerDialog(this, "Possession", getPossessionOptions(ageItem), possessionItem2, CustomSpinnerType.POSSESSION.getCustomSpinnerType());
			break;
		case R.id.propMonthOfPossession:
			// The month options depend on the possession choice, so the picker does not open until
			// possession is set.
			if (possessionItem2 != null) {
				showItemPickerDialog(this, "Month of Possession", getMonthOptions(possessionItem2), monthOfPossessionItem2, CustomSpinnerType.MONTH_OF_POSSESSION.getCustomSpinnerType());
			}
			break;
		case R.id.plotAreaUnit:
			showItemPickerDialog(this, "Unit", getAreaUnitOptions(), plotUnitItem2, CustomSpinnerType.PLOT_UNITS.getCustomSpinnerType());
			break;
		case R.id.builtUpAreaUnit:
			showItemPickerDialog(this, "Unit", getAreaUnitOptions(), builtUpUnitItem2, CustomSpinnerType.BUILTUP_UNITS.getCustomSpinnerType());
			break;
		case R.id.carpetAreaUnit:
			showItemPickerDialog(this, "Unit", getAreaUnitOptions(), carpetUnitItem2, CustomSpinnerType.CARPET_UNITS.getCustomSpinnerType());
			break;
		case R.id.singleAreaUnit:
			showItemPickerDialog(this, "Unit", getAreaUnitOptions(), areaUnitItem, CustomSpinnerType.AREAUNIT.getCustomSpinnerType());
			break;
		case R.id.maintenanceChargesSelect:
			showItemPickerDialog(this, "Maintenance Charges", getMaintenanceOptions(), maintenanceChargesItem, CustomSpinnerType.MAINTENANCE_CHARGE
					.getCustomSpinnerType());
			break;
		case R.id.subUser:
			showSubUserPickerDialog(this, "Assign to Sub User", subUsers, selectedSubUser, CustomSpinnerType.SUB_USER.getCustomSpinnerType());
			break;
		case R.id.next:
			actionType = 3;
			formValidator.validate();
			break;

		case R.id.et_reraGrantDate:
			// The picker opens on the previously chosen date, or today when none is set.
			Calendar calendar = Calendar.getInstance(); // this would default to now
			if (reraGrantDate != null) {
				calendar.setTime(reraGrantDate);
			}
			final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.YEAR, year);
					calendar.set(Calendar.MONTH, month);
					calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					reraGrantDate = calendar.getTime();
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					String dateStr = formatter.format(reraGrantDate);
					((EditText) v).setText(dateStr);
					AppUtils.markFieldValid((TextView) v);
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

			// The earliest selectable grant date is a fixed calendar day.
			Calendar minDateCal = Calendar.getInstance();
			minDateCal.set(Calendar.MONTH, 4);
			minDateCal.set(Calendar.YEAR, 2017);
			minDateCal.set(Calendar.DAY_OF_MONTH, 1);
			datePickerDialog.getDatePicker().setMinDate(minDateCal.getTimeInMillis());

			Calendar maxDateCal = Calendar.getInstance();
			// Pushes the maximum to the last hour of today. At 10:15 the difference is 23 - 10 =
			// 13 hours, giving 23:15, so today can be picked but tomorrow cannot.
			int maxHour = maxDateCal.getMaximum(Calendar.HOUR_OF_DAY);
			int hourDifference = maxHour - maxDateCal.get(Calendar.HOUR_OF_DAY);
			long hourmillis = maxDateCal.getTimeInMillis() + TimeUnit.HOURS.toMillis(hourDifference);
			datePickerDialog.getDatePicker().setMaxDate(hourmillis);

			datePickerDialog.show();
			break;
		case R.id.et_reraExpiryDate:
			Calendar calendar2 = Calendar.getInstance(); // this would default to now
			if (reraExpiryDate != null) {
				calendar2.setTime(reraExpiryDate);
			}
			final DatePickerDialog datePickerDialog2 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.YEAR, year);
					calendar.set(Calendar.MONTH, month);
					calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

					reraExpiryDate = calendar.getTime();
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					String dateStr = formatter.format(reraExpiryDate);
					((EditText) v).setText(dateStr);
					AppUtils.markFieldValid((TextView) v);

				}
			}, calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DAY_OF_MONTH));

			Calendar minDateCal2 = Calendar.getInstance();
			// Expiry must be at least one day after now, so the earliest selectable day is
			// tomorrow.
			long millis = minDateCal2.getTimeInMillis() + TimeUnit.DAYS.toMillis(1);
			datePickerDialog2.getDatePicker().setMinDate(millis);
			datePickerDialog2.show();
			break;
		}

		if (v.getTag() != null) {
			PpfUtils.trackPostEvent("PPF", "FOCUS", "M2_FORM." + v.getTag(), referrer, this);
		}
	}

	/**
	 * Setup order matters. postParams comes from the parent and is read straight after
	 * super.onCreate. The amenity views must exist before initAmenities. isMultiUnit must be set
	 * before the area layout and bindViews. Views must be bound and watched before
	 * restoreFormFromParams. The referrer is read before the page-view event.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commercial_ppf_m2);

		AppLog.logInfo("ZERO CHECK ", "" + NumericFormatUtils.isValidPropertyCode("00000"));
		AppLog.logInfo(TAG2, postParams.toString());

		setupAmenitiesAndClicks();

		fetchOfficeSpaceTypes();

		initAmenities();

		listingCode = postParams.get("ListingCode");

		subUsers = ValriLix.getSubUsers(this);

		// Property_Number "3" makes the listing multi-unit and "1" does not. A non-numeric value
		// throws from parseInt.
		if (postParams != null && postParams.containsKey("Property_Number") && !postParams.get("Property_Number").isEmpty()
				&& Integer.parseInt(postParams.get("Property_Number").trim()) > 1) {
			isMultiUnit = true;
		}
		scrollContainer = (ScrollView) findViewById(R.id.container_commercial_ppf_m2);
		bindPropertyViews();
		refreshAreaFieldVisibility();
		formValidator = new DescriptionSuggester(this);
		formValidator.setValidationListener(this);
		setupToolbar();
		setupFooter();

		setupAssignedSubUser();
		bindViews();
		restoreFormFromParams();

		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle intent = getIntent().getExtras();
			if (intent.containsKey("referrer") && intent.getSerializable("referrer") != null) {
				referrer = String.valueOf(intent.getSerializable("referrer"));
			}
		}

		// ML entries always report the RERA flag as "Y" in tracking.
		if (!AppUtils2.isNullOrEmpty(comingFrom) && comingFrom.equalsIgnoreCase("ML")) {
			reraFlag = "Y";
		}
		PpfUtils.trackFinalEvent(ppfSource, "PAGE_VIEW", null, referrer, reraFlag, this);
		PpfUtils.trackMode(mode);
	}

	/**
	 * Stores the allowed type ids and office space types, then restores any space type passed in.
	 * The loader is dismissed for every response, even ones that are not this model.
	 */
	@Override
	public void onDataFetched(DataRequest apiRequest, ApiBaseResponse apiResponse) {

		dismissProgress();
		if (apiResponse instanceof OfficeSpaceTypesResponseModel) {
			OfficeSpaceTypesResponseModel responseModel = (OfficeSpaceTypesResponseModel) apiResponse;
			OfficeMapping mapping = responseModel.getMapping();
			if (mapping != null) {
				propTypeIds = mapping.getPropTypes();
				officeSpaceTypes = mapping.getOfficeSpaceTypes();
				restoreSpaceTypeFromIntent();
			}
		}
	}

	/**
	 * Seek bar callbacks are required by the implemented interface and have no behaviour here.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Dismisses the submit loader whenever the page pauses, so it never outlives the page.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * After the framework restores view text, this clears each area and unit pair whose saved unit
	 * id no longer resolves, or whose saved area is missing, "0" for plot and carpet, or the
	 * literal "null". An area is then never left on screen without a unit.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (postParams.containsKey("Super_Area") && postParams.containsKey("Superarea_Unit") && postParams.get("Super_Area") != null
				&& !postParams.get("Super_Area").equals("0") && !postParams.get("Super_Area").equals("null")) {
			if (findItemForSpinner(postParams.get("Superarea_Unit"), CustomSpinnerType.PLOT_UNITS.getCustomSpinnerType()) == null) {
				((EditText) findViewById(R.id.plotArea)).setText("");
				((TextView) findViewById(R.id.plotAreaUnit)).setText("");
			}
		} else {
			((EditText) findViewById(R.id.plotArea)).setText("");
			((TextView) findViewById(R.id.plotAreaUnit)).setText("");
		}
		if (postParams.containsKey("Builtup_Area") && postParams.containsKey("Area_Unit") && postParams.get("Builtup_Area") != null
				&& !postParams.get("Builtup_Area").equals("null")) {
			if (findItemForSpinner(postParams.get("Area_Unit"), CustomSpinnerType.BUILTUP_UNITS.getCustomSpinnerType()) == null) {
				((EditText) findViewById(R.id.builtUpArea)).setText("");
				((TextView) findViewById(R.id.builtUpAreaUnit)).setText("");
			}
		} else {
			((EditText) findViewById(R.id.builtUpArea)).setText("");
			((TextView) findViewById(R.id.builtUpAreaUnit)).setText("");
		}
		if (postParams.containsKey("Carpet_Area") && postParams.containsKey("Carpetarea_Unit") && postParams.get("Carpet_Area") != null
				&& !postParams.get("Carpet_Area").equals("0") && !postParams.get("Carpet_Area").equals("null")) {
			if (findItemForSpinner(postParams.get("Carpetarea_Unit"), CustomSpinnerType.CARPET_UNITS.getCustomSpinnerType()) == null) {
				((EditText) findViewById(R.id.carpetArea)).setText("");
				((TextView) findViewById(R.id.carpetAreaUnit)).setText("");
			}
		} else {
			((EditText) findViewById(R.id.carpetArea)).setText("");
			((TextView) findViewById(R.id.carpetAreaUnit)).setText("");
		}
	}

	/**
	 * Saves postParams merged with the current picker selections, which buildPostParams turns into
	 * strings and which overwrite matching keys. The result is stored under "postParams".
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		HashMap<String, Serializable> selectedData = new HashMap<String, Serializable>();

		// copy over previous entered data
		selectedData.putAll((postParams));

		// add selected data
		HashMap<String, BasicListViewItem> selectedItems = collectSelectedItems();
		Map<String, String> selectedDataAsString = buildPostParams(selectedItems);
		selectedData.putAll((selectedDataAsString));

		outState.putSerializable("postParams", selectedData);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Only EditText fields get focus cleared and marked valid when their own rule passes.
	 */
	@Override
	public void onViewValidationSucceeded(View succeededView) {
		if (succeededView instanceof EditText) {
			succeededView.clearFocus();
			AppUtils.markFieldValid((EditText) succeededView);
		}
	}

	/**
	 * Under construction shows possession and hides age and month, clears those selections and the
	 * space type. Ready to move does the reverse and preselects the "Ready To Move" space type.
	 * putSaleParams and putAvailabilityParams recompute availabilityValue from the radio before
	 * anything is sent.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (group.getId() == R.id.propAvailabilityRadio) {
			AppLog.logStdout("Prop Avail Here!!!!!!!");
			findViewById(R.id.propAvailabilityRadio).requestFocus();
			if (checkedId == R.id.underConstruction) {

				possessionText.setText(null);
				possessionContainer.setVisibility(View.VISIBLE);
				possessionText.setOnClickListener(this);

				monthOfPossessionText.setText(null);
				monthOfPossessionContainer.setVisibility(View.GONE);
				monthOfPossessionItem2 = null;

				ageText.setText(null);
				ageContainer.setVisibility(View.GONE);
				ageItem = null;
				applySpaceTypeSelection("Under Construction");
				availabilityValue = "5";
			} else if (checkedId == R.id.readyToMove) {
				ageText.setText(null);
				ageContainer.setVisibility(View.VISIBLE);
				ageText.setOnClickListener(this);

				possessionText.setText(null);
				possessionContainer.setVisibility(View.GONE);
				possessionItem2 = null;

				monthOfPossessionText.setText(null);
				monthOfPossessionContainer.setVisibility(View.GONE);
				monthOfPossessionItem2 = null;

				applySpaceTypeSelection("Ready To Move");
				availabilityValue = "Hey";
			}
		}

		if (group.getTag() != null) {
			PpfUtils.trackPostEvent("PPF", "FOCUS", "M2_FORM." + group.getTag(), referrer, this);
		}
	}

	/**
	 * PricingDialog's call action refreshes the session through AppUtils; its change-pack action
	 * goes back.
	 */
	@Override
	public void onCallClicked() {
		AppUtils.refreshSession(this);
	}

	@Override
	public void onChangePackClicked() {
		onBackPressed();
	}

	/**
	 * On failure the loader closes and officeSpaceTypes stays unset, so no space type is
	 * preselected or restored.
	 */
	@Override
	public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
		dismissProgress();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	protected void onStop() {
		super.onStop();

	}
}
