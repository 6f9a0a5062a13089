/*
 * Gson model of a result, a message and a status flag; status stays false when the JSON omits it.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Knowlarity : Serializable {
    @JvmField
    @SerializedName("result")
    var result: String? = null

    @SerializedName("msg")
    var msg: String? = null

    @SerializedName("status")
    var status: Boolean = false

    /**
     * Prints each field on its own tab-indented line inside brackets, showing null for missing
     * strings.
     */
    override fun toString(): String {
        return "Knowlarity\n [\n\t" +
                "result=" + result + ", \n\t" +
                "msg=" + msg + ", \n\t" +
                "status=" + status + "\n" +
                "]"
    }

    companion object {
        private const val serialVersionUID = 5089559738169649542L
    }
}
