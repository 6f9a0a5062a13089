/*
 * Declares the single entry point that fills a SearchFragment's injected fields.
 */
package com.valrilix.app.searchform.search;

public interface SearchComponent
{
    void inject(SearchFragment fragment);
}
