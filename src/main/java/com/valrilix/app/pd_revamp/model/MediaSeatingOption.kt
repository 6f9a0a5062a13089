/*
 * Pairs an optional cover image with a media count kept as text; either may be null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class MediaSeatingOption(
    val coverImage: CoverImageSeatingOption?,
    val mediaCount: String?
):Serializable
