/*
 * Binds a property card item to a MasterSrpTupleView and turns each tuple action into an event.
 * Those actions are details tracking, shortlist toggle, the verified sheet, contact and WhatsApp
 * interest, hide, the dealer sheet and top-dealer taps. Each bind of a card that is not an ad also
 * posts TupleViewedEvent. The private constructor means holders come only from create, which
 * builds the view in code at full width.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.View
import android.view.ViewGroup
import com.valrilix.app.application.AppState
import com.valrilix.app.customviews.mastersrptuple.MasterSrpTupleView
import com.valrilix.app.customviews.newSrpTuple.views.NewSrpTupleView
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.srp.listing.DealerBottomSheetEvent
import com.valrilix.app.srp.listing.EoiEvent
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.OpenVerifiedSheetEvent
import com.valrilix.app.srp.listing.PropertyCardItem
import com.valrilix.app.srp.listing.ShortlistClickEvent
import com.valrilix.app.srp.listing.TopDealerClickEvent
import com.valrilix.app.srp.listing.TrackingEvent
import com.valrilix.app.srp.listing.TupleViewedEvent
import com.valrilix.app.srp.v2.hideunhide.PropertyEvents

class MasterSrpTupleViewHolder private constructor(view: View) : BaseItemViewHolder(view) {

    override fun bindData(item: ListItem, extras: Map<String, Any>) {
        val data = item as? PropertyCardItem
        val view = itemView as? MasterSrpTupleView
        // A card counts as non-ad when isAdsEnabled is null or false. The event fires on every
        // bind, so a card scrolled back into view posts it again.
        if (data?.isAdsEnabled.isNullOrFalse() && data != null){
            TupleViewedEvent(data).post()
        }
        if (data != null) {
            // The adapter position is read at bind time for the view. The listeners read their
            // positions again when tapped, so they report where the card sits at that moment.
            view?.bind(data, adapterPosition)
            view?.setClickListeners(object : NewSrpTupleView.TupleActionListener {
                override fun onDetailsClick() {
                    TrackingEvent(
                        data.type,
                        mutableMapOf("KEY_DATA" to data),
                        absoluteAdapterPosition
                    ).post()
                }

                // Shortlist state is looked up in AppState.configMap by property id, and a missing
                // key counts as false. For example, an unknown id posts ShortlistClickEvent(false,
                // data), but only when properties is non-null.
                override fun onShortlistToggle() {
                    val isShortlisted = AppState.configMap[data.properties?.propId] ?: false
                    if (data.properties != null) {
                        ShortlistClickEvent(isShortlisted, data).post()
                    }
                }

                override fun onInfoIconClick() {
                    OpenVerifiedSheetEvent().post()
                }

                // The contact and WhatsApp actions post the same EoiEvent with the tapped index,
                // the property and the enabled flag.
                override fun onContactClick(index: Int) {
                    data.properties?.let { EoiEvent(index, it, data.enabled).post() }
                }

                override fun onWhatsAppClick(index: Int) {
                    data.properties?.let { EoiEvent(index, it, data.enabled).post() }
                }

                override fun onHideClick() {
                    // The hide event receives properties even when it is null, along with the
                    // position at tap time.
                    PropertyEvents().HideEvent(data.properties, adapterPosition).post()
                }

                override fun onMoreClick() {
                    DealerBottomSheetEvent(data).post()
                }

                // Card taps post an event only for cards with an offer; other taps are ignored
                // here.
                override fun onCardClick() {
                    if (data.hasOffer) {
                        TopDealerClickEvent(data).post()
                    }
                }
            }, data)
        }

    }


    override fun recycle() {
        (itemView as? MasterSrpTupleView)?.startPhotoCarousel()
    }

    companion object Companion {
        fun create(parentView: ViewGroup): MasterSrpTupleViewHolder {
            val view = MasterSrpTupleView(parentView.context, null)

            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return MasterSrpTupleViewHolder(view)
        }
    }
}
