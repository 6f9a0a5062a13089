/*
 * Shows a home-page section header for a CardSectionModel, inflated from the header layout through
 * from. bind ignores every other model type and sets the view's tracking identifier only on the
 * first bind of a model, by clearing shouldSendTracking. It then hands the rendering to
 * bindHeader.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.CardSectionModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel

class HeaderViewHolder(view: View) : HpBaseViewHolder(view) {

    companion object {
        fun from(parent: ViewGroup): HeaderViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val itemView = layoutInflater.inflate(R.layout.homepage_header_item_layout, parent, false)
            return HeaderViewHolder(itemView)
        }
    }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool?) {
        if (model !is CardSectionModel)
            return
        if(model.shouldSendTracking) {
            (itemView as? TrackableView2)?.setIdentifier(model.trackingIdentifier)
            model.shouldSendTracking = false
        }
        bindHeader(model)
    }
}
