/*
 * Rebuilds the user class bottom sheet's arguments from a navigation Bundle: a BaseData value plus
 * profileId and checksum strings, all required. They are checked in declaration order, and the
 * first key that is missing or null throws IllegalArgumentException; an unsupported BaseData type
 * throws UnsupportedOperationException instead.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valrilix.app.bottomSheet.BottomSheetUiData.BaseData
import java.io.Serializable

data class UserClassBottomSheetArgs(
  val bottomSheetData: BaseData,
  val profileId: String,
  val checksum: String
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): UserClassBottomSheetArgs {
      // The class loader lets the Bundle restore the app's own BaseData class when it unparcels or
      // deserializes it.
      bundle.setClassLoader(UserClassBottomSheetArgs::class.java.getClassLoader())
      val __bottomSheetData : BaseData?
      if (bundle.containsKey("bottomSheetData")) {
        // This checks the declared BaseData class, not the stored object, so it gives the same
        // result on every call.
        if (Parcelable::class.java.isAssignableFrom(BaseData::class.java) ||
            Serializable::class.java.isAssignableFrom(BaseData::class.java)) {
          // The nullable cast passes null through to the check below and throws ClassCastException
          // for a stored value of another type.
          __bottomSheetData = bundle.get("bottomSheetData") as BaseData?
        } else {
          throw UnsupportedOperationException(BaseData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bottomSheetData\" is missing and does not have an android:defaultValue")
      }
      if (__bottomSheetData == null) {
        throw IllegalArgumentException("Argument \"bottomSheetData\" is marked as non-null but was passed a null value.")
      }
      val __profileId : String?
      if (bundle.containsKey("profileId")) {
        // getString returns null both for a stored null and for a non-string value under this key,
        // and either case is rejected just below.
        __profileId = bundle.getString("profileId")
        if (__profileId == null) {
          throw IllegalArgumentException("Argument \"profileId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"profileId\" is missing and does not have an android:defaultValue")
      }
      val __checksum : String?
      if (bundle.containsKey("checksum")) {
        __checksum = bundle.getString("checksum")
        if (__checksum == null) {
          throw IllegalArgumentException("Argument \"checksum\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"checksum\" is missing and does not have an android:defaultValue")
      }
      // The order matches the declared properties; an empty profileId or checksum is accepted,
      // since only null is rejected.
      return UserClassBottomSheetArgs(__bottomSheetData, __profileId, __checksum)
    }
  }
}
