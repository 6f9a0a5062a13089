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
import com.valrilix.app.ui.buyservices.BuyServicesListener;
import com.valrilix.app.ui.picker.PickerListener;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public abstract class PropertyFormActivity extends AppCompatActivity implements PickerListener, DialogInterface.OnClickListener,
        SelectionAdapter.AdapterItemClickListener, View.OnClickListener, DatePickerDialog.OnDateSetListener,
        DataFetchListener, CompoundButton.OnCheckedChangeListener, BuyServicesListener,
        PricingDialog.PricingDialogCallback, PropertyPostingHandler.PropertyPostingListener
{

    public static Dialog currentDialog;
    private static final String TAG = PropertyFormActivity.class.getSimpleName();
    protected BasicListViewItem bedroomItem;
    protected BasicListViewItem bathroomItem;
    protected BasicListViewItem balconyItem;
    protected String listingType;
    private String assignedSubUserId;
    protected BasicListViewItem carpetUnitItem;
    protected ArrayList<ImageModel> selectedImages;
    protected CheckBox electricityCheckBox;
    protected BasicListViewItem facingRoadUnitItem;
    protected HashMap<String, String> postParams;
    protected CheckBox waterChargesCheckBox;
    protected BasicListViewItem builtUpAreaUnit;
    protected String formSource;
    protected BasicListViewItem floorNumItem;
    public LoadingDialog loadingDialog;
    protected boolean furnishingsApplicable;
    protected BasicListViewItem brokerageTypeItem;
    protected boolean brokerageNegotiable;
    protected BasicListViewItem foodChargesItem;
    protected boolean noMealType;
    protected BasicListViewItem ownershipItem;
    protected Dialog activeDialog;
    protected boolean isNavigable;
    protected BasicListViewItem ageItem;
    protected boolean dialogShown;
    protected boolean electricityWaterCharges;
    protected BasicListViewItem furnishingItem;
    protected boolean formEdited;
    protected BasicListViewItem availabilityItem;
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
	protected FrameLayout availableFromLayout;
	protected TextView availableFromText;
	private int availabilityRadioId;
    protected Date availableFromDate;
	private String askingPriceDisplay;
	protected Date availableFromSelection;
    private String superBuiltUpAreaText;
    protected String availableFromValue;
    private String plotAreaText;
	protected EditText availableFromInput;
    private String builtUpAreaText;
    private String carpetArea;
    private String description;
    private ArrayList<BasicListViewItem> areaUnits;
    private String cornerProperty;
	protected int selectedAmenitiesCount;
    private ArrayList<BasicListViewItem> availabilityItems;
    private String maintenanceCharges;
	protected AmenitiesData.AmenitiesAdapterData amenitiesData;
    private ArrayList<BasicListViewItem> ageItems;
    private String deposit;
	private TextView amenitiesCountView;
    private ArrayList<BasicListViewItem> floorItems;
	private String otherFurnishings;
	RelativeLayout amenitiesContainer;
    private ArrayList<BasicListViewItem> amenityItems;
    private ArrayList<BasicListViewItem> furnishingOptions;
    private String boostingQuantity;
    private HashMap<String, String> furnishingAttributes;
    private ArrayList<BasicListViewItem> maintenanceChargeItems;
    protected String mealType;
    private HashMap<String, String> commonAreaFurnishings;
    private ArrayList<BasicListViewItem> countOptions;
	private BasicListViewItem lastEntryItem;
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
	protected String comingFrom;
	protected View askingPriceContainer;
    private ArrayList<BasicListViewItem> transactionTypeOptions;
	protected String referrer;
	protected LinearLayout linearContainer;
    protected String cachedResponse;
    protected View contentView;
    protected String listingSource;
    protected View secondaryContentView;
	private HorizontalNumberPicker coveredParkingPicker;
    protected View bottomBar;
	private HorizontalNumberPicker openParkingPicker;
    protected AgentRERADetail agentReraDetail;
	RelativeLayout parkingContainer;
    protected Date reraGrantDate;
    protected ResidentialPropertyPostingOptions.OptionDetail selectedFloorPlan;
    protected Date reraExpiryDate;
    protected DescriptionSuggester descriptionSuggester;
    protected TextView descriptionSuggestionView;
    protected BasicListViewItem facingItem;
    protected BasicListViewItem totalFloorsItem;
    private Listings listing;
    protected boolean floorPlanLocked = false;
    private int primaryIndex = 1;
    private int secondaryIndex = 1;
    private String selectedFoodChargeId = null;
    private BasicListAdapter basicListAdapter = null;
    private CustomSpinnerAdapter<?> customSpinnerAdapter = null;
    private String coveredParkingCount = "0";
    private String openParkingCount = "0";
    private String descriptionText = "";
    private int currentStep = 1;
    private long lastClickTime = 0L;
    Intent nextIntent = null;
    public String infoText = "";
	protected String saleStatus = "N";
	protected boolean bedroomSelected = false;
    protected boolean nonReraVerifiedAgent = false;
    protected boolean isPriceInclusive = false;
	protected String selectedBalconyId = null;
    protected String propertyType = "1";
    protected boolean amenitiesLoaded = false;
    protected boolean amenitiesRendered = false;
    protected boolean showDescriptionSuggestion = true;
    protected boolean showParking = true;
    boolean priceEdited = false;
	protected int postingStep = 1;
    private String ownerTypeId = "1";
    protected String mlFlag = "N";

    /**
     * Checks the RERA block only while its detail form is on screen, and returns true when it is
     * absent. Checks run in screen order: registration number, grant date, expiry date,
     * registration type. The first failure scrolls to that field and stops, so the user sees one
     * error at a time.
     */
    private boolean validateReraDetails() {
		if (findViewById(R.id.rera_detail_form) != null) {
			View reraFormRegistrationNumber = findViewById(R.id.et_RERAFormRegistrationNumber);
			if (reraFormRegistrationNumber != null) {
				EditText reraNumber = (EditText) reraFormRegistrationNumber;
				final String reraNum = reraNumber.getText().toString();
				// A number made only of spaces counts as empty. The field is cleared so the spaces
				// do not remain after the error.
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
					// Underlining a field that passed marks it valid again after an earlier error.
					AppUtils.setTextUnderlined(reraNumber);
				}
			}
			if (reraGrantDate == null) {
				AppUtils.scrollToView(this, scrollContainer, "Please select rera registration grant date", null,
						findViewById(R.id.et_reraGrantDate));
				return false;
			}
			else {
				AppUtils.setTextUnderlined((EditText) findViewById(R.id.et_reraGrantDate));
			}

			if (reraExpiryDate == null) {
				AppUtils.scrollToView(this, scrollContainer, "Please select rera registration expiry date", null,
						findViewById(R.id.et_reraExpiryDate));
				return false;
			}
			else {
				AppUtils.setTextUnderlined((EditText) findViewById(R.id.et_reraExpiryDate));
			}

			View viewGroup = findViewById(R.id.rg_reraRegistrationType);
			if (viewGroup != null) {
				RadioGroup reraLicenseTypeRadioGroup = (RadioGroup) viewGroup;
				// A value of -1 means no radio button in the group is checked.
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
     * Adds RERA values only for agent sale listings that show the RERA option block.
     * RERA_FORM_VALUES_PRESENT tells the receiver that the keys below were filled in from the
     * form. Keys are omitted when their view or value is missing.
     */
    private void addReraValues(HashMap<String, Object> postParams) {
        if (isAgentSaleListing()) {
            View reraDetailsForm = findViewById(R.id.ppf_reraOption);
            if (reraDetailsForm != null) {
            	postParams.put("RERA_FORM_VALUES_PRESENT", "Y");
                View viewGroup = reraDetailsForm.findViewById(R.id.radioGroup_reraStatus);
                if (viewGroup != null) {
                    RadioGroup radioGroup = (RadioGroup) viewGroup;
                    // If no status button is checked, no status key is sent.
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
                    // Dates go out as a four-digit year, two-digit month and two-digit day,
                    // separated by hyphens.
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
                        // Any state other than Individual being checked, including nothing
                        // checked, is sent as FIRM.
                        postParams.put("SELECTED_RERA_License_Type", (licenseTypeRG.getCheckedRadioButtonId() == R.id.reraLicenseTypeIndividual)
                                ? "INDIVIDUAL"
                                : "FIRM");
                    }
                }
            }
        }
    }

    /**
     * The error is set on the TextInputLayout two levels up, because the layout wraps the edit
     * text in an inner container. A plain TextView has no such wrapper and gets its own error
     * cleared instead. This throws if the view has no parent.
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
     * Always shows the main food container. "fixed_amount" is matched exactly and "per_meal_basis"
     * without regard to case. Any other id only shows the container. A null id throws.
     */
    private void applyFoodChargeId(final String foodId) {
        ((TextInputLayout) findViewById(R.id.et_food_container)).setVisibility(View.VISIBLE);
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
     * Shows the floor plan change message only when the post params carry a non-empty one.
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
     * Unchecks the room boxes and re-enables any that a locked floor plan disabled. Property type
     * "3" is skipped.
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
	 * An empty id with a null item clears the balcony choice.
	 */
	private void resetBalconySelection() {
		TextView balconySelectionView = (TextView) findViewById(R.id.balconySelect);
		setBalcony("", null, balconySelectionView);
	}

    /**
     * Clearing the texts as well as hiding the fields keeps hidden food prices from being kept.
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
     * Makes the possession options selectable again, and drops rooms and balcony taken from an
     * earlier floor plan.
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
        // A balcony count that is empty or "0" is not written. Any Balcony_Num already in the
        // params is then left as it was.
        final String balConom = selectedFloorPlan.getBalcony();
        if (!AppUtils2.isNullOrEmpty(balConom) && !balConom.equalsIgnoreCase("0")) {
            postParams.put("Balcony_Num", balConom);
        }
        // Builds a comma-separated list of room ids: 1 pooja, 2 study, 3 servant, and 4 when
        // living room or kitchen is present. Empty or "0" counts as absent. For example, pooja and
        // servant rooms give "1,3".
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

        // Drops the trailing comma, so "1,3," becomes "1,3". With no rooms the value stays "" and
        // is still put.
        if (additionalRooms.length() > 0) {
            additionalRooms.replace(additionalRooms.length() - 1, additionalRooms.length(), "");
        }
        postParams.put("Additional_Rooms", additionalRooms.toString());
    }

    /**
     * Mirrors the floor plan rooms onto the check boxes. Here a store room also marks "other". A
     * locked floor plan disables every box it checks, so the user cannot uncheck it. Boxes are
     * never re-enabled here; that happens in resetAdditionalRooms.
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
     * Listeners are attached before the saved state is restored. Because of that, the setChecked
     * calls below also fire onCheckedChanged.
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

        // Reads the same id list that putAdditionalRooms writes, such as "1,3". Unknown ids are
        // ignored, and boxes are only checked, never unchecked.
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

    private void applyBalconySelection(ResidentialPropertyPostingOptions.OptionDetail selectedOptionDetail) {
        TextView balconySelect = (TextView) findViewById(R.id.balconySelect);
        if (balconySelect != null) {
            // With no floor plan or no balcony value, the balcony choice is cleared instead of
            // kept.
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
     * A blank or "0" count leaves the current total floors untouched. When the count is frozen,
     * removing the click listener stops the user from changing it.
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
	 * The available-from date applies only to listings whose type is not "S". A saved
	 * Availability_Date in the same four-digit year, two-digit month and two-digit day form is
	 * restored.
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
				// An unparsable or null saved value is logged and ignored, so the field stays
				// empty but can still be picked.
				try {
					availableFromDate = dateFormat.parse(value);
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				if (availableFromDate != null) {
					availableFromSelection = availableFromDate;
					// The field is qualified with the class name because the local variable of the
					// same name shadows it.
					PropertyFormActivity.this.availableFromDate = availableFromDate;
					availableFromText.setText(value);
				}
			}
			availableFromText.setOnClickListener(this);
		} else {
			availableFromLayout.setVisibility(View.GONE);
		}
	}
}
