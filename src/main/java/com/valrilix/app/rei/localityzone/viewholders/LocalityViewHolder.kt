/*
 * Fills one locality row in either of two layouts and turns taps on it into posted events.
 * bindShortlistItem drives the shortlist layout with an image, subtitle, two CTAs, a rating badge,
 * a shortlist toggle and a tag; bindRegularItem drives the listing layout with a name, caption,
 * image, rating, divider and whole-row click. Click handlers only post events that carry the bound
 * item under KEY_DATA, and KEY_SECTION_ID tells the two shortlist CTAs apart. No view state
 * changes on a tap, so the shortlist icon changes only when the item is bound again.
 */
package com.valrilix.app.rei.localityzone.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.customviews.RatingsBadge
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.extensions.showIf
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.rei.localityzone.ShortlistEvent
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem
import com.valrilix.app.ui.ValriLixAppCompatCheckBox

class LocalityViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    // region Shortlist Layout
    fun bindShortlistItem(item: LocalityItem) {
        // setting locality image
        if (item.imgUrl.isNullOrEmpty()) {
            // Without a URL the default drawable is set directly; otherwise the loader is given
            // hp_fallback_image and this same default as its two drawables.
            itemView.findViewById<ImageView>(ViewIds.locality_icon)
                .setImageResource(R.drawable.ic_locality_shortlist_default)
        } else {
            ValriLix.getImageLoader().loadWithPlaceholderAndError(
                ValriLix.getInstance(),
                item.imgUrl,
                itemView.findViewById<ImageView>(ViewIds.locality_icon),
                R.drawable.hp_fallback_image,
                R.drawable.ic_locality_shortlist_default,
                true
            )
        }

        itemView.findViewById<TextView>(ViewIds.locality_name).text = item.label
        // getSubtitle is evaluated twice with the same context, and the view is hidden when it
        // returns an empty string.
        itemView.findViewById<TextView>(ViewIds.locality_subtitle).apply {
            text = item.getSubtitle(itemView.context)
            showIf(item.getSubtitle(itemView.context).isNotEmpty())
        }

        itemView.findViewById<TextView>(ViewIds.properties_cta).apply {
            text = context.getString(R.string.view_props)
            // The CTA is shown only when the item has SRP criteria, and its listener is attached
            // on every bind whether or not it is shown.
            val hasSRPCriterion = !item.srpCriteria.isNullOrEmpty()
            showIf(hasSRPCriterion)
            setOnClickListener { onViewPropertiesClick(item, it) }
        }

        itemView.findViewById<TextView>(ViewIds.know_more_cta).apply {
            text = context.getString(R.string.know_more)
            val hasREICriterion = !item.localityPageCriteria.isNullOrEmpty()
            showIf(hasREICriterion)
            setOnClickListener { onKnowMoreClick(item, it) }
        }

        // Both null and exactly 0.0 hide the badge here, so a rating of 0.0 hides it while 0.1
        // shows it as 0.1f; the regular layout hides the badge only on null.
        if (item.rating != null && item.rating != 0.0) {
            itemView.findViewById<RatingsBadge>(ViewIds.ratingsBadge).apply {
                show()
                rating = item.rating!!.toFloat()
            }
        } else itemView.findViewById<RatingsBadge>(ViewIds.ratingsBadge).hide()

        // The divider shows only when both CTA conditions above hold, that is, when both criteria
        // strings are non-empty.
        itemView.findViewById<View>(ViewIds.divider).showIf(
            !item.srpCriteria.isNullOrEmpty() && !item.localityPageCriteria.isNullOrEmpty()
        )

        // shortlist icon
        itemView.findViewById<ImageView>(ViewIds.shortlist_icon).apply {
            // A null isShortlisted hides the icon; otherwise the icon uses the active drawable
            // when isTrue holds and the inactive drawable in every other case.
            this@apply.showIf(item.isShortlisted != null)
            if (isTrue(item.isShortlisted)) {
                setImageResource(R.drawable.ic_shortlist_active)
            } else {
                setImageResource(R.drawable.ic_shortlist_inactive)
            }
            // Rows are recycled, so the listener is reset on each bind to capture the item now
            // shown.
            setOnClickListener { onShortlistClick(item, it) }
        }

        itemView.findViewById<TextView>(ViewIds.tvTag).apply {
            showIf(!item.tags.isNullOrEmpty())
            text = item.tags
            isAllCaps = false
        }
    }

    private fun onViewPropertiesClick(item: LocalityItem, it: View) {
        SectionItemClickAlternateEvent(mapOf(KEY_DATA to item, KEY_SECTION_ID to PROP_CTA)).post()
    }

    private fun onKnowMoreClick(item: LocalityItem, it: View) {
        SectionItemClickAlternateEvent(mapOf(KEY_DATA to item, KEY_SECTION_ID to REI_CTA)).post()
    }

    private fun onShortlistClick(item: LocalityItem, it: View) {
        // Posts the negation of isTrue on the current flag, so an item drawn with the active icon
        // requests false and an item drawn with the inactive icon requests true.
        ShortlistEvent(item, !isTrue(item.isShortlisted)).post()
    }
    // endregion

    // region Regular Layout
    fun bindRegularItem(item: LocalityItem) {
        (itemView as? TrackableView2)?.setCustomData(item.trackingCustomData)
        // setting locality name
        itemView.findViewById<TextView>(ViewIds.localityName).also {
            it.text = item.label
        }

        itemView.findViewById<TextView>(ViewIds.localityCaption1).also {
            it.text = item.getSubtitle(itemView.context)
            it.showIf(item.getSubtitle(itemView.context).isNotEmpty())
        }

        // setting locality image
        if (item.imgUrl.isNullOrEmpty()) {
            // Image handling matches the shortlist layout, with the round locality drawable as the
            // default.
            itemView.findViewById<ImageView>(ViewIds.localityImage)
                .setImageResource(R.drawable.ic_default_round_locality)
        } else {
            ValriLix.getImageLoader().loadWithPlaceholderAndError(
                ValriLix.getInstance(),
                item.imgUrl,
                itemView.findViewById<ImageView>(ViewIds.localityImage),
                R.drawable.hp_fallback_image,
                R.drawable.ic_default_round_locality,
                true
            )
        }

        // setting rating badge
        if (item.rating == null) {
            // Unlike the shortlist layout, a rating of 0.0 still shows the badge here; only null
            // hides it.
            itemView.findViewById<RatingsBadge>(ViewIds.ratingsBadge).apply {
                hide()
            }
        } else {
            itemView.findViewById<RatingsBadge>(ViewIds.ratingsBadge).apply {
                show()
                rating = item.rating!!.toFloat()
            }
        }

        // The checkbox is hidden on every bind of this layout.
        itemView.findViewById<ValriLixAppCompatCheckBox>(ViewIds.checkbox).hide()

        itemView.findViewById<View>(ViewIds.item_divider).showIf(item.showDivider)
        // A tap on the row and a tap on the right arrow post the same event with only KEY_DATA, so
        // receivers cannot tell them apart.
        itemView.setOnClickListener { onItemClick(item, it) }
        itemView.findViewById<ImageView>(ViewIds.rightArrow).setOnClickListener { onArrowClick(item, it) }
    }

    private fun onItemClick(item: LocalityItem, view: View) {
        SectionItemClickAlternateEvent(mapOf(KEY_DATA to item)).post()
    }

    private fun onArrowClick(item: LocalityItem, view: View) {
        SectionItemClickAlternateEvent(mapOf(KEY_DATA to item)).post()
    }

    // endregion

    companion object {
        /**
         * These are the keys of the posted event maps; PROP_CTA and REI_CTA mark which shortlist
         * CTA was tapped.
         */
        private const val KEY_DATA = "KEY_DATA"
        private const val KEY_SECTION_ID = "KEY_SECTION_ID"
        private const val PROP_CTA = "PROP_CTA"
        private const val REI_CTA = "REI_CTA"
    }
}
