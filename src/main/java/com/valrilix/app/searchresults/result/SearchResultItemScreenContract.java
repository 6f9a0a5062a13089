package com.valrilix.app.searchresults.result;

/**
 * Empty holder type; the presenter and view contracts live in their own nested types.
 */
public interface SearchResultItemScreenContract {
}
