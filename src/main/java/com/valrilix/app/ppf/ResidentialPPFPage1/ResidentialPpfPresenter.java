/*
 * Drives the residential property posting form by showing or hiding the PG, tenant and sale
 * sections as the user picks sell or rent and a property type. On submit it checks occupancy
 * preferences, society and address. It then writes location, society, listing and occupancy fields
 * into the model's post parameters and asks the view to open the photos step with those parameters
 * and the image paths. Top dealer packs are requested through the model, and results return
 * through onPacksFetched or onFetchError. Both callbacks hide the progress view that
 * fetchTopDealerPacks shows. The model holds all shared state: post params, city, locality,
 * society and the chosen pack.
 */
package com.valrilix.app.ppf.ResidentialPPFPage1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.adapter.BasicListAdapter;
import com.valrilix.app.annotations.rules.ValidationRule;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.interfaces.AppSpinnerListener;
import com.valrilix.app.model.BasicListViewItem;
import com.valrilix.app.model.ListingPackDetails;
import com.valrilix.app.model.Society;
import com.valrilix.app.model.TopDealerListingPacks;
import com.valrilix.app.ppf.BaseClassesPPFPage1.BasePpfPresenter;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils.CustomSpinnerType;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.HashMap;

public class ResidentialPpfPresenter extends BasePpfPresenter<ResidentialPPFView> implements ResidentialPPFModel.ListingPackCallback {

     /**
      * Kept with its residential type so that calls such as setTopDealerPacks and getSharingCount
      * can reach this model directly.
      */
     private final ResidentialPPFModel model;


    ResidentialPpfPresenter(ResidentialPPFModel model) {
        super(model);
        this.model = model;
    }

    /**
     * Replaced on every showSpinnerDialog call; the item click listener reads from whichever
     * adapter was set last.
     */
    private BasicListAdapter dropDownAdapter = null;
    /**
     * selectedItem is reset to null each time a dialog opens and set when a row is clicked;
     * pgSharedItem is passed as the preselected entry of the PG shared dialog.
     */
    private  BasicListViewItem selectedItem,pgSharedItem;



    /**
     * Joins the property type label, city name and locality name, each followed by a pipe. A
     * missing city or locality leaves its segment empty, so a type with no city and locality L
     * gives "<label>||L|".
     */
    private String describeSelection(int propTypeSelected) {
        String propDetails = getPropertyTypeLabel(propTypeSelected) + "|";
        propDetails += (model.getCity() != null ? model.getCity().getName() : "") + "|";
        propDetails += (model.getLocality() != null ? model.getLocality().getName() : "") + "|";
        return propDetails;
    }

    /**
     * Comma-joins FA, SW and SM, in that order, for the checked tenant boxes. For example, family
     * plus single men gives "FA,SM" and nothing checked gives "". hasValue only decides whether a
     * separator is needed before the next code.
     */
    private String buildOccupancyCodes() {
        String occupancyCode = "";
        boolean hasValue = false;

        if (getView().isFamilyChecked()) {
            occupancyCode += "FA";
            hasValue = true;
        }

        if (getView().isSingleWomenChecked()) {
            if (hasValue) {
                occupancyCode += ",";
            }
            occupancyCode += "SW";
            hasValue = true;
        }

        if (getView().isSingleMenChecked()) {
            if (hasValue) {
                occupancyCode += ",";
            }
            occupancyCode += "SM";
        }

        return occupancyCode;
    }

    /**
     * Both boxes give "STU,WP", one box gives just its code, and neither gives "".
     */
    private String buildSubOccupancyCodes() {
        String subOccupancy = "";
        boolean isSTUCheckEnabled = getView().isStudentsChecked();
        boolean isWPCheckEnabled = getView().isWorkingProfessionalsChecked();

        if (isSTUCheckEnabled && isWPCheckEnabled) {
            subOccupancy = "STU,WP";
        } else {
            subOccupancy = isSTUCheckEnabled ? "STU" : "";
            if (isWPCheckEnabled) {
                subOccupancy = "WP";
            }
        }

        return subOccupancy;
    }


