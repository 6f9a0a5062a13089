package com.valrilix.app.utils;

import com.valrilix.app.model.Suggestions;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestions collected for the text typed so far: the answers of the suggest calls are
 * added as they come, and the whole list is cleared when the text changes.
 */
public class SuggestionList {

    private final ArrayList<Suggestions> items = new ArrayList<>();

    public void addItems(List<Suggestions> suggestions) {
        if (suggestions != null) {
            items.addAll(suggestions);
        }
    }

    public void clearItems() {
        items.clear();
    }

    public ArrayList<Suggestions> getItems() {
        return items;
    }

    public void clear() {
        clearItems();
    }

    /** Replaces the suggestions with the given ones. */
    public void setSuggestions(List<Suggestions> suggestions) {
        items.clear();
        addItems(suggestions);
    }

    public ArrayList<Suggestions> getSuggestions() {
        return items;
    }
}
