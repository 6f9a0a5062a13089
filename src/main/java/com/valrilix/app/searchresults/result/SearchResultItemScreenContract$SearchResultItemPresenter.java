package com.valrilix.app.searchresults.result;

import com.valrilix.app.model.wearable.PropertySearchResultWearable;
import com.valrilix.app.mvp.IPresenter;

/**
 * Presenter side of a single search result item; register and unregister come from IPresenter.
 */
public interface SearchResultItemScreenContract$SearchResultItemPresenter extends IPresenter {
    void showSearchResult(PropertySearchResultWearable result);

    void sendEoiRequest(String id, boolean y, String campaignFlow);
}
