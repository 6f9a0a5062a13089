package com.valrilix.app.nnBase;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.utils.AppLog;

/**
 * A LinearLayoutManager for lists whose adapter data may change between a notify call and the
 * next layout: the inconsistency RecyclerView then detects is logged instead of crashing, and the
 * layout is retried on the next pass.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * The form compiled callers use for a Kotlin constructor with default arguments: the fourth
     * value and the mask select no further option, the marker is always null.
     */
    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout,
                                          int unused, int defaultsMask, Object marker) {
        this(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            AppLog.logError("WrapContentLinearLayoutManager", e.getMessage());
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
