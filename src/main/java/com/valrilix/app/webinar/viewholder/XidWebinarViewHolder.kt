/*
 * Wraps the shared webinar layout as an XID-typed row in the xid_revamp list. It fills the row
 * from XidWebinarUIModel items.
 */
package com.valrilix.app.webinar.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valrilix.app.R
import com.valrilix.app.webinar.model.XidWebinarUIModel
import com.valrilix.app.webinar.view.ViewType
import com.valrilix.app.webinar.view.WebinarView
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.viewholder.XidHeaderViewHolder

class XidWebinarViewHolder private constructor(
    private val webinarView: WebinarView
) : XidHeaderViewHolder(webinarView) {

    /**
     * Only the model is shown; sectionName, position and sectionTag are not read. Other model
     * types are ignored.
     */
    override fun bindItem(viewModel: XidUiModel, sectionName: String?, position: Int?, sectionTag: String?) {
        if (viewModel is XidWebinarUIModel)
            webinarView.setData(viewModel.uiWebinarModel)
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): XidWebinarViewHolder {
            val rowView = LayoutInflater.from(parent.context).inflate(R.layout.custom_webinar_view, parent, false)
            // The cast throws ClassCastException if the inflated root is not a WebinarView.
            return XidWebinarViewHolder(rowView as WebinarView)
        }
    }

    init {
        webinarView.type = ViewType.XID
    }
}
