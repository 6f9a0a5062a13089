/*
 * RecyclerView decoration that gives the item at layout position 0 a negative left inset of a
 * dimension resource, shifting it left. Every other item keeps a zero offset.
 */
package com.valrilix.app.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

@StabilityInferred(parameters = 0)
public final class FirstItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final int offsetPx;

    public FirstItemOffsetDecoration(Context context, @DimenRes int offsetDimenRes) {
        this.context = context;

        // getDimension returns the scaled size as a float, and the cast truncates it, so 12.7
        // pixels becomes 12.
        offsetPx = (int) context.getResources().getDimension(offsetDimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        RecyclerView.LayoutManager layManager = parent.getLayoutManager();
        // With no layout manager attached the position is null and no offset is set.
        Integer recyclerViewPos = layManager != null ? layManager.getPosition(view) : null;
        // Only adapter position 0 is shifted left, by offsetPx as a negative offset.
        if (recyclerViewPos != null && recyclerViewPos.intValue()  == 0) {
            outRect.left = -offsetPx;
        }

    }
}
