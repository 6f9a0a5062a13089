/*
 * Declares what the home screen must expose to its presenter, as an MvpView. Most methods are
 * one-way commands that show or hide a section, loader, banner, dialog or list, and many come in
 * show/hide or set-visible pairs. A handful return values the presenter can read back:
 * getPageIndex, isEmptyState, isOffline, isShortlistEnabled, isPremium, getPageIdentifier and
 * formatLabel. Parameters use model types such as TrendingProject, TopDealerItem2 and Advertiser,
 * the same types that HomePresenter's bind and click callbacks receive.
 */
package com.valrilix.app.HomePage;

import android.text.Spannable;
import android.widget.ImageView;

import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.factory.trackingConstants.TrackingEvent;
import com.valrilix.app.model.ActivityLogRecentSearchesModel;
import com.valrilix.app.model.EOIData;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.model.EOIPropertyData;
import com.valrilix.app.model.NewLaunchProject;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.model.ProjectRecomModel;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.PropertyRecomGroupingModel;
import com.valrilix.app.model.RefineDatabaseModel;
import com.valrilix.app.model.ShortlistRequest;
import com.valrilix.app.mvp.mosby.MvpView;
import com.valrilix.app.notification.Models.NotificationModel;
import com.valrilix.app.topchannelpartner.Advertiser;
import com.valrilix.app.topdealer.TopDealerItem2;
import com.valrilix.app.trendingprojects.TrendingProject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface HomeView extends MvpView {
    void showPropertyCard(String title, String price, String area, String uri, String s);

    void showLocalityInfo(String value, String value1);

    void showDealerInfo(String value, String value1);

    /**
     * showEoiForm and hideEoiForm form a pair. Each show call needs its hide call before the form
     * leaves the screen.
     */
    void showEoiForm();

    void hideEoiForm();

    void initPageIdentifierModel();

    <T> void addToShortList(T source, ImageView imageView, String url);

    /**
     * Takes a single on/off flag, unlike showLoading and hideLoader, which come as separate calls.
     */
    void setLoadingState(boolean b);

    void showRecentSearchItem(ActivityLogRecentSearchesModel model);

    void showTopDealers(List<TopDealerItem2> body);

    void showTrendingProjects(ArrayList<TrendingProject> singleProjectArrayList);

    void showNotifications(ArrayList<NotificationModel> notificationList, String notifySection, String query);

    void showTitle(String title);

    void showEmptyView();

    void showErrorMessage(String errorResponse);

    void showToast(String s);

    /**
     * Takes promo content as an HTML string rather than a model. hidePromo removes it again.
     */
    void showPromo(String html);

    void hidePromo();

    /**
     * showRetryView pairs with hideRetry, not with a method named hideRetryView.
     */
    void showRetryView();

    void hideRetry();

    void showSortLabel(String text);

    void showSortOptions();

    void showUserPrefs(Map<String, Object> map);

    void showPropertyDetail(String title, String price, PropertiesModel property, String query, String s);

    void showRecommendedProjectCard(ProjectRecomModel projectRecomModel);

    void showContactDetails(String contactName, String contactNumber, String contactEmail, String googleLatLng, String s);

    void showEoiData(EOIData body);

    void showPriceSummary(List<PropertiesModel> properties, Spannable out);

    /**
     * Overloaded: this form takes no arguments, while the other showNoResults takes a tracking map
     * of Serializable values.
     */
    void showNoResults();

    void showDialog(String message);

    void showLoading();

    void showPreferences(HashMap<String, Serializable> searchTracking);

    void showFilteredList(HashMap<String, Serializable> searchTracking);

    void hideEmptyState();

    void showSnackbar(String message);

    void hideKeyboard();

    void showNoConnection();

    /**
     * Overloaded with a three-string showPropertyList. Both take the same property list and
     * feedFrom, and the argument count picks the form.
     */
    void showPropertyList(ArrayList<PropertiesModel> propertyDetails, String feedFrom, String seoUrl, String specialFiltersId, String showAds);

    void showEmptyFilters();

    void showSelectedFilters(String specialFiltersId, String cityName, String freeText, String filteredValue);

    void showSearchSummary(String actualCnt, String advCount, String cityName, String adSummaryWithCity);

    void showCity(String city);
    void showCitySelected(String city);

    void showSearchFilters(HashMap<String, Serializable> cityId, String cityName);

    void showMapView();

    /**
     * The loadMore flag lets one method serve both a fresh result set and a further page of the
     * same search.
     */
    void showFilterResults(HashMap<String, Serializable> searchTracking, boolean loadMore);

    void showProjectDetails(ProjectRecomModel projectRec, String city, String searchRequestParams);

    void showOfferBanner(String banner, String url);

    void showNewLaunches(List<NewLaunchProject> projects, boolean isExpireVisible, String city);

    void showChannelPartners(List<Advertiser> ads, String city);

    void showCityList();

    void hideCityList();

    void setRefreshing(boolean val);

    void hideFooter();

    void hideTrending();

    void hideRecentSearches();

    void showEoiPropertyData(EOIPropertyData eoiResponse);

    void showGreeting(String greeting);

    /**
     * Takes two independent flags, so footer visibility and whether the last page has been reached
     * are passed together in one call.
     */
    void setFooterVisible(boolean viewState, boolean isLastPage);

    void updateListenersOnEvent(TrackingEvent criteria);

    void setProgressBarState(boolean b, boolean isLoggedIn1);

    void showSuggestions(List<SearchResponse.SearchResults.SearchItem> suggestionData, String text);

    <T> void removeFromShortlist(T source, ImageView imageView, String url);

    void showAlert(String title, String alertDesc, String button1, String button2, String s);

    void hideLoader();

    void showTrendingHeader();

    void showRecommendation(PropertyRecomGroupingModel.RecommendationData recomGroup, boolean isForPage, String radioSubType,boolean isFillerTile,String text4);

    void showNoResults(HashMap<String, Serializable> tracking);

    /**
     * Carries the page index with the tile ids of that page, plus the tracking map, city name and
     * selected city id.
     */
    void showPagedResults(int pageIndex, List<String> propertyTileIdArray, HashMap<String, Serializable> tracking, String city, String selectedCityId);

    void hideBanner();

    void showShortlistResult(ShortlistRequest response);

    /**
     * Passes the empty-state flag with the swipe flag, so the view can decide swipe behaviour
     * while it shows its empty state.
     */
    void setSwipeEnabled(boolean b, boolean isEmptyState);

    void showEmptyState();

    /**
     * Returns the view's own page index, so the presenter reads paging position from the view
     * rather than holding it.
     */
    int getPageIndex();

    void showFilterPanel();

    void showPropertyList(ArrayList<PropertiesModel> propertyDetails, String feedFrom, String area);

    void hideFilterPanel();

    /**
     * isEmptyState, showEmptyState and hideEmptyState form one family. showEmptyView and
     * hideEmptyView are a separate pair.
     */
    boolean isEmptyState();

    boolean isOffline();

    void setBannerVisible(boolean b, boolean loggedIn);

    void setToolbarState(boolean b, boolean showGlobalSearch);

    void setHeaderVisible(boolean visible, boolean animate);

    void setSectionVisible(boolean visible, boolean animate);

    void trackClick(TrackingModel2 trackingModel2);

    void showMessageBanner(String description);

    boolean isShortlistEnabled();
    /**
     * Takes a Volley error directly, so callers pass the network library's error type rather than
     * a message.
     */
    void showNetworkError(com.android.volley.VolleyError volleyError);

    void showRefineOptions(List<RefineDatabaseModel> head, String title);

    void showMessage(String description);
    boolean isPremium();

    /**
     * Returns the formatted string instead of showing it, so the presenter can use the result
     * elsewhere.
     */
    String formatLabel(String text, String suffix);

    void hideSearchBar();

    void hideSearchSection();
    void showSearchBar();

    void hideOverlay();

    void showBuyerTips();

    void refreshHomeSections();

    PageIdentifierModel getPageIdentifier();

    void hideNoResults();
    void hideEmptyView();

    void showTrackingInfo(String radioTitle, String param, String trackingTag);

    void showInfoDialog(String title, String message, String action);

    void showProgressView(String loadType, boolean isLoggedIn);

    void hideProgressView();

    void showBanner(String text, String text1);
    void hideAdvertisement();
    /**
     * showAdvertisement, hideAdvertisement and showAdPlaceholder control one ad slot. The
     * isLastPage flag travels with the position string.
     */
    void showAdvertisement(String adviserPos, boolean isLastPage);
    void showAdPlaceholder();
    /**
     * Takes a raw Class, so any activity class can be passed without a type check.
     */
    void openActivity(Class activity);
    void showNpData(EOINPData npResponse);
}
