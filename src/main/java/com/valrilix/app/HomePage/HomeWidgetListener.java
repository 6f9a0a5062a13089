package com.valrilix.app.HomePage;

import com.valrilix.app.HomePage.HomeSuggestions.SuggestionData.PropertySuggestion;
import com.valrilix.app.model.NewLaunchProject;
import com.valrilix.app.preferences.PreferenceProfile;

import java.util.ArrayList;

/**
 * Callbacks from home widgets. Position is the item's index within its widget.
 */
public interface HomeWidgetListener {
    void onPreferenceSelected(PreferenceProfile.RequirementValue requirementValue, String tag, int position);
    void onSectionSelected(String tag, int position, ArrayList<String> ids);
    void onWidgetTagClicked(String tag);
    void onNewLaunchProjectClicked(String id, int position, NewLaunchProject projectModel);
    void onSuggestionClicked(PropertySuggestion suggestion, int position);
    void onSuggestionCallClicked(PropertySuggestion suggestion, int position);
    void onSuggestionMessageClicked(PropertySuggestion suggestion, int position);
}
