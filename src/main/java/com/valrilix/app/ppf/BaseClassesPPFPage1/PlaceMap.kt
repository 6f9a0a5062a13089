package com.valrilix.app.ppf.BaseClassesPPFPage1

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide

/**
 * The static map of the place on a first page of the older form (posting or editing) and the text that asks to mark
 * the property on it, shown or hidden together; a shown map loads [mapUrl] when one is given.
 */
fun showPlaceMap(map: ImageView, markText: TextView, visibility: Int, mapUrl: String? = null) {
    map.visibility = visibility
    markText.visibility = visibility
    if (mapUrl != null) Glide.with(map.context).load(mapUrl).into(map)
}
