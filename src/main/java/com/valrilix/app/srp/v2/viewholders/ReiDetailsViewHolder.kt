/*
 * Shows a card built from a ReiDetailsItem, with a title, subtitle and logo, and posts
 * SectionItemClickAlternateEvent when the card or its close button is tapped. bindData first
 * attaches tracking data derived from the item's params to the view. It then sets the text and
 * image and replaces both click listeners, so a reused holder acts only on the latest item.
 * Factory.create inflates srp_rei_details, and recycle does nothing.
 */
package com.valrilix.app.srp.v2.viewholders

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.extensions.DrawableSpan
import com.valrilix.app.extensions.space
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.ReiDetailsItem

@StabilityInferred(parameters = 0)
class ReiDetailsViewHolder private constructor(view: View) : BaseItemViewHolder(view) {
    /**
     * Resolved once per holder from the view's resources and used to tint the arrow after the
     * title.
     */
    private val titleColor = ResourcesCompat.getColor(itemView.context.resources, R.color.Ng800, null)
    override fun bindData(item: ListItem, trackableData: Map<String, Any>) {
        if (item !is ReiDetailsItem) return
        // The map gets only the keys present in params, and locationId is stored as localityId.
        // Example: params {bhk=2, preference=RESALE} give {bhk=2, preference=S}. Any other
        // preference value gives R.
        val tracking = mutableMapOf<String, Any>().apply {
            val params = item.params
            params?.get("bhk")?.let { put("bhk", it) }
            params?.get("locationId")?.let { put("localityId", it) }
            params?.get("preference")?.let {
                val value = if (it == REITransactType.RESALE.name) "S" else "R"
                put("preference", value)
            }
        }
        (itemView as? TrackableView2)?.customData = tracking
        // setBounds fixes the drawable at extra_large_even wide by large_even high in pixels,
        // which is the size the span has to draw.
        val rightArrowDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_xid_arrow_right)?.apply {
            setBounds(
                0, 0,
                itemView.context.resources.getDimensionPixelSize(R.dimen.extra_large_even),
                itemView.context.resources.getDimensionPixelSize(R.dimen.large_even)
            )
            setTintList(ColorStateList.valueOf(titleColor))
        }
        itemView.findViewById<TextView>(ViewIds.reiTitle).text = buildSpannedString {
            append(item.title)
            space()
            // The title is followed by a space, then a second space carrying the arrow span. If
            // the drawable fails to load, only a plain second space is appended.
            rightArrowDrawable?.let { inSpans(DrawableSpan(it)) { space() } } ?: space()
        }
        itemView.findViewById<TextView>(ViewIds.reiSubtitle).text = item.subtitle
        // With no logo URL the previous image is cleared, so a recycled view does not keep an older
        // logo.
        item.logoUrl?.let {
            // Loaded through the app-wide image loader into reiLogo.
            ValriLix.getImageLoader().loadImage(it, itemView.findViewById<ImageView>(ViewIds.reiLogo))
        }
        if (item.logoUrl == null) {
            itemView.findViewById<ImageView>(ViewIds.reiLogo).setImageDrawable(null)
        }
        itemView.setOnClickListener {
            // A card tap sends the whole item under KEY_DATA.
            SectionItemClickAlternateEvent(mapOf("KEY_DATA" to item)).post()
        }
        itemView.findViewById<ImageView>(ViewIds.closeBtn).setOnClickListener {
            // A close tap sends the fixed value REI_CLOSE_BTN instead of the item, with the
            // adapter position read at tap time.
            SectionItemClickAlternateEvent(
                mapOf("KEY_DATA" to "REI_CLOSE_BTN", "KEY_POSITION" to adapterPosition)
            ).post()
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): ReiDetailsViewHolder {
            return ReiDetailsViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.srp_rei_details, parent, false)
            )
        }
    }

    /**
     * Nothing here needs releasing, since bindData resets the logo itself.
     */
    override fun recycle() {
    }
}
