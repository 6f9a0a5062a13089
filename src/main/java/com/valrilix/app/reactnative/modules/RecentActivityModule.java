/*
 * Serves locally logged history (saved searches, viewed items and contacted items) to React Native
 * as JSON text, plus one call that opens a dealer sheet. The constructor builds five database
 * helpers from the React context. Each fetch method reads its helpers, copies every model's fields
 * into org.json objects and resolves the promise with the serialized string, so JavaScript must
 * parse the result. fetchAllView and fetchAllContacted share one shape, {"PROPERTY": [...],
 * "PROJECT": [...]}, where each entry holds a details object and a doneAt timestamp. Every fetch
 * also stores its promise in the shared promise field, replacing the previous one.
 */
package com.valrilix.app.reactnative.modules;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.valrilix.app.db.ActivityLogNPPDEoiHelper;
import com.valrilix.app.db.ActivityLogNPPDViewsHelper;
import com.valrilix.app.db.ActivityLogPDEoiHelper;
import com.valrilix.app.db.ActivityLogPDViewsHelper;
import com.valrilix.app.db.ActivityLogSavedSearchesDBHelper;
import com.valrilix.app.model.ActivityLogRecentSearchesModel;
import com.valrilix.app.model.BasicArrayListModel;
import com.valrilix.app.model.ProModelOffline;
import com.valrilix.app.model.ProjectModelOffline;
import com.valrilix.app.model.PropertiesModelOffline;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.reactnative.ReactNativeScreen;
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@StabilityInferred(parameters = 0)
public final class RecentActivityModule extends ReactContextBaseJavaModule {

    /**
     * Helpers are created once in the constructor and read again at each fetch. The setters below
     * swap them, and a swapped helper serves from the next fetch on.
     */
    private ActivityLogSavedSearchesDBHelper searchDao;
    private ActivityLogPDEoiHelper pdEoiDao;
    private ActivityLogNPPDEoiHelper npEoiDao;
    private ActivityLogPDViewsHelper pdViewDao;
    private ActivityLogNPPDViewsHelper npViewDao;
    /**
     * Holds the promise of the most recent fetch call. Only fetchAllSearches resolves through this
     * field; the other two resolve their parameter directly.
     */
    private Promise promise;


    @NonNull
    @Override
    public String getName() {
        // JavaScript reaches this module as "RecentActivity", not by the class name.
        return "RecentActivity";
    }

