/*
 * Binds one checkbox row of a bottom-sheet list to a SwitchItem and posts a CheckBoxClickEvent
 * when the user toggles it. create inflates the layout and shows its divider. bind restyles the
 * checkbox and copies the label, checked state and enabled state from the item. It then attaches a
 * listener that writes the new state back into the item before posting the event. A non-SwitchItem
 * gets only the base style and tint, and the view keeps the text, state and listener of whatever
 * was bound to it before.
 */
package com.valrilix.app.bottomSheet.viewholders

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.res.ResourcesCompat
import com.airbnb.paris.extensions.style
import com.valrilix.app.R
import com.valrilix.app.ViewIds.divider
import com.valrilix.app.bottomSheet.BottomSheetUiData.SheetItem
import com.valrilix.app.bottomSheet.BottomSheetUiData.SwitchItem
import com.valrilix.app.bottomSheet.adapters.BottomSheetAdapter.ItemViewType
import com.valrilix.app.bottomSheet.event.CheckBoxClickEvent
import com.valrilix.app.extensions.show
import com.valrilix.app.ui.ValriLixAppCompatCheckBox

class CheckBoxViewHolder2(view: View) : BottomSheetViewHolder(view) {

    private var boldTypeface: Typeface? =
        ResourcesCompat.getFont(view.context, R.font.open_sans_bold)

    private var regularTypeface: Typeface? = ResourcesCompat.getFont(view.context, R.font.open_sans)

    override fun bind(item: SheetItem) {
        val checkBoxView = itemView.findViewById<ValriLixAppCompatCheckBox>(R.id.checkBox)
        // The base style and tint are applied on every bind; for a SwitchItem the style is then
        // applied again below, based on its checked state.
        checkBoxView.style(R.style.bodyMedium)
        checkBoxView.setButtonTintColors(R.color.P500, R.color.subtitle_text_color)

        val crdataItem = item as? SwitchItem
        crdataItem?.let {
            // Checked rows get bodyNormal and unchecked rows bodyMedium, so the text style follows
            // the box.
            if (it.checked) {
                checkBoxView.style(R.style.bodyNormal)
            } else {
                checkBoxView.style(R.style.bodyMedium)
            }

            // The old listener is detached first because setting isChecked on a recycled row would
            // otherwise fire the previous item's listener and post an event nobody triggered.
            checkBoxView.setOnCheckedChangeListener(null)
            checkBoxView.text = it.label
            checkBoxView.isChecked = it.checked
            checkBoxView.isEnabled = it.enabled
            checkBoxView.setOnCheckedChangeListener { button, isChecked ->
                onCheckedChange(it, this, item, button, isChecked)
            }
        }
    }

    private fun onCheckedChange(
        it: SwitchItem,
        checkBoxViewHolder2: CheckBoxViewHolder2,
        item: SheetItem,
        button: CompoundButton?,
        isChecked: Boolean
    ) {
        // The flag is stored in the item first, so a later rebind of this row shows the user's
        // choice. adapterPosition is read at click time, so the event carries the row's current
        // position.
        it.checked = isChecked

        CheckBoxClickEvent(
            checkBoxViewHolder2.adapterPosition,
            (item as SwitchItem).serverId,
            ItemViewType.PPF_OFFICE_PREV_USED_VALUE,
            it.checked,
            it.serverId, it.label
        ).post()
    }


    companion object {

        fun create(container: ViewGroup): CheckBoxViewHolder2 {
            val view = LayoutInflater.from(container.context).inflate(R.layout.check_box_view, container, false)
            // Every row made by this factory shows its divider.
            view.findViewById<View>(divider).show()
            return CheckBoxViewHolder2(view)
        }
    }
}
