package com.valrilix.app.managelistings

import android.content.Context
import android.webkit.WebView
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.activity.BuyOurServicesActivity
import com.valrilix.app.activity.ValriLix
import org.junit.Assert.assertEquals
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
        val page = shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertEquals("https://www.portal.example/do/buyourservices?source=MAND&access-token=" + ValriLix.getEmptyUserProfile() +
            "&visitor_id=" + ValriLix.getClientId(), page)
    }
}
