package com.valrilix.app.login_register_flow.views

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.valrilix.app.R
import com.valrilix.app.activity.LoginActivity
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.eventbus.LifecycleAwareEventBus
import com.valrilix.app.login_register_flow.datamodels.LoginInputDataModel
import com.valrilix.app.login_register_flow.datamodels.LoginResult
import com.valrilix.app.ppf_revamp.event.LoginEvent
import com.valrilix.app.registerAndLoginBottomSheet.view.EmailOrUsernameLoginBottomSheet
import com.valrilix.app.registerAndLoginBottomSheet.view.RegisterBottomSheet
import com.valrilix.app.registerAndLoginBottomSheet.viewmodel.LoginPasswordViewModel
import com.valrilix.app.utils.BaseLoginManager
import org.greenrobot.eventbus.Subscribe

/**
 * Login over the calling screen (started from the React pages with "LOGIN_INPUT_DATA" and
 * "IS_REGISTRATION_FLOW"): the email-and-password sheet, or the register sheet for the
 * registration flow. The login manager stores a login and closes this screen with the result
 * LoginActivity gives its callers; a sheet closed without a login closes it, cancelled.
 */
class LoginTransparentActivity : LoginActivity() {

    override fun showLogin(args: Bundle?) {
        LifecycleAwareEventBus(this).register()
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // A sheet leaves "loginFlowResult" in its arguments when the user is logged in and the
            // mobile verification step goes on here (10: mobile not verified; a registration's
            // code sent). Closed without one, or with 11 (login failed), this screen closes too.
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                val result = f.arguments?.getParcelable<LoginResult>("loginFlowResult")
                if (f is BottomSheetBaseFragment && !isFinishing && !isChangingConfigurations
                    && (result == null || result.nextTask == 11)) finish()
            }
        }, false)
        val input = intent.getSerializableExtra("LOGIN_INPUT_DATA") as? LoginInputDataModel
        if (intent.getBooleanExtra("IS_REGISTRATION_FLOW", false)) {
            RegisterBottomSheet.newInstance(
                BottomSheetUiData.registerSheet(), false, getString(R.string.register), input?.pageIdentifierModel
            ).show(supportFragmentManager, "REGISTER")
        } else {
            EmailOrUsernameLoginBottomSheet.newInstance(
                bundleOf(
                    "bottomSheetData" to BottomSheetUiData.loginSheet(),
                    "emailOrUsername" to input?.userName,
                    "pageIdentifierModel" to input?.pageIdentifierModel,
                    "loginMode" to LoginPasswordViewModel.stateLoading,
                    "containsNavController" to false
                )
            ).show(supportFragmentManager, "LOGIN")
        }
    }

    /** The sheet's login (request code 101): stored as a login from the login screen. */
    @Subscribe
    fun onLogin(event: LoginEvent) {
        BaseLoginManager.createLoginManager(this, intent.extras ?: Bundle(), null)
            .onLoginV2Response(event.loginResponse, false)
    }
}
