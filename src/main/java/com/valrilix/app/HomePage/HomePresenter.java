/*
 * Declares, as abstract methods only, what the home screen's presenter must handle; it holds no
 * state or code of its own, and a subclass supplies every body. Through MvpBasePresenter it is
 * typed to HomeView, the view it drives. Its methods cover lifecycle and reload hooks, user
 * actions on search, suggestions, filters, preferences, dealers, channel partners and projects,
 * and bind and impression callbacks from list rows. A few are queries that return values, such as
 * formatPrice, getSearchQuery, getCityFilter, getPageCount and the preference lists.
 */
package com.valrilix.app.HomePage;

import android.content.Intent;
import android.location.Location;
import android.widget.ImageView;

import com.valrilix.app.model.NewLaunchProject;
import com.valrilix.app.model.ProjectRecomModel;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.RecomProjectModel;
import com.valrilix.app.mvp.mosby.MvpBasePresenter;
import com.valrilix.app.preferences.PreferenceProfile;
import com.valrilix.app.topchannelpartner.Advertiser;
import com.valrilix.app.topdealer.TopDealerItem2;
import com.valrilix.app.trendingprojects.TrendingProject;

import java.util.ArrayList;
import java.util.List;

public abstract class HomePresenter extends MvpBasePresenter<HomeView> {

    public abstract void onStart();

    /**
     * Swipe refresh, a refresh request, retry, page reload and trending retry each have their own
     * entry point, so a subclass can treat each source of a reload differently.
     */
    public abstract void onSwipeRefresh();

    public abstract void onRefreshRequested();

    public abstract void onRetry();

    public abstract void onLocationRequested();

    public abstract void handleIntent(Intent i);

    public abstract String formatPrice(String priceText);

    /**
     * Takes a boxed Integer position while onSuggestionRemoved takes an int, so a null position
     * can reach this method but not the other.
     */
    public abstract void onSuggestionClicked(SearchResponse.SearchResults.SearchItem searchItem, Integer pos);

    public abstract void onSuggestionRemoved(SearchResponse.SearchResults.SearchItem item, int pos);

    public abstract void onPageClosed();

    /**
     * Bind callbacks such as this one, onNewLaunchBound, onDealerLoaded and onChannelPartnerLoaded
     * are separate from the matching click callbacks, so drawing a row and tapping it arrive as
     * different calls.
     */
    public abstract void onTrendingProjectBound(int pos, TrendingProject project);

    public abstract void onTrendingClicked(final ArrayList<String> productIds, int position, String tileName);

    public abstract void onNewLaunchBound(int pos, final ArrayList<String> productIds, String tileName);

    public abstract void onNewLaunchClicked(int pos, NewLaunchProject project);

    /**
     * onDealerLoaded, onDealerClicked and onDealerSelected share one parameter shape: a row
     * position, the whole dealer list and a single dealer item.
     */
    public abstract void onDealerLoaded(final int position, List<TopDealerItem2> data, TopDealerItem2 item);

    public abstract void onDealerClicked(final int position, List<TopDealerItem2> data, TopDealerItem2 item);

    /**
     * Generic over the source, so any object type can be passed with the target view and url.
     */
    public abstract <T> void loadItemImage(final T source, final ImageView target, String url);

    public abstract String getSearchQuery();

    public abstract void onSearchOpened();

    /**
     * Two loadImage overloads exist: this one takes a height first, the generic one a source
     * first. Their url and ImageView arguments come in opposite orders, so overload resolution
     * picks by the argument types.
     */
    public abstract void loadImage(int height, String url, ImageView imageView);

    public abstract void onScreenShown();

    public abstract void onReloadPage();

    public abstract void onAlertShown();

    public abstract void onErrorDismissed();

    public abstract void onCallRequested();

    public abstract void onMapOpened();

    public abstract void onBudgetChanged(String budget, int id);

    public abstract void onTrendingRetry();

    /**
     * Takes tile ids with a position and a section title, the same trio of arguments that
     * onTrendingClicked, onNewLaunchBound and showRecommendedProject receive.
     */
    public abstract void trackImpression(List<String> tileIds, int position, String sectionTitle);

    
    public abstract void onChannelPartnerLoaded(final int position, Advertiser data);

    
    public abstract void onChannelPartnerClicked(final int position, Advertiser data);

    
    public abstract void onSearchTextChanged(String query);

    
    public abstract void onVoiceSearch();

    
    public abstract void onSearchResultsBound(int pos, List<String> results, String query);

    
    public abstract void onCityChanged(String cityName, String cityId);

    
    public abstract void onPreferenceSelected(PreferenceProfile.RequirementValue pref, int pos);

    
    public abstract void onPreferenceToggled(PreferenceProfile.RequirementValue pref, int pos);

    
    public abstract void onPreferenceClicked(PreferenceProfile.RequirementValue pref, int pos);

    
    public abstract void onEmailRequested();

    
    public abstract void onLoadMore();

    
    public abstract void onTabChanged();

    
    public abstract void onTopSearchOpened();

    
    public abstract void onProjectShared(String projectId, String projectName, String location, ProjectRecomModel project);

    
    public abstract void onPreferenceRemoved(PreferenceProfile.RequirementValue pref, int pos);

    
    public abstract void onScrollEnd();

    
    public abstract void onAppLaunched();

    
    public abstract void onFilterApplied();

    
    public abstract void onHomeScreenLoaded();

    
    public abstract <T> void loadImage(final T source, final ImageView target, String url);

    
    public abstract void onFilterDialogShown();

    
    public abstract String getCityFilter();

    
    public abstract void onBannerClicked();

    
    public abstract void onFilterCleared();

    
    public abstract void onPropertyShortlisted(PropertiesModel property, String status, int pos);

    
    public abstract void showRecommendedProject(RecomProjectModel model, List<String> ids, int position, String tileName);

    
    public abstract void onListEnd();

    
    public abstract void onTrackEvent(String screenName, String eventId, String eventType);

    
    public abstract void onTopDealersOpened();

    
    /**
     * Container types and units arrive as int arrays, while the action and add count come as
     * strings.
     */
    public abstract void onCarouselChanged(int[] containerType, int id, int[] units, int position, String action, String addCount);

    
    public abstract void onPromoOpened();

    
    public abstract void onProjectLoaded(NavigationMode nav);

    
    public abstract void onSearchSubmitted(String query, String subquery);

    
    /**
     * Receives a Location, while onLocationRequested takes none, so asking for a location and
     * delivering one are two separate calls.
     */
    public abstract void onLocationChanged(Location location);

    public abstract void onPageLoaded();

    public abstract ProjectRecomModel getRecommendedProject();

    public abstract int getPageCount();

    
    public abstract void onKeywordSelected(String keyword);

    
    public abstract void onLocalitySelected(String locality);

    
    public abstract void onPropertyClicked(PropertiesModel property, int position, String tileName);

    /**
     * Takes a preference list and returns a list, so a caller uses the returned value rather than
     * its argument.
     */
    public abstract List<PreferenceProfile.RequirementValue> filterPreferences(List<PreferenceProfile.RequirementValue> preferenceValues);

    
    public abstract void onFilterSelected(String apply);

    public abstract void onNotificationsOpened();
    public abstract void onRecentSearchCleared();
    public abstract void onViewResumed();

    public abstract List<PreferenceProfile.RequirementValue> getPreferences();
    public abstract List<PreferenceProfile.RequirementValue> getSelectedPreferences();
    public abstract void onDealerSelected(int pos, List<TopDealerItem2> items, TopDealerItem2 item);
}
