/*
 * Section config that maps locality entries from "localities" and rental entries from "tuples"; T
 * is only passed on to ConfigType.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName

data class ConfigLocalityItem<T>(

    @SerializedName("localities")
    val items: List<LocalityItem>?,
    @SerializedName("tuples")
    var rentalItems: MutableList<RentalLocalityItem<LocalityItem>>?
) : ConfigType<T>()
