/*
 * Binds the availability terms section: after the shared header, the model's tuples are shown in a
 * wrapping grid through PDAvailTermsGridAdapter.
 */
package com.valrilix.app.pd_revamp.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valrilix.app.R
import com.valrilix.app.pd_revamp.adapter.PDAvailTermsGridAdapter
import com.valrilix.app.pd_revamp.model.UiModel.PDUiAvailabilityTerms
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.ui.WrapableGridView

class PDAvailTermsViewHolder(val view: View, context: Context) : PDBaseViewHolder(view) {

    private var termGrid: WrapableGridView = view.findViewById(R.id.term_grid)
    override fun bindViewData(model: PDUiModel) {
        // Other model types return early without touching the grid, so it keeps any previous
        // adapter.
        if (model !is PDUiAvailabilityTerms)
            return
        setSectionHeader(model)
        // A fresh adapter per bind replaces the previous model's terms.
        termGrid.adapter = PDAvailTermsGridAdapter(model.tuples)
    }

    companion object {
        /**
         * Inflates against the parent without attaching to it.
         */
        fun from(viewGroup :ViewGroup,mContext: Context): PDAvailTermsViewHolder{
            return PDAvailTermsViewHolder(LayoutInflater.from(
                    viewGroup.context).inflate(R.layout.pd_availability_terms_layout, viewGroup, false),mContext)
        }
    }
}
