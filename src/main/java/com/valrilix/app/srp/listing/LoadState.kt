package com.valrilix.app.srp.listing

/** State of a load or submit: its status and, when it failed, the message to show. */
class LoadState(val status: LoadStatus, val msg: String? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadState) return false
        return status == other.status && msg == other.msg
    }

    override fun hashCode(): Int = 31 * status.hashCode() + (msg?.hashCode() ?: 0)

    companion object {
        @JvmField
        val Success = LoadState(LoadStatus.SUCCESS)

        @JvmField
        val Running = LoadState(LoadStatus.RUNNING)

        @JvmStatic
        fun error(msg: String?) = LoadState(LoadStatus.FAILED, msg)
    }
}
