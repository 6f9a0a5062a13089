/*
 * Shows a banner image for an SrpSearchChip and tracks it. The chip's enabled flag chooses between
 * rent-payment and rental-agreement names for tracking and for the click event. The first bind
 * sends a section-view LOAD event with the user class and city id. Every bind sets the same data
 * on the tracked root view, loads primaryText into the image and installs the click listener. A
 * click tags the image view for click tracking in the chosen section and posts an
 * SrpTupleClickEvent carrying secondaryText.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.srp.listing.SrpListItem
import com.valrilix.app.srp.listing.SrpSearchChip
import com.valrilix.app.srp.listing.SrpTupleClickEvent
import com.valrilix.app.utils.AppUtils

class RentalAgreementViewHolder(
    view: View,
) : BaseItemViewHolder(view) {
    /**
     * Limits the LOAD event to the first bind of this holder.
     */
    private var firstBind = true

    override fun bindData(
        item: SrpListItem,
        extras: Map<String, Any>?,
    ) {
        if (item !is SrpSearchChip) {
            return
        }
        // Defaults for disabled chips; for example, an enabled chip switches these to
        // "RENT_PAYMENT_BANNER" and the RENTAL_PAYMENT_BANNER section.
        var screenName = "RENTAL_AGREEMENT_BANNER"
        var section = SectionType.RENTAL_AGREEMENT_BANNER.sectionName
        if (item.enabled) {
            screenName = "RENT_PAYMENT_BANNER"
            section = SectionType.RENTAL_PAYMENT_BANNER.sectionName
        }
        // The LOAD event is sent only once per holder, so it reflects the first chip bound, even
        // if a later chip has a different enabled flag.
        if (firstBind) {
            val csAction =
                CsAction
                    .ActionBuilder("SRP", "SECTION_VIEW")
                    .withSection(screenName)
                    .withStage("LOAD")
                    .build()
            CsTrackingUtils.sendEvent(
                TrackingModel2(csAction).apply {
                    // cityId comes from the chip's tertiaryText, and userClass is the stored
                    // string value under "class".
                    setCustomTracking(
                        hashMapOf(
                            "userClass" to
                                    AppUtils.helper.getStringValue(
                                        itemView.context,
                                        "class",
                                    ),
                            "cityId" to item.tertiaryText,
                        ),
                    )
                },
                RentalAgreementViewHolder::class.java.simpleName,
            )
            firstBind = false
        }
        // This cast throws if the inflated root is not a TrackableView2.
        val trackableView = itemView as TrackableView2
        trackableView.setCustomData(
            mapOf(
                "userClass" to
                        AppUtils.helper.getStringValue(
                            itemView.context,
                            "class",
                        ),
                "cityId" to item.tertiaryText,
            ),
        )

        // primaryText is passed to the image loader as the image source.
        ValriLix
            .getImageLoader()
            .loadSimple(itemView.context, item.primaryText, itemView.findViewById(ViewIds.image))
        // The listener is replaced on each bind, so it captures the current item and the section
        // chosen above.
        itemView.findViewById<NNImageView>(ViewIds.image).setOnClickListener {
            onItemClick(item, section, it)
        }
    }

    private fun onItemClick(
        item: SrpListItem,
        section: PageSection,
        it: View,
    ) {
        // The clicked image view is cast to TrackableView2 and marked top-most with a click event
        // type and the section before the event is posted.
        val trackableView = it as TrackableView2
        trackableView.setTopMost(true)
        trackableView.setEventType(EventType.CLICK)
        trackableView.setIdentifier(section)
        // This cast cannot fail here, because bindData returns early for any other item type.
        val chip = item as SrpSearchChip
        // Enabled chips post the fixed type 43 instead of the chip's own type; both branches send
        // secondaryText under KEY_DATA.
        if (chip.enabled) {
            SrpTupleClickEvent(43, mapOf("KEY_DATA" to chip.secondaryText)).post()
        } else {
            SrpTupleClickEvent(chip.type, mapOf("KEY_DATA" to chip.secondaryText)).post()
        }
    }

    override fun recycle() {
    }

    companion object Factory {
        fun create(viewGroup: ViewGroup): RentalAgreementViewHolder =
            RentalAgreementViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.rental_agreement, viewGroup, false),
            )
    }
}