    /**
     * If the submitted type differs from the model's view type, every post param is dropped.
     * Otherwise only the unit-specific fields are dropped, and only when the society changed.
     */
    private void clearFormOnSocietyChange(int propertyType) {
        String sid = model.getSocietyId();
        Society society = model.getSociety();

        if (propertyType != model.getViewType()) {
            model.clearPostParams();
        } else if ((sid != null && society != null && !society.getId().equalsIgnoreCase(sid))
                ||
                (sid != null && society == null && !sid.equalsIgnoreCase("0") && !sid.equalsIgnoreCase(""))
                || (sid == null && society != null)) {
            // A society change counts in three cases: the stored id differs from the selected
            // society's id (ignoring case); an id other than "0" or "" is stored but no society is
            // selected; or a society is selected while no id is stored.
            model.removePostParam("Bedroom_Num");
            model.removePostParam("Bathroom_Num");
            model.removePostParam("Superbuiltup_Area");
            model.removePostParam("Superbuiltuparea_Unit");
            model.removePostParam("Builtup_Area");
            model.removePostParam("Area_Unit");
            model.removePostParam("Carpet_Area");
            model.removePostParam("Carpetarea_Unit");
            model.removePostParam("Super_Area");
            model.removePostParam("Superarea_Unit");
            model.removePostParam("SelectedFloorPlan");
            model.removePostParam("Total_Floor");
            model.removePostParam("Floor_Plan_Id");
            model.removePostParam("Prop_Avail");
        }
    }

    private void setPgTenantVisibility(int pgVisibility, int tenantVisibility) {
        getView().setPgSectionVisibility(pgVisibility);
        getView().setTenantSectionVisibility(tenantVisibility);
    }

    /**
     * Keeps the field label and the model's required flag in step, so the label says "(Optional)"
     * exactly when the flag is false.
     */
    private void setSocietyRequired2(boolean isRequired) {
        getView().setSocietyLabel(isRequired ? "Society or Project" : "Society or Project (Optional)");
        model.setSocietyRequired(isRequired);
    }



    /**
     * Closes the progress view opened by fetchTopDealerPacks. Packs are stored and the section
     * revealed only for a non-empty list; a null or empty response leaves the section as it was.
     */
    @Override
    public void onPacksFetched(DataRequest apiRequest, TopDealerListingPacks toDealerListingPacks) {
        getView().hideProgressView();
        if (toDealerListingPacks != null && toDealerListingPacks.getTopDealerPacks() != null && toDealerListingPacks.getTopDealerPacks().size() > 0) {
            model.setTopDealerPacks(toDealerListingPacks.getTopDealerPacks());
            getView().showTopDealerSection();
        }
    }

    /**
     * The society picker returns its selection as a serializable map under "map"; a missing extra
     * leaves selectedSocietyData null.
     */
    void handleActivityResult2(int resultCode, Intent data) {
        HashMap<String, String> selectedSocietyData = (data != null && data.getSerializableExtra("map") != null) ?
                (HashMap<String, String>) data.getSerializableExtra("map") : null;

        // Result 16 is passed on to this screen's caller before finishing. Execution still
        // continues below after finishOrExit.
        if (resultCode == 16) {
            getView().setResult(16);
            finishOrExit();
        }

        if (selectedSocietyData != null) {
            String type = selectedSocietyData.get("Type");
            if (!AppUtils2.isNullOrEmpty(type)) {
                // Type must hold a numeric string, or parseInt throws NumberFormatException.
                int propType = Integer.parseInt(type);
                model.setPropType(propType);
            }
        }
        // For results other than 15 and 16, saveMapData is called even when the map is null. The
        // map's "Prop_Name" value is stored as the society id.
        if (resultCode != 15 && resultCode != 16) {
            saveMapData(selectedSocietyData);
            if (selectedSocietyData != null && selectedSocietyData.containsKey("Prop_Name")) {
                String societyId = selectedSocietyData.get("Prop_Name");
                model.setSocietyId(societyId);
            }
        }
    }

    /**
     * Exactly one of the shared and private option groups is visible after each toggle.
     */
    public void onPgSharedToggled(boolean isChecked) {
        if (isChecked) {
            getView().setSharedOptionsVisibility(View.VISIBLE);
            getView().setPrivateOptionsVisibility(View.GONE);
        } else {
            getView().setSharedOptionsVisibility(View.GONE);
            getView().setPrivateOptionsVisibility(View.VISIBLE);
        }
    }

    /**
     * The tag reset warning appears only when the type actually changed and photos already exist.
     * The new type is applied in every case.
     */
    public void onPropertyTypeSelected(int propertyType, int actionType) {
        if (hasPropertyTypeChanged(propertyType)) {
            if (hasPhotos()) {
                showTagResetWarning();
            }
        }

        applyPropertyType(propertyType, actionType);
    }

