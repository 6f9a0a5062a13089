/*
 * Pairs a nullable Int id with a mutable nullable label, and compares and hashes by both.
 */
package com.valrilix.app.ppf_revamp.model

import java.io.Serializable

class PossessionTimeValue : Serializable{

    val id: Int?

    var label: String?


    constructor(id: Int?, label: String?) {
        this.id = id
        this.label = label
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        val that = other as? PossessionTimeValue ?: return false

        if (id != that.id) return false
        return label == that.label
    }

    override fun hashCode(): Int {
        // When id is null, Kotlin's hashCode extension on Any? returns 0, so this line does not
        // throw.
        var result = id.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PossessionTimeValue(id=$id, label=$label)"
    }

}
