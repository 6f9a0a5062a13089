/*
 * Binds one popular-builder row. It sets tracking data with builderName as the id and
 * adapterPosition + 1 as the rank, and loads the builder image with a fallback drawable. It fills
 * in the since, name and subtitle text, and a tap posts SectionItemClickAlternateEvent with the
 * model. Holders come only from create, which inflates popular_builder_item without attaching it.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.extensions.visibleIf
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.PopularBuilderItemUiModel

class PopularBuilderViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(model: PopularBuilderItemUiModel) {
        (itemView as? TrackableView2)?.setCustomData(mapOf(
            "id" to model.builderName ,
            "rank" to adapterPosition + 1
        ))
        ValriLix.imageLoader.loadImageWithPlaceholder(
            itemView.context, model.imageUrl,
            itemView.findViewById<ImageView>(ViewIds.builder_icon),
            R.drawable.hp_fallback_image
        )
        itemView.findViewById<TextView>(ViewIds.since_text).text = model.sinceText
        // The text is assigned first, and visibleIf gets true only when sinceText is neither null
        // nor empty.
        itemView.findViewById<TextView>(ViewIds.since_text)
            .visibleIf(!model.sinceText.isNullOrEmpty())
        itemView.findViewById<TextView>(ViewIds.builder_name).text = model.builderName
        itemView.findViewById<TextView>(ViewIds.projects_text).text = model.builderSubtitle
        // The click posts an event instead of calling a listener, so this holder needs no
        // reference to its adapter.
        itemView.setOnClickListener {
            SectionItemClickAlternateEvent(mapOf("KEY_DATA" to model)).post()
        }
    }

    companion object {
        fun create(
            viewGroup: ViewGroup
        ): PopularBuilderViewHolder {
            return PopularBuilderViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.popular_builder_item,
                    viewGroup, false
                )
            )
        }
    }

}
