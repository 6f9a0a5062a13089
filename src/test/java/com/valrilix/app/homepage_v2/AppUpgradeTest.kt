/*
 * Checks which upgrade bottom sheet, if any, the home screen shows for a given app_upgrade_json.
 * home() gets the server and turns animations off. It builds remote config defaults from
 * AppUtils2.defaultConfig plus the upgrade JSON, then starts the splash screen. Finally it opens
 * HomePageActivity with the intent the splash screen started. sheet() then waits until a sheet of
 * the wanted type is among the child fragments of the home's fragments.
 */
package com.valrilix.app.homepage_v2

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.activity.SplashActivity
import com.valrilix.app.bottomSheet.HardUpgradeBottomSheet
import com.valrilix.app.bottomSheet.SoftUpgradeBottomSheet
import com.valrilix.app.utils.AppUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The upgrade the app's config asks for, offered on the home screen. */
@RunWith(RobolectricTestRunner::class)
class AppUpgradeTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    private fun home(upgradeJson: String?): HomePageActivity {
        AppLogin.server(app)
        // animations end at once (a sheet's slider hint loops)
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
        val defaults = HashMap<String, Any>()
        // Null values are skipped because the map cannot hold them. A null upgradeJson leaves
        // app_upgrade_json as the app's defaults give it.
        AppUtils2.defaultConfig.forEach { (key, value) -> if (value != null) defaults[key] = value }
        if (upgradeJson != null) defaults["app_upgrade_json"] = upgradeJson
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults)
        var next: Intent? = null
        // also{} keeps the intent while the condition tests it for non-null. The home screen is
        // then built from that same intent, so it gets the splash screen's extras.
        AppLogin.idleUntil { shadowOf(splash as Activity).nextStartedActivity?.also { next = it } != null }
        return Robolectric.buildActivity(HomePageActivity::class.java, next).setup().get()
    }

    /**
     * reified T lets filterIsInstance choose the sheet type at run time. Only one level of child
     * fragments is searched: those of the fragments attached to the activity's own manager. It
     * returns the first match, or null if the wait ends without one.
     */
    private inline fun <reified T : Fragment> sheet(home: HomePageActivity): T? {
        var found: T? = null
        AppLogin.idleUntil {
            found = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<T>().firstOrNull()
            found != null
        }
        return found
    }

    @Test
    fun aForcedUpgradeShowsTheHardUpgradeSheet() {
        // force_upgrade_version_code is set and the soft code is 0, so the hard sheet is expected
        // and not the soft one.
        val home = home("""{"force_upgrade_version_code":"100000","soft_upgrade_version_code":"0",
            "softUpgradeRePromptInSec":86400,"title":"A new version is required","description":[]}""")
        val hard = sheet<HardUpgradeBottomSheet>(home)
        assertNotNull(hard)
        // The header shows the JSON's title, while the slider text comes from the sheet itself.
        assertEquals("A new version is required",
            hard!!.requireView().findViewById<TextView>(R.id.hardUpgradeTextHeader).text.toString())
        assertEquals("Slide right to update app", hard.requireView().findViewById<TextView>(R.id.sliderText).text.toString())
    }

    @Test
    fun noUpgradeInTheConfigOffersNoSheet() {
        val home = home(null)
        // With no upgrade JSON, neither sheet type is among the child fragments once everything
        // has settled.
        AppLogin.idle()
        assertNull(home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .firstOrNull { it is HardUpgradeBottomSheet || it is SoftUpgradeBottomSheet })
    }
}
