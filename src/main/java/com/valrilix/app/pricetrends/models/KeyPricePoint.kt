/*
 * Gson model for one highlighted price card: a label, a color code, an image URL read from the
 * JSON key image, body content and a footer, all nullable strings.
 */
package com.valrilix.app.pricetrends.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

class KeyPricePoint : ApiBaseResponse() {

    @SerializedName("label")
    val label: String? = null

    @SerializedName("colorCode")
    val colorCode: String? = null

    /**
     * The Kotlin name imageUrl differs from the JSON key image; renaming the key in the annotation
     * changes what Gson reads.
     */
    @SerializedName("image")
    val imageUrl: String? = null

    @SerializedName("content")
    val content: String? = null

    @SerializedName("footer")
    val footer: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyPricePoint) return false

        if (label != other.label) return false
        if (colorCode != other.colorCode) return false
        if (imageUrl != other.imageUrl) return false
        if (content != other.content) return false
        if (footer != other.footer) return false

        return true
    }

    /**
     * Combines the five fields in the same order as equals with multiplier 31, so equal objects
     * hash equally. A null field contributes 0.
     */
    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        result = 31 * result + (colorCode?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (footer?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KeyPricePoint(label=$label, colorCode=$colorCode, imageUrl=$imageUrl, content=$content, footer=$footer)"
    }


}
