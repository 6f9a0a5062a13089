/*
 * A mutable holder for how one tag looks: its label plus nullable Integer values for background,
 * icon and text color. Nothing here resolves or checks those values. The setters store whatever is
 * passed, including null.
 */
package com.valrilix.app.customviews.newProjectTuple;

import androidx.compose.runtime.internal.StabilityInferred;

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

    public final void setBackgroundRes(Integer backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public final void setIconRes(Integer iconRes) {
        this.iconRes = iconRes;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final Integer getTextColor() {
        return this.textColor;
    }

    public final void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }
}
