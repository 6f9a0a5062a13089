/*
 * Drives the first page of the commercial sell or lease posting form. It checks input taken from a
 * CommercialPpfView, fills the model's post-parameter map, and hands that map together with the
 * chosen images back to the view. onSubmit is the main path: it clears errors, runs the
 * property-count check and the inherited address and image checks, then calls applySelection.
 * applySelection clears stale params when the property type changed and lets buildPostParams write
 * every field; sendFormData then passes the map and images to showFormData. Validation failures,
 * activity results, type selection and the sharing toggle come in through separate public
 * callbacks.
 */
package com.valrilix.app.ppf.CommercialPPFPage1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.annotations.rules.ValidationRule;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.Society;
import com.valrilix.app.ppf.BaseClassesPPFPage1.BasePpfPresenter;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.ScreenTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class CommercialPpfPresenter extends BasePpfPresenter<CommercialPpfView> {
    private CommercialPpfModel model;

    public CommercialPpfPresenter(CommercialPpfModel model) {
        super(model);
        this.model = model;
    }

    protected String getTitle() {
        return "Sell / Lease Property";
    }

    @Override
    protected boolean isLocationLocked() {
        return false;
    }

    /**
     * When the submitted type differs from the model's view type, all earlier params are dropped
     * so that fields of another type are not sent. When the type is the same, the params are kept
     * and buildPostParams overwrites their keys.
     */
    private void clearOnTypeChange(int propertyType) {
        if (propertyType != model.getViewType()) {
            model.clearPostParams();
        }
    }


    /**
     * Reads the model's map as it stands, so it must run after buildPostParams.
     */
    private void sendFormData() {
        HashMap<String, String> postparams = model.getPostParams();
        ArrayList<ImageModel> models = model.getImagePaths();
        getView().showFormData(postparams, models);
    }

    /**
     * Clearing has to come before building; otherwise the freshly written params would be wiped
     * out.
     */
    private void applySelection(int propertyTypeSelected, int actionTypeSelected, String selectedOfficeSpace) {
        clearOnTypeChange(propertyTypeSelected);
        buildPostParams(propertyTypeSelected, actionToMode(actionTypeSelected), selectedOfficeSpace);
    }


    /**
     * Only passes the city id to the view; no coordinates are looked up here.
     */
    @Override
    protected void loadCityCoordinates(String cityId)
    {
        getView().setCityId(cityId);
    }

    /**
     * Returns false for every property type.
     */
    @Override
    protected boolean isPropertyCityHardCheck(int propertyType)
    {
       return false;
    }

    @Override
    protected boolean isPropertyCityValid()
    {
        return false;
    }


    /**
     * Only multi-property listings are checked. The count must be non-empty and parse to at least
     * 2: "1" shows the greater-than-1 tooltip and returns false, while single-property listings
     * always pass.
     */
    private boolean validateProperties() {
        if (getView().isMultiProperty()) {
            String propertyCount = getView().getPropertyCount();
            if (ScreenTracker.isEmpty(propertyCount)) {
                getView().showTooltip("Please enter number of properties.", getView().getRootView());
                return false;
            }
            if (Integer.parseInt(propertyCount) < 2) {
                getView().showTooltip("Number of properties should be greater than 1", getView().getRootView());
                return false;
            }
        }

        return true;
    }


    private void buildPostParams(int propertyTypeSelected, String mode, String selectedOfficeSpace) {
        // Property type 7 with a chosen office space sends the office space as its type
        if (ScreenTracker.isEmpty(selectedOfficeSpace) && propertyTypeSelected == 7 || propertyTypeSelected!=7) {
            model.putPostParam("Type", propertyTypeSelected + "");
        } else {
            model.putPostParam("propertyType", selectedOfficeSpace);
            model.putPostParam("Type", selectedOfficeSpace);
        }
        // Name is written only when the type has an entry in PROPERTY_TYPE_NAMES.
        if (AppConstants.PROPERTY_TYPE_NAMES.get(propertyTypeSelected + "") != null) {
            model.putPostParam("Name", AppConstants.PROPERTY_TYPE_NAMES.get(propertyTypeSelected + "") + "");
        }

        Society selectedSociety = model.getSociety();

        if (model.getCity() != null) {
            model.putPostParam("City", model.getCity().getId());
        }
        if (model.getLocality() != null)
            model.putPostParam("Locality", model.getLocality().getId());

        model.putPostParam("Latitude", model.getLatitude());
        model.putPostParam("Longitude", model.getLongitude());

        // Both society keys are always written, as empty strings when no society is chosen, so a
        // society from an earlier submit of the same type is overwritten.
        if (selectedSociety != null) {
            model.putPostParam("Prop_Name", selectedSociety.getId());
            model.putPostParam("Society_Name", selectedSociety.getName());
        } else {
            model.putPostParam("Prop_Name", "");
            model.putPostParam("Society_Name", "");
        }

        model.putPostParam("Address", getView().getAddress());
        model.putPostParam("ListingCode", model.getListingId());
        model.putPostParam("ListingID", model.getCode());
        model.putPostParam("Mode", mode);


        // Hide_Address is sent as "Y" or "N" from the model's checked flag.
        model.putPostParam("Hide_Address", model.isChecked() ? "Y" : "N");
        model.putPostParam("Landmark_Id", model.getRequestId());
        model.putPostParam("Transact_Type", model.getScaleType());
        model.putPostParam("Description_Text", buildDescription(propertyTypeSelected));
        model.putPostParam("COMING_FROM", "PPF");
        addBoostTrackingParams();


        // The multi-property keys are added only for a non-empty count, which is trimmed before
        // sending.
        if (getView().isMultiProperty()) {
            String propertyCount = getView().getPropertyCount();
            if (!ScreenTracker.isEmpty(propertyCount)) {
                model.putPostParam("Property_Specification", "MP");
                model.putPostParam("Property_Number", propertyCount.trim());
            }
        }


    }

    /**
     * Joins the type name, city name and locality name with "|" and adds a trailing "|". A missing
     * city or locality leaves an empty slot, so no locality gives name|city||.
     */
    private String buildDescription(int propertyTypeSelected) {
        String description = "";
        description = getPropertyTypeName(propertyTypeSelected) + "|" + (model.getCity() != null ? model.getCity().getName() : "") + "|" + (model.getLocality() != null ? model.getLocality().getName() : "") + "|";
        return description;
    }


    /**
     * The whole map goes to saveMapData first. Then a non-empty "Type" entry is parsed to an int
     * and stored as the model's property type.
     */
    private void applyMapResult(HashMap<String, String> map) {
        saveMapData(map);
        if (map != null && map.containsKey("Type")) {
            String type = map.get("Type");
            if (!ScreenTracker.isEmpty(type)) {
                model.setPropType(Integer.parseInt(type));
            }
        }
    }

    /**
     * The tag reset warning appears only when the type changed and photos exist; the action change
     * runs in every case.
     */
    public void onPropertyTypeSelected(int propertyTypeSelected, int actionTypeSelected) {
        if (hasPropertyTypeChanged(propertyTypeSelected)) {
            if (hasPhotos()) {
                showTagResetWarning();
            }
        }
        onActionChanged(propertyTypeSelected, actionTypeSelected);
    }

    public void onCloseClicked() {
        PpfUtils.setTransactType(null);
        getView().setTab(0);
    }

    public void onValidationFailed(View failedView, ValidationRule<?> failedRule) {
        // Clearing first removes earlier error markings before a new tooltip is shown.
        getView().clearErrors();
        // If validateProperties fails here, it has already shown its own count tooltip, and the
        // rule's message is skipped.
        if (failedView != null && failedRule != null) {
            String message = failedRule.getMessage();
            if (message != null) {
                // Other messages are shown only when the property count is valid
                if (message.equalsIgnoreCase("Do you want to Sell or Lease-out property?")
                        || message.equalsIgnoreCase("Select the type of property you wish to advertise for")
                        || validateProperties())
                    getView().showTooltip(message, failedView);
            }
        }
    }

    public void onSubmit(int actionTypeSelected, int propertyTypeSelected, String selectedOfficeSpace) {
        getView().clearErrors();
        // && stops at the first failing check, so params are built and handed to the view only
        // when all three pass.
        if (validateProperties() && validateAddress() && validateImages()) {
            applySelection(propertyTypeSelected, actionTypeSelected, selectedOfficeSpace);
            sendFormData();
        }
    }

    protected void onActionChanged(int propertyType, int actionType) {
        clearTagsOnTypeChange(propertyType);
        setPropertyType2(propertyType);
    }


    /**
     * The "map" extra is read only when data is present. Request 201 applies it, even when it is
     * null, and request 16 leads to finishOrExit. Any other request code is ignored.
     */
    public void onActivityResultReceived(int requestCode, Intent data) {
        HashMap<String, String> map = null;
        if (data != null) {
            map = (HashMap<String, String>) data.getSerializableExtra("map");
        }
        switch (requestCode) {
            case 201:
                applyMapResult(map);
                break;
            case 16:
                onBackRequested();
                break;
        }
    }

    /**
     * Action 1 maps to "S" and 3 to "L". Any other value gives null, which buildPostParams still
     * writes under Mode.
     */
    private String actionToMode(int actionType) {
        switch (actionType) {
            case 1:
                return "S";
            case 3:
                return "L";
            default:
                return null;
        }
    }


    private String getPropertyTypeName(int propertyTypeSelected) {
        return AppConstants.PROPERTY_TYPE_NAMES.get(propertyTypeSelected + "");
    }

    @Override
    public void showContactForm() {
        getView().showRetry();
    }


    private void onBackRequested() {
        finishOrExit();
    }

    /**
     * The view is shown when sharing is turned on and gone when it is off.
     */
    public void onSharingToggled(boolean shareOnFacebook) {
        getView().setSharingVisibility(shareOnFacebook ? View.VISIBLE : View.GONE);
    }


    /**
     * Only EditText fields lose focus and are marked valid; other views are left unchanged.
     */
    public void onFieldSucceeded(View v) {
        if (v != null && v instanceof EditText) {
            v.clearFocus();
            AppUtils.markFieldValid((EditText) v);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle intent, @Nullable Bundle savedInstanceState) {
        super.onCreate(intent, savedInstanceState);
    }


    public void hideLoading() {
        getView().setTab(8);
    }

    @Override
    public void onDestroy()
    {

    }

    @Override
    public void onSaveState(Bundle outputState) {
        super.onSaveState(outputState);
    }
}
