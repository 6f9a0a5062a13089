/*
 * Parcelable holder for a named item with an id, icon and variant ints (default -1), a type and a
 * mutable count (default 0).
 */
package com.valrilix.app.ppf_revamp.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class FurnishModel(
    val id: String?,
    val icon: Int = -1,
    val iconVariant: Int = -1,
    val name: String,
    val type: Int,
    var count: Int = 0
) : Parcelable {

    /**
     * Writes fields in constructor order; createFromParcel reads them back in exactly this order,
     * so reordering either side corrupts every value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(icon)
        parcel.writeInt(iconVariant)
        parcel.writeString(name)
        parcel.writeInt(type)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FurnishModel> {
        /**
         * Reads name with !!, so a parcel holding a null name throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): FurnishModel {
            return FurnishModel(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<FurnishModel?> {
            return arrayOfNulls(size)
        }
    }
}
