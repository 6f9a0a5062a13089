/*
 * Binds a pre-lease section model into a card made of one row per tuple. When the model has no
 * tuples, the card is hidden and its height set to 0. Otherwise the card is shown again, restoring
 * the height saved at the first collapse, and the root layout is tagged with a clickstream page
 * section. The header is then set and the rows are rebuilt. Each row gets its text from getText,
 * which adds a "Learn More" link for the ROI type, and its icon from getImage, keyed by the tuple
 * type. originalHeight links the hide and show paths, so a recycled holder can get its layout
 * height back.
 */
package com.valrilix.app.pd_revamp.viewholder

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.extensions.hide
import com.valrilix.app.homepage_v2.default_hp.event.PreLeaseClickEvent
import com.valrilix.app.pd_revamp.model.TupleXXXX
import com.valrilix.app.pd_revamp.model.UiModel.PDPreLeaseUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.utils.AppUtils

class PDPreLeaseViewHolder(view: View) : PDBaseViewHolder(view) {
    /**
     * Holds the layout height captured before the first collapse. Null means the card has never
     * been collapsed, so the show path leaves the height as it is.
     */
    private var originalHeight: Int? = null

    companion object {
        fun from(parent: ViewGroup): PDPreLeaseViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.pd_pre_lease, parent, false)
            return PDPreLeaseViewHolder(view)
        }
    }

    override fun bindViewData(uiModel: PDUiModel) {
        if (uiModel is PDPreLeaseUiModel) {

            if (uiModel.tuples.isNullOrEmpty()) {
                itemView.hide()
                val params = itemView.layoutParams as ViewGroup.MarginLayoutParams
                // The height is recorded only on the first collapse. A later record would save the
                // 0 from the previous collapse, and the card could never regain its height.
                if (originalHeight == null) originalHeight = params.height
                // The height is forced to 0 so the empty card takes no vertical space in the list.
                params.height = 0
                itemView.layoutParams = params
                return
            }
            // Visibility and height are restored explicitly because a recycled holder may still
            // carry the collapsed state from an earlier empty model.
            itemView.visibility = View.VISIBLE
            originalHeight?.let { height ->
                val params = itemView.layoutParams
                params.height = height
                itemView.layoutParams = params
            }
            itemView.findViewById<NNLinearLayout>(ViewIds.llRoot).setIdentifier(
                PageSection("PRELEASE_SPECS")
            )
            setSectionHeader(uiModel)
            inflateTuples(uiModel.tuples)
        }
    }

    private fun inflateTuples(tuples: List<TupleXXXX>?) {
        val containerTuples = itemView.findViewById<LinearLayout>(R.id.container)
        // Old rows are cleared first, so a recycled holder shows the new model's tuples.
        containerTuples.removeAllViews()
        if (containerTuples.childCount < 1) {
            // Adding at each index keeps the rows in list order. A null list adds nothing.
            tuples?.forEachIndexed { index, tuple ->
                containerTuples.addView(inflateAndAddTuple(tuple, containerTuples), index)
            }
        }
    }

    private fun inflateAndAddTuple(tuple: TupleXXXX, container: LinearLayout): View {
        // Inside this initializer, itemView still means the holder's view, so the context comes
        // from the holder. Below this line it means the new row. The row is inflated unattached so
        // the caller can add it at a chosen index.
        val itemView = LayoutInflater.from(itemView.context).inflate(
            R.layout.pd_pre_lease_tuple,
            container, false
        )
        itemView.findViewById<TextView>(R.id.title).text = getText(tuple)
        // LinkMovementMethod lets the span inside the text receive taps.
        itemView.findViewById<TextView>(R.id.title).movementMethod =
            LinkMovementMethod.getInstance()
        // A null type becomes an empty string, which falls through to the else icon.
        itemView.findViewById<ImageView>(R.id.icon).setImageResource(getImage(tuple.type.orEmpty()))
        return itemView
    }

    private fun getText(it: TupleXXXX): SpannableString {
        return if (it.type == "PRELEASE_ROI") {
            val learnMoreText = "Learn More"
            // Example: the label "8% yield" becomes "8% yield \nLearn More". Only the "Learn More"
            // part is passed as the span target.
            val fullText = "${it.label} \n$learnMoreText"

            SpannableString(AppUtils.getClickableSpannable(
                itemView.context,
                fullText,
                learnMoreText,
                R.font.open_sans_regular,
                R.color.P500,
                true,
            ) {
                // Tapping "Learn More" posts a PreLeaseClickEvent.
                PreLeaseClickEvent().post()
            })
        } else SpannableString(it.label)
    }

    /**
     * Maps a tuple type to its icon. Unknown types get the same icon as PRELEASE_ROI.
     */
    private fun getImage(type: String): Int {
        return when (type) {
            "PRELEASE_RENT" -> R.drawable.ic_pd_prelease_rent
            "PRELEASE_TO" -> R.drawable.ic_preleased_to
            "PRELEASE_ROI" -> R.drawable.ic_pd_prelease_rent_increase
            "PRELEASE_TENURE" -> R.drawable.ic_pd_prelease_tenure
            "PRELEASE_RENT_INCREMENT" -> R.drawable.ic_rent_increment
            else -> R.drawable.ic_pd_prelease_rent_increase
        }
    }
}
