/*
 * Hosts the React Native home page inside a FrameLayout. Construction inflates a layout that holds
 * a ReactRootView and posts a mount event carrying that view. loadHomePage builds the launch props
 * from session, profile and preference data. The first call launches the React app; later calls
 * push new props only when the login state has changed since the last render. unmount detaches the
 * React application from the root view.
 */
package com.valrilix.app.homepage_v2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.AttrRes

import com.facebook.react.ReactRootView
import com.valrilix.app.NNRNManager.ReactNativeLauncher
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.SessionManager

import android.os.Bundle

class RnHomePage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Fetched once at construction; this same manager is passed to the launcher on the first load.
     */
    private val reactInstanceManager = ReactNativeManager.getInstanceManager()
    /**
     * Null until the first load, so no login state can match it before the app has been launched.
     */
    private var lastLoginState: Boolean? = null
    private var isReactStarted = false
    /**
     * Assigned in init right after inflation; the inflated layout must contain a ReactRootView
     * with id reactView.
     */
    private lateinit var reactRootView: ReactRootView

    init {
        LayoutInflater.from(context).inflate(R.layout.react_view_holder, this, true)
        reactRootView = findViewById(R.id.reactView)
        ReactViewHolderMountedEvent(reactRootView).post()
    }

    fun loadHomePage(tag: String?, csTrackingReferrer: String) {
        val preference = AppUtils.helper.getPreferenceString(
            context, "profile_landline1_areacode"
        )
        AppLog.logDebug("alex:", preference)

        // Logged-in wins over the default flag: a logged-in user gets LOGGEDIN even when
        // OPEN_DEFAULT_HOME_PAGE is true, and a guest without that flag gets PERSONALISED.
        val loggedStatus = when {
            ValriLix.isUserLoggedIn() -> "LOGGEDIN"
            AppUtils.helper.getBooleanPreferenceOrDefault(context, "OPEN_DEFAULT_HOME_PAGE", false) -> "DEFAULT"
            else -> "PERSONALISED"
        }
        var bundle = Bundle()
        val json = AppUtils.helper.getAppInfo(ValriLix.getInstance())
        bundle.apply {
            putString("key_id", ReactNativeScreen.HOME_PAGE.identifier)
            putString("clientId", ValriLix.getClientId())
            putBoolean("isUserLoggedIn", ValriLix.isUserLoggedIn())
            putString("appVersion", json?.appVersion)
            putString("apiKey", ValriLix.getSessionToken())
            putString("appId", json?.appId)
            // With no app info this becomes the string "null", because toString is called on a
            // null value.
            putString("appVersionCode", json?.appVersionCode.toString())
            putString("sessionId", SessionManager.getSessionId().toString())
            putString("platform", "ANDROID")
            putString("userData", ValriLix.getProfile())
            putString("superProfileId", ValriLix.getSuperProfileId())
            putString("userName", ValriLix.getUsername())
            putString("userClass", ValriLix.getStoredClass())
            putString("userEmail", ValriLix.getLoggedInEmail())
            putString("primaryMobile", ValriLix.getMobileNo())
            putString("profileId", ValriLix.getUserProfileIdInt())
            putString("pageType", loggedStatus)
            putString("hamBurgerSelection", "")
            putBoolean("hamClicked", AppUtils.helper.getBooleanPreference(context, "HAMBURGER_CLICKED"))
            putInt("abValue", (AppUtils.helper.nextClientNumber()))
            putString("CS_TRACKING_REFERRER", csTrackingReferrer)
        }

        // Already rendered for the current login state
        if (isReactStarted && lastLoginState == ValriLix.isUserLoggedIn()) return

        lastLoginState = ValriLix.isUserLoggedIn()

        // Example: a logged-out first call launches the app; a repeated logged-out call returns
        // early; after login the next call sends the new bundle through setAppProperties instead
        // of launching again.
        if (!isReactStarted) {
            ReactNativeLauncher().launch(reactInstanceManager, reactRootView, bundle)
            isReactStarted = true
        } else reactRootView.setAppProperties(bundle)
    }

    fun unmount() {
        // isReactStarted stays true here, so a later loadHomePage call updates props rather than
        // launching again.
        reactRootView.unmountReactApplication()
    }
}
