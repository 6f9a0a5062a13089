/*
 * Renders a ZoneSuggestionItem in one of two layouts. bindExpanded fills a title, a subtitle and
 * an image. bindRegular also applies tracking data, card width and elevation, the arrow, subtitle,
 * tag, rating, growth text with its icon, and the image, then ends with setupCard. The caller must
 * use the method matching the layout it inflated, as ZoneSuggestionBinder does. Taps from either
 * layout post a SectionItemClickAlternateEvent carrying the item under "KEY_DATA".
 */
package com.valrilix.app.suggestion.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNCardView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.customviews.RatingsBadge
import com.valrilix.app.extensions.setVisibleOrGone
import com.valrilix.app.extensions.setVisibleOrInvisible
import com.valrilix.app.extensions.updateLayoutParams
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.suggestion.model.ZoneSuggestionItem
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2

class ZoneSuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    fun bindExpanded(zoneSuggestionItem: ZoneSuggestionItem) = itemView.run {
        findViewById<TextView>(ViewIds.zoneTitle).text = zoneSuggestionItem.title
        findViewById<TextView>(ViewIds.zoneSubtitle).text = zoneSuggestionItem.subtitle
        ValriLix.imageLoader.displayImage(
            ValriLix.instance,
            zoneSuggestionItem.imageUrl,
            findViewById(ViewIds.zoneIamge),
            R.drawable.hp_fallback_image,
            R.drawable.ic_default_rei,
            false
        )

        setOnClickListener {
            onExpandedClick(zoneSuggestionItem, it)
        }

    }


    fun bindRegular(zoneSuggestionItem: ZoneSuggestionItem) = itemView.run {
        (this as? TrackableView2)?.setCustomData(
            zoneSuggestionItem.trackingCustomObj
        )

        // A singleItem card fills the parent's width. Otherwise the card takes the fixed
        // hp_locality_item_width dimension, so several cards sit side by side.
        updateLayoutParams {
            width =  if (zoneSuggestionItem.singleItem)
                ViewGroup.LayoutParams.MATCH_PARENT
            else
                context.resources.getDimensionPixelSize(R.dimen.hp_locality_item_width)
        }

        // An elevated item gets 4dp converted to pixels for the current context. Any other item
        // gets 0.
        findViewById<NNCardView>(ViewIds.zoneSuggestionCard).cardElevation = if (zoneSuggestionItem.showElevated) AppUtils2.utils.dpToPixelsCtx(context, 4).toFloat() else 0F
        // The arrow shows only for singleItem. When hidden it is invisible and keeps its space.
        findViewById<ImageView>(ViewIds.rightArrow).setVisibleOrInvisible(
            zoneSuggestionItem.singleItem
        )

        findViewById<TextView>(ViewIds.locality_name).text = zoneSuggestionItem.title
        // An empty or null subtitle becomes invisible rather than gone, so the row keeps the same
        // height.
        findViewById<TextView>(ViewIds.locality_subtitle).setVisibleOrInvisible(
            !zoneSuggestionItem.subtitle.isNullOrEmpty()
        )
        findViewById<TextView>(ViewIds.locality_subtitle).text = zoneSuggestionItem.subtitle


        findViewById<TextView>(ViewIds.tvTag).setVisibleOrInvisible(
            !zoneSuggestionItem.tag.isNullOrEmpty()
        )
        findViewById<TextView>(ViewIds.tvTag).text = zoneSuggestionItem.tag

        // A null rating hides the badge and resets it to 0f, so a recycled badge does not show an
        // earlier item's value.
        findViewById<RatingsBadge>(ViewIds.rating_badge).let {
            it.setVisibleOrGone(zoneSuggestionItem.rating != null)
            it.rating = zoneSuggestionItem.rating ?: 0f
        }
        findViewById<TextView>(ViewIds.locality_growth).let {
            // Growth text is gone when null or empty. Its text is still set in both cases.
            it.setVisibleOrGone(!zoneSuggestionItem.localityGrowth.isNullOrEmpty())
            findViewById<TextView>(ViewIds.locality_growth).text =
                zoneSuggestionItem.localityGrowth

            // The depreciation icon is set for a depreciated item and cleared otherwise, so a
            // recycled view does not keep it for a non-depreciated item.
            if (zoneSuggestionItem.isDepreciated){
                it.setCompoundDrawablesWithIntrinsicBounds(AppUtils.helper.getDrawable(R.drawable.ic_depreciation),null,null,null)
            } else {
                it.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
            }
        }



        ValriLix.imageLoader.displayImage(
            ValriLix.instance,
            zoneSuggestionItem.imageUrl,
            findViewById(ViewIds.locality_icon),
            R.drawable.hp_fallback_image,
            R.drawable.ic_default_rei,
            true
        )

        setOnClickListener {
            onRegularClick(zoneSuggestionItem, it)
        }
        // The card's tracking setup runs last, after the click listener is attached.
        setupCard(zoneSuggestionItem)
    }

    private fun setupCard(item: ZoneSuggestionItem) {
        item.run {
            itemView.findViewById<NNCardView>(ViewIds.zoneSuggestionCard).apply {
                setTopMost(true)
                // Inside apply, this is the card, so the qualified this@run reaches the item's
                // trackingIdentifier.
                setIdentifier(this@run.trackingIdentifier)
                setEventType(EventType.ALL)
            }
        }
    }


    companion object {

        /**
         * Both click handlers post the same event and payload, so a receiver cannot tell which
         * layout was tapped.
         */
        private fun onRegularClick(zoneSuggestionItem: ZoneSuggestionItem, view: View) {
            SectionItemClickAlternateEvent(mapOf(
                "KEY_DATA" to zoneSuggestionItem

            )).post()
        }

        private fun onExpandedClick(zoneSuggestionItem: ZoneSuggestionItem, view: View) {
            SectionItemClickAlternateEvent(mapOf(
                "KEY_DATA" to zoneSuggestionItem

            )).post()
        }


    }
}
