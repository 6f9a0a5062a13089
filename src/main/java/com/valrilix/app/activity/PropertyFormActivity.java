/*
 * Runs a residential property-posting form screen as an abstract activity. It restores the user's
 * earlier answers from a string map called postParams, binds the area, room, parking, furnishing,
 * availability, pricing and RERA controls, validates them, and submits the listing. onCreate reads
 * postParams from saved state or from the intent; subclasses then call the setup methods and
 * supply setupViews. On submit, validateAndSubmit checks the description and runs setupViews, then
 * either posts at once through submitListing or first gets a quote from PricingApi and lets
 * PricingDialog confirm the quantity. submitListing writes the current control state into
 * postParams and hands it to PropertyPostingHandler, whose result reaches handlePostingResponse,
 * which routes the user by status code.
 */
package com.valrilix.app.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.hrules.horizontalnumberpicker.HorizontalNumberPicker;
import com.valrilix.app.R;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.adapter.BasicListAdapter;
import com.valrilix.app.adapter.CustomSpinnerAdapter;
import com.valrilix.app.adapter.SelectionAdapter;
import com.valrilix.app.annotations.Required;
import com.valrilix.app.annotations.rules.DescriptionSuggester;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.AgentRERADetail;
import com.valrilix.app.model.AmenitiesData;
import com.valrilix.app.model.BasicListViewItem;
import com.valrilix.app.model.Listings;
import com.valrilix.app.model.ResidentialPropertyPostingOptions;
import com.valrilix.app.model.SubUserModel;
import com.valrilix.app.ppf.differentialpricing.PricingDialog;
import com.valrilix.app.services.PropertyPostingHandler;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.ui.PriceOptionsFragment.BuyServicesListener;
import com.valrilix.app.ui.picker.PickerListener;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.RadioButton;
import com.google.gson.Gson;
import com.valrilix.app.model.ListingDetailsModel;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.ui.AskingPriceDialog;
import com.valrilix.app.ui.PriceOptionsFragment;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.Activity;
import android.view.Window;
import com.google.gson.JsonObject;
import com.valrilix.app.adapter.ListItemAdapter;
import com.valrilix.app.ppf.FurnishingDetails.FurnishingDetailsActivity;
import com.valrilix.app.utils.FormValidator;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils.CustomSpinnerType;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import android.util.Log;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.valrilix.app.ppf.differentialpricing.PricingApi;
import com.valrilix.app.ppf.differentialpricing.PricingResponse;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.DeviceRegistrationError;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.model.SeoDescriptionApiResponse;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ListView;
import com.valrilix.app.adapter.BhkOptionsExpandableAdapter;
import com.valrilix.app.adapter.PostingOptionsExpandableAdapter;
import com.valrilix.app.interfaces.BasicItemClickListener;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.LeadingZeroWatcher;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrilix.app.adapter.ListItemAdapter.AdapterItemClickListener;
import com.valrilix.app.interfaces.SubUserListener;
import com.valrilix.app.model.PropertyPostingModel;
import android.text.Spanned;
import com.valrilix.app.adapter.ItemListAdapter;
import com.valrilix.app.services.PropertyPostingService;
import java.util.concurrent.TimeUnit;




/**
 * The activity implements every picker, dialog, adapter, data-fetch and posting callback it needs,
 * so it passes itself as the listener wherever one is required. Concrete screens extend it and
 * must implement setupViews, which validateAndSubmit calls just before submission.
 */
