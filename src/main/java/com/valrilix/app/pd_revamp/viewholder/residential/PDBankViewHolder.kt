/*
 * Adapts the xid bank layer widget to the property-detail list. It inflates xid_bank_layer_widget
 * and hands binding to a BankLayerViewHolder that wraps the same view.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrilix.app.R
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDBankUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.xid_revamp.viewholder.BankLayerViewHolder

class PDBankViewHolder(val view : View, context: Context) : PDBaseViewHolder(view) {
    private val mXidViewHolder : BankLayerViewHolder;
    companion object {
        fun from(parent: ViewGroup, context: Context) : PDBankViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context);
            val view = layoutInflater.inflate(R.layout.xid_bank_layer_widget, parent, false)
            return PDBankViewHolder(view, context);
        }
    }

    init {
        // Created once per holder and bound to the same root view, so both holders act on one set
        // of child views.
        mXidViewHolder = BankLayerViewHolder(view, context);
    }

    override fun bindViewData(model: PDUiModel) {
        if(model is PDBankUiModel) {
            // A null xidModel skips binding and leaves the views as they were last bound.
            model.xidModel?.let { mXidViewHolder.bindItem(it, "", 0, "") }
        }
    }
}
