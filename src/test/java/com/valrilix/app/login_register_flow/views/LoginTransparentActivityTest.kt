package com.valrilix.app.login_register_flow.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.customviews.materialComponents.MaterialInputView
import com.valrilix.app.login_register_flow.datamodels.LoginInputDataModel
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.registerAndLoginBottomSheet.view.EmailOrUsernameLoginBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The login over a React page: the email-and-password sheet, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTransparentActivityTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun loginThroughTheSheetStoresTheUserAndSetsTheResult() {
        AppLogin.server(app)
        val caller = Intent(app, LoginTransparentActivity::class.java)
            .putExtra("LOGIN_INPUT_DATA", LoginInputDataModel(null, null, null, "SOURCE_RN", null))
        val login = Robolectric.buildActivity(LoginTransparentActivity::class.java, caller).setup().get()
        AppLogin.idle()
        val sheet = login.supportFragmentManager.findFragmentByTag("LOGIN") as EmailOrUsernameLoginBottomSheet
        val dialog = sheet.requireDialog()
        dialog.findViewById<MaterialInputView>(R.id.email).setText(AppLogin.EMAIL)
        dialog.findViewById<MaterialInputView>(R.id.password).setText(AppLogin.PASSWORD)
        dialog.findViewById<View>(R.id.buttonDone).performClick()
        AppLogin.idleUntil { login.isFinishing }

        assertTrue(ValriLix.isUserLoggedIn())
        assertEquals(AppLogin.EMAIL, ValriLix.getUserEmail())
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        val result = shadowOf(login).resultIntent.getSerializableExtra("LOGIN_INPUT_DATA") as TrueCallerLoginInputDataModel
        assertEquals("SOURCE_RN", result.source)
    }
}
