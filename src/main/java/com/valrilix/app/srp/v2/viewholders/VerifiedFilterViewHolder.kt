/*
 * Binds an ImageLinkItem into the verified inline filter layout: header, a sub header taken from
 * the caption, button text and a caption line with a clickable part. Tapping that part posts an
 * OpenVerifiedSheetEvent. Tapping the button posts a TrackingEvent with the item's type and the
 * item itself under KEY_DATA. Items of other types leave the view as it was.
 */
package com.valrilix.app.srp.v2.viewholders

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.srp.listing.ImageLinkItem
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.OpenVerifiedSheetEvent
import com.valrilix.app.srp.listing.TrackingEvent
import com.valrilix.app.utils.AppUtils

@StabilityInferred(parameters = 0)
class VerifiedFilterViewHolder(itemView: View) : HpBaseViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): VerifiedFilterViewHolder {
            val context = parent.context
            val verifiedView =
                LayoutInflater.from(context).inflate(R.layout.verified_inline_filter, parent, false)
            return VerifiedFilterViewHolder(verifiedView)
        }
    }

    override fun bindData(listItem: ListItem, params: Map<String, Any>?) {
        val item = (listItem as? ImageLinkItem)
        item?.let {
            itemView.findViewById<TextView>(ViewIds.header).text = it.header
            // The sub header text comes from the item's caption.
            itemView.findViewById<TextView>(ViewIds.subHeader).text = it.getCaption(it.key)
            itemView.findViewById<TextView>(ViewIds.button).text = it.buttonText
            itemView.findViewById<TextView>(ViewIds.caption).apply {
                // The caption text is fixed rather than taken from the item; the lambda passed
                // last runs when the "more" part is tapped.
                text = AppUtils.createClickableText(
                    itemView.context,
                    "Site verification \u2022 Real photos \u2022 Location validation\u2026more",
                    "more",
                    R.font.open_sans_semibold,
                    R.color.P500
                ) {
                    OpenVerifiedSheetEvent().post()
                }

                // LinkMovementMethod is what lets clickable spans in a TextView react to taps;
                // without it the lambda above would never run.
                movementMethod = LinkMovementMethod.getInstance()
            }

            // The listener is reset on every bind; listItem and it are the same object here, so
            // the event carries the current item.
            itemView.findViewById<TextView>(ViewIds.button).setOnClickListener {
                TrackingEvent(
                    listItem.type,
                    mutableMapOf<String, Any?>(Pair("KEY_DATA", listItem))
                ).post()
            }
        }

    }

    override fun recycle() {
    }

}
