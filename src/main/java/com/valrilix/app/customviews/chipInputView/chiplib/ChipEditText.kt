package com.valrilix.app.customviews.chipInputView.chiplib

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText

/**
 * The edit box that follows the chips of a chip input; the adapter styles it and handles its
 * keys and text.
 */
class ChipEditText(context: Context) : AppCompatEditText(context)
