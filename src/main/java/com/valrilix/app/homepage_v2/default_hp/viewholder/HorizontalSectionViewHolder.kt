/*
 * Shows a section whose links are laid out as inflated child views in a linear container, one
 * child per link. Each bind resets the scroll position and sets the tracking tag once per model,
 * fills the shared header with bindCommon, then clears the container and rebuilds every child. As
 * a result, the number of children always matches linksList.
 */
package com.valrilix.app.homepage_v2.default_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.SectionWithListModel

class HorizontalSectionViewHolder(view: View) : HpBaseViewHolder(view) {


    companion object Factory {
        fun create(parent: ViewGroup) = HorizontalSectionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.horizontal_row_section, parent, false)
        )
    }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        if (model !is SectionWithListModel) return
        if (model.shouldSendTracking) {
            // The scroll is reset only together with the first tracking tag for a model, so a
            // recycled row shows a new model from its start.
            itemView.findViewById<LinearLayout>(ViewIds.llContainer).scrollTo(0, 0)
            val trackableContainer: TrackableView2? = itemView as? TrackableView2
            trackableContainer?.setIdentifier(model.trackingIdentifier)
            model.shouldSendTracking = false
        }
        bindCommon(model)
        val container = itemView.findViewById<LinearLayout>(ViewIds.llContainer).apply {
            // Clearing first stops children from an earlier bind from piling up alongside the new
            // ones.
            removeAllViews()
        }

        model.linksList.forEach {
            val child = LayoutInflater.from(itemView.context)
                .inflate(R.layout.hp_horizontal_section_item, null).apply {
                    // The image is set only when the link has one; since the child is freshly
                    // inflated, no stale image can remain.
                    it.image?.let {
                        findViewById<ImageView>(ViewIds.ivTitleImage).apply {
                            setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    it
                                )
                            )
                        }
                    }
                    findViewById<TextView>(ViewIds.tvTitle).text = it.title
                    findViewById<TextView>(ViewIds.tvSubTitle).text = it.subtitle
                }
            container.addView(child)
        }
    }
}
