/*
 * Turns stored recent-search rows into one SuggestionUiModel: each row's suggestion_info JSON is
 * parsed with Gson into a Suggestions object, keeping input order, and the list is paired with the
 * recently-searched label and fixed UiProperties. The label is read through the ValriLix
 * application singleton, so that instance must exist when this runs.
 */
package com.valrilix.app.suggestion.repository.db;

import com.google.gson.Gson;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.fillterform.models.UiProperties;
import com.valrilix.app.model.Suggestions;
import com.valrilix.app.suggestion.model.SuggestionUiModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SuggestionMapper {
    public static final SuggestionUiModel toUiModel(List<RecentSearchLocationEntity> entities) {
        UiProperties uiProperties = new UiProperties(1, true, false);
        Gson toSuggestion = new Gson();
        Iterable<RecentSearchLocationEntity> source = entities;
        // Presized to the input size, or 10 when the iterable is not a Collection.
        Collection<Suggestions> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
        Iterator<RecentSearchLocationEntity> iterator = source.iterator();

        while(iterator.hasNext()) {
            RecentSearchLocationEntity item = iterator.next();
            // Malformed JSON in a row makes Gson throw, stopping the whole mapping.
            Suggestions suggestion = toSuggestion.fromJson(item.getSuggestionInfo(), Suggestions.class);
            destination.add(suggestion);
        }

        List suggestions = (List)destination;
        String label = ValriLix.getInstance().getString(R.string.recently_searched_label);
        return new SuggestionUiModel(label, uiProperties, suggestions);
    }
}
