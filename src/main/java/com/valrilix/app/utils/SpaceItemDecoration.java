/*
 * Adds a fixed right and bottom gap to every RecyclerView item. The sizes are given in dp and
 * converted to pixels with the application resources each time offsets are computed.
 */
package com.valrilix.app.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.activity.ValriLix;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spaceHeight;
    private final int spaceWidth;

    public SpaceItemDecoration(int spaceHeight, int spaceWidth) {
        this.spaceHeight = spaceHeight;
        this.spaceWidth = spaceWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The int cast drops any fractional pixel, e.g. 10.5 becomes 10.
        outRect.right = (int) AppUtils.dpToPx(ValriLix.getInstance().getResources(), spaceWidth);
        outRect.bottom = (int) AppUtils.dpToPx(ValriLix.getInstance().getResources(), spaceHeight);
    }
}
