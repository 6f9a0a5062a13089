/*
 * Shows a fixed end-of-listings card whose title, subtitle and button text all come from string
 * resources. A click posts SectionItemClickAlternateEvent with the marker LISTINGS_END under
 * KEY_DATA in place of an item. Holders are built through create, which inflates the seller card
 * layout.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent

class ListingsEndViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private fun onEndCardClicked(view: View) {
        SectionItemClickAlternateEvent(mapOf("KEY_DATA" to "LISTINGS_END")).post()
    }

    /**
     * Takes no data, so each call writes the same texts and listener.
     */
    fun bind() {
        with(itemView.resources) {
            itemView.findViewById<TextView>(ViewIds.tvTitle).text = getString(R.string.manage_postings)
            itemView.findViewById<TextView>(ViewIds.tvSubTitle).text = getString(R.string.manage_listing_end_card_text)
            itemView.findViewById<NNTextView>(ViewIds.ctaButton).text = getString(R.string.view_all_postings)
            itemView.setOnClickListener { onEndCardClicked(it) }
        }
    }

    companion object ListingsEndViewHolderFactory {
        /**
         * Inflates with attachToRoot false, leaving RecyclerView to add the view to parent.
         */
        fun create(
            parent: ViewGroup
        ): ListingsEndViewHolder = ListingsEndViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.seller_card_with_content, parent, false)
        )
    }
}
