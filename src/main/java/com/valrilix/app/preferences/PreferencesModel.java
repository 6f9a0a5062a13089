package com.valrilix.app.preferences;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.PropertiesSearchResultModel;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.utils.UserPreferenceUtils;

import java.util.ArrayList;

/**
 * The requirement the edit preferences screen works on: the one passed in the "requirement"
 * extra, else the first of the user's stored preferences (the main list, which keeps the latest
 * saved or edited one on top for this screen). Every field the screen edits is read from and written
 * into that UserPreferenceModel; a write with no requirement yet starts a new one.
 */
class PreferencesModel {

    private UserPreferenceModel userProfile;

    void loadExtras(Bundle extras) {
        Object requirement = extras != null ? extras.getSerializable("requirement") : null;
        if (requirement instanceof UserPreferenceModel) {
            userProfile = (UserPreferenceModel) requirement;
        } else {
            userProfile = UserPreferenceUtils.loadFirstProfile();
        }
    }

    /** The requirement being edited; null when there is none. */
    UserPreferenceModel getUserProfile() {
        return userProfile;
    }

    private UserPreferenceModel profile() {
        if (userProfile == null) {
            userProfile = new UserPreferenceModel();
        }
        return userProfile;
    }

    String getPreferences() {
        return userProfile != null ? userProfile.getPreference() : null;
    }

    void setPreferences(String preference) {
        profile().setPreference(preference);
    }

    String getResCom() {
        return userProfile != null ? userProfile.getResCom() : null;
    }

    void setResCom(String resCom) {
        profile().setResCom(resCom);
    }

    String getPropertyType() {
        return userProfile != null ? userProfile.getPropertyType() : null;
    }

    void setPropertyType(String propertyType) {
        profile().setPropertyType(propertyType);
    }

    String getTransactType() {
        return userProfile != null ? userProfile.getTransactType() : null;
    }

    void setTransactType(String transactType) {
        profile().setTransactType(transactType);
    }

    String getFullyFurnished() {
        return userProfile != null ? userProfile.getFurnished() : null;
    }

    void setFullyFurnished(String furnished) {
        profile().setFurnished(furnished);
    }

    String getAvailableFor() {
        return userProfile != null ? userProfile.getAvailableFor() : null;
    }

    void setAvailableFor(String availableFor) {
        profile().setAvailableFor(availableFor);
    }

    String getBedrooms() {
        return userProfile != null ? userProfile.getBedrooms() : null;
    }

    void setBedrooms(String bedrooms) {
        profile().setBedrooms(bedrooms);
    }

    /** The construction status (ready to move, under construction) is the profile's availability. */
    String getConstructionStatus() {
        return userProfile != null ? userProfile.getAvailability() : null;
    }

    void setConstructionStatus(String constructionStatus) {
        profile().setAvailability(constructionStatus);
    }

    /** The budget bounds as the slider's labels, which the saved requirement and its checks use. */
    void setBudgetMinCode(String budgetMin) {
        profile().setBudgetMin(budgetMin);
    }

    void setBudgetMaxCode(String budgetMax) {
        profile().setBudgetMax(budgetMax);
    }

    /** The budget bounds as plain amounts. */
    void setMinBudget(String minBudget) {
        profile().setAbsoluteBudgetMin(minBudget);
    }

    void setMaxBudget(String maxBudget) {
        profile().setAbsoluteBudgetMax(maxBudget);
    }

    ArrayList<Suggestions> getSuggestions() {
        return userProfile != null ? userProfile.getSuggestions() : null;
    }

    /** Adds a chosen suggestion to the requirement and rebuilds its city and locality maps. */
    void setSuggestionMaps(Suggestions item) {
        UserPreferenceModel profile = profile();
        ArrayList<Suggestions> suggestions = profile.getSuggestions();
        if (suggestions == null) {
            suggestions = new ArrayList<>();
        }
        if (!suggestions.contains(item)) {
            suggestions.add(item);
        }
        profile.setSuggestions(suggestions);
        UserPreferenceUtils.setSuggestionMaps(profile, suggestions);
    }

    /** The city the requirement is in, which the suggestions picker keeps fixed. */
    String getRequirementSource() {
        return userProfile != null ? userProfile.getCity() : null;
    }

    /** Searches with the requirement's query and tells the presenter the results. */
    void fetchResults(String query, final EditPreferencesContract.Presenter listener) {
        DataRequest request = new DataRequest.Builder2(ApiUrls.getSrpSearchUrl(query), new DataFetchListener() {
            @Override
            public void onDataFetched(DataRequest dataRequest, ApiBaseResponse response) {
                listener.onSearchResults(response instanceof PropertiesSearchResultModel
                        ? (PropertiesSearchResultModel) response : null);
            }

            @Override
            public void onDataFetchedError(DataRequest dataRequest, VolleyError error) {
                listener.onSearchError(error);
            }
        }, PropertiesSearchResultModel.class, 121).build();
        DataFetcher.fetch(request);
    }
}
