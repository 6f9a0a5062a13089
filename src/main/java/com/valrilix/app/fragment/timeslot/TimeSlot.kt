/*
 * Describes one calendar day of bookable slots and lets it travel through a Parcel: writeToParcel
 * writes the fields in a fixed order, and the private constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package com.valrilix.app.fragment.timeslot

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class TimeSlot(
    val dayAndDateDisplay: String?,
    val dateMillis: Long,
    val availableSlotDisplay: String?,
    val availableSlots: Int,
    val timeList: List<TimeSlotOption>,
    @DrawableRes var background: Int,
) : Parcelable {

    // Reads the fields in the order written by writeToParcel
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readInt(),
        List(parcel.readInt()) { parcel.readSerializable() as TimeSlotOption },
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dayAndDateDisplay)
        parcel.writeLong(dateMillis)
        parcel.writeString(availableSlotDisplay)
        parcel.writeInt(availableSlots)
        // The list size is written ahead of the items so the constructor knows how many serialized
        // entries to read; any change to the write order here must be mirrored there.
        parcel.writeInt(timeList.size)
        timeList.forEach {
            parcel.writeSerializable(it)
        }
        parcel.writeInt(background)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimeSlot> {

            override fun createFromParcel(parcel: Parcel): TimeSlot = TimeSlot(parcel)

            override fun newArray(size: Int): Array<TimeSlot?> = arrayOfNulls(size)
        }
    }
}
