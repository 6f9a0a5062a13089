/*
 * Holds a card's heading, subheading and redirection as Gson reads them from JSON; it is
 * Serializable, so Redirection must be Serializable too.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GroupCard(
    @SerializedName("heading") val heading: String,
    @SerializedName("redirection") val redirection: Redirection,
    @SerializedName("subHeading") val subHeading: String
): Serializable
