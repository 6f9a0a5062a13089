/*
 * Serializable section with a heading, an optional subheading, icon and action text, and a params
 * map whose values may be null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable
import java.util.HashMap

data class PropAlertsPd(
    val componentId: String,
    val heading: String,
    val subHeading: String?,
    val icon : String?,
    val actionText : String?,
    val params: HashMap<String,Any?>
):  Serializable
