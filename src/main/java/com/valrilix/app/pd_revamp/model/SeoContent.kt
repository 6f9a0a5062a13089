/*
 * Groups the non-null meta title, meta description, relative url and share url.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class SeoContent(
    val metaDescription: String,
    val metaTitle: String,
    val relativeUrl: String,
    val shareUrl: String
) : Serializable
