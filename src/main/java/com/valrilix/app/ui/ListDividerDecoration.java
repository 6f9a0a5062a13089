/*
 * Draws a drawable divider between the items of a RecyclerView laid out by a LinearLayoutManager.
 * getItemOffsets reserves the divider's intrinsic width or height before every item except adapter
 * position 0, and records the orientation. onDraw then reads that recorded orientation to paint
 * the divider in the gap after each visible child except the last.
 */
package com.valrilix.app.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    private Drawable divider;

    public ListDividerDecoration(Drawable drawable) {
        divider = drawable;
    }

    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        // Stops one short of the child count, so no divider is drawn after the last visible child.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each divider begins at the child's right edge plus its right margin. It spans the
            // parent's padded height and is as wide as the drawable's intrinsic width.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child bottom of 100, a bottom margin of 4 and an intrinsic height of 2
            // give bounds 104 to 106, across the parent's padded width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Only add an offset between items, never before the first one.
        if (parent.getChildAdapterPosition(view) == 0) {
            // Top item - we don't want a divider.
            return;
        }

        // The cast requires a LinearLayoutManager. The orientation is stored in a field because
        // onDraw uses it without reading the layout manager.
        orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();

        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = divider.getIntrinsicWidth();
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Until getItemOffsets has run for a non-first item, orientation keeps its default field
        // value.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawVerticalDividers(canvas, parent);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalDividers(canvas, parent);
        }
    }

}
