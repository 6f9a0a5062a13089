/*
 * Four non-null strings; data class equality compares all of them.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class GuideLink(
    val text: String,
    val subtext: String,
    val guideLink: String,
    val imageUrl: String
) : Serializable
