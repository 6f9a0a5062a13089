package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import androidx.navigation.NavArgs
import com.valrilix.app.MultiPhotoPicker.model.ImageModel

/**
 * Arguments of the cover image screen: the photos to pick the cover from, under "images", as
 * PhotoUploadFragmentDirections.actionToChangeCoverImage puts them.
 */
class CoverImageArgs(val images: Array<ImageModel>) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CoverImageArgs {
      bundle.classLoader = CoverImageArgs::class.java.classLoader
      val images = bundle.getParcelableArray("images")?.map { it as ImageModel }?.toTypedArray()
        ?: throw IllegalArgumentException("Required argument \"images\" is missing and does not have an android:defaultValue")
      return CoverImageArgs(images)
    }
  }
}
