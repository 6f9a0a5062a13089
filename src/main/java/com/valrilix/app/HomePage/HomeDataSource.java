/*
 * Declares the home screen's data layer, on top of BaseModel2. Getters return state the source
 * holds, such as city, selected tab, suggestions, recent searches, login and session, and setters
 * replace that state. Each fetch and post method takes a HomePageModel.HomePageListener instead of
 * returning a value, so its result comes back through that listener rather than to the caller.
 */
package com.valrilix.app.HomePage;

import android.location.Location;

import com.valrilix.app.mvp.model.BaseModel2;
import com.valrilix.app.model.ActivityLogRecentSearchesModel;
import com.valrilix.app.model.ProjectRecomModel;
import com.valrilix.app.model.UserPreferenceModel;

import java.util.HashMap;
import java.util.List;

public interface HomeDataSource extends BaseModel2 {

    /**
     * Takes the device identifier string as the only key for whose history is cleared.
     */
    void clearSearchHistory(String imei);

    String getCityName();

    String getCurrentCity();

    ProjectRecomModel getFeaturedProjects();

    List<ActivityLogRecentSearchesModel> getRecentSearches();

    com.valrilix.app.clickstream.model.RecommendationParentModel getClickstreamTracker();

    int getRecentSearchCount();

    /**
     * Returns a boxed Boolean rather than a boolean, so a caller that unboxes it has to allow for
     * null.
     */
    Boolean getShortlistStatus();

    String getSessionId();
    UserPreferenceModel getUserPreference();
    List<UserPreferenceModel> getUserPreferences();
    ProjectRecomModel getRecommendedProjects();

    int getSelectedTab();

    List<SearchResponse.SearchResults.SearchItem> getSuggestions();

    boolean isLoggedIn();

    /**
     * Takes request parameters as a plain string map, so keys and values must already be in the
     * form the request expects.
     */
    void fetchHomeData(HashMap<String, String> params, HomePageModel.HomePageListener listener);

    void fetchBadgeCount(String cityId, HomePageModel.HomePageListener listener);

    void fetchRefineCluster(String city, HomePageModel.HomePageListener listener);

    /**
     * Here the listener comes before placementIds, unlike the fetch methods that end with the
     * listener. Positional arguments must follow this order, since every argument but the listener
     * is a String.
     */
    void fetchConfigSlots(String city, HomePageModel.HomePageListener listener, String placementIds);

    /**
     * Like fetchConfigSlots, the listener sits between cityId and projectId. Swapping the two
     * String arguments still compiles.
     */
    void fetchProjectProperties(String cityId, HomePageModel.HomePageListener listener, String projectId);

    void fetchNotificationCenter(HomePageModel.HomePageListener listener);

    void fetchHomeSections(String city, HomePageModel.HomePageListener listener);

    /**
     * Takes the session id as an argument, which a caller can read from getSessionId on this same
     * interface.
     */
    void postRecentSearches(String loggedInUserImeiId, String sessionId, HomePageModel.HomePageListener listener);

    void setSelectedTab(int index);

    void setSuggestions(List<SearchResponse.SearchResults.SearchItem> suggestions1);

    void updateLocation(Location location);

    void fetchPropertyRecom(String miniSrpUrl, HomePageModel.HomePageListener listener);

    void updateUserPreference(String feedback, String propertyId, String preferenceJson);

    void fetchTopDealers(String cityId, String cityName, HomePageModel.HomePageListener listener);

    void setCity(String city);

    void fetchChannelPartners(String city, String cityName, HomePageModel.HomePageListener listener);

    void fetchNewLaunchProjects(String city, String localityId, String localityName, HomePageModel.HomePageListener listener);

    /**
     * Takes both a parameter map and a locality name alongside the city, unlike
     * fetchNewLaunchProjects, which takes locality id and name as separate strings.
     */
    void fetchTrendingProjects(String city, HashMap<String, String> paramsMap, String locName, HomePageModel.HomePageListener listener);

    void setFirstLaunch(boolean isFirstLaunch);

    void fetchProjectRecom(String city, HomePageModel.HomePageListener listener);

    void setLocationEnabled(boolean locationEnabled);


    void clearCache();
}
