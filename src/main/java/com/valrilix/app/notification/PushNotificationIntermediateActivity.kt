package com.valrilix.app.notification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.valrilix.app.activity.ManageListings

/**
 * Opened by a manage-listings notification: hands its extras ("LANDING_VALUE", the property ids of
 * the notification) on to the manage listings screen and closes.
 */
class PushNotificationIntermediateActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, ManageListings::class.java).putExtras(intent))
        finish()
    }
}
