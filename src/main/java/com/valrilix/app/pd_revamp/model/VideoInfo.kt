/*
 * Immutable serializable video record in which only orientation may be null; serializing it also
 * needs Variants to be serializable.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class VideoInfo(
    val altTag: String,
    val name: String,
    val videoId: String,
    val variants: Variants,
    val orientation: String?
) : Serializable
