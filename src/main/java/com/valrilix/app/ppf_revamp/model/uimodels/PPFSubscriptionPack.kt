/*
 * Describes a subscription pack for listing, built from four display strings plus mutable pricing,
 * text and date details. It is Serializable so it can be passed as a whole object. Equality,
 * hashing and toString use only the four constructor strings.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import java.io.Serializable
import java.util.Date

class PPFSubscriptionPack(
    val listingHeading: String,
    val applicableInLabel: String?,
    val expiresOn: String?,
    val totalCreditsLabel: String
) : Serializable {
    /**
     * Not part of equality, so two packs with different packId but the same labels compare equal.
     */
    var packId: Long? = null
    var minimumAmount: Double = 0.0
    var maximumAmount: Double = 0.0
    var description: String? = null
    var details: String? = null

    // date related info
    var timestamp: Long = 0L
    /**
     * Nullable, and kept separately from timestamp. Neither value is set from the other here.
     */
    var date: Date? = null

    /**
     * Only the four display strings are compared. Amounts, description, details and dates are
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PPFSubscriptionPack) return false

        if (listingHeading != other.listingHeading) return false
        if (applicableInLabel != other.applicableInLabel) return false
        if (expiresOn != other.expiresOn) return false
        if (totalCreditsLabel != other.totalCreditsLabel) return false

        return true
    }

    /**
     * Uses the same four fields as equals, with nulls hashing to 0, so equal packs always share a
     * hash.
     */
    override fun hashCode(): Int {
        var result = listingHeading.hashCode()
        result = 31 * result + (applicableInLabel?.hashCode() ?: 0)
        result = 31 * result + (expiresOn?.hashCode() ?: 0)
        result = 31 * result + totalCreditsLabel.hashCode()
        return result
    }

    override fun toString(): String {
        return "PPFSubscriptionPack(listingHeading=$listingHeading, applicableInLabel=$applicableInLabel, expiresOn=$expiresOn, totalCreditsLabel=$totalCreditsLabel)"
    }
}
