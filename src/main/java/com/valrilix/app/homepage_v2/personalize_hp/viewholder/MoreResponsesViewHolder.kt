/*
 * Shows the seller's more-responses card in the platform's two-line list row: create inflates the
 * row once, and bind refills its texts and its tap each time the row is reused.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.activity.BuyOurServicesActivity
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel

/** The "get more responses" card of the seller's home: its title and subtitle; a tap opens the services to buy. */
class MoreResponsesViewHolder private constructor(view: View) : HpBaseViewHolder(view) {

    companion object {
        /**
         * With the constructor private, create is the only way in; attachToRoot false leaves
         * attaching the row to the RecyclerView.
         */
        fun create(parent: ViewGroup): MoreResponsesViewHolder =
            MoreResponsesViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))
    }

    override fun bind(item: HpBaseUiModel, pool: RecyclerView.RecycledViewPool?) {
        itemView.findViewById<TextView>(android.R.id.text1).text = item.title
        itemView.findViewById<TextView>(android.R.id.text2).text = item.subtitle
        // With as?, a context that is not an Activity passes null to startBuyOurServices.
        itemView.setOnClickListener { BuyOurServicesActivity.startBuyOurServices(itemView.context as? Activity) }
    }
}
