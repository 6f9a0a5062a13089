/*
 * Rebuilds the photo upload screen's arguments, an ImageModel array and a redirect flag, from a
 * navigation Bundle. Both keys must be present and the array must not be null.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import androidx.navigation.NavArgs
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import java.util.Arrays

class PhotoUploadFragmentArgs(
  val images: Array<ImageModel>,
  private val isRedirectingToUpload: Boolean
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PhotoUploadFragmentArgs) return false
    if (this.images != other.images) return false
    if (this.isRedirectingToUpload != other.isRedirectingToUpload) return false
    return true
  }

  override fun hashCode(): Int {
    // Example: two images hashing to a and b give Arrays.hashCode = 31 * (31 * 1 + a) + b. The
    // final result is 31 times that, plus 1 when the flag is true.
    var result = Arrays.hashCode(images)
    result = 31 * result + (if (isRedirectingToUpload) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "PhotoUploadFragmentArgs(images=${Arrays.toString(images)}, isRedirectingToUpload=$isRedirectingToUpload)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PhotoUploadFragmentArgs {
      bundle.classLoader = PhotoUploadFragmentArgs::class.java.classLoader
      val __images : Array<ImageModel>
      if (bundle.containsKey("images")) {
        // The elements are cast one by one into a new ImageModel array, because the Bundle hands
        // back a Parcelable array. The null check that follows rejects a key that is present but
        // holds null.
        val images = bundle.getParcelableArray("images")?.map { it as ImageModel }?.toTypedArray()
        if (images != null) {
          __images = images
        } else {
          throw IllegalArgumentException("Argument \"images\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"images\" is missing and does not have an android:defaultValue")
      }
      val __isRedirectingToUpload : Boolean
      if (bundle.containsKey("isRedirectingToUpload")) {
        __isRedirectingToUpload = bundle.getBoolean("isRedirectingToUpload")
      } else {
        throw IllegalArgumentException("Required argument \"isRedirectingToUpload\" is missing and does not have an android:defaultValue")
      }
      return PhotoUploadFragmentArgs(__images, __isRedirectingToUpload)
    }
  }
}
