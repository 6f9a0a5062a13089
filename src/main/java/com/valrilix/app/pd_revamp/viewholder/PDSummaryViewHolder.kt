/*
 * Binds the summary layer of a property detail page. It first binds an optional landmark layer
 * through a PDLandmarkLayerViewHolder wrapped around an included view. It then fills the cover
 * image, three title lines, tags and a details grid, and adds a feature-dealer block when flagged.
 * The cover, tag and dealer steps use helpers of PDBaseSummaryViewHolder. from() inflates the
 * layout and replaces a null preference with "N".
 */
package com.valrilix.app.pd_revamp.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.extensions.show
import com.valrilix.app.pd_revamp.adapter.SummaryGridAdapter
import com.valrilix.app.pd_revamp.model.UiModel.PDSummaryLayerUIModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiTitle
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseSummaryViewHolder
import com.valrilix.app.pd_revamp.viewholder.residential.PDLandmarkLayerViewHolder
import com.valrilix.app.ui.WrapableGridView
import com.valrilix.app.utils.ScreenTracker

class PDSummaryViewHolder(view: View, context: Context, pref: String?) :
    PDBaseSummaryViewHolder(view, context, pref) {


    private var title1: TextView  = view.findViewById(R.id.title1)
    private var title2: TextView = view.findViewById(R.id.title2)
    private var title3: TextView = view.findViewById(R.id.title3)
    private var detailGrid: WrapableGridView = view.findViewById(R.id.detail_grid)
    private var landMarkLayer: View = view.findViewById(R.id.landmarkContainerView)

    companion object {

        fun from(group: ViewGroup, context: Context ,pref: String?): PDSummaryViewHolder {
            val view = LayoutInflater.from(group.context)
                .inflate(R.layout.pd_summary_layer_layout, group, false)
            return PDSummaryViewHolder(view,context,pref ?: "N")
        }
    }


    private fun bindPropertyDetailsGrid(model: PDSummaryLayerUIModel) {
        detailGrid.show()
        // The !! means a null sourceAreaUnitId makes the bind throw. A new adapter is set on each
        // bind, so the grid reflects only the current tuples.
        detailGrid.adapter = SummaryGridAdapter(model.tuples,
            model.areaUnitId,
            model.areaUnitList,
            model.areaUnitSheetTitle,
            model.sourceAreaUnitId!!.toInt()
        )
    }


    /**
     * A present heading is shown with its text; a null heading hides its view, so nothing from an
     * earlier bind stays visible.
     */
    private fun bindTitle(title: SummaryUiTitle?) {
        // When the whole title is null, let skips everything and the three views keep whatever an
        // earlier bind left.
        title?.let {
            if (it.heading1 != null) {
                title1.text = it.heading1
                title1.visibility = View.VISIBLE
            } else {
                title1.visibility = View.GONE
            }
            if (it.heading2 != null) {
                title2.text = it.heading2
                title2.visibility = View.VISIBLE
            } else {
                title2.visibility = View.GONE
            }
            if (it.heading3 != null) {
                title3.text = it.heading3
                title3.visibility = View.VISIBLE
            } else {
                title3.visibility = View.GONE
            }
        }
    }

    override fun bindViewData(model: PDUiModel) {
        if (model !is PDSummaryLayerUIModel) return
        // The landmark layer is bound only when it exists, resCom is not empty per isResComEmpty,
        // and its tuple is non-null. Otherwise landMarkLayer is not touched here.
        if (model.basicDetails?.landmarkLayer != null  && !ScreenTracker.StringUtils.isResComEmpty(model.basicDetails?.resCom)) {

            if (model.basicDetails?.landmarkLayer?.tuple != null) {
                // A fresh holder wraps the existing view on each bind. It falls back to itemView's
                // context when the base class's context is null.
                model.basicDetails?.landmarkLayer?.let { PDLandmarkLayerViewHolder(landMarkLayer,context ?: itemView.context).bindViewData(it) }
            }
        }
        bindCoverImage(model.coverImage, model.mediaCount,model.underReview, model.sectionType)
        bindTitle(model.title)
        bindTags(model.tags)
        bindPropertyDetailsGrid(model)
        // The dealer block appears only when featureDealer is exactly true, so null or false skip
        // it. A null preference is passed as an empty string.
        if (model.basicDetails?.featureDealer == true ) {
            bindFeatureDealer(
                model.sellerData?.user?.name,
                model.sellerData?.media?.image,
                model.coverImage,
                model.basicDetails?.preference ?: "")
        }
    }
}
