/*
 * Drives the first page of a property posting form. It works between a PpfPage1Presenter model,
 * which holds the form state and runs the requests, and a PpfPage1View, and it receives the
 * callbacks for listings, locality, city, landmarks, config, contact messages and location
 * detection. onCreate either waits for the listings response or rebuilds the page from a saved
 * bundle. City, locality, society and map choices all resolve to a coordinate pair that goes
 * through updateMapLocation. That method stores the pair, reloads nearby landmarks and redraws the
 * static map. onSaveState writes the bundle keys that restoreState reads back, so the key names in
 * the two must stay matched.
 */
package com.valrilix.app.ppf.BaseClassesPPFPage1;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.model.City;
import com.valrilix.app.model.DetectLocation;
import com.valrilix.app.model.LandmarkDetail;
import com.valrilix.app.model.LandmarkModel;
import com.valrilix.app.model.LandmarkType;
import com.valrilix.app.model.Listings;
import com.valrilix.app.model.Locality;
import com.valrilix.app.model.PhotoTagModel;
import com.valrilix.app.model.PpfConfigurationApiModel;
import com.valrilix.app.model.Society;
import com.valrilix.app.model.SocietyProjectsModel;
import com.valrilix.app.model.ValidListingsModel;
import com.valrilix.app.mvp.base.BasePresenter;
import com.valrilix.app.ppf.Landmark;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.ImageUtils;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses supply the city-coordinate loader and the city, hard-check and location-lock checks.
 * The VIEW bound is what makes the PpfPage1View casts on getView() hold throughout.
 */
