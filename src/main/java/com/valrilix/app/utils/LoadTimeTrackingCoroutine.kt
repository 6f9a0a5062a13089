/*
 * Sends a page-performance clickstream event whose load time is the gap between a start timestamp
 * and endTime. The start comes from the argument or, if that is null, from a stored preference.
 * After the event is built, the stored start is reset to 0 so the same start is not reported
 * twice, and the HP_PERFORMANCE flag is cleared.
 */
package com.valrilix.app.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.CsPayload
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.remoteconfig.RemoteConfigManager

public fun sendLoadTimeTracking(loadTime: Long?, action: String, pageIdentifier: PageIdentifierModel?, endTime: Long, isRnJourney: Boolean, source: String) {
    try {
        val loadTimeValue = loadTime ?: AndroidUtils.getLongPreference(ValriLix.getInstance(), "PERFORMANCE_TRACK_LOAD_TIME")
        // Nothing is sent when remote config turns off trackPerformance or no start time is known
        // (0).
        if (RemoteConfigManager.getRemoteConfigBooleanValue("trackPerformance") == false || loadTimeValue == 0L) {
            return
        }
        val model = TrackingModel2(
            CsAction.ActionBuilder(action, "PAGE_PERFORMANCE").withStage("FINAL").build(),
            CsPayload()
        )
        model.referrer = pageIdentifier?.referrer
        model.visitorId = ValriLix.getClientId()
        val trackData = HashMap<String, Any>()
        // Example: a start of 1000 and an endTime of 3500 report a loadtime of 2500.
        trackData["loadtime"] = endTime - loadTimeValue
        trackData["isRnJourney"] = isRnJourney
        model.customTracking = trackData
        AndroidUtils.saveLongPref(ValriLix.getInstance(), "PERFORMANCE_TRACK_LOAD_TIME", 0L)
        if (AndroidUtils.getBooleanPreference(
                ValriLix.getInstance(),
                "HP_PERFORMANCE"
            )
        ) {
            AndroidUtils.savePrefBoolean(
                ValriLix.getInstance(),
                "HP_PERFORMANCE",
                false
            )
        }
        CsTrackingUtils.sendEvent(model, source)
    } catch (ex: Exception) {
        FirebaseCrashlytics.getInstance().recordException(ex)
    }
}
