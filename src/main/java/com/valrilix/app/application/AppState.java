/*
 * Holds process-wide UI and session state in one instance, INSTANCE, which the private constructor
 * keeps unique. Fields are plain and are read and written without locking. configMap, settingsMap
 * and bottomSheetState are static and shared by every caller. Many methods are aliases over the
 * same state: every shortlist and feature-flag getter returns configMap, three getters return
 * bottomSheetState, and the tooltip, guest-menu and dismissed-id accessors read and write
 * showBanner, showInterstitial, sessionFlag and recentItems, so a write through one name is seen
 * through all the others.
 */
package com.valrilix.app.application;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.model.AppPerformanceMeasureConfigModel;
import com.valrilix.app.utils.OneShotValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class AppState {

    public static final AppState INSTANCE = new AppState();
    public static final FeatureFlagMap configMap = new FeatureFlagMap();

    /**
     * Both flags start true, so the features that read them stay on until a setter turns them off.
     */
    private boolean showBanner = true;
    private boolean showInterstitial = true;
    private AppPerformanceMeasureConfigModel performanceConfig;
    private OneShotValue<String> primaryValue;
    /**
     * Static, unlike the primary and tertiary values, so one value is shared no matter which
     * reference reaches it; its getter is static as well.
     */
    private static OneShotValue<String> secondaryValue;
    private OneShotValue<String> tertiaryValue;
    private String currentTitle;
    private String currentLabel;
    private String pendingMessage;
    /**
     * LinkedHashMap keeps insertion order, so iterating extraValues returns entries in the order
     * they were put.
     */
    private Map<String, String> extraValues = new LinkedHashMap<>();
    public static final BottomSheetState bottomSheetState = new BottomSheetState();
    private List<String> recentItems = new ArrayList<>();
    /**
     * Declared as a Map but built as a ConsumableStringMap, which getSettingsMap relies on when it
     * casts.
     */
    public static final Map<String, String> settingsMap = new ConsumableStringMap();
    private boolean enabledFlag;
    private boolean sessionFlag;

    private AppState() {}

    public final AppPerformanceMeasureConfigModel getPerformanceConfig() {
        return performanceConfig;
    }

    public final void setPerformanceConfig(
            AppPerformanceMeasureConfigModel appPerformanceMeasureConfigModel) {
        performanceConfig = appPerformanceMeasureConfigModel;
    }

    public final OneShotValue<String> getTertiaryValue() {
        return tertiaryValue;
    }

    public final void setTertiaryValue(
            OneShotValue<String> tertiaryValue) {
        this.tertiaryValue = tertiaryValue;
    }

    public final String getCurrentTitle() {
        return currentTitle;
    }

    public final void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    public final String getCurrentLabel() {
        return currentLabel;
    }

    public final void setCurrentLabel(String currentLabel) {
        this.currentLabel = currentLabel;
    }

    public final List<String> getRecentItems() {
        return recentItems;
    }

    public static OneShotValue<String> getSecondaryValue() {
        return secondaryValue;
    }

    public final void setSecondaryValue(OneShotValue<String> secondaryValue) {
        this.secondaryValue = secondaryValue;
    }

    public final OneShotValue<String> getPrimaryValue() {
        return primaryValue;
    }

    public final void setPrimaryValue(OneShotValue<String> primaryValue) {
        this.primaryValue = primaryValue;
    }

    public static FeatureFlagMap getConfigMap() {
        return configMap;
    }

    public final boolean isShowBanner() {
        return showBanner;
    }

    public final void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public final boolean isShowInterstitial() {
        return showInterstitial;
    }

    public final void setShowInterstitial(boolean showInterstitial) {
        this.showInterstitial = showInterstitial;
    }

    // Returns the pending message once and clears it
    public final String takePendingMessage() {
        // A second call returns null until setPendingMessage stores a new message; for example,
        // set "x", then take gives "x", and take again gives null.
        String value = pendingMessage;
        pendingMessage = null;
        return value;
    }

    public final void setPendingMessage(String message) {
        pendingMessage = message;
    }

    public final Map<String, String> getExtraValues() {
        return extraValues;
    }

    public final BottomSheetState getBottomSheetState() {
        return bottomSheetState;
    }

    /**
     * Clears and refills the shared map in place rather than replacing it, so any map already
     * handed out through the alias getters sees the new entries. Passing configMap itself would
     * leave it empty, because clear runs before putAll.
     */
    public final void replaceConfig(FeatureFlagMap importedMap) {
        configMap.clear();
        configMap.putAll(importedMap);
    }

    public final ConsumableStringMap getSettingsMap() {
        // The cast holds because settingsMap is final and is built as a ConsumableStringMap.
        return (ConsumableStringMap) settingsMap;
    }

    public final boolean isEnabledFlag() {
        return enabledFlag;
    }

    public final void setEnabledFlag(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public final boolean isSessionFlag() {
        return sessionFlag;
    }

    public final void setSessionFlag(boolean sessionFlag) {
        this.sessionFlag = sessionFlag;
    }

    // Callers reach the shortlist flag map (id -> shortlisted) under these names too.
    public final FeatureFlagMap getShortlistStatusMap() { return configMap; }
    public final FeatureFlagMap getShortlistStatus() { return configMap; }
    public final Map<String, Boolean> getShortlistedMap() { return configMap; }
    public final FeatureFlagMap shortlistMap() { return configMap; }
    public final FeatureFlagMap getProjectShortlistMap() { return configMap; }
    public final FeatureFlagMap getShortlistMap() { return configMap; }
    public final FeatureFlagMap getShortlistedItems() { return configMap; }
    public final FeatureFlagMap getShortlistedProjectMap() { return configMap; }
    public final FeatureFlagMap getShortlistedFlags() { return configMap; }
    public final FeatureFlagMap getShortlistStatuses() { return configMap; }
    public final FeatureFlagMap getShortlistCache() { return configMap; }
    public final FeatureFlagMap getFlags() { return configMap; }
    public final FeatureFlagMap getFeatureFlagMap() { return configMap; }
    public final FeatureFlagMap getFeatureFlags() { return configMap; }
    public static Map<String, Boolean> getShortlistedLocalities() { return configMap; }

    /**
     * These return this, so callers reach the same singleton state under any of these names.
     */
    public final AppState getSessionData() { return this; }
    public final AppState getConfigRepository() { return this; }
    public final AppState getSearchPreferences() { return this; }

    // The filter form's coworking sheet and interim layer state.
    public final BottomSheetState getFilterConfig() { return bottomSheetState; }
    public final BottomSheetState getCoworkingConfig() { return bottomSheetState; }
    public final BottomSheetState getInterimLayerState() { return bottomSheetState; }

    // Search preferences are on while enabledFlag is set.
    public final boolean isEnabled() { return enabledFlag; }

    // The guest bottom menu holds for the session only.
    public final boolean isGuestMenuEnabled() { return sessionFlag; }
    public final void setGuestMenuEnabled(boolean enabled) { sessionFlag = enabled; }

    // Both tooltips show (true) until React Native reports otherwise.
    public final boolean getShowLocalityOverviewTooltip() { return showBanner; }
    public final void setShowLocalityOverviewTooltip(boolean show) { showBanner = show; }
    public final boolean getShowLookingToRentTooltip() { return showInterstitial; }
    public final void setShowLookingToRentTooltip(boolean show) { showInterstitial = show; }

    // Property ids the user dismissed on the home page.
    public final List<String> getDismissedPropIds() { return recentItems; }

    // Raw project responses by project id, stored by XidActivity; reading one removes it.
    public final Map<String, String> getProjectResponseCache() { return settingsMap; }

    /**
     * Both fields start null and change only through the setters below.
     */
    private String sectionName;
    private String session;

    public final String getSectionName() { return sectionName; }
    public final void setSectionName(String sectionName) { this.sectionName = sectionName; }
    public final String getSession() { return session; }
    public final void setSession(String session) { this.session = session; }
}
