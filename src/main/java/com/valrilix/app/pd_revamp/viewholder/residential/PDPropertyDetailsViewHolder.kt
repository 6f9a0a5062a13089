/*
 * Builds the property details card by inflating one row per tuple, up to the model's limit, into a
 * container that is cleared on each bind. Area tuples get a unit dropdown. The unit chosen for
 * each tuple title is kept in selectedValueForAreaTuple and the last tapped tuple in
 * tupleSelectedId, and each bind converts the area value into whichever unit applies. Info icons
 * post events for area help chips or approving authorities, and the view-more link posts the whole
 * model for a full list. The card height is then set from the number of rows shown.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.pd_revamp.event.PDAllPropertyDetailsEvent
import com.valrilix.app.pd_revamp.event.PDApprovedAuthorityBottomSheet
import com.valrilix.app.pd_revamp.event.PDAreaInfoEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiInfoText
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDPropertyDetailTuple
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDPropertyDetailsUIModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.Authority
import com.valrilix.app.xid_revamp.event.AreaUnitSheetEvent
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.xidutils.XidHelper

import kotlin.math.min

class PDPropertyDetailsViewHolder(val view: View, private val mContext: Context?) : PDBaseViewHolder(view) {
    private val propertyDetailItemContainer: NNLinearLayout = view.findViewById(R.id.property_detail_item_container)
    private val fullView: NNRelativeLayout = view.findViewById(R.id.full_view)
    private val viewMore: NNTextView = view.findViewById(R.id.tv_view_more)
    private val sectionFooter: NNLinearLayout = view.findViewById(R.id.section_footer)
    /**
     * Set when an area unit control is tapped; on the next bind only this tuple is converted to
     * model.areaUnitId.
     */
    private var tupleSelectedId : PDPropertyDetailTuple? =null
    private var conversionFactor: Double = 0.0
    /**
     * Keyed by tuple title, so area tuples with the same title share one selected unit. It lives
     * as long as the holder and so survives rebinds.
     */
    private val selectedValueForAreaTuple: MutableMap<String?, Int?> = mutableMapOf()
    private var shouldShowViewMoreButton = true

    override fun bindViewData(model: PDUiModel) {
        // Holders are reused, so old rows are removed first to keep rows from earlier binds from
        // stacking up.
        propertyDetailItemContainer.removeAllViews()

        if(model is PDPropertyDetailsUIModel) {
            setSectionHeader(model)
            val size = model.tuples.size
            val limit = model.limit?.toInt()

            // When the limit is at least the tuple count everything fits, so view more and the
            // footer are hidden; a null limit leaves them as they are.
            if(limit!=null && size <= limit) {
                this.shouldShowViewMoreButton = false
                viewMore.visibility = View.GONE
                sectionFooter.hide()
            }
            // The loop shows min(size, limit) rows: seven tuples with limit 4 gives four rows, and
            // a null limit shows all seven.
            for (i in 0 until min(model.tuples.size,model.limit?.toInt() ?:model.tuples.size)){
                val tuple = model.tuples[i]
                val row: View = LayoutInflater.from(mContext).inflate(
                    R.layout.property_detail_item,
                    this.propertyDetailItemContainer, false
                )

                val detailItem = row.findViewById<NNRelativeLayout>(R.id.property_detail_item)
                val item = detailItem.findViewById<NNTextView>(R.id.item)
                val infoImage = row.findViewById<NNImageView>(R.id.info_symbol)
                item.text = tuple.title
                val itemText = detailItem.findViewById<NNTextView>(R.id.itemText)
                val itemSubText = detailItem.findViewById<NNTextView>(R.id.item_subText)
                val areaSubText = detailItem.findViewById<NNTextView>(R.id.area_subtext)
                val areaSubTextDropdown = detailItem.findViewById<ImageView>(R.id.area_subtext_dropdown)

                if (Utils.isNullOrBlankOrNull(tuple.subText).not()) {
                    itemSubText.visibility = View.VISIBLE
                    itemSubText.text = tuple.subText
                }
                itemText.text = tuple.text

                if(tuple.isArea) {

                    // The source unit is stored only when this title has no entry yet, so a unit
                    // picked earlier is not overwritten on rebind.
                    if (selectedValueForAreaTuple[tuple.title] == null){
                        model.sourceAreaUnitId?.let {
                            selectedValueForAreaTuple[tuple.title] = model.sourceAreaUnitId
                        }
                    }

                    itemSubText.visibility = View.GONE
                    if (Utils.isNullOrBlankOrNull(tuple.subText).not()) {
                        areaSubText.visibility = View.VISIBLE
                        areaSubText.text = tuple.subText
                    }

                    areaSubTextDropdown.visibility = View.VISIBLE

                    // Both the subtext and the dropdown arrow mark this tuple as selected and post
                    // the same sheet event carrying its current unit.
                    areaSubText.setOnClickListener {
                        tupleSelectedId = tuple
                        AreaUnitSheetEvent(selectedValueForAreaTuple[tuple.title],
                                           model.areaUnitList,
                                            model.areaUnitSheetTitle, SectionType.PROPERTY_DETAILS).post()
                    }

                    areaSubTextDropdown.setOnClickListener {
                        tupleSelectedId = tuple
                        AreaUnitSheetEvent(selectedValueForAreaTuple[tuple.title],
                            model.areaUnitList,
                            model.areaUnitSheetTitle, SectionType.PROPERTY_DETAILS).post()
                    }
                    // Example: the map holds unit 1 for this title and model.areaUnitId is 2. If
                    // this is the tapped tuple, the value is converted to 2 and the map now stores
                    // 2, while other area tuples keep converting to their own stored unit. A
                    // missing area unit is passed as -1.
                    if (selectedValueForAreaTuple[tuple.title] != model.areaUnitId && tupleSelectedId == tuple) {
                        conversionFactor = XidHelper.convertAreaValue(tuple.area?.unit ?: -1, model.areaUnitId)
                        itemText.text = XidHelper.formatPriceRange(
                            conversionFactor,
                            tuple.area?.min.toString(),
                            tuple.area?.min.toString(),
                            type = model.areaUnitId
                        )
                        selectedValueForAreaTuple[tuple.title] = model.areaUnitId
                    } else {
                        conversionFactor =
                            XidHelper.convertAreaValue(tuple.area?.unit ?: -1, selectedValueForAreaTuple[tuple.title])
                        itemText.text = XidHelper.formatPriceRange(
                            conversionFactor,
                            tuple.area?.min.toString(),
                            tuple.area?.min.toString(),
                            type = selectedValueForAreaTuple[tuple.title]
                        )
                    }

                    if(tuple.helperView!=null) {
                        infoImage.setOnClickListener {
                            // chips to send
                            val chips = arrayListOf<SummaryUiInfoText>()
                            // Info chips gather helper text from the other area tuples, then this
                            // tuple's own helper is added and the list reversed, so it comes first.
                            for(t in model.tuples) {
                                val view = t.helperView
                                // Tuples are excluded by title, so any other tuple sharing this
                                // title adds no chip.
                                if(t.isArea && t.title!=tuple.title && view!=null) {
                                    chips.add(SummaryUiInfoText(view.title, view.text, view.title, view.icon))
                                }
                            }
                            tuple.helperView?.let {
                                chips.add(SummaryUiInfoText(it.title, it.text, it.title, it.icon))
                                chips.reverse()
                            }
                            PDAreaInfoEvent(chips).post()
                        }
                    } else {
                        infoImage.visibility = View.GONE
                    }
                }else {
                    val imageView = row.findViewById<NNImageView>(R.id.info_symbol)
                    imageView.visibility = View.GONE
                }

                // Plot land rows reuse the same info icon. This shows it again even if it was
                // hidden above, and replaces any area click listener with one that posts the list
                // of authorities.
                if(tuple.isPlotLand==true && tuple.helperView!=null) {
                    val plotLandImage = row.findViewById<NNImageView>(R.id.info_symbol)
                    plotLandImage.show()
                    plotLandImage.setOnClickListener {
                        val authList = arrayListOf<Authority>()
                        tuple.helperView!!.authorities.forEach {
                            authList.add(Authority(it.label, it.description))
                        }
                        PDApprovedAuthorityBottomSheet(authList).post()
                    }
                }

                // A non-empty metaText shows the area subtext view for any tuple, not only area
                // tuples, and replaces any text set there earlier.
                if(tuple.metaText.isNullOrEmpty().not()) {
                    areaSubText.show()
                    areaSubText.text = tuple.metaText
                }

                propertyDetailItemContainer.addView(detailItem)
            }
            val layoutParams = fullView.layoutParams
            // Height in dp starts at 100 and adds 20 per extra shown row: five tuples with limit 3
            // gives 100 + min(4, 2) * 20 = 140, and an empty tuple list gives 100 + (-1) * 20 =
            // 80.
            val itemHeight = 100 + min(model.tuples.size-1,(model.limit?.toInt() ?: model.tuples.size)-1)*20

            // applyDimension converts the dp value to pixels using the context's display metrics.
            layoutParams.height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                itemHeight.toFloat(),
                mContext?.resources?.displayMetrics
            ).toInt()
            fullView.layoutParams = layoutParams
            viewMore.text = model.actionText

            // The listener posts the full model rather than just the shown rows, together with eoi
            // and a title that defaults to empty.
            viewMore.setOnClickListener {
                openAllPropertyDetailsEvent(
                    model = model,
                    model.eoi,
                    model.bottomSheetTitle.orEmpty()
                )
            }
        }
    }

    private fun openAllPropertyDetailsEvent(model: PDPropertyDetailsUIModel, eoi: EoiData?, bottomSheetTitle:String) {
        PDAllPropertyDetailsEvent(model, eoi, bottomSheetTitle).post()
    }

    companion object {
        fun from(parent: ViewGroup, context: Context): PDPropertyDetailsViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.pd_property_details_layout, parent, false)
            return PDPropertyDetailsViewHolder(view, context)
        }
    }
}
