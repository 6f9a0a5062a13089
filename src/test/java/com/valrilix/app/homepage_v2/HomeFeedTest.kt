package com.valrilix.app.homepage_v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.activity.LoginActivity
import com.valrilix.app.activity.SplashActivity
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.fillterform.views.FilterFormActivity
import com.valrilix.app.homepage_v2.default_hp.DefaultHpFragment
import com.valrilix.app.homepage_v2.default_hp.event.SettingsOpenEvent
import com.valrilix.app.homepage_v2.models.SellerListingsUiModel
import com.valrilix.app.homepage_v2.personalize_hp.PersonalizeHpFragment
import com.valrilix.app.homepage_v2.personalize_hp.event.SellerListingScrollEvent
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.SellerPropPostingViewHolder
import com.valrilix.app.model.ListingTuple
import com.valrilix.app.model.Suggestions
import com.valrilix.app.model.VerifiedMobileNumberEvent
import com.valrilix.app.notification.notificationcenter.NotificationListActivity
import com.valrilix.app.reactnative.activities.HamburgerTransparentActivity
import com.facebook.react.ReactRootView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer

/** The home feed: a fresh install's default home, and a first preference that personalises it. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()
    private val server = StubServer()

    @Before
    fun startServer() {
        StartPhoneApp.storeRestUrl(app, server.start())
    }

    @After
    fun stopServer() = server.stop()

    private fun idle(times: Int = 30) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    private fun openHome(): HomePageActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        repeat(100) { if (next == null) { idle(1); next = shadowOf(splash).nextStartedActivity } }
        val home = Robolectric.buildActivity(HomePageActivity::class.java, next).setup().get()
        // the sections arrive from the stand-in in turn: wait for the last one the test reads (below the budget card)
        repeat(300) {
            val current = texts(home.window.decorView)
            seen += current
            if (!seen.contains("Lakeside Greens")) {
                if ("Buy a home" in current) feed(home).scrollBy(0, 50)
                idle(1)
            }
        }
        idle(10)
        return home
    }

    /** The texts shown while the feed was scrolled down to the last section the test reads. */
    private val seen = mutableSetOf<String>()

    private fun feed(home: HomePageActivity): RecyclerView = home.findViewById(R.id.rvDefaultHP)

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun viewWithText(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
        else -> null
    }

    private fun tap(view: View) {
        var clickable: View? = view
        while (clickable != null && !clickable.isClickable) clickable = clickable.parent as? View
        (clickable ?: view).performClick()
        idle()
    }

    private fun allFragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    /** The exceptions the event bus's subscribers threw, and the listings a posted-properties row reported as scrolled to. */
    class BusEvents {
        val thrown = mutableListOf<Throwable>()
        val reported = mutableListOf<ListingTuple>()

        @Subscribe
        fun onFailure(event: SubscriberExceptionEvent) {
            thrown += event.throwable
        }

        @Subscribe
        fun onScrolled(event: SellerListingScrollEvent) {
            reported += event.listing
        }
    }

    @Test
    fun freshInstallShowsTheServersSectionsAndAFirstPreferencePersonalisesHome() {
        val home = openHome()
        val root = home.window.decorView
        assertTrue(home.supportFragmentManager.findFragmentByTag("HP") is DefaultHpFragment)
        val shown = seen
        // the sections of the stand-in's ordering, and the featured projects it serves for them
        assertTrue(shown.toString(), shown.containsAll(listOf("Buy a home", "Rent a home", "Featured projects", "Lakeside Greens")))
        assertTrue(shown.toString(), shown.containsAll(listOf("Home", "Shortlist", "Recent activity", "Profile")))

        // the sell card asks a logged-out visitor to log in before the posting form
        val sell = "Sell or rent your property"
        repeat(100) { if (viewWithText(root, sell) == null) { feed(home).scrollBy(0, 50); idle(1) } }
        tap(viewWithText(root, sell)!!)
        val started = generateSequence { shadowOf(home).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), LoginActivity::class.java.name in started)

        feed(home).scrollToPosition(0)
        idle()
        tap(viewWithText(root, "Buy a home")!!)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        val done = viewWithText(sheet, "Done")!!
        tap(done)
        // no city chosen yet: the sheet says so and nothing is saved
        assertNotNull(viewWithText(sheet, app.getString(R.string.city_error_message)))
        assertTrue(server.requestLog.none { "updateAndGet" in it })

        // the city search answers with a city, as it does for the sheet's "Where?"
        val cityPage = allFragments(home.supportFragmentManager).first { it is BaseCombinationFragment }
        cityPage.onActivityResult(123, Activity.RESULT_OK, Intent().putExtra("intent_data", Suggestions("Northfield", "1", null, null, false) as java.io.Serializable))
        idle()
        tap(done)
        idle(60)

        assertTrue(server.requestLog.toString(), server.requestLog.any { "userprofile/updateAndGet" in it })
        val personalised = home.supportFragmentManager.findFragmentByTag("HP")
        assertTrue(personalised.toString(), personalised is PersonalizeHpFragment)
        assertEquals(View.VISIBLE, personalised!!.requireView().findViewById<View>(R.id.searchButtonRoot).visibility)
        // its sections show what the stand-in answered for them: the budget card, the popular cities, the testimonials
        val list = personalised.requireView().findViewById<RecyclerView>(R.id.rvPersonalizeHP)
        val listed = mutableSetOf<String>()
        repeat(100) { if ("Asha" !in listed) { list.scrollBy(0, 50); idle(1); listed += texts(list) } }
        assertTrue(listed.toString(), listed.containsAll(listOf("Calculate your budget", "Popular cities", "Easthaven", "Asha")))

        // a mobile verified elsewhere (a contact form's code) before any teal card was tapped asks nothing of home
        val failures = BusEvents().also { EventBus.getInstance().register(it) }
        EventBus.getInstance().post(VerifiedMobileNumberEvent(true))
        idle()
        EventBus.getInstance().unregister(failures)
        assertEquals(emptyList<Throwable>(), failures.thrown)

        // its search bar opens the search form, its bell the notification centre
        tap(personalised.requireView().findViewById(R.id.searchButton))
        assertEquals(FilterFormActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
        tap(personalised.requireView().findViewById<View>(R.id.notificationBellIcon).findViewById(R.id.notificationIcon))
        assertEquals(NotificationListActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
        // the location permission sheet's "Settings" opens the app's page of the system settings
        SettingsOpenEvent().post()
        idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).nextStartedActivity?.action)

        // its hamburger opens the side menu, the React Native host of the hamburger menu
        tap(personalised.requireView().findViewById(R.id.hamburger))
        val menu = shadowOf(home).nextStartedActivity
        assertEquals(HamburgerTransparentActivity::class.java.name, menu.component?.className)
        assertEquals("HAMBURGER_MENU", menu.getBundleExtra("launchOptions")?.getString("key_id"))
        val host = Robolectric.buildActivity(HamburgerTransparentActivity::class.java, menu).setup().get()
        assertTrue(host.findViewById<View>(R.id.reactView) is ReactRootView)
    }

    @Test
    fun aPostedPropertiesRowReportsItsListingWhateverItsCount() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(page).also { page.setContentView(it) }
        val listing = ListingTuple().apply { propId = "P1001"; propPriceLabel = "Rs 65 Lac" }
        val scrolled = BusEvents().also { EventBus.getInstance().register(it) }
        // a listing whose count says none, then a row shown before it has any listings
        for (listings in listOf(listOf(listing), emptyList())) {
            val row = SellerPropPostingViewHolder.create(parent)
            parent.removeAllViews()
            parent.addView(row.itemView)
            row.bind(SellerListingsUiModel("PROPERTIES_POSTED", "Your properties", listings, count = 0), null)
            idle(3)
        }
        EventBus.getInstance().unregister(scrolled)
        assertEquals(listOf(listing), scrolled.reported.distinct())
    }
}
