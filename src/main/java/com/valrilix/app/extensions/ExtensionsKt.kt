/*
 * Extensions for bounds-checked list lookup, navigation that returns false instead of throwing,
 * React Native host lifecycle calls, and Gson serialization. Each React lifecycle helper pairs the
 * host call with an ON_HOST_LIFECYCLE_CHANGE bridge event that names the activity. Pause first
 * checks that the host's current activity is the one being paused; resume does not check.
 */
@file:JvmName("ExtensionsKt")

package com.valrilix.app.extensions

import android.app.Activity
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.facebook.react.ReactInstanceManager
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.utils.AppUtils2

fun List<String>.containsString(query: String?): Boolean {
    // A null query matches nothing, and an empty list also gives false.
    query ?: return false
    return this.any { matchesString(it, query) }
}

fun <T> List<T>?.getOrNull(position: Int): T? {
    if (this == null) return null
    // For a list of 3 items, positions -1 and 3 both return null.
    if (position !in this.indices) return null
    return this[position]
}

// Pauses the host only if React still holds this activity as its current one
fun ReactInstanceManager.handleHostPause(activity: Activity) {
    // This reads ReactInstanceManager's private current-activity field by reflection so it can be
    // compared with the activity being paused.
    val mCurrentActivityField = javaClass.getDeclaredField("mCurrentActivity")
    mCurrentActivityField.isAccessible = true
    val currActivity = mCurrentActivityField[this] as Activity?
    if(currActivity == activity){
        val bundle = Bundle().apply {
            putString("activity", activity.javaClass.simpleName)
            putString("eventName", "ON_HOST_PAUSE")
        }
        // The event is sent before onHostPause here, whereas on resume it is sent after
        // onHostResume.
        ReactBridgeUtils.sendEvent("ON_HOST_LIFECYCLE_CHANGE",bundle)
        this.onHostPause(activity)
    }else{
        // On a mismatch the host is not paused, and only an analytics event with the visitor id is
        // recorded.
        ValriLix.getManagerFactory().getAnalyticsManager().trackEvent("CurrentActivity Miss Match", Bundle().apply {
            putString("visitorId", ValriLix.getVisitorId())
        })
    }
}

fun NavController.navigateSafely(
    @IdRes resId: Int, args: Bundle? = null,
    navOptions: NavOptions? = null, navigatorExtras: Navigator.Extras? = null
): Boolean {
    // Any exception from navigate, such as one for an unknown destination, is logged and turned
    // into a false result.
    return try {
        navigate(resId, args, navOptions, navigatorExtras)
        true
    }catch (e:Exception){
        AppUtils2.logError(e.message)
        false
    }
}

fun NavController.navigateSafely(directions: NavDirections, navOptions: NavOptions? = null): Boolean {
    return try {
        navigate(directions, navOptions)
        true
    }catch (e:Exception){
        AppUtils2.logError(e.message)
        false
    }
}

fun ReactInstanceManager.handleHostResume(activity: Activity) {
    this.onHostResume(activity)
    val bundle = Bundle().apply {
        putString("activity", activity.javaClass.simpleName)
        putString("eventName", "ON_HOST_RESUME")
    }
    ReactBridgeUtils.sendEvent("ON_HOST_LIFECYCLE_CHANGE",bundle)
}

fun ReactInstanceManager.handleHostResume(activity: Activity, defaultHardwareBackBtnHandler: DefaultHardwareBackBtnHandler) {
    this.onHostResume(activity, defaultHardwareBackBtnHandler)
    val bundle = Bundle().apply {
        putString("activity", activity.javaClass.simpleName)
        putString("eventName", "ON_HOST_RESUME")
    }
    ReactBridgeUtils.sendEvent("ON_HOST_LIFECYCLE_CHANGE",bundle)
}

fun ReactInstanceManager.handleHostResumeWithHandler(activity: Activity, handler: DefaultHardwareBackBtnHandler?) {
    // The overload is chosen by the handler, so a null handler uses the one-argument resume.
    if (handler != null) handleHostResume(activity, handler) else handleHostResume(activity)
}

fun Any?.toJsonString(): String? {
    // A null receiver returns null rather than Gson's "null" text.
    return if(this != null)  Gson().toJson(this) else null
}

/**
 * The JVM name differs so it does not clash with the extension, which also compiles to a static
 * toJsonString(Object).
 */
@JvmName("toJsonStringOf")
fun toJsonString(value: Any?): String? = value.toJsonString()
