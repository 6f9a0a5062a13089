/*
 * Turns the response to one autosuggest request into a call on the listener of the
 * SuggestionFetcher that sent it. The request URL is kept only for the error log.
 */
package com.valrilix.app.rei.reviewform.suggestor;

import com.android.volley.VolleyError;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.Autosuggestor;
import com.valrilix.app.utils.AppLog;

public final class AutosuggestCallback implements DataFetchListener {
    final String url;
    final SuggestionFetcher fetcher;

    @Override
    public void onDataFetched(DataRequest dataRequest, ApiBaseResponse apiBaseResponse) {
        // A null or other-typed response fails this check and is dropped. Errors are only logged,
        // so the listener hears of neither case.
        if (!(apiBaseResponse instanceof Autosuggestor)) return;
        Autosuggestor autosuggestor = (Autosuggestor) apiBaseResponse;
        fetcher.getListener().onAutosuggestLoaded(autosuggestor);
    }

    AutosuggestCallback(String url, SuggestionFetcher fetcher) {
        this.url = url;
        this.fetcher = fetcher;
    }

    @Override
    public void onDataFetchedError(DataRequest dataRequest, VolleyError volleyError) {
        AppLog.logInfo("Error", "url is " + this.url);
    }
}
