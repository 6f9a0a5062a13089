package com.valrilix.app.activity;

import com.valrilix.app.application.AppState;
import com.valrilix.app.application.FeatureFlagMap;

import java.util.Map;

/**
 * The session's shortlist state as ValriLix.getDataManager() gives it: AppState's flag map keyed
 * by listing or project id, where an id is shortlisted when its flag is present and true.
 */
public final class SessionDataManager {

    public FeatureFlagMap getFlagMap() {
        return AppState.INSTANCE.getConfigMap();
    }

    public FeatureFlagMap getFeatureFlagMap() {
        return AppState.INSTANCE.getConfigMap();
    }

    public Map<String, Boolean> getShortlistedMap() {
        return AppState.INSTANCE.getConfigMap();
    }

    public SessionDataManager getShortlistRepository() {
        return this;
    }

    public SessionDataManager getShortlistManager() {
        return this;
    }

    public Boolean isShortlisted(String id) {
        return id != null && Boolean.TRUE.equals(AppState.INSTANCE.getConfigMap().get(id));
    }
}
