/*
 * Reads the pricing payload for the pricing-detail screen back out of a navigation Bundle.
 * fromBundle first sets the Bundle's class loader to this class's loader, so the payload's app
 * classes can be found when it is unmarshalled. It then requires the "pricingData" key to be
 * present with a non-null value, and throws IllegalArgumentException otherwise.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valrilix.app.ppf_revamp.model.PricingDetailFragmentData
import java.io.Serializable

public data class PricingDetailFragmentArgs(
  public val pricingData: PricingDetailFragmentData
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PricingDetailFragmentArgs {
      bundle.classLoader = PricingDetailFragmentArgs::class.java.classLoader
      val __pricingData : PricingDetailFragmentData?
      if (bundle.containsKey("pricingData")) {
        if (Parcelable::class.java.isAssignableFrom(PricingDetailFragmentData::class.java) ||
            Serializable::class.java.isAssignableFrom(PricingDetailFragmentData::class.java)) {
          // Bundle.get returns the stored object whichever put method wrote it. A value of some
          // other type fails this cast with ClassCastException.
          __pricingData = bundle.get("pricingData") as PricingDetailFragmentData?
        } else {
          throw UnsupportedOperationException(PricingDetailFragmentData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__pricingData == null) {
          throw IllegalArgumentException("Argument \"pricingData\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pricingData\" is missing and does not have an android:defaultValue")
      }
      return PricingDetailFragmentArgs(__pricingData)
    }
  }
}
