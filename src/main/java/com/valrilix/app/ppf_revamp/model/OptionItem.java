/*
 * Selectable option with an id and a label; getLastIdSegment yields the final underscore-separated
 * piece of the id.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@StabilityInferred(parameters = 0)
public final class OptionItem implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("label")
    private String label;

    /**
     * "GROUP_7" splits into ["GROUP","7"] and returns "7"; an id without "_" is returned whole,
     * and a null id returns null.
     */
    public final String getLastIdSegment() {
        String separator;
        List<String> parts;
        String currentId = this.id;
        if (currentId != null) {
            String[] separators = new String[1];
            separator = "_";
            separators[0] = separator;
            parts = kotlin.text.StringsKt.split(currentId, separators, false, 0);
            if (parts != null) {
                return kotlin.collections.CollectionsKt.last(parts);
            }
        }
        return null;
    }

}
