/*
 * Drives a multi-page onboarding flow that collects a user's search preferences: buy or rent,
 * cities, budget, property type, bedrooms and availability. Each page handler writes its answer
 * into OnBoardingModel, adds analytics values, and calls advanceToStep, which either moves the
 * OnBoardingView to the next page or, on the last page, prepares and submits the preference model.
 * analyticsParams is created by the city handler, so the budget, bedroom, property-type and
 * availability handlers depend on the city page having run first. The save result comes back
 * through onPreferencesLoaded, which stores the profile and launches a search, or through onError.
 */
package com.valrilix.app.onBoarding;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.mvp.base.BasePresenter;
import com.valrilix.app.preferences.PreferenceListener;
import com.valrilix.app.preferences.PreferenceProfile;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.SearchQueryBuilder;
import com.valrilix.app.utils.UserPreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class OnBoardingPresenter extends BasePresenter<OnBoardingView> implements ModelListener, PreferenceListener {

    final private OnBoardingModel model;
    /**
     * Distance from the end that marks the page before the last; with vfCount 8 and offset 2, page
     * index 6 gets the show-properties label in advanceToStep.
     */
    private int lastStepOffset = 2;
    /**
     * Reset when a buy, rent or sell/rent flow starts; handed to the view by the posting, listing
     * and responses actions.
     */
    private long startTimeMillis;
    /**
     * Set only when onCreate receives a Mode extra; it makes updateStepActionsForIndex(2) refresh
     * instead of stepping back.
     */
    private boolean modeSelected;
    /**
     * Replaced with a fresh map on each successful city step, then extended by the budget,
     * bedroom, property-type and availability steps.
     */
    private Map<String, String> analyticsParams;
    /**
     * Read from the launch extras and attached to every onboarding tracking event when it is
     * non-empty.
     */
    private String referrer;

    OnBoardingPresenter(OnBoardingModel onBoardingModel) {
        model = onBoardingModel;
    }

    /**
     * True only for the two land type codes, compared without regard to case; null or empty input
     * gives false.
     */
    private boolean isLandType(String type) {
        boolean isLand = false;
        if (!AppUtils2.isNullOrEmpty(type)) {
            if (type.equalsIgnoreCase("RESIDENTIAL-LAND")
                    || type.equalsIgnoreCase("COMMERCIAL-LAND")) {
                isLand = true;
            }
        }
        return isLand;
    }

    /**
     * Same land test as isLandType, applied to the model's base property type; preferenceModel
     * itself must be non-null.
     */
    private boolean isLandPreference(UserPreferenceModel preferenceModel) {
        boolean isLand = false;
        String basePropType = preferenceModel.getBasePropType();
        if (!AppUtils2.isNullOrEmpty(basePropType)) {
            if (basePropType.equalsIgnoreCase("COMMERCIAL-LAND") || basePropType.equalsIgnoreCase("RESIDENTIAL-LAND")) {
                isLand = true;
            }
        }
        return isLand;
    }

    /**
     * True only when the comma-separated property types hold exactly one entry equal to "90"; "90"
     * gives true, "90,3" gives false.
     */
    private boolean isOnlySelectionNinety() {
        boolean isNinety = false;
        ArrayList<String> propertyTypeList = AppUtils2.splitToList(",", model.getPropertyType());
        if (propertyTypeList != null && propertyTypeList.size() == 1 && propertyTypeList.contains(String.valueOf(90))) {
            isNinety = true;
        }
        return isNinety;
    }

    /**
     * Text built from the current suggestions and preferences, shown as a toast after both a
     * successful and a failed save.
     */
    private String getPreferenceSummary() {
        UserPreferenceModel preferenceModel = model.getUserPreferences();
        return SearchQueryBuilder.buildPreferenceQuery(model.getSuggestions(), preferenceModel);
    }

    /**
     * Splits the property types and drops the first "3" entry, so "1,3,4" becomes [1, 4]; a null
     * or empty list is returned unchanged.
     */
    private ArrayList<String> getFilteredSelection() {
        ArrayList<String> selection = AppUtils2.splitToList(",", model.getPropertyType());
        String exclusion = String.valueOf(3);
        if (!AppUtils2.isListEmpty(selection) && selection.contains(exclusion)) {
            selection.remove(exclusion);
        }
        return selection;
    }

    /**
     * Runs before the final save so values from skipped pages are not sent: land clears bedrooms
     * and availability, and a lone "90" type clears bedrooms only.
     */
    private void clearDependentSelections() {
        if (isLandPreference(model.getUserPreferences())) {
            model.setBedrooms(null);
            model.setAvailability(null);
        } else if (isOnlySelectionNinety()) {
            model.setBedrooms(null);
        }
    }

    /**
     * Steps run in this order: local save tagged with its source, marking onboarding as shown,
     * then the server save with this presenter as listener. The progress view stays up until
     * onPreferencesLoaded or onError hides it.
     */
    private void submitPreferences(UserPreferenceModel preferenceModel) {
        UserPreferenceUtils.prepareAndSave(preferenceModel, "FROM_ON_BOARDING");
        UserPreferenceUtils.setOnboardingShown(true);
        UserPreferenceUtils.startPreferenceSave(preferenceModel, this, "ONBOARDING", "ADD");
        getView().showProgressView();
    }

    /**
     * Every event goes under the ONBOARDING category; sectionValue may be null, as in the
     * page-view event.
     */
    private void trackOnboardingEvent(String actionKey, String sectionValue) {
        CsAction csAction = new CsAction.ActionBuilder("ONBOARDING", actionKey)
                .withSection(sectionValue).build();
        TrackingModel2 trackingModel = new TrackingModel2(csAction);
        if (!AppUtils2.isNullOrEmpty(referrer)) trackingModel.setReferrer(referrer);
        getView().track(trackingModel);
    }

    /**
     * Returns false for the three known in-app sources and true for anything else, including null.
     */
    private boolean isFreshOnboardingEntry(String source) {
        boolean isEntryPoint = true;
        if ("PREFERENCES_LIST".equalsIgnoreCase(source) || "NAVIGATION_DRAWER".equalsIgnoreCase(source) || "HP".equalsIgnoreCase(source)) {
            isEntryPoint = false;
        }
        return isEntryPoint;
    }

    /**
     * nextIndex is the current page plus the pages to skip; with vfCount 8, vfIndex 5 and two
     * skips, nextIndex is 7, the last page, so the flow finishes without showing the skipped
     * pages.
     */
    private void advanceToStep(int vfIndex, int vfCount, int skippedSteps) {
        int nextIndex = vfIndex + skippedSteps;
        if (nextIndex == vfCount - 1) {
            clearDependentSelections();
            UserPreferenceModel preferenceModel = prepareModelForSave();
            if (preferenceModel != null) {
                // Only a foreground app stores or submits the preference; in the background the
                // view shows a loader and nothing is saved here.
                if (AppUtils.isAppInForeground()) {
                    AppConstants.currentPreference = preferenceModel.getPreference();
                    // A non-empty coming-from source hands the model to the view instead of saving
                    // it to the server.
                    if (!AppUtils2.isNullOrEmpty(model.getComingFrom())) {
                        getView().showPreferences(preferenceModel);

                    } else {
                        submitPreferences(preferenceModel);
                    }
                } else {
                    getView().showLoader();
                }
            }
        } else if (vfIndex != 1) {
            // A positive skip count moves forward to the new page; with zero skips the view goes on
            // to the next page (navigateBack).
            if (skippedSteps > 0) {
                getView().setSelectedBhk(nextIndex + 1);
            } else {
                getView().navigateBack();
            }
            // Icon and colour come from nextIndex + 1, the page after the landing page, as the
            // same indexes used by getStepIconRes and getStepColorRes.
            getView().showProgress(getStepIconRes(nextIndex + 1));
            getView().setStepIndex(getStepColorRes(nextIndex + 1));
            // The step total shrinks by the skipped pages, so two skips show "4" instead of "6".
            String totalSteps = String.valueOf(6 - skippedSteps);
            if (vfIndex == vfCount - lastStepOffset) {
                getView().setOptionChecked(R.string.text_show_properties, false);
            } else if (vfIndex == 3) {
                getView().setOptionChecked(R.string.text_next, false);
            } else {
                getView().setOptionChecked(R.string.text_next, false);
            }
            // The step number shown is vfIndex + 1 whatever the skip count, while the total
            // already reflects the skips.
            getView().showConfirmation(String.valueOf(vfIndex + 1), totalSteps, false);
            getView().showMessage(model.getViewContent());
            getView().showRange(0, 0);
            // Page-specific actions, such as switching the budget range or the login label, run
            // after the common header updates.
            updateStepActions(nextIndex);
        }
    }

    /**
     * Keeps the buy/rent code consistent with the residential/commercial code: commercial turns
     * "R" into "L", residential turns "L" back into "R", and other pairs stay as they are.
     */
    private void syncPreferenceWithResCom(String resCom, String preference) {
        if ("C".equalsIgnoreCase(resCom) && "R".equalsIgnoreCase(preference)) {
            model.setPreference("L");
        } else if ("R".equalsIgnoreCase(resCom) && "L".equalsIgnoreCase(preference)) {
            model.setPreference("R");
        }
    }

    /**
     * The value is cast to String, so the referrer key must carry a string.
     */
    private void readReferrer(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey("referrer")) {
                referrer = (String) extras.get("referrer");
            }
        }
    }

    /**
     * Returns null for an empty list; otherwise it returns the distinct, URL-encoded project names
     * joined by commas. Null suggestions and empty projects are skipped, so the result can be an
     * empty string.
     */
    private String joinProjectNames(ArrayList<Suggestions> suggestions) {
        ArrayList<String> buildingIds = null;
        if (!AppUtils2.isListEmpty(suggestions)) {
            buildingIds = new ArrayList<>();
            int count = suggestions.size();
            for (int index = 0; index < count; index++) {
                Suggestions suggestion = suggestions.get(index);
                String project = null;
                if (suggestion != null) {
                    project = suggestion.getProject();
                }
                // The duplicate check runs against the encoded name, matching the encoded values
                // the list holds.
                if (!AppUtils2.isNullOrEmpty(project) && !buildingIds.contains(AppUtils.urlEncode(project))) {
                    buildingIds.add(AppUtils.urlEncode(project));
                }
            }
        }
        return buildingIds != null ? TextUtils.join(",", buildingIds) : null;
    }

    /**
     * Distinct cities in the order first seen, joined by commas; an empty input list gives "".
     */
    private String joinCityNames(ArrayList<Suggestions> suggestions) {
        String cities = "";
        if (!AppUtils2.isListEmpty(suggestions)) {
            ArrayList<String> cityList = new ArrayList<>();
            for (Suggestions suggestion : suggestions) {
                String city = suggestion.getCity();
                if (!cityList.contains(city)) cityList.add(city);
            }
            cities = TextUtils.join(",", cityList);
        }
        return cities;
    }

    /**
     * Maps the two codes to a post type: residential with "R" or "P" gives RENT, other residential
     * values give BUY, and any other resCom gives RENTC for "L" and BUYC otherwise. For example
     * "C" with "L" gives RENTC. A missing code gives "".
     */
    private String derivePostType(UserPreferenceModel preferenceModel) {
        String postType = "";
        String resCom = preferenceModel.getResCom();
        String preference = preferenceModel.getPreference();
        if (!AppUtils2.isNullOrEmpty(resCom) && !AppUtils2.isNullOrEmpty(preference)) {
            if (resCom.equalsIgnoreCase("R")) {
                if (preference.equalsIgnoreCase("R") || preference.equalsIgnoreCase("P")) {
                    postType = "RENT";
                } else {
                    postType = "BUY";
                }
            } else {
                if (preference.equalsIgnoreCase("L")) {
                    postType = "RENTC";
                } else {
                    postType = "BUYC";
                }
            }
        }
        return postType;
    }

    /**
     * Covers page indexes 0 to 6; any other index returns 0. The city image depends on the buy
     * preference and the last-page image depends on the rent preference.
     */
    private int getStepIconRes(int vfIndex) {
        int icon = 0;
        switch (vfIndex) {
            case 0: {
                icon = R.drawable.img_onboarding_preferences;
                break;
            }
            case 1: {
                icon = R.drawable.img_onboarding_ppf;
                break;
            }
            case 2: {
                icon = "S".equalsIgnoreCase(getPreferences()) ? R.drawable.img_onboarding_city_buy
                        : R.drawable.img_onboarding_city_rent;
                break;
            }
            case 3: {
                icon = R.drawable.img_onboarding_budget;
                break;
            }
            case 4: {
                icon = R.drawable.img_onboarding_property_type;
                break;
            }
            case 5: {
                icon = R.drawable.img_onboarding_bhk;
                break;
            }
            case 6: {
                icon = "R".equalsIgnoreCase(model.getPreferences())
                        ? R.drawable.img_onboarding_availablefor
                        : R.drawable.img_onboarding_construction;
                break;
            }
        }
        return icon;
    }

    /**
     * Shows at most two names and adds a count for the rest. Five suggestions named A, B, C, D, E
     * produce "A,B& 3 more". Empty names are skipped, but their comma is still appended.
     */
    private String summarizeCities(ArrayList<Suggestions> suggestions) {
        StringBuilder builder = new StringBuilder();
        if (!AppUtils2.isListEmpty(suggestions)) {
            int totalCities = suggestions.size();
            int displayCount = (totalCities > 2) ? 2 : totalCities;
            for (int index = 0; index < displayCount; index++) {
                if (index > 0 && index < displayCount) builder.append(",");
                String city = suggestions.get(index).getName();
                if (!AppUtils2.isNullOrEmpty(city)) {
                    builder.append(city);
                }
            }
            if (totalCities > 2) {
                builder.append("& ");
                builder.append(totalCities - 2);
                builder.append(" more");
            }
        }
        return builder.toString();
    }

    /**
     * Called only from onCitySelectedData after a non-empty check, so the localities list is
     * always created on that path; the result holds distinct, non-empty localities.
     */
    private String joinLocalities(ArrayList<Suggestions> suggestions) {
        ArrayList<String> localities = null;
        if (!AppUtils2.isListEmpty(suggestions)) {
            localities = new ArrayList<>();
            int count = suggestions.size();
            for (int index = 0; index < count; index++) {
                String locality = suggestions.get(index).getLocality();
                if (!AppUtils2.isNullOrEmpty(locality) && !localities.contains(locality)) {
                    localities.add(locality);
                }
            }
        }
        return TextUtils.join(",", localities);
    }

    /**
     * The budget range view switches only when the preference differs from the one last shown. For
     * example, an old "R" with a new "S" shows the buy range and records "S"; any value other than
     * "S" counts as rent.
     */
    private void applyPreferenceChange() {
        String preference = model.getPreferences();
        String oldPreference = model.getOldPreferences();
        if (!AppUtils2.isNullOrEmpty(preference)) {
            if (!preference.equalsIgnoreCase(oldPreference)) {
                if (preference.equalsIgnoreCase("S")) {
                    getView().showBuyBudgetRange();
                    model.setOldPreferences("S");
                } else {
                    getView().showRentBudgetRange();
                    model.setOldPreferences("R");
                }
            }
        }
        onStepComplete();
    }

    /**
     * Works on the model returned by getUserPreferences: land types lose availability and
     * bedrooms, suggestion maps are set from its own suggestions, and it is flagged as manually
     * edited.
     */
    private UserPreferenceModel prepareModelForSave() {
        UserPreferenceModel preferenceModel = model.getUserPreferences();
        if (isLandPreference(preferenceModel)) {
            preferenceModel.setAvailability(null);
            preferenceModel.setBedrooms(null);
        }
        UserPreferenceUtils.setSuggestionMaps(preferenceModel, preferenceModel.getSuggestions());
        preferenceModel.setManuallyEdit(Boolean.TRUE);
        return preferenceModel;
    }

    /**
     * A null model gives null; otherwise the server search parameters are merged with the current
     * suggestions into one query string.
     */
    private String buildSearchUrlParams(UserPreferenceModel preferenceModel) {
        String params = null;
        if (preferenceModel != null) {
            SearchParamsModel searchParams = AppUtils.buildSearchParams(preferenceModel);
            searchParams.createServerSearchParamsMap();
            Map<String, String> searchParamsMap = searchParams.getServerSearchParamsMap();
            Map<String, String> preferenceSuggestions = buildSuggestionParams();
            params = mergeSearchParams(searchParamsMap, preferenceSuggestions);
        }
        return params;
    }

    /**
     * A single "suggestions" entry taken from the presenter model's current suggestions, not from
     * the preference model passed to buildSearchUrlParams.
     */
    private Map<String, String> buildSuggestionParams() {
        Map<String, String> preferenceSuggestions = new HashMap<>();
        String suggestions = AppUtils.suggestionsToText(model.getSuggestions());
        preferenceSuggestions.put("suggestions", suggestions);
        return preferenceSuggestions;
    }

    private void onStepComplete() {
    }

    /**
     * Takes a zero-based index and works on pages 1, 3, 4 and 6; other pages need no extra action.
     */
    private void updateStepActions(int vfIndex) {
        int vfPage = vfIndex + 1;
        switch (vfPage) {
            case 1: {
                // The first page's action reads as done for logged-in users and as login
                // otherwise.
                int title = ValriLix.isUserLoggedIn() ? R.string.text_done : R.string.text_login;
                getView().setOptionChecked(title, false);
                break;
            }
            case 3: {
                applyPreferenceChange();
                break;
            }
            case 4: {
                String preferences = model.getPreferences();
                // On page 4 only a rent preference resets the form; any other value, including
                // empty, finishes the screen.
                if (!AppUtils2.isNullOrEmpty(preferences) && "R".equalsIgnoreCase(preferences)) {
                    getView().resetForm();
                } else {
                    getView().finishScreen();
                }
                break;
            }
            case 6: {
                if ("R".equalsIgnoreCase(model.getPreferences())) {
                    getView().onSearchComplete();
                } else {
                    getView().hideLoader();
                }
                break;
            }
        }
    }

    /**
     * Shows the city page as step 2 of 6, with the icon and colour for index 2; it is the first
     * page both the buy and rent flows land on.
     */
    private void showCityStep() {
        getView().setSelectedBhk(2);
        getView().showProgress(getStepIconRes(2));
        getView().setStepIndex(getStepColorRes(2));
        getView().showConfirmation(String.valueOf(2), String.valueOf(6), false);
        getView().setOptionChecked(R.string.text_next, false);
        getView().showMessage(model.getViewContent());
        getView().showRange(0, 0);
    }

    /**
     * Step 0 does nothing. The target index is currentStep minus reduceBy minus reduceStep. Step 2
     * goes back to 0, step 6 with a lone "90" type goes to 4, and any other step goes to the one
     * before it, such as 4 to 3.
     */
    private void handleBackStep(int currentStep) {
        if (currentStep != 0) {
            int reduceStep = 1;
            int reduceBy = 0;
            if (currentStep == 2) {
                reduceStep = 2;
                getView().setSelectedBhk(0);
            } else if (currentStep == 6) {
                if (isOnlySelectionNinety()) {
                    getView().setSelectedBhk(4);
                    reduceBy = 1;
                } else getView().showSaveSuccess();
            } else {
                getView().showSaveSuccess();
            }
            getView().setOptionChecked(R.string.text_next, false);
            getView().showRange(0, 0);
            getView().navigateToNext();
            // Steps 1 and 2 land on the first page, which has its own buttons and no action button.
            boolean isEnabled = currentStep == 2 || currentStep == 1;
            int resultStepIndex = currentStep - reduceBy - reduceStep;
            getView().setNextEnabled(isEnabled);
            getView().showProgress(getStepIconRes(resultStepIndex));
            getView().setStepIndex(getStepColorRes(resultStepIndex));
            String totalSteps = String.valueOf(6);
            getView().showConfirmation(String.valueOf(resultStepIndex), totalSteps, isEnabled);
        }
    }

    /**
     * Starts the buy path: the start time is recorded, the preference is set to "S" with "Buy" as
     * page content, the city page is shown, and a BUY_RES click is tracked.
     */
    void startBuyFlow() {
        startTimeMillis = System.currentTimeMillis();
        model.setPreference("S");
        model.setViewContent("Buy");
        showCityStep();
        getView().setLoadingState(true);

        trackOnboardingEvent("CLICK", "BUY_RES");

    }

    /**
     * Uses the same index range as getStepIconRes; index 6 picks the available-for colour for rent
     * and the construction colour otherwise, and unknown indexes give 0.
     */
    private int getStepColorRes(int index) {
        int stepBg = 0;
        switch (index) {
            case 0: {
                stepBg = R.color.onboarding_prefrences_status_bar;
                break;
            }
            case 1: {
                stepBg = R.color.onboarding_sell_rent_status_bar;
                break;
            }
            case 2: {
                stepBg = R.color.onboarding_city_status_bar;
                break;
            }
            case 3: {
                stepBg = R.color.onboarding_budget_status_bar;
                break;
            }
            case 4: {
                stepBg = R.color.onboarding_property_type_status_bar;
                break;
            }
            case 5: {
                stepBg = R.color.onboarding_bhk_status_bar;
                break;
            }
            case 6: {
                stepBg = "R".equalsIgnoreCase(model.getPreferences())
                        ? R.color.onboarding_avail_for_status_bar
                        : R.color.onboarding_construction_status_bar;
            }
            break;
        }
        return stepBg;
    }

    public void notifyComingFrom(String comingFrom) {
        // The null check keeps a call made before the model exists from failing.
        if (model != null) model.setComingFrom(comingFrom);
    }

    @Override
    public void onCreate(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {
        // The referrer is read before the page-view event so that event can carry it.
        readReferrer(extras);
        trackOnboardingEvent("PAGE_VIEW", null);
        getView().setStepIndex(getStepColorRes(0));
        getView().setNextEnabled(true);
        // The listener is registered before a Mode extra can start a flow.
        model.setListener(this);
        String comingFrom = model.getComingFrom();
        // Non-fresh sources put the view into its loading state.
        if (!isFreshOnboardingEntry(comingFrom) || (comingFrom != null && comingFrom.equalsIgnoreCase("PREFERENCES_LIST"))) {
            getView().setLoadingState(true);
        }
        if (extras != null) {
            String mode = extras.getString("Mode");
            // A Mode of "R" or "S" skips the first page and opens the rent or buy flow directly;
            // other values leave the first page in place.
            if (!AppUtils2.isNullOrEmpty(mode)) {
                if (mode.equalsIgnoreCase("R")) {
                    modeSelected = true;
                    startRentFlow();
                } else if (mode.equalsIgnoreCase("S")) {
                    modeSelected = true;
                    startBuyFlow();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().trackScreen("MAND_ONBOARDING");
    }

    /**
     * Suggestion entries are put last, so they override search parameters that share a key;
     * searchParamsMap must be non-null for putAll.
     */
    protected String mergeSearchParams(Map<String, String> searchParamsMap, Map<String,
            String> suggestionsMap) {
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.putAll(searchParamsMap);
        if (suggestionsMap != null) {
            urlParamsMap.putAll(suggestionsMap);
        }
        return AppUtils.buildQueryString(urlParamsMap);
    }

    /**
     * Tracks the update error, removes the progress view and still shows the preference summary
     * toast.
     */
    @Override
    public void onError(VolleyError error) {
        getView().trackEvent("MAND_ONBOARDING", "MAND_PREFERENCES_UPDATE_ERROR");
        getView().hideProgressView();
        getView().showToast(getPreferenceSummary());
    }

    /**
     * Routes back navigation by page index. Index 2 refreshes when a mode was preselected, index 0
     * always refreshes, and indexes 1 and 2 hide the toolbar option on a fresh entry before
     * stepping back.
     */
    void updateStepActionsForIndex(int index) {
        if (index == 2 && modeSelected) {
            getView().refresh();
        } else if (index == 2 || index == 1) {
            if (isFreshOnboardingEntry(model.getComingFrom()))
                getView().setupToolbar(false);
            handleBackStep(index);
        } else if (index == 0) {
            getView().refresh();
        } else {
            handleBackStep(index);
        }
    }

    /**
     * Same as startBuyFlow with preference "R" and "Rent", but it also removes type "3" from the
     * property types first.
     */
    void startRentFlow() {
        startTimeMillis = System.currentTimeMillis();
        model.setPreference("R");
        model.setViewContent("Rent");
        model.setPropertyTypes(getFilteredSelection());
        showCityStep();
        getView().setLoadingState(true);
        trackOnboardingEvent("CLICK", "RENT_RES");
    }

    @Override
    public void onPreferencesLoaded(PreferenceProfile preferenceProfile) {
        // Runs after a server save: the profile is stored when present, and a search is launched
        // from the saved preferences only if they yield a non-empty query.
        getView().hideProgressView();
        if (preferenceProfile != null) {
            UserPreferenceUtils.savePreferenceProfile(preferenceProfile);
        }
        UserPreferenceModel preferenceModel = model.getSavedPreferences();
        if (preferenceModel != null) {
            String paramsSrp = buildSearchUrlParams(preferenceModel);
            if (!AppUtils2.isNullOrEmpty(paramsSrp)) {
                model.launchSearch(derivePostType(preferenceModel), paramsSrp);
            }
        }
        getView().showToast(getPreferenceSummary());
    }

    /**
     * Opens the search view with the current residential/commercial code, preference and
     * suggestions.
     */
    void onCityPickerRequested() {
        ArrayList<Suggestions> suggestions = model.getSuggestions();
        getView().showSearchResults(model.getResCom(), model.getPreferences(), suggestions);
    }

    /**
     * Parses the selected text into suggestions. A non-empty result sets the city, plus building
     * IDs and localities when those are non-empty, and shows the more-localities hint; an empty
     * result shows the enter-city hint.
     */
    void onCitySelectedData(CharSequence textData) {
        int pageIndex;
        String cityNames;
        ArrayList<Suggestions> suggestions = AppUtils.getSuggestionsList((String) textData);
        if (!AppUtils2.isListEmpty(suggestions)) {
            cityNames = joinCityNames(suggestions);
            model.setCity(cityNames);
            String buildingIds = joinProjectNames(suggestions);
            if (!TextUtils.isEmpty(buildingIds)) model.setBuildingIds(buildingIds);
            cityNames = joinLocalities(suggestions);
            if (!AppUtils2.isNullOrEmpty(cityNames)) model.setLocalities(cityNames);
            model.setPreferenceSuggestions(suggestions);
            pageIndex = R.string.hint_onboarding_city_more_localities;
        } else {
            pageIndex = R.string.hint_onboarding_city_enter_city;
        }
        getView().showPriceStep(pageIndex);
        // Runs on both branches, so the stored suggestions always match the latest parse.
        model.setSuggestions(suggestions);
        getView().showSuggestions(suggestions);
    }

    /**
     * Advances with no skips and then replaces the shown step count with "2" of "2".
     */
    void onSellOrRentSelected(int currentPage, int totalPages) {
        startTimeMillis = System.currentTimeMillis();
        model.setViewContent("Sell/Rent Property");
        advanceToStep(currentPage, totalPages, 0);
        getView().showConfirmation("2", "2", false);
        getView().setLoadingState(true);
        trackOnboardingEvent("CLICK", "SELL_OR_RENT");
    }

    /**
     * Looks up display labels by code: the buy table for "S", the rent table otherwise. A code
     * missing from the table passes null to the alert.
     */
    void showPriceRange(Integer min, Integer max) {
        Integer minRange;
        Integer maxRange;
        minRange = Math.round(min);
        maxRange = Math.round(max);
        String minValue = null;
        String maxValue = null;
        if ("S".equalsIgnoreCase(model.getPreferences())) {
            minValue = AppConstants.PRICE_LABEL_BY_CODE.get(String.valueOf(minRange));
            maxValue = AppConstants.PRICE_LABEL_BY_CODE.get(String.valueOf(maxRange));

        } else {
            minValue = AppConstants.RENT_LABELS.get(String.valueOf(minRange));
            maxValue = AppConstants.RENT_LABELS.get(String.valueOf(maxRange));
        }
        getView().showAlert(minValue, maxValue);
    }

    /**
     * Advances only when a selection count, suggestions and a city are all present. A new
     * analytics map starts here, so values from an earlier pass through the flow are dropped.
     */
    void onCitySelected(int vfIndex, int vfCount, int selectionCount) {
        ArrayList<Suggestions> suggestions = model.getSuggestions();
        if (selectionCount > 0 && !AppUtils2.isListEmpty(suggestions) && !AppUtils2.isNullOrEmpty(model.getCity())) {
            String cities = summarizeCities(suggestions);
            model.setViewContent(cities);
            analyticsParams = new HashMap<>();
            analyticsParams.put("preferred_city", cities);
            getView().showFilters("ON_BOARDING_START", analyticsParams);
            advanceToStep(vfIndex, vfCount, 0);
        } else {
            getView().showLocalityStep(R.string.text_onboard_city_validation_error);
        }
    }


    /**
     * Arrays with fewer than two entries are ignored. A 0–0 range shows a validation error.
     * Otherwise ["50", "10"] shows "10 - 50", with 50 recorded as max_price and 10 as min_price.
     */
    void onBudgetSelected(int vfIndex, int vfCount, String[] range) {
        if (range != null && range.length >= 2) {
            boolean isValidationRequired = false;
            if ("0".equalsIgnoreCase(range[0]) && "0".equalsIgnoreCase(range[1])) {
                isValidationRequired = true;
            }
            if (isValidationRequired) getView().showStep(R.string.text_onboard_budget_validation_error);
            else {
                model.setViewContent(range[1] + " - " + range[0]);
                model.setBudgetRange(range);
                analyticsParams.put("max_price", range[0]);
                analyticsParams.put("min_price", range[1]);
                advanceToStep(vfIndex, vfCount, 0);
            }
        }
    }

    /**
     * Sorts the codes as strings, then shows every "5" as "4+": ["3", "5", "2"] becomes bedrooms
     * "2,3,5" and content "2,3,4+ BHK". An empty list stores "" and clears the content.
     */
    void onBhkSelected(int vfIndex, int vfCount, ArrayList<String> list) {
        if (!AppUtils2.isListEmpty(list) && list.size() > 1) Collections.sort(list);
        String bhks = TextUtils.join(",", list);
        model.setBedrooms(bhks);
        if (AppUtils2.isNullOrEmpty(bhks)) {
            model.setViewContent("");
        } else {
            model.setViewContent(bhks.replace("5", "4+") + " BHK");
        }
        analyticsParams.put("preferred_bedroom", bhks);
        advanceToStep(vfIndex, vfCount, 0);
    }

    /**
     * Empty types are ignored. Land skips two pages and clears bedrooms, availability and
     * available-for. Commercial skips one page and clears bedrooms and available-for.
     */
    void onPropertyTypeSelected(int vfIndex, int vfCount, String type) {
        if (!AppUtils2.isNullOrEmpty(type)) {
            int skippedCount = 0;
            String typeText = UserPreferenceUtils.basePropTypeLabel(type);
            model.setBasePropType(type);
            model.setViewContent(typeText);
            String resCom = UserPreferenceUtils.resComForBasePropType(type);
            model.setResCom(resCom);
            // The preference is synced before the skip check, so a commercial type picked under
            // "R" becomes "L" and skips two pages, also clearing availability.
            syncPreferenceWithResCom(resCom, model.getPreferences());
            analyticsParams.put("preferred_property_type", typeText);
            if (resCom != null) analyticsParams.put("buyer_resCom", resCom);
            analyticsParams.put("buyer_preference", model.getPreferences());
            if (isLandType(type)) {
                skippedCount = 2;
                model.setBedrooms(null);
                model.setAvailability(null);
                model.setAvailableFor(null);
            } else if ("C".equalsIgnoreCase(resCom)) {
                skippedCount = 1;
                model.setBedrooms(null);
                model.setAvailableFor(null);
                if ("L".equalsIgnoreCase(model.getPreferences())) {
                    skippedCount = 2;
                    model.setAvailability(null);
                }
            }
            advanceToStep(vfIndex, vfCount, skippedCount);
        }
    }

    /**
     * Dispatches on the checked radio button ID; an unknown ID does nothing.
     */
    void onPostTypeChecked(int postType) {
        if (postType == R.id.radioButtonPostRes) {
            onPostResidentialClicked();
        } else if (postType == R.id.radioButtonPostCom) {
            onPostCommercialClicked();
        } else if (postType == R.id.radioButtonManageListing) {
            onManageListingClicked();
        } else if (postType == R.id.radioButtonViewResponses) {
            onViewResponsesClicked();
        }

    }

    void onViewResponsesClicked() {
        getView().openResponses(startTimeMillis);
    }

    public String getPreferences() {
        return model.getPreferences();
    }

    /**
     * Empty selections store null. Rent stores the value as available-for and other preferences
     * store it as availability, then the end-of-onboarding filters fire with every collected
     * analytics value.
     */
    void onAvailabilitySelected(int vfIndex, int vfCount, ArrayList<String> list) {
        String value = null;
        if (!AppUtils2.isListEmpty(list)) {
            value = TextUtils.join(",", list);
        }
        if ("R".equalsIgnoreCase(model.getPreferences())) {
            model.setAvailableFor(value);
        } else {
            model.setAvailability(value);
        }
        analyticsParams.put("preferred_availability", value);
        getView().showFilters("ON_BOARDING_END", analyticsParams);
        advanceToStep(vfIndex, vfCount, 0);
    }

    void onManageListingClicked() {
        getView().showTimestamp(startTimeMillis);
    }

    void onPostCommercialClicked() {
        getView().showLastUpdated("C", startTimeMillis);
    }

    void onPostResidentialClicked() {
        getView().showLastUpdated("R", startTimeMillis);
    }
}
