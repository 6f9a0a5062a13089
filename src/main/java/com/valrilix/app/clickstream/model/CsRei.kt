/*
 * Carries a location, a preference and two segment fields, res_com and bizsegment, which default
 * to R and REI.
 */
package com.valrilix.app.clickstream.model

data class CsRei(
    var location: String? = null,
    var preference: String? = null,
    var res_com: String? = "R",
    var bizsegment: String? = "REI",

    ) {

    override fun toString(): String {
        return "CsRei(location=$location, preference=$preference, res_com=$res_com, bizsegment=$bizsegment)"
    }
}
