/*
 * Holds one property card's display text and flags together with its source PropertiesModel;
 * equality and hashing use only heading, subHeading and price.
 */
package com.valrilix.app.homepage_v2.models

import android.text.SpannedString

import com.valrilix.app.model.PropertiesModel

class PropertyItemUiModel(val propertiesModel: PropertiesModel?, val propId: String?, val propPhoto: String?, val isVerified: Boolean?, val isShortlisted: Boolean?,
                               val heading: String?, val subHeading: SpannedString?, val price: String?, val deposit: String?,
                               val sectionId: String?, val postedBySubHeading: SpannedString?) {
    var shouldSendTracking = true

    override fun equals(other: Any?): Boolean {
        return if (other is PropertyItemUiModel) (other.heading == heading && other.subHeading == subHeading && other.price == price)
        else false
    }

    /**
     * Mixes the same fields that equals uses and counts null as 0, so with heading and subHeading
     * both null the result is just price's hash.
     */
    override fun hashCode(): Int {
        var result: Int = heading?.hashCode() ?: 0
        result = 31 * result + (subHeading?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        return result
    }
}
