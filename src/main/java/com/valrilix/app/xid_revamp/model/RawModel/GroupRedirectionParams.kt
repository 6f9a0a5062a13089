/*
 * Wraps the JSON params object as a map from string keys to string values.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

data class GroupRedirectionParams(
    @SerializedName("params") val params: HashMap<String, String>
)
