package com.valrilix.app.reactnative.activities

/**
 * Marks the EOI transparent screen as alive (true from its onCreate) or gone (false from its
 * onDestroy); the flag is kept by [EoiTransparentLauncher], as HamburgerLauncher keeps its own.
 */
fun setAppEnabled(enabled: Boolean) {
    EoiTransparentLauncher.setEnabled(enabled)
}
