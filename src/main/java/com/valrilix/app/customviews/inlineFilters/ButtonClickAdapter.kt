package com.valrilix.app.customviews.inlineFilters

import android.view.View

// This adapter converts a Kotlin lambda into a View.OnClickListener
class ButtonClickAdapter(private val action: () -> Unit) : View.OnClickListener {
    /**
     * The clicked view is ignored; the action takes no arguments.
     */
    override fun onClick(v: View?) {
        action() // Call the stored Kotlin function
    }
}
