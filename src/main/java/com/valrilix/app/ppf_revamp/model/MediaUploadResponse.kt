/*
 * Wraps the list of MediaUpload items from an upload response and parcels it as a count followed
 * by each item's own parcel form.
 */
package com.valrilix.app.ppf_revamp.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MediaUploadResponse(@SerializedName("media") val media: ArrayList<MediaUpload>): Parcelable {

    /**
     * mediaList returns the same list instance as media.
     */
    val mediaList get() = media
    /**
     * Reads the count, then rebuilds each item through MediaUpload's creator, matching
     * writeToParcel's order.
     */
    constructor(parcel: Parcel) : this(arrayListOf<MediaUpload>().apply {
        repeat(parcel.readInt()) {
            add(MediaUpload.createFromParcel(parcel))
        }
    })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(media.size)
        media.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // The printed name is "MediaUploadResponseModel", not the class name.
        return "MediaUploadResponseModel(mediaList=$media)"
    }

    companion object CREATOR : Parcelable.Creator<MediaUploadResponse> {
        override fun createFromParcel(parcel: Parcel): MediaUploadResponse {
            return MediaUploadResponse(parcel)
        }

        override fun newArray(size: Int): Array<MediaUploadResponse?> {
            return arrayOfNulls(size)
        }
    }
}
