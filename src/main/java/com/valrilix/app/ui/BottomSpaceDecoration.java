/*
 * RecyclerView item decoration that adds the same fixed bottom offset, in pixels, below every
 * item. RecyclerView asks for this offset for each child during layout.
 */
package com.valrilix.app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

@StabilityInferred(parameters = 0)
public final class BottomSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int bottomOffset;

    public BottomSpaceDecoration(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottomOffset;
    }
}
