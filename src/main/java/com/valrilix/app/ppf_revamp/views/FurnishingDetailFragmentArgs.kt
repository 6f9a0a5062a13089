/*
 * Holds the three arguments of the furnishing detail screen and rebuilds them from a navigation
 * Bundle through fromBundle. fromBundle requires every key to be present and rejects a null
 * furnish string, but accepts selectedFurnish arriving as null. equals, hashCode and toString
 * cover all three fields.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import androidx.navigation.NavArgs
import com.valrilix.app.ppf_revamp.model.FurnishModel
import java.util.Arrays

class FurnishingDetailFragmentArgs(
  val furnish: String,
  val selectedFurnish: Array<FurnishModel>?,
  val isCommonAreaFurnishing: Boolean
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FurnishingDetailFragmentArgs) return false
    if (furnish != other.furnish) return false
    if (selectedFurnish != other.selectedFurnish) return false
    if (isCommonAreaFurnishing != other.isCommonAreaFurnishing) return false
    return true
  }

  override fun hashCode(): Int {
    var result = furnish.hashCode()
    // A null selection hashes to 0 while an empty one hashes to 1 through Arrays.hashCode, so the
    // two states differ in the hash.
    result = 31 * result + (selectedFurnish?.let { Arrays.hashCode(it) } ?: 0)
    result = 31 * result + (if (isCommonAreaFurnishing) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "FurnishingDetailFragmentArgs(furnish=$furnish, selectedFurnish=${Arrays.toString(selectedFurnish)}, isCommonAreaFurnishing=$isCommonAreaFurnishing)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FurnishingDetailFragmentArgs {
      // The class loader is set first so the Bundle can rebuild FurnishModel parcelables from the
      // app's classes when the array is read.
      bundle.classLoader = FurnishingDetailFragmentArgs::class.java.classLoader
      val __furnish : String
      if (bundle.containsKey("furnish")) {
        val furnish = bundle.getString("furnish")
        if (furnish != null) {
          __furnish = furnish
        } else {
          throw IllegalArgumentException("Argument \"furnish\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"furnish\" is missing and does not have an android:defaultValue")
      }
      val __selectedFurnish : Array<FurnishModel>?
      if (bundle.containsKey("selectedFurnish")) {
        // getParcelableArray returns a Parcelable array, so each element is cast and copied into a
        // new typed array. An element of another type throws ClassCastException, and a stored null
        // stays null because this argument is nullable.
        val selectedFurnish = bundle.getParcelableArray("selectedFurnish")?.map { it as FurnishModel }?.toTypedArray()
        __selectedFurnish = selectedFurnish
      } else {
        throw IllegalArgumentException("Required argument \"selectedFurnish\" is missing and does not have an android:defaultValue")
      }
      val __isCommonAreaFurnishing : Boolean
      if (bundle.containsKey("isCommonAreaFurnishing")) {
        // Only the key's presence is checked; a key holding a non-boolean value reads as false.
        __isCommonAreaFurnishing = bundle.getBoolean("isCommonAreaFurnishing")
      } else {
        throw IllegalArgumentException("Required argument \"isCommonAreaFurnishing\" is missing and does not have an android:defaultValue")
      }
      return FurnishingDetailFragmentArgs(__furnish, __selectedFurnish, __isCommonAreaFurnishing)
    }
  }
}
