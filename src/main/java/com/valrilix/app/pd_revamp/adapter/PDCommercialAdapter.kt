/*
 * Adapter for a commercial property-detail list that picks a view holder for each section and
 * relays shortlist changes to holders already on screen. The base class supplies the item list,
 * the attached RecyclerView and the listing's basic details. `updateData` caches the list's
 * summary-layer model, and `onCreateViewHolder` later hands that model to the premium USP holder.
 * So data must be loaded before that holder is created, or it receives null.
 */
package com.valrilix.app.pd_revamp.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.pd_revamp.Utils.PDUtils
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.UiModel.PDRecommendationUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDSummaryLayerUIModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.viewholder.PDAmenitiesViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDAvailTermsViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDBuildingViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDDummyViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDFacilitiesViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDMediaViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDPreLeaseViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDPremiumSummaryViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDPropHolderViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDRecommendationViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDRubySummaryViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDSummaryViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDUspViewHolder
import com.valrilix.app.pd_revamp.viewholder.PdPremiumFomoViewHolder
import com.valrilix.app.pd_revamp.viewholder.PdPremiumUspViewHolder
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDReactViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDTealBannerViewHolder

/**
 * Only summary and recommendation items react to shortlist updates, and only through holders the
 * RecyclerView still holds.
 */
class PDCommercialAdapter(private var mContext: Context) : PDBaseAdaptor(mContext) {