    /**
     * Type 3 is hidden while renting, so a current selection of 3 is cleared and treated as 0
     * (nothing chosen), which hides both the PG and tenant sections.
     */
    public void onRentalSelected(int propTypeSelected) {
        PpfUtils.setTransactType("Rental");

        getView().setPropertyTypeOptionVisibility(3, View.GONE);
        getView().setSaleSectionVisibility(View.GONE);

        int v = View.GONE;
        if (propTypeSelected == 3) {
            getView().resetSelectedPropertyType();
            propTypeSelected = 0;
        }

        if (propTypeSelected > 0) {
            getView().setFormErrorVisible(false);
            getView().setTenantSectionVisibility(View.VISIBLE);

            // For type 5 the tenant section is shown but the PG section is left untouched here.
            if (propTypeSelected != 5) {
                getView().setPgSectionVisibility(View.VISIBLE);
            }
        } else {
            getView().setPgSectionVisibility(v);
            getView().setTenantSectionVisibility(v);
        }
    }

    /**
     * Reverses onRentalSelected: the transact type is cleared with null, type 3 is offered again
     * and only the sale section stays visible.
     */
    public void onSellSelected() {
        PpfUtils.setTransactType(null);

        getView().setPropertyTypeOptionVisibility(3, View.VISIBLE);
        getView().setPgSectionVisibility(View.GONE);
        getView().setTenantSectionVisibility(View.GONE);
        getView().setSaleSectionVisibility(View.VISIBLE);
    }

    /**
     * Returns false only for user type "O" (compared without case); a null or empty user type
     * counts as valid.
     */
    @Override
    protected boolean isPropertyCityValid() {
        String userType = model.getUserType();
        return AppUtils2.isNullOrEmpty(userType) || (!userType.equalsIgnoreCase("O"));
    }


    /**
     * The activity must implement AppSpinnerListener, or the cast throws ClassCastException.
     */
    public void showPgSharedDialog(Activity activity) {
        String selectionMsg = "PG Shared by";
        ArrayList<BasicListViewItem> items = PpfUtils.defaultSharedByOptions(null);

        showSpinnerDialog((AppSpinnerListener) activity, selectionMsg, items, pgSharedItem,
                CustomSpinnerType.PG_SHARED.getCustomSpinnerType(), activity);
    }


    /**
     * Builds the badge text; for example, 3 left of 10 with end date D gives "Top Dealer Badges(
     * 3/10 left); ExpiringD". The pack's code, sub id, position and details are then stored on the
     * model, and putListingParams later reads the code and sub id. A null pack changes nothing.
     */
    public void onTopDealerPackSelected(ListingPackDetails listingPackDetails, int pos) {
        if (listingPackDetails != null) {
            String txt = "Top Dealer Badges" + "( " + listingPackDetails.getQUANTITYLEFT() + "/" + listingPackDetails.getQUANTITY() + " left)"
                    + "; "+"Expiring"+listingPackDetails.getSUBSCRIPTIONENDDATE();

            getView().setTopDealerBadgeText(txt);

            model.setListingCode(listingPackDetails.getCODE());
            model.setTopDealerSubId(listingPackDetails.getSUBID());
            model.setSelectedPosition(pos);
            model.setSelectedListing(listingPackDetails);
        }
    }


    public void onValidationFailed(View view, ValidationRule<?> ruleFailed, int actionType) {
        if (view != null && ruleFailed != null) {
            String message = ruleFailed.getFailureMessage();
            // validateForAction shows its own error when preferences are missing. In that case
            // that error is shown instead of the rule's message.
            if (!validateForAction(actionType)) return;
            getView().showValidationError(message, view);
        }
    }

    /**
     * Order matters: preferences, society and address must all pass before any params are touched,
     * and the photos page opens only with the completed param map.
     */
    public void onSubmit(int actionType, int propertyTypeSelected) {
        if (!validateForAction(actionType)) return;

        if (!validateSociety()) return;
        if (!validateAddress()) return;

        updateForPropertyType(propertyTypeSelected, actionType);

        AppLog.logDebug("PPF PARAMS", model.getPostParams().toString());

        openPhotosPage(propertyTypeSelected);
    }

