/*
 * Shows the QR code card. Binding a CardSectionModel sets its tracking identifier once per model
 * and wires the down arrow to post a QrCodeArrowClickedEvent, while other models are ignored. The
 * private constructor leaves the factory's create as the way to build the holder.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.QrCodeArrowClickedEvent
import com.valrilix.app.homepage_v2.models.CardSectionModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel

class QrCodeCardViewHolder private constructor(itemView: View) :
    HpBaseViewHolder(itemView) {

    override fun bind(uiModel: HpBaseUiModel, viewPool: RecyclerView.RecycledViewPool?) {
        if (uiModel !is CardSectionModel) return
        if (uiModel.shouldSendTracking) {
            (itemView as? TrackableView2)?.setIdentifier(uiModel.trackingIdentifier)
            (itemView as? TrackableView2)?.setIdentifier(uiModel.trackingIdentifier)
            // Cleared so that a rebind of the same model does not set the identifier again.
            uiModel.shouldSendTracking = false
        }
        // The listener is replaced on every bind, so a recycled holder posts one event per tap.
        itemView.findViewById<ImageView>(R.id.iv_down_arrow).setOnClickListener {
            QrCodeArrowClickedEvent().post()
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup) = QrCodeCardViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.hp_qr_code_card_layout,
                parent,
                false
            )
        )
    }
}
