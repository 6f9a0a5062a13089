package com.valrilix.app.clickstreamsdk

import android.view.View
import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.model.PageIdentifierModel

/**
 * Tracks one tap on a chip or switch: making it sends a click tracking event for the view, with
 * the view's custom data, to the screen's activity (when the view sits in one that tracks).
 */
class ChipTouchTracker(view: View, customData: Map<String, Any>?) {
    init {
        val baseActivity = Utils.findMvpActivity(view.context)
        if (baseActivity != null) {
            val pageIdentifierModel = PageIdentifierModel()
            customData?.let { pageIdentifierModel.customData.putAll(it) }
            baseActivity.sendClickTrackingEvent(TrackingEvent(view, pageIdentifierModel))
        }
    }
}
