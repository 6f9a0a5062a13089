/*
 * Backs the page-one edit screen for a residential or PG listing, keeping all form values as
 * string post parameters in the shared edit model. initPage loads the saved parameter map from the
 * intent extras, and onConfigReady uses it to set the title, the layout visibility and the
 * restored checkbox states. The save and update clicks only set one of two mode flags and ask the
 * view to validate; submitListing later reads those flags to pick the edit or update path, writes
 * the current selections back into the model as codes and hands the map to the view to post.
 * onSubmitResponse maps the server's numeric status to a view action, and the class also drives
 * the PG-sharing list dialog and the display of validation results.
 */
package com.valrilix.app.ppf.EditResidentialPage1;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.activity.ResidentialPropertyPosting;
import com.valrilix.app.adapter.BasicListAdapter;
import com.valrilix.app.annotations.rules.ValidationRule;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.City;
import com.valrilix.app.interfaces.BasicItemClickListener;
import com.valrilix.app.model.BasicListViewItem;
import com.valrilix.app.model.PropertyPostingModel;
import com.valrilix.app.model.Society;
import com.valrilix.app.ppf.BaseClassesPPFEditPage1.BasePPFEditPresenter;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Keeps the model it was built with in editModel as well as passing it to the base, so both
 * classes read and write the same post parameters.
 */
public class EditResidentialPagePresenter extends BasePPFEditPresenter<EditResidentialPageView> {

    private final String allowedCharset = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ,'\"\\/-.():#[]";
    /**
     * onEditSaveClicked and onUpdateClicked each set exactly one of these two flags to true;
     * submitListing does nothing while both are false.
     */
    private boolean updateMode = false; // variable to check if update prop logic is used.
    private boolean editMode = false; // variable to check if we want to edit the listing..
    private EditResidentialView editModel;
    /**
     * Rebuilt each time showSpinnerDialog runs; the item-click handler reads the clicked item from
     * it.
     */
    private BasicListAdapter sharedAdapter = null;
    /**
     * Last item clicked in any list dialog, reset to null each time a dialog opens.
     */
    private BasicListViewItem selectedDropdownItem;
    /**
     * Set only from the PG-sharing dialog and passed back in as the preselection when that dialog
     * opens again.
     */
    private BasicListViewItem selectedItem;

    /**
     * To initialise presenter
     *
     * @param model edit model holding the post params
     */
    public EditResidentialPagePresenter(EditResidentialView model) {
        super(model);
        this.editModel = model;

    }

    @Override
    public void onViewCreated(@Nullable Bundle intentExtras, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(intentExtras, savedInstanceState);
    }

    @Override
    protected boolean isBuildingEligible() {
        // True only when the previous type is "A" or "B", ignoring case; null or any other value
        // gives false.
        String prevType = editModel.getPreviousType();
        if (prevType != null && (prevType.equalsIgnoreCase("A") || prevType.equalsIgnoreCase("B")))
            return true;
        return false;
    }

    @Override
    public void onPause() {
    }

    private void clearAreaFieldsAction() {
        editModel.clearAreaFields();
    }

    private void setHideBuildingFlag() {
        // Writes "Y" or "N" from the checkbox, so Hide_Building is always present once
        // collectFormParams has run.
        editModel.putPostParam("Hide_Building", getView().isHideBuildingChecked() ? "Y" : "N");
    }

    private void showApplicationError() {
        getView().showErrorMessage("Application Error. Please Try Again", Toast.LENGTH_SHORT);
    }

    private void showSaveResponse(PropertyPostingModel postingResponse) {
        // Shows the server's message when there is one; a null or empty message falls back to a
        // fixed text.
        String postResponseMessage_S = postingResponse.getResponseMessage();
        if (!TextUtils.isEmpty(postResponseMessage_S)) {
            getView().showToast(postResponseMessage_S, Toast.LENGTH_SHORT);
        } else {
            getView().showToast("Listing not saved. Please try again later.", Toast.LENGTH_SHORT);
        }
    }

    private void onListingUpdated() {
        // Shows the success message first, then finishes the screen.
        getView().showSuccessMessage("Listing has been successfully updated!", Toast.LENGTH_SHORT);
        closeScreen();
    }

    private void closeScreen() {
        getView().finishScreen();
    }

    private void handleRetryPrompt() {
        getView().showRetryPrompt();
    }

