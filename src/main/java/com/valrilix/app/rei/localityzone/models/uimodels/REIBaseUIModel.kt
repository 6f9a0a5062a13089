/*
 * Gives all locality-zone UI models a shared base: a list identifier, plus mutable context and
 * tracking fields that are filled in after construction. Because these fields sit outside any data
 * class constructor, each subclass's asCopy must call copyBaseData on its fresh copy. Two
 * top-level helpers turn a string into a transact type, and both fall back to INVALID.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.rei.localityzone.models.rawmodels.REIBasicDetails
import com.valrilix.app.viewbinder.ItemViewBinder

abstract class REIBaseUIModel(val identifier: String) {
    var basicDetails: REIBasicDetails? = null
    var transactType: REITransactType = REITransactType.INVALID
    var shouldSendTracking = true
    var trackingIdentifier: PageSection = SectionType.INVALID.sectionName
    var trackingPreference: String? = null
    var trackingBHK: String? = null
    var srcPage: String? = null

    abstract fun getViewBinder(): ItemViewBinder<Any, RecyclerView.ViewHolder>

    abstract fun asCopy(): REIBaseUIModel

    /**
     * Writes this model's base fields onto the target. basicDetails gets its own copy(), while
     * every other field is assigned as is.
     */
    fun copyBaseData(it: REIBaseUIModel) {
        it.basicDetails = basicDetails?.copy()
        it.transactType = transactType
        it.shouldSendTracking = shouldSendTracking
        it.trackingIdentifier = trackingIdentifier
        it.trackingPreference = trackingPreference
        it.trackingBHK = trackingBHK
        it.srcPage = srcPage
    }

    /**
     * Returns null if basicDetails or its custom_object is null. Otherwise it returns a new
     * mutable copy with preference, bhk and src_page added only when they are non-null, replacing
     * any entries already under those keys.
     */
    fun createTrackingCustomObj(): Map<String, Any>? {
        return basicDetails?.custom_object?.toMutableMap()?.apply {
            trackingPreference?.let { put("preference", it) }
            trackingBHK?.let { put("bhk", it) }
            srcPage?.let { put("src_page", it) }
        }
    }
}

fun transactTypeForLabel(label: String?): REITransactType {
    return REITransactType.values().firstOrNull { it.label == label } ?: REITransactType.INVALID
}

fun transactTypeForValue(value: String?): REITransactType {
    // Matches on the enum constant name, so "RESALE" gives RESALE, while null or an unknown name
    // gives INVALID.
    return REITransactType.values().firstOrNull { it.name == value } ?: REITransactType.INVALID
}
