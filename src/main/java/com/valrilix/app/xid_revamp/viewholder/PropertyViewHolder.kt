/*
 * Fills one property card with its price heading, seller and posting lines and photo, and wires
 * the call icon and the whole card to post bus events. The child views are looked up once from the
 * root view, so bind can run again on the same holder to show another item. Each bind replaces
 * both click listeners, and the listeners capture that call's arguments, so a click always reports
 * the item bound last.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.event.PropertiesListEvent
import com.valrilix.app.xid_revamp.event.PropertyTupleClickEvent2
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.XidSection
import java.util.ArrayList

class PropertyViewHolder(
    private val rootView: View,
    private val sectionName: String
) {
    private val propertyImage = rootView.findViewById<ImageView>(R.id.iv_logo)
    private var heading: TextView = rootView.findViewById(R.id.tv_title)
    private var dealerClass:TextView = rootView.findViewById(R.id.tv_posted_by)
    private var agentPostDate:TextView = rootView.findViewById(R.id.tv_posted_day)
    private val ivCall:NNImageView = rootView.findViewById(R.id.iv_call)

    fun bind(
        propertiesModel: PropertiesModel,
        projectPropFilters: String?,
        eoiData: EoiData?,
        xidPropertyList: ArrayList<String>,
        adapterPosition: Int
    ) {
        // When the filter equals the zeroZeroKey constant, the second line shows the property
        // heading and the third line combines dealer class and date; any other value, null
        // included, gives separate "By …" and "Posted on …" lines; a null posting date appears as
        // the text "null" in either template.
        if(projectPropFilters!=null &&projectPropFilters==XidConstants.zeroZeroKey)
        {
            dealerClass.text=propertiesModel.propHeading
            agentPostDate.text = "Posted By ${propertiesModel.propDealerClassValue} on ${propertiesModel.propPostingDate?.trim()}"
        }
        else {
            dealerClass.text = "By ${propertiesModel.propDealerClassValue}"
            agentPostDate.text = "Posted on ${propertiesModel.propPostingDate?.trim()}"
        }
        // Shows the place_holder drawable while the photo loads and no_image_placeholder_svg if
        // loading fails.
        ValriLix.getImageLoader().loadWithPlaceholderAndError(
            propertyImage.context, propertiesModel.propPhoto, propertyImage, R.drawable.place_holder,
            R.drawable.no_image_placeholder_svg, true
        )
        heading.text = AppUtils2.utils.formatPrice(propertiesModel.propPrice.trim().toString())
        ivCall.setOnClickListener {
            onCallClick(eoiData,propertiesModel,it) }
        // Only the resale request tag maps to RESALE_PROPERTIES; every other section name maps to
        // RENTAL_PROPERTIES.
        val tracker:String = if(sectionName == XidConstants.resalePropertiesRequestTag)
        {
            XidSection.RESALE_PROPERTIES.sectionName
        }
        else
        {
            XidSection.RENTAL_PROPERTIES.sectionName
        }
        // The card click sends the whole id list plus this card's position, so the receiver can
        // tell which entry of the list was tapped.
        rootView.setOnClickListener { onItemClick(xidPropertyList,adapterPosition,propertiesModel,it) }
        // Only the root's identifier depends on the TrackableView2 check; the call icon's
        // identifier is set on every bind because it is always an NNImageView.
        if(rootView is TrackableView2)
        rootView.setIdentifier(SectionType.TUPLE.sectionName)
        ivCall.setIdentifier(SectionType.CALL.sectionName)
    }


    private fun onCallClick(eoiData: EoiData?, propertiesModel: PropertiesModel?, view: View) {
        val event =
            PropertiesListEvent(1, eoiData, propertiesModel)
        event.post()
    }

    private fun onItemClick(
        xidPropertyList: ArrayList<String>,
        adapterPosition: Int,
        propertyModel: PropertiesModel,
        view: View  ) {
        // The event carries the model's projectId together with the list and position.
        PropertyTupleClickEvent2(xidPropertyList,adapterPosition, propertyModel.projectId).post()
    }

}
