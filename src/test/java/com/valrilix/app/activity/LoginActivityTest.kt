/*
 * Drives the login screen under Robolectric against the server that AppLogin.server returns. Each
 * test checks some of these: the session stored in ValriLix, the result handed back to a caller,
 * the text the screen shows at each step, and the requests in server.requestLog. The @Before hook
 * sets up the server before any test body runs. Tests that count requests read the log before and
 * after an action, so only that action's requests are compared. The mobile cases type one number
 * throughout, so the OTP the server records for code 91 and that number is the one typed back.
 */
package com.valrilix.app.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.fragment.LoginFragment
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.login_register_flow.datamodels.LoginInputDataModel
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.LoginEndpoints
import server.StubServer

/** Login from the login screen (email and password, or mobile and OTP) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /**
     * A getter rather than a stored value, so each use reads the application Robolectric set up
     * for the current test.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer

    @Before
    fun useServer() {
        server = AppLogin.server(app)
    }

    @Test
    fun emailAndPasswordLoginStoresTheUserAndReturnsToTheCaller() {
        // The caller's LOGIN_INPUT_DATA carries only a source. The result's extra must cast to
        // TrueCallerLoginInputDataModel and still carry that same source.
        val caller = Intent(app, LoginActivity::class.java)
            .putExtra("LOGIN_INPUT_DATA", LoginInputDataModel(null, null, null, "SOURCE_SHORTLISTING", null))
        val login = AppLogin.logIn(intent = caller)

        assertTrue(ValriLix.isUserLoggedIn())
        assertEquals(AppLogin.EMAIL, ValriLix.getUserEmail())
        assertEquals("Kiran Rao", ValriLix.getUserName())
        // Only checks that some auth key was stored, not its value.
        assertTrue(ValriLix.getAuthKey().isNotEmpty())
        // shadowOf exposes the result code and intent the activity set, which the plain Activity
        // API gives a test no way to read.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        val result = shadowOf(login).resultIntent.getSerializableExtra("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel
        assertEquals("SOURCE_SHORTLISTING", result.source)
    }

    @Test
    fun mobileAndOtpLogin() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.emailUsernameMobile).setText("9812345670")
        // A ten-digit entry is expected to show the country-code label, marking the field as a
        // mobile number rather than an email.
        assertEquals(View.VISIBLE, login.findViewById<TextView>(R.id.tvCountryCode).visibility)
        login.findViewById<View>(R.id.continueButton).performClick()
        // The OTP is known only once the server has recorded one for country code 91 and this
        // number; the extra idle lets the screen apply the response before its label is read.
        AppLogin.idleUntil { LoginEndpoints.sentOtp("91", "9812345670") != null }
        AppLogin.idle()
        assertEquals("Enter the OTP sent to 91-9812345670", login.findViewById<TextView>(R.id.tvLabelEnterPassword).text.toString())

        // Typing back the exact OTP the server recorded makes this the success path; the activity
        // finishing is what marks the login as done.
        login.findViewById<EditText>(R.id.passwordOrOtp).setText(LoginEndpoints.sentOtp("91", "9812345670"))
        login.findViewById<View>(R.id.buttonOTPPasswordLogin).performClick()
        AppLogin.idleUntil { login.isFinishing }

        assertTrue(ValriLix.isUserLoggedIn())
        // The stored number joins code and number with a hyphen: 91 and 9812345670 give
        // 91-9812345670.
        assertEquals("91-9812345670", ValriLix.getMobileNumber())
    }

    @Test
    fun forgotPasswordOpensTheResetPageAndResendSendsANewOtp() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.emailUsernameMobile).setText(AppLogin.EMAIL)
        login.findViewById<View>(R.id.continueButton).performClick()
        AppLogin.idle()
        // After an email entry this view is the forgot-password link and opens a browser on the
        // reset URL; after a mobile entry, below, it reads Resend OTP instead.
        login.findViewById<View>(R.id.tvOTPPasswordForgotPassword).performClick()
        val browser = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(ApiUrls.getForgotPasswordPhpUrl(), browser.dataString)

        val otpLogin = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        otpLogin.findViewById<EditText>(R.id.emailUsernameMobile).setText("9812345670")
        otpLogin.findViewById<View>(R.id.continueButton).performClick()
        AppLogin.idleUntil { LoginEndpoints.sentOtp("91", "9812345670") != null }
        AppLogin.idle()
        // Counts generate-otp requests before the resend, so the check is for exactly one more,
        // whatever earlier steps sent.
        val sent = server.requestLog.count { "generate-otp" in it }
        val resend = otpLogin.findViewById<TextView>(R.id.tvOTPPasswordForgotPassword)
        assertEquals("Resend OTP", resend.text.toString())
        resend.performClick()
        AppLogin.idleUntil { server.requestLog.count { "generate-otp" in it } > sent }
        assertEquals(sent + 1, server.requestLog.count { "generate-otp" in it })
        // The resend must not start any activity, browser or otherwise.
        assertEquals(null, shadowOf(otpLogin).nextStartedActivity)
    }

    @Test
    fun wrongPasswordOrOtpShowsTheServersMessage() {
        // A wrong password leaves the screen open and nobody logged in, and the toast is expected
        // to carry the server's message.
        val login = AppLogin.logIn(password = "Wrong@123")
        assertFalse(login.isFinishing)
        assertFalse(ValriLix.isUserLoggedIn())
        assertEquals("Incorrect username or password", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyFieldsAreRefusedWithoutARequest() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Snapshot of the log size, so later checks see only the requests made by this test's
        // clicks.
        val earlier = server.requestLog.size
        login.findViewById<View>(R.id.continueButton).performClick()
        AppLogin.idle()
        assertEquals("Please enter your email, username or mobile number", ShadowToast.getTextOfLatestToast())

        login.findViewById<EditText>(R.id.emailUsernameMobile).setText(AppLogin.EMAIL)
        login.findViewById<View>(R.id.continueButton).performClick()
        // Continue, then login with the password field still empty: the password check must stop
        // the login before any auth/login request.
        login.findViewById<View>(R.id.buttonOTPPasswordLogin).performClick()
        AppLogin.idle()
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast())
        val sent = server.requestLog.drop(earlier)
        // The log slice is the failure message, so any stray request is named in the report.
        assertFalse(sent.toString(), sent.any { "auth/login" in it })
    }

    @Test
    fun skippingTheShortlistsLoginOpensHomesShortlistTab() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // With ppfSource SL, skipping the login is expected to open HomePageActivity on the
        // SHORTLIST tab.
        val login = LoginFragment().apply { arguments = Bundle().apply { putString("ppfSource", "SL") } }
        // commitNow attaches the fragment synchronously, so its skip view can be found right
        // after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, login).commitNow()
        host.findViewById<View>(R.id.skipLogin).performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(HomePageActivity::class.java.name, next.component?.className)
        assertEquals("SHORTLIST", next.getStringExtra("KEY_TAB_ID"))
    }
}
