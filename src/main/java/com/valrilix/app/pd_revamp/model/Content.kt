/*
 * Serializable wrapper holding exactly one non-null SellerLogo.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Content(
    val logo: SellerLogo
) : Serializable
