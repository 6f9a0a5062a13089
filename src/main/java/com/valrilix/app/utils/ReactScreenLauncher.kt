/*
 * Opens three React Native screens by building a WritableMap from the launching Intent and the
 * stored session, then handing it with the host activity to ReactNativeNavigator. The
 * manage-listings and credit-usage paths handle referrers the same way. "REFERRER_SECTION" fills
 * referrerSection, and "CS_TRACKING_REFERRER" replaces the screen's own identifier as the page
 * name. The view-responses path forwards filter extras and profile values.
 */
package com.valrilix.app.utils

import android.content.Intent
import com.facebook.react.bridge.Arguments
import com.valrilix.app.activity.ManageListings
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.ViewResponsesActivity
import com.valrilix.app.ppf.CreditUsage.CreditUsageHistoryActivity
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.ReactNativeNavigator

open class ReactScreenLauncher {

    companion object {
        @JvmStatic
        fun openManageListings(intent: Intent?, listings: ManageListings) {
            val page = ReactNativeScreen.MANAGE_LISTING_PAGE
            val pageName = page.identifier
            var refSection: String? = null
            // The page name defaults to the screen identifier; if the referrer key exists but
            // holds a non-String, getStringExtra returns null and the page name becomes null.
            var screenName: String? = pageName
            // A null intent or missing extras keeps both defaults.
            if (intent != null && intent.extras != null) {
                if (intent.extras?.containsKey("REFERRER_SECTION") == true) {
                    refSection = intent.getStringExtra("REFERRER_SECTION")
                }
                if (intent.extras?.containsKey("CS_TRACKING_REFERRER") == true) {
                    screenName = intent.getStringExtra("CS_TRACKING_REFERRER")
                }
            }
            // pageName and CS_TRACKING_REFERRER always carry the same value.
            val data = Arguments.createMap().apply {
                putString("pageName", screenName)
                putString("key_id", page.identifier)
                putString("referrerSection", refSection)
                putString("CS_TRACKING_REFERRER", screenName)
                // Only this screen receives the share-link capability flag.
                putBoolean("CAN_GENERATE_SV_SHARE_LINK", AppUtils.helper.canGenerateSvShareLink())
            }

            ReactNativeNavigator.openReactNativePage(listings, data)
        }

        @JvmStatic
        fun openViewResponses(intent: Intent?, activity: ViewResponsesActivity) {
            // The intent may be null, and then each extra is null and stored as null in the map.
            val lpInt = intent?.getStringExtra("LP") //pass data to view responses
            val prodCode = intent?.getStringExtra("PROPID")
            val idFilter = intent?.getStringExtra("ID_FILTER")
            val data = Arguments.createMap().apply {
                putString("key_id", ReactNativeScreen.VIEW_RESPONSES_ACTIVITY.identifier)
                putString("clientId", ValriLix.getClientId())
                putString("toolbarTitle", "RESPONSES")
                putString("page", "RESPONSES")
                putString("userClass", ValriLix.getStoredClass())
                putString("subProfileId", ValriLix.getUserProfileIdInt())
                // appAuthKey is filled from ValriLix.getEmptyUserProfile().
                putString("appAuthKey", ValriLix.getEmptyUserProfile())
                putBoolean("fromBottomNavToolbar", false)
                putString("responseFilter", lpInt)
                putString("prodCode", prodCode)
                putString("fromFilter", idFilter)
                putString("name", ValriLix.getProfileName())
                putString("email", ValriLix.getLoggedInEmail())
                putString("superProfileId", ValriLix.getSuperProfileId())
            }
            ReactNativeNavigator.openReactNativePage(activity, data)
        }

        @JvmStatic
        fun openCreditUsageHistory(intent: Intent, activity: CreditUsageHistoryActivity) {
            val page = ReactNativeScreen.CREDIT_USAGE_HISTORY
            val pageName = page.identifier
            var refSection: String? = null
            var screenName: String? = pageName
            if (intent.extras != null) {
                if (intent.extras?.containsKey("REFERRER_SECTION") == true) {
                    refSection = intent.getStringExtra("REFERRER_SECTION")
                }
                if (intent.extras?.containsKey("CS_TRACKING_REFERRER") == true) {
                    screenName = intent.getStringExtra("CS_TRACKING_REFERRER")
                }
            }
            val data = Arguments.createMap().apply {
                putString("pageName", screenName)
                putString("key_id", page.identifier)
                putString("CS_TRACKING_REFERRER", screenName)
                putString("referrerSection", refSection)
            }
            ReactNativeNavigator.openReactNativePage(activity, data)
        }
    }
}