    private void handleLoginRequired() {
        getView().openLogin();
    }

    /**
     * @param societyModel   society currently stored in the edit model
     * @param societyChanged This checks the new society ID received from server and name/id stored in our Edit model,
     *                       If they are same, it would return false. Returns true if their is change.
     * @return boolean value specifying if there is a different in saved society from server now and old on e
     */
    private boolean isSocietyChanged(Society societyModel, String societyChanged) {


        // Example: stored id "12" and server id "12" gives false, while "15" gives true (ids
        // compared ignoring case); no stored society with server id "0" gives false, but "7" gives
        // true; a stored society with a null server id gives true; both null gives false.
        if ((societyChanged != null && (societyModel != null && !societyModel.getId().equalsIgnoreCase(societyChanged)))
                || (societyChanged != null && societyModel == null && !societyChanged.equalsIgnoreCase("0")) || (societyChanged == null && societyModel != null))
            return true;

        return false;

    }

    private String getLegalDocCode() {
        // Returns "CL" only when company lease is ticked; the empty string makes
        // saveResidentialFields remove legal_doc_r.
        String legalDoc = "";

        if (getView().isCompanyLeaseChecked()) {
            legalDoc = "CL"; // CL is Company Lease
        }
        return legalDoc;

    }

    private String getOccupancyCode() {

        // Maps selection 1, 2, 3 to "B", "G", "A", the inverse of pgAvailableCode, so a saved "G"
        // restores as 2 and saves back as "G"; any other value returns "" and savePgFields removes
        // occ_p.
        int occupancy = getView().getPgAvailableFor();

        if (occupancy == 2)
            return "G";
        else if (occupancy == 1)
            return "B";
        else if (occupancy == 3)
            return "A";

        return "";
    }

    private String getSharingCount() {
        // This is for PG's.
        return getView().getSharingCount();
    }

    public void setSharingCount(String count) {
        // Stores the count straight into the model, without passing through the view's sharing
        // field.
        editModel.setSharingCount(count);
    }


    public void onEditSaveClicked() {

        // Selects the edit path; the posting itself happens in submitListing after the view has
        // validated.
        this.updateMode = false;

        this.editMode = true;
        getView().validateForm();


    }

    /**
     * Method to set correct values in correct fields in Edit Mode Present Page One.
     */
    private void restoreSavedFields() {

        HashMap<String, String> editData = editModel.getPostParams();
        // With no saved parameters, nothing is restored and the checkboxes keep their defaults.
        if (editData == null)
            return;

        String willingToRentOut = editData.get("occ_r");
        String preferCompanyLease = editData.get("legal_doc_r");

        String pgAvailableForCationCodes = editData.get("occ_p");  // B - Boys, G - Girls, A - Anyone
        String pgAvailableForSubOptions = editData.get("sub_occ_p"); // STU - Student, WP - Working Professional

        String totalBeds = editData.get("Sharing_Count");


        // A non-empty occ_p marks a PG listing and restores the PG controls; otherwise the
        // rent-out checkboxes are restored from occ_r and legal_doc_r.
        if (pgAvailableForCationCodes != null && !pgAvailableForCationCodes.isEmpty()) {
            restorePgAvailability(pgAvailableForCationCodes, pgAvailableForSubOptions, totalBeds);
        } else {
            restoreRentOutOptions(willingToRentOut, preferCompanyLease);
        }
    }

    private void restorePgAvailability(String pgAvailableForCationCodes, String pgAvailableForSubOptions, String totalBeds) {
        if (CommonUtils.isNullOrEmpty(pgAvailableForCationCodes))
            return;
        // Shows the PG layout and selects availability through pgAvailableCode; an unknown code
        // passes -1 to the view, and the bed count is set even when null.
        getView().setPgLayoutVisibility(View.VISIBLE);
        getView().setPgAvailableFor(pgAvailableCode(pgAvailableForCationCodes));
        getView().setTotalBeds(totalBeds);
        // Without sub-options, the student and working-professional boxes are left untouched.
        if (CommonUtils.isNullOrEmpty(pgAvailableForSubOptions))
            return;

        String[] pgAvailableForSubOptions_Codes = pgAvailableForSubOptions.split(",");
        // Everything is cleared before ticking, so only codes in the list end up checked: "WP"
        // leaves student off and working professional on, and "STU,WP" ticks both.
        getView().clearOccupancySelection();
        getView().setStudentChecked(false);
        getView().setWorkingProfessionalChecked(false);
        if (Arrays.asList(pgAvailableForSubOptions_Codes).contains("STU")) {
            getView().setStudentChecked(true);
        }
        if (Arrays.asList(pgAvailableForSubOptions_Codes).contains("WP")) {
            getView().setWorkingProfessionalChecked(true);
        }
    }

