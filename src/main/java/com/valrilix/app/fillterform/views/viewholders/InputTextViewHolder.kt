/*
 * Keeps a text box and an InputBoxFilterUI in step both ways: bind copies the model into the box,
 * and the one watcher added in init copies each edit back into the model and posts it. boundUi is
 * the state the two share. It is set only at the end of a successful bind, so the watcher reacts
 * only to typing on the row's current item. A row that shows no filter records nothing.
 */
package com.valrilix.app.fillterform.views.viewholders

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.fillterform.event.GroupEvent
import com.valrilix.app.fillterform.models.BaseFilterUI
import com.valrilix.app.fillterform.models.InputBoxFilterUI
import com.valrilix.app.fillterform.util.FilterFormHelper

/**
 * Row for an InputBoxFilterUI: a heading and a text box whose text is written back to the model
 * and announced with a GroupEvent carrying the filter's name and the text.
 */
class InputTextViewHolder private constructor(itemView: View) : BaseFilterViewHolder(itemView) {

    private val headingView = itemView.findViewById<TextView>(ViewIds.heading)
    private val inputView = itemView.findViewById<EditText>(ViewIds.usersAnswer)
    /**
     * Null until bind finishes, and null while the row is hidden; the watcher does nothing then.
     */
    private var boundUi: InputBoxFilterUI? = null

    init {
        // Added once per holder, not once per bind, so a recycled row never gathers a second
        // watcher. It reaches the current item only through boundUi.
        inputView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val ui = boundUi ?: return
                val text = s?.toString()
                // An edit that leaves the text equal to the stored input posts nothing and keeps
                // the old timestamp.
                if (text == ui.inputProperties?.userInput) return
                ui.setUserInputText(text)
                ui.lastUpdateTimeStamp = System.currentTimeMillis()
                // A cleared box posts "" and stores it, so getServerValue then gives null because
                // it drops empty input.
                GroupEvent(ui.filterName, text).post()
            }
        })
    }

    override fun bind(item: BaseFilterUI) {
        val ui = item as? InputBoxFilterUI
        // Unbinds first, so filling the box below does not count as user input.
        boundUi = null
        // A non-input item or a hidden filter leaves boundUi null, so anything typed into the
        // hidden row goes nowhere.
        if (ui == null || !ui.shouldShowFilter) {
            itemView.hide()
            return
        }
        itemView.show()
        headingView?.text = ui.title
        inputView?.apply {
            inputType = FilterFormHelper.getInputType(ui.inputProperties?.inputType)
            val maxDigit = ui.inputProperties?.maxDigit ?: 0
            // With no properties, or with maxDigit 0 or below, no length limit is set. For
            // example, 4 caps the box at four characters. The empty array also clears a limit left
            // by the row's previous item.
            filters = if (maxDigit > 0) arrayOf(InputFilter.LengthFilter(maxDigit)) else arrayOf()
            hint = ui.inputProperties?.placeHolder
            setText(ui.inputProperties?.userInput)
        }
        boundUi = ui
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to make the holder. The row is
         * inflated unattached so the RecyclerView can place it.
         */
        fun create(parent: ViewGroup): InputTextViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.user_input_with_heading, parent, false)
            return InputTextViewHolder(view)
        }
    }
}
