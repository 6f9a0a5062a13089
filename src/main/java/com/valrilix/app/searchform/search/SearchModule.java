/*
 * A module with no provider methods; the search component's builder creates one by default.
 */
package com.valrilix.app.searchform.search;

public class SearchModule {}
