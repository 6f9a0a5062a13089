/*
 * A placeholder row that inflates pd_dummy_layout and binds nothing. bindViewData ignores every
 * model it gets, so the row only ever shows the layout's static content, and the context parameter
 * is not stored.
 */
package com.valrilix.app.pd_revamp.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrilix.app.R
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder

class PDDummyViewHolder(val view: View, context: Context?) : PDBaseViewHolder(view) {

    companion object {
        fun from(parent: ViewGroup, context: Context?): PDDummyViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view: View = layoutInflater.inflate(R.layout.pd_dummy_layout, parent, false)
            return PDDummyViewHolder(view, context)
        }
    }

    override fun bindViewData(uiModel: PDUiModel) {

    }
}
