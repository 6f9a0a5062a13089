/*
 * Binds a detail item as a radio option row with an image, a heading, a subheading and a radio
 * button whose look follows the item's checked flag. Tapping an unchecked row marks the item
 * checked and posts a radio click event with the row's adapter position, the item's hint and the
 * option view type.
 */
package com.valrilix.app.bottomSheet.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.adapters.BottomSheetAdapter
import com.valrilix.app.bottomSheet.event.RadioClickEvent

class RadioOptionViewHolder(view: View): BottomSheetViewHolder(view) {
    override fun bind(item: BottomSheetUiData.SheetItem?) {
        if (item is BottomSheetUiData.DetailItem) {
            // The image resource id is taken from the item's count field.
            itemView.findViewById<AppCompatImageView>(ViewIds.optionR2MImage).setImageResource(item.count)
            itemView.findViewById<AppCompatTextView>(ViewIds.optionR2MHeading).text = item.subtitle
            itemView.findViewById<AppCompatTextView>(ViewIds.optionR2MSubHeading).text = item.value

            itemView.findViewById<AppCompatRadioButton>(ViewIds.radioButton).isChecked = item.checked
            // Besides isChecked, the button drawable is swapped explicitly between the checked and
            // unchecked images.
            if(item.checked) {
                itemView.findViewById<AppCompatRadioButton>(ViewIds.radioButton).buttonDrawable =  ContextCompat.getDrawable(itemView.context ,R.drawable.os_bs_radio_button_checked)
            } else {
                itemView.findViewById<AppCompatRadioButton>(ViewIds.radioButton).buttonDrawable =  ContextCompat.getDrawable(itemView.context ,R.drawable.os_bs_radio_button_unchecked)
            }

            // Tapping an already checked row does nothing; this holder only ever sets an item to
            // checked and never clears one, and the event is posted once per change.
            itemView.setOnClickListener {
                if(!item.checked) {
                    item.checked = true
                    itemView.findViewById<AppCompatRadioButton>(ViewIds.radioButton).isChecked = true
                    RadioClickEvent(adapterPosition, item.hint, BottomSheetAdapter.ItemViewType.OS_PROP_TYPE).post()
                }
            }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): RadioOptionViewHolder {
            // The factory inflates the option row layout without attaching it, leaving attachment
            // to the list.
            return RadioOptionViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.os_bs_item, parent, false)
            )
        }
    }
}
