/*
 * Shows the about-property section of a property page by reusing the project about-section holder
 * on the same inflated layout. The wrapped holder is created once per view. Each bind with a model
 * carrying project data tags the root and view-more views for click tracking, then hands the data
 * to the wrapped holder.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.pd_revamp.model.UiModel.PDAboutPropertyUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseAboutPropertyViewHolder
import com.valrilix.app.xid_revamp.viewholder.AboutProjectViewHolder

class PDPseudoAboutPropertyViewHolder(view: View, context: Context?) : PDBaseAboutPropertyViewHolder(view, context) {

    companion object {
        fun from(viewGroup: ViewGroup, context: Context?): PDPseudoAboutPropertyViewHolder {
            return PDPseudoAboutPropertyViewHolder(LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.xid_more_about_project, viewGroup, false), context)
        }
    }

    /**
     * Built over the same view as this holder, so both read and write the same child views.
     */
    private val mXidViewHolder : AboutProjectViewHolder

    init {
        mXidViewHolder = AboutProjectViewHolder(view, context)
    }

    override fun bindViewData(model: PDUiModel) {
        if(model is PDAboutPropertyUiModel){
            val xiData = model.xidModel
            // Models without project data leave the views as a previous bind left them.
            if( xiData != null ){
                view.findViewById<NNLinearLayout>(ViewIds.ll_root).identifier = PageSection("ABOUT_PROPERTY")
                view.findViewById<NNTextView>(ViewIds.tv_view_more).identifier = PageSection("SPECIFICATIONS")
                mXidViewHolder.setSectionTitle("About Property")
                mXidViewHolder.bindItem(xiData, "", 0, "")
            }
        }
    }
}
