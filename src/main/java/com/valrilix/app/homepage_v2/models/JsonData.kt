/*
 * Single-field wrapper holding a JsonDataX, which carries the banner list.
 */
package com.valrilix.app.homepage_v2.models

data class JsonData(
    val jsonData: JsonDataX
)