public abstract class PropertyFormActivity extends AppCompatActivity implements PickerListener, DialogInterface.OnClickListener,
        SelectionAdapter.AdapterItemClickListener, View.OnClickListener, DatePickerDialog.OnDateSetListener,
        DataFetchListener, CompoundButton.OnCheckedChangeListener, BuyServicesListener,
        PricingDialog.PricingDialogCallback, PropertyPostingHandler.PropertyPostingListener,
        AskingPriceDialog.PriceSelectionListener, ListItemAdapter.AdapterItemClickListener, BhkOptionsExpandableAdapter.AdapterItemClickListener, ItemListAdapter.AdapterItemClickListener
{

    /**
     * Static, so a later description response can see a suggestion dialog that is already open and
     * reuse it instead of stacking a second one. It is set to null by the dialog's dismiss
     * listener in onDataFetched and by the hide and use button branches of onClick.
     */
    public static Dialog currentDialog;
    private static final String TAG = PropertyFormActivity.class.getSimpleName();
    /**
     * The selected bedroom, bathroom and balcony items. setBedrooms, setBathrooms and setBalcony
     * assign them and set them back to null when cleared. buildPostingMap writes their ids as
     * Bedroom_Num, Bathroom_Num and Balcony_Num.
     */
    protected BasicListViewItem bedroomItem;
    protected BasicListViewItem bathroomItem;
    protected BasicListViewItem balconyItem;
    /**
     * When non-empty, buildPostingMap sends this id as AssignedTo.
     */
    protected String assignedSubUserId;
    /**
     * Read from the intent extra selectedImages. submitListing passes the list to the posting
     * service and records its size as postedImages. On a successful post it decides the
     * IMAGES_PRESENT flag given to the next screen.
     */
    protected ArrayList<ImageModel> selectedImages;
    protected CheckBox electricityCheckBox;
    /**
     * The central parameter map. readIntentExtras loads it from saved state or from the intent,
     * the save and put helpers write the current control values into it, and submitListing sends
     * it. Most methods read it without a null check, so one of those two sources must provide it.
     */
    protected HashMap<String, String> postParams;
    protected CheckBox waterChargesCheckBox;
    protected String formSource;
    /**
     * Created in onCreate before anything else runs, so every network path can show it and dismiss
     * it without a null check.
     */
    public LoadingDialog loadingDialog;
    /**
     * Unit and choice items that readAreaFields copies from the field-item map. buildPostingMap
     * reads several of them, such as the built-up and carpet units, floors, furnishing, ownership,
     * age and possession.
     */
    protected BasicListViewItem plotUnitItem,superBuiltUpUnitItem,monthOfPossessionItem,maintenanceChargesTypeItem,furnishingItem,floorNumItem,totalFloorsItem,builtUpAreaUnit,carpetUnitItem,ageItem,ownershipItem,availabilityItem,facingRoadUnitItem,brokerageTypeItem;
    /**
     * isNavigable holds the tax-and-government-charges checkbox outside rent mode and starts true.
     * saveTaxGovtCharges writes it as Tax_Govt_Charges for "S" listings. furnishingsApplicable is
     * what putPriceNegotiable writes as Is_Price_Negotiable. brokerageNegotiable feeds
     * Brokerage_Negotiable_Checked.
     */
    protected boolean isEditFlow, brokerageNegotiable = false, bedroomChosenFromList = false, bedroomSelected = false,
    furnishingsApplicable = false, isNavigable = true;

    protected BasicListViewItem foodChargesItem;
    protected boolean noMealType;
    protected Dialog activeDialog;
    protected boolean dialogShown;
    protected boolean electricityWaterCharges;
    protected boolean formEdited;
    protected boolean draftSaved;
    protected BasicListViewItem plotAreaUnitItem;
    @Required(message = "Please specify bedrooms", order = 1)
    protected TextView bedroomView;
    protected BasicListViewItem superAreaUnitItem;
    @Required(message = "Please specify bathrooms", order = 2)
    protected TextView bathroomsView;
    protected BasicListViewItem transactionTypeItem;
    @Required(message = "Please specify balcony(s)", order = 3)
    protected TextView balconyView;
    protected BasicListViewItem possessionItem;
    protected TextView furnishingView;
	/**
	 * Container of the available-from date row. setupAvailableFrom shows it outside "S" mode, and
	 * validateAvailableFrom shakes it when no date is set.
	 */
	protected FrameLayout availableFromLayout;
	protected TextView availableFromText;
	/**
	 * Checked id of the propAvailabilityRadio group. readAreaFields captures it, and
	 * buildPostingMap maps it to Prop_Avail "5" or "I".
	 */
	private int availabilityRadioId;
    /**
     * The date currently chosen, set by onDateSet or restored from Availability_Date. Null until
     * one of those happens, and validateAvailableFrom blocks submission while it is null outside
     * "S" mode.
     */
    protected Date availableFromDate;
	/**
	 * The date loaded from postParams when the form opened. saveAvailabilityDate compares it with
	 * availableFromDate so that edits coming from "ML" send Availability_Date only when the user
	 * changed it.
	 */
	protected Date availableFromSelection;
    protected String availableFromValue;
	/**
	 * Despite its name, this holds the common-area furnishing field (prop_common_area_furnish).
	 * setupFurnishing and onActivityResult write the number of selected common-area items into it.
	 */
	protected EditText availableFromInput;
    private ArrayList<BasicListViewItem> areaUnits;
	/**
	 * Count shown on the amenities field. It comes from amenitiesData when the form is restored
	 * and from the amenities screen's result afterwards.
	 */
	protected int selectedAmenitiesCount;
    private ArrayList<BasicListViewItem> availabilityItems;
	/**
	 * Selected and available amenities. It is either carried as one object under AMENITIES_DATA or
	 * rebuilt from six lists in loadAmenities, and is sent as Features.
	 */
	protected AmenitiesData.AmenitiesAdapterData amenitiesData;
	private TextView amenitiesCountView;
    private ArrayList<BasicListViewItem> floorItems;
	/**
	 * Free-text furnishings that come back with the furnishing screen's result. They are sent as
	 * Other_Furnishings and cleared when Unfurnished is picked.
	 */
	private String otherFurnishings;
	RelativeLayout amenitiesContainer;
    private ArrayList<BasicListViewItem> amenityItems;
    private ArrayList<BasicListViewItem> furnishingOptions;
    /**
     * Quantity from the last pricing response. onQuantityConfirmed copies it into
     * Quantity_Per_Listing before submitting.
     */
    private String boostingQuantity;
    private ArrayList<BasicListViewItem> maintenanceChargeItems;
    protected String mealType;
    /**
     * Maps from furnishing item keys such as Bed or Fan to count strings. They are parsed from the
     * JSON strings in postParams or returned by FurnishingDetailsActivity, and then expanded into
     * Furnish_ and Common_ parameters.
     */
    private HashMap<String, String> furnishingAttributes,commonAreaFurnishings;
    private ArrayList<BasicListViewItem> countOptions;
	protected BasicListViewItem lastEntryItem;
	private ArrayList<BasicListViewItem> bhkOptions;
    private SubUserModel selectedSubUser;
	private ArrayList<BasicListViewItem> bedRoomOptions;
	private ArrayList<BasicListViewItem> amountTypeItems;
	private ArrayList<BasicListViewItem> mealPlanOptions;
    private ArrayList<BasicListViewItem> deleteListOfDocs;
    private String selectedAgeId;
    private ArrayList<BasicListViewItem> bathroomOptions;
	private CheckBox brokerageCheckBox;
    private ArrayList<BasicListViewItem> balconyOptions;
	protected ScrollView scrollContainer;
    private ArrayList<BasicListViewItem> ownershipOptions;
    /**
     * initAreaViews points these at the possession, month-of-possession and age containers, and
     * askingPriceContainer at the asking price row.
     */
    protected android.view.View contentView,contentView2,bottomBar,askingPriceContainer;
    private ArrayList<BasicListViewItem> transactionTypeOptions;
	protected String referrer;
	protected LinearLayout linearContainer;
    protected String cachedResponse;
    protected View secondaryContentView;
    /**
     * Open and covered parking pickers. Both are limited to 0..20 by setupParkingPicker, and
     * buildRoomCountJson reads them.
     */
    private HorizontalNumberPicker openParkingPicker,coveredParkingPicker;
    /**
     * The agent's RERA record from the posting-options response, set in bindReraDetails. Most RERA
     * checks treat a null value as not yet registered.
     */
    protected AgentRERADetail agentReraDetail;
	RelativeLayout parkingContainer;
    /**
     * The floor plan picked in the bedroom dialog or matched by Floor_Plan_Id. Its rooms, balcony,
     * area and toilets prefill the form, and its id is sent as Floor_Plan_Id.
     */
    protected ResidentialPropertyPostingOptions.OptionDetail selectedFloorPlan;
    /**
     * Set only by the date pickers or by fillReraDetailForm. validateReraDetails checks these
     * fields, not the text fields.
     */
    protected Date reraGrantDate, reraExpiryDate;
    protected DescriptionSuggester descriptionSuggester;
    protected TextView descriptionSuggestionView;
    protected BasicListViewItem facingItem;
    private Listings listing;
    /**
     * When true, applyRentDetails disables every room checkbox it ticks from the floor plan, so
     * the user cannot untick it.
     */
    protected boolean floorPlanLocked = false;
    private int primaryIndex = 1;
    private int secondaryIndex = 1;
    private String selectedFoodChargeId = null;
    private BasicListAdapter basicListAdapter = null;
    private CustomSpinnerAdapter<?> customSpinnerAdapter = null;
    private String coveredParkingCount = "0";
    private String openParkingCount = "0";
    protected String descriptionText = "";
    private int currentStep = 1;
    private long lastClickTime = 0L;
    Intent nextIntent = null;
    public String infoText = "";
	protected String saleStatus = "N";
    protected boolean nonReraVerifiedAgent = false;
    protected boolean isPriceInclusive = false;
	protected String selectedBalconyId = null;
    /**
     * propertyType "3" is the type that skips rooms, parking and attached-bathroom controls
     * throughout this class. listingType holds the Mode value, and the code branches on "S", "R"
     * and "P".
     */
    protected String propertyType = "1", listingType, listingSource, comingFrom;
    protected boolean amenitiesLoaded = false;
    protected boolean amenitiesRendered = false;
    protected boolean showDescriptionSuggestion = true;
    protected boolean showParking = true;
    boolean priceEdited = false;
	protected int postingStep = 1;
    private String ownerTypeId = "1";
    protected String mlFlag = "N";
    // Form state the residential screens keep while the user fills the form.
    protected CheckBox priceTaxCheckBox, rentTaxCheckBox;
    protected LinearLayout pgAdditionalLayout;
    protected String brokerageOption, foodAvailable, propertyName, pageTitle;
    protected boolean foodTypeLocked, hasPlanData;
    protected boolean weekdayBreakfast, weekdayLunch, weekdayDinner, weekendBreakfast, weekendLunch, weekendDinner;
    /** Set when page one picked the property from the suggestions, or typed one of its own. */
    protected boolean selectedFromAutofill, selectedFromOthers;

    /**
     * Checks the inline RERA detail form, but only when it has been inflated; with no form it
     * returns true. The checks run in this order: registration number not blank, number at least 5
     * characters, grant date set, expiry date set, registration type chosen. The first failure is
     * reported through AppUtils.scrollToView and returns false. For example, "AB12" passes the
     * blank check and fails on length with the minimum-length message.
     */
    private boolean validateReraDetails() {
		if (findViewById(R.id.rera_detail_form) != null) {
			View reraFormRegistrationNumber = findViewById(R.id.et_RERAFormRegistrationNumber);
			if (reraFormRegistrationNumber != null) {
				EditText reraNumber = (EditText) reraFormRegistrationNumber;
				final String reraNum = reraNumber.getText().toString();
				// Whitespace-only input is replaced with an empty string, so the field the user is
				// sent back to shows as empty.
				if (AppUtils2.isNullOrEmpty(reraNum) || reraNum.trim().isEmpty()) {
					reraNumber.setText("");
					AppUtils.scrollToView(this, scrollContainer, "Please enter rera registration number", null,
							reraFormRegistrationNumber);
					return false;
				}
				else if (reraNum.length() < 5) {
					AppUtils.scrollToView(this, scrollContainer, "Please enter valid rera registration number of minimum length 5", null, reraFormRegistrationNumber);
					return false;
				}
				else {
					AppUtils.markFieldValid(reraNumber);
				}
			}
			// The grant date is never parsed from the text field. A value typed without the picker
			// leaves reraGrantDate null and fails here.
			if (reraGrantDate == null) {
				AppUtils.scrollToView(this, scrollContainer, "Please select rera registration grant date", null,
						findViewById(R.id.et_reraGrantDate));
				return false;
			}
			else {
				AppUtils.markFieldValid((EditText) findViewById(R.id.et_reraGrantDate));
			}

			if (reraExpiryDate == null) {
				AppUtils.scrollToView(this, scrollContainer, "Please select rera registration expiry date", null,
						findViewById(R.id.et_reraExpiryDate));
				return false;
			}
			else {
				AppUtils.markFieldValid((EditText) findViewById(R.id.et_reraExpiryDate));
			}

			View viewGroup = findViewById(R.id.rg_reraRegistrationType);
			if (viewGroup != null) {
				RadioGroup reraLicenseTypeRadioGroup = (RadioGroup) viewGroup;
				// -1 is RadioGroup's value for no button checked.
				if (reraLicenseTypeRadioGroup.getCheckedRadioButtonId() == -1) {
					AppUtils.scrollToView(this, scrollContainer, "Please select rera registration type", findViewById(R.id.otherDetailsHeader),
							reraLicenseTypeRadioGroup);
					return false;
				}
			}
		}
		return true;
	}

    /**
     * Records the current RERA answers under SELECTED_RERA_* keys for agent sale listings only,
     * and marks them with RERA_FORM_VALUES_PRESENT. buildPostingMap calls it, so the answers reach
     * the saved instance state. On restore, fillReraDetailForm and bindReraDetails read them back.
     */
    private void addReraValues(HashMap<String, Object> postParams) {
        if (isAgentSaleListing()) {
            View reraDetailsForm = findViewById(R.id.ppf_reraOption);
            if (reraDetailsForm != null) {
            	postParams.put("RERA_FORM_VALUES_PRESENT", "Y");
                View viewGroup = reraDetailsForm.findViewById(R.id.radioGroup_reraStatus);
                if (viewGroup != null) {
                    RadioGroup radioGroup = (RadioGroup) viewGroup;
                    // If no status is checked, the switch matches nothing and no status key is
                    // written.
                    switch (radioGroup.getCheckedRadioButtonId()) {
                        case R.id.rb_reraNotApplicable: {
                            postParams.put("SELECTED_RERA_Registration_Status", "NOT_APPLICABLE");
                            break;
                        }
                        case R.id.rb_reraRegistered: {
                            postParams.put("SELECTED_RERA_Registration_Status", "REGISTERED");
                            break;
                        }
                        case R.id.rb_reraAppliedFor: {
                            postParams.put("SELECTED_RERA_Registration_Status", "APPLIED_FOR");
                            break;
                        }
                    }
                }
                if (agentReraDetail != null) {
                    postParams.put("SELECTED_RERA_State_Label", agentReraDetail.getStateLabel());
                    postParams.put("SELECTED_RERA_State_ID", agentReraDetail.getStateID());
                }
                View reraDetailForm = reraDetailsForm.findViewById(R.id.rera_detail_form);
                if (reraDetailForm != null) {
                    View etRegistrationNumView = reraDetailForm.findViewById(R.id.et_RERAFormRegistrationNumber);
                    if (etRegistrationNumView != null) {
                        EditText registrationNum = (EditText) etRegistrationNumView;
                        postParams.put("SELECTED_RERA_Registration_Number", registrationNum.getText().toString());
                    }
                    // The same yyyy-MM-dd pattern that fillReraDetailForm uses to parse the dates
                    // back.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    if (reraGrantDate != null) {
                        postParams.put("SELECTED_RERA_Grant_Date", dateFormat.format(reraGrantDate));
                    }
                    if (reraExpiryDate != null) {
                        postParams.put("SELECTED_RERA_Expiry_Date", dateFormat.format(reraExpiryDate));
                    }
                    View agentReraOption = findViewById(R.id.rg_reraRegistrationType);
                    if (agentReraOption != null) {
                        RadioGroup licenseTypeRG = (RadioGroup) agentReraOption;
                        // Any checked id other than the individual button, including none at all,
                        // is recorded as FIRM.
                        postParams.put("SELECTED_RERA_License_Type", (licenseTypeRG.getCheckedRadioButtonId() == R.id.reraLicenseTypeIndividual)
                                ? "INDIVIDUAL"
                                : "FIRM");
                    }
                }
            }
        }
    }

    /**
     * Clears a field error on the TextInputLayout two levels up when there is one, otherwise on
     * the view itself. The view must already be attached to a parent, because getParent is
     * dereferenced before any check.
     */
    private void clearFieldError(TextView textView) {
		ViewParent textParent = textView.getParent();
		ViewParent parentView = textParent.getParent();
		if (parentView != null && parentView instanceof TextInputLayout) {
			TextInputLayout parent = (TextInputLayout) parentView;
			parent.setErrorEnabled(false);
			parent.setError(null);
		} else {
			textView.setError(null);
		}
	}

    /**
     * Shows the main food amount container, then adjusts it to the charge id. "fixed_amount" shows
     * a single monthly field and empties lunch and dinner. "per_meal_basis" shows the breakfast,
     * lunch and dinner rows, with the breakfast hint ending in the rupee sign. Any other id only
     * shows the container.
     */
    private void applyFoodChargeId(final String foodId) {
        ((TextInputLayout) findViewById(R.id.et_food_container)).setVisibility(View.VISIBLE);
        // equals is case-sensitive here, while the per-meal branch below uses equalsIgnoreCase.
        // Ids from getMealPlanOptions match both.
        if (foodId.equals("fixed_amount")) {
            ((RelativeLayout) findViewById(R.id.rl_food_fixed)).setVisibility(View.VISIBLE);
            ((EditText) findViewById(R.id.food)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_breakfast_onwards)).setVisibility(View.GONE);
            ((TextInputLayout) findViewById(R.id.et_food_container)).setHint(getString(R.string
                    .enter_monthly_amount));
            ((EditText) findViewById(R.id.food_lunch)).setText("");
            ((EditText) findViewById(R.id.food_dinner)).setText("");
        } else if (foodId.equalsIgnoreCase("per_meal_basis")) {
            ((RelativeLayout) findViewById(R.id.rl_food_fixed)).setVisibility(View
                    .VISIBLE);
            ((RelativeLayout) findViewById(R.id.rl_food_lunch)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.rl_food_dinner)).setVisibility(View.VISIBLE);
            ((EditText) findViewById(R.id.food)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_breakfast_onwards)).setVisibility(View.VISIBLE);
            ((TextInputLayout) findViewById(R.id.et_food_container)).setHint(getString(R
                    .string.breakfast)
                    + " (\u20b9)");
        }
    }

    /**
     * Called from onCreate. If the previous page left a non-empty flrPlnChangedMsg in postParams,
     * it is shown once in an OK dialog.
     */
    private void showFlrPlnChangedMessage() {
    	if(postParams != null && postParams.containsKey("flrPlnChangedMsg")) {
	    	String msg = postParams.get("flrPlnChangedMsg");
	    	if(!AppUtils2.isNullOrEmpty(msg)) {
		    	showMessageDialog(msg);
	    	}
    	}
	}

    /**
     * Unticks and re-enables the four additional-room boxes, which undoes any ticks and locks from
     * applyRentDetails. Plot type "3" has no such boxes and is skipped.
     */
    private void resetAdditionalRooms() {
		if (!propertyType.equalsIgnoreCase(String.valueOf(3))) {
			final CheckBox poojaRoom = (CheckBox) findViewById(R.id.poojaRoom);
			final CheckBox studyRoom = (CheckBox) findViewById(R.id.studyRoom);
			final CheckBox servantRoom = (CheckBox) findViewById(R.id.servantRoom);
			final CheckBox otherRoom = (CheckBox) findViewById(R.id.otherRoom);
			poojaRoom.setChecked(false);
			poojaRoom.setEnabled(true);

			studyRoom.setChecked(false);
			studyRoom.setEnabled(true);

			servantRoom.setChecked(false);
			servantRoom.setEnabled(true);

			otherRoom.setChecked(false);
			otherRoom.setEnabled(true);
		}
	}

	/**
	 * Covers only the lunch and dinner rows. The breakfast or monthly field is shown by
	 * applyFoodChargeId and hidden by hideFoodFields.
	 */
	private void setFoodFieldVisibility(final int visibility) {
		((TextInputLayout) findViewById(R.id.et_food_container_lunch)).setVisibility(
				visibility);
		((EditText) findViewById(R.id.food_lunch)).setVisibility(visibility);
		((TextView) findViewById(R.id.tv_lunch_onwards)).setVisibility(visibility);
		((TextInputLayout) findViewById(R.id.et_food_container_dinner)).setVisibility(
				visibility);
		((EditText) findViewById(R.id.food_dinner)).setVisibility(visibility);
		((TextView) findViewById(R.id.tv_dinner_onwards)).setVisibility(visibility);
	}

	/**
	 * Clears both the balcony text and balconyItem by passing an empty title and a null item.
	 */
	private void resetBalconySelection() {
		TextView balconySelectionView = (TextView) findViewById(R.id.balconySelect);
		setBalcony("", null, balconySelectionView);
	}

    /**
     * Hides every food amount field and empties all three inputs, so a later switch of charge type
     * starts blank.
     */
    private void hideFoodFields() {
        setFoodFieldVisibility(View.GONE);
        ((TextInputLayout) findViewById(R.id.et_food_container)).setVisibility(View
                .GONE);
        ((EditText) findViewById(R.id.food)).setText("");
        ((EditText) findViewById(R.id.food_lunch)).setText("");
        ((EditText) findViewById(R.id.food_dinner)).setText("");
    }

    /**
     * Runs from clearAreaFields after a new bedroom choice. It makes the possession radios
     * clickable again and resets rooms and balcony, so nothing left by the previous floor plan
     * survives.
     */
    private void setPossessionOptionsClickable() {
		View underGonsruction = findViewById(R.id.underConstruction);
		View readyToMove = findViewById(R.id.readyToMove);
		if (underGonsruction != null) {
			underGonsruction.setClickable(true);
		}

		if (readyToMove != null) {
			readyToMove.setClickable(true);
		}
		resetAdditionalRooms();
		resetBalconySelection();
	}

    /**
	 * Puts the balcony count and the additional room ids of the selected floor plan
	 * into the post params.
	 */
    private void putAdditionalRooms(HashMap<String, String> postParams) {
        // An empty or "0" balcony count leaves any Balcony_Num already in the map unchanged.
        final String balConom = selectedFloorPlan.getBalcony();
        if (!AppUtils2.isNullOrEmpty(balConom) && !balConom.equalsIgnoreCase("0")) {
            postParams.put("Balcony_Num", balConom);
        }
        // Room codes: 1 pooja, 2 study, 3 servant, 4 living or kitchen. These are the same codes
        // collectRoomTypes writes and setupRoomCheckBoxes reads.
        StringBuilder additionalRooms = new StringBuilder();
        additionalRooms.append("");
        final String poojaRoom = selectedFloorPlan.getPoojaRoom();
        if (!AppUtils2.isNullOrEmpty(poojaRoom) && !poojaRoom.equalsIgnoreCase("0")) {
            additionalRooms.append("1,");
        }
        final String studyRoom = selectedFloorPlan.getStudyRoom();
        if (!AppUtils2.isNullOrEmpty(studyRoom) && !studyRoom.equalsIgnoreCase("0")) {
            additionalRooms.append("2,");
        }
        final String servantRoom = selectedFloorPlan.getServantRooms();
        if (!AppUtils2.isNullOrEmpty(servantRoom) && !servantRoom.equalsIgnoreCase("0")) {
            additionalRooms.append("3,");
        }
        final String livingRoom = selectedFloorPlan.getLivingRoom();
        final String kitchenRoom = selectedFloorPlan.getKitchen();
        if (!AppUtils2.isNullOrEmpty(livingRoom) && !livingRoom
                .equalsIgnoreCase("0") || (
                !AppUtils2.isNullOrEmpty(kitchenRoom) && !kitchenRoom
                        .equalsIgnoreCase("0"))) {
            additionalRooms.append("4,");
        }

        // Drops the trailing comma. For example, pooja and servant rooms build "1,3," and become
        // "1,3". If no room applies, the value stays "", and an empty Additional_Rooms is still
        // put.
        if (additionalRooms.length() > 0) {
            additionalRooms.replace(additionalRooms.length() - 1, additionalRooms.length(), "");
        }
        postParams.put("Additional_Rooms", additionalRooms.toString());
    }

    /**
     * Ticks each room box when the floor plan gives a non-empty count other than "0", and unticks
     * it otherwise. The other-room box is ticked by a living room, kitchen or store room. With
     * floorPlanLocked, ticked boxes are also disabled. A null detail or a missing box is skipped.
     */
    private void applyRentDetails(ResidentialPropertyPostingOptions.OptionDetail selectedOptionDetail) {
        if (selectedOptionDetail != null) {
            final String poojaRoom = selectedOptionDetail.getPoojaRoom();
            final CheckBox poojaRoomView = (CheckBox) findViewById(R.id.poojaRoom);
            if (poojaRoomView != null) {
				if (!AppUtils2.isNullOrEmpty(poojaRoom) && !poojaRoom.equalsIgnoreCase("0")) {
					poojaRoomView.setChecked(true);
					if (floorPlanLocked) {
						poojaRoomView.setEnabled(false);
					}

				} else {
					poojaRoomView.setChecked(false);
				}
            }
            final String studyRoom = selectedOptionDetail.getStudyRoom();
            final CheckBox studyRoomView = (CheckBox) findViewById(R.id.studyRoom);
            if (studyRoomView != null) {
				if (!AppUtils2.isNullOrEmpty(studyRoom) && !studyRoom.equalsIgnoreCase("0")) {
					studyRoomView.setChecked(true);
					if (floorPlanLocked) {
						studyRoomView.setEnabled(false);
					}
				} else {
					studyRoomView.setChecked(false);
				}
            }
            final String servantRoom = selectedOptionDetail.getServantRooms();
            final CheckBox servantRoomView = (CheckBox) findViewById(R.id.servantRoom);
            if (servantRoomView != null) {
				if (!AppUtils2.isNullOrEmpty(servantRoom) && !servantRoom.equalsIgnoreCase("0")) {
					servantRoomView.setChecked(true);
					if (floorPlanLocked) {
						servantRoomView.setEnabled(false);
					}
				} else {
					servantRoomView.setChecked(false);
				}
            }
            final String livingRoom = selectedOptionDetail.getLivingRoom();
            final String kitchenRoom = selectedOptionDetail.getKitchen();
            final String storeRoom = selectedOptionDetail.getStoreRoom();
            final CheckBox otherRoom = (CheckBox) findViewById(R.id.otherRoom);
            if (otherRoom != null) {
				if ((!AppUtils2.isNullOrEmpty(livingRoom) && !livingRoom.equalsIgnoreCase("0"))
						|| (!AppUtils2.isNullOrEmpty(kitchenRoom) && !kitchenRoom.equalsIgnoreCase("0"))
						|| (!AppUtils2.isNullOrEmpty(storeRoom) && !storeRoom.equalsIgnoreCase("0"))) {
					otherRoom.setChecked(true);
					if (floorPlanLocked) {
						otherRoom.setEnabled(false);
					}
				} else {
					otherRoom.setChecked(false);
				}
            }
        }
    }

    /**
     * Makes this activity the listener for the four room boxes, then ticks them from the saved
     * Additional_Rooms code list. For example, "1,4" ticks pooja and other. Unknown codes are
     * ignored. postParams must be non-null and all four boxes must exist in the layout.
     */
    private void setupRoomCheckBoxes() {
        CheckBox poojaRoom = (CheckBox) findViewById(R.id.poojaRoom);
        poojaRoom.setOnCheckedChangeListener(this);
        CheckBox studyRoom = (CheckBox) findViewById(R.id.studyRoom);
        studyRoom.setOnCheckedChangeListener(this);
        CheckBox servantRoom = (CheckBox) findViewById(R.id.servantRoom);
        servantRoom.setOnCheckedChangeListener(this);
        CheckBox otherRoom = (CheckBox) findViewById(R.id.otherRoom);
        otherRoom.setOnCheckedChangeListener(this);

        if (postParams.containsKey("Additional_Rooms")) {
            String additionalRooms = postParams.get("Additional_Rooms");
            if (additionalRooms.length() > 0) {
                String[] addRooms = additionalRooms.split(",");
                for (int i = 0; i < addRooms.length; i++) {
                    if (addRooms[i].equalsIgnoreCase("1")) {
                        poojaRoom.setChecked(true);
                    } else if (addRooms[i].equalsIgnoreCase("2")) {
                        studyRoom.setChecked(true);
                    } else if (addRooms[i].equalsIgnoreCase("3")) {
                        servantRoom.setChecked(true);
                    } else if (addRooms[i].equalsIgnoreCase("4")) {
                        otherRoom.setChecked(true);
                    }
                }
            }
        }

    }

    /**
     * Fills the balcony from the floor plan by looking its count up among
     * PpfUtils.defaultCountOptions. If no option matches, the text still shows the count but
     * balconyItem is null. A missing or empty value clears the balcony.
     */
    private void applyBalconySelection(ResidentialPropertyPostingOptions.OptionDetail selectedOptionDetail) {
        TextView balconySelect = (TextView) findViewById(R.id.balconySelect);
        if (balconySelect != null) {
            if (selectedOptionDetail != null && !AppUtils2.isNullOrEmpty(selectedOptionDetail.getBalcony())) {
                setBalcony(selectedOptionDetail.getBalcony(),
                        createUnitItem(selectedOptionDetail.getBalcony(), AppUtils.CustomSpinnerType.BALCONY
                                .getCustomSpinnerType()),
                        balconySelect);
            } else {
                setBalcony("", null, balconySelect);
            }
        }
    }

    /**
     * Ignores a blank or "0" count. Otherwise it shows the count and builds an item whose id and
     * label are both the count. When isFreezed is true, removing the click listener stops the user
     * from opening the floors picker.
     */
    private void applyFloorCount(String floorCount, boolean isFreezed) {
        if (!AppUtils2.isNullOrEmpty(floorCount) && !floorCount.trim().equalsIgnoreCase
                ("0")) {
            TextView etFloors = (TextView) findViewById(R.id.totalFloors);
            if (etFloors != null) {
                etFloors.setText(floorCount);
                this.totalFloorsItem = new BasicListViewItem(floorCount, floorCount);
                if (isFreezed) {
                    etFloors.setOnClickListener(null);
                }
            }
        }
    }

	/**
	 * Outside "S" mode, shows the date row and restores Availability_Date. A yyyy-MM-dd value is
	 * stored in both availableFromDate and availableFromSelection, so saveAvailabilityDate can
	 * later tell whether the user changed it. An unparseable or null value leaves both fields
	 * unset. listingType must already be set.
	 */
	private void setupAvailableFrom() {
		availableFromLayout = (FrameLayout) findViewById(R.id.availableFromLayout);
		if (!listingType.equalsIgnoreCase("S")) {
			availableFromLayout.setVisibility(View.VISIBLE);
			availableFromText = (TextView) findViewById(R.id.available_from_text);
			if (postParams != null && postParams.containsKey("Availability_Date")) {
				String value = postParams.get("Availability_Date");
				DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date availableFromDate = null;
				try {
					availableFromDate = dateFormat.parse(value);
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				if (availableFromDate != null) {
					availableFromSelection = availableFromDate;
					// The local variable shadows the field, so the field is assigned through the
					// qualified name.
					PropertyFormActivity.this.availableFromDate = availableFromDate;
					availableFromText.setText(value);
				}
			}
			availableFromText.setOnClickListener(this);
		} else {
			availableFromLayout.setVisibility(View.GONE);
		}
	}
    /**
     * Tracks the reserved-parking "none" checkbox. It is kept in step by that checkbox's listener
     * and by the restore in initParkingControls.
     */
    boolean parkingNoneSelected = false;
    protected boolean cityRestricted = false;
    private int pageIndex = 1;
    private String plotAreaText,superBuiltUpAreaText,builtUpAreaText,carpetArea,brokerage=null,cornerProperty,facingRoadWidth,expectedRentalIncomeText,askingPriceDisplay,maintenanceCharges,deposit,description;
    private CheckBox reservedParkingNone;
    /**
     * Parses the Common_Furnishing_Attributes JSON object into commonAreaFurnishings, one string
     * value per key. For example, {"Fan":"2"} gives Fan -> "2". Malformed JSON is logged and
     * leaves the previous map. Other_Furnishings is copied as is.
     */
    protected void applyPostParams(HashMap<String, String> bundlePostParams) {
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
     * Maps the project's availability letter to a radio button, ignoring case: "R" ticks ready to
     * move and "U" ticks under construction. Any other value, or a missing button, changes
     * nothing.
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


    /**
     * Delegates to PpfUtils.isHardCheckCity with the City and Type from postParams, and returns
     * false when there is no map. submitListing calls it again at submit time.
     */
    private boolean isCityRestricted() {
        if (postParams != null)
            return PpfUtils.isHardCheckCity(postParams.get("City"), postParams.get("Type"));

        return false;

    }


    /**
     * Hooks up the furnishing controls and caches the possession, month-of-possession and age
     * containers. Outside "P" mode the room-furnishing hint is swapped for the general one, and
     * the common-area furnishing field and its container are hidden.
     */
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
     * Warns when the project's allowed transaction type conflicts with the chosen Transact_Type.
     * Going by the messages, "1" is treated as resale and "2" as new booking. A NEW-only project
     * with "1" gets a message sheet, and a RESALE-only project with "2" gets an alert. Nothing is
     * changed in the map.
     */
    private void setTransactionType(String availableTransactionType) {
        if (!AppUtils2.isNullOrEmpty(availableTransactionType)) {

            if (availableTransactionType.equals("NEW")) {
                if (postParams.containsKey("Transact_Type") && "1".equals(postParams.get("Transact_Type"))) {

                    AppUtils.showMessageSheet(this, "The builder does not allow 'Resale' transactions for this project. If you wish to advertise ‘New Bookings’, contact sales or visit our 'Get our Services' page to know more about NP / FP / PG product", this, true);
                }
            }

            if (availableTransactionType.equals("RESALE")) {
                if (postParams.containsKey("Transact_Type") && postParams.get("Transact_Type").equals("2")) {

                    AppUtils.showAlert(this, "The builder does not allow 'New Booking' transactions for this project. Re-check Sale Type", "Re-Check", true);


                }

            }

        }
    }


    /**
     * Loads the intent state in this order: images, listing pack, then postParams. postParams
     * comes from saved state when present, otherwise from the intent. Type and Mode then set
     * propertyType and listingType, COMING_FROM comes from the extras or else from postParams, and
     * the city restriction and amenities are computed last.
     */
    private void readIntentExtras(Bundle savedInstanceState) {
        selectedImages = getIntent().getParcelableArrayListExtra("selectedImages");
        listing = getIntent().getParcelableExtra("SELECTED_LISTING_PACK");
        if (savedInstanceState != null && savedInstanceState.containsKey("postParams")) {
            // onSaveInstanceState stores a HashMap<String, Object>, so this unchecked cast also
            // carries non-string entries such as AMENITIES_DATA. Those are only read as objects,
            // by loadAmenities.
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

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("COMING_FROM")) {
            this.comingFrom = getIntent().getExtras().getString("COMING_FROM");
        } else {
            // This fallback reads postParams without a null check, so the map must have come from
            // one of the two sources above.
            comingFrom = postParams.get("COMING_FROM");
        }

        cityRestricted = isCityRestricted();

        // check for amenities data
        loadAmenities(savedInstanceState);
    }


    /**
     * Swallows any exception from dismissing, for example when the dialog's window is already
     * gone.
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
     * Copies the current text of the area, charge, deposit, brokerage and description fields, and
     * the picker items from the map, into fields that buildPostingMap reads next. Any exception
     * stops the copy at that point and leaves the remaining fields with their old values. With the
     * default null map from getFieldItemMap, the text fields are read and then the first map
     * lookup throws.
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
     * "Y" ticks the box and "N" unticks it. A missing key, a null value or any other value leaves
     * the box as it was.
     */
    private void applyElectricityCharge(CheckBox cb, String key, HashMap<String, String> postParams) {
        if (postParams.containsKey(key)) {
            String val = postParams.get(key);
            if (val != null && val.equalsIgnoreCase("Y")) {
                cb.setChecked(true);
            } else if (val != null && val.equalsIgnoreCase("N")) cb.setChecked(false);

        }
    }

    /**
     * Limits each picker to 0..20. Restored counts outside that range are passed to setValue as
     * they are.
     */
    private void setupParkingPicker(HorizontalNumberPicker numberPicker) {
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(20);
        numberPicker.setBackgroundColor(getResources().getColor(android.R.color.white));
    }

    /**
     * Same rule as applyElectricityCharge: "Y" ticks, "N" unticks, anything else is ignored.
     */
    private void applyTaxCharge(CheckBox tc, String key, HashMap<String, String> postParams) {
        if (postParams.containsKey(key)) {
            String val = postParams.get(key);
            if (val != null && val.equalsIgnoreCase("Y")) {
                tc.setChecked(true);
            } else if (val != null && val.equalsIgnoreCase("N")) tc.setChecked(false);

        }
    }

    /**
     * Can only tick the box. An "N" or missing value leaves its current state.
     */
    private void applyPriceExtraFlag(CheckBox tc, String key, HashMap<String, String> postParams) {
        if (postParams.containsKey(key)) {
            String val = postParams.get(key);
            if (val != null) if (val.equalsIgnoreCase("Y")) tc.setChecked(true);


        }
    }

    /**
     * Wires the parking section, then restores Reserved_Parking. The none checkbox's listener is
     * attached before the restore, so restoring none also zeroes and disables the pickers.
     */
    private void initParkingControls() {
        reservedParkingNone = (CheckBox) findViewById(R.id.reservedParkingNone);
        parkingContainer = (RelativeLayout) findViewById(R.id.open_cover_parking_container);
        openParkingPicker = (HorizontalNumberPicker) findViewById(R.id.open_parking_count);
        coveredParkingPicker = (HorizontalNumberPicker) findViewById(R.id.covered_parking_count);

        parkingNoneSelected = false;

        reservedParkingNone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TextView openParking = (TextView) findViewById(R.id.open_parking);
                TextView closedParking = (TextView) findViewById(R.id.closed_parking);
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
        setupParkingPicker(openParkingPicker);
        setupParkingPicker(coveredParkingPicker);
        // The saved value is a JSON string read into ListingDetailsModel.ReservedParking. A
        // non-empty none entry wins over any counts. Counts go through Integer.parseInt, and a
        // malformed value is caught and logged, leaving the pickers at 0.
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
     * Builds the room code list from the four checkboxes: 1 pooja, 2 study, 3 servant, 4 other.
     * For example, study and other ticked give "2,4", and nothing ticked gives "". The boxes must
     * exist, so callers skip plot type "3".
     */
    private String collectRoomTypes() {
        String roomTypes = "";
        StringBuilder roomTypesStringBuilder = new StringBuilder();
        roomTypesStringBuilder.append(roomTypes);
        if (((CheckBox) findViewById(R.id.poojaRoom)).isChecked()) roomTypesStringBuilder.append("1,");
        if (((CheckBox) findViewById(R.id.studyRoom)).isChecked()) roomTypesStringBuilder.append("2,");
        if (((CheckBox) findViewById(R.id.servantRoom)).isChecked()) roomTypesStringBuilder.append("3,");
        if (((CheckBox) findViewById(R.id.otherRoom)).isChecked()) roomTypesStringBuilder.append("4,");
        if (roomTypesStringBuilder.length() > 0) roomTypesStringBuilder.replace(roomTypesStringBuilder.length() - 1, roomTypesStringBuilder.length(), "");

        roomTypes = roomTypesStringBuilder.toString();
        return roomTypes;
    }

    /**
     * Falls back to the intent extras when the saved state has no postParams, so the extras must
     * exist. A whole AMENITIES_DATA object is preferred. Otherwise the adapter data is rebuilt
     * from the six selected and all lists, and the selected count is taken from the result either
     * way.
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
     * Turns a code from validateAreaCodes into feedback on the matching field and returns true
     * only for code 0. The first switch binds tertiary, secondary and primary to the same fields
     * that validateAreas passes as min, max and area for that pType. For example, in the default
     * type, a super built-up area of 1000 and a built-up area of 1200 in the same unit give code
     * 6, and the tooltip says built-up cannot be more than or equal to super built-up.
     */
    private boolean validateAreaFields(int isValidArea, int pType) {
        ScrollView scrollView = (ScrollView) findViewById(R.id.container);
        EditText primaryArea = null,secondaryArea=null,terciaryArea;
        TextView primaryUnit = null,secondaryUnit=null;
        TextView terciaryUnit;
        String areaPrimary="",areaSecondary="";
        String areaTerciary;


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
        // Codes 2 to 5 point at the tertiary and secondary fields and codes 7 to 10 at the primary
        // one; an unknown code falls through to false.
        switch (isValidArea) {
            case 0:
                return true;

            case 1:
                AppUtils.scrollToView(scrollView, findViewById(R.id.propArea));

                shakeView(findViewById(R.id.propArea));
                AppUtils.saveIntAsync(this, "Please specify at least one area", 0);
                break;
            case 2:
                AppUtils.scrollToView(scrollView, findViewById(R.id.propArea));
                AppUtils.showTooltip(terciaryArea, "Please enter a value from 1 to 99,99,999.99", this);
                break;
            case 3:
                AppUtils.scrollToView(scrollView, findViewById(R.id.propArea));
                shakeView(terciaryUnit);
                AppUtils.saveIntAsync(this, "Please select " + areaTerciary + " unit", 0);

                break;
            case 4:
                AppUtils.scrollToView(scrollView, findViewById(R.id.propArea));
                AppUtils.showTooltip(secondaryArea, "Please enter a value from 1 to 99,99,999.99", this);

                break;
            case 5:
                AppUtils.scrollToView(scrollView, findViewById(R.id.propArea));
                shakeView(secondaryUnit);
                AppUtils.saveIntAsync(this, "Please select " + areaSecondary + " unit", 0);
                break;
            case 6:
                AppUtils.scrollToView(scrollView, findViewById(R.id.propArea));
                AppUtils.showTooltip(secondaryArea, areaSecondary + " area cannot be more than or equal to " + areaTerciary + " area", this);

                break;
            case 7:
                AppUtils.scrollToView(scrollView, findViewById(R.id.propArea));
                AppUtils.showTooltip(primaryArea, "Please enter a value from 1 to 99,99,999.99", this);

                break;
            case 8:
                AppUtils.scrollToView(scrollView, findViewById(R.id.propArea));
                shakeView(primaryUnit);
                AppUtils.saveIntAsync(this, "Please select " + areaPrimary + " unit", 0);

                break;
            case 9:
                // For types 2 and 5 the primary field is the plot, so a plot larger than built-up
                // or carpet area is accepted.
                if (pType == 5 || pType == 2) return true;

                AppUtils.scrollToView(scrollView, findViewById(R.id.propArea));

                AppUtils.showTooltip(primaryArea, areaPrimary + " area cannot be more than or equal to " + areaTerciary + " area", this);

                break;
            case 10:
                if (pType == 5 || pType == 2) return true;

                AppUtils.scrollToView(scrollView, findViewById(R.id.propArea));
                AppUtils.showTooltip(primaryArea, areaPrimary + " area cannot be more than or equal to " + areaSecondary + " area", this);

                break;
        }

        return false;
    }

    /**
     * The activity is the neutral button's listener, and its DialogInterface onClick dismisses the
     * dialog. An empty message shows nothing.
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
     * Shows the dialog only when the activity is not destroyed and the dialog is not already
     * showing. Any failure is only logged.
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
    private int currentPage = 1;
    protected boolean floorPlanEnabled = false;
    /**
     * Request codes for the room and common-area furnishing screens. onActivityResult compares
     * against the literals 101 and 102, so those branches must change together with these values.
     */
    private static final int FURNISHING_REQUEST_CODE = 101,COMMON_AREA_FURN_REQ_CODE = 102;
    private CheckBox noParkingCheckBox;

    /**
     * Builds a dialog that cannot be cancelled and shows it only while the activity is not
     * finishing. The positive button scrolls to the furnishing container. refreshParkingOptions,
     * the one caller shown, passes null for the negative text.
     */
    private void showWarningDialog(String title, String message, final String positiveButtonText, final String negativeButtonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // set dialog title
        builder.setTitle(title);
        // set dialog message
        builder.setMessage(message);

        // whether dialog cancelable or not
        builder.setCancelable(false);

        // set positive button
        builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                AppUtils.scrollToView(scrollContainer, findViewById(R.id.furnishingContainer));
            }
        });

        // set negative button
        builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create();
        if(!isFinishing()) builder.show();
    }


    /**
     * Only "P" mode counts. It returns true when the room furnishing map holds any of Stv,
     * Washmchn, Mcrwv, Sofa or Chmny, and setupPostingViews then shows the furnishing update
     * warning.
     */
    private boolean hasSelectedFurnishingItems() {
        if (listingType.equalsIgnoreCase("P")) {
            if (furnishingAttributes != null && (furnishingAttributes.containsKey("Stv") || furnishingAttributes.containsKey("Washmchn")
                    || furnishingAttributes.containsKey("Mcrwv") || furnishingAttributes.containsKey("Sofa")
                    || furnishingAttributes.containsKey("Chmny"))) return true;
        }
        return false;
    }

    /**
     * Shows the RERA detail form, inflating its ViewStub on first use, and fills it from the agent
     * record and earlier answers. Saved SELECTED_* values are restored only when their state label
     * matches the agent's current state, so answers given for another state are not carried over.
     */
    private void fillReraDetailForm() {
        // hide RERA Registration Number
        hideReraRegistrationNumber();

        // show RERA Detail Form if available
        View reraDetailForm = findViewById(R.id.rera_detail_form);
        if (reraDetailForm == null) {
            View viewStub = findViewById(R.id.viewStub_rera_detail_form);
            if (viewStub != null) {
                viewStub.setVisibility(View.VISIBLE);
                reraDetailForm = findViewById(R.id.rera_detail_form);
            }
        }
        if (reraDetailForm == null) {
            return;
        }
        reraDetailForm.setVisibility(View.VISIBLE);

        // autofill rera detail form
        // State
        if (agentReraDetail != null && reraDetailForm != null) {

            View etReraState = reraDetailForm.findViewById(R.id.et_reraState);
            if (etReraState != null) {
                ((EditText) etReraState).setText(agentReraDetail.getStateLabel());
            }

            // autofill RERA Reg #
            String rera_detail_state_label = postParams.get("SELECTED_RERA_State_Label");
            if (!AppUtils2.isEmpty(rera_detail_state_label) && rera_detail_state_label.equalsIgnoreCase(agentReraDetail.getStateLabel())) {
                String reg_number = postParams.get("SELECTED_RERA_Registration_Number");
                String reg_liscence_type = postParams.get("SELECTED_RERA_License_Type");
                String grant_date_str = postParams.get("SELECTED_RERA_Grant_Date");
                String expiry_date_str = postParams.get("SELECTED_RERA_Expiry_Date");


                if (!AppUtils2.isEmpty(reg_number)) {
                    View etReraFormRegNumber = reraDetailForm.findViewById(R.id.et_RERAFormRegistrationNumber);
                    if (etReraFormRegNumber != null) {
                        ((EditText) etReraFormRegNumber).setText(reg_number);
                    }
                }


                if (!AppUtils2.isEmpty(reg_liscence_type)) {
                    if ("FIRM".equalsIgnoreCase(reg_liscence_type)) {
                        View radioButtonFirm = reraDetailForm.findViewById(R.id.reraLicenseTypeFirm);
                        if (radioButtonFirm != null) {
                            ((RadioButton) radioButtonFirm).setChecked(true);
                        }
                    }
                    if ("INDIVIDUAL".equalsIgnoreCase(reg_liscence_type)) {
                        View radioButtonFirm = reraDetailForm.findViewById(R.id.reraLicenseTypeIndividual);
                        if (radioButtonFirm != null) {
                            ((RadioButton) radioButtonFirm).setChecked(true);
                        }
                    }
                }


                // Dates are parsed with yyyy-MM-dd into the same fields the pickers set. A bad
                // string is logged and leaves both the date and the field unchanged.
                if (!AppUtils2.isEmpty(grant_date_str)) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        reraGrantDate = sdf.parse(grant_date_str);
                        View etReraGrantDate = reraDetailForm.findViewById(R.id.et_reraGrantDate);
                        if (etReraGrantDate != null) {
                            ((EditText) etReraGrantDate).setText(grant_date_str);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!AppUtils2.isEmpty(expiry_date_str)) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        reraExpiryDate = sdf.parse(expiry_date_str);
                        View et_reraExpiryDate = reraDetailForm.findViewById(R.id.et_reraExpiryDate);
                        if (et_reraExpiryDate != null) {
                            ((EditText) et_reraExpiryDate).setText(expiry_date_str);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * create Suggested Description Dialog to show suggested description
     *
     * @param context : parent activity
     * @param suggestedDescription : description to show
     * @param clickListener : Click Listener for the hide and use buttons
     * @return the dialog
     */
    public static Dialog createSuggestedDescriptionDialog(final Activity context, final String suggestedDescription, final View.OnClickListener clickListener) {
        // Both buttons carry the suggested text under the R.id.value tag. The use-button branch of
        // onClick reads it back from the clicked view, so the dialog itself holds no reference to
        // the text.
        Dialog dialog = new Dialog(context, R.style.Theme_Dialog_Description_Suggestion);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialog_seo_description_ppf);

        // dialog title text
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
        dialogTitle.setText("Suggested Description");

        // suggested description text
        TextView txtSuggestedDescription = (TextView) dialog.findViewById(R.id.txt_suggestedDescription);
        txtSuggestedDescription.setText(suggestedDescription);

        View btnHide = dialog.findViewById(R.id.btn_hideSuggestedDescription);
        btnHide.setTag(R.id.value, suggestedDescription);
        // set listener
        btnHide.setOnClickListener(clickListener);

        View btnUse = dialog.findViewById(R.id.btn_useSuggestedDescription);
        btnUse.setTag(R.id.value, suggestedDescription);
        // set listener
        btnUse.setOnClickListener(clickListener);

        return dialog;
    }


    /**
     * Opens the contact screen with FeedbackSource 4 and a fade-in transition.
     */
    private void onAlertDismissed() {
        Intent i = new Intent(this, ContactUsActivity.class);
        i.putExtra("FeedbackSource", 4);
        startActivity(i);
        AppUtils2.overrideTransition(this, "fadein");
    }


    /**
     * When the agent record already has a registration number, shows it in the registration number
     * field and hides the detail form. The detail form is not needed once the number is known.
     */
    private void applyRegisteredState() {
        if (agentReraDetail != null && !AppUtils2.isEmpty(agentReraDetail.getRegistrationNumber())) {
            // set registration number
            View layout_rera_reg_num = findViewById(R.id.rl_reraRegistrationNumber);
            if (layout_rera_reg_num != null) {
                View view_rera_reg_number_til = layout_rera_reg_num.findViewById(R.id.til_reraRegistrationNumber);
                if (view_rera_reg_number_til != null) {
                    ((TextInputLayout) view_rera_reg_number_til).getEditText().setText(agentReraDetail.getRegistrationNumber());
                    layout_rera_reg_num.setVisibility(View.VISIBLE);
                }
            }

            // clear Rera Form if filled old detail
            clearReraFields();
        }
    }

    /**
     * Finds the saved Floor_Plan_Id among the options' plan data. When floorPlanEnabled is set,
     * the plan is applied with firstTimeParsing true, so a plan without toilets keeps the
     * bathrooms that were restored.
     */
    private void applyFloorPlan(ResidentialPropertyPostingOptions options, String plan_id) {
        if (options != null && plan_id != null) {
            ResidentialPropertyPostingOptions.OptionData optionData = options.getPlanData();
            if (optionData != null) {
                ArrayList<ResidentialPropertyPostingOptions.OptionDataVal> optionDataVal = optionData.getData();
                if (optionDataVal != null && optionDataVal.size() > 0 && !AppUtils2.isEmpty(plan_id)) {
                    ResidentialPropertyPostingOptions.OptionDetail optionDetail = PpfUtils.findFloorPlanDetail(optionDataVal, plan_id);
                    if (optionDetail != null) {
                        selectedFloorPlan = optionDetail;
                        if (floorPlanEnabled) {
                            applyBhkVariant(selectedFloorPlan, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the 18 known common-area keys into postParams with a Common_ prefix. Any other key in
     * the map is not sent, and a null or empty map adds nothing.
     */
    private void addCommonAreaFurnishParams(HashMap<String, String> postParams, HashMap<String, String> selectedCommonAreaFurnishMap) {
        if (selectedCommonAreaFurnishMap != null && selectedCommonAreaFurnishMap.size() > 0 && postParams != null) {
            if (selectedCommonAreaFurnishMap.containsKey("Bed")) {
                postParams.put("Common_Bed", selectedCommonAreaFurnishMap.get("Bed"));
            }

            if (selectedCommonAreaFurnishMap.containsKey("Fan")) {
                postParams.put("Common_Fan", selectedCommonAreaFurnishMap.get("Fan"));
            }

            if (selectedCommonAreaFurnishMap.containsKey("Ward")) {
                postParams.put("Common_Ward", selectedCommonAreaFurnishMap.get("Ward"));
            }
            if (selectedCommonAreaFurnishMap.containsKey("Light")) {
                postParams.put("Common_Light", selectedCommonAreaFurnishMap.get("Light"));
            }
            if (selectedCommonAreaFurnishMap.containsKey("Kit")) {
                postParams.put("Common_Kit", selectedCommonAreaFurnishMap.get("Kit"));
            }

            if (selectedCommonAreaFurnishMap.containsKey("Ref")) {
                postParams.put("Common_Ref", selectedCommonAreaFurnishMap.get("Ref"));
            }
            if (selectedCommonAreaFurnishMap.containsKey("Ac")) {
                postParams.put("Common_Ac", selectedCommonAreaFurnishMap.get("Ac"));
            }
            if (selectedCommonAreaFurnishMap.containsKey("Gey")) {
                postParams.put("Common_Gey", selectedCommonAreaFurnishMap.get("Gey"));
            }
            if (selectedCommonAreaFurnishMap.containsKey("Tv")) {
                postParams.put("Common_Tv", selectedCommonAreaFurnishMap.get("Tv"));
            }
            if (selectedCommonAreaFurnishMap.containsKey("Stv")) {
                postParams.put("Common_Stv", selectedCommonAreaFurnishMap.get("Stv"));
            }
            if (selectedCommonAreaFurnishMap.containsKey("Washmchn")) {
                postParams.put("Common_Washmchn", selectedCommonAreaFurnishMap.get("Washmchn"));
            }
            if (selectedCommonAreaFurnishMap.containsKey("Wtrpurfr")) {
                postParams.put("Common_Wtrpurfr", selectedCommonAreaFurnishMap.get("Wtrpurfr"));
            }
            if (selectedCommonAreaFurnishMap.containsKey("Mcrwv")) {
                postParams.put("Common_Mcrwv", selectedCommonAreaFurnishMap.get("Mcrwv"));
            }
            if (selectedCommonAreaFurnishMap.containsKey("Curt")) {
                postParams.put("Common_Curt", selectedCommonAreaFurnishMap.get("Curt"));
            }
            if (selectedCommonAreaFurnishMap.containsKey("Chmny")) {
                postParams.put("Common_Chmny", selectedCommonAreaFurnishMap.get("Chmny"));
            }
            if (selectedCommonAreaFurnishMap.containsKey("Exhstfn")) {
                postParams.put("Common_Exhstfn", selectedCommonAreaFurnishMap.get("Exhstfn"));
            }
            if (selectedCommonAreaFurnishMap.containsKey("Sofa")) {
                postParams.put("Common_Sofa", selectedCommonAreaFurnishMap.get("Sofa"));
            }
            if (selectedCommonAreaFurnishMap.containsKey("Dinngtbl")) {
                postParams.put("Common_Dinngtbl", selectedCommonAreaFurnishMap.get("Dinngtbl"));
            }
        }
    }

    private ArrayList<BasicListViewItem> optionsQ;

    /**
     * Starts FurnishingDetailsActivity with the current common-area or room map and any other
     * furnishings. The minimum count comes from the stored ints MinSelectionForFurnished and
     * MinSelectionForSemiFurnished, is 0 for "UnFurnished", and is sent only when above -1. The
     * result returns to onActivityResult under request code 101 or 102.
     */
    private void openFurnishingDetails(String mfurnishingstatus, String mode, boolean isCommonAreaFurnishing) {

        Intent intent = new Intent(PropertyFormActivity.this, FurnishingDetailsActivity.class);
        if (isCommonAreaFurnishing) {
            intent.putExtra("common_area_furnishing", commonAreaFurnishings);
        } else {
            intent.putExtra("selected_furnish_key", furnishingAttributes);
        }
        intent.putExtra("is_common_area", isCommonAreaFurnishing);

        if(!AppUtils2.isEmpty(otherFurnishings)){
            intent.putExtra("Other_Furnishings", otherFurnishings);
        }

        // The furnishing type, mode and property type extras are added only when a status is
        // given.
        if (mfurnishingstatus != null) {
            int count = -1;
            if (mfurnishingstatus.equalsIgnoreCase("Fully Furnished")) {
                count = AppUtils.getIntWithDefault(this, "MinSelectionForFurnished", -1);
            } else if (mfurnishingstatus.equalsIgnoreCase("Semi Furnished")) {
                count = AppUtils.getIntWithDefault(this, "MinSelectionForSemiFurnished", -1);
            } else if (mfurnishingstatus.equalsIgnoreCase("UnFurnished")) {
                count = 0;
            }
            if (count > -1) {
                intent.putExtra("MIN_FURNISHING_COUNT", count);
            }
            intent.putExtra("FURNISHING_TYPE", mfurnishingstatus);
            intent.putExtra("Mode", mode);
            intent.putExtra("Type", propertyType);
        }
        if (isCommonAreaFurnishing) {
            startActivityForResult(intent, COMMON_AREA_FURN_REQ_CODE);
        } else {
            startActivityForResult(intent, FURNISHING_REQUEST_CODE);
        }
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Same mapping as addCommonAreaFurnishParams, with a Furnish_ prefix, plus StudyTable, which
     * has no common-area form.
     */
    private void addFurnishParams(HashMap<String, String> postParams, HashMap<String, String> selectedFurnishMap) {
        if (selectedFurnishMap != null && selectedFurnishMap.size() > 0 && postParams != null) {
            if (selectedFurnishMap.containsKey("Bed")) {
                postParams.put("Furnish_Bed", selectedFurnishMap.get("Bed"));
            }

            if (selectedFurnishMap.containsKey("Fan")) {
                postParams.put("Furnish_Fan", selectedFurnishMap.get("Fan"));
            }

            if (selectedFurnishMap.containsKey("Ward")) {
                postParams.put("Furnish_Ward", selectedFurnishMap.get("Ward"));
            }
            if (selectedFurnishMap.containsKey("Light")) {
                postParams.put("Furnish_Light", selectedFurnishMap.get("Light"));
            }
            if (selectedFurnishMap.containsKey("Kit")) {
                postParams.put("Furnish_Kit", selectedFurnishMap.get("Kit"));
            }

            if (selectedFurnishMap.containsKey("Ref")) {
                postParams.put("Furnish_Ref", selectedFurnishMap.get("Ref"));
            }
            if (selectedFurnishMap.containsKey("Ac")) {
                postParams.put("Furnish_Ac", selectedFurnishMap.get("Ac"));
            }
            if (selectedFurnishMap.containsKey("Gey")) {
                postParams.put("Furnish_Gey", selectedFurnishMap.get("Gey"));
            }
            if (selectedFurnishMap.containsKey("Tv")) {
                postParams.put("Furnish_Tv", selectedFurnishMap.get("Tv"));
            }
            if (selectedFurnishMap.containsKey("Stv")) {
                postParams.put("Furnish_Stv", selectedFurnishMap.get("Stv"));
            }
            if (selectedFurnishMap.containsKey("Washmchn")) {
                postParams.put("Furnish_Washmchn", selectedFurnishMap.get("Washmchn"));
            }
            if (selectedFurnishMap.containsKey("Wtrpurfr")) {
                postParams.put("Furnish_Wtrpurfr", selectedFurnishMap.get("Wtrpurfr"));
            }
            if (selectedFurnishMap.containsKey("Mcrwv")) {
                postParams.put("Furnish_Mcrwv", selectedFurnishMap.get("Mcrwv"));
            }
            if (selectedFurnishMap.containsKey("Curt")) {
                postParams.put("Furnish_Curt", selectedFurnishMap.get("Curt"));
            }
            if (selectedFurnishMap.containsKey("Chmny")) {
                postParams.put("Furnish_Chmny", selectedFurnishMap.get("Chmny"));
            }
            if (selectedFurnishMap.containsKey("Exhstfn")) {
                postParams.put("Furnish_Exhstfn", selectedFurnishMap.get("Exhstfn"));
            }
            if (selectedFurnishMap.containsKey("Sofa")) {
                postParams.put("Furnish_Sofa", selectedFurnishMap.get("Sofa"));
            }
            if (selectedFurnishMap.containsKey("Dinngtbl")) {
                postParams.put("Furnish_Dinngtbl", selectedFurnishMap.get("Dinngtbl"));
            }
            if (selectedFurnishMap.containsKey("StudyTable")) {
                postParams.put("Furnish_StudyTable", selectedFurnishMap.get("StudyTable"));
            }
        }
    }

    /**
     * An empty value leaves the furnishing text unchanged.
     */
    private void setFurnishingText(String uIValue){
        if(!AppUtils2.isEmpty(uIValue)) {
            furnishingView = (TextView) findViewById(R.id.propFurnishing);
            if(furnishingView!=null){
                furnishingView.setText(uIValue);
            }
        }
    }

    /**
     * Checks three area values, expected from largest to smallest, with their units.
     *
     * @return 0 when valid, 1 when all three values are empty,
     * 2-10 for the first value, unit or ordering check that fails
     */
    private int validateAreaCodes(String minAreaValue, BasicListViewItem minAreaUnit, String maxAreaValue,
                                         BasicListViewItem maxAreaUnit, String areaValue, BasicListViewItem areaUnit){
        // Nothing entered in any of the three fields gives code 1.
        if(minAreaValue.isEmpty() && maxAreaValue.isEmpty() && areaValue.isEmpty()){
            return 1;
        }
        // A valid first value with both others empty is accepted at once.
        if(!minAreaValue.isEmpty()){
            if(!FormValidator.isValidNumberInRange(minAreaValue)){
                return 2;
            }
            else if(minAreaUnit == null){
                return 3;
            }

            if(maxAreaValue.isEmpty() && areaValue.isEmpty()){
                return 0;
            }
        }

        if(!maxAreaValue.isEmpty()){
            if(!FormValidator.isValidNumberInRange(maxAreaValue)){
                return 4;
            }
            else if(maxAreaUnit == null){
                return 5;
            }
            else if(!minAreaValue.isEmpty() && minAreaUnit.getId() == maxAreaUnit.getId() && Double.parseDouble(minAreaValue) <= Double.parseDouble(maxAreaValue)) {
                return 6;
            }

            if(areaValue.isEmpty()){
                return 0;
            }
        }

        if(!areaValue.isEmpty()){
            if(!FormValidator.isValidNumberInRange(areaValue)){
                return 7;
            }
            else if(areaUnit == null){
                return 8;
            }
            else if(!minAreaValue.isEmpty() && minAreaUnit.getId() == areaUnit.getId() && Double.parseDouble(minAreaValue) <= Double.parseDouble(areaValue)){
                return 9;
            }
            else if(!maxAreaValue.isEmpty() && maxAreaUnit.getId() == areaUnit.getId() && Double.parseDouble(maxAreaValue) <= Double.parseDouble(areaValue)){
                return 10;
            }
        }
        return 0;
    }

    /**
     * Builds the Reserved_Parking JSON. The none checkbox gives {"N":1}. Otherwise a key is added
     * only for a count above 0: open 2 and covered 0 give {"O":2}. It returns null for plot type
     * "3", for "P" mode, and when both counts are 0 and none is unticked.
     */
    private JsonObject buildRoomCountJson() {
        final boolean plottedType = String.valueOf(3).equalsIgnoreCase(propertyType);
        JsonObject jsonRoomCount = null;
        if (!plottedType && !"P".equalsIgnoreCase(listingType)) {
            // If the N checkbox is checked, just put N=1
            if(reservedParkingNone !=null && reservedParkingNone.isChecked()){
                jsonRoomCount = new JsonObject();
                jsonRoomCount.addProperty("N", 1);
            }
            else {
                if(openParkingPicker.getValue() > 0) {
                    jsonRoomCount = new JsonObject();
                    jsonRoomCount.addProperty("O", openParkingPicker.getValue());
                }
                if(coveredParkingPicker.getValue() > 0){
                    if(jsonRoomCount == null) {
                        jsonRoomCount = new JsonObject();
                    }
                    jsonRoomCount.addProperty("C", coveredParkingPicker.getValue());
                }
            }
        }
        return jsonRoomCount;
    }

    /**
     * Eleven half-hour slots from "19:00:00" to "24:00:00", built once and cached in optionsQ.
     */
    protected ArrayList<BasicListViewItem> getTimeSlots() {
        if(optionsQ == null){
            optionsQ = new ArrayList<>();
            optionsQ.add(new BasicListViewItem("19:00:00", "7 pm"));
            optionsQ.add(new BasicListViewItem("19:30:00", "7:30 pm"));
            optionsQ.add(new BasicListViewItem("20:00:00", "8 pm"));
            optionsQ.add(new BasicListViewItem("20:30:00", "8:30 pm"));
            optionsQ.add(new BasicListViewItem("21:00:00", "9 pm"));
            optionsQ.add(new BasicListViewItem("21:30:00", "9:30 pm"));
            optionsQ.add(new BasicListViewItem("22:00:00", "10 pm"));
            optionsQ.add(new BasicListViewItem("22:30:00", "10:30 pm"));
            optionsQ.add(new BasicListViewItem("23:00:00", "11 pm"));
            optionsQ.add(new BasicListViewItem("23:30:00", "11:30 pm"));
            optionsQ.add(new BasicListViewItem("24:00:00", "12 am"));
            optionsQ.trimToSize();
        }
        return optionsQ;
    }

    /**
     * Writes the room codes into postParams for every type except plot type "3".
     */
    protected void saveAdditionalRooms() {
        if(!propertyType.equalsIgnoreCase(String.valueOf(3))) {
            postParams.put("Additional_Rooms", collectRoomTypes());
        }
    }

    /**
     * The map form of saveAdditionalRooms: the same room codes, written into the map built by
     * buildPostingMap.
     */
    protected void putAdditionalRooms2(HashMap<String, Object> map) {
        if(!propertyType.equalsIgnoreCase(String.valueOf(3))) {
            map.put("Additional_Rooms", collectRoomTypes());
        }
    }

    /**
     * Checks parking first and then the available-from date, so when both are missing only the
     * parking error is shown.
     */
    protected boolean isSubmissionValid(){
        final boolean plottedType = propertyType.equalsIgnoreCase(String.valueOf(3));
        if(!plottedType && !listingType.equalsIgnoreCase("P")){
            if(!validateReservedParking()){
                return false;
            }
        }

        if(!validateAvailableFrom()){
            return false;
        }

        return true;
    }
    private ArrayList<BasicListViewItem> ownershipItems;
    private ArrayList<BasicListViewItem> possessionItems;
    private ArrayList<BasicListViewItem> ageItems, ageItems2;


    private String rentalIncome;
    protected BasicListViewItem possessionMonthItem;
    protected BasicListViewItem superAreaUnit;
    protected BasicListViewItem maintenanceChargeCriteriaItem;
    /**
     * Builds a snapshot of the form for onSaveInstanceState. readAreaFields runs first so the
     * captured fields are current. Each key is added only when its value exists, the asking price
     * only when non-zero, and the RERA, parking, price and charge helpers append their keys at the
     * end.
     */
    public HashMap<String, Object> buildPostingMap(HashMap<String, BasicListViewItem> basicListViewFieldsBundle) {
        readAreaFields(basicListViewFieldsBundle);

        HashMap<String, Object> map = new HashMap<>();

        if (askingPriceDisplay != null) {
            map.put("AskingPriceDisplay", askingPriceDisplay);
        }
        if (getBudget() != 0L) {
            map.put("AskingPrice", String.valueOf(getBudget()));
        }

        if (bedroomItem != null) {
            map.put("Bedroom_Num", bedroomItem.getId());
            map.put("Bedroom_Label", bedroomItem.getValue());
        }

        if (bathroomItem != null) map.put("Bathroom_Num", bathroomItem.getId());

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

        String availability = "";
        // The radio ids map to the same codes as getAvailabilityOptions: under construction "5",
        // ready to move "I".
        if (availabilityRadioId == R.id.underConstruction)
            availability = "5";
        else if (availabilityRadioId == R.id.readyToMove)
            availability = "I";

        if (!availability.isEmpty()) map.put("Prop_Avail", availability);

        if (ageItem != null) map.put("Age", ageItem.getId());

        if (availabilityItem != null) map.put("Availability", availabilityItem.getId());

        if (possessionMonthItem != null) map.put("monthOfPossession", possessionMonthItem.getId());

        if (facingRoadWidth != null && !facingRoadWidth.isEmpty() && facingRoadUnitItem != null) {
            map.put("Width_Of_Facing_Road", facingRoadWidth);
            map.put("Width_Of_Facing_Road_Unit", facingRoadUnitItem.getId());
        }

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

        // Outside "S" mode with a chosen date, the date is stored as yyyy-MM-dd.
        if (listingType != null && (!listingType.equalsIgnoreCase("S")) && availableFromDate != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String format = dateFormat.format(availableFromDate);
            map.put("Availability_Date", format);
        } else {
            map.remove("Availability_Date");
        }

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
     * Only rent mode "R" sends the electricity and water flag.
     */
    protected void saveElectricityWaterCharges() {
        if (listingType.equalsIgnoreCase("R"))
            postParams.put("Electricity_Water_Charges", electricityWaterCharges ? "Y" : "N");
    }

    /**
     * The description is checked first; only then does setupViews run. postingStep 2, or a
     * ListingID of "F", submits directly, and step 3 goes through requestDifferentialPricing
     * first. Any other step does nothing after setupViews.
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
     * Ids "1" to "4" in display order, built once.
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
     * Builds the month list again on each call. When item is a year equal to the current year,
     * only the months after the current one are offered. For example, with the current month index
     * 3 the list starts at index 4, so its ids run "05" to "12". The ids "I", "Q" and "H" are
     * excluded, so parseInt never sees them.
     */
    public final ArrayList<BasicListViewItem> getPossessionMonths(BasicListViewItem item) {
        String monthId;
        ageItems2 = new ArrayList<>();
        DateFormatSymbols formatSymbols = new DateFormatSymbols();
        List list = Arrays.asList(new String[]{"I", "Q", "H"});
        Calendar calendar = Calendar.getInstance();
        int idx = 0;
        // For the current year only the months still ahead are offered
        if (item != null && !list.contains(item.getId()) && calendar.get(Calendar.YEAR) == Integer.parseInt(item.getId())) {
            idx = calendar.get(Calendar.MONTH) + 1;
        }

        String[] items = formatSymbols.getMonths();
        for (; idx < 12; idx++) {
            // Month ids are zero-padded to two digits, so index 0 gives "01".
            if (idx + 1 < 10) {
                monthId = String.valueOf("0" + (idx + 1));
                BasicListViewItem basicListViewItem = new BasicListViewItem(monthId, items[idx]);
                ageItems2.add(basicListViewItem);
            } else {
                monthId = String.valueOf(idx + 1);
                BasicListViewItem basicListViewItem = new BasicListViewItem(monthId, items[idx]);
                ageItems2.add(basicListViewItem);
            }
        }

        ageItems2.trimToSize();
        return ageItems2;
    }

    /**
     * Only "S" listings send Tax_Govt_Charges, taken from isNavigable.
     */
    protected void saveTaxGovtCharges() {
        if (listingType.equalsIgnoreCase("S"))
            postParams.put("Tax_Govt_Charges", isNavigable ? "Y" : "N");
    }

    /**
     * Applies only to agent sale listings whose RERA option block is visible, and such layouts
     * must contain ppf_reraOption. No status returns false. Registered returns the result of
     * validateReraDetails unless the agent record is already REGISTERED. Every other status
     * passes.
     */
    protected boolean validateRera() {
        View viewById = findViewById(R.id.ppf_reraOption);

        if (isAgentSaleListing() && viewById.getVisibility() == View.VISIBLE) {
            int checkedId = -1;
            View reraStatusGroup = findViewById(R.id.radioGroup_reraStatus);
            if (reraStatusGroup != null) {
                checkedId = ((RadioGroup) reraStatusGroup).getCheckedRadioButtonId();
            }

            if (checkedId == -1) {
                AppUtils.scrollToView(this, scrollContainer, "Please select rera status", viewById, reraStatusGroup);

                return false;
            } else if (checkedId == R.id.rb_reraRegistered) {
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
     * Looks the id up in the option list that belongs to the spinner type. The four area types
     * share getAreaUnits. A type or id that matches nothing returns null, and findItemById also
     * records the match's position for preselection.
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
            // The possession list is rebuilt from the current date with no selected item, so a
            // saved year outside today's range returns null.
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
     * Plot type "3" and "P" mode have no parking section and always pass. Otherwise it fails when
     * none is unticked and both counts are 0.
     */
    protected boolean validateReservedParking() {
        if (!(propertyType.equalsIgnoreCase(String.valueOf(3)) || listingType.equalsIgnoreCase("P"))) {
            if (!reservedParkingNone.isChecked() && openParkingPicker.getValue() == 0 && coveredParkingPicker.getValue() == 0) {
                AppUtils.showToast(this, "Select Reserved Parking", Toast.LENGTH_SHORT);
                AppUtils.scrollToView(scrollContainer, findViewById(R.id.reserved_parking_layout));
                shakeView(findViewById(R.id.reserved_parking_layout));
                return false;
            }
        }
        return true;
    }

    /**
     * Ids "1" to "4" in display order, built once.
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
     * Outside "S" mode with a date set, "ML" edits send Availability_Date only when it differs
     * from the date loaded at start, and otherwise drop the key. Every other flow always sends it.
     * comingFrom must be non-null here.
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
     * Always starts with the "Q" and "H" entries, then adds years. For example, with current year
     * Y and month index 2, the years run Y to Y+7, eight in all; from month index 6 onward they
     * run Y+1 to Y+7. The list is rebuilt on every call.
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
     * The ids are not in display order: "6" is the first entry, 0-1 Years.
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

    /**
     * Only "S" listings send Is_Price_All_Inclusive.
     */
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
     * 45 entries: basement, lower ground and ground, floors 1 to 40, id "41" shown as "40+", then
     * "M".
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
     * Returns the first sub-user whose id matches and stores its index as its position, for use by
     * the picker preselection. Returns null when none matches.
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
    private String carpet;
    protected BasicListViewItem superBuiltUpAreaUnit, plotAreaUnit;
    private String brokerageDisplay = "0";
    private String listingClass = "";
	private ArrayList<BasicListViewItem> roomCountOptions;
    /**
     * Writes the server-facing RERA keys for agent sale listings, starting from Rera_Applicable
     * "NO". It returns with that default when the option block is hidden. Registered sets YES and
     * adds the detail keys only when the agent record is not already REGISTERED. Applied-for sets
     * YES, removes the detail keys, and sends status and state only when the agent record has no
     * status. Not-applicable keeps NO.
     */
    protected void addReraParams(HashMap<String, String> postParams) {
        if (!isAgentSaleListing())
            return;

        postParams.put("Rera_Applicable", "NO");

        View placeHolder = findViewById(R.id.ppf_reraOption);
        if (placeHolder != null && placeHolder.getVisibility() != View.VISIBLE)
            return;

        RadioGroup radioGroupReraStatus = (RadioGroup) findViewById(R.id.radioGroup_reraStatus);
        if (radioGroupReraStatus != null) {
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

                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // A missing date is sent as an empty string rather than leaving the key out.
                    postParams.put("Rera_Details[Grant_Date]", reraGrantDate == null ? "" :
                            sdf.format(reraGrantDate));

                    postParams.put("Rera_Details[Expiry_Date]", reraExpiryDate == null ? "" :
                            sdf.format(reraExpiryDate));

                    RadioGroup rgReraLicenseType = (RadioGroup) findViewById(R.id.rg_reraRegistrationType);
                    if (rgReraLicenseType != null) {
                        postParams.put("Rera_Details[License_Type]", rgReraLicenseType.getCheckedRadioButtonId() ==
                                R.id.reraLicenseTypeIndividual ? "INDIVIDUAL" : "FIRM");
                    }
                }
            }
			else if (selectedReraOptionId == R.id.rb_reraAppliedFor) {
				postParams.remove("Rera_Details[Expiry_Date]");
				postParams.remove("Rera_Details[Registration_Number]");
				postParams.remove("Rera_Details[Grant_Date]");
				postParams.remove("Rera_Details[Expiry_Date]");
				postParams.remove("Rera_Details[License_Type]");

				postParams.put("Rera_Applicable", "YES");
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
     * Ids "1" to "41", where "41" is shown as "40+"; TOTAL_FLOORS items are looked up here.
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

    /**
     * When buildRoomCountJson returns null the key is not touched, so an earlier Reserved_Parking
     * value stays in postParams.
     */
    protected void putReservedParking() {
        JsonElement reservedParkingJson = buildRoomCountJson();
        if (reservedParkingJson != null)
            postParams.put("Reserved_Parking", reservedParkingJson.toString());
    }

    /**
     * 18 area units in display order. The ids are not sequential, so units are always found by id,
     * never by index.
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
     * Fills the given JSON with the mode, type, city, rooms, amenities, parking counts and a few
     * furnishing and postParams values, and returns it as the single "data" parameter. Parking
     * counts are added only when above 0, and rooms and attached bathroom only outside plot type
     * "3". If a JSONException stops the puts, the partly filled JSON is still returned.
     */
    protected HashMap<String, String> buildPostData(JSONObject propertyParamsJson) {
        HashMap<String, String> paramsQuery = new HashMap<String, String>();

        try {
            propertyParamsJson.put("Res_Com", "R");
            propertyParamsJson.put("Mode", listingType);
            propertyParamsJson.put("Type", propertyType);
            propertyParamsJson.put("City", postParams.get("City"));

            if (!propertyType.equalsIgnoreCase("3")) {
                propertyParamsJson.put("Additional_Rooms", collectRoomTypes());
                CheckBox attachBath = (CheckBox) findViewById(R.id.attach_bathroom);
                propertyParamsJson.put("Bathroom_Attached", (attachBath.isChecked() ? "Y" : "N"));
            }

            if (postParams.containsKey("Flooring") && !AppUtils2.isNullOrEmpty(postParams.get("Flooring")))
                propertyParamsJson.put("Flooring", postParams.get("Flooring"));

			// For these keys, org.json's put with a null value removes the key instead of storing
			// null.
			propertyParamsJson.put("Pet_Friendly", postParams.get("Pet_Friendly"));
			propertyParamsJson.put("Wheelchair_Friendly", postParams.get("Wheelchair_Friendly"));
			propertyParamsJson.put("Within_Gated_Community_Checked", postParams.get("Within_Gated_Community_Checked"));
            propertyParamsJson.put("Age", postParams.get("Age"));

            if (openParkingPicker != null && openParkingPicker.getValue() > 0) {
                propertyParamsJson.put("Open_Parking", openParkingPicker.getValue());
            }

            if (coveredParkingPicker != null && coveredParkingPicker.getValue() > 0) {
                propertyParamsJson.put("Covered_Parking", coveredParkingPicker != null ?
                        coveredParkingPicker.getValue() : "");
            }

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
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // data field will be set with Updated JSON object
		paramsQuery.put("data", propertyParamsJson.toString());
		return paramsQuery;
    }

    /**
     * Feet and Meter for the facing-road width, built once and cached in amenityItems.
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

    /**
     * Removes the six raw amenity lists, which loadAmenities reads to rebuild the amenity data.
     */
    protected void removeAmenityParams(HashMap<String, String> postParams) {
        postParams.remove("AmenitiesPropAll");
        postParams.remove("AmenitiesSocietyAll");
        postParams.remove("AmenitiesOtherAll");
        postParams.remove("AmenitiesPropSelected");
        postParams.remove("AmenitiesSocietySelected");
        postParams.remove("AmenitiesOtherSelected");
    }

    /**
     * Stores the price in words that getBrokerageDisplay later returns.
     */
    @Override
	public void onPriceConfirmed(String priceInWords) {
		AppLog.logInfo(TAG, "Callback Priceinworsd : " + priceInWords);
		brokerageDisplay = priceInWords;
	}

    /**
     * Sends postParams to PricingApi with the loading dialog showing, and dismisses the dialog in
     * both callbacks. A null response or one without consumption is shown as an error. The
     * callbacks end either in submitListing or in PricingDialog, whose onPostClicked leads back to
     * submitListing through onQuantityConfirmed.
     */
    public void requestDifferentialPricing() {
        ResponseListener<PricingResponse> responseListener = new ResponseListener<PricingResponse>() {

            @Override
            public void onResponse(VolleyRequest<PricingResponse> request, PricingResponse response) {

                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();

                if (response == null || response.getConsumption() == null) {
                    AppUtils.showVolleyError(PropertyFormActivity.this,
                            new DeviceRegistrationError(null != response ? response.toString() : ""));
                } else {

                    final String consumedQuantityCode = response.getConsumption().getRuleId();

                    // Rule id "-1": when the listing pack has a quantity below 1, the dialog asks
                    // for "1". For example, "0.5" opens the dialog, while "3", a blank quantity or
                    // no pack submits straight away.
                    if (!AppUtils2.isNullOrEmpty(consumedQuantityCode) && "-1".equals(consumedQuantityCode)) {
                        if (listing != null) {
                            String quantity = listing.getListingQuantity();
                            if (!AppUtils2.isNullOrEmpty(quantity)) {
                                if (Float.parseFloat(quantity) < 1) {
                                    String quantityType = postParams.get("Boosting_Quantity_Type");

                                    String quantityInBoosting = "0";
                                    // The Boosting_Quantity from postParams is passed only when
                                    // Boosting_Quantity_Type is LISTING; otherwise "0" is passed.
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
                        final String boostingQuantity = response.getConsumption().getQuantity();
                        String quantityInBoosting = "0";

                        String quantityType = postParams.get("Boosting_Quantity_Type");
                        if ("LISTING".equalsIgnoreCase(quantityType)) {
                            quantityInBoosting = postParams.get("Boosting_Quantity");
                        }

                        // Kept so that onQuantityConfirmed can send it as Quantity_Per_Listing.
                        PropertyFormActivity.this.boostingQuantity = boostingQuantity;
                        if (!AppUtils2.isNullOrEmpty(boostingQuantity)) {
                            String quantity = "0";
                            // With no listing pack the exception is caught and the dialog gets
                            // "0".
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
     * Sends the selected amenities as Features and drops AMENITIES_DATA, which holds an object,
     * not a string.
     */
    protected void addAmenitiesFeatures(HashMap<String, String> postParams) {
        if (amenitiesData != null && postParams != null)
            postParams.put("Features", amenitiesData.getTotalSelectedAmenities());

        if (postParams.containsKey("AMENITIES_DATA"))
            postParams.remove("AMENITIES_DATA");
    }

    /**
     * Applies only when the stored "class" value is "A". An empty or "0" amount sends the amount
     * with null type and negotiable values, which HashMap accepts. Otherwise any type other than
     * PERCENTAGE_OF_PRICE is sent as FIXED_AMOUNT, so brokerageTypeItem must be set whenever an
     * amount is entered.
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
     * Furnishing id "2" is Unfurnished in getFurnishingOptions; with it no room furnishing keys
     * are sent. Common-area items are sent only in "P" mode.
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

    @Override
    public void onError(VolleyError error) {
        onPostError(error);
    }

    /**
     * Makes the submit buttons that submitListing disabled clickable again: action1 and action2 in
     * "ML" edits, next otherwise.
     */
    public void onPostError(VolleyError error) {
        dismissLoadingDialog();
        if (comingFrom != null && comingFrom.equalsIgnoreCase("ML")) {
            findViewById(R.id.action1).setClickable(true);
            findViewById(R.id.action2).setClickable(true);
        } else {
            findViewById(R.id.next).setClickable(true);
        }
        AppUtils.showToast(this, "Server Error. Please Try Again after some time", Toast.LENGTH_SHORT);
    }

    /**
     * Clears bathrooms and all four area fields with their units, then calls
     * setPossessionOptionsClickable, which also resets rooms and balcony.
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

    /**
     * Opens the amenities screen with request code 100. onActivityResult accepts its answer only
     * when the result code is also 100.
     */
    protected void setupAmenitiesSelect() {
        amenitiesContainer = ((RelativeLayout) findViewById(R.id.amenitiesContainer));
        amenitiesCountView = ((TextView) amenitiesContainer.findViewById(R.id.amenitiesSelect));
        amenitiesCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent amenitiesIntent = AmenitiesSelectionActivity.createIntent(PropertyFormActivity.this,
                        amenitiesData, selectedAmenitiesCount, comingFrom, "R", propertyType);

                startActivityForResult(amenitiesIntent, 100);
            }
        });

        // A zero count leaves the field's existing text.
        if (selectedAmenitiesCount != 0) {
            amenitiesCountView.setText(selectedAmenitiesCount + "");
        }
    }

    /**
     * Saves Class in listingClass, which validation-error handling puts back later. It then adds
     * the visitor id and the current floor plan id, parking, charges, price flags and rooms to
     * postParams before building the service intent. The submit buttons are disabled until a
     * response re-enables them. The result arrives through onSuccess or onError.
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

        if (comingFrom.equals("ML")) {
            ((TextView) findViewById(R.id.action1)).setClickable(false);
            ((TextView) findViewById(R.id.action2)).setClickable(false);
            loadingDialog.setMessage("Saving your changes");

            // This runs after saveAdditionalRooms, so for a restricted city the floor plan's rooms
            // and balcony replace the checkbox values.
            if (isCityRestricted() && selectedFloorPlan != null)
                putAdditionalRooms(postParams);
        } else {
            ((TextView) findViewById(R.id.next)).setClickable(false);
            loadingDialog.setMessage("Posting your ad");

            if (selectedImages != null && selectedImages.size() > 0)
                postParams.put("postedImages", selectedImages.size() + "");
        }
		if (!isFinishing() && !loadingDialog.isShowing())
			loadingDialog.show();

        Log.d("Final Post Params", postParams.toString());

        PropertyPostingHandler postingHandler = new PropertyPostingHandler();
        postingHandler.startPosting(this, intentService);

        // The analytics labels tell a bedroom picked from the list apart from one entered another
        // way, with separate labels for "S" and other modes.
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

    protected boolean isHardCheckApplicable = false;
    private int formStep = 1;

    protected CheckBox firstCheckBox;
    protected Dialog alertDialog;
    private String selectedValue = null;
    private String askingPrice = "0";
    protected boolean variantApplied = false;
    protected String transactionType;

    // number of attempts made to submit without a description
    private int defaultPageIndex = 1;

    private long askingPriceValue = 0L;

    /**
     * Picks a plain bedroom count. For example, "3" is shown as "3BHK" with id "3". The area
     * fields are cleared, alertDialog is dismissed, and bathrooms are always cleared so they are
     * chosen again. alertDialog must exist when bedrooms is non-null.
     */
    public void selectBedroomCount(String bedrooms) {
        if (bedrooms != null) {
            setBedrooms(bedrooms + "BHK", new BasicListViewItem(bedrooms, bedrooms + "BHK"));
            clearAreaFields();
            if (alertDialog.isShowing())
                alertDialog.dismiss();
        }
        setBathrooms("", null);
        bedroomSelected = true;
        variantApplied = false;
    }

    /**
     * An empty title or a null item clears the selection. Either way the field error is removed.
     * Without a bedroom view nothing changes, including bedroomItem.
     */
    protected void setBedrooms(String bedroomsTitle, BasicListViewItem bedroomsItem) {
        if (TextUtils.isEmpty(bedroomsTitle) || bedroomsItem == null) {
            if (bedroomView != null) {
                bedroomView.setText("");
                bedroomItem = null;
                clearFieldError(bedroomView);
            }
        } else {
            if (bedroomView != null) {
                bedroomView.setText(bedroomsTitle);
                bedroomItem = bedroomsItem;
                clearFieldError(bedroomView);
            }

        }
    }

    /**
     * Same rules as setBedrooms, applied to the bathroom field and bathroomItem.
     */
    protected void setBathrooms(String bathroomsTitle, BasicListViewItem bathroomItem) {
        if (TextUtils.isEmpty(bathroomsTitle) || bathroomItem == null) {
            if (bathroomsView != null) {
                bathroomsView.setText("");
                this.bathroomItem = null;
                clearFieldError(bathroomsView);
            }
        } else {
            if (bathroomsView != null) {
                bathroomsView.setText(bathroomsTitle);
                this.bathroomItem = bathroomItem;
                clearFieldError(bathroomsView);
            }
        }
    }

    /**
     * Parses the Furnishing_Attributes JSON object into a fresh map, one string value per key;
     * malformed JSON is logged. Other_Furnishings is copied as is.
     */
    public void parseFurnishingAttributes(HashMap<String, String> data) {
        if (data.containsKey("Furnishing_Attributes")) {
            String furnishingAttributeString = data.get("Furnishing_Attributes");
            if (furnishingAttributeString != null) {
                try {
                    JSONObject furnishingAttributeJson = new JSONObject(furnishingAttributeString);
                    Iterator<String> keys = furnishingAttributeJson.keys();
                    furnishingAttributes = new HashMap<>();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        String value = furnishingAttributeJson.getString(next);
                        furnishingAttributes.put(next, value);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (data.containsKey("Other_Furnishings")) {
            otherFurnishings = data.get("Other_Furnishings");
        }
    }


    /**
     * Sets up the RERA status radios for agent sale listings whose options carry an agent record,
     * and hides the block otherwise. The agent's own status is checked first. A status saved for
     * the same state then overrides it, and only a visible button can be checked. Last, a
     * mandatory record hides not-applicable, while a non-mandatory "ML" edit saved with
     * Rera_Applicable "NO" ticks it. Each later check replaces the earlier one in the group.
     */
    protected void bindReraDetails(final ResidentialPropertyPostingOptions options) {

        if (!isAgentSaleListing() || options == null || options.getAgentRERADetail() == null) {
            hideReraOption();
            return;
        }
        agentReraDetail = options.getAgentRERADetail();

        View view;
        final boolean isMlPost = "ML".equalsIgnoreCase(comingFrom);
        final boolean isReraMandatory = "Y".equalsIgnoreCase(agentReraDetail.getRERAMandatory());

        String registrationState = agentReraDetail.getRegistrationStatus();
        if ("REGISTERED".equalsIgnoreCase(registrationState)) {
            view = findViewById(R.id.rb_reraRegistered);

            if (view != null) {
                ((RadioButton) view).setChecked(true);
            }
            // An agent already registered cannot go back to applied-for, so that option is hidden.
            if ("REGISTERED".equalsIgnoreCase(agentReraDetail.getRegistrationStatus())) {
                AppUtils.setViewVisibility2(findViewById(R.id.rb_reraAppliedFor), View.GONE);
            }
            applyRegisteredState();
        } else if ("APPLIED_FOR".equalsIgnoreCase(registrationState)) {
            view = findViewById(R.id.rb_reraAppliedFor);
            if (view != null) {
                ((RadioButton) view).setChecked(true);
            }
        }

        // a status chosen earlier for the same state overrides the agent's own status
        if (!AppUtils2.isNullOrEmpty(agentReraDetail.getStateLabel()) && agentReraDetail.getStateLabel().equalsIgnoreCase(postParams.get("SELECTED_RERA_State_Label"))) {
            registrationState = postParams.get("SELECTED_RERA_Registration_Status");
        }

        if ("NOT_APPLICABLE".equalsIgnoreCase(registrationState)) {
            view = findViewById(R.id.rb_reraNotApplicable);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                ((RadioButton) view).setChecked(true);
            }
        }  else if ("APPLIED_FOR".equalsIgnoreCase(registrationState)) {
            view = findViewById(R.id.rb_reraAppliedFor);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                ((RadioButton) view).setChecked(true);
            }
        } else if ("REGISTERED".equalsIgnoreCase(registrationState)) {
            view = findViewById(R.id.rb_reraRegistered);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                ((RadioButton) view).setChecked(true);
            }
        }

        if (!isReraMandatory) {
            if (isMlPost && "NO".equalsIgnoreCase(postParams.get("Rera_Applicable"))) {
                view = findViewById(R.id.rb_reraNotApplicable);
                if (view != null) {
                    ((RadioButton) view).setChecked(true);
                }
            }
        } else {
            view = findViewById(R.id.rb_reraNotApplicable);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Prefills the form from a floor plan. Non-zero toilets set bathrooms, except for type "90",
     * and a hard-check city locks that field. A re-selection without toilets clears bathrooms and
     * calls the onViewIdChanged hook. The area goes to the field named by the plan's area type,
     * with its unit label, and then rooms and balcony are applied. Any exception ends the method
     * silently and skips the steps after it.
     */
    protected void applyBhkVariant(ResidentialPropertyPostingOptions.OptionDetail mBHKVariantSelected, boolean firstTimeParsing) {
        try {
            String bathRooms = mBHKVariantSelected.getToilets();
            if (!propertyType.equalsIgnoreCase("90")) {
                if (!AppUtils2.isNullOrEmpty(bathRooms) && !bathRooms.trim().equalsIgnoreCase("0")) {
                    this.setBathrooms(mBHKVariantSelected.getToilets(), new BasicListViewItem(bathRooms, bathRooms));
                    if (isHardCheckApplicable) {
                        if (bathroomsView != null) {
                            bathroomsView.setOnClickListener(null);
                        }
                    }
                } else if (!firstTimeParsing) {
                    this.setBathrooms("", null);
                    this.onViewIdChanged(bathroomsView.getId());
                }
            }


            String area = mBHKVariantSelected.getAreaRequirement();
            String residentialAreaType = mBHKVariantSelected.getAreaType();
            String areaUnit = mBHKVariantSelected.getAreaUnitRequirement();

            if (AppConstants.AREA_TYPE_NAMES.get(residentialAreaType).equalsIgnoreCase("Super Built-Up")) {
                superBuiltUpUnitItem = createUnitItem(areaUnit, AppUtils.CustomSpinnerType.SUPER_BUILTUP_UNITS.getCustomSpinnerType());
                // Only the super built-up branch skips a "0" area and can lock the field in a
                // hard-check city; the other branches write the area as given.
                if (!AppUtils2.isNullOrEmpty(area) && !area.trim().equalsIgnoreCase("0")) {
                    ((EditText) findViewById(R.id.superBuiltUpArea)).setText(area);
                }
                if (AppConstants.AREA_UNIT_NAMES.get(areaUnit) != null)
                    ((TextView) findViewById(R.id.superBuiltUpAreaUnit)).setText(AppConstants.AREA_UNIT_NAMES.get(areaUnit));

                if (isHardCheckApplicable) {
                    if (!AppUtils2.isNullOrEmpty(area) && !area.trim().equalsIgnoreCase("0")) {
                        ((EditText) findViewById(R.id.superBuiltUpArea)).setEnabled(false);
                        ((TextView) findViewById(R.id.superBuiltUpAreaUnit)).setOnClickListener(null);
                    }
                }
            } else if (AppConstants.AREA_TYPE_NAMES.get(residentialAreaType).equalsIgnoreCase("Built-Up")) {
                builtUpAreaUnit = createUnitItem(areaUnit, AppUtils.CustomSpinnerType.BUILTUP_UNITS.getCustomSpinnerType());

                ((EditText) findViewById(R.id.builtUpArea)).setText(area);
                if (AppConstants.AREA_UNIT_NAMES.get(areaUnit) != null)
                    ((TextView) findViewById(R.id.builtUpAreaUnit)).setText(AppConstants.AREA_UNIT_NAMES.get(areaUnit));
            } else if (AppConstants.AREA_TYPE_NAMES.get(residentialAreaType).equalsIgnoreCase("Carpet")) {
                carpetUnitItem = createUnitItem(areaUnit, AppUtils.CustomSpinnerType.CARPET_UNITS.getCustomSpinnerType());

                ((EditText) findViewById(R.id.carpetArea)).setText(area);
                if (AppConstants.AREA_UNIT_NAMES.get(areaUnit) != null)
                    ((TextView) findViewById(R.id.carpetAreaUnit)).setText(AppConstants.AREA_UNIT_NAMES.get(areaUnit));
            } else if (AppConstants.AREA_TYPE_NAMES.get(residentialAreaType).equalsIgnoreCase("Plot")) {
                plotUnitItem = createUnitItem(areaUnit, AppUtils.CustomSpinnerType.PLOT_UNITS.getCustomSpinnerType());
                ((EditText) findViewById(R.id.plotArea)).setText(area);
                if (AppConstants.AREA_UNIT_NAMES.get(areaUnit) != null)
                    ((TextView) findViewById(R.id.plotAreaUnit)).setText(AppConstants.AREA_UNIT_NAMES.get(areaUnit));
            }

            applyRentDetails(mBHKVariantSelected);

            applyBalconySelection(mBHKVariantSelected);

        } catch (Exception e) {

        }
    }

    /**
     * initAreaViews must run first, because setupFurnishing writes into the furnishing views it
     * finds. The parking controls are built only for non-plot types outside "P", and in "P" the
     * parking layout is hidden. The room boxes are wired for every non-plot type.
     */
    protected void setupPostingViews() {
        initAreaViews();
        if (!propertyType.equalsIgnoreCase(String.valueOf(3))) {
            if (!listingType.equalsIgnoreCase("P")) {
                initParkingControls();
            } else {
                ((RelativeLayout) findViewById(R.id.reserved_parking_layout)).setVisibility(View.GONE);
            }
            setupRoomCheckBoxes();
        }
        setupFurnishing();
        setupAvailableFrom();

        if (hasSelectedFurnishingItems())
            refreshParkingOptions();

        descriptionSuggestionView = (TextView) findViewById(R.id.link_descriptionSuggestion);
    }

    /**
     * A saved Furnish of "0" is ignored. The label shows how many items were picked, for example
     * "Semi-Furnished (3)". The common-area field shows only the count.
     */
    protected void setupFurnishing() {
        if (postParams.containsKey("Furnish") && !postParams.get("Furnish").equals("0")) {
            furnishingItem = createUnitItem(postParams.get("Furnish"), AppUtils.CustomSpinnerType.FURNISHING.getCustomSpinnerType());
        }
        parseFurnishingAttributes(postParams);
        applyPostParams(postParams);
        if (furnishingItem != null && furnishingView != null) {
            String furnishingValue = furnishingItem.getValue();
            if (furnishingAttributes != null) {
                furnishingValue = furnishingValue + " (" + furnishingAttributes.size() + ")";
            }
            furnishingView.setText(furnishingValue);

        }
        if (commonAreaFurnishings != null && availableFromInput != null) {
            availableFromInput.setText("" + commonAreaFurnishings.size());
        }
    }

    /**
     * "S" shows price-inclusive and, when a subclass set firstCheckBox, restores Tax_Govt_Charges
     * into it. "R" relabels the shared tax checkbox for electricity and water, ticks it by
     * default, then restores the saved value. "P" hides the negotiable box. postParams must hold
     * Mode.
     */
    protected void setupPriceOptions() {
        // The tax checkbox is the electricity and water one in rent mode (see onCheckedChanged).
        electricityCheckBox = (CheckBox) findViewById(R.id.tax_govt_charges);
        String listType = postParams.get("Mode");
        if (listType.equalsIgnoreCase("S")) {
            CheckBox pricInclusive = (CheckBox) findViewById(R.id.price_inclusive);
            pricInclusive.setVisibility(View.VISIBLE);
            pricInclusive.setOnCheckedChangeListener(this);

            if (firstCheckBox != null) {
                firstCheckBox.setOnCheckedChangeListener(this);
                applyTaxCharge(firstCheckBox, "Tax_Govt_Charges", postParams);
            }

            applyPriceExtraFlag(pricInclusive, "Is_Price_All_Inclusive", postParams);
        }


        CheckBox priceNegotiable = (CheckBox) findViewById(R.id.price_negotiable);
        priceNegotiable.setVisibility(View.VISIBLE);
        priceNegotiable.setOnCheckedChangeListener(this);

        if (listType.equalsIgnoreCase("R")) {
            electricityCheckBox.setText(R.string.electricity_excluded);
            electricityCheckBox.setChecked(true);
            electricityCheckBox.setOnCheckedChangeListener(this);
            priceNegotiable.setText(R.string.rent_negotiable);
            applyElectricityCharge(electricityCheckBox, "Electricity_Water_Charges", postParams);

        }
        if (listType.equalsIgnoreCase("P")) {
            priceNegotiable.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the current parking, price, charge and room state into postParams using the same
     * helpers as submitListing, apart from the floor plan id.
     */
    protected void setupAllFields() {
        putReservedParking();
        savePriceAllInclusive();
        saveElectricityWaterCharges();
        saveTaxGovtCharges();
        putPriceNegotiableForm();
        saveAdditionalRooms();
    }

    /**
     * Sends postParams to the description endpoint under REQUEST_TAG_SEO_DESCRIPTION.
     * onDataFetched uses that tag to recognise the answer.
     */
    protected void fetchSeoDescription() {
        if (!isFinishing()) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        }
        DataFetcher.fetch(new DataRequest.Builder(
                ApiUrls.getPpfDescriptionV2Url(), this,
                SeoDescriptionApiResponse.class, 120).setParams(postParams)
                .setDataSourcePriority(3)
                .setTag("REQUEST_TAG_SEO_DESCRIPTION").build());
    }

    /**
     * Errors are shown through the application instance, not this activity, and the activity
     * finishes when finishActivity is true.
     */
    public void onPostFailed(boolean finishActivity, VolleyError error) {
        dismissLoadingDialog();
        AppUtils.showVolleyError(ValriLix.getInstance(), error);
        if (finishActivity) {
            finish();
        }
    }

    /**
     * Every touch goes to AppUtils.hideKeyboardOnOutsideTouch before normal dispatch continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AppUtils.hideKeyboardOnOutsideTouch(event, getCurrentFocus(), this);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Switching the brokerage type empties the amount first, so a value entered under one type's
     * length limit is not left under the other.
     */
    protected void setBrokerageType(String rateValue, BasicListViewItem brokerageType) {
        this.brokerageTypeItem = brokerageType;
        ((TextView) findViewById(R.id.brokerage_type)).setText(rateValue);
        ((EditText) findViewById(R.id.brokerage)).setText("");
        AppLog.logInfo(TAG, "Selected brokerage value: " + brokerageTypeItem.getId());
        // Percentage brokerage is limited to 2 digits, so at most 99. A fixed amount is limited to
        // 7 digits, so at most 9999999. Any other id keeps the previous
        // input settings.
        if (brokerageTypeItem.getId().equals("PERCENTAGE_OF_PRICE")) {
            ((EditText) findViewById(R.id.brokerage)).setInputType(InputType.TYPE_CLASS_NUMBER);
            ((TextInputLayout) findViewById(R.id.et_brokerage_container)).setHint("Brokerage Amount(%)");
            ((EditText) findViewById(R.id.brokerage)).setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
        } else if (brokerageTypeItem.getId().equals("FIXED_AMOUNT")) {
            ((EditText) findViewById(R.id.brokerage)).setInputType(InputType.TYPE_CLASS_NUMBER);
            ((TextInputLayout) findViewById(R.id.et_brokerage_container)).setHint("Brokerage Amount (\u20B9)");
            ((EditText) findViewById(R.id.brokerage)).setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
        }
    }

    /**
     * The charge type decides which food fields show. "fixed_amount" hides lunch and dinner and
     * shows one monthly field. "per_meal_basis" shows all three. A null or unknown type hides
     * every food field and empties them.
     */
    protected void setFoodCharges(String rateValue, BasicListViewItem foodChargesType) {
        this.foodChargesItem = foodChargesType;
        ((TextView) findViewById(R.id.food_charges_type)).setText(rateValue);
        ((EditText) findViewById(R.id.food)).setText("");

        if (foodChargesItem != null && foodChargesItem.getId().equals("fixed_amount")) {
            setFoodFieldVisibility(View.GONE);
            applyFoodChargeId(foodChargesType.getId());

        } else if (foodChargesItem != null && foodChargesItem.getId().equalsIgnoreCase("per_meal_basis")) {
            setFoodFieldVisibility(View.VISIBLE);
            applyFoodChargeId(foodChargesType.getId());

        } else {
            hideFoodFields();
        }
    }

    /** Called once the options dialog is closed; screens that need to react override it. */
    protected void onOptionsDialogClosed() {
    }

    /**
     * onOptionsDialogClosed runs even when no dialog was showing.
     */
    public void closeOptionsDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        onOptionsDialogClosed();
    }

    protected void setLastEntryTime(String rateValue, BasicListViewItem selectedEntryTime) {

        this.lastEntryItem = selectedEntryTime;
        ((TextView) findViewById(R.id.last_entry)).setText(rateValue);
    }

    /**
     * For agent sale listings, starts with the registration number and detail form hidden, and
     * hides not-applicable when the saved Rera_Applicable is YES. The status listener hides both
     * for applied-for and not-applicable. Registered shows the agent's number when already
     * REGISTERED, and otherwise shows the detail form. The choice is tracked when the group has a
     * tag.
     */
    protected void setupReraOptions() {
        if (isAgentSaleListing()) {
            View reraOption = findViewById(R.id.ppf_reraOption);
            if (reraOption != null) {
                View reraStatusGroup = reraOption.findViewById(R.id.radioGroup_reraStatus);
                hideReraRegistrationNumber();
                clearReraFields();
                if ("YES".equalsIgnoreCase(postParams.get("Rera_Applicable"))) {
                    AppUtils.setViewVisibility2(reraStatusGroup.findViewById(R.id.rb_reraNotApplicable), View.GONE);
                }
                if (reraStatusGroup != null) {
                    final PropertyFormActivity activity = this;
                    ((RadioGroup) reraStatusGroup).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            switch (checkedId) {
                                case R.id.rb_reraAppliedFor:
                                    hideReraRegistrationNumber();
                                    clearReraFields();
                                    break;
                                case R.id.rb_reraNotApplicable:
                                    hideReraRegistrationNumber();
                                    clearReraFields();
                                    break;
                                case R.id.rb_reraRegistered: {
                                    AgentRERADetail reraDetail = agentReraDetail;
                                    if (reraDetail != null && "REGISTERED".equalsIgnoreCase(reraDetail.getRegistrationStatus())) {
                                        applyRegisteredState();
                                        break;
                                    }
                                    fillReraDetailForm();
                                    break;
                                }
                                default:
                                    break;
                            }
                            if (group.getTag() != null) {
                                PpfUtils.trackPostEvent("PPF", "FOCUS", "M2_FORM." + group.getTag(), listingSource, activity);
                            }
                        }
                    });
                }
            }
        } else {
            AppUtils.setViewVisibility2(findViewById(R.id.ppf_reraOption), View.GONE);
        }
    }

    /**
     * An empty type sets noMealType and clears the veg or non-veg choice. A non-empty type does
     * not reset noMealType.
     */
    protected void setMealType(final String type) {
        mealType = type;
        if (type.equalsIgnoreCase("")) {
            noMealType = true;
            ((RadioGroup) findViewById(R.id.rg_veg_nonveg)).clearCheck();
        }
    }

    /**
     * Without a view nothing changes, including balconyItem.
     */
    protected void setBalcony(String balconyType, BasicListViewItem chosenBalcony, TextView balconyView) {
        if (balconyView != null) {
            balconyView.setText(balconyType);
            balconyItem = chosenBalcony;
            clearFieldError(balconyView);
        }
    }

    /**
     * Matches ids ignoring case and stores the index on the matching item itself. The lists are
     * cached and shared, so the position lasts between calls. A miss is logged and returns null.
     */
    protected BasicListViewItem findItemById(String id, ArrayList<BasicListViewItem> items) {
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
     * For boost-eligible listings, the trimmed length must lie strictly between the stored limits,
     * by default 30 and 5000, so 31 to 4999 characters. Otherwise 30 or more characters pass, or
     * an empty description on a second or later try. For example, a first empty submit fails and
     * moves defaultPageIndex to 2, and the next empty submit passes.
     */
    public final boolean isDescriptionValid() {
        String description = ((EditText)findViewById(R.id.propertyDescription)).getText().toString().trim();
        if(isBoostEligible()){
            int minLimit = AppUtils.getIntWithDefault(this,"SEO_DESCRIPTION_MIN_LIMIT",30);
            int maxLimit = AppUtils.getIntWithDefault(this,"SEO_DESCRIPTION_MAX_LIMIT",5000);
            if(!AppUtils2.isNullOrEmpty(description) && description.length() > minLimit && description.length() < maxLimit)
                return true;
        }else {
            // an empty description is accepted only after a repeated attempt
            if ((description.length() >= 30) || (description.length() == 0 && defaultPageIndex >= 2))
                return true;
            defaultPageIndex++;
        }
        return false;
    }

    /**
     * The assignment inside the call also stores the transaction type in the field. Availability,
     * floor count and floor plan are applied unless this is an "ML" edit without the hard check.
     */
    protected void applyOptionResponse(ResidentialPropertyPostingOptions optionResponse) {
        setTransactionType(transactionType = optionResponse.getTransactionType());
        String comingFrom = this.comingFrom;
        if (comingFrom == null || !comingFrom.equalsIgnoreCase("ML") || isHardCheckApplicable) {
            setAvailability(optionResponse.getAvailability());
            applyFloorCount(optionResponse.getFloorCount(), isHardCheckApplicable);
            if (postParams != null && postParams.containsKey("Floor_Plan_Id")) {
                applyFloorPlan(optionResponse, postParams.get("Floor_Plan_Id"));
            }
        }
    }

    @Override
    public void onNumericValueChanged(String numericValue) {
        onAskingPriceSelected(numericValue);
    }

    /**
     * askingPriceValue is what getBudget returns and what buildPostingMap sends as AskingPrice
     * when non-zero.
     */
    public void onAskingPriceSelected(String price) {
        AppLog.logInfo(TAG, "Asking price to be set: " + price);
        askingPriceValue = Long.valueOf(price);
        askingPrice = price;
    }

    @Override
    public void onPostClicked() {
        onQuantityConfirmed();
    }

    /**
     * The quantity from the pricing response is added only when one was given, and the listing is
     * then submitted.
     */
    public void onQuantityConfirmed() {
        if (!AppUtils2.isNullOrEmpty(boostingQuantity)) {
            postParams.put("Quantity_Per_Listing", boostingQuantity);
        }
        submitListing();
    }
	protected boolean isFormModified;

	private BasicListViewItem selectedDropDownItem;

	protected boolean isFloorPlanSelected = false;
	protected boolean isCustomBhkSelected = false;
	protected boolean isFloorPlanMandatory = false;
	private String listingId;
	private String listingStatus = null;
	private int stepNumber = 1;

	/**
	 * Builds and wires the bedroom dialog but does not show it. Type-class properties use
	 * PostingOptionsExpandableAdapter; the others use BhkOptionsExpandableAdapter.
	 */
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
		optionsListView.setAdapter(propertyType == AppConstants.CLASS_TO_TYPE_ID.get(ResidentialPropertyPosting.class).intValue()
				? new PostingOptionsExpandableAdapter(this, postingOptions)
				: new BhkOptionsExpandableAdapter(this, postingOptions, isFloorPlanMandatory, this));
		optionsListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
										long id) {
				// Each group is one bedroom option. Its label and the bedroom count of its first
				// detail become the bedroom selection.
				ResidentialPropertyPostingOptions.OptionDataVal optionData = postingOptions
						.getPlanData().getData().get(groupPosition);
				setBedrooms(optionData.getOptionLabel(),
						new BasicListViewItem(optionData.getOptionDetail()
								.get(0).getBedRooms(), optionData.getOptionLabel()));
				boolean floorPlanMandatory = isFloorPlanMandatory;
				// Unless a floor plan is mandatory, the first child stands for no floor plan
				if (!floorPlanMandatory && childPosition == 0) {
					clearAreaFields();
					isFloorPlanSelected = false;
					isCustomBhkSelected = true;
					selectedFloorPlan = null;
				} else {
					isFloorPlanSelected = true;
					isCustomBhkSelected = false;
					// When a floor plan is optional, child 0 is the no-plan entry, so the details
					// start one position later. For example, child 2 selects detail 1.
					int detailIndex = !floorPlanMandatory ? childPosition - 1 : childPosition;
					selectedFloorPlan = optionData.getOptionDetail().get(detailIndex);
					applyBhkVariant(selectedFloorPlan, false);
				}
				if (alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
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
	public void openBuyServices() {
	    openNextScreen();
	}

	/**
	 * Opens the services screen and closes this form.
	 */
	public void openNextScreen(){
		BuyOurServicesActivity.startBuyOurServices(PropertyFormActivity.this);
		AppUtils2.overrideTransition(PropertyFormActivity.this, "next");
		finish();
	}


	/**
	 * Chooses the three areas to compare for the property type. Types 2 and 5 compare built-up,
	 * carpet and plot; type 3 checks plot only; every other type compares super built-up, built-up
	 * and carpet. fieldItemMap must not be null.
	 */
	public final boolean validateAreas(int pType, HashMap<String, BasicListViewItem> fieldItemMap){
		String builtUpArea = ((EditText)findViewById(R.id.builtUpArea)).getText().toString().trim();
		String carpetArea = ((EditText)findViewById(R.id.carpetArea)).getText().toString().trim();
		BasicListViewItem builtUpAreaUnit = fieldItemMap.get("selectedBuiltUpUnit");
		BasicListViewItem carpetAreaUnit = fieldItemMap.get("selectedCarpetUnit");
		int areaCode;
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

	/**
	 * Attaches a LeadingZeroWatcher to each of the four amount fields that exist in the layout.
	 */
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

	/**
	 * Boost-eligible listings get the minimum-length message instead of the one passed in. The
	 * error goes on the TextInputLayout two levels up when present, otherwise on the field. The
	 * scroll to the bottom is posted so it runs after layout, and the suggestion link is offered
	 * only to eligible listings, so descriptionSuggestionView must already be bound.
	 */
	public void showDescriptionError(EditText propertyDescriptionEditText,
									 String errorMessage) {
		String description = null;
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
			scrollContainer.post(new Runnable() {
				@Override
				public void run() {
					scrollContainer.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		}
		AppUtils.showKeyboard(this, propertyDescriptionEditText);

		if (isBoostEligible()) {
			descriptionSuggestionView.setVisibility(View.VISIBLE);
			descriptionSuggestionView.setOnClickListener(this);
		} else {
			descriptionSuggestionView.setVisibility(View.GONE);
			descriptionSuggestionView.setOnClickListener(null);
		}
	}

	/**
	 * Request 100 is the amenities screen, accepted only with result code 100; a missing count
	 * extra defaults to 5. Request 102 is common-area furnishing and 101 is room furnishing. A
	 * result other than RESULT_OK clears that selection instead of keeping the earlier one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 100) {
			if (resultCode == 100) {
				amenitiesData = (AmenitiesData.AmenitiesAdapterData) data
						.getSerializableExtra("AMENITIES_DATA");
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
				otherFurnishings = data.getStringExtra("Other_Furnishings");
			} else {
				furnishingItem = null;
				furnishingView.setText("");
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The warning is shown and super is not called, so the back press alone does not finish this
	 * activity.
	 */
	@Override
	public void onBackPressed() {

		AppUtils.showUnsavedDataWarning(PropertyFormActivity.this, "Warning",
				"You will lose any un-saved data on this page", "OK", "CANCEL");
		AppLog.logInfo("ashutosh", "inside super.onBackPressed()");

	}

	/**
	 * tax_govt_charges is one checkbox with two meanings. In "R" mode it feeds
	 * electricityWaterCharges, and gets a tag so the change is tracked. In other modes it feeds
	 * isNavigable. Any tagged button is tracked.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.price_inclusive:
				isPriceInclusive = isChecked;
				break;
			case R.id.tax_govt_charges:
				if (listingType.equalsIgnoreCase("R")) {
					electricityWaterCharges = isChecked;
					buttonView.setTag(getString(R.string.electricity_charge));
				} else {
					isNavigable = isChecked;
				}
				break;
		}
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

	/**
	 * The loading dialog exists before readIntentExtras runs. formSource is set last, after the
	 * floor plan message.
	 */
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
			// Status 1 with a non-empty description shows the suggestion; any other answer shows
			// its message.
			if (seoDescriptionApiResponse.getStatus() == 1 && !AppUtils2.isEmpty( seoDescriptionApiResponse.getDescription( ) )){
				// The dialog is held in a static field that is cleared when the dialog is
				// dismissed, so each fresh suggestion builds a new one. A finishing activity gets
				// no new dialog.
				if (currentDialog == null && !isFinishing()) {
					currentDialog = createSuggestedDescriptionDialog(this,
							seoDescriptionApiResponse.getDescription(), this);
					currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
							if (currentDialog == dialogInterface) {
								currentDialog = null;
							}
						}
					});
				}
				showDialogSafely(currentDialog);
			}else{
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

	/**
	 * The picked day keeps the current time of day. It is shown as yyyy-MM-dd, and
	 * saveAvailabilityDate and buildPostingMap send it in the same format.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
						  int dayOfMonth) {
		Calendar selected = Calendar.getInstance();
		selected.set(Calendar.YEAR, year);
		selected.set(Calendar.MONTH, monthOfYear);
		selected.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		availableFromDate = selected.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateText = sdf.format(availableFromDate);
		availableFromText.setText(dateText);

	}

	/**
	 * Runs after super restores the views' own text. Any area whose saved value is missing, "null"
	 * or "0", or whose unit id is not among the area units, is blanked. The built-up check does
	 * not exclude "0".
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (postParams.containsKey("Super_Area") && postParams.containsKey("Superarea_Unit")
				&& postParams.get("Super_Area") != null && !postParams.get("Super_Area").equals("0") && !postParams.get("Super_Area").equals("null")) {
			BasicListViewItem selectedPlotAreaUnitItem = createUnitItem(postParams.get("Superarea_Unit"), AppUtils.CustomSpinnerType.PLOT_UNITS.getCustomSpinnerType());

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


	/**
	 * Makes the submit buttons clickable again on every return to the screen. Layouts that have
	 * action1 must also have action2.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker2.sendScreenView("MAND_POSTAD_TWO");
		View upperNextView = findViewById(R.id.action1);
		View footerNextView = findViewById(R.id.action2);
		View nextView = findViewById(R.id.next);
		if (upperNextView != null) {
			upperNextView.setClickable(true);
			footerNextView.setClickable(true);
		} else {
			nextView.setClickable(true);
		}

	}

	/**
	 * Copies the live form into a new map that also holds postParams, with buildPostingMap's
	 * values replacing the originals for shared keys. readIntentExtras prefers this saved map on
	 * recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		HashMap<String, Object> postParams = new HashMap<>();
		postParams.putAll(this.postParams);
		postParams.putAll(buildPostingMap(getFieldItemMap()));
		outState.putSerializable("postParams", postParams);
		super.onSaveInstanceState(outState);

	}

	public void onViewValidationSucceeded(View view) {
		if (view instanceof EditText) {
			((EditText) view).clearFocus();
			AppUtils.markFieldValid((EditText) view);
		}

	}

	/**
	 * A null item or id "0" fails. "-1" (None) and "-2" (Shared) from getCountOptions count as
	 * specified.
	 */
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

	/**
	 * 101 entries: "-2" Shared, "-1" None, then 1 to 99, with 0 skipped. Built once.
	 */
	public final ArrayList<BasicListViewItem> getCountOptions() {

		if (countOptions == null) {
			countOptions = new ArrayList<>();
			BasicListViewItem item;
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

	/**
	 * Preselects by the item's stored position, or none. A tap on Semi-Furnished or Fully
	 * Furnished also opens the furnishing details screen, and Unfurnished clears the attributes
	 * and other furnishings. Then the position is recorded, the dialog closes, and the listener
	 * gets the item.
	 */
	public final void showDropDownDialog(final BasicItemClickListener listener,
									final String typeOfProperty, final ArrayList<BasicListViewItem> items,
									BasicListViewItem selectedItem, final int positionOfGroup) {
		final Dialog dialog = AppUtils.createListDialog(
				PropertyFormActivity.this, typeOfProperty);

		if(selectedItem != null)
			dropDownAdapter = new BasicListAdapter(
				PropertyFormActivity.this, items,
				selectedItem.getPostion());
		else
		dropDownAdapter = new BasicListAdapter(
					PropertyFormActivity.this, items,
					-1);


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
				if(selectedDropDownItem.getValue().equalsIgnoreCase("Fully Furnished")) {
					AppLog.logInfo("furnish details", "Fully Furnished");
					openFurnishingDetails("Fully Furnished",listingType, false);
				}
				else if(selectedDropDownItem.getValue().equalsIgnoreCase("Unfurnished")){
					setFurnishingText("Unfurnished");
					furnishingAttributes = null;
					otherFurnishings = null;
				}
				selectedDropDownItem.setPostion(position);
				dialog.dismiss();
				listener.onItemClicked(selectedDropDownItem,
						positionOfGroup);

			}
		});

		if (!isFinishing() && !dialog.isShowing())
			dialog.show();
	}

	/**
	 * Closes any child started with request 23 and returns to ManageListings with CLEAR_TOP,
	 * reporting RESULT_OK.
	 */
	public final void exitToManageListings(){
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
		AppUtils.markFieldValid(mAskingPrice);
		mAskingPrice.setText(displayText);
	}

	/**
	 * The ids PERCENTAGE_OF_PRICE and FIXED_AMOUNT are the values setBrokerageType and
	 * addBrokerageParams test for.
	 */
	protected ArrayList<BasicListViewItem> getAmountTypeItems() {
		if (amountTypeItems == null) {
			amountTypeItems = new ArrayList<>();
			amountTypeItems
					.add(new BasicListViewItem("PERCENTAGE_OF_PRICE",
							"% of Price"));
			amountTypeItems
					.add(new BasicListViewItem("FIXED_AMOUNT",
							"Fixed Amount"));
			amountTypeItems.trimToSize();
		}
		return amountTypeItems;
	}

	/**
	 * Opens AskingPriceDialog with the mode and a prefilled value as arguments.
	 */
	public final void showPrefilledDialog(String mode,String value){
		AskingPriceDialog askPriceDialog = new AskingPriceDialog();
		Bundle bun = new Bundle();
		bun.putSerializable("mode", mode);
		bun.putSerializable("valPrefilled", value);
		askPriceDialog.setArguments(bun);
		askPriceDialog.show(getFragmentManager()
				, "test1");
	}

    protected boolean formStateFlag;

    protected boolean secondaryFormStateFlag;

    protected boolean hardCheckApplicable = false;

    private CustomSpinnerAdapter<?> listAdapter = null;

    private String propertyClass = "";

    /**
     * Offers counts from half to double the current one, capped at 99. For example, 5 gives 2 to
     * 10, 1 gives 1 to 2, and 60 gives 30 to 99. The list is rebuilt on every call.
     */
    public final ArrayList<BasicListViewItem> buildBedRoomOptions(final int selectedBedRoom) {
        bedRoomOptions = new ArrayList<BasicListViewItem>();

        int start = 1;
        int end = 0;

        if (selectedBedRoom == 1) {
            start = 1;
        } else {
            start = selectedBedRoom / 2;
        }

        end = selectedBedRoom * 2;
        if (end > 99) {
            end = 99;
        }

        for (int index = start; index <= end; index++) {

            bedRoomOptions.add(new BasicListViewItem(String.valueOf(index), String.valueOf(index)));
        }

        return bedRoomOptions;

    }

    /**
     * Reads referrer and Res_Com from the extras and marks "ML" edits with mlFlag "Y" before
     * sending the page view. Any exception is swallowed.
     */
    protected void trackPageView() {
        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                if (bundle.containsKey("referrer")) {
                    referrer = bundle.getString("referrer");
                }
                if (bundle.containsKey("Res_Com")) {
                    String Com_Res_Val = bundle.getString("Res_Com");
                    PpfUtils.setResComType(Com_Res_Val);
                }

            }

            if (!AppUtils2.isBlankText(comingFrom) && comingFrom.equalsIgnoreCase("ML")) {
                formSource = "M2_FORM";
                mlFlag = "Y";
            }

            PpfUtils.trackFinalEvent(formSource, "PAGE_VIEW", null, referrer, mlFlag, this);
        } catch (Exception e) {

        }

    }

    public final void shakeView(final View v) {
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        v.setAnimation(shake);
        v.startAnimation(shake);
    }

    /**
     * Twenty entries, "1BHK" to "20BHK", built once.
     */
    public final ArrayList<BasicListViewItem> getBhkOptions() {
        if (null == bhkOptions) {
            bhkOptions = new ArrayList<BasicListViewItem>();
            for (int index = 1; index <= 20; index++) {
                bhkOptions.add(new BasicListViewItem(String.valueOf(index), index + "BHK"));
            }
            bhkOptions.trimToSize();
        }
        return bhkOptions;
    }

    @Override
    public void onSuccess(PropertyPostingModel model) {
        handlePostingResponse(model);
    }

    /**
     * A null model or status code returns after only dismissing the loader, with the submit
     * buttons still disabled. A non-numeric code, or any other exception, goes to the catch block,
     * which re-enables the buttons, records the error and shows a toast.
     */
    public void handlePostingResponse(final PropertyPostingModel propertyPostingModel) {
        dismissLoadingDialog();
        String statusCode = "";
        String message = "";

        if (propertyPostingModel == null || propertyPostingModel.getResponseStatusCode() == null) {
            return;
        }
        statusCode = propertyPostingModel.getResponseStatusCode();
        message = propertyPostingModel.getResponseMessage();
        try {

            switch (Integer.parseInt(statusCode)) {

                // 0=Invalid session, user needs to log in again
                // 2=Account suspended
                // 3=Posting not allowed. No available listings
                // 4=Posting not successful. Failed credential check
                // 5=Duplicate listing
                // 6=Validation errors are present
                // 7=Property successfully posted or edited
                // 8=Suspicious property detected

                case 0:
                    AppUtils.showAlertDialog(this, "Alert", "You have been logged out from server. Please Login again.", "Re-Login");
                    return;

                // Status 1 re-enables the submit buttons and shows the server message.
                case 1:
                    if (comingFrom.equalsIgnoreCase("ML")) {
                        findViewById(R.id.action1).setClickable(true);
                        findViewById(R.id.action2).setClickable(true);
                    } else {
                        findViewById(R.id.next).setClickable(true);
                    }
                    AppUtils.showToast(this, message, Toast.LENGTH_LONG);
                    return;

                case 2:
                    if (comingFrom.equalsIgnoreCase("ML")) {
                        findViewById(R.id.action1).setClickable(true);
                        findViewById(R.id.action2).setClickable(true);
                    } else {
                        findViewById(R.id.next).setClickable(true);
                    }
                    AppUtils.showTwoButtonAlertDialog(this, "Account Suspended",
                            "Your account has been suspended temporarily. For details, please get in touch with your HomeFinder sales contact or email us",
                            "Call", "Email");
                    return;

                // Sends the user to the search form and closes this screen, reporting
                // RESULT_CANCELED for "ML" edits and 16 otherwise.
                case 3:
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Alert");
                    builder.setMessage("You have no available listings");
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            nextIntent = new Intent(PropertyFormActivity.this, ResidentialSearchFormsMainActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            nextIntent.putExtra("SEARCH_FORM_V2_RES_COM", "R");
                            dialog.dismiss();
                            startActivity(nextIntent);
                            if (comingFrom.equalsIgnoreCase("ML")) {
                                setResult(RESULT_CANCELED);
                            } else {
                                setResult(16);
                            }
                            finish();
                            AppUtils2.overrideTransition(PropertyFormActivity.this, "back");
                        }
                    });
                    builder.show();
                    return;

                case 4:
                    AppUtils.showAlertDialog(this, "Alert",
                            "Your credentials seem to be invalid. Please try login or register again",
                            "Login/Register");
                    return;

                // The full response goes to the duplicate listing screen. For "ML" edits
                // COMING_FROM is added to the intent as well.
                case 5:// Duplicate Listing
                    nextIntent = new Intent(this, ResidentialPropertyPostingDuplicateListingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("RESPONSE", propertyPostingModel);
                    bundle.putString("TITLEBAR", listingSource);

                    nextIntent.putExtras(bundle);

                    if (comingFrom.equalsIgnoreCase("ML")) {
                        nextIntent.putExtra("COMING_FROM", comingFrom);
                        setResult(RESULT_OK);
                        finishActivity(23);

                    } else {
                        setResult(16);
                        finishActivity(16);
                    }
                    startActivity(nextIntent);
                    AppUtils2.overrideTransition(this, "next");
                    finish();

                    return;
                case 6:// Validation Errors

                    // Puts back the Class that submitListing saved, so a resubmission carries it
                    // again.
                    postParams.put("Class", listingClass);

                    if (comingFrom.equalsIgnoreCase("ML")) {
                        findViewById(R.id.action1).setClickable(true);
                        findViewById(R.id.action2).setClickable(true);
                    } else {
                        findViewById(R.id.next).setClickable(true);
                    }

                    PropertyPostingModel.Error[] errorObjects = propertyPostingModel.getErrors();
                    boolean errorToastShown = false;

                    // Description and RERA number errors go to their own fields. Of the other
                    // errors, only the first becomes a toast, except for Capacity. A Capacity
                    // followed by Available_Rooms or Beds_Num shows the follower's message and
                    // marks the toast as shown, so the follower is not shown again on the next
                    // pass.
                    for (int errorNumber = 0; errorNumber < errorObjects.length; errorNumber++) {

                        if (errorObjects[errorNumber].getErrorField() != null) {
                            String errorFor = errorObjects[errorNumber].getErrorField();
                            String errorMessage = errorObjects[errorNumber].getErrorMessage();

                            if ("Description".equalsIgnoreCase(errorFor)) {

                                EditText property_description = findViewById(R.id.propertyDescription);

                                showDescriptionError(property_description, errorMessage);

                            } else if ("RERA_RegNum".equalsIgnoreCase(errorFor)) {
                                View reraTextView = findViewById(R.id.et_RERAFormRegistrationNumber);
                                AppUtils.showFieldError(this, scrollContainer, errorMessage, null, reraTextView);
                            } else {
                                // The server may send Capacity followed by an entry for
                                // Available_Rooms or Beds_Num that holds the detail the user
                                // needs. When it does, that second message is the one shown. A
                                // Capacity entry that comes last is shown with its own message.
                                if ("Capacity".equalsIgnoreCase(errorFor) && errorNumber + 1 < errorObjects.length) {// the next error may hold the room or bed detail
                                    String errorForTemp = errorObjects[errorNumber + 1].getErrorField();
                                    String errorMessageTemp = errorObjects[errorNumber + 1].getErrorMessage();

                                    if ("Available_Rooms".equalsIgnoreCase(errorForTemp)
                                            || "Beds_Num".equalsIgnoreCase(errorForTemp)) {
                                        AppUtils.showErrorToast(this, errorMessageTemp, Toast.LENGTH_SHORT);
                                        errorToastShown = true;
                                    } else {
                                        AppUtils.showErrorToast(this, errorMessage, Toast.LENGTH_SHORT);
                                    }
                                } else if (!errorToastShown) {
                                    AppUtils.showErrorToast(this, errorMessage, Toast.LENGTH_SHORT);
                                    errorToastShown = true;
                                }
                            }
                        }
                    }

                    final String responseMessage = propertyPostingModel.getResponseMessage();

                    // The server's overall message is used only when no field toast was shown.
                    // With no errors at all, a generic not-saved toast appears instead.
                    if (!errorToastShown && !TextUtils.isEmpty(responseMessage)) {
                        AppUtils.showToast(this, responseMessage, Toast.LENGTH_SHORT);

                    } else {
                        if (errorObjects.length == 0) {
                            AppLog.e("jdoe", "inside" + responseMessage);
                            AppUtils.showToast(this, "Listing not saved. Please try again later.",
                                    Toast.LENGTH_SHORT);
                        }
                    }
                    break;

                // Success leads to three places by origin. "ML" edits return to ManageListings,
                // "RentFormPosting" finishes 500 ms after a toast, and new posts open page four
                // with the response, postParams and floor plan.
                case 7:
                    if (comingFrom.equalsIgnoreCase("ML")) {
                        AppUtils.showSuccessToast(this, "Listing has been successfully updated!", Toast.LENGTH_SHORT);
                        exitToManageListings();
                        AnalyticsTracker2.sendEventWithLabel("MAND_POSTAD_TWO", "MAND_PPF_EDIT_SUCCESS",
                                ValriLix.getStoredClass());
                    } else if (comingFrom.equalsIgnoreCase("RentFormPosting")) {
                        AppUtils.showToast(this, message, Toast.LENGTH_SHORT);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else {
                        nextIntent = new Intent(this, ResidentialPropertyPostingPage4Activity.class);
                        Bundle extras = new Bundle();

                        if (selectedImages != null && !selectedImages.isEmpty()) {
                            extras.putBoolean("IMAGES_PRESENT", true);
                        } else {
                            extras.putBoolean("IMAGES_PRESENT", false);
                        }

                        extras.putSerializable("RESPONSE", propertyPostingModel);
                        extras.putInt("PROPERTY_TYPE", Integer.parseInt(postParams.get("Type")));
                        extras.putString("ACTION_TYPE", listingType);
                        extras.putString("TRANSACTION_TYPE", postParams.get("Transact_Type"));
                        extras.putString("PROPERTY_AGE", postParams.get("Age"));
                        extras.putString("TITLEBAR", listingSource);
                        extras.putSerializable("postParams", postParams);
                        extras.putString("referrer", "M2_FORM");
                        nextIntent.putExtra("EXTRAS", extras);
                        if (null != selectedFloorPlan) {
                            nextIntent.putExtra("SelectedFloorPlan", new Gson().toJson(selectedFloorPlan));
                        }
                        nextIntent.putExtra("HardCheckApplicable", hardCheckApplicable);
                        setResult(16);
                        finishActivity(16);
                        startActivity(nextIntent);
                        AppUtils2.overrideTransition(this, "next");
                        finish();
                        AnalyticsTracker2.sendEventWithLabel("MAND_POSTAD_TWO", "MAND_PPF_POST_SUCCESS",
                                ValriLix.getStoredClass());
                    }

                    return;

                // Suspicious-property results follow the success routes, except that "ML" edits
                // first show a dialog that must be confirmed before returning to ManageListings.
                case 8:
                    AppLog.e(TAG, "Suspiscious property detected::<its like dengue detected..:P>");
                    if (comingFrom.equalsIgnoreCase("ML")) {
                        final Dialog suspiciousPropertyDialog = new Dialog(this);
                        suspiciousPropertyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        suspiciousPropertyDialog.setContentView(R.layout.suspicious_property);
                        suspiciousPropertyDialog.setCanceledOnTouchOutside(false);

                        TextView okTextView = suspiciousPropertyDialog.findViewById(R.id.okTextView);
                        okTextView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(final View arg0) {
                                suspiciousPropertyDialog.dismiss();
                                setResult(23);
                                finishActivity(23);
                                exitToManageListings();

                            }
                        });
                        if (!isFinishing()) {
                            if (!suspiciousPropertyDialog.isShowing()) {
                                suspiciousPropertyDialog.show();
                            }
                        }
                        AnalyticsTracker2.sendEventWithLabel("MAND_POSTAD_TWO", "MAND_PPF_EDIT_SUCCESS",
                                ValriLix.getStoredClass());
                    } else if (comingFrom.equalsIgnoreCase("RentFormPosting")) {
                        AppUtils.showToast(this, message, Toast.LENGTH_SHORT);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else {
                        nextIntent = new Intent(this, ResidentialPropertyPostingPage4Activity.class);
                        Bundle extras = new Bundle();

                        if (selectedImages != null && !selectedImages.isEmpty()) {
                            extras.putBoolean("IMAGES_PRESENT", true);
                        } else {
                            extras.putBoolean("IMAGES_PRESENT", false);
                        }

                        extras.putSerializable("RESPONSE", propertyPostingModel);
                        extras.putInt("PROPERTY_TYPE", Integer.parseInt(postParams.get("Type")));
                        extras.putString("ACTION_TYPE", listingType);
                        extras.putString("TRANSACTION_TYPE", postParams.get("Transact_Type"));
                        extras.putString("PROPERTY_AGE", postParams.get("Age"));
                        extras.putString("TITLEBAR", listingSource);
                        extras.putString("referrer", "M2_FORM");
                        extras.putSerializable("postParams", postParams);
                        nextIntent.putExtra("EXTRAS", extras);
                        if (null != selectedFloorPlan) {
                            nextIntent.putExtra("SelectedFloorPlan", new Gson().toJson(selectedFloorPlan));
                        }
                        nextIntent.putExtra("HardCheckApplicable", hardCheckApplicable);
                        setResult(16);
                        finishActivity(16);
                        startActivity(nextIntent);
                        AppUtils2.overrideTransition(this, "next");
                        finish();
                        AnalyticsTracker2.sendEventWithLabel("MAND_POSTAD_TWO", "MAND_PPF_POST_SUCCESS",
                                ValriLix.getStoredClass());
                    }

                    return;

                // Unknown codes re-enable the buttons and show the server message.
                // "RentFormPosting" instead finishes after 500 ms.
                default:
                    if (comingFrom.equalsIgnoreCase("ML")) {
                        findViewById(R.id.action1).setClickable(true);
                        findViewById(R.id.action2).setClickable(true);
                    } else {
                        if (comingFrom.equalsIgnoreCase("RentFormPosting")) {
                            AppUtils.showToast(this, message, Toast.LENGTH_SHORT);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                            return;
                        } else {
                            findViewById(R.id.next).setClickable(true);
                        }
                    }
                    AppUtils.showToast(this, message, Toast.LENGTH_SHORT);
                    return;
            }

        } catch (Exception e) {
            if (null != comingFrom && comingFrom.equalsIgnoreCase("ML")) {
                findViewById(R.id.action1).setClickable(true);
                findViewById(R.id.action2).setClickable(true);
            } else {
                try {
                    findViewById(R.id.next).setClickable(true);
                } catch (Exception exception) {
                }
            }
            FirebaseCrashlytics.getInstance().recordException(new Throwable("Error in PPF", e));
            AppUtils.showErrorToast(this, TextUtils.isEmpty(message) ? "Error in posting property, Please try again later." : message,
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * The ids match the values applyFoodChargeId and setFoodCharges branch on.
     */
    protected ArrayList<BasicListViewItem> getMealPlanOptions() {
        if (mealPlanOptions == null) {
            mealPlanOptions = new ArrayList<BasicListViewItem>();
            mealPlanOptions.add(new BasicListViewItem("fixed_amount", "Fixed Monthly Amount"));
            mealPlanOptions.add(new BasicListViewItem("per_meal_basis", "Per Meal Basis"));

            mealPlanOptions.trimToSize();
        }
        return mealPlanOptions;
    }

    /**
     * "ML" edits are never eligible. Otherwise both the mode and the property type must be in the
     * configured lists. When a list is empty, the defaults "S" and type "1" are used.
     */
    protected boolean isBoostEligible() {

        if ("ML".equalsIgnoreCase(comingFrom)) {
            return false;
        }

        ArrayList<String> boostEligibleTypes = PpfUtils.getSeoDescriptionModes();

        ArrayList<String> boostEligiblePropertyTypes = PpfUtils.getSeoDescriptionPropTypes();

        boolean flagTransactionType = false;
        boolean flagPropertyState = false;

        if (!AppUtils2.isEmptyList(boostEligibleTypes)) {
            flagTransactionType = boostEligibleTypes.contains(listingType);
        } else {
            flagTransactionType = "S".equalsIgnoreCase(listingType);
        }

        if (!AppUtils2.isEmptyList(boostEligiblePropertyTypes)) {
            flagPropertyState = boostEligiblePropertyTypes.contains(propertyType);
        } else {
            flagPropertyState = "1".equalsIgnoreCase(propertyType);
        }

        return flagTransactionType && flagPropertyState;
    }

    /**
     * Preselects the given sub-user by its stored position. A tap records the position, closes the
     * dialog and passes the sub-user to the listener.
     */
    public final void showSubUserPicker(final SubUserListener subUserListener, final String title,
                                  final ArrayList<SubUserModel> subUserModels, SubUserModel selectedSubUserModel, final int enumType) {
        final Dialog dropDownListSelectionDiaog = AppUtils.createDropDownListDialog(this,
                title);
        if (selectedSubUserModel == null) {
            listAdapter = new CustomSpinnerAdapter<SubUserModel>(this,
                    subUserModels, enumType, -1);
        } else {
            listAdapter = new CustomSpinnerAdapter<SubUserModel>(this,
                    subUserModels, enumType, selectedSubUserModel.getPosition());
        }
        selectedSubUser = null;
        ListView listView2 = dropDownListSelectionDiaog
                .findViewById(R.id.dropDownListInfoType);

        listView2.setAdapter(listAdapter);

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                selectedSubUser = (SubUserModel) listAdapter
                        .getItem(position);
                selectedSubUser.setPosition(position);
                dropDownListSelectionDiaog.dismiss();
                subUserListener
                        .onSubUserLoaded(selectedSubUser);

            }
        });

        if (!isFinishing()) {
            if (!dropDownListSelectionDiaog.isShowing()) {
                dropDownListSelectionDiaog.show();
            }
        }
    }

    /**
     * Ids "2" Unfurnished, "4" Semi-Furnished and "1" Fully Furnished. showDropDownDialog matches
     * on these labels and addFurnishingParams on id "2".
     */
    public final ArrayList<BasicListViewItem> getFurnishingOptions() {
        if (furnishingOptions == null) {
            furnishingOptions = new ArrayList<BasicListViewItem>();
            furnishingOptions.add(new BasicListViewItem(
                    "2", "Unfurnished"));
            furnishingOptions.add(new BasicListViewItem(
                    "4", "Semi-Furnished"));
            furnishingOptions.add(new BasicListViewItem(
                    "1",
                    "Fully Furnished"));
            furnishingOptions.trimToSize();
        }

        return furnishingOptions;
    }

    /**
     * The listener is cast to Activity, so only an activity listener can be passed. The request
     * goes to the society data URL built from the session token, society id, type, city and "R",
     * and is tagged with TAG.
     */
    public void loadPostingOptions(String societyId, String propType, final ResponseListener<ResidentialPropertyPostingOptions> responseListener) {
        if (!isFinishing() && loadingDialog != null) {

            if (!loadingDialog.isShowing()) {
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }
        }

        ApiJsonRequest<ResidentialPropertyPostingOptions> postingOptionsApiJsonRequest = new ApiJsonRequest<ResidentialPropertyPostingOptions>((Activity) responseListener,
                ApiUrls.getSocietyDataUrl(ValriLix.getSessionToken(), societyId, propType, postParams.get("City"), "R"),
                null, responseListener, ResidentialPropertyPostingOptions.class);

        postingOptionsApiJsonRequest.setRequestTag(TAG);
        postingOptionsApiJsonRequest.setParserHandler("assignListingToSubuser");
        RequestQueueHelper.addToRequestQueue(postingOptionsApiJsonRequest);
    }

    /**
     * Fails only outside "S" mode when no date has been picked or restored.
     */
    protected boolean validateAvailableFrom() {

        if (!listingType.equalsIgnoreCase("S") && null == availableFromDate) {
            AppUtils.showToast(this, "Please select available from Date",
                    Toast.LENGTH_SHORT);
            AppUtils.scrollToView(scrollContainer, findViewById(R.id.propSellOptions));
            shakeView(availableFromLayout);
            return false;
        }
        return true;
    }

    /**
     * Called by validateAndSubmit after the description passes and before anything is submitted.
     */
    protected abstract void setupViews();

    /**
     * Reads how page one chose the property, from the flags it left in postParams (postParams
     * itself is read in onCreate).
     */
    protected void readIntentData() {
        // Only the presence of the two keys counts, not their values.
        if (postParams != null) {
            selectedFromAutofill = postParams.containsKey("isSelectedFromAutofill");
            selectedFromOthers = postParams.containsKey("isSelectedFromOthers");
        }
    }

    /** A property picked from the suggestions is a known project, whose posting options can be loaded. */
    protected boolean hasProjectDetails() {
        return selectedFromAutofill;
    }

    /** Puts the property (project or society) name the form was opened with back into the params. */
    protected void putLocationParams(HashMap<String, String> params) {
        if (!AppUtils2.isNullOrEmpty(propertyName)) {
            params.put("Prop_Name", propertyName);
        }
    }

    /**
     * Returns true if the stored poster class is "A" and the listing type is sale ("S").
     *
     * @return true if agent sale property
     */
    protected boolean isAgentSaleListing() {
        String cls = ValriLix.getStoredClass();
        if("A".equalsIgnoreCase(cls) && "S".equalsIgnoreCase(listingType)) {
            return true;
        }
        return false;
    }

    @Override
    public void onCallClicked() {
        AppUtils.refreshSession(this);
    }

    @Override
    public void onChangePackClicked() {
        onBackPressed();
    }

    void onViewIdChanged(int id) {
    }

    public void trackEvent(final String category, final String action) {
        AnalyticsTracker2.sendEvent(category, action);
    }

    /**
     * Subclasses may override this to supply field items; none by default.
     */
    protected HashMap<String, BasicListViewItem> getFieldItemMap() {
        // onSaveInstanceState passes this to buildPostingMap, where readAreaFields stops at the
        // first map lookup on null after reading the text fields. validateAreas needs a non-null
        // map.
        return null;
    }

    protected BasicListViewItem selectedItem;
    private ArrayList<BasicListViewItem> itemList;
    private ArrayList<BasicListViewItem> optionList;
    private int requestCode = 1;

    public final long getBudget() {
        return askingPriceValue;
    }
    /**
     * Both thresholds compare against the asking price last set by onAskingPriceSelected. A high
     * budget also counts as mid.
     */
    public final boolean isHighBudget() {
        return getBudget() >= 25000L;
    }
    public final boolean isMidBudget() {
        return getBudget() >= 500L;
    }
    public final String getBrokerageDisplay() {
        return brokerageDisplay;
    }

    /**
     * Handles clicks on the form's views, including the date pickers.
     */
    @Override
    public void onClick(final View view) {

        // Only the cases below act; any other id falls to default, and tracking still runs for
        // tagged views.
        switch(view.getId()) {
            default:
                // do nothing
                break;

            // open the drop down dialog, using an enum of CustomSpinnerType
            case R.id.propFurnishing:
                showDropDownDialog((BasicItemClickListener) PropertyFormActivity.this, "Furnishing", getFurnishingOptions(), furnishingItem, AppUtils.CustomSpinnerType.FURNISHING.getCustomSpinnerType());
                break;

            case R.id.furnishingContainer:
                // A click anywhere in the furnishing row is forwarded to the furnishing field, so
                // both open the same drop-down.
                View spinnerView = findViewById(R.id.propFurnishing);
                if(spinnerView != null) {
                    spinnerView.performClick();
                }
                break;

            // common area furnishing
            case R.id.prop_common_area_furnish:
                // Common-area furnishing always opens as "UnFurnished", which sets the minimum
                // count to 0.
                openFurnishingDetails("UnFurnished", listingType, true);
                break;

            case R.id.available_from_text:
                Calendar c = Calendar.getInstance();
                if (availableFromDate != null) {
                    c.setTime(availableFromDate);
                }

                final int year = c.get(Calendar.YEAR);
                final int month = c.get(Calendar.MONTH);
                final int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(PropertyFormActivity.this, PropertyFormActivity.this, year, month, day);
                // The minimum is one second before now, so today stays selectable and earlier days
                // do not.
                datePickerDialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis() - 1000);
                datePickerDialog.show();
                break;


            case R.id.et_reraExpiryDate:
                Calendar expiryCalendar = Calendar.getInstance();
                if (reraExpiryDate != null) {
                    expiryCalendar.setTime(reraExpiryDate);
                }

                final int year2 = expiryCalendar.get(Calendar.YEAR);
                final int month2 = expiryCalendar.get(Calendar.MONTH);
                final int day2 = expiryCalendar.get(Calendar.DAY_OF_MONTH);



                final DatePickerDialog datePickerDialog2 = new DatePickerDialog(PropertyFormActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        reraExpiryDate = c.getTime();


                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String expiryDateStr = sdf.format(reraExpiryDate);

                        ((EditText) view).setText(expiryDateStr);
                        AppUtils.markFieldValid((TextView) view);
                    }
                }, year2, month2, day2);

                Calendar minDateCalendar = Calendar.getInstance();

                // expiry date must be after today
                datePickerDialog2.getDatePicker().setMinDate(minDateCalendar.getTimeInMillis() + TimeUnit.DAYS.toMillis(1));
                datePickerDialog2.show();

                break;

            case R.id.et_reraGrantDate:
                Calendar grantCalendar = Calendar.getInstance();
                if (reraGrantDate != null) {
                    grantCalendar.setTime(reraGrantDate);
                }

                final int year3 = grantCalendar.get(Calendar.YEAR);
                final int month3 = grantCalendar.get(Calendar.MONTH);
                final int day3 = grantCalendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog3 = new DatePickerDialog(PropertyFormActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        reraGrantDate = c.getTime();


                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String expiryDateStr = sdf.format(reraGrantDate);

                        ((EditText) view).setText(expiryDateStr);
                        AppUtils.markFieldValid((TextView) view);
                    }
                }, year3, month3, day3);

                // earliest grant date: 1 May 2017
                Calendar minCal = Calendar.getInstance();
                minCal.set(Calendar.MONTH, Calendar.MAY);
                minCal.set(Calendar.YEAR, 2017);
                minCal.set(Calendar.DAY_OF_MONTH, 1);
                datePickerDialog3.getDatePicker().setMinDate(minCal.getTimeInMillis());


                // latest grant date: the end of today
                Calendar maxCalendar = Calendar.getInstance();
                // Calendar's maximum hour is 23. For example, at 14:xx this adds 9 hours, giving a
                // latest date late today.
                int hoursToAdd = maxCalendar.getMaximum(Calendar.HOUR_OF_DAY) - maxCalendar.get(Calendar.HOUR_OF_DAY);

                datePickerDialog3.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis() + TimeUnit.HOURS.toMillis(hoursToAdd));
                datePickerDialog3.show();

                break;


            case R.id.link_descriptionSuggestion:

                // Moving to step 4 before validation keeps validateAndSubmit's step 2 and 3
                // branches from running for this request.
                postingStep = 4;
                descriptionSuggester.validate();
                break;

            // used in dismissing description suggestion dialog
            case R.id.btn_hideSuggestedDescription:
                dismissLoadingDialog();
                // Closing the dialog also clears the static field, so the next suggestion builds a
                // new dialog.
                dismissDialog(PropertyFormActivity.currentDialog);
                PropertyFormActivity.currentDialog = null;
                break;

            // used in dismissing description suggestion dialog and setting suggested description in main EditText
            case R.id.btn_useSuggestedDescription:
                dismissLoadingDialog();
                EditText descText = (EditText) findViewById(R.id.propertyDescription);
                // The suggested text comes from the tag that createSuggestedDescriptionDialog put
                // on the button.
                descText.setText((String) view.getTag(R.id.value));
                descText.setError(null);
                dismissDialog(PropertyFormActivity.currentDialog);
                PropertyFormActivity.currentDialog = null;
                break;
        }

        if(view.getTag() != null) {
            // track focus change
            PpfUtils.trackPostEvent("PPF", "FOCUS", formSource+"."+view.getTag(), referrer, this);
        }
    }

    /**
     * Writes furnishingsApplicable as Is_Price_Negotiable into the snapshot map;
     * putPriceNegotiableForm writes the same into postParams.
     */
    private void putPriceNegotiable(HashMap<String, Object> postParams) {
        postParams.put("Is_Price_Negotiable",
                furnishingsApplicable ? "Y" : "N");
    }

    protected void putPriceNegotiableForm() {
        postParams.put("Is_Price_Negotiable",
                furnishingsApplicable ? "Y" : "N");
    }

    /**
     * Only hides the detail form. The entered number and reraGrantDate and reraExpiryDate keep
     * their values.
     */
    private void clearReraFields() {
        View view = findViewById(R.id.rera_detail_form);
        AppUtils.setViewVisibility(view, View.GONE);
    }

    private void hideReraRegistrationNumber() {
        View view = findViewById(R.id.rl_reraRegistrationNumber);
        AppUtils.setViewVisibility(view, View.GONE);
    }

    private void hideReraOption() {
        View reraOption = findViewById(R.id.ppf_reraOption);
        AppUtils.setViewVisibility(reraOption, View.GONE);
    }

    /**
     * Shows the furnishing update warning with only an OK button.
     */
    private void refreshParkingOptions() {
        String title = "Warning";
        String alertMessage = "We have made a few additions to our list of furnishings. Please take a look and update accordingly.";
        String positiveText = "OK";

        showWarningDialog(title, alertMessage, positiveText, null);
    }

    public final InputFilter createAllowedCharsFilter() {
        return new InputFilter() {
            String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ,'-.()[]/\\:;\"*+{}&=!#$%?\n";

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.length() == 0) {
                    return "";
                }

                if (!isAllowed(source, start, end)) {
                    return "";
                }

                return null;
            }

            private boolean isAllowed(CharSequence source, int start, int end) {
                for (int i = start; i < end; i++) {
                    if (!allowedChars.contains(source.subSequence(i, i + 1))) {
                        return false;
                    }
                }
                return true;
            }
        };
    }


    /**
     * readAreaFields sets brokerage again from the brokerage field when that field exists, so this
     * value lasts only until the next snapshot.
     */
    protected void setBrokerageAmount(String brokerage) {
        this.brokerage = brokerage;
    }

}
