/*
 * Shows the PD page's offers section by reusing OffersViewHolder on the same inflated view.
 * bindViewData tags the root with an OFFERS page section, sets the page type and hands the model's
 * xidModel to bindItem. An XidOffersUIData with no offers asks the base class to remove this item
 * instead. The from factory starts the root hidden through the hide extension.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.custom_view.NNConstraintLayout
import com.valrilix.app.extensions.hide
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDOffersUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.model.UiModel.XidOffersUIData
import com.valrilix.app.xid_revamp.viewholder.OffersViewHolder

class PDOffersViewHolder(val view: View, context: Context): PDBaseViewHolder(view) {
    /**
     * The wrapped holder shares this holder's view, so everything bindItem sets lands in this same
     * layout.
     */
    private val mXidViewHolder = OffersViewHolder(view)
    override fun bindViewData(model: PDUiModel) {
        if(model is PDOffersUiModel){
            val uiModel = model.xidModel
            if (uiModel != null) {
                val clRoot = view.findViewById<NNConstraintLayout>(ViewIds.cl_root)
                clRoot.setIdentifier(PageSection("OFFERS"))
                // Only XidOffersUIData is checked for an empty list; any other xidModel type goes
                // straight to the bind below. The return keeps a section whose removal was just
                // requested from being bound anyway.
                if (uiModel is XidOffersUIData) {
                    if (AppUtils2.isNullOrEmptyList(uiModel.offersList).not()) {
                        mXidViewHolder.setPageType("PD_PAGE")
                        mXidViewHolder.bindItem(
                            uiModel, "", 0, ""
                        )
                    } else {
                        removeItemFromAdapter(adapterPosition)
                    }
                    return
                }
                mXidViewHolder.setPageType("PD_PAGE")
                mXidViewHolder.bindItem(
                    uiModel, "", 0, ""
                )
            }
        }
    }


    companion object {
        fun from(parent: ViewGroup, context: Context): PDOffersViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.offers_section, parent, false)
            val clRoot = view.findViewById<NNConstraintLayout>(ViewIds.cl_root)
            // bindViewData in this class never calls show on the root.
            clRoot.hide()
            return PDOffersViewHolder(
                view, context
            )
        }
    }
}
