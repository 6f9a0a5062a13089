/*
 * Holds one notification record, with its identifiers, timestamps, message text, status, tags and
 * nested attribute and page data, in a form kotlinx.serialization can encode and decode.
 */
package com.app.kotlinmultiplatformsharedmodule.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding still succeeds when any key is missing. A missing
 * attributes becomes an empty Attributes rather than null, and missing tags become an empty list.
 */
@Serializable
data class Notifications(
    var type: String? = null,
    var id: String? = null,
    var recipientId: String? = null,
    var created: Long? = null,
    var updated: Long? = null,
    var eventId:String? = null,
    var content: String? = null,
    var subject: String? = null,
    var status: String? = null,
    var attributes: Attributes? = Attributes(),
    var tags: ArrayList<String> = ArrayList(),
    var moduleIdentifier: String? = null,
    var userId: String? = null,
    var userType: String? = null,
    var recipientIdType: String? = null,
    var statusUpdateUrl: String? = null,
    var platform: String? = null,
    var payloadVersion: String? = null,
    var mutableContent: Boolean? = null,
    var timestamp: String? = null,
    var pageData: PageData? = null,
    var title: String? = null,
    var bodyText: String? = null,
)
