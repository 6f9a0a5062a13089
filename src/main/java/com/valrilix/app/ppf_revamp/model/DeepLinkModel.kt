/*
 * Holds three optional strings and four flags, all mutable and Serializable, each defaulting to
 * null or false so a call with no arguments is valid.
 */
package com.valrilix.app.ppf_revamp.model

import java.io.Serializable

class DeepLinkModel(

    var dropoutUrl: String? = null,

    var isDeepLink: Boolean = false,

    var isABridgeForm: Boolean = false,

    var isSingleClickPost: Boolean = false,

    var form: String? = null,

    var ref: String? = null,

    var registered: Boolean = false,

    ) : Serializable {
    /**
     * Equality needs all seven fields to match, so two instances that differ only in ref are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        val that = other as? DeepLinkModel ?: return false

        if (dropoutUrl != that.dropoutUrl) return false
        if (isDeepLink != that.isDeepLink) return false
        if (isABridgeForm != that.isABridgeForm) return false
        if (isSingleClickPost != that.isSingleClickPost) return false
        if (form != that.form) return false
        if (ref != that.ref) return false
        return registered == that.registered
    }

    /**
     * Each flag adds 1 or 0. With every field at its default, each term is 0 and the hash is 0.
     */
    override fun hashCode(): Int {
        var result = dropoutUrl?.hashCode() ?: 0
        result = 31 * result + (if (isDeepLink) 1 else 0)
        result = 31 * result + (if (isABridgeForm) 1 else 0)
        result = 31 * result + (if (isSingleClickPost) 1 else 0)
        result = 31 * result + (form?.hashCode() ?: 0)
        result = 31 * result + (ref?.hashCode() ?: 0)
        result = 31 * result + (if (registered) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "DeepLinkModel(dropoutUrl=$dropoutUrl, isDeepLink=$isDeepLink, isABridgeForm=$isABridgeForm, isSingleClickPost=$isSingleClickPost, form=$form, ref=$ref, isRegisterd=$registered)"
    }
}
