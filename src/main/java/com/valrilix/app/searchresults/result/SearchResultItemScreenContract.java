/*
 * Pairs the presenter and view interfaces for one search result item screen, so each side depends
 * only on the other's contract.
 */
package com.valrilix.app.searchresults.result;
import com.valrilix.app.model.wearable.PropertySearchResultWearable;
import com.valrilix.app.mvp.IPresenter;
import android.graphics.Bitmap;

public interface SearchResultItemScreenContract {

public interface SearchResultItemPresenter extends IPresenter {
    void showSearchResult(PropertySearchResultWearable result);

    /**
     * The implementation shown packs id, y and campaignFlow, in that order, into the request model
     * it sends.
     */
    void sendEoiRequest(String id, boolean y, String campaignFlow);
}

public interface SearchResultItemView {
    void showImage(Bitmap result);

    void hideImageLoading();

    void showSearchResult(PropertySearchResultWearable result);

    void showDetails();

    void showContent();

    void showError();
}
}
