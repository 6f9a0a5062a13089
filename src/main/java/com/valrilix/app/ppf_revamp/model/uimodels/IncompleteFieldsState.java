/*
 * Plain mutable holder for a summary of incomplete fields: a title, a message, a progress value
 * and the list of incomplete items. Every field starts null and changes only through its setter.
 * Nothing here computes or checks the values.
 */
package com.valrilix.app.ppf_revamp.model.uimodels;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.homepage_v2.models.IncompleteFieldItem;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class IncompleteFieldsState {

    private List<IncompleteFieldItem> fields;

    private String message;

    /**
     * Boxed, so an unset progress stays null and can be told apart from zero.
     */
    private Float progress;
    private String title;

    public final String getTitle() {
        return this.title;
    }

    public final List<IncompleteFieldItem> getFields() {
        return this.fields;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Float getProgress() {
        return this.progress;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setFields(List<IncompleteFieldItem> fields) {
        this.fields = fields;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setProgress(Float progress) {
        this.progress = progress;
    }
}
