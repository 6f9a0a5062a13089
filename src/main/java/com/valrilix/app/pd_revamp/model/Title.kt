/*
 * Holds optional heading, text and icon fields. Every property is nullable, so readers must handle
 * absent values.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * No parameter has a default, so each must be passed, even when it is null.
 */
data class Title(
    val heading: String?,
    val heading1: String?,
    val heading2: String?,
    val heading3: String?,
    val subHeading: String?,
    val subHeading1: String?,
    val textLimit: Int?,
    val actionText: String?,
    val icon: String?,
    val text: String?,
    val subText: String?
):Serializable
