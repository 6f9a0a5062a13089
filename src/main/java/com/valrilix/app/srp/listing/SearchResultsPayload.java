/*
 * Serializable holder for a list of view holders and a property model, given at construction. It
 * also carries source and referrer strings, which are set afterwards.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.model.PropertiesModel;

import java.io.Serializable;
import java.util.ArrayList;

@StabilityInferred(parameters = 0)
public final class SearchResultsPayload implements Serializable {
    private ArrayList<BaseViewHolder> items;
    private PropertiesModel property;
    private String source;
    private String referrer;

    /**
     * items and property come only from this constructor and have no setters. source and referrer
     * stay null until their setters are called.
     */
    public SearchResultsPayload(ArrayList<BaseViewHolder> items, PropertiesModel property) {
        super();
        this.items = items;
        this.property = property;
    }

    public final ArrayList<BaseViewHolder> getItems() {
        return items;
    }

    public final PropertiesModel getProperty() {
        return property;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setReferrer(String referrer) {
        this.referrer = referrer;
    }
}
