/*
 * Wraps the details for an about-project screen as an event-bus event tagged with the
 * ABOUT_PROJECT type name. The getters below only return constructor values under other names.
 */
package com.valrilix.app.xid_revamp.event

import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.xidutils.XidEventType

class AboutProjectEvent constructor(
    val description: String?,
    val title: String?,
    val eoiData: EoiData?,
    val highlighted: Boolean = false,
    val trackingSection: SectionType = SectionType.INVALID,
    val ratio: Double = 0.0,
    val sponsored: Boolean? = false,
    val eoiList: ArrayList<EoiData>? = null
) :
    BaseEvent(XidEventType.ABOUT_PROJECT.name) {
    /** The page to show: a url or the html content. */
    val url: String?
        get() = description
    /**
     * Returns highlighted unchanged, so it is false unless the poster passes true.
     */
    val openInNewTab: Boolean
        get() = highlighted
    val aspectRatio: Double
        get() = ratio
    /**
     * Mirrors sponsored, which defaults to false but can be passed as null.
     */
    val preDownload: Boolean?
        get() = sponsored
}
