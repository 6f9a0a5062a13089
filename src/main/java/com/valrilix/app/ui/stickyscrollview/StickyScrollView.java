package com.valrilix.app.ui.stickyscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.valrilix.app.ui.stickyscrollview.ui.interfaces.ScrollViewListener;

/**
 * A scroll view whose footer (the last child of its content) sticks to the bottom edge while its
 * place in the content is below the visible area. The listener hears about scrolling, about the
 * scroll coming to rest and about the footer starting or stopping to stick.
 */
public class StickyScrollView extends ScrollView {

    private static final long SCROLL_STOP_DELAY_MS = 100L;

    private ScrollViewListener scrollViewListener;
    private boolean footerSticking;
    private final Runnable scrollStopCheck = () -> {
        if (scrollViewListener != null) {
            scrollViewListener.onScrollStopped(true);
        }
    };

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateFooter();
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(l, t, oldl, oldt);
        }
        removeCallbacks(scrollStopCheck);
        postDelayed(scrollStopCheck, SCROLL_STOP_DELAY_MS);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateFooter();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollStopCheck);
        super.onDetachedFromWindow();
    }

    private View getFooter() {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        ViewGroup content = (ViewGroup) getChildAt(0);
        return content.getChildCount() == 0 ? null : content.getChildAt(content.getChildCount() - 1);
    }

    /** Pins the footer to the bottom edge while its own place is out of view below. */
    private void updateFooter() {
        View footer = getFooter();
        if (footer == null) {
            return;
        }
        int visibleBottom = getScrollY() + getHeight() - getPaddingBottom();
        boolean shouldStick = footer.getBottom() > visibleBottom;
        footer.setTranslationY(shouldStick ? visibleBottom - footer.getBottom() : 0f);
        if (shouldStick != footerSticking) {
            footerSticking = shouldStick;
            if (scrollViewListener != null) {
                scrollViewListener.onFooterStickyChanged(shouldStick);
            }
        }
    }
}
