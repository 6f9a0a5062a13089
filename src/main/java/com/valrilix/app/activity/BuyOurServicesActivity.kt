package com.valrilix.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valrilix.app.fragment.BuyOurServicesFragment

/**
 * The buy-our-services page: hosts BuyOurServicesFragment, the services page that home's upgrade tab shows too.
 * With "showGivenUrl" set to "true" it shows the "givenUrl" extra in the app's web page screen instead.
 */
class BuyOurServicesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val givenUrl = intent.getStringExtra("givenUrl")
        if (intent.getStringExtra("showGivenUrl") == "true" && givenUrl != null) {
            startActivity(Intent(this, GenericWebViewActivity::class.java).putExtra("WEBVIEW_URL", givenUrl))
            finish()
            return
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, BuyOurServicesFragment.newInstance())
                .commit()
        }
    }

    companion object {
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
