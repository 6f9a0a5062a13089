/*
 * Wraps the media variants read from a bank entry's images JSON object.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BankImage(
        @SerializedName("variants")
        val variants: MediaVariants
): Serializable
