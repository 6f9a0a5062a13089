/*
 * Base for items that lead to search results. Instances are compared and hashed only by
 * redirectionParams.
 */
package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.SearchRequest

abstract class SRPRedirectingItem(val redirectionParams: SearchRequest?) {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        // Instances of different subclasses count as equal when their params are equal, and two
        // null params match.
        if (other !is com.valrilix.app.homepage_v2.models.SRPRedirectingItem)
            return false

        if (redirectionParams != other.redirectionParams)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Null params hash to 0.
        var result = redirectionParams?.hashCode() ?: 0
        return result
    }
}