    /**
     * Clearing must run before params are put, because clearPostParams would otherwise wipe the
     * values just written.
     */
    private void updateForPropertyType(int propertyTypeSelected, int actionType) {
        clearFormOnSocietyChange(propertyTypeSelected);
        putListingParams(propertyTypeSelected, getActionMode(actionType));
    }


    /**
     * Only EditText fields are marked valid; other views are ignored.
     */
    public void onValidationSucceeded(View view) {
        if (view != null) {
            if (view instanceof EditText) {
                view.clearFocus();
                AppUtils.markFieldValid((EditText) view);
            }
        }
    }

    /**
     * Locality, society and coordinates are cleared together, and only when canShowPropertyForm
     * accepts the current type and city.
     */
    void refreshLocationFields() {
        if (canShowPropertyForm(getView().getPropertyType(), model.getCity())) {
            // Clear the location fields
            clearLocalityField();
            clearSocietyField();
            model.clearLatLng();
        }
    }

    /**
     * occ_r and legal_doc_r are written only when non-empty. An empty code leaves any value
     * already in the params in place.
     */
    private void saveRentalOccupancy() {
        String occupancyCode = buildOccupancyCodes();
        if (!AppUtils2.isNullOrEmpty(occupancyCode)) {
            model.putPostParam("occ_r", occupancyCode);
        }

        String legalDocCode = getLegalDocCode();
        if (!AppUtils2.isNullOrEmpty(legalDocCode)) {
            model.putPostParam("legal_doc_r", legalDocCode);
        }
    }

    /**
     * occ_p holds the gender code (B, G or A) and sub_occ_p holds the student and professional
     * codes; each is written only when non-empty.
     */
    private void saveOccupancyForPg() {
        String cohort = buildPgGenderCode();
        if (!AppUtils2.isNullOrEmpty(cohort)) {
            model.putPostParam("occ_p", cohort);
        }

        String subCohort = buildSubOccupancyCodes();
        if (!AppUtils2.isNullOrEmpty(subCohort)) {
            model.putPostParam("sub_occ_p", subCohort);
        }
    }

    /**
     * modeCode must not be null, because equalsIgnoreCase is called on it. getActionMode returns
     * null for action types other than 1 and 2. Mode "S" adds no occupancy fields, but new_rental
     * is set to "Y" for every mode.
     */
    private void saveParamsForMode(String modeCode) {
        if (modeCode.equalsIgnoreCase("P")) {
            saveOccupancyForPg();
        } else if (modeCode.equalsIgnoreCase("R")) {
            saveRentalOccupancy();
        }

        model.putPostParam("new_rental", "Y");

    }


    /**
     * A gender selection of -1 means none was picked. Checking stops at the first error, so at
     * most one PG error is shown per call.
     */
    private boolean validatePgPreferences() {
        int selection = getView().getPgGenderSelection();
        if (selection == -1) {
            getView().showPgGenderError(AppConstants.ERROR_MESSAGES.get("selectPgGender"));
            return false;
        }

        boolean isStudentsChecked = getView().isStudentsChecked();
        boolean isWorkingProfessionalsChecked = getView().isWorkingProfessionalsChecked();
        if (!isStudentsChecked && !isWorkingProfessionalsChecked) {
            getView().showPgPreferenceError(AppConstants.ERROR_MESSAGES.get("selectPgPref"));
            return false;
        }

        return true;
    }

    // For rent (action type 2), validates either the PG or the tenant preferences
    private boolean validateForAction(int actionType) {
        // Any other action type, such as sale (1), passes without checks.
        if (actionType == 2) {
            if (getView().isPgChecked()) {
                return validatePgPreferences();
            } else {
                if (!validateTenantRentPref()) return false;
            }
        }
        return true;
    }

    /**
     * At least one of family, single women or single men must be checked.
     */
    private boolean validateTenantRentPref() {
        boolean isFamilyChecked = getView().isFamilyChecked();
        boolean isSingleWomenChecked = getView().isSingleWomenChecked();
        boolean isSingleMenChecked = getView().isSingleMenChecked();
        if (!isFamilyChecked && !isSingleMenChecked && !isSingleWomenChecked) {
            getView().showTenantPreferenceError(AppConstants.ERROR_MESSAGES.get("selectTenantRentPref"));
            return false;
        }
        return true;
    }

