/*
 * Pairs a view with a PageIdentifierModel and an event type that defaults to CS_TRACK. copyFrom
 * overwrites the page name, referrer, referrer section and id, and merges in custom data.
 */
package com.valrilix.app.clickstreamsdk

import android.view.View
import com.valrilix.app.clickstreamsdk.helper.TrackEventType
import com.valrilix.app.model.PageIdentifierModel

class TrackingEvent(val view: View, val model: PageIdentifierModel, val trackEventType: TrackEventType = TrackEventType.CS_TRACK) {

    fun copyFrom(pageIdentifierModel: PageIdentifierModel) {
        model.pageName = pageIdentifierModel.pageName
        model.referrer = pageIdentifierModel.referrer
        model.referrerSection = pageIdentifierModel.referrerSection
        model.id = pageIdentifierModel.id
        // Merged rather than replaced: keys missing from the source survive, and shared keys take
        // the source's value.
        model.customData.putAll(pageIdentifierModel.customData)
    }

}
