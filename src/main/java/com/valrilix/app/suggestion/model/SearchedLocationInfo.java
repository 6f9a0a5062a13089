/*
 * A FilterOption that also carries a city id and a location id for a searched location; the name
 * goes to FilterOption with the same fixed flags that SuggestionUiModel uses for its options.
 */
package com.valrilix.app.suggestion.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.customviews.FilterOption;

@StabilityInferred(parameters = 0)
public final class SearchedLocationInfo extends FilterOption {
    public static final int $stable = 8;
    private String cityId;
    private final String locationId;

    public SearchedLocationInfo(String name, String cityId, String locationId) {
        super(name, false, null, true);
        // cityId can be replaced later through setCityId, while locationId is fixed at
        // construction.
        this.cityId = cityId;
        this.locationId = locationId;
    }

    public final String getCityId() {
        return this.cityId;
    }

    public final String getLocationId() {
        return this.locationId;
    }

    public final void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
