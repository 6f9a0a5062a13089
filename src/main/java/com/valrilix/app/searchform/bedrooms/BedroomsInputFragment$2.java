package com.valrilix.app.searchform.bedrooms;

import android.support.wearable.view.WearableListView;
import android.view.View;

/**
 * Only the centre position callback does work; the other scroll callbacks are left empty.
 */
class BedroomsInputFragment$2 implements WearableListView.OnScrollListener {
    final BedroomsInputFragment fragment;

    BedroomsInputFragment$2(BedroomsInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(int scrollState) {
    }

    @Override
    public void c(int scrollState) {
    }

    @Override
    public void a(int scrollState) {
    }

    @Override
    public void d(int centerPosition) {
        // Highlight the new centre row and reset the previously centred one
        View view = this.fragment.mListView.getChildAt(centerPosition);
        this.fragment.highlight(view);
        if(this.fragment.selectedPosition != -1) {
            this.fragment.unhighlight(this.fragment.mListView.getChildAt(this.fragment.selectedPosition));
        }

        // Stored after the unhighlight, so the previous centre is reset before being replaced.
        this.fragment.selectedPosition = centerPosition;
    }
}
