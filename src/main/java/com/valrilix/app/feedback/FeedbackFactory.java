/*
 * Static factory methods that wire the feedback and recommendation screens: each builds a model or
 * fetcher from a Context, and a presenter around that model.
 */
package com.valrilix.app.feedback;

import android.content.Context;

public class FeedbackFactory {


     public static FeedbackPresenter newFeedbackPresenter(FeedbackModelImpl model){
         return new FeedbackPresenter(model);
     }

    public static FeedbackModelImpl newFeedbackModel(Context con){
        return new FeedbackModelImpl(con);
    }

    /**
     * Returns a RecommendationPresenter built from the fetcher.
     */
    public static RecommendationPresenter newRecommendationPresenter(RecommendationFetcher model) {
        return new RecommendationPresenter(model);
    }

    /**
     * RecommendationFetcher's constructor is package-private, so code outside this package obtains
     * one here.
     */
    public static RecommendationFetcher newRecommendationFetcher(Context context) {
        return new RecommendationFetcher(context);
    }
}