    private void restoreRentOutOptions(String willingToRentOut, String preferCompanyLease) {

        // Clears both groups first so no earlier selection survives when occ_r is missing.
        getView().clearOccupancySelection();
        getView().clearLegalDocSelection();


        if (willingToRentOut != null && !willingToRentOut.isEmpty()) {
            // Entries must match the codes exactly after splitting on commas; "FA,SW" ticks family
            // and female and leaves male off.
            String[] arr = willingToRentOut.split(",");
            ArrayList<String> codes = new ArrayList<>(Arrays.asList(arr));

            if (codes.contains("FA")) {
                getView().setFamilyChecked(true);
            }

            if (codes.contains("SM")) {
                getView().setMaleChecked(true);
            }

            if (codes.contains("SW")) {
                getView().setFemaleChecked(true);
            }

            // Company lease is set only inside this branch, so with no occ_r it stays in its
            // cleared state.
            applyCompanyLease(preferCompanyLease);
        }


    }

    private void applyCompanyLease(String preferCompanyLease) {
        // A listing with occ_r set but no legal_doc_r entry (company lease not chosen) has none;
        // any value other than "CL" unchecks company lease.
        if ("CL".equals(preferCompanyLease))
            getView().setCompanyLeaseChecked(true);
        else
            getView().setCompanyLeaseChecked(false);
    }

    public void onUpdateClicked() {

        // Selects the update path; submitListing checks updateMode first.
        this.updateMode = true;
        this.editMode = false;
        getView().validateForm();

    }

    public void onSubmitResponse(PropertyPostingModel postingResponse) {

        // Hides progress before anything else, so every outcome, including an error, ends the
        // loading state.
        getView().hideProgressView();
        try {
            // A null response or null status shows the generic error, and so does any exception
            // raised while handling it, such as a non-numeric status from parseInt.
            if (postingResponse != null && postingResponse.getResponseStatusCode() != null) {
                handleServerCode(postingResponse, postingResponse.getResponseStatusCode(), postingResponse.getResponseMessage());
            } else {
                showApplicationError();
            }
        } catch (Exception e) {
            showApplicationError();
        }
    }

    private void handleServerCode(PropertyPostingModel postingResponse,
                                  String responseStatusCode_S, String responseMessage_S) {
        // An empty status returns without any feedback.
        if (CommonUtils.isNullOrEmpty(responseStatusCode_S))
            return;
        int responseStatusCode = Integer.parseInt(responseStatusCode_S);
        // 0 logged out, 1 server message as a long toast, 2 suspended dialog, 3 open login, 4
        // invalid credentials, 5 finish with result, 6 save response toast, 7 updated and close, 8
        // retry prompt; any other number does nothing.
        switch (responseStatusCode) {

            case 0:
                showLoggedOut();
                break;
            case 1:
                showMessage(responseMessage_S);
                return;
            case 2:
                showAccountSuspended();
                return;
            case 3:
                handleLoginRequired();
                return;
            case 4:
                showInvalidCredentials();
                return;
            case 5:
                finishWithResult(postingResponse);
                return;
            case 6:
                showSaveResponse(postingResponse);
                return;
            case 7:
                onListingUpdated();
                return;
            case 8:
                handleRetryPrompt();
            default:
                break;
        }
    }

    private HashMap<String, Serializable> buildResultBundle(PropertyPostingModel postingResponse) {
        // Result read by onListingPosted: the raw response, the trimmed page title set in
        // onConfigReady, and the fixed origin tag "ML".
        HashMap<String, Serializable> resultBundle = new HashMap<>();
        resultBundle.put("RESPONSE", postingResponse);
        resultBundle.put("TITLEBAR", editModel.getPageTitle().trim());
        resultBundle.put("COMING_FROM", "ML");
        return resultBundle;
    }

