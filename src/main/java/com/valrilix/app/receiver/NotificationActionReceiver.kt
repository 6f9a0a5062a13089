/*
 * Turns taps on notification action buttons into either a WhatsApp chat or a pre-filled dialer. It
 * first reads the phone number, referrer section and property id extras from the broadcast. It
 * then picks a branch from the intent action. Each branch sends a NOTIFICATION_TRAY click event
 * built by createClickstreamEvent and then starts an external activity.
 */
package com.valrilix.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.ApiUrls

class NotificationActionReceiver : BroadcastReceiver() {
    /**
     * Builds a CLICK event at stage FINAL, so each button differs only by section. The property id
     * is kept out of the action itself and goes into the customTracking map.
     */
    private fun createClickstreamEvent(
        section: String?,
        referrerSection: String?,
        propertyId: String?
    ): TrackingModel2 {
        val event: CsAction = CsAction.ActionBuilder("NOTIFICATION_TRAY", "CLICK")
            .withReferrerSection(referrerSection)
            .withStage("FINAL")
            .withSection(section)
            .build()
        var csMap: HashMap<String, Any?> = HashMap()
        val tm = TrackingModel2(event)
        // A missing PROP_ID extra is still stored, as a null value under the propertyId key.
        csMap["propertyId"] = propertyId
        tm.customTracking = (csMap)
        return tm
    }

    /**
     * If the intent is null, every extra stays null and neither action comparison matches, so
     * nothing is tracked or started.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        var phoneNum: String? = null

        if(intent != null) {
            phoneNum = intent.getStringExtra("MODIFY_NUMBER_KEY")
        }

        val referrerSection =
            (if (intent != null) intent.getStringExtra("REFERRER_SECTION") else null)
        val propertyId =
            (if (intent != null) intent.getStringExtra("PROP_ID") else null)
        // Kotlin's equals on a nullable String returns false for null, so a missing or unknown
        // action falls through both branches without doing anything.
        if ((if(intent != null) intent.getAction() else null) .equals("WHATSAPP")) {
            // The event is sent before startActivity, so it is already recorded if starting the
            // activity throws.
            CsTrackingUtils.sendEvent(
                createClickstreamEvent("WHATSAPP_ICON", referrerSection, propertyId),
                NotificationActionReceiver::class.java.simpleName
            )
            // The number is joined onto the share URL with "&phone=" exactly as read, so it
            // becomes one more query parameter.
            val uri = Uri.parse(ApiUrls.getWhatsappShareUrl() + "&phone=" + phoneNum)
            val whatsappIntent = Intent(Intent.ACTION_VIEW)
            whatsappIntent.setData(uri)
            // A receiver's context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(whatsappIntent)
        } else if ((if( intent != null) intent.getAction() else null) .equals("DIALER")) {
            CsTrackingUtils.sendEvent(
                createClickstreamEvent("CALL", referrerSection, propertyId),
                NotificationActionReceiver::class.java.simpleName
            )
            // This local val shadows the intent parameter, so from here on "intent" means the dial
            // intent.
            val intent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL only opens the dialer with the number filled in. It does not place the
            // call, so no call permission is needed.
            intent.setData(Uri.parse("tel:$phoneNum"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
