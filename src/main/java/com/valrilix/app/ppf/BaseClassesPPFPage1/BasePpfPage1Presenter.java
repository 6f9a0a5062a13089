/*
 * Keeps the state a form page edits (city, locality, society, coordinates, chosen listing, images,
 * photo tags and a map of post parameters) and runs the network requests that fill it. Most load
 * methods store the caller's listener in a field and start a request with this object as the
 * receiver. The matching callback forwards the result and then nulls the field, so a request
 * answers its caller at most once. The last listings, config and photo tag results also stay here,
 * so getters such as getListings, showBoost and getImageTagsForType read whatever the latest
 * response left. The class is abstract and leaves getViewType to subclasses.
 */
package com.valrilix.app.ppf.BaseClassesPPFPage1;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.asynctask.LocalityTask;
import com.valrilix.app.asynctask.MakeServerCall;
import com.valrilix.app.asynctask.SearchCityTask;
import com.valrilix.app.asynctask.SocietyProjectsFetcher;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.City;
import com.valrilix.app.model.DetectLocation;
import com.valrilix.app.model.LandmarkModel;
import com.valrilix.app.model.Listings;
import com.valrilix.app.model.Locality;
import com.valrilix.app.model.PhotoTagModel;
import com.valrilix.app.model.PpfConfigurationApiModel;
import com.valrilix.app.model.Society;
import com.valrilix.app.model.SocietyProjectsModel;
import com.valrilix.app.model.SocietyProjectsResponse;
import com.valrilix.app.model.ValidListingsModel;
import com.valrilix.app.ppf.Landmark;
import com.valrilix.app.ppf.PpfErrorResponse;
import com.valrilix.app.ppf.ppfutils.PpfUtils;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.ValidListingsFetcher;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BasePpfPage1Presenter implements PpfPage1Presenter,
        LocalityTask.LocalityListener, SocietyProjectsFetcher.SocietyProjectsListener,
        SearchCityTask.SearchCityListener, ValidListingsFetcher.ValidListingsCallback, MakeServerCall.ServerCallListener, ResponseListener<PpfErrorResponse> {

    /**
     * Read by the listener built in createLandmarkFetchListener only when a response arrives, so a
     * newer loadNearLandmark call also redirects answers to older requests still in flight.
     */
    protected PpfPage1Presenter.LandmarkListener landmarkListener;
    private ArrayList<Listings> allListingPacks;
    private boolean isChecked;
    private Bundle intentExtras;
    /**
     * Used by getSelectedPosition only while selectedListing is null.
     */
    protected int selectedPosition;
    protected String societyId;
    /**
     * Last valid-listings response. getListings, showBoost and getBoostOptions all read it and
     * return null or false until one arrives or setListingsResponse sets it.
     */
    protected ValidListingsModel listingsResponse;
    /**
     * One-shot: set by loadLocality, then cleared by onLocalityLoaded or onLocalityError after
     * forwarding. listingsListener, societyProjectsCallback and cityCallback follow the same
     * pattern with their own callbacks.
     */
    protected LocalityListener localityCallback;
    protected ListingsListener listingsListener;
    protected String listingId;
    protected SocietyProjectsListener societyProjectsCallback;
    protected CityListener cityCallback;
    /**
     * Set by loadConfig and released by notifyConfigCallback, which calls it and then clears it,
     * so success and failure each reach it once.
     */
    private PpfConfigurationApiModel.ConfigApiCallback configCallback;
    protected Locality locality;
    protected Society society;
    protected City city;
    protected ArrayList<SocietyProjectsModel> societyProjects;
    protected ArrayList<ImageModel> imagePaths;
    protected String longitude;
    protected String latitude;
    protected String code;
    protected boolean societyRequired;
    protected String nbAllowed;
    protected Listings selectedListing;
    protected int propType;
    /**
     * Created lazily by putPostParam or replacePostParams and null until one of them or
     * setPostParams runs. setPostParams adopts the caller's map as it is.
     */
    protected HashMap<String, String> postParams;
    /**
     * Boxed, so it stays null until setOwnsListings is called.
     */
    protected Boolean ownsListings;
    private List<Landmark> dataModelList;
    protected Context appContext;
    /**
     * Kept apart from propType; it is -1 until setPropertyType sets it.
     */
    protected int propertyType = -1;
    protected boolean localityMarked = false;
    private String requestId;
    private String creditForBoost;
    private String listingForBoost;
    protected MessageListener messageListener;
    /**
     * When equal to "2", getListings returns a filtered list instead of the raw one.
     */
    protected String scaleType;
    /**
     * Keyed by the property type written as a decimal string; see getImageTagsForType.
     */
    protected HashMap<String, ArrayList<PhotoTagModel>> imageTagData;

    /**
     * The context is used for stored values, fetch tasks and PpfUtils. Requests built with
     * ApiJsonRequest take ValriLix.getInstance() instead.
     */
    public BasePpfPage1Presenter(Context context) {
        appContext = context;
    }

    @Override
    public void setPreFetchedSocieties(ArrayList<SocietyProjectsModel> societies) {
        // Null or empty input leaves any list already held, so a prefetched list cannot wipe one
        // loaded earlier.
        if (societies != null && societies.size() > 0) {
            this.societyProjects = societies;
        }
    }



    @Override
    public void onValidListings(int requestCode, ValidListingsModel response) {
        // Stored before branching, so getListings and showBoost reflect even an empty response. A
        // non-null empty list goes to onListingsFailure with the server message, and a null list
        // or one with items goes to onListingsSuccess. Example: zero listings gives failure, three
        // gives success.
        listingsResponse = response;
        if (response.getListings() != null && response.getListings().size() == 0) {
            notifyListingsFailure(requestCode, response.getServerMessage());
        } else {
            notifyListingsSuccess(requestCode, response);
        }
    }

    @Override
    public int getSelectedPosition() {
        // A chosen listing wins over the stored index. Its position is looked up in getListings,
        // which may be the filtered list when the scale type is "2", and indexOf gives -1 if the
        // listing is not there.
        if (selectedListing != null) {
            return getListings().indexOf(selectedListing);
        }

        return selectedPosition;
    }

    @Override
    public void setListingsListener(ListingsListener listingsCallback) {
        // Starts the default fetch; onValidListings or onFailure2 later hands the outcome to this
        // listener and clears it.
        ValidListingsFetcher.fetchDefaultValidListings(appContext, this);
        this.listingsListener = listingsCallback;
    }


    @Override
    public void onLocalityLoaded(Locality locality) {
        if (localityCallback != null) {
            localityCallback.onLocalityLoaded(locality);
            localityCallback = null;
        }
    }


    @Override
    public void resetState() {
        // Clears city, locality, society and coordinates but leaves society projects, the marked
        // flag and post params; resetSelections covers a different set.
        clearCity();
        clearLocality();
        clearSociety();
        clearLatLng();
    }

    @Override
    public void onFailure3(VolleyError volleyError) {
        // Forwards the failure of a society projects fetch and drops the listener whether or not
        // one was set.
        if (societyProjectsCallback != null) {
            societyProjectsCallback.onFailure(volleyError);
        }
        societyProjectsCallback = null;

    }

    @Override
    public void removePostParam(String key) {
        // Null or empty keys are ignored, as is a call made before any map exists.
        if (!AppUtils2.isNullOrEmpty(key) && postParams != null) {
            postParams.remove(key);
        }
    }

    @Override
    public void loadListingsForCity(City city, ListingsListener callback) {
        // Like setListingsListener but scoped to the city's id. city must not be null, since its
        // id is read first.
        ValidListingsFetcher.fetchValidListings(appContext, city.getId(), this);
        this.listingsListener = callback;
    }

    @Override
    public void loadConfig(PpfConfigurationApiModel.ConfigApiCallback callback) {
        // The response comes back through onSuccess(VolleyRequest, Object) or
        // onFailure(VolleyError); both end in notifyConfigCallback.
        configCallback = callback;
        String url = ApiUrls.getPpfConfigUrl();
        new MakeServerCall<>(appContext, this, PpfConfigurationApiModel.class)
                .executeRequest(url, null, false);
    }

    @Override
    public void onLocalityError(VolleyError error) {
        if (localityCallback != null) {
            localityCallback.onLocalityError(error);
            localityCallback = null;
        }
    }

    @Override
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void resetSelections() {
        setSociety(null);
        setLocalityMarked(false);
        clearSocietyProjects();
    }

    @Override
    public void onSuccess(SocietyProjectsResponse response) {
        // Replaces the list even when the response holds none, unlike setPreFetchedSocieties.
        this.societyProjects = response.getSocietyProjectsModels();
        if (societyProjectsCallback != null) {
            societyProjectsCallback.onSuccess();
        }
        societyProjectsCallback = null;
    }


    @Override
    public void putPostParam(String key, String value) {
        // The map is created on first use, so this works before any setPostParams call. A null
        // value is stored as given.
        if (this.postParams == null) {
            this.postParams = new HashMap<String, String>();
        }
        if (!AppUtils2.isNullOrEmpty(key) && postParams != null) {
            postParams.put(key, value);
        }
    }

    @Override
    public void onSuccess(VolleyRequest request, Object response) {
        // Only a config model is handled. Any other response type still releases the config
        // callback with no data saved.
        if (response instanceof PpfConfigurationApiModel) {
            handleConfigResponse((PpfConfigurationApiModel) response);
        }
        notifyConfigCallback();
    }

    @Override
    public void detectLocation(String latitude, String longitude, ResponseListener responseListener) {
        // The answer goes straight to the caller's listener, and nothing here stores the detected
        // location.
        String url = ApiUrls.getLocationInfoUrl() + getParams(latitude, longitude);
        VolleyRequest<DetectLocation> req = new ApiJsonRequest<DetectLocation>(ValriLix.getInstance(), url, null, responseListener, DetectLocation.class);
        RequestQueueHelper.addRequest(req);
    }

    @Override
    public void clearPostParams() {
        if (postParams != null) {
            postParams.clear();
        }
    }

    @Override
    public ArrayList<PhotoTagModel> getImageTagsForType(int type) {
        if (imageTagData != null) {
            // Example: type 3 reads key "3". Returns null when no tags are loaded or the key is
            // absent.
            return imageTagData.get(String.valueOf(type));
        }
        return null;

    }

    @Override
    public ArrayList<Listings> getListings() {
        if (listingsResponse != null) {
            // Scale type "2" routes the list through PpfUtils.filterNbAllowedListings, so
            // positions here can differ from those in getListingsResponse.
            if ("2".equals(getScaleType())) {
                return PpfUtils.filterNbAllowedListings(listingsResponse.getListings());
            }
            return listingsResponse.getListings();
        }
        return null;
    }

    @Override
    public void replacePostParams(HashMap<String, String> params) {
        // Clears and refills the existing map, so any other holder of that map sees the new
        // contents. A null argument leaves the params as they are.
        if (params != null) {
            if (postParams == null) {
                postParams = new HashMap<>();
            }
            postParams.clear();
            postParams.putAll(params);
        }
    }

    @Override
    public void clearLatLng() {
        latitude = null;
        longitude = null;
    }

    @Override
    public void onFailure2(VolleyError volleyError) {
        // Reached when the listings fetch fails at the request level. The error goes to
        // onListingsError, not onListingsFailure.
        if (listingsListener != null) {
            listingsListener.onListingsError(volleyError);
        }
        listingsListener = null;

    }

    @Override
    public void onCityFound(City city) {
        // A null city leaves the stored city unchanged but still drops the callback.
        if (city != null) {
            this.city = city;
            if (cityCallback != null) {
                cityCallback.onCityFound(city);
            }
        }
        cityCallback = null;
    }


    @Override
    public void loadLocality(LocalityListener callback) {
        this.localityCallback = callback;
        // Needs locality set first, since its id is part of the URL; the session token is read at
        // call time.
        String url = ApiUrls.getLatLongLocalityUrl(ValriLix.getSessionToken(), locality.getId());
        new LocalityTask(appContext, this).fetchLocality(url);
    }

    @Override
    public void loadCity(String cityId, CityListener callback) {
        cityCallback = callback;
        // The result arrives through onCityFound or onCityNotFound.
        new SearchCityTask(appContext, this, cityId, "PF").execute();

    }

    @Override
    public ArrayList<String> getCitiesToHide() {
        // Reads a JSON array saved under this key. Gson parses it into an untyped list, so a JSON
        // array of strings yields strings. Returns null when nothing is stored.
        String citiesToHide = AppUtils.getStoredValue(appContext, "CityListToHideSociety");
        String toHideList;
        if (!AppUtils2.isNullOrEmpty(citiesToHide)) {
            toHideList = citiesToHide;
            return new Gson().fromJson(toHideList, ArrayList.class);
        }

        return null;
    }

    @Override
    public void submitRequest(HashMap<String, String> params, MessageListener callRequestMessageListener) {
        this.messageListener = callRequestMessageListener;
        String url = ApiUrls.getPostUserQueryUrl();
        // This presenter is the response listener. onResponse passes the request's "type" param
        // and the server message to messageListener, while onErrorResponse only shows and logs the
        // error.
        VolleyRequest<PpfErrorResponse> req = new ApiJsonRequest<>(ValriLix.getInstance(),
                url, params, this, PpfErrorResponse.class);
        req.setResponseListener(this);
        RequestQueueHelper.addRequest(req);
    }

    @Override
    public boolean showBoost() {
        if (listingsResponse != null) {
            return listingsResponse.isShowBoost();
        }
        return false;
    }

    private void handleConfigResponse(PpfConfigurationApiModel configurationApiModel) {
        // A model is saved through PpfUtils and its tags are used; otherwise the default photo
        // tags are loaded.
        if (configurationApiModel != null) {
            PpfUtils.saveConfiguration(appContext, configurationApiModel);
            setImageTagData(configurationApiModel.getImageTagData());
        } else {
            setImageTagData(PpfUtils.getDefaultPhotoTags(appContext));
        }
        // Notifies here and again in onSuccess; the second call is a no-op because the
        // callback is cleared.
        notifyConfigCallback();
    }

    @Override
    public void setImageTagData(HashMap<String, ArrayList<PhotoTagModel>> imageTagData) {
        // A null argument falls back to the PpfUtils default tags instead of clearing the field.
        if (imageTagData != null) {
            this.imageTagData = imageTagData;
        } else {
            this.imageTagData = PpfUtils.getDefaultPhotoTags(appContext);
        }
    }

    @Override
    public ArrayList<String> getBoostOptions() {
        if (listingsResponse != null) {
            return listingsResponse.getBoostListingOptionArray();
        }
        return null;
    }

    @Override
    public void onErrorResponse(VolleyRequest<PpfErrorResponse> request, VolleyError error) {
        // Shows the error to the user and records it; messageListener is not called on this path.
        AppUtils.showVolleyError(appContext, error);
        AppUtils.logNonFatal(error, "Send Feedback Error on PPF M0 form");
    }

    @Override
    public void onResponse(VolleyRequest<PpfErrorResponse> request, PpfErrorResponse response) {
        // A null response is ignored. Volley declares getParams to throw AuthFailureError, hence
        // the catch.
        if (null != response) {
            try {
                messageListener.onMessage(request.getParams().get("type"), response.getMessage());
            } catch (AuthFailureError authFailureError) {
                authFailureError.printStackTrace();
            }
        }
    }


    private void notifyConfigCallback() {
        // Calls the callback and then clears it, so a second call does nothing until loadConfig
        // sets a new callback.
        if (configCallback != null) {
            configCallback.onConfigDataReceived();
        }
        configCallback = null;
    }

    @Override
    public Object getExtra(String key) {
        // Returns null for a null or empty key, missing extras or an absent key.
        Object retval = null;

        if (!AppUtils2.isNullOrEmpty(key) && intentExtras != null && intentExtras.containsKey(key)) {
            retval = (intentExtras.get(key));
        }

        return retval;
    }

    @Override
    public void loadNearLandmark(String latitude, String longitude, LandmarkListener listener) {

        String url = ApiUrls.getNearbyLandmarkUrl() + getParams(latitude, longitude);
        // Stored in the field rather than captured, so the listener made below always calls
        // whichever listener was set last.
        landmarkListener = listener;
        DataRequest req = new DataRequest.Builder(url, createLandmarkFetchListener(), LandmarkModel.class, 140)
                .setDataSourcePriority(1).build();
        DataFetcher.fetch(req);
    }

    private String getParams(String latitude, String longitude) {
        // No encoding is applied: latitude "12.9" and longitude "77.6" give "&lat=12.9&long=77.6".
        // The string starts with '&', so it is appended to a URL whose query is already open.
        return "&lat=" + latitude + "&long=" + longitude;
    }

    private DataFetchListener createLandmarkFetchListener() {
        return new DataFetchListener() {
            @Override
            public void onDataFetched(DataRequest dataFetchRequest, ApiBaseResponse response) {
                if (landmarkListener != null) {
                    landmarkListener.onSuccess(dataFetchRequest, (LandmarkModel) response);
                }
            }

            @Override
            public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                if (landmarkListener != null) {
                    landmarkListener.onFailure(error);
                }
            }
        };
    }


    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public void setIntentExtras(Bundle extras, Bundle savedInstanceState) {
        // Only the extras are kept; savedInstanceState is not used here.
        intentExtras = extras;
    }

    @Override
    public ValidListingsModel getListingsResponse() {
        return listingsResponse;
    }

    @Override
    public void setPostParams(HashMap<String, String> postParams) {
        this.postParams = postParams;
    }

    @Override
    public void setSociety(Society society) {
        this.society = society;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public HashMap<String, ArrayList<PhotoTagModel>> getImageTagData() {
        return imageTagData;
    }

    @Override
    public String getLatitude() {
        return latitude;
    }

    @Override
    public boolean isLocalityMarked() {
        return localityMarked;
    }

    @Override
    public boolean isMappedSociety() {
        return (society != null && society.getMappedStatus().equals("Y"));
    }

    @Override
    public void setAllListingPacks(ArrayList<Listings> allListingPacks) {
        this.allListingPacks = allListingPacks;
    }


    @Override
    public String getListingId() {
        return listingId;
    }

    @Override
    public void removeImage(String id) {
        // A null id is ignored; otherwise the match is removed from the list held in imagePaths.
        if (id != null)
            ImageModel.removeObjectWithId(getImagePaths(), id);
    }

    @Override
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public boolean isNbAllowed() {
        // Only the exact value "N" disallows. null, "Y" or any other string gives true.
        return nbAllowed == null || !"N".equals(nbAllowed);
    }

    @Override
    public void setPropertyType(int type) {
        this.propertyType = type;
    }

    @Override
    public void onFailure(VolleyError error) {
        // Releases a waiting loadConfig caller when the request fails; the saved config and tags
        // stay as they were.
        notifyConfigCallback();
    }

    @Override
    public void onCityNotFound() {
        // Only logs. cityCallback is neither called nor cleared, so the caller hears nothing for
        // this lookup.
        AppUtils2.logMessage("City not found when searched by id");
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public HashMap<String, String> getPostParams() {
        return postParams;
    }

    @Override
    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    @Override
    public void setSocietyRequired(boolean societyRequired) {
        this.societyRequired = societyRequired;
    }

    @Override
    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setOwnsListings(boolean ownsListings) {
        this.ownsListings = ownsListings;
    }

    @Override
    public void setNbAllowed(String nbAllowed) {
        this.nbAllowed = nbAllowed;
    }

    @Override
    public Listings getSelectedListing() {
        return selectedListing;
    }

    @Override
    public List<Landmark> getDataModelList() {
        return dataModelList;
    }

    @Override
    public void setSelectedListing(Listings listing) {
        this.selectedListing = listing;
    }

    @Override
    public void setDataModelList(List<Landmark> dataModelList) {
        this.dataModelList = dataModelList;
    }

    @Override
    public String getLongitude() {
        return longitude;
    }

    @Override
    public void setListingsResponse(ValidListingsModel listingsResponse) {
        this.listingsResponse = listingsResponse;
    }


    @Override
    public int getPropertyType() {
        return propertyType;
    }

    @Override
    public void setListingForBoost(String listingForBoost) {
        this.listingForBoost = listingForBoost;
    }

    @Override
    public void setImagePaths(ArrayList<ImageModel> imagePaths) {
        this.imagePaths = imagePaths;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }

    @Override
    public String getCreditForBoost() {
        return creditForBoost;
    }

    /**
     * Leaves every callback field as it is.
     */
    @Override
    public void onCancelled() {

    }

    @Override
    public boolean isNetworkAvailable() {
        return AppUtils2.isGooglePlayAvailable();
    }

    @Override
    public void setPropType(int prop_type) {
        this.propType = prop_type;
    }

    @Override
    public boolean isSocietyRequired() {
        return societyRequired;
    }

    @Override
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public void setLocality(Locality locality) {
        this.locality = locality;
    }


    @Override
    public String getListingForBoost() {
        return listingForBoost;
    }

    @Override
    public ArrayList<SocietyProjectsModel> getSocietyProjects() {
        return societyProjects;
    }

    @Override
    public Boolean getOwnsListings() {
        return ownsListings;
    }


    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void setCity(City city) {
        this.city = city;
    }

    @Override
    public ArrayList<ImageModel> getImagePaths() {
        return imagePaths;
    }

    @Override
    public Society getSociety() {
        return society;
    }

    @Override
    public String getAppKey() {
        return ValriLix.getStoredClass();
    }

    @Override
    public void setCreditForBoost(String creditForBoost) {
        this.creditForBoost = creditForBoost;
    }

    @Override
    public Locality getLocality() {
        return locality;
    }

    /**
     * Used by resetState together with the other clear methods.
     */
    public void clearCity() {
        this.city = null;
    }

    @Override
    public ArrayList<Listings> getAllListingPacks() {
        return allListingPacks;
    }

    public void clearLocality() {
        this.locality = null;
    }

    @Override
    public String getSocietyId() {
        return societyId;
    }

    @Override
    public String getScaleType() {
        return scaleType;
    }

    /**
     * Used by resetSelections; resetState does not clear the projects.
     */
    public void clearSocietyProjects() {
        this.societyProjects = null;
    }

    @Override
    public City getCity() {
        return city;
    }

    public void clearSociety() {
        this.society = null;
    }

    @Override
    public void setLocalityMarked(boolean localityMarked) {
        this.localityMarked = localityMarked;
    }

    private void notifyListingsSuccess(int requestCode, ValidListingsModel listingsResponse) {
        // Calls the listener at most once, then clears it, so later responses with no new listener
        // are dropped.
        if (listingsListener != null) {
            listingsListener.onListingsSuccess(requestCode, listingsResponse);
        }
        listingsListener = null;
    }

    private void notifyListingsFailure(int requestCode, String message) {
        if (listingsListener != null) {
            listingsListener.onListingsFailure(requestCode, message);
        }
        listingsListener = null;
    }
}
