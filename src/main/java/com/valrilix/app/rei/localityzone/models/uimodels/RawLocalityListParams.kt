/*
 * Builds the launch Bundle for a React Native locality-list screen. Screen identifiers, the client
 * id and every constructor value go into a bridge map, and that map is converted to an Android
 * Bundle. Each call builds a new Bundle.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.reactnative.ReactNativeScreen

data class RawLocalityListParams(
    val localityListData: String?,
    val toolbarTitle: String?,
    val toolbarSubtitle: String?,
    val source: String?,
    val addElevation: Boolean = false,
    val trackingData: Map<String, String>? = null
) : ILocalityListParams {
    override fun createLaunchBundle(): Bundle {
        return Arguments.toBundle(Arguments.createMap().apply {
            putString("key_id", ReactNativeScreen.REI_PAGE.identifier)
            putString("componentId", ReactNativeScreen.LOCALITY_SRP.identifier)
            putString("clientId", ValriLix.getClientId())
            // profileId is written only for a logged-in user, so a logged-out launch has no such
            // key at all rather than a null value.
            if (ValriLix.isUserLoggedIn()) {
                putString("profileId", ValriLix.getEmptyUserProfile())
            }
            putString("stringData", localityListData)
            putBoolean("showToolbar", true)
            putString("toolbarTitle", toolbarTitle)
            putString("toolbarSubtitle", toolbarSubtitle)
            putString("source", source)
            putBoolean("isElevated", addElevation)

            // custom_object is always sent, and it is an empty map when trackingData is null.
            val trackingObj: WritableMap = Arguments.createMap()
            trackingData?.forEach {
                trackingObj.putString(it.key, it.value)
            }
            putMap("custom_object", trackingObj)
        })
    }

}
