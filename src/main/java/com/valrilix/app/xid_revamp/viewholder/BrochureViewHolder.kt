/*
 * Shows a project brochure card and turns taps on it into posted events. bindItem acts only on
 * UIBrochureLayerData. It loads the brochure image twice: once into a bare target that just
 * measures the image, and once into the visible ImageView. It shows the price-list row only when
 * both its label and its document URL are present. Each click listener passes the bound model to a
 * private helper. That helper builds an AboutProjectEvent, EoiEvent or InfoIconClickEvent and
 * posts it, so what a tap does is decided by whoever receives those events.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.ViewExtensions
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.xid_revamp.event.AboutProjectEvent
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.event.InfoIconClickEvent
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.UIBrochureLayerData
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.xidutils.InfoIconType

class BrochureViewHolder(view: View) : XidHeaderViewHolder(view) {
    /**
     * Every view lookup may give null, and each use goes through a safe call, so a layout without
     * one of these ids just skips that part of the binding.
     */
    private val brochureImage: ImageView? = view.findViewById(R.id.iv_broucher)
    private val priceListImage: ImageView? = view.findViewById(R.id.iv_price_list)
    private val downloadBrochureLayout: LinearLayout? = view.findViewById(R.id.ll_download_brochure_btn)
    private val imageInfo : ImageView? = view.findViewById(R.id.iv_info)
    private val priceListContainer : LinearLayout? = view.findViewById(R.id.price_list_container)
    private val priceListText : TextView? =  view.findViewById(R.id.download_pricelist)

    /**
     * Any model that is not UIBrochureLayerData leaves the views and listeners exactly as the
     * previous bind left them.
     */
    override fun bindItem(model: XidUiModel, type: String?, position: Int?, extra: String?) {
        val glideImageLoader = N9GlideImageLoader(brochureImage?.context)
        if(model is UIBrochureLayerData){
            bind(model)
             // The click listener below captures this variable. If the measuring load has not
             // finished when the image is tapped, the value sent is still 0.0.
             var ratio = 0.0
            // Create the custom target
            val customTarget: SimpleTarget<Drawable> = object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // Height over width: a 1200-pixel-high, 800-pixel-wide brochure gives 1200 /
                    // 800 = 1.5.
                    ratio = (resource.intrinsicHeight).toDouble() / resource.intrinsicWidth
                }
            }

                // This request is only for measuring; its drawable is never shown, it just sets
                // the ratio.
                glideImageLoader.requestDrawable(ValriLix.getInstance(),model.imageUrl, R.drawable.xid_brochure)?.into(customTarget)

                // This is the displayed copy, center-cropped, with R.drawable.xid_brochure as the
                // fallback drawable passed to the loader.
                brochureImage?.let { glideImageLoader.requestDrawable(ValriLix.getInstance(),model.imageUrl, R.drawable.xid_brochure)?.centerCrop()?.into(
                    it
                ) };

                val paymentPlaAndPricelisteText = model.paymentPlanAndPriceList
                // The row is shown only if both the label and paymentPlanDocUrl are non-empty; a
                // label with no document, or a document with no label, hides the whole container.
                if (!paymentPlaAndPricelisteText.isNullOrEmpty() && !model.paymentPlanDocUrl.isNullOrEmpty()) {
                    priceListContainer?.let { ViewExtensions.show(it) } // show
                    priceListText?.text = model.paymentPlanAndPriceList
                } else {
                    priceListContainer?.let { ViewExtensions.hide(it) } // hide
                }

                // The ratio is read when clicked, after the image may have loaded
                brochureImage?.setOnClickListener(View.OnClickListener { view: View? ->
                    add(model, ratio, view)
                })
                // Unlike a tap on the image, this button posts an EoiEvent carrying the EOI data
                // and a fixed action string, not an AboutProjectEvent.
                downloadBrochureLayout?.setOnClickListener(View.OnClickListener { view: View? ->

                    addDownloadBrochure(model, view)
                })
                imageInfo?.setOnClickListener { view: View? ->
                    InfoIconClickEvent(model.infoText,InfoIconType.BROCHURE_INFO_ICON.name).post()
                }

                // The CTA label is looked up inside the download button layout, so it updates only
                // when that layout is present.
                downloadBrochureLayout?.findViewById<TextView>(R.id.tv_eoi)?.let {
                    it.text = model.ctaText
                }

                priceListImage?.setOnClickListener(View.OnClickListener { view: View? ->
                    addPaymentPlanPriceList(model, view)
                })
            }



    }


    /**
     * The cast assumes the model is UIBrochureLayerData; bindItem only attaches this listener
     * after checking that.
     */
    private fun add(
        model: XidUiModel,
        temp: Double,
        view: View?
    ) {
        val brochureLayoutData = model as UIBrochureLayerData

        // The brochure document is preferred and the payment-plan document is the fallback; if
        // both are null, a null URL is still posted.
        val brochureImageUrl : String? = brochureLayoutData.brochureDocUrl ?: brochureLayoutData.paymentPlanDocUrl



        downloadBrochure(
            brochureImageUrl, brochureLayoutData.detailEoiData,temp, brochureLayoutData.preDownload
        )
    }

    private fun downloadBrochure(
        url: String?,
        eoiData: EoiData?,temp: Double,
        preDownload: Boolean?
    ) {
        // The event carries the document URL, the detail EOI data, the BROCHURE_DETAIL section and
        // the measured ratio, with no second argument and false in the fourth slot.
        val aboutProjectEvent = AboutProjectEvent(
            url, null, eoiData,false,SectionType.BROCHURE_DETAIL,
            temp,preDownload
        )
        aboutProjectEvent.post()
    }

    /**
     * Only the project id and the payment-plan URL are set here; the EOI data and the action
     * string are both null.
     */
    private fun addPaymentPlanPriceList(model: XidUiModel, view: View?) {
        val brochureLayoutData = model as UIBrochureLayerData
        val eoiEvent = EoiEvent(null,null,model.basicDetails?.projectId,brochureLayoutData.paymentPlanDocUrl)
        eoiEvent.post()
    }

    private fun addDownloadBrochure(model: XidUiModel, view: View?) {
        val broucherLayoutData = model as UIBrochureLayerData
        val brochureImageUrl : String? = broucherLayoutData.brochureDocUrl ?: broucherLayoutData.paymentPlanDocUrl

        // Same URL fallback as add, but tagged with the BROCHURE.DOWNLOAD action and the card's
        // eoiData rather than detailEoiData.
        val eoiEvent = EoiEvent(broucherLayoutData.eoiData,"BROCHURE.DOWNLOAD",model.basicDetails?.projectId,brochureImageUrl)
        eoiEvent.setConsumed(false);
        eoiEvent.post()
    }

}
