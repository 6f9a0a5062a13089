package com.valrilix.app.preferences;

import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.mvp.base.BaseActivity;
import com.valrilix.app.preferences.PreferenceProfile.RequirementValue;
import com.valrilix.app.utils.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit preferences screen as its presenter sees it. The presenter names some sections after
 * what they hold (possession, availability, the sale and rent tabs ...): those calls are default
 * methods here that reach the screen's own section methods. The visibility flags of the
 * bedroom, construction status and available-for sections mean "gone" when true.
 */
public interface EditPreferencesView {

    void showProgressView();

    void hideProgressView();

    void showToast(String message, int duration);

    void setupToolbar(String heading);

    void animateScroller();

    void setBedrooms(ArrayList<String> bedrooms);

    void setPropertyTypes(List<String> list, String rescom);

    void setAvailableFor(String availableFor);

    void setTransactTypeVisibility(int visibility);

    void hidePropertyTypeWidget();

    void setAvailability(String availability);

    void setBudgetRange(int minValue, int maxValue, String buyRent);

    void setAreaRange(String finalAreaMinVal, String finalAreaMaxVal);

    void setPriceRange(String finalPriceMinVal, String finalPriceMaxVal);

    void setTransactType(String transactType);

    void setPgOnlyChecked(boolean isChecked);

    void showPgCheckBox();

    void hidePgCheckBox();

    void setPgMode(boolean pgOnly);

    void setFurnishing(String furnishingValue);

    void clearBedrooms();

    void setBedroomVisibility(boolean visibilityGone);

    void updatePropertyTypeVisibility(List<String> visiblePropTypes, String resCom);

    void setSelectedPropertyTypes(ArrayList<String> propTypes, String resCom);

    void setFurnishingVisible(boolean visible);

    void setConstructionStatusVisible(boolean visibilityGone);

    void setAvailableForVisible(boolean visibilityGone);

    void showLocalityAdapter(List<RequirementValue> localitiesAndXids);

    void showLocalities(List<RequirementValue> localitiesAndXids);

    void showZrpWarning();

    void setSectionsVisibility(String resCom, String preference);

    void showCityChangedToast();

    void openPageInfo();

    void openAutoSuggestor(String resCom, String preferences, List<Suggestions> suggestions, String city);

    void onShowBottomSheet();

    void showBuyBudgetBar();

    void showRentBudgetBar();

    void removeScrollListener();

    void showValidationError(String validationMsg);

    void onCancelRequested();

    void showNullProfileToast();

    /** A list of bedroom codes of any kind. */
    default void setBedrooms(List<String> bedrooms) {
        setBedrooms(bedrooms == null ? null : new ArrayList<>(bedrooms));
    }

    /** The views are built when the screen is created; nothing is left to build here. */
    default void initViews() {
    }

    /** A requirement picked from the bottom sheet was saved; it is the stored one now. */
    default void onPreferencesSaved() {
    }

    default void trackError(String category, String action) {
        AnalyticsTracker.trackEvent(category, action);
    }

    default void sendTracking(TrackingModel2 trackingModel) {
        if (this instanceof BaseActivity) {
            ((BaseActivity) this).sendTrackingEvent(trackingModel);
        }
    }

    /** The section menu comes into view. */
    default void showSectionPanel() {
        animateScroller();
    }

    /** The detail bar is shown from the start (the screen shows it when created). */
    default void showFloatingBar() {
    }

    default void selectSaleTab() {
        showBuyBudgetBar();
    }

    default void selectRentTab() {
        showRentBudgetBar();
    }

    default void setTabSelection(String resCom, String preference) {
        setSectionsVisibility(resCom, preference);
    }

    default void setBedroomsVisible(boolean visibilityGone) {
        setBedroomVisibility(visibilityGone);
    }

    /** Availability for a purchase is its construction status. */
    default void setAvailabilityVisible(boolean visibilityGone) {
        setConstructionStatusVisible(visibilityGone);
    }

    /** Possession for a rental is whom it is available for. */
    default void setPossessionVisible(boolean visibilityGone) {
        setAvailableForVisible(visibilityGone);
    }

    default void setFurnishedVisible(boolean visible) {
        setFurnishingVisible(visible);
    }

    default void setFurnishedValue(String furnished) {
        setFurnishing(furnished);
    }

    /** The requirement list, to pick or change the requirement. */
    default void showRequirementScreen() {
        onShowBottomSheet();
    }

    /** The search of the edited requirement found nothing. */
    default void showEmptyResults() {
        showZrpWarning();
    }

    default void setBudgetLabels(String minLabel, String maxLabel) {
        setPriceRange(minLabel, maxLabel);
    }

    default void setBudgetDisplay(String minBudget, String maxBudget) {
        setPriceRange(minBudget, maxBudget);
    }

    default void showSuggestions(String resCom, String preferences, List<Suggestions> suggestions, String city) {
        openAutoSuggestor(resCom, preferences, suggestions, city);
    }

    default void setBudgetSelection(int minCode, int maxCode, String preference) {
        setBudgetRange(minCode, maxCode, preference);
    }

    /** The PG switch of a rental: PG only or not. */
    default void setBuyRentChecked(boolean pgOnly) {
        setPgMode(pgOnly);
    }

    /** The PG choice, offered for residential rentals. */
    default void showCommercialFields() {
        showPgCheckBox();
    }

    default void hideCommercialFields() {
        hidePgCheckBox();
    }

    default void selectPossession(boolean pgOnly) {
        setPgOnlyChecked(pgOnly);
    }

    /** The property type options are headed by the section's own title. */
    default void setPropertyTypeHeader(List<String> codes, String resCom) {
    }

    default void setPropertyTypeOptions(List<String> codes, String resCom) {
        updatePropertyTypeVisibility(codes, resCom);
    }

    default void hidePropertyTypes() {
        hidePropertyTypeWidget();
    }

    default void showError(String message) {
        showValidationError(message);
    }

    default void showEmptyProfile() {
        showNullProfileToast();
    }

    default void setLocalityItems(List<RequirementValue> localities) {
        showLocalityAdapter(localities);
    }
}
