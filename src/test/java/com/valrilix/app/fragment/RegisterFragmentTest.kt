/*
 * Runs registration on the login screen from start to end under Robolectric. Each UI test builds
 * LoginActivity, opens the register form through its button, fills the fields and submits. It then
 * checks the fragment shown, the user state stored in ValriLix, the toasts and the server's
 * request log. The server object is fetched before every test, so its requestLog can be compared
 * before and after a submit. The last test calls RegistrationManager directly with a recording
 * LoginCallback, so no UI or network is involved.
 */
package com.valrilix.app.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.android.volley.VolleyError
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.activity.LoginActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.BaseLoginManager
import com.valrilix.app.utils.RegistrationManager
import com.valrilix.app.utils.StatusCodeResponse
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

/** Register from the login screen, then verify the mobile with the code sent to it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RegisterFragmentTest {

    /**
     * A getter, so each use reads the application of the running test instead of one captured when
     * the class was built.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * lateinit: it is assigned in useServer before each test, and reading it before then throws.
     */
    private lateinit var server: StubServer

    /**
     * Runs before every test, so each test holds the server that AppLogin.server returns for the
     * current application.
     */
    @Before
    fun useServer() {
        server = AppLogin.server(app)
    }

    /**
     * setup() takes LoginActivity through its lifecycle before the register button is clicked. The
     * idle afterwards lets the register form come up before submit looks its views up by id.
     */
    private fun openRegister(): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.registerButton).performClick()
        AppLogin.idle()
        return login
    }

    /**
     * Fills all four register fields by id and clicks submit. The name is fixed, so tests vary
     * only the email, mobile and password. It does not wait; callers idle afterwards before
     * reading toasts or requests.
     */
    private fun submit(login: LoginActivity, email: String, mobile: String, password: String) {
        login.findViewById<EditText>(R.id.name).setText("Asha Menon")
        login.findViewById<EditText>(R.id.email).setText(email)
        login.findViewById<EditText>(R.id.mobile).setText(mobile)
        login.findViewById<EditText>(R.id.password).setText(password)
        login.findViewById<View>(R.id.registerSubmit).performClick()
    }

    /**
     * The fragment now in fragment_container, or null when none has been added.
     */
    private fun shown(login: LoginActivity): Fragment? =
        login.supportFragmentManager.findFragmentById(R.id.fragment_container)

    @Test
    fun registerThenVerifyTheMobileWithTheCodeSent() {
        val login = openRegister()
        submit(login, "asha@example.com", "9876501234", "Strong@Pass1")
        // The wait ends once the server holds a code for country code 91 and this mobile, which
        // shows the registration reached it. The extra idle lets the screen handle the response.
        AppLogin.idleUntil { LoginEndpoints.sentOtp("91", "9876501234") != null }
        AppLogin.idle()

        // Right after registering, the user counts as logged in with the given email while the
        // mobile stays unverified. The absent blank-password toast shows the password field was
        // read.
        assertTrue(shown(login) is EOIVerificationFragment)
        assertTrue(ValriLix.isUserLoggedIn())
        assertEquals("asha@example.com", ValriLix.getUserEmail())
        assertFalse(ValriLix.isMobileVerified())
        assertFalse(ShadowToast.showedToast("Password can't be blank"))

        // Enters the exact code the server sent for this number. Verification is checked only once
        // the activity is finishing.
        login.findViewById<EditText>(R.id.verify_ET_OTP).setText(LoginEndpoints.sentOtp("91", "9876501234"))
        login.findViewById<View>(R.id.verifyByOTP).performClick()
        AppLogin.idleUntil { login.isFinishing }
        assertTrue(ValriLix.isMobileVerified())
    }

    @Test
    fun aWeakPasswordIsRefusedWithoutARequestAndAKnownEmailByTheServer() {
        val login = openRegister()
        // Keeps the log size, so only requests made by the next submit are inspected.
        val earlier = server.requestLog.size
        submit(login, "ravi@example.com", "9876501299", "weakpass")
        AppLogin.idle()
        // The password is refused on the client by the toast's rule, and no user-creation request
        // appears after that submit.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Password should have minimum 8 Characters"))
        assertFalse(server.requestLog.drop(earlier).any { "/api-aggregator/user" in it })

        // The second submit uses AppLogin.EMAIL. The request does go out this time, and the
        // server's refusal shows as the toast while the user stays logged out.
        submit(login, AppLogin.EMAIL, "9876501299", "Strong@Pass1")
        AppLogin.idleUntil { ShadowToast.getTextOfLatestToast()?.contains("already exists") == true }
        assertEquals("An account with this email or mobile number already exists. Please log in", ShadowToast.getTextOfLatestToast())
        assertFalse(ValriLix.isUserLoggedIn())
    }

    @Test
    fun theWhatsAppHelpOpensAChat() {
        // The help button reads its number from the stored key values, so the number is stored
        // before the screen opens.
        AppUtils.storeKeyValue("WHATS_APP_NUMBER", "+91 98100 00000")
        val login = openRegister()
        login.findViewById<View>(R.id.fab_whats_app).performClick()
        // The chat link holds only the stored number's digits: the plus sign and the spaces are
        // dropped. nextStartedActivity also takes the intent off the shadow's queue.
        assertEquals("https://wa.me/919810000000?text=", shadowOf(login.application).nextStartedActivity?.dataString)
    }

    @Test
    fun aVerifiedRegistrationIsReportedAsALogin() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Records the codes passed to onStatusFailed; the other callbacks do nothing.
        val statuses = mutableListOf<Int>()
        val manager = RegistrationManager(login, Bundle(), object : BaseLoginManager.LoginCallback {
            override fun onVolleyError(volleyError: VolleyError) {}
            override fun onStatusFailed(status: StatusCodeResponse) { statuses += status.statusCode }
            override fun onStatusMessage(status: StatusCodeResponse, msg: String) {}
        })
        // the user registered and the mobile came back verified
        manager.onVerificationResult("VERIFIED", true)
        // A VERIFIED result with true is reported once, through onStatusFailed, with the LOGIN_OK
        // code.
        assertEquals(listOf(AppUtils.LoginStatus.LOGIN_OK.loginStatusCode), statuses)
    }
}
