/*
 * Draws the furnishing sections of a property page as a stack of inflated items inside one
 * container. For each section, bindViewData gives the item a RecyclerView backed by a
 * PDSpecBandItemAdapter over that section's tuples, a view-all button labelled with the section's
 * actionText, and a section header. A tap on a view-all button posts a PDAllFurnishingEvent that
 * carries the whole model and the index of that section.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.pd_revamp.adapter.residential.PDSpecBandItemAdapter
import com.valrilix.app.pd_revamp.event.PDAllFurnishingEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDFurnishingUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder

class PDFurnishingViewHolder(val view: View,private val mContext: Context) : PDBaseViewHolder(view) {
    private val furnishingContainer:NNLinearLayout = view.findViewById(R.id.furnishing_holder)

    companion object{
        fun from(parent:ViewGroup,mContext: Context):PDFurnishingViewHolder{
            val inflater = LayoutInflater.from(parent.context)
            return PDFurnishingViewHolder(
                inflater.inflate(
                    R.layout.pd_furnishing_layout,parent,
                    false
                ),
                mContext
            )
        }
    }

    override fun bindViewData(model: PDUiModel) {
        if(model is PDFurnishingUiModel){
            // The holder is recycled, so the old items are cleared first; without this, each
            // rebind would append a second copy of every section.
            furnishingContainer.removeAllViews()
            // A null furnishing list draws no sections and leaves the container empty.
            model.furnishing.orEmpty().forEachIndexed { index, furnishingSection ->
                val itemView = LayoutInflater.from(mContext).inflate(R.layout.pd_furnishing_item_layout,furnishingContainer,false)
                val itemsHolder = itemView.findViewById<RecyclerView>(R.id.rv_pd_spec_band)
                val viewAllBtn = itemView.findViewById<TextView>(R.id.tv_view_all)
                // Null tuples become an empty list, which gives an empty RecyclerView rather than
                // a skipped section.
                itemsHolder.adapter = PDSpecBandItemAdapter(mContext,furnishingSection.tuples.orEmpty())
                viewAllBtn.text = furnishingSection.actionText
                // The lambda captures this section's index, so tapping the second section's button
                // posts index 1.
                viewAllBtn.setOnClickListener{
                    openAllFurnishing(model,index)
                }
                setSectionHeader(itemView,furnishingSection)
                furnishingContainer.addView(itemView)
            }
        }
    }

    private fun openAllFurnishing(model: PDFurnishingUiModel,index:Int){
        PDAllFurnishingEvent(model,index).post()
    }
}
