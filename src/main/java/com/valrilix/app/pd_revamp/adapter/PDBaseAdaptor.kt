/*
 * Base RecyclerView adapter for a screen built from a list of PDUiModel sections. Each model's
 * sectionOrder becomes its view type, and sectionOrderingMap maps section names back to those
 * numbers so a view holder can be picked. updateData must run first: it takes basicDetail and the
 * ordering map from the first model, and it fills the list only once. Later changes go through
 * updateItemAtPosition, updateSection and removeItem, and each of these notifies only its own
 * position. The RecyclerView stored on attach is used to reach bound holders for shortlist and
 * video updates, so before attachment those calls do nothing.
 */
package com.valrilix.app.pd_revamp.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.UiModel.PDRecommendationUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PdUiBasicDetails
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDProjectRecommendationUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDResSummaryUiModel
import com.valrilix.app.pd_revamp.viewholder.PDAboutPropertyViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDDisclaimerViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDDummyViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDRecommendationViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDRubySummaryViewHolder
import com.valrilix.app.pd_revamp.viewholder.PDSellerViewHolder
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder

/**
 * mContext is passed to every holder factory in onCreateViewHolder.
 */
abstract class PDBaseAdaptor(private val mContext: Context) :
    RecyclerView.Adapter<PDBaseViewHolder>() {
    /**
     * Set from the first model by updateData, and only while it is still null, so later calls
     * never replace it.
     */
    var basicDetail: PdUiBasicDetails? = null
    /**
     * Maps section names to the view-type numbers that models report as sectionOrder. While it is
     * null, every lookup gives null, and no Int view type matches a null lookup.
     */
    open var sectionOrderingMap: HashMap<String, Int>? = null
    /**
     * Backing list read by getItemCount and getItemViewType; list returns this same instance typed
     * as read-only.
     */
    var mList: MutableList<PDUiModel> = mutableListOf()
    val list: List<PDUiModel>
        get() = mList
    /**
     * Null until onAttachedToRecyclerView runs, and every holder lookup through it yields null
     * before then.
     */
    var mRecyclerView: RecyclerView? = null
    /**
     * Pushes the status straight to a bound holder instead of rebinding. If no holder is bound at
     * the position, or it is another holder type, nothing happens. return@also only leaves the
     * lambda.
     */
    fun notifyPdRecomViewModelForChange(position: Int, shortlistStatus: String) {
        mRecyclerView?.findViewHolderForAdapterPosition(position).also {
            if (it != null) {
                if (it is PDRecommendationViewHolder) {
                    it.notifyShortlistChange(shortlistStatus)
                }
                return@also
            }

        }


    }

    /**
     * Routes each item by model type. Recommendation items update their bound holder in place, and
     * project recommendations go to the subclass. Each summary model found triggers a full
     * notifyDataSetChanged, and the loop keeps going after it.
     */
    fun notifyShortlistChange(shortlistStatus: String) {
        if (mList.isNotEmpty()) {
            mList.forEachIndexed { index, it ->
                when (it) {
                    is PDRecommendationUiModel -> {
                        notifyPdRecomViewModelForChange(index, shortlistStatus)
                    }
                    is PDProjectRecommendationUiModel -> {
                        onShortlistChange(index, shortlistStatus)
                    }
                    is PDResSummaryUiModel -> {
                        notifyDataSetChanged()
                    }
                    else -> {}
                }
            }
        }

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    abstract override fun onBindViewHolder(holder: PDBaseViewHolder, position: Int)

    /**
     * Receives the index of each PDProjectRecommendationUiModel found by notifyShortlistChange.
     */
    abstract fun onShortlistChange(position: Int, shortlistStatus: String)


    /**
     * Scans view types from position 0 through the adapter attached to mRecyclerView to find the
     * summary section.
     */
    fun pauseYouTubeVideo() {
        val itemCount = itemCount
        for (i in 0 until itemCount) {
            val viewType = mRecyclerView?.adapter?.getItemViewType(i)
            // The loop stops at the first summary-type position whether or not its holder is
            // bound. A holder that is not a PDRubySummaryViewHolder gets nothing. The same
            // summary types as playYouTubeVideo are checked.
            if (viewType == sectionOrderingMap?.get(PdSectionName.RES_SUMMARY_LAYER.name) ||
                viewType == sectionOrderingMap?.get(PdSectionName.CSL_RES_SUMMARY_LAYER.name) ||
                viewType == sectionOrderingMap?.get(PdSectionName.SUMMARY_LAYER.name)
            ) {
                val holder = mRecyclerView?.findViewHolderForAdapterPosition(i)
                if (holder is PDRubySummaryViewHolder) {
                    holder.youtubePlayer?.requestPause()
                }
                return
            }
        }
    }

    /**
     * Mirrors pauseYouTubeVideo but calls requestPlay; if the summary item is scrolled out of view
     * it has no bound holder, so nothing plays.
     */
    fun playYouTubeVideo() {
        val itemCount = itemCount
        for (i in 0 until itemCount) {
            val viewType = mRecyclerView?.adapter?.getItemViewType(i)
            if (viewType == sectionOrderingMap?.get(PdSectionName.RES_SUMMARY_LAYER.name) ||
                viewType == sectionOrderingMap?.get(PdSectionName.CSL_RES_SUMMARY_LAYER.name) ||
                viewType == sectionOrderingMap?.get(PdSectionName.SUMMARY_LAYER.name)
            ) {
                val holder = mRecyclerView?.findViewHolderForAdapterPosition(i)
                if (holder is PDRubySummaryViewHolder) {
                    holder.youtubePlayer?.requestPlay()
                }
                return
            }
        }
    }

    fun removeItem(position: Int) {
        // Position 0 is never removed, and out-of-range positions are ignored. A dummy model is
        // inserted back at the same index after the removal notification, and its insertion is
        // notified too, so later indexes keep their meaning and the list agrees with the view.
        if (mList.size > position && position > 0) {
            // Example: with 5 items and position 2, items 3 and 4 shift down to 2 and 3, then the
            // insert moves them back to 3 and 4.
            mList.removeAt(position)
            notifyItemRemoved(position)
            // Keep the slot occupied with a placeholder section
            mList.add(position,
                object : PDUiModel(null, null) {
                    override val sectionType: PdSectionName get() {
                        return PdSectionName.DUMMY
                    }
                })
            notifyItemInserted(position)

        }
    }

    /**
     * While basicDetail is null, models[0] is read, so models must not be empty then. Calls made
     * after mList is filled may still set null fields but leave the list untouched.
     */
    open fun updateData(models: MutableList<PDUiModel>) {
        if (basicDetail == null) {
            basicDetail = models[0].basicDetails
        }
        // The map comes from basicDetail, so it stays null if basicDetail or its sectionOrder is
        // null, unless it was set before this call.
        if (sectionOrderingMap == null) {
            sectionOrderingMap = basicDetail?.sectionOrder
        }
        if (mList.isEmpty()) {
            mList.addAll(models)
            notifyDataSetChanged()
        }
    }

    /**
     * Takes the model at the same index from models, so models must be a full list aligned with
     * mList; for example, position 3 needs models.size of at least 4. -1 and out-of-range
     * positions are ignored.
     */
    fun updateItemAtPosition(position: Int, models: List<PDUiModel>) {
        if (position != -1 && mList.size > position && models.size > position &&
            mList[position] != null && models[position] != null
        ) {
            // Removing and adding at the same index keeps the size and all other indexes
            // unchanged, which is why only notifyItemChanged is sent.
            mList.removeAt(position)
            mList.add(position, models[position])
            notifyItemChanged(position)
        }
    }

    /**
     * Same as updateItemAtPosition, but the replacement model is passed in directly.
     */
    fun updateSection(position: Int, uiModel: PDUiModel) {
        if (position != -1 && mList.size > position && mList[position] != null) {
            mList.removeAt(position)
            mList.add(position, uiModel)
            notifyItemChanged(position)
        }
    }

    /**
     * Branch values are looked up at call time, and a name missing from the map gives null and
     * never matches. If two names map to the same number, the first matching branch wins. Unlisted
     * types, summary layers included, get PDDummyViewHolder unless a subclass overrides this.
     */
    open override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PDBaseViewHolder {
        return when (viewType) {
            sectionOrderingMap?.get(PdSectionName.CSL_RES_CONTENT_DISCLAIMER.name),
            sectionOrderingMap?.get(PdSectionName.RES_CONTENT_DISCLAIMER.name),
            sectionOrderingMap?.get(PdSectionName.CONTENT_DISCLAIMER.name)
            ->
                PDDisclaimerViewHolder.from(parent, mContext)

            sectionOrderingMap?.get(PdSectionName.CSL_RES_SELLER.name),
            sectionOrderingMap?.get(PdSectionName.RES_SELLER.name),
            sectionOrderingMap?.get(PdSectionName.SELLER.name)
            ->
                PDSellerViewHolder.from(parent, mContext)
            sectionOrderingMap?.get(PdSectionName.DESCRIPTION.name) ->
                PDAboutPropertyViewHolder.from(parent, mContext)

            sectionOrderingMap?.get(PdSectionName.CSL_RES_COLLABORATIVE_RECOMMENDATION.name),
            sectionOrderingMap?.get(PdSectionName.CSL_RES_PROPERTIES_IN_PL_PROJECT_RECOMMENDATION.name),
            sectionOrderingMap?.get(PdSectionName.RES_COLLABORATIVE_RECOMMENDATION.name),
            sectionOrderingMap?.get(PdSectionName.RES_OWNER_RECOMMENDATION.name),
            sectionOrderingMap?.get(PdSectionName.RES_VERIFIED_RECOMMENDATION.name),
            sectionOrderingMap?.get(PdSectionName.COLLABORATIVE_RECOMMENDATION.name),
            sectionOrderingMap?.get(PdSectionName.OWNER_RECOMMENDATION.name),
            sectionOrderingMap?.get(PdSectionName.VERIFIED_RECOMMENDATION.name),
            sectionOrderingMap?.get(PdSectionName.PRE_LEASE_RECOMMENDATION.name),
            ->
                PDRecommendationViewHolder.from(parent, mContext)

            else ->
                PDDummyViewHolder.from(parent, mContext)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Because the view type is the model's sectionOrder, the numbers in sectionOrderingMap double
     * as view types; position must be inside mList.
     */
    override fun getItemViewType(position: Int): Int {
        return mList[position].sectionOrder
    }

}