    private int pgAvailableCode(String pgCode) {
        // "B" gives 1, "G" gives 2, "A" gives 3, ignoring case; null, empty or any other code
        // gives -1.
        if (CommonUtils.isNullOrEmpty(pgCode))
            return -1;
        if (pgCode.equalsIgnoreCase("B"))
            return 1;
        else if (pgCode.equalsIgnoreCase("G"))
            return 2;
        else if (pgCode.equalsIgnoreCase("A"))
            return 3;
        return -1;
    }

    private void showLoggedOut() { // Status 0
        getView().showLoginAlert("Alert",
                "You have been logged out from server. Please Login again.", "Re-Login");
    }

    private void showMessage(String message) { // Status 1
        getView().showToast(message, Toast.LENGTH_LONG);
    }

    private void showAccountSuspended() { // Status 2
        getView().showAccountSuspendedDialog("Account Suspended",
                "Your account has been suspended temporarily. For details, please get in touch with your Estatio sales contact or email us",
                "Call", "Email");
    }

    private void showInvalidCredentials() { // Status 4
        getView().showLoginAlert("Alert",
                "Your credentials seem to be invalid. Please try login or register again",
                "Login/Register");
    }

    private void finishWithResult(PropertyPostingModel postingResponse) {

        // The OK result is set before the activity is finished; the response bundle goes to the
        // view last.
        getView().setResult(Activity.RESULT_OK);
        HashMap<String, Serializable> resultBundle = buildResultBundle(postingResponse);
        getView().finishActivity(23);
        getView().onListingPosted(resultBundle);
    }

    private String buildResidentialOccupancy() {

        boolean wiilingToRentOutToFamily = getView().isFamilyChecked();
        boolean preferWomen = getView().isFemaleChecked();
        boolean preferMale = getView().isMaleChecked();

        String willingToRentOutForCodes = "";
        // Records whether a code has been written yet, so commas go only between codes.
        boolean first = false;

        // Codes are appended in the order FA, SW, SM: female and male only gives "SW,SM", family
        // only gives "FA", and nothing ticked gives "".
        if (wiilingToRentOutToFamily) {
            willingToRentOutForCodes += "FA";
            first = true;
        }

        if (preferWomen) {
            if (first)
                willingToRentOutForCodes += ",";
            else
                first = true;
            willingToRentOutForCodes += "SW";
        }

        if (preferMale) {
            if (first)
                willingToRentOutForCodes += ",";
            else
                first = true;
            willingToRentOutForCodes += "SM";
        }
        return willingToRentOutForCodes;
    }

    private void savePgFields() {

        String occ_p = getOccupancyCode(); // "occ_p"
        // An empty occ_p or sub_occ_p is removed, so clearing a selection also clears the saved
        // parameter.
        if (!CommonUtils.isNullOrEmpty(occ_p))
            editModel.putPostParam("occ_p", occ_p);
        else
            editModel.removePostParam("occ_p");

        String sub_occ_p = buildPgSubOccupancy(); // "sub_occ_p"
        if (!CommonUtils.isNullOrEmpty(sub_occ_p))
            editModel.putPostParam("sub_occ_p", sub_occ_p);
        else
            editModel.removePostParam("sub_occ_p");

        String sharing_count = getSharingCount(); // "Sharing_Count"
        // Sharing_Count is only overwritten when non-empty; an empty count leaves the earlier
        // value in place.
        if (!CommonUtils.isNullOrEmpty(sharing_count))
            editModel.putPostParam("Sharing_Count", sharing_count);

    }

    private String buildPgSubOccupancy() {

        String sub_occ_p = "";

        boolean willingToRentOutForStudent = getView().isStudentChecked();
        boolean willingToRentOutForWorkingProfessional = getView().isWorkingProfessionalChecked();


        // Both boxes give "STU,WP", one box gives its own code, and neither gives "", which
        // savePgFields treats as removal.
        if (willingToRentOutForStudent && willingToRentOutForWorkingProfessional) {
            sub_occ_p = "STU,WP";
        } else if (willingToRentOutForWorkingProfessional) {
            sub_occ_p = "WP";
        } else if (willingToRentOutForStudent) {
            sub_occ_p = "STU";
        }
        return sub_occ_p;
    }

    private void saveResidentialFields() {

        String occ_r = buildResidentialOccupancy(); // "occ_r"
        // Empty results remove occ_r and legal_doc_r, so unticking every box drops them from the
        // post.
        if (!CommonUtils.isNullOrEmpty(occ_r))
            editModel.putPostParam("occ_r", occ_r);
        else
            editModel.removePostParam("occ_r");

        String legal_doc_r = getLegalDocCode(); // "legal_doc_r"
        if (!CommonUtils.isNullOrEmpty(legal_doc_r))
            editModel.putPostParam("legal_doc_r", legal_doc_r);
        else
            editModel.removePostParam("legal_doc_r");

    }

