/*
 * Describes one load outcome of the results screen: a status plus an optional error type, message
 * and retry flag. Failures are built only through errorState or messageState, while the success
 * and running states are single shared instances, and loading is another name for the running one.
 * equals and hashCode compare all four fields, so two failures with the same message count as
 * equal.
 */
package com.valrilix.app.srp.listing

import com.valrilix.app.fragment.ErrorFragment.ErrorType

class NetworkState private constructor(
    val status: LoadStatus,
    val errorType: ErrorType? = null,
    val msg: String? = null,
    val isRetryAble: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkState) return false

        if (status != other.status) return false
        if (errorType != other.errorType) return false
        if (msg != other.msg) return false
        if (isRetryAble != other.isRetryAble) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (errorType?.hashCode() ?: 0)
        result = 31 * result + (msg?.hashCode() ?: 0)
        result = 31 * result + (if (isRetryAble) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "NetworkState(status=$status, errorType=$errorType, msg=$msg, isRetryAble=$isRetryAble)"
    }

    companion object {
        fun errorState(errorType: ErrorType): NetworkState {
            return NetworkState(
                LoadStatus.FAILED,
                errorType
            )
        }

        /**
         * A failure with a message; it is not retryable unless the caller asks.
         */
        fun messageState(message: String?, isRetryAble: Boolean = false): NetworkState {
            return NetworkState(
                LoadStatus.FAILED,
                msg = message,
                isRetryAble = isRetryAble
            )
        }

        /**
         * These two are shared, so every success or running state is the same object as well as
         * equal.
         */
        private val success: NetworkState = NetworkState(LoadStatus.SUCCESS)
        private val running: NetworkState = NetworkState(LoadStatus.RUNNING)
        val successState: NetworkState
            get() = success
        val runningState: NetworkState
            get() = running
        val loading: NetworkState
            get() = running

        fun success(): NetworkState = success
    }
}
