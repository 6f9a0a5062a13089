/*
 * Drives StartActivityModule as the React JS side would, then builds each activity it starts from
 * the caller's shadow and checks that the page stays open and that its ReactRootView carries the
 * passed values as app properties. The React context is resumed with a real host activity before
 * the module is made, and each started intent is read back from that activity's shadow. The
 * listing runs before the layer, so each nextStartedActivity read takes the intent from the call
 * just made.
 */
package com.valrilix.app.topdealer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.valrilix.app.AppLogin
import com.valrilix.app.reactnative.activities.RNFdDealerLayerActivity
import com.valrilix.app.reactnative.activities.RNFdListingActivity
import com.valrilix.app.reactnative.modules.StartActivityModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The featured dealers' React pages open from the native module methods their JS calls, with the options they give. */
@RunWith(RobolectricTestRunner::class)
class FeaturedDealerHostsTest {

    /**
     * Searches the view tree depth first and returns the first ReactRootView it finds, or null if
     * there is none. The decor view wraps the React root in layout containers, so casting the
     * decor view directly would fail.
     */
    private fun rootView(view: View): ReactRootView? = view as? ReactRootView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { rootView(group.getChildAt(it)) } }

    @Test
    fun theDealersListAndADealersLayerOpenWithTheirOptions() {
        AppLogin.server(RuntimeEnvironment.getApplication())
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        context.onHostResume(caller)
        val module = StartActivityModule(context)

        module.openDealersListingPage("FEATURED")
        val listing = Robolectric.buildActivity(RNFdListingActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        assertFalse(listing.isFinishing)
        // appProperties is the Bundle handed to the React root. Both !! make a missing root or
        // bundle fail the test with a NullPointerException rather than an assertion message.
        val listingProps = rootView(listing.window.decorView)!!.appProperties!!
        assertEquals("FEATURED", listingProps.getString("listingsData"))

        module.openDealerLayer(Arguments.createMap().apply {
            putString("profileId", "2")
            putString("CityID", "1")
            putString("LocalityID", "102")
            putString("preference", "S")
            putString("resComFlag", "R")
            putBoolean("FD", true)
            putString("referrer", "SRP")
            putString("page", "SRP")
        })
        val layer = Robolectric.buildActivity(RNFdDealerLayerActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        assertFalse(layer.isFinishing)
        val layerProps = rootView(layer.window.decorView)!!.appProperties!!
        // Of the eight map entries passed, only profileId and CityID are checked on the layer.
        assertEquals("2", layerProps.getString("profileId"))
        assertEquals("1", layerProps.getString("CityID"))
    }
}
