/*
 * Declares what a form page calls on its presenter: setters and getters for the form state, load
 * methods that take a one-shot listener, and the listener types those loads report to.
 * BasePpfPage1Presenter implements everything declared here except getViewType, which its
 * subclasses supply.
 */
package com.valrilix.app.ppf.BaseClassesPPFPage1;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.model.City;
import com.valrilix.app.model.LandmarkModel;
import com.valrilix.app.model.Listings;
import com.valrilix.app.model.Locality;
import com.valrilix.app.model.PhotoTagModel;
import com.valrilix.app.model.PpfConfigurationApiModel;
import com.valrilix.app.model.Society;
import com.valrilix.app.model.SocietyProjectsModel;
import com.valrilix.app.model.ValidListingsModel;
import com.valrilix.app.mvp.model.BaseModel;
import com.valrilix.app.ppf.Landmark;
import com.valrilix.app.volley.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface PpfPage1Presenter extends BaseModel {

    void setLongitude(String longitude);

    void setLatitude(String latitude);

    void setSelectedPosition(int position);

    void setPreFetchedSocieties(ArrayList<SocietyProjectsModel> societies);

    void setImageTagData(HashMap<String, ArrayList<PhotoTagModel>> imageTagData);

    void setScaleType(String scaleType);

    void setPropType(int prop_type);

    void setSociety(Society society);

    void setIntentExtras(Bundle intentExtras, Bundle savedInstanceState);

    void setCity(City city);

    void setCode(String code);

    void setSelectedListing(Listings listing);

    void setOwnsListings(boolean own);

    void setSocietyRequired(boolean societyRequired);

    void setListingId(String listingId);

    void setAllListingPacks(ArrayList<Listings> listings);

    void setRequestId(String requestId);

    void setSocietyId(String societyId);

    void setLocality(Locality locality);

    ValidListingsModel getListingsResponse();

    HashMap<String, ArrayList<PhotoTagModel>> getImageTagData();

    String getListingId();

    String getScaleType();

    String getLatitude();

    boolean isSocietyRequired();

    ArrayList<SocietyProjectsModel> getSocietyProjects();

    Locality getLocality();

    Society getSociety();

    /**
     * In the base presenter this clears city, locality, society and coordinates; compare
     * resetSelections.
     */
    void resetState();

    /**
     * Told once per fetch whether society projects loaded. onSuccess carries no data, so the list
     * is read afterwards through getSocietyProjects.
     */
    interface SocietyProjectsListener {
        void onSuccess();

        void onFailure(VolleyError error);
    }

    /**
     * Called only with a non-null city; a city that is not found produces no call in the base
     * presenter.
     */
    interface CityListener {
        void onCityFound(City city);
    }

    /**
     * Receives the outcome of loadLocality once, and the listener is dropped after either call.
     */
    interface LocalityListener {
        void onLocalityLoaded(Locality value);

        void onLocalityError(VolleyError error);
    }

    void loadConfig(PpfConfigurationApiModel.ConfigApiCallback callback);

    /**
     * Requires setLocality first, since the locality id is part of the request.
     */
    void loadLocality(LocalityListener callback);

    void loadCity(String cityId, CityListener callback);

    void clearLatLng();

    void setListingsResponse(ValidListingsModel listingsResponse);

    void setListingForBoost(String listingForBoost);

    void loadListingsForCity(City city, ListingsListener listener);

    Object getExtra(String key);

    /**
     * Raw type here, while the base presenter returns ArrayList<Listings>.
     */
    ArrayList getAllListingPacks();

    ArrayList<ImageModel> getImagePaths();

    void setNbAllowed(String nbAllowed);

    void setImagePaths(ArrayList<ImageModel> imagePaths);

    String getRequestId();

    /**
     * Clears the society, the locality-marked flag and the society projects.
     */
    void resetSelections();

    void setChecked(boolean checked);

    void loadNearLandmark(String latitude, String longitude, LandmarkListener listener);

    boolean isChecked();

    void setCreditForBoost(String creditForBoost);

    void replacePostParams(HashMap<String, String> postParams);

    HashMap<String, String> getPostParams();

    void clearPostParams();

    void detectLocation(String latitude, String longitude, ResponseListener responseListener);

    String getLongitude();

    /**
     * Index of the selected listing within getListings when one is set, else the stored position.
     */
    int getSelectedPosition();

    String getCode();

    boolean isMappedSociety();

    String getCreditForBoost();

    void submitRequest(HashMap<String, String> params, MessageListener callRequestMessageListener);

    void removePostParam(String key);

    void putPostParam(String key, String value);

    int getPropertyType();

    /**
     * True unless the stored value is exactly "N".
     */
    boolean isNbAllowed();

    ArrayList<PhotoTagModel> getImageTagsForType(int type);

    void setListingsListener(ListingsListener callback);

    Listings getSelectedListing();

    /**
     * onListingsSuccess gets a response holding listings or a null list, onListingsFailure gets a
     * non-null empty list with the server message, and onListingsError gets a request failure.
     */
    interface ListingsListener {
        void onListingsSuccess(int requestCode, ValidListingsModel listingsResponse);

        void onListingsFailure(int requestCode, String errorMessage);

        void onListingsError(VolleyError volleyError);
    }

    /**
     * type is the "type" entry of the params passed to submitRequest.
     */
    interface MessageListener {
        void onMessage(String type, String message);
    }

    /**
     * Held in one field, so the listener from the latest loadNearLandmark call receives every
     * landmark answer.
     */
    interface LandmarkListener {
        void onSuccess(DataRequest dataFetchRequest, LandmarkModel landmarkModel);

        void onFailure(VolleyError volleyError);
    }

    boolean isNetworkAvailable();

    String getSocietyId();

    ArrayList<Listings> getListings();

    boolean isLocalityMarked();

    void setLocalityMarked(boolean localityMarked);

    Boolean getOwnsListings();

    City getCity();

    String getAppKey();

    void setDataModelList(List<Landmark> dataModelList);

    List<Landmark> getDataModelList();

    /**
     * Not implemented by BasePpfPage1Presenter; each subclass defines it.
     */
    int getViewType();

    void setPostParams(HashMap<String, String> postParams);

    void removeImage(String id);

    void setPropertyType(int type);

    ArrayList<String> getCitiesToHide();

    boolean showBoost();

    String getListingForBoost();

    ArrayList<String> getBoostOptions();

}
