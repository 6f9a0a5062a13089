/*
 * Shows progress on the view, asks RecommendationModel for recommendations for a property, then
 * hides progress and passes the list to the view. The view is checked both before the request and
 * in the callback, because it may detach while the request is out.
 */
package com.valrilix.app.feedback;

import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.mvp.base.BasePresenter;

import java.util.ArrayList;

/**
 * Asks the model for recommendations and hands them to the attached view.
 */
public class RecommendationPresenter extends BasePresenter<RecommendationView> {

    RecommendationModel model;

    public RecommendationPresenter(RecommendationModel model) {
        this.model = model;
    }

    public void fetchRecommendations(String propId, String reasons, String profileId, String pageSource) {
        if (isViewAttached()) {
            getView().showProgress();
        }
        model.fetchRecommendations(propId, reasons, profileId, pageSource, new RecommendationFetcher.RecommendationListener() {
            @Override
            public void onRecommendationsReceived(ArrayList<PropertiesModel> recommendations) {
                if (!isViewAttached()) {
                    // Returning here drops the result: a view that attaches again later gets
                    // nothing and keeps any progress shown until it fetches again.
                    return;
                }
                getView().hideProgress();
                getView().showRecommendations(recommendations);
            }
        });
    }
}
