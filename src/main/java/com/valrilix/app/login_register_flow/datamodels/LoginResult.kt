/*
 * Describes one state of a login attempt and makes it Parcelable. writeToParcel and the private
 * Parcel constructor must write and read the fields in the same order.
 */
package com.valrilix.app.login_register_flow.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.valrilix.app.model.ApiBaseResponse

data class LoginResult (

    val loading: Boolean = false,
    val apiResponse: ApiBaseResponse? = null,
    val nextTask : Int = -1,
    val errorMsg: String? = null ,
    val userName: String? = null
) : Parcelable {

    // Written by hand in the order of the constructor; the server answer travels as Serializable.
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readSerializable() as ApiBaseResponse?,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is stored as an int, 1 for true and 0 for false, and any non-zero value is
        // read back as true.
        parcel.writeInt(if (loading) 1 else 0)
        parcel.writeSerializable(apiResponse)
        parcel.writeInt(nextTask)
        parcel.writeString(errorMsg)
        parcel.writeString(userName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginResult> {
            override fun createFromParcel(parcel: Parcel): LoginResult = LoginResult(parcel)

            override fun newArray(size: Int): Array<LoginResult?> = arrayOfNulls(size)
        }
    }
}
