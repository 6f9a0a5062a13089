/*
 * Extends the React Native base activity to pass shortlist events to JS and to act on login
 * results by their source. A shortlist status update is sent to JS as
 * SHORTLISTING_TASK_SUCCESSFUL, with the shortlisted flag read from the shortlist manager's map. A
 * task that needs login opens the NRV layer, and any other status goes to handleShortlistRequest.
 * For request code 6000 the base class runs its shortlisting handling first, then this class
 * dispatches on the login source: onboarding goes to the home page and finishes this activity,
 * several sources emit onSuccessfullLogin with their own bundle, and "modify" results for reviews
 * and property alerts reopen the prefilled login popup. A cancelled onboarding login also goes to
 * the home page.
 */
package com.valrilix.app.reactnative.activities

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import com.valrilix.app.HomePage.BottomNavActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.FeatureFlagMap
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.login_register_flow.datamodels.TrueCallerLoginInputDataModel
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistResultType
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils

open class ShortlistReactNativeActivity : ReactNativeBaseActivity(), ShortlistListener {
    override fun onAllShortlistStatusesUpdated(
        featureFlagMap: FeatureFlagMap,
        entityId: String
    ) {
        // The shortlisted flag comes from isEntityShortlisted, not from featureFlagMap.
        val bundle = bundleOf(
            "isShortlisted" to isEntityShortlisted(entityId),
            "entityID" to entityId
        )
        ReactBridgeUtils.sendEvent("SHORTLISTING_TASK_SUCCESSFUL", bundle)
    }

    override fun onShortlistCsTracking(trackingModel: TrackingModel2) {
    }

    override fun onAllShortlistPropProjChanges(shortListComplete: List<ProModel>) {
        AppLog.logDebug("shortList",shortListComplete.toString())
    }

    override fun onShortlistTaskStatusChanges(
        requests: Pair<ShortlistRequest, Boolean>,
        status: ShortlistTaskStatus
    ) {
        // "SOURCE_SHORTLISTING" is the source that the base class's handleLoginResult checks for.
        if (status.statusCode == ShortlistResultType.LOGIN_REQUIRED)
            openNrvLayer("SOURCE_SHORTLISTING")
        else
            AppUtils.helper.handleShortlistRequest(
                this,
                requests.first,
                AppConstants.REQUEST_TIMEOUT_MILLIS
            )
        AppLog.logDebug("shortList","requests")

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base call runs its own 6000 handling and forwards the result to React Native. A 6000
        // result therefore goes through both the base and this class's login handling.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 6000)
            handleLoginResult(resultCode, data)
    }

