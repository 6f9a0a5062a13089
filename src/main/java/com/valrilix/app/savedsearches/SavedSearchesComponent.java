package com.valrilix.app.savedsearches;

/**
 * Injection entry point; DaggerSavedSearchesComponent is the implementation shown.
 */
public interface SavedSearchesComponent {

    void inject(SavedSearchesListActivity savedSearchesListActivity);

}
