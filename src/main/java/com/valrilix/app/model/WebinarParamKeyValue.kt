/*
 * Groups three string key constants in a companion object, which can be used without an instance.
 */
package com.valrilix.app.model

class WebinarParamKeyValue {

    companion object{
        const val RESCOM = "resCom"
        const val platform ="platform"
        const val userLocation = "userLocation"
    }
}
