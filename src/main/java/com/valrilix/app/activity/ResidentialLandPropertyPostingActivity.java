/*
 * Drives the form for posting or editing a residential plot or land listing, reading and writing
 * the inherited postParams map. initViews prefills the views from postParams and wires their
 * clicks. onItemClicked stores each dropdown choice in an item field. setupViews copies the view
 * state back into postParams before any navigation or submit. A footer click sets postingStep and
 * runs descriptionSuggester.validate(). Its callbacks, onValidationSucceeded and
 * onValidationFailed, check price, road width and areas, then branch on listingType ("S" for sale,
 * anything else for rent) and postingStep. Key-highlight (USP) chips are fetched from the server,
 * with earlier picks moved to the front, and toggled through onPpfUpdated.
 */
package com.valrilix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.app.R;
import com.valrilix.app.annotations.MinLength;
import com.valrilix.app.annotations.Required;
import com.valrilix.app.annotations.TextCheck;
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
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResidentialLandPropertyPostingActivity extends PropertyFormActivity implements
	BasicItemClickListener, SubUserListener, DescriptionSuggester.ValidationListener, ResponseListener<ResidentialPropertyPostingOptions>, PpfListener {

	/**
	 * Used as the log tag in the AppLog calls below.
	 */
	public final String				className					= ResidentialLandPropertyPostingActivity.class
																		.getSimpleName();
	private String					logTag						= className;


	private TextView				askingPriceView;
	private TextView				plotAreaUnitView;

	private CheckBox				cornerPropertyCheck;
	private RadioButton				boundaryWallYes;
	private RadioButton				boundaryWallNo;

	private TextView				facingDirectionView;


	private EditText				depositEt;
	private EditText				brokerageEt;

	private TextView				facingRoadSelectView;

	private TextView				totalFloorsView;
	private TextView				monthOfPossessionView;

	private TextView				action1View;
	private TextView				action2View;

	/**
	 * Loaded in onCreate before setupLandViews reads its size, so it must not be null by then.
	 */
	ArrayList<SubUserModel>			subUsers;
	/**
	 * Set in setupLandViews and sent as SubUser whenever no sub user is selected.
	 */
	private String					superProfileId;

	/**
	 * Forms the default toolbar title in onCreate, e.g. "Sell Plot/Land" or "Rent Plot/Land".
	 */
	private final String			propertyTypeLabel			= "Plot/Land";
	/**
	 * Stays null unless a sub user is picked or restored while the assign-to view is visible;
	 * setupLandViews resets it to null when that view is hidden.
	 */
	private SubUserModel			selectedSubUser				= null;
	/**
	 * Each item field holds the option chosen in its dropdown (or restored in initViews) and stays
	 * null until then; its getId() is what goes into postParams.
	 */
	private BasicListViewItem		facingItem;
	private BasicListViewItem		possessionItem;
	private BasicListViewItem		ownershipItem;
	private BasicListViewItem		facingRoadItem;
	private BasicListViewItem		monthOfPossessionItem;
	private BasicListViewItem		totalFloorsItem;
	/**
	 * Built lazily on first use by getFacingOptions and then reused.
	 */
	private ArrayList<BasicListViewItem> facingOptions;

	/**
	 * Snapshot of getBudget() taken when the asking price field is tapped.
	 */
	private long					askingPriceValue			= 0;
	private String					brokerageDisplay;

	/**
	 * Read from postParams in onCreate; the value "F" hides sub-user assignment in setupLandViews.
	 */
	private String					listingCode;

	private LinearLayout			uspLayout;
	private RecyclerView			uspRecyclerView;
	private Context					context;
	private UspAdapter				uspAdapter;
	private TextView				uspTitleView;
	private TextView				uspViewMoreView;
	private LoadingDialog			progressDialog;

	/**
	 * Tags of the selected highlights. The uspDetails CSV seeds it, updateUspSelection narrows it,
	 * and it is passed to the adapter to mark chips as selected.
	 */
	private HashSet<String>			selectedUspKeys;
	/**
	 * Values, not tags, of the selected highlights; putUspParam serializes them into the "Usp"
	 * parameter.
	 */
	private ArrayList<String>		selectedUsps;

	
	/**
	 * The message strings on these validation annotations are compared literally in
	 * onValidationFailed, so both places must change together.
	 */
	@Required(order = 3, message = "Please specify Ownership Type")
	private TextView ownershipView;

	@Required(order = 4, message = "Please choose possession option")
	private TextView possessionView; 

	@MinLength(order = 5, message = "Please remove any telephone/mobile number provided here and fill in your profile", minLength = 10)
	private EditText propertyDescriptionEditText;

	/**
	 * Passes only when the Yes or No button is checked; initViews checks one of them when
	 * Is_Boundary_Wall_Made is restored.
	 */
	@TextCheck(order = 1, message = "Please select boundary wall option")
	private RadioGroup boundaryWallRadioGroup;

	private EditText plotAreaEditText; 
	private EditText widthOfFacingRoadEditText;
	/**
	 * Keys cleared from postParams when an edited listing is a sale, so rental fields are not sent
	 * with it.
	 */
	private String[] rentOnlyKeys = {"AskingPriceDisplay","Builtup_Area", "Area_Unit", "Carpet_Area", "Carpetarea_Unit", "Furnish", "Rent", "Deposit", "Brokerage", "Brokerage_Type", "Maintanance_Charges", "Maintanance_Charges_Criteria", "Transact_Type", "Age", "Rental_Income", "Reserved_Parking"};
	/**
	 * Keys cleared from postParams when an edited listing is a rental. The Availability,
	 * monthOfPossession, AvailabilityMonth, Owntype, Price and Usp entries are the ones
	 * putSaleDetails writes.
	 */
	private String[] saleOnlyKeys = {"AskingPriceDisplay","Builtup_Area", "Area_Unit", "Carpet_Area","Carpetarea_Unit","Furnish","Transact_Type","Age","Availability","monthOfPossession","AvailabilityMonth","Owntype","Price","Usp","Rental_Income", "Reserved_Parking", "Maintanance_Charges", "Maintanance_Charges_Criteria"};


	/**
	 * Writes the rent fields. Brokerage is kept only for users whose stored "class" is "A"; for
	 * any other class both brokerage keys are removed, so values from an earlier edit are not
	 * sent. Brokerage_Type is "FIXED_AMOUNT" only when brokerage text was typed: "5000" gives
	 * FIXED_AMOUNT, an empty field gives "".
	 */
	private void putRentDetails() 
	{
		// getBudget() is the parsed asking amount, sent as a plain decimal string.
		postParams.put("Rent", String.valueOf(getBudget()));

		String brokerage = brokerageEt.getText().toString().trim();
		// The null check guards the equalsIgnoreCase call; setupLandViews applies the same class
		// test to show the brokerage field.
		if (AppUtils.getStoredValue(getApplicationContext(), "class") != null && AppUtils.getStoredValue(getApplicationContext(), "class").equalsIgnoreCase("A")) 
		{
			postParams.put("Brokerage", brokerage);
			postParams.put("Brokerage_Type", !brokerage.equals("") ? "FIXED_AMOUNT" : "");
		} 
		else 
		{
			postParams.remove("Brokerage");
			postParams.remove("Brokerage_Type");
		}
		String deposit = depositEt.getText().toString().trim();
		postParams.put("Deposit", deposit);
	}

	/**
	 * Writes the sale fields. possessionItem and ownershipItem are dereferenced without a null
	 * check, so this must run only after both have been chosen or restored.
	 */
	private void putSaleDetails() 
	{
		postParams.put("Availability", possessionItem.getId());

		// A month exists only for possession options other than I, Q and H. Both keys carry the
		// same id, and both are empty strings when no month applies.
		if (monthOfPossessionItem != null) 
		{
			postParams.put("monthOfPossession", monthOfPossessionItem.getId());
			postParams.put("AvailabilityMonth", monthOfPossessionItem.getId());
		} 
		else
		{
			postParams.put("monthOfPossession", "");
			postParams.put("AvailabilityMonth", "");
		}
		postParams.put("Owntype", ownershipItem.getId());
		postParams.put("Price", String.valueOf(getBudget()));
		putUspParam();
	}


	/**
	 * Joins the selected values, each followed by a comma, before AppUtils2.sanitizeCsv is
	 * applied. For example ["Gated","Park"] gives "Gated,Park," and an empty selection gives "".
	 */
	private void putUspParam()
	{
		StringBuilder keyBuilder = new StringBuilder();
		for(String key : selectedUsps)
		{
			keyBuilder.append(key + ",");
		}

		postParams.put("Usp", AppUtils2.sanitizeCsv(keyBuilder.toString()));
	}

	/**
	 * Runs for postingStep 2, the "done" button while editing. It flags the edit, clears the keys
	 * that belong only to the other mode, then writes the current mode's fields. A listing
	 * switched from rent to sale therefore does not carry Rent, Deposit or Brokerage forward.
	 */
	private void handleEditMode() 
	{
		postParams.put("isEdit", "1");
		saveDescription();
		if (listingType.equals("S")) 
		{
			for (int index = 0; index < rentOnlyKeys.length; index++) 
			{
				postParams.remove(rentOnlyKeys[index]);
			}
			putSaleDetails();
		}
		else
		{
			for(int index = 0; index < saleOnlyKeys.length; index++)
			{
				postParams.remove(saleOnlyKeys[index]);
			}
			putRentDetails();
		}

	}

	/**
	 * Runs for postingStep 1, just before moving to page 4. COMING_FROM and PAGE_TITLE travel in
	 * postParams so the next screen knows the flow and its title.
	 */
	private void handleStepOne() 
	{
		postParams.put("COMING_FROM", comingFrom);
		postParams.put("PAGE_TITLE", listingSource);
		saveDescription();
		if (listingType.equals("S")) 
		{
			putSaleDetails();
		}
		else
		{
			putRentDetails();
		}
	}

	/**
	 * Accepts the typed description only when it has 30 or more characters after trimming; shorter
	 * text puts the earlier stored Description back. For example, a 12-character entry leaves the
	 * previous value in place. This matches the 30-character minimum that proceedToPage4 enforces.
	 */
	private void saveDescription()
	{
		String existingDescription = postParams.get("Description");
		String currentFieldDescription = propertyDescriptionEditText.getText().toString().trim();
		if(currentFieldDescription.length() < 30)
		{
			postParams.put("Description", existingDescription);
		}
		else
		{
			postParams.put("Description", currentFieldDescription);
		}
	}

	/**
	 * Runs for postingStep 3, a new listing posted from the PPF footer. Unlike saveDescription, it
	 * writes the typed description whatever its length.
	 */
	private void handleStepThree() 
	{
		String formNums = "form1";
		postParams.put("formNum", formNums);
		// Appends the budget number to the stored description text, e.g. "Plot " plus 2500000
		// gives "Plot 2500000".
		postParams.put("Description_Text", this.descriptionText + getBudget());
		postParams.put("Description", propertyDescriptionEditText.getText().toString().trim());
		if (listingType.equals("S")) 
		{
			putSaleDetails();
		}
		else
		{
			putRentDetails();
		}
	}

	/**
	 * Only the plot unit is needed for area validation, because land has no built-up or carpet
	 * area. validateAreas receives it under "selectedPlotUnit".
	 */
	private HashMap<String, BasicListViewItem> buildSelectedItemsMap() 
	{
		HashMap<String, BasicListViewItem> unitItems = new HashMap<>();

		unitItems.put("selectedPlotUnit",plotUnitItem);
		return unitItems;
	}

	/**
	 * Picker callback. The type value identifies which dropdown produced the item; each branch
	 * keeps the item and shows its label.
	 */
	@Override
	public void onItemClicked(BasicListViewItem item, int type) 
	{
		if (type == AppUtils.CustomSpinnerType.PLOT_UNITS.getCustomSpinnerType()) 
		{
			plotAreaUnitView.setText(item.getValue());
			plotUnitItem = item;
		} 
		else if (type == AppUtils.CustomSpinnerType.FACING_DIRECTION.getCustomSpinnerType())
		{
			facingItem = item;
			facingDirectionView.setText(item.getValue());
		} 
		else if (type == AppUtils.CustomSpinnerType.TOTAL_FLOORS.getCustomSpinnerType()) 
		{
			totalFloorsItem = item;
			totalFloorsView.setText(item.getValue());
		} 
		else if (type == AppUtils.CustomSpinnerType.FACING_ROAD.getCustomSpinnerType())
		{
			facingRoadSelectView.setText(item.getValue());
			facingRoadItem = item;
		} 
		else if (type == AppUtils.CustomSpinnerType.POSSESSION.getCustomSpinnerType())
		{
			// A new possession choice always clears the month, since the month list depends on the
			// possession item (see getPossessionMonths in onClick).
			monthOfPossessionItem = null;
			possessionView.setText(item.getValue());
			this.possessionItem = item;

			// "I", "Q" and "H" possession options have no month of possession
			if(!"I".equals(possessionItem.getId()) && !"Q".equals(possessionItem.getId()) && !"H".equals(possessionItem.getId()))
			{
				// contentView2 holds the month-of-possession field. It is shown and made clickable
				// only for options that need a month.
				monthOfPossessionView.setText(null);
				contentView2.setVisibility(View.VISIBLE);
				monthOfPossessionView.setOnClickListener(this);
			}
			else
			{
				monthOfPossessionView.setText(null);
				contentView2.setVisibility(View.GONE);
			}
		} 
		else if (type == AppUtils.CustomSpinnerType.OWNERSHIP.getCustomSpinnerType())
		{
			ownershipView.setText(item.getValue());
			ownershipItem = item;
		}
		else if(type == AppUtils.CustomSpinnerType.MONTH_OF_POSSESSION.getCustomSpinnerType())
		{
			// The month is logged with both its id and label, for example "month of possession: 5,
			// value = May".
			monthOfPossessionItem = item;
			AppLog.logInfo(className,"month of possession: " + monthOfPossessionItem.getId() + ", value = " + monthOfPossessionItem.getValue());
			monthOfPossessionView.setText(item.getValue());
		}
	}

	/**
	 * The ids are not in compass order. Each id is the value sent as "Facing" and looked up again
	 * by createUnitItem through findItemById, so ids must stay stable while labels may change.
	 */
	private ArrayList<BasicListViewItem> getFacingOptions() 
	{
		if(facingOptions == null)
		{
			facingOptions = new ArrayList<BasicListViewItem>();
			facingOptions.add(new BasicListViewItem("3", "East"));
			facingOptions.add(new BasicListViewItem("5", "North-East"));
			facingOptions.add(new BasicListViewItem("1", "North"));
			facingOptions.add(new BasicListViewItem("4", "West"));
			facingOptions.add(new BasicListViewItem("2", "South"));
			facingOptions.add(new BasicListViewItem("7", "South-East"));
			facingOptions.add(new BasicListViewItem("6", "North-West"));
			facingOptions.add(new BasicListViewItem("8", "South-West"));
			facingOptions.trimToSize();
		}
		return facingOptions;
	}

	// Moves the already selected USPs to the front of the list
	private List<UspItem> reorderSelectedUsps(List<UspItem> uspList){
		if (selectedUspKeys != null && selectedUspKeys.size() > 0) {
			// sortedIndex counts the items already moved. Each match is removed and reinserted at
			// that index. For example, [A,B,C,D] with selected {C} becomes [C,A,B,D]. Tags match
			// case-insensitively, the first match per key wins, and selected items follow the
			// HashSet's iteration order. The given list is changed in place and returned.
			int sortedIndex = 0;
			for (String key : selectedUspKeys) {
				for (int i = 0; i < uspList.size(); i++) {
					String currentUspKey = uspList.get(i).getTag();
					UspItem model = uspList.get(i);
					if (currentUspKey.equalsIgnoreCase(key)) {
						uspList.remove(i);
						uspList.add(sortedIndex, model);
						sortedIndex ++;
						break;
					}
				}
			}
		}
		return uspList;
	}

	/**
	 * Adds the current facing (only when chosen) and corner flag to the JSON body, then delegates
	 * to the inherited buildPostData. A JSONException makes it return null, which fetchUsps passes
	 * on as the request params.
	 */
	private HashMap<String, String> buildFormParams(JSONObject jsonObject) {
		try {
			if (facingItem != null) {
				jsonObject.put("Facing", facingItem.getId());
			}
			jsonObject.put("Corner_Property", cornerPropertyCheck.isChecked() ? "Y" : "N");

			return buildPostData(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
	/**
	 * Copies every field of this screen into postParams, then runs the writer for postingStep.
	 * Each submit or navigation path calls this first, so postParams reflects the latest input.
	 */
	@Override
	protected void setupViews() 
	{
		// The width text is not trimmed here, while validateFacingRoadWidth trims it before
		// validating.
		final String essStringVal	= plotAreaEditText.getText().toString().trim();
		final String widthRoadStrignVal = this.widthOfFacingRoadEditText.getText().toString();

		removeAmenityParams(postParams);
		addAmenitiesFeatures(postParams);

		saveAvailabilityDate();

		addReraParams(postParams);
		// Type "3" and Res_Com "R" are fixed for this residential land screen.
		postParams.put("Type", "3");
		postParams.put("Res_Com", "R");
		postParams.put("Class", AppUtils.getStoredValue(getApplicationContext(), "class"));
		postParams.put("Profileid", ValriLix.getEmptyUserProfile());
		if (totalFloorsItem != null)
		{
			postParams.put("Total_Floor", totalFloorsItem.getId());
		}

		// An empty area sends an empty unit as well, so the server never receives a unit without
		// an area. Reading plotUnitItem here requires that a unit has been chosen whenever an area
		// was typed.
		postParams.put("Super_Area",  !essStringVal.isEmpty()? BigDecimal.valueOf(Double.parseDouble(essStringVal)).toPlainString() :   "");
		postParams.put("Superarea_Unit", !essStringVal.isEmpty() ? plotUnitItem.getId() : "");
		// Parsing through Double normalizes the width, e.g. "30" becomes "30.0". Super_Area
		// instead uses BigDecimal.toPlainString, so 10000000 is sent as "10000000" rather than
		// "1.0E7".
		postParams.put("Width_Of_Facing_Road", !widthRoadStrignVal.isEmpty() ? String.valueOf(Double.parseDouble(widthRoadStrignVal)) : "");
		// If a width is typed but no unit chosen, unit id "1" is sent; with no width, both values
		// are empty.
		postParams.put("Width_Of_Facing_Road_Unit", !widthRoadStrignVal.isEmpty() ? (facingRoadItem != null ? facingRoadItem.getId() : "1") : "");
		postParams.put("Corner_Property_Check", cornerPropertyCheck.isChecked() ? "Y" : "N");
		// Sends "N" whenever Yes is unchecked, even if neither button is checked. buildPostingMap,
		// by contrast, writes the key only when a button is checked.
		postParams.put("Is_Boundary_Wall_Made", boundaryWallYes.isChecked() ? "Y" : "N");
		// Falls back to the super profile id when no sub user is assigned.
		postParams.put("SubUser", selectedSubUser != null ? selectedSubUser.getSubUserId() : superProfileId);
		postParams.put("Facing", facingItem != null ? facingItem.getId() : "");

		// Steps 1 and 2 come from the ML footer, step 3 from the PPF footer, and step 4 has its
		// own extra writers. Any other value leaves only the common fields written above.
		switch (postingStep) 
		{
		case 1:
			handleStepOne();
			break;
		case 2:
			handleEditMode();
			break;
		case 3:
			handleStepThree();
			break;
		case 4:
			if (listingType.equals("S")) 
			{
				putSaleDetails();
			}
			else 
			{
				putRentDetails();
			}

			addFloorPlanId();
			putReservedParking();

			savePriceAllInclusive();
			putPriceNegotiableForm();
			saveAdditionalRooms();
		}
	}

	/**
	 * Builds the map returned to the caller on back press. The inherited result is overlaid with
	 * boundary wall (only if a button is checked) and facing (only if chosen). A null result from
	 * the superclass becomes an empty map, so callers always get a map.
	 */
	@Override
	public HashMap<String, Object> buildPostingMap(
			HashMap<String, BasicListViewItem> specificKeyValuesMap) 
	{
		HashMap<String, Object> tempPostParams = super.buildPostingMap(specificKeyValuesMap);

		if (tempPostParams == null)
			tempPostParams = new HashMap<String, Object>();

		if (boundaryWallYes.isChecked())
			tempPostParams.put("Is_Boundary_Wall_Made", "Y");
		else if (boundaryWallNo.isChecked())
			tempPostParams.put("Is_Boundary_Wall_Made", "N");

		if (facingItem != null)
			tempPostParams.put("Facing", facingItem.getId());
		return tempPostParams;
	}

	/**
	 * Land has only a plot area, so the built-up, unit and carpet area dropdowns are hidden. Sale
	 * mode hides deposit, availability, age and brokerage and shows the tax checkbox. Rent mode
	 * relabels the price field as rent, hides the sale options (ownership and possession), and
	 * shows brokerage only for class "A", matching putRentDetails.
	 */
	private void setupLandViews() {
		final LinearLayout superAreaSpinnerLayout = (LinearLayout) findViewById(R.id.propertySuperBuiltUpAreaDropDownLayout);
		superAreaSpinnerLayout.setVisibility(View.GONE);
		final LinearLayout unitAreaSpinnerLayout = (LinearLayout) findViewById(R.id.propertyUnitAreaDropDownLayout);
		unitAreaSpinnerLayout.setVisibility(View.GONE);
		final LinearLayout carpetAreaSpinnerLayout = (LinearLayout) findViewById(R.id.propertyCarpetAreaDropDownLayout);
		carpetAreaSpinnerLayout.setVisibility(View.GONE);
		final TextView propertyAreaTV = (TextView) findViewById(R.id.propertyAreaTV);
		propertyAreaTV.setText("Property Area (Required)");

		final RelativeLayout propSellOptions = (RelativeLayout) findViewById(R.id.propSellOptions);
		final LinearLayout brokerageLayout = (LinearLayout) findViewById(R.id.brokerageLayout);
		if (this.listingType.equalsIgnoreCase("S")) {
			final LinearLayout depositLayout = (LinearLayout) findViewById(R.id.depositLayout);
			depositLayout.setVisibility(View.GONE);
			final LinearLayout availabilityLayout = (LinearLayout) findViewById(R.id.availabilityContainer);
			availabilityLayout.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.propAge)).setVisibility(View.GONE);
			brokerageLayout.setVisibility(View.GONE);
			firstCheckBox.setVisibility(View.VISIBLE);
		} 
		else {
			final TextInputLayout askingPriceTV = (TextInputLayout) findViewById(R.id.askingPriceContainer);
			askingPriceTV.setHint("Expected Rent (\u20b9)");
			propSellOptions.setVisibility(View.GONE);

			if (AppUtils.getStoredValue(getApplicationContext(), "class") != null && AppUtils.getStoredValue(getApplicationContext(), "class").equalsIgnoreCase("A")) {
				brokerageLayout.setVisibility(View.VISIBLE);
			} else {
				brokerageLayout.setVisibility(View.GONE);
			}
		}
		View assignToView = findViewById(R.id.assignToSubuserLayout);
		superProfileId = ValriLix.getSuperProfileId();
		// The assign-to view is hidden when there is at most one sub user, or when the listing
		// code is "F".
		if (subUsers.size() <= 1) 
		{
			assignToView.setVisibility(View.GONE);
		} 
		else if (subUsers.size() > 1	&& "F".equals(listingCode)) 
		{
			assignToView.setVisibility(View.GONE);
		}

		// initViews runs before this method and may already have restored a sub user while the
		// view still had its layout visibility. Clearing it here makes setupViews send the super
		// profile id instead.
		if (assignToView.getVisibility() != View.VISIBLE)
		{
			selectedSubUser = null;
		}

		addAmountFormatters();
		// This activity is the listener: onResponse binds the RERA details and onErrorResponse
		// reports failures for agent sale listings.
		loadPostingOptions(postParams.get("Prop_Name"),AppUtils.findKeyByValue(AppConstants.PROPERTY_TYPE_NAMES, AppUtils.sanitizeInput(propertyType)),this);
	}


	/**
	 * listingSource must be set before this runs; onCreate computes it first.
	 */
	private void setupToolbar()
	{
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setTitle(listingSource);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Splits the stored uspDetails CSV into selectedUspKeys, e.g. "Park,Gated" gives {Park,
	 * Gated}, then runs the first USP fetch. selectedUspKeys is created in initViews, so initViews
	 * must run before this method.
	 */
	private void loadSelectedUsps()
	{
		if(postParams.containsKey("uspDetails") && !AppUtils2.isNullOrEmpty(postParams.get("uspDetails")))
		{
			String valueCsv = postParams.get("uspDetails");
			String[] values = valueCsv.split(",");
			for (String value : values)
			{
				selectedUspKeys.add(value);
			}
		}
		fetchUsps(false);
	}

	// Keeps only the selected keys found among the first 20 USPs and collects their values
	private void updateUspSelection(UspListResponse uspModel) {
		// selectedUsps is rebuilt from scratch on each response. If no keys are selected, it ends
		// up empty.
		selectedUsps.clear();
		HashSet<String> uspKeys = new HashSet<String>();
		int uspSize = uspModel.getUsps().size();
		// Only the first 20 USPs are searched. A selected key that matches, say, the 25th item is
		// dropped from both collections.
		if (uspModel.getUsps().size() > 20) {
			uspSize = 20;
		}
		if (selectedUspKeys != null && selectedUspKeys.size() > 0) {
			for (String key : selectedUspKeys) {
				for (int i = 0; i < uspSize; i++) {
					if (uspModel.getUsps().get(i).getTag().equalsIgnoreCase(key)) {
						selectedUsps.add("" + uspModel.getUsps().get(i).getValue());
						uspKeys.add(uspModel.getUsps().get(i).getTag());
						break;
					}
				}
			}
			// The key set is replaced by the tags as the server spells them, keeping only keys
			// that matched.
			selectedUspKeys.clear();
			selectedUspKeys.addAll(uspKeys);
		}
	}

	/**
	 * Binds the views, wires their clicks and prefills them from postParams. In each restore, a
	 * stored "0" means no value, and createUnitItem may return null for an unknown id, which most
	 * branches guard against.
	 */
	private void initViews() 
	{
		//usps
		selectedUsps = new ArrayList<>();
		uspLayout =  (LinearLayout)  findViewById(R.id.usp_layout);
		uspRecyclerView = (RecyclerView) findViewById(R.id.rv_usp);
		uspTitleView = (TextView) findViewById(R.id.tv_usp);
		uspViewMoreView = (TextView) findViewById(R.id.tv_usp_view_more);
		uspTitleView.setText(Html.fromHtml(getString(R.string.choose_upto_3_key_highlights_of_the_property)));

		FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
		layoutManager.setFlexDirection(0);
		layoutManager.setJustifyContent(0);
		layoutManager.setFlexWrap(1);
		uspRecyclerView.setLayoutManager(layoutManager);
		uspViewMoreView.setOnClickListener(this);
		progressDialog = new LoadingDialog(this);
		//usps

		selectedUspKeys = new HashSet<String>();

		((ImageView) findViewById(R.id.areatypesDescriptionIV)).setOnClickListener(this);
		askingPriceView = ((TextView) findViewById(R.id.askingPriceSelect));
		setupReraOptions();
		// The asking price is restored only when both the display text and the raw value are
		// stored.
		if (postParams.containsKey("AskingPriceDisplay")
				&& postParams.containsKey("AskingPrice")) 
		{
			askingPriceView.setText(postParams.get("AskingPriceDisplay"));
			onAskingPriceSelected(postParams.get("AskingPrice"));

		}
		askingPriceView.setOnClickListener(this);

		if(postParams.containsKey("Prop_Name")) 
		{
			propertyName = postParams.get("Prop_Name");			
		}

		plotAreaEditText = (EditText) findViewById(R.id.plotArea);
		plotAreaEditText.setFilters(new InputFilter[] { new DecimalInputFilter(10, 2) });
		plotAreaUnitView = ((TextView) findViewById(R.id.plotAreaUnit));
		this.plotAreaUnitView.setOnClickListener(this);
		firstCheckBox = ((CheckBox) findViewById(R.id.tax_govt_charges));
		// The tax checkbox starts checked on every open.
		this.firstCheckBox.setChecked(true);
		// The area is skipped when the stored value is "0" or the string "null".
		if (postParams.containsKey("Super_Area") && postParams.containsKey("Superarea_Unit")
				&& postParams.get("Super_Area") != null && !postParams.get("Super_Area").equals("0") && 
				!postParams.get("Super_Area").equals("null")) {
			this.plotAreaEditText.setText(postParams.get("Super_Area"));
			plotUnitItem = createUnitItem(postParams.get("Superarea_Unit"),AppUtils.CustomSpinnerType.PLOT_UNITS.getCustomSpinnerType());
			if (plotUnitItem != null) 
			{
				plotAreaUnitView.setText(plotUnitItem.getValue());
			}
		}

		facingDirectionView = ((TextView) findViewById(R.id.facingDirectionSelect));
		// The Facing value is dereferenced without null checks here, so a stored Facing must be
		// one of the eight ids in getFacingOptions.
		if (postParams.containsKey("Facing") && !postParams.get("Facing").equalsIgnoreCase("0") && !postParams.get("Facing").isEmpty())
		{
			facingItem = createUnitItem(postParams.get("Facing"),AppUtils.CustomSpinnerType.FACING_DIRECTION.getCustomSpinnerType());
			facingDirectionView.setText(facingItem.getValue());
		}
		this.facingDirectionView.setOnClickListener(this);

		this.totalFloorsView = ((TextView) findViewById(R.id.totalFloors));
		this.totalFloorsView.setOnClickListener(this);
		if(postParams.containsKey("Total_Floor") && !postParams.get("Total_Floor").equals("0"))
		{
			totalFloorsItem = createUnitItem(postParams.get("Total_Floor"),AppUtils.CustomSpinnerType.TOTAL_FLOORS.getCustomSpinnerType());

			if(totalFloorsItem != null)
			{
				totalFloorsView.setText(totalFloorsItem.getValue());
			}
		}

		//Ownership
		ownershipView = (TextView) findViewById(R.id.ownership);
		ownershipView.setOnClickListener(this);
		if (postParams.containsKey("Owntype") && !postParams.get("Owntype").equals("0")) 
		{
			ownershipItem = createUnitItem(postParams.get("Owntype"),
					AppUtils.CustomSpinnerType.OWNERSHIP.getCustomSpinnerType());

			if(ownershipItem != null)
			{
				ownershipView.setText(ownershipItem.getValue());
			}
		}

		this.possessionView = ((TextView) findViewById(R.id.propPossession));
		this.monthOfPossessionView = ((TextView) findViewById(R.id.propMonthOfPossession));
		possessionView.setOnClickListener(this);
		AppLog.logVerbose("tester", ":" + postParams.toString());
		// postParams must contain "Mode". Possession is restored only for sale listings.
		if(postParams.get("Mode").equalsIgnoreCase("S") && postParams.containsKey("Availability")
				&& !postParams.get("Availability").equals("0"))
		{
			possessionItem = createUnitItem(postParams.get("Availability"), AppUtils.CustomSpinnerType.POSSESSION.getCustomSpinnerType());
			if(postParams.get("Availability").equals("I")){
				// The "I" item is built locally to match the "Ready To Move" entry that onClick
				// adds before the other possession options.
				possessionItem = new BasicListViewItem("I", "Ready To Move");
			}
			if(possessionItem != null)
			{
				possessionView.setText(possessionItem.getValue());

				if("I".equals(possessionItem.getId()) || "Q".equals(possessionItem.getId()) || "H".equals(possessionItem.getId()))
				{
					contentView2.setVisibility(View.GONE);
				}
				else
				{
					contentView2.setVisibility(View.VISIBLE);
				}
			}
		}
		this.monthOfPossessionView.setOnClickListener(this);

		// The month is restored only when the possession option needs one and the stored month is
		// not "0". For I, Q or H the month is cleared and its row hidden.
		if(postParams.get("Mode").equalsIgnoreCase("S") && postParams.containsKey("monthOfPossession"))
		{

			if(possessionItem != null)
			{
				if(!"I".equals(possessionItem.getId()) && !"Q".equals(possessionItem.getId()) && !"H".equals(possessionItem.getId()))
				{
					if(postParams.get("monthOfPossession") != null && !postParams.get("monthOfPossession").equals("0"))
					{
						contentView2.setVisibility(View.VISIBLE);

						monthOfPossessionItem = createUnitItem(postParams
								.get("monthOfPossession"), AppUtils.CustomSpinnerType.MONTH_OF_POSSESSION.getCustomSpinnerType());

						if(monthOfPossessionItem != null)
						{
							monthOfPossessionView.setText(monthOfPossessionItem.getValue());
						}
					}
				}
				else
				{
					monthOfPossessionItem = null;
					contentView2.setVisibility(View.GONE);
				}
			}
		}

		cornerPropertyCheck = (CheckBox) findViewById(R.id.cornerProperty);
		// Any stored value other than "N" (case-insensitive) checks the corner box.
		if (postParams.containsKey("Corner_Property_Check"))
		{
			if (postParams.get("Corner_Property_Check").equalsIgnoreCase("N"))
			{
				cornerPropertyCheck.setChecked(false);
			} else {
				cornerPropertyCheck.setChecked(true);
			}
		}

		boundaryWallRadioGroup = (RadioGroup) findViewById(R.id.boundary_wall_radiogroup);
		boundaryWallYes = (RadioButton) findViewById(R.id.boundary_wall_yes_radio);
		boundaryWallNo = (RadioButton) findViewById(R.id.boundary_wall_no_radio);
		// "Y" checks Yes and any other non-empty value checks No. An empty value leaves both
		// unchecked, so the boundary-wall check still applies.
		if (postParams.containsKey("Is_Boundary_Wall_Made")
				&& !AppUtils2.isNullOrEmpty(postParams.get("Is_Boundary_Wall_Made")))
		{
			if (postParams.get("Is_Boundary_Wall_Made").equalsIgnoreCase("Y"))
			{
				boundaryWallYes.setChecked(true);
			} else
			{
				boundaryWallNo.setChecked(true);
			}
		}

		this.widthOfFacingRoadEditText = ((EditText) findViewById(R.id.widthFacingRoadET));
		this.widthOfFacingRoadEditText.setFilters(new InputFilter[] { new DecimalInputFilter(5, 1) });
		this.facingRoadSelectView = ((TextView) findViewById(R.id.widthFacingRoadSelect));

		this.facingRoadSelectView.setOnClickListener(this);
		// Width and unit are restored together only when a non-empty width is stored.
		if (postParams.containsKey("Width_Of_Facing_Road")
				&& postParams.containsKey("Width_Of_Facing_Road_Unit")
				&& postParams.get("Width_Of_Facing_Road") != null
				&& !postParams.get("Width_Of_Facing_Road").equals("")
				) {
			this.widthOfFacingRoadEditText.setText(postParams
					.get("Width_Of_Facing_Road"));
			facingRoadItem = createUnitItem(
					postParams.get("Width_Of_Facing_Road_Unit"),
					AppUtils.CustomSpinnerType.FACING_ROAD.getCustomSpinnerType());
			if (this.facingRoadItem != null) {
				facingRoadSelectView.setText(this.facingRoadItem.getValue());
			}
		}


		this.depositEt = ((EditText) findViewById(R.id.deposit));
		if (postParams.containsKey("Deposit")
				&& !postParams.get("Deposit").equals(""))
		{
			this.depositEt.setText(postParams.get("Deposit"));
		}

		this.brokerageEt = ((EditText) findViewById(R.id.brokerage));
		if (postParams.containsKey("Brokerage") && !postParams.get("Brokerage").equals("")) 
		{
			this.brokerageEt.setText(postParams.get("Brokerage"));
		}

		propertyDescriptionEditText = (EditText) findViewById(R.id.propertyDescription);
		// Restricts the description to the characters allowed by createAllowedCharsFilter and to
		// 5000 characters in total.
		propertyDescriptionEditText.setFilters(new InputFilter[] { createAllowedCharsFilter(), new InputFilter.LengthFilter(5000) });

		if (postParams.containsKey("Description"))
		{
			propertyDescriptionEditText.setText(postParams.get("Description"));
		}

		TextView subUserView = (TextView) findViewById(R.id.subUser);
		subUserView.setOnClickListener(this);
		// This visibility check sees the layout's initial state, because setupLandViews, which may
		// hide the view, runs after initViews.
		if (postParams.containsKey("AssignedTo") && findViewById(R.id.assignToSubuserLayout).getVisibility() == View.VISIBLE) 
		{
			selectedSubUser = findSubUser(postParams.get("AssignedTo"), subUsers);
			if (selectedSubUser != null) 
			{
				subUserView.setText(selectedSubUser.toString());
			} 
			else 
			{
				subUserView.setText("");
			}
		}
		setupPriceOptions();
		
	}

	/**
	 * Sends the current facing and corner flag to the USP endpoint. The flag tells the listener
	 * whether this is the first load or a "view more" reload.
	 */
	private void fetchUsps(boolean isViewMoreDataSet){
		final JSONObject params = new JSONObject();
		HashMap<String, String> formData = buildFormParams(params);
		String uspUrl = ApiUrls.getUspUrl();
		DataFetcher.fetch(new DataRequest.Builder2(uspUrl, createUspListener(isViewMoreDataSet), UspListResponse.class, 143).setDataSourcePriority(2).setParams(formData).build());
	}

	/**
	 * Dismisses only a showing dialog and only while the activity is not finishing.
	 */
	private void hideProgressView(){
		if (progressDialog != null && progressDialog.isShowing() && !isFinishing()){
			progressDialog.dismiss();
		}
	}

	/**
	 * Handles a passed validation for a rental. Step 1 goes to page 4, steps 2 and 3 submit
	 * through validateAndSubmit, and step 4 rewrites postParams and fetches an SEO description. A
	 * failed area check only logs. Unlike the sale path, step 1 does not call trackMode and step 3
	 * does.
	 */
	private void handleRentAction() 
	{
		if (postingStep == 1) 
		{
			if(validateAreas(3, buildSelectedItemsMap()))
			{
				PpfUtils.trackFinalEvent("PPF", "CLICK", "M2_FORM.EDIT", referrer, mlFlag, this);
				proceedToPage4();
			} 
			else
			{
				AppLog.logInfo(className, "Some unknown error");
			}

		} 
		else if (postingStep == 2) 
		{
			if(validateAreas(3, buildSelectedItemsMap()))
			{
				PpfUtils.trackFinalEvent("PPF", "CLICK", "M2_FORM.DONE", referrer, mlFlag, this);
				PpfUtils.trackMode(listingType);
				validateAndSubmit(propertyDescriptionEditText);
			}
			else
			{
				AppLog.logInfo(className, "Error saving info... unknown error");
			}
		} 
		else if (postingStep == 3) 
		{
			if(validateAreas(3, buildSelectedItemsMap()))
			{
				PpfUtils.trackFinalEvent("PPF", "CLICK", "M2_FORM.POST_PROPERTY", referrer, mlFlag, this);
				PpfUtils.trackMode(listingType);

				validateAndSubmit(propertyDescriptionEditText);
			}
			else
			{
				AppLog.logInfo(className, "Error posting property... unknown error");
			}
		} 
		else if (postingStep == 4) 
		{
			setupViews();
			fetchSeoDescription();
		}
	}

	/**
	 * Sale counterpart of handleRentAction with the same step mapping; here trackMode is called at
	 * steps 1 and 2 but not at step 3.
	 */
	private void handleSaleAction() 
	{
		if (postingStep == 1) 
		{
			if(validateAreas(3,buildSelectedItemsMap()))
			{
				PpfUtils.trackFinalEvent("PPF", "CLICK", "M2_FORM.EDIT", referrer, mlFlag, this);
				PpfUtils.trackMode(listingType);

				proceedToPage4();
			}
			else
			{
				AppLog.logInfo(className, "Some unknown error");
			}
		} 
		else if (postingStep == 2) 
		{
			if(validateAreas(3,buildSelectedItemsMap())) 
			{
				PpfUtils.trackFinalEvent("PPF", "CLICK", "M2_FORM.DONE", referrer, mlFlag, this);
				PpfUtils.trackMode(listingType);
				validateAndSubmit(propertyDescriptionEditText);
			} 
			else
			{
				AppLog.logInfo(className, "Error saving info... unknown error");
			}
		} 
		else if (postingStep == 3) 
		{
			if(validateAreas(3,buildSelectedItemsMap())) 
			{
				PpfUtils.trackFinalEvent("PPF", "CLICK", "M2_FORM.POST_PROPERTY", referrer, mlFlag, this);
				validateAndSubmit(propertyDescriptionEditText);
			} 
			else 
			{
				AppLog.logInfo(className, "Error posting property... unknown error");
			}
		} 
		else if (postingStep == 4) 
		{
			setupViews();
			fetchSeoDescription();

		}

	}

	/**
	 * The ML flow gets two buttons, action1 and action2 (steps 1 and 2 in onClick). The PPF flow
	 * gets one "next" button relabeled as post property (step 3). comingFrom must be one of these
	 * two, compared case-insensitively, so that a footer view is inflated before addView.
	 */
	private void addFooterView() 
	{
		ViewGroup footerContainer = (FrameLayout) findViewById(R.id.footer);
		View footerChildView = null;
		boolean isMlFlow = comingFrom.equalsIgnoreCase("ML");

		if (isMlFlow) 
		{
			footerChildView = this.getLayoutInflater().inflate(R.layout.ppf_footer_type1, null);
			action1View = (TextView) footerChildView.findViewById(R.id.action1);
			action1View.setOnClickListener(this);
			action2View = (TextView) footerChildView.findViewById(R.id.action2);
			action2View.setOnClickListener(this);
		} 
		else if (comingFrom.equalsIgnoreCase("PPF")) 
		{
			footerChildView = this.getLayoutInflater().inflate(R.layout.ppf_footer_type2, null);
			action2View = (TextView) footerChildView.findViewById(R.id.next);
			action2View.setText(R.string.post_property);
			action2View.setOnClickListener(this);
		}

		footerContainer.addView(footerChildView);
	}

	/**
	 * Blocks navigation until the description passes isDescriptionValid. postParams is filled by
	 * setupViews and setupAllFields before being put into the intent, so page 4 gets the current
	 * input. Images are attached only when some were selected.
	 */
	private void proceedToPage4() 
	{
		if(isDescriptionValid())
		{
			setupViews();
			setupAllFields();
			Intent intent = new Intent(this,
					ResidentialPropertyPostingPage4Activity.class);

			intent.putExtra("postParams", postParams);
			intent.putExtra("resOrCom", "R");
			intent.putExtra("referrer", "M2_FORM");
			if (selectedImages != null && !selectedImages.isEmpty())
			{
				intent.putParcelableArrayListExtra("selectedImages",
						selectedImages);
			}
			// The page 4 result (request code 23) is left to the superclass in onActivityResult.
			startActivityForResult(intent,  23);
			AppUtils2.overrideTransition(this, "next");
		}
		else
		{
			showDescriptionError(propertyDescriptionEditText,"Acme Homes recommend you to write a description of Min 30 characters");
		}	
	}

	/**
	 * PpfUtils.validateRoadWidth returns null or empty when the width and unit are acceptable, and
	 * an error message otherwise. The missing-unit message is matched literally and shakes the
	 * whole road container; any other message appears as a tooltip on the width field. Either way
	 * the method returns false.
	 */
	private boolean validateFacingRoadWidth() 
	{
		String facingRoadWidth = widthOfFacingRoadEditText.getText().toString().trim();
		String selectedFacingRoadUnit = facingRoadItem != null ? facingRoadItem.getId() : "";
		String widthRoadValidation = PpfUtils.validateRoadWidth(facingRoadWidth,selectedFacingRoadUnit);
		if (widthRoadValidation != null && !widthRoadValidation.isEmpty()) 
		{
			if (widthRoadValidation.equalsIgnoreCase("Please select width facing road unit")) 
			{
				View fadingRoadContainer = findViewById(R.id.facingRoadContainer);
				AppUtils.scrollToView(this.scrollContainer, fadingRoadContainer);
				AppUtils.saveIntAsync(this,"Please select width facing road unit", 0);
				shakeView(fadingRoadContainer);
				return false;

			} 
			else 
			{
				AppUtils.scrollToView(this.scrollContainer, findViewById(R.id.facingRoadContainer));
				AppUtils.showTooltip(widthOfFacingRoadEditText,widthRoadValidation, this);
				return false;
			}
		}
		return true;
	}

	/**
	 * Recreates the dialog if it was never built. It is shown only while the activity is not
	 * finishing.
	 */
	private void showProgressView(){
		if (progressDialog == null && !isFinishing()){
			progressDialog = new LoadingDialog(this);
		}
		if (!isFinishing()){
			progressDialog.show();
		}
	}

	/**
	 * Clears earlier error styling so that only the current failure is marked.
	 */
	private void resetFieldStyles() {
		AppUtils.markFieldValid(plotAreaEditText);
		AppUtils.markFieldValid(propertyDescriptionEditText);
		AppUtils.markFieldValid(widthOfFacingRoadEditText);
	}

	/**
	 * In the PPF flow (comingFrom containing "PPF", case-sensitive) the current form state goes
	 * back to the caller with result code 203 before finishing. Other flows use the default back
	 * behavior.
	 */
	@Override
	public void onBackPressed() 
	{
		if (this.comingFrom.contains("PPF")) 
		{
			Intent data = new Intent();

			// getFieldItemMap supplies the selected items that buildPostingMap turns into entries.
			data.putExtra("map", buildPostingMap(getFieldItemMap()));

			setResult(203, data);

			finish();
		} 
		else 
		{
			super.onBackPressed();
		}
	}

	/**
	 * Null entries are kept for selections not made yet, so each key is always present.
	 */
	@Override
	protected HashMap<String, BasicListViewItem> getFieldItemMap() 
	{
		HashMap<String, BasicListViewItem> fieldItemMap = new HashMap<String, BasicListViewItem>();
		fieldItemMap.put("selectedPlotUnit", plotUnitItem);
		fieldItemMap.put("selectedFacingRoadWidthUnit", facingRoadItem);
		fieldItemMap.put("selectedOwnership", ownershipItem);
		fieldItemMap.put("selectedTotalFloors", totalFloorsItem);

		fieldItemMap.put("selectedPossession", possessionItem);
		fieldItemMap.put("selectedMonthOfPossession", monthOfPossessionItem);

		return fieldItemMap;
	}

	/**
	 * Facing ids are resolved against this screen's own list, because getFacingOptions is local;
	 * every other type is delegated to the superclass.
	 */
	@Override
	public BasicListViewItem createUnitItem(String value, int type) 
	{
		BasicListViewItem item;
		if(type == AppUtils.CustomSpinnerType.FACING_DIRECTION.getCustomSpinnerType())
		{
			item = findItemById(value, getFacingOptions());
		}
		else
		{
			item = super.createUnitItem(value, type);
		}

		return item;
	}

	/**
	 * Fewer than six USPs leaves the section hidden, because uspLayout is shown only in the
	 * first-load branch. A first load creates the adapter in collapsed mode. A "view more" load
	 * reuses that adapter and hides the progress dialog that onClick showed.
	 */
	private DataFetchListener createUspListener(final boolean isViewMoreDataSet){
		return new DataFetchListener() {
			@Override
			public void onDataFetched(DataRequest apiRequest,  ApiBaseResponse response) {
				if(response != null){
					UspListResponse uspResponse = (UspListResponse) response;
					// reorderSelectedUsps changes the list it receives from getUsps(), and that
					// list is then passed to the adapter.
					if(uspResponse.getUsps()!=null && uspResponse.getUsps().size()>=6){
						PpfUtils.trackFinalEvent("PPF", "SECTION_VIEW", "M2_FORM.USP", referrer, mlFlag,ResidentialLandPropertyPostingActivity.this);
						List<UspItem> refactoredUspList = reorderSelectedUsps(uspResponse.getUsps());
						if(isViewMoreDataSet){
							hideProgressView();
							updateUspSelection(uspResponse);
							uspAdapter.updateData(refactoredUspList, selectedUspKeys);
						}else {
							uspLayout.setVisibility(View.VISIBLE);
							uspAdapter = new UspAdapter(refactoredUspList, context, getPpfListener(), selectedUspKeys);
							uspRecyclerView.setAdapter(uspAdapter);
							uspAdapter.setShowAll(false);
							updateUspSelection(uspResponse);
						}
					}
				}

			}

			@Override
			public void onDataFetchedError(DataRequest apiRequest, VolleyError error) {
				// Only a "view more" request shows the progress dialog, so only that case
				// dismisses it here.
				AppUtils2.logError("Did not get Usp Data: " + error.getMessage());
				if(isViewMoreDataSet){
					hideProgressView();
				}
			}
		};
	}

	/**
	 * The annotation validator calls this for the first failing field. The price, road width,
	 * boundary wall (sale only) and area checks run first, and the first failure among them
	 * returns. Only then is the annotation message mapped to a scroll target. For example, a sale
	 * with a valid price and width but no ownership scrolls to the sale options; since
	 * ownershipView is not an EditText, the message goes through saveIntAsync and the view shakes.
	 */
	@Override
	public void onValidationFailed(View invalidView, ValidationRule<?> failedRule)
	{
		resetFieldStyles();
		String errorMessage = failedRule.getFailureMessage();
		if (listingType.equals("S"))
		{
			if (!isHighBudget())
			{
				AppUtils.scrollToView(this,scrollContainer, "Expected Price is very low. Please specify the correct price. Eg: 15,00,000", askingPriceContainer, askingPriceView);
				return;

			}
			if(!validateFacingRoadWidth()) 
			{
				return;
			}
			if(errorMessage.equalsIgnoreCase("Please select boundary wall option"))
			{
				AppUtils.showTooltip(invalidView, errorMessage, this);
				AppUtils.scrollToView(this.scrollContainer, findViewById(R.id.propdetailHeader));
				shakeView(findViewById(R.id.is_boundary_wall_made_container));
				return;
			}
			if(!validateAreas(3,buildSelectedItemsMap()))
			{
				return;
			}
		}
		else 
		{
			if (!isMidBudget())
			{
				AppUtils.scrollToView(this,scrollContainer,  "Expected Rent is very low. Please specify the correct Rent. Eg: 8,500", askingPriceContainer, askingPriceView);
				return;
			}
			if(!validateFacingRoadWidth()) 
			{
				return;
			}
			if(!validateAreas(3,buildSelectedItemsMap())) 
			{
				return;
			}
		}
		View errorView = null;
		if(errorMessage.equalsIgnoreCase("Please specify Ownership Type")) 
		{
			AppUtils.scrollToView(this.scrollContainer, findViewById(R.id.propSellOptions));
			errorView = findViewById(R.id.ownership);
		}
		else if (errorMessage.equalsIgnoreCase("Please choose possession option")) 
		{
			AppUtils.scrollToView(this.scrollContainer, findViewById(R.id.propSellOptions));
			errorView = possessionView;
		}
		else if (errorMessage.equalsIgnoreCase("Please remove any telephone/mobile number provided here and fill in your profile")) 
		{
			AppUtils.scrollToView(this.scrollContainer, findViewById(R.id.propertyDescriptioninclude));
			errorView = propertyDescriptionEditText;
		}

		// EditText fields show the message as a tooltip; any other view passes it to saveIntAsync.
		if (invalidView instanceof EditText) 
		{
			AppUtils.showTooltip(invalidView, errorMessage, this);
		}
		else 
		{
			AppUtils.saveIntAsync(this,errorMessage, 0);
		}
		// errorView is set only when one of the three known messages matched; the shake is applied
		// to the view the validator reported.
		if(errorView != null)
		{
			shakeView(invalidView);	
		}
	}

	/**
	 * Adapter callback when a chip is toggled. Values are added or removed as strings; remove
	 * drops the first equal entry only.
	 */
	@Override
	public void onPpfUpdated(UspItem uspDetailModel,boolean isSelectedItem, String mTag) {
		if(isSelectedItem){
			selectedUsps.add(""+uspDetailModel.getValue());
		}else{
			selectedUsps.remove(""+uspDetailModel.getValue());
		}
		if(mTag!=null) {
			PpfUtils.trackPostEvent("PPF", "FOCUS", "M2_FORM."+mTag, referrer, this);
		}
	}

	/**
	 * The call order matters. listingSource is needed by setupToolbar, the footer is added before
	 * setupPostingViews, and initViews creates the fields that setupLandViews and loadSelectedUsps
	 * use. postParams and listingType must be ready once super.onCreate returns, and the launching
	 * intent must carry extras.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ppf_m2_res_land);
		setupAmenitiesSelect();
		scrollContainer = ((ScrollView) findViewById(R.id.container));
		context = this;
		Bundle extras = getIntent().getExtras();
		AppLog.logInfo(className, postParams.toString());
		// Without COMING_FROM the title is built locally, e.g. "Rent Plot/Land" when listingType
		// is not "S", and the description text comes from postParams. Otherwise the caller's
		// PAGE_TITLE is used.
		if (!extras.containsKey("COMING_FROM")) 
		{
			String salePrefix = listingType.equals("S") ? "Sell" : "Rent";

			listingSource = salePrefix + " " + propertyTypeLabel;

			descriptionText = postParams.get("Description_Text");
		}
		else
		{
			listingSource = extras.getString("PAGE_TITLE");
		}


		this.listingCode = postParams.get("ListingCode");

		subUsers = ValriLix.getSubusers(this);
		descriptionSuggester = new DescriptionSuggester(ResidentialLandPropertyPostingActivity.this);
		descriptionSuggester.setValidationListener(this);

		setupToolbar();
		addFooterView();

		setupPostingViews();	

		initViews();
		setupLandViews();

		trackPageView();	
		loadSelectedUsps();
	}

	/**
	 * A failure loading posting options is reported only for agent sale listings; otherwise it is
	 * ignored.
	 */
	@Override
	public void onErrorResponse(VolleyRequest<ResidentialPropertyPostingOptions> request, VolleyError error) {
		if (isAgentSaleListing()) 
		{
			onPostFailed(true, error);
		}
	}


	/**
	 * Runs when every annotated field passes. The price and road width checks then run, and for
	 * sales the RERA details too, before the step handler acts.
	 */
	@Override
	public void onValidationSucceeded()
	{
		resetFieldStyles();
		if(!isSubmissionValid())
		{
			return;
		}
		if (listingType.equals("S"))
		{
			if (!isHighBudget())
			{
				AppUtils.scrollToView(this,scrollContainer, "Expected Price is very low. Please specify the correct price. Eg: 15,00,000", askingPriceContainer, askingPriceView);
				return;
			}
			if(!validateFacingRoadWidth()) {
				return;
			}
			if(!validateRera()) {
				return;
			}
			handleSaleAction();
		} 
		else
		{
			if (!isMidBudget()) 
			{
				AppUtils.scrollToView(this,scrollContainer,  "Expected Rent is very low. Please specify the correct Rent. Eg: 8,500", askingPriceContainer, askingPriceView);
				return;
			}

			if(!validateFacingRoadWidth())
			{
				return;
			}
			handleRentAction();
		}
	}

	@Override
	public void onClick(View v) 
	{			
		// Footer buttons set postingStep before validating, because the validation callbacks read
		// it to pick the action.
		switch (v.getId()) 
		{
		case R.id.areatypesDescriptionIV:

			Intent intent = new Intent(this, AreatypesDescriptionActivity.class);
			intent.putExtra("areatypesToDisplay", new boolean[]{false,false,false,true});

			this.startActivity(intent);
			AppUtils2.overrideTransition(this, "next");
			break;

		case R.id.action1:
			AnalyticsTracker2.sendEvent("MAND_POSTAD_TWO", "MAND_EDIT_NEXT");
			postingStep = 1;
			descriptionSuggester.validate();
			break;

		case R.id.action2:
			AnalyticsTracker2.sendEvent("MAND_POSTAD_TWO", "MAND_EDIT_COMPLETE");
			postingStep = 2;
			descriptionSuggester.validate();
			break;

		case R.id.askingPriceSelect:
			String price = askingPriceView.getText().toString().trim();
			showPrefilledDialog(listingType, price);
			// Brokerage display and budget are read right after showPrefilledDialog returns.
			this.brokerageDisplay = getBrokerageDisplay();
			this.askingPriceValue = getBudget();
			break;

		case R.id.facingDirectionSelect:
			showDropDownDialog(this, "Facing", getFacingOptions(),
					this.facingItem,
					AppUtils.CustomSpinnerType.FACING_DIRECTION.getCustomSpinnerType());
			break;


		case R.id.widthFacingRoadSelect:
			showDropDownDialog(this, "Unit",
					getLengthUnits(), this.facingRoadItem,
					AppUtils.CustomSpinnerType.FACING_ROAD.getCustomSpinnerType());
			break;

		case R.id.plotAreaUnit:
			showDropDownDialog(this, "Unit", getAreaUnits(),
					plotUnitItem,
					AppUtils.CustomSpinnerType.PLOT_UNITS.getCustomSpinnerType());
			break;

		case R.id.propPossession:

			// "Ready To Move" (id "I") is always the first possession option, ahead of the ones
			// getPossessionOptions supplies.
			ArrayList<BasicListViewItem> possessionOptions = new ArrayList<BasicListViewItem>();
			possessionOptions.add(new BasicListViewItem("I", "Ready To Move"));
			possessionOptions.addAll(getPossessionOptions(null));
			showDropDownDialog(this, "Possession", possessionOptions,
					possessionItem,
					AppUtils.CustomSpinnerType.POSSESSION.getCustomSpinnerType());
			break;

		case R.id.propMonthOfPossession:
			// The month list depends on the possession item, so the picker does nothing until a
			// possession is chosen.
			if(possessionItem != null)
			{
				showDropDownDialog(this, "Month of Possession", getPossessionMonths(possessionItem), monthOfPossessionItem,AppUtils.CustomSpinnerType.MONTH_OF_POSSESSION.getCustomSpinnerType());
			}

			break;

		case R.id.ownership:
			showDropDownDialog(this, "Ownership", getOwnershipOptions(), ownershipItem, AppUtils.CustomSpinnerType.OWNERSHIP.getCustomSpinnerType());
			break;

		case R.id.next:
			postingStep = 3;
			descriptionSuggester.validate();
			break;
		case R.id.totalFloors:
			showDropDownDialog(this, "Floors allowed for construction", getRoomCountOptions(), totalFloorsItem, AppUtils.CustomSpinnerType.TOTAL_FLOORS.getCustomSpinnerType());
			break;

		case R.id.subUser:
			showSubUserPicker(this, "Assign to Sub User", subUsers, selectedSubUser, AppUtils.CustomSpinnerType.SUB_USER.getCustomSpinnerType());
			break;
		// Reloads the USPs with the flag set so the listener updates the existing adapter. The
		// adapter expands, the link hides, and the progress dialog stays up until the listener
		// dismisses it.
		case R.id.tv_usp_view_more:
			PpfUtils.trackFinalEvent("PPF", "CLICK", "M2_FORM.USP_VIEW_MORE", referrer, mlFlag, this);
			fetchUsps(true);
			uspAdapter.setShowAll(true);
			uspViewMoreView.setVisibility(View.GONE);
			showProgressView();
			break;

		default:
			super.onClick(v);
			break;

		}
		// Any clicked view with a tag, including those handled by super.onClick, is logged as a
		// focus event named after the tag.
		if(v.getTag()!=null) {
			PpfUtils.trackPostEvent("PPF", "FOCUS", "M2_FORM."+v.getTag(), referrer, this);
		}

	}

	/**
	 * Sub-user picker callback. It also sets the inherited assignedSubUserId.
	 */
	@Override
	public void onSubUserLoaded(SubUserModel subUser) 
	{
		selectedSubUser = subUser;
		((TextView) findViewById(R.id.subUser)).setText(selectedSubUser.toString());
		assignedSubUserId = selectedSubUser.getSubUserId();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}

	/**
	 * The result from page 4 (request code 23) is handled only by the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Dismisses the inherited loading dialog if present, then binds the RERA details from the
	 * posting options.
	 */
	@Override
	public void onResponse(VolleyRequest<ResidentialPropertyPostingOptions> request, ResidentialPropertyPostingOptions response)
	{
		if (this.loadingDialog != null) 
		{
			this.loadingDialog.dismiss();
		}
		bindReraDetails(response);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toolbar up button goes through onBackPressed, so the PPF flow still returns its map;
		// super is called afterwards as well.
		if (item.getItemId() == android.R.id.home) 
		{
			onBackPressed();
		}	

		return super.onOptionsItemSelected(item);
	}

	/**
	 * If the width or its unit is missing from postParams, both width views are blanked. This
	 * stops restored view text from reappearing without matching parameters.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		super.onRestoreInstanceState(savedInstanceState);

		if (!postParams.containsKey("Width_Of_Facing_Road")
				|| !postParams.containsKey("Width_Of_Facing_Road_Unit")) 
		{
			if (this.widthOfFacingRoadEditText != null) 
			{
				this.widthOfFacingRoadEditText.setText("");
			}

			if (this.facingRoadSelectView != null) 
			{
				this.facingRoadSelectView.setText("");
			}
		}
	}

	/**
	 * Gives the anonymous USP listener a reference to this activity, since there "this" means the
	 * listener itself.
	 */
	private PpfListener getPpfListener() {
		return this;
	}
}
