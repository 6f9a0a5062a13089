/*
 * Keeps the onboarding answers in one UserPreferenceModel, created in the constructor and never
 * replaced, so every setter writes into that shared object. getUserPreferences hands the same
 * object out live. Some setters skip empty input and keep the earlier value, while others pass
 * values straight through. Screen state sits in plain fields: view content, old preferences,
 * origin and the suggestions list. Saved preferences and search launching go through utility
 * classes.
 */
package com.valrilix.app.onBoarding;

import android.content.Context;
import android.text.TextUtils;

import com.valrilix.app.model.Suggestions;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.UserPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

class OnBoardingModelImpl implements OnBoardingModel {
    /**
     * Set by setListener; no method here reads it.
     */
    private ModelListener listener;
    private String viewContent;
    private String oldPreferences;
    private UserPreferenceModel userPreferences;
    /**
     * Suggestions for the screen, separate from the ones stored in userPreferences by
     * setPreferenceSuggestions; it starts empty, so getSuggestions has a list before any set call.
     */
    private ArrayList<Suggestions> suggestions = new ArrayList<>();
    private String comingFrom = null;
    /**
     * Kept only so that launchSearch can pass it to AppUtils.
     */
    private Context context;

    OnBoardingModelImpl(Context context) {
        this.context = context;
        // Built once here, so all getters and setters act on this one object for the whole flow.
        userPreferences = new UserPreferenceModel();
    }

    @Override
    public String getResCom() {
        return userPreferences != null ? userPreferences.getResCom() : null;
    }

    @Override
    public void setPropertyTypes(List<String> selectedPropertyType) {
        // An empty selection leaves the earlier property type in place instead of clearing it.
        if (!AppUtils2.isEmptyList(selectedPropertyType)) {
            // For example, ["A", "B"] is stored as "A,B".
            String propertyTypes = TextUtils.join(",", selectedPropertyType);
            userPreferences.setPropertyType(propertyTypes);
        }
    }

    @Override
    public void setBasePropType(String selectedBasePropertyType) {
        // An empty value is ignored, keeping the base type set before.
        if (!AppUtils2.isEmptyString(selectedBasePropertyType)) {
            userPreferences.setBasePropType(selectedBasePropertyType);
        }
    }

    @Override
    public String getCity() {
        return userPreferences != null ? userPreferences.getCity() : null;
    }

    @Override
    public String getPreferences() {
        return userPreferences != null ? userPreferences.getPreference() : null;
    }


    @Override
    public void setLocalities(String localitiesNumber) {
        if (userPreferences != null) {
            userPreferences.setLocalities(localitiesNumber);
        }
    }

    @Override
    public void setAvailableFor(String availableFor) {
        if (userPreferences != null) {
            userPreferences.setAvailableFor(availableFor);
        }
    }

    @Override
    public void setBudgetRange(String[] maxMinPriceRange) {
        // Index 1 becomes the minimum and index 0 the maximum: {"50", "10"} gives min "10" and max
        // "50". An array shorter than two throws ArrayIndexOutOfBoundsException.
        userPreferences.setBudgetMin(maxMinPriceRange[1]);
        userPreferences.setBudgetMax(maxMinPriceRange[0]);
    }

    @Override
    public void setBuildingIds(String builingId) {
        if (userPreferences != null) {
            userPreferences.setBuildingIds(builingId);
        }
    }

    @Override
    public void setPreference(String preference) {
        // Same rule as setBasePropType: an empty string keeps the earlier preference.
        if(!AppUtils2.isEmptyString(preference)) {
            userPreferences.setPreference(preference);
        }
    }

    @Override
    public void setComingFrom(String handleFlow) {
        this.comingFrom = handleFlow;
    }

    @Override
    public void setCity(String city) {
        // Passed straight through with no empty check, unlike setPreference.
        userPreferences.setCity(city);
    }

    @Override
    public void setResCom(String resCom) {
        userPreferences.setResCom(resCom);
    }

    @Override
    public String getPropertyType() {
        return userPreferences.getPropertyType();
    }

    @Override
    public void setPreferenceSuggestions(ArrayList<Suggestions> suggestions) {
        // Writes into the preference object, not the suggestions field read by getSuggestions.
        userPreferences.setSuggestions(suggestions);
    }

    @Override
    public String getComingFrom() {
        return comingFrom;
    }

    @Override
    public void setViewContent(String value) {
        viewContent = value;

    }

    @Override
    public void setOldPreferences(String oldPreferences) {
        this.oldPreferences = oldPreferences;
    }

    @Override
    public void setListener(ModelListener responseFromModelListener) {
        listener = responseFromModelListener;
    }


    @Override
    public String getOldPreferences() {
        return oldPreferences;
    }

    @Override
    public UserPreferenceModel getSavedPreferences() {
        // Reads the stored preferences through UserPreferenceUtils, not the answers being built
        // here.
        return UserPreferenceUtils.getUserPreferences();
    }


    @Override
    public ArrayList<Suggestions> getSuggestions() {
        // Returns the held list itself, so changes made by the caller show up here.
        return suggestions;
    }

    @Override
    public String getViewContent() {
        return viewContent;
    }

    @Override
    public void setAvailability(String constructionStatus) {
        userPreferences.setAvailability(constructionStatus);
    }


    @Override
    public UserPreferenceModel getUserPreferences() {
        // The live object; changes a caller makes alter what later getters return.
        return userPreferences;
    }

    @Override
    public void setBedrooms(String bhkSelection) {
        userPreferences.setBedrooms(bhkSelection);
    }

    @Override
    public void setSuggestions(ArrayList<Suggestions> suggestionsList) {
        // Replaces the reference without copying, so the caller's list becomes shared state.
        suggestions = suggestionsList;
    }

    @Override
    public void launchSearch(String currentSearchType, String searchParams) {
        // Passes the search on to AppUtils with the Context given at construction.
        AppUtils.launchSearch(currentSearchType, searchParams, context);
    }
}
