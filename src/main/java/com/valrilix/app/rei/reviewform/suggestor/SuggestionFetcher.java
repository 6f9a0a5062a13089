/*
 * Builds and sends the two network requests behind autosuggest and hands their results to a
 * SuggestionListener. Text queries go out under a caller-given tag with an AutosuggestCallback, so
 * cancel with that same tag drops them. Location lookups go out under a fixed tag with an inline
 * listener.
 */
package com.valrilix.app.rei.reviewform.suggestor;

import android.location.Location;

import androidx.compose.runtime.internal.StabilityInferred;

import com.android.volley.VolleyError;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.Autosuggestor;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

@StabilityInferred(parameters = 0)
public final class SuggestionFetcher {


    private final SuggestionListener listener;

    public final SuggestionListener getListener() {
        return listener;
    }

    public final void fetchSuggestions(String text, String tag, String locality) {
        // The URL combines the text, the locality and two fixed flags, activeXid and excludeZones,
        // both set to "true".
        String url = ApiUrls.getSuggestSearchTypeUrl(
                text,
                locality,
                MapsKt.mapOf(
                        TuplesKt.to("activeXid", "true"),
                        TuplesKt.to("excludeZones", "true")
                ),
                null
        );
        // The callback gets this fetcher rather than the listener, and reads the listener through
        // getListener only when the response arrives.
        DataFetcher.fetch(new DataRequest.Builder2(url, new AutosuggestCallback(url, this), Autosuggestor.class, 110).setTag(tag).build());
    }

    public final void cancel(String tag){
        DataFetcher.cancelRequests(tag);
    }

    public final void fetchByLocation(Location location){
        // A null location sends nothing, so no location callback follows.
        if (location == null) return;
        // Latitude and longitude are passed as their decimal string forms, for example 12.5
        // becomes "12.5".
        String locUrl = ApiUrls.getCoordinateLocationUrl(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        DataFetcher.fetch(
                new DataRequest.Builder2(locUrl, new DataFetchListener() {
                    @Override
                    public void onDataFetched(DataRequest dataRequest, ApiBaseResponse apiBaseResponse) {
                        if (!(apiBaseResponse instanceof  LocalitySuggestionModel)) return;
                        listener.onLocationSuggestionsLoaded((LocalitySuggestionModel)apiBaseResponse);
                    }

                    @Override
                    public void onDataFetchedError(DataRequest dataRequest, VolleyError volleyError) {

                    }
                },LocalitySuggestionModel.class, 110)
                .setTag("DETECT_LOCATION_TAG")
                .build()
        );
    }


    public SuggestionFetcher(SuggestionListener listener) {
        this.listener = listener;
    }


    public interface SuggestionListener {
        void onAutosuggestLoaded(Autosuggestor suggestor);

        void onLocationSuggestionsLoaded(LocalitySuggestionModel suggestors);

    }

}
