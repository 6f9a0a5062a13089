/*
 * Binds one checkbox row of a bottom sheet list to a checkbox item, taking its label, checked
 * state and tracking identifier from the item. User toggles are written back into the item and
 * into the checkbox's custom data, and the label turns bold when checked and regular when
 * unchecked. The factory inflates the row layout, and bind then runs for each item the recycled
 * holder shows.
 */
package com.valrilix.app.bottomSheet.viewholders

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.airbnb.paris.extensions.style
import com.valrilix.app.R
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.clickstreamsdk.custom_view.NNCheckbox
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.extensions.visible
import com.valrilix.app.utils.AppUtils

class CheckBoxViewHolder(view: View) : BottomSheetViewHolder(view) {

    /**
     * Both fonts are loaded once per holder and reused by every toggle, so the listener does no
     * font lookup.
     */
    private val boldTypeface: Typeface? = ResourcesCompat.getFont(view.context, R.font.open_sans_bold)
    private val regularTypeface: Typeface? = ResourcesCompat.getFont(view.context, R.font.open_sans)


    override fun bind(item: BottomSheetUiData.SheetItem?) {
        val checkBox = itemView.findViewById<NNCheckbox>(R.id.checkBox)
        val divider = itemView.findViewById<View>(R.id.divider)
        val checkboxItem = (item as? BottomSheetUiData.CheckboxItem)
        // A non-checkbox item leaves the row exactly as the last bind left it.
        checkboxItem?.also { checkbox ->
            if (checkbox.enabled) {
                divider.visible()
                checkBox.style(R.style.bodyMedium)
                checkBox.setButtonTintColors(R.color.P500, R.color.subtitle_text_color)
            }
            // The old listener is removed before isChecked is set, so restoring this item's state
            // cannot fire the previous item's listener and overwrite that item's checked flag.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.text = checkbox.label
            checkBox.isChecked = checkbox.checked
            AppUtils.helper.applyCheckedState(checkBox, checkbox.checked)
            checkBox.identifier = checkbox.trackingData?.identifier
            // Each toggle records the server id and the new state for tracking and mirrors the
            // state into the item, so a later rebind shows it.
            checkBox.setOnCheckedChangeListener { button, isChecked ->
                checkBox.customData.put(ListingParamKeys.getIdKey(), item.serverId)
                checkBox.customData.put(ListingParamKeys.getSelectedKey(), isChecked)
                checkbox.checked = isChecked
                if (isChecked) {
                    button.typeface = boldTypeface

                } else {
                    button.typeface = regularTypeface

                }
            }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): CheckBoxViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.check_box_view, parent, false)
            return CheckBoxViewHolder(view)
        }
    }
}
