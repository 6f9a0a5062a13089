/*
 * Draws a horizontal divider under each visible RecyclerView child. The divider spans the width
 * inside the parent's horizontal padding and is skipped under items whose adapter view type equals
 * PropConfigItemType.TYPE's value.
 */
package com.valrilix.app.xid_revamp;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.xid_revamp.xidutils.PropConfigItemType;

@StabilityInferred(parameters = 0)
public final class SectionDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public SectionDividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The edges are inset by the list's padding; for example, width 1080 with 16 px padding on
        // each side gives a divider from 16 to 1064.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        int i = 0;
        while (i < count) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.Adapter adapter = parent.getAdapter();
            // With no adapter attached, the view type stays null and the divider is still drawn
            // under that child.
            Integer viewType = adapter != null ? Integer.valueOf(adapter.getItemViewType(position)) : null;
            // No divider below config type headers
            if (viewType == null || viewType.intValue() != PropConfigItemType.TYPE.getValue()) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider starts just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                this.divider.setBounds(left, top, right, top + this.divider.getIntrinsicHeight());
                this.divider.draw(canvas);
            }
            i++;
        }
    }
}
