/*
 * Widget placement settings read by Gson from JSON: one map of widget name to WidgetEntry for each
 * page-type key, plus a searchAnchorCities string. The view model reads srpWidgetConfig for the
 * positions of the list it builds.
 */
package com.valrilix.app.srp.listing

import com.google.gson.annotations.SerializedName

class SrpWidgetConfig {

    @SerializedName("srp_widget_config")
    var srpWidgetConfig: Map<String, WidgetEntry>? = null

    @SerializedName("R_S")
    var rSWidgetConfig: Map<String, WidgetEntry>? = null

    @SerializedName("R_S_CITY")
    var rSCityConfig: Map<String, WidgetEntry>? = null

    @SerializedName("R_S_LOCALITY")
    var rSLocalityConfig: Map<String, WidgetEntry>? = null

    @SerializedName("R_R")
    var rRConfig: Map<String, WidgetEntry>? = null

    @SerializedName("R_P")
    var rPConfig: Map<String, WidgetEntry>? = null

    @SerializedName("C_L")
    var cLConfig: Map<String, WidgetEntry>? = null

    @SerializedName("C_L_CITY")
    var cLCityConfig: Map<String, WidgetEntry>? = null

    @SerializedName("C_L_LOCALITY")
    var cLLocalityConfig: Map<String, WidgetEntry>? = null

    @SerializedName("searchAnchorCities")
    var searchAnchorCities: String? = null

    @SerializedName("C_S_OSS")
    var cSOssConfig: Map<String, WidgetEntry>? = null

    @SerializedName("C_S_O")
    var cSOConfig: Map<String, WidgetEntry>? = null

    @SerializedName("C_S_CITY")
    var cSCityConfig: Map<String, WidgetEntry>? = null

    @SerializedName("C_S_LOCALITY")
    var cSLocalityConfig: Map<String, WidgetEntry>? = null

    /**
     * One widget's settings; position counts from 1, as zeroBasedPosition subtracts one.
     */
    class WidgetEntry {
        @SerializedName("position")
        var position: Int? = null

        @SerializedName("page_size")
        var pageSize: Int? = null

        @SerializedName("cta")
        var cta: String? = null

        @SerializedName("tracking_section")
        var trackingSection: String? = null

        @SerializedName("options")
        var options: List<Any>? = null

        /**
         * Computed once, on first read, from position, e.g. 3 gives 2 and null stays null; a later
         * change to position does not update it.
         */
        val zeroBasedPosition: Int? by lazy {
            position?.minus(1)
        }

        var resolvedLabel: String? = null
    }
}
