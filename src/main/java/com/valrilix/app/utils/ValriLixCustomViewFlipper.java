/*
 * Moves made through showNext and showPrevious are reported after the parent class has changed the
 * shown child, so the listener gets the new index; setDisplayedChild is not overridden and reports
 * nothing.
 */
package com.valrilix.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/** A ViewFlipper that tells a listener which page it moved to. */
public class ValriLixCustomViewFlipper extends ViewFlipper {

    public interface OnPageFlipListener {
        void onPageFlipped(int currentPage);
    }

    private OnPageFlipListener onPageFlipListener;

    public ValriLixCustomViewFlipper(Context context) {
        super(context);
    }

    public ValriLixCustomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageFlipListener(OnPageFlipListener listener) {
        this.onPageFlipListener = listener;
    }

    @Override
    public void showNext() {
        super.showNext();
        notifyFlip();
    }

    @Override
    public void showPrevious() {
        super.showPrevious();
        notifyFlip();
    }

    /**
     * With no listener set the page still changes; only the report is skipped.
     */
    private void notifyFlip() {
        if (onPageFlipListener != null) {
            onPageFlipListener.onPageFlipped(getDisplayedChild());
        }
    }
}
