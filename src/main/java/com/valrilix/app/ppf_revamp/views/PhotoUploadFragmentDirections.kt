/*
 * Builds the three navigation actions out of the photo upload screen that carry an argument: a
 * referrer string for the replace bottom sheet, the image array for changing the cover image, and
 * an index for opening one image. Each private class stores its single value and writes it to a
 * fresh Bundle under a fixed key whenever arguments is read. equals, hashCode and toString are
 * based on that value. Callers reach these classes only through the companion factories.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.R
import java.util.Arrays

class PhotoUploadFragmentDirections private constructor() {
  private class ActionPhotoUploadToReplaceBottomsheet(
    private val referrer: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_photo_upload_to_replace_bottomsheet

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("referrer", this.referrer)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionPhotoUploadToReplaceBottomsheet) return false
      if (this.referrer != other.referrer) return false
      return true
    }

    override fun hashCode(): Int {
      var result = referrer.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionPhotoUploadToReplaceBottomsheet(referrer=${this.referrer})"
    }
  }

  private class ActionPhotoUploadToChangeCoverImage(
    private val images: Array<ImageModel>
  ) : NavDirections {
    override val actionId: Int = R.id.action_photo_upload_to_change_cover_image

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The array is put in by reference when arguments is read, so the receiver gets the images
        // as they are at that moment, not as they were when the factory was called.
        result.putParcelableArray("images", this.images)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionPhotoUploadToChangeCoverImage) return false
      if (this.images != other.images) return false
      return true
    }

    override fun hashCode(): Int {
      var result = Arrays.hashCode(images)
      return result
    }

    override fun toString(): String {
      return "ActionPhotoUploadToChangeCoverImage(images=${Arrays.toString(images)})"
    }
  }

  private class ActionPhotoUploadToOpenImage(
    private val position: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_photo_upload_to_open_image

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // No range check is made; a negative or out-of-range index is passed on unchanged.
        result.putInt("position", this.position)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionPhotoUploadToOpenImage) return false
      if (this.position != other.position) return false
      return true
    }

    override fun hashCode(): Int {
      // The hash is the position itself, so position 4 hashes to 4 and equal positions always hash
      // alike, as equals requires.
      var result: Int = position
      return result
    }

    override fun toString(): String {
      return "ActionPhotoUploadToOpenImage(position=${this.position})"
    }
  }

  companion object {
    fun actionToReplaceBottomsheet(referrer: String): NavDirections =
        ActionPhotoUploadToReplaceBottomsheet(referrer)

    fun actionToChangeCoverImage(images: Array<ImageModel>): NavDirections =
        ActionPhotoUploadToChangeCoverImage(images)

    fun actionToOpenImage(position: Int): NavDirections =
        ActionPhotoUploadToOpenImage(position)
  }
}
