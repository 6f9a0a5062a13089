package com.valrilix.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the full-screen gallery. Paging can be switched off while a page's image is zoomed
 * in, so that drags move the image instead of the pager. Multi-touch gestures on the zoomable
 * pages can make ViewPager's own touch handling throw on a lost pointer index; such an event is
 * dropped instead.
 */
public class GalleryPager extends ViewPager {

    /** When false, swipes do not change the page (e.g. while an image is zoomed in). */
    private boolean pagingEnabled = true;

    public GalleryPager(Context context) {
        super(context);
    }

    public GalleryPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
