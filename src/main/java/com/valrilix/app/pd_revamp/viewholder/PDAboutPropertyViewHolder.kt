/*
 * Renders the about-property section by inflating its layout and delegating header and description
 * binding to the shared about-property base holder.
 */
package com.valrilix.app.pd_revamp.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valrilix.app.R
import com.valrilix.app.pd_revamp.model.UiModel.PDAboutPropertyUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseAboutPropertyViewHolder

class PDAboutPropertyViewHolder(view: View, private var mContext: Context) : PDBaseAboutPropertyViewHolder(view, mContext) {


    override fun bindViewData(model: PDUiModel) {
        // Any other model type is ignored, leaving whatever a previous bind showed.
        if (model is PDAboutPropertyUiModel){
            setSectionHeader(model)
            setDescriptionText(model,true)
        }
    }

    companion object {

        /**
         * The layout is inflated with the parent for layout params but not attached, as
         * RecyclerView requires.
         */
        fun from(context: ViewGroup, mContext: Context): PDAboutPropertyViewHolder {
            return PDAboutPropertyViewHolder(LayoutInflater.from(
                    context.context).inflate(R.layout.pd_about_property_layout, context, false), mContext)
        }
    }
}
