package com.valrilix.app.activity

import android.app.Activity
import android.content.Context
import com.valrilix.app.AppLogin
import com.valrilix.app.HomePage.BottomNavActivity
import com.valrilix.app.ppf.ResidentialPPFPage1.ResidentialPPFPage1Activity
import com.valrilix.app.ppf.UnknownSeller.UnknownSellerActivity
import com.valrilix.app.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The older home (the config picks home page v1), as a logged-in user: once a modified mobile number is saved on the
 * profile screen, the home goes on to the posting form, or for a user not known as an owner, agent or builder to the
 * seller's profile.
 */
@RunWith(RobolectricTestRunner::class)
class PostAdFlowTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    private val application get() = shadowOf(app as android.app.Application)

    /** The older home, for a user of seller class [userClass]: a modified number saved; the screen it goes on to. */
    private fun afterAModifiedNumber(userClass: String): String? {
        AppLogin.server(app)
        AppLogin.logIn()
        AppUtils.storeKeyValue("class", userClass)
        AppUtils.storeKeyValue("HOME_PAGE_VERSION", "v1")
        val home = Robolectric.buildActivity(BottomNavActivity::class.java).setup().get()
        home.onModifyClicked("91-9812345670")
        val profile = generateSequence { application.nextStartedActivity }.first { it.component?.className == ProfileActivity::class.java.name }
        shadowOf(home).receiveResult(profile, Activity.RESULT_OK, null)
        return application.nextStartedActivity?.component?.className
    }

    @Test
    fun aModifiedNumberOnTheOlderHomeGoesOnToThePostingForm() {
        assertEquals(ResidentialPPFPage1Activity::class.java.name, afterAModifiedNumber("O"))
    }

    @Test
    fun aSellerOfAnotherClassGoesOnToTheSellerProfile() {
        assertEquals(UnknownSellerActivity::class.java.name, afterAModifiedNumber("P"))
    }
}
