/*
 * Carries a property id and four more constructor values through a Serializable object, along with
 * seven mutable fields that are set after construction. Equality, hash code and the string form
 * use only the five constructor values. As a result, two instances whose mutable fields differ
 * still compare equal.
 */
package com.valrilix.app.ppf_revamp.views

import java.io.Serializable

class PPFActivityData(val propId: String?,
    val isEdit:Boolean=false,
    val comingFrom:String="",
    val resCom:String?,
    val referrerSection: String? = null
) : Serializable {
    /**
     * These vars are left out of equals and hashCode, so changing them does not move an instance
     * that is already stored in a HashSet or used as a map key.
     */
    var selectedValue: String?=null
    var isDraft: Boolean = false
    var isCompleted: Boolean = false
    var isVerified: Boolean = false
    var headline: String? = null
    var nextStep: String? = null
    var isReadOnly: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PPFActivityData) return false
        return propId == other.propId
            && isEdit == other.isEdit
            && comingFrom == other.comingFrom
            && resCom == other.resCom
            && referrerSection == other.referrerSection
    }

    override fun hashCode(): Int {
        // Fields are combined in the same order that equals compares them, with 0 for null and 1
        // or 0 for isEdit. For example, a null propId, false isEdit, empty comingFrom and null
        // others give 0.
        var result = propId?.hashCode() ?: 0
        result = 31 * result + (if (isEdit) 1 else 0)
        result = 31 * result + comingFrom.hashCode()
        result = 31 * result + (resCom?.hashCode() ?: 0)
        result = 31 * result + (referrerSection?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PPFActivityData(propId=$propId, isEdit=$isEdit, comingFrom=$comingFrom, resCom=$resCom, referrerSection=$referrerSection)"
    }

}
