package com.valrilix.app.searchfor;

/**
 * Component that supplies the adapter, presenter and bus to SearchForScreenActivity.
 */
public interface SearchForScreenComponent {
    /**
     * Injects described Dependencies into a SearchForScreenActivity
     *
     * @param searchForScreenActivity, on to whom dependencies should inject
     */
    void inject(SearchForScreenActivity searchForScreenActivity);
}
