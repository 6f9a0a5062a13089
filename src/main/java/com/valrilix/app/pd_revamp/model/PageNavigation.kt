/*
 * Holds three required heading strings; Serializable lets instances pass through Java
 * serialization.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class PageNavigation(
    val heading1: String,
    val heading2: String,
    val heading3: String
) : Serializable
