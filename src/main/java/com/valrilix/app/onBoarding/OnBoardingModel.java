/*
 * Contract for the onboarding flow's state. Setters collect the user's answers, such as city,
 * property types, budget, bedrooms and availability, into one preference object. Other members
 * keep screen data: the view content, the earlier preferences, where the flow came from, and
 * search suggestions. getSavedPreferences reads the stored preferences. getUserPreferences returns
 * the answers being built. launchSearch starts a search with a type and a header string.
 */
package com.valrilix.app.onBoarding;

import com.valrilix.app.model.Suggestions;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.mvp.model.BaseModel2;

import java.util.ArrayList;
import java.util.List;

public interface OnBoardingModel extends BaseModel2 {

    String getResCom();

    void setComingFrom(String handleFlow);

    void setPropertyTypes(List<String> types);

    void setCity(String city);

    void setResCom(String resCom);

    String getPropertyType();

    void setPreferenceSuggestions(ArrayList<Suggestions> suggestions);

    String getComingFrom();

    void setBasePropType(String selectedBasePropertyType);

    void setViewContent(String viewContent);

    void setOldPreferences(String oldUserPreferences);

    void setListener(ModelListener responseFromModelListener);

    String getOldPreferences();

    UserPreferenceModel getSavedPreferences();

    String getCity();

    ArrayList<Suggestions> getSuggestions();

    String getPreferences();

    String getViewContent();

    void setAvailability(String constructionStatus);

    void setLocalities(String localitiesNumber);

    void setAvailableFor(String availableFor);

    /**
     * The implementation takes the maximum from index 0 and the minimum from index 1.
     */
    void setBudgetRange(String[] strings);

    UserPreferenceModel getUserPreferences();

    void setBuildingIds(String builingId);

    void setBedrooms(String bhkSelection);

    void setPreference(String preference);

    void setSuggestions(ArrayList<Suggestions> searchSuggestions);

    void launchSearch(String type, String header);
}
