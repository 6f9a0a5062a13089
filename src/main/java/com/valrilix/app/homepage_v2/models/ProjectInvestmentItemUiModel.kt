/*
 * Carries one investment entry for display: the constructor values come from the caller, while the
 * body's mutable fields are filled in later and take no part in data-class equality, hashing or
 * copy.
 */
package com.valrilix.app.homepage_v2.models

data class ProjectInvestmentItemUiModel constructor(val tupleId: String?, val iconUrl: String?,
                                                    val investmentTitle: String?,val investmentSubtitle: String?, val params: Map<String, String>?) {

    var preference : String?= null
    var cityId: String ?= null
    var localityListSubTitle : String ?= null
    var icon: Int ?= null

    var trackingCustomObj: Map<String, Any>? = null

    companion object {
        val LOCALITY_LIST_OPENING_TUPLES = listOf("MOST_APPRECIATED_LOCALITIES", "HIGHEST_RENTAL_YIELD_LOCALITIES")
        val PROJECT_INVESTMENT_OPTIONS_COM_LIST = listOf("ROI", "RENTAL_YIELD", "ASSURED_RETURNS")
    }
}
