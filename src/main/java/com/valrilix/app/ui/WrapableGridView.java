package com.valrilix.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that takes the height of all its rows instead of scrolling, so a grid can sit inside a
 * scrolling list (the property page's summary, building, terms and USP grids).
 */
public class WrapableGridView extends GridView {

    public WrapableGridView(Context context) {
        super(context);
    }

    public WrapableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest height an AT_MOST spec can carry: the grid measures every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
