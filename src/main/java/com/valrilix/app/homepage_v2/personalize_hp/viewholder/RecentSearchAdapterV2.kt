/*
 * Supplies two fixed items to a horizontal list using the v2 layouts: a recent search card at
 * position 0 and a view-all tile at position 1. The position doubles as the view type. The card
 * keeps its inflated width and adjusts the title's end padding to leave room when a fresh tag is
 * shown. Clicks post RecentSearchClickEvent with the card's dbEntryData, or with null from the
 * tile.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.paris.utils.setPaddingEnd
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.homepage_v2.default_hp.event.RecentSearchClickEvent
import com.valrilix.app.homepage_v2.models.RecentSearchUiModel

class RecentSearchAdapterV2(private var recentSearch: RecentSearchUiModel? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun setRecentSearch(recentSearch: RecentSearchUiModel?) {
        this.recentSearch = recentSearch
        // Only the card at position 0 is refreshed. The tile does not depend on the model.
        notifyItemChanged(0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecentCardV2ViewHolder) {
            // recentSearch may be null. The title is then cleared and the no-tag branch runs.
            holder.bind(recentSearch)
        } else if (holder is ViewAllV2ViewHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recent_card_layout_v2, parent, false)
                // Unlike the first version, the card's width is left as the layout defines it.
                RecentCardV2ViewHolder(view)
            }
            else -> ViewAllV2ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.recent_section_view_all_v2, parent, false)
            )
        }
    }

    /**
     * The count is fixed at two, whether or not a recent search is set.
     */
    override fun getItemCount(): Int = 2

    override fun getItemViewType(position: Int): Int {
        // Position 0 gives the card, and any other position gives the tile.
        return position
    }

    class RecentCardV2ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(model: RecentSearchUiModel?) {
            if (itemView is TrackableView2) {
                (itemView as TrackableView2).setIdentifier(SectionType.RECENT_SEARCHES.sectionName)
            }
            itemView.findViewById<TextView>(ViewIds.tvTitle).text = model?.title

            // This check is true for a null model as well as for an empty tag.
            if (model?.freshTag.isNullOrEmpty()) {
                itemView.findViewById<TextView>(ViewIds.freshTagViewv2).visibility = View.GONE
                // Without a tag the title gets an end padding of 40. With a tag it gets 240, set in the else
                // branch below. Both branches must set a value so a reused view does not carry
                // over the other one.
                itemView.findViewById<TextView>(ViewIds.tvTitle)?.setPaddingEnd(40)
            } else {
                // The tag text is set before the view is made visible, so it never appears with a
                // previous card's text.
                itemView.findViewById<TextView>(ViewIds.freshTagViewv2).text = model?.freshTag
                itemView.findViewById<TextView>(ViewIds.freshTagViewv2).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.tvTitle)?.setPaddingEnd(240)

            }

            // The listener is replaced on every bind and captures the model passed in, which may
            // be null.
            itemView.setOnClickListener { onCardClick(model, it) }
        }

        companion object {
            private fun onCardClick(model: RecentSearchUiModel?, v: View) {
                // A null model posts a null dbEntryData, the same as a click on the view-all tile.
                RecentSearchClickEvent(model?.dbEntryData).post()
            }
        }
    }


    class ViewAllV2ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind() {
            itemView.setOnClickListener { onViewAllClick(it) }
        }

        companion object {
            private fun onViewAllClick(v: View) {
                // Every tile click posts the event with a null entry.
                RecentSearchClickEvent(null).post()
            }
        }
    }
}
