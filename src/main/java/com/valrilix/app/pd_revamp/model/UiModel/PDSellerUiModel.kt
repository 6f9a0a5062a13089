/*
 * Turns a Seller section into a PDSellerUiModel. Each raw data entry is re-parsed into DataXXX and
 * mapped to PDDataUiModel, and the eoi goes through PDEOIModel. The logo fields are copied onto
 * the instance after it is built.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.google.gson.Gson
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.DataXXX
import com.valrilix.app.pd_revamp.model.Seller
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

class PDSellerUiModel(componentId: String?, heading: String?, subHeading: String?, menuTabTitle: String?, val data: List<PDDataUiModel>, var eoi: EoiData?, var isEoiDone:Boolean, showDivider : Boolean) : PDUiModel(componentId, heading, subHeading, menuTabTitle,sectionShowUnderLine = showDivider) {
   /**
    * logo and initials are not constructor parameters, so from() assigns them after construction.
    */
   var logo :String?=null
    var initials : String?=null
    /**
     * from() never sets enablePhoneInput, identityRadio or investorDetailPref, so they stay null
     * until other code assigns them.
     */
    var enablePhoneInput: Boolean?=null
    var identityRadio:String?=null
    var investorDetailPref:String?=null
    override val sectionType: PdSectionName get() = sectionName
    companion object {
        fun from(seller : Seller,showDivider: Boolean): PDSellerUiModel {
            val datalist = mutableListOf<PDDataUiModel>()
            // A null data list leaves datalist empty instead of failing, so the model always
            // receives a list.
            seller.data?.let {
                it.forEach { it ->
                // round-trip through JSON to get a typed DataXXX
                val data :  DataXXX = Gson().fromJson(it.toJsonString(), DataXXX::class.java)
                    datalist.add(PDDataUiModel.from(data))
                }

            }
            // isEoiDone is passed positionally as false, so every model built here starts with the
            // EOI not done; showDivider is forwarded to the base class as sectionShowUnderLine.
            val sellerModel =  PDSellerUiModel(
                componentId = seller.componentId,
                heading = seller.heading,
                subHeading = seller.subHeading,
                menuTabTitle = seller.menuTabTitle,
                data = datalist,
                eoi =  PDEOIModel.from(seller.eoi),
                false,
                  showDivider
            )
            // Either value stays null when content or logo is missing.
            sellerModel.logo =  seller?.content?.logo?.url
            sellerModel.initials =  seller?.content?.logo?.initials

            return sellerModel



        }
    }
}
