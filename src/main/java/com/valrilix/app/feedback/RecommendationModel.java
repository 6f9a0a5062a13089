/*
 * Model contract for fetching recommendations; results arrive asynchronously through the supplied
 * RecommendationListener rather than as a return value.
 */
package com.valrilix.app.feedback;

import com.valrilix.app.mvp.model.BaseModel2;

public interface RecommendationModel extends BaseModel2 {
    void fetchRecommendations(String propId, String reasons, String profileId, String pageSource,
                              RecommendationFetcher.RecommendationListener onRecommendationReceivedListener);
}
