/*
 * Logs when a toast is shown and, once it is hidden, posts a ToastHiddenEvent for other code to
 * react to.
 */
package com.valrilix.app.utils

import android.util.Log
import android.widget.Toast
import com.valrilix.app.srp.listing.ToastHiddenEvent

class ToastCallback : Toast.Callback() {
    override fun onToastHidden() {
        Log.d("TOAST", "onToastHidden: ")

        ToastHiddenEvent().post()
    }

    override fun onToastShown() {
        Log.d("TOAST", "onToastShown: ")
    }
}
