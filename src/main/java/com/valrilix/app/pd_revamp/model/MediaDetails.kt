/*
 * Pairs a required image URL with a required logo URL, serializable.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class MediaDetails(val imageUrl: String, val logoUrl: String) : Serializable
