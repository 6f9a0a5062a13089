/*
 * Checks that the React bridge's page-opening calls start the right activity, and that each opened
 * screen gives its React root the expected launch properties. homeWithReact builds a plain
 * activity and resumes a ReactApplicationContext on it, so the module has a current activity to
 * start pages from. Each test calls a module method and reads the started intent off that
 * activity's shadow. It then builds the named activity from the intent and inspects the
 * appProperties bundle on its ReactRootView.
 */
package com.valrilix.app.rei

import android.app.Activity
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.reactnative.modules.StartActivityModule
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.rei.cityInsights.CityInsightsActivity
import com.valrilix.app.rei.localityzone.ReiRNActivity
import com.valrilix.app.rei.propertyInsights.PropertyInsightsActivity
import com.valrilix.app.rei.rlp.RLPPRTActivity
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

    /** A screen in front, and the native module that React calls on it. */
    private fun homeWithReact(): Pair<Activity, StartActivityModule> {
        AppLogin.server(RuntimeEnvironment.getApplication())
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        // onHostResume makes home the context's current activity; the module starts its pages from
        // it, which is why the intent is read back from home's shadow.
        context.onHostResume(home)
        return home to StartActivityModule(context)
    }

    @Test
    fun theTabbedLocalityPageOpensWithItsLaunchOptions() {
        val (home, module) = homeWithReact()
        module.openReiPage(Arguments.createMap().apply {
            putString("seoUrl", "/lakeside-northfield/")
            putString("tabType", "PRT")
        })

        // nextStartedActivity removes and returns the latest intent started from home, so the
        // component check shows which screen openReiPage chose.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ReiRNActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(ReiRNActivity::class.java, intent).setup().get()
        // The !! fails the test if the page started its React root without launch options.
        val props = page.findViewById<ReactRootView>(R.id.reiReactView).appProperties!!
        // The page's key and both arguments passed to openReiPage must reach the React side
        // unchanged.
        assertEquals("tabBasedReiPages", props.getString("key_id"))
        assertEquals("PRT", props.getString("tabType"))
        assertEquals("/lakeside-northfield/", props.getString("seoUrl"))
    }

    /**
     * A depth-first search: it returns the view itself if it is a ReactRootView, otherwise the
     * first match among the children in index order, or null for leaves and empty groups.
     */
    private fun rootOf(view: android.view.View): ReactRootView? = when (view) {
        is ReactRootView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { rootOf(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theInsightPagesOpenAsReactHostsWithTheirKeys() {
        val (home, module) = homeWithReact()
        // Each entry pairs a call that opens a page with the activity class it should start and
        // the key_id its React root should carry.
        val opened = listOf(
            { module.openCityInsightPage(Arguments.createMap().apply { putString("cityId", "1") }) } to
                Pair(CityInsightsActivity::class.java, ReactNativeScreen.CITY_INSIGHTS.identifier),
            { module.openPropertyInsightPage(Arguments.createMap().apply { putString("propId", "P1001") }) } to
                Pair(PropertyInsightsActivity::class.java, ReactNativeScreen.PROPERTY_INSIGHTS.identifier),
            { module.openPrtPage(Arguments.createMap().apply { putString("cityId", "1") }) } to
                Pair(RLPPRTActivity::class.java, ReactNativeScreen.PRICE_TRENDS.identifier),
        )
        // All pages open from the same home, and nextStartedActivity consumes each intent, so
        // every pass reads only the intent its own call started.
        for ((open, expected) in opened) {
            open()
            val intent = shadowOf(home).nextStartedActivity
            assertEquals(expected.first.name, intent.component?.className)
            val page = Robolectric.buildActivity(expected.first, intent).setup().get()
            // These screens are checked by searching the decor view for the React root rather than
            // by looking up a fixed view id.
            assertEquals(expected.second, rootOf(page.window.decorView)!!.appProperties!!.getString("key_id"))
        }
    }
}
