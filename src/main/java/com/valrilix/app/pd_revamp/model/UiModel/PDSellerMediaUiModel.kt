/*
 * Copies a seller's image and logo references into a UI model; a null MediaX gives both as null.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.MediaX

data class PDSellerMediaUiModel(
        val image: String?,
        val logo: String?
) {

    companion object{
        fun from(media: MediaX?): PDSellerMediaUiModel {

            return PDSellerMediaUiModel(
                    image = media?.image,
                    logo = media?.logo
            )


        }
    }

}
