package com.valrilix.app.customviews.chipInputView.chiplib

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText
import com.valrilix.app.R

/**
 * The edit box that follows the chips of a chip input; the adapter styles it and handles its
 * keys and text. It is the screen's "editText", where the typed search goes.
 */
class ChipEditText(context: Context) : AppCompatEditText(context) {
    init {
        id = R.id.editText
    }
}