    private fun handleLoginResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            val extras = data?.extras
            val loginInputDataModel = extras?.get("LOGIN_INPUT_DATA")
            // As in the base class, an OK result must carry a TrueCallerLoginInputDataModel.
            val source = (loginInputDataModel as TrueCallerLoginInputDataModel).source
            // This may be null. Kotlin's equals on a nullable String then returns false, so a
            // missing type counts as not "modify".
            val dataType = data?.getStringExtra("type")
            when (source) {
                "SOURCE_ONBOARDING"
                -> if (!dataType.equals("modify")) {
                    // For example, a null type or a "login" type from onboarding leads to the home
                    // page.
                    handleLoginResultForOnboarding()
                }
                "SOURCE_REGISTRY_TRANSACTION"
                -> {
                    // Registry logins send the profile id and ask JS to open the registry detail
                    // layer.
                    val bundle = bundleOf(
                        "profileId" to ValriLix.getEmptyUserProfile(),
                        "openRegistryDetailLayer" to true
                    )
                    ReactBridgeUtils.sendEvent("onSuccessfullLogin", bundle)
                }
                "UNLOCK_REVIEWS" -> {

                    val bundle = bundleOf(
                        "profileId" to ValriLix.getEmptyUserProfile()
                    )
                    ReactBridgeUtils.sendEvent("onSuccessfullLogin", bundle)
                }
                "REI_LOGIN_RATING_WIDGET" -> {

                    // Rating-widget logins also ask JS to open the review page.
                    val bundle = bundleOf(
                        "profileId" to ValriLix.getEmptyUserProfile(),
                        "openReviewPage" to true
                    )
                    ReactBridgeUtils.sendEvent("onSuccessfullLogin", bundle)
                }
                "SOURCE_REVIEW" -> {
                    if (dataType.equals("modify")) {
                        val bundleReviewPopup = bundleOf()
                        bundleReviewPopup.putString("key_id", ReactNativeScreen.NRV.identifier)
                        bundleReviewPopup.putString("componentId", "reviewPopup")
                        // data cannot be null here, because a null data would already have failed
                        // the cast above.
                        if (data!!.getStringExtra("countryCode") != null)
                            bundleReviewPopup.putString(
                                "defaultValue",
                                data.getStringExtra("countryCode") + "-" + data.getStringExtra(
                                    "userName"
                                )
                            )
                        else
                            bundleReviewPopup.putString(
                                "defaultValue",
                                data.getStringExtra("userName")
                            )

                        TransparentActivityLauncher.startTransparentActivity(
                            this,
                            bundleReviewPopup
                        )
                    }else{
                        // A completed review login sends the logged-in email along with the
                        // source.
                        val bundle = bundleOf(
                            "source" to "SOURCE_REVIEW",
                            "emailId" to ValriLix.getLoggedInEmail()
                        )
                        ReactBridgeUtils.sendEvent(
                            "onSuccessfullLogin",
                            bundle
                        )
                    }

                }
                "SOURCE_PROPERTY_ALERT" ->{
                    // This reads the same "type" extra again, and == compares it safely when it is
                    // null.
                    val dataType = data!!.getStringExtra("type")
                    if(dataType=="modify"){
                        val bundleReviewPopup = bundleOf()
                        bundleReviewPopup.putString("key_id", ReactNativeScreen.NRV.identifier)
                        // The componentId tells the NRV popup which flow it belongs to:
                        // "propertyAlertPopup" here, "reviewPopup" for reviews.
                        bundleReviewPopup.putString("componentId", "propertyAlertPopup")
                        if (data.getStringExtra("countryCode") != null)
                            bundleReviewPopup.putString(
                                "defaultValue",
                                data.getStringExtra("countryCode") + "-" + data.getStringExtra(
                                    "userName"
                                )
                            )
                        else
                            bundleReviewPopup.putString(
                                "defaultValue",
                                data.getStringExtra("userName")
                            )

                        TransparentActivityLauncher.startTransparentActivity(
                            this,
                            bundleReviewPopup
                        )
                    }else {
                        val params = bundleOf(
                            "source" to "SOURCE_PROPERTY_ALERT"
                        )
                        ReactBridgeUtils.sendEvent("onSuccessfullLogin", params)
                    }
                }
                else -> {
                    // SOURCE_SHORTLISTING also lands here after the base class has already handled
                    // it.
                    AppLog.logDebug("RNBaseWrapperActivity", "Source unhandled")
                }
            }
        }
        // This check runs apart from the OK branch. It reads the "SOURCE" extra directly instead
        // of the login model.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (data?.getStringExtra("SOURCE") == "SOURCE_ONBOARDING") {
                handleLoginResultForOnboarding()
            }
        }
    }

    private fun handleLoginResultForOnboarding() {

        // The home page version is chosen by HomePageUtils.
        if (HomePageUtils.isHomePageVersionV2()) {
            HomePageActivity.start(this)
        } else {
            startActivity(Intent(this, BottomNavActivity::class.java))
        }
        // Finishing after the start takes this activity off the back stack, so back does not
        // return to onboarding.
        finish()
    }

    open fun isEntityShortlisted(entityId: String): Boolean {
        val shortListMap = ValriLix.getDataFactory().getShortlistManager().getShortlistStatusMap()
        // An entity counts as shortlisted when its map value is present and not false. For
        // example, a missing value gives false, false gives false, and true gives true.
        return shortListMap[entityId] != null && shortListMap[entityId] != false
    }
}