    /**
     * City and locality ids are written only when set, so a null city or locality keeps whatever
     * the params already hold. With no society, Prop_Name and Society_Name are written as "" so
     * that a previous society does not remain.
     */
    private void putListingParams(int propTypeSelected, String modeCode) {
        Society society = model.getSociety();
        if (model.getCity() != null) {
            model.putPostParam("City", model.getCity().getId());

        }

        if (model.getLocality() != null) {
            model.putPostParam("Locality", model.getLocality().getId());
        }

        model.putPostParam("Latitude", model.getLatitude());
        model.putPostParam("Longitude", model.getLongitude());


        if (society != null) {
            model.putPostParam("Prop_Name", society.getId());
            model.putPostParam("Society_Name", society.getName());
        } else {
            model.putPostParam("Prop_Name", "");
            model.putPostParam("Society_Name", "");
        }
        // The type goes out as a string, for example 2 becomes "2".
        model.putPostParam("Type", propTypeSelected + "");
        model.putPostParam("Address", getView().getAddress());
        model.putPostParam("Hide_Address", model.isChecked() ? "Y" : "N");
        model.putPostParam("Landmark_Id", model.getRequestId());
        model.putPostParam("ListingCode", model.getListingCode());
        model.putPostParam("ListingID", model.getListingId());
        // A null sub id is sent as "" rather than null.
        model.putPostParam("TopDealer_SubId",model.getTopDealerSubId()!= null ? model.getTopDealerSubId() : "" );
        model.putPostParam("Mode", modeCode);
        model.putPostParam("Transact_Type", model.getScaleType());
        model.putPostParam("Description_Text", describeSelection(propTypeSelected));
        model.putPostParam("COMING_FROM", "PPF");
        model.putPostParam("Hide_Building", !getView().isHideBuildingChecked() ? "N" : "Y");
        model.putPostParam("Sharing_Count",model.getSharingCount());

        // Boost tracking and then the mode-specific occupancy fields are added after the common
        // fields.
        addBoostTrackingParams();

        saveParamsForMode(modeCode);
    }

    /**
     * Action 1 gives "S". Action 2 gives "P" when PG is checked and "R" otherwise. Any other
     * action gives null.
     */
    private String getActionMode(int actionType) {
        String modeCode = null;
        if (actionType == 1) {
            modeCode = "S";
        } else if (actionType == 2) {
            boolean isPgChecked = getView().isPgChecked();
            modeCode = isPgChecked ? "P" : "R";
        }
        return modeCode;
    }

    /**
     * The lookup uses the type as a string key; a key that is not in the map gives null.
     */
    private String getPropertyTypeLabel(int propertyType) {
        return AppConstants.PROPERTY_TYPE_NAMES.get(propertyType + "");
    }

    private String getLegalDocCode() {
        String code = "";
        return getView().isLegalDocChecked() ? "CL" : code;
    }

    /**
     * Selection 1 gives "B", 2 gives "G" and 3 gives "A"; any other value, including -1, gives "".
     */
    private String buildPgGenderCode() {
        int genderSelection = getView().getPgGenderSelection();

        String detail = "";
        if (genderSelection == 2) {
            detail = "G";
        } else if (genderSelection == 1) {
            detail = "B";
        } else if (genderSelection == 3) {
            detail = "A";
        }
        return detail;
    }

    private void openPhotosPage(int propTypeSelected) {
        getView().showPhotos(propTypeSelected, model.getPostParams(), model.getImagePaths());
    }



    protected String getPageTitle() {
        return "Sell / Rent Property";
    }

    /**
     * The location counts as locked whenever the hide-building box is checked.
     */
    @Override
    protected boolean isLocationLocked() {
        return getView().isHideBuildingChecked();
    }


    /**
     * True only when a city is set, that city's id is in the cities-to-hide list, and the type is
     * 1, 22 or 90.
     */
    @Override
    protected boolean isPropertyCityHardCheck(int propertyType) {
        return model.getCity() != null &&
                model.getCitiesToHide() != null &&
                model.getCitiesToHide().contains(model.getCity().getId()) &&
                (propertyType == 1 || propertyType == 90||propertyType == 22);
    }

    public void setSharingCount(String sharingCount) {
        model.setSharingCount(sharingCount);
    }

    /**
     * The model's city must already be set, because its id is read here. The progress view stays
     * up until onPacksFetched or onFetchError runs.
     */
    public void fetchTopDealerPacks(String listingsubId)
    {
        getView().showProgressView();
        model.fetchTopDealerPacks(this,listingsubId,model.getCity().getId());
    }



