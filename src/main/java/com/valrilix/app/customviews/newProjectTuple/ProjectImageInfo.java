/*
 * A mutable holder for one project image: a drawable resource id, an image URL and a sort order.
 * All three fields are nullable and start as null. The setters store whatever they are given, and
 * the getters return it unchanged.
 */
package com.valrilix.app.customviews.newProjectTuple;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class ProjectImageInfo {
    private Integer imageRes;
    private String imageUrl;
    private Integer sortOrder;

    public final Integer getImageRes() {
        return this.imageRes;
    }

    public final void setImageRes(Integer imageRes) {
        this.imageRes = imageRes;
    }

    public final Integer getSortOrder() {
        return this.sortOrder;
    }

    public final void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
