package com.valrilix.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages are narrower than the pager and shown centred, with the neighbours
 * peeking in at the sides; swiping can be switched off.
 */
public class CenterAlignViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public CenterAlignViewPager(Context context) {
        super(context);
    }

    public CenterAlignViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets pages draw into the side padding, so a page narrower than the pager sits in the middle
     * with parts of its neighbours showing.
     */
    public void initPager() {
        setClipToPadding(false);
        setClipChildren(false);
        setOffscreenPageLimit(2);
    }

    /**
     * Moves to the page at position without animation and pads the pager's left side so that page
     * is centred: the free width left by the adapter's page width is split between both sides.
     * ViewPager sizes a page against the width inside the padding, so the left padding is
     * width * (1 - pageWidth) / (2 - pageWidth), e.g. 1080 px at 0.92 gives 80 px on each side.
     */
    public void setCurrentItemInCenter(int position) {
        if (getAdapter() != null && getAdapter().getCount() > position) {
            int width = getMeasuredWidth();
            float pageWidth = getAdapter().getPageWidth(position);
            int sidePadding = (int) (width * (1f - pageWidth) / (2f - pageWidth));
            setPadding(sidePadding, getPaddingTop(), 0, getPaddingBottom());
        }
        setCurrentItem(position, false);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
