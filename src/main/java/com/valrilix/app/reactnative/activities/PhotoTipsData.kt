/*
 * Carries a nullable title and a flag for showing photo tips, defaulting to an empty title with
 * tips hidden.
 */
package com.valrilix.app.reactnative.activities

data class PhotoTipsData(
    val title: String? = "",
    val shouldShowTips: Boolean = false
)
