/*
 * Lets JavaScript request a set of Android permissions through the current activity's permission
 * manager and receive the outcome as a promise. getPermissions reads the names from the
 * "permissionArray" list, adds them all to the manager and requests them. The manager's boolean
 * answer goes to PermissionResultCallback, which settles the promise. The current activity is cast
 * to ReactNativeBaseActivity, so it is assumed to be one.
 */
package com.valrilix.app.reactnative.modules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.valrilix.app.reactnative.activities.ReactNativeBaseActivity

class PermissionModule(reactContext:ReactApplicationContext):
    ReactContextBaseJavaModule(reactContext){
    var promise:Promise? = null
    val reactContext = reactContext
    @ReactMethod
    fun getPermissions(permissionMap:ReadableMap, promise: Promise) {
        // With no current activity, the promise is rejected.
        var activity = reactApplicationContext.currentActivity?:return promise.reject("E_NO_ACTIVITY", "No current activity")
        val permissionManager = (activity as ReactNativeBaseActivity).permissionManager ?: return promise.reject("E_NO_PERMISSION_MANAGER", "Permission manager unavailable")
        // A missing permissionArray leaves the list empty, and the request is still made with no
        // permissions.
        val permissionsList = permissionMap.getArray("permissionArray")
        var permissionArrayList = ArrayList<String>()
        permissionsList?.let {
            for(index in 0 until  permissionsList.size()){
                permissionArrayList.add(permissionsList.getString(index))
            }
        }
        permissionManager.addPermissions(
            perm = *permissionArrayList.toTypedArray()
        ).requestWithBooleanCallback(
            PermissionResultCallback(promise, permissionArrayList)
        )
    }
    override fun getName(): String {
        return PermissionModule::class.java.getSimpleName()
    }
}
