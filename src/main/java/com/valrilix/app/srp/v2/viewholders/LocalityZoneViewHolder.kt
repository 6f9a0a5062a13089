/*
 * Shows a locality zone suggestion row inflated from a layout: the section title, locality name,
 * optional subtitle and tag, rating badge, growth text with an optional depreciation icon, and an
 * image loaded with fallback drawables. When the root is a TrackableView2, it receives the
 * locality's tracking object. Tapping the row posts SectionItemClickAlternateEvent with the item
 * under KEY_DATA.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.customviews.RatingsBadge
import com.valrilix.app.extensions.isShownIf
import com.valrilix.app.extensions.isVisibleIf
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.srp.listing.LocalityZoneItem
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.utils.AppUtils

class LocalityZoneViewHolder(view: View) : BaseItemViewHolder(view) {

	private var firstBind = true

	override fun bindData(item: ListItem, extras: Map<String, Any>) {
		// Any other item type returns before any view is touched, so the row keeps whatever it
		// showed before.
		val data = item as? LocalityZoneItem ?: return
		val view = itemView as? TrackableView2
		view?.customData = data.locality.trackingCustomObj
		itemView.findViewById<TextView>(ViewIds.header).text = data.title
		itemView.findViewById<TextView>(ViewIds.locality_name).text = data.locality.title
		// The subtitle, tag and growth text show only when their strings are non-null and
		// non-empty. Text is set in every case, so an empty value also clears the old text.
		itemView.findViewById<TextView>(ViewIds.locality_subtitle).isVisibleIf = !data.locality.subtitle.isNullOrEmpty()
		itemView.findViewById<TextView>(ViewIds.locality_subtitle).text = data.locality.subtitle
		itemView.findViewById<TextView>(ViewIds.tvTag).isVisibleIf = !data.locality.tag.isNullOrEmpty()
		itemView.findViewById<TextView>(ViewIds.tvTag).text = data.locality.tag
		// The badge shows only when a rating exists, and a missing rating gives 0f. For example, a
		// rating of 4 shows as 4.0f.
		itemView.findViewById<RatingsBadge>(ViewIds.rating_badge).isShownIf = data.locality.rating != null
		itemView.findViewById<RatingsBadge>(ViewIds.rating_badge).rating = data.locality.rating?.toFloat() ?: 0f
		itemView.findViewById<TextView>(ViewIds.locality_growth).isShownIf =
			!data.locality.localityGrowth.isNullOrEmpty()
		itemView.findViewById<TextView>(ViewIds.locality_growth).text = data.locality.localityGrowth

		// The depreciation drawable is set here for depreciated items and cleared otherwise, so a
		// recycled row does not keep the previous item's icon.
		if (data.locality.isDepreciated) {
			itemView.findViewById<TextView>(ViewIds.locality_growth)
				.setCompoundDrawablesWithIntrinsicBounds(
					AppUtils.helper.getDrawable(R.drawable.ic_depreciation),
					null,
					null,
					null
				)
		} else {
			itemView.findViewById<TextView>(ViewIds.locality_growth)
				.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
		}

		// The image loads with the application instance as context and two drawables passed as
		// fallbacks for this icon view.
		ValriLix.getImageLoader()
			.loadImage(
				ValriLix.getInstance(),
				data.locality.imageUrl,
				itemView.findViewById<ImageView>(ViewIds.locality_icon),
				R.drawable.hp_fallback_image,
				R.drawable.ic_default_rei,
				true
			)
		// The listener is set again on each bind so a tap reports the current item and not an
		// earlier one.
		itemView.setOnClickListener {
			onItemClicked(item, it)
		}
	}

	override fun recycle() {
	}

	private fun onItemClicked(item: ListItem, view: View) {
		SectionItemClickAlternateEvent(
			mapOf(
				"KEY_DATA" to item
			)
		).post()
	}

	companion object {

		/**
		 * Inflated with attachToRoot false, so the parent list attaches the row itself.
		 */
		fun create(parentView: ViewGroup): LocalityZoneViewHolder =
			LocalityZoneViewHolder(
				LayoutInflater.from(parentView.context)
					.inflate(
						R.layout.srp_locality_zone_suggestions, parentView, false
					)
			)
	}
}
