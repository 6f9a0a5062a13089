/*
 * Holds the single required position argument for the image screen. fromBundle reads it from a
 * Bundle and throws IllegalArgumentException when the key is absent, since no default exists.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import androidx.navigation.NavArgs

public data class ImageFragmentArgs(
  public val position: Int
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ImageFragmentArgs {
      bundle.classLoader = ImageFragmentArgs::class.java.classLoader
      val __position : Int
      if (bundle.containsKey("position")) {
        __position = bundle.getInt("position")
      } else {
        throw IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue")
      }
      return ImageFragmentArgs(__position)
    }
  }
}
