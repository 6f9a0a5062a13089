/*
 * Binds one seller or dealer row in a RecyclerView. The advertiser block handles a seller with a
 * logo or initials badge, price, authorisation text and a call button. The dealer block handles a
 * dealer with a company name, a property count and a forward arrow. Both blocks run when both
 * inputs are non-null, and the dealer block runs second, so its image, title and subtitle replace
 * the seller's and the call icon is hidden. The constructor flags set the price visibility and
 * choose which EOI data and tracking name a call posts. eoiDataMap is only forwarded with dealer
 * clicks.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.pd_revamp.model.GovtCharges
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.event.DealerClickEvent
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.model.UiModel.AdvertiserModel
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.XidDealerData
import java.util.HashMap
import java.util.Locale

class SellerViewHolder(
    private val rootView: View,
    private val showPrice: Boolean,
    private val isDetailPage: Boolean,
    private val clickTracker: SectionType,
    private val eoiDataMap: HashMap<String, EoiData>
) : RecyclerView.ViewHolder(rootView) {

    private val tvPrice = rootView.findViewById<TextView>(R.id.tv_price)
    private val llIncludePrice: LinearLayout = rootView.findViewById(R.id.ll_include_price)
    private val ivLogo: ImageView = rootView.findViewById(R.id.iv_logo)
    private val tvNameInitial: TextView = rootView.findViewById(R.id.tv_name_initials)
    private val constraintLayoutInitial: ConstraintLayout = rootView.findViewById(R.id.cl_initials)
    private val ivCall: NNImageView = rootView.findViewById(R.id.iv_call)
    private val authorisedSellerTv: TextView=rootView.findViewById(R.id.tv_auth_seller)
    private val tvAdditionalCharges:TextView=rootView.findViewById(R.id.additional_charges_label)

    fun bind(
        advertiserModel: AdvertiserModel?,
        basicDetail: UIBasicDetail?,
        xidDealerData: XidDealerData?,
        govtCharges: GovtCharges?,
        additionalCharges: String?
    ) {
        // The charges label is shown when additionalCharges is present and hidden otherwise; it is
        // also hidden below when showPrice is false.
        if(additionalCharges!=null)
        {
            tvAdditionalCharges.visibility=View.VISIBLE
            tvAdditionalCharges.text = additionalCharges
        }
        else
        {
            tvAdditionalCharges.visibility=View.GONE
        }
        advertiserModel?.let {

            // A non-null logo URL shows the image and hides the initials badge; otherwise the
            // badge shows sellerInitial or, if that is null or empty, letters derived from the
            // name.
            if (it.logoSmall!=null) {
                ivLogo.visibility= View.VISIBLE
                constraintLayoutInitial.visibility=View.GONE
                tvNameInitial.visibility=View.GONE
                N9GlideImageLoader(ValriLix.getInstance())
                    .loadWithPlaceholder(ValriLix.getInstance(),it.logoSmall, ivLogo, R.drawable.shape_default_image)
            }else{
                tvNameInitial.visibility=View.VISIBLE
                constraintLayoutInitial.visibility=View.VISIBLE
                ivLogo.visibility= View.GONE
                tvNameInitial.text = when {
                    advertiserModel.sellerInitial != null && advertiserModel.sellerInitial != "" -> {
                        advertiserModel.sellerInitial
                    }
                    else -> {
                        // Example: name "green  valley homes" gives "gvh", because empty tokens
                        // from the double space are skipped, then "GVH"; Locale.ROOT keeps the
                        // casing independent of the device language; a null name becomes the text
                        // "null" and so gives "N".
                        initialsOf(it.name.toString()).uppercase(Locale.ROOT).toString()
                    }
                }
            }
            rootView.findViewById<TextView>(R.id.tv_title).text = it.name
            rootView.findViewById<TextView>(R.id.tv_sub_title).text = it.label
            // The include-price row is hidden for every seller row, whatever showPrice is.
            llIncludePrice.visibility = View.GONE
            // With showPrice false, this also hides the charges label even if it was made visible
            // above.
            if (!showPrice) {
                tvPrice.visibility = View.GONE
                tvAdditionalCharges.visibility=View.GONE
            } else {
                tvPrice.visibility = View.VISIBLE
                tvPrice.text = it.price

            }
            // The authorisation line appears only when authorizedBy is non-null and non-empty;
            // otherwise it is removed from the layout.
            if(!AppUtils2.utils.isNullOrEmpty(it.authorizedBy))
            {
                authorisedSellerTv.visibility= View.VISIBLE
                authorisedSellerTv.text=it.authorizedBy
            }
            else
                authorisedSellerTv.visibility= View.GONE

            // The call icon's custom data holds the row's 1-based position, so adapterPosition 0
            // is reported as index 1.
            val sectionData:Map<String,Int>?=mapOf(ListingParamKeys.getIndexKey() to adapterPosition+1)
            ivCall.setCustomData(sectionData)
            ivCall.setIdentifier(clickTracker.sectionName)
            ivCall.setOnClickListener { onCallClicked(advertiserModel, basicDetail, it) }
        }
        // The dealer path loads the dealer image into the logo view without changing the initials
        // badge's visibility, and it turns the row into a navigation item: call and price are
        // hidden and the arrow is shown.
        xidDealerData?.let {

                N9GlideImageLoader(ValriLix.getInstance())
                    .loadWithPlaceholder(ValriLix.getInstance(),xidDealerData.dealerImage, ivLogo, R.drawable.shape_default_image)
                rootView.findViewById<TextView>(R.id.tv_title).text = it.dealerName
            // The " - " prefix sets the company name apart from the dealer name that sits before
            // it.
            rootView.findViewById<TextView>(R.id.tv_company_name).text = " - ${it.companyName}"

            rootView.findViewById<TextView>(R.id.tv_sub_title).text = it.propertyCountLabel
            ivCall.visibility= View.GONE
            rootView.findViewById<NNImageView>(R.id.iv_arrow).visibility= View.VISIBLE
            tvPrice.visibility= View.GONE
            llIncludePrice.visibility= View.GONE

            // The container lookup is null-safe, so a layout without ll_container simply gets no
            // dealer click handler.
            rootView.findViewById<NNLinearLayout>(R.id.ll_container)?.setOnClickListener {
                    onDealerClicked(xidDealerData, it)
                }
        }
    }

    /**
     * Builds initials from the first character of each space-separated token; runs of spaces
     * produce empty tokens, which are skipped, and an empty name returns "".
     */
    fun initialsOf(name: String): String {
        var initials: String = ""
        val nameArray = name.split(" ".toRegex()).toTypedArray()
        for (s in nameArray) {
            if (s.isNotEmpty()) {
                initials += s[0]
            }
        }
        return initials
    }


    /**
     * The detail page takes priority and uses detailEoiData with "SELLER_LIST_DETAIL.CALL".
     * Otherwise specificEoiData is used, tagged "FLOOR_PLAN_DETAIL.SELLER_CALL" when prices are
     * shown or "SELLER_LIST.CALL" when they are not. The seller class travels as the note, and the
     * project id is null when basicDetail is null.
     */
    private fun onCallClicked(advertiserModel: AdvertiserModel, basicDetail: UIBasicDetail?, view: View) {
        val eoiData:EoiData?
        val eventTrackerSectionName:String
        if(isDetailPage)
        {
            eoiData = advertiserModel.detailEoiData
            eventTrackerSectionName = "SELLER_LIST_DETAIL.CALL"
        }
        else if (showPrice) {
            eoiData = advertiserModel.specificEoiData
            eventTrackerSectionName = "FLOOR_PLAN_DETAIL.SELLER_CALL"
        }
        else
        {
            eoiData = advertiserModel.specificEoiData
            eventTrackerSectionName = "SELLER_LIST.CALL"
        }
        val event: BaseEvent =
            EoiEvent(eoiData, eventTrackerSectionName, basicDetail?.projectId, note = advertiserModel.sellerClass)
        event.post()
    }

    /**
     * The dealer click forwards the complete eoiDataMap given to the constructor, not just an
     * entry for this dealer.
     */
    private fun onDealerClicked(xidDealerData: XidDealerData, view: View) {
        val event =
            DealerClickEvent(xidDealerData, eoiDataMap)
        event.post()
    }
}
