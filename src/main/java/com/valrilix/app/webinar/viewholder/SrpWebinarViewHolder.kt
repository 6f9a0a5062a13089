/*
 * Wraps the shared webinar layout as a row of the srp listing, marked with the SRP view type. It
 * fills the row from SrpWebinarUIModel items.
 */
package com.valrilix.app.webinar.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valrilix.app.R
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.v2.viewholders.BaseItemViewHolder
import com.valrilix.app.webinar.model.SrpWebinarUIModel
import com.valrilix.app.webinar.view.ViewType
import com.valrilix.app.webinar.view.WebinarView

class SrpWebinarViewHolder private constructor(
    private val webinarView: WebinarView
): BaseItemViewHolder(webinarView) {

    /**
     * The payload map is not read, so every bind, partial or full, calls setData with the whole
     * model. Other item types are skipped.
     */
    override fun bindData(item: ListItem, payload: Map<String, Any>) {
        if (item is SrpWebinarUIModel)
            webinarView.setData(item.uiWebinarModel)
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): SrpWebinarViewHolder {
            val rowView = LayoutInflater.from(parent.context).inflate(R.layout.custom_webinar_view, parent, false)
            return SrpWebinarViewHolder(rowView as WebinarView)
        }
    }

    /**
     * This runs at construction even though it sits after the companion, so the type is set before
     * the first bindData.
     */
    init {
        webinarView.type = ViewType.SRP
    }

    override fun recycle() {

    }
}
