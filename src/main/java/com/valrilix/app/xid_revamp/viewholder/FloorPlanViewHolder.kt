/*
 * Shows one floor-plan configuration as a card in a RecyclerView: bind fills the image, area,
 * price, feature tags, property count and tooltip from a PropertyConfiguration, and wires clicks
 * that post ChargesEvent, InterestEvent or FloorPlanEvent. The area units passed to the
 * constructor decide both the area conversion and whether the secondary area line shows. Tooltip
 * dismissal is kept in a list owned by the caller and indexed by adapter position, so it outlives
 * this holder. Each holder is expected to be bound once, because bind adds feature rows and hides
 * views without undoing either.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNCardView
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.setVisibleIf
import com.valrilix.app.utils.StringUtils
import com.valrilix.app.xid_revamp.event.ChargesEvent
import com.valrilix.app.xid_revamp.event.FloorPlanEvent
import com.valrilix.app.xid_revamp.event.InterestEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData
import com.valrilix.app.xid_revamp.xidutils.XidHelper

internal class FloorPlanViewHolder(
    view: View,
    private val context: Activity,
    private val allFloorplanArea: Int,
    private val interestedFloorplanArea: Int,
    private val uiBasicDetail: UIBasicDetail?,
    private var isExpanded: Boolean
) : RecyclerView.ViewHolder(view) {

    /**
     * Each view is looked up once here and reused by bind; several are used with ?. in bind, so
     * the code allows some of them to be missing from the layout.
     */
    private val txtTitle = view.findViewById<TextView>(R.id.tv_plan_name)
    private val txtTooltip = view.findViewById<TextView>(R.id.tooltip)
    private val tooltipLayout = view.findViewById<ConstraintLayout>(R.id.ll_tooltip)
    private val tooltipClose = view.findViewById<ImageView>(R.id.tooltip_close)
    private val tagsContainer = view.findViewById<LinearLayout>(R.id.floor_plan_details_tags)
    private val tagsView = view.findViewById<LinearLayout>(R.id.feature_container)
    private val divider = view.findViewById<View>(R.id.divider)
    private val tvProperty = view.findViewById<NNTextView>(R.id.tv_xid_property)
    private val cardView = view.findViewById<NNCardView>(R.id.card_floor_plan)
    private val imageView = view.findViewById<ImageView>(R.id.iv_floor_plan)
    private val areaTitle = view.findViewById<TextView>(R.id.area_label)
    private val priceTitle = view.findViewById<TextView>(R.id.price_label)
    private val priceLayout = view.findViewById<LinearLayout>(R.id.price_layout)
    private val areaValue = view.findViewById<TextView>(R.id.area_value_label)
    private val areaValueSqmt = view.findViewById<TextView>(R.id.area_value_label_sqmt)
    private val priceValue = view.findViewById<TextView>(R.id.price_value_label)
    private val secondaryPrice = view.findViewById<TextView>(R.id.price_secondary_label)
    private val chargesPrice = view.findViewById<TextView>(R.id.additional_charges_label)

    init {
        // Keeps this holder out of the recycle pool, so views that bind has hidden or filled with
        // feature rows are not handed to another position.
        setIsRecyclable(false)
    }

    fun bind(data: UIFloorPlanData.PropertyConfiguration?, dismissList: MutableList<Boolean>) {

        // When the full and chosen area units are the same, 0.0 is passed on instead of a
        // conversion from XidHelper, and the same value later goes into FloorPlanEvent.
        val convertedAreaValue =
            if (allFloorplanArea == interestedFloorplanArea) 0.0 else XidHelper.convertAreaValue(
                allFloorplanArea,
                interestedFloorplanArea
            )
        // The 3D thumbnail wins only when both its URL and thumbnail exist, then the 2D pair;
        // otherwise a bundled placeholder is shown, so a card with no media still has an image.
        if (data?.imageUrl3D != null && data.image3DThumbnail != null) {
            ValriLix.getImageLoader().load(data.image3DThumbnail, imageView)
        } else if (data?.imageUrl2D != null && data.image2DThumbnail != null) {
            ValriLix.getImageLoader().load(data.image2DThumbnail, imageView)
        } else {
            imageView.setImageResource(R.drawable.xid_floor_plan_grouping)
        }

        areaTitle.text = data?.areaType
        areaValue.text = XidHelper.formatPriceRange(
            convertedAreaValue,
            data?.areaMin,
            data?.areaMax,
            interestedFloorplanArea
        )
        areaValueSqmt.text = data?.areaSecondDisplay
        if (data?.priceHeading != null) {
            priceTitle.text = data.priceHeading
            priceValue.text = data.priceLabel
            secondaryPrice.text = data.secondaryPriceLabel
            // The secondary price line is hidden only when there is a charges label and no
            // secondary label; with no charges label it stays visible even if its text is null.
            if (data.govtChargesLabel != null) {
                chargesPrice.text = data.govtChargesLabel
                if (data.secondaryPriceLabel == null) {
                    secondaryPrice.visibility = View.GONE
                }
                // The listener captures data, so the event carries the labels and charges of this
                // configuration at bind time.
                chargesPrice.setOnClickListener {
                    ChargesEvent(
                        data.govtChargesLabel,
                        data.govtCharges,
                        data.eoiData,
                        tag = uiBasicDetail?.projectId
                    ).post()
                }
            }
        } else {
            priceLayout.visibility = View.GONE
        }

        // Feature rows are appended to tagsView without clearing it first, so binding the same
        // holder twice would show each tag twice.
        if ((data?.featureList?.size ?: 0) > 0) {
            tagsContainer?.visibility = View.VISIBLE
            data?.featureList?.forEach {
                val item = LayoutInflater.from(context)
                    .inflate(R.layout.item_floor_plan_feature, tagsView, false)
                val tv_tag = item.findViewById<TextView>(R.id.tv_tag)
                tv_tag?.text = it
                tagsView.addView(item)
            }
        }
        // An expanded holder shows the tags container even when the feature list is empty.
        if (isExpanded) {
            tagsContainer?.visibility = View.VISIBLE
        }

        if (data?.propCountLabel != null) {
            tvProperty?.visibility = View.VISIBLE
            divider?.visibility = View.VISIBLE
            tvProperty?.text = data.propCountLabel
            // The query is built from data.params at click time rather than at bind time.
            tvProperty.setOnClickListener {
                val query = StringUtils.buildQueryStringEncoded(data.params, false)
                InterestEvent(query).post()
            }
        }

        // adapterPosition is read here at bind time, but the click lambda reads it again when
        // tapped.
        cardView?.customData = buildCustomData(adapterPosition, data, uiBasicDetail)
        cardView?.setOnClickListener {
            postFloorPlanEvent(
                adapterPosition,
                data,
                convertedAreaValue,
                interestedFloorplanArea
            )
        }
        // Only the unit value 3 hides the secondary area line; every other value shows it.
        if (interestedFloorplanArea == 3) areaValueSqmt.visibility = View.GONE else areaValueSqmt.visibility =
            View.VISIBLE

        // dismissList must hold an entry for every adapter position this holder can take, or the
        // lookup throws; a tooltip dismissed earlier stays hidden on rebind.
        tooltipLayout.setVisibleIf(data?.tooltip != null && !dismissList[adapterPosition])
        txtTooltip.text = data?.tooltip
        tooltipClose.setOnClickListener {
            // Recording the dismissal in the shared list before hiding is what keeps the tooltip
            // hidden after the card is bound again.
            dismissList[adapterPosition] = true
            tooltipLayout.hide()
        }
    }

    private fun buildCustomData(
        adapterPosition: Int,
        data: UIFloorPlanData.PropertyConfiguration?,
        basicDetail: UIBasicDetail?
    ): Map<String, Any?> {
        // The media type depends only on imageUrl3D, not on the 3D thumbnail, so it can read 3D
        // while bind shows the 2D image.
        val mediaType = if (data?.imageUrl3D != null) "3D" else "2D"
        // PRIMARY_ID is one-based: the item at adapter position 0 is sent as 1.
        return mapOf(
            ListingParamKeys.PRIMARY_ID to adapterPosition + 1,
            ListingParamKeys.SECONDARY_ID to mediaType,
            ListingParamKeys.TERTIARY_ID to data?.configLabel
        )
    }

    private fun postFloorPlanEvent(
        adapterPosition: Int,
        data: UIFloorPlanData.PropertyConfiguration?,
        convertedAreaValue: Double,
        interestedFloorplanArea: Int
    ) {
        // Posts the configuration together with the converted area value and the chosen unit, so
        // whoever receives it does not need to redo the conversion.
        FloorPlanEvent(
            adapterPosition,
            data,
            convertedAreaValue,
            interestedFloorplanArea
        ).post()
    }
}
