/*
 * Gson model holding typed widget configs and a widgets list typed as Any, so readers must check
 * each element's runtime type.
 */
package com.valrilix.app.ppf_revamp.model

import com.google.gson.annotations.SerializedName

data class ThankYouLayer(@SerializedName("widgetConfigList") var widgetConfigList: List<WidgetConfig>? = null,
                         @SerializedName("widgets")  var widgets: List<Any>? = null) {
    /**
     * The printed class name is spelled "ThankyouLayer".
     */
    override fun toString(): String {
        return "ThankyouLayer(widgetConfigList=" + widgetConfigList + ", widgets=" + widgets + ")"
    }
}
