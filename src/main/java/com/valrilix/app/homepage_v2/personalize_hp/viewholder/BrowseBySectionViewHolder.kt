/*
 * Binds a home-page section that shows a subtitle, an optional transact-type label and caret, and
 * a list of items rendered by a BrowseByItemAdapter. bindVariant picks the section for the current
 * transact type from a BrowseByVariantTwoUIModel, sets the holder's visibility, then calls bind
 * and, unless the type is INVALID, bindSubtitle. bind copies tracking data onto the view once per
 * model, creates the adapter on the first bind, and on every bind updates only the selected
 * section and the list. The adapter field is the state kept across binds of the same holder.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.extensions.appendSpace
import com.valrilix.app.extensions.visible
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.BrowseByUiModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.BrowseByItemAdapter
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.localityzone.OpenTransactTypeChangerEvent
import com.valrilix.app.rei.localityzone.models.uimodels.BrowseByVariantTwoUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType
import com.valrilix.app.utils.SpacingItemDecoration2
import com.valrilix.app.utils.applyTypefaceSpan

class BrowseBySectionViewHolder(view: View) : HpBaseViewHolder(view) {

    /**
     * Created on the first bind and then reused, so the spacing decoration is added only once per
     * holder.
     */
    private var adapter: BrowseByItemAdapter? = null
    companion object {
        fun from(parent: ViewGroup) : BrowseBySectionViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val itemView = layoutInflater.inflate(R.layout.hp_personalized_section_layout, parent, false)
            return BrowseBySectionViewHolder(itemView)
        }
    }

    /**
     * With showSwitcher true, the subtitle becomes the plain text, a space, the label in semibold
     * Ng500, and a trailing space; for example "Browse by" with label "Rent" gives "Browse by Rent
     * ", with the styling on "Rent" only.
     */
    private fun bindSubtitle(model: BrowseByUiModel, type: REITransactType) {
        val typeface = ResourcesCompat.getFont(itemView.context, R.font.open_sans_semibold)
        val labelFgColor = ResourcesCompat.getColor(
            itemView.context.resources,
            R.color.Ng500,
            null
        )
        val tvSubTitle = itemView.findViewById<TextView>(ViewIds.tvSubTitle)

        val spannableBuilder = SpannableStringBuilder().apply {
            append(model.subtitle)
            if (model.showSwitcher) {
                appendSpace()
                // transact type label in the given typeface and colour
                applyTypefaceSpan(typeface ?: android.graphics.Typeface.DEFAULT) {
                    val colorSpan = ForegroundColorSpan(labelFgColor)
                    // The start offset is taken before the append so the colour span covers
                    // exactly the label's characters.
                    val colorTypeLoc = length
                    append(type.label)
                    setSpan(
                        colorSpan,
                        colorTypeLoc,
                        length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                appendSpace()
            }
        }
        tvSubTitle.text = SpannedString(spannableBuilder)

        itemView.findViewById<ImageView>(ViewIds.selectorCaret).setVisible(model.showSwitcher)

        // item click
        val clickView = arrayOf(
            itemView.findViewById<TextView>(ViewIds.tvSubTitle),
            itemView.findViewById<ImageView>(ViewIds.selectorCaret)
        )

        // Both the subtitle and the caret get a listener on every bind; when showSwitcher is
        // false, a click does nothing.
        clickView.forEach {
            it.setOnClickListener { view ->
                if (model.showSwitcher) {
                    OpenTransactTypeChangerEvent().post()
                }
            }
        }
    }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool?) {
        if (model !is BrowseByUiModel) return
        // Clearing the flag limits this block to one run per model object, so a later rebind of
        // the same model neither resets the list to its first item nor sets tracking again.
        if (model.shouldSendTracking) {
            itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).scrollToPosition(0)
            (itemView as? TrackableView2)?.apply {
                setIdentifier(model.trackingIdentifier)
                setCustomData(model.trackingCustomData)
            }
            model.shouldSendTracking = false
        }
        bindHeader(model)
        if (adapter == null) {
            adapter =
                BrowseByItemAdapter(R.layout.browse_by_item_varient_two_layout, model.id)
            itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).adapter = adapter
            itemView.findViewById<RecyclerView>(ViewIds.rvBrowse)
                .addItemDecoration(SpacingItemDecoration2(8))
        }

        // Updated on every bind so that a recycled holder shows the current model's id and items.
        adapter?.selectedSection = model.id
        adapter?.submitList(model.browseByItemList)
    }
    fun bindVariant(
        data: BrowseByVariantTwoUIModel
    ) {
        // A transact type with no entry in uiData gives null, which hides the holder and skips
        // both binds.
        val section = data.uiData[data.transactType]
        // Set before bind, because bind copies tracking data onto the view only while
        // shouldSendTracking is still true.
        section?.trackingCustomData = data.createTrackingCustomObj()
        LocalityZoneHelper.setItemVisible(
            this,
            section != null && section.browseByItemList.isNotEmpty()
        )
        section?.apply {
            bind(this, null)
            if (data.transactType != REITransactType.INVALID)
                bindSubtitle(this, data.transactType)
        }
    }
}
