/*
 * A media id with its upload variants, readable from Gson and passable as an Android Parcelable.
 * The parcel holds the id, then a variant count, then each variant written by MediaUploadVariant
 * itself. The constructor reads back in the same order.
 */
package com.valrilix.app.ppf_revamp.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MediaUpload(@SerializedName("mediaId") val mediaId: Long,
                       @SerializedName("variants") val variants: ArrayList<MediaUploadVariant>): Parcelable {
    /**
     * Reads must mirror writeToParcel exactly, or later fields read the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        arrayListOf<MediaUploadVariant>().apply {
            // The count written first tells repeat how many variants to rebuild; zero yields an
            // empty list.
            repeat(parcel.readInt()) {
                add(MediaUploadVariant.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(mediaId)
        // Writes the size before the items so the reader knows where the list ends.
        parcel.writeInt(variants.size)
        variants.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "MediaUpload(mediaId=$mediaId, mediaVariants=$variants)"
    }

    /**
     * Android finds the creator through the CREATOR name, and MediaUploadResponse calls
     * createFromParcel directly to read nested items.
     */
    companion object CREATOR : Parcelable.Creator<MediaUpload> {
        override fun createFromParcel(parcel: Parcel): MediaUpload {
            return MediaUpload(parcel)
        }

        override fun newArray(size: Int): Array<MediaUpload?> {
            return arrayOfNulls(size)
        }
    }
}
