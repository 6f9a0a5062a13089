/*
 * One shortlist request entry naming an action, an entity id and an entity type as strings, with
 * @Keep and @SerializedName keeping the JSON keys fixed under shrinking.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PerformShortlistRequestItem(@SerializedName("action")
                                       var action: String,
                                       @SerializedName("entityId")
                                       var entityId: String,
                                       @SerializedName("entityType")
                                       var entityType: String)
