/*
 * Parcelable option with an id, a label, a selection flag and optional tracking data. The parcel
 * constructor must read the fields in exactly the order writeToParcel writes them. The boolean
 * travels as an int (1 or 0), and the tracking data goes through Java serialization.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

import android.os.Parcel
import android.os.Parcelable

import com.valrilix.app.model.ViewTrackingData

data class ConfigOption(
    val id: String,
    val label: String,
    val isSelected: Boolean = false,
    val trackingData: ViewTrackingData? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt() != 0,
        parcel.readSerializable() as ViewTrackingData?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeSerializable(trackingData)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ConfigOption> {
        override fun createFromParcel(parcel: Parcel?): ConfigOption = ConfigOption(parcel!!)
        override fun newArray(size: Int): Array<ConfigOption?> = arrayOfNulls(size)
    }
}
