/*
 * Immutable wrapper around a single ShortlistResultType, delivered to listeners alongside each
 * shortlist task update.
 */
package com.valrilix.app.shortlist.mvvm;

import androidx.compose.runtime.internal.StabilityInferred;

public@StabilityInferred(parameters = 0)
final class ShortlistTaskStatus {
    private final ShortlistResultType statusCode;
    public final ShortlistResultType getStatusCode() {
        return this.statusCode;
    }

    /** Same as getStatusCode. */
    public final ShortlistResultType getResultType() {
        return this.statusCode;
    }

    public ShortlistTaskStatus(ShortlistResultType statusCode) {
        super();
        this.statusCode = statusCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShortlistTaskStatus)) {
            return false;
        }
        ShortlistTaskStatus other = (ShortlistTaskStatus) o;
        // Equality compares references with ==, so two instances are equal only when they wrap the
        // very same statusCode object. hashCode delegates to that same object, which keeps equal
        // instances hashing alike.
        return statusCode == other.statusCode;
    }

    @Override
    public int hashCode() {
        return statusCode.hashCode();
    }

    @Override
    public String toString() {
        return "ShortlistTaskStatus(statusCode=" + statusCode + ")";
    }
}
