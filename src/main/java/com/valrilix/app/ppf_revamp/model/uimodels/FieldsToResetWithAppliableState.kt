package com.valrilix.app.ppf_revamp.model.uimodels

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.valrilix.app.ppf_revamp.constant.FieldType

/**
 * Pairs the field type whose saved Bundle should be restored with the field types to clear
 * alongside it. Parcelable, as the Bundle it holds is, so it can be saved into instance state.
 */
data class FieldsToResetWithAppliableState(
    val prevState: Pair<FieldType, Bundle>,
    val listOfFieldsToReset: List<FieldType>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(prevState.first)
        parcel.writeBundle(prevState.second)
        parcel.writeSerializable(ArrayList(listOfFieldsToReset))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FieldsToResetWithAppliableState> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = FieldsToResetWithAppliableState(
            Pair(parcel.readSerializable() as FieldType, parcel.readBundle(FieldType::class.java.classLoader) ?: Bundle()),
            parcel.readSerializable() as List<FieldType>
        )

        override fun newArray(size: Int): Array<FieldsToResetWithAppliableState?> = arrayOfNulls(size)
    }
}
