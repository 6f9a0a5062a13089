/*
 * Carries one media variant type and its URL, read by Gson from JSON and flattened into a Parcel
 * to pass between Android components.
 */
package com.valrilix.app.ppf_revamp.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MediaUploadVariant(
    @SerializedName("variant")
    val variantType: String,
    @SerializedName("url")
    val url: String
) : Parcelable {

    /**
     * Writes variantType before url, and createFromParcel reads them back in that order, so the
     * two methods must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(variantType)
        dest.writeString(url)
    }

    override fun describeContents() = 0

    class MediaUploadVariantCreator : Parcelable.Creator<MediaUploadVariant> {
        override fun createFromParcel(parcel: Parcel): MediaUploadVariant? {
            return MediaUploadVariant(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MediaUploadVariant?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, the name Android looks up to rebuild the
         * object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MediaUploadVariant> = MediaUploadVariantCreator()
    }

}
