/*
 * Hosts a React Native screen by passing this activity's lifecycle, back presses, activity results
 * and permission requests to a shared ReactInstanceManager. onCreate saves a load start time for
 * performance tracking and creates the permission manager. Each onResume refetches the shortlist
 * view model before resuming the React host. A login result with request code 6000 from
 * shortlisting either reopens the login popup or retries the pending shortlist, and every result
 * is then passed on to React Native. A permission request from React Native keeps a single
 * listener until that listener reports that it handled the result.
 */
package com.valrilix.app.reactnative.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import androidx.annotation.RequiresApi
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.facebook.react.ReactInstanceManager
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valrilix.app.clickstream.model.FPSPerformanceData
import com.valrilix.app.extensions.handleHostPause
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.permission.PermissionManager

open class ReactNativeBaseActivity : BaseActivity(), DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    /**
     * Read from ReactNativeManager when the activity is constructed. All of the lifecycle, back
     * and result calls below go to this manager.
     */
    protected val reactInstanceManager: ReactInstanceManager = ReactNativeManager.instanceManager


    /**
     * Stays null until onCreate creates it, and only this class can set it.
     */
    var permissionManager: PermissionManager? = null
        private set

    /**
     * Holds the listener from the latest React Native permission request. A newer request replaces
     * it.
     */
    private var permissionListener: PermissionListener? = null

    /**
     * Assigned on every onResume and null before the first one, so the retry below is skipped
     * through ?. while it is unset.
     */
    open var mShortlistViewModel: ShortlistViewModel? = null



    override fun getFPSPerformanceData(): FPSPerformanceData? {
        // A missing "launchOptions" bundle or key gives null here, the same as an empty id.
        val key_id = intent.getBundleExtra("launchOptions")?.getString("key_id")
        return if (key_id.isNullOrEmpty()) {
            // Recorded as a non-fatal report, and no performance data is returned.
            FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("RnPerformanceMeasureUtils: ReactNativeBaseActivity key id null or empty for class name $localClassName"))
            null
        } else {
            // For example, key_id "X" gives FPSPerformanceData(true, "X").
            FPSPerformanceData(true, key_id)
        }
    }

    /**
     *  Handle results coming from React Native side and their requestCodes
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            // 6000 is the request code that openTransparentPageForResult uses when it opens the
            // transparent React Native page.
            6000->{
                handleLoginResult(resultCode, data)
            }
        }
        // Every result, including 6000, still reaches React Native after the native handling.
        reactInstanceManager.onActivityResult(this, requestCode, resultCode, data)
    }

    private fun handleLoginResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            // An OK result is expected to carry a TrueCallerLoginInputDataModel under
            // "LOGIN_INPUT_DATA".
            val loginInputDataModel = data?.extras?.get("LOGIN_INPUT_DATA")
            val source = (loginInputDataModel as TrueCallerLoginInputDataModel).source
            if (source == "SOURCE_SHORTLISTING") {
                // A "modify" result reopens the NRV login popup, prefilled with the earlier input.
                if (data!!.getStringExtra("type") == "modify") {
                    val bundle = bundleOf()
                    bundle.putString("key_id", ReactNativeScreen.NRV.identifier)
                    bundle.putString("componentId", "LoginPopup")
                    bundle.putString("source", source)
                    bundle.putString("type", "shortlist")
                    // With a country code, defaultValue joins the two values with a dash, so "+1"
                    // and "5550100" become "+1-5550100". Without one, it is the userName alone.
                    if (data.getStringExtra("countryCode") != null)
                        bundle.putString(
                            "defaultValue",
                            data.getStringExtra("countryCode") + "-" + data.getStringExtra("userName")
                        )
                    else
                        bundle.putString("defaultValue", data.getStringExtra("userName"))
                    TransparentActivityLauncher.startTransparentActivity(this, bundle)
                } else {
                    // Logged in successfully, continue the shortlist that required login
                    mShortlistViewModel?.retryPendingShortlist()
                }
            } else {
                // Any other source is only logged here. Subclasses can handle it in their own
                // override.
                AppLog.logDebug("SRPActivity", "Source unhandled")
            }
        }
    }

    /**
     * Handle requesting permissions coming from React Native
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun requestPermissions(permissions: Array<String>?, requestCode: Int, listener: PermissionListener?) {
        // The listener is stored before the request so that onRequestPermissionsResult can find
        // it. A null array stores the listener but requests nothing.
        permissionListener = listener
        if (permissions != null) requestPermissions(permissions, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The listener is cleared only when it returns true. A false or null answer keeps it for
        // later results.
        if (permissionListener?.onRequestPermissionsResult(requestCode, permissions, grantResults) == true) {
            permissionListener = null
        }
    }

    /**
     * Handle onDestroy
     * Destroy this React native instance
     */
    override fun onDestroy() {
        // The React host is destroyed before the activity's own teardown runs.
        reactInstanceManager.onHostDestroy(this)
        super.onDestroy()
    }

    /**
     * Handle onPause
     * Handle react native with onPause in activity level
     */
    override fun onPause() {
        // Pauses the React host through the app's handleHostPause extension before the activity
        // pauses.
        reactInstanceManager.handleHostPause(this)
        super.onPause()
    }

    /**
     * Overrides onResume method to resume to the target react native activity
     */
    override fun onResume() {
        super.onResume()
        // ViewModelProviders returns the same ShortlistViewModel for this activity on each resume.
        mShortlistViewModel = ViewModelProviders.of(this).get(ShortlistViewModel::class.java)
        // Passing this as the back-button handler lets React Native call
        // invokeDefaultOnBackPressed.
        reactInstanceManager.onHostResume(this, this)
    }


    override fun invokeDefaultOnBackPressed() {
        // React Native calls this when JS does not handle back, and it falls through to the normal
        // activity back behaviour.
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // Back goes to React Native first. Native back happens only through
        // invokeDefaultOnBackPressed.
        reactInstanceManager.onBackPressed()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyUp(keyCode, event)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        // The timestamp is saved before super.onCreate, so the measured load time includes the
        // base setup.
        AppUtils.helper.saveLongPref(this, "PERFORMANCE_TRACK_LOAD_TIME", System.currentTimeMillis())
        super.onCreate(savedInstanceState)
        permissionManager = PermissionManager.from(this)
    }
}
