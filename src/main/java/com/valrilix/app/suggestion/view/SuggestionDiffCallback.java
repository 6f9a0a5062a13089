/*
 * Supplies DiffUtil with the identity and content comparisons it uses for Suggestions items when a
 * list built on this callback is updated.
 */
package com.valrilix.app.suggestion.view;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.DiffUtil;

import com.valrilix.app.model.Suggestions;

@StabilityInferred(
        parameters = 0
)
public final class SuggestionDiffCallback extends DiffUtil.ItemCallback<Suggestions> {
    @Override
    public boolean areItemsTheSame(Suggestions oldItem, Suggestions newItem) {
        return false;
    }

    @Override
    public boolean areContentsTheSame(Suggestions oldItem, Suggestions newItem) {
        return false;
    }
}
