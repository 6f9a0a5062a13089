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
     * Both views are set by Factory.create; a holder built any other way leaves them null and bind
     * does nothing to them.
     */
    var clickableText: NNTextView ?= null
    var userInput: MaterialInputView ?= null

    override fun bind(item: BottomSheetUiData.SheetItem?) {
        if (item is BottomSheetUiData.EditTextItem) {
            clickableText?.text = item.addButtonLabel
            userInput?.hint = item.label

            // The limit watcher is attached only for items with isSelected2; each bind adds
            // another listener to the same input.
            if(item.selected) {
                userInput?.setErrorMessage("Word limit reached")
                var maxCharCount = itemView.findViewById<TextView>(R.id.maxCharCount)

                userInput?.addTextChangeListener { s ->
                    if(s != null) {
                        // Reaching maxLength shows the error; going past it trims the text, e.g.
                        // 12 characters with maxLength 10 keep the first 10.
                        if(s.length >= item.maxLength) {
                            userInput?.showError(true)
                            maxCharCount.style(R.style.errorCounterText)
                            if(s.length > item.maxLength) {
                                userInput?.setText(s.toString().substring(0, item.maxLength))
                            }
                            // The cursor is placed one before the end of the text as the watcher
                            // saw it, before any trim.
                            userInput?.setSelection(s.toString().length - 1)
                        } else {
                            userInput?.showError(false)
                            maxCharCount.style(R.style.inactiveCounterText)
                        }
                        // Shows the count as typed over the limit, e.g. "7/50".
                        maxCharCount.text = "${s.length}/" + item.maxLength + ""
                    }
                }
            }

            // The input stays hidden until the add label is tapped; the label then goes away for
            // good on this view.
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
            viewHolder.clickableText = view.findViewById(R.id.clickableText)
            viewHolder.userInput = view.findViewById(R.id.userInput)
            return viewHolder
        }
    }


}
