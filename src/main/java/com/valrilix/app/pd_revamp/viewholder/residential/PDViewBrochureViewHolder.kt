/*
 * Shows a brochure row by reusing another screen's holder. This class inflates xid_brochure and
 * passes its view to a BrochureViewHolder, which does all the binding.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrilix.app.R
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDViewBrochureUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.xid_revamp.viewholder.BrochureViewHolder

class PDViewBrochureViewHolder(private val view: View, context: Context) : PDBaseViewHolder(view) {
    private val mXidViewHolder: BrochureViewHolder

    companion object{
        fun from(group : ViewGroup, context: Context) : PDViewBrochureViewHolder{
            val view = LayoutInflater.from(group.context).inflate(R.layout.xid_brochure, group, false)
            return PDViewBrochureViewHolder(view, context)
        }
    }

    init {
        // The inner holder is created once in init over the same view, so every bind reuses it.
        mXidViewHolder = BrochureViewHolder(view)
    }

    override fun bindViewData(model: PDUiModel) {
        if (model is PDViewBrochureUiModel) {

            // A null xidModel leaves the view as it was last bound. Otherwise bindItem receives
            // the model plus fixed empty strings and 0 for its other arguments.
            model.xidModel?.let {
                mXidViewHolder.bindItem(it, "", 0, "" )
            }
        }
    }

    fun getView() : View{
        return view
    }
}
