package com.valrilix.app.receiver

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

/**
 * Watches the phone's call state after the app has started a call to a seller, so the caller can
 * ask for feedback once the call is over. The listener hears each state change (1 ringing,
 * 2 off hook) and, once a call has been under way, the return to 0 (idle, the call ended), after
 * which watching stops.
 */
object CallStateMonitor {

    fun interface CallStateListener {
        fun onCallStateChanged(callState: Int, bundle: Bundle?)
    }

    @JvmStatic
    fun listen(context: Context?, listener: CallStateListener) {
        val telephonyManager =
            context?.applicationContext?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return
        @Suppress("DEPRECATION")
        val phoneStateListener = object : PhoneStateListener() {
            private var callStarted = false

            @Deprecated("Deprecated in Java")
            override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                if (state == TelephonyManager.CALL_STATE_IDLE) {
                    // The first idle report is the state at registration, before the call.
                    if (!callStarted) return
                    telephonyManager.listen(this, LISTEN_NONE)
                    listener.onCallStateChanged(state, null)
                } else {
                    callStarted = true
                    listener.onCallStateChanged(state, null)
                }
            }
        }
        try {
            @Suppress("DEPRECATION")
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun addResultListener(context: Context?, listener: CallStateListener) {
        listen(context, listener)
    }
}
