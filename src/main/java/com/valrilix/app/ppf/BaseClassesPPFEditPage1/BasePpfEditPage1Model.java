/*
 * Holds the state of the first page of a property-posting form and runs its network lookups, with
 * page-specific values left for subclasses to set. Form fields live in postParams, a map the
 * caller hands in through setPostParams; location, selected images and photo tags sit in fields.
 * Each fetch method stores its caller's callback in a single field and starts an async request
 * with this object as listener. The matching onSuccess, onLocality or onCity method then hands the
 * result to that callback. Because a later fetch overwrites the stored callback, only the most
 * recent caller of each kind is notified.
 */
package com.valrilix.app.ppf.BaseClassesPPFEditPage1;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.asynctask.LocalityTask;
import com.valrilix.app.asynctask.MakeServerCall;
import com.valrilix.app.asynctask.SearchCityTask;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.City;
import com.valrilix.app.model.Locality;
import com.valrilix.app.model.PhotoTagModel;
import com.valrilix.app.model.PpfConfigurationApiModel;
import com.valrilix.app.model.Society;
import com.valrilix.app.model.SocietyLatLongModel;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BasePpfEditPage1Model implements PpfEditPage1Model, SearchCityTask.SearchCityListener, MakeServerCall.ServerCallListener, LocalityTask.LocalityListener {

    private boolean termsChecked;
    /**
     * Null until setPostParams is called; until then the put and remove helpers do nothing and the
     * getters return null.
     */
    protected HashMap<String, String> postParams;
    /**
     * Callback for the pending config fetch; it is dropped after being invoked on success or
     * failure, so each fetchConfig gets at most one notification.
     */
    private PpfConfigurationApiModel.ConfigApiCallback configCallback;
    private Context context;
    protected String latitude, longitude, societyId;
    private SocietyLatLongCallback societyCallback;
    private LocalityCallback localityCallback;
    protected CityCallback cityCallback;
    protected Society society;
    protected Locality locality;
    protected City city;
    protected Class activityClass;
    /**
     * Photo tags keyed by property type, filled from the config reply or, when that reply or a set
     * call gives null, from PpfUtils' default tags.
     */
    private HashMap<String, ArrayList<PhotoTagModel>> imageTagData;
    protected ArrayList<ImageModel> selectedImages;
    protected String pageTitle;
    /**
     * Protected so subclasses can set these flags; draftSaved is written by nothing in this class.
     */
    protected boolean locationMarked;
    protected boolean draftSaved;

    public BasePpfEditPage1Model(Context context) {
        this.context = context;
    }

    /**
     * Notifies and then drops the config callback, so a later response for the same fetch reaches
     * no one.
     */
    private void invokeConfigCallback() {
        if (configCallback != null) {
            configCallback.onConfigDataReceived();
        }
        configCallback = null;
    }

    /**
     * A non-null reply is persisted through PpfUtils and its tags adopted; null falls back to the
     * default tags, which onFailure relies on.
     */
    private void applyConfigResponse(PpfConfigurationApiModel response) {
        if (response != null) {
            PpfUtils.saveConfiguration(context, response);
            setImageTagData(response.getImageTagData());
        } else {
            setImageTagData(PpfUtils.getDefaultPhotoTags(context));
        }
    }

    @Override
    public void fetchSocietyLatLong(String societyId, SocietyLatLongCallback listener) {
        // When AppUtils2.isNullOrEmpty reports the id empty, or no listener is given, nothing is
        // sent and the old callback stays in place.
        if (!AppUtils2.isNullOrEmpty(societyId) && listener != null) {
            MakeServerCall makeServerCall = new MakeServerCall(context, this, SocietyLatLongModel.class);
            makeServerCall.executeRequest(ApiUrls.getLatLongBuildingUrl(ValriLix.getSessionToken(), societyId), null, false);
            // The reply is routed back through onSuccess, which matches it by its
            // SocietyLatLongModel type.
            societyCallback = listener;
        }
    }

    @Override
    public void putPostParam(String key, String value) {
        if (postParams != null && key != null) {
            postParams.put(key, value);
        }
    }

    @Override
    public void removePostParam(String key) {
        if (postParams != null && key != null) {
            postParams.remove(key);
        }
    }

    @Override
    public void fetchConfig(PpfConfigurationApiModel.ConfigApiCallback configApiCallback) {
        // There is no null check here, so a null callback still triggers the request and its side
        // effects of saving the config and setting tags.
        this.configCallback = configApiCallback;

        MakeServerCall makeServerCall = new MakeServerCall(context, this, PpfConfigurationApiModel.class);
        makeServerCall.executeRequest(ApiUrls.getPpfConfigUrl(), null, false);
    }

    @Override
    public void fetchLocalityLatLong(String localityId, LocalityCallback listener) {
        if (!AppUtils2.isNullOrEmpty(localityId) && listener != null) {
            LocalityTask localityTask = new LocalityTask(context, this);
            localityTask.fetchLocality(ApiUrls.getLatLongLocalityUrl(ValriLix.getSessionToken(), localityId));
            // The result or error arrives in onLocalityLoaded or onLocalityError, and both clear
            // this field.
            localityCallback = listener;
        }
    }

    @Override
    public ArrayList<PhotoTagModel> getPhotoTags(String propType) {
        if (imageTagData != null) {
            return imageTagData.get(propType);
        }
        return null;
    }

    @Override
    public boolean isConnected() {
        return AppUtils2.isNetworkConnected();
    }

    @Override
    public void onSuccess(VolleyRequest request, Object response) {
        if (response instanceof PpfConfigurationApiModel) {
            applyConfigResponse((PpfConfigurationApiModel) response);

            invokeConfigCallback();
        }

        if (response instanceof SocietyLatLongModel) {
            if (societyCallback != null) {
                societyCallback.onSocietyLatLongResult((SocietyLatLongModel) response);
            }
            societyCallback = null;
        }
    }

    @Override
    public void onLocalityLoaded(Locality result) {
        if (localityCallback != null) {
            localityCallback.onLocalityResult(result);
        }
        localityCallback = null;

    }

    /**
     * A locality error is reported to the waiting listener as a null result.
     */
    @Override
    public void onLocalityError(VolleyError error) {
        if (localityCallback != null) {
            localityCallback.onLocalityResult(null);
        }
        localityCallback = null;
    }

    @Override
    public void onFailure(VolleyError error) {
        if (imageTagData == null) {
            applyConfigResponse(null);
        }
        invokeConfigCallback();
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public String getPostParam(String key) {
        if (postParams != null && key != null) {
            return postParams.get(key);
        }
        return null;
    }

    @Override
    public void fetchCity(String cityId, CityCallback callback) {
        // Unlike the other callbacks, this one is not cleared after a result, so it stays
        // registered after the lookup.
        cityCallback = callback;

        // Looks the city up by id; the result arrives in onCityFound
        new SearchCityTask(context, this, cityId, null).execute();
    }

    @Override
    public String getPropertyType() {
        // Reads the form's "Type" entry; null when no map is set or the key is absent.
        if (postParams != null) {
            return postParams.get("Type");
        }
        return null;
    }

    @Override
    public void onCityFound(City cityFound) {
        if (cityCallback != null) {
            cityCallback.onCityResult(cityFound);
        }
    }

    @Override
    public void onCityNotFound() {
        AppUtils2.log("City not found when searched by id");

    }

    @Override
    public ArrayList<String> getCityListToHideSociety() {
        // Reads a JSON array stored under "CityListToHideSociety" and parses it with Gson into a
        // raw ArrayList. For example, a stored ["a","b"] gives a two-element list of strings.
        // Returns null when nothing is stored.
        String cityListToHideSociety = AppUtils.getStoredValue(context, "CityListToHideSociety");
        ArrayList<String> cityListToHideSocietyNodes = null;
        if (!AppUtils2.isNullOrEmpty(cityListToHideSociety)) {
            cityListToHideSocietyNodes = new Gson().fromJson(cityListToHideSociety, ArrayList.class);
        }
        return cityListToHideSocietyNodes;
    }

    @Override
    public void setImageTagData(HashMap<String, ArrayList<PhotoTagModel>> imageTagData) {
        if (imageTagData != null) {
            this.imageTagData = imageTagData;
        } else {
            this.imageTagData = PpfUtils.getDefaultPhotoTags(context);
        }
    }

    @Override
    public void setTermsChecked(boolean termsChecked) {
        this.termsChecked = termsChecked;
    }

    @Override
    public void setPostParams(HashMap<String, String> postParams) {
        this.postParams = postParams;
    }

    @Override
    public void setSelectedImages(ArrayList<ImageModel> selectedImagesList) {
        this.selectedImages = selectedImagesList;
    }


    @Override
    public Class getActivityClass() {
        return activityClass;
    }

    @Override
    public void setSociety(Society selectedSociety) {
        this.society = selectedSociety;
    }

    @Override
    public ArrayList<ImageModel> getSelectedImages() {
        return selectedImages;
    }

    @Override
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public HashMap<String, String> getPostParams() {
        return postParams;
    }

    @Override
    public HashMap<String, ArrayList<PhotoTagModel>> getImageTagData() {
        return imageTagData;
    }

    @Override
    public boolean isLocationMarked() {
        return locationMarked;
    }

    @Override
    public boolean isDraftSaved() {
        return draftSaved;
    }

    @Override
    public void removeImageById(String nodeId) {
        if (nodeId != null) {
            ImageModel.removeObjectWithId(getSelectedImages(), nodeId);
        }
    }

    @Override
    public String getPageTitle() {
        return pageTitle;
    }

    @Override
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    @Override
    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }

    @Override
    public void setLocality(Locality selectedLocality) {
        this.locality = selectedLocality;
    }

    @Override
    public void setActivityClass(Class activityToStart) {
        this.activityClass = activityToStart;
    }

    @Override
    public String getLatitude() {
        return latitude;
    }

    @Override
    public void setCity(City selectedCity) {
        this.city = selectedCity;
    }

    @Override
    public Society getSociety() {
        return society;
    }

    @Override
    public String getBaseUrl() {
        return ValriLix.getStoredClass();
    }

    @Override
    public Locality getLocality() {
        return locality;
    }

    @Override
    public String getSocietyId() {
        return societyId;
    }

    @Override
    public City getCity() {
        return city;
    }

    @Override
    public String getLongitude() {
        return longitude;
    }

    @Override
    public void setLocationMarked(boolean locationMarked) {
        this.locationMarked = locationMarked;
    }
}
