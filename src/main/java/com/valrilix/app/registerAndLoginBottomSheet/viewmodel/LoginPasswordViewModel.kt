/*
 * Holds the password step of login. It builds password-login parameters from userName, the
 * encrypted password and the WhatsApp choice, then hands them to a new LoginPresenter that reports
 * to the caller's LoginView. It also reports the password layer through ListingRepository. The
 * companion exposes the idle and loading values both as functions and as properties.
 */
package com.valrilix.app.registerAndLoginBottomSheet.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.fragment.login_revamped.LoginPresenter
import com.valrilix.app.ppf_revamp.repo.ListingRepository
import com.valrilix.app.utils.AppUtils2
import java.util.HashMap

class LoginPasswordViewModel(application: Application) : BaseViewModel2(application) {


    /**
     * Starts at idle (0); no code in this class moves it to loading (1) or back.
     */
    val stateLiveData = MutableLiveData(getIdleState())
    /**
     * Null leaves whatsappSubscription out of the login parameters; true sends SUB and false sends
     * UNSUB.
     */
    var whatsappSubscribed: Boolean? = true

    var userName: String? = null

    val loginRepository = ListingRepository()


    // The user name may be null; it is passed on unchanged.
    @Suppress("UNCHECKED_CAST")
    private fun buildLoginParams(userName: String?, password: String): HashMap<String, String>? =
        AppUtils2.encryptPassword(password)?.let {
            // An empty encrypted result, like a null one, yields null parameters, so
            // loginWithPassword then makes no request.
            if (it.isEmpty()) null else HashMap<String, String?>().apply {
                put("additionalFields.fields", "user,contact,mobile-verification-status")
                put("userName", userName)
                put("password", it)
                put("mode", "LOGIN_PASSWORD")
                put("source", "MAND")
                put("visitorId", ValriLix.getClientId())
                put("isAppLogin", "true")
                whatsappSubscribed?.let { subscribed ->
                    put("whatsappSubscription", if (subscribed) "SUB" else "UNSUB")
                }
            } as HashMap<String, String>
        }


    fun loginWithPassword(password: String, listener: LoginPresenter.LoginView) {
        val loginHelper = LoginPresenter(listener)
        val passwordLoginParams = buildLoginParams(userName, password)
        // With null parameters no request is made and the listener gets no callback.
        passwordLoginParams?.let {loginHelper.requestLogin(it) }
    }


    fun submitPasswordLayer(){
        loginRepository.submitLayer(null,userName,"passwordLayer")
    }

    companion object {
        private val STATE_IDLE = 0
        private val STATE_LOADING = 1

        fun getIdleState(): Int {
            return STATE_IDLE
        }


        fun getLoadingState(): Int {
            return STATE_LOADING
        }

        /** The idle and loading states under their property names. */
        val stateIdle: Int get() = STATE_IDLE
        val stateLoading: Int get() = STATE_LOADING
    }



}
