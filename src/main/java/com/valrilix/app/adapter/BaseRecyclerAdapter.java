package com.valrilix.app.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter with one selected item, whose position a container (such as a pointer drawn
 * under the selected item) can ask for.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Adapter position of the selected item, -1 when none is selected. */
    public abstract int getSelectedItemPosition();

    public int getSelectedPosition() {
        return getSelectedItemPosition();
    }
}
