/*
 * Binds a seller property-insights card. It fills the header, description, price-range label and
 * call-to-action text from the model's insightsData. Once per model it attaches the tracking
 * identifier and the id and rank, and it makes the whole card post a
 * SectionItemClickAlternateEvent carrying the model under "KEY_DATA".
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.PropertyInsightsUiModel

class PropertyInsightsViewHolder private constructor(view: View) : HpBaseViewHolder(view) {
    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        // Any other model type leaves the card unchanged.
        if (model !is PropertyInsightsUiModel) return
        if (model.shouldSendTracking) {
            (itemView as? TrackableView2)?.apply {
                setIdentifier(model.trackingIdentifier)
                customData = mapOf("id" to model.propId, "rank" to model.rank)
            }
            model.shouldSendTracking = false
        }
        bindHeader(model)
        // When insightsData is null, each of these texts is set to null, which a TextView shows as
        // empty.
        itemView.findViewById<TextView>(ViewIds.insightDesc).setText(model.insightsData?.descLabel)
        itemView.findViewById<TextView>(ViewIds.tvAvgPrice).setText(model.insightsData?.rangePriceLabel)
        itemView.findViewById<NNTextView>(ViewIds.tvAdjustPriceTitle).setText(model.insightsData?.ctaText)
        // The listener is replaced on each bind, so a recycled card always posts the model it
        // shows now.
        itemView.setOnClickListener {
            postInsightsClick(model, it)
        }
    }

    private fun postInsightsClick(
        model: HpBaseUiModel,
        view: View
    ) {
        SectionItemClickAlternateEvent(
            mapOf("KEY_DATA" to model)
        ).post()
    }

    companion object {
        /**
         * The constructor is private, so the holder can only be built here.
         */
        fun create(viewGroup: ViewGroup): PropertyInsightsViewHolder {
            val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.homepage_seller_prop_insight, viewGroup, false)
            return PropertyInsightsViewHolder(itemView)
        }
    }
}
