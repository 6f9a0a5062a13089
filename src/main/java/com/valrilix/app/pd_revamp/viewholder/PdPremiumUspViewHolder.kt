/*
 * Fills a clickstream-tracked linear layout with one tick-marked, styled text row per USP tuple of
 * a PdPremiumUspUiModel. If from() was given a summary model, each bind also refills a
 * property-details grid first. For non-residential listings the rows stop at maxTupleShow, and the
 * last visible row carries a "+N more" link. Tapping that link shows a USP sheet built from the
 * model kept by the latest bind that produced rows. The sheet appears only when the holder's
 * context is an AppCompatActivity.
 */
package com.valrilix.app.pd_revamp.viewholder

import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.core.view.ViewCompat
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.appendSpacing
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.show
import com.valrilix.app.pd_revamp.adapter.SummaryGridAdapter
import com.valrilix.app.pd_revamp.model.UiModel.PDSummaryLayerUIModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUspUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PdPremiumUspUiModel
import com.valrilix.app.pd_revamp.model.UiModel.UspUiTuple
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.srp.listing.SrpHelper
import com.valrilix.app.ui.WrapableGridView
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.applyTypefaceSpan
import com.valrilix.app.xid_revamp.view.UspSheetFactories

class PdPremiumUspViewHolder(itemView: View) : PDBaseViewHolder(itemView) {

    private val context = itemView.context
    private val uspParent = itemView.findViewById<NNLinearLayout>(R.id.uspParent)
    private val detailGrid = itemView.findViewById<WrapableGridView>(R.id.detail_grid)

    /**
     * Pixel sizes are read once per holder and reused as spacing arguments for every row built in
     * bindViewData.
     */
    private val dp12: Int = context.resources.getDimensionPixelSize(R.dimen.medium_even)
    private val dp10: Int = context.resources.getDimensionPixelSize(R.dimen.small)
    private val dp14: Int = context.resources.getDimensionPixelSize(R.dimen.large_medium_even)
    /**
     * Set only through from(). When it is non-null, every bind refills the grid before any USP
     * rows, even when the bound data is not a PdPremiumUspUiModel.
     */
    private var commercialPdSummaryUiModel: PDSummaryLayerUIModel? = null

    // Set in bindViewData before the "see more" link can be shown
    private lateinit var pdPremiumUspUiModel: PdPremiumUspUiModel

