/*
 * Rebuilds a Subscription from a Parcel by reading values in the order Subscription.writeToParcel
 * wrote them.
 */
package com.valrilix.app.ppf_revamp.model.subscriptionpacks

import android.os.Parcel
import android.os.Parcelable

class SubscriptionCreator : Parcelable.Creator<Subscription> {
    /**
     * Kotlin evaluates arguments left to right, so each argument's position equals its read order.
     */
    override fun createFromParcel(parcel: Parcel): Subscription =
            Subscription(parcel.readString(), parcel.readDouble(), parcel.readDouble(), parcel.readString(),
                         parcel.readString(), parcel.readString(), parcel.readDouble(), parcel.readString(),
                         parcel.readLong(), parcel.readString())

    override fun newArray(size: Int): Array<Subscription?> = arrayOfNulls(size)
}
