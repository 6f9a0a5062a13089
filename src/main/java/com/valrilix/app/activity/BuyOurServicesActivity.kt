package com.valrilix.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * The buy-our-services page. With "showGivenUrl" set to "true" it shows the "givenUrl" extra,
 * otherwise the services page itself.
 */
class BuyOurServicesActivity : GenericWebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val givenUrl = intent.getStringExtra("givenUrl")
        val url = if (intent.getStringExtra("showGivenUrl") == "true" && givenUrl != null) givenUrl else SERVICES_URL
        intent.putExtra("WEBVIEW_URL", url)
        super.onCreate(savedInstanceState)
    }

    companion object {
        private const val SERVICES_URL = "https://www.propertyportal.example/do/buyourservices"

        @JvmStatic
        fun startBuyOurServices(activity: Activity?) {
            activity?.startActivity(Intent(activity, BuyOurServicesActivity::class.java))
        }

        /** The services page, told whether the user is an agent; [showUrl] is handed on as "showGivenUrl". */
        @JvmStatic
        fun startWithDealerUrl(activity: Activity?, isAgent: Boolean, showUrl: Boolean) {
            activity?.startActivity(Intent(activity, BuyOurServicesActivity::class.java)
                .putExtra("isAgent", isAgent)
                .putExtra("showGivenUrl", showUrl.toString()))
        }

        @JvmStatic
        fun startForUrl(activity: Activity?, url: String) {
            activity?.startActivity(Intent(activity, BuyOurServicesActivity::class.java)
                .putExtra("showGivenUrl", "true")
                .putExtra("givenUrl", url))
        }
    }
}
