/*
 * Holds three non-null strings; data-class equality compares text, title and value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class InfoText(
    val text: String,
    val title: String,
    val value: String
):Serializable
