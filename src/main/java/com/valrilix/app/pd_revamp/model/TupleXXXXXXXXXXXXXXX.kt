/*
 * Serializable value in which title, text, icon and link may be null, but redirection is required.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class TupleXXXXXXXXXXXXXXX(
    val title: String?,
    val text: String?,
    val icon:String?,
    val link:String?,
    val redirection: Redirection
) : Serializable
