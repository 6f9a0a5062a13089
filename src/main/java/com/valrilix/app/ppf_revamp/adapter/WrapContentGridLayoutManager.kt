package com.valrilix.app.ppf_revamp.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.utils.AppLog

/**
 * The grid form of nnBase.WrapContentLinearLayoutManager, for the photo grid whose list the upload
 * callbacks change between a notify call and the next layout: the inconsistency RecyclerView then
 * detects is logged instead of crashing, and the layout is retried on the next pass.
 */
class WrapContentGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            AppLog.logError("WrapContentGridLayoutManager", e.message)
        }
    }

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
