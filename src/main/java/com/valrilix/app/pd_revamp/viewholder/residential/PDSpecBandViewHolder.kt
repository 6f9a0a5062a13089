/*
 * Shows a spec band section: binding a PDSpecBandUiModel sets the shared section header and
 * attaches a PDSpecBandItemAdapter over the model's tuples to the inner list. Any other model type
 * is ignored.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.adapter.residential.PDSpecBandItemAdapter
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDSpecBandUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder

class PDSpecBandViewHolder(private val view: View, private val mContext: Context) :
    PDBaseViewHolder(view) {

    private val rvAmenities = view.findViewById<RecyclerView>(R.id.rv_pd_spec_band)

    companion object {
        // Inflates pd_spec_band_layout without attaching it to the parent, because the
        // RecyclerView adds the row itself.
        fun from(group: ViewGroup, context: Context): PDSpecBandViewHolder {
            val view = LayoutInflater.from(group.context)
                .inflate(R.layout.pd_spec_band_layout, group, false)

            return PDSpecBandViewHolder(view, context)
        }
    }

    override fun bindViewData(model: PDUiModel) {
        if (model is PDSpecBandUiModel) {
            setSectionHeader(model)
            // A new adapter is built on every bind. The boolean flag is true only for the
            // CSL_RES_SPEC_BAND section, so the items can render differently for that section.
            rvAmenities.adapter = PDSpecBandItemAdapter(
                mContext, model.tuples,
                model.sectionName == PdSectionName.CSL_RES_SPEC_BAND
            )
        }
    }

    fun getView(): View {
        return view
    }
}
