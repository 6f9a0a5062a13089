/*
 * Builds the navigation requests that leave the photo-and-pricing screen. Most targets need only
 * an action id and use ActionOnlyNavDirections. Add-photo, pricing-detail and add-rent-services
 * carry data in private data classes, whose arguments getter packs the data into a new Bundle on
 * each read. The pricing and rent-services payloads are stored as Parcelable or Serializable
 * depending on their declared class, with UnsupportedOperationException when neither applies. The
 * image array is written directly with putParcelableArray.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.R
import com.valrilix.app.ppf_revamp.model.PricingDetailFragmentData
import com.valrilix.app.ppf_revamp.model.RentServicesFragmentData
import java.io.Serializable

@Suppress("ClassName", "RedundantVisibilityModifier", "unused")
public class PhotoPricingFragmentDirections private constructor() {
  /**
   * The images array is held as passed, not copied, so changes the caller makes to it before
   * arguments is read show up in the Bundle.
   */
  private data class ActionPhotoPricingToAddPhoto(
    public val images: Array<ImageModel>,
    public val isRedirectingToUpload: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_photo_pricing_to_add_photo

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionPhotoPricingToAddPhoto) return false
      if (images != other.images) return false
      if (isRedirectingToUpload != other.isRedirectingToUpload) return false
      return true
    }

    /**
     * Hashes the array by content with Arrays.hashCode, then folds in the flag as 1 or 0. For
     * example, an array hash of 10 with the flag true gives 31*10+1 = 311.
     */
    public override fun hashCode(): Int {
      var result = java.util.Arrays.hashCode(images)
      result = 31 * result + (if (isRedirectingToUpload) 1 else 0)
      return result
    }

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // This call only type-checks because ImageModel is a Parcelable subtype, so no run-time
        // branch is needed here as it is for the other payloads.
        result.putParcelableArray("images", this.images)
        result.putBoolean("isRedirectingToUpload", this.isRedirectingToUpload)
        return result
      }
  }

  /**
   * Carries the single pricing payload. Its equality and hash are those of the payload itself.
   */
  private data class ActionPhotoPricingToPricingDetail(
    public val pricingData: PricingDetailFragmentData
  ) : NavDirections {
    public override val actionId: Int = R.id.action_photo_pricing_to_pricing_detail

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionPhotoPricingToPricingDetail) return false
      if (pricingData != other.pricingData) return false
      return true
    }

    public override fun hashCode(): Int = pricingData.hashCode()

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // PricingDetailFragmentArgs reads this back with a plain Bundle.get, so the receiver
        // accepts either storage form. The key "pricingData" must match on both sides.
        if (Parcelable::class.java.isAssignableFrom(PricingDetailFragmentData::class.java)) {
          result.putParcelable("pricingData", this.pricingData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PricingDetailFragmentData::class.java)) {
          result.putSerializable("pricingData", this.pricingData as Serializable?)
        } else {
          throw UnsupportedOperationException(PricingDetailFragmentData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Carries the single rent-services payload, stored by the same Parcelable-then-Serializable rule
   * as pricingData.
   */
  private data class ActionPhotoPricingToAddRentServices(
    public val rentServicesData: RentServicesFragmentData
  ) : NavDirections {
    public override val actionId: Int = R.id.action_photo_pricing_to_add_rent_services

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionPhotoPricingToAddRentServices) return false
      if (rentServicesData != other.rentServicesData) return false
      return true
    }

    public override fun hashCode(): Int = rentServicesData.hashCode()

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(RentServicesFragmentData::class.java)) {
          result.putParcelable("rentServicesData", this.rentServicesData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(RentServicesFragmentData::class.java)) {
          result.putSerializable("rentServicesData", this.rentServicesData as Serializable?)
        } else {
          throw UnsupportedOperationException(RentServicesFragmentData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * toPricingDetail, toAddPhoto and toAddRentServices require their arguments. The remaining
   * factories take none and carry only an action id.
   */
  public companion object {
    public fun toPricingDetail(pricingData: PricingDetailFragmentData): NavDirections =
        ActionPhotoPricingToPricingDetail(pricingData)

    public fun toPropDetail(): NavDirections =
        ActionOnlyNavDirections(R.id.action_photo_pricing_to_prop_detail)

    public fun toAddAmenitiesForm(): NavDirections =
        ActionOnlyNavDirections(R.id.action_photo_pricing_to_add_amenities_form)

    /**
     * Both arguments are required and have no defaults.
     */
    public fun toAddPhoto(images: Array<ImageModel>, isRedirectingToUpload: Boolean): NavDirections
        = ActionPhotoPricingToAddPhoto(images, isRedirectingToUpload)

    public fun toPreLeaseDetailTip(): NavDirections =
        ActionOnlyNavDirections(R.id.action_photo_pricing_to_pre_lease_detail_tip)

    public fun toPhotoTips(): NavDirections =
        ActionOnlyNavDirections(R.id.action_photo_pricing_to_photo_tips)

    public fun toPriceTips(): NavDirections =
        ActionOnlyNavDirections(R.id.action_photo_pricing_to_price_tips)

    public fun toPreLeaseTip(): NavDirections =
        ActionOnlyNavDirections(R.id.action_photo_pricing_to_pre_lease_tip)

    public fun toAnnualReturnTip(): NavDirections =
        ActionOnlyNavDirections(R.id.action_photo_pricing_to_annual_return_tip)

    public fun toBasicDetail(): NavDirections =
        ActionOnlyNavDirections(R.id.action_photo_pricing_to_basic_detail)

    public fun toAddRentServices(rentServicesData: RentServicesFragmentData): NavDirections =
        ActionPhotoPricingToAddRentServices(rentServicesData)
  }
}