    private void saveFieldsForMode(String mode) {
        // Only "R" saves the rent-out fields; any other mode, including "S" and "P", saves the PG
        // fields.
        if (mode.equals("R"))
            saveResidentialFields();
        else
            savePgFields();
    }

    public void submitListing() {

        // If both are false that means this method has not been given the call to start any process.
        if (!updateMode && !editMode)
            return;

        // The flags are not reset here, so a repeated call takes the same path again.
        if (updateMode) {
            // Update Mode

            submitUpdate();

        } else if (editMode) {
            // Edit Mode

            submitEdit();

        }

    }

    private void submitEdit() {
        // Checks run in order: address, then mode and transaction type; any failure stops before
        // the model is changed.
        if (!validateAddress())
            return;

        if (!isModeAllowed() || !validateTransactionType()) {
            // Do nothing if modes is not selected properly
            return;
        }

        // Removes the hidden fields before collecting, so those keys are not in the map that is
        // posted.
        clearHiddenFields();
        HashMap<String, String> formParams = collectFormParams();
        if (formParams != null) {

            // Marks the post as an edit and adds the user's profile id and class; Class was
            // removed in clearHiddenFields and is supplied here from the current user.
            formParams.put("isEdit", "1");
            formParams.put("Res_Com", "R");
            formParams.put("Profileid", ValriLix.getProfileId());
            formParams.put("Class", ValriLix.getUserClass());
            getView().postEditListing(formParams, editModel.getListingId());


        }
    }

    private void clearHiddenFields() {

        editModel.removePostParam("Class");

        // Age is dropped for rent and PG listings only; a sell listing keeps it.
        if (editModel.getPostParam("Mode").equalsIgnoreCase("R") || editModel.getPostParam("Mode").equalsIgnoreCase("P")) {
            editModel.removePostParam("Age");
        }

        // These keys are removed for every mode.
        editModel.removePostParam("Brokerage");
        editModel.removePostParam("Brokerage_Type");
        editModel.removePostParam("Rental_Income");

        editModel.removePostParam("Availability");
        editModel.removePostParam("Owntype");
        editModel.removePostParam("Furnish");

        editModel.removePostParam("Corner_Property_Check");
        editModel.removePostParam("Deposit");
        editModel.removePostParam("Annual_Dues");

        editModel.removePostParam("Facing");
        editModel.removePostParam("Flooring");
        editModel.removePostParam("Balcony_Num");

        editModel.removePostParam("Booking_Amount");
        editModel.removePostParam("Pet_Friendly");
        editModel.removePostParam("Wheelchair_Friendly");

        clearAmenityFilters();

        editModel.removePostParam("Availability_Date");
    }

    private boolean isModeAllowed() {
        String mode = editModel.getPostParam("Mode");
        // A sell mode is always accepted; other modes are accepted only when the view reports that
        // mode as selected.
        if (mode.equalsIgnoreCase("S") || getView().isModeSelected(mode))
            return true;
        return false;
    }

    /**
     * Will Collect All the IDs and Generate Params for Post
     *
     * @return HashMap<String, String>
     */
    private HashMap<String, String> collectFormParams() {

        // The base's form fields are saved first, then the hide-building flag, then the
        // mode-specific codes, so the mode codes are the last values written.
        saveFormFields();

        setHideBuildingFlag();

        String mode = editModel.getPostParam("Mode");

        saveFieldsForMode(mode);

        return editModel.getPostParams();

    }

    private void submitUpdate() {
        if (!validateAddress())
            return;

        if (!isModeAllowed() || !validateTransactionType())
            return;

        String updatedSociety = editModel.getSocietyId();
        // Clears the area fields before collectFormParams, so the map that is collected reflects
        // the cleared state when the society changed.
        if (isSocietyChanged(editModel.getSociety(), updatedSociety)) { // Checking if society has been changed.
            clearAreaFieldsAction(); // clear area fields action if society changes.
        }

        HashMap<String, String> extras = collectFormParams();
        // Unlike the edit path, this path adds no isEdit, Res_Com, profile or class entries and
        // does not clear hidden fields.
        getView().postUpdateListing(extras, editModel.getPageTitle(), editModel.getListingId(), editModel.getEditListing());


    }

