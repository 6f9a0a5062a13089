/*
 * List row holding a heading and its preference strings, made Parcelable so it can be passed
 * between Android components.
 */
package com.valrilix.app.model

import android.os.Parcel
import android.os.Parcelable

import com.valrilix.app.base.ListItem

class UserPreferenceModelForUI() : Parcelable, ListItem {
    /**
     * Not written to the parcel, so a copy rebuilt by CREATOR has this null.
     */
    var userPreferenceModel: UserPreferenceModel? = null
    var heading: String? = null
    var preferences: MutableList<String>? = null

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other mixes up the values.
     */
    constructor(parcel: Parcel) : this() {
        heading = parcel.readString()
        preferences = parcel.createStringArrayList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(heading)
        parcel.writeStringList(preferences)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserPreferenceModelForUI> {
        override fun createFromParcel(parcel: Parcel): UserPreferenceModelForUI {
            return UserPreferenceModelForUI(parcel)
        }

        override fun newArray(size: Int): Array<UserPreferenceModelForUI?> {
            return arrayOfNulls(size)
        }
    }
}
