/*
 * Binds the home-page sell/lease card: it fills the texts from a SellLeaseCardUiModel and chooses
 * the image and tracking identifier from the preference. A preference equal to "S" selects the
 * sell-to-lease variant, and any other value selects lease-to-sell. A click on the container marks
 * it as a topmost click with the matching section identifier, then posts a PpfRequestEvent
 * carrying the model's request.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.PpfRequestEvent
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.SellLeaseCardUiModel

class SellLeaseCardViewHolder private constructor(private val view: View) :
    HpBaseViewHolder(view) {

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool?) {
        if (model !is SellLeaseCardUiModel) return

        itemView.findViewById<TextView>(ViewIds.tvTitle).text = model.title
        itemView.findViewById<TextView>(ViewIds.tvSubTitle).text = model.subtitle
        itemView.findViewById<NNTextView>(ViewIds.ctaButton).text = model.footer
        itemView.findViewById<TextView>(ViewIds.tooTipLabel).text = model.toolTipLabel
        itemView.findViewById<TextView>(ViewIds.tooTipText).text = model.toolTipText
        // Exact, case-sensitive match, so "s" or an empty value falls to the lease-to-sell branch.
        val isSell = model.preference == "S"
        if (isSell) {
            (itemView as? NNLinearLayout)?.setIdentifier(SectionType.SECTION_SELL_TO_LEASE.sectionName)
            itemView.findViewById<NNImageView>(ViewIds.cardImage).setImageResource(R.drawable.ic_sell_to_lease)
        } else {
            (itemView as? NNLinearLayout)?.setIdentifier(SectionType.SECTION_LEASE_TO_SELL.sectionName)
            itemView.findViewById<NNImageView>(ViewIds.cardImage).setImageResource(R.drawable.ic_lease_to_sell)
        }

        // Each bind replaces the listener, so a click always acts on the model bound last.
        itemView.findViewById<NNLinearLayout>(ViewIds.llContainer).setOnClickListener {
            // The click event type, topmost flag and identifier are set on the container before
            // the event is posted.
            itemView.findViewById<NNLinearLayout>(ViewIds.llContainer).eventType = EventType.CLICK
            itemView.findViewById<NNLinearLayout>(ViewIds.llContainer).setTopMost(true)

            // Checks the captured model's preference again instead of isSell, with the same
            // result.
            if (model.preference == "S") {
                itemView.findViewById<NNLinearLayout>(ViewIds.llContainer).setIdentifier(SectionType.SECTION_SELL_TO_LEASE.sectionName)

            } else {
                itemView.findViewById<NNLinearLayout>(ViewIds.llContainer).setIdentifier(SectionType.SECTION_LEASE_TO_SELL.sectionName)
            }
            // The request object is passed on as it is, with no null check here.
            PpfRequestEvent(model.ppfRequest).post()
        }
    }

    companion object {

        fun from(group: ViewGroup): SellLeaseCardViewHolder {
            val view = LayoutInflater.from(group.context)
                .inflate(R.layout.sell_lease_card_hp, group, false)
            return SellLeaseCardViewHolder(view)
        }
    }
}
