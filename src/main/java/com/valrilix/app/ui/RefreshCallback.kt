package com.valrilix.app.ui

/** Called when the user asks for a refresh (the link of a CustomInfoBarView). */
fun interface RefreshCallback {
    fun onRefresh()
}
