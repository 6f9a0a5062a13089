package com.valrilix.app.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.app.R;
import com.valrilix.app.adapter.BasicListAdapter;
import com.valrilix.app.adapter.BhkOptionsExpandableAdapter;
import com.valrilix.app.adapter.PostingOptionsExpandableAdapter;
import com.valrilix.app.annotations.Required;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.interfaces.BasicItemClickListener;
import com.valrilix.app.model.AmenitiesData;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.BasicListViewItem;
import com.valrilix.app.model.ResidentialPropertyPostingOptions;
import com.valrilix.app.model.SeoDescriptionApiResponse;
import com.valrilix.app.ppf.differentialpricing.PricingDialog;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.services.PropertyPostingHandler;
import com.valrilix.app.ui.AskingPriceDialog;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.ui.PriceOptionsFragment;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.LeadingZeroWatcher;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public abstract class PropertyFormActivity extends AppCompatActivity implements AskingPriceDialog.PriceSelectionListener, DialogInterface.OnClickListener,
		BhkOptionsExpandableAdapter.AdapterItemClickListener, View.OnClickListener, DatePickerDialog.OnDateSetListener, DataFetchListener,
		CompoundButton.OnCheckedChangeListener, PriceOptionsFragment.BuyServicesListener,PricingDialog.PricingDialogCallback, PropertyPostingHandler.PropertyPostingListener{

	public static Dialog currentDialog = null;

	protected String listingType;
	protected String listingSource;
	protected boolean isFormModified;

	@Required(message = "Please specify bathrooms", order = 2)
	protected TextView bathroomsView;
	protected BasicListViewItem bathroomItem;

	protected TextView furnishingView;
	protected BasicListViewItem furnishingItem;

	protected EditText availableFromInput;
	protected TextView availableFromText;
	protected Date availableFromDate;

	protected AmenitiesData.AmenitiesAdapterData amenitiesData;
	private TextView amenitiesCountView;
	protected int selectedAmenitiesCount;

	protected HashMap<String, String> postParams;

	protected Dialog alertDialog;
	private ArrayList<BasicListViewItem> ageItems;
	private ArrayList<BasicListViewItem> amenityItems;
	private HashMap<String, String> furnishingAttributes;
	private HashMap<String, String> commonAreaFurnishings;
	private BasicListViewItem selectedDropDownItem;

	private ArrayList<BasicListViewItem> countOptions;

	protected boolean isFloorPlanSelected = false;
	protected boolean isCustomBhkSelected = false;
	protected ResidentialPropertyPostingOptions.OptionDetail selectedFloorPlan;
	protected TextView descriptionSuggestionView;
	private String otherFurnishings;
	private ArrayList<BasicListViewItem> amountTypeItems;
	public LoadingDialog loadingDialog;
	protected ScrollView scrollContainer;
	protected View contentView;
	protected String comingFrom;
	protected String referrer;
	protected boolean isFloorPlanMandatory = false;
	protected boolean isPriceInclusive = false;
	protected boolean furnishingsApplicable = false;
	protected boolean isNavigable = true;
	protected View bottomBar;
	protected boolean electricityWaterCharges = true;

	private String formSource;
	private String listingId;
	private String listingStatus = null;
	private int stepNumber = 1;

	protected void showBedroomOptionsDialog(final ResidentialPropertyPostingOptions postingOptions, final int propertyType) {
		alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_dialog_title_bar);
		alertDialog.setContentView(R.layout.custom_expandable_dialog_for_ppf);
		TextView dialogTitle = (TextView) alertDialog.findViewById(R.id.dialogTitle);
		View doneView = (TextView) alertDialog.findViewById(R.id.done);
		dialogTitle.setText("Bedroom(s)");
		doneView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		ExpandableListView optionsListView = (ExpandableListView) alertDialog.findViewById(R.id.expandableDropDownListInfoType);
		// Residential posting gets the plain options adapter; every other property type gets the
		// BHK adapter, which also takes this activity as its item click listener.
		optionsListView.setAdapter(propertyType == AppConstants.PROPERTY_TYPE_BY_CLASS.get(ResidentialPropertyPosting.class).intValue()
				? new PostingOptionsExpandableAdapter(this, postingOptions)
				: new BhkOptionsExpandableAdapter(this, postingOptions, isFloorPlanMandatory, this));
		optionsListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
										long id) {
				ResidentialPropertyPostingOptions.OptionDataVal optionData = (ResidentialPropertyPostingOptions.OptionDataVal) postingOptions
						.getPlanData().getData().get(groupPosition);
				// The bedroom count always comes from the group's first option detail, whichever
				// child was tapped, so every detail in a group is treated as having the same
				// bedrooms.
				setBedrooms(optionData.getOptionLabel(),
						new BasicListViewItem(((ResidentialPropertyPostingOptions.OptionDetail) optionData.getOptionDetail()
								.get(0)).getBedRooms(), optionData.getOptionLabel()));
				boolean floorPlanMandatory = isFloorPlanMandatory;
				// Unless a floor plan is mandatory, the first child stands for no floor plan
				if (!floorPlanMandatory && childPosition == 0) {
					// Area fields are cleared because a custom BHK has no plan areas; stale values
					// from a plan picked earlier would otherwise stay in the form.
					clearAreaFields();
					isFloorPlanSelected = false;
					isCustomBhkSelected = true;
					selectedFloorPlan = null;
				} else {
					isFloorPlanSelected = true;
					isCustomBhkSelected = false;
					// With a non-mandatory plan, child 0 is the "no floor plan" row, so child N
					// maps to option detail N-1; with a mandatory plan, children map one to one
					// onto option details.
					int detailIndex = !floorPlanMandatory ? childPosition - 1 : childPosition;
					selectedFloorPlan = (ResidentialPropertyPostingOptions.OptionDetail) optionData.getOptionDetail().get(detailIndex);
					applyBhkVariant(selectedFloorPlan, false);
				}
				if (alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				// Returning false leaves the click unconsumed, so the list's default child click
				// handling still runs after the dialog is dismissed.
				return false;
			}
		});
		optionsListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
			}
		});
	}

	@Override
	public void openNextScreen(){
		BuyOurServicesActivity.startBuyOurServices(PropertyFormActivity.this);
		AppUtils2.overrideTransition(PropertyFormActivity.this, "next");
		finish();
	}


	public final boolean validateAreas(int pType, HashMap<String, BasicListViewItem> fieldItemMap){
		String builtUpArea = ((EditText)findViewById(R.id.builtUpArea)).getText().toString().trim();
		String carpetArea = ((EditText)findViewById(R.id.carpetArea)).getText().toString().trim();
		BasicListViewItem builtUpAreaUnit = fieldItemMap.get("selectedBuiltUpUnit");
		BasicListViewItem carpetAreaUnit = fieldItemMap.get("selectedCarpetUnit");
		int areaCode;
		// Type 3 checks the plot area alone; types 2 and 5 check built-up, carpet and plot areas;
		// every other type checks super built-up, built-up and carpet areas.
		switch (pType){
			case 2:
				areaCode = validateAreaCodes(builtUpArea, builtUpAreaUnit, carpetArea, carpetAreaUnit,
						((EditText) findViewById(R.id.plotArea)).getText().toString().trim(), fieldItemMap.get("selectedPlotUnit"));
				break;
			case 3:
				areaCode = validateAreaCodes("", null, "", null, ((EditText) findViewById(R.id.plotArea)).getText().toString().trim(), fieldItemMap.get("selectedPlotUnit"));
				break;
			case 5:
				areaCode = validateAreaCodes(builtUpArea, builtUpAreaUnit, carpetArea, carpetAreaUnit,
						((EditText) findViewById(R.id.plotArea)).getText().toString().trim(), fieldItemMap.get("selectedPlotUnit"));
				break;
			default:
				areaCode = validateAreaCodes(((EditText)findViewById(R.id.superBuiltUpArea)).getText().toString().trim(),fieldItemMap.get("selectedSuperBuiltUpUnit"),
						builtUpArea, builtUpAreaUnit, carpetArea, carpetAreaUnit);
				break;
		}
		return validateAreaFields(areaCode, pType);
	}

	protected void addAmountFormatters() {
		EditText maintenanceAmountView = (EditText) findViewById(R.id.maintenanceCharges);
		if (maintenanceAmountView != null) {
			maintenanceAmountView
					.addTextChangedListener(new LeadingZeroWatcher(
							maintenanceAmountView));
		}

		EditText advAmountView = (EditText) findViewById(R.id.deposit);
		if (advAmountView != null) {
			advAmountView.addTextChangedListener(new LeadingZeroWatcher(
					advAmountView));
		}

		EditText expectedRentalIncome = (EditText) findViewById(R.id.brokerage);
		if (expectedRentalIncome != null) {
			expectedRentalIncome
					.addTextChangedListener(new LeadingZeroWatcher(
							expectedRentalIncome));
		}

		EditText expectedRentalIncomeView = (EditText) findViewById(R.id.expectedRentalIncome);
		if (expectedRentalIncomeView != null) {
			expectedRentalIncomeView
					.addTextChangedListener(new LeadingZeroWatcher(
							expectedRentalIncomeView));
		}
	}

	public void showDescriptionError(EditText propertyDescriptionEditText,
									 String errorMessage) {
		String description = null;
		// Boost-eligible listings always get the length message, which reads the minimum from
		// SEO_DESCRIPTION_MIN_LIMIT with a default of 30, in place of the message passed in.
		if (isBoostEligible()) {
			description = "This description is too short. "
					+ "Please provide detailed description (min "
					+ AppUtils.getIntWithDefault(this,
					"SEO_DESCRIPTION_MIN_LIMIT",
					30)
					+ " char) to attract buyer interest & get responses. You can check suggested description.";
		} else {
			description = errorMessage;
		}

		if (propertyDescriptionEditText != null) {
			propertyDescriptionEditText.requestFocus();
			// The error is put on the TextInputLayout two levels up when there is one, so it shows
			// in the layout's own error area; otherwise it goes on the EditText.
			ViewParent parent = propertyDescriptionEditText.getParent()
					.getParent();
			if (!AppUtils2.isEmpty(description)) {
				if (parent != null && parent instanceof TextInputLayout) {
					((TextInputLayout) parent).setError(description);
				} else {
					propertyDescriptionEditText
							.setError(description);
				}
			}
		}

		if (scrollContainer != null) {
			// Scrolling is posted to run after the pending layout pass, so it reaches the true
			// bottom of the content.
			scrollContainer.post(new Runnable() {
				@Override
				public void run() {
					scrollContainer.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		}
		AppUtils.attachView(this, propertyDescriptionEditText);

		if (isBoostEligible()) {
			descriptionSuggestionView.setVisibility(View.VISIBLE);
			descriptionSuggestionView.setOnClickListener(this);
		} else {
			descriptionSuggestionView.setVisibility(View.GONE);
			descriptionSuggestionView.setOnClickListener(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 100 is answered by the amenities screen, which reports success with result code
		// 100 rather than RESULT_OK.
		if (requestCode == 100) {
			if (resultCode == 100) {
				amenitiesData = (AmenitiesData.AmenitiesAdapterData) data
						.getSerializableExtra("AMENITIES_DATA");
				// If the result omits the count, 5 is used as the default.
				selectedAmenitiesCount = data.getIntExtra(
						"TOTAL_SELECTED_AMENITIES",
						5);
				amenitiesCountView.setText(selectedAmenitiesCount + "");
				AppLog.logInfo("Selected ",
						amenitiesData.getTotalSelectedAmenities());
			}
		} else if (requestCode == 102){
			if (resultCode == RESULT_OK) {
				commonAreaFurnishings = (HashMap<String ,String>)
						data.getSerializableExtra("common_area_furnishing");
				if (commonAreaFurnishings != null) {
					if (availableFromInput != null)
						availableFromInput.setText(commonAreaFurnishings.size() + "");
				}
			} else {
				commonAreaFurnishings = null;
				availableFromInput.setText("");
			}
		}else if (requestCode == 101) {
			if (resultCode == RESULT_OK) {
				furnishingAttributes = (HashMap<String, String>) data
						.getSerializableExtra("selected_furnish_key");
				String furnishingType = data.getStringExtra("FURNISHING_TYPE");
				if (furnishingAttributes != null && !AppUtils2.isEmpty(furnishingType)) {
					if (furnishingView != null) {
						furnishingView.setText(furnishingType + " ("
								+ furnishingAttributes.size() + ")");
					}
				}
				// This is read on every OK result, even when the attribute map or type is absent.
				otherFurnishings = data.getStringExtra("Other_Furnishings");
			} else {
				furnishingItem = null;
				furnishingView.setText("");
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {

		AppUtils.saveUserProfile(PropertyFormActivity.this, "Warning",
				"You will lose any un-saved data on this page", "OK", "CANCEL");
		AppLog.logInfo("ashutosh", "inside super.onBackPressed()");

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.price_inclusive:
				isPriceInclusive = isChecked;
				break;
			case R.id.tax_govt_charges:
				// For listing type "R" this checkbox sets the electricity and water charges flag
				// and tags the view for tracking. For other types it sets isNavigable instead.
				if (listingType.equalsIgnoreCase("R")) {
					electricityWaterCharges = isChecked;
					buttonView.setTag(getString(R.string.electricity_charge));
				} else {
					isNavigable = isChecked;
				}
				break;
		}
		// Only tagged buttons send a tracking event; the event label is formSource plus the tag.
		if (buttonView.getTag()!= null) {
			PpfUtils.trackPostEvent("PPF", "FOCUS",
					formSource + "." + buttonView.getTag(), referrer, PropertyFormActivity.this);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_NEUTRAL) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(false);
		isFormModified = false;

		readIntentExtras(savedInstanceState);
		showFlrPlnChangedMessage();
		formSource = "M2_FORM";
	}

	@Override
	public void onDataFetched(DataRequest dataFetchRequest,
							  ApiBaseResponse baseResponse) {

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		if ("REQUEST_TAG_SEO_DESCRIPTION".equalsIgnoreCase(dataFetchRequest
				.getTag()) && baseResponse instanceof SeoDescriptionApiResponse) {
			final SeoDescriptionApiResponse seoDescriptionApiResponse = (SeoDescriptionApiResponse) baseResponse;
			if (seoDescriptionApiResponse.getStatus() == 1 && !AppUtils2.isEmpty( seoDescriptionApiResponse.getDescription( ) )){
				// The dialog is held in a static field, so while one instance exists no new one is
				// built and the existing dialog is shown again, possibly with older text. A
				// finishing activity gets no new dialog.
				if (currentDialog == null && !isFinishing()) {
					currentDialog = createSuggestedDescriptionDialog(this,
							seoDescriptionApiResponse.getDescription(), this);
				}
				showDialogSafely(currentDialog);
			}else{
				// A failed or empty suggestion stores the server message as a key with value 0.
				AppUtils.saveIntAsync(this, seoDescriptionApiResponse.getMsg(), 0);
			}
		}
	}

	@Override
	public void onDataFetchedError(DataRequest dataFetchRequest,
								   VolleyError volleyError) {
		dismissLoadingDialog();
		AppUtils.showVolleyError(this, volleyError);

	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
						  int dayOfMonth) {
		// The instance starts at the current time, so the time of day is kept and only the date
		// changes. The month is zero-based, as DatePicker gives it. For example, (2024, 0, 5)
		// shows as "2024-01-05".
		Calendar selected = Calendar.getInstance();
		selected.set(Calendar.YEAR, year);
		selected.set(Calendar.MONTH, monthOfYear);
		selected.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		availableFromDate = selected.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateText = sdf.format(availableFromDate);
		availableFromText.setText(dateText);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// An area is kept only when both it and its unit key are present and the value is not "0"
		// or the text "null"; otherwise the field and its unit label are emptied.
		if (postParams.containsKey("Super_Area") && postParams.containsKey("Superarea_Unit")
				&& postParams.get("Super_Area") != null && !postParams.get("Super_Area").equals("0") && !postParams.get("Super_Area").equals("null")) {
			BasicListViewItem selectedPlotAreaUnitItem = createUnitItem(postParams.get("Superarea_Unit"), AppUtils.CustomSpinnerType.PLOT_UNITS.getCustomSpinnerType());

			// A unit that cannot be mapped back to an item leaves the area meaningless, so both
			// the value and the unit label are cleared.
			if (selectedPlotAreaUnitItem == null) {
				((EditText) findViewById(R.id.plotArea)).setText("");
				((TextView) findViewById(R.id.plotAreaUnit)).setText("");
			}
		} else {
			((EditText) findViewById(R.id.plotArea)).setText("");
			((TextView) findViewById(R.id.plotAreaUnit)).setText("");
		}

		if (postParams.containsKey("Superbuiltup_Area") && postParams.containsKey("Superbuiltuparea_Unit")
				&& postParams.get("Superbuiltup_Area") != null && !postParams.get("Superbuiltup_Area").equals("0") && !postParams.get("Superbuiltup_Area").equals("null")) {
			BasicListViewItem selectedSuperBuiltUpAreaUnitItem = createUnitItem(postParams.get("Superbuiltuparea_Unit"), AppUtils.CustomSpinnerType.SUPER_BUILTUP_UNITS.getCustomSpinnerType());
			if (selectedSuperBuiltUpAreaUnitItem == null) {
				((EditText) findViewById(R.id.superBuiltUpArea)).setText("");
				((TextView) findViewById(R.id.superBuiltUpAreaUnit)).setText("");
			}
		} else {
			((EditText) findViewById(R.id.superBuiltUpArea)).setText("");
			((TextView) findViewById(R.id.superBuiltUpAreaUnit)).setText("");
		}

		// Unlike the other area checks, a built-up area of "0" is not treated as empty here.
		if (postParams.containsKey("Builtup_Area") && postParams.containsKey("Area_Unit")
				&& postParams.get("Builtup_Area") != null && !postParams.get("Builtup_Area").equals("null")) {
			BasicListViewItem selectedBuiltUpAreaUnitItem = createUnitItem(postParams.get("Area_Unit"), AppUtils.CustomSpinnerType.BUILTUP_UNITS.getCustomSpinnerType());

			if (selectedBuiltUpAreaUnitItem == null) {
				((EditText) findViewById(R.id.builtUpArea)).setText("");
				((TextView) findViewById(R.id.builtUpAreaUnit)).setText("");
			}
		} else {
			((EditText) findViewById(R.id.builtUpArea)).setText("");
			((TextView) findViewById(R.id.builtUpAreaUnit)).setText("");
		}

		if (postParams.containsKey("Carpet_Area") && postParams.containsKey("Carpetarea_Unit")
				&& postParams.get("Carpet_Area") != null && !postParams.get("Carpet_Area").equals("0") && !postParams.get("Carpet_Area").equals("null")) {
			BasicListViewItem selectedCarpetAreaUnitItem = createUnitItem(postParams.get("Carpetarea_Unit"), AppUtils.CustomSpinnerType.CARPET_UNITS.getCustomSpinnerType());

			if (selectedCarpetAreaUnitItem == null) {
				((EditText) findViewById(R.id.carpetArea)).setText("");
				((TextView) findViewById(R.id.carpetAreaUnit)).setText("");
			}
		} else {
			((EditText) findViewById(R.id.carpetArea)).setText("");
			((TextView) findViewById(R.id.carpetAreaUnit)).setText("");
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker2.sendScreenView("MAND_POSTAD_TWO");
		View upperNextView = findViewById(R.id.action1);
		View footerNextView = findViewById(R.id.action2);
		View nextView = findViewById(R.id.next);
		// Some layouts have the two action buttons and others have a single next button; whichever
		// is present is made clickable again on return.
		if (upperNextView != null) {
			upperNextView.setClickable(true);
			footerNextView.setClickable(true);
		} else {
			nextView.setClickable(true);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// A local copy is filled, so saving state never changes the field postParams. Values built
		// from the current form are put last and replace same-named keys from the stored
		// parameters.
		HashMap<String, Object> postParams = new HashMap<>();
		postParams.putAll(this.postParams);
		postParams.putAll(buildPostingMap(getFieldItemMap()));
		outState.putSerializable("postParams", postParams);
		super.onSaveInstanceState(outState);

	}

	public void onViewValidationSucceeded(View view) {
		if (view instanceof EditText) {
			((EditText) view).clearFocus();
			AppUtils.setTextUnderlined((EditText) view);
		}

	}

	public boolean validateBathrooms(final BasicListViewItem bathroomsItem,
									 ScrollView scrollContainer) {

		boolean isValid = true;
		// validate bathrooms
		if (bathroomsItem == null || bathroomsItem.getId().equals("0")) {
			isValid = false;
			AppUtils.scrollToView(this, scrollContainer, "Please specify bathrooms", findViewById(R.id.bedbathcontainer), bathroomsView);
		}
		return isValid;
	}

	public final ArrayList<BasicListViewItem> getCountOptions() {

		if (countOptions == null) {
			countOptions = new ArrayList<>();
			BasicListViewItem item;
			// Builds the options once and caches them: -2 is "Shared", -1 is "None", and 0 is
			// skipped, so the list holds 101 items, -2, -1, then 1 through 99.
			for (int i = -2; i <= 99; i++) {
				if (i == 0) {
					continue;
				}
				if (i == -2 ) {
					item = new BasicListViewItem(String.valueOf(i), "Shared");
				} else if (i == -1){
					item = new BasicListViewItem(String.valueOf(i), "None");
				} else {
					item = new BasicListViewItem(String.valueOf(i),
							String.valueOf(i));
				}
				countOptions.add(item);
			}
		}
		return countOptions;
	}

	public boolean handleValidationFailure(View failedView,
										   String errorMessage, ScrollView scrollContainer) {
		boolean isValid;

		// Only the bedroom, bathroom and balcony messages are handled as failures here; any other
		// message falls back to checking the bathroom selection.
		if (errorMessage.equalsIgnoreCase("Please specify bedrooms")
				|| errorMessage
				.equalsIgnoreCase("Please specify bathrooms")
				|| errorMessage
				.equalsIgnoreCase("Please specify balcony(s)")) {
			// Bedroom, bathroom and balcony errors scroll to their common container
			isValid = false;
			AppUtils.scrollToView(this, scrollContainer, errorMessage,
					findViewById(R.id.bedbathcontainer), failedView);
		} else {
			isValid = validateBathrooms(bathroomItem, scrollContainer);
		}
		return isValid;
	}

	private BasicListAdapter dropDownAdapter = null;

	public final void showDropDownDialog(final BasicItemClickListener listener,
									final String typeOfProperty, final ArrayList<BasicListViewItem> items,
									BasicListViewItem selectedItem, final int positionOfGroup) {
		final Dialog dialog = AppUtils.createProgressDialog(
				PropertyFormActivity.this, typeOfProperty);

		// With no current selection, -1 is passed so that no row starts out marked.
		if(selectedItem != null)
			dropDownAdapter = new BasicListAdapter(
				PropertyFormActivity.this, items,
				selectedItem.getPostion());
		else
		dropDownAdapter = new BasicListAdapter(
					PropertyFormActivity.this, items,
					-1);


		// The previous pick is cleared before the new dialog opens; it is only set again when a
		// row is tapped.
		selectedDropDownItem = null;
		ListView dropDownListView = (ListView) dialog
				.findViewById(R.id.dropDownListInfoType);
		dropDownListView.setAdapter(dropDownAdapter);
		dropDownListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				selectedDropDownItem = dropDownAdapter.getItem(position);
				if(selectedDropDownItem.getValue().equalsIgnoreCase("Semi-Furnished")) {
					AppLog.logInfo("furnish details", "Semi-Furnished");
					openFurnishingDetails("Semi Furnished",listingType, false);
				}
				// This is an if, not an else-if, so after "Semi-Furnished" it is still checked;
				// the else branch for "Unfurnished" pairs only with the "Fully Furnished" test.
				if(selectedDropDownItem.getValue().equalsIgnoreCase("Fully Furnished")) {
					AppLog.logInfo("furnish details", "Fully Furnished");
					openFurnishingDetails("Fully Furnished",listingType, false);
				}
				else if(selectedDropDownItem.getValue().equalsIgnoreCase("Unfurnished")){
					setFurnishingText("Unfurnished");
					// Choosing unfurnished drops any furnishing details picked earlier, so they
					// are not carried over.
					furnishingAttributes = null;
					otherFurnishings = null;
				}
				// The tapped position is stored on the item so that the next time the dialog
				// opens, the adapter can mark it as selected.
				selectedDropDownItem.setPostion(position);
				dialog.dismiss();
				listener.onItemClicked(selectedDropDownItem,
						positionOfGroup);

			}
		});

		// A dialog is never shown for a finishing activity, which would fail because the window is
		// no longer valid.
		if (!isFinishing() && !dialog.isShowing())
			dialog.show();
	}

	public final void exitToManageListings(){
		// The existing ManageListings is brought forward and the activities above it are cleared,
		// rather than a new copy being stacked on top.
		setResult(RESULT_OK);
		finishActivity(23);
		Intent intent = new Intent(this, ManageListings.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
		AppUtils2.overrideTransition(PropertyFormActivity.this, "back");
	}

	@Override
	public void onDisplayTextChanged(String displayText) {
		final TextView mAskingPrice = (TextView) findViewById(R.id.askingPriceSelect);
		AppUtils.setTextUnderlined(mAskingPrice);
		mAskingPrice.setText(displayText);
	}

	protected ArrayList<BasicListViewItem> getAmountTypeItems() {
		if (amountTypeItems == null) {
			amountTypeItems = new ArrayList<>();
			amountTypeItems
					.add(new BasicListViewItem("PERCENTAGE_OF_PRICE",
							"% of Price"));
			amountTypeItems
					.add(new BasicListViewItem("FIXED_AMOUNT",
							"Fixed Amount"));
			// The list is fixed at two entries, so its capacity is trimmed to match.
			amountTypeItems.trimToSize();
		}
		return amountTypeItems;
	}

	public final void showPrefilledDialog(String mode,String value){
		AskingPriceDialog askPriceDialog = new AskingPriceDialog();
		Bundle bun = new Bundle();
		bun.putSerializable("mode", mode);
		bun.putSerializable("valPrefilled", value);
		askPriceDialog.setArguments(bun);
		askPriceDialog.show(getFragmentManager()
				, "test1");
	}

}
