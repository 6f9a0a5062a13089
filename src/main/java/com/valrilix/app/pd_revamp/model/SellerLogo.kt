/*
 * Holds an optional logo url and optional initials, either of which may be null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class SellerLogo(
    val url: String?,
    val initials: String?
): Serializable
