package com.valrilix.app.customviews.newProjectTuple;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Display settings for one tag chip; the resource ids and color are nullable, so absent values can
 * be told apart from zero.
 */
@StabilityInferred(parameters = 0)
public final class TagInfo {
    private Integer backgroundRes;
    private String label;
    private Integer textColor;
    private Integer iconRes;

    public final Integer getBackgroundRes() {
        return this.backgroundRes;
    }

    public final Integer getIconRes() {
        return this.iconRes;
    }

    public final void setBackgroundRes(Integer num) {
        this.backgroundRes = num;
    }

    public final void setIconRes(Integer num) {
        this.iconRes = num;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    public final Integer getTextColor() {
        return this.textColor;
    }

    public final void setTextColor(Integer num) {
        this.textColor = num;
    }
}
