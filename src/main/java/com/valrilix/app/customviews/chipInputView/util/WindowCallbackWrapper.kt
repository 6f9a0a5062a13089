package com.valrilix.app.customviews.chipInputView.util

import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import android.view.Window
import android.view.inputmethod.InputMethodManager
import com.valrilix.app.customviews.chipInputView.chiplib.ChipEditText

/**
 * Wraps an activity's window callback so that a touch outside a focused chip edit box takes the
 * focus away from it and closes the keyboard. Every call still reaches the wrapped callback.
 */
class WindowCallbackWrapper(
    private val callback: Window.Callback,
    private val activity: Activity
) : Window.Callback by callback {

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val focused = activity.currentFocus
            if (focused is ChipEditText) {
                val bounds = Rect()
                focused.getGlobalVisibleRect(bounds)
                if (!bounds.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    focused.clearFocus()
                    (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)
                        ?.hideSoftInputFromWindow(focused.windowToken, 0)
                }
            }
        }
        return callback.dispatchTouchEvent(event)
    }
}
