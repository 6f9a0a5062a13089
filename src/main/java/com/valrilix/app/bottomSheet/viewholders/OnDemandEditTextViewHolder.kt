/*
 * Shows an add label that reveals a text input when tapped, and for selected edit text items
 * limits that input's length with an error state and a count display. The factory inflates the
 * layout and fills in the label and input fields before any bind. Each bind resets the label to
 * shown and the input to hidden, and records which item the single shared text listener should
 * read its limit from.
 */
package com.valrilix.app.bottomSheet.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.paris.extensions.style
import com.valrilix.app.R
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.customviews.materialComponents.MaterialInputView
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.visible

class OnDemandEditTextViewHolder(view: View) : BottomSheetViewHolder(view) {
    /**
     * Both views stay null until the factory assigns them, so every use goes through a safe call.
     */
    var clickableText: NNTextView ?= null
    var userInput: MaterialInputView ?= null

    /**
     * The item whose maxLength the listener applies; it is null when the bound item is not
     * selected, and the listener then does nothing.
     */
    private var watchedItem: BottomSheetUiData.EditTextItem? = null
    /**
     * This keeps the holder to one text listener, however many times it is rebound.
     */
    private var watcherAdded = false

    override fun bind(item: BottomSheetUiData.SheetItem?) {
        if (item is BottomSheetUiData.EditTextItem) {
            clickableText?.text = item.addButtonLabel
            userInput?.hint = item.label
            clickableText?.visible()
            userInput?.gone()
            watchedItem = if (item.selected) item else null

            // The limit watcher is attached once, for the first item with isSelected2; it then
            // applies the limits of the item bound last, or none.
            if(item.selected && !watcherAdded) {
                watcherAdded = true
                userInput?.setErrorMessage("Word limit reached")
                // The counter view sits in the item layout, outside the input view.
                var maxCharCount = itemView.findViewById<TextView>(R.id.maxCharCount)

                userInput?.addTextChangeListener { s ->
                    val item = watchedItem ?: return@addTextChangeListener
                    if(s != null) {
                        // With maxLength 10, an 11 character text shows the error, is cut to its
                        // first 10 characters, and the cursor goes to min(11, 10) = 10; exactly 10
                        // characters shows the error without trimming.
                        if(s.length >= item.maxLength) {
                            userInput?.showError(true)
                            maxCharCount.style(R.style.errorCounterText)
                            if(s.length > item.maxLength) {
                                userInput?.setText(s.toString().substring(0, item.maxLength))
                            }
                            // The cursor is placed at the end of the text, after any trim.
                            userInput?.setSelection(minOf(s.length, item.maxLength))
                        } else {
                            userInput?.showError(false)
                            maxCharCount.style(R.style.inactiveCounterText)
                        }
                        // The counter shows the length this call received over the limit, for
                        // example 7/10.
                        maxCharCount.text = "${s.length}/" + item.maxLength + ""
                    }
                }
            }

            // The input stays hidden until the add label is tapped; the label then goes away
            // until the view is bound again.
            clickableText?.setOnClickListener {
                it.gone()
                userInput.visible()
            }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): OnDemandEditTextViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.on_demand_edit_text, parent, false)
            val viewHolder = OnDemandEditTextViewHolder(view)
            // The views are looked up once here, so bind never searches the layout for them.
            viewHolder.clickableText = view.findViewById(R.id.clickableText)
            viewHolder.userInput = view.findViewById(R.id.userInput)
            return viewHolder
        }
    }


}
