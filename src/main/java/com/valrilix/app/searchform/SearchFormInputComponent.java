/*
 * Injects the search form activity's dependencies through one entry point.
 */
package com.valrilix.app.searchform;

public interface SearchFormInputComponent {
    void inject(SearchFormInputActivity activity);
}
