/*
 * Quick filter that adds an optional start drawable, tracking data and query parameters to
 * SrpQuickFilter. Both constructors keep caller-given query parameters and otherwise build them
 * from the key through AppUtils.helper.
 */
package com.valrilix.app.model

import android.util.Pair
import androidx.annotation.DrawableRes
import com.valrilix.app.utils.AppUtils

class NewSrpQuickFilter : SrpQuickFilter {

    @DrawableRes
    var drawableStart: Int? = null
    var trackingData: ViewTrackingData? = null
    var queryParams: List<Pair<String, String>>? = null


    constructor(
        key: String,
        value: Int,
        staticFilter: Boolean,
        queryParams: List<Pair<String, String>>? = null,
        selected: Boolean = false
    ) : super(key, value, staticFilter) {
        // A null or empty list counts as absent, so pairs parsed from the key take its place.
        this.queryParams = if (!queryParams.isNullOrEmpty()) {
            queryParams
        } else {
            AppUtils.helper.parsePairs(AppUtils.helper.buildQueryParams(key))
        }
        // Only this constructor sets selection; the type-taking one leaves it to the superclass.
        setSelected(selected)
    }

    constructor(
        key: String,
        value: Int,
        type: Int,
        staticFilter: Boolean,
        queryParams: List<Pair<String, String>>? = null
    ) : super(key, value, type, staticFilter) {
        this.queryParams = if (!queryParams.isNullOrEmpty()) {
            queryParams
        } else {
            AppUtils.helper.parsePairs(AppUtils.helper.buildQueryParams(key))
        }
    }
}
