/*
 * Drives a screen for editing a saved property-search requirement: buy or rent, residential or
 * commercial, locations, budget, property types, bedrooms and related filters. View callbacks edit
 * the requirement held by the PreferencesModel, and renderProfile pushes that requirement back
 * into the view. Saving runs in a fixed order: saveAndValidate checks required fields, builds a
 * search query and fetches results. If the count is above zero, the result's city is copied into
 * the requirement and the requirement is saved; a successful save then opens a link. The presenter
 * is itself the listener for both the search and the save, so onSearchResults, onPreferencesLoaded
 * and onError close that chain.
 */
package com.valrilix.app.preferences;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.BasicArrayListModel;
import com.valrilix.app.model.PropertiesSearchResultModel;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.mvp.base.BasePresenter;
import com.valrilix.app.preferences.PreferenceProfile.RequirementValue;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.SearchQueryBuilder;
import com.valrilix.app.utils.UserPreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the listener for both the search and the save, so the same object receives results from
 * model.fetchResults and UserPreferenceUtils.startPreferenceSave.
 */
class EditPreferencesPresenter extends BasePresenter<EditPreferencesView>
    implements EditPreferencesContract.Presenter, PreferenceListener {

  /**
   * Owns the requirement being edited; nearly every method reads or changes it through
   * model.getUserProfile() or the model's setters.
   */
  private final PreferencesModel model;
  /**
   * Read from the "referrer" extra in readReferrer; it is attached to each tracking event when
   * non-empty, and the value "ONBOARDING" makes openEditProfile save with "ADD" instead of "EDIT".
   */
  private String referrer;
  /**
   * Cast to Activity in openLoginScreen, so it must be an Activity whenever a save succeeds
   * through this presenter as listener.
   */
  private Context context;
  private boolean isFirstLoad = true;
  private String TAG = EditPreferencesPresenter.class.getName();

  EditPreferencesPresenter(PreferencesModel model, Context context) {
    this.model = model;
    this.context = context;
  }

  /**
   * The referrer is read before the PAGE_VIEW event so that event can carry it. loadExtras runs
   * before the toolbar heading and loadProfile because both read model.getUserProfile(). initViews
   * runs after the profile has been rendered.
   */
  @Override
  public void onViewCreated(@Nullable Bundle parameters, @Nullable Bundle savedInstanceState) {
    readReferrer(parameters);
    trackClick("PAGE_VIEW", null, null);
    model.loadExtras(parameters);
    getView().setupToolbar(UserPreferenceUtils.buildHeading(model.getUserProfile()));
    loadProfile();
    getView().initViews();
  }

  private void readReferrer(Bundle parameters) {
    // Without a "referrer" key, or with a null bundle, the field keeps its current value.
    if (parameters != null && parameters.containsKey("referrer")) {
      referrer = (String) parameters.get("referrer");
    }
  }

  private void loadProfile() {
    UserPreferenceModel userProfile = model.getUserProfile();
    renderProfile(userProfile);
  }

  /**
   * Adds or removes one furnished code in the model's comma-separated list through
   * toggleCommaValue; an empty code changes nothing.
   */
  public void toggleFullyFurnished(String furnishedCode, boolean isChecked) {
    if (!AppUtils2.isEmptyString(furnishedCode)) {
      String updated = toggleCommaValue(furnishedCode, isChecked, model.getFullyFurnished());
      model.setFullyFurnished(updated);
    }
  }

  /**
   * Always updates the tab UI, but changes the model and re-renders only on a real user click
   * while commercial is selected. renderProfile calls this with false, which keeps it from
   * recursing into itself.
   */
  public void selectResidential(boolean isActualClick) {
    showResidentialView();
    if ("C".equalsIgnoreCase(model.getResCom()) && isActualClick) {
      model.setResCom("R");
      renderProfile(model.getUserProfile());
    }
  }

  /**
   * Mirrors selectResidential: it switches the model to "C" and re-renders only for a real click
   * while residential is selected.
   */
  public void selectCommercial(boolean isActualClick) {
    showCommercialView();
    if (isActualClick && "R".equalsIgnoreCase(model.getResCom())) {
      model.setResCom("C");
      renderProfile(model.getUserProfile());
    }
  }

  public void selectTransactType(String transactType, boolean isSelected) {
    if (!AppUtils2.isEmptyString(transactType)) {
      String updated = toggleCommaValue(transactType, isSelected, model.getTransactType());
      model.setTransactType(updated);
    }
  }

  /**
   * Saves the given requirement with its own listener, separate from the presenter's
   * onPreferencesLoaded. On success it stores the profile, clears the designated-seller flag and
   * calls onPreferencesSaved instead of opening the next screen. On failure it behaves like
   * onError.
   */
  void saveProfile(UserPreferenceModel userPreferences) {
    getView().showProgressView();
    UserPreferenceUtils
        .startPreferenceSave(userPreferences, new PreferenceListener() {
          @Override
          public void onPreferencesLoaded(PreferenceProfile profile) {
            getView().hideProgressView();
            if (profile != null) {
              UserPreferenceUtils.savePreferenceProfile(profile);
              UserPreferenceUtils.setDesignatedSeller(ValriLix.getInstance(), false);
            }
            getView().onPreferencesSaved();
          }

          @Override
          public void onError(VolleyError error) {
            getView().hideProgressView();
            getView().trackError("MAND_EDIT_PREFERENCES", "MAND_PREFERENCES_UPDATE_ERROR");
            showToastError();
          }
        }, "EDIT_PREFERENCES", "TOGGLE");
  }

  /**
   * Entry point of the validate, search and save chain. A null or empty message from
   * validatePreferences means valid; anything else is shown and stops the chain.
   */
  void saveAndValidate() {
    UserPreferenceModel userPreferenceModel = model.getUserProfile();
    String errorMsg = validatePreferences(userPreferenceModel);
    if (AppUtils2.isEmptyString(errorMsg)) {
      applyPreferencesAndSearch(userPreferenceModel);
    } else {
      showValidationError(errorMsg);
    }
  }

  /**
   * Final step of the chain started by openEditProfile. The returned profile is stored only when
   * non-null, but the link in openLoginScreen opens in both cases.
   */
  @Override
  public void onPreferencesLoaded(PreferenceProfile profile) {
    getView().hideProgressView();
    if (profile != null) {
      UserPreferenceUtils.savePreferenceProfile(profile);
      UserPreferenceUtils.setDesignatedSeller(ValriLix.getInstance(), false);
    }
    openLoginScreen();
  }

  private void showToastError() {
    getView().showToast("Sorry, we are unable to add your requirement", Toast.LENGTH_LONG);

  }

  /**
   * Failure callback for saves started by openEditProfile. It hides the progress view, reports the
   * error for tracking and shows a long toast.
   */
  @Override
  public void onError(VolleyError error) {
    getView().hideProgressView();
    getView().trackError("MAND_EDIT_PREFERENCES", "MAND_PREFERENCES_UPDATE_ERROR");
    showToastError();
  }

  /**
   * Checks run in order and the first failure wins. Preference must be non-empty; then city or
   * localities must be non-empty; then min budget must be non-empty; then max budget must be
   * non-null; then min and max must not both be "0". For example, min "0" with max "" passes,
   * because an empty max means no upper limit (see onPriceRangeChanged). Returns null when every
   * check passes.
   */
  private String validatePreferences(UserPreferenceModel userPreferenceModel) {
    if (userPreferenceModel != null) {
      if (AppUtils2.isEmptyString(userPreferenceModel.getPreference())) {
        return "Please select buy or rent.";
      } else if (AppUtils2.isEmptyString(userPreferenceModel.getCity())
          && AppUtils2.isEmptyString(userPreferenceModel.getLocalities())) {
        return "Please select atleast one locality or city.";
      }
      String minBudget = userPreferenceModel.getBudgetMin();
      String maxBudget = userPreferenceModel.getBudgetMax();

      if (AppUtils2.isEmptyString(minBudget)) {
        return "Please select minimum budget.";
      } else if (maxBudget == null) {
        return "Please select maximum budget.";
      } else if ("0".equalsIgnoreCase(minBudget) && "0"
          .equalsIgnoreCase(maxBudget)) {
        return "Please Select Valid price range";
      }
    } else {
      return "Something went wrong! Please try again.";
    }

    return null;

  }

  /**
   * A non-null item is merged into the model's suggestion maps, and the merged list is then
   * written into the profile. A null item only re-shows the suggestions already stored in the
   * profile.
   */
  void onSuggestionSelected(Suggestions item) {
    if (item != null) {
      model.setSuggestionMaps(item);
      setSuggestions(model.getSuggestions());

    } else {
      refreshSuggestions();
    }
  }

  void onLocalitiesSelected(CharSequence value) {
    // The CharSequence is cast to String, so callers must pass a String or the cast throws.
    setSuggestions(AppUtils.getSuggestionsList((String) value));

  }

  /**
   * Shows the section panel and floating bar only when the y position is at or below the screen
   * width in pixels, as returned by AppUtils.getScreenWidth.
   */
  void showSectionOnScreen(int yPos) {
    if (yPos <= AppUtils.getScreenWidth(ValriLix.getInstance())) {
      getView().showSectionPanel();
      getView().showFloatingBar();
    }
  }

  /**
   * With checkedChange true, the model switches to sale and re-renders only when the current
   * preference is "R" or "L"; if it is already "S", nothing changes. With false, only the sale tab
   * is shown. The false path is the one renderProfile uses, so rendering never triggers another
   * render.
   */
  void selectSale(boolean checkedChange) {
    if (checkedChange) {
      if ("R".equalsIgnoreCase(model.getPreferences())
          || "L".equalsIgnoreCase(model.getPreferences())) {
        showSaleToggle();
        model.setPreferences("S");
        reloadProfile();
      }
    } else {
      showSaleToggle();
    }

  }

  /**
   * Re-renders the whole screen from the model's current profile after the preference or resCom
   * has changed.
   */
  private void reloadProfile() {
    renderProfile(model.getUserProfile());
  }

  /**
   * The counterpart of selectSale, with one difference: only a current preference of "S" switches
   * the model to "R"; "L" and "P" stay as they are.
   */
  void selectRent(boolean isSelected) {
    if (isSelected) {
      if ("S".equalsIgnoreCase(model.getPreferences())) {
        showRentToggle();
        model.setPreferences("R");
        reloadProfile();
      }
    } else {
      showRentToggle();
    }
  }

  // Control Views
  private void showSaleToggle() {
    getView().selectSaleTab();
    getView().setTabSelection(model.getResCom(), "S");
  }

  private void showRentToggle() {
    getView().selectRentTab();
    getView().setTabSelection(model.getResCom(), "R");
  }

  /**
   * The model is always updated first. Commercial requirements stop there, with no visibility
   * changes. For sale, land base types, the single code "90", or the pair "3" and "90" call
   * setBedroomsVisible(true); other sale selections call it with false. Every sale path except
   * land also sets availability to not visible. Rent looks only at the single code "90". The land
   * check reads the profile's base property type, not the codes just toggled.
   */
  void togglePropType(String propertyCode, boolean isSelected) {
    if (!AppUtils2.isEmptyString(propertyCode)) {
      String currentPropCodes = model.getPropertyType();
      String pref = model.getPreferences();
      String resCom = model.getResCom();
      String updatedPropCodes = toggleCommaValue(propertyCode, isSelected, currentPropCodes);
      model.setPropertyType(updatedPropCodes);
      if ("C".equalsIgnoreCase(resCom)) {
        return;
      }
      if ("S".equalsIgnoreCase(pref)) {
        if (isLandPropType()) {
          getView().setBedroomsVisible(true);
        } else {
          if (isOnlyPgSelection() || isTwoTypeSelection()) {
            getView().setBedroomsVisible(true);
            getView().setAvailabilityVisible(false);
          } else {
            getView().setBedroomsVisible(false);
            getView().setAvailabilityVisible(false);
          }
        }
      } else {
        if (isOnlyPgSelection()) {
          getView().setBedroomsVisible(true);
        } else {
          getView().setBedroomsVisible(false);
        }
      }
    }
  }

  /**
   * The code is first mapped by mapAvailableFor. For example, while preference is "P", toggling
   * "SM" on adds "B" to the list instead of "SM".
   */
  void toggleAvailableFor(String availableFor, boolean isSelected) {
    if (!AppUtils2.isEmptyString(availableFor)) {
      availableFor = mapAvailableFor(availableFor);
      if (!AppUtils2.isEmptyString(availableFor)) {
        String updatedAvailableFor = toggleCommaValue(availableFor, isSelected,
            model.getAvailableFor());
        model.setAvailableFor(updatedAvailableFor);
      }
    }
  }

  /**
   * Adds or removes one bedroom code in the model's comma-separated list; an empty code is
   * ignored.
   */
  void toggleBedroom(String bedroom, boolean isSelected) {
    if (!AppUtils2.isEmptyString(bedroom)) {
      String updatedBedroom = toggleCommaValue(bedroom, isSelected, model.getBedrooms());
      model.setBedrooms(updatedBedroom);
    }
  }

  void toggleConstructionStatus(String constructionStatus, boolean isSelected) {
    if (!AppUtils2.isEmptyString(constructionStatus)) {
      String updatedCC = toggleCommaValue(constructionStatus, isSelected,
          model.getConstructionStatus());
      model.setConstructionStatus(updatedCC);
    }
  }

  /**
   * Tracked as section "TOP_NAV_BAR.REQUIREMENT_CHANGE" before the requirement screen is opened.
   */
  public void onRequirementChangeClicked() {
    trackClick("CLICK", "TOP_NAV_BAR", "REQUIREMENT_CHANGE");
    getView().showRequirementScreen();
  }

  /**
   * The presenter is passed as the listener, so the outcome arrives in onSearchResults or
   * onSearchError. The progress view is shown right after the request starts.
   */
  private void startSearch(String keyword) {
    model.fetchResults(keyword, this);
    getView().showProgressView();
  }

  private void showNoResults() {
    getView().showEmptyResults();
  }

  /**
   * Converts slider positions to budget codes. The integer position, as a string, is looked up in
   * the sale label table when preference is "S" and in the rent table otherwise. Positions with no
   * entry give null labels to the view, while the model stores "0" for a missing min and "" for a
   * missing max. For example, a max position with no table entry leaves the max code empty,
   * meaning no upper limit.
   */
  void onBudgetRangeChanged(Integer minBudget, Integer maxBudget) {
    Integer min = Math.round(minBudget);
    Integer max = Math.round(maxBudget);
    String pref = model.getPreferences();
    String minBudgetCode;
    String maxBudgetCode;
    if (!AppUtils2.isEmptyString(pref) && pref.equalsIgnoreCase("S")) {
      minBudgetCode = AppConstants.PRICE_LABEL_BY_CODE.get(String.valueOf(min));
      maxBudgetCode = AppConstants.PRICE_LABEL_BY_CODE.get(String.valueOf(max));
    } else {
      minBudgetCode = AppConstants.RENT_LABELS.get(String.valueOf(min));
      maxBudgetCode = AppConstants.RENT_LABELS.get(String.valueOf(max));
    }
    getView().setBudgetLabels(minBudgetCode, maxBudgetCode);
    model.setBudgetMinCode(minBudgetCode == null ? "0" : minBudgetCode);
    model.setBudgetMaxCode(maxBudgetCode == null ? "" : maxBudgetCode);
  }

  /**
   * Formats both values for display and for the model. A max equal to UNLIMITED_PRICE_CODE is
   * stored as "", which validatePreferences accepts as a max budget because only null is rejected.
   */
  public void onPriceRangeChanged(Integer minPrice, Integer maxPrice) {
    String minbudget = AppUtils.formatCount(minPrice, false);
    String maxBudget = AppUtils.formatCount(maxPrice, false);
    getView().setBudgetDisplay(minbudget, maxBudget);
    String minPriceValue = String.valueOf(AppUtils.formatCount(minPrice.intValue(), false));
    String maxPriceValue;
    if (maxPrice.intValue() == Integer.parseInt(AppConstants.UNLIMITED_PRICE_CODE)) {
      maxPriceValue = "";
    } else {
      maxPriceValue = String.valueOf(AppUtils.formatCount(maxPrice.intValue(), false));
    }
    model.setMinBudget(minPriceValue);
    model.setMaxBudget(maxPriceValue);
  }

  /**
   * Rebuilds suggestion chips from the profile's building and locality entries and shows them with
   * the current resCom, preference and requirement source.
   */
  void refreshSuggestions() {
    List<Suggestions> suggestions = collectSuggestions();
    getView().showSuggestions(model.getResCom(), model.getPreferences(),
        suggestions, model.getRequirementSource());
  }

  /**
   * Each branch first hides progress. The total count arrives as a string and is parsed only when
   * non-empty. Above zero, the first result city is copied into the profile and the save starts; a
   * count of zero, an empty count or a null result shows the empty-results state instead.
   */
  @Override
  public void onSearchResults(PropertiesSearchResultModel results) {
    getView().hideProgressView();
    if (results != null) {
      if (!AppUtils2.isEmptyString(results.getSearchResultTotalCount())) {
        if (Integer.parseInt(results.getSearchResultTotalCount()) > 0) {
          storeSearchCities(results);
          openEditProfile();
        } else {
          showNoResults();
        }
      } else {
        showNoResults();
      }
    } else {
      showNoResults();
    }

  }

  /**
   * Search failures only hide progress and show the Volley error; no save is started.
   */
  @Override
  public void onSearchError(VolleyError error) {
    getView().hideProgressView();
    AppUtils.showVolleyError(ValriLix.getInstance(), error);
  }

  /**
   * Removes every case-insensitive match of the entry from the comma-separated locality string and
   * writes the joined rest back. For example, "a,B,c" with "b" becomes "a,c".
   */
  private void removeLocalityId(String locality) {
    UserPreferenceModel userProfile = model.getUserProfile();
    if (userProfile != null) {
      String localities = userProfile.getLocalities();
      if (!AppUtils2.isEmptyString(localities)) {
        List<String> localityList = AppUtils2.splitToList(",", localities);
        if (!AppUtils2.isEmptyList(localityList)) {
          Iterator<String> iterator = localityList.iterator();
          while (iterator.hasNext()) {
            String storedLocality = iterator.next();
            if (locality.equalsIgnoreCase(storedLocality)) {
              iterator.remove();
            }
          }
          userProfile.setLocalities(AppUtils2.joinCollection(",", localityList));
        }
      }
    }
  }

  /**
   * Removes, through the iterator, any locality entry whose param value matches
   * case-insensitively. Null entries are skipped.
   */
  private void removeLocalityEntry(String locality) {
    if (!AppUtils2.isEmptyString(locality)) {
      UserPreferenceModel userProfile = model.getUserProfile();
      if (userProfile == null) {
        return;
      }
      List<RequirementValue> map = userProfile.getLocalityMap();
      if (map != null) {
        Iterator<RequirementValue> iterator = map.iterator();
        while (iterator.hasNext()) {
          RequirementValue value = iterator.next();
          if (value != null && locality.equalsIgnoreCase(value.getParamValue())) {
            iterator.remove();
          }
        }
      }
    }
  }

  /**
   * Matches building entries by the "buildingId" key of their extra info, compared without case.
   * Entries with null or empty extra info are kept. The list is passed to setXidMap after the loop
   * even when nothing was removed.
   */
  private void removeBuildingEntry(String id) {
    if (!AppUtils2.isEmptyString(id)) {
      UserPreferenceModel userProfile = model.getUserProfile();
      if (userProfile == null) {
        return;
      }
      List<RequirementValue> map = userProfile.getXidHashMap();
      if (map != null) {
        Iterator<RequirementValue> iterator = map.iterator();
        while (iterator.hasNext()) {
          RequirementValue value = iterator.next();
          if (value != null) {
            HashMap<String, String> extraInfo = value.getExtraInfo();
            if (extraInfo != null && !extraInfo.isEmpty()) {
              String buildingId = extraInfo.get("buildingId");
              if (id.equalsIgnoreCase(buildingId)) {
                iterator.remove();
              }
            }
          }
        }
      }
      userProfile.setXidMap(map);
    }
  }

  /**
   * Continues from the zero-results popup: it tracks the click, then saves the requirement
   * directly without searching again.
   */
  public void onContinueClicked() {

    trackClick("CLICK",
        "ZRP_POPUP", "CONTINUE");
    openEditProfile();
  }

  /**
   * The section sent is section plus "." and subSection when subSection is non-empty. For example,
   * "ZRP_POPUP" and "CANCEL" become "ZRP_POPUP.CANCEL". With a null section and no subSection, as
   * in the PAGE_VIEW call, Java string concatenation produces the text "null".
   */
  private void trackClick(String actionType, String section, String subSection) {
    String subSection0 = "";
    if (!AppUtils2.isEmptyString(
        subSection)) {
      subSection0 = "." + subSection;
    }
    CsAction action0 = new CsAction.ActionBuilder("EDIT_PREFERENCES",
        actionType).withSection(section + subSection0)
        .build();
    TrackingModel2 trackingModel = new TrackingModel2(action0);
    if (!AppUtils2.isEmptyString(referrer)) {
      trackingModel.setReferrer(referrer);
    }
    getView().sendTracking(trackingModel);

  }

  public void refreshPreferences() {
    refreshSuggestions();
  }

  public void onCancelClicked() {
    trackClick("CLICK", "ZRP_POPUP", "CANCEL");
  }

  /**
   * One location entry can be stored in four places, so each is cleaned: the locality id string,
   * the locality entries, the building id string and the building entries matched by buildingId.
   */
  public void removeLocationFilter(String entry) {
    if (AppUtils2.isEmptyString(entry)) {
      return;
    }
    removeLocalityId(entry);
    removeLocalityEntry(entry);
    removeBuildingId(entry);
    removeBuildingEntry(entry);
  }

  /**
   * Same case-insensitive remove-and-rejoin as removeLocalityId, applied to the comma-separated
   * building ids.
   */
  private void removeBuildingId(String project) {
    UserPreferenceModel userProfile = model.getUserProfile();
    if (userProfile != null) {
      String xids = userProfile.getBuildingIds();
      if (!AppUtils2.isEmptyString(xids)) {
        List<String> xidList = AppUtils2.splitToList(",", xids);
        if (!AppUtils2.isEmptyList(xidList)) {
          Iterator<String> iterator = xidList.iterator();
          while (iterator.hasNext()) {
            String storedXid = iterator.next();
            if (project.equalsIgnoreCase(storedXid)) {
              iterator.remove();
            }
          }
          userProfile.setBuildingIds(AppUtils2.joinCollection(",", xidList));
        }
      }
    }

  }

  /**
   * True only for the base property types "RESIDENTIAL-LAND" or "COMMERCIAL-LAND", compared
   * without case; a null profile or empty base type gives false.
   */
  private boolean isLandPropType() {
    UserPreferenceModel userProfile = model.getUserProfile();
    boolean isLandProperty = false;
    if (userProfile != null) {
      String basePropType = userProfile.getBasePropType();
      if (!AppUtils2.isEmptyString(basePropType) && (basePropType
          .equalsIgnoreCase("RESIDENTIAL-LAND") || basePropType
          .equalsIgnoreCase("COMMERCIAL-LAND"))) {
        isLandProperty = true;
      }
    }
    return isLandProperty;
  }

  /**
   * True only when the model's property types are exactly one code, "90".
   */
  private boolean isOnlyPgSelection() {
    ArrayList<String> types = AppUtils2.splitToList(",", model.getPropertyType());
    return types != null && types.size() == 1 && types
        .contains(String.valueOf(90));

  }

  /**
   * True only when the model's property types are exactly the two codes "3" and "90", in either
   * order.
   */
  private boolean isTwoTypeSelection() {
    ArrayList<String> types = AppUtils2.splitToList(",", model.getPropertyType());
    return types != null && types.size() == 2 && types
        .contains(String.valueOf(3))
        && types.contains(String.valueOf(90));

  }

  /**
   * Restores default filters for a missing profile. It clears suggestions, sets the budget to 1
   * through DEFAULT_27_CODE as a sale range, and derives budget codes from that range. The model's
   * bedrooms become "0", and the view's property types are set from the fixed list while the
   * model's property type becomes null.
   */
  private void resetFilters() {
    ArrayList<Suggestions> suggestions = new ArrayList<>();
    setSuggestions(suggestions);
    getView().setBudgetSelection(1, Integer.parseInt(AppConstants.DEFAULT_27_CODE), "S");
    onBudgetRangeChanged(1, Integer.parseInt(AppConstants.DEFAULT_27_CODE));
    model.setBedrooms("0");
    getView().setBedrooms(null);
    getView().setPropertyTypes(
        AppUtils2.splitToList(",", "1,2,3,4,5,22,90"),
        model.getResCom());
    model.setPropertyType(null);
    getView().setAvailabilityVisible(false);
    model.setConstructionStatus(null);
    getView().setAvailability(null);
  }

  /**
   * Drops codes that belong to the other mode. When selected, "SM", "SW" and "FA" are removed;
   * otherwise "B" and "G" are removed. For example, "SM,B,FA" with isSelected true becomes "B". An
   * empty list is left untouched.
   */
  private void updateBuyRentFilters(boolean isSelected) {
    String availableFor = model.getAvailableFor();
    List<String> codes = AppUtils2.splitToList(",", availableFor);
    if (!AppUtils2.isEmptyList(codes)) {
      if (isSelected) {
        codes.remove("SM");
        codes.remove("SW");
        codes.remove("FA");
      } else {
        codes.remove("B");
        codes.remove("G");
      }
      model.setAvailableFor(AppUtils2.joinCollection(",", codes));
    }

  }

  /**
   * Checked means preference "P" and unchecked means "R". The available-for codes are then pruned
   * to match, before the view's toggle is updated.
   */
  public void onBuyRentChanged(boolean isChecked) {
    model.setPreferences(isChecked ? "P" : "R");
    updateBuyRentFilters(isChecked);
    getView().setBuyRentChecked(isChecked);
  }

  /**
   * Starts the save with the presenter as listener; the mode is "ADD" only when the referrer is
   * exactly "ONBOARDING".
   */
  private void openEditProfile() {
    UserPreferenceUtils.startPreferenceSave(model.getUserProfile(), this, "EDIT_PREFERENCES",
        "ONBOARDING".equals(referrer) ? "ADD" : "EDIT");
    getView().showProgressView();

  }

  /**
   * Tabs are set first, through calls with isActualClick false that never re-render. Building
   * entries come before locality entries in the shown location list. Bedrooms are updated only for
   * residential. The remaining sections each decide their own visibility from the profile. A null
   * profile falls back to sale, residential defaults.
   */
  private void renderProfile(@Nullable UserPreferenceModel profile) {
    if (profile != null) {
      String pref = selectPreference(profile);

      String resCom = selectResCom(profile);

      List<RequirementValue> localityItems = new ArrayList<>();

      List<RequirementValue> localityMap = profile.getLocalityMap();
      List<RequirementValue> aggregatingList = profile.getXidHashMap();
      if (aggregatingList != null && !aggregatingList.isEmpty()) {
        localityItems.addAll(aggregatingList);
      }
      if (localityMap != null && !localityMap.isEmpty()) {
        localityItems.addAll(localityMap);
      }
      getView().showLocalities(localityItems);
      updateBudgetView(profile, pref);
      updatePropTypeView(profile);
      updatePropertyTypes(profile, pref, resCom);
      if ("R".equalsIgnoreCase(resCom)) {
        updateBedroomsView(profile);
      }
      updateTransactTypeView(profile, pref, resCom);
      updateAvailabilityView(profile);
      updatePossessionView(profile);
      updateResidentialFields(profile);
      updateFurnishedView(profile);
    } else {
      handleEmptyProfile();
    }
  }

  /**
   * Residential buy or rent profiles with preference "R", "L" or "P" hide possession and show
   * available-for; every other profile shows possession.
   */
  private void updateResidentialFields(UserPreferenceModel profile) {
    if (profile == null) {
      return;
    }
    String purpose = profile.getPreference();
    String resCom = profile.getResCom();
    boolean isBuyRent = !AppUtils2.isEmptyString(purpose) && (purpose
        .equalsIgnoreCase("R") || purpose
        .equalsIgnoreCase("L") || purpose
        .equalsIgnoreCase("P"));
    // A buy/rent profile with no resCom is treated as non-residential here.
    if (isBuyRent && "R".equalsIgnoreCase(resCom)) {
      getView().setPossessionVisible(false);
      getView().setAvailableFor(profile.getAvailableFor());
    } else {
      getView().setPossessionVisible(true);
    }
  }

  /**
   * Land types or the single "90" type call setBedroomsVisible(true) and clear the selected
   * bedrooms. Otherwise it calls setBedroomsVisible(false) and shows the profile's bedroom codes.
   * The land and "90" checks read the model, not the profile argument.
   */
  private boolean updateBedroomsView(UserPreferenceModel profile) {
    boolean isLandProperty = isLandPropType();
    boolean onlyPgSelection = isOnlyPgSelection();
    if ((isLandProperty || onlyPgSelection)) {
      getView().setBedroomsVisible(true);
      getView().clearBedrooms();
    } else {
      getView().setBedroomsVisible(false);
      List<String> bedrooms = AppUtils2.splitToList(",", profile.getBedrooms());
      getView().setBedrooms(bedrooms);
    }
    return isLandProperty;
  }

  /**
   * "R" or "L" call setAvailabilityVisible(true) without setting a value; other preferences,
   * including "P" and "S", call it with false and push the stored availability to the view.
   */
  private void updateAvailabilityView(UserPreferenceModel profile) {
    if (profile != null) {
      String preference = profile.getPreference();
      if ("R".equalsIgnoreCase(preference) || "L"
          .equalsIgnoreCase(preference)) {
        getView().setAvailabilityVisible(true);
      } else {

        getView().setAvailabilityVisible(false);
        String availability = profile.getAvailability();
        getView().setAvailability(availability);
      }
    }

  }

  /**
   * Writes the sale and residential defaults into the model before selectSale(false), so the tab
   * is drawn from those values; the filters are then reset and the empty state shown.
   */
  private void handleEmptyProfile() {
    model.setPreferences("S");
    model.setResCom("R");
    selectSale(false);
    resetFilters();
    showEmptyState();
  }

  /**
   * The furnished option is shown, with its stored value, only for residential profiles with
   * preference "R", "L" or "P".
   */
  private void updateFurnishedView(@Nullable UserPreferenceModel profile) {
    if (profile != null) {
      String purpose = profile.getPreference();
      String resCom = profile.getResCom();
      if (!AppUtils2.isEmptyString(purpose) && (purpose
          .equalsIgnoreCase("R") || purpose
          .equalsIgnoreCase("L") || purpose
          .equalsIgnoreCase("P"))
          && "R".equalsIgnoreCase(resCom)) {
        getView().setFurnishedVisible(true);
        getView().setFurnishedValue(profile.getFurnished());
      } else {
        getView().setFurnishedVisible(false);
      }
    }

  }

  /**
   * Does nothing unless both preference and resCom are non-empty. Residential "R" or "P" calls
   * showCommercialFields and selects possession only for "P"; every other pair calls
   * hideCommercialFields.
   */
  private void updatePossessionView(UserPreferenceModel profile) {
    if (profile != null) {
      String preference = profile.getPreference();
      String resCom = profile.getResCom();
      if (!AppUtils2.isEmptyString(preference) && !AppUtils2.isEmptyString(resCom)) {
        if ((preference.equalsIgnoreCase("R") || preference
            .equalsIgnoreCase("P"))
            && resCom.equalsIgnoreCase
            ("R")) {
          getView().showCommercialFields();
          if (preference.equalsIgnoreCase("P")) {
            getView().selectPossession(true);
          } else {
            getView().selectPossession(false);
          }
        } else {
          getView().hideCommercialFields();
        }
      }
    }

  }

  /**
   * Only "S" selects the sale tab; any other non-empty value selects rent. The preference is
   * returned unchanged, and may be null.
   */
  @Nullable
  private String selectPreference(UserPreferenceModel profile) {
    String preference = profile.getPreference();
    if (!AppUtils2.isEmptyString(preference)) {
      if (preference.equalsIgnoreCase("S")) {
        selectSale(false);
      } else {
        selectRent(false);
      }
    }
    return preference;
  }

  /**
   * Pushes the profile's comma-separated property types to the view; the preference argument is
   * not read.
   */
  private void updatePropertyTypes(UserPreferenceModel profile, String preference,
      String resCom) {
    ArrayList<String> propertyTypes = null;
    propertyTypes = AppUtils2.splitToList(",", profile.getPropertyType());
    getView().setPropertyTypes(propertyTypes, resCom);
  }

  /**
   * "C" selects the commercial tab and any other non-empty value selects residential, both without
   * changing the model; an empty resCom selects neither.
   */
  private String selectResCom(UserPreferenceModel profile) {

    String resCom = profile.getResCom();
    if (!AppUtils2.isEmptyString(resCom)) {
      if (resCom.equalsIgnoreCase("C")) {
        selectCommercial(false);
      } else {
        selectResidential(false);
      }
    }
    return resCom;
  }

  private void showCommercialView() {
    getView().setTabSelection("C", model.getPreferences());
  }

  private void showResidentialView() {
    getView().setTabSelection("R", model.getPreferences());
  }

  /**
   * Transaction type is visible, with its stored value, only for sale; an empty preference leaves
   * the view as it was.
   */
  private void updateTransactTypeView(UserPreferenceModel profile, String preference,
      String resCom) {
    if (!AppUtils2.isEmptyString(preference)) {
      if (preference.equalsIgnoreCase("S")) {
        getView().setTransactTypeVisibility(View.VISIBLE);
        String transactType = profile.getTransactType();
        getView().setTransactType(transactType);
      } else {
        getView().setTransactTypeVisibility(View.GONE);
      }
    }

  }

  /**
   * Maps stored budgets to slider positions. Defaults are position 1 for min and DEFAULT_27_CODE
   * (sale) or DEFAULT_18_CODE (others) for max. An exact lookup of the stored value in the code
   * table wins. If that fails, resolveRangeKey places a non-empty value within the step array and
   * the range key is mapped to a code, with the third flag true for min and false for max. If both
   * fail, the default stays.
   */
  private void updateBudgetView(UserPreferenceModel profile, String preference) {
    String maxBudget = profile.getBudgetMax();
    String minBudget = profile.getBudgetMin();
    int minBudgetCode = 1;
    int maxBudgetCode = "S".equalsIgnoreCase(preference)
        ? Integer.parseInt(AppConstants.DEFAULT_27_CODE) : Integer
        .parseInt(AppConstants.DEFAULT_18_CODE);
    int[] rangeSteps;
    Map<String, String> codeByRange;
    String minBudgetCodeStr;
    String maxBudgetCodeStr;
    if ("S".equalsIgnoreCase(preference)) {
      rangeSteps = AppConstants.MAX_PRICE_STEPS;
      codeByRange = AppConstants.PRICE_CODE_BY_RANGE;
      maxBudgetCodeStr = AppConstants.BOOKING_PRICE_CODES.get(maxBudget);
      minBudgetCodeStr = AppConstants.BOOKING_PRICE_CODES.get(minBudget);
    } else {
      rangeSteps = AppConstants.MIN_PRICE_STEPS;
      codeByRange = AppConstants.PRICE_CODE_BY_VALUE;
      maxBudgetCodeStr = AppConstants.RENT_CODE_BY_LABEL.get(maxBudget);
      minBudgetCodeStr = AppConstants.RENT_CODE_BY_LABEL.get(minBudget);
    }

    if (!AppUtils2.isEmptyString(maxBudgetCodeStr)) {
      maxBudgetCode = Integer.parseInt(maxBudgetCodeStr);
    } else if (!AppUtils2.isEmptyString(maxBudget)) {
      String budgetRange = AppUtils2
          .resolveRangeKey(rangeSteps, maxBudget, false, false);
      if (!AppUtils2.isEmptyString(budgetRange)) {
        maxBudgetCode = Integer.parseInt(codeByRange.get(budgetRange));
      }
    }

    if (!AppUtils2.isEmptyString(minBudgetCodeStr)) {
      minBudgetCode = Integer.parseInt(minBudgetCodeStr);
    } else if (!AppUtils2.isEmptyString(minBudget)) {
      String budgetRange = AppUtils2
          .resolveRangeKey(rangeSteps, minBudget, true, false);
      if (!AppUtils2.isEmptyString(budgetRange)) {
        minBudgetCode = Integer.parseInt(codeByRange.get(budgetRange));
      }
    }
    getView().setBudgetSelection(minBudgetCode, maxBudgetCode, preference);

  }

  /**
   * Header and options are shown only when the base property type maps to more than one code; a
   * single code or none hides the section.
   */
  private void updatePropTypeView(UserPreferenceModel profile) {
    if (profile != null) {
      List<String> codes = UserPreferenceUtils.propTypeCodesFor(profile.getBasePropType());
      if (!AppUtils2.isEmptyList(codes) && codes.size() > 1) {
        getView().setPropertyTypeHeader(codes, profile.getResCom());
        getView().setPropertyTypeOptions(codes, profile.getResCom());
      } else {
        // Keep Hidden
        getView().hidePropertyTypes();
      }
    }
  }

  /**
   * Only while preference is "P": "SM" becomes "B" and "SW" becomes "G", and any other code passes
   * through unchanged.
   */
  private String mapAvailableFor(String code) {
    if (!AppUtils2.isEmptyString(code) && "P"
        .equalsIgnoreCase(model.getPreferences())) {
      switch (code) {
        case "SM":
          code = "B";
          break;
        case "SW":
          code = "G";
          break;
      }
    }
    return code;
  }

  /**
   * Adds a value when selected and absent, and removes it when unselected and present, so
   * duplicates never build up. An empty list string is turned into null before splitting. For
   * example, "1,2" with "3" selected gives "1,2,3", with "2" unselected gives "1", and with
   * nothing left gives "".
   */
  private String toggleCommaValue(String newValue, boolean isSelected, String propList) {
    if (propList != null && propList.isEmpty()) {
      propList = null;
    }
    ArrayList<String> strings = AppUtils2.splitToList(",", propList);
    if (strings == null) {
      strings = new ArrayList<>();
    }
    if (!AppUtils2.isEmptyString(newValue) && isSelected && (AppUtils2.isEmptyList(strings) || !strings
        .contains(newValue))) {
      strings.add(newValue);
    } else if (!isSelected && strings.contains(newValue)) {
      strings.remove(newValue);
    }
    return TextUtils.join(",", strings);
  }

  private void showEmptyState() {
    getView().showEmptyProfile();
  }

  /**
   * Unites suggestion cities with the profile's comma-separated cities in a HashSet, so duplicates
   * are dropped and order is not kept. The city is written back only when the union is non-empty.
   */
  private void mergeCities(UserPreferenceModel userProfile, ArrayList<Suggestions> suggestions) {
    List<String> citiesFromSuggestions = new ArrayList<>();
    if (!AppUtils2.isEmptyList(suggestions)) {
      citiesFromSuggestions = AppUtils.toStringList(suggestions);
    }
    ArrayList<String> availableCities = AppUtils2.splitToList(",", userProfile.getCity());
    Set<String> mergeSet = new HashSet<>();
    if (!AppUtils2.isEmptyList(citiesFromSuggestions)) {
      mergeSet.addAll(citiesFromSuggestions);
    }
    if (!AppUtils2.isEmptyList(availableCities)) {
      mergeSet.addAll(availableCities);
    }
    String[] uniqueCities = mergeSet.toArray(new String[0]);
    List<String> mergeList = Arrays.asList(uniqueCities);
    if (!AppUtils2.isEmptyList(mergeList)) {
      userProfile.setCity(AppUtils2.joinCollection(",", mergeList));
    }
  }

  /**
   * Rewrites every location field of the profile from one suggestion list: locality ids, building
   * ids, cities and locality entries built with type 2. The view then gets the same entries.
   */
  private void setSuggestions(ArrayList<Suggestions> suggestions) {
    // Show Selected Suggestions.
    UserPreferenceModel userProfile = model.getUserProfile();
    if (userProfile != null) {
      List<RequirementValue> localityMap = AppUtils
          .toPreferenceItems(suggestions, 2);
      userProfile.setLocalities(localitiesFromSuggestions(suggestions));
      userProfile.setBuildingIds(buildingIdsFromSuggestions(suggestions));
      mergeCities(userProfile, suggestions);
      userProfile.setLocalityMap(localityMap);
      getView().setLocalityItems(localityMap);
    }
  }

  /**
   * Collects distinct non-empty project values, URL-encoding each one before it is added. Returns
   * null for a null or empty list and "" when no suggestion has a project.
   */
  private String buildingIdsFromSuggestions(ArrayList<Suggestions> suggestions) {
    boolean isEmptyGroup = AppUtils2.isEmptyList(suggestions);
    List<String> xidList = null;
    if (!isEmptyGroup) {
      xidList = new ArrayList<>();
      for (int index = 0, capacity = suggestions.size(); index < capacity; index++) {
        Suggestions suggestion = suggestions.get(index);
        if (suggestion != null) {
          String xid = suggestion.getProject();
          if (!AppUtils2.isEmptyString(xid) && !xidList.contains(xid)) {
            xidList.add(AppUtils.urlEncode(xid));
          }
        }
      }
    }
    return xidList != null ? TextUtils.join(",", xidList) : null;
  }

  /**
   * Collects distinct non-empty localities in list order, joined by commas; returns null for an
   * empty list.
   */
  private String localitiesFromSuggestions(List<Suggestions> suggestions) {
    boolean isEmptyGroup = AppUtils2.isEmptyList(suggestions);
    List<String> attachedLocalities = null;
    if (!isEmptyGroup) {
      attachedLocalities = new ArrayList<>();
      for (int index = 0, capacity = suggestions.size(); index < capacity; index++) {
        Suggestions suggestion = suggestions.get(index);
        if (suggestion != null) {
          String locality = suggestion.getLocality();
          if (!AppUtils2.isEmptyString(locality) && !attachedLocalities.contains(locality)) {
            attachedLocalities.add(locality);
          }
        }
      }
    }
    return attachedLocalities != null ? TextUtils.join(",", attachedLocalities) : null;
  }


  /**
   * The query is built from the model's suggestions together with the profile being saved.
   */
  private String formatProfile(UserPreferenceModel userProfile) {
    String profileQuery = SearchQueryBuilder
        .buildPreferenceQuery(model.getSuggestions(), userProfile);
    return profileQuery;
  }

  private String getSearchUrlPrefix() {
    return ApiUrls.getOfflineSearchSuffix();
  }

  /**
   * Marks the profile as manually edited, then clears bedrooms for land types or the "90" and
   * "3"+"90" type selections so they are not part of the query. The value from getSearchUrlPrefix
   * is appended only to a non-empty query; an empty or null query is still passed to the search.
   */
  private void applyPreferencesAndSearch(UserPreferenceModel userProfile) {
    //  Set profile manual to true.
    userProfile.setManuallyEdit(true);

    // Bedrooms are cleared for land property types.
    if (isLandPropType()) {
      userProfile.setBedrooms(null);
    }
    // Bedrooms are cleared for PG selections.
    if (isOnlyPgSelection() || isTwoTypeSelection()) {
      userProfile.setBedrooms(null);
    }

    String profileQuery = formatProfile(userProfile);
    if (!AppUtils2.isEmptyString(profileQuery)) {
      profileQuery = profileQuery + getSearchUrlPrefix();
    }
    startSearch(profileQuery);
  }

  /**
   * Runs only after a save through the presenter's own listener; context is cast to Activity here.
   */
  private void openLoginScreen() {
    AppUtils.openLink((Activity) context, EditPreferencesContract.NEXT_SCREEN_LINK, true, "EDIT_PREFERENCES");
  }

  private void showValidationError(String message) {
    getView().showError(message);
  }

  /**
   * Replaces the profile's city with the first city id from the results and its city map with the
   * result's map; either may become null if the result lacks them.
   */
  private void storeSearchCities(PropertiesSearchResultModel results) {
    if (results != null) {
      String cityId = extractCityId(results);
      List<BasicArrayListModel> cityMap = extractCityMap(results);
      UserPreferenceModel userProfile = model.getUserProfile();
      if (userProfile != null) {
        userProfile.setCity(cityId);
        userProfile.setCityMap(cityMap);
      }
    }
  }

  /**
   * Returns the first city id only when the list is non-empty and that id is non-empty; otherwise
   * null.
   */
  private String extractCityId(PropertiesSearchResultModel results) {
    String cityId = null;
    if (results != null && results.getSearchResultParams() != null) {
      List<String> cities = results.getSearchResultParams().getCityIds();
      if (!AppUtils2.isEmptyList(cities) && !AppUtils2.isEmptyString(cities.get(0))) {
        cityId = cities.get(0);
      }
    }
    return cityId;

  }

  private List<BasicArrayListModel> extractCityMap(PropertiesSearchResultModel results) {
    List<BasicArrayListModel> models = null;
    if (results != null && results.getSearchResultParams() != null) {
      models = results.getSearchResultParams().getCityMap();
    }
    return models;
  }

  /**
   * Building entries are converted with type 3 and placed first, then locality entries with type
   * 2, in the same order renderProfile shows them. Returns an empty list when there is no profile.
   */
  private List<Suggestions> collectSuggestions() {
    UserPreferenceModel userProfile = model.getUserProfile();
    if (userProfile != null) {
      List<RequirementValue> localityMap = userProfile.getLocalityMap();
      List<RequirementValue> buildingMap = userProfile.getXidHashMap();
      List<Suggestions> localityItems = AppUtils
          .toSuggestionList(buildingMap, 3);
      localityItems.addAll(
          AppUtils.toSuggestionList(localityMap, 2));
      return localityItems;
    }
    return Collections.emptyList();
  }
}
