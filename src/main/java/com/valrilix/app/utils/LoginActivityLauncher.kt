package com.valrilix.app.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.valrilix.app.activity.LoginActivity
import com.valrilix.app.login_register_flow.datamodels.LoginInputDataModel

class LoginActivityLauncher {
    companion object {
        @JvmStatic
        fun launchLoginRegister(activity: Activity, compRegTrack: String?, data: Bundle?) {
            // The login screen gets the caller's data ("TargetActivity", "otpLayerSource", ...) as its
            // extras, and LOGIN_INPUT_DATA names the caller, which it hands back in the result.
            var intent = Intent(activity, LoginActivity::class.java)
            intent.setAction("login")
            data?.let { intent.putExtras(it) }
            intent.putExtra("LOGIN_INPUT_DATA", LoginInputDataModel(null, null, null, compRegTrack ?: "", null))
            // The caller receives the result through onActivityResult with request code 6000.
            activity.startActivityForResult(intent, 6000)

        }

    }
}
