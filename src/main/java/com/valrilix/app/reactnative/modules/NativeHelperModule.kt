/*
 * Exposes native helpers to React Native JavaScript: encrypting and decrypting strings with
 * CryptoHelper, reading the app's shortlist and project-response caches, shortlisting localities,
 * projects and properties, and fetching the user's phone number or email. Each promise-based call
 * that must wait for an answer first stores its promise in the shared promises map under a request
 * code. Whatever settles it later reads it from there and removes it: the credential hint-picker
 * result handled by ActivityEventListenerImpl, or a shortlist listener called by the
 * ShortlistViewModel observer. Phone and email requests first try the saved user credentials and
 * launch the Google hint picker only when nothing usable is saved.
 */
package com.valrilix.app.reactnative.modules

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.Gravity
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.credentials.IdentityProviders
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.FeatureFlagMap
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity
import com.valrilix.app.reactnative.sendEvent
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem
import com.valrilix.app.shortlist.mvvm.ShortlistSyncer
import com.valrilix.app.shortlist.mvvm.ShortlistDataSourceFactory
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistResultType
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.CryptoHelper
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.IsdCodeUtils
import com.valrilix.app.utils.ShortlistUtils

import java.util.LinkedHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Creating the module registers its activity-result listener, so each instance receives results
 * for the picker request codes below.
 */
class NativeHelperModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    /**
     * Used both as the key into promises and as the startIntentSenderForResult request code, so
     * onActivityResult can match the picker result to its promise.
     */
    private val phoneNumberRequestCode = 1000
    private val emailRequestCode = 1001
    /**
     * Only ever a key into promises; no activity is started with it. All six shortlist entry
     * points share this one slot.
     */
    private val shortlistRequestCode = 1002
    /**
     * Holds at most one pending promise per request code. Storing under a code replaces any
     * promise already held there. Each settling path removes the entry, so a later result for the
     * same code finds nothing.
     */
    val promises: MutableMap<Int, Promise> = LinkedHashMap()

    init {
        // Without this registration, results from the phone and email pickers would never reach
        // onActivityResult, and those promises would stay in the map.
        context.addActivityEventListener(ActivityEventListenerImpl())
    }

    @ReactMethod
    fun getDecryptedCode(secretCode: String?, promise: Promise) {
        try {
            // A null or malformed input and an empty decrypted result both end in the same
            // rejection message, so JavaScript cannot tell the two failures apart.
            val decryptedBytes = CryptoHelper().decrypt(secretCode)
            val decryptedText = String(decryptedBytes, Charsets.UTF_8)
            // An empty plaintext is treated as a failure rather than resolved as an empty string.
            if (decryptedText.isEmpty()) {
                promise.reject(Throwable("Failed to decrypt"))
            } else promise.resolve(decryptedText)
        } catch (e: Exception) {
            promise.reject(Throwable("Failed to decrypt"))
        }
    }

    @ReactMethod
    fun getEncryptedCode(decryptedCode: String?, promise: Promise) {
        try {
            val encryptedBytes = CryptoHelper().encrypt(decryptedCode)
            // The encrypted bytes are turned into a string by CryptoHelper.encodeToString. A null
            // result there rejects the promise, as any thrown exception does.
            val encryptedText = CryptoHelper.encodeToString(encryptedBytes)
            if (encryptedText != null) promise.resolve(encryptedText) else promise.reject(
                Throwable("Failed to encrypt")
            )
        } catch (e: Exception) {
            promise.reject(Throwable("Failed to encrypt"))
        }
    }

    @ReactMethod
    fun getShortlistHashMap(promise: Promise) {
        val shortlistMap = ValriLix.getDataFactory().getCache().getShortlistCache()
        // Serialises the whole shortlist cache into one JSON string, so JavaScript receives every
        // cached entry, not only the shortlisted ones.
        promise.resolve(toJsonString(shortlistMap))
    }

    @ReactMethod
    fun getXidResponse(projectId: String?, promise: Promise) {
        val xidResponse =
            ValriLix.getDataFactory().getCache().getProjectResponseCache()[projectId]
        if (null != xidResponse) {
            promise.resolve(xidResponse)
        } else {
            promise.reject(
                IllegalArgumentException(
                    "Invalid ProjectId," +
                            " Project response does not exist in Application cache for this projectId"
                )
            )
        }
    }

    @ReactMethod
    fun isProjectShortlisted(projId: String?, promise: Promise) {
        val shortlistedCache = ValriLix.getDataFactory().getCache().getShortlistCache()
        // Counts as shortlisted only when an entry exists and isTrue accepts its value. An id
        // absent from the cache resolves false, not a rejection.
        val isShortlisted = (shortlistedCache[projId] != null &&
                isTrue(shortlistedCache[projId]))
        promise.resolve(isShortlisted)
    }

    @ReactMethod
    fun isPropertyShortlisted(propertyId: String?, promise: Promise) {
        val shortlistedCache = ValriLix.getDataFactory().getCache().getShortlistCache()
        // Same rule as isProjectShortlisted, applied to a property id looked up in the same cache.
        val isShortlisted = (shortlistedCache[propertyId] != null &&
                isTrue(shortlistedCache[propertyId]))
        promise.resolve(isShortlisted)
    }

    /**
     * Settles the phone and email promises from the hint-picker results. Any other request code,
     * including the 6000 used by the login prompt, falls through both checks and is ignored.
     */
    inner class ActivityEventListenerImpl : ActivityEventListener {
        override fun onActivityResult(
            activity: Activity?,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ) {
            if (requestCode == emailRequestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    // The credential may be null when the extra is missing. The name and email
                    // values then go into the JSON as nulls rather than causing a rejection.
                    val credential: Credential? =
                        data?.getParcelableExtra(Credential.EXTRA_KEY) as Credential?
                    CoroutineScope(Dispatchers.Main + Job()).launch {
                        AppUtils.updateUserCredentials(
                            credential?.name,
                            credential?.id
                        )
                    }
                    val result = JsonObject().apply {
                        addProperty("name", credential?.name)
                        addProperty("email", credential?.id)
                    }
                    val map = result.toString()
                    val promise: Promise? = promises[emailRequestCode]
                    if (promise != null) {
                        promise.resolve(map)
                    }
                    promises.remove(emailRequestCode)
                    return
                }
                // Reached for any result code other than RESULT_OK, so a dismissed picker and any
                // other non-OK result both reject with "Cancelled".
                val promise: Promise? = promises[emailRequestCode]
                if (promise != null) {
                    promise.reject(IllegalStateException("Cancelled"))
                }
                promises.remove(emailRequestCode)
                return
            }
            if (requestCode == phoneNumberRequestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    val credential: Credential? =
                        data?.getParcelableExtra(Credential.EXTRA_KEY) as Credential?
                    val phoneNumberPair: Pair<String, String>? =
                        IsdCodeUtils.splitByCountryCode(credential?.id)
                    // If the number cannot be split, an OK result still falls through to the
                    // "Cancelled" rejection below.
                    if (phoneNumberPair != null) {
                        CoroutineScope(Dispatchers.Main + Job()).launch {
                            AppUtils.updateUserCredentials(
                                null,
                                null,
                                phoneNumberPair.first,
                                phoneNumberPair.second
                            )
                        }
                        val result = JsonObject().apply {
                            addProperty("phone", phoneNumberPair.first)
                            addProperty("countryCode", phoneNumberPair.second)
                        }
                        val map = result.toString()
                        val promise: Promise? = promises[phoneNumberRequestCode]
                        if (promise != null) {
                            promise.resolve(map)
                        }
                        promises.remove(phoneNumberRequestCode)
                        return
                    }
                }
                // Reached on a non-OK result or on an OK result whose number could not be split.
                // The ?. skips the reject when no promise is stored, but the remove still runs.
                val promise = promises[phoneNumberRequestCode]
                promise?.reject(IllegalStateException("Cancelled"))
                promises.remove(phoneNumberRequestCode)
            }
        }

        override fun onNewIntent(intent: Intent?) {
            // noop
        }
    }

    @ReactMethod
    fun performLocalityShortlist(
        localityModelString: String?,
        entityId: String?,
        shouldShortlist: Boolean,
        promise: Promise
    ) {
        // An empty model string rejects the promise and returns before the promise is stored.
        if (localityModelString.isNullOrEmpty()) {
            promise.reject("SHORTLISTED_TASK_UNSUCCESSFUL", "Empty locality model")
            return
        }
        val gson = Gson()
        // Gson throws on malformed JSON, and that exception happens before the promise is stored.
        val localityModel = gson.fromJson(localityModelString, LocalityItem::class.java)
        // Stored before the request is submitted, so ShortlistContractImpl can find it when the
        // status arrives.
        promises[shortlistRequestCode] = promise
        // Needs the current activity to be a FragmentActivity: the cast throws for other activity
        // types, and the !! below throws when no activity is current.
        val fragActivity = reactApplicationContext.currentActivity as FragmentActivity?
        val shortlistObserver = ShortlistObserver()
        // ViewModelProvider scoped to the activity returns the same ShortlistViewModel for every
        // call made while that activity lives.
        val shortlistViewModel = ViewModelProvider(fragActivity!!).get(
            ShortlistViewModel::class.java
        )
        // runOnUiThread runs the block at once only when already on the UI thread; otherwise it
        // posts it. The registration can therefore run after processShortlistRequest below, which
        // runs on the calling thread.
        fragActivity.runOnUiThread {
            shortlistObserver.observeShortlistOrdered(
                shortlistViewModel,
                reactApplicationContext.currentActivity as FragmentActivity?,
                ShortlistContractImpl()
            )
        }
        // In this builder, shouldShortlist true maps to task 1, so a successful settle resolves
        // true. A null request, from a model without an id, is simply not submitted.
        val shortlistRequest: ShortlistRequest? = prepareLocalityShortlist(
            localityModel, entityId, shouldShortlist
        )
        if (shortlistRequest != null) {
            shortlistViewModel.processShortlistRequest(shortlistRequest)
        }
    }

    @ReactMethod
    fun performLocalityShortlistOnRA(
        localityModelString: String?,
        entityId: String?,
        shouldShortlist: Boolean,
        promise: Promise
    ) {
        // Same empty-input guard as the locality call. The reject's Unit result is returned to end
        // the method.
        if (localityModelString.isNullOrEmpty()) return promise.reject("SHORTLISTED_TASK_UNSUCCESSFUL", "Empty locality model")
        val gson = Gson()
        val localityModel = gson.fromJson(localityModelString, LocalityItem::class.java)
        promises[shortlistRequestCode] = promise
        val activity: Activity? = reactApplicationContext.currentActivity
        // Only a FragmentActivity gets the block. It runs entirely on the UI thread, so observing
        // and submitting happen in that order.
        if (activity is FragmentActivity) activity.runOnUiThread {
            // The activity must itself implement ShortlistListener. Its handler is wrapped by
            // settlingListener, so the activity's own UI reacts before the promise settles.
            if (activity is ShortlistListener) {
                val shortlistObserver = ShortlistObserver()
                val shortlistViewModel = ViewModelProvider(
                    activity
                ).get(ShortlistViewModel::class.java)
                shortlistObserver.observeShortlistOrdered(
                    shortlistViewModel,
                    activity,
                    settlingListener(activity)
                )
                // shouldShortlist true becomes task 2 here. A successful settle therefore resolves
                // false, since settleShortlistPromise resolves true only for task 1.
                val shortlistRequest: ShortlistRequest? = prepareLocalityShortlistRA(
                    localityModel, entityId, shouldShortlist
                )
                if (shortlistRequest != null) {
                    shortlistViewModel.processShortlistRequest(shortlistRequest)
                }
            } else {
                // Failure path: the user sees a toast, the stored promise is removed and rejected,
                // and the missing interface is reported to Crashlytics with the activity's class
                // name.
                Toast.makeText(
                    ValriLix.getInstance(),
                    "Something went wrong, Please Retry!",
                    Toast.LENGTH_SHORT
                ).show()
                promises.remove(shortlistRequestCode)?.reject("SHORTLISTED_TASK_UNSUCCESSFUL", "Something went wrong, Please Retry!")
                FirebaseCrashlytics.getInstance().recordException(
                    Throwable(
                        "fragment activity is not implementing " +
                                "ShortlistViewModelContract. CLASS NAME" + activity.javaClass.simpleName
                    )
                )
            }
        }
    }

    /**
     * Settles the shared shortlist promise with the request's result: the JS side learns the
     * entity's new state (shortlisted after an add, task 1), or is rejected with the task's string
     * form as the code and the error message as its text.
     */
    private fun settleShortlistPromise(currentRequest: kotlin.Pair<ShortlistRequest, Boolean?>) {
        // A null error message means success.
        val errorMessage = ShortlistUtils.getShortlistErrorMessage(currentRequest)
        // Removing before settling means each stored promise is settled at most once. A second
        // status for the same slot finds nothing and returns.
        val promise = promises.remove(shortlistRequestCode) ?: return
        // For example, a successful request with task 1 resolves true and one with task 2 resolves
        // false. A failed task 2 rejects with code "2".
        if (errorMessage == null) promise.resolve(currentRequest.first.task == 1)
        else promise.reject(currentRequest.first.task.toString(), errorMessage)
    }

    /** The RA variants' listener: the activity handles the result, then the promise is settled. */
    private fun settlingListener(activity: ShortlistListener) = object : ShortlistListener by activity {
        // Kotlin's "by activity" delegation forwards every other ShortlistListener method to the
        // activity unchanged. Only this one gains the settling step.
        override fun onShortlistTaskStatusChanges(
            statusValue: kotlin.Pair<ShortlistRequest, Boolean?>,
            shortlistTaskStatus: ShortlistTaskStatus
        ) {
            activity.onShortlistTaskStatusChanges(statusValue, shortlistTaskStatus)
            // Settled after the activity's handler returns, with the same status pair the activity
            // saw.
            settleShortlistPromise(statusValue)
        }
    }

    /**
     * Listener for the non-RA shortlist calls. It settles the shared shortlist promise: on success
     * (after a snackbar) with the new shortlisted state, on error with the error message.
     */
    inner class ShortlistContractImpl :
        ShortlistListener {

        override fun onShortlistTaskStatusChanges(
            currentRequest: kotlin.Pair<ShortlistRequest, Boolean?>,
            status: ShortlistTaskStatus
        ) {
            // A login-required status opens the login prompt, and the promise is still settled
            // below with whatever error message ShortlistUtils gives.
            if (status.statusCode == ShortlistResultType.LOGIN_REQUIRED) {
                showLoginPrompt(currentRequest.first.source)
            }
            val errorMessage = ShortlistUtils.getShortlistErrorMessage(
                currentRequest
            )
            if (errorMessage == null) {
                // The snackbar appears only on success. It uses the module's current activity,
                // cast to FragmentActivity.
                AppUtils.showShortlistSnackbar(
                    currentActivity as FragmentActivity?,
                    currentRequest.first,
                    AppConstants.REQUEST_TIMEOUT_MILLIS
                )
            }
            // Runs for success and failure alike, so every status delivered here settles the
            // shared promise if one is stored.
            settleShortlistPromise(currentRequest)
        }

        override fun onAllShortlistPropProjChanges(
            shortlisted: List<ProModel>
        ) {

        }

        /**
         * Pushes the entity's current cached state to JavaScript under
         * "shortlistStatusChangeOnRATab". The state is read again from the cache rather than taken
         * from the shortlistCache argument.
         */
        override fun onAllShortlistStatusesUpdated(
            shortlistCache: FeatureFlagMap,
            entityId: String
        ) {
            sendEvent(
                "shortlistStatusChangeOnRATab",
                bundleOf(
                    "isShortlisted" to isShortlisted(entityId),
                    "entityID" to entityId
                )
            )
        }

        override fun onShortlistCsTracking(
            trackingModel: TrackingModel2
        ) {

        }

        fun isShortlisted(entityId: String): Boolean {
            val shortlistCache = ValriLix.getDataFactory().getCache().getShortlistCache()
            // Looser than isTrue in the bridge methods: any present value other than false counts
            // as shortlisted.
            return shortlistCache[entityId] != null && shortlistCache[entityId] != false
        }

        fun showLoginPrompt(source: String?) {
            // The same bundle is passed as the "launchOptions" extra and as the options argument
            // of startActivityForResult below.
            val bundle: Bundle = Bundle().apply {
                putString("key_id", "NRV")
                putString("componentId", "LoginPopup")
                putString("source", source)
                putString("type", "shortlist")
            }
            // With no current activity the elvis return exits before an Intent is built, so no
            // prompt appears.
            val intent = Intent(currentActivity ?: return, ReactNativeTransparentActivity::class.java)
            intent.putExtra("launchOptions", bundle)
            // Request code 6000 is not one of the codes ActivityEventListenerImpl checks, so this
            // module ignores its result.
            reactApplicationContext.startActivityForResult(
                intent,
                6000, bundle
            )
        }
    }

    @ReactMethod
    fun performProjShortlist(
        projectModelString: String?,
        entityId: String?,
        shouldShortlist: Boolean,
        promise: Promise
    ) {
        if (projectModelString.isNullOrEmpty()) return promise.reject("SHORTLISTED_TASK_UNSUCCESSFUL", "Empty project model")
        val gson = Gson()
        // Gson throws on malformed JSON before the promise is stored.
        val projModel = gson.fromJson(projectModelString, ProjectModel::class.java)
        promises[shortlistRequestCode] = promise
        val fragActivity = reactApplicationContext.currentActivity as FragmentActivity?
        val shortlistObserver = ShortlistObserver()
        // Same FragmentActivity requirement as performLocalityShortlist: the cast or the !! throws
        // otherwise.
        val shortlistViewModel = ViewModelProvider(fragActivity!!).get(
            ShortlistViewModel::class.java
        )
        fragActivity.runOnUiThread {
            shortlistObserver.observeShortlistOrdered(
                shortlistViewModel, fragActivity,
                ShortlistContractImpl()
            )
        }
        // prepareProjShortListRequest never returns null, so the request is always submitted.
        // shouldShortlist true becomes task 2.
        val shortlistRequest = prepareProjShortListRequest(projModel, entityId, shouldShortlist)
        shortlistViewModel.processShortlistRequest(shortlistRequest)
    }

    @ReactMethod
    fun performProjShortlistOnRA(
        projectModelString: String?,
        entityId: String?,
        shouldShortlist: Boolean,
        promise: Promise
    ) {
        if (projectModelString.isNullOrEmpty()) return promise.reject("SHORTLISTED_TASK_UNSUCCESSFUL", "Empty project model")
        val gson = Gson()
        val projModel = gson.fromJson(projectModelString, ProjectModel::class.java)
        // Stored before the UI-thread block, so the rejection in the else branch and the settling
        // listener both find it.
        promises[shortlistRequestCode] = promise
        val activity: Activity? = reactApplicationContext.currentActivity
        // Same flow as performLocalityShortlistOnRA, using the project request builder.
        if (activity is FragmentActivity) activity.runOnUiThread {
            if (activity is ShortlistListener) {
                val shortlistObserver = ShortlistObserver()
                val shortlistViewModel = ViewModelProvider(
                    activity
                ).get(ShortlistViewModel::class.java)
                shortlistObserver.observeShortlistOrdered(
                    shortlistViewModel,
                    activity, settlingListener(activity)
                )
                // Built and submitted on the UI thread, after the observer is registered.
                val shortlistRequest = prepareProjShortListRequest(projModel, entityId, shouldShortlist)
                shortlistViewModel.processShortlistRequest(shortlistRequest)
            } else {
                // Failure path: toast, rejection of the stored promise, and a Crashlytics report
                // naming the activity class.
                Toast.makeText(
                    ValriLix.getInstance(),
                    "Something went wrong, Please Retry!",
                    Toast.LENGTH_SHORT
                ).show()
                promises.remove(shortlistRequestCode)?.reject("SHORTLISTED_TASK_UNSUCCESSFUL", "Something went wrong, Please Retry!")
                FirebaseCrashlytics.getInstance().recordException(
                    Throwable(
                        "fragment activity is not implementing " +
                                "ShortlistViewModelContract. CLASS NAME" + activity.javaClass.simpleName
                    )
                )
            }
        }
    }

    @ReactMethod
    fun performPropShortlist(
        propModelString: String?,
        entityId: String?,
        shouldShortlist: Boolean,
        promise: Promise
    ) {
        if (propModelString.isNullOrEmpty()) return promise.reject("SHORTLISTED_TASK_UNSUCCESSFUL", "Empty property model")
        val gson = Gson()
        // Gson throws on malformed JSON before the promise is stored.
        val propertiesModel = gson.fromJson(propModelString, PropertiesModel::class.java)
        promises[shortlistRequestCode] = promise
        val fragActivity = reactApplicationContext.currentActivity as FragmentActivity?
        val shortlistObserver = ShortlistObserver()
        // Needs a current FragmentActivity: the cast or the !! throws otherwise.
        val shortlistViewModel = ViewModelProvider(fragActivity!!).get(
            ShortlistViewModel::class.java
        )
        // Posted to the UI thread when called from elsewhere, while the request below is submitted
        // from the calling thread.
        fragActivity.runOnUiThread {
            shortlistObserver.observeShortlistOrdered(
                shortlistViewModel, reactApplicationContext.currentActivity as FragmentActivity?,
                ShortlistContractImpl()
            )
        }
        // Task 2 for shouldShortlist true, task 1 otherwise. The builder accepts a null properties
        // model, which gives a null property id.
        val shortlistRequest = preparePropShortListRequest(
            propertiesModel, entityId, shouldShortlist
        )
        shortlistViewModel.processShortlistRequest(shortlistRequest)
    }

    @ReactMethod
    fun performPropShortlistOnRA(
        propModelString: String?,
        entityId: String?,
        shouldShortlist: Boolean,
        promise: Promise
    ) {
        if (propModelString.isNullOrEmpty()) return promise.reject("SHORTLISTED_TASK_UNSUCCESSFUL", "Empty property model")
        val gson = Gson()
        val propertiesModel = gson.fromJson(propModelString, PropertiesModel::class.java)
        promises[shortlistRequestCode] = promise
        val activity: Activity? = reactApplicationContext.currentActivity
        // Same RA flow as the project and locality variants, using the property request builder.
        if (activity is FragmentActivity) activity.runOnUiThread {
            if (activity is ShortlistListener) {
                val shortlistObserver = ShortlistObserver()
                val shortlistViewModel = ViewModelProvider(
                    activity
                ).get(ShortlistViewModel::class.java)
                shortlistObserver.observeShortlistOrdered(
                    shortlistViewModel, activity, settlingListener(activity)
                )
                val shortlistRequest = preparePropShortListRequest(
                    propertiesModel, entityId, shouldShortlist
                )
                shortlistViewModel.processShortlistRequest(shortlistRequest)
            } else {
                // Only the property variant also emits this event, with isShortlisted false,
                // before the toast and the promise rejection.
                sendEvent(
                    "SHORTLISTED_TASK_UNSUCCESSFUL",
                    bundleOf(
                        "isShortlisted" to false
                    )
                )
                Toast.makeText(
                    ValriLix.getInstance(),
                    "Something went wrong, Please Retry!",
                    Toast.LENGTH_SHORT
                ).show()
                promises.remove(shortlistRequestCode)?.reject("SHORTLISTED_TASK_UNSUCCESSFUL", "Something went wrong, Please Retry!")
                FirebaseCrashlytics.getInstance().recordException(
                    Throwable(
                        "fragment activity is not implementing " +
                                "ShortlistViewModelContract. CLASS NAME" + activity.javaClass.simpleName
                    )
                )
            }
        }
    }

    @ReactMethod
    fun requestPhoneNumber(promise: Promise) {
        // Stored first because both the quick path and the picker result read the promise back
        // from the map.
        promises[phoneNumberRequestCode] = promise
        val credentials = AppUtils.getUserCredentials()
        // A saved non-empty phone number resolves at once with the saved country code, and no
        // picker is shown.
        if (credentials != null && credentials.phone?.isNotEmpty() == true) {
            val result = JsonObject().apply {
                addProperty("phone", credentials.phone)
                addProperty("countryCode", credentials.countryCode)
            }
            val map = result.toString()
            val promise1 = promises[phoneNumberRequestCode]
            promise1?.resolve(map)
            promises.remove(phoneNumberRequestCode)
            return
        }
        // The hint request asks only for phone-number identifiers. The chosen credential's id is
        // what onActivityResult splits into number and country code.
        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()
        val intent =
            Credentials.getClient(ValriLix.getInstance()).getHintPickerIntent(hintRequest)
        try {
            val activity = reactApplicationContext.currentActivity
            // With no current activity the picker is not shown, and the stored promise is
            // rejected.
            if (activity == null) {
                promises.remove(phoneNumberRequestCode)?.reject(IllegalStateException("No activity"))
                return
            }
            // The result returns through onActivityResult with phoneNumberRequestCode, which
            // settles the stored promise.
            activity.startIntentSenderForResult(
                intent.intentSender,
                phoneNumberRequestCode, null, 0, 0, 0, null
            )
        } catch (e: Exception) {
            // A failed launch, for example a rejected intent sender, removes and rejects the
            // stored promise with the thrown exception.
            e.printStackTrace()
            val promise1 = promises[phoneNumberRequestCode]
            promise1?.reject(e)
            promises.remove(phoneNumberRequestCode)
        }
    }

    @ReactMethod
    fun requestUserEmail(promise: Promise) {
        // Must be stored before getEmail runs, since getEmail only settles promises it finds under
        // emailRequestCode.
        promises[emailRequestCode] = promise
        getEmail()
    }

    @ReactMethod
    fun showPifToast() {
        try {
            val currentActivity: Context? = this.currentActivity
            // The icon is loaded through the current activity's application context. With no
            // current activity the !! below throws, the catch only logs it, and no toast appears.
            val context = currentActivity?.applicationContext
            AppUtils.showSuccessToast(
                ValriLix.getInstance(),
                "You have reached the end of the list", Toast.LENGTH_LONG,
                Gravity.BOTTOM or Gravity.FILL_HORIZONTAL,
                0, 80,
                false,
                ContextCompat.getDrawable(context!!, R.drawable.ic_verified_info)
            )
        } catch (e: Exception) {
            AppLog.logDebug("error catched on showPifToast as ", e.message)
        }
    }

    @ReactMethod
    fun syncShortlistHash(pageSize: Int = ShortlistSyncer.statusCodes.defaultPageSize(), promise: Promise) {
        // Starts a sync through data source type 2, tagged with this module's class name.
        ShortlistDataSourceFactory(ValriLix.getInstance()).createDataSource(2)
            .syncShortlist(pageSize, null, NativeHelperModule::class.java.simpleName)
        // Resolves right after syncShortlist returns, with no result from the sync itself.
        promise.resolve(null)
    }

    private fun getEmail() {
        val credentials = AppUtils.getUserCredentials()
        // A saved non-empty email resolves at once with the saved name, and no picker is shown.
        if (credentials != null && credentials.email?.isNotEmpty() == true) {
            val result = JsonObject().apply {
                addProperty("name", credentials.name)
                addProperty("email", credentials.email)
            }
            val map = result.toString()
            val promise: Promise? = promises[emailRequestCode]
            promise?.resolve(map)
            promises.remove(emailRequestCode)
            return
        }
        val options = CredentialPickerConfig.Builder()
            .setShowCancelButton(true)
            .build()
        // Asks for email identifiers from Google accounts, with a cancel button on the picker.
        val hintRequest = HintRequest.Builder()
            .setHintPickerConfig(options)
            .setEmailAddressIdentifierSupported(true)
            .setAccountTypes(IdentityProviders.GOOGLE)
            .build()
        val intent =
            Credentials.getClient(ValriLix.getInstance()).getHintPickerIntent(hintRequest)
        try {
            val activity = reactApplicationContext.currentActivity
            // The ?. call skips the launch when no activity is current. Unlike requestPhoneNumber,
            // there is no rejection for that case here.
            activity?.startIntentSenderForResult(
                intent.intentSender,
                emailRequestCode, null, 0, 0, 0, null
            )
        } catch (e: Exception) {
            // A failed launch removes and rejects the stored email promise with the exception.
            e.printStackTrace()
            val promise = promises[emailRequestCode]
            promise?.reject(e)
            promises.remove(emailRequestCode)
        }
    }

    private fun prepareLocalityShortlistRA(
        localityModel: LocalityItem?,
        entityId: String?,
        shouldShortlist: Boolean
    ): ShortlistRequest? {
        // Null when the model or its id is null. The task mapping is shouldShortlist true to 2,
        // matching the project and property builders.
        return localityModel?.id?.let { id ->
            ShortlistRequest.ShortlistRequestBuilder(
                id,
                if (shouldShortlist) 2 else 1,
                "REI", 3,
                null, entityId
            )
                .localResponse(false)
                .localityModel(localityModel)
                .createShortlistRequest()
        }
    }

    /**
     * Used by the non-RA locality call. It is the only builder that maps shouldShortlist true to
     * task 1.
     */
    private fun prepareLocalityShortlist(
        localityModel: LocalityItem?,
        entityId: String?,
        shouldShortlist: Boolean
    ): ShortlistRequest? {
        if (localityModel != null) {
            localityModel.id?.let { id ->
                return ShortlistRequest.ShortlistRequestBuilder(
                    id,
                    if (shouldShortlist) 1 else 2,
                    "REI",
                    3,
                    "REI",
                    "REI"
                )
                    .localResponse(false)
                    .localityModel(localityModel.apply { isShortlisted = shouldShortlist })
                    .createShortlistRequest()
            }
        }
        return null
    }

    /**
     * Always returns a request. The project id and resCom come straight from the model without
     * null checks here.
     */
    private fun prepareProjShortListRequest(
        projModel: ProjectModel,
        entityId: String?,
        shouldShortlist: Boolean
    ): ShortlistRequest {
        val resCom = projModel.projRescom
        val projId = projModel.projId
        // shouldShortlist true becomes task 2 and false becomes task 1. Prefetching is turned on
        // only for project requests.
        return ShortlistRequest.ShortlistRequestBuilder(
            projId, if (shouldShortlist) 2 else 1,
            "SOURCE_SHORTLISTING", 2,
            null, entityId
        )
            .projectModel(projModel)
            .resCom(resCom)
            .localResponse(false)
            .shouldPrefetch(true)
            .createShortlistRequest()
    }

    fun preparePropShortListRequest(
        propertiesModel: PropertiesModel?,
        entityId: String?,
        shouldShortlist: Boolean
    ): ShortlistRequest {
        // A null model gives a null property id, which is still passed to the builder.
        val propertyId = propertiesModel?.propId
        return ShortlistRequest.ShortlistRequestBuilder(
            propertyId, if (shouldShortlist) 2 else 1,
            "MAND_PDP", 1,
            null, entityId
        )
            .localResponse(false)
            .propertiesModel(propertiesModel)
            .createShortlistRequest()
    }

    override fun getName(): String {
        // The returned name is the key under which JavaScript finds this module among React
        // Native's native modules, so renaming the class changes it.
        return NativeHelperModule::class.java.simpleName
    }
}
