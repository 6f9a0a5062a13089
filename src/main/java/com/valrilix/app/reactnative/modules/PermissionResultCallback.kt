/*
 * Settles a permission request's promise and always resolves it: with status true on grant, or
 * with status false plus the requested list as a JSON string on denial.
 */
package com.valrilix.app.reactnative.modules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableNativeMap
import com.valrilix.app.extensions.toJsonString

internal class PermissionResultCallback(
    private val promise: Promise,
    private val permissions: List<String>
) : (Boolean) -> Unit {
    override fun invoke(returnedGrantStatus: Boolean) {
        if(returnedGrantStatus) {
            val mapReturn = WritableNativeMap()
            mapReturn.putBoolean("status", true)
            promise.resolve(mapReturn)
        } else {
            val mapReturn = WritableNativeMap().apply {
                putBoolean("status", false)
                // The list holds every requested permission, not only the denied ones.
                putString("permissions", toJsonString(permissions))
            }
            promise.resolve(mapReturn)
        }
    }
}