    @Override
    protected void initPage(Bundle intentExtras, Bundle savedInstanceState) {

        if (intentExtras != null) {
            // The saved map is read from the "postParams" extra and stored even when it is absent,
            // leaving the model with a null map.
            HashMap<String, String> postParams = (HashMap<String, String>) intentExtras.getSerializable("postParams");
            editModel.setPostParams(postParams);

            restoreUploadedImages(intentExtras);

            // restoring property name.
            if (postParams != null && postParams.containsKey("Prop_Name")) {
                // Copies Prop_Name into the model's property name only when that key is present.
                editModel.setPropertyName(postParams.get("Prop_Name"));
            }
        }

    }

    @Override
    protected void onConfigReady() {

        HashMap<String, String> editData = editModel.getPostParams();
        // With no parameters, the title, layouts and fields are left as they are.
        if (editData == null)
            return;

        String mode = editData.get("Mode");

        String resMode = resolveTransactionType(mode);

        String type = editData.get("Type");
        String propTypeName = resolvePropertyType(type);

        // The toolbar and page title change only when both parts resolved; the page title is what
        // buildResultBundle trims later.
        if (resMode != null && propTypeName != null) {

            getView().updateToolbarText(resMode + " " + propTypeName);
            editModel.setPageTitle(resMode + " " + propTypeName);

        }

        // Visibility and saved checkbox states are applied before the image and field population
        // that follow.
        applyModeVisibility(mode);

        // Building Logic..
        showFirstValidImage();
        populateFields();
        setTransactionMode();

        if (!CommonUtils.isNullOrEmpty(type)) {
            // A non-numeric type is logged and the building toggle is skipped, but the raw type is
            // still passed to PpfUtils below.
            try {
                int typeId = Integer.parseInt(type);
                City city = editModel.getCity();
                updateBuildingToggle(typeId, city);

            } catch (NumberFormatException e) {
                CommonUtils.log("Property type not convertible to int in edit ppf. Prop type received : " + type);
            }
        }
        PpfUtils.setPropType(type);
    }

    /**
     * @param mode can be "R" - Rent, "S" - Sell, "P" - PG
     * @return "Rent" or "Sell" txn type to be presented to server.
     */
    private String resolveTransactionType(String mode) {
        // Mode "S" gives "Sell" with the title "Sell property", and "R" gives "Rent" with "Rent
        // property", both ignoring case; null or any other mode, such as "P", gives "Rent" with
        // "Rent PG".
        String transactionType = "Rent"; // default initial value...
        String ppfTitle = "Rent PG"; // default initial value..

        if (mode != null && mode.equalsIgnoreCase("S")) {
            transactionType = "Sell";
            ppfTitle = "Sell property";
        } else if (mode != null && mode.equalsIgnoreCase("R")) {
            ppfTitle = "Rent property";
        }
        getView().setFormTitle(ppfTitle);
        return transactionType;
    }

    private String resolvePropertyType(String type) {
        String propTitle = "Apartment"; // default initial value

        // An empty type keeps "Apartment" and leaves the model's activity class unchanged.
        if (!CommonUtils.isNullOrEmpty(type)) { // checking if property type is null
            Class intentClass = null;
            int typeId = -1; // default invalid type id.
            if (type != null) {
                try {
                    // On a parse failure typeId stays -1, so the title stays "Apartment" and the
                    // activity class is set to null; for example "abc" is logged and gives exactly
                    // that.
                    typeId = Integer.parseInt(type);
                } catch (NumberFormatException e) {
                    CommonUtils.log("Property type received from server not an integer, number format exception");
                }
                if (typeId != -1) {
                    // Title and target activity class are looked up by type id, the title keyed by
                    // its string form and the class by the integer.
                    propTitle = AppConstants.PROPERTY_TYPE_NAMES.get(typeId + "");

                    intentClass = AppConstants.TYPE_ID_TO_CLASS.get(typeId);

                    getView().setPropertyTypeText(propTitle);
                }
            } else {
                // Defaulting to apartment.

                intentClass = ResidentialPropertyPosting.class;
                getView().setPropertyTypeText("Apartment");

                CommonUtils.log("Null property type received");
                getView().setPgLayoutVisibility(View.VISIBLE);
                getView().setResidentialLayoutVisibility(View.VISIBLE);
            }
            editModel.setActivityClass(intentClass);
        }

        return propTitle;
    }

