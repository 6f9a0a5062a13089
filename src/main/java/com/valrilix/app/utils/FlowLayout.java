package com.valrilix.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new line when the next child does not fit,
 * with a horizontal gap between children and a vertical gap between lines. With a line limit
 * (maxLines above 0), children past the last allowed line are not shown, and the listener is told
 * how many children fit so it can replace the rest (for example with a "+N more" label).
 */
public class FlowLayout extends ViewGroup {

    /** Told when the children need more lines than allowed, and when the layout is reset or detached. */
    public interface OnMaxLineReachedListener {
        /** reached: more children than fit; fittingCount: how many children fit in the allowed lines. */
        void onMaxLinesReached(boolean reached, int fittingCount);

        void onFlowLayoutDetached();

        void onFlowLayoutReset();
    }

    private int horizontalSpacing;
    private int verticalSpacing;
    private int maxLines;
    private int reportedCount = -1;
    private OnMaxLineReachedListener listener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxLineReachedListener(OnMaxLineReachedListener listener) {
        this.listener = listener;
    }

    /** The most lines shown; 0 or less shows every child. */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        reportedCount = -1;
        requestLayout();
    }

    /** Gap between two children on a line, in pixels. */
    public void setPaddingHorizontal(int spacing) {
        this.horizontalSpacing = spacing;
        requestLayout();
    }

    /** Gap between two lines, in pixels. */
    public void setPaddingVertical(int spacing) {
        this.verticalSpacing = spacing;
        requestLayout();
    }

    /** Lays the children out again from scratch, as after a change of the chips. */
    public void refreshLayout() {
        reportedCount = -1;
        if (listener != null) {
            listener.onFlowLayoutReset();
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onFlowLayoutDetached();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();

        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int line = 0;
        int usedWidth = 0;
        int visibleChildren = 0;
        int fitting = 0;
        int contentBottom = getPaddingTop();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            visibleChildren++;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                // Next line.
                line++;
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            if (maxLines > 0 && line >= maxLines) {
                continue;
            }
            fitting++;
            lineHeight = Math.max(lineHeight, childHeight);
            usedWidth = Math.max(usedWidth, x + childWidth);
            contentBottom = Math.max(contentBottom, y + lineHeight);
            x += childWidth + horizontalSpacing;
        }

        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingRight(), widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(contentBottom + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()), Math.max(height, getSuggestedMinimumHeight()));

        final boolean reached = maxLines > 0 && fitting < visibleChildren;
        // Told once until the next reset: the listener's own changes (the chips it hides, its
        // "+N more" label) must not make it cut the line again.
        if (listener != null && reached && reportedCount < 0) {
            reportedCount = fitting;
            final int count = fitting;
            // Told after this pass, as the listener changes the children.
            post(() -> {
                if (listener != null) {
                    listener.onMaxLinesReached(true, count);
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                line++;
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            if (maxLines > 0 && line >= maxLines) {
                // Past the allowed lines: not shown.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            lineHeight = Math.max(lineHeight, childHeight);
            x += childWidth + horizontalSpacing;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }
}
