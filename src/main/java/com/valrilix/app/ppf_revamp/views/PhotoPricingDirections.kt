/*
 * Builds the NavDirections for the action from photo pricing to the pricing detail screen,
 * carrying one PricingDetailFragmentData value. When the arguments are read, the value is stored
 * as Parcelable or Serializable, whichever its declared class implements.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.valrilix.app.R
import com.valrilix.app.ppf_revamp.model.PricingDetailFragmentData
import java.io.Serializable

class PhotoPricingDirections private constructor() {
  private data class ActionPhotoPricingToPricingDetail(
    val pricingData: PricingDetailFragmentData
  ) : NavDirections {
    public override val actionId: Int = R.id.action_photo_pricing_to_pricing_detail

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The test looks at the declared class, not the runtime object, so the same branch is
        // taken on each call, and Parcelable wins when the type implements both.
        if (Parcelable::class.java.isAssignableFrom(PricingDetailFragmentData::class.java)) {
          result.putParcelable("pricingData", this.pricingData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PricingDetailFragmentData::class.java))
            {
          result.putSerializable("pricingData", this.pricingData as Serializable)
        } else {
          // This is reached only if the type implements neither interface, and then every read of
          // arguments throws.
          throw UnsupportedOperationException(PricingDetailFragmentData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionPhotoPricingToPricingDetail(pricingData: PricingDetailFragmentData):
        NavDirections = ActionPhotoPricingToPricingDetail(pricingData)
  }
}
