package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ValueFirst : Serializable {

    @JvmField
    @SerializedName("msg")
    var msg: String? = null
    @JvmField
    @SerializedName("status")
    var status: Boolean = false

    override fun toString(): String {
        return ("ValueFirst\n [\n\t"
                + "status=" + status + ", \n\t"
                + "msg=" + msg + "\n]")
    }

    companion object {
        /**
         * A fixed id keeps Java serialization of stored objects compatible across class changes.
         */
        private const val serialVersionUID = -163087218678223522L
    }
}
