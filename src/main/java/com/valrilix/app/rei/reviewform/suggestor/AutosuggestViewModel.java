/*
 * Debounces autosuggest queries and publishes the results. A query of two or more characters is
 * posted to a Handler with a 100 ms delay, and a newer query in that window removes the pending
 * message, so only the last one reaches SuggestionFetcher. The fetcher calls back through
 * SuggestionListener, and results are published as OneShotValue items on LiveData. The locality is
 * read when the delayed message fires, not when it is posted.
 */
package com.valrilix.app.rei.reviewform.suggestor;

import android.app.Application;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valrilix.app.base.BaseViewModel2;
import com.valrilix.app.model.Autosuggestor;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.OneShotValue;

@StabilityInferred(parameters = 0)
public final class AutosuggestViewModel extends BaseViewModel2 implements
        SuggestionFetcher.SuggestionListener {

    private static final int WHAT_REQUEST_ACTION = 1;
    private static final long REQUEST_DELAY = 100L;

    private final SuggestionFetcher fetcher  = new SuggestionFetcher(this);

    private String locality = "projectlocality";

    private final Handler handler;
    private final MutableLiveData<OneShotValue<Autosuggestor>> suggestions = new MutableLiveData<>();
    private final MutableLiveData<OneShotValue<LocalitySuggestionModel>> locationSuggestions = new MutableLiveData<>();

    /**
     * Only one of two things happens. If a delayed search message is still waiting, it is removed;
     * otherwise any request already sent under the suggestion tag is cancelled.
     */
    private final void cancelPendingSearch() {
        if (handler.hasMessages(WHAT_REQUEST_ACTION)) {
            handler.removeMessages(WHAT_REQUEST_ACTION);
        } else {
            fetcher.cancel("SUGGESTION_REQUEST_TAG");
        }
    }

    // Debounces typing: the request only runs if no newer query arrives within REQUEST_DELAY ms.
    private void scheduleSearch(CharSequence query) {
        Message message = Message.obtain();
        message.what = WHAT_REQUEST_ACTION;
        Bundle bundle = new Bundle();
        // The query is copied into a String under "text", which the Handler callback reads back.
        bundle.putString("text", query.toString());
        message.setData(bundle);
        handler.sendMessageDelayed(message, REQUEST_DELAY);
    }

    @Override
    public void onAutosuggestLoaded(Autosuggestor suggestor) {
        // A null or empty list skips the encoding loop but is still published.
        boolean empty = suggestor.suggest == null || suggestor.suggest.isEmpty();
        if (!empty) {
            for (Suggestions suggest1 : suggestor.suggest) {
                // Each name is replaced in place by its URL-encoded form, so observers receive
                // encoded strings.
                String encodedName = AppUtils2.Companion.urlEncodeDefault(AppUtils2.utils, suggest1.getName(), null, 2, null);
                suggest1.setName(encodedName);
            }
        }
        this.suggestions.setValue(new OneShotValue<>(suggestor));
    }

    @Override
    public void onLocationSuggestionsLoaded(LocalitySuggestionModel model) {
        this.locationSuggestions.setValue(new OneShotValue<>(model));
    }

    public final void onQueryChanged(CharSequence query) {
        // Example: "a" only cancels pending work, while "ab" cancels and then schedules a fetch
        // 100 ms later.
        if (query.length() >= 2) {
            this.cancelPendingSearch();
            this.scheduleSearch(query);
        } else {
            this.cancelPendingSearch();
        }
    }


    public final String getLocality() {
        return locality;
    }

    public final void setLocality(String locality) {
        this.locality = locality;
    }

    public AutosuggestViewModel(Application application) {
        super(application);
        // Handler(Callback) binds to the Looper of the constructing thread, so the view model must
        // be created on a thread that has one; queued messages then run there.
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == WHAT_REQUEST_ACTION) {
                    Bundle bundle = msg.getData();
                    String text = bundle.getString("text", "");
                    fetcher.fetchSuggestions(text, "SUGGESTION_REQUEST_TAG", locality);
                    return true;
                }
                return false;
            }
        });
    }

    public final void onLocationChanged(Location location) {
        fetcher.fetchByLocation(location);
    }

    public final LiveData<OneShotValue<LocalitySuggestionModel>> getLocationSuggestions() {
        return locationSuggestions;
    }

    public final LiveData<OneShotValue<Autosuggestor>> getSuggestions() {
        return suggestions;
    }

}
