/*
 * Pairs a fixed id with an editable label, and compares and hashes by both fields together.
 */
package com.valrilix.app.ppf_revamp.model

import java.io.Serializable

class AreaType : Serializable {

    val id: String

    var label: String

    constructor(id: String, label: String) {
        this.id = id
        this.label = label
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        val that = other as? AreaType ?: return false

        if (id != that.id) return false
        return label == that.label
    }

    /**
     * For example, id "a" (hash 97) and label "b" (hash 98) give 31 * 97 + 98 = 3105.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + label.hashCode()
        return result
    }

    override fun toString(): String {
        return "AreaType(id=$id, label=$label)"
    }
}
