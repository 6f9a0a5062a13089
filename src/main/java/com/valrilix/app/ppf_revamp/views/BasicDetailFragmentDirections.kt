/*
 * Builds the navigation requests that leave the basic-detail screen. Destinations that need no
 * data get a plain ActionOnlyNavDirections holding only an action id. Login, register,
 * change-account and user-class get a private data class that keeps the arguments and writes them
 * into a new Bundle each time arguments is read. Every argument-carrying action requires
 * bottomSheetData, and chooses putParcelable or putSerializable by checking its declared class at
 * run time, throwing UnsupportedOperationException when neither applies. The Bundle keys written
 * here are the names the receiving screens read back.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valrilix.app.R
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.model.PageIdentifierModel
import java.io.Serializable

@Suppress("ClassName", "RedundantVisibilityModifier", "unused")
public class BasicDetailFragmentDirections private constructor() {
  /**
   * Carries the register arguments. Equality and hashing cover all five fields, so two requests
   * built with the same values compare equal.
   */
  private data class ActionBasicDetailToRegister(
    public val bottomSheetData: BottomSheetUiData.BaseData,
    public val showFocusOnMobile: Boolean,
    public val containsNavController: Boolean,
    public val btnText: String,
    public val keyPageIdentifierModel: PageIdentifierModel?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_basic_detail_to_register

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionBasicDetailToRegister) return false
      if (bottomSheetData != other.bottomSheetData) return false
      if (showFocusOnMobile != other.showFocusOnMobile) return false
      if (containsNavController != other.containsNavController) return false
      if (btnText != other.btnText) return false
      if (keyPageIdentifierModel != other.keyPageIdentifierModel) return false
      return true
    }

    /**
     * Folds the fields together with multiplier 31, counting booleans as 1 or 0 and a null model
     * as 0. For example, a bottomSheetData hash of 2 with showFocusOnMobile true gives 31*2+1 = 63
     * before the next field is folded in. Overflow wraps as ordinary Int arithmetic.
     */
    public override fun hashCode(): Int {
      var result = bottomSheetData.hashCode()
      result = 31 * result + (if (showFocusOnMobile) 1 else 0)
      result = 31 * result + (if (containsNavController) 1 else 0)
      result = 31 * result + btnText.hashCode()
      result = 31 * result + (keyPageIdentifierModel?.hashCode() ?: 0)
      return result
    }

    /**
     * Builds a fresh Bundle on every read, so each caller gets its own instance keyed by the field
     * names.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a class implementing both interfaces is always stored as
        // Parcelable. The check is on the declared class, so every call takes the same branch.
        if (Parcelable::class.java.isAssignableFrom(BottomSheetUiData.BaseData::class.java)) {
          result.putParcelable("bottomSheetData", this.bottomSheetData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BottomSheetUiData.BaseData::class.java)) {
          result.putSerializable("bottomSheetData", this.bottomSheetData as Serializable?)
        } else {
          throw UnsupportedOperationException(BottomSheetUiData.BaseData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("showFocusOnMobile", this.showFocusOnMobile)
        result.putBoolean("containsNavController", this.containsNavController)
        result.putString("btnText", this.btnText)
        // Unlike bottomSheetData, this has no throwing branch: if the model class is neither
        // Parcelable nor Serializable, the key is simply left out of the Bundle. A null model is
        // written as a null value under the key.
        if (Parcelable::class.java.isAssignableFrom(PageIdentifierModel::class.java)) {
          result.putParcelable("keyPageIdentifierModel", this.keyPageIdentifierModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PageIdentifierModel::class.java)) {
          result.putSerializable("keyPageIdentifierModel", this.keyPageIdentifierModel as Serializable?)
        }
        return result
      }
  }

  /**
   * Carries the login arguments. emailOrUsername and pageIdentifierModel may be null, while
   * bottomSheetData may not.
   */
  private data class ActionBasicDetailToLogin(
    public val bottomSheetData: BottomSheetUiData.BaseData,
    public val emailOrUsername: String?,
    public val pageIdentifierModel: PageIdentifierModel?,
    public val loginMode: Int,
    public val containsNavController: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_basic_detail_to_login

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionBasicDetailToLogin) return false
      if (bottomSheetData != other.bottomSheetData) return false
      if (emailOrUsername != other.emailOrUsername) return false
      if (pageIdentifierModel != other.pageIdentifierModel) return false
      if (loginMode != other.loginMode) return false
      if (containsNavController != other.containsNavController) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = bottomSheetData.hashCode()
      result = 31 * result + (emailOrUsername?.hashCode() ?: 0)
      result = 31 * result + (pageIdentifierModel?.hashCode() ?: 0)
      result = 31 * result + loginMode.hashCode()
      result = 31 * result + (if (containsNavController) 1 else 0)
      return result
    }

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(BottomSheetUiData.BaseData::class.java)) {
          result.putParcelable("bottomSheetData", this.bottomSheetData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BottomSheetUiData.BaseData::class.java)) {
          result.putSerializable("bottomSheetData", this.bottomSheetData as Serializable?)
        } else {
          throw UnsupportedOperationException(BottomSheetUiData.BaseData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The Bundle is filled in a different order from the constructor, which has no effect
        // because readers look values up by key.
        result.putInt("loginMode", this.loginMode)
        result.putString("emailOrUsername", this.emailOrUsername)
        // Here, a model class that is neither Parcelable nor Serializable throws, the same way
        // bottomSheetData does.
        if (Parcelable::class.java.isAssignableFrom(PageIdentifierModel::class.java)) {
          result.putParcelable("pageIdentifierModel", this.pageIdentifierModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PageIdentifierModel::class.java)) {
          result.putSerializable("pageIdentifierModel", this.pageIdentifierModel as Serializable?)
        } else {
          throw UnsupportedOperationException(PageIdentifierModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("containsNavController", this.containsNavController)
        return result
      }
  }

  /**
   * Carries the change-account arguments: the sheet data and a required user name.
   */
  private data class ActionBasicDetailToChangeAccount(
    public val bottomSheetData: BottomSheetUiData.BaseData,
    public val userName: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_basic_detail_to_changeAccount

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionBasicDetailToChangeAccount) return false
      if (bottomSheetData != other.bottomSheetData) return false
      if (userName != other.userName) return false
      return true
    }

    /**
     * For example, a bottomSheetData hash of 2 and a userName hash of 5 give 31*2+5 = 67.
     */
    public override fun hashCode(): Int {
      var result = bottomSheetData.hashCode()
      result = 31 * result + userName.hashCode()
      return result
    }

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(BottomSheetUiData.BaseData::class.java)) {
          result.putParcelable("bottomSheetData", this.bottomSheetData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BottomSheetUiData.BaseData::class.java)) {
          result.putSerializable("bottomSheetData", this.bottomSheetData as Serializable?)
        } else {
          throw UnsupportedOperationException(BottomSheetUiData.BaseData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("userName", this.userName)
        return result
      }
  }

  /**
   * Carries the user-class arguments. profileId and checksum are both required strings, written
   * as-is under their own keys.
   */
  private data class ActionBasicDetailToUserClass(
    public val bottomSheetData: BottomSheetUiData.BaseData,
    public val profileId: String,
    public val checksum: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_basic_detail_to_user_class

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionBasicDetailToUserClass) return false
      if (bottomSheetData != other.bottomSheetData) return false
      if (profileId != other.profileId) return false
      if (checksum != other.checksum) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = bottomSheetData.hashCode()
      result = 31 * result + profileId.hashCode()
      result = 31 * result + checksum.hashCode()
      return result
    }

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(BottomSheetUiData.BaseData::class.java)) {
          result.putParcelable("bottomSheetData", this.bottomSheetData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BottomSheetUiData.BaseData::class.java)) {
          result.putSerializable("bottomSheetData", this.bottomSheetData as Serializable?)
        } else {
          throw UnsupportedOperationException(BottomSheetUiData.BaseData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("profileId", this.profileId)
        result.putString("checksum", this.checksum)
        return result
      }
  }

  /**
   * The action data classes are private, so these factories are the only way to build them.
   * Callers see only NavDirections.
   */
  public companion object {
    public fun toPhotoPricing(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basic_detail_to_photo_pricing)

    public fun toPropertyDetail(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basic_detail_to_property_detail)

    public fun toAddAmenities(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basic_detail_to_add_amenities)

    public fun toCoworkingThankyou(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basic_detail_to_coworking_thankyou)

    /**
     * When omitted, loginMode defaults to 0 and containsNavController to true.
     */
    public fun toLogin(
      bottomSheetData: BottomSheetUiData.BaseData,
      emailOrUsername: String?,
      pageIdentifierModel: PageIdentifierModel?,
      loginMode: Int = 0,
      containsNavController: Boolean = true
    ): NavDirections = ActionBasicDetailToLogin(bottomSheetData, emailOrUsername,
        pageIdentifierModel, loginMode, containsNavController)

    public fun toChangeAccount(bottomSheetData: BottomSheetUiData.BaseData, userName: String):
        NavDirections = ActionBasicDetailToChangeAccount(bottomSheetData, userName)

    /**
     * Only bottomSheetData is required. The defaults give no mobile focus, containsNavController
     * true, the button text "Sign-up to Post" and no page identifier.
     */
    public fun toRegister(
      bottomSheetData: BottomSheetUiData.BaseData,
      showFocusOnMobile: Boolean = false,
      containsNavController: Boolean = true,
      btnText: String = "Sign-up to Post",
      keyPageIdentifierModel: PageIdentifierModel? = null
    ): NavDirections = ActionBasicDetailToRegister(bottomSheetData, showFocusOnMobile,
        containsNavController, btnText, keyPageIdentifierModel)

    public fun toSuccessRegister(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basic_detail_to_success_register)

    /**
     * All three arguments are required and have no defaults.
     */
    public fun toUserClass(
      bottomSheetData: BottomSheetUiData.BaseData,
      profileId: String,
      checksum: String
    ): NavDirections = ActionBasicDetailToUserClass(bottomSheetData, profileId, checksum)
  }
}
