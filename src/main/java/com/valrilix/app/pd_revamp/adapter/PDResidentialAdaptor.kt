package com.valrilix.app.pd_revamp.adapter

import android.content.Context
import android.view.ViewGroup
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDPriceInsightsViewHolder

/**
 * Residential property-detail adapter: the residential twin of [PDCommercialAdapter]. It picks a
 * view holder per residential section type and leaves shared sections to [PDBaseAdaptor].
 */
class PDResidentialAdaptor(private val mContext: Context?) : PDBaseAdaptor(mContext!!) {

    override var sectionOrderingMap: HashMap<String, Int>? = null

    override fun onShortlistChange(position: Int, shortlistStatus: String) {
        // Project recommendation rows take the status when they are bound again.
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: PDBaseViewHolder, position: Int) {
        // Dummy sections are placeholders and receive no bind call.
        if (mList[position].sectionType != PdSectionName.DUMMY) {
            holder.bindViewData(mList[position])
        }
    }

    /** Matches the view type (a section's order value) against the residential sections. */
    private fun isSection(viewType: Int, vararg sections: PdSectionName): Boolean =
        sections.any { sectionOrderingMap?.get(it.name) == viewType }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PDBaseViewHolder {
        val context = mContext!!
        return when {
            isSection(viewType, PdSectionName.RES_PRICE_INSIGHT, PdSectionName.CSL_RES_PRICE_INSIGHT) ->
                PDPriceInsightsViewHolder.from(parent, context)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
