/*
 * Drives the first page of a property form edit flow, reading and writing string post params held
 * in a shared model. It fills the view from those params and resolves a preview map position,
 * trying society, then locality, then city coordinates. It keeps the selected photos and their tag
 * map across a state save and restore, and opens the photo picker and map screens with parameter
 * maps. On creation, initPage runs first, then setupViews, then either a restore from saved state
 * or a config fetch whose callback hides the progress view and calls onConfigReady. Subclasses
 * supply initPage, onConfigReady and the building eligibility check.
 */
package com.valrilix.app.ppf.BaseClassesPPFEditPage1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.R;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.City;
import com.valrilix.app.model.Locality;
import com.valrilix.app.model.PhotoTagModel;
import com.valrilix.app.model.PpfConfigurationApiModel;
import com.valrilix.app.model.Society;
import com.valrilix.app.model.SocietyLatLongModel;
import com.valrilix.app.mvp.base.BasePresenter;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.ImageUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generic over the page's view type, and it implements the four callbacks through which the model
 * hands back fetched city, locality, society coordinate and config data.
 */
public abstract class BasePPFEditPresenter<VIEW extends PpfEditPage1View>
        extends BasePresenter<VIEW>
        implements PpfEditPage1Model.CityCallback,
        PpfConfigurationApiModel.ConfigApiCallback,
        PpfEditPage1Model.SocietyLatLongCallback,
        PpfEditPage1Model.LocalityCallback {

    /**
     * Holds all page state that the methods share: post params keyed by name, selected images, the
     * tag map, city, locality, society, coordinates and the location and draft flags.
     */
    private PpfEditPage1Model model;
    /**
     * Its only use is in setupViews, where it is passed to the view together with the number 100.
     */
    private final static String CHAR_CONSTRAINTS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ,'\"\\/-.():#[]";

    protected BasePPFEditPresenter(PpfEditPage1Model model) {
        this.model = model;
    }

    /**
     * Gates updateBuildingToggle: when this returns false, that method changes nothing.
     */
    protected abstract boolean isBuildingEligible();

    public void showDiscardWarning() {
        getView().showWarningDialog("Warning", "You will lose any un-saved data on this page", "OK", "CANCEL");
    }

    public void finishPage() {
        getView().hideKeyboard();
    }

    public void onAgreementChanged(boolean isChecked) {
        model.setTermsChecked(isChecked);
    }

    /**
     * setTransactionMode and validateTransactionType treat "2" as new booking and any other value
     * as resale.
     */
    public void setNewBookingType() {
        model.putPostParam("Transact_Type", "2");
    }

    public void setResaleType() {
        model.putPostParam("Transact_Type", "1");
    }

    /**
     * Runs on every creation right after initPage, whether or not saved state follows.
     */
    private void setupViews() {
        getView().clearFocus();
        getView().refreshViews();
        getView().setSpinnerSelection(CHAR_CONSTRAINTS, 100);
    }

    private void populateAddress() {
        String address = model.getPostParam("Address");

        if (address != null) {
            getView().showErrorText(address);
        }
    }

    /**
     * The model's city is set to one holding only the id from the City param, while onCityResult
     * builds a fuller city from the fetched result, with the same id plus name and coordinates.
     */
    private void populateCity() {
        String cityId = model.getPostParam("City");
        model.fetchCity(cityId, this);
        City city = new City();
        city.setId(cityId);
        model.setCity(city);
    }

    private void populateLandmark() {
        String landmark = model.getPostParam("Landmark");

        if (!AppUtils2.isEmpty(landmark)) {
            getView().setLandmarkText("Landmark: " + landmark);
        } else {
            getView().setLandmarkVisibility(View.GONE);
        }
    }

    /**
     * A locality id of "0" marks a free-typed locality, so its name becomes the id. For example,
     * Locality "0" with LOCALITY_NAME "Sector 5" gives id and name both "Sector 5", which
     * buildLocationParams and refreshMapLocation detect as id equal to name.
     */
    private void populateLocality() {
        String contactId = model.getPostParam("Locality");
        String contactName = model.getPostParam("LOCALITY_NAME");

        if ((contactId != null) && (contactName != null)) {
            Locality contact = new Locality();
            if (contactId.equalsIgnoreCase("0")) {
                contact.setId(contactName);
            } else {
                contact.setId(contactId);
            }
            contact.setName(contactName);
            model.setLocality(contact);
            getView().showToast("Locality: " + contact.getName());
        }
    }

    /**
     * A society is built only when both Prop_Name and Society_Name are non-empty; the Prop_Name
     * value goes first to the Society constructor.
     */
    private void populateSociety() {
        Society society = null;

        String platform = model.getPostParam("Prop_Name");
        String contactName = model.getPostParam("Society_Name");

        if (!AppUtils2.isEmpty(platform) && !AppUtils2.isEmpty(contactName)) {
            society = new Society(platform, contactName, "", "N", "", "");
        }

        if ((society == null) || (society.getName().isEmpty())) {
            getView().showErrorMessageRes(View.GONE);
        } else {
            getView().showDialogMessage("Society: " + contactName);
            model.setSociety(society);
        }
    }

    /**
     * Images are restored before tags; a null bundle restores nothing.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restoreImages(savedInstanceState);
            restoreAvailableTags(savedInstanceState);
        }
    }

    /**
     * The TypeToken keeps the nested generic types, so Gson rebuilds real PhotoTagModel lists
     * instead of generic maps. It reads the JSON that saveAvailableTags writes under the same key,
     * and a null parse result leaves the model's tag data unchanged.
     */
    private void restoreAvailableTags(Bundle savedInstanceState) {
        HashMap<String, ArrayList<PhotoTagModel>> tagMap;
        String gsonTagMap;
        if (savedInstanceState != null && savedInstanceState.containsKey("availableTags")) {
            gsonTagMap = savedInstanceState.getString("availableTags");
            if (gsonTagMap != null) {
                Type type = new TypeToken<HashMap<String, ArrayList<PhotoTagModel>>>() {
                }.getType();
                tagMap = new Gson().fromJson(gsonTagMap, type);
                if (tagMap != null) {
                    model.setImageTagData(tagMap);
                }
            }
        }
    }

    /**
     * Uses the key written by saveImages; when the key is absent, null reaches
     * handleSelectedImages, which then leaves the model's images as they are.
     */
    private void restoreImages(Bundle savedInstanceState) {
        handleSelectedImages(savedInstanceState.
                getParcelableArrayList("KEY_ARRAYLIST_IMAGE"));
    }

    private void launchPhotoPicker() {
        HashMap<String, Serializable> params = buildPhotoParams();
        getView().startActivityWithParams(params);
    }

    /**
     * buildPhotoParams always returns a new map, so the review flag is always added to the photo
     * params.
     */
    private void openReviewSelection() {
        HashMap<String, Serializable> params = buildPhotoParams();
        if (params != null)
            params.put("REQUEST_FOR", "REVIEW_SELECTION");
        getView().startActivityWithParams(params);
    }

    /**
     * Rejects empty values and any value starting with "0.0". That covers the "0.000000"
     * placeholder from prepareMapView, and also a value such as "0.05". Only accepted coordinates
     * are stored in the model before the map URL goes to the view.
     */
    private void showStaticMap(String lat, String lon) {
        if (AppUtils2.isEmpty(lat) || AppUtils2.isEmpty(lon) || lat.startsWith("0.0") || lon.startsWith("0.0")) {
            getView().showErrorRes(View.GONE);
        } else {
            model.setLatitude(lat);
            model.setLongitude(lon);
            getView().setFieldEnabled(ApiUrls.getStaticMapUrl(lat, lon), model.isLocationMarked());
        }
    }

    private void saveImages(Bundle outState) {
        if (model.getSelectedImages() != null) {
            outState.putParcelableArrayList("KEY_ARRAYLIST_IMAGE", model.getSelectedImages());
        }
    }

    /**
     * The tag map is stored as JSON because the bundle has no direct slot for a map of lists.
     */
    private void saveAvailableTags(Bundle outState) {
        if (outState != null && model.getImageTagData() != null) {
            Gson gson = new Gson();
            String gsonTagMap = gson.toJson(model.getImageTagData());
            outState.putString("availableTags", gsonTagMap);
        }
    }

    /**
     * A case-insensitive "Y" enables the button; a null or any other value disables it.
     */
    private void updateBuildingVisibility() {
        String hideBuilding = model.getPostParam("Hide_Building");
        if (hideBuilding != null && hideBuilding.equalsIgnoreCase("Y")) {
            getView().setButtonEnabled(true);
        } else {
            getView().setButtonEnabled(false);
        }
    }

    /**
     * A null list leaves the model untouched, and an empty list is stored; both end with
     * setProgress(INVISIBLE). Only a non-empty list goes on to updateImageCount.
     */
    private void handleSelectedImages(ArrayList<ImageModel> paths) {
        if (paths != null) {
            model.setSelectedImages(paths);
            if (paths.size() > 0) {
                updateImageCount(paths);
                return;
            }
        }

        getView().setProgress(View.INVISIBLE);
    }

    /**
     * Any exception from showStaticMap is logged and swallowed, so it never propagates out of
     * populateFields.
     */
    private void populateStaticMap() {
        String lat = model.getPostParam("Latitude");
        String lon = model.getPostParam("Longitude");

        try {
            showStaticMap(lat, lon);
        } catch (Exception ex) {
            AppUtils2.logMessage("Populate static map exception");
        }
    }

    private HashMap<String, Serializable> buildLocationParams() {
        HashMap<String, Serializable> args = new HashMap<String, Serializable>();
        args.put("LATITUDE", model.getLatitude());
        args.put("LONGITUDE", model.getLongitude());
        // The mapped flag sent to the map screen comes from the model's draft-saved state.
        args.put("BUILDING_MAPPED", model.isDraftSaved());
        // A locality whose id equals its name was free-typed (see populateLocality), so the map
        // screen gets "0" as its id; no locality sends an empty string.
        args.put("LOCALITY_ID", model.getLocality() != null ? (model.getLocality().getName().equalsIgnoreCase(model.getLocality().getId()) ? "0" : model.getLocality().getId()) : "");
        // Same rule as the locality: a society whose id equals its name is sent as "0", and no
        // society sends an empty string.
        args.put("SOCIETY_ID", model.getSociety() != null ? (model.getSociety().getId().equalsIgnoreCase(model.getSociety().getName()) ? "0" : model.getSociety().getId()) : "");
        return args;
    }

    private void showImagePreview(ImageModel image) {
        if (image != null && !AppUtils2.isEmpty(image.getPath())) {
            getView().showWarning(image.getPath());
        }
    }

    /**
     * When there are more images than ImageUtils.getMaxPhotoLimit(), only the trimmed list goes
     * into the params, flagged by TrimmedList, and the model's own list reference is not replaced.
     * Tags come from the tag list for the model's current property type.
     */
    private HashMap<String, Serializable> buildPhotoParams() {
        HashMap<String, Serializable> params = new HashMap<String, Serializable>();
        ArrayList<ImageModel> paths = model.getSelectedImages();
        if (paths != null) {
            if (paths.size() > ImageUtils.getMaxPhotoLimit()) {
                paths = ImageUtils.limitSelectedImages(paths);
                params.put("TrimmedList", true);
            }
            params.put("KEY_ARRAYLIST_IMAGE", paths);
        }
        ArrayList<PhotoTagModel> tagList = model.getPhotoTags(model.getPropertyType());
        if (tagList != null) {
            params.put("availableTags", tagList);
        }
        return params;
    }

    /**
     * Shows the count and previews the last image in list order; a null or empty list changes
     * nothing.
     */
    private void updateImageCount(ArrayList<ImageModel> paths) {
        if (paths != null && paths.size() > 0) {
            getView().setProgress(View.VISIBLE);
            getView().setVisibility(paths.size());
            showImagePreview(paths.get(paths.size() - 1));
        }
    }

    /**
     * index holds the list size, not a position: with three images whose first path is empty, the
     * second image's path goes to the view together with 3. A null list gives -1 and an empty list
     * gives 0, and both skip the loop.
     */
    protected void showFirstValidImage() {
        ArrayList<ImageModel> paths = model.getSelectedImages();
        int index = paths != null ? paths.size() : -1;
        if (index > 0) {
            for (ImageModel path : paths) {
                if (path != null && !AppUtils2.isEmpty(path.getPath())) {
                    getView().setFieldError(path.getPath(), index);
                    break;
                }
            }
        }
    }

    /**
     * The city fetch starts first, and the static map is set last from the saved Latitude and
     * Longitude params.
     */
    protected void populateFields() {
        populateCity();
        populateLocality();
        populateSociety();
        populateAddress();
        populateLandmark();
        updateAddressVisibility();
        populateStaticMap();
    }

    /**
     * The tab shows only for Mode "S". Transact_Type "2" selects the new booking button, and
     * anything else, including empty, selects resale. Both branches reset the form when new
     * booking edit is off.
     */
    protected void setTransactionMode() {
        String mode = model.getPostParam("Mode");
        if (AppUtils2.isEmpty(mode) || !"S".equals(mode)) {
            getView().setTabPosition(View.GONE);
        } else {
            String id = model.getPostParam("Transact_Type");
            if (AppUtils2.isEmpty(id) || !"2".equals(id)) {
                getView().setTitleRes(R.id.resale_rb);
                if (!PpfUtils.isNbEditEnabled())
                    getView().resetForm();
            } else {
                getView().setTitleRes(R.id.newbooking_rb);
                if (!PpfUtils.isNbEditEnabled())
                    getView().resetForm();
            }
            getView().setTabPosition(View.VISIBLE);
        }
    }

    /**
     * Removes both the full and the selected amenity lists for all three groups.
     */
    protected void clearAmenityFilters() {
        model.removePostParam("AmenitiesPropAll");
        model.removePostParam("AmenitiesSocietyAll");
        model.removePostParam("AmenitiesOtherAll");

        model.removePostParam("AmenitiesPropSelected");
        model.removePostParam("AmenitiesSocietySelected");
        model.removePostParam("AmenitiesOtherSelected");
    }

    /**
     * initPage runs before setupViews and before any restore. The config fetch happens only
     * without saved state, so on a restore onConfigReady is not reached from here.
     */
    @Override
    public void onViewCreated(@Nullable Bundle args, @Nullable Bundle savedInstanceState) {
        initPage(args, savedInstanceState);
        setupViews();
        getView().dismissDialog();
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            fetchConfigData();
        }
    }

    /**
     * Writes the same keys that restoreState reads.
     */
    @Override
    public void onSaveState(Bundle outState) {
        saveImages(outState);
        saveAvailableTags(outState);
    }

    /**
     * Only the model is updated here; the view's image count is not refreshed.
     */
    protected void restoreUploadedImages(Bundle args) {
        if (args.containsKey("UploadedImages")) {
            ArrayList<ImageModel> images = args.getParcelableArrayList("UploadedImages");
            if (images != null) {
                model.setSelectedImages(images);
            }
        }
    }

    /**
     * Nothing happens without a society. An eligible case needs one of the listed property types
     * and a city matched by isCitySelected, and then the Hide_Building param decides the button
     * state. Otherwise that param is removed, and the button is disabled only while the view
     * reports a valid form.
     */
    protected void updateBuildingToggle(int pValue, City city) {
        if (model.getSociety() == null) return;
        if (isBuildingEligible()) {
            boolean isEligible = (isBuildingPropertyType(pValue) && isCitySelected(city));
            boolean validForm = getView().isValid();
            getView().setLoading(isEligible);
            if (!isEligible) {
                model.removePostParam("Hide_Building");
                if (validForm) {
                    getView().setButtonEnabled(false);
                }
            } else {
                updateBuildingVisibility();
            }
        }
    }

    /**
     * Only these three values count as building types.
     */
    private boolean isBuildingPropertyType(int pValue) {
        return (pValue == 1 || pValue == 90 || pValue == 22);
    }

    /**
     * A null city, a null list or no match gives false, and null entries are skipped. For example,
     * the list ["5", "7"] with city id "7" returns true.
     */
    private boolean isCitySelected(City city) {
        if (city != null) {
            String value = city.getId();
            ArrayList<String> cityList = model.getCityListToHideSociety();

            if (cityList != null) {
                // "-1" in the list matches every city
                for (String id : cityList) {
                    if (id != null && ((id.equals("-1")) || (id.equals(value)))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A missing coordinate or address removes its key, so a stale value is not posted. A Locality
     * or Prop_Name that is missing or "0" is replaced by the typed name, so free-typed entries are
     * posted by name. Hide_Address is always written, as "Y" or "N".
     */
    protected void saveFormFields() {
        if (model.getLatitude() != null) {
            model.putPostParam("Latitude", model.getLatitude());
        } else {
            model.removePostParam("Latitude");
        }
        if (model.getLongitude() != null) {
            model.putPostParam("Longitude", model.getLongitude());
        } else {
            model.removePostParam("Longitude");
        }
        if ((getView().getAddress() != null)) {
            model.putPostParam("Address", getView().getAddress());
        } else {
            model.removePostParam("Address");
        }
        if ((model.getPostParam("Locality") == null) || (model.getPostParam("Locality").equalsIgnoreCase("0"))) {
            model.putPostParam("Locality", model.getPostParam("LOCALITY_NAME"));
        }
        if ((model.getPostParam("Prop_Name") == null) || (model.getPostParam("Prop_Name").equalsIgnoreCase("0"))) {
            model.putPostParam("Prop_Name", model.getPostParam("Society_Name"));
        }

        model.putPostParam("Hide_Address", getView().hasPermission() ? "Y" : "N");
    }

    /**
     * An empty address passes. Otherwise the length must be from 3 to 100: "AB" fails, 100
     * characters pass and 101 fail.
     */
    protected boolean validateAddress() {
        String address = getView().getAddress();

        if (!AppUtils2.isEmpty(address) && (address.length() < 3 || address.length() > 100)) {
            getView().showInfo(AppConstants.ERROR_MESSAGES.get("invalidAddress"));
            return false;
        }
        return true;
    }

    /**
     * Blocks only Transact_Type "2", and only when the new booking option is off while new booking
     * edit is on.
     */
    protected boolean validateTransactionType() {
        if (!PpfUtils.isNbOptionEnabled() && PpfUtils.isNbEditEnabled()) {
            String id = model.getPostParam("Transact_Type");
            if (!AppUtils2.isEmpty(id) && "2".equals(id)) {
                getView().showNote(PpfUtils.getErrorMessage());
                return false;
            }
        }

        return true;
    }

    /**
     * Any other result code is ignored. RESULT_OK hands the intent to onImagesPicked, which
     * ignores null data.
     */
    public void onActivityResult(int resultCode, Intent data) {
        switch (resultCode) {
            // 786 is returned when remote photos were deleted on the picker screen
            case 786:
                if (data != null) {
                    removeDeletedPhotos(data.getStringArrayListExtra("deletedRemotePhotosArray"));
                }
                break;
            case Activity.RESULT_OK:
                onImagesPicked(data);
        }
    }

    /**
     * Null ids are skipped. updateImageCount acts only on a non-empty list, so after every photo
     * is removed this leaves the count display as it was.
     */
    private void removeDeletedPhotos(ArrayList<String> imageIds) {
        if (imageIds != null) {
            for (String id : imageIds) {
                if (id != null) {
                    model.removeImageById(id);
                }
            }
            updateImageCount(model.getSelectedImages());
        }
    }

    /**
     * The parameter shadows the field, so this.model is the presenter's model. Valid society
     * coordinates are shown and also stored on the society, so refreshMapFromSociety does not
     * fetch them again. Missing or "0.0" values fall back to the locality's coordinates.
     */
    @Override
    public void onSocietyLatLongResult(SocietyLatLongModel model) {
        boolean success = false;
        if (model != null) {
            String lat = model.getSocietyLatitude();
            String lon = model.getSocietyLongitude();
            if (!AppUtils2.isEmpty(lat) && !AppUtils2.isEmpty(lon) && !lat.startsWith("0.0") && !lon.startsWith("0.0")) {
                success = true;
                showStaticMap(lat, lon);
                Society society = this.model.getSociety();
                if (society != null) {
                    society.setLatitude(lat);
                    society.setLongitude(lon);
                    this.model.setSociety(society);
                }
            }
        }
        if (!success) {
            Locality locality = this.model.getLocality();
            if (locality != null) {
                showStaticMap(locality.getLatitude(), locality.getLongitude());
            }
        }
    }

    /**
     * Same flow as the society result, one level down: valid coordinates are shown and cached on
     * the locality, otherwise the city's coordinates are tried.
     */
    @Override
    public void onLocalityResult(Locality model) {
        boolean success = false;
        if (model != null) {
            String lat = model.getLatitude();
            String lon = model.getLongitude();
            if (!AppUtils2.isEmpty(lat) && !AppUtils2.isEmpty(lon) && !lat.startsWith("0.0") && !lon.startsWith("0.0")) {
                success = true;
                showStaticMap(lat, lon);
                Locality loc = this.model.getLocality();
                if (loc != null) {
                    loc.setLatitude(lat);
                    loc.setLongitude(lon);
                    this.model.setLocality(loc);
                }
            }
        }
        if (!success) {
            City city = this.model.getCity();
            if (city != null) {
                showStaticMap(city.getLatitude(), city.getLongitude());
            }
        }
    }

    public void onAddPhotosClicked() {
        launchPhotoPicker();
    }

    public void onReviewClicked() {
        openReviewSelection();
    }

    public void onImagesPicked(Intent data) {
        if (data != null) {
            handleSelectedImages(data.getParcelableArrayListExtra("KEY_ARRAYLIST_IMAGE"));
        }
    }

    /**
     * The id comes from the City param and not from the fetched city, and a null result is
     * ignored.
     */
    @Override
    public void onCityResult(City city) {
        if (city != null) {
            City ppfCity = new City();
            ppfCity.setId(model.getPostParam("City"));
            ppfCity.setName(city.getName());
            ppfCity.setLatitude(city.getLatitude());
            ppfCity.setLongitude(city.getLongitude());
            this.getView().setCityText("City: " + city.getName());
            this.model.setCity(ppfCity);
        }
    }

    /**
     * A code of 17 shows the hint only while no location is marked; other codes do nothing.
     */
    public void onMapResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            handleLocationResult(data);
        } else if (resultCode == 17 && !model.isLocationMarked()) {
            showMarkHint();
        }
    }

    /**
     * Offline, only the loader is hidden. The "0.000000" placeholder is set only when both
     * coordinates are missing, with the literal string "null" counted as missing; if just one is
     * missing, both values are kept.
     */
    public void prepareMapView() {
        if (!model.isConnected()) {
            getView().hideLoader();
        } else {
            if ((model.getLatitude() == null || model.getLatitude().isEmpty() || model.getLatitude().equalsIgnoreCase("null"))
                    && (model.getLongitude() == null || model.getLongitude().isEmpty() || model.getLongitude().equalsIgnoreCase("null"))) {
                model.setLatitude("0.000000");
                model.setLongitude("0.000000");
            }
            updateMapLocation();
        }
    }

    /**
     * The id is fetched with this presenter as callback, so the answer arrives in
     * onLocalityResult.
     */
    private void lookupLocality(Locality locality) {
        if (locality != null) {
            model.fetchLocalityLatLong(locality.getId(), this);
        }
    }

    /**
     * The answer arrives in onSocietyLatLongResult.
     */
    private void lookupSociety(Society society) {
        if (society != null) {
            model.fetchSocietyLatLong(society.getId(), this);
        }
    }

    private void disableBuildingToggle() {
        getView().setButtonEnabled(false);
    }

    private void refreshLocation() {
        refreshMapLocation();
    }

    private void showMarkHint() {
        getView().setButtonText("Tap to mark your property exactly");
    }

    private void updateMapLocation() {
        HashMap<String, Serializable> params = buildLocationParams();
        getView().startNextPage(params);
    }

    /**
     * The progress view shown by fetchConfigData is hidden before the subclass hook runs.
     */
    @Override
    public void onConfigDataReceived() {
        getView().hideProgressView();
        onConfigReady();
    }

    protected abstract void initPage(@Nullable Bundle startArgs, @Nullable Bundle savedInstanceState);

    protected abstract void onConfigReady();

    /**
     * Unchecking refreshes the map from the society's coordinates.
     */
    public void onLocationToggled(boolean isChecked) {
        if (isChecked) {
            getView().hideNote();
        } else {
            refreshMapFromSociety();
        }
    }

    /**
     * A positive answer recomputes the map position from locality or city; a negative one disables
     * the building button.
     */
    public void onConfirmResult(boolean result) {
        if (result) {
            refreshLocation();
        } else {
            disableBuildingToggle();
        }
    }

    /**
     * Acts only when both locality and society are set. A society without coordinates triggers a
     * fetch. Otherwise the map updates only if both values differ from the model's: society
     * 18.5/73.8 against model 18.5/73.9 leaves the map unchanged.
     */
    private void refreshMapFromSociety() {
        Locality locality = model.getLocality();
        Society society = model.getSociety();
        if (locality == null && society == null) return;
        String lat, lon;
        if (locality != null && society != null) {
            lat = society.getLatitude();
            lon = society.getLongitude();
            if (AppUtils2.isEmpty(lat) || AppUtils2.isEmpty(lon)) {
                lookupSociety(society);
            } else if (!lat.equalsIgnoreCase(model.getLatitude()) && !lon.equalsIgnoreCase(model.getLongitude())) {
                showStaticMap(lat, lon);
            }
        }
    }

    /**
     * A free-typed locality, whose id equals its name, uses the city's coordinates instead. If
     * either value is still null, the locality's coordinates are fetched; with only a society set,
     * that fetch gets null and does nothing.
     */
    private void refreshMapLocation() {
        City city = model.getCity();
        Locality locality = model.getLocality();
        Society society = model.getSociety();
        String lat = null, lon = null;
        if (locality == null && society == null) return;

        if (locality != null) {
            if (!locality.getId().equalsIgnoreCase(locality.getName())) {
                lat = locality.getLatitude();
                lon = locality.getLongitude();
            } else if (city != null) {
                lat = city.getLatitude();
                lon = city.getLongitude();
            }
        }
        if (lat != null && lon != null) {
            if (!lon.equalsIgnoreCase(model.getLongitude()) && !lat.equalsIgnoreCase(model.getLatitude())) {
                showStaticMap(lat, lon);
            }
        } else {
            lookupLocality(locality);
        }
    }

    /**
     * Expects non-null data. A false or missing LOCATION_MARKED changes only the button text and
     * leaves the model's marked flag as it was. The returned coordinates then pass through
     * showStaticMap's checks.
     */
    private void handleLocationResult(Intent data) {
        Bundle b = data.getExtras();

        if (b != null) {
            boolean locationMarked = b.getBoolean("LOCATION_MARKED");
            if (locationMarked) {
                model.setLocationMarked(true);
                getView().setButtonText("Property marked. Tap again to Modify");
            } else {
                getView().setButtonText("Tap to mark your property exactly");
            }
            String lat = b.getString("LATITUDE");
            String lon = b.getString("LONGITUDE");
            showStaticMap(lat, lon);
        }
    }

    /**
     * The progress view stays up until onConfigDataReceived hides it.
     */
    private void fetchConfigData() {
        getView().showProgressView(true);
        model.fetchConfig(this);
    }

    /**
     * Submit is enabled whenever Hide_Address is non-empty, so both "Y" and "N", as written by
     * saveFormFields, enable it.
     */
    private void updateAddressVisibility() {
        if (model.getPostParam("Address") != null) {
            String address = model.getPostParam("Hide_Address");
            if (!AppUtils2.isEmpty(address)) {
                getView().setSubmitEnabled(true);
            } else {
                getView().setSubmitEnabled(false);
            }
        } else {
            getView().setIconRes(View.GONE);
        }
    }
}
