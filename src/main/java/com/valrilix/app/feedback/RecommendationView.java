/*
 * Callbacks a recommendations screen implements to show properties, a property dialog, EOI data
 * and reasons, plus progress and empty states.
 */
package com.valrilix.app.feedback;

import com.valrilix.app.model.EOIPropertyData;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.mvp.view.BaseView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public interface RecommendationView extends BaseView {
    void showRecommendations(ArrayList<PropertiesModel> properties);

    void showPropertyDialog(String content, PropertiesModel recommendedProperty);

    void showEoiPropertyData(EOIPropertyData eoiRecommendationData);

    void showProgress();

    void hideProgress();

    void showReasons(HashMap<String, Serializable> reasons);

    void showNoRecommendations();
}
