/*
 * Creates and binds the rows of the residential property page. onCreateViewHolder turns a view
 * type back into a section by comparing it with the order values in sectionOrderingMap. For the
 * summary, premium USP and second fomo sections, it also reads basicDetail to choose a
 * listing-specific holder. A view type that matches no residential section goes to the base
 * adapter. Binding hands each non-dummy row's model to its holder, and a shortlist change simply
 * rebinds that row. The branches can only match once sectionOrderingMap has been set, before any
 * holder is created.
 */
package com.valrilix.app.pd_revamp.adapter

import android.content.Context
import android.view.ViewGroup
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.pd_revamp.Utils.PDUtils
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.viewholder.PDAmenitiesViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDDummyViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDMediaViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDPremiumSummaryViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDRubySummaryViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDUspViewHolder
import com.valrilix.app.pd_revamp.viewholder.PdPremiumFomoViewHolder
import com.valrilix.app.pd_revamp.viewholder.PdPremiumUspViewHolder
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDAboutSocietyViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDBankViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDEmiCalculatorViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDFloorPlanViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDFurnishingViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDKeyHighlightsViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDLandmarkLayerViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDLocationDetailsViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDLocationHighlightsViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDOffersViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDPriceInsightsViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDProjectRecommendationViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDPropertyDetailsViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDPseudoAboutPropertyViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDReactViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDResAboutPropertyViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDResFacilitiesViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDResHelpfulInfoViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDResOtherDealersViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDResSummaryViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDSpecBandViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDTealBannerViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDUserActivityViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDViewBrochureViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PdMapViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PdPropAlertViewHolder

/**
 * Residential property-detail adapter: the residential twin of [PDCommercialAdapter]. It picks a
 * view holder per residential section type and leaves shared sections to [PDBaseAdaptor].
 */
class PDResidentialAdaptor(private val mContext: Context?) : PDBaseAdaptor(mContext!!) {

    /**
     * Maps a section name to its order value. While it is null, isSection is false for every
     * section, so every view type falls through to the base adapter's onCreateViewHolder.
     */
    override var sectionOrderingMap: HashMap<String, Int>? = null

    /**
     * notifyItemChanged makes RecyclerView call onBindViewHolder again for that position, so the
     * row is redrawn from its current model.
     */
    override fun onShortlistChange(position: Int, shortlistStatus: String) {
        // Project recommendation rows take the status when they are bound again.
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: PDBaseViewHolder, position: Int) {
        // Dummy sections are placeholders and receive no bind call.
        if (mList[position].sectionType != PdSectionName.DUMMY) {
            holder.bindViewData(mList[position])
        }
    }

    /** Matches the view type (a section's order value) against the residential sections. */
    private fun isSection(viewType: Int, vararg sections: PdSectionName): Boolean =
        sections.any { sectionOrderingMap?.get(it.name) == viewType }

