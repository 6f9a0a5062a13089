package com.valrilix.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.hrules.horizontalnumberpicker.HorizontalNumberPicker;
import com.valrilix.app.R;
import com.valrilix.app.adapter.ListItemAdapter;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.AgentRERADetail;
import com.valrilix.app.model.BasicListViewItem;
import com.valrilix.app.model.ResidentialPropertyPostingOptions;
import com.valrilix.app.ppf.FurnishingDetails.FurnishingDetailsActivity;
import com.valrilix.app.ppf.differentialpricing.PricingDialog;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.services.PropertyPostingHandler;
import com.valrilix.app.ui.AskingPriceDialog;
import com.valrilix.app.ui.PriceOptionsFragment;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.FormValidator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public abstract class PropertyFormActivity
    extends AppCompatActivity implements AskingPriceDialog.PriceSelectionListener,
    DialogInterface.OnClickListener, ListItemAdapter.AdapterItemClickListener,
    View.OnClickListener, DatePickerDialog.OnDateSetListener,
    DataFetchListener, CompoundButton.OnCheckedChangeListener, PriceOptionsFragment.BuyServicesListener,
        PricingDialog.PricingDialogCallback, PropertyPostingHandler.PropertyPostingListener {

    protected View contentView;

    protected ScrollView scrollContainer;
    private int currentPage = 1;
    protected TextView furnishingView;

    protected boolean floorPlanEnabled = false;
    private HorizontalNumberPicker openParkingPicker;
    private HorizontalNumberPicker coveredParkingPicker;

    private HashMap<String, String> furnishingAttributes,commonAreaFurnishings;
    private String otherFurnishings;
    private static final int FURNISHING_REQUEST_CODE = 101,COMMON_AREA_FURN_REQ_CODE = 102;
    private String brokerage = null;
    protected String propertyType = "1";

    private CheckBox noParkingCheckBox;

    protected AgentRERADetail agentReraDetail;
    protected Date reraGrantDate;
    protected Date reraExpiryDate;
    protected ResidentialPropertyPostingOptions.OptionDetail selectedFloorPlan;

    protected String listingType,listingSource;
    protected HashMap<String, String> postParams;
    protected boolean furnishingsApplicable = false;

    protected boolean isNavigable = true;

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
                // Scrolls to the furnishing section so the user can adjust the selection after
                // accepting the warning.
                AppUtils.scrollToTop(scrollContainer, findViewById(R.id.furnishingContainer));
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
        // Showing a dialog on a finishing activity can fail, so the dialog is skipped in that
        // case.
        if(!isFinishing()) builder.show();
    }


    private boolean hasSelectedFurnishingItems() {
        // Only listing type "P" can report selected items; every other type returns false whatever
        // is chosen.
        if (listingType.equalsIgnoreCase("P")) {
            // True when any one of these five keys is present, regardless of its value; a null map
            // gives false.
            if (furnishingAttributes != null && (furnishingAttributes.containsKey("Stv") || furnishingAttributes.containsKey("Washmchn")
                    || furnishingAttributes.containsKey("Mcrwv") || furnishingAttributes.containsKey("Sofa")
                    || furnishingAttributes.containsKey("Chmny"))) return true;
        }
        return false;
    }

    private void fillReraDetailForm() {
        // hide RERA Registration Number
        hideReraRegistrationNumber();

        // show RERA Detail Form if available
        View reraDetailForm = findViewById(R.id.rera_detail_form);
        // The RERA form may still sit inside a view stub; making the stub visible inflates it,
        // after which the form is looked up again by its own id.
        if (reraDetailForm == null) {
            View viewStub = findViewById(R.id.viewStub_rera_detail_form);
            if (viewStub != null) {
                viewStub.setVisibility(View.VISIBLE);
                reraDetailForm = findViewById(R.id.rera_detail_form);
            }
        }
        // Neither the form nor its stub exists in this layout, so there is nothing to fill.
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
            // Saved registration values are reused only when they were saved for the same state
            // the agent is registered in, compared ignoring case; otherwise the fields stay blank.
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
                    // License types other than FIRM or INDIVIDUAL leave both radio buttons
                    // unchecked.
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


                if (!AppUtils2.isEmpty(grant_date_str)) {
                    try {
                        // The saved date must be in yyyy-MM-dd form; on a parse failure the field
                        // and reraGrantDate are left unchanged and the error is only printed.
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
                        // Same format rule as the grant date; a bad value leaves reraExpiryDate
                        // and its field unchanged.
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
        Dialog dialog = new Dialog(context, R.style.Theme_Dialog_Description_Suggestion);
        // The no-title feature must be requested before setContentView, otherwise the window
        // rejects it.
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
        // Both buttons carry the suggested text as a tag so a shared click listener can read it
        // from the clicked view.
        btnHide.setTag(R.id.value, suggestedDescription);
        // set listener
        btnHide.setOnClickListener(clickListener);

        View btnUse = dialog.findViewById(R.id.btn_useSuggestedDescription);
        btnUse.setTag(R.id.value, suggestedDescription);
        // set listener
        btnUse.setOnClickListener(clickListener);

        return dialog;
    }


    private void onAlertDismissed() {
        Intent i = new Intent(this, ContactUsActivity.class);
        // The source value 4 tells the contact screen where the feedback came from.
        i.putExtra("FeedbackSource", 4);
        startActivity(i);
        AppUtils2.overrideTransition(this, "fadein");
    }


    private void applyRegisteredState() {
        // Runs only when the agent already has a registration number; it shows that number and
        // then clears the detailed RERA form so older entered values are not kept alongside it.
        if (agentReraDetail != null && !AppUtils2.isEmpty(agentReraDetail.getRegistrationNumber())) {
            // set registration number
            View layout_rera_reg_num = findViewById(R.id.rl_reraRegistrationNumber);
            if (layout_rera_reg_num != null) {
                View view_rera_reg_number_til = layout_rera_reg_num.findViewById(R.id.til_reraRegistrationNumber);
                // If the input layout is missing, the registration row stays hidden, but the RERA
                // form is still cleared below.
                if (view_rera_reg_number_til != null) {
                    ((TextInputLayout) view_rera_reg_number_til).getEditText().setText(agentReraDetail.getRegistrationNumber());
                    layout_rera_reg_num.setVisibility(View.VISIBLE);
                }
            }

            // clear Rera Form if filled old detail
            clearReraFields();
        }
    }

    private void applyFloorPlan(ResidentialPropertyPostingOptions options, String plan_id) {
        if (options != null && plan_id != null) {
            ResidentialPropertyPostingOptions.OptionData optionData = options.getPlanData();
            if (optionData != null) {
                ArrayList<ResidentialPropertyPostingOptions.OptionDataVal> optionDataVal = optionData.getData();
                // The floor plan is kept only when a matching entry is found; an unknown id leaves
                // the previous selectedFloorPlan in place.
                if (optionDataVal != null && optionDataVal.size() > 0 && !AppUtils2.isEmpty(plan_id)) {
                    ResidentialPropertyPostingOptions.OptionDetail optionDetail = PpfUtils.findFloorPlanDetail(optionDataVal, plan_id);
                    if (optionDetail != null) {
                        selectedFloorPlan = optionDetail;
                        // The match is stored even when floor plans are disabled, but the BHK
                        // variant is applied only when they are enabled.
                        if (floorPlanEnabled) {
                            applyBhkVariant(selectedFloorPlan, true);
                        }
                    }
                }
            }
        }
    }

    private void addCommonAreaFurnishParams(HashMap<String, String> postParams, HashMap<String, String> selectedCommonAreaFurnishMap) {
        // Only keys present in the selection are copied, each prefixed with "Common_"; absent keys
        // leave any earlier value in postParams untouched. An empty or null map adds nothing.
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

    private ArrayList<BasicListViewItem> ageItems;
    private ArrayList<BasicListViewItem> optionsQ;

    private void openFurnishingDetails(String mfurnishingstatus, String mode, boolean isCommonAreaFurnishing) {

        Intent intent = new Intent(PropertyFormActivity.this, FurnishingDetailsActivity.class);
        // Only the map for the chosen mode is passed, and the request code below follows the same
        // flag so the result can be routed back to the right map.
        if (isCommonAreaFurnishing) {
            intent.putExtra("common_area_furnishing", commonAreaFurnishings);
        } else {
            intent.putExtra("selected_furnish_key", furnishingAttributes);
        }
        intent.putExtra("is_common_area", isCommonAreaFurnishing);

        if(!AppUtils2.isEmpty(otherFurnishings)){
            intent.putExtra("Other_Furnishings", otherFurnishings);
        }

        // With a null status, type, mode and property type are not sent at all, only the
        // furnishing maps and the common-area flag.
        if (mfurnishingstatus != null) {
            // A count of -1 means no minimum is sent; a missing setting gives -1 through the
            // default, while "UnFurnished" always requires 0 items.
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

    private void addFurnishParams(HashMap<String, String> postParams, HashMap<String, String> selectedFurnishMap) {
        // Same copying as for common areas but with the "Furnish_" prefix; this list also carries
        // StudyTable, which the common-area list does not.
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

    private void setFurnishingText(String uIValue){
        // Empty text leaves the current label, and furnishingView is not re-bound.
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
        // Callers must pass non-empty-safe strings: a null value throws here rather than counting
        // as empty.
        if(minAreaValue.isEmpty() && maxAreaValue.isEmpty() && areaValue.isEmpty()){
            return 1;
        }
        if(!minAreaValue.isEmpty()){
            if(!FormValidator.isValidNumberInRange(minAreaValue)){
                return 2;
            }
            else if(minAreaUnit == null){
                // A value without a unit fails before any comparison, so the comparisons below can
                // call getId() on the units without a null check.
                return 3;
            }

            // Returning here means a valid first value alone is enough; the later checks only run
            // when more values are present.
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

    private JsonObject buildRoomCountJson() {
        // Property type "3" is the plotted case and gets no parking data; listing type "P" is
        // excluded too, so the result is null for both.
        final boolean plottedType = String.valueOf(3).equalsIgnoreCase(propertyType);
        JsonObject jsonRoomCount = null;
        if (!plottedType && !"P".equalsIgnoreCase(listingType)) {
            // If the N checkbox is checked, just put N=1
            if(noParkingCheckBox !=null && noParkingCheckBox.isChecked()){
                jsonRoomCount = new JsonObject();
                jsonRoomCount.addProperty("N", 1);
            }
            else {
                // Assumes both pickers were set up earlier; a null picker throws here. Zero counts
                // are left out, and when both are zero the method returns null rather than an
                // empty object.
                if(openParkingPicker.getValue() > 0) {
                    jsonRoomCount = new JsonObject();
                    jsonRoomCount.addProperty("O", openParkingPicker.getValue());
                }
                if(coveredParkingPicker.getValue() > 0){
                    // Covered parking may be the only entry, so the object is created on demand
                    // here as well.
                    if(jsonRoomCount == null) {
                        jsonRoomCount = new JsonObject();
                    }
                    jsonRoomCount.addProperty("C", coveredParkingPicker.getValue());
                }
            }
        }
        return jsonRoomCount;
    }

    private void putAdditionalRooms(HashMap<String, Object> postParams) {
        // Plotted properties (type "3") send no additional rooms.
        if(!propertyType.equalsIgnoreCase(String.valueOf(3))) {
            postParams.put("Additional_Rooms", collectRoomTypes());
        }
    }

    protected ArrayList<BasicListViewItem> getTimeSlots() {
        // Built once and cached; callers share the same list instance.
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
            // The last slot is written as "24:00:00" for midnight rather than "00:00:00", so it
            // sorts after the evening slots.
            optionsQ.add(new BasicListViewItem("24:00:00", "12 am"));
            optionsQ.trimToSize();
        }
        return optionsQ;
    }

    protected void saveAdditionalRooms() {
        // Same rule as putAdditionalRooms, but writes into the postParams field instead of a
        // passed map.
        if(!propertyType.equalsIgnoreCase(String.valueOf(3))) {
            postParams.put("Additional_Rooms", collectRoomTypes());
        }
    }

    protected boolean isSubmissionValid(){
        final boolean plottedType = propertyType.equalsIgnoreCase(String.valueOf(3));
        // Reserved parking is checked only for the same property and listing types that produce
        // parking data; the available-from check always runs.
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
}
