/*
 * Card item that adds a settable hint and label to the base card fields held by BaseCardItem.
 */
package com.valrilix.app.srp.listing;

import androidx.annotation.DrawableRes;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class SrpIconItem extends BaseCardItem {
    private String hint;
    private String label;

    public SrpIconItem(String key, @DrawableRes int filterIcon, String header, String buttonText) {
        // The four arguments go unchanged to BaseCardItem along with 25.
        super(25, key, filterIcon, header, buttonText);
    }

    /**
     * Returns hint and ignores fallback, so it gives null until setHint is called.
     */
    @Override
    public String getDisplayText(String fallback) {
        return this.hint;
    }

    public final void setHint(String hint) {
        this.hint = hint;
    }

    public final String getHint() {
        return this.hint;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}
