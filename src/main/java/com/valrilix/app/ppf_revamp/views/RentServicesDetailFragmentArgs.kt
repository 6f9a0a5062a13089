/*
 * Rebuilds the rent services detail screen's single required argument from a navigation Bundle.
 * The key must be present, its declared type must be Parcelable or Serializable, and the stored
 * value must not be null; any failure throws before construction.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valrilix.app.ppf_revamp.model.RentServicesFragmentData
import java.io.Serializable

data class RentServicesDetailFragmentArgs(
  val rentServicesData: RentServicesFragmentData
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): RentServicesDetailFragmentArgs {
      bundle.setClassLoader(RentServicesDetailFragmentArgs::class.java.getClassLoader())
      val __rentServicesData : RentServicesFragmentData?
      if (bundle.containsKey("rentServicesData")) {
        if (Parcelable::class.java.isAssignableFrom(RentServicesFragmentData::class.java) ||
            Serializable::class.java.isAssignableFrom(RentServicesFragmentData::class.java)) {
          // bundle.get returns whatever was stored under the key; the nullable cast lets null
          // through but throws ClassCastException if an object of another type was put there.
          __rentServicesData = bundle.get("rentServicesData") as RentServicesFragmentData?
        } else {
          throw
              UnsupportedOperationException(RentServicesFragmentData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rentServicesData\" is missing and does not have an android:defaultValue")
      }
      // A key that is present but holds null passes the nullable cast above and is rejected only
      // here.
      if (__rentServicesData == null) {
        throw IllegalArgumentException("Argument \"rentServicesData\" is marked as non-null but was passed a null value.")
      }
      return RentServicesDetailFragmentArgs(__rentServicesData)
    }
  }
}
