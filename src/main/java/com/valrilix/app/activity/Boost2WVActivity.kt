package com.valrilix.app.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

/** The web page that boosts a listing: the page of the "WEBVIEW_URL" extra, for the listing "Prop_Id". */
class Boost2WVActivity : GenericWebViewActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, url: String?): Intent =
            Intent(context, Boost2WVActivity::class.java).putExtra("WEBVIEW_URL", url)

        @JvmStatic
        fun startBoost(activity: Activity, propId: String?) {
            activity.startActivity(Intent(activity, Boost2WVActivity::class.java).putExtra("Prop_Id", propId))
        }
    }
}
