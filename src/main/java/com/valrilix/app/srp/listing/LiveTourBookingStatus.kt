package com.valrilix.app.srp.listing

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/*
Display data for the live tour booking status tag
 */
data class LiveTourBookingStatus (
    val tagDisplayString: String,
    @DrawableRes val leftDrawable: Int,
    @DrawableRes val bgColor: Int,
    @ColorRes val tagDisplayStringColor: Int
)
