/*
 * Tests LoginTransparentActivity, started with a LoginInputDataModel under LOGIN_INPUT_DATA. It
 * shows a sheet tagged LOGIN, or a sheet tagged REGISTER when IS_REGISTRATION_FLOW is set. Each
 * test fills the MaterialInputViews in the sheet's dialog and acts on it. It then checks the user
 * stored in ValriLix and the activity's result. A login finishes with RESULT_OK, a registration
 * keeps the activity open for mobile verification, and a cancelled sheet finishes with
 * RESULT_CANCELED.
 */
package com.valrilix.app.login_register_flow.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.customviews.materialComponents.MaterialInputView
import com.valrilix.app.login_register_flow.datamodels.LoginInputDataModel
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.registerAndLoginBottomSheet.view.EmailOrUsernameLoginBottomSheet
import com.valrilix.app.registerAndLoginBottomSheet.view.RegisterBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The login over a React page: the email-and-password sheet, or the register sheet, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTransparentActivityTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun loginThroughTheSheetStoresTheUserAndSetsTheResult() {
        AppLogin.server(app)
        // Only the source is set in the input model, and the test later expects it back in the
        // result.
        val caller = Intent(app, LoginTransparentActivity::class.java)
            .putExtra("LOGIN_INPUT_DATA", LoginInputDataModel(null, null, null, "SOURCE_RN", null))
        val login = Robolectric.buildActivity(LoginTransparentActivity::class.java, caller).setup().get()
        AppLogin.idle()
        // The sheet is found by tag after idling; the cast throws if the activity showed some
        // other fragment under that tag.
        val sheet = login.supportFragmentManager.findFragmentByTag("LOGIN") as EmailOrUsernameLoginBottomSheet
        val dialog = sheet.requireDialog()
        dialog.findViewById<MaterialInputView>(R.id.email).setText(AppLogin.EMAIL)
        dialog.findViewById<MaterialInputView>(R.id.password).setText(AppLogin.PASSWORD)
        dialog.findViewById<View>(R.id.buttonDone).performClick()
        // The activity finishing marks the end of the login, so the stored user and the result are
        // read only after that.
        AppLogin.idleUntil { login.isFinishing }

        assertTrue(ValriLix.isUserLoggedIn())
        assertEquals(AppLogin.EMAIL, ValriLix.getUserEmail())
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // The result carries a TrueCallerLoginInputDataModel under the same key as the input, with
        // the caller's source kept.
        val result = shadowOf(login).resultIntent.getSerializableExtra("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel
        assertEquals("SOURCE_RN", result.source)
    }

    @Test
    fun theKeyboardsDoneOnThePasswordLogsIn() {
        AppLogin.server(app)
        val login = Robolectric.buildActivity(LoginTransparentActivity::class.java, caller()).setup().get()
        AppLogin.idle()
        val dialog = (login.supportFragmentManager.findFragmentByTag("LOGIN") as EmailOrUsernameLoginBottomSheet).requireDialog()
        dialog.findViewById<MaterialInputView>(R.id.email).setText(AppLogin.EMAIL)
        val password = dialog.findViewById<MaterialInputView>(R.id.password).apply { setText(AppLogin.PASSWORD) }
        // Sends the keyboard's Done action to the password's inner EditText instead of clicking
        // the button, and expects the same login to follow.
        password.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        AppLogin.idleUntil { login.isFinishing }
        assertTrue(ValriLix.isUserLoggedIn())
    }

    @Test
    fun registrationThroughTheSheetLogsTheNewUserInAndAsksToVerifyTheMobile() {
        AppLogin.server(app)
        // IS_REGISTRATION_FLOW on top of the usual extras makes the activity show the REGISTER
        // sheet.
        val host = Robolectric.buildActivity(LoginTransparentActivity::class.java, caller().putExtra("IS_REGISTRATION_FLOW", true)).setup().get()
        AppLogin.idle()
        val sheet = host.supportFragmentManager.findFragmentByTag("REGISTER") as RegisterBottomSheet
        val dialog = sheet.requireDialog()
        dialog.findViewById<MaterialInputView>(R.id.name).setText("Asha Menon")
        dialog.findViewById<MaterialInputView>(R.id.mobile).setText("9812300001")
        dialog.findViewById<MaterialInputView>(R.id.password).setText("Asha@1234")
        dialog.findViewById<MaterialInputView>(R.id.email).setText("asha@example.com")
        val register = dialog.findViewById<TextView>(R.id.buttonDone)
        // In this flow the shared done button carries the register label.
        assertEquals(app.getString(R.string.register), register.text.toString())
        register.performClick()
        // The register sheet leaving the fragment manager marks the end of the registration
        // request.
        AppLogin.idleUntil { host.supportFragmentManager.findFragmentByTag("REGISTER") == null }

        assertTrue(ValriLix.isUserLoggedIn())
        assertEquals("asha@example.com", ValriLix.getUserEmail())
        // Unlike a login, registration leaves the activity open. The new user is already logged
        // in, while a visible fragment tagged verification asks for the mobile check.
        assertFalse(host.isFinishing)
        assertTrue(host.supportFragmentManager.findFragmentByTag("verification")!!.isVisible)
    }

    @Test
    fun closingTheSheetWithoutLoggingInClosesTheScreenCancelled() {
        AppLogin.server(app)
        val host = Robolectric.buildActivity(LoginTransparentActivity::class.java, caller().putExtra("IS_REGISTRATION_FLOW", true)).setup().get()
        AppLogin.idle()
        (host.supportFragmentManager.findFragmentByTag("REGISTER") as RegisterBottomSheet).requireDialog().cancel()
        AppLogin.idle()

        // Cancelling the dialog without logging in finishes the screen as cancelled, yet the
        // result intent still carries the data model.
        assertTrue(host.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(host).resultCode)
        assertNotNull(shadowOf(host).resultIntent.getSerializableExtra("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel)
    }

    /**
     * Builds a new intent on each call with the caller data model. Tests add their own extras on
     * top of it.
     */
    private fun caller() = Intent(app, LoginTransparentActivity::class.java)
        .putExtra("LOGIN_INPUT_DATA", LoginInputDataModel(null, null, null, "SOURCE_RN", null))
}
