package com.valrilix.app.rei

import android.app.Activity
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.reactnative.modules.StartActivityModule
import com.valrilix.app.rei.localityzone.ReiRNActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The locality pages that React opens, with what their screens are injected with. */
@RunWith(RobolectricTestRunner::class)
class ReiPagesTest {

    @Test
    fun theTabbedLocalityPageOpensWithItsLaunchOptions() {
        AppLogin.server(RuntimeEnvironment.getApplication())
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        context.onHostResume(home)
        StartActivityModule(context).openReiPage(Arguments.createMap().apply {
            putString("seoUrl", "/lakeside-northfield/")
            putString("tabType", "PRT")
        })

        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ReiRNActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(ReiRNActivity::class.java, intent).setup().get()
        val props = page.findViewById<ReactRootView>(R.id.reiReactView).appProperties!!
        assertEquals("tabBasedReiPages", props.getString("key_id"))
        assertEquals("PRT", props.getString("tabType"))
        assertEquals("/lakeside-northfield/", props.getString("seoUrl"))
    }
}
