/*
 * Static factories that return NavDirections by delegating each call to GlobalDirections; the
 * private constructor leaves only the companion functions usable.
 */
package com.valrilix.app.pd_revamp.bottomsheet

import androidx.navigation.NavDirections
import com.valrilix.app.GlobalDirections
import com.valrilix.app.MultiPhotoPicker.model.ImageModel

class PDAreaInfoBottomSheetDirections private constructor() {
    companion object {
        fun actionGlobalPhotoReview(
            loadedImages: Array<ImageModel?>,
            isRedirectingToUpload: Boolean
        ): NavDirections {
            // The array is passed on as Array<out ImageModel> through an unchecked cast, and its
            // elements are not inspected here.
            @Suppress("UNCHECKED_CAST")
            return GlobalDirections.toPhotoReview(loadedImages as Array<out ImageModel>, isRedirectingToUpload)
        }

        fun actionGlobalResetDataBottomSheet(): NavDirections {
            return GlobalDirections.toResetDataBottomSheet()
        }

        fun actionGlobalBosBottomSheet(): NavDirections {
            return GlobalDirections.toBosBottomSheet()
        }

        fun actionGlobalEditClose(): NavDirections {
            return GlobalDirections.toEditClose()
        }

        fun actionGlobalEditSaved(): NavDirections {
            return GlobalDirections.toEditSaved()
        }
    }
}
