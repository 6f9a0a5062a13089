/*
 * Gives grid items equal gaps by splitting itemSpacing across a row's columns, using the adapter
 * position to find each item's column. With includeEdge the outer edges also get full spacing.
 * Without it, only the gaps between items do.
 */
package com.valrilix.app.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int itemSpacing;
    private boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int itemSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.itemSpacing = itemSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // item position
        int position = parent.getChildAdapterPosition(view);
        // item column
        int column = position % spanCount;

        if (includeEdge) {
            // For example, with spanCount 3 and spacing 30, left/right are 30/10, 20/20 and 10/30,
            // so every gap and both edges are 30.
            outRect.left = itemSpacing - column * itemSpacing / spanCount;
            outRect.right = (column + 1) * itemSpacing / spanCount;
            if (position < spanCount) { // top edge
                outRect.top = itemSpacing;
            }
            outRect.bottom = itemSpacing;
        } else {
            // For example, with spanCount 3 and spacing 30, left/right are 0/20, 10/10 and 20/0,
            // so the inner gaps are 30 and the edges 0.
            outRect.left = column * itemSpacing / spanCount;
            outRect.right = itemSpacing - (column + 1) * itemSpacing / spanCount;
            if (position >= spanCount) {
                outRect.top = itemSpacing;
            }
        }
    }
}
