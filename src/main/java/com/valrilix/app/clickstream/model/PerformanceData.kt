/*
 * Bundles the isRn flag, a nullable root View, optional entity ids and custom string pairs.
 */
package com.valrilix.app.clickstream.model

import android.view.View

data class PerformanceData(
    val isRn: Boolean,
    val rootView: View?,
    val entityId: String? = null,
    val entityType: String? = null,
    val customObject: HashMap<String, String>? = null
) {

}
