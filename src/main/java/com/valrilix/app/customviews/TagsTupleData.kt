/*
 * Display data for one tag; textSize and fontFamily are resource ids that TagsView resolves.
 */
package com.valrilix.app.customviews

import android.graphics.drawable.Drawable

data class TagsTupleData(
    val text: String = "",
    val textColor: Int = 0,
    val backgroundDrawable: Drawable? = null,
    val textSize: Int = 0,
    val fontFamily: Int = 0,
)