    /**
     * The branches are tested top to bottom and the first match wins, so if two sections shared
     * one order value the earlier branch would take it. Example: with RES_MEDIA mapped to 12 and
     * viewType 12, every earlier branch finds a different value and PDMediaViewHolder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PDBaseViewHolder {
        val context = mContext!!
        // This is null when basicDetail or its tuple data is missing. Only the three summary
        // holders receive it.
        val verified = basicDetail?.tupleData?.VERIFIED
        return when {
            // As on the commercial page: an infinity listing gets the ruby summary, a premium one the premium summary.
            isSection(viewType, PdSectionName.RES_SUMMARY_LAYER, PdSectionName.CSL_RES_SUMMARY_LAYER) -> when {
                // The infinity check runs first, so a listing that is both infinity and premium
                // gets the ruby summary. A listing that is neither gets the plain residential
                // summary.
                PDUtils.showInfinityListing(basicDetail?.isInfinityListing) -> PDRubySummaryViewHolder.from(parent, context, verified)
                basicDetail?.isPremiumListing.isTrue() -> PDPremiumSummaryViewHolder.from(parent, context, verified)
                else -> PDResSummaryViewHolder.from(parent, context, verified)
            }
            // Where a CSL_ section is listed in the same branch as a RES_ section, both share one
            // holder. This also holds for spec band, helpful info, media, location, landmark and
            // EMI calculator.
            isSection(viewType, PdSectionName.RES_PRICE_INSIGHT, PdSectionName.CSL_RES_PRICE_INSIGHT) ->
                PDPriceInsightsViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.RES_PROPERTY_DETAILS) -> PDPropertyDetailsViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.RES_ABOUT_PROPERTY) -> PDResAboutPropertyViewHolder.from(parent, context)
            // The CSL_ more-about section has its own holder rather than sharing the
            // RES_ABOUT_PROPERTY one.
            isSection(viewType, PdSectionName.CSL_RES_MORE_ABOUT_PROPERTY) -> PDPseudoAboutPropertyViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.RES_FURNISHING) -> PDFurnishingViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.RES_FACILITIES) -> PDResFacilitiesViewHolder.from(parent, context)
            // Unlike the paired sections, CSL_RES_FACILITIES gets the amenities holder, while
            // RES_FACILITIES gets the facilities holder above.
            isSection(viewType, PdSectionName.CSL_RES_FACILITIES) -> PDAmenitiesViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.RES_HIGHLIGHTS) -> PDKeyHighlightsViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.RES_SPEC_BAND, PdSectionName.CSL_RES_SPEC_BAND) -> PDSpecBandViewHolder.from(parent, context)
            // User action, user view and the CSL fomo section all use the same user-activity
            // holder.
            isSection(viewType, PdSectionName.RES_USER_ACTION, PdSectionName.RES_USER_VIEW, PdSectionName.CSL_RES_FOMO) ->
                PDUserActivityViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.RES_HELPFUL_INFO_BAR, PdSectionName.CSL_RES_HELPFUL_INFO_BAR) ->
                PDResHelpfulInfoViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.RES_BUILDING) -> PDAboutSocietyViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.RES_MEDIA, PdSectionName.CSL_RES_MEDIA_TOUR) -> PDMediaViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.CSL_RES_USP) -> PDUspViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.RES_LOCATION, PdSectionName.CSL_RES_LOCATION) -> PDLocationDetailsViewHolder.from(parent, context)
            // The map is a separate section from the location details branch above and has its own
            // holder.
            isSection(viewType, PdSectionName.RES_LOCATION_MAP) -> PdMapViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.RES_LANDMARK, PdSectionName.CSL_RES_LANDMARK) -> PDLandmarkLayerViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.CSL_RES_LOCATION_HIGHLIGHTS) -> PDLocationHighlightsViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.RES_EMI_CALCULATOR, PdSectionName.CSL_RES_EMI_CALCULATOR) -> PDEmiCalculatorViewHolder.from(parent, context)
            // Banks, offers, floor plan and document appear here only as CSL_ sections, with no
            // RES_ counterpart.
            isSection(viewType, PdSectionName.CSL_RES_BANKS) -> PDBankViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.CSL_RES_OFFERS) -> PDOffersViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.CSL_RES_FLOOR_PLAN) -> PDFloorPlanViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.CSL_RES_DOCUMENT) -> PDViewBrochureViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.RES_PROP_ALERT) -> PdPropAlertViewHolder.from(parent, context)
            // The other-dealers and teal banner holders serve RES_ sections only.
            isSection(viewType, PdSectionName.RES_OTHER_DEALER) -> PDResOtherDealersViewHolder.from(parent, context)
            isSection(viewType, PdSectionName.RES_TEAL_BANNER) -> PDTealBannerViewHolder.from(parent, context)
            // The collaborative projects section uses the project recommendation holder.
            isSection(viewType, PdSectionName.CSL_RES_COLLABORATIVE_PROJECTS) -> PDProjectRecommendationViewHolder.from(parent, context)
            // Only a premium listing gets the premium USP holder, and any other listing gets a
            // dummy holder. The row keeps its RES_PREMIUM_USP section type, so onBindViewHolder
            // still calls bindViewData on that dummy holder.
            isSection(viewType, PdSectionName.RES_PREMIUM_USP) ->
                if (basicDetail?.isPremiumListing.isTrue()) PdPremiumUspViewHolder.from(parent) else PDDummyViewHolder.from(parent, context)
            // The second fomo section uses the same premium check as the USP section, with its own
            // premium holder.
            isSection(viewType, PdSectionName.RES_FOMO2) ->
                if (basicDetail?.isPremiumListing.isTrue()) PdPremiumFomoViewHolder.from(parent, context) else PDDummyViewHolder.from(parent, context)
            // The sections the mapper builds as React Native widgets (reviews, guides, insights, articles, rating).
            isSection(
                viewType, PdSectionName.RES_BUILDING_REVIEW, PdSectionName.RES_LOCALITY_REVIEW, PdSectionName.CSL_RES_SOCIETY_REVIEW,
                PdSectionName.CSL_RES_LOCALITY_REVIEW, PdSectionName.RES_LOCALITY_REVIEW_CARD, PdSectionName.CSL_RES_LOCALITY_REVIEW_CARD,
                PdSectionName.RES_REI_OVERVIEW, PdSectionName.CSL_RES_REI_OVERVIEW, PdSectionName.RES_BUYING_GUIDES,
                PdSectionName.RES_FD_WIDGET, PdSectionName.RES_REGISTRY_TRANSACTION, PdSectionName.CSL_RES_REGISTRY_TRANSACTION,
                PdSectionName.RES_ARTICLE, PdSectionName.APP_RATING_WIDGET
            ) -> PDReactViewHolder.from(parent, context)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
