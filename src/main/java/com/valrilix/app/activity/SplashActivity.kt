/*
 * Runs the launch screen: it plays a looping animation, makes sure the device is registered and
 * the remote configuration is written to preferences, then routes to login, a deep link,
 * onboarding or a home screen. On a first run DeviceRegistrationTask obtains an auth key and
 * DeviceValidationTask checks it; a valid visitor ID starts the config fetch, and both steps retry
 * a few times before showing a dialog that ends the app. The config response reaches
 * onDataFetched, is saved on an IO coroutine, and then sets configLoaded. Config results,
 * validation, the AppsFlyer deep link event, the autostart dialog callbacks and onActivityResult
 * all call proceedToNextScreen. That method acts only once canProceedToNext allows it, and it
 * finishes the activity, so the next screen is started once.
 */
package com.valrilix.app.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.android.volley.VolleyError
import com.facebook.appevents.AppEventsLogger
import com.facebook.react.bridge.Arguments
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.AddTrace
import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.HomePage.BottomNavActivity
import com.valrilix.app.asynctask.AdvertisingIdTask
import com.valrilix.app.asynctask.ConfigurationSaveTask
import com.valrilix.app.asynctask.DeviceRegistrationTask
import com.valrilix.app.asynctask.DeviceValidationTask
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2 as CsTrackingModel
import com.valrilix.app.clickstreamsdk.helper.AppStartType
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.datafetcher.ApiCacheUtils
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.datafetcher.services.DeleteAPICacheDirtyDataIntentService
import com.valrilix.app.eventbus.AppEventBus
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.factory.mangers.AnalyticsProvider
import com.valrilix.app.factory.mangers.TrackingConfig
import com.valrilix.app.fcm.GcmIdStore
import com.valrilix.app.fcm.TokenRegistrar
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.interfaces.ActionListener
import com.valrilix.app.interfaces.RefreshListener
import com.valrilix.app.model.AppInfoModel
import com.valrilix.app.model.AppRatingNudgeConfigModel
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.Configurations
import com.valrilix.app.model.DeviceRegistrationResponse
import com.valrilix.app.model.NrvConfig
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.UpgradeAppModel
import com.valrilix.app.model.ValidateDeviceModel
import com.valrilix.app.model.VerificationCampaign
import com.valrilix.app.onBoarding.OnBoardingActivity
import com.valrilix.app.receiver.InstallReferrerReceiver
import com.valrilix.app.services.PPFConfigJsonIntentService
import com.valrilix.app.services.SearchFormConfigJsonIntentService
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.CommonUtils
import com.valrilix.app.utils.AppsFlyerUtility
import com.valrilix.app.utils.AnalyticsTracker
import com.valrilix.app.utils.NetworkUtils
import com.valrilix.app.utils.RateUsHelper
import com.valrilix.app.utils.SeenTagManager
import com.valrilix.app.utils.SplashDialogs
import com.valrilix.app.utils.UserPreferenceUtils
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.notification.CampaignNotifier
import com.valrilix.app.preferences.PreferenceProfile
import com.valrilix.app.performanceMonitoring.PerformanceTraceManager
import com.valrilix.app.ppf.ppfutils.PpfUtils
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.ReactNativeNavigator
import com.valrilix.app.volley.DeviceRegistrationError
import java.io.IOException
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import unnamed.NrvUiModel

/**
 * Launch activity. It listens to the autostart dialog buttons (ActionListener), the device
 * registration and validation results, the config fetch result (DataFetchListener) and refresh
 * events. Each of these feeds into proceedToNextScreen or into the autostart check that comes
 * before it.
 */
class SplashActivity : AppCompatActivity(), View.OnClickListener, ActionListener, DeviceRegistrationTask.Listener, DeviceValidationTask.Listener, DataFetchListener, RefreshListener {

