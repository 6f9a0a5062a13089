/*
 * Holds one seller home-page carousel entry; tagDrawable defaults to 0 and both CTA callbacks
 * default to doing nothing.
 */
package com.valrilix.app.ui

import com.valrilix.app.clickstreamsdk.PageSection

data class SellerHpCarouselItem(
    val header: String,
    val subHeader: String,
    val ctaText: String,
   val severity :String,
   val id: PageSection,
    val icon: Int,
    val tagDrawable: Int = 0,
    val ctaDetails : () -> Unit = {},
    val ctaAction : () -> Unit = {}
)
