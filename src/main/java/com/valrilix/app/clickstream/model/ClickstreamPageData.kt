package com.valrilix.app.clickstream.model

/**
 * Page-level values sent with the clickstream events of a page: the location shown and the
 * transaction preference.
 */
class ClickstreamPageData {
    var location: String? = null
    var preference: String? = null
}
