/*
 * Turns a TrackingEvent's PageIdentifierModel into a TrackingModel2 and hands it to
 * CsTrackingUtils.sendEvent. Both public entry points share buildTrackingEvent and differ only in
 * the event-type text, CLICK or SECTION_VIEW. Building changes the caller's customData map: it
 * adds a version entry and takes out the notification id and any typed project, recommendation or
 * property objects, which go into separate fields of the model.
 */
package com.valrilix.app.clickstreamsdk.tracking_send

import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.CsPayload
import com.valrilix.app.clickstream.model.ProjectModel2
import com.valrilix.app.clickstream.model.PropertyModel
import com.valrilix.app.clickstream.model.RecommendationParentModel
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.TrackingEvent
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.utils.AppLog

class TrackingSender : TrackingSink {

    companion object {
        private val TAG: String = TrackingSender::class.java.name
    }

    private fun buildTrackingEvent(pageIdentifier: PageIdentifierModel, eventType: String): TrackingModel2 {

        val trackingAction = CsAction.ActionBuilder(pageIdentifier.pageName, eventType)
            .withReferrerSection(pageIdentifier.referrerSection)
            .withSection(pageIdentifier.sectionName)
            .withStage("FINAL")
            .build()

        val trackingEvent = TrackingModel2(trackingAction)
        trackingEvent.setReferrer(pageIdentifier.referrer)
        // Written into the event's own map, so the version entry stays there after the call.
        pageIdentifier.customData["version"] = "v3"
        trackingEvent.setCustomTracking(pageIdentifier.customData)
        if(pageIdentifier.customData["NOTIFICATION_MID"]!=null){
            // The stored value must be a String here or the cast throws; it becomes the message id
            // and is then dropped from customData.
            trackingEvent.setMessageId(pageIdentifier.customData["NOTIFICATION_MID"] as String?)
            pageIdentifier.customData.remove("NOTIFICATION_MID")
        }

        val csPayload: CsPayload = CsPayload()
        val project = pageIdentifier.customData["project"]
        val recommendation = pageIdentifier.customData["recommendation"]
        val property = pageIdentifier.customData["property"]

        // Each object moves to the payload only if it has the expected model type; a value of any
        // other type stays in customData.
        if (project is ProjectModel2) {
            csPayload.setProject(project)
            pageIdentifier.customData.remove("project")
        }
        if (recommendation is RecommendationParentModel) {
            csPayload.setRecommendation(recommendation)
            pageIdentifier.customData.remove("recommendation")
        }
        if (property is PropertyModel) {
            csPayload.setProperty(property)
            pageIdentifier.customData.remove("property")
        }

        trackingEvent.setPayload(csPayload)
        return trackingEvent
    }

    override fun sendClickTracking(event: TrackingEvent) {
        val trackingModel = buildTrackingEvent(event.model, "CLICK")
        // Logs the full model at warning level before sending.
        AppLog.logWarning(TAG, "sending tracking data: ${trackingModel.toDebugString()}")
        CsTrackingUtils.sendEvent(trackingModel, TAG)
    }

    override fun sendSectionViewTracking(event: TrackingEvent) {
        val trackingModel = buildTrackingEvent(event.model, "SECTION_VIEW")
        AppLog.logWarning(TAG, "sending tracking data: ${trackingModel.toDebugString()}")
        CsTrackingUtils.sendEvent(trackingModel, TAG)
    }
}
