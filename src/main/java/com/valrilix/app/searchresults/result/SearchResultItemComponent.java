package com.valrilix.app.searchresults.result;

/**
 * The component that injects dependencies into the {@link SearchResultFragment}.
 */
public interface SearchResultItemComponent {

    /**
     * Injects member dependencies into a {@link SearchResultFragment}.
     *
     * @param searchResultFragment the {@link SearchResultFragment} in which to inject member
     *                             dependencies
     */
    void inject(SearchResultFragment searchResultFragment);
}
