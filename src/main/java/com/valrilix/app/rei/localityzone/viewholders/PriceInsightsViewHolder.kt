/*
 * Renders a price-insights card for one transact type and lets the user switch between resale and
 * rental. bind takes the point list from itemsMap for the model's current transactType. If that
 * type has no entry, bind hides the whole holder; otherwise it fills the title, the info icon, a
 * two-chip switch and one inflated rei_price_insight view per price point. A chip tap posts
 * TransactTypeChangedEvent and does not change the model, so the new type appears only after the
 * model is updated and bound again. Tracking on the root view is set once per model through
 * shouldSendTracking, while each point view gets a freshly built custom-data map on every bind.
 */
package com.valrilix.app.rei.localityzone.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNCardView
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.customviews.AccurateWidthTextView
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.extensions.show
import com.valrilix.app.extensions.showIf
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.localityzone.TransactTypeChangedEvent
import com.valrilix.app.rei.localityzone.models.rawmodels.REIPriceInsights
import com.valrilix.app.rei.localityzone.models.uimodels.REIBaseUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REIPriceInsightsUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType
import com.valrilix.app.rei.localityzone.models.uimodels.transactTypeForLabel
import com.valrilix.app.xid_revamp.event.InfoIconClickEvent

class PriceInsightsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private fun buildTransactTypes(model: REIBaseUIModel): List<FilterOption> {
        val currentType = model.transactType

        // The list always has two options, resale then rental; each flag is true only when that
        // option equals the current type, so any other type leaves both flags false.
        return listOf(
            FilterOption(REITransactType.RESALE.label, currentType == REITransactType.RESALE),
            FilterOption(REITransactType.RENTAL.label, currentType == REITransactType.RENTAL)
        )
    }

    fun bind(model: REIPriceInsightsUIModel) {
        // The holder is shown first because a recycled holder may have been hidden by an earlier
        // bind that had no list.
        LocalityZoneHelper.showViewHolder(this)
        if (model.shouldSendTracking) {
            (itemView as? TrackableView2)?.apply {
                setIdentifier(model.trackingIdentifier)
                setCustomData(model.createTrackingCustomObj())
            }
            // Clearing the flag on the model means a later bind of the same model, such as after a
            // chip switch, does not set the identifier and custom data again.
            model.shouldSendTracking = false
        }
        val list = model.itemsMap[model.transactType]
        // A missing key hides the whole holder, while an empty list keeps it visible and hides
        // only the scroll area.
        if (list == null) {
            LocalityZoneHelper.hideViewHolder(this)
            return
        }
        itemView.findViewById<TextView>(ViewIds.tvTitle).text = model.title
        itemView.findViewById<TextView>(ViewIds.tvSubTitle).text = model.subTitle

        // info icon
        itemView.findViewById<ImageView>(ViewIds.infoIcon).also {
            it.showIf(!model.info.isNullOrEmpty())
            it.setOnClickListener { v -> onInfoClick(model, v) }
        }

        // transact type chips
        itemView.findViewById<ChipGroupView>(ViewIds.transactTypeSwitch)
            .apply {
                show()
                setItemsWithCallback("TransactTypeSwitch", buildTransactTypes(model)) {
                    // Tapping the chip that is already selected posts nothing; with RESALE
                    // current, only a tap on the RENTAL label posts an event.
                    if (model.transactType != transactTypeForLabel(it.label)) {
                        TransactTypeChangedEvent(transactTypeForLabel(it.label)).post()
                    }
                }
            }

        // horizontal scrollview to show items
        itemView.findViewById<HorizontalScrollView>(ViewIds.trends_scrollview)
            .showIf(list.isNotEmpty())

        itemView.findViewById<LinearLayout>(ViewIds.trends_item_holder).let {
            // Old point views are removed first, so a recycled holder does not keep the previous
            // points next to the new ones.
            it.removeAllViews()
            list.forEach { pricePoint ->
                val view = LayoutInflater
                    .from(itemView.context)
                    .inflate(R.layout.rei_price_insight, it, false)
                // createTrackingCustomObj is called again for each point, and a null result
                // becomes an empty map.
                bindPricePoint(view, pricePoint, model.createTrackingCustomObj().orEmpty())
                it.addView(view)
            }
        }
    }

    private fun onInfoClick(model: REIPriceInsightsUIModel, view: View) {
        InfoIconClickEvent(model.info, model.componentId).post()
    }

    private fun bindPricePoint(view: View, point: REIPriceInsights.PricePoint, map: Map<String, Any>) {
        view.apply {
            findViewById<AccurateWidthTextView>(ViewIds.trend_heading).apply {
                text = point.label
            }

            findViewById<AccurateWidthTextView>(ViewIds.trend_body).apply {
                text = point.content
            }

            // With no image URL, the icon keeps whatever the freshly inflated layout gives it.
            if (!point.imageUrl.isNullOrEmpty()) {
                N9GlideImageLoader(itemView.context).loadWithAppContext(point.imageUrl, findViewById(ViewIds.trend_icon))
            }
            // The CTA is shown only when there is cta text; each point gets a new view, so show()
            // from an earlier bind does not carry over.
            if (!point.cta.isNullOrEmpty()) {
                findViewById<NNTextView>(ViewIds.redirection_button).apply {
                    show()
                    text = point.cta
                    identifier = PageSection(point.trackingSection)
                    setCustomData(map)
                    setOnClickListener {
                        onCtaClick(point, it)
                    }
                }
            }

            // Appends .TUPLE to the section for the card identifier, so a section "price" gives
            // "price.TUPLE", and a null section stays null.
            val identifierSection = if (point.trackingSection != null) "${point.trackingSection}.TUPLE" else point.trackingSection
            findViewById<NNCardView>(ViewIds.price_trends_key_price_point).apply {
                setIdentifier(PageSection(identifierSection))
                setCustomData(map)
                setOnClickListener {
                    onPricePointClick(point, it)
                }
            }
        }
    }

    /**
     * A card tap and a CTA tap post the same event, which holds only the point under KEY_DATA.
     */
    private fun onPricePointClick(point: REIPriceInsights.PricePoint, view: View) {
        SectionItemClickAlternateEvent(mapOf("KEY_DATA" to point)).post()
    }

    private fun onCtaClick(point: REIPriceInsights.PricePoint, view: View) {
        SectionItemClickAlternateEvent(mapOf("KEY_DATA" to point)).post()
    }
}
