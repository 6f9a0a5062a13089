/*
 * Opens BuyOurServicesActivity for a logged-in user and inspects its WebView through Robolectric's
 * shadow. The first test checks the URL the page loads. The second test sets remote config
 * defaults before the screen is built. It then feeds a payment response URL to the page's
 * WebViewClient and checks that no started activity asks for the RATING_NUDGE key_id.
 */
package com.valrilix.app.managelistings

import android.content.Context
import android.webkit.WebView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.activity.BuyOurServicesActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.utils.AppUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The services page a seller opens (from a listing without packs) is the services web page for that seller. */
@RunWith(RobolectricTestRunner::class)
class BuyOurServicesTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun theServicesPageOpensForTheLoggedInSeller() {
        AppLogin.server(app)
        AppLogin.logIn()
        val screen = Robolectric.buildActivity(BuyOurServicesActivity::class.java).setup().get()
        AppLogin.idle()
        // lastLoadedUrl is the last URL the shadowed WebView was asked to load.
        val page = shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        // The expected token and visitor id are read from ValriLix when the assertion runs, so
        // they track whatever the logged-in state holds.
        assertEquals("https://www.portal.example/do/buyourservices?source=MAND&access-token=" + ValriLix.getEmptyUserProfile() +
            "&visitor_id=" + ValriLix.getClientId(), page)
    }

    @Test
    fun aPurchaseOnTheFirstDayOfUseShowsNoRatingNudge() {
        AppLogin.started(app)
        AppLogin.logIn()
        // the config offers the rating nudge to this version
        val defaults = HashMap<String, Any>()
        // Nulls are skipped because the map cannot hold them; the nudge entry below then overrides
        // the app's default.
        AppUtils2.defaultConfig.forEach { (key, value) -> if (value != null) defaults[key] = value }
        defaults["ab_rating_nudge"] = """{"minValue":"100000"}"""
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults)
        val screen = Robolectric.buildActivity(BuyOurServicesActivity::class.java).setup().get()
        AppLogin.idle()
        val page = screen.findViewById<WebView>(R.id.webView)
        // Calls the client's shouldOverrideUrlLoading directly, as the page would when it
        // navigates to the payment response.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "https://www.portal.example/payment/response?transId=T1001")
        AppLogin.idle()

        // The sequence drains every started intent until nextStartedActivity returns null, so any
        // start is checked, not just the first.
        val opened = generateSequence { shadowOf(screen).nextStartedActivity }
            .map { it.getBundleExtra("launchOptions")?.getString("key_id") }.toList()
        assertTrue(opened.toString(), "RATING_NUDGE" !in opened)
    }
}
