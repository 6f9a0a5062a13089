/*
 * Makes the app's global navigation actions callable through this class; each function returns the
 * NavDirections built by the matching GlobalDirections function.
 */
package com.valrilix.app.pd_revamp.bottomsheet

import androidx.navigation.NavDirections

import com.valrilix.app.MultiPhotoPicker.model.ImageModel

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class PDSimpleTextTooltipDirections private constructor() {
    companion object {
        fun actionGlobalResetDataBottomSheet(): NavDirections =
            com.valrilix.app.GlobalDirections.toResetDataBottomSheet()

        fun actionGlobalPhotoReview(images: Array<ImageModel>?, type: Boolean): NavDirections =
            com.valrilix.app.GlobalDirections.toPhotoReview(images, type)

        fun actionGlobalEditSaved(): NavDirections = com.valrilix.app.GlobalDirections.toEditSaved()

        fun actionGlobalEditClose(): NavDirections = com.valrilix.app.GlobalDirections.toEditClose()

        fun actionGlobalBosBottomSheet(): NavDirections =
            com.valrilix.app.GlobalDirections.toBosBottomSheet()
    }
}
