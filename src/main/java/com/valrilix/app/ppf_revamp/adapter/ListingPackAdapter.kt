/*
 * Binds subscription packs from the nullable list to cards inflated from ppf_listing_pack_item.
 * Assigning list redraws every card, and a null list shows none. A tap on a card goes to the
 * listener set by setClickListener, with the card's current adapter position, which indexes into
 * list.
 */
package com.valrilix.app.ppf_revamp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.ppf_revamp.model.uimodels.PPFSubscriptionPack

/**
 * Packs as cards: heading, where the pack applies, its expiry (when it has one) and its credits. A tap on a
 * card reports its position in [list]; setting [list] shows the new packs.
 */
class ListingPackAdapter : RecyclerView.Adapter<ListingPackAdapter.PackViewHolder>() {

    /**
     * Every assignment notifies a full data set change, even when the same list is assigned again.
     */
    var list: List<PPFSubscriptionPack>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var onItemClick: ((View, Int) -> Unit)? = null

    class PackViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setClickListener(listener: (View, Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackViewHolder =
        PackViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ppf_listing_pack_item, parent, false))

    override fun onBindViewHolder(holder: PackViewHolder, position: Int) {
        // Returns early when list is null or shorter than position, and the card then keeps
        // whatever it showed before.
        val pack = list?.getOrNull(position) ?: return
        holder.itemView.findViewById<TextView>(R.id.listingTitle).text = pack.listingHeading
        holder.itemView.findViewById<TextView>(R.id.tvListingConfig).text = pack.applicableInLabel
        holder.itemView.findViewById<TextView>(R.id.tvExpiryDate).run {
            text = pack.expiresOn
            // Only a null expiresOn hides the expiry line; an empty string still counts as present
            // and leaves the view visible.
            setVisible(pack.expiresOn != null)
        }
        holder.itemView.findViewById<TextView>(R.id.tvCredits).text = pack.totalCreditsLabel
        holder.itemView.setOnClickListener { view ->
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onItemClick?.invoke(view, it) }
        }
    }

    override fun getItemCount(): Int = list?.size ?: 0
}
