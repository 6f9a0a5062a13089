/*
 * Id and label pair mapped from JSON; @Keep protects it from code shrinking.
 */
package com.valrilix.app.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SubType(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("label")
    val label: String
)