public abstract class BasePpfPresenter<VIEW extends PpfPage1View> extends BasePresenter<VIEW>
        implements PpfPage1Presenter.ListingsListener, PpfPage1Presenter.LocalityListener,
        PpfPage1Presenter.CityListener, PpfPage1Presenter.SocietyProjectsListener,
        PpfConfigurationApiModel.ConfigApiCallback, PpfPage1Presenter.MessageListener,
        ResponseListener<DetectLocation>, PpfPage1Presenter.LandmarkListener {
    /**
     * Holds all selections, listings, images and post params. The presenter passes itself as the
     * listener to the model's load calls, so the callbacks below are the answers to those calls.
     */
    private PpfPage1Presenter mModel;
    /**
     * Fallback coordinates taken from the last city choice, society picker result, locality result
     * or detected location. onSocietySelected uses them last, and handleLocalityResult sends them
     * to the map. They are not written to the saved bundle, so they are lost on recreation.
     */
    private String mLatitude;
    private String mLongitude;

    protected BasePpfPresenter(PpfPage1Presenter model) {
        mModel = model;
    }

    /**
     * The extras are handed to the model first, so later getExtra and getOwnsListings reads see
     * them. A bundle holding "Owns_Listing" marks a recreation: the stored flag picks the full
     * form or the location error, and restoreState refills the fields. Without that key the page
     * shows progress and waits for the listings callbacks.
     */
    @Override
    public void onCreate(@Nullable Bundle intentExtras, @Nullable Bundle savedInstanceState) {
        mModel.setIntentExtras(intentExtras, savedInstanceState);
        if (!restoreOwnsListing(savedInstanceState)) {
            loadPropertyData();
        } else {
            proceedToBoost();
            if (savedInstanceState != null) {
                restoreState(savedInstanceState);
            }
        }
    }

    /**
     * Answers mModel.loadCity, which handleLocalityResult calls when the picked locality belongs
     * to another city. It shows the name and reloads listings for that city, which also clears the
     * current listing choice.
     */
    @Override
    public void onCityFound(City city) {
        ((PpfPage1View) getView()).showCityName(city.getName());
        applyCityChange(city);
    }

    /**
     * Answers the locality coordinate request made by requestLatLong. The locality is stored and
     * shown first. The toast fires only for a society whose id differs from its name;
     * buildTrackingParams treats an id equal to the name as no real id and sends "0".
     */
    @Override
    public void onLocalityLoaded(Locality locality) {
        try {
            String lat = locality.getLatitude();
            String lang = locality.getLongitude();
            applyLocality(locality);

            if (mModel.getSociety() != null && !mModel.getSociety().getId()
                    .equalsIgnoreCase(mModel.getSociety().getName())) {
                ((PpfPage1View) getView())
                        .showToast(mModel.getSociety().getName() + " belongs to " +
                                        mModel.getLocality().getName() + ". Locality is " +
                                        "changed accordingly.",
                                Toast.LENGTH_LONG);
            }
            // The map moves here only when there is no society, the society is not mapped, or the
            // location is locked. A mapped society keeps its own position otherwise. If either
            // locality coordinate is empty and a city exists, both are taken from the city.
            if (mModel.getSociety() == null || !mModel.isMappedSociety() || isLocationLocked()) {
                if ((AppUtils2.isEmptyText(lat) ||
                        AppUtils2.isEmptyText(lang)) && mModel.getCity() != null) {
                    lat = mModel.getCity().getLatitude();
                    lang = mModel.getCity().getLongitude();
                }
                updateMapLocation(lat, lang);
            }
        } catch (Exception e) {
            // Any exception in the block above, including a null locality or view, falls back to
            // the city coordinates. A second failure is dropped silently.
            AppUtils2.logMessage("Lat long update exception, using city lat long to populate " +
                    "static map");
            try {
                if (mModel.getCity() != null) {
                    updateMapLocation(mModel.getCity().getLatitude(),
                            mModel.getCity().getLongitude());
                }
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Coordinates are chosen in this order: a mapped society ("Y") when the location is not
     * locked, then the locality, then the city, then mLatitude/mLongitude. For example, with
     * mapped status "N" and a locality that has both values, the locality's pair is used. The
     * locality and city are dereferenced here without null checks.
     */
    public void onSocietySelected(Society selectedSociety) {
        if (selectedSociety != null) {
            String lat, lang;
            Locality locality = mModel.getLocality();
            if (selectedSociety.getMappedStatus().equalsIgnoreCase("Y") && !isLocationLocked()) {
                lat = selectedSociety.getLatitude();
                lang = selectedSociety.getLongitude();
            } else if (locality.getLatitude() != null && locality.getLongitude() != null) {
                lat = locality.getLatitude();
                lang = locality.getLongitude();
            } else if (mModel.getCity().getLatitude() != null &&
                    mModel.getCity().getLongitude() != null) {
                lat = mModel.getCity().getLatitude();
                lang = mModel.getCity().getLongitude();
            } else {
                lat = mLatitude;
                lang = mLongitude;
            }
            updateMapLocation(lat, lang);
            applySociety(selectedSociety);
            hideKeyboard();
            // When the society names a different locality id, that id is written into the current
            // locality object. applyLocalityUpdate then either centres on the city or asks for the
            // locality's coordinates.
            if (locality != null && !locality.getId().equalsIgnoreCase(selectedSociety.getLoc_id())) {
                locality.setId(selectedSociety.getLoc_id());
                mModel.setLocality(locality);
                applyLocalityUpdate(locality);
            }
        }
    }

    /**
     * When the locality coordinate request fails, the map falls back to the city position.
     * Failures are only logged.
     */
    @Override
    public void onLocalityError(VolleyError volleyError) {
        try {
            if (mModel.getCity() != null) {
                updateMapLocation(mModel.getCity().getLatitude(), mModel.getCity().getLongitude());
            }
        } catch (Exception e) {
            AppUtils2.logMessage("Save lat long and populate static map exception");
        }
    }

    /**
     * Shared failure callback for requests that pass this presenter as a generic listener. It
     * clears progress before the view reports the error.
     */
    @Override
    public void onFailure(VolleyError volleyError) {
        ((PpfPage1View) getView()).hideProgressView();
        ((PpfPage1View) getView()).handleNetworkError(volleyError);
    }

    /**
     * updateMapLocation sets the landmark list to null before each request. A result with one
     * group holding one landmark therefore leaves the list null and the view is not refreshed. Two
     * groups, or one group with two or more entries, builds and shows the list.
     */
    @Override
    public void onSuccess(DataRequest request, LandmarkModel landmarkModel) {
        if (landmarkModel != null && landmarkModel.getLandmarks() != null
                && landmarkModel.getLandmarks().size() > 0) {
            if (landmarkModel.getLandmarks().size() >= 2 || landmarkModel.
                    getLandmarks().get(0).getLandmarkType().size() >= 2) {
                List<Landmark> landmarkList = buildLandmarkItems(landmarkModel);
                mModel.setDataModelList(landmarkList);
                ((PpfPage1View) getView()).refreshList();
            }
        }
    }

    // Flattens the landmark groups into a list of category headers followed by their items
    private List<Landmark> buildLandmarkItems(LandmarkModel landmarkModel) {
        // Each group adds one header row followed by its detail rows. Positions in this list
        // therefore count headers, which onNearbyLandmarkSelected relies on.
        List<Landmark> landmarkList;
        if (landmarkModel != null && landmarkModel.getLandmarks() != null
                && landmarkModel.getLandmarks().size() > 0) {
            landmarkList = new ArrayList<>();
            for (LandmarkType landmarkType : landmarkModel.getLandmarks()) {
                Landmark header = new Landmark();
                // The header takes its name from the first detail's category. A group with an
                // empty detail list gets a header with no name and no items.
                if (landmarkType.getLandmarkType() != null && landmarkType.getLandmarkType().size() > 0) {
                    header.setName(landmarkType.getLandmarkType().get(0).getCategory());
                }
                header.setHeader(true);
                landmarkList.add(header);
                for (LandmarkDetail detail : landmarkType.getLandmarkType()) {
                    Landmark item = new Landmark();
                    item.setHeader(false);
                    item.setName(detail.getLabel());
                    item.setId(detail.getId());
                    // Only item rows set view type 1; header rows keep the Landmark default.
                    item.setViewType(1);
                    landmarkList.add(item);
                }
            }
        } else {
            landmarkList = null;
        }
        return landmarkList;
    }

    /**
     * A city id of "-1" is treated the same as no city being picked.
     */
    public void openLocalityPicker() {
        City city = mModel.getCity();
        if (city != null && city.getId() != null && !city.getId().equalsIgnoreCase("-1")) {
            loadCityCoordinates("" + city.getId());
        } else {
            ((PpfPage1View) getView()).showToast("Please select a city first", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Expects a serialized Locality under "locality" and a non-null current city, which is
     * dereferenced. The city's coordinates are copied into mLatitude/mLongitude and shown at the
     * end. The map therefore starts on the city while applyLocalityUpdate may still be fetching
     * the locality's own coordinates.
     */
    public void handleLocalityResult(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Locality locality = (Locality) extras.getSerializable("locality");
            City city = mModel.getCity();
            if (city.getLatitude() != null && city.getLongitude() != null) {
                mLatitude = city.getLatitude();
                mLongitude = city.getLongitude();
            }
            if (locality != null) {
                // A locality from another city starts loadCity, and onCityFound then shows that
                // city and reloads its listings. Otherwise the locality is stamped with the
                // current city's id and name.
                if (locality.getCityId() != null && !locality.getCityId().equalsIgnoreCase
                        (city.getId())) {
                    mModel.loadCity(locality.getCityId(), this);
                } else {
                    locality.setCityId(city.getId());
                    locality.setCityName(city.getName());
                }
                hideKeyboard();
                // Resets the model's selections and the society text before the new locality is
                // stored, so the reset cannot undo applyLocality.
                resetSocietyInput();
                applyLocality(locality);
                applyLocalityUpdate(locality);
                updateMapLocation(mLatitude, mLongitude);
            }
        }
    }

    /**
     * Sends the tapped point for reverse lookup. The result arrives in onResponse or
     * onErrorResponse as a DetectLocation.
     */
    public void onMapClicked(LatLng latLng) {
        mModel.detectLocation(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude),
                this);
    }

    public void onNearbyLandmarkSelected(int seletedNearByLandmarkPos) {
        // -1 means no landmark, and it clears the request id. Any other value indexes the
        // flattened list, header rows included.
        if (seletedNearByLandmarkPos == -1) {
            mModel.setRequestId(null);
        } else {
            Landmark landmark = mModel.getDataModelList().get(seletedNearByLandmarkPos);
            mModel.setRequestId(landmark.getId());
        }
    }

    public void showLandmarkPicker() {
        ((PpfPage1View) getView()).showLandmarks(mModel.getDataModelList());
    }

    protected void updateBuildingVisibility(int propertyTypeSelected, City selectedCity) {
        boolean isAllowed = canShowPropertyForm(propertyTypeSelected, selectedCity);
        // Reads the hide-building tick before setHideBuildingOptionVisible, so the untick below
        // only applies when it was ticked.
        boolean isHidden = ((PpfPage1View) getView()).isBuildingHidden();
        ((PpfPage1View) getView()).setHideBuildingOptionVisible(isAllowed);
        // When the building option is not allowed, any "Hide_Building" value already in the post
        // params is removed as well.
        if (!isAllowed) {
            mModel.removePostParam("Hide_Building");
            if (isHidden) {
                ((PpfPage1View) getView()).setBuildingHidden(false);
            }
        }
    }

    /**
     * All three checks must pass: the subclass city check, property type 1, 90 or 22, and
     * isCityAllowed.
     */
    protected boolean canShowPropertyForm(int propertyTypeSelected, City selectedCity) {
        return isPropertyCityValid() && isSupportedPropertyType(propertyTypeSelected)
                && isCityAllowed(selectedCity);
    }

    protected abstract void loadCityCoordinates(String cityId);


    protected abstract boolean isPropertyCityValid();


    protected void setPropertyType2(int propertyType) {
        mModel.setPropType(propertyType);
    }

    /**
     * -1 means no type chosen yet. For example, current 1 and new 90 gives true; current -1 gives
     * false; current 90 and new 90 gives false.
     */
    protected boolean hasPropertyTypeChanged(int newPropertyType) {
        int currentSelected = mModel.getPropertyType();
        //last Selected is not same as new Selected Property type
        return !(currentSelected == -1 || currentSelected == newPropertyType);
    }

    protected void clearTagsOnTypeChange(int newPropertyType) {
        //if the property type changes all photos should reset their associated tags
        if (newPropertyType >= 0 && mModel.getPropertyType() != -1 && mModel.getPropertyType()
                != newPropertyType) {
            // Each non-null image loses its tag, and the same list is stored back in the model.
            ArrayList<ImageModel> selectedImages = mModel.getImagePaths();
            if (selectedImages != null && selectedImages.size() > 0) {
                for (ImageModel image : selectedImages) {
                    if (image != null) {
                        image.setTag(null);
                    }
                }
                mModel.setImagePaths(selectedImages);
            }
        }
    }

    protected void showTagResetWarning() {
        ((PpfPage1View) getView()).showToast("Changing the property type will reset the tags set on all photos",
                Toast.LENGTH_SHORT);
    }

    /**
     * An empty address passes. Otherwise it must be 3 to 100 characters inclusive: "AB" fails,
     * while 3 and 100 characters pass.
     */
    protected boolean validateAddress() {
        String address = ((PpfPage1View) getView()).getAddress();
        if (!AppUtils2.isEmptyText(address)) {
            if ((address.length() < 3) || (address.length() > 100)) {
                ((PpfPage1View) getView()).showAlert(AppConstants.ERROR_MESSAGES.get("invalidAddress"));
                return false;
            }
        }
        return true;
    }

    protected boolean hasPhotos() {
        return mModel.getImagePaths() != null &&
                mModel.getImagePaths().size() > 0;
    }

    /**
     * A null or empty image list passes. Null entries are skipped. The first untagged image stops
     * the check with the tag error before the cover check runs. Otherwise at least one image must
     * be the cover.
     */
    protected boolean validateImages() {
        ArrayList<ImageModel> selectedImages = mModel.getImagePaths();
        boolean isCoverPhotoSelected = false;
        if (selectedImages != null && selectedImages.size() > 0) {
            int imageCount = selectedImages.size();
            for (int i = 0; i < imageCount; i++) {
                ImageModel selectedImage = selectedImages.get(i);
                if (selectedImage != null) {
                    String tag = selectedImage.getTag();
                    if (AppUtils2.isEmptyText(tag)) {
                        //action for missing tag
                        showTagError();
                        return false;
                    }
                    if (selectedImage.isCoverPhoto()) {
                        isCoverPhotoSelected = true;
                    }
                }
            }
            if (!isCoverPhotoSelected) {
                //action for coverPhoto unSelected error
                showCoverPhotoError();
                return false;
            }
        }
        return true;
    }

    private void showCoverPhotoError() {
        ((PpfPage1View) getView()).showPhotoError("Please select a cover photo");
    }

    private void showTagError() {
        ((PpfPage1View) getView()).showPhotoError("Please select tags for all the photos");
    }

    /**
     * Passes when no society is required. Otherwise the society must have a non-empty id;
     * free-text societies built in applyLocationSelection do carry one.
     */
    protected boolean validateSociety() {
        if (!mModel.isSocietyRequired()) {
            return true;
        }
        Society society = mModel.getSociety();
        if (society != null && !AppUtils2.isEmptyText(society.getId())) {
            return true;
        } else {
            //action for empty society
            ((PpfPage1View) getView()).showLocationPicker(AppConstants.ERROR_MESSAGES.get("society"));
            return false;
        }
    }

    /**
     * Every value is read with getSerializable and cast to String. applyLocationSelection stores
     * the city, locality and society and starts the listings load for the city. It uses the ids
     * without null checks, so the picker must return "LOCALITY_ID" and "ReceivedSocietyId".
     */
    public void handleSocietyResult(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String address = (String) bundle.getSerializable("Address");
            String societyName = (String) bundle.getSerializable("Society_Name");
            String societyId = (String) bundle.getSerializable("ReceivedSocietyId");

            String localityName = (String) bundle.getSerializable("Locality");
            String localityId = (String) bundle.getSerializable("LOCALITY_ID");

            String cityName = (String) bundle.getSerializable("City");
            String cityId = (String) bundle.getSerializable("City_id");
            mLatitude = (String) bundle.getSerializable("Latitude");
            mLongitude = (String) bundle.getSerializable("Longitude");

            applyLocationSelection(cityId, cityName, localityId, localityName, societyId, societyName);
            updateMapLocation(mLatitude, mLongitude);
            ((PpfPage1View) getView()).showFourFields(address, societyName, localityName, cityName);
        }
    }

    /**
     * Unlike clearSocietyField, this also resets the model's selections and does not only clear
     * the text.
     */
    protected void resetSocietyInput() {
        mModel.resetSelections();
        ((PpfPage1View) getView()).showSocietyName("");
    }

    protected void clearSocietyField() {
        ((PpfPage1View) getView()).showSocietyName("");
    }

    protected void clearLocalityField() {
        ((PpfPage1View) getView()).showLocalityName("");
    }

    /**
     * The dialog gets the current society, locality, required flag, prefetched societies and the
     * subclass hard check for the current property type.
     */
    public void openPropertyDetails() {
        if (mModel.getLocality() != null) {
            HashMap<String, Serializable> params = buildSelectionParams();
            ((PpfPage1View) getView()).showDialogPair(params);
        } else {
            ((PpfPage1View) getView()).showToast("Please select locality first",
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * Returns true when the city id appears in the model's citiesToHide list, or when that list
     * holds "-1", which matches every city. A null city or null list gives false.
     */
    private boolean isCityAllowed(City selectedCity) {
        if (selectedCity != null) {
            String id = selectedCity.getId();
            ArrayList<String> citiesToHide = mModel.getCitiesToHide();
            if (citiesToHide != null && (citiesToHide.contains(id)
                    || citiesToHide.contains("-1"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The city name field doubles as the address field cleared here.
     */
    protected void resetAddressField() {
        ((PpfPage1View) getView()).showCityName("");
    }

    protected abstract boolean isPropertyCityHardCheck(int position);

    @NonNull
    private HashMap<String, Serializable> buildSelectionParams() {
        // Every value must be Serializable. The booleans box to Boolean, and a null society or
        // projects list is stored as a null entry.
        HashMap<String, Serializable> params = new HashMap<>();
        params.put("SELECTED_SOCIETY", mModel.getSociety());
        params.put("SELECTED_LOCALITY", mModel.getLocality());
        params.put("IS_SOCIETY_REQUIRED", mModel.isSocietyRequired());
        params.put("PREFETCHED_SOCIETIES", mModel.getSocietyProjects());
        params.put("IS_PROPERTY_CITY_HARD_CHECK",
                isPropertyCityHardCheck(mModel.getPropertyType()));
        return params;
    }

    public void onMarkedChanged(boolean isChecked) {
        mModel.setChecked(isChecked);
    }

    /**
     * Switching on only shows content. Switching off may move the map back to the stored society
     * or locality position.
     */
    public void onToggleChanged(boolean isChecked) {
        if (isChecked) {
            ((PpfPage1View) getView()).showContent();
        } else {
            updateLocationIfChanged();
        }
    }

    /**
     * Society coordinates win over locality coordinates, but a society with no locality leads to
     * no move. The map moves only when both values differ from the model's. For example, the same
     * latitude with a new longitude leaves the map where it is.
     */
    private void updateLocationIfChanged() {
        Locality locality = mModel.getLocality();
        Society society = mModel.getSociety();

        if (locality == null && society == null) {
            return;
        }

        String lat = null, lang = null;

        if (locality != null) {

            if (society != null) {
                lat = society.getLatitude();
                lang = society.getLongitude();
            } else {
                lat = locality.getLatitude();
                lang = locality.getLongitude();
            }

            if (lat != null && lang != null && !lat.equalsIgnoreCase(mModel.getLatitude()) && !lang
                    .equalsIgnoreCase(mModel.getLongitude())) {
                updateMapLocation(lat, lang);
            }
        }
    }

    /**
     * On confirm the map returns to the locality or city position. On decline the hide-building
     * tick is cleared.
     */
    public void onConfirmResult(boolean isConfirmed) {
        if (isConfirmed) {
            updateCurrentLocation();
        } else {
            uncheckHideBuilding();
        }
    }

    private void uncheckHideBuilding() {
        ((PpfPage1View) getView()).setBuildingHidden(false);
    }

    protected abstract boolean isLocationLocked();

    public void onBuildingInfoClicked() {
        ((PpfPage1View) getView()).showBuildingInfo();
    }

    /**
     * True when any pack in getListings has NB allowed. A null list gives false.
     */
    private boolean hasAllowedListings() {
        if (mModel.getListings() != null) {
            ArrayList<Listings> allListingPacks = mModel.getListings();
            for (int i = 0; i < allListingPacks.size(); i++) {
                if (allListingPacks.get(i).getNbAllowed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Proceeds only when getListings is non-null, but then scans the packs from
     * getAllListingPacks. onNewBookingClicked relies on this result.
     */
    private boolean hasNbAllowedListings() {
        if (mModel.getListings() != null) {
            ArrayList<Listings> allListingPacks = mModel.getAllListingPacks();
            for (int i = 0; i < allListingPacks.size(); i++) {
                if (allListingPacks.get(i).getNbAllowed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when the key is present, so a bundle saved while the owns flag was null
     * counts as a fresh start.
     */
    private boolean restoreOwnsListing(Bundle savedInstanceState) {
        if (savedInstanceState != null &&
                savedInstanceState.containsKey("Owns_Listing")) {
            boolean flag = savedInstanceState.getBoolean("Owns_Listing");
            mModel.setOwnsListings(flag);
            return true;
        }
        return false;
    }

    /**
     * Both results end in a visible state: the full form when listings are owned, or the location
     * error plus footer.
     */
    private void proceedToBoost() {
        if (mModel.getOwnsListings()) {
            openPropertyForm();
        } else {
            resetBoostState();
        }
    }

    private void resetBoostState() {
        mModel.setOwnsListings(false);
        ((PpfPage1View) getView()).showLocationError(mModel.getAppKey());
        ((PpfPage1View) getView()).showFooter();
    }

    /**
     * Loads config after the listings are known. Progress is hidden by onConfigDataReceived or the
     * no-argument onSuccess.
     */
    private void requestPropertyData() {
        ((PpfPage1View) getView()).showProgressView(true);
        mModel.loadConfig(this);
    }

    /**
     * Only these three type codes take part in the building-hide rule.
     */
    private boolean isSupportedPropertyType(int propertyTypeSelected) {
        return propertyTypeSelected == 1 ||
                propertyTypeSelected == 90 ||
                propertyTypeSelected == 22;
    }

    public void showOwnerOptions() {
        // The view's contact form is only offered when the stored user class is "O".
        if (ValriLix.getStoredClass().equals("O")) {
            ((PpfPage1View) getView()).showContactForm();
        }
    }

    private void loadPropertyData() {
        ((PpfPage1View) getView()).showProgressView();
        // Only registers the listener. The progress view stays up until onListingsSuccess or
        // onListingsFailure hides it.
        mModel.setListingsListener(this);
    }

    public void onLocationRequested() {
        if (!mModel.isNetworkAvailable()) {
            ((PpfPage1View) getView()).showNoNetwork();
            return;
        }
        // The "0.000000" pair is set only when both values are empty, so the map screen always
        // receives values. If only one value is empty, both are left as they are.
        if (AppUtils2.isEmptyText(mModel.getLatitude()) && AppUtils2.isEmptyText(mModel.getLongitude())) {
            mModel.setLatitude("0.000000");
            mModel.setLongitude("0.000000");
        }
        openMapScreen();
    }

    private void openMapScreen() {
        // The map screen receives the current coordinates, mapped and hidden flags, and the
        // locality and society ids, with "0" meaning no real id.
        HashMap<String, Serializable> params = buildTrackingParams();
        ((PpfPage1View) getView()).openMap(params);
    }

    public void showListingPackPicker() {
        ((PpfPage1View) getView()).showListingPackPicker(mModel.getListings(),
                mModel.getDataModelList(), mModel.getScaleType());
    }

    /**
     * Boost credits are only rechecked when no listing was chosen or a different pack is picked.
     * Picking the same pack again keeps the boost values. The credit note is built from the pack's
     * credit per listing.
     */
    public void onListingSelected(Listings selectedListing, int selectedPosition) {
        if (selectedListing != null) {
            if (AppUtils2.isEmptyText(mModel.getListingId()) || !selectedListing.getVal().equalsIgnoreCase(mModel.getListingId())) {
                checkBoostCredits(selectedListing);
            }
            ((PpfPage1View) getView()).showTitle(selectedListing.getDisplayLabel());
            ((PpfPage1View) getView()).showCreditNote("1 Listing = " + selectedListing.getCreditPerListing() + " Credits, will " +
                    "be deducted from selectedConfigId subscription on posting this property");
            mModel.setListingId(selectedListing.getVal());
            mModel.setCode(selectedListing.getCode());
            mModel.setSelectedPosition(selectedPosition);
            mModel.setSelectedListing(selectedListing);
        }
    }


    /**
     * -1 is the fallback passed for the entered credits, and only values above 0 are checked. For
     * example, quantity 3000 and 200 per listing give a maximum of 2800. Entering 50 returns the
     * 100-credit minimum message, and entering 2900 returns "You can add upto 2800 credits only."
     * The shown cap never exceeds 5000. An empty string means no error.
     */
    public String getCreditError() {
        int enteredCreditLength = AppUtils.getIntPref(mModel.getCreditForBoost(), -1);
        if (mModel.getSelectedListing() != null && !AppUtils2.isEmptyList
                (mModel.getListings())) {
            Listings selectedListing = mModel.getSelectedListing();
            int creditPerListing = AppUtils.getIntPref(selectedListing.getCreditPerListing(), 0);
            int creditQty = AppUtils.getIntPref(selectedListing.getCreditQuantity(), 0);

            if (enteredCreditLength > 0) {
                if (enteredCreditLength < 100) {
                    return "To boost a listing minimum 100 credits are required";
                }

                int maxCredits = creditQty - creditPerListing;
                if (enteredCreditLength > maxCredits || enteredCreditLength > 5000) {
                    return "You can add upto " + (maxCredits > 5000 ? 5000 : maxCredits)+
                            " credits only.";
                }

            }
        }
        return "";
    }

    /**
     * The minimum is the first boost option, with 5 if it cannot be read, or 5 when there are no
     * options. For example, options ["10","20"] and an entry of 7 return the 10-listing message.
     * 0, negative or fallback entries give "".
     */
    public String getListingError() {

        int enteredCreditLength = AppUtils.getIntPref(mModel.getListingForBoost(), -1);
        if (mModel.getSelectedListing() != null && !AppUtils2.isEmptyList
                (mModel.getListings())) {
            int minListing;
            ArrayList<String> boostOptions = mModel.getBoostOptions();
            if (!AppUtils2.isEmptyList(boostOptions)) {
                minListing = AppUtils.getIntPref(boostOptions.get(0), 5);
                if (enteredCreditLength > 0 && enteredCreditLength < minListing) {
                    return "To boost a listing minimum " + minListing
                            + " listings are required";
                }
            } else {
                if (enteredCreditLength > 0 && enteredCreditLength < 5) {
                    return "To boost a listing minimum 5 listings are required";
                }
            }
        }
        return "";

    }

    /**
     * Clears the location fields and listing id and code, drops the response's listings, hides the
     * count, resets the boost inputs and blanks the NB flag. getListingsResponse must be non-null
     * here.
     */
    private void resetBookingState() {
        resetLocationFields();
        clearListingState();
        mModel.getListingsResponse().setListings(null);
        ((PpfPage1View) getView()).showProgressCount(View.GONE);
        resetListingSelection();
        mModel.setNbAllowed("");
    }

    /**
     * Resets the model state and every location text field, and hides the map loader.
     */
    private void resetLocationFields() {
        mModel.resetState();
        hideKeyboard();
        resetAddressField();
        clearLocalityField();
        clearSocietyField();
        ((PpfPage1View) getView()).hideLoader();
    }

    private void hideKeyboard() {
        ((PpfPage1View) getView()).hideKeyboard();
    }

    /**
     * Clears the boost listing count, the credit entry and the view form together, so no boost
     * value survives a listing reset.
     */
    private void resetListingSelection() {
        clearBoostCount();
        resetCredits();
        ((PpfPage1View) getView()).clearForm();
    }

    private void resetCredits() {
        mModel.setCreditForBoost("");
        ((PpfPage1View) getView()).showDefault();
    }

    /**
     * An "LC" listing type is sent as CREDIT, and any other type as LISTING. For agent accounts
     * both quantity blocks can run. Credits are written second, so when both are above 0 the post
     * params hold CREDIT and the credit count.
     */
    protected void addBoostTrackingParams() {
        Listings listings = mModel.getSelectedListing();
        if (listings != null) {
            mModel.putPostParam("Subscription_Method", "LC".equalsIgnoreCase(listings.getListingType()) ? "CREDIT" : "LISTING");
            mModel.putPostParam("subid", listings.getSubid());
            if (isAgentAccount()) {
                int boosListings = AppUtils.getIntPref(mModel.getListingForBoost(), -1);
                int boosCredits = AppUtils.getIntPref(mModel.getCreditForBoost(), -1);
                if (boosListings > 0) {
                    mModel.putPostParam("Boosting_Quantity_Type", "LISTING");
                    mModel.putPostParam("Boosting_Quantity", mModel.getListingForBoost());
                }
                if (boosCredits > 0) {
                    mModel.putPostParam("Boosting_Quantity_Type", "CREDIT");
                    mModel.putPostParam("Boosting_Quantity", mModel.getCreditForBoost());
                }
            }
        }
    }

    /**
     * Only agent accounts with boost enabled see the boost panel. The listing quantity goes
     * through Double.parseDouble, which throws on null or non-numeric text. For example, 500
     * credits with 100 per listing leaves 400, which is above 100, so the panel shows and the
     * credit warning is hidden. A quantity of 3 leaves 2, which is below the default minimum of 5,
     * so the insufficient-listings status shows.
     */
    private void checkBoostCredits(Listings selectedListing) {
        if (selectedListing != null && mModel.showBoost() && isAgentAccount()) {
            int creditQuantity = AppUtils.getIntPref(selectedListing.getCreditQuantity(), 0);
            double listingQuantity = Double.parseDouble(selectedListing.getListingQuantity());
            int creditPerListing = AppUtils.getIntPref(selectedListing.getCreditPerListing(), 0);
            if (listingQuantity > 1.0 || (creditQuantity - creditPerListing) > creditPerListing) {
                ((PpfPage1View) getView()).showNoResults();
                // 100 matches the minimum boost in getCreditError. When the spare credits cannot
                // reach it, the warning text is shown.
                if (creditQuantity - creditPerListing <= 100)
                    ((PpfPage1View) getView()).showText("You don't have sufficient credit balance in the chosen "
                            + "subscription to boost the listing. Please boost with "
                            + "fewer credits or contact sales to purchase credits");
                else {
                    ((PpfPage1View) getView()).hideDialog();
                }
                if ((listingQuantity - 1) < getMinListingCount()) {
                    ((PpfPage1View) getView()).showStatus("Insufficient listings in selectedConfigId "
                            + "subscription to boost", true);
                } else
                    ((PpfPage1View) getView()).showStatus("", false);
                // The credit entry and listing count are both cleared, so a new pack always starts
                // with no boost amount.
                resetCredits();
                clearBoostCount();
            } else {
                resetListingSelection();
            }
        } else {
            resetListingSelection();
        }
    }

    /**
     * Only the model's id, code and the shown title are cleared; the selected listing object and
     * position are kept.
     */
    private void clearListingState() {
        mModel.setListingId(null);
        mModel.setCode(null);
        ((PpfPage1View) getView()).showTitle("");
    }

    /**
     * Same minimum rule as getListingError: the first option, or 5.
     */
    private int getMinListingCount() {
        ArrayList<String> boostOptions = mModel.getBoostOptions();
        if (!AppUtils2.isEmptyList(boostOptions)) {
            return AppUtils.getIntPref(boostOptions.get(0), 5);
        }
        return 5;
    }

    private boolean isAgentAccount() {
        // Compared ignoring case, so a null stored class simply gives false.
        return "A".equalsIgnoreCase(ValriLix.getStoredClass());
    }

    public Listings getSelectedListing2() {
        return mModel.getSelectedListing();
    }

    /**
     * Falls back to 5, 10, 20, 30 and 40. Options are offered only when the pack quantity reaches
     * the first one. Each option is kept while quantity minus 1 is at least its value, and the
     * loop stops at the first one too large, so the list must be ascending. For example, quantity
     * 12 gives None, 5 and 10.
     */
    public void showBoostOptions() {
        ArrayList<Listings> listings = mModel.getListings();
        if (listings == null) {
            ((PpfPage1View) getView()).showToast("Please select city first.", Toast.LENGTH_SHORT);
            return;
        }
        Listings selectedListing = mModel.getSelectedListing();
        if (selectedListing == null) {
            ((PpfPage1View) getView()).showToast("Please select listing pack", Toast.LENGTH_SHORT);
        } else {
            float listingQuantity = Float.parseFloat(selectedListing.getListingQuantity());
            ArrayList<String> dropDownValues = mModel.getBoostOptions();
            if (AppUtils2.isEmptyList(dropDownValues)) {
                dropDownValues = new ArrayList<>();
                dropDownValues.add("5");
                dropDownValues.add("10");
                dropDownValues.add("20");
                dropDownValues.add("30");
                dropDownValues.add("40");
            }
            if (listingQuantity >= AppUtils.getIntPref(dropDownValues.get(0), 5)) {
                ArrayList<String> values = new ArrayList<>();
                values.add("None");
                for (int i = 0; i < dropDownValues.size(); i++) {
                    if ((listingQuantity - 1.0F) >= AppUtils
                            .getIntPref(dropDownValues.get(i), -1)) {
                        values.add(dropDownValues.get(i));
                    } else {
                        break;
                    }
                }
                ((PpfPage1View) getView()).showOptions(values);
            }
        }
    }

    public void showCityName() {
        // Shows an empty title when no city is chosen.
        String cityName = "";
        if (mModel.getCity() != null) {
            cityName = mModel.getCity().getName();
        }
        ((PpfPage1View) getView()).showTitleText(cityName);
    }

    public void confirmDiscardChanges() {
        // The warning only appears once the user owns listings. Otherwise the page exits straight
        // away through finishOrExit.
        if (mModel.getOwnsListings() != null && mModel.getOwnsListings()) {
            ((PpfPage1View) getView()).showWarningDialog("Warning",
                    "You will lose any un-saved data on this page", "OK", "CANCEL");
        } else {
            finishOrExit();
        }
    }

    public void showSocietyList() {
        ((PpfPage1View) getView()).showSocietyList();
    }

    public void showContactForm() {
        ((PpfPage1View) getView()).openContactForm();
    }

    /**
     * Nothing is written while the owns flag is null. A false flag writes only "Owns_Listing", so
     * a restore then goes through resetBoostState.
     */
    @Override
    public void onSaveState(Bundle outState) {
        if (mModel.getOwnsListings() != null) {
            outState.putBoolean("Owns_Listing", mModel.getOwnsListings());
            if (mModel.getOwnsListings()) {
                saveListingState(outState);
                saveLocationState(outState);
                saveImages(outState);
                saveSocietyState(outState);
                saveAvailableTags(outState);
                saveParams(outState);
            }
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The listings response is parcelled. A restored response with no listings hides the
            // count and clears any boost selection.
            if (savedInstanceState.containsKey("LISTING_RESPONSE")) {
                ValidListingsModel listingsModel = savedInstanceState.getParcelable("LISTING_RESPONSE");
                if (listingsModel != null) {
                    mModel.setListingsResponse(listingsModel);
                    if (listingsModel.getListings() != null) {
                        ((PpfPage1View) getView()).showProgressCount(View.VISIBLE);
                    } else {
                        ((PpfPage1View) getView()).showProgressCount(View.GONE);
                        resetListingSelection();
                    }
                }
            }
            // saveListingState writes the model's listing id under "listingCode" and its code
            // under "listingId". The crossed reads below put each value back into the field it
            // came from, so both sides must change together.
            String listingDisplayTitle = savedInstanceState.getString("listingPackName");
            String listingCode = savedInstanceState.getString("listingCode");
            String listingId = savedInstanceState.getString("listingId");
            if (!AppUtils2.isEmptyText(listingId)) {
                mModel.setCode(listingId);
            } else {
                mModel.setCode(null);
            }
            if (!AppUtils2.isEmptyText(listingCode)) {
                mModel.setListingId(listingCode);
            }
            if (savedInstanceState.containsKey("ListingSelectedPosition")) {
                mModel.setSelectedPosition(savedInstanceState.getInt("ListingSelectedPosition"));
            }
            // Boost counts are restored only when a title was saved. Agents get the boost panel
            // refilled, and any other account has the boost inputs cleared.
            if (!AppUtils2.isEmptyText(listingDisplayTitle)) {
                ((PpfPage1View) getView()).showTitle(listingDisplayTitle);
                String boosListings = savedInstanceState.getString("KEY_BOOST_LISTING_COUNT", "");
                String boosCredits = savedInstanceState.getString("KEY_BOOST_CREDIT_COUNT", "");
                mModel.setCreditForBoost(boosCredits);
                mModel.setListingForBoost(boosListings);
                if (isAgentAccount()) {
                    ((PpfPage1View) getView()).showNoResults();
                    ((PpfPage1View) getView()).showPair(boosListings, boosCredits);
                } else {
                    resetListingSelection();
                }
            } else {
                ((PpfPage1View) getView()).showTitle("");
            }
            // The society is stored under "Prop_Name". "societies" holds the projects list that is
            // re-read below.
            City city = (City) savedInstanceState
                    .getSerializable("City");
            Locality locality = (Locality) savedInstanceState
                    .getSerializable("Locality");
            Society society = (Society) savedInstanceState
                    .getSerializable("Prop_Name");
            ArrayList<Society> societies = (ArrayList<Society>) savedInstanceState
                    .getSerializable("societies");

            if (city != null) {
                applyCity(city);
            }

            if (locality != null) {
                applyLocality(locality);
            }

            if (society != null) {
                applySociety(society);
            }
            String address = savedInstanceState.getString("address");
            if (address != null) {
                ((PpfPage1View) getView()).showSubtitle(address);
            }

            if (savedInstanceState.containsKey("IsSocietyRequired")) {
                mModel.setSocietyRequired(savedInstanceState.getBoolean("IsSocietyRequired"));
            }

            if (savedInstanceState.containsKey("IsLocationMarked")) {
                mModel.setLocalityMarked(savedInstanceState.getBoolean("IsLocationMarked"));
            }

            if (savedInstanceState.containsKey("ReceivedPropertyType")) {
                mModel.setPropType(savedInstanceState.getInt("ReceivedPropertyType"));
            }

            if (savedInstanceState.containsKey("ReceivedSocietyId")) {
                mModel.setSocietyId(savedInstanceState.getString("ReceivedSocietyId"));
            }

            if (savedInstanceState.containsKey("PostParams")) {
                mModel.setPostParams((HashMap) savedInstanceState.getSerializable("PostParams"));
            }

            // Missing or invalid saved coordinates hide the map. Valid ones also start a new
            // landmark request.
            updateMapLocation(savedInstanceState.getString("latitude"),
                    savedInstanceState.getString("longitude"));
            // The bundle is already known to be non-null here, which restoreImages needs.
            restoreImages(savedInstanceState);
            restoreAvailableTags(savedInstanceState);
            if (savedInstanceState.containsKey("societies")) {
                ArrayList<SocietyProjectsModel> preFetchedSocieties = (ArrayList<SocietyProjectsModel>) savedInstanceState.get("societies");
                mModel.setPreFetchedSocieties(preFetchedSocieties);
            }

        }
    }

    /**
     * Stores the city in the model and shows its name. A null city changes nothing.
     */
    private void applyCity(City city) {
        if (city != null) {
            mModel.setCity(city);
            ((PpfPage1View) getView()).showCityName(city.getName());
        }
    }

    /**
     * An empty locality name still stores the locality but leaves the shown text unchanged.
     */
    private void applyLocality(Locality locality) {
        if (locality != null) {
            mModel.setLocality(locality);
            if (!AppUtils2.isEmptyText(locality.getName())) {
                ((PpfPage1View) getView()).showLocalityName(locality.getName());
            }
        }
    }

    /**
     * The society must be non-null; callers check before calling.
     */
    private void applySociety(Society selectedSociety) {
        mModel.setSociety(selectedSociety);
        ((PpfPage1View) getView()).showSocietyName(selectedSociety.getName());
    }

    /**
     * A null list leaves the model's images untouched. A null or empty list switches the view to
     * index 4, and a non-empty list shows the count and a preview.
     */
    private void applyImages(ArrayList<ImageModel> imagePathList) {
        if (imagePathList != null) {
            mModel.setImagePaths(imagePathList);
            if (imagePathList.size() > 0) {
                showImageCount(imagePathList);
                return;
            }
        }
        ((PpfPage1View) getView()).showIndex(4);
    }

    private void restoreAvailableTags(Bundle savedInstanceState) {
        if (savedInstanceState != null &&
                savedInstanceState.containsKey("availableTags")) {
            String mapData = savedInstanceState.getString("availableTags");
            // The TypeToken subclass keeps the generic map type, so Gson rebuilds PhotoTagModel
            // lists rather than plain maps. A JSON null leaves the existing tag data in place.
            if (mapData != null) {
                TypeToken<HashMap<String, ArrayList<PhotoTagModel>>> typeToken = new TypeToken<HashMap<String, ArrayList<PhotoTagModel>>>() {
                };
                Gson gson = new Gson();
                HashMap<String, ArrayList<PhotoTagModel>> tempTagData = gson.fromJson(mapData, typeToken.getType());
                if (tempTagData != null) {
                    mModel.setImageTagData(tempTagData);
                }

            }
        }
    }

    private void restoreImages(Bundle savedInstanceState) {
        // A bundle with no image key yields null, and applyImages then shows the empty state.
        ArrayList<ImageModel> imagePathList = savedInstanceState
                .getParcelableArrayList("KEY_ARRAYLIST_IMAGE");
        applyImages(imagePathList);
    }

    private void updateMapLocation(String lat, String lang) {
        // Every map move that also needs landmarks goes through here. The landmark list is nulled
        // before the new request so old entries are not shown for the new point. Invalid
        // coordinates only hide the map and leave the model's coordinates as they were.
        if (PpfUtils.checkCoordinates(lat, lang)) {
            mModel.setLatitude(lat);
            mModel.setLongitude(lang);
            mModel.setDataModelList(null);
            ((PpfPage1View) getView()).hideLoader();
            mModel.loadNearLandmark(lat, lang, this);
            ((PpfPage1View) getView()).showDataModels(ApiUrls.getStaticMapUrl(lat, lang), mModel.isLocalityMarked());
        } else {
            ((PpfPage1View) getView()).setMapVisibility(View.GONE);
        }
    }

    protected void saveMapData(HashMap<String, String> mapFromM2) {
        // Replaces the post params with the map returned from the later form step.
        mModel.replacePostParams(mapFromM2);
    }

    private void saveSocietyState(Bundle outState) {
        if (outState != null) {
            String socId = mModel.getSocietyId();
            if (!AppUtils2.isEmptyText(socId)) {
                // restoreState reads the property type written under "ReceivedPropertyType" back
                // through setPropType.
                outState.putString("ReceivedSocietyId", socId);
            }
            outState.putInt("ReceivedPropertyType",
                    mModel.getViewType());
        }
    }

    private void saveParams(Bundle outState) {
        if (outState != null) {
            // Read back by restoreState with a raw HashMap cast.
            outState.putSerializable("PostParams",
                    mModel.getPostParams());
        }
    }

    private void saveImages(Bundle outState) {
        if (mModel.getImagePaths() != null) {
            outState.putParcelableArrayList("KEY_ARRAYLIST_IMAGE",
                    mModel.getImagePaths());
        }
    }

    private void saveLocationState(Bundle outState) {
        // Each object is written only when present, so restoreState's null checks skip absent
        // ones. The address is trimmed before saving.
        if (outState != null) {
            if (mModel.getCity() != null) {
                outState.putSerializable("City", mModel.getCity());
            }
            if (mModel.getLocality() != null) {
                outState.putSerializable("Locality",
                        mModel.getLocality());
            }
            if (mModel.getSociety() != null) {
                outState.putSerializable("Prop_Name",
                        mModel.getSociety());
            }
            if (mModel.getSocietyProjects() != null) {
                outState.putSerializable("societies",
                        mModel.getSocietyProjects());
            }
            if (mModel.getLatitude() != null) {
                outState.putString("latitude", mModel.getLatitude());
            }
            if (mModel.getLongitude() != null) {
                outState.putString("longitude", mModel.getLongitude());
            }
            String address = ((PpfPage1View) getView()).getAddress();
            if (address != null) {
                outState.putString("address", address.trim());
            }
            outState.putBoolean("IsSocietyRequired",
                    mModel.isSocietyRequired());
            outState.putBoolean("IsLocationMarked",
                    mModel.isLocalityMarked());
        }
    }

    private void saveAvailableTags(Bundle outState) {
        if (outState != null && mModel.getImageTagData() != null) {
            Gson gson = new Gson();
            // The tag map is stored as a JSON string and rebuilt by restoreAvailableTags with a
            // matching TypeToken.
            String mapData = gson.toJson(mModel.getImageTagData());
            outState.putString("availableTags", mapData);
        }
    }

    private void saveListingState(Bundle outState) {
        if (outState != null) {
            if (mModel.getListingsResponse() != null) {
                outState.putParcelable("LISTING_RESPONSE", mModel.getListingsResponse());
            }
            // The values are stored under crossed key names and read back crosswise by
            // restoreState. Null values are saved as "".
            outState.putString("listingCode",
                    mModel.getListingId() != null ? mModel.getListingId() : "");
            outState.putString("listingId",
                    mModel.getCode() != null ? mModel.getCode() : "");
            // The saved title comes from the view's getCityName and is restored under
            // "listingPackName".
            String listingDisplayTitle = ((PpfPage1View) getView()).getCityName();
            if (listingDisplayTitle != null) {
                outState.putString("listingPackName", listingDisplayTitle);
            }
            outState.putString("KEY_BOOST_LISTING_COUNT", mModel.getListingForBoost());
            outState.putString("KEY_BOOST_CREDIT_COUNT", mModel.getCreditForBoost());
        }
    }


    @Override
    public void onListingsSuccess(int requestType, ValidListingsModel listingsModel) {
        ((PpfPage1View) getView()).hideProgressView();
        // Type 1 carries all listing packs. Type 2 carries the NB flag and the packs valid for the
        // chosen city. Any other type only hides the progress view.
        switch (requestType) {
            case 1:
                applyListingsResponse(listingsModel.getListings());
                break;

            case 2:
                mModel.setNbAllowed(listingsModel.getIsNBAllowed());
                validateListings(listingsModel.getListings());
                break;

        }
    }

    private void applyListingsResponse(ArrayList<Listings> allListingPack) {
        // A null pack list leaves the form closed with progress hidden. Otherwise the owns flag is
        // set, the form opens and the config is requested.
        if (allListingPack != null) {
            mModel.setAllListingPacks(allListingPack);
            mModel.setOwnsListings(true);
            openPropertyForm();
            requestPropertyData();
        }
    }

    private void validateListings(ArrayList<Listings> validListingPacks) {
        // Scale type "2" is set by onNewBookingClicked. When NB is not allowed, the booking state
        // is reset and messages are shown. When packs exist but none allows NB, a blocking dialog
        // is shown instead. In every other case with packs, the count and done state are shown.
        if (!mModel.isNbAllowed() && mModel.getScaleType() != null && "2".equals(mModel.getScaleType())) {
            resetBookingState();
            ((PpfPage1View) getView()).showNbMessages(PpfUtils.getNbBlockMessages());
        } else if (validListingPacks != null) {
            if (!hasAllowedListings() && mModel.getScaleType() != null && "2".equals(mModel.getScaleType())) {
                resetBookingState();
                ((PpfPage1View) getView()).showNbBlockDialog(PpfUtils.getNbBlockMessages());
                return;
            }
            ((PpfPage1View) getView()).showProgressCount(View.VISIBLE);
            ((PpfPage1View) getView()).showDone();
        }
    }

    @Override
    public void onErrorResponse(VolleyRequest<DetectLocation> request, VolleyError error) {
        showLocationError();
        AppUtils.showVolleyError(ValriLix.getInstance(), error);
    }

    private void showLocationError() {
        ((PpfPage1View) getView()).showLocationDetectError();
    }

    @Override
    public void onResponse(VolleyRequest<DetectLocation> request, DetectLocation body) {
        if (body != null) {

            // City, locality and project names are all required. The ids and coordinates are
            // passed on without checks, and the map is updated before the three fields are shown.
            if (body.getCityName() == null || body.getLocalityName() == null || body.getProjectName()
                    == null) {
                showLocationError();
            } else {
                String cityId = body.getCityId();
                String cityName = body.getCityName();
                String localityId = body.getLocalityId();
                String localityName = body.getLocalityName();
                String propertyId = body.getProjectId();
                String propertyName = body.getProjectName();
                mLatitude = body.getLat();
                mLongitude = body.getLng();
                applyLocationSelection(cityId, cityName, localityId, localityName,
                        propertyId, propertyName);
                updateMapLocation(body.getLat(), body.getLng());
                ((PpfPage1View) getView())
                        .showThreeFields(body.getCityName(), body.getLocalityName(),
                                body.getProjectName());
            }
        } else {
            showLocationError();
        }
    }

    /**
     * Scale type "1" marks resale. The booking checks in validateListings only apply to "2".
     */
    public void onResaleSelected() {
        PpfUtils.setTransactType("Resale");
        mModel.setScaleType("1");
    }

    /**
     * The checks run in order and the first match wins. Only the first branch clears the scale
     * type back to "". The last branch keeps the form but drops the current listing when that pack
     * does not allow NB.
     */
    public void onNewBookingClicked() {
        PpfUtils.setTransactType("New Booking");
        mModel.setScaleType("2");
        if (mModel.getAllListingPacks() != null && !hasNbAllowedListings()) {
            resetBookingState();
            mModel.setScaleType("");
            ((PpfPage1View) getView()).showWarning(PpfUtils.getNbBlockMessages().getNb_notes());
        } else if (mModel.getCity() != null && !mModel.isNbAllowed()) {
            resetBookingState();
            ((PpfPage1View) getView()).showNbMessages(PpfUtils.getNbBlockMessages());
        } else if (mModel.getCity() != null && !hasAllowedListings()) {
            resetBookingState();
            ((PpfPage1View) getView()).showNbBlockDialog(PpfUtils.getNbBlockMessages());
        } else if (mModel.getSelectedListing() != null && !mModel.getSelectedListing().getNbAllowed()) {
            clearListingState();
        }
    }

    public void showInfoFragment() {
        ((PpfPage1View) getView()).openInfoScreen();
    }

    @Override
    public void onConfigDataReceived() {
        ((PpfPage1View) getView()).hideProgressView();
        ((PpfPage1View) getView()).showNbBlockMessage();
    }

    @Override
    public void onSuccess() {
        ((PpfPage1View) getView()).hideProgressView();
    }

    private void openReviewSelection(int propTypeSelected) {
        // buildImageParams always returns a new map, so REQUEST_FOR is always added and marks the
        // review flow. openTagSelection sends the same map without it.
        HashMap<String, Serializable> params = buildImageParams(propTypeSelected);
        if (params != null) {
            params.put("REQUEST_FOR", "REVIEW_SELECTION");
        }
        ((PpfPage1View) getView()).openReviewSelection(params);
    }

    private void openTagSelection(int propTypeSelected) {
        HashMap<String, Serializable> params = buildImageParams(propTypeSelected);
        ((PpfPage1View) getView()).openReviewSelection(params);
    }

    /**
     * A list over ImageUtils' maximum is trimmed for this request only, and "TrimmedList" tells
     * the receiver. The trimmed list is not stored back in the model. Tags for the given property
     * type are added when the model has them.
     */
    private HashMap<String, Serializable> buildImageParams(int propTypeSelected) {
        HashMap<String, Serializable> params = new HashMap<>();
        ArrayList<ImageModel> imagePathList = mModel.getImagePaths();
        if (imagePathList != null) {
            if (imagePathList.size() > ImageUtils.getMaxPhotoLimit()) {
                imagePathList = ImageUtils.limitSelectedImages(imagePathList);
                params.put("TrimmedList", true);
            }
            params.put("KEY_ARRAYLIST_IMAGE", imagePathList);
        }
        ArrayList<PhotoTagModel> tags = mModel.getImageTagsForType(propTypeSelected);
        if (tags != null) {
            params.put("availableTags", tags);
        }
        return params;
    }

    private HashMap<String, Serializable> buildTrackingParams() {
        // A locality whose name equals its id is sent as "0", and with no locality the key is left
        // out. A society is sent as "0" under the same rule, and as "" when absent.
        HashMap<String, Serializable> params = new HashMap<>();
        params.put("LATITUDE", mModel.getLatitude());
        params.put("LONGITUDE", mModel.getLongitude());
        params.put("BUILDING_MAPPED", mModel.isMappedSociety());
        params.put("IS_SOCIETY_HIDDEN", ((PpfPage1View) getView()).isBuildingHidden());
        Locality locality = mModel.getLocality();
        if (locality != null) {
            params.put("LOCALITY_ID", mModel.getLocality().getName().equalsIgnoreCase
                    (mModel.getLocality().getId()) ? "0" : mModel.getLocality().getId());
        }
        String societyId = "";
        if (mModel.getSociety() != null) {
            societyId = mModel.getSociety().getId().equalsIgnoreCase
                    (mModel.getSociety().getName()) ? "0" : mModel.getSociety().getId();
        }
        params.put("SOCIETY_ID", societyId);
        return params;
    }

    /**
     * Opens the full form and passes a fixed set of allowed characters with the value 100 to
     * showCount.
     */
    private void openPropertyForm() {
        ((PpfPage1View) getView()).showEnd();
        ((PpfPage1View) getView()).updateUi();
        ((PpfPage1View) getView()).showEmpty();
        ((PpfPage1View) getView()).showCount("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ,'\"\\/-.():#[]",
                100);
    }

    /**
     * Each extra is cast to boolean, so an extra of any other type throws ClassCastException.
     * Otherwise result code 16 is set before progress is hidden.
     */
    public void finishOrExit() {
        Object fromOtp = mModel.getExtra("KEY_COMING_FROM_ONBOARDING");
        Object fromDeeplink = mModel.getExtra("fromShortcut");
        if ((fromOtp != null && (boolean) fromOtp) ||
                (fromDeeplink != null && (boolean) fromDeeplink)) {
            ((PpfPage1View) getView()).showProgress();
        } else {
            ((PpfPage1View) getView()).setResult(16);
            ((PpfPage1View) getView()).hideProgress();
        }
    }

    @Override
    public void onListingsFailure(int requestType, String errorMessage) {
        ((PpfPage1View) getView()).hideProgressView();
        // Type 1 failing means no listings, so the location error state is shown. Type 2 failing
        // clears the form and shows the message.
        switch (requestType) {
            case 1:
                resetBoostState();
                break;

            case 2:
                showErrorState(errorMessage);
                break;
        }
    }

    /**
     * Clears the count, form and location fields before the error message is shown.
     */
    private void showErrorState(String errorMessage) {
        ((PpfPage1View) getView()).showProgressCount(View.GONE);
        ((PpfPage1View) getView()).clearForm();
        resetLocationFields();
        ((PpfPage1View) getView()).showUrl(errorMessage);
    }

    @Override
    public void onListingsError(VolleyError volleyError) {
        ((PpfPage1View) getView()).hideProgressView();
        ((PpfPage1View) getView()).showProgressCount(View.GONE);
        ((PpfPage1View) getView()).clearForm();
        clearListingState();
        resetLocationFields();
        ((PpfPage1View) getView()).handleNetworkError(volleyError);
    }

    /**
     * The location fields are reset before the new city is applied. The locality mark is cleared,
     * and listings are reloaded. The building option is re-evaluated for the view's property type.
     * checkBoostCredits(null) always takes its reset branch, which clears any boost values.
     */
    public void onCitySelected(Bundle citySelectionResponseBundle) {
        if (citySelectionResponseBundle != null) {
            resetLocationFields();
            if ((citySelectionResponseBundle.getSerializable("KEY_SELECTED_CITY")) != null) {
                City city = (City) citySelectionResponseBundle
                        .getSerializable("KEY_SELECTED_CITY");
                applyCity(city);
                mLatitude = city.getLatitude();
                mLongitude = city.getLongitude();
                mModel.setLocalityMarked(false);
                applyCityChange(city);
                updateBuildingVisibility(((PpfPage1View) getView()).getPropertyType(), city);
                checkBoostCredits(null);
            }
        }
    }

    private void applyCityChange(City selectedCity) {
        // The listing id and code are cleared even for a null city. Only a non-null city shows
        // progress and loads its listings.
        clearListingState();
        if (selectedCity != null) {
            ((PpfPage1View) getView()).showProgressView();
            mModel.loadListingsForCity(selectedCity, this);
        }
    }

    /**
     * The built map is sent through the model, and the answer arrives in onMessage or
     * onMessageError.
     */
    public void sendContactRequest(String type, String msg, String company, String city) {
        HashMap<String, String> params = buildContactParams(type, msg, company, city);
        mModel.submitRequest(params, this);
    }

    public HashMap<String, String> buildContactParams(String type, String queryMsg,
                                                      String company, String city) {
        // User fields come from the stored profile. "querytext" is added only for type "message",
        // which is compared ignoring case. The full map is written to the debug log.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("class", ValriLix.getStoredClass());
        params.put("name", ValriLix.getProfileName());
        params.put("number", ValriLix.getMobileNo());
        params.put("email", ValriLix.getLoggedInEmail());
        params.put("company", company);
        params.put("profileId", ValriLix.getEmptyUserProfile());
        params.put("city", city);
        if (type.equalsIgnoreCase("message")) {
            params.put("querytext", queryMsg);
        }
        Log.d("request Params:", params.toString());
        return params;
    }

    @Override
    public void onMessage(String type, String message) {
        ((PpfPage1View) getView()).showMessageResult(type, message);
    }

    public void onMessageError(VolleyError volleyError) {
        AppUtils.showVolleyError(ValriLix.getInstance(), volleyError);
    }

    public void onBoostCountChanged(String selectedValue) {
        // Any positive count or "None" is stored as typed, and the credit entry is reset because a
        // boost uses either listings or credits. For example, "10" stores "10" and shows a note
        // about 10 more listings. Anything else clears the count and the note.
        if (AppUtils.getIntPref(selectedValue, -1) > 0 || selectedValue.equalsIgnoreCase("None")) {
            mModel.setListingForBoost(selectedValue);
            resetCredits();
            if (mModel.getSelectedListing() != null) {
                Listings selectedListing = mModel.getSelectedListing();
                String listingType = selectedListing.getListingTypeLabel();
                ((PpfPage1View) getView()).showNote("This will deduct " + selectedValue + " additional " + listingType + " listings from your listing pack");
            }
        } else {
            mModel.setListingForBoost("");
            ((PpfPage1View) getView()).showNote("");
        }
    }

    public boolean validateCreditInput(String creditCountText) {
        // The text is stored before validation, so an invalid amount stays in the model. A
        // positive amount clears the listing boost. For example, quantity 1000 and 200 per listing
        // leave 800: 6000 fails the 5000 cap first, 900 fails the balance check, and 500 passes.
        int credits = AppUtils.getIntPref(creditCountText, 0);
        mModel.setCreditForBoost(creditCountText);
        if (credits > 0) {
            mModel.setListingForBoost("");
            clearBoostCount();
            int quantity = 0;
            int creditPerListing = 0;
            Listings listings = mModel.getSelectedListing();
            if (listings != null) {
                quantity = AppUtils.getIntPref(listings.getCreditQuantity(), 0);
                creditPerListing = AppUtils.getIntPref(listings.getCreditPerListing(), 0);
            }
            if (credits > 5000) {
                ((PpfPage1View) getView()).showText("You can apply upto 5000 credits only");
                return false;
            } else if ((quantity - creditPerListing) < credits) {
                ((PpfPage1View) getView()).showText("You don't have sufficient credit balance in the chosen subscription to boost the listing. " +
                        "Please boost with fewer credits or contact sales to purchase credits");
                return false;
            } else {
                ((PpfPage1View) getView()).hideDialog();
            }
        } else {
            ((PpfPage1View) getView()).hideDialog();
        }
        return true;
    }

    private void clearBoostCount() {
        // Clears both the model's listing count and the view's listing dropdown.
        mModel.setListingForBoost("");
        ((PpfPage1View) getView()).clearBoostListing();
    }

    public void onPropertyTypeSelected(int propTypeSelected) {
        // Any non-negative type opens tag selection; the -1 check adds nothing beyond >= 0.
        if (propTypeSelected >= 0 && propTypeSelected != -1) {
            openTagSelection(propTypeSelected);
        } else {
            showSelectPropertyTypeError();
        }
    }

    public void onReviewPropertyType(int propTypeSelected) {
        if (propTypeSelected >= 0 && propTypeSelected != -1) {
            openReviewSelection(propTypeSelected);
        } else {
            showSelectPropertyTypeError();
        }
    }

    private void showSelectPropertyTypeError() {
        // Guards against a detached view, which the other view calls in this class do not.
        if (getView() != null) {
            ((PpfPage1View) getView()).showSummary("Please select a property type first");
        }
    }

    /**
     * Without a Boolean FROM_M0_FORM extra the default message is returned. When
     * FROM_REGISTER_SCREEN is a Boolean, only a true value switches to the registered message.
     * When it is absent, the switch happens when COMING_FROM is absent and FROM_M0_FORM is true.
     */
    public String getRegistrationMessage() {
        Object fromM0Form = mModel.getExtra("FROM_M0_FORM");
        Object fromNDash = mModel.getExtra("COMING_FROM");
        String msg = "Welcome to 99acres! Looks like you do not have any listings";
        if (fromM0Form != null && (fromM0Form instanceof Boolean)) {
            Object fromRegFlow = mModel.getExtra("FROM_REGISTER_SCREEN");
            if (fromRegFlow != null && (fromRegFlow instanceof Boolean)) {
                if ((Boolean) fromRegFlow) {
                    msg = "Great, You are registered with us!";
                }
            } else if (fromNDash == null && (boolean) fromM0Form) {
                msg = "Great, You are registered with us!";
            }
            return msg;
        }
        return msg;
    }

    /**
     * Pull-to-refresh and retry both just ask the view to refresh.
     */
    public void onRefresh() {
        refreshView();
    }

    public void onRetry() {
        refreshView();
    }

    private void refreshView() {
        ((PpfPage1View) getView()).refresh();
    }

    private void handleImageResult(Intent data) {
        // Expects the picked images under "KEY_ARRAYLIST_IMAGE"; a missing key shows the empty
        // state.
        if (data != null && data.getExtras() != null) {
            ArrayList<ImageModel> imagePathList = data
                    .getParcelableArrayListExtra("KEY_ARRAYLIST_IMAGE");
            applyImages(imagePathList);
        }
    }

    private void removeDeletedPhotos(ArrayList<String> deletedPhotosArray) {
        // Removes each non-null path from the model, then redraws from the model's remaining
        // images.
        if (deletedPhotosArray != null) {
            for (String path : deletedPhotosArray) {
                if (path != null) {
                    mModel.removeImage(path);
                }
            }
            applyImages(mModel.getImagePaths());
        }
    }

    private void showImageCount(ArrayList<ImageModel> imagePathList) {
        // Index 0 shows the photo panel with the count. The preview uses the last image in the
        // list.
        if (imagePathList != null && imagePathList.size() > 0) {
            ((PpfPage1View) getView()).showIndex(0);
            ((PpfPage1View) getView()).showMessageType(imagePathList.size());
            showFirstImage(imagePathList.get(imagePathList.size() - 1));
        }
    }

    private void showFirstImage(ImageModel imageModel) {
        if (imageModel != null && !AppUtils2.isEmptyText(imageModel.getPath())) {
            ((PpfPage1View) getView()).showLabel(imageModel.getPath());
        }
    }

    public void handleActivityResult(int resultCode, Intent data) {
        // RESULT_OK comes from the photo picker. 786 returns paths of deleted remote
        // photos.
        if (resultCode == Activity.RESULT_OK) {
            handleImageResult(data);
        } else if (resultCode == 786 && data != null) {
            removeDeletedPhotos(
                    data.getStringArrayListExtra("deletedRemotePhotosArray"));
        }
    }

    public void handleLocationActivityResult(int resultCode, Intent data) {
        // -1 equals Activity.RESULT_OK and carries the marked location. 17 only restores the hint
        // text when the property is not marked yet.
        switch (resultCode) {
            case -1:
                handleLocationResult(data);
                break;
            case 17:
                if (!mModel.isLocalityMarked()) {
                    showMarkPropertyHint();
                }
                break;
        }
    }

    private void handleLocationResult(Intent data) {
        // A marked result sets the model flag. Valid coordinates update the model and map
        // directly, without reloading landmarks, unlike updateMapLocation. Invalid ones hide the
        // map.
        BaseBundle bundle = data.getExtras();
        if (bundle != null) {
            if (bundle.getBoolean("LOCATION_MARKED")) {
                mModel.setLocalityMarked(true);
                ((PpfPage1View) getView()).setMarkPropertyText("Property marked. Tap again to Modify");
            } else {
                ((PpfPage1View) getView()).setMarkPropertyText("Tap to mark your property exactly");
            }

            if (PpfUtils.checkCoordinates(bundle.getString("LATITUDE"), bundle.getString("LONGITUDE"))) {
                mModel.setLatitude(bundle.getString("LATITUDE"));
                mModel.setLongitude(bundle.getString("LONGITUDE"));
                ((PpfPage1View) getView()).showDataModels(ApiUrls.getStaticMapUrl(bundle.getString("LATITUDE"),
                        bundle.getString("LONGITUDE")), mModel.isLocalityMarked());
            } else {
                ((PpfPage1View) getView()).setMapVisibility(View.GONE);
            }
        }
    }

    private void showMarkPropertyHint() {
        ((PpfPage1View) getView()).setMarkPropertyText("Tap to mark your property exactly");
    }

    private void updateCurrentLocation() {
        updateLocationFromLocalityOrCity();
    }

    /**
     * A locality whose id equals its name uses the city's coordinates instead. As in
     * updateLocationIfChanged, a society with no locality leads to no move, and the map moves only
     * when both values differ from the model's.
     */
    private void updateLocationFromLocalityOrCity() {
        City city = mModel.getCity();
        Locality locality = mModel.getLocality();
        Society society = mModel.getSociety();

        if (locality == null && society == null) {
            return;
        }

        String lat = null, lang = null;

        if (locality != null) {
            if (!locality.getId().equalsIgnoreCase(locality.getName())) {
                lat = locality.getLatitude();
                lang = locality.getLongitude();
            } else if (city != null) {
                lat = city.getLatitude();
                lang = city.getLongitude();
            }

            if (lat != null && !lat.equalsIgnoreCase(mModel.getLatitude()) && lang != null && !lang.equalsIgnoreCase
                    (mModel.getLongitude())) {
                updateMapLocation(lat, lang);
            }
        }
    }

    private void updateMapToCity() {
        City city = mModel.getCity();
        if (city != null) {
            updateMapLocation(city.getLatitude(), city.getLongitude());
        }
    }

    /**
     * The locality argument is not used; the model's stored locality drives the request.
     */
    private void requestLatLongForLocality(Locality selectedLocality) {
        requestLatLong();
    }

    private void requestLatLong() {
        // The answer arrives in onLocalityLoaded or onLocalityError.
        mModel.loadLocality(this);
        AppLog.logInfo("API Hit TO get Lat long", "L-S , S--A  , OR L-S ,S--S bt L is changed");
    }

    /**
     * A locality whose id equals its name has no coordinates of its own, so the map goes to the
     * city. Otherwise the locality coordinates are requested.
     */
    private void applyLocalityUpdate(Locality selectedLocality) {
        if (selectedLocality.getId().equalsIgnoreCase(selectedLocality.getName())) {
            updateMapToCity();
        } else {
            requestLatLongForLocality(selectedLocality);
        }
    }

    private void applyLocationSelection(String cityId, String cityLabel, String localityId,
                                        String localityLabel, String societyId, String societyLable) {
        // The new City holds only an id and name, with no coordinates. The locality mark is
        // cleared, and the listings for this city start loading.
        City city = new City();
        city.setId(cityId);
        city.setName(cityLabel);
        mModel.setCity(city);

        mModel.setLocalityMarked(false);

        applyCityChange(city);

        // An id of "0" or an empty label stores no locality. localityId and societyId must be
        // non-null here.
        if (localityId.equalsIgnoreCase("0") || AppUtils2.isEmptyText(localityLabel)) {
            mModel.setLocality(null);
        } else {
            Locality locality = new Locality();
            locality.setId(localityId);
            locality.setName(localityLabel);
            locality.setCityId(cityId);
            locality.setCityName(cityLabel);
            mModel.setLocality(locality);
        }

        if (societyId.equalsIgnoreCase("0") || (AppUtils2.isEmptyText(societyLable))) {
            mModel.setSociety(null);
        } else {
            Society society = new Society();
            society.setId(societyId);
            society.setName(societyLable);
            society.setCity(cityLabel);
            // Societies built here are marked "Y", so onSocietySelected treats them as mapped and
            // onLocalityLoaded keeps their position.
            society.setMappedStatus("Y");
            mModel.setSociety(society);
        }
    }
}
