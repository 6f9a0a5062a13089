/*
 * Two display modes for a suggestion view: regular and expanded.
 */
package com.valrilix.app.suggestion.view;

public enum SuggestionViewType {
    REGULAR,EXPANDED;

}
