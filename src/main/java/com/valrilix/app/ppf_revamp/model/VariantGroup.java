/*
 * Groups Variant2 entries under an id; getVariants returns the parsed list itself, or null when
 * "variants" is absent.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@StabilityInferred(parameters = 0)
public final class VariantGroup implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("variants")
    private List<Variant2> variants;

    public final List<Variant2> getVariants() {
        return this.variants;
    }
}
