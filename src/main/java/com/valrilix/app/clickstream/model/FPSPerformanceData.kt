/*
 * Bundles a page name, the isRn flag, and optional entity ids and custom string pairs.
 */
package com.valrilix.app.clickstream.model

data class FPSPerformanceData(
    val isRn: Boolean,
    val pageName: String,
    val entityId: String? = null,
    val entityType: String? = null,
    val customObject: HashMap<String, String>? = null
) {

}
