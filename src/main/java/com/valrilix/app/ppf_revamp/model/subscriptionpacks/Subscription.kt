/*
 * Describes one subscription pack from the JSON reply, with credit counts, listing details and
 * expiry details, and copies each field to a Parcel. SubscriptionCreator reads the fields by
 * position, so the write order here is the parcel format.
 */
package com.valrilix.app.ppf_revamp.model.subscriptionpacks

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Subscription(@SerializedName("cityLabel") var cityLabel: String?,
                        @SerializedName("creditQunatityAvailable") var creditQuantityAvailable: Double,
                        @SerializedName("creditsPerProd") var creditsPerProd: Double,
                        @SerializedName("formattedExpiryDate") var formattedExpiryDate: String?,
                        @SerializedName("listingCode") var listingCode: String?,
                        @SerializedName("newProductDescription") var newProductDescription: String?,
                        @SerializedName("quantity") var quantity: Double,
                        @SerializedName("subCatCode") val subCatCode: String? = null,
                        @SerializedName("subId") var subId: Long,
                        @SerializedName("subscriptionEndDate") var subscriptionEndDate: String?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Subscription> = SubscriptionCreator()
    }

    override fun describeContents() = 0

    /**
     * Fields go out in constructor order. The doubles and the long carry no null marker, while the
     * strings may be null. Adding or reordering a field needs the same change in
     * SubscriptionCreator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(cityLabel)
        writeDouble(creditQuantityAvailable)
        writeDouble(creditsPerProd)
        writeString(formattedExpiryDate)
        writeString(listingCode)
        writeString(newProductDescription)
        writeDouble(quantity)
        writeString(subCatCode)
        writeLong(subId)
        writeString(subscriptionEndDate)
    }
}
