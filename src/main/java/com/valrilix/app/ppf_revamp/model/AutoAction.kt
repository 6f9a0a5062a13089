/*
 * Holds a read-only set of action fields mapped by Gson annotations, where every field except
 * actionSelected may be null. Equality and hash cover all six fields.
 */
package com.valrilix.app.ppf_revamp.model

import com.google.gson.annotations.SerializedName

class AutoAction(
    @SerializedName("actionSelected") val actionSelected: Boolean,
    @SerializedName("actionType") val actionType: String?,
    @SerializedName("credits") val credits: Double?,
    @SerializedName("months") val months: Int?,
    @SerializedName("quantity") val quantity: Int?,
    @SerializedName("entryDate") val entryDate: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        val that = other as? AutoAction ?: return false

        if (actionSelected != that.actionSelected) return false
        if (actionType != that.actionType) return false
        if (credits != that.credits) return false
        if (months != that.months) return false
        if (quantity != that.quantity) return false
        return entryDate == that.entryDate
    }

    /**
     * Booleans add 1 or 0, and null fields add 0. With actionSelected true and every other field
     * null, five multiplications by 31 give 31^5 = 28629151.
     */
    override fun hashCode(): Int {
        var result = if (actionSelected) 1 else 0
        result = 31 * result + (actionType?.hashCode() ?: 0)
        result = 31 * result + (credits?.hashCode() ?: 0)
        result = 31 * result + (months?.hashCode() ?: 0)
        result = 31 * result + (quantity?.hashCode() ?: 0)
        result = 31 * result + (entryDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AutoAction(actionSelected=$actionSelected, actionType=$actionType, credits=$credits, months=$months, quantity=$quantity, entryDate=$entryDate)"
    }

}
