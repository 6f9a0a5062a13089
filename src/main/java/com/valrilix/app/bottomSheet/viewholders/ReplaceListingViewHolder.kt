/*
 * Binds a ReplaceListingItem to a listing row that shows expiry, price, description, property id
 * and purpose text, plus a radio button that mirrors the item's selected flag. A tap anywhere on
 * the row's container marks the item selected. It then posts a RadioClickEvent with the row
 * position and the PPF_REPLACE_LISTING view type. An item of any other type leaves the row's views
 * as they were.
 */
package com.valrilix.app.bottomSheet.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.ViewIds.listingPurpose
import com.valrilix.app.ViewIds.radioButton
import com.valrilix.app.ViewIds.tvExpiry
import com.valrilix.app.ViewIds.tvListingConfig
import com.valrilix.app.ViewIds.tvListingPrice
import com.valrilix.app.ViewIds.tvPropId
import com.valrilix.app.bottomSheet.BottomSheetUiData.ReplaceListingItem
import com.valrilix.app.bottomSheet.BottomSheetUiData.SheetItem
import com.valrilix.app.bottomSheet.adapters.BottomSheetAdapter.ItemViewType
import com.valrilix.app.bottomSheet.event.RadioClickEvent
import com.valrilix.app.ui.ValriLixAppCompatRadioButton

class ReplaceListingViewHolder(view: View) :
    BottomSheetViewHolder(view) {


    override fun bind(item: SheetItem) {

        val replaceListingItem = item as? ReplaceListingItem
        replaceListingItem?.let {
            itemView.findViewById<AppCompatTextView>(tvExpiry).text = it.expiry
            itemView.findViewById<AppCompatTextView>(tvListingPrice).text = it.price
            itemView.findViewById<AppCompatTextView>(tvListingConfig).text = it.description
            itemView.findViewById<AppCompatTextView>(tvPropId).text = it.propertyIdLabel
            itemView.findViewById<ValriLixAppCompatRadioButton>(radioButton)
                .setButtonTintColors(R.color.P500, R.color.app_rb_deselect_color)
            itemView.findViewById<AppCompatTextView>(listingPurpose).text = it.preferenceLabel
            // The radio button only reflects the item's flag here; it gets no listener of its own,
            // so its look changes only when the row is bound again.
            itemView.findViewById<ValriLixAppCompatRadioButton>(radioButton).isChecked = it.selected

            // The listener is replaced on every bind, so a tap always acts on the item bound most
            // recently.
            itemView.findViewById<ConstraintLayout>(ViewIds.replaceListingItem).setOnClickListener { view ->
                onReplaceClick(item, this@ReplaceListingViewHolder, view)
            }
        }
    }

    /**
     * Only this item's flag is set to true. The selected flags of other items are not cleared
     * here, and the radio button is not redrawn until the row is rebound.
     */
    private fun onReplaceClick(item: SheetItem, holder: ReplaceListingViewHolder, view: View) {
        (item as ReplaceListingItem).selected = true

        // adapterPosition is read at click time, and the second argument is passed as null.
        RadioClickEvent(holder.adapterPosition, null, ItemViewType.PPF_REPLACE_LISTING).post()
    }


    companion object {

        fun create(container: ViewGroup): ReplaceListingViewHolder {
            val view =
                LayoutInflater.from(container.context)
                    .inflate(R.layout.ppf_replace_listing_rv_item, container, false)
            return ReplaceListingViewHolder(
                view
            )
        }
    }
}