    private void applyModeVisibility(String mode) {
        // An empty mode changes no layout and restores nothing.
        if (CommonUtils.isNullOrEmpty(mode))
            return;
        // Sell hides the PG layout and restores nothing; rent shows the residential layout and
        // restores; any other mode hides the residential layout, shows the PG options and
        // restores.
        if (mode.equalsIgnoreCase("S")) {
            getView().setPgLayoutVisibility(View.GONE); // Hide the PG layout for SELL.
        } else if (mode.equalsIgnoreCase("R")) {
            getView().setResidentialLayoutVisibility(View.VISIBLE); // Show resi layout
            restoreSavedFields();
        } else {
            getView().setResidentialLayoutVisibility(View.GONE); // Hide resi layout, show PG options.
            getView().setPgOptionsVisibility(View.VISIBLE);
            restoreSavedFields();

        }
    }

    public final void showSpinnerDialog(final BasicItemClickListener basicItemClickListener, String title, final ArrayList<BasicListViewItem> basicList, BasicListViewItem selectedItem, final int tag, Activity activity) {

        final Dialog dialog = AppUtils.createListDialog(activity, title);

        // The adapter preselects the position stored on selectedItem, or -1 when there is no
        // selection.
        if (selectedItem != null) {
            sharedAdapter = new BasicListAdapter(activity, basicList, selectedItem.getPostion());
        } else {
            sharedAdapter = new BasicListAdapter(activity, basicList, -1);
        }

        // Reset so a previous dialog's choice is not reported from this one.
        selectedDropdownItem = null;
        final ListView propertyListView = (ListView) dialog.findViewById(R.id.dropDownListInfoType);
        propertyListView.setAdapter(sharedAdapter);
        propertyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                selectedDropdownItem = sharedAdapter.getItem(position);
                // Stores the clicked position on the item, so passing it back later preselects the
                // same row.
                selectedDropdownItem.setPostion(position);
                if (tag == AppUtils.CustomSpinnerType.PG_SHARED.getCustomSpinnerType())
                    EditResidentialPagePresenter.this.selectedItem = selectedDropdownItem;
                // The dialog is dismissed before the listener runs, so the listener sees it
                // closed.
                dialog.dismiss();
                basicItemClickListener.onItemClicked(selectedDropdownItem, tag);
            }
        });

        //show dialog
        if (!activity.isFinishing() && !dialog.isShowing())
            dialog.show();
    }

    public void showPgSharedDialog(Activity activity) {
        // The activity must implement BasicItemClickListener, or the cast throws
        // ClassCastException; the previous PG-sharing choice is preselected.
        showSpinnerDialog((BasicItemClickListener) activity, "PG Shared by", PpfUtils.defaultSharedByOptions(null), selectedItem, AppUtils.CustomSpinnerType.PG_SHARED.getCustomSpinnerType(), activity);
    }

    public void onValidationFailed(View failedView, ValidationRule<?> ruleThatFailed) {
        // While the mode is not allowed, validation failures show nothing at all.
        String errorMsg = ruleThatFailed.getMessage();

        // Do nothing if modes is not selected properly..
        if (!isModeAllowed())
            return;

        if (failedView instanceof EditText) {
            // A TextInputLayout wraps its EditText inside an inner frame, so the grandparent is
            // checked; if it is a TextInputLayout the error goes there, otherwise on the EditText.
            ViewParent parent = failedView.getParent().getParent();
            if (parent != null && parent instanceof TextInputLayout) {
                TextInputLayout til = (TextInputLayout) parent;
                til.setError(errorMsg);
            } else {
                ((EditText) failedView).setError(errorMsg);
            }
        } else {
            // Views that are not EditText cannot show an inline error, so the message appears as a
            // toast instead.
            getView().showToast(errorMsg, Toast.LENGTH_SHORT);
        }

        // Runs for every failure that gets past the mode check, after the error is shown.
        getView().onFieldError(errorMsg, failedView);
    }

    public void onValidationPassed(View succeededView) {
        // Only an EditText loses focus and is marked valid; a null view or any other view is
        // ignored.
        if (succeededView != null && succeededView instanceof EditText) {
            succeededView.clearFocus();
            AppUtils.markFieldValid((EditText) succeededView);
        }
    }


}
