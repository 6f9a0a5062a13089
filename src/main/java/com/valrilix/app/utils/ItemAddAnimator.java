/*
 * RecyclerView item animator that shows added items at once: each add is reported finished
 * straight away, and all other changes keep the default animation.
 */
package com.valrilix.app.utils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemAddAnimator extends DefaultItemAnimator {
    @Override public boolean animateAdd(RecyclerView.ViewHolder holder) {
        dispatchAddFinished(holder);
        return true;
    }
}
