/*
 * Base RecyclerView holder for the hide/unhide lists; each subclass fills its view from one item
 * of type T through bind.
 */
package com.valrilix.app.srp.v2.hideunhide;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

@StabilityInferred(parameters = 0)
public abstract class HideUnhideViewHolder<T> extends RecyclerView.ViewHolder {
    public HideUnhideViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}
