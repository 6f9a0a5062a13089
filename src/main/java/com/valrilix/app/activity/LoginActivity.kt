package com.valrilix.app.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.valrilix.app.R
import com.valrilix.app.fragment.EOIVerificationFragment
import com.valrilix.app.fragment.login_revamped.LoginFragment
import com.valrilix.app.interfaces.SimpleActionListener
import com.valrilix.app.login_register_flow.datamodels.LoginInputDataModel
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.ppf.UnknownSeller.UnknownSellerActivity
import com.valrilix.app.ppf.ppfutils.PpfUtils
import com.valrilix.app.utils.BaseLoginManager

/**
 * The login screen. It hosts the login fragment with the launch extras ("username",
 * "TargetActivity", "ppfSource", "resOrCom", ...) as its arguments; an intent with the action
 * "verify" opens the OTP verification step instead. The managers close this screen once the
 * target screen for "TargetActivity" has been started. A caller that gave "LOGIN_INPUT_DATA" gets it back as
 * the result, OK once the user is logged in.
 */
open class LoginActivity : BaseActionBarActivity() {

    private var containerId: Int = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        containerId = R.id.fragment_container
        container.id = containerId
        setContentView(container)
        if (savedInstanceState == null) {
            if ("verify" == intent.action) {
                startVerification(intent.extras)
            } else {
                // A number or user name the caller already has is filled in.
                val args = intent.extras ?: Bundle()
                val input = intent.getSerializableExtra("LOGIN_INPUT_DATA") as? LoginInputDataModel
                if (!args.containsKey("username") && input?.userName != null) {
                    args.putString("username", input.userName)
                }
                showLogin(args)
            }
        }
    }

    protected open fun showLogin(args: Bundle?) {
        supportFragmentManager.beginTransaction()
            .replace(containerId, LoginFragment.newInstance(args ?: Bundle()), "login")
            .commit()
    }

    /**
     * Shows the OTP step for the login data. Once verified, the screen named by "TargetActivity"
     * is opened; back or cancel closes login, and changing the number returns to the login form
     * with that number filled in.
     */
    override fun startVerification(loginData: Bundle?) {
        val data = loginData ?: Bundle()
        BaseLoginManager.showVerificationFragment(this, containerId, object : SimpleActionListener {
            override fun onActionOne() {
                finish()
            }

            override fun onActionTwo() {
                BaseLoginManager.launchTargetActivity(this@LoginActivity, data)
            }

            override fun onActionThree() {
                finish()
            }
        }, EOIVerificationFragment.ModifyNumberListener { mobileNumber ->
            BaseLoginManager.removeVerificationFragment(this, containerId)
            val args = Bundle(data)
            args.putString("username", mobileNumber)
            showLogin(args)
        }, data)
    }

    override fun finish() {
        val input = intent.getSerializableExtra("LOGIN_INPUT_DATA") as? LoginInputDataModel
        val result = Intent()
        if (input != null) {
            result.putExtra("LOGIN_INPUT_DATA", TrueCallerLoginInputDataModel(input.pageIdentifierModel, input.source))
        }
        setResult(if (ValriLix.isUserLoggedIn()) RESULT_OK else RESULT_CANCELED, result)
        super.finish()
    }

    /**
     * After login from the post-property flow: a new PPF workflow starts on the seller screen for
     * the given residential/commercial type, and login closes.
     */
    fun openWithSource(resOrCom: String?) {
        PpfUtils.generateWorkflowId()
        val intent = Intent(this, UnknownSellerActivity::class.java)
        intent.putExtra("isPPF", true)
        intent.putExtra("resOrCom", resOrCom)
        intent.putExtra("referrer", "LOGIN")
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out)
    }
}
