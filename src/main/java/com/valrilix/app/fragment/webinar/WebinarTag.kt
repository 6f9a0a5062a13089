/*
 * Describes one webinar tag: its text plus drawable and color resource ids, with an optional left
 * icon.
 */
package com.valrilix.app.fragment.webinar

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class WebinarTag(
    val text: String,
    @param:DrawableRes val bgShape: Int,
    @param:ColorRes val textColor: Int,
    @param:DrawableRes val leftDrawable: Int?
)
