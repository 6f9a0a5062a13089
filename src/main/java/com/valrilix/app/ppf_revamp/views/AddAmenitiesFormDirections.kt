/*
 * Builds the navigation requests that leave the add-amenities form. Each companion factory wraps
 * its arguments in a private NavDirections object that pairs a fixed action id with a Bundle of
 * named arguments. Actions without arguments use ActionOnlyNavDirections instead. The Bundle is
 * rebuilt on every read of arguments, but the stored values, including arrays, are kept by
 * reference exactly as the factory received them. Each argument class also bases equals, hashCode
 * and toString on its fields, and hashCode folds the field hashes together by repeated
 * multiplication by 31.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.R
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.ppf_revamp.model.PPFRequest
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.PPFSubscriptionPackResponse
import com.valrilix.app.ppf_revamp.model.uspdata.UspTuple
import java.io.Serializable
import java.util.Arrays

/**
 * The private constructor leaves the companion factories as the only way to obtain these actions.
 */
class AddAmenitiesFormDirections private constructor() {
  /**
   * Carries four non-null strings. The keys written in arguments are the names the destination
   * reads them by, so renaming a key here alone would leave that value missing on the other side.
   */
  private class ActionAddAmenitiesFormToBrokerRegistration(
    private val resCom: String,
    private val cityId: String,
    private val localityId: String,
    private val preference: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_add_amenities_form_to_broker_registration

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every access, so edits a caller makes to one returned Bundle do
        // not appear in the next one.
        val result = Bundle()
        result.putString("resCom", this.resCom)
        result.putString("cityId", this.cityId)
        result.putString("localityId", this.localityId)
        result.putString("preference", this.preference)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionAddAmenitiesFormToBrokerRegistration) return false
      if (this.resCom != other.resCom) return false
      if (this.cityId != other.cityId) return false
      if (this.localityId != other.localityId) return false
      if (this.preference != other.preference) return false
      return true
    }

    override fun hashCode(): Int {
      // Fields are folded as 31 * previous + next hash. All four fields are non-null Strings, so
      // no null guard is needed, unlike in the listing-pack action.
      var result = resCom.hashCode()
      result = 31 * result + cityId.hashCode()
      result = 31 * result + localityId.hashCode()
      result = 31 * result + preference.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionAddAmenitiesFormToBrokerRegistration(resCom=${this.resCom}, cityId=${this.cityId}, localityId=${this.localityId}, preference=${this.preference})"
    }
  }

  /**
   * Passes both USP arrays as Parcelable arrays plus the edit flag. The arrays are held by
   * reference, so changes made to them before arguments is read are what get sent.
   */
  private class ActionAddAmenitiesFormToAddTopUsp(
    private val uspList: Array<UspTuple>,
    private val topUspList: Array<PPFRequest.Listing.TopUsp>,
    private val isEdit: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_add_amenities_form_to_add_top_usp

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putParcelableArray("uspList", this.uspList)
        result.putParcelableArray("topUspList", this.topUspList)
        result.putBoolean("isEdit", this.isEdit)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionAddAmenitiesFormToAddTopUsp) return false
      if (this.uspList != other.uspList) return false
      if (this.topUspList != other.topUspList) return false
      if (this.isEdit != other.isEdit) return false
      return true
    }

    override fun hashCode(): Int {
      // Arrays.hashCode hashes the elements rather than the array reference, and an empty array
      // gives 1. With two empty lists and isEdit true the result is 31 * (31 * 1 + 1) + 1 = 993.
      var result = Arrays.hashCode(uspList)
      result = 31 * result + Arrays.hashCode(topUspList)
      result = 31 * result + (if (isEdit) 1 else 0)
      return result
    }

    override fun toString(): String {
      return "ActionAddAmenitiesFormToAddTopUsp(uspList=${Arrays.toString(uspList)}, topUspList=${Arrays.toString(topUspList)}, isEdit=$isEdit)"
    }
  }

  /**
   * Writes the keys images and isRedirectingToUpload, the same two keys
   * PhotoUploadFragmentArgs.fromBundle requires. ActionAddAmenityToPhotoUpload writes an identical
   * Bundle and differs only in its action id.
   */
  private class ActionAddAmenitiesFormToAddPhoto(
    private val images: Array<ImageModel>,
    private val isRedirectingToUpload: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_add_amenities_form_to_add_photo

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putParcelableArray("images", this.images)
        result.putBoolean("isRedirectingToUpload", this.isRedirectingToUpload)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionAddAmenitiesFormToAddPhoto) return false
      if (this.images != other.images) return false
      if (this.isRedirectingToUpload != other.isRedirectingToUpload) return false
      return true
    }

    override fun hashCode(): Int {
      var result = Arrays.hashCode(images)
      // Example: an empty images array hashes to 1, so with the flag true the result is 31 * 1 + 1
      // = 32.
      result = 31 * result + (if (isRedirectingToUpload) 1 else 0)
      return result
    }

    override fun toString(): String {
      return "ActionAddAmenitiesFormToAddPhoto(images=${Arrays.toString(images)}, isRedirectingToUpload=$isRedirectingToUpload)"
    }
  }

  /**
   * Here localityId and both model arguments may be null. They are still written under their keys,
   * so the receiver finds each key present, holding null.
   */
  private class ActionAddAmenitiesFormToSelectListingPack(
    private val resCom: String,
    private val cityId: String,
    private val localityId: String?,
    private val preference: String,
    private val pageIdentifierModel: PageIdentifierModel?,
    private val subscriptionPackResponse: PPFSubscriptionPackResponse?
  ) : NavDirections {
    override val actionId: Int = R.id.action_add_amenities_form_to_select_listing_pack

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("resCom", this.resCom)
        result.putString("cityId", this.cityId)
        result.putString("localityId", this.localityId)
        result.putString("preference", this.preference)
        // The branch is chosen from the declared class, not from the runtime value, so the same
        // branch runs on every read. A null pageIdentifierModel is stored as a null Parcelable or
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(PageIdentifierModel::class.java)) {
          result.putParcelable("pageIdentifierModel", this.pageIdentifierModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PageIdentifierModel::class.java)) {
          result.putSerializable("pageIdentifierModel", this.pageIdentifierModel as Serializable?)
        } else {
          // Reached only if the model class implements neither interface. The exception is thrown
          // when arguments is read, not when the factory builds the action.
          throw UnsupportedOperationException(PageIdentifierModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The subscription pack response is checked on its own, so the two models may be stored
        // through different Bundle methods.
        if (Parcelable::class.java.isAssignableFrom(PPFSubscriptionPackResponse::class.java)) {
          result.putParcelable("subscriptionPackResponse", this.subscriptionPackResponse as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PPFSubscriptionPackResponse::class.java)) {
          result.putSerializable("subscriptionPackResponse", this.subscriptionPackResponse as Serializable?)
        } else {
          throw UnsupportedOperationException(PPFSubscriptionPackResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionAddAmenitiesFormToSelectListingPack) return false
      if (this.resCom != other.resCom) return false
      if (this.cityId != other.cityId) return false
      if (this.localityId != other.localityId) return false
      if (this.preference != other.preference) return false
      if (this.pageIdentifierModel != other.pageIdentifierModel) return false
      if (this.subscriptionPackResponse != other.subscriptionPackResponse) return false
      return true
    }

    override fun hashCode(): Int {
      var result = resCom.hashCode()
      result = 31 * result + cityId.hashCode()
      // Each nullable field that is null contributes 0, which keeps hashCode defined for every
      // combination of present and absent values.
      result = 31 * result + (localityId?.hashCode() ?: 0)
      result = 31 * result + preference.hashCode()
      result = 31 * result + (pageIdentifierModel?.hashCode() ?: 0)
      result = 31 * result + (subscriptionPackResponse?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "ActionAddAmenitiesFormToSelectListingPack(resCom=${this.resCom}, cityId=${this.cityId}, localityId=${this.localityId}, preference=${this.preference}, pageIdentifierModel=${this.pageIdentifierModel}, subscriptionPackResponse=${this.subscriptionPackResponse})"
    }
  }

  /**
   * Bound to action_add_amenity_to_photo_upload rather than
   * action_add_amenities_form_to_add_photo. Choosing between the two factories therefore changes
   * only which navigation action runs, not the Bundle it carries.
   */
  private class ActionAddAmenityToPhotoUpload(
    private val images: Array<ImageModel>,
    private val isRedirectingToUpload: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_add_amenity_to_photo_upload

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putParcelableArray("images", this.images)
        result.putBoolean("isRedirectingToUpload", this.isRedirectingToUpload)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionAddAmenityToPhotoUpload) return false
      if (this.images != other.images) return false
      if (this.isRedirectingToUpload != other.isRedirectingToUpload) return false
      return true
    }

    override fun hashCode(): Int {
      var result = Arrays.hashCode(images)
      result = 31 * result + (if (isRedirectingToUpload) 1 else 0)
      return result
    }

    override fun toString(): String {
      return "ActionAddAmenityToPhotoUpload(images=${Arrays.toString(images)}, isRedirectingToUpload=$isRedirectingToUpload)"
    }
  }

  /**
   * Each factory returns the action as plain NavDirections, which hides the private classes. It
   * passes its arguments straight through, without validating or copying them.
   */
  companion object {
    fun actionToBrokerRegistration(
      resCom: String,
      cityId: String,
      localityId: String,
      preference: String
    ): NavDirections = ActionAddAmenitiesFormToBrokerRegistration(resCom, cityId, localityId,
        preference)

    fun actionToAddTopUsp(
      uspList: Array<UspTuple>,
      topUspList: Array<PPFRequest.Listing.TopUsp>,
      isEdit: Boolean
    ): NavDirections = ActionAddAmenitiesFormToAddTopUsp(uspList, topUspList, isEdit)

    fun actionToAddPhoto(images: Array<ImageModel>, isRedirectingToUpload: Boolean): NavDirections
        = ActionAddAmenitiesFormToAddPhoto(images, isRedirectingToUpload)

    fun actionToSelectListingPack(
      resCom: String,
      cityId: String,
      localityId: String?,
      preference: String,
      pageIdentifierModel: PageIdentifierModel?,
      subscriptionPackResponse: PPFSubscriptionPackResponse?
    ): NavDirections = ActionAddAmenitiesFormToSelectListingPack(resCom, cityId, localityId,
        preference, pageIdentifierModel, subscriptionPackResponse)

    fun actionToAddAmenityPhotoUpload(
      images: Array<ImageModel>,
      isRedirectingToUpload: Boolean
    ): NavDirections = ActionAddAmenityToPhotoUpload(images, isRedirectingToUpload)

    /**
     * These actions carry no arguments, so ActionOnlyNavDirections supplies just the action id,
     * with an empty Bundle.
     */
    fun actionToPhotoPricing(): NavDirections =
        ActionOnlyNavDirections(R.id.action_add_amenities_form_to_photo_pricing)

    fun actionToPropDetails(): NavDirections =
        ActionOnlyNavDirections(R.id.action_add_amenities_form_to_prop_details)

    fun actionToAmenitiesDetail(): NavDirections =
        ActionOnlyNavDirections(R.id.action_add_amenities_form_to_amenities_detail)

    fun actionToPhotoTips(): NavDirections =
        ActionOnlyNavDirections(R.id.action_add_amenities_form_to_photo_tips)

    fun actionToBasicDetail(): NavDirections =
        ActionOnlyNavDirections(R.id.action_add_amenities_form_to_basic_detail)
  }
}
