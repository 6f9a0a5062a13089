/*
 * Exposes native navigation to React Native screens, and each bridge method acts on whichever
 * activity currently hosts the JS code. The skip methods finish that activity and then start a
 * home screen from the same reference. A home page version check decides which home screen opens.
 * onUpdateScreen and openLoginTransparentActivity both parse a JSON cta into a PageIdentifierModel
 * with Gson and wrap it in a login input model under the LOGIN_INPUT_DATA extra. The first hands
 * that model back as the caller's result, and the second passes it as input to a new login
 * activity.
 */
package com.valrilix.app.reactnative.modules

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.Gson
import com.valrilix.app.HomePage.BottomNavActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.event.RNSuccessPopupClosedEvent
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.login_register_flow.datamodels.LoginInputDataModel
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.login_register_flow.views.LoginTransparentActivity
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.utils.AppUtils

class NRVRNModule(context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {

    /**
     * JS code finds this module under the class's simple name, so renaming the class changes the
     * name scripts must use.
     */
    override fun getName(): String {
        return NRVRNModule::class.java.simpleName
    }

    private fun finishRNActivity() {
        // Finishing is skipped when no activity is attached or it is no longer alive, so a late
        // call from JS does nothing here.
        if (currentActivity != null && AppUtils.helper.isActivityAlive(currentActivity)) {
            currentActivity?.finish()
        }
    }

    private fun navigateToHomeScreen(toastMessage: String?) {
        currentActivity?.let {
            // Only the v2 home page receives the toast message; the bottom navigation path drops
            // it.
            if (HomePageUtils.isHomePageVersionV2()) {
                // open home page v2
                val intent = Intent(currentActivity, HomePageActivity::class.java)
                intent.putExtra("TOAST_MESSAGE", toastMessage)
                currentActivity?.startActivity(intent)
            } else {
                // open bottom nav activity
                val intent = Intent(currentActivity, BottomNavActivity::class.java)
                currentActivity?.startActivity(intent)
            }
        }
    }

    @ReactMethod
    fun onSkippingOnboardingScreen() {
        finishRNActivity()
        navigateToHomeScreen(null)
    }

    @ReactMethod
    fun onSkippingOnboardingScreenWithMsg(toastMessage: String?) {
        finishRNActivity()
        navigateToHomeScreen(toastMessage)
    }

    @ReactMethod
    fun onUpdateScreen(cta: String, page: String, data: String) {
        currentActivity?.let {
            //refresh bottom navigation
            val prefHelper = AppUtils.helper
            // The flag is set on every call, including calls from sources that show no toast.
            prefHelper.savePrefBoolean(it, "UPDATE_BOTTOM_NAV", true)

            //show toast
            if (page != "SOURCE_PROPERTY_ALERT" &&
                page != "SOURCE_PROPERTY_INSIGHT") {
                AppUtils.helper.showToast(
                    ValriLix.getInstance(),
                    data,
                    2000,
                    Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, 200
                )
            }

            // set result with the login input data
            val intent = Intent()
            val pageIdentifierModel =
                Gson().fromJson<PageIdentifierModel>(cta, PageIdentifierModel::class.java)
            intent.putExtra(
                "LOGIN_INPUT_DATA",
                TrueCallerLoginInputDataModel(pageIdentifierModel, page)
            )
            intent.putExtra("LOGIN_INPUT_DATA_CART", cta)
            // The result is only recorded here; the caller receives it when this activity
            // finishes, which this method does not do.
            currentActivity?.setResult(Activity.RESULT_OK, intent)
        }
    }

    @ReactMethod
    fun openLoginTransparentActivity(
        title: String,
        source: String,
        cta: String,
        isRegistrationFlow: Boolean = false,
        sourcePage: String,
        finishAfterStart: Boolean = true
    ) {

        currentActivity?.let {
            val intent = Intent(it, LoginTransparentActivity::class.java)
            val ctaJsonObj = Gson().fromJson(cta, PageIdentifierModel::class.java)
            intent.putExtra(
                "LOGIN_INPUT_DATA", LoginInputDataModel(
                    userName = null,
                    pageIdentifierModel = ctaJsonObj,
                    countryCode = null,
                    source = source,
                    showSuccessPopup = null
                )
            )
            intent.putExtra("IS_REGISTRATION_FLOW", isRegistrationFlow)

            // With finishAfterStart, FLAG_ACTIVITY_FORWARD_RESULT sends the login activity's
            // result to whoever started this activity, which then finishes. Otherwise this
            // activity stays open and receives the result itself under request code 6000.
            if (finishAfterStart) {
                intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
                it.startActivity(intent)
                it.finish()
            } else {
                it.startActivityForResult(
                    intent,
                    6000
                )
            }

        }
    }

    @ReactMethod
    fun successPopupClosed(apiContext: String) {
        // Relays apiContext unchanged to subscribers of RNSuccessPopupClosedEvent.
        RNSuccessPopupClosedEvent(apiContext).post()
    }
}
