package com.valrilix.app.shortlist.mvvm;

import androidx.annotation.Nullable;

import com.valrilix.app.application.FeatureFlagMap;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.model.ProModel;
import com.valrilix.app.model.ShortlistRequest;

import java.util.List;

import kotlin.Pair;

/**
 * Receives the shortlist updates delivered by ShortlistObserver.
 */
public interface ShortlistListener {
    /**
     * Called after the shortlist task status changes.
     * @param statusValue the shortlist request and its boolean flag
     */
    void onShortlistTaskStatusChanges(Pair<? extends ShortlistRequest, Boolean> statusValue,
                                      ShortlistTaskStatus shortlistTaskStatus);

    /**
     * This is to be called when we get clickstream data for shortlist card
     * @param trackingModel
     */
    void onShortlistCsTracking(TrackingModel2 trackingModel);

    /**
     * this is called when all shortlist status has been updated.
     * @param allShortlistStatusKeys the current config map
     * @param updatedAt the value delivered along with the config map
     */
    void onAllShortlistStatusesUpdated(FeatureFlagMap allShortlistStatusKeys, String updatedAt);

    /**
     *
     * @param allShortlistPropProjs all shortlisted properties and projects
     */
    void onAllShortlistPropProjChanges(List<? extends ProModel> allShortlistPropProjs);

}
