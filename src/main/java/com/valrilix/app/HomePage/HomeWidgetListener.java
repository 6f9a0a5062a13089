/*
 * Declares the callbacks through which home widgets report taps to their host: a preference
 * choice, a section with its ids, a tag click, a new launch project, and search items that were
 * tapped, called, messaged, recently viewed or recently contacted, each with the item's position.
 */
package com.valrilix.app.HomePage;

import com.valrilix.app.HomePage.SearchResponse.SearchResults.SearchItem;
import com.valrilix.app.model.NewLaunchProject;
import com.valrilix.app.preferences.PreferenceProfile;

import java.util.ArrayList;

public interface HomeWidgetListener {
    void onPreferenceSelected(PreferenceProfile.RequirementValue requirementValue, String tag, int position);
    void onSectionSelected(String tag, int position, ArrayList<String> ids);
    void onWidgetTagClicked(String tag);
    void onNewLaunchProjectClicked(String id, int position, NewLaunchProject projectModel);
    void onSuggestionClicked(SearchItem suggestion, int position);
    void onSuggestionCallClicked(SearchItem suggestion, int position);
    void onSuggestionMessageClicked(SearchItem suggestion, int position);
    void onRecentlyViewedClicked(SearchItem suggestion, int position);
    void onRecentlyContactedClicked(SearchItem suggestion, int position);
    void onSearchItemClicked(SearchItem suggestion, int position);
}
