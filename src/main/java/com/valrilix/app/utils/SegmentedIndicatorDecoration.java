/*
 * Draws a row of short line segments over the bottom of a RecyclerView, one for each adapter item,
 * as a page indicator. onDrawOver centres the row and paints every segment in the inactive colour.
 * It then paints the active colour over the segment of the first visible item, splitting that
 * colour with the next segment in proportion to how far the item has scrolled off to the left.
 * Sizes are given in dp and are converted once to pixels using the system display density.
 */
package com.valrilix.app.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.ColorInt;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

@StabilityInferred(parameters = 0)
public final class SegmentedIndicatorDecoration extends RecyclerView.ItemDecoration {
    private final int activeColor;
    private final float density;
    private final int inactiveColor;
    private final float lineLength;
    private final Paint paint;
    private final Interpolator interpolator;
    private final float spacing;
    private final float strokeWidth;
    private final float verticalOffset;


    /**
     * Every size argument is a dp value multiplied by the system density; for example, 10 at
     * density 2 becomes 20 px. The one Paint is shared by both draw passes, and each pass sets its
     * colour before drawing.
     */
    public SegmentedIndicatorDecoration(@ColorInt int activeColor, @ColorInt int inactiveColor, int lineLength, int strokeWidth, int segmentSpacing, int verticalOffsetDp) {

        this.activeColor = activeColor;
            this.inactiveColor = inactiveColor;
            this.density = Resources.getSystem().getDisplayMetrics().density;
            this.verticalOffset = (float)verticalOffsetDp * this.density;
            this.strokeWidth = (float)strokeWidth * this.density;
            this.lineLength = (float)lineLength * this.density;
            this.spacing = (float)segmentSpacing * this.density;
            this.interpolator = (Interpolator)(new AccelerateDecelerateInterpolator());
            Paint paint = new Paint();
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(this.strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            this.paint = paint;
        }

    /**
     * With a scroll offset of zero, the whole segment at position is drawn. Otherwise the segment
     * loses lineLength × offset pixels from its left while the next segment gains that length from
     * its left. At offset 0.25 and lineLength 20 px, 15 px remain on the current segment and 5 px
     * appear on the next. The last item draws no part on a next segment.
     */
    private void drawActiveSegments(Canvas canvas, float totalIndicatorWidth, float yPos, int position, float scrollOffset, int itemCount) {
        this.paint.setColor(this.activeColor);
        float segmentWidth = this.lineLength + this.spacing;
        float startX = totalIndicatorWidth + (position * segmentWidth);
        if (scrollOffset == 0.0F) {
            canvas.drawLine(startX, yPos, startX + this.lineLength, yPos, this.paint);
        } else {
            float line1Start = position * segmentWidth + totalIndicatorWidth;
            float lineWidth = this.lineLength * scrollOffset;

            canvas.drawLine(line1Start + lineWidth, yPos, line1Start + this.lineLength, yPos, this.paint);
            if (position < itemCount - 1) {
                float line2StartX = line1Start + segmentWidth;
                canvas.drawLine(line2StartX, yPos, line2StartX + lineWidth, yPos, this.paint);
            }
        }
    }

    /**
     * Draws itemCount segments, each lineLength long, stepping right by lineLength plus spacing
     * from the start x.
     */
    private void drawInactiveSegments(Canvas canvas, float totalIndicatorWidth, float yPos, int itemCount) {
        this.paint.setColor(this.inactiveColor);
        float segmentWidth = this.lineLength + this.spacing;
        float startX = totalIndicatorWidth;
        int index = 0;

        for(int i = itemCount; index < i; ++index) {
            canvas.drawLine(startX, yPos, startX + this.lineLength, yPos, this.paint);
            startX += segmentWidth;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(canvas, parent, state);
            RecyclerView.Adapter adapter = parent.getAdapter();
            int itemCount = adapter != null ? adapter.getItemCount() : 0;
            // The row width is n segments plus n − 1 gaps. For example, 3 segments of 20 px with 8
            // px gaps give 76 px, so on a 300 px wide list the row starts at (300 − 76) / 2 = 112.
            float totalLineWidth = (float)itemCount * this.lineLength + (float)Math.max(0, itemCount - 1) * this.spacing;
            float indicatorStartX = (float)parent.getWidth() - totalLineWidth;
            indicatorStartX /= 2.0F;
            // The line sits half of verticalOffset above the bottom edge.
            float yPosition = (float)parent.getHeight() - this.verticalOffset / 2.0F;
            this.drawInactiveSegments(canvas, indicatorStartX, yPosition, itemCount);
            // Requires a LinearLayoutManager, because any other layout manager fails this cast.
            LinearLayoutManager layoutManager = (LinearLayoutManager)parent.getLayoutManager();
            int activePosition = layoutManager.findFirstVisibleItemPosition();
            // When no item is visible, only the inactive row is drawn.
            if (activePosition == -1) {
                return;
            }

            View activeChild = layoutManager.findViewByPosition(activePosition);
            int left = activeChild != null ? activeChild.getLeft() : 0;
            int width = activeChild != null ? activeChild.getWidth() : 0;
            // The progress is the fraction of the active child scrolled off to the left, eased by
            // an accelerate-decelerate curve. A child at left −90 with width 300 gives 0.3 before
            // easing.
            float progress = this.interpolator.getInterpolation((float)(-1 * left) / (float)width);
            this.drawActiveSegments(canvas, indicatorStartX, yPosition, activePosition, progress, itemCount);

    }
}
