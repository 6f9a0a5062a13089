package com.valrilix.app.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity

class LoginActivityLauncher {
    companion object {
        @JvmStatic
        fun launchLoginRegister(activity: Activity, compRegTrack: String?, data: Bundle?) {
            // Arguments passed to the React Native login/register screen. A null data bundle is
            // stored as a null entry.
            var bundle: Bundle = Bundle()
            bundle.putString("key_id", ReactNativeScreen.LOGIN_REGISTER.identifier)
            bundle.putBoolean("transparentStatusBar", true)
            bundle.putString("pageName", compRegTrack)
            bundle.putBundle("LOGIN_INPUT_DATA", data)

            var intent = Intent(activity, ReactNativeTransparentActivity::class.java)
            intent.putExtra("launchOptions", bundle)
            // The caller receives the result through onActivityResult with request code 6000.
            activity.startActivityForResult(intent, 6000)

        }

    }
}
