// Stand-in for ChipsLayoutManager's com.beloo.widget.chipslayoutmanager.SpacingItemDecoration (com.beloo.widget:ChipsLayoutManager, not served): spaces items by the given horizontal and vertical gaps.
package com.beloo.widget.chipslayoutmanager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacingHorizontal;
    private final int mSpacingVertical;

    public SpacingItemDecoration(int spacingHorizontal, int spacingVertical) {
        mSpacingHorizontal = spacingHorizontal;
        mSpacingVertical = spacingVertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mSpacingHorizontal / 2;
        outRect.right = mSpacingHorizontal / 2;
        outRect.top = mSpacingVertical / 2;
        outRect.bottom = mSpacingVertical / 2;
    }
}
