package com.valrilix.app.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts spacing pixels between the items of a list along its orientation; with includeEdge the
 * same space also goes before the first and after the last item.
 */
public class SpacingItemDecoration3 extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int orientation;
    private final boolean includeEdge;

    public SpacingItemDecoration3(int spacing, int orientation, boolean includeEdge) {
        this.spacing = spacing;
        this.orientation = orientation;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int before = position == 0 ? (includeEdge ? spacing : 0) : spacing;
        int after = (includeEdge && position == count - 1) ? spacing : 0;
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = before;
            outRect.right = after;
        } else {
            outRect.top = before;
            outRect.bottom = after;
        }
    }
}