    /**
     * Registered in onCreate for the "ACTION.FORCE.UPGRADE" action and unregistered in onDestroy,
     * so any broadcast with that action closes the splash while it is alive.
     */
    private val finishReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@SplashActivity.finish()
        }
    }
    /**
     * Kept so that canProceedToNext can refuse to move on while this dialog is showing.
     */
    private var autoStartDialog: AlertDialog? = null

    /**
     * Read from the "isLoggedIn" query parameter of the pending deep link. Only the exact string
     * "true" sends the user to LoginActivity.
     */
    private var loggedInFlag: String? = null

    /**
     * The deep link URI taken from AppsFlyer, either through onAppsFlyerDeepLinkEvent or
     * takePendingUri. It is only stored through setDeepLinkUri.
     */
    private var pendingUri: Uri? = null

    /**
     * Three states. Null means no deep link result has been taken yet. Both onDeviceValidated and
     * onAppsFlyerDeepLinkEvent act only while it is null, so whichever arrives first decides. True
     * means pendingUri has a non-empty host, and false means it does not.
     */
    private var deepLinkChecked: Boolean? = null

    /**
     * One of the conditions in canProceedToNext. It is set after the config has been saved, after
     * a null config response, after a config error, or when onCreate finds no network for a
     * registered device.
     */
    private var configLoaded: Boolean = false

    private var tagMapTask: ConfigurationSaveTask? = null

    /**
     * Custom fields for the splash page-view event. It is filled only once: successful validation
     * fills it with api "newclientregistration", otherwise the first config result fills it with
     * "configApi". Later results never overwrite it.
     */
    private var trackingParams: HashMap<String, Any>? = null

    /**
     * The key from the registration response. retryDeviceRegistration sends it again, so
     * validation retries do not register the device a second time.
     */
    private var authKey: String? = null

    /**
     * Created in onCreate. It is null-checked before each dialog because network callbacks could
     * arrive before it exists.
     */
    private var alertHelper: SplashDialogs? = null

    /**
     * Budget for registration errors, pre-decremented in onDeviceRegistrationError. Errors one to
     * three leave 3, 2 and 1 and retry; the fourth leaves 0 and shows the network dialog, so four
     * requests are made in total.
     */
    private var deviceRetriesLeft : Int = 4

    /**
     * Budget for failed validations, pre-decremented in retryDeviceRegistration. Three
     * re-validations are sent, then the fourth failure shows the "Device registration failed"
     * dialog.
     */
    private var registrationRetriesLeft : Int = 4

    private val maxDelayMillis : Long = 9999999999L

    private val largeDefault: Int =1000000000

    /**
     * True until the "KEY_ONBOARDING_SHOWN" preference is set. In the non-V2 home branch it picks
     * OnBoardingActivity instead of BottomNavActivity.
     */
    private var isNewUser: Boolean=false

    /**
     * Sends the speed code when connected and "Not connected" otherwise. Any failure is only
     * printed, because this event must not stop the launch.
     */
    private fun logNetworkType() {
        try {
            if (NetworkUtils.isNetworkConnected(ValriLix.getInstance())) {
                AnalyticsTracker.sendEvent("MAND_NETWORK_TYPE", "" + CommonUtils.networkSpeedCode)
            } else {
                AnalyticsTracker.sendEvent("MAND_NETWORK_TYPE", "Not connected")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Copies the app-level settings from the config into preferences. It is reached only through
     * applyConfigurations, so it runs on the IO coroutine started in onDataFetched. A null model
     * writes nothing, and the previous run's values stay.
     */
    private fun applyAppUpgrade(u: UpgradeAppModel?) {
        if (u != null) {
            AppLog.logInfo(" E1 onAppUpgrade ", "success")
            val helper = AppUtils
            // Stored inverted: shouldShowOldTrending "Y", in any case, saves false. Null or any
            // other value saves true.
            helper.savePrefBoolean(ValriLix.getInstance(), "shouldShowNewTrending",
                    if (u.shouldShowOldTrending != null && u.shouldShowOldTrending.equals("Y", ignoreCase = true)) {
                        false
                    } else {
                        true
                    })
            // Unlike the trending flag above, sharing is on only for "Y". Null or any other value
            // saves false.
            helper.savePrefBoolean(ValriLix.getInstance(), AppConstants.SHOULD_SHOW_PG_SHARING_KEY,
                    if (u.shouldShowPgSharing != null && u.shouldShowPgSharing.equals("Y", ignoreCase = true)) {
                        true
                    } else {
                        false
                    })
            if (u.abValSuggestor != null) {
                helper.putStringPref("ABVAL", u.abValSuggestor)
                // ABVAL is written first and then read back, so setFlagC sees the value that was
                // just stored.
                helper.setFlagC(helper.isNotSelectedCity(
                        helper.getPreferenceString(ValriLix.getInstance(), "ABVAL")))
            }
            // VISITOR_ID is overwritten every time. CLIENT_ID is written only when the stored
            // value is 10 characters or fewer, the empty default included, so a longer client ID
            // stays fixed across runs. saveVisitorId follows the same rule.
            val preferences: SharedPreferences = getSharedPreferences("V_ID", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = preferences.edit()
            editor.putString("VISITOR_ID", u.getVisitorId())
            if (preferences.getString("CLIENT_ID", "")!!.length > 10) {
                AppLog.logInfo("Client Id ", "Already Created  " + preferences.getString("CLIENT_ID", ""))
            } else {
                editor.putString("CLIENT_ID", u.getVisitorId())
                AppLog.logInfo("Client Id ", "First Time Created  " + u.getVisitorId())
            }
            // commit writes synchronously; here that happens on the IO coroutine, off the main
            // thread.
            editor.commit()
            helper.savePrefBoolean(ValriLix.getInstance(), "LogoutUnverified", u.isLogoutUnverified())
            val ab99Int = helper.getPreferenceInt(ValriLix.getInstance(), "99ab_autofill_value", -1)
            // The bucket value is drawn once, from randomInRange(1, 100), and reused on every
            // later run. A stored value is never replaced.
            if (ab99Int == -1) {
                AppLog.logDebug("ABtest::", "inside ab99Int= $ab99Int")
                // Save 99ab value in preferences so that this value can be reused for next run
                helper.saveIntToPrefs(ValriLix.getInstance(), "99ab_autofill_value", CommonUtils.randomInRange(1, 100))
            }

            val autofillOTPpercent = u.getAB_autofillOTP()
            // A missing or non-numeric percentage becomes 0. For example "30" saves 30, while ""
            // and "3O" both save 0.
            val actualPercent = if (!CommonUtils.isNullOrEmpty(autofillOTPpercent)) {
                try {
                    autofillOTPpercent!!.toInt()
                } catch (e: NumberFormatException) {
                    0
                }

            } else {
                0
            }
            helper.saveIntToPrefs(ValriLix.getInstance(), "99ab_autofill_percent", actualPercent)

            val ab99IntVal = helper.getPreferenceInt(ValriLix.getInstance(), "99ab_autofill_value", 100)
            val ab99IntPercent = helper.getPreferenceInt(ValriLix.getInstance(), "99ab_autofill_percent", 0)
            val autofillUserType: String? = helper.getPreference(ValriLix.getInstance(), "Autofill_userType", null)
            // The user type is assigned only once. On a supported device, a bucket value of 0 or
            // below, or above the percentage, gives "B", otherwise "A". With percent 30, value 25
            // gives A and value 45 gives B; with percent 0 every supported device gets B.
            // Unsupported devices get "C".
            if (CommonUtils.isNullOrEmpty(autofillUserType)) {

                if (helper.isSupportedDevice) {
                    if (ab99IntVal <= 0 || ab99IntVal > ab99IntPercent) {
                        helper.putStringPref("Autofill_userType", "B")
                    } else {
                        helper.putStringPref("Autofill_userType", "A")
                    }
                } else {
                    helper.putStringPref("Autofill_userType", "C")
                }

            }
            val rateUsHelper = RateUsHelper(this)
            rateUsHelper.applyRateUsSettings(u.rateUsDelay, u.rateUs, u.rateUsNavigation,
                    u.rateUsLayer)


            val runAlarm = u.runAlarm
            // A missing runAlarm value counts as "true", so the alarm preference is enabled.
            setRunAlarm(runAlarm ?: "true")


            // The trending geography is stored only when the home data list has at least one
            // entry; otherwise the previous value is kept.
            if (u.homeDataList != null && u.homeDataList.size > 0) {
                helper.putStringPref("TRENDING_GEOGRAPHY", u.trendingGeography)
            }

        }
    }

    /**
     * Copies the seven chat message and number strings from the app configuration into string
     * preferences, one key for each field.
     */
    private fun saveWhatsAppConfig(response: Configurations) {
        // whats app widgets
        val helper = AppUtils
        helper.putStringPref("WHATS_APP_MSG", response.appConfigurations.whatsAppMessage)
        helper.putStringPref("WHATS_APP_MSG_HP", response.appConfigurations.whatsAppMessageForHP)
        helper.putStringPref("WHATS_APP_NUMBER", response.appConfigurations.whatsAppNumber)
        helper.putStringPref("WHATSAPP_NUMBER_ACL", response.appConfigurations.aclWhatsappNumber)
        helper.putStringPref("WHATSAPP_MSG_FOR_BOS_HP", response.appConfigurations.whatsappMessageForBosHomepage)
        helper.putStringPref("WHATSAPP_MSG_FOR_SELLER_HP", response.appConfigurations.whatsappMessageForSellerHomepage)
        helper.putStringPref("WHATSAPP_MSG_FOR_PPF_THANKYOU_PAGE", response.appConfigurations.whatsappMessageForPpfThankyoupage)

    }

    /**
     * Called only when the device is not yet registered. The listener keeps the client so it can
     * end the connection after reading the referrer.
     */
    private fun startInstallReferrer() {
        val referrerClient = InstallReferrerClient.newBuilder(this).build()
        referrerClient.startConnection(InstallReferrerListener(referrerClient, this))
    }

    /**
     * Static nested class holding the client and the activity explicitly. It turns a successful
     * referrer lookup into a call to postReferrerBroadcast.
     */
    private class InstallReferrerListener(private val client: InstallReferrerClient, private val activity: SplashActivity) : InstallReferrerStateListener {

        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            when (responseCode) {
                // On OK the details are fetched. A RemoteException ends the connection and
                // returns, so nothing is forwarded in that case.
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    // Connection established.
                    var response: ReferrerDetails? = null
                    // A RemoteException ends the connection and returns.
                    try {
                        response = client.getInstallReferrer()
                    } catch (e: RemoteException) {
                        AppUtils.logExceptionMessage(e, "RemoteException while fetching the data")
                        client.endConnection()
                        return
                    }

                    var referrerUrl: String? = null
                    var referrerInstallBeginTime: Long? = null
                    var referrerClickTime: Long? = null
                    if (response != null) {
                        referrerUrl = response.getInstallReferrer()
                    }
                    if (response != null) {
                        referrerInstallBeginTime = response.getInstallBeginTimestampSeconds()
                    }
                    if (response != null) {
                        referrerClickTime = response.getReferrerClickTimestampSeconds()
                    }

                    // The timestamps are forwarded only together with a non-null referrer string;
                    // a null referrer sends nothing.
                    if (referrerUrl != null) {
                        activity.postReferrerBroadcast(referrerUrl, referrerInstallBeginTime, referrerClickTime)
                    }

                    // End the connection
                    client.endConnection()
                }
                // These two codes are only tracked as analytics events. Any other response code is
                // ignored.
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> ValriLix.getDataFactory().getAnalyticsManager().trackEvent("FEATURE_NOT_SUPPORTED", Bundle())
                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> ValriLix.getDataFactory().getAnalyticsManager().trackEvent("SERVICE_UNAVAILABLE", Bundle())
            }
        }

        override fun onInstallReferrerServiceDisconnected() {
            AppLog.logDebug(InstallReferrerListener::class.java.name, "onInstallReferrerServiceDisconnected")
        }
    }

    /**
     * Posts to a Handler on mainLooper, so the referrer data reaches InstallReferrerReceiver on
     * the main thread whatever thread the listener ran on.
     */
    private fun postReferrerBroadcast(referrer: String, referrerInstallBeginTime: Long?, referrerClickTime: Long?) {
        Handler(mainLooper).post { sendReferrerBroadcast(referrer, referrerInstallBeginTime, referrerClickTime, this) }
    }

    private fun startAutoStartCheck() {
        checkAutoStartPrompt()
    }

    /**
     * Returns at once when the activity is finishing or destroyed. The prompt is shown once per
     * install, only on devices whose lowercased model contains the checked word, and only while
     * "MI_DIALOG_SHOWN" is false. Every other case, and any exception, goes straight to
     * proceedToNextScreen.
     */
    private fun checkAutoStartPrompt() {
        if (isFinishing || isDestroyed()) return
        try {
            val helper = AppUtils
            val deviceModel = helper.deviceModel

            // Only show for Xiaomi devices
            if (deviceModel != null && CommonUtils.containsWord(deviceModel.lowercase(Locale.getDefault()), "xiaomi")) {

                // Check if already shown before
                val alreadyShown = helper.getBooleanPreferenceWithDefault(
                    ValriLix.getInstance(), "MI_DIALOG_SHOWN", false
                )

                // When the dialog is shown it is stored in autoStartDialog, which blocks
                // canProceedToNext. Its buttons call onActionTriggered or onDismiss, and both of
                // those set the shown flag before moving on.
                if (!alreadyShown) {
                    // Show the dialog
                    autoStartDialog = helper.showAutostartDialog(
                        this,
                        "Add Estatehub app to autostart",
                        "Please enable auto start settings so that we can send you personalized notifications.",
                        "AUTO START",
                        "",
                        this
                    )
                } else {
                    // Already shown -> proceed
                    proceedToNextScreen()
                }
            } else {
                // Not Xiaomi -> proceed directly
                proceedToNextScreen()
            }

        } catch (e: Exception) {
            // If anything fails, proceed to next screen
            proceedToNextScreen()
        }

    }

    /**
     * Returns true only when connected. The exception thrown when offline sends control into the
     * catch block, which shows the network dialog with a retry button, so an offline result and a
     * failing check look the same to the user.
     */
    private fun hasInternetConnection(): Boolean {
        var hasInternet = false
        try {
            hasInternet = AppUtils.isNetworkConnected(ValriLix.getInstance())
            if (!hasInternet) {
                throw Exception("No internet Connectivity")
            }
        } catch (e: Exception) {
            if (!isFinishing && alertHelper != null) {
                alertHelper
                    ?.showNetworkErrorDialogOnUiThread { di, i -> retryConnectionCheck(this, di, i) }
            }
        }

        return hasInternet

    }

    /**
     * Runs the tag migration on a background AsyncTask only when either saved tag set is missing.
     * Failures are logged and the launch continues.
     */
    private fun buildPropTagMap() {
        try {
            if (!SeenTagManager.hasSavedPropertyTags() || !SeenTagManager.hasSavedProjectTags()) {
                Companion.TagMapTask().execute()
            }
        } catch (e: Exception) {
            AppUtils.logExceptionMessage(e, "Prop tag map not created")
        }

    }

    /**
     * Enqueues the search form and PPF config services with empty intents. Both the registered and
     * the newly validated paths call this.
     */
    private fun startConfigServices() {
        SearchFormConfigJsonIntentService.enqueue(this, Intent())
        PPFConfigJsonIntentService.enqueue(this, Intent())
    }

    /**
     * Runs on the IO coroutine started by onDataFetched and must finish before configLoaded is
     * set. Otherwise the next screen could read flags from the previous run.
     */
    private fun applyConfigurations(response: Configurations) {
        val helper = AppUtils
        helper.savePrefBoolean(
            ValriLix.getInstance(),
            "SHOULD_SHOW_RERA_SECTION",
            response.appConfigurations.isShouldShowReraCards
        )
        helper.savePrefBoolean(ValriLix.getInstance(),
            "SHOULD_SHOW_TCP_SECTION", response.appConfigurations.isShouldShowTCPCards)
        helper.savePrefBoolean(ValriLix.getInstance(),
                "SHOW_MAP_ON_PPF", response.appConfigurations.isShouldShowMapOnPPF)
        // The mandatory onboarding percentage is updated only when the section is present; when it
        // is missing, the earlier value stays.
        if (response.onBoardingConfig != null) {
            helper.saveIntToPrefs(ValriLix.getInstance(),
                    "SHOW_MANDATORY_ONBOARDING", response.onBoardingConfig.trafficPercent)
        }
        helper.savePrefBoolean(ValriLix.getInstance(),
        "SHOW_NEARBY_PD", response.appConfigurations.isShouldShowNearbyOnPD)
        helper.savePrefBoolean(ValriLix.getInstance(), "SHOW_NEARBY_XID",
        response.appConfigurations.isShouldShowNearbyOnXID)
        helper.saveGdprFlag(response.isFromGdpr)

        helper.savePrefBoolean(ValriLix.getInstance(),
            "SEARCH_BTN_ENABLED", response.abConfig.searcButtonEnableZrp)

        /** DPDP info Card on profile **/
        helper.savePrefBoolean(ValriLix.getInstance(), "PREF_SHOW_DPDP_INFO",
                response.abConfig.showDpDpInfoIcon)
        helper.savePrefBoolean(ValriLix.getInstance(), "SEARCH_COUNT",
                response.abConfig.showSearchCount)
        helper.putStringPref("PPF_TYPE",response.abConfig.ppfType)
        /** Store Search Form Entry Type Type **/
        helper.putStringPref("SEARCH_FORM_TYPE", response.abConfig.searchFormType)
        helper.putStringPref("PD_PAGE_VERSION",response.abConfig.pdType)
        helper.putStringPref("PD_PSEUDO_PAGE_VERSION",response.abConfig.pdAppType)
        /** Store Search Form SRP/ZRP Type **/
        helper.putStringPref("SEARCH_TYPE", response.abConfig.searchType)
        helper.putStringPref("HP_REVIEW_BANNER_VERSION",response.abConfig.reviewBannerType)
        saveWhatsAppConfig(response)

        helper.putStringPref("HOME_PAGE_VERSION",response.abConfig.homePageVersion)
        // appConfigurations is passed on as the upgrade model, so applyAppUpgrade handles the
        // visitor ID, autofill bucket, rate-us and alarm settings of the same response.
        applyAppUpgrade(response.appConfigurations)
        savePreferences(response.userPreferences)

        saveVerificationCampaign(response.abConfig.verificationCampaign)
        saveNrvConfig(response.abConfig.nrvConfig)
        saveRecentActivityFlag(response.abConfig.showRecentActivityRn)
        // The ab99 value from metaInfo decides the search form entry version in
        // saveSearchFormConfig.
        saveSearchFormConfig(response.metaInfo.ab99)

        loadNotificationChannels()
        // The rating nudge config is taken from AppUtils, not from this response;
        // saveAppRatingNudge stores defaults when it is null.
        saveAppRatingNudge(helper.appRatingConfig)
    }

    private fun saveRecentActivityFlag(showRecentActivityRn: Boolean?) {
    // A null flag is saved as false.
    AppUtils.savePrefBoolean(this, "KEY_SHOW_RECENT_ACTIVITY_RN",
            showRecentActivityRn ?: false)
    }

    /**
     * Stores the nudge config as JSON under "APP_RATING_NUDGE". When there is none, a model built
     * from fixed strings is serialised instead, so the key is always written.
     */
    private fun saveAppRatingNudge(instance: AppRatingNudgeConfigModel?) {
        if(instance==null)
            AppUtils.putStringPref("APP_RATING_NUDGE",Gson().toJson(AppRatingNudgeConfigModel("3","3","5","2")))
        else{
            AppUtils.putStringPref("APP_RATING_NUDGE",Gson().toJson(instance))
        }
    }

    /**
     * Only "false", in any case, disables the alarm; any other string, the empty string included,
     * enables it.
     */
    private fun setRunAlarm(runAlarm: String) {
        if (runAlarm.equals("false", ignoreCase = true)) {
            AppUtils.savePrefBoolean(ValriLix.getInstance(), "runAlarm", false)
        } else {
            AppUtils.savePrefBoolean(ValriLix.getInstance(), "runAlarm", true)
        }
    }

    private fun proceedToNextScreen() {

        // Does nothing unless canProceedToNext allows it. Because the method ends with finish(),
        // later calls see isFinishing and return, so the next screen is started only once.
        if (canProceedToNext()) {
            // A deep link with a host is tracked as the first open, with -1L passed as the second
            // argument, and may carry the login flag.
            if (deepLinkChecked.isTrue()) {
                val tempUri: Uri? = pendingUri
                loggedInFlag = tempUri?.getQueryParameter("isLoggedIn")
                tempUri?.let { AppsFlyerUtility.trackFirstOpen(it, -1L) }
            }

            HomePageUtils.updateFeatureFlag()
            val helpers = AppUtils
            helpers.checkRemoteConfig(this)
            helpers.checkPayuEligibility(this)

            // Routing order: the login flag comes first, then the AppsFlyer deep link, then the
            // launching intent's deep link, and only then onboarding or home.
            if (!loggedInFlag.isNullOrEmpty() && loggedInFlag.equals("true")) {
                val intent = Intent(this, LoginActivity::class.java)
                intent.putExtra("username", "")
                intent.putExtra("TargetActivity", 7)
                intent.putExtra("isToVerify", false)
                startActivity(intent)
            } else if (deepLinkChecked.isTrue()) {
                openDeepLink(pendingUri)
            } else if (isEoiDeepLink()) {
                openDeepLink()
            }else{
                // lastShown defaults to -1 when the sheet has never been shown. showAfter defaults
                // to 168 hours unless the remote config JSON gives onboardingShowAfterHrs.
                val lastShown = helpers.getLongPreferenceOrDefault(ValriLix.getInstance(),"ONBOARDING_SHEET_VIEW_TIME",-1L)
                val nrv_config = RemoteConfigManager.getStringValue("nrv_rv_ui_json")
                var showAfter=168L
                val nrvConfig = helpers.getBooleanPreferenceWithDefault(ValriLix.getInstance(),
                    "KEY_NRV_CONFIG_ONBOARDING",false)
                val pageIdentifierModel = PageIdentifierModel()
                pageIdentifierModel.pageName="ONBOARDING_LAYER"
                pageIdentifierModel.referrer="SPLASH"
                pageIdentifierModel.referrerSection=""
                pageIdentifierModel.sectionName=""
                pageIdentifierModel.id=""
                pageIdentifierModel.workflow=""
                if(!nrv_config.isNullOrEmpty()) {
                    val nrvUiModel = Gson().fromJson(nrv_config,NrvUiModel::class.java)
                    showAfter= nrvUiModel.onboardingShowAfterHrs.toLong()
                }

                // When onboarding applies, a logged-in user goes home: V2 home, or onboarding
                // versus bottom navigation by isNewUser. A logged-out user gets the onboarding
                // layer, and its view time is recorded.
                if (HomePageUtils.shouldOpenOnBoarding()) {
                    if (ValriLix.isUserLoggedIn()) {
                        if (HomePageUtils.isHomePageVersionV2) {
                            HomePageActivity.start(this)
                        } else {
                            if(isNewUser)
                                startActivity(Intent(this, OnBoardingActivity::class.java))
                            else
                                startActivity(Intent(this, BottomNavActivity::class.java))
                        }
                    } else {
                        helpers.saveLongPref(ValriLix.getInstance(),"ONBOARDING_SHEET_VIEW_TIME",System.currentTimeMillis())
                        helpers.openOnboarding(this,pageIdentifierModel)
                    }

                } else {
                    // The React Native onboarding screen opens only for a logged-out user, with
                    // the NRV onboarding flag on, and when isWithinWindowMs accepts lastShown, now
                    // and the window. For example, 168 hours gives a window of 604,800,000 ms. Its
                    // view time is then saved.
                    if (!ValriLix.isUserLoggedIn() &&  CommonUtils.isWithinWindowMs(lastShown,System.currentTimeMillis(),TimeUnit.HOURS.toMillis(showAfter)) && nrvConfig) {
                        helpers.saveLongPref(ValriLix.getInstance(),"ONBOARDING_SHEET_VIEW_TIME",System.currentTimeMillis())
                        val bundle = Arguments.createMap()
                        bundle.putString("pageIdentifierModel", Gson().toJson(pageIdentifierModel))
                        bundle.putString("key_id", ReactNativeScreen.NRV.identifier)
                        bundle.putString("clientId", ValriLix.getClientId())
                        bundle.putString("componentId", "onBoardingScreen")
                        bundle.putString("pageName", "SPLASH")
                        bundle.putBoolean("isTrueCaller", helpers.isTruecallerInstalled(this))
                        bundle.putBoolean("isLoggedIn", ValriLix.isUserLoggedIn())
                        ReactNativeNavigator.openReactNativePage(this,bundle)
                    } else {
                        // Otherwise home is chosen in the same way as in the logged-in branch
                        // above.
                        if (HomePageUtils.isHomePageVersionV2) {
                            HomePageActivity.start(this)
                        } else {
                            if(isNewUser)
                                startActivity(Intent(this, OnBoardingActivity::class.java))
                            else
                                startActivity(Intent(this, BottomNavActivity::class.java))
                        }
                    }
                }
            }

            // Runs after every route, including the login and deep link routes.
            finish()
        }
    }

    /**
     * Moving on needs the config to be loaded, the device to be registered, no pending
     * AppsFlyer deep link and no autostart dialog on screen.
     */
    private fun canProceedToNext(): Boolean {
        // Also refuses once the activity is finishing or destroyed, which makes repeated calls
        // from the different callbacks harmless.
        if (configLoaded && AppUtils.isDeviceRegistered(this) && !AppsFlyerUtility.isDeepLinkPending() && !isFinishing && !isDestroyed) {
            val dialog: Dialog? = autoStartDialog
            if (dialog == null || !dialog.isShowing) {
                return true
            }
        }
        return false
    }

    /**
     * Reads the launching intent, not pendingUri. It needs the "sourceDeepLink" extra set to true
     * and either source=EOI_LIMIT_EXCEED or the remote config relaunch flag.
     */
    private fun isEoiDeepLink(): Boolean{
        val sourceDeepLink:Boolean =intent.getBooleanExtra("sourceDeepLink",false)
        val deepLinkUri = intent.data
        val queryParam = deepLinkUri?.getQueryParameter("source")
        return sourceDeepLink && (queryParam=="EOI_LIMIT_EXCEED" || RemoteConfigManager.isRelaunchDeeplinkAfterRegistration())
    }

    /**
     * With a null uri the launching intent's data is used. All extras of the launching intent are
     * copied to DeepLinkingActivity.
     */
    private fun openDeepLink(uri: Uri? = null) {
        val deepLink = Intent(this, DeepLinkingActivity::class.java)
        deepLink.data = uri ?: intent.getData()
        intent.extras?.let {
            deepLink.putExtras(it)
        }
        startActivity(deepLink)
    }

    /**
     * Builds the custom tracking fields for the page view. For example, ("configApi", false) gives
     * {api=configApi, status=false}.
     */
    private fun buildStatusMap(apiName: String, isSuccess: Boolean): HashMap<String, Any> {

        val params = HashMap<String, Any>()
        params["api"] = apiName
        params["status"] = isSuccess
        return params
    }

    /**
     * The Activity framework routes startActivity calls through this three-argument method, so
     * intents launched from the splash get the referrer extra before they start.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        addReferrerInIntent(intent)
        super.startActivityForResult(intent, requestCode, options)
    }

    private fun addReferrerInIntent(intent: Intent) {
        val currentReferrer: String? = getIntent().getStringExtra("CS_TRACKING_REFERRER")
        val openingActivity: String?
      

        openingActivity = intent.getComponent()?.getShortClassName()
      
        // The outgoing intent gets "SPLASH" as its referrer only when this activity's own
        // launching intent has no referrer, null or empty. Otherwise the outgoing intent is left
        // as it is.
        if (CommonUtils.isNullOrEmpty(currentReferrer)) {
            intent.putExtra("CS_TRACKING_REFERRER", "SPLASH")
        }
      
    }

    /**
     * Registration starts only when online; when offline, hasInternetConnection has already shown
     * the retry dialog.
     */
    private fun checkConnectionAndRegister() {
        if (hasInternetConnection()) {
            DeviceRegistrationTask(this, this).register()
        }
    }

    /*
    * Schedules the job that registers the FCM token
    * Used for registering the gcmId
    * */
    private fun scheduleFcmJob() {
        try {
            val helper = AppUtils
            // The "isJobSchedule" preference makes the job be scheduled once per install, unless
            // scheduling failed.
            val isJobSchedule = helper.getBooleanPreference(ValriLix.getInstance(), "isJobSchedule")
            if (!isJobSchedule) {
                val jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                val componentName = ComponentName(applicationContext, FcmRegistrationJobService::class.java)
                val builder = JobInfo.Builder(1, componentName)

                var jobInfo: JobInfo? = null
          

                // Before Android N the job is one-shot with a minimum latency of
                // CACHE_DURATION_MILLIS. From N on it is periodic with that interval. Both
                // versions persist across reboots and need any network.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    jobInfo = builder.setPersisted(true).setMinimumLatency(AppConstants.CACHE_DURATION_MILLIS)
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                            .build()
                } else {
                    jobInfo = builder.setPersisted(true).setPeriodic(AppConstants.CACHE_DURATION_MILLIS)
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                            .build()
                }
                jobScheduler.schedule(jobInfo)
                if (jobScheduler.schedule(jobInfo) == JobScheduler.RESULT_SUCCESS) {
                    helper.savePrefBoolean(ValriLix.getInstance(), "isJobSchedule", true)
                } else {
                    helper.savePrefBoolean(ValriLix.getInstance(), "isJobSchedule", false)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }




    }

    /**
     * Sends validation again with the stored authKey instead of registering again, spending the
     * registrationRetriesLeft budget.
     */
    private fun retryDeviceRegistration() {
        if (--registrationRetriesLeft> 0) {
                DeviceValidationTask(this, this).validate(authKey)
        } else {

                alertHelper?.showKillAppDialog("Alert", "Device registration failed. Please try again.")

        }
    }

    override fun onDeviceValidated(response: ValidateDeviceModel?, isSuccess: Boolean) {
        // Success needs a non-null response, isSuccess and a non-empty visitor ID; anything else
        // falls through to retryDeviceRegistration.
        if (response != null) {
            val visitorID = response.visitorID
            if (isSuccess && !(CommonUtils.isNullOrEmpty(visitorID))) {
                saveVisitorId(visitorID)

                // The first_open event is sent to the AppsFlyer, Firebase and Facebook providers
                // through the TrackingConfig under "tracking_manager".
                val afMap: MutableMap<String, Any?> = WeakHashMap<String, Any?>()
                afMap["EVENT_NAME"] = "first_open"
                afMap["device_id"] = visitorID
                val afList: MutableList<AnalyticsProvider> =ArrayList<AnalyticsProvider>()
                afList.add(AnalyticsProvider.APPS_FLYER)
                afList.add(AnalyticsProvider.FIREBASE)
                afList.add(AnalyticsProvider.FACEBOOK)

                afMap["tracking_manager"] = TrackingConfig(afList, null, null)

                ValriLix.getDataFactory().getAnalyticsManager().trackProperties(afMap)
                val helpers = AppUtils
                // Starts the config fetch, whose result arrives in onDataFetched or
                // onDataFetchedError.
                helpers.fetchConfig(this, applicationContext)
                helpers.ensureUniqueAdvId(applicationContext)
                registerFcmToken()
                if (!helpers.isCacheTaskScheduled) {
                    ApiCacheUtils.scheduleCacheUpdate()
                }
                // Load additional config after registration
                startConfigServices()
                // Reached only on success, so status is true here. Setting it before the config
                // result means the page view reports "newclientregistration".
                trackingParams = buildStatusMap("newclientregistration",
                        isSuccess && !(CommonUtils.isNullOrEmpty(response.visitorID)))

                val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                firebaseAnalytics.setUserProperty("client_id", ValriLix.getClientId())
                logFirstOpen()
                // Takes the deep link here only if AppsFlyer has none pending and none was taken
                // yet; otherwise onAppsFlyerDeepLinkEvent takes it. proceedToNextScreen waits
                // until configLoaded is true, and onDataFetched calls it again when that happens.
                if (!AppsFlyerUtility.isDeepLinkPending() && deepLinkChecked == null) {
                    setDeepLinkUri(AppsFlyerUtility.takePendingUri())
                    proceedToNextScreen()
                }
                // Returns so that the retry below runs only for failed validations.
                return
            }
        }

        retryDeviceRegistration()
    }

    override fun onDeviceRegistrationError(error: VolleyError?) {
        // For example, starting from 4, the first three errors retry with 3, 2 and 1 left. The
        // fourth error logs and, unless finishing, shows the network dialog.
        if (--deviceRetriesLeft > 0) {
            checkConnectionAndRegister()
        } else {
            CommonUtils.logNotification("Device Registration failed even after 3 attempts. API Response error. " + error)
            if (!isFinishing) {
                alertHelper?.showKillAppDialog("Network problem",
                        "Either our server is down or there is some limited connectivity issue. Please reconnect or try after some time.")
            }
        }
    }

    override fun onDeviceRegistered(response: DeviceRegistrationResponse?) {
        // A null or empty auth key counts as a registration error and uses the same retry budget.
        if (!CommonUtils.isNullOrEmpty(response?.authkey)) {
            authKey = response?.authkey
            DeviceValidationTask(this, this).validate(authKey)
        } else {
            onDeviceRegistrationError(DeviceRegistrationError())
        }
    }

    /**
     * Static nested callback, so it holds no activity reference. It sets Firebase user properties
     * from the advertising and device IDs and skips either one when it is empty. A client ID is
     * added only once one exists.
     */
    private class AdvertisingIdCallback : AdvertisingIdTask.Listener {
        override fun onResult(adId: String?, deviceId: String?) {
            try {
                val fa: FirebaseAnalytics = FirebaseAnalytics.getInstance(ValriLix.getInstance())
                val appInfo: AppInfoModel? = AppUtils.getAppInfo(ValriLix.getInstance())
                if (!adId.isNullOrEmpty()) {
                    fa.setUserProperty("adv_id", adId)
                }
                if (!deviceId.isNullOrEmpty()) {
                    fa.setUserProperty("device_id", deviceId)
                }
                fa.setUserProperty("app_version_code", "" + appInfo?.getAppVersionCode())
                if (!ValriLix.getClientId().isNullOrEmpty()) fa.setUserProperty("client_id", ValriLix.getClientId())
            } catch (e: IOException) {
                AppUtils.logExceptionMessage(e, "ERROR GET ADVERTISORID")

            } catch (e: GooglePlayServicesRepairableException) {
                AppUtils.logExceptionMessage(e, "ERROR GET ADVERTISORID")

            } catch (e: GooglePlayServicesNotAvailableException) {
                AppUtils.logExceptionMessage(e, "ERROR GET ADVERTISORID")
            }
        }
    }

    /**
     * To set app info like device id version etc.
     */
    private fun fetchAppInfo() {
        // Runs with the application instance, since it runs only when the device is not yet
        // registered.
        AdvertisingIdTask(ValriLix.getInstance(), AdvertisingIdCallback()).execute()
    }

    @AddTrace(name = "initSplashOnCreate")
    override fun onCreate(savedInstanceState: Bundle?) {
        // A manual trace with the same name as the annotation, stopped as the last step of
        // onCreate.
        val splashOnCreate: Trace = FirebasePerformance.startTrace("initSplashOnCreate")

        // WARM is used only when no launch source was set earlier in this process.
        if (ValriLix.launchSource.length == 0) {
            ValriLix.launchSource = AppStartType.WARM.name
        }

        super.onCreate(savedInstanceState)
        val helpers = AppUtils

        helpers.saveLongPref(this, "PERFORMANCE_TRACK_LOAD_TIME", System.currentTimeMillis())
        setContentView(R.layout.activity_splash)
        AppEventBus.getDefault().register(this)

        // These interim-layer flags are reset on every launch, before any later screen reads them.
        helpers.savePrefBoolean(this, "shouldEnableSearchFormInterimLayerNew", false)
        helpers.savePrefBoolean(this, "shouldEnableSearchFormInterimLayer", false)
        helpers.savePrefBoolean(this, "shouldEnableFraudRevampInterimLayer", true)
        helpers.savePrefBoolean(this, "showBossLayerOnSrp", true)
        // The session counter is a fresh random value from 0 to 100, both included, on every
        // launch.
        helpers.saveIntToPrefs(this, "sessionCounter", (0..100).toList().random())
        // Load Lottie
        setupLottieAnimation()

        alertHelper = SplashDialogs(this)

        // Startup work that must stay off the main thread. The SPLASH_TAKEN_TIME trace started
        // here is stopped in onStop.
        lifecycleScope.launch(Dispatchers.IO) {
            runStartupTask()
            alertHelper?.countLaunch()
            PpfUtils.clearWorkflowId()
            PerformanceTraceManager.INSTANCE.startTrace("SPLASH_TAKEN_TIME")
            clearChatBotCount()
        }

        scheduleCacheCleanup()
        buildPropTagMap()
        // Read before any routing, so a value set by a later screen does not change this launch.
        isNewUser = !helpers.getBooleanPreferenceWithDefault(ValriLix.getInstance(),
                "KEY_ONBOARDING_SHOWN", false)

        // A registered device fetches config when online. When offline it skips ahead to the
        // autostart check. An unregistered device first reads the advertising ID and install
        // referrer, then registers.
        if (helpers.isDeviceRegistered(applicationContext)) {
            
            if (helpers.isNetworkConnected(ValriLix.getInstance())) {
                helpers.fetchConfig(this, applicationContext)
                helpers.ensureUniqueAdvId(applicationContext)

                registerFcmToken()
            } else {
                // With no network no config request is sent: the config stored by an earlier run
                // stays in force, as when the config request fails, and the splash moves on.
                configLoaded = true
                startAutoStartCheck()
            }
            if (!helpers.isCacheTaskScheduled) {
                ApiCacheUtils.scheduleCacheUpdate()
            }
            // Load additional config after registration
            startConfigServices()
        } else {
            fetchAppInfo()
            startInstallReferrer()
            checkConnectionAndRegister()
        }

        logNetworkType()
        registerReceiver(finishReceiver, IntentFilter("ACTION.FORCE.UPGRADE"))
        scheduleFcmJob()

        // Marks the bottom sheet state as applied. isIncludeCoworking is set from isOlderThanDays
        // for that key with 7 days.
        ValriLix.getDataFactory()?.getAppConfig()?.getBottomSheetState()?.isApplied = true
        ValriLix.getDataFactory()?.getAppConfig()?.getBottomSheetState()?.isIncludeCoworking = helpers.isOlderThanDays("FILTER_INCLUDE_COWORKING_BOTTOMSHEET", 7L)


        helpers.savePrefBoolean(applicationContext, "SHOULD_SHOW_EOI_IN_SESSION", true)
        helpers.savePrefBoolean(applicationContext, "NNCareShown", false)
        helpers.savePrefBoolean(applicationContext, "shouldEnableFraudRevampInterimLayer", true)


        // Counts launches only for logged-in users; a stored 4 becomes 5.
        if (ValriLix.isUserLoggedIn()) {
            helpers.saveIntToPrefs(applicationContext, "appLaunchFrequency", helpers.getPrefInt("appLaunchFrequency", 0) + 1)
        }
        splashOnCreate.stop()
    }

    /**
     * Removes dirty API cache data.
     */
    private fun scheduleCacheCleanup() {
        DeleteAPICacheDirtyDataIntentService.enqueue(this, Intent())
    }

    /**
     * Runs on the IO coroutine. NoClassDefFoundError is an Error, not an Exception, so it needs
     * its own catch to keep the launch going.
     */
    private fun runStartupTask() {
        try {
            val checker = LoginActivityStartupChecker(this)
            checker.check()
        } catch (ignored: NoClassDefFoundError) {
            ignored.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Starts the looping splash animation.
     */
    private fun setupLottieAnimation() {
        // The view is looked up as nullable, so a layout without it skips the animation. Playback
        // runs at 1.3 times speed and repeats forever.
        val animationView: LottieAnimationView? = findViewById(R.id.lottie_animation)
        animationView?.playAnimation()
        animationView?.setSpeed(1.3f)
        animationView?.setRepeatCount(LottieDrawable.INFINITE)
    }

    private fun registerFcmToken() {
        // The token is registered only until GcmIdStore reports it as sent to the backend. An
        // empty string is passed to registerToken.
        if (!GcmIdStore.isGcmIdSentToBackend(ValriLix.getInstance())) {
            TokenRegistrar.getInstance(applicationContext).registerToken("")
        }
    }

    /**
     * Move heavy config save logic in start background thread
     *
     */
    override fun onDataFetched(request: DataRequest?, response: ApiBaseResponse?) {
        // Only the config request tag, matched without case, is handled; other tags are ignored
        // here.
        if (request?.tag.equals("REQUEST_TAG_CONFIG_API",ignoreCase = true)) {

            if(  response != null) {
                // The cast and the save run on IO. configLoaded is set only after every preference
                // has been written.
                lifecycleScope.launch(Dispatchers.IO) {
                    response as Configurations
                    applyConfigurations(response)
                    configLoaded = true
                    // Switches back to Main because proceedToNextScreen starts activities and
                    // checks the dialog state.
                    lifecycleScope.launch(Dispatchers.Main) {
                        proceedToNextScreen()
                    }
                }

                // The page view is logged right away on the calling thread and does not wait for
                // the save above.
                if(trackingParams == null) {
                    trackingParams = buildStatusMap("configApi" , true)
                }
                logPageView(trackingParams!!)
            }else{
                // A null response is recorded in Crashlytics, and the splash still moves on with
                // the config stored by an earlier run.
                FirebaseCrashlytics.getInstance().recordException(Throwable("Config api response is null"))
                configLoaded = true
                proceedToNextScreen()
            }
        }

    }

    override fun onDataFetchedError(request: DataRequest?, error: VolleyError) {
        // Any failed request logs the page view and runs the autostart check, but only the config
        // tag marks the config as loaded.
        if (request?.tag.equals("REQUEST_TAG_CONFIG_API",ignoreCase = true)) {
            configLoaded = true
        }

        if(trackingParams == null) {
            trackingParams = buildStatusMap("configApi" , false)
        }

        logPageView(trackingParams!!)
        startAutoStartCheck()

    }

    private fun logPageView(params: HashMap<String, Any>) {

        // The splash page view is sent with referrer "NOT_EXIST" and the status fields from
        // trackingParams.
        val csAction = CsAction("SPLASH", "PAGE_VIEW")
        val splashPageView = CsTrackingModel(csAction)
        splashPageView.setReferrer("NOT_EXIST")
        splashPageView.setCustomTracking(params)
        CsTrackingUtils.sendEvent(splashPageView, localClassName);
    }

    /**
     * Builds the first_open event. Campaign, referrer and IDs are added only when the install
     * referrer map has entries.
     */
    private fun logFirstOpen() {
        val csAction = CsAction.ActionBuilder("SPLASH", "FIRST_OPEN").withStage("FINAL").build()
        val firstOpen = CsTrackingModel(csAction)
        val propMap: HashMap<String, Any> = HashMap<String, Any>()
        propMap["event"] = "first_open"
        val payLoad = firstOpen.getPayload()
        val installReferrerMap = InstallReferrerReceiver.getReferrerMap(ValriLix.getInstance())
        
        if (installReferrerMap != null && installReferrerMap.isNotEmpty()) {

            payLoad.setCampaign(InstallReferrerReceiver.buildCampaign(installReferrerMap))
            firstOpen.setPayload(payLoad)

            // The utm_source entry becomes the event referrer. adv_id, andid and the two
            // timestamps are copied under their tracking names, each only if present.
            firstOpen.setReferrer(installReferrerMap["utm_source"])

            installReferrerMap["adv_id"]?.let { propMap.put("adv_id", it) }
            installReferrerMap["andid"]?.let { propMap.put("device_id", it) }
            installReferrerMap["KEY_INSTALL_BEGIN"]?.let { propMap.put("install_begin_time_stamp", it) }
            installReferrerMap["KEY_REFERRER_CLICK"]?.let { propMap.put("referrer_click_time_stamp", it) }

            // A deep link launch adds the platform parameter as "source", and its source parameter
            // replaces the event name. For example, ?source=abc&platform=xyz gives event abc and
            // source xyz.
            if(intent.getBooleanExtra("sourceDeepLink", false)) {
                val deepLinkUri = intent?.getData()
                deepLinkUri?.getQueryParameter("platform")?.let { propMap["source"] = it }
                deepLinkUri?.getQueryParameter("source")?.let { propMap["event"] = it }
            }
            AppLog.logDebug("GTM:::sendfirstopen", firstOpen.toString())
        }

        firstOpen.setCustomTracking(propMap)
        CsTrackingUtils.sendEvent(firstOpen, SplashActivity::class.java.getSimpleName())
    }

    /**
     * Same CLIENT_ID rule as applyAppUpgrade: it is written only while the stored ID is 10
     * characters or fewer.
     */
    private fun saveVisitorId(visitor_id: String?) {
        val preferences = getSharedPreferences("V_ID", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString("VISITOR_ID", visitor_id)
        if (preferences.getString("CLIENT_ID", "")!!.length > 10) {
            AppLog.logInfo("Client Id ", "Already Created  " + preferences.getString("CLIENT_ID", ""))
        } else {
            editor.putString("CLIENT_ID", visitor_id)
            AppLog.logInfo("Client Id ", "First Time Created  " + visitor_id)
        }
        editor.commit()
    }

    override fun finish() {
        super.finish()
        // Zero-duration animations, so the next screen appears with no transition.
        overridePendingTransition(R.anim.zero_duration, R.anim.zero_duration)
    }

    override fun onBackPressed() {
        // With one or no back stack entry the activity simply finishes.
        if (supportFragmentManager.backStackEntryCount > 1) {
            super.onBackPressed()
        } else {
            finish()
        }
    }

    @Subscribe
    fun onAppsFlyerDeepLinkEvent(event: AppsFlyerUtility.AppsFlyerDeeplinkEvent) {
        // Acts only on the first unconsumed event and only while no deep link has been taken.
        // Marking the event consumed keeps other subscribers from using it again.
        if (!event.isConsumed && deepLinkChecked == null) {
            setDeepLinkUri(event.deeplinkUrl)
            event.isConsumed = true
            proceedToNextScreen()
        }
    }

    override fun onStart() {

        super.onStart()

        // Paired with the unregister in onStop, so deep link events are received only while the
        // activity is started.
        AppEventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // The screen view, Facebook activation and campaign notification refresh run on IO. A
        // Facebook failure is only logged.
        lifecycleScope.launch(Dispatchers.IO) {
            AnalyticsTracker.sendScreenView("MAND_SPLASH_ACTIVITY")
            try {
                AppEventsLogger.activateApp(ValriLix.getInstance(), getString(R.string.facebook_app_id))
            } catch (e: Exception) {
                CommonUtils.logNotification("facebook exception " + e.message)
            }

            showNotifications()
        }

        // Marks SPLASH as the page referrer for the screens that follow.
        AppUtils.setPageReferrer("SPLASH", PageIdentifierModel("SPLASH"),
                SplashActivity::class.java.simpleName)
    }

    override fun onStop() {
        super.onStop()
        // Stops the trace started in onCreate's IO coroutine.
        PerformanceTraceManager.INSTANCE.stopTrace("SPLASH_TAKEN_TIME")
        AppEventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        // Undoes the receiver registration done in onCreate.
        unregisterReceiver(finishReceiver)
        tagMapTask?.cancel(true)
        super.onDestroy()
        AppEventBus.getDefault().unregister(this)
    }

    override fun onActionTriggered() {
        // Cancel button: the prompt is marked shown so it never appears again, and the splash
        // moves on right away.
        AppUtils.savePrefBoolean(ValriLix.getInstance(), "MI_DIALOG_SHOWN", true)
        AnalyticsTracker.sendEvent("MI_PERMISSION_DIALOG", "CANCEL_BUTTON_CLICKED")
        proceedToNextScreen()
    }

    override fun onDismiss() {
        val helper = AppUtils
        // Autostart button: the prompt is marked shown before leaving for settings.
        helper.savePrefBoolean(ValriLix.getInstance(), "MI_DIALOG_SHOWN", true)
        AnalyticsTracker.sendEvent("MI_PERMISSION_DIALOG", "AUTOSTART_BUTTON_CLICKED")

        val intent = Intent().apply {
            component = ComponentName(
                "com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"
            )
        }

        // Opens the vendor autostart screen when it can be resolved, otherwise the general
        // settings. Both use request code 2017, which onActivityResult answers by moving on.
        if (helper.isIntentResolvable(intent, this)) {
            startActivityForResult(intent, 2017)
        } else {
            startActivityForResult(Intent(Settings.ACTION_SETTINGS), 2017)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Coming back from the settings screen opened by onDismiss resumes routing.
        if (requestCode == 2017) {
            proceedToNextScreen()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    private fun setDeepLinkUri(uri: Uri?) {
        pendingUri = uri
        // deepLinkChecked becomes non-null in every case, so later deep link events are ignored. A
        // null URI or a URI without a host gives false, and only a host such as "example" gives
        // true.
        deepLinkChecked = hasDeepLinkHost()
    }

    private fun hasDeepLinkHost(): Boolean {
        val host = pendingUri?.host
        return !host.isNullOrEmpty()
    }

    private fun showNotifications() {
        try {
            // A failure to refresh the campaign notification is ignored, so it cannot stop the
            // launch.
            CampaignNotifier.refreshLastSearchCampaign(this)
        } catch (e: Exception) {

        }
    }

    private fun savePreferences(profile: PreferenceProfile?) {
        // The profile is passed on unchanged, null included; UserPreferenceUtils decides what to
        // store.
        UserPreferenceUtils.savePreferenceProfile(profile)
    }

    private fun saveSearchFormConfig(kcEntrySeeker: String?) {
        val helper = AppUtils
        val entryConfig = helper.mseConfig
        var usePercentage: Boolean = false

        // MSE is chosen only when the value parses and lies above min_value and at or below
        // max_value. For example, with min 0 and max 50, "50" gives MSE, while "0", "abc" and "-1"
        // give NON_MSE, because -1 is also the parse-failure value. A missing mseConfig gives
        // NON_MSE.
        if (!kcEntrySeeker.isNullOrEmpty() && entryConfig != null) {
            val parse = helper.parseIntOrDefault(kcEntrySeeker , -1)
            if (parse != -1) {
                usePercentage = parse > entryConfig.min_value && parse <= entryConfig.max_value
            }
        }

        helper.putStringPref("KEY_SEARCH_FORM_ITEM_CONFIG",if(usePercentage) "MSE_VERSION" else "NON_MSE_VERSION" )
    }

    private fun loadNotificationChannels() {
        try {
            val helpers = AppUtils
            // Only Oreo and later have notification channels; each channel's importance is read by
            // its ID, and any failure is only printed.
            if (helpers.isOreoOrLater) {
                val manager: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                val notifications: MutableMap<String, Int> =
WeakHashMap()

                val channels: List<NotificationChannel?>? = manager.getNotificationChannels()
                if (channels != null && channels.size > 0) {
                    for (channel in channels) {
                        val importance: Int = manager.getNotificationChannel(channel!!.getId()).importance
                        notifications.put(channel.getId(), importance)
                    }
                }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun clearChatBotCount() {
        try {
            val helper = AppUtils
            // Resets the chat bot message count on every launch; failures are ignored.
            helper.setPrefIntDefault("CHAT_BOT_MSG_COUNT", 0)
        } catch (ignore: Exception) {
        }
    }

    override fun onRefreshStart() {
        // Both refresh callbacks lead to the autostart check and, from there, to
        // proceedToNextScreen.
        startAutoStartCheck()
    }

    override fun onClick(view: View) {
    }

    override fun onRefreshEnd() {
        startAutoStartCheck()
    }

    private fun saveVerificationCampaign(verificationCampaign: VerificationCampaign?) {
        // With no campaign nothing is written, so the flags and session duration from the previous
        // run stay.
        if (verificationCampaign != null) {

            AppUtils.apply {
                savePrefBoolean(this@SplashActivity, "VERIFICATION_CAMP_HP_BG", verificationCampaign.homePageBG)
                savePrefBoolean(this@SplashActivity, "VERIFICATION_CAMP_PD_COACH_MARK", verificationCampaign.pdCoachMark)
                savePrefBoolean(this@SplashActivity, "VERIFICATION_CAMP_QUICK_FILTER_DOT", verificationCampaign.srpQuickFilterDot)
                savePrefBoolean(this@SplashActivity, "VERIFICATION_CAMP_SRP_COACH_MARK", verificationCampaign.srpCoachMark)
                savePrefBoolean(this@SplashActivity, "VERIFICATION_CAMP_SRP_INLINE", verificationCampaign.srpInlineFilter)
                saveLongPref(this@SplashActivity, "VERIFICATION_CAMP_SESSION_DURATION", verificationCampaign.sessionDurationInSeconds)
            }
        }
    }

    private fun saveNrvConfig(nrvConfig: NrvConfig?) {
        // A null config saves false for every flag except the shortlist flag, which is always
        // saved as true.
        AppUtils.apply {
            savePrefBoolean(this@SplashActivity, "KEY_NRV_CONFIG_ONBOARDING", nrvConfig?.onBoarding ?: false)
            savePrefBoolean(this@SplashActivity, "KEY_NRV_CONFIG_SHORTLIST", true)
            savePrefBoolean(this@SplashActivity, "KEY_NRV_CONFIG_PROPERTY_ALERT_ZRP", nrvConfig?.propertyAlertZrp ?: false)
            savePrefBoolean(this@SplashActivity, "KEY_NRV_CONFIG_PROPERTY_ALERT_SRP", nrvConfig?.propertyAlertSrp ?: false)
            savePrefBoolean(this@SplashActivity, "KEY_NRV_CONFIG_RNR", nrvConfig?.rnrPage ?: false)
        }

    }

    companion object {

        /**
         * Static nested task, so it holds no activity reference. It migrates the property and
         * project tags on a background thread.
         */
        @SuppressLint("StaticFieldLeak")
        class TagMapTask : AsyncTask<Any, Any, Void>() {

            override fun doInBackground(vararg params: Any?): Void? {
                SeenTagManager.migratePropertyTags(ValriLix.getInstance())
                SeenTagManager.migrateProjectTags(ValriLix.getInstance())
                return null
            }
        }

        /**
         * Does not send a system broadcast. It builds an install-referrer intent with the referrer
         * and both timestamps, and calls InstallReferrerReceiver.onReceive directly with the
         * application context.
         */
        private fun sendReferrerBroadcast(referrer: String?, referrerInstallBeginTime: Long?, referrerClickTime: Long?, activity: SplashActivity) {
            val intent = Intent("com.android.vending.INSTALL_REFERRER")
            intent.putExtra("referrer", referrer)
            intent.putExtra("KEY_INSTALL_BEGIN_TIME_STAMP", referrerInstallBeginTime)
            intent.putExtra("KEY_REFERRER_CLICK_TIME_STAMP", referrerClickTime)
            val installReferrerReceiver = InstallReferrerReceiver()
            installReferrerReceiver.onReceive(activity.getApplicationContext(), intent)
        }

        private fun retryConnectionCheck(activity: SplashActivity, di: DialogInterface, i: Int) {
            // Called from the retry button of the network dialog. If still offline,
            // hasInternetConnection shows the dialog again; once online, registration starts.
            if (activity.hasInternetConnection()) {
                activity.checkConnectionAndRegister()
            }
        }

    }
}
