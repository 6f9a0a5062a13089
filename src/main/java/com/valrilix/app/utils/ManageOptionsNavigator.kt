/*
 * Packs the listing text, the action and the referrer section into a launchOptions Bundle and
 * starts the transparent React Native activity with it, so the layer appears over whatever screen
 * the user is on.
 */
package com.valrilix.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity

/** Opens the manage-listing options layer (React Native, over the current screen) for one listing and action. */
object ManageOptionsNavigator {
    @JvmStatic
    fun openManageListing(context: Context, listingData: String, action: String, referrerSection: String?) {
        val launchOptions = Bundle().apply {
            // key_id selects which React Native screen the host activity shows.
            putString("key_id", ReactNativeScreen.MANAGE_LISTING_OPTIONS.identifier)
            putString("stringData", listingData)
            putString("action", action)
            putString("referrerSection", referrerSection)
            putBoolean("showToolbar", false)
        }
        val intent = Intent(context, ReactNativeTransparentActivity::class.java).putExtra("launchOptions", launchOptions)
        // Starting an activity from a non-Activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK; from an Activity the layer joins that activity's task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
