/*
 * Shows a single property as a search-result style card in the PPF flow, with preview and edit
 * actions. bindTuple turns a PropertiesModel into a card model through SrpQuickFilterBuilder,
 * binds it to a MasterSrpTupleView, hides that card's dealer, contact, hide and shortlist
 * controls, and routes the remaining card actions to posted events. The preview and edit buttons
 * are wired on every bind, even when no property is given.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.AttrRes

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.application.AppState
import com.valrilix.app.customviews.mastersrptuple.MasterSrpTupleView
import com.valrilix.app.customviews.newSrpTuple.views.NewSrpTupleView
import com.valrilix.app.extensions.hide
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.ppf_revamp.event.EditFlowEvent
import com.valrilix.app.ppf_revamp.event.PreviewEvent
import com.valrilix.app.srp.listing.ShortlistClickEvent
import com.valrilix.app.srp.listing.SrpQuickFilterBuilder
import com.valrilix.app.srp.listing.SrpTupleClickEvent
import com.valrilix.app.srp.v2.hideunhide.PropertyEvents
import com.valrilix.app.utils.ViewAnimationHelper

class PPFPropertyTupleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating with this view as root attaches the layout's children directly under the
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.ppf_property_tuple, this)
    }

    /**
     * @param property The property data model
     */
    fun bindTuple(property: PropertiesModel?, shortlistedIds: String?) {
        // A null property leaves the card unbound, but the preview and edit buttons below are
        // still wired.
        if (property != null) {

            ViewAnimationHelper.useZeroAnimationFlow(findViewById<RelativeLayout>(ViewIds.srpRootView), null)

            // Only the property and the shortlisted ids are passed. The remaining builder
            // arguments are null or false.
            val srpTupleCard = SrpQuickFilterBuilder().buildCardModel(
                property,
                null,
                null,
                shortlistedIds,
                null,
                false,
                false
            )

            findViewById<MasterSrpTupleView>(ViewIds.srpTuple).bind(srpTupleCard)

            // Hides unwanted icon from srp tuple view
            findViewById<MasterSrpTupleView>(ViewIds.srpTuple)?.let { view ->
                view.findViewById<View>(R.id.topDealerView).hide()
                // These hides run after bind, so they override any visibility that bind set on
                // those child views.
                view.findViewById<View>(R.id.featureDealerView).hide()
                view.findViewById<View>(R.id.postedByText).hide()
                view.findViewById<View>(R.id.postedOnText).hide()
                view.findViewById<View>(R.id.postedNowText).hide()
                view.findViewById<View>(R.id.dealerName).hide()
                view.findViewById<View>(R.id.viewNumber).hide()
                view.findViewById<View>(R.id.whatsappIcon).hide()
                view.findViewById<View>(R.id.callIcon).hide()
                view.findViewById<View>(R.id.whatsappIcon).hide()
                view.findViewById<View>(R.id.hideIcon).hide()
                view.findViewById<View>(R.id.shortlistIcon).hide()
            }
            // Set up click listeners
            findViewById<MasterSrpTupleView>(ViewIds.srpTuple)?.setClickListeners(object : NewSrpTupleView.TupleActionListener {
                override fun onShortlistToggle() {
                    // The shortlist state comes from AppState.configMap by propId and defaults to
                    // false when the entry or the propId is missing. The event is posted only when
                    // the card has properties.
                    val isShortlisted = AppState.configMap[srpTupleCard.properties?.propId] ?: false
                    if(srpTupleCard.properties!=null)
                        ShortlistClickEvent(isShortlisted, srpTupleCard).post()
                }

                override fun onHideClick() {
                    // The hide event uses position 0, since this view holds a single card rather
                    // than a list position.
                    PropertyEvents().HideEvent(srpTupleCard.properties,0).post()

                }

                // The info, contact, WhatsApp, more and card-click handlers are empty, so those
                // taps do nothing here.
                override fun onInfoIconClick() {}

                override fun onContactClick(position: Int) {

                }

                override fun onWhatsAppClick(position: Int) {

                }

                override fun onMoreClick() {
                }

                override fun onDetailsClick() {
                    // The full card model is passed in the map under "KEY_DATA", together with the
                    // card type.
                    SrpTupleClickEvent(
                        srpTupleCard.type,
                        mapOf("KEY_DATA" to srpTupleCard)
                    ).post()
                }

                override fun onCardClick() {
                }
            })

        }

        // Function references are used as click listeners. The clicked view argument is ignored,
        // and each tap posts a fresh event.
        findViewById<TextView>(ViewIds.tvPreview).setOnClickListener(::onPreviewClick)
        findViewById<TextView>(ViewIds.tvEdit).setOnClickListener(::onEditClick)
    }

    private fun onPreviewClick(view: View) {
        PreviewEvent().post()
    }

    private fun onEditClick(view: View) {

        EditFlowEvent().post()
    }
}
