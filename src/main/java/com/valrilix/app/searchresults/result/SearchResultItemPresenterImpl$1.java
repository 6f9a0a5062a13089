package com.valrilix.app.searchresults.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Callback for the EOI send; it reaches the view through the presenter's package-private field.
 */
class SearchResultItemPresenterImpl$1 implements ResultCallback {
    final SearchResultItemPresenterImpl presenter;

    SearchResultItemPresenterImpl$1(SearchResultItemPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Result result) {
        // Runs for any result, success included, so the view shows an error after every send.
        this.presenter.view.showError();
    }
}
