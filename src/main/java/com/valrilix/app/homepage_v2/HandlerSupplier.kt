/*
 * Supplies a new Handler on each call, bound to the calling thread's Looper.
 */
package com.valrilix.app.homepage_v2

import android.os.Handler

internal object HandlerSupplier : () -> Handler {
    override fun invoke(): Handler = Handler()
}
