/*
 * Binds an expression-of-interest card in the gallery list and turns a tap on its button into
 * events. bind fills the heading, subheading, button text and logo from an EoiGalleryItem when the
 * holder is not full screen, and hides the card otherwise; other item types leave the views
 * untouched. A button tap always posts an EoiEvent. Only when the holder's source equals the
 * REACT_NATIVE_XID gallery source does the tap also send a click-tracking event and call
 * postEoiEvent, which builds the form data and posts an EoiFormEvent. create inflates the card
 * layout and returns a holder.
 */
package com.valrilix.app.gallery.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.gallery.EoiFormEvent
import com.valrilix.app.gallery.GallerySource
import com.valrilix.app.gallery.model.EoiGalleryItem
import com.valrilix.app.gallery.model.GalleryItem2
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.model.EOINPData
import com.valrilix.app.nnBase.ItemClickListener
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.XidHelper

/**
 * The card views are looked up once at construction. isFullScreen and source are fixed for the
 * holder, so every item it binds follows the same show/hide and tracking path.
 */
class EoiViewHolder(
    itemView: View,
    private val imageLoader: N9GlideImageLoader,
    private val isFullScreen: Boolean,
    private val source: String?
) : GalleryViewHolder(itemView) {
    private val headingView: TextView = itemView.findViewById(R.id.heading)
    private val subHeadingView: TextView = itemView.findViewById(R.id.subHeading)
    private val eoiTextView: TextView = itemView.findViewById(R.id.tv_eoi)
    private val iconView: ImageView = itemView.findViewById(R.id.icon)
    private val eoiButtonLayout: NNRelativeLayout = itemView.findViewById(R.id.rl_eoi_button)
    private val cardLayout: NNLinearLayout = itemView.findViewById(R.id.gallery_eoi_card)

    /**
     * The button listener is set again on each bind, so a recycled holder's button always acts on
     * the item bound last; the listener passed in is not used here.
     */
    override fun bind(item: GalleryItem2, listener: ItemClickListener<GalleryItem2?>) {
        if (item is EoiGalleryItem) {
            if (!isFullScreen) {
                show(cardLayout)
                headingView.text = item.title
                subHeadingView.text = item.subtitle
                eoiTextView.text = item.eoiButtonText

                // A null or empty logo url falls back to the bundled gallery logo drawable, so the
                // previous item's icon is not left in place.
                if (!item.logoUrl.isNullOrEmpty()) {
                    imageLoader.loadWithAppContext(item.logoUrl, iconView)
                } else {
                    iconView.setImageDrawable(AppUtils.helper.getDrawable(R.drawable.gallery_eoi_logo))
                }
                imageLoader.requestDrawable(ValriLix.instance, item.logoUrl, R.drawable.gallery_eoi_logo)
                eoiButtonLayout.setOnClickListener {
                    EoiEvent(item.eoiData, null, null).post()
                    // The check compares source with the enum's string form, so it must match
                    // exactly; a null source skips both the tracking event and the form event.
                    if (source == GallerySource.REACT_NATIVE_XID.toString()) {
                        // Only the eoiData source and the action "CLICK" are filled in; the built
                        // event is sent under the "XID" name.
                        XidHelper.buildTrackingEvent(
                            item.eoiData?.source,
                            null, null, null,
                            null, "CLICK",
                            null, null,
                            null, null
                        ).let { XID ->
                            CsTrackingUtils.sendEvent(XID, "XID")
                        }
                        postEoiEvent(item.eoiData)
                    }
                }
            } else {
                hide(cardLayout)
            }
        }
    }

    /**
     * Picks the first constructor argument by comparing eoiType, ignoring case, against four
     * XidConstants keys. A null or unknown type falls to the else branch, which uses the same
     * value as the fulfillment-ratio key. Every branch passes the same prefixed source and resCom.
     */
    fun postEoiEvent(eoiData: EoiData?) {
        val data: EOINPData
        if (XidConstants.unpaidLeadsKey.equals(eoiData?.eoiType, false)) {
            data = EOINPData(
                9,
                XidConstants.mandXidPrefix + eoiData?.source,
                null,
                eoiData?.resCom,
                null
            )
        } else if (XidConstants.fulfillmentRatioKey.equals(eoiData?.eoiType, false)) {
            data = EOINPData(
                13,
                XidConstants.mandXidPrefix + eoiData?.source,
                null,
                eoiData?.resCom,
                null
            )
        } else if (XidConstants.singleAdvertiserKey.equals(eoiData?.eoiType, false)) {
            data = EOINPData(
                14,
                XidConstants.mandXidPrefix + eoiData?.source,
                null,
                eoiData?.resCom,
                null
            )
        } else if (XidConstants.multipleAdvertisersKey.equals(eoiData?.eoiType, false)) {
            data = EOINPData(
                26,
                XidConstants.mandXidPrefix + eoiData?.source,
                null,
                eoiData?.resCom,
                null
            )
        } else {
            data = EOINPData(
                13,
                XidConstants.mandXidPrefix + eoiData?.source,
                null,
                eoiData?.resCom,
                null
            )
        }
        // The screen name is fixed to "XID". The fields read from eoiData below all become null
        // when eoiData is null.
        data.setmScreenName("XID")
        data.projectID = eoiData?.projectId
        data.setmResCom(eoiData?.resCom)
        data.algoName = eoiData?.eoiType
        data.remoteEoiType = eoiData?.eoiType
        data.eoiFormHeading = eoiData?.eoiFormHeading
        data.eoiFormHeadingV1 = eoiData?.eoiFormHeadingV1
        data.eoiFormSubHeading = eoiData?.eoiFormSubHeading
        data.eoiFormCtaText = eoiData?.eoiFormCtaText
        data.eoiFormCtaTextV1 = eoiData?.eoiFormCtaTextV1
        data.referrer = eoiData?.referrer
        data.csReferrerSection = eoiData?.referrerSection
        data.csPage = eoiData?.trackingPage
        // eoiSource repeats the prefixed source already passed to the constructor.
        data.eoiSource = XidConstants.mandXidPrefix + eoiData?.source
        data.configIdProfileId = eoiData?.confIdProfileId
        EoiFormEvent(data).post()
    }

    companion object {
        /**
         * Inflates gallery_eoi_card without attaching it, because a RecyclerView adds holder views
         * to the parent itself.
         */
        fun create(
            parent: ViewGroup,
            imageLoader: N9GlideImageLoader,
            isFullScreen: Boolean,
            source: String?
        ): EoiViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.gallery_eoi_card, parent, false)
            return EoiViewHolder(view, imageLoader, isFullScreen, source)
        }
    }
}
