/*
 * Builds NavDirections for the navigation graph's global actions. Each companion factory returns
 * an object that carries the action's resource id. Only the photo-review action carries arguments,
 * and those are packed into a new Bundle each time arguments is read, under the keys images and
 * isRedirectingToUpload.
 */
package com.valrilix.app

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import java.util.Arrays

// Directions for the navigation graph's global actions
class GlobalDirections {

    companion object DirectionsFactory {
        /**
         * The images array may be null and is stored as passed, not copied. It is only written
         * into a Bundle when arguments is read.
         */
        fun toPhotoReview(images: Array<out ImageModel>?, isRedirectingToUpload: Boolean): NavDirections =
                ActionGlobalPhotoReview(images, isRedirectingToUpload)

        /**
         * These actions take no arguments, so the library's ActionOnlyNavDirections is enough.
         */
        fun toResetDataBottomSheet(): NavDirections = ActionOnlyNavDirections(R.id.action_global_reset_data_bottom_sheet)

        fun toEditSaved(): NavDirections = ActionOnlyNavDirections(R.id.action_global_edit_saved)

        fun toEditClose(): NavDirections = ActionOnlyNavDirections(R.id.action_global_edit_close)

        fun toBosBottomSheet(): NavDirections = ActionOnlyNavDirections(R.id.action_global_bos_bottom_sheet)
    }

    private class ActionGlobalPhotoReview(
        private val images: Array<out ImageModel>?,
        private val isRedirectingToUpload: Boolean
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_global_photo_review

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putParcelableArray("images", images)
            result.putBoolean("isRedirectingToUpload", isRedirectingToUpload)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalPhotoReview) return false

            // Arrays are compared by reference here
            if (images != other.images) return false
            if (isRedirectingToUpload != other.isRedirectingToUpload) return false

            return true
        }

        override fun hashCode(): Int {
            // Arrays.hashCode hashes by content and gives 0 for a null array. Distinct arrays with
            // equal content therefore hash alike, which still agrees with the reference-based
            // equals. For example, null images with true gives 31*0+1 = 1.
            var result = Arrays.hashCode(images)
            result = 31 * result + (if (isRedirectingToUpload) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ActionGlobalPhotoReview(images=${Arrays.toString(images)}, isRedirectingToUpload=$isRedirectingToUpload)"
        }
    }
}
