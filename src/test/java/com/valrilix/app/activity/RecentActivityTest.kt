package com.valrilix.app.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.pd_revamp.PDActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J7: a property the user viewed shows on the Viewed page of home's recent activity tab. */
@RunWith(RobolectricTestRunner::class)
class RecentActivityTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** The view and all views inside it. */
    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { views(group.getChildAt(it)) } } ?: emptySequence())

    private fun findText(root: View, text: String): View? = views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /** Opens the property page as a result's tap does and waits for its sections. */
    private fun viewProperty(id: String) {
        val results = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tap = Intent(results, PropertyDetailActivity::class.java)
            .putStringArrayListExtra("mPostingData", arrayListOf(id))
            .putExtra("initialItem", "0")
        val router = Robolectric.buildActivity(PropertyDetailActivity::class.java, tap).setup().get()
        val page = Robolectric.buildActivity(PDActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        AppLogin.runUntil { (page.findViewById<RecyclerView?>(R.id.rv_propDetail)?.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun aViewedPropertyShowsOnTheRecentActivityViewedPage() {
        AppLogin.server(app)
        AppLogin.logIn("neha@example.com")
        viewProperty("P1001")

        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.bottom_nav_recent_activity
        AppLogin.runUntil { findText(home.window.decorView, "Viewed") != null }
        findText(home.window.decorView, "Viewed")!!.performClick()
        AppLogin.runUntil { home.findViewById<View?>(R.id.lv_views) != null && StartPhoneApp.texts(home.findViewById(R.id.lv_views)).isNotEmpty() }
        val shown = StartPhoneApp.texts(home.findViewById(R.id.lv_views))
        assertTrue(shown.toString(), shown.any { "Lac" in it })
        // the tab lies over home's feed: its page hides the feed
        val page = home.supportFragmentManager.fragments.first { it is FragmentHost }.requireView()
        assertEquals(Color.WHITE, (page.background as ColorDrawable).color)
    }
}
