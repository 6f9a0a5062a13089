/*
 * Holds a result as a success with a value, a failure with an error type, or empty.
 */
package com.valrilix.app.rei.localityzone

import com.valrilix.app.fragment.ErrorFragment.ErrorType

sealed class Outcome<out T>(val value: T? = null, val error: ErrorType? = null) {
    class Success<out T>(value: T) : Outcome<T>(value)
    class Failure<out T>(error: ErrorType?) : Outcome<T>(error = error)
    class Empty<out T> : Outcome<T>()

    /**
     * Only a Success with a non-null value is transformed, so Success(3).fold(0) { it * 2 } gives
     * 6; Failure, Empty, or a null transform result give default.
     */
    inline fun <R> fold(default: R, transform: (T) -> R): R  {
        return when(this) {
            is Success -> value?.let(transform)
            else -> default
        } ?: default
    }
}
