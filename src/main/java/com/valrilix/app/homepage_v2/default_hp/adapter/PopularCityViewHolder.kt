/*
 * Binds one popular city card: its title, a cropped image with a fallback drawable, tracking data
 * of the item id and its position, and a click handler. A click posts a
 * BaseCombinationBottomSheetEvent whose CitySuggestionData holds either the city item itself or,
 * when the city has localities, its locality list in popularCities with no item.
 */
package com.valrilix.app.homepage_v2.default_hp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.homepage_v2.default_hp.event.BaseCombinationBottomSheetEvent
import com.valrilix.app.homepage_v2.models.PopularCityItem

class PopularCityViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): PopularCityViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.explore_popular_city_section_item, parent, false)
            return PopularCityViewHolder(view)
        }

        // Without localities the city itself is handed to the bottom sheet, otherwise its localities.
        private fun onItemClick(item: PopularCityItem, view: View) {
            val locality = item.locality
            // An empty list is treated like null, so a city with zero localities opens the sheet
            // for the city alone.
            if (locality == null || locality.isEmpty()) {
                BaseCombinationBottomSheetEvent(
                    BottomSheetUiData.CitySuggestionData(
                        item.resCom,
                        item.preference,
                        item
                    )
                ).post()
            } else {
                val citySuggestionData = BottomSheetUiData.CitySuggestionData(
                    item.resCom,
                    item.preference,
                    null
                )
                citySuggestionData.popularCities = item.locality
                BaseCombinationBottomSheetEvent(citySuggestionData).post()
            }
        }
    }

    fun bind(item: PopularCityItem?, tracker: PageSection) {
        // A null item leaves the recycled view with its previous text, image and click listener.
        // The rank is the adapter position at bind time, so the third row gets 2.
        item?.let {
            (itemView as? TrackableView2)?.setCustomData(
                mapOf(
                    ListingParamKeys.getIdKey() to it.getId(),
                    ListingParamKeys.getRankKey() to adapterPosition
                )
            )
            itemView.findViewById<TextView>(ViewIds.tvTitle).text = it.title
            ValriLix.getImageLoader().loadPlaceholderCrop(
                itemView.context,
                it.image?.imageUrl,
                itemView.findViewById<ImageView>(ViewIds.ivCardImage),
                R.drawable.hp_fallback_image,
                true
            )
            // The listener captures this bind's item, and each rebind replaces it with the
            // listener for the new item.
            itemView.setOnClickListener { view ->
                onItemClick(it, view)
            }
        }
    }
}
