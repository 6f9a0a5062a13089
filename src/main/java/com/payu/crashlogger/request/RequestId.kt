package com.payu.crashlogger.request

import java.util.UUID

/**
 * Identifies a request by a [UUID]; a random one is generated when none is given.
 */
class RequestId internal constructor(uuid: UUID?) {
    companion object {
        private val SENTINEL = UUID(0, 0)
    }

    val uuid: UUID = uuid ?: UUID.randomUUID()

    internal constructor() : this(null)

    /** An implementation of {@link Object#equals} that only compares the internal UUID. */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null || javaClass != other.javaClass) {
            return false
        }

        // Two instances are equal only when both are exactly RequestId and their UUIDs compare
        // equal.
        return this.uuid.compareTo((other as RequestId).uuid) == 0
    }

    /** An implementation of {@link Object#hashCode} that only hashes the internal UUID. */
    override fun hashCode(): Int {
        return this.uuid.hashCode()
    }

    /** An implementation of {@link Object#toString} that only renders the internal UUID. */
    override fun toString(): String {
        // The hyphens are removed, so the 36-character UUID form becomes 32 hex characters.
        return this.uuid.toString().replace("-", "")
    }
}
