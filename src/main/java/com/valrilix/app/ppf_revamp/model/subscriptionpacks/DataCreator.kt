/*
 * Rebuilds Data from a Parcel by reading flags, the size and the subscriptions in exactly the
 * order Data.writeToParcel wrote them, so the two methods must change together.
 */
package com.valrilix.app.ppf_revamp.model.subscriptionpacks

import android.os.Parcel
import android.os.Parcelable

class DataCreator : Parcelable.Creator<Data> {
    override fun createFromParcel(parcel: Parcel): Data {
        val subscriptions: ArrayList<Subscription?>?
        if (parcel.readInt() != 0) {
            val subscriptionsSize = parcel.readInt()
            subscriptions = ArrayList(subscriptionsSize)
            repeat(subscriptionsSize) {
                val subscriptionsIsNotNull = parcel.readInt()
                // A zero flag means a null slot. For example, size 2 with flags 1 then 0 gives
                // [Subscription, null].
                subscriptions.add(if (subscriptionsIsNotNull == 0) null else Subscription.CREATOR.createFromParcel(parcel))
            }
        } else {
            subscriptions = null
        }
        return Data(subscriptions)
    }

    override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
}
