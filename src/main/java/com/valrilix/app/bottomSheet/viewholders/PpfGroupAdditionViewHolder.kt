/*
 * Shows a bottom-sheet row that starts as an add button and, once tapped, reveals a numeric input
 * with a done button; a non-empty entry is passed on as a ChipValueEvent. bind fills the heading,
 * input hint, error text, icon and labels from a GroupAdditionItem. It takes the allowed range
 * from a ResettingChipsUiModel kept in the item's extras. onAddClick swaps the add button for the
 * input group. onDoneClick posts the typed text with the item's extras.
 */
package com.valrilix.app.bottomSheet.viewholders

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.valrilix.app.R
import com.valrilix.app.ViewIds.addButton
import com.valrilix.app.ViewIds.doneButton
import com.valrilix.app.ViewIds.heading
import com.valrilix.app.ViewIds.inboxAndDoneButtonGroup
import com.valrilix.app.ViewIds.inputBox
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetUiData.GroupAdditionItem
import com.valrilix.app.bottomSheet.BottomSheetUiData.SheetItem
import com.valrilix.app.bottomSheet.adapters.BottomSheetAdapter.ItemViewType
import com.valrilix.app.customviews.materialComponents.MaterialInputView
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.ppf_revamp.event.ChipValueEvent
import com.valrilix.app.ppf_revamp.model.uimodels.ResettingChipsUiModel

class PpfGroupAdditionViewHolder(view: View) :
    BottomSheetViewHolder(view) {


    override fun bind(item: SheetItem) {

        if (item is GroupAdditionItem) {
            val context: Context = ValriLix.getInstance()
            val bundle = item.extras
            // The extras must hold a ResettingChipsUiModel under this key: a null bundle or a
            // missing entry makes this cast to a non-null type throw.
            val ppfUiModel = bundle?.get("PPF_FIELD_UI_MODEL") as ResettingChipsUiModel

            itemView.findViewById<AppCompatTextView>(heading).text = item.title
            // Input is limited to digits, and the range comes from the model's minValue and
            // maxValue.
            itemView.findViewById<MaterialInputView>(inputBox).inputType = InputType.TYPE_CLASS_NUMBER
            itemView.findViewById<MaterialInputView>(inputBox)
                .setValueRange(ppfUiModel.minValue, ppfUiModel.maxValue)

            item.subtitle?.let {
                itemView.findViewById<MaterialInputView>(inputBox).hint = it
            }
            // A recycled row would keep the previous item's text, so a null selectedValue empties
            // the input instead of leaving it as it was.
            item.selectedValue?.let {
                itemView.findViewById<MaterialInputView>(inputBox).text = it
            } ?: clearInput()
            // item.hint becomes the input's error message, while item.subtitle above is what
            // becomes its hint.
            item.hint?.let {
                itemView.findViewById<MaterialInputView>(inputBox).setErrorMessage(it)
            }
            // The icon is drawn at the start of the add button; a null drawable leaves any icon
            // set by an earlier bind in place.
            val img = ContextCompat.getDrawable(context, item.iconRes)
                img?.let {
                    itemView.findViewById<AppCompatTextView>(addButton)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            img, null, null, null)
                }


            itemView.findViewById<AppCompatTextView>(addButton).text = context.getString(item.labelRes)
            itemView.findViewById<AppCompatTextView>(addButton).setOnClickListener {
                onAddClick(it)
            }
            itemView.findViewById<AppCompatButton>(doneButton).text = item.placeholder
            itemView.findViewById<AppCompatButton>(doneButton).setOnClickListener {
                onDoneClick(it, item)
            }

        }

    }

    private fun onAddClick(view: View) {
        // bind does not undo this swap or the typeface change, so a view reused for another item
        // keeps the expanded state.
        itemView.findViewById<AppCompatTextView>(addButton).hide()
        itemView.findViewById<Group>(inboxAndDoneButtonGroup).show()
        itemView.findViewById<AppCompatTextView>(heading).typeface =
            ValriLix.getDataFactory().getTypefaceProvider().getHeadingTypeface()
    }

    private fun onDoneClick(view: View, mItem: SheetItem) {
        // Only emptiness is checked here; this method does not compare the value with the min and
        // max set in bind.
        val inputValue = itemView.findViewById<MaterialInputView>(inputBox).getText()
        if (inputValue.isEmpty()) {
            itemView.findViewById<MaterialInputView>(inputBox).showError(true)
            return
        }
        itemView.findViewById<MaterialInputView>(inputBox).showError(false)

        // The item's extras are forwarded, so whoever handles the event gets the same ui model
        // that bind read the range from.
        ChipValueEvent(adapterPosition, inputValue, mItem.extras, ItemViewType.PPF_GROUP_ADDITION_VALUE).post()
    }

    private fun clearInput() {
        itemView.findViewById<MaterialInputView>(inputBox).text = ""
    }

    companion object {

        fun create(container: ViewGroup): PpfGroupAdditionViewHolder {
            val view =
                LayoutInflater.from(container.context)
                    .inflate(R.layout.ppf_group_addition_rv_item, container, false)
            return PpfGroupAdditionViewHolder(
                view
            )
        }
    }
}
