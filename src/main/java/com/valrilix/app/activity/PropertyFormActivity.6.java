package com.valrilix.app.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.app.R;
import com.valrilix.app.adapter.ListItemAdapter;
import com.valrilix.app.annotations.Required;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.AgentRERADetail;
import com.valrilix.app.model.AmenitiesData;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PropertyFormActivity extends AppCompatActivity  implements AskingPriceDialog.PriceSelectionListener ,DialogInterface.OnClickListener,
        ListItemAdapter.AdapterItemClickListener, View.OnClickListener, DatePickerDialog.OnDateSetListener, DataFetchListener, CompoundButton.OnCheckedChangeListener, PriceOptionsFragment.BuyServicesListener,
        PricingDialog.PricingDialogCallback, PropertyPostingHandler.PropertyPostingListener{
    private static final String TAG = PropertyFormActivity.class.getSimpleName();

    protected boolean isHardCheckApplicable = false;
    private int formStep = 1;

    protected HashMap<String, String> postParams;
    protected CheckBox electricityCheckBox;
    protected CheckBox firstCheckBox;
    protected String propertyType = "1";
    protected EditText availableFromInput;
    @Required(message = "Please specify bedrooms", order = 1)
    protected TextView bedroomView;
    @Required(message = "Please specify bathrooms", order = 2)
    protected TextView bathroomsView;
    protected BasicListViewItem bedroomItem;
    protected TextView furnishingView;
    protected BasicListViewItem bathroomItem;
    protected TextView descriptionSuggestionView;
    public LoadingDialog loadingDialog;
    protected BasicListViewItem furnishingItem;
    protected String comingFrom;
    protected String listingSource;
    protected String mealType;
    protected boolean noMealType;
    protected String listingType;
    protected BasicListViewItem brokerageTypeItem;
    protected BasicListViewItem foodChargesItem;
    protected BasicListViewItem lastEntryItem;
    protected boolean furnishingsApplicable = false;

    private ArrayList<BasicListViewItem> ageItems;
    private ArrayList<BasicListViewItem> ageItems2;
    private HashMap<String, String> furnishingAttributes;
    private HashMap<String, String> commonAreaFurnishings;
    private String otherFurnishings;
    protected Dialog alertDialog;
    private TextView amenitiesCountView;
    private String selectedValue = null;
    private String askingPrice = "0";
    protected BasicListViewItem plotUnitItem;
    protected boolean variantApplied = false;
    protected boolean bedroomSelected = false;

    protected String transactionType;

    private String boostingQuantity = "1";
    protected AgentRERADetail agentReraDetail;
    protected BasicListViewItem superBuiltUpUnitItem;
    protected BasicListViewItem builtUpAreaUnit;
    protected BasicListViewItem carpetUnitItem;
    protected BasicListViewItem balconyItem;
    protected AmenitiesData.AmenitiesAdapterData amenitiesData;
    protected View contentView2;
    protected String referrer;
    // number of attempts made to submit without a description
    private int defaultPageIndex = 1;

    private long askingPriceValue = 0L;

    public void selectBedroomCount(String bedrooms) {
        // When bedrooms is null, the dialog stays open and the bedroom field is left as is, but
        // bathrooms are still cleared and the variant flags still reset.
        if (bedrooms != null) {
            setBedrooms(bedrooms + "BHK", new BasicListViewItem(bedrooms, bedrooms + "BHK"));
            clearAreaFields();
            // alertDialog must be non-null here, because this dereferences it without a check.
            if (alertDialog.isShowing())
                alertDialog.dismiss();
        }
        // Bathrooms are always cleared, so that a bathroom count chosen for the previous bedroom
        // count never carries over to the new one.
        setBathrooms("", null);
        bedroomSelected = true;
        // A new bedroom choice means any BHK variant applied earlier no longer matches the form.
        variantApplied = false;
    }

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
     * Each pass creates a fresh attribute map only when the JSON parses. If the JSON is malformed,
     * the exception is printed and any earlier map is kept.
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
                        // Every attribute value is read as a string, whatever its JSON type.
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


    protected void bindReraDetails(final ResidentialPropertyPostingOptions options) {

        // Non-agent-sale listings, or options without agent RERA detail, get the RERA option
        // hidden and nothing else bound.
        if (!isAgentSaleListing() || options == null || options.getAgentRERADetail() == null) {
            hideReraOption();
            return;
        }
        agentReraDetail = options.getAgentRERADetail();

        View view;
        // Both flags compare ignoring case, so "ml" and "y" also match.
        final boolean isMlPost = "ML".equalsIgnoreCase(comingFrom);
        final boolean isReraMandatory = "Y".equalsIgnoreCase(agentReraDetail.getRERAMandatory());

        String registrationState = agentReraDetail.getRegistrationStatus();
        if ("REGISTERED".equalsIgnoreCase(registrationState)) {
            view = findViewById(R.id.rb_reraRegistered);

            if (view != null) {
                ((RadioButton) view).setChecked(true);
            }
            // The same status is read a second time from the agent detail; with REGISTERED, the
            // applied-for option is hidden so it cannot be chosen.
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

        // The overridden status is applied only to radio buttons still visible, so a button hidden
        // by the REGISTERED branch above is never checked here.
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

        // When RERA is mandatory, the not-applicable option is hidden. Otherwise, a post coming
        // from "ML" with Rera_Applicable set to NO preselects it.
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
     * Any exception thrown while applying the variant is swallowed, so a partial fill can remain,
     * for example bathrooms set but no area set.
     */
    protected void applyBhkVariant(ResidentialPropertyPostingOptions.OptionDetail mBHKVariantSelected, boolean firstTimeParsing) {
        try {
            String bathRooms = mBHKVariantSelected.getToilets();
            // Property type "90" never has its bathroom count taken from the variant.
            if (!propertyType.equalsIgnoreCase("90")) {
                // A toilet count of "0" or blank counts as no value. On the first parse it leaves
                // the field untouched; later it clears the field.
                if (!AppUtils2.isNullOrEmpty(bathRooms) && !bathRooms.trim().equalsIgnoreCase("0")) {
                    this.setBathrooms(mBHKVariantSelected.getToilets(), new BasicListViewItem(bathRooms, bathRooms));
                    // Under the hard check, a prefilled bathroom count is locked by removing its
                    // click listener.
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

            // A residential area type missing from AREA_TYPE_NAMES makes this throw; the exception
            // is swallowed by the catch below, which also skips rent and balcony details.
            if (AppConstants.AREA_TYPE_NAMES.get(residentialAreaType).equalsIgnoreCase("Super Built-Up")) {
                superBuiltUpUnitItem = createUnitItem(areaUnit, AppUtils.CustomSpinnerType.SUPER_BUILTUP_UNITS.getCustomSpinnerType());
                // Super built-up area is filled only when it is nonzero, while the other area
                // types are written as given, including "0" or null.
                if (!AppUtils2.isNullOrEmpty(area) && !area.trim().equalsIgnoreCase("0")) {
                    ((EditText) findViewById(R.id.superBuiltUpArea)).setText(area);
                }
                // The unit label is set only for known unit codes; the unit item above is created
                // in either case.
                if (AppConstants.AREA_UNIT_NAMES.get(areaUnit) != null)
                    ((TextView) findViewById(R.id.superBuiltUpAreaUnit)).setText(AppConstants.AREA_UNIT_NAMES.get(areaUnit));

                if (isHardCheckApplicable) {
                    // Under the hard check, only a nonzero super built-up area is locked from
                    // editing.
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

            // Rent and balcony details are applied only if every step above ran without throwing.
            applyRentDetails(mBHKVariantSelected);

            applyBalconySelection(mBHKVariantSelected);

        } catch (Exception e) {

        }
    }

    protected void setupPostingViews() {
        initAreaViews();
        // Property type "3" skips the parking and room controls entirely.
        if (!propertyType.equalsIgnoreCase(String.valueOf(3))) {
            // For listing type "P" the reserved parking row is hidden instead of initialised.
            if (!listingType.equalsIgnoreCase("P")) {
                initParkingControls();
            } else {
                ((RelativeLayout) findViewById(R.id.reserved_parking_layout)).setVisibility(View.GONE);
            }
            setupRoomCheckBoxes();
        }
        setupFurnishing();
        setupAvailableFrom();

        // Parking options are refreshed only after furnishing is set up, because it depends on the
        // selected furnishing items.
        if (hasSelectedFurnishingItems())
            refreshParkingOptions();

        descriptionSuggestionView = (TextView) findViewById(R.id.link_descriptionSuggestion);
    }

    protected void setupFurnishing() {
        // A Furnish value of "0" counts as not furnished, so no furnishing item is created.
        if (postParams.containsKey("Furnish") && !postParams.get("Furnish").equals("0")) {
            furnishingItem = createUnitItem(postParams.get("Furnish"), AppUtils.CustomSpinnerType.FURNISHING.getCustomSpinnerType());
        }
        // Attributes are parsed before the params are applied and before the label is built,
        // because the label shows the attribute count. For example, "Furnished" with 4 attributes
        // displays "Furnished (4)".
        parseFurnishingAttributes(postParams);
        applyPostParams(postParams);
        if (furnishingItem != null && furnishingView != null) {
            String furnishingValue = furnishingItem.getValue();
            if (furnishingAttributes != null) {
                furnishingValue = furnishingValue + " (" + furnishingAttributes.size() + ")";
            }
            furnishingView.setText(furnishingValue);

        }
        // The available-from input shows the common-area furnishing count; for example, 3 entries
        // give "3".
        if (commonAreaFurnishings != null && availableFromInput != null) {
            availableFromInput.setText("" + commonAreaFurnishings.size());
        }
    }

    protected void setupPriceOptions() {

        String listType = postParams.get("Mode");
        // The Mode parameter must be present, because a null Mode throws here. "S" shows the
        // all-inclusive and tax options.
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

        // Rent mode starts with electricity marked as excluded, and stored params may then change
        // that.
        if (listType.equalsIgnoreCase("R")) {
            electricityCheckBox.setText(R.string.electricity_excluded);
            electricityCheckBox.setChecked(true);
            electricityCheckBox.setOnCheckedChangeListener(this);
            priceNegotiable.setText(R.string.rent_negotiable);
            applyElectricityCharge(electricityCheckBox, "Electricity_Water_Charges", postParams);

        }
        // Mode "P" hides the negotiable option that was just shown.
        if (listType.equalsIgnoreCase("P")) {
            priceNegotiable.setVisibility(View.GONE);
        }
    }

    protected void setupAllFields() {
        putReservedParking();
        savePriceAllInclusive();
        saveElectricityWaterCharges();
        saveTaxGovtCharges();
        putPriceNegotiableForm();
        saveAdditionalRooms();
    }

    protected void fetchSeoDescription() {
        if (!isFinishing()) {
            // The loading dialog is shown only while the activity is not finishing. The request is
            // sent either way.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        }
        // The full postParams map is sent as request parameters. The tag allows this request to be
        // found later.
        DataFetcher.fetch(new DataRequest.Builder(
                ApiUrls.getPpfDescriptionV2Url(), this,
                SeoDescriptionApiResponse.class, 120).setParams(postParams)
                .setDataSourcePriority(3)
                .setTag("REQUEST_TAG_SEO_DESCRIPTION").build());
    }

    public void onPostFailed(boolean finishActivity, VolleyError error) {
        dismissLoadingDialog();
        AppUtils.showVolleyError(ValriLix.getInstance(), error);
        // The error is always shown; the activity is closed only when the caller asks for it.
        if (finishActivity) {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The keyboard is hidden on outside touches before the event reaches the views, and the
        // event is still passed on.
        AppUtils.hideKeyboardOnOutsideTouch(event, getCurrentFocus(), this);
        return super.dispatchTouchEvent(event);
    }

    protected void setBrokerageType(String rateValue, BasicListViewItem brokerageType) {
        this.brokerageTypeItem = brokerageType;
        ((TextView) findViewById(R.id.brokerage_type)).setText(rateValue);
        ((EditText) findViewById(R.id.brokerage)).setText("");
        AppLog.logInfo(TAG, "Selected brokerage value: " + brokerageTypeItem.getId());
        // Percentage brokerage is limited to 2 digits, so at most 99. A fixed amount is limited to
        // 7 digits, so at most 9999999. Input type 2 is numeric. Any other id keeps the previous
        // input settings.
        if (brokerageTypeItem.getId().equals("PERCENTAGE_OF_PRICE")) {
            ((EditText) findViewById(R.id.brokerage)).setInputType(2);
            ((TextInputLayout) findViewById(R.id.et_brokerage_container)).setHint("Brokerage Amount(%)");
            ((EditText) findViewById(R.id.brokerage)).setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
        } else if (brokerageTypeItem.getId().equals("FIXED_AMOUNT")) {
            ((EditText) findViewById(R.id.brokerage)).setInputType(2);
            ((TextInputLayout) findViewById(R.id.et_brokerage_container)).setHint("Brokerage Amount (\u20B9)");
            ((EditText) findViewById(R.id.brokerage)).setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
        }
    }

    protected void setFoodCharges(String rateValue, BasicListViewItem foodChargesType) {
        this.foodChargesItem = foodChargesType;
        ((TextView) findViewById(R.id.food_charges_type)).setText(rateValue);
        ((EditText) findViewById(R.id.food)).setText("");

        // "fixed_amount" is matched case-sensitively and "per_meal_basis" ignoring case. Any other
        // id, or a null item, hides the food fields.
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

    @Override
    public void closeOptionsDialog() {
        // onOptionsDialogClosed runs even when no dialog was showing.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        onOptionsDialogClosed();
    }

    protected void setLastEntryTime(String rateValue, BasicListViewItem selectedEntryTime) {

        this.lastEntryItem = selectedEntryTime;
        ((TextView) findViewById(R.id.last_entry)).setText(rateValue);
    }

    protected void setupReraOptions() {
        if (isAgentSaleListing()) {
            View reraOption = findViewById(R.id.ppf_reraOption);
            if (reraOption != null) {
                View reraStatusGroup = reraOption.findViewById(R.id.radioGroup_reraStatus);
                hideReraRegistrationNumber();
                clearReraFields();
                // When RERA is applicable, the not-applicable choice is removed. reraStatusGroup
                // is used here before its null check below.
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
                                    // Choosing registered restores the agent's registered state
                                    // when the agent is already registered; otherwise the detail
                                    // form is filled.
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
                            // Each status change is tracked only when the group carries a tag.
                            if (group.getTag() != null) {
                                PpfUtils.trackEvent("PPF", "FOCUS", "M2_FORM." + group.getTag(), listingSource, activity);
                            }
                        }
                    });
                }
            }
        } else {
            AppUtils.setViewVisibility2(findViewById(R.id.ppf_reraOption), View.GONE);
        }
    }

    protected void setMealType(final String type) {
        mealType = type;
        // Only an empty type marks no meal type and clears the veg/non-veg choice. noMealType is
        // never reset to false here.
        if (type.equalsIgnoreCase("")) {
            noMealType = true;
            ((RadioGroup) findViewById(R.id.rg_veg_nonveg)).clearCheck();
        }
    }

    protected void setBalcony(String balconyType, BasicListViewItem chosenBalcony, TextView balconyView) {
        if (balconyView != null) {
            balconyView.setText(balconyType);
            balconyItem = chosenBalcony;
            clearFieldError(balconyView);
        }
    }

    /**
     * Returns the first id match, ignoring case, and records its index on the item. Returns null
     * when nothing matches.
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

    public final boolean isDescriptionValid() {
        String description = ((EditText)findViewById(R.id.propertyDescription)).getText().toString().trim();
        // Boost-eligible listings need a length strictly between the configured limits, 30 and
        // 5000 by default. Exactly 30 characters fails here, yet passes the non-boost rule.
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

    protected void applyOptionResponse(ResidentialPropertyPostingOptions optionResponse) {
        // The transaction type is stored in the field and passed on in one step.
        setTransactionType(transactionType = optionResponse.getTransactionType());
        String comingFrom = this.comingFrom;
        // Posts coming from "ML" skip availability, floors and floor plan, unless the hard check
        // applies.
        if (comingFrom == null || !comingFrom.equalsIgnoreCase("ML") || isHardCheckApplicable) {
            setAvailability(optionResponse.getAvailability());
            applyFloorCount(optionResponse.getFloorCount(), isHardCheckApplicable);
            if (postParams != null && postParams.containsKey("Floor_Plan_Id")) {
                applyFloorPlan(optionResponse, postParams.get("Floor_Plan_Id"));
            }
        }
    }

    @Override
    public void onAskingPriceSelected(String price) {
        AppLog.logInfo(TAG, "Asking price to be set: " + price);
        // A price that is not numeric throws NumberFormatException before askingPrice is updated,
        // leaving both values unchanged.
        askingPriceValue = Long.valueOf(price);
        askingPrice = price;
    }

    @Override
    public void onQuantityConfirmed() {
        // The boost quantity is added only when it is non-empty. It defaults to "1".
        if (!AppUtils2.isNullOrEmpty(boostingQuantity)) {
            postParams.put("Quantity_Per_Listing", boostingQuantity);
        }
        submitListing();
    }
}
