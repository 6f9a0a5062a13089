/*
 * Checks that the home page's write-a-review event starts the review form, and that the form's
 * React root receives the source page and start route. The test builds HomePageActivity and idles
 * so the personalised home fragment is attached under tag "HP". It then posts WriteReviewEvent and
 * idles again so the event is handled. Finally it builds ReviewForm from the started intent and
 * reads appProperties from the first child of the content view.
 */
package com.valrilix.app.rei

import com.facebook.react.ReactRootView
import com.valrilix.app.AppLogin
import com.valrilix.app.homepage_v2.default_hp.event.WriteReviewEvent
import com.valrilix.app.homepage_v2.personalize_hp.PersonalizeHpFragment
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.rei.reviewform.ReviewForm
import com.valrilix.app.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The review form that the home page's "write a review" opens. */
@RunWith(RobolectricTestRunner::class)
class ReviewFormTest {

    @Test
    fun aReviewFormOpenedFromHomeCarriesItsSourcePage() {
        AppLogin.server(RuntimeEnvironment.getApplication())
        // a user past the onboarding sees the personalised home
        AppUtils.helper.savePrefBoolean(RuntimeEnvironment.getApplication(), "KEY_NEW_ONBOARDING_SHOWN", false)
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        // Idling lets the home attach its fragment before the tag lookup; without it
        // findFragmentByTag could still return null.
        AppLogin.idle()
        assertTrue(home.supportFragmentManager.findFragmentByTag("HP") is PersonalizeHpFragment)
        WriteReviewEvent().post()
        // The event is handled on the looper, so before this idle no activity would have been
        // started yet.
        AppLogin.idle()

        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ReviewForm::class.java.name, intent.component?.className)
        val form = Robolectric.buildActivity(ReviewForm::class.java, intent).setup().get()
        // The cast fails the test if the content view's first child is not the React root.
        val root = form.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ReactRootView
        assertEquals("HP_ANDROID", root.appProperties!!.getString("sourcePage"))
        assertEquals("MAIN", root.appProperties!!.getString("startRoute"))
    }
}