    /**
     * Set to the first summary-layer item on each `updateData`, or to null when the new list has
     * none.
     */
    private var pdComSummaryUiModel: PDSummaryLayerUIModel? = null
    //Used for handling notifyitemchange for shortlist propagation
    fun notifyShortlistChangeOnPdComm(status: String?) {
        mList?.let { list ->
            if (list.isNotEmpty()) {
                // Every item is checked rather than stopping at the first match, so all summary
                // and recommendation entries in the list get the update.
                list.forEachIndexed { index, pdUiModel ->
                    if (pdUiModel is PDSummaryLayerUIModel) {
                        // Null status becomes an empty string here to fit the non-null parameter,
                        // while recommendation holders below receive the raw nullable value.
                        onShortlistChange(index, status.orEmpty())
                    } else if (pdUiModel is PDRecommendationUiModel) {
                        // This returns null for positions that are scrolled off screen or not yet
                        // laid out, so those holders are skipped and get no update.
                        val holderNew = mRecyclerView?.findViewHolderForAdapterPosition(index)
                        if (holderNew != null && holderNew is PDRecommendationViewHolder) {
                            holderNew.notifyShortlistChange(status)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a premium summary holder reacts, and the status string is not passed on to it; ruby and
     * standard summary holders are left unchanged.
     */
    override fun onShortlistChange(position: Int, status: String) {
        mRecyclerView?.findViewHolderForAdapterPosition(position)?.let { holder ->
            if (holder is PDPremiumSummaryViewHolder) {
                holder.notifyShortlistChange();
            }
        }
    }

    /**
     * Null in this class, so every section comparison in `onCreateViewHolder` reads `null == Int`,
     * which is false, and creation falls through to the base class.
     */
    override var sectionOrderingMap: HashMap<String, Int>? = null

    override fun updateData(list: MutableList<PDUiModel>) {
        super.updateData(list)
        // `firstOrNull` keeps only the first match when several summary models appear, for example
        // the one at index 0 out of two.
        val summaryLayerUiModel =
            list.filterIsInstance<PDSummaryLayerUIModel>()
        pdComSummaryUiModel = summaryLayerUiModel.firstOrNull()
    }

    override fun onBindViewHolder(holder: PDBaseViewHolder, position: Int) {
        // Items of the DUMMY section are never bound, matching the placeholder holders that
        // `onCreateViewHolder` builds for non-premium FOMO2 and PREMIUM_USP sections.
        if (mList[position].sectionType != PdSectionName.DUMMY) {
            holder.bindViewData(mList[position])
        }
    }



    /**
     * RecyclerView passes the view type as the second argument, so `position` is compared with
     * each section's value in `sectionOrderingMap`; the first matching branch wins when two
     * sections share a value.
     */
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        position: Int,
    ): PDBaseViewHolder {
        return when {
            sectionOrderingMap?.get(PdSectionName.SUMMARY_LAYER.name) == position -> {
                // Infinity listings are checked first, so a listing that is also premium still
                // gets the ruby summary; only a non-infinity premium listing gets the premium one.
                if (PDUtils.showInfinityListing(basicDetail?.isInfinityListing)) {
                    PDRubySummaryViewHolder.from(
                        viewGroup,
                        mContext,
                        basicDetail?.tupleData?.VERIFIED
                    )
                } else if (basicDetail?.isPremiumListing.isTrue()) {
                    PDPremiumSummaryViewHolder.from(
                        viewGroup,
                        mContext,
                        basicDetail?.tupleData?.VERIFIED
                    )
                } else {
                    PDSummaryViewHolder.from(
                        viewGroup,
                        mContext,
                        basicDetail?.tupleData?.VERIFIED
                    )
                }

            }
            sectionOrderingMap?.get(PdSectionName.USP.name) == position -> PDUspViewHolder.from(
                viewGroup,
                mContext
            )
            sectionOrderingMap?.get(PdSectionName.AVAILABILITY_AND_TERMS.name) == position -> PDAvailTermsViewHolder.from(
                viewGroup, mContext
            )
            // Basic details reuse the availability-and-terms holder, so both sections share one
            // layout.
            sectionOrderingMap?.get(PdSectionName.BASIC_DETAILS.name) == position -> PDAvailTermsViewHolder.from(
                viewGroup, mContext
            )
            sectionOrderingMap?.get(PdSectionName.FACILITIES.name) == position -> PDFacilitiesViewHolder.from(
                viewGroup, mContext
            )
            sectionOrderingMap?.get(PdSectionName.BUYING_GUIDES.name) == position -> PDReactViewHolder.from(
                viewGroup, mContext
            )
            sectionOrderingMap?.get(PdSectionName.BUILDING_AMENITIES.name) == position -> PDAmenitiesViewHolder.from(
                viewGroup, mContext
            )
            // Property holders and suitable-for-industries share one holder type; either section's
            // value selects it.
            sectionOrderingMap?.get(PdSectionName.PROPERTY_HOLDERS.name) == position || sectionOrderingMap?.get(
                PdSectionName.SUITABLE_FOR_INDUSTRIES.name
            ) == position -> PDPropHolderViewHolder.from(
                viewGroup, mContext
            )
            sectionOrderingMap?.get(PdSectionName.BUILDING.name) == position -> PDBuildingViewHolder.from(
                viewGroup, mContext
            )
            sectionOrderingMap?.get(PdSectionName.MEDIA.name) == position -> PDMediaViewHolder.from(
                viewGroup, mContext
            )
            sectionOrderingMap?.get(PdSectionName.PRELEASE_WIDGET.name) == position -> PDPreLeaseViewHolder.from(
                viewGroup
            )
            sectionOrderingMap?.get(PdSectionName.TEAL_BANNER.name) == position -> PDTealBannerViewHolder.from(
                viewGroup, mContext
            )
            sectionOrderingMap?.get(PdSectionName.ARTICLES.name) == position -> PDReactViewHolder.from(
                viewGroup, mContext
            )
            sectionOrderingMap?.get(PdSectionName.FD_WIDGET.name) == position -> PDReactViewHolder.from(
                viewGroup, mContext
            )
            sectionOrderingMap?.get(PdSectionName.APP_RATING_WIDGET.name) == position -> PDReactViewHolder.from(
                viewGroup, mContext
            )
            // Non-premium listings get a dummy holder, which `onBindViewHolder` skips when the
            // item is of the DUMMY section.
            sectionOrderingMap?.get(PdSectionName.FOMO2.name) == position -> {
                if(basicDetail?.isPremiumListing.isTrue()) PdPremiumFomoViewHolder.from(viewGroup,mContext ) else PDDummyViewHolder.from(viewGroup,mContext)
            }
            sectionOrderingMap?.get(PdSectionName.PREMIUM_USP.name) == position -> {
                // Receives the summary model cached by `updateData`, which is null if no summary
                // item was loaded.
                if(basicDetail?.isPremiumListing.isTrue()) PdPremiumUspViewHolder.from(viewGroup,pdComSummaryUiModel) else PDDummyViewHolder.from(viewGroup,mContext)
            }
            else -> super.onCreateViewHolder(viewGroup, position)
        }
    }

    fun notifyPremium(position: Int, status: String?) {
    }
}
