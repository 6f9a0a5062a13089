package com.valrilix.app.constants

import com.google.android.material.snackbar.Snackbar

/** App-wide display constants. */
object Constants {
    /** How long shortlist messages stay on screen. */
    @JvmField
    val SNACKBAR_DURATION: Int = Snackbar.LENGTH_LONG
}
