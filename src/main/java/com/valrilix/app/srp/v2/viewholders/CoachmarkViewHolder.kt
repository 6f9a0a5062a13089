/*
 * Fills a coachmark card from an SrpCardItem: it sets the texts, drawables, clickstream tags and
 * an optional result-count line, and it wires the dismiss cross, the button and the arrow. The
 * companion's weak set of dismissed items is shared by every holder, so a dismissal outlasts view
 * recycling. The cross click adds the item to the set and collapses the root layout, and every
 * later bind of that item sets the root to GONE. The button and the arrow both post an
 * SrpTupleClickEvent carrying the item's type. Any data that is not an SrpCardItem leaves the view
 * as it was.
 */
package com.valrilix.app.srp.v2.viewholders

import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNConstraintLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.extensions.hideView
import com.valrilix.app.extensions.showView
import com.valrilix.app.extensions.toResultCountSuffix
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.SrpCardItem
import com.valrilix.app.srp.listing.SrpTupleClickEvent
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ViewAnimationHelper
import java.util.Collections
import java.util.WeakHashMap

class CoachmarkViewHolder(view: View) : BaseItemViewHolder(view) {

    /**
     * The clickstream identifier and event type are set on the first bind and again whenever a
     * rebind brings a different item's clickstream identifier.
     */
    private var firstBind = true

    /**
     * Holds the clickstream value applied last. The check in bindData compares with equals, so a
     * rebind whose value is equal skips setting the identifiers again.
     */
    private var boundClickstream: Any? = null

    companion object Factory {
        /** Items whose card was dismissed, kept weakly so an item that leaves the list is dropped. */
        private val dismissedItems: MutableSet<ListItem> = Collections.newSetFromMap(WeakHashMap())

        /**
         * Inflates with attachToRoot false, so the parent RecyclerView attaches the view itself.
         */
        fun create(parent: ViewGroup) = CoachmarkViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.coachmark, parent, false)
        )
    }

    override fun bindData(data: ListItem, extras: Map<String, Any>?) {
        if (data is SrpCardItem) {
            // firstBind is needed because boundClickstream starts as null. If the first item's
            // clickstream were null, the inequality alone would be false and the identifiers would
            // never be set.
            if (firstBind || boundClickstream != data.clickstream) {
                boundClickstream = data.clickstream
                itemView.findViewById<NNConstraintLayout>(ViewIds.clRoot)
                    .getCustomViewEventHandler().section = data.clickstream
                itemView.findViewById<NNConstraintLayout>(ViewIds.clRoot)
                    .getCustomViewEventHandler().trackingMode = EventType.IMPRESSION
                itemView.findViewById<NNTextView>(ViewIds.button).setIdentifier(data.clickstream)
                itemView.findViewById<NNTextView>(ViewIds.button).setEventType(EventType.CLICK)
                firstBind = false
            }
            // A dismissed item stays hidden in whichever holder binds it; any other item is shown.
            itemView.findViewById<NNConstraintLayout>(ViewIds.clRoot).visibility =
                if (data in dismissedItems) View.GONE else View.VISIBLE
            // This listener and the others below are replaced on every bind, so each one captures
            // the item bound now rather than one from an earlier bind.
            itemView.findViewById<AppCompatImageView>(ViewIds.cross).setOnClickListener { view ->
                dismissedItems.add(data)
                onCrossClick(this, view)
            }
            itemView.findViewById<TextView>(ViewIds.heading).text = data.titleText
            itemView.findViewById<TextView>(ViewIds.subHeading).text = data.subtitleText
            // Lets link spans in the subtitle react to taps.
            itemView.findViewById<TextView>(ViewIds.subHeading).movementMethod =
                LinkMovementMethod.getInstance()
            itemView.findViewById<NNTextView>(ViewIds.button).setOnClickListener { view ->
                onButtonClick(data, view)
            }
            itemView.findViewById<AppCompatImageView>(ViewIds.view_property_arrow)
                .setOnClickListener { view ->
                    onArrowClick(data, view)
                }
            // data.weight is passed as a drawable resource id.
            itemView.findViewById<AppCompatImageView>(ViewIds.verifiedTag)
                .setImageDrawable(ContextCompat.getDrawable(itemView.context, data.weight))

            itemView.findViewById<NNTextView>(ViewIds.button).text = data.label
            // getOrNull clears a label when the tag is missing; for example, with two tags the al
            // text is set to null and shows empty.
            itemView.findViewById<TextView>(ViewIds.gp).text = data.tags.getOrNull(0)
            itemView.findViewById<TextView>(ViewIds.op).text = data.tags.getOrNull(1)
            itemView.findViewById<TextView>(ViewIds.al).text = data.tags.getOrNull(2)
            // data.position is used as the start drawable resource id for all three labels. A
            // value of 0 in the other slots means no drawable there.
            itemView.findViewById<TextView>(ViewIds.gp)
                .setCompoundDrawablesWithIntrinsicBounds(data.position, 0, 0, 0)
            itemView.findViewById<TextView>(ViewIds.op)
                .setCompoundDrawablesWithIntrinsicBounds(data.position, 0, 0, 0)
            itemView.findViewById<TextView>(ViewIds.al)
                .setCompoundDrawablesWithIntrinsicBounds(data.position, 0, 0, 0)
            // data.score is used as the background drawable resource id.
            itemView.findViewById<NNConstraintLayout>(ViewIds.clRoot)
                .background = ContextCompat.getDrawable(itemView.context, data.score)
            // The result count is shown only in the first adapter position and only when a count
            // exists.
            if (data.count == null || absoluteAdapterPosition != 0) {
                hideView(itemView.findViewById<TextView>(ViewIds.srpResultCount))
            } else {
                showView(itemView.findViewById<TextView>(ViewIds.srpResultCount))
                // Resets the typeface so bold comes only from the <b> span below.
                itemView.findViewById<TextView>(ViewIds.srpResultCount).setTypeface(null, Typeface.NORMAL)
                // Reading count into a local lets the null check narrow its type for toInt().
                val count = data.count
                if (count != null) {
                    // The part of the key after "in" is shown in bold
                    itemView.findViewById<TextView>(ViewIds.srpResultCount).text = HtmlCompat.fromHtml(
                        "<b>${AppUtils.formatCount(
                            count.toInt()
                        )}</b> results ${data.key.toResultCountSuffix()}",
                        HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS
                    )
                }
            }
        }
    }

    /**
     * Passes a null listener, so nothing runs after the collapse finishes.
     */
    private fun onCrossClick(holder: CoachmarkViewHolder, view: View) {
        // Only the card's root layout is collapsed; the list item itself stays in the adapter, and
        // bindData hides it again on a later bind.
        ViewAnimationHelper.collapseAndHideWithListener(
            holder.itemView.findViewById<NNConstraintLayout>(ViewIds.clRoot), null
        )
    }

    /**
     * The cast holds because this listener is set only inside bindData's SrpCardItem branch.
     */
    private fun onButtonClick(item: ListItem, view: View) {
        SrpTupleClickEvent((item as SrpCardItem).type).post()
    }

    /**
     * Posts the same event as the button, so both taps lead to one handling path.
     */
    private fun onArrowClick(item: ListItem, view: View) {
        SrpTupleClickEvent((item as SrpCardItem).type).post()
    }

    override fun recycle() {

    }
}
