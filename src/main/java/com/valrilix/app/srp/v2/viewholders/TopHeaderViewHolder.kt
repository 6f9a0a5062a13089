/*
 * Fills the header row for a CityHeaderItem. It sets tracking data on the root, a heading with the
 * location name in bold, an insights label, a click action on the root, and a result count shown
 * only at position 0. bindData always hides header and header_v2 and shows header_v3, so only that
 * layout is ever visible. Factory.create inflates rei_top_header and, when the search form config
 * equals MSE_VERSION, pulls the row up with a negative top margin. recycle does nothing.
 */
package com.valrilix.app.srp.v2.viewholders

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNFrameLayout
import com.valrilix.app.extensions.formatLocalityId
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.extensions.toResultCountSuffix
import com.valrilix.app.homepage_v2.default_hp.event.CityClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.CityInsightsEvent
import com.valrilix.app.srp.listing.CityHeaderItem
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.DisplayUtils

@StabilityInferred(parameters = 0)
class TopHeaderViewHolder private constructor(view: View) : BaseItemViewHolder(view) {
    override fun bindData(item: ListItem, trackableData: Map<String, Any>) {
        if (item !is CityHeaderItem) return

        // abCookie holds the first two characters of the client id, or the whole id if it is
        // shorter.
        itemView.findViewById<NNFrameLayout>(ViewIds.root).customData = mapOf(
            "CityID" to item.cityId,
            "LocalityID" to formatLocalityId(item.localityId, "LOCALITY", "_"),
            "Preference" to item.preference,
            "abCookie" to ValriLix.getClientId().take(2)
        )
        val headerV2 = itemView.findViewById<TextView>(ViewIds.header_v2)
        itemView.findViewById<TextView>(ViewIds.header).visibility = View.GONE
        headerV2.visibility = View.GONE
        itemView.findViewById<ConstraintLayout>(ViewIds.header_v3).visibility = View.VISIBLE

        // CITY and SUBCITY use the v3 heading with the city insights label. Any other headerType,
        // null included, uses v2 with the locality insights label. apply sets the label as a side
        // step and returns the formatted string unchanged.
        val headingString = when {
            item.headerType == "CITY"
                    || item.headerType == "SUBCITY" -> {
                // A null locationName is formatted as an empty string.
                itemView.context.getString(R.string.srp_top_heading_v3, item.locationName ?: "")
                    .apply {
                        itemView.findViewById<TextView>(ViewIds.header_locality)
                            .setText(itemView.context.getString(R.string.srp_city_insights))
                    }
            }

            else -> {
                itemView.context.getString(R.string.srp_top_heading_v2, item.locationName ?: "")
                    .apply {
                        itemView.findViewById<TextView>(ViewIds.header_locality)
                            .setText(itemView.context.getString(R.string.srp_locality_insights))

                    }
            }
        }

        val text = SpannableStringBuilder(headingString)
        // The bold range covers the first occurrence of the name in the heading. Example: a name
        // of 4 characters starting at index 12 gives the range 12 to 16. A null name sets no span.
        val startIndex = item.locationName?.let { headingString.indexOf(it) }
        val endIndex = startIndex?.let { it + item.locationName!!.length }

        if (startIndex != null && endIndex != null) {
            text.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }

        itemView.findViewById<TextView>(ViewIds.header_text).text = text

        // Only CITY posts CityInsightsEvent. SUBCITY posts CityClickEvent with cityInfo, even
        // though it shares the city heading.
        itemView.findViewById<NNFrameLayout>(ViewIds.root).setOnClickListener {
            if (item.headerType == "CITY") {
                CityInsightsEvent(item.cityCode, item.preference).post()
            } else {
                CityClickEvent(item.cityInfo).post()

            }
        }


        // Show results count if available
        if (item.resultCount != null && adapterPosition == 0) {
            itemView.findViewById<TextView>(ViewIds.srpResultCount).show()
            // The typeface is reset to normal so that only the b tag in the HTML makes the number
            // bold.
            itemView.findViewById<TextView>(ViewIds.srpResultCount).setTypeface(null, Typeface.NORMAL)
            item.resultCount?.let { totalCount ->
                // The text after the word "in" is bold.
                val searchString = item.locationText.toResultCountSuffix()

                // The formatted count is wrapped in a b tag, so fromHtml bolds just the number,
                // and the text reads as the count, then "results", then the suffix from
                // locationText.
                val count = "<b>${AppUtils.formatCount(totalCount.toLong())}</b>"
                val resultText = "$count results $searchString"

                itemView.findViewById<TextView>(ViewIds.srpResultCount)
                    .setText(
                        HtmlCompat.fromHtml(
                            resultText,
                            HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS
                        )
                    )
            }
        } else {
            // A null count, or any position other than 0 (NO_POSITION included), hides the view,
            // so a reused header never shows an old count.
            itemView.findViewById<TextView>(ViewIds.srpResultCount).hide()
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): TopHeaderViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.rei_top_header, parent, false).apply {
                    // The config is read through the application instance, not through the
                    // parent's context.
                    if (AppUtils.getSearchItemConfig(
                            ValriLix.getInstance(),
                            "KEY_SEARCH_FORM_ITEM_CONFIG"
                        ) == "MSE_VERSION"
                    ) {
                        (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                            // The layout params come from the parent given to inflate, so the
                            // -15dp margin is set only when they are
                            // ConstraintLayout.LayoutParams.
                            topMargin = DisplayUtils.dpToPixels(parent.context, -15)
                        }
                    }
                }

            return TopHeaderViewHolder(view)
        }
    }

    /**
     * Nothing is released here, because every bind sets each view it touches again.
     */
    override fun recycle() {
    }
}