    /**
     * Progress is always hidden, and a toast appears only when the error carries a non-empty
     * message.
     */
    @Override
    public void onFetchError(VolleyError error) {
        getView().hideProgressView();
        if (error != null && !AppUtils2.isNullOrEmpty(error.getMessage())) {
            AppUtils2.showToast(error.getMessage());
        }
    }



    /**
     * The hard-check flag for the model's current property type is passed along with the city id.
     */
    @Override
    protected void loadCityCoordinates(String cityId) {
        boolean isHardCheckEnabled = isPropertyCityHardCheck(model.getPropertyType());
        getView().showCityLocation(cityId, isHardCheckEnabled);
    }


    @Override
    public void onCreate(@Nullable Bundle bundleIn, @Nullable Bundle bundleOut) {
        super.onCreate(bundleIn, bundleOut);
    }


    @Override
    public void onResume() {
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
    }



    public void showSelectedItems() {
        getView().showTopDealerPacks(model.getTopDealerPacks());
    }


    /**
     * Opens a list dialog whose adapter preselects the given item's stored position, or -1 for no
     * selection. The dialog layout must contain R.id.dropDownListInfoType. The dialog is shown
     * only while the activity is not finishing and the dialog is not already showing.
     */
    public final void showSpinnerDialog(final AppSpinnerListener appSpinnerListenener,
            final String dialogTitle, final ArrayList<BasicListViewItem> dataList, BasicListViewItem basicListViewItem, final int spinnerType, Activity activity) {

        final Dialog dialog;
        dialog = AppUtils.createListDialog(activity, dialogTitle);
        if (basicListViewItem != null) {
            dropDownAdapter = new BasicListAdapter(activity, dataList,
                    basicListViewItem.getPostion());
        } else {
            dropDownAdapter = new BasicListAdapter(activity, dataList,
                    -1);
        }
        selectedItem = null;
        ListView listView = (ListView) dialog.findViewById(R.id.dropDownListInfoType);
        listView.setAdapter(dropDownAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int index, long arg3) {
                // The clicked index is written back onto the item, so passing it in later as
                // basicListViewItem preselects that row. The dialog is dismissed before the
                // listener is told, along with spinnerType, so the listener can tell dialogs
                // apart.
                selectedItem = dropDownAdapter.getItem(index);
                selectedItem.setPostion(index);
                dialog.dismiss();
                appSpinnerListenener.onItemClicked(selectedItem, spinnerType);
            }
        });

        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * PG and tenant sections appear only for action 2. For example, type 5 with action 2 hides PG
     * and shows tenant, and type 3 hides both for any action. Types 1, 22 and 90 make the society
     * required; unlisted types leave the sections as they were and the society optional.
     */
    protected void applyPropertyType(int selectedPropertyType, int actionType) {
        getView().setFormErrorVisible(false);
        // Equivalent to actionType == 2, since 2 is already greater than 0.
        boolean visibility = actionType > 0 ? actionType == 2 : false;
        int visibilityMode = visibility ? View.VISIBLE : View.GONE;

        boolean societyRequired = false;

        switch (selectedPropertyType) {
            case 1: {
                societyRequired = true;
                setPgTenantVisibility(visibilityMode, visibilityMode);
                break;
            }

            case 2: {
                setPgTenantVisibility(visibilityMode, visibilityMode);
                break;
            }

            case 3: {
                setPgTenantVisibility(View.GONE, View.GONE);
                break;
            }

            case 4: {
                setPgTenantVisibility(visibilityMode, visibilityMode);
                break;
            }
            case 5: {
                setPgTenantVisibility(View.GONE, visibilityMode);
                break;
            }

            case 22:
            case 90: {
                setPgTenantVisibility(visibilityMode, visibilityMode);
                societyRequired = true;
                break;
            }
        }

        // The type is stored before the label, building visibility, tags and eligibility are
        // updated, which lets those steps read the new type from the model.
        model.setPropertyType(selectedPropertyType);
        setSocietyRequired2(societyRequired);
        updateBuildingVisibility(selectedPropertyType, model.getCity());
        clearTagsOnTypeChange(selectedPropertyType);
        refreshEligibility(selectedPropertyType);
    }

    void refreshEligibility(int propertyType) {
        isPropertyCityHardCheck(propertyType);
    }
}