    public RecentActivityModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        searchDao = new ActivityLogSavedSearchesDBHelper(reactContext);
        pdEoiDao = new ActivityLogPDEoiHelper(reactContext);
        npEoiDao = new ActivityLogNPPDEoiHelper(reactContext);
        pdViewDao = new ActivityLogPDViewsHelper(reactContext);
        npViewDao = new ActivityLogNPPDViewsHelper(reactContext);
    }

    @ReactMethod
    public final void fetchAllSearches(@NonNull Promise promise) throws JSONException {
        this.promise = promise;

        // Each saved-search row becomes one entry with the same keys, kept in the order the helper
        // returns the rows.
        List<ActivityLogRecentSearchesModel> data = this.searchDao.fetchCompleteData();
        // Holds JSONObjects in a plain list. ArrayList.toString joins their JSON text with ", "
        // inside brackets, so two entries become [{...}, {...}] and no entries become [].
        List<Object> jsonArray = new ArrayList<>();
        for (ActivityLogRecentSearchesModel model : data) {
            JSONObject entry = new JSONObject();
            entry.put("mSearchType", model.getSearchType());
            entry.put("mBuyRent", model.getBuyRent());
            entry.put("mSearchParams", model.getSearchParams());
            // A saved search without a SearchParamsModel is sent without the key.
            entry.put("mSearchParamsModel", model.getSearchParamsModel() == null ? null : this.setSearchParamsModelInMap(model.getSearchParamsModel()));
            entry.put("mURL", model.getURL());
            entry.put("mResCom", model.getResCom());
            entry.put("isSelected", model.isSelected());
            entry.put("mID", model.getID());
            entry.put("mTimestamp", model.getTimestamp());
            entry.put("searchFlavour", model.getSearchFlavour());
            entry.put("landmark", model.getLandmark());
            jsonArray.add(entry);
        }
        this.promise.resolve(jsonArray.toString());
    }

    /**
     * Turns each element into an object with mCityId, mCityName, mId and mName. A null list
     * returns null, which later makes the caller's key disappear; an empty list returns an empty
     * list and so produces an empty array.
     */
    private List<Object> addBasicArrayListModelTypeArrayInMap(List<? extends BasicArrayListModel> basicArrayListModel) throws JSONException {
        if (basicArrayListModel == null) {
            return null;
        }
        List<Object> jsonArray = new ArrayList<>();
        for (BasicArrayListModel model : basicArrayListModel) {
            JSONObject item = new JSONObject();
            item.put("mCityId", model.getCityId());
            item.put("mCityName", model.getCityName());
            item.put("mId", model.getId());
            item.put("mName", model.getName());
            jsonArray.add(item);
        }

        return jsonArray;
    }

    private static JSONArray toJsonArray(List<Object> list) {
        // Null passes through as null. Otherwise the list's elements, already JSONObjects, are
        // wrapped in a JSONArray.
        return list == null ? null : new JSONArray(list);
    }

    /**
     * Copies the search parameters key by key into a new object. put with a null value removes the
     * key, so unset parameters are simply absent from the output.
     */
    private JSONObject setSearchParamsModelInMap(SearchParamsModel searchParamsModel) throws JSONException {
        JSONObject params = new JSONObject();

        params.put("matchingPropUrl", searchParamsModel.getMatchingPropUrl());
        params.put("preference", searchParamsModel.getPreference());
        params.put("mode", searchParamsModel.getMode());
        params.put("resCom", searchParamsModel.getResCom());

        // The (Object) casts route these values through the put(String, Object) overload.
        params.put("cityIds", (Object) searchParamsModel.getCityIds());
        params.put("localityIds", (Object) searchParamsModel.getLocalityIds());
        params.put("projectId", (Object) searchParamsModel.getProjectId());
        params.put("builderId", (Object) searchParamsModel.getBuilderId());
        params.put("bhk", (Object) searchParamsModel.getBhk());
        params.put("propType", (Object) searchParamsModel.getPropType());
        params.put("npPropType", (Object) searchParamsModel.getNpPropType());
        params.put("budget", (Object) searchParamsModel.getBudget());
        params.put("area", (Object) searchParamsModel.getArea());
        params.put("classType", searchParamsModel.getClassType());
        params.put("transactType", searchParamsModel.getTransactType());
        params.put("availability", searchParamsModel.getAvailability());
        params.put("tenantPref", (Object) searchParamsModel.getTenantPref());
        params.put("possession", searchParamsModel.getPossession());
        params.put("furnish", searchParamsModel.getFurnish());
        params.put("media", searchParamsModel.getMedia());
        params.put("verified", searchParamsModel.getVerified());
        params.put("latitude", searchParamsModel.getLatitude());
        params.put("longitude", searchParamsModel.getLongitude());
        // These two keys differ only in case and are filled from two separate getters, so both
        // spellings reach JavaScript.
        params.put("latlongsearchdistance", searchParamsModel.getLatlongsearchdistance());
        params.put("latLongSearchDistance", searchParamsModel.getLatLongSearchDistance());
        params.put("amenities", searchParamsModel.getAmenities());
        params.put("postedSince", searchParamsModel.getPostedSince());
        params.put("availableFrom", searchParamsModel.getAvailableFrom());
        params.put("constructionAge", searchParamsModel.getConstructionAge());
        params.put("furnishingAttributes", searchParamsModel.getFurnishingAttributes());
        params.put("floorMin", searchParamsModel.getFloorMin());
        params.put("floorMax", searchParamsModel.getFloorMax());
        params.put("bathroom", searchParamsModel.bathroom);
        params.put("rerastatus", searchParamsModel.getRerastatus());

        // Name-map lists go through the helper and then toJsonArray. A null list ends up as a null
        // value, which drops the key.
        params.put("buildingNameMaps", (Object) toJsonArray(addBasicArrayListModelTypeArrayInMap(searchParamsModel.getBuildingNameMaps())));
        params.put("localityNameMaps", (Object) toJsonArray(addBasicArrayListModelTypeArrayInMap(searchParamsModel.getLocalityNameMaps())));
        params.put("propertyTypeMap", (Object) searchParamsModel.getPropertyTypeMap());
        params.put("sharingParam", (Object) searchParamsModel.getSharingParam());
        params.put("cityMap", (Object) toJsonArray(addBasicArrayListModelTypeArrayInMap(searchParamsModel.getCityMap())));
        params.put("serverSearchParamsMap", (Object) searchParamsModel.getServerSearchParamsMap());
        params.put("keyword", searchParamsModel.getKeyword());
        return params;
    }

    @ReactMethod
    public final void fetchAllView(@NonNull Promise promise) throws JSONException {
        this.promise = promise;
        // Project views come from npViewDao and fill the PROJECT array; property views come from
        // pdViewDao and fill PROPERTY.
        List<ProModelOffline> npViewUserData = this.npViewDao.fetchCompleteData();

        JSONObject result = new JSONObject();
        List<Object> jsonArray = new ArrayList<>();
        List<Object> pdJsonArray = new ArrayList<>();

        for (ProModelOffline model : npViewUserData) {
            JSONObject entry = new JSONObject();
            JSONObject details = new JSONObject();
            // getProModel is cast to ProjectModelOffline here and to PropertiesModelOffline for
            // pdViewDao rows. A row holding the other type throws ClassCastException, and the
            // promise is then never resolved.
            details.put("xid", xidOf((ProjectModelOffline) model.getProModel()));
            // res_com is sent alongside xid, so JavaScript also gets the prefix that xidOf may
            // have stripped.
            details.put("res_com", ((ProjectModelOffline) model.getProModel()).projRescom);
            entry.put("details", details);
            entry.put("doneAt", ((ProjectModelOffline) model.getProModel()).getTimestamp());
            jsonArray.add(entry);
        }

        List<ProModelOffline> pdViewUserData = this.pdViewDao.fetchCompleteData();
        for (ProModelOffline model : pdViewUserData) {
            JSONObject entry = new JSONObject();
            JSONObject details = new JSONObject();
            // Property entries carry only prop_id; unlike project entries they have no res_com.
            details.put("prop_id", ((PropertiesModelOffline) model.getProModel()).getPropId());

            entry.put("details", details);
            entry.put("doneAt", ((PropertiesModelOffline) model.getProModel()).getTimestamp());
            pdJsonArray.add(entry);
        }

        // Arrays keep the order in which the helpers returned rows. An empty log yields an empty
        // array, never a missing key.
        result.put("PROPERTY", (Object) new JSONArray(pdJsonArray));
        result.put("PROJECT", (Object) new JSONArray(jsonArray));
        // Resolved through the parameter, which is the same object just stored in the field.
        promise.resolve(result.toString());
    }


    /**
     * The project id sent as xid: a stored id that starts with its res/com letter drops it, e.g.
     * "R123" is sent as "123"; any other id (an empty one too) is sent as stored.
     */
    private static String xidOf(ProjectModelOffline project) {
        // String.valueOf turns a null id into "null" and any other value into its text, so the
        // prefix test always has a string to work on.
        String id = String.valueOf(project.getProjId());
        String resCom = project.projRescom;
        return resCom != null && !resCom.isEmpty() && id.startsWith(resCom) ? id.substring(resCom.length()) : id;
    }

    @ReactMethod
    public final void fetchAllContacted(@NonNull Promise promise) throws JSONException {
        this.promise = promise;
        List<ProModelOffline> npPdEoiUserData = this.npEoiDao.fetchCompleteData();
        // Properties come from fetchRecentProperties rather than fetchCompleteData, so which
        // property rows appear depends on that helper. Projects use fetchCompleteData.
        List<ProModelOffline> pdEoiUserData = this.pdEoiDao.fetchRecentProperties();

        JSONObject result = new JSONObject();
        List<Object> jsonArray = new ArrayList<>();
        List<Object> pdJsonArray = new ArrayList<>();

        // Entries are built exactly as in fetchAllView, giving both calls the same JSON shape.
        for (ProModelOffline model : npPdEoiUserData) {
            JSONObject entry = new JSONObject();
            JSONObject details = new JSONObject();
            details.put("xid", xidOf((ProjectModelOffline) model.getProModel()));
            details.put("res_com", ((ProjectModelOffline) model.getProModel()).projRescom);
            entry.put("details", details);
            entry.put("doneAt", ((ProjectModelOffline) model.getProModel()).getTimestamp());
            jsonArray.add(entry);
        }

        for (ProModelOffline model : pdEoiUserData) {
            JSONObject entry = new JSONObject();
            JSONObject details = new JSONObject();
            details.put("prop_id", ((PropertiesModelOffline) model.getProModel()).getPropId());

            entry.put("details", details);
            entry.put("doneAt", ((PropertiesModelOffline) model.getProModel()).getTimestamp());
            pdJsonArray.add(entry);
        }

        result.put("PROPERTY", (Object) new JSONArray(pdJsonArray));
        result.put("PROJECT", (Object) new JSONArray(jsonArray));
        promise.resolve(result.toString());
    }

    @ReactMethod
    public final void openFeatureDealerBottomSheet(@NonNull ReadableMap featuredDealerArg) {
        // Every read below goes through String.valueOf, so a missing key arrives as the text
        // "null". A JavaScript number arrives in its Java double form, e.g. 12 becomes "12.0".
        HashMap<String, Object> dealerMap = featuredDealerArg.toHashMap();
        Bundle bundle = new Bundle();
        // key_id carries the DEALER_LAYER identifier, and the two booleans below are true on every
        // call.
        String v = ReactNativeScreen.DEALER_LAYER.getIdentifier();
        bundle.putString("key_id", v);
        bundle.putString("profileId", String.valueOf(dealerMap.get("profileId")));
        bundle.putString("CityID", String.valueOf(dealerMap.get("CityID")));
        bundle.putString("LocalityID", String.valueOf(dealerMap.get("LocalityID")));
        bundle.putString("preference", String.valueOf(dealerMap.get("preference")));
        bundle.putString("resComFlag", String.valueOf(dealerMap.get("resComFlag")));
        bundle.putString("referrer", String.valueOf(dealerMap.get("referrer")));
        bundle.putString("page", String.valueOf(dealerMap.get("page")));
        bundle.putBoolean("visible", true);
        bundle.putBoolean("transparentStatusBar", true);
        bundle.putString("dealer_layer", "dealer_layer");

        // With no current activity the bundle is dropped and nothing opens.
        Activity curr = getCurrentActivity();
        if (curr != null) {
            TransparentActivityLauncher.startTransparentActivity(curr, bundle);
        }
    }

    public final ActivityLogSavedSearchesDBHelper getSearchDao() {
        return searchDao;
    }

    public final void setSearchDao(ActivityLogSavedSearchesDBHelper searchDao) {
        this.searchDao = searchDao;
    }

    public final ActivityLogPDEoiHelper getPdEoiDao() {
        return pdEoiDao;
    }

    public final void setPdEoiDao(ActivityLogPDEoiHelper pdEoiDao) {
        this.pdEoiDao = pdEoiDao;
    }

    public final ActivityLogNPPDEoiHelper getNpEoiDao() {
        return npEoiDao;
    }

    public final void setNpEoiDao(ActivityLogNPPDEoiHelper npEoiDao) {
        this.npEoiDao = npEoiDao;
    }

    public final ActivityLogPDViewsHelper getPdViewDao() {
        return pdViewDao;
    }

    public final void setPdViewDao(ActivityLogPDViewsHelper pdViewDao) {
        this.pdViewDao = pdViewDao;
    }

    public final ActivityLogNPPDViewsHelper getNpViewDao() {
        return npViewDao;
    }

    public final void setNpViewDao(ActivityLogNPPDViewsHelper npViewDao) {
        this.npViewDao = npViewDao;
    }
}
