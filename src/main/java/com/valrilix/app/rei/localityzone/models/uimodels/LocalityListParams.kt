/*
 * Packs locality-list parameters into an Android Bundle to launch the React Native screen
 * identified by ReactNativeScreen.LOCALITY_SRP. createLaunchBundle fills a React bridge map and
 * then converts it with Arguments.toBundle.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.google.gson.JsonArray
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.ReactNativeScreen

data class LocalityListParams(
        val locationId: String?,
        val preference: String?,
        val sortFilter: String?,
        var filters: JsonArray? = null,
        val entityType:String? = null,
        val toolbarTitle:String? = null,
        val toolbarSubtitle:String? = null,
        val addElevation:Boolean = false,
        val tokenKey:String? = null,
        val tokenValue:String? = null,
        val currentLocationId:String? = null,
        val source:String? = null,
        val trackingData:Map<String, String>? = null,
        val bedroom:String? = null,
        val shouldFetchLocalities:Boolean = false,
        val rentalLocalityList:Boolean = false
): ILocalityListParams {

    override fun createLaunchBundle(): Bundle {

        val params = Arguments.createMap().apply {
            putString("key_id", ReactNativeScreen.REI_PAGE.identifier)
            putString("componentId", ReactNativeScreen.LOCALITY_SRP.identifier)
            putString("clientId", ValriLix.getClientId())
            // profileId is added only for a logged-in user; otherwise the key is absent from the
            // bundle.
            if(ValriLix.isUserLoggedIn()){
                putString("profileId", ValriLix.emptyUserProfile())
            }
            putBoolean("showToolbar", true)
            putString("toolbarTitle", toolbarTitle)
            putString("toolbarSubtitle", toolbarSubtitle)
            putBoolean("isElevated", addElevation)

            putString("locationId", locationId)
            putString("preference", preference)
            putString("sortFilter", sortFilter)
            // Filters become a writable array through ReactBridgeUtils; null filters put a null
            // under the key.
            putArray("filters", filters?.let { ReactBridgeUtils.toWritableArray(it) })
            putString("tokenValue", tokenValue)
            putString("tokenKey", tokenKey)
            putString("currentLocationId",currentLocationId)
            putString("source", source)
            putString("bhk", bedroom)
            putBoolean("rentalLocalityList", rentalLocalityList)
            // Each trackingData entry becomes a string in a nested custom_object map; null
            // trackingData still sends an empty map.
            val props = Arguments.createMap()
            trackingData?.forEach {
                props.putString(it.key, it.value)
            }
            putMap("custom_object", props)

        }
        // Conversion comes last so every key put above, including custom_object, is in the
        // returned Bundle.
        return Arguments.toBundle(params)
    }
}
