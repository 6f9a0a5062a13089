/*
 * Shows the residential helpful-info section using the shared helpful-info holder's behaviour on a
 * residential layout.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valrilix.app.R
import com.valrilix.app.pd_revamp.viewholder.PDHelpfulInfoViewHolder

/**
 * A null context falls back to the inflated view's own context, so the parent always receives a
 * non-null one.
 */
class PDResHelpfulInfoViewHolder(view: View, context: Context?) : PDHelpfulInfoViewHolder (view, context ?: view.context){

    companion object {
        fun from(viewGroup: ViewGroup, context: Context?) : PDResHelpfulInfoViewHolder {
            return PDResHelpfulInfoViewHolder(LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.pd_res_helpful_info_layout, viewGroup, false),context)
        }
    }
}
