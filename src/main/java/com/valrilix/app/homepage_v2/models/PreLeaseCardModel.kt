/*
 * Holds the pre-lease card's title, footer, icon and bullet points, and supports copying and
 * comparison over exactly those values.
 */
package com.valrilix.app.homepage_v2.models

import androidx.annotation.DrawableRes

/** Pre-lease card: title, icon, bullet points and the footer button text. */
class PreLeaseCardModel(
    id: String,
    title: String,
    footer: String?,
    @DrawableRes val image: Int,
    val bulletPoints: List<String> = emptyList()
) : HpBaseUiModel(id, title, footer = footer) {

    override fun copy(): HpBaseUiModel {
        // Passes a fresh copy of bulletPoints, so the new card keeps its own list. The base data
        // is copied after construction.
        return PreLeaseCardModel(id, title, footer, image, bulletPoints.toList()).also {
            copyBaseData(it, this)
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is PreLeaseCardModel && other.id == id && other.title == title &&
                other.footer == footer && other.image == image && other.bulletPoints == bulletPoints
    }

    /**
     * Hashes only id, which equals also compares, so equal cards hash alike.
     */
    override fun hashCode(): Int = id.hashCode()
}
