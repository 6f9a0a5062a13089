/*
 * Holds the required "referrer" navigation argument. fromBundle reads it from a Bundle and throws
 * IllegalArgumentException when the key is missing or its value is null.
 */
package com.valrilix.app.ppf_revamp.views.helpBottomSheets

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReplaceBottomSheetArgs(
  val referrer: String
) : NavArgs {
  override fun toString(): String = "FslReplaceBottomsheetArgs(referrer=$referrer)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ReplaceBottomSheetArgs {
      // The class loader is set before any read.
      bundle.setClassLoader(ReplaceBottomSheetArgs::class.java.classLoader)
      val __referrer : String
      if (bundle.containsKey("referrer")) {
        __referrer = bundle.getString("referrer") ?:
            throw IllegalArgumentException("Argument \"referrer\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"referrer\" is missing and does not have an android:defaultValue")
      }
      return ReplaceBottomSheetArgs(__referrer)
    }
  }
}
