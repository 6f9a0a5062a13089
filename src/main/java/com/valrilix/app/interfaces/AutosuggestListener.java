/*
 * Callback receiving a chosen Autosuggestor, or an int code on removal.
 */
package com.valrilix.app.interfaces;

import com.valrilix.app.model.Autosuggestor;

public interface AutosuggestListener {
    void onSuggestionSelected(Autosuggestor autosuggestor);
    void onSuggestionRemoved(int code);
}
