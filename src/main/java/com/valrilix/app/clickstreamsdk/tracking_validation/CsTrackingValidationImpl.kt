/*
 * Checks a tracked view before a click or impression event is sent, builds the event's dotted
 * section name from the view tree, and passes the event to a TrackingDispatcher. Each send method
 * launches on the main thread and tests the view with isValidTrackable. applySectionName then
 * walks up through propagateSection and appendSectionAndData, writing sectionName and customData
 * on the TrackingEvent model, and only after that does sending switch to Dispatchers.Default. A
 * view that fails the checks is dropped without sending.
 */
package com.valrilix.app.clickstreamsdk.tracking_validation

import android.view.View
import android.view.ViewGroup
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.TrackingEvent
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.clickstreamsdk.tracking_send.TrackingDispatcher
import com.valrilix.app.extensions.appendSeparator
import com.valrilix.app.utils.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CsTrackingValidationImpl : TrackingValidation {

    val logTag: String = "CsTrackingValidationImpl"
    private val sectionSeparator: Char = '.'
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    private val trackingSender = TrackingDispatcher()


    enum class TrackingAction {
        CLICK, IMPRESSION
    }

    /**
     * True if this view or any descendant is a TrackableView2 with the IMPRESSION flag and a valid
     * identifier; once true, the value is passed into each later call and returned unchanged, so
     * it holds for the rest of the walk.
     */
    private fun hasValidImpression(view: View, hasValidImpression: Boolean): Boolean {
        @Suppress("NAME_SHADOWING") var hasValidImpression = hasValidImpression
        if ((view is TrackableView2)) {
            if (Utils.includesEventType(view.eventType, EventType.IMPRESSION) && view.identifier.isValid()) {
                return true
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                hasValidImpression = hasValidImpression(view.getChildAt(i), hasValidImpression)
            }
        }
        return hasValidImpression
    }

    /**
     * Recurses to the parent before appending, so segments run from the nearest section-root
     * ancestor down to the view: section root A, then B, then clicked C give A.B.C. with the
     * separator. Views that are not TrackableView2 add nothing, but the walk goes on through them
     * and ends at a section root or at a parent that is not a View.
     */
    private fun propagateSection(view: View?, event: TrackingEvent, action: TrackingAction) {
        if (view is TrackableView2) {
            if (view.isSectionRoot()) {
                appendSectionAndData(view, event, action)
                return
            } else {
                val v = view.parent
                if (v is View) {
                    propagateSection(v, event, action)
                }
                appendSectionAndData(view, event, action)
            }
        } else {
            val v = view?.parent
            if (v is View) {
                propagateSection(v, event, action)
            }
        }
    }

    private fun getIdentifierForEvent(trackable: TrackableView2, action: TrackingAction): PageSection {

        val includesImpression = Utils.includesEventType(trackable.eventType, EventType.IMPRESSION)
        val includesClick = Utils.includesEventType(trackable.eventType, EventType.CLICK)

        return when (action) {
            // A trackable whose flags lack the action yields a default PageSection, which
            // appendSectionAndData appends only if isValid() allows.
            TrackingAction.CLICK -> if (includesClick) trackable.identifier else PageSection()
            TrackingAction.IMPRESSION -> if (includesImpression) trackable.identifier else PageSection()
        }
    }

    private fun isValidTrackable(view: View?, eventType: EventType): Boolean {
        if (view !is TrackableView2) return false
        if (!view.identifier.isValid() ||
            !Utils.includesEventType(view.eventType, eventType) || hasValidChild(view)) {
            return false
        }
        return true
    }

    private fun hasValidChild(view: View?): Boolean {
        if (view is ViewGroup) {
            var valid = false
            for (i in 0 until view.childCount) {
                if (hasValidImpression(view.getChildAt(i), false)) {
                    valid = true
                    break
                }
            }
            return valid
        }

        return false
    }

    private fun applySectionName(event: TrackingEvent, action: TrackingAction) {
        propagateSection(event.view, event, action)
        event.model.sectionName = event.model.sectionName.appendSeparator(sectionSeparator)
    }

    private fun appendSectionAndData(view: TrackableView2, event: TrackingEvent, action: TrackingAction) {
        val sectionToAppend = getIdentifierForEvent(view, action)
        if (sectionToAppend.isValid()) {
            // A null sectionName starts from empty text; each segment is followed by the
            // separator.
            event.model.sectionName = "${event.model.sectionName ?: ""}$sectionToAppend$sectionSeparator"
        }

        // Custom data is merged even when no segment is appended; outer views are merged first, so
        // an inner view's value wins for a shared key.
        event.model.customData.putAll(view.customData)
    }

    override fun sendClickTrackingForSection(event: TrackingEvent) {
        // Validation and view-tree walks run on the main thread, where the TrackingEvent model is
        // changed; sending runs on Dispatchers.Default.
        coroutineScope.launch(Dispatchers.Main) {
            if (isValidTrackable(event.view, EventType.CLICK)) {
                applySectionName(event, TrackingAction.CLICK)

                AppLog.logWarning(logTag,"tracking section name : ${event.model.sectionName}")
                // withContext suspends this main-thread coroutine until the dispatcher returns.
                withContext(Dispatchers.Default) { trackingSender.sendClickTracking(event) }
            }
        }
    }

    override fun sendImpressionTrackingForValidSection(event: TrackingEvent) {
        coroutineScope.launch(Dispatchers.Main) {
            if (isValidTrackable(event.view, EventType.IMPRESSION)) {
                applySectionName(event, TrackingAction.IMPRESSION)

                AppLog.logWarning(logTag,"tracking section name : ${event.model.sectionName}")
                withContext(Dispatchers.Default) { trackingSender.sendSectionViewTracking(event) }
            }
        }
    }
}
