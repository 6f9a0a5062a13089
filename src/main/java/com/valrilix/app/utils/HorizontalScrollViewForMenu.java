package com.valrilix.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontally scrolling row of options on the search forms (property types and the like),
 * without the fading edges, so the row's first and last options stay fully drawn.
 */
public class HorizontalScrollViewForMenu extends HorizontalScrollView {

    public HorizontalScrollViewForMenu(Context context) {
        this(context, null);
    }

    public HorizontalScrollViewForMenu(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.horizontalScrollViewStyle);
    }

    public HorizontalScrollViewForMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalFadingEdgeEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }
}
