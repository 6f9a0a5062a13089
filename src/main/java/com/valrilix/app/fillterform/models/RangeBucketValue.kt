/*
 * Holds one range bucket read from JSON via Gson and made Serializable, with value equality over
 * all three fields.
 */
package com.valrilix.app.fillterform.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RangeBucketValue(
  @SerializedName("rawValue") var rawValue: Int,
  @SerializedName("label") var label: String? = null,
  @SerializedName("serverId") var serverId: String? = null
) : Serializable {
   override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RangeBucketValue) return false

    if (rawValue != other.rawValue) return false
    if (label != other.label) return false
    return serverId == other.serverId
  }

  /**
   * Combines the same fields as equals with the usual 31 multiplier, a null counting as 0, so
   * equal buckets hash alike.
   */
  override fun hashCode(): Int {
    var result = rawValue
    result = 31 * result + (label?.hashCode() ?: 0)
    result = 31 * result + (serverId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "RangeBucketValue(serverId=$serverId, label=$label)"
  }
}
