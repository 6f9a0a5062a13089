/*
 * Binds the residential summary block of the page: cover image, RERA tag, tags, price title and
 * action, and a React Native price card. bindViewData drives everything, calling base-class
 * helpers for the shared parts and this class's bindTitle and bindReactView for the rest. The
 * React view's props are built from the card JSON, the government charges and a seller info object
 * made by prepareSellerInfoData. The isReactMounted flag limits launching to once per holder.
 * Construction posts a ReactViewHolderMountedEvent carrying the root view.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import com.valrilix.app.NNRNManager.ReactNativeLauncher

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valrilix.app.R
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.model.EOISellerInfo
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.event.PDPriceDetailsEvent
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.pd_revamp.model.DataXXX
import com.valrilix.app.pd_revamp.model.GovtCharges
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiTitle
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDResSummaryUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDSummaryPriceDetails
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseSummaryViewHolder
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.utils.StringUtils

@StabilityInferred(parameters = 0)
class PDResSummaryViewHolder(
    view: View,
    context: Context,
    pageType: String
) : PDBaseSummaryViewHolder(view, context, pageType) {

    private val title1: TextView = view.findViewById(R.id.title1)
    private val priceHeading: TextView = view.findViewById(R.id.price_heading)
    private val priceSubHeading: TextView = view.findViewById(R.id.price_subHeading)
    private val actionTitle: TextView = view.findViewById(R.id.actionTitle)
    private val priceTuple: LinearLayout = view.findViewById(R.id.ll_price)
    private val actionLayout: LinearLayout = view.findViewById(R.id.ll_action)
    private val divider: View = view.findViewById(R.id.divider)
    private val reactRootView: ReactRootView = view.findViewById(R.id.reactView)
    private val reactInstanceManager: ReactInstanceManager = ReactNativeManager.getInstanceManager()
    /**
     * Becomes true after the first launch; from then on bindReactView returns at once.
     */
    private var isReactMounted = false

    companion object {
        fun from(
            parent: ViewGroup,
            context: Context,
            pageType: String?
        ): PDResSummaryViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.pd_summary_layer_layout, parent, false)
            // A null page type is replaced with "N".
            return PDResSummaryViewHolder(view, context, pageType?: "N")
        }
    }

    init {
        // Posted from init, so it fires once per holder at creation, before any bind.
        ReactViewHolderMountedEvent(reactRootView).post()
    }

    private fun bindReactView(
        cardData: JsonObject,
        govtCharges: GovtCharges?,
        sellerData: DataXXX?,
        productId: String?
    ) {
        // Once the React view has been launched, the holder keeps the props from that first
        // launch, and cards from later binds are not passed to it.
        if (isReactMounted) return
        // The props carry the screen identifier, the page name, the card JSON as a string, a fixed
        // eoiOn and a null tyPageType; product id, seller fields and charges are added only when
        // they are non-null.
        val initProps = Bundle().apply {
            putString(
                "key_id",
                ReactNativeScreen.PRICE_CARD.getIdentifier()
            )
            putString("pageName", "PD")
            putString("stringData", cardData.toString())
            putString(
                "eoiOn",
                "PROPERTY"
            )
            putString("tyPageType", null)
            productId?.let { putString("productId", it) }
            sellerData?.let {
                putSerializable("sellerProfileId", it.profileId)
                // Seller info goes through Gson to a JSON object string; putSerializable accepts
                // it because String is Serializable.
                putSerializable(
                    "sellerInfo",
                    (Gson().toJsonTree(prepareSellerInfoData(sellerData)) as? JsonObject).toString()
                )

            }
            govtCharges?.let {
                putString(
                    "govtCharges",
                    (Gson().toJsonTree(it) as? JsonObject).toString()
                )
            }
        }
        if (!isReactMounted) {
            // The flag is set right after the launch, so a second call cannot launch again.
            ReactNativeLauncher().launch(reactInstanceManager, reactRootView, initProps)
            isReactMounted = true
        } else {
            reactRootView.appProperties = initProps
        }
    }

    private fun bindTitle(title: SummaryUiTitle?, priceDetails: PDSummaryPriceDetails?, maxPrice: String?) {
        // The price block shows only when price details exist.
        priceTuple.setVisible(priceDetails != null)
        // title1 is hidden on every bind, even though its text and line limit are still set below.
        title1.hide()
        priceHeading.text = title?.heading1
        priceSubHeading.text = title?.subHeading1
        priceSubHeading.setVisible(!StringUtils.isNullOrEmpty(title?.subHeading1))
        // The action setup runs only when the base class's mContext is non-null; otherwise the
        // action layout keeps its previous visibility and listener.
        if (mContext != null) {
            actionLayout.setVisible(!StringUtils.isNullOrEmpty(title?.actionText))
            actionLayout.setOnClickListener {
                // The event carries the price details, their bottom sheet title and the listing's
                // max price as captured when the view was bound.
                PDPriceDetailsEvent(priceDetails, priceDetails?.bottomSheetTitle, maxPrice).post()
            }
            actionTitle.text = title?.actionText
            title1.text = title?.heading2
            title1.maxLines = 1
        }
    }

    override fun bindViewData(data: PDUiModel) {
        // Cover image, RERA tag, tags and title are bound first, then the React card, the divider
        // and the feature dealer, with the RERA regulation card added last.
        if (data !is PDResSummaryUiModel) return
        bindCoverImage(data.coverImage, data.mediaCount, data.underReview, data.sectionType)
        val reraData = data.reraData
        val projectId = data.basicDetails?.location?.projectId
        addReraTag(reraData, projectId)
        bindTags(data.tags, data.basicDetails?.isConfigSlotListing)
        bindTitle(data.title, data.priceDetails, data.basicDetails?.tupleData?.MAX_PRICE)
        val cards = data.cards
        // When the model has no cards, the React view is hidden and no props are built.
        reactRootView.setVisible(cards != null)
        if (cards != null)  bindReactView(cards, (data).govtCharges, data.sellerData, (data).basicDetails?.id.toString())
        // The divider is hidden only for the summary layer section, and this code never shows it
        // again.
        if (data.sectionType == PdSectionName.RES_SUMMARY_LAYER) {
            divider.hide()
        }
        // The feature dealer view is bound only when featureDealer is true; a null preference
        // becomes an empty string.
        if (data.basicDetails?.featureDealer == true) {
            val sellerData = data.sellerData
            bindFeatureDealer(
                sellerData?.user?.name,
                sellerData?.media?.image,
                data.coverImage,
                data.basicDetails?.preference ?: ""
            )
        }
        addReraRegulationCard(data.reraData)

    }
    /**
     * Builds the seller object passed to the React card. The profile image prefers media.image,
     * then media.logo; if both are empty, the field keeps whatever the EOISellerInfo constructor
     * set. Address and city label are copied only when non-empty, while cityId is always set from
     * user.city.
     */
    fun prepareSellerInfoData(sellerData: DataXXX): EOISellerInfo {
        val eoiSellerInfo = EOISellerInfo(
             sellerData.profileId,
            sellerData.user.name,sellerData.company.companyName,sellerData.user.userClass
        )
        if (!StringUtils.isNullOrEmpty(sellerData.media.image)) {
            eoiSellerInfo.profileImage = sellerData.media.image
        } else if (!StringUtils.isNullOrEmpty(sellerData.media.logo)) {
            eoiSellerInfo.profileImage =  sellerData.media.logo
        }
        if (!StringUtils.isNullOrEmpty(sellerData.company.address1)) {
            eoiSellerInfo.sellerAddress =  sellerData.company.address1
        }
        if (!StringUtils.isNullOrEmpty(sellerData.user.cityLabel)) {
            eoiSellerInfo.city = sellerData.user.cityLabel
        }
        eoiSellerInfo.cityId = sellerData.user.city.toString()
        return eoiSellerInfo
    }

}
