/*
 * Feeds a small horizontal list with exactly two items: a recent search card at position 0 and a
 * "view all" tile at position 1. Each position is its own view type, so onCreateViewHolder chooses
 * the layout from the position alone. setRecentSearch swaps the stored model and refreshes only
 * the card. Both items post RecentSearchClickEvent on click, the card with its model's dbEntryData
 * and the tile with null.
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
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.modifyLayoutParams
import com.valrilix.app.homepage_v2.default_hp.event.RecentSearchClickEvent
import com.valrilix.app.homepage_v2.models.RecentSearchUiModel
import com.valrilix.app.utils.ScreenTracker

class RecentSearchAdapter(private var recentSearch: RecentSearchUiModel? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun setRecentSearch(recentSearch: RecentSearchUiModel?) {
        this.recentSearch = recentSearch
        // Only position 0 depends on the model, so the view-all tile is not rebound.
        notifyItemChanged(0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecentCardViewHolder) {
            // recentSearch may be null. The card then shows no title and hides the fresh tag.
            holder.bind(recentSearch)
        } else if (holder is ViewAllViewHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recent_card_layout, parent, false)
                // Card spans the screen width minus 44dp
                view.modifyLayoutParams {
                    // The width is computed once when the holder is created, not on each bind.
                    width = ScreenTracker.getScreenWidthDefault() - ScreenTracker.dpToPixelsCtx(view.context, 44)
                }
                RecentCardViewHolder(view)
            }
            else -> ViewAllViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.recent_section_view_all, parent, false)
            )
        }
    }

    /**
     * The count is always two, even when recentSearch is null, so the card is shown either way.
     */
    override fun getItemCount(): Int = 2

    override fun getItemViewType(position: Int): Int {
        // View type 0 is the card and 1 is the tile. In onCreateViewHolder any non-zero type also
        // maps to the tile.
        return position
    }

    class RecentCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(model: RecentSearchUiModel?) {
            if (itemView is TrackableView2) {
                (itemView as TrackableView2).setIdentifier(SectionType.RECENT_SEARCHES.sectionName)
            }
            itemView.findViewById<TextView>(ViewIds.tvTitle).text = model?.title

            // isNullOrEmpty is also true when the model itself is null. Both branches set the
            // tag's visibility, so a reused card never keeps the previous tag state.
            if (model?.freshTag.isNullOrEmpty()) {
                itemView.findViewById<TextView>(ViewIds.freshTagView).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(ViewIds.freshTagView).text = model?.freshTag
                itemView.findViewById<TextView>(ViewIds.freshTagView).visibility = View.VISIBLE
            }

            itemView.setOnClickListener { onCardClick(model, it) }
        }

        companion object {
            private fun onCardClick(model: RecentSearchUiModel?, v: View) {
                // With a null model this posts a null dbEntryData, which is the same event the
                // view-all tile posts.
                RecentSearchClickEvent(model?.dbEntryData).post()
            }
        }
    }


    class ViewAllViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind() {
            itemView.setOnClickListener { onViewAllClick(it) }
        }

        companion object {
            private fun onViewAllClick(v: View) {
                // The tile always posts a null entry, however many times it is rebound.
                RecentSearchClickEvent(null).post()
            }
        }
    }
}
