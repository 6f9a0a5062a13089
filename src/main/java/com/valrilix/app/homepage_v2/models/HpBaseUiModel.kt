/*
 * Abstract base for the UI models: it holds id, title and optional texts, plus flags for data
 * presence, tracking and data source. Each subclass supplies its own copy. Subclasses can call
 * copyBaseData to move the shared flags from one instance to another after building the new
 * instance.
 */
package com.valrilix.app.homepage_v2.models

import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.datafetcher.RequestBatcher
import com.valrilix.app.pd_revamp.Utils.DataSource

@StabilityInferred(parameters = 0)
abstract class HpBaseUiModel(
    val id: String,
    var title: String,
    var subtitle: String? = null,
    var footer: String? = null,
    var subFooter: String? = null
) {
    var isContainData: Boolean = true
    var isContainPartialData: Boolean = false
    var trackingIdentifier: PageSection = SectionType.INVALID.sectionName
    var shouldSendTracking: Boolean = true
    var request: List<RequestBatcher.Request2>? = null
    var trackingCustomData: Map<String, Any?>? = null
    var dataSource: DataSource = DataSource.NETWORK
    abstract fun copy(): HpBaseUiModel

    companion object {
        fun copyBaseData(
            dest: HpBaseUiModel, copyData: HpBaseUiModel
        ) {
            dest.isContainData = copyData.isContainData
            dest.trackingIdentifier = copyData.trackingIdentifier
            dest.shouldSendTracking = copyData.shouldSendTracking
            // toList builds a new list, so later adding or removing entries in one list does not
            // reach the other, though both lists hold the same Request2 elements.
            dest.request = copyData.request?.toList()
            dest.dataSource = copyData.dataSource
            dest.isContainPartialData = copyData.isContainPartialData
        }
    }

}
