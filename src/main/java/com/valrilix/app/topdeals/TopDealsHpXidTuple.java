/*
 * A FrameLayout that inflates hp_topdeals_item_tuple as its only child and keeps its own width at
 * 90% of the screen width. It listens for global layout passes while attached. On each pass,
 * onGlobalLayout compares the width in the layout params with that target and calls updateWidth
 * only when they differ, so a matching width ends the loop of layout requests.
 */
package com.valrilix.app.topdeals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.app.R;
import com.valrilix.app.utils.AppUtils;

public class TopDealsHpXidTuple extends FrameLayout implements
        ViewTreeObserver.OnGlobalLayoutListener
{
    private View tupleView;

    public TopDealsHpXidTuple(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        inflateTuple(context);
    }

    private void inflateTuple(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        tupleView = layoutInflater.inflate(R.layout.hp_topdeals_item_tuple, null);

        addView(tupleView);

        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void updateWidth()
    {
        // Needs layout params already set by a parent. For example, a 1080 px wide screen gives
        // (int) (1080 * 0.9) = 972 px.
        getLayoutParams().width = (int) (AppUtils.getScreenWidth(getContext()) * 0.9);
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // The constructor has already registered the listener, so it is removed first to avoid
        // registering it twice on attach.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * The listener is removed while detached, and a new layout is requested only when the width
     * differs from the target.
     */
    @Override
    public void onGlobalLayout()
    {
        if (getLayoutParams().width != (int) (AppUtils.getScreenWidth(getContext()) * 0.9)) {
            updateWidth();
        }
    }
}