    /**
     * Each call creates a new SummaryGridAdapter from the summary fields, and a null
     * sourceAreaUnitId is passed as 0.
     */
    private fun bindPropertyDetailsGrid(pDSummaryLayerUIModel: PDSummaryLayerUIModel) {
        detailGrid.show()
        val myAdapter = SummaryGridAdapter(pDSummaryLayerUIModel.tuples, pDSummaryLayerUIModel.areaUnitId, pDSummaryLayerUIModel.areaUnitList, pDSummaryLayerUIModel.areaUnitSheetTitle,
            pDSummaryLayerUIModel.sourceAreaUnitId?: 0)
        detailGrid.adapter = myAdapter
    }
    /**
     * One span instance is shared by every "+N more" link this holder builds. Turning off the
     * underline leaves the link marked only by the colour wrapped around it.
     */
    private val seeMoreClickableSpan = object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            seeMore()
        }
    }

    /**
     * Only an AppCompatActivity supplies a fragment manager. With any other context, a tap on the
     * link does nothing at all.
     */
    private fun seeMore() {
        val fm = when (context) {
            is AppCompatActivity -> context.supportFragmentManager
            else -> null
        }
        fm?.let {
            // The identifier is switched to the see-more section before performClick, so the click
            // fires under that name. It stays that way until the next bind resets it to PD_USP.
            // The empty listener set afterwards replaces any earlier one.
            uspParent.setIdentifier(SectionType.PD_USP_SEE_MORE.sectionName)
            uspParent.performClick()
            uspParent.setOnClickListener {  }
            // The model read here is assigned in bindViewData before any row holding this link is
            // added. Each of its tuples is converted with UspUiTuple.from.
            val sheet = UspSheetFactories.factory.newInstance(
                PDUspUiModel(
                    componentName = pdPremiumUspUiModel.componentId,
                    heading = pdPremiumUspUiModel.heading,
                    subHeading = pdPremiumUspUiModel.subHeading,
                    menuTabTitle = pdPremiumUspUiModel.menuHeader,
                    tuples = pdPremiumUspUiModel.tuples.map {
                        UspUiTuple.from(it)
                    },
                    eoi = pdPremiumUspUiModel.eoi
                ), "Unique features of the\nproperty"
            )
            sheet.show(it, null)
        }

    }

    /**
     * The grid refresh runs before the type check, so it happens on every bind.
     */
    override fun bindViewData(data: PDUiModel?) {
        commercialPdSummaryUiModel?.let { bindPropertyDetailsGrid(it) }
        // Null or non-matching data returns here and leaves the previously added rows in place.
        val premiumUspUiModel = data as? PdPremiumUspUiModel ?: return
        uspParent.removeAllViews()
        uspParent.setIdentifier(SectionType.PD_USP.sectionName)
        uspParent.setEventType(EventType.ALL)
        // When there are no tuples or maxTupleShow is 0, the layout is hidden and all four of its
        // margins are zeroed before returning.
        if (premiumUspUiModel.tuples.isEmpty() || premiumUspUiModel.maxTupleShow == 0) {
            uspParent.hide()
            val layoutParams = uspParent.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
            uspParent.layoutParams = layoutParams
            return
        }
        uspParent.show()
        // Stored only after the empty check, so seeMore always works from the last model that
        // produced rows.
        pdPremiumUspUiModel = premiumUspUiModel
        // Only the exact string "Y" switches to the gradient. The tint list is cleared first so
        // the tint does not colour the gradient, and the horizontal margins are set to 0.
        if (pdPremiumUspUiModel.isInfinityListing == "Y") {
            ViewCompat.setBackgroundTintList(uspParent, null)
            uspParent.background = ContextCompat.getDrawable(context, R.drawable.premium_usp_gradient)
            val layoutParams = uspParent.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginEnd = 0
            layoutParams.marginStart = 0
            uspParent.layoutParams = layoutParams
        }
        // One tinted drawable instance is passed to every row of this bind.
        val tickDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_check_24px)
        tickDrawable?.setTint(ContextCompat.getColor(context, R.color.I_success))
        // The !! makes the bind throw if either font cannot be loaded.
        val openSansSemiBold = ResourcesCompat.getFont(context, R.font.open_sans_semibold)!!
        val openSansBold = ResourcesCompat.getFont(context, R.font.open_sans_bold)!!
        val ng600 = ResourcesCompat.getColor(context.resources, R.color.Ng600, null)

        for (index in premiumUspUiModel.tuples.indices) {
            // The row text goes through AppUtils2.getOrdinalSuffix and is styled semi-bold, Ng600,
            // at txt_small in raw pixels (dip false).
            val styledText = buildSpannedString {

                applyTypefaceSpan(openSansSemiBold) {
                    color(ng600) {
                        inSpans(
                            AbsoluteSizeSpan(
                                itemView.context.resources.getDimensionPixelSize(R.dimen.txt_small),
                                false
                            )
                        ) {
                            append(premiumUspUiModel.tuples[index].text?.let { AppUtils2.getOrdinalSuffix(it) })
                        }
                    }

                }
            }

            // When isNullOrFalse holds for isResidential, rows are capped at maxTupleShow.
            // Otherwise every tuple gets a plain row.
            if (premiumUspUiModel.isResidential.isNullOrFalse()) {
                // The last visible tuple also carries the "+N more" link and ends the list
                if (index == pdPremiumUspUiModel.maxTupleShow - 1) {
                    val nP500 = ResourcesCompat.getColor(context.resources, R.color.P500, null)
                    val styledText2 = buildSpannedString {
                        applyTypefaceSpan(openSansSemiBold) {
                            inSpans(
                                AbsoluteSizeSpan(
                                    itemView.context.resources.getDimensionPixelSize(R.dimen.txt_small),
                                    false
                                )
                            ) {
                                color(ng600) {
                                    append(premiumUspUiModel.tuples[index].text?.let { AppUtils2.getOrdinalSuffix(it) })
                                }
                                // appendSpacing(2) separates the tuple text from the link that
                                // follows.
                                appendSpacing(2)

                            }
                        }
                        applyTypefaceSpan(openSansBold) {
                            inSpans(seeMoreClickableSpan) {
                                color(nP500) {
                                    // The link shows the number of hidden tuples. For example, 7
                                    // tuples with maxTupleShow 3 give plain rows for indices 0 and
                                    // 1, then index 2 shows its text plus "+4 more". If
                                    // maxTupleShow is at least the tuple count, this index is
                                    // never reached, so every tuple is shown and no link appears.
                                    append("+${premiumUspUiModel.tuples.size - premiumUspUiModel.maxTupleShow} more")

                                }
                            }
                        }
                    }
                    val contentView = SrpHelper.createUspView(
                        context,
                        styledText2,
                        tickDrawable,
                        dp10,
                        if (index == 0) dp12 else 0,
                        dp10,
                        dp14
                    )
                    uspParent.addView(contentView)
                    // Returning ends bindViewData, so the remaining tuples are never added as
                    // rows.
                    return
                }
            }
            // Residential listings, and rows before the capped one, use the plain styledText with
            // the same spacing rules.
            val contentView = SrpHelper.createUspView(
                context,
                styledText,
                tickDrawable,
                dp10,
                if (index == 0) dp12 else 0,
                dp10,
                dp14
            )

            uspParent.addView(contentView)
        }
    }

    companion object {
        /**
         * The layout is inflated with attachToRoot false, which leaves adding the view to the
         * caller. The optional summary model is stored afterwards because the constructor takes
         * only the view.
         */
        fun from(parent: ViewGroup, commercialPdSummaryUiModel: PDSummaryLayerUIModel? = null): PdPremiumUspViewHolder {
            return PdPremiumUspViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.pd_premium_usp_layout, parent, false)
            ).apply {
                this.commercialPdSummaryUiModel = commercialPdSummaryUiModel
            }
        }
    }


}
