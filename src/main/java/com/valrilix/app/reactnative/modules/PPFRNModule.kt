/*
 * Bridges calls from the PPF React Native screens to native Android code. Most methods first check
 * that the current activity is alive and is a PPFRNActivity. They then hand their arguments to
 * that activity, and do nothing otherwise. Other methods build intents, carrying a "launchOptions"
 * bundle or plain extras, to open PPFRNActivity, ManageListings, ReviewForm, the PPF form or the
 * login flow from whatever activity is current. Two promise-based methods send state back to
 * JavaScript: the stored login response and the activity's video upload token. The module keeps no
 * state of its own, so every call reads currentActivity afresh and its result depends on which
 * screen is in front at call time.
 */
package com.valrilix.app.reactnative.modules

import android.content.Intent
import android.os.Bundle
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.google.gson.Gson
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.VideoUpload.model.UploadConfig
import com.valrilix.app.activity.ManageListings
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.ppf_revamp.views.PPFRNActivity
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.reviewform.ReviewForm
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.LoginActivityLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PPFRNModule(context: ReactApplicationContext):
    ReactContextBaseJavaModule(context) {
    /**
     * Forwards the login result to PPFRNActivity, which saves it and continues. A call made while
     * another or a finishing activity is current is dropped without notice.
     */
    @ReactMethod
    fun onLoginRegisterWithPPF(loginFor: Int, loginId: String, verificationId: String) {
        if (AppUtils.helper.isActivityAlive(currentActivity) &&
            currentActivity is PPFRNActivity) {
            (currentActivity as PPFRNActivity)
                .saveLoginDetailsAndProceed(loginFor, loginId, verificationId)
        }
    }

    /**
     * Resolves with the string stored under KEY_LOGIN_RESPONSE. It resolves with "{}" when the
     * activity is not alive or nothing is stored, and it never rejects.
     */
    @ReactMethod
    fun getLoginResponse(promiseLoginResponse: Promise?) {
        if (!AppUtils.helper.isActivityAlive(currentActivity)) {
            promiseLoginResponse?.resolve("{}")
            return
        }
        // The stored response is read off the calling thread
        CoroutineScope(Dispatchers.Default).launch {
            var loginResponse = AppUtils.helper.getPreferenceString(currentActivity, "KEY_LOGIN_RESPONSE")
            if(loginResponse == null)
                loginResponse =  "{}"
            promiseLoginResponse?.resolve(loginResponse)
        }
    }

    /**
     * Unlike the void methods, this one rejects with "Invalid Activity" when the guard fails, so
     * JavaScript can tell a wrong screen apart from a token value. Otherwise it resolves with the
     * activity's videoUploadToken as it is.
     */
    @ReactMethod
    fun getRawVideoTag(promiseRawVideoTag: Promise?) {
        if (!AppUtils.helper.isActivityAlive(currentActivity) ||
            currentActivity !is PPFRNActivity) {
            promiseRawVideoTag?.let { it.reject("Invalid Activity") }
            return
        }
        val token = (currentActivity as PPFRNActivity).videoUploadToken
        promiseRawVideoTag?.resolve(token)
    }

    @ReactMethod
    fun onChangeUserAccount(userEmail: String) {
        if (AppUtils.helper.isActivityAlive(currentActivity) &&
            currentActivity is PPFRNActivity) {
            (currentActivity as PPFRNActivity).showChangeAccountSheet(userEmail)
        }
    }

    @ReactMethod
    fun openRegisterBottomSheet() {
        if (AppUtils.helper.isActivityAlive(currentActivity) &&
            currentActivity is PPFRNActivity) {
            (currentActivity as PPFRNActivity).showRegisterSheet()
        }
    }

    /**
     * Rebuilds the JavaScript image list as ImageModel objects in the same order and passes an
     * ArrayList copy to the activity. Each entry is read as a map with the keys uiId, pid,
     * coverPhoto, tag and path.
     */
    @ReactMethod
    fun uploadImages(imagesList: ReadableArray) {
        if (AppUtils.helper.isActivityAlive(currentActivity) &&
            currentActivity is PPFRNActivity) {
            val imageList = mutableListOf<ImageModel>()
            for (index in 0 until imagesList.size()) {
                val item = imagesList.getMap(index)

                val uiId = item.getString("uiId")
                val pId = item.getString("pid")
                val coverPhoto = item.getBoolean("coverPhoto")
                val tag = item.getString("tag")
                val path = item.getString("path")

                // ImageModel takes its values in the order pid, path, tag, uiId, coverPhoto, which
                // differs from the order the keys are read above.
                imageList.add(ImageModel(pId, path, tag, uiId, coverPhoto))
            }
            (currentActivity as PPFRNActivity).setImageList(ArrayList(imageList))
        }
    }

    /**
     * Turns the config map into an UploadConfig by going from map to HashMap to JSON string and
     * then through Gson, so UploadConfig fields are filled by matching JSON key names. The result
     * is passed on together with the map's tag only when that tag is non-null; otherwise nothing
     * happens.
     */
    @ReactMethod
    fun startRawVideoUploadRn(uploadConfig: ReadableMap) {
        if (AppUtils.helper.isActivityAlive(currentActivity) &&
            currentActivity is PPFRNActivity) {
            val mapData = uploadConfig.toHashMap()
            val gson = Gson()
            val jsonString = toJsonString(mapData)
            val videoUploadConfig = gson.fromJson(jsonString, UploadConfig::class.java)
            uploadConfig.getString("tag")?.let { (currentActivity as PPFRNActivity).handleVideoUploadResult(it, videoUploadConfig) }
        }
    }

    @ReactMethod
    fun cancelRawVideoUpload(rawVideoUrl: String) {
        if (AppUtils.helper.isActivityAlive(currentActivity) &&
            currentActivity is PPFRNActivity) {
            (currentActivity as PPFRNActivity).cancelVideoUpload(rawVideoUrl)
        }
    }

    /**
     * Opens PPFRNActivity from any current activity, alive or not; only a null activity stops it.
     * The launchOptions bundle names the PPF screen, sets both sell/lease switch flags to false
     * and puts the caller's source page under "p".
     */
    @ReactMethod
    fun openPPFWithDropOut(sourcePage:String){
        var reactNativeHostActivity = currentActivity?:return
        val propertyParams = Bundle()
        propertyParams.putString("key_id", ReactNativeScreen.PPF.identifier)
        propertyParams.putBoolean("isSellToLease", false)
        propertyParams.putBoolean("isLeaseToSell", false)
        propertyParams.putString("p", sourcePage)
        val intent = Intent(reactNativeHostActivity, PPFRNActivity::class.java).apply {
            putExtra("launchOptions", propertyParams)
            // With FLAG_ACTIVITY_CLEAR_TOP, if a PPFRNActivity is already in the task, the
            // activities above it are finished instead of another copy being stacked on top.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        reactNativeHostActivity.startActivity(intent)
    }

    /**
     * Opens ManageListings from a PPFRNActivity and passes openManageListing through as
     * autoExtendTabOpened.
     */
    @ReactMethod
    fun openAutoExtendManageListing(openManageListing:Boolean = false) {
        if (AppUtils.helper.isActivityAlive(currentActivity) &&
            currentActivity is PPFRNActivity) {
            currentActivity?.run {
                val intent = Intent(this, ManageListings::class.java)
                intent.putExtra("autoExtendTabOpened", openManageListing)
                this.startActivity(intent)
            }
        }
    }

    /**
     * Reopens PPFRNActivity for propId and workflow, with derivedPost stored under "isEdit". The
     * remote-config drop-off flag is read once here, so the new screen gets the value in force at
     * call time.
     */
    @ReactMethod
    fun openEditAndPostPPF(propId:String?, workflow:String?, derivedPost:Boolean = false) {
        if (AppUtils.helper.isActivityAlive(currentActivity) &&
            currentActivity is PPFRNActivity) {

            val isNewDropOffChanges = RemoteConfigManager.isDropOffChangesEnabled();

            currentActivity?.run {
                val propertyParams = Bundle()
                propertyParams.putString("prop_id", propId)
                propertyParams.putString("workflow", workflow)
                propertyParams.putString("key_id", ReactNativeScreen.PPF.identifier)
                propertyParams.putBoolean("isEdit", derivedPost)
                propertyParams.putBoolean("isNewDropOffChanges", isNewDropOffChanges)
                val intent = Intent(this, PPFRNActivity::class.java).apply {
                    putExtra("launchOptions", propertyParams)
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                this.startActivity(intent)
            }
        }
    }

    /**
     * Starts the login/register flow from the current activity with fixed PPF tracking values. A
     * null activity is the only thing that stops it.
     */
    @ReactMethod
    fun openTrueCallerLogin(userInfo: ReadableMap, config: ReadableMap) {
        val params = Bundle()
        var reactNativeHostActivity = currentActivity?:return
        params.putInt("TargetActivity", 0)
        params.putString("otpLayerSource", "MAND_LOGIN")
        params.putString("CS_TRACKING_REFERRER", "PROFILE")
        params.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_PPF")
        params.putString("pageName", "PPF")
        LoginActivityLauncher.launchLoginRegister(reactNativeHostActivity, "PPF", params)
    }

    /**
     * Missing cityId, societyId or societyName become "". The society extras are added only for a
     * real society id: "" or "0" leaves just sourcePage, while "123" adds locationId "123", the
     * society name, entityType PROJECT and the city.
     */
    @ReactMethod
    fun openWriteAReviewForm(params: ReadableMap) {
        if (!AppUtils.helper.isActivityAlive(currentActivity)) {
            return
        }
        val cityId = LocalityZoneHelper.getOptionalString(params, "cityId") ?: ""
        val societyId = LocalityZoneHelper.getOptionalString(params, "societyId") ?: ""
        val societyName = LocalityZoneHelper.getOptionalString(params, "societyName") ?: ""
        currentActivity?.let {
            val intent = Intent(currentActivity, ReviewForm::class.java)
            if (societyId.isNotEmpty() && societyId != "0") {
                intent.putExtra("locationId", societyId)
                intent.putExtra("locationName", societyName)
                intent.putExtra("entityType", "PROJECT")
                intent.putExtra("city", cityId)
            }
            intent.putExtra("sourcePage", "PPF_ANDROID")
            it.startActivity(intent)
        }
    }

    /**
     * After checking that the activity is alive, hands the form opening to
     * AppUtils.helper.openPpfForm with the three values unchanged.
     */
    @ReactMethod
    fun openPostToDerived(propId:String?, workflow:String?, descriptionRequired:String?){
        val helper = AppUtils.helper
        if (!helper.isActivityAlive(currentActivity)) {
            return
        }
        val activity = currentActivity ?: return
        helper.openPpfForm(activity, propId, workflow, descriptionRequired)
    }

    /**
     * The returned simple class name, "PPFRNModule", is the name JavaScript uses to find this
     * module.
     */
    override fun getName(): String {
        return PPFRNModule::class.java.simpleName
    }
}
