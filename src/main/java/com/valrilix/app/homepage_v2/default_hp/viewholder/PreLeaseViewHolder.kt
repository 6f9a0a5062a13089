/*
 * Binds the pre-lease home page card: a title, an icon from a drawable resource, up to three
 * bullet texts and a footer button. The button and the arrow image both post PreLeaseClickEvent.
 * The container and the button get the model's tracking identifier once per model.
 */
package com.valrilix.app.homepage_v2.default_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.PreLeaseClickEvent
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.PreLeaseCardModel

class PreLeaseViewHolder(view: View) : HpBaseViewHolder(view) {

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        // Models of other types are ignored, so the previous content stays on screen.
        if (model is PreLeaseCardModel) {
            // The flag is cleared after tagging so rebinding the same model does not set the
            // identifiers again.
            if (model.shouldSendTracking) {
                val rlContainer = itemView.findViewById<NNRelativeLayout>(ViewIds.rlContainer)
                if (rlContainer is TrackableView2) rlContainer.setIdentifier(model.trackingIdentifier)

                val button = itemView.findViewById<NNTextView>(ViewIds.button)
                if (button is TrackableView2) button.setIdentifier(model.trackingIdentifier)

                model.shouldSendTracking = false
            }

            itemView.findViewById<TextView>(ViewIds.header).text = model.title

            // model.image is used as a drawable resource id.
            itemView.findViewById<AppCompatImageView>(ViewIds.icon)
                .setImageDrawable(ContextCompat.getDrawable(itemView.context, model.image))

            // getOrNull keeps a short list from throwing. With two bullets, bullet3 gets null
            // text, which a TextView shows as empty.
            itemView.findViewById<TextView>(ViewIds.bullet1).text =
                model.bulletPoints.getOrNull(0)
            itemView.findViewById<TextView>(ViewIds.bullet2).text =
                model.bulletPoints.getOrNull(1)
            itemView.findViewById<TextView>(ViewIds.bullet3).text =
                model.bulletPoints.getOrNull(2)

            itemView.findViewById<NNTextView>(ViewIds.button).text = model.footer

            itemView.findViewById<NNTextView>(ViewIds.button)
                .setOnClickListener(this::onBulletButtonClick)

            itemView.findViewById<AppCompatImageView>(ViewIds.view_property_arrow)
                .setOnClickListener(this::onArrowClick)
        }
    }

    /**
     * Both handlers post the same event, so tapping the button or the arrow has the same result.
     */
    private fun onBulletButtonClick(view: View) {
        PreLeaseClickEvent().post()
    }

    private fun onArrowClick(view: View) {
        PreLeaseClickEvent().post()
    }

    companion object {
        fun create(group: ViewGroup): PreLeaseViewHolder {
            return PreLeaseViewHolder(
                LayoutInflater.from(group.context).inflate(R.layout.pre_lease_hp, group, false)
            )
        }
    }
}
