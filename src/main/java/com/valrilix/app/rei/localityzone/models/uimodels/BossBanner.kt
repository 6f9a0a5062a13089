/*
 * Gson-mapped account flags and a pack count; when the constructor omits them, each flag defaults
 * to false and the count defaults to zero.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

import com.google.gson.annotations.SerializedName

class BossBanner(
    @SerializedName("packAvailable")
    val packAvailable: Boolean? = false,
    @SerializedName("subUser")
    val subUser: Boolean? = false,
    @SerializedName("dealerAccount")
    val dealerAccount: Boolean? = false,
    @SerializedName("packQuantity")
    val packQuantity: Int = 0
)
