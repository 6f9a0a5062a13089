/*
 * Shows a React Native session layer over the current activity to logged-in agent users at a set
 * launch cadence. checkAndLaunch checks two preferences and the user's state, resets both
 * preferences, then fetchBocBanner requests seller details through DataFetcher. BocBannerCallback
 * reads the response and starts a transparent activity with a bundle of user identifiers when the
 * pack end date allows it.
 */
package com.valrilix.app.utils

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import com.android.volley.VolleyError
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.BocBannerResponseModel
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher

class BocBannerLauncher {

    companion object {
        /**
         * The request is tagged "bocEcom" with data-source priority 3, and its response is parsed
         * as BocBannerResponseModel; the callback keeps the activity so it can launch from it
         * later.
         */
        fun fetchBocBanner(activity: Activity) {
            DataFetcher.fetch(
                DataRequest
                    .Builder2(ApiUrls.getSellerDetailsUrl(), BocBannerCallback(activity), BocBannerResponseModel::class.java, 224)
                    .setTag("bocEcom")
                    .setDataSourcePriority(3)
                    .build()
            )
        }

        @JvmStatic
        fun checkAndLaunch(context: Context) {
            // Eligible when the "launchFrequency" flag is set or "appLaunchFrequency" is exactly
            // 5, and the user is both logged in and an agent; a count of 4 with the flag false
            // does nothing and resets nothing.
            if ((AppUtils.helper.getBooleanPreferenceWithDefault(context, "launchFrequency", false) ||
                    AppUtils.helper.getPrefInt("appLaunchFrequency", 0) == 5) &&
                ValriLix.isUserLoggedIn() && HomePageUtils.isAgentUser()
            ) {
                // Both values are reset before the fetch, so one qualifying state triggers at most
                // one request, even if that request later fails.
                AppUtils.helper.savePrefBoolean(context, "launchFrequency", false)
                AppUtils.helper.saveIntToPrefs(context, "appLaunchFrequency", 0)
                // Callers must pass an Activity, because the cast throws ClassCastException for
                // any other Context.
                fetchBocBanner(context as Activity)
            }
        }

        private class BocBannerCallback(private val activity: Activity) : DataFetchListener {
            override fun onDataFetched(request: DataRequest, response: ApiBaseResponse?) {
                // A null response or another model type makes every lookup below null, which
                // passes the null end-date test, so the layer is still shown.
                val bocBannerResponse = response as? BocBannerResponseModel
                // The layer is shown when the first pack's end date is in the future or absent.
                // An empty data list is treated the same as a missing end date.
                if (AppUtils2.utils.isDateInFuture(bocBannerResponse?.data?.firstOrNull()?.eoiLimit?.packEndDate) || bocBannerResponse?.data?.firstOrNull()?.eoiLimit?.packEndDate == null) {
                    val data = bundleOf(
                        "key_id" to ReactNativeScreen.BOC_SESSION_LAYER.identifier,
                        "userClass" to ValriLix.getStoredClass(),
                        "superProfileId" to ValriLix.getSuperProfileId(),
                        "profileId" to ValriLix.getUserProfileIdInt(),
                        "visitorId" to ValriLix.getClientId(),
                        "page" to "HP"
                    )
                    TransparentActivityLauncher.startTransparentActivity(activity, data)
                }
            }

            /**
             * Failures are only logged, with no retry, and the preferences reset in checkAndLaunch
             * stay reset.
             */
            override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
                AppLog.logDebug("Error", "Got error")
            }
        }
    }
}
