/*
 * Drives the price-insight screen. It shows a progress view and asks the fetcher for data, and the
 * fetcher then calls showPriceInsight or showError, which hide progress and either render the
 * response or report the Volley error. A fetch starts from loadPriceInsight directly or from
 * restoreSociety with a saved bundle. Before rendering, each configuration is labelled with its
 * map key. These callbacks reach the screen through getView().
 */
package com.valrilix.app.priceinsight.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.Society;
import com.valrilix.app.mvp.base.BasePresenter;
import com.valrilix.app.priceinsight.PriceInsightResponse;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PriceInsightPresenter extends BasePresenter<PriceInsightView> {

    private PriceInsightFetcher model;
    private Society society;

    public PriceInsightPresenter(PriceInsightModel model) {
        // Any model other than a PriceInsightFetcher throws ClassCastException here.
        this.model = (PriceInsightFetcher)model;
    }

    @Override
    public void onCreate(@Nullable Bundle intentExtras,
                     @Nullable Bundle savedInstanceState) {
    }

    // Tags every configuration with the key it is grouped under.
    private PriceInsightResponse populateEntryKeys(PriceInsightResponse response){
        // Mutates the response in place and returns the same object, or null when the response is
        // null. Example: the map {"K": [c1, null, c2]} sets both c1 and c2 to "K" and skips the
        // null entry. A key or list that AppUtils2 reports empty is skipped whole.
        PriceInsightResponse result = null;
        if (response != null){
            HashMap<String, ArrayList<PriceInsightResponse.PriceConfiguration>> priceInsights = response.getPriceInsights();
            if (priceInsights != null){
                Iterator<String> iterator = priceInsights.keySet().iterator();
                while(iterator.hasNext()){
                    String key = iterator.next();
                    if (!AppUtils2.isEmptyString(key)) {
                        ArrayList<PriceInsightResponse.PriceConfiguration> accommodations = priceInsights.get(key);
                        if (!AppUtils2.isEmptyList(accommodations)) {
                            for (int i = 0; i < accommodations.size(); i++) {
                                if (accommodations.get(i) != null) {
                                    accommodations.get(i).setBhk(key);
                                }
                            }
                        }
                    }
                }
            }
            result = response;
        }
        return result;
    }

    public void restoreSociety(Bundle savedData){
        if (savedData != null){
            // A missing key or a null value leaves the society unset and starts no fetch.
            Serializable serializable = savedData.getSerializable("SELECTED_SOCIETY");
            if (serializable != null){
                society = (Society) serializable;
                loadPriceInsight(society);
            }
        }
    }

    public void showPriceInsight(PriceInsightResponse response){
        getView().hideProgressView();
        // Progress is hidden first, so it clears even when the response is null and the view
        // receives null.
        getView().renderPriceInsight(populateEntryKeys(response));

    }

    public void showError(VolleyError error){
        getView().hideProgressView();
        // The error is shown through the application instance, not through the view.
        AppUtils.showVolleyError(ValriLix.getInstance(), error);
    }

    public void onEmptyResult(){
        getView().showEmptyState();
    }

    public void loadPriceInsight(Society society) {
        getView().showProgressView(false);
        model.fetchPriceInsight(society, this);
    }
}
