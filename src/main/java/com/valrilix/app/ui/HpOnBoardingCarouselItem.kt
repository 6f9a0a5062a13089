/*
 * Holds a carousel header and the action its call-to-action button runs.
 */
package com.valrilix.app.ui

data class HpOnBoardingCarouselItem(
    val header: String,
    val ctaAction: () -> Unit
)
