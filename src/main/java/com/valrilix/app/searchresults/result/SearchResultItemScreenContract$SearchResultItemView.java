package com.valrilix.app.searchresults.result;

import android.graphics.Bitmap;

import com.valrilix.app.model.wearable.PropertySearchResultWearable;

public interface SearchResultItemScreenContract$SearchResultItemView {
    /**
     * Called either with a downloaded bitmap or with the bundled placeholder when the result has
     * no image path.
     */
    void showImage(Bitmap result);

    void hideImageLoading();

    void showSearchResult(PropertySearchResultWearable result);

    void showDetails();

    void showContent();

    void showError();
}
