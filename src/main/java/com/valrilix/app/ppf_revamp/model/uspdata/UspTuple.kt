/*
 * Carries one tag with an integer value and a priority, which Gson reads from JSON and Android
 * passes between components as a Parcelable. writeToParcel writes tag, value and priority in that
 * order, and CREATOR reads them back in the same order, so the two must change together.
 */
package com.valrilix.app.ppf_revamp.model.uspdata

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class UspTuple(
    @SerializedName("uspTag") var uspTag: String,
    @SerializedName("uspValue") var uspValue: Int,
    @SerializedName("priority") var priority: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uspTag)
        parcel.writeInt(uspValue)
        parcel.writeInt(priority)
    }


    companion object CREATOR :Parcelable.Creator<UspTuple>{
        override fun createFromParcel(parcel: Parcel): UspTuple {
            with(parcel){
                // uspTag is a non-null String, so the first string read must not be null or the
                // forced unwrap throws.
                return UspTuple(readString()!!, readInt(), readInt())
            }
        }

        override fun newArray(size: Int): Array<UspTuple?> {
            return arrayOfNulls(size)
        }
    }
}
