/*
 * Holds either gallery items or a UIError; both start null.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.gallery.model.GalleryItem2

data class GalleryConfigurationModel(
    var list: ArrayList<GalleryItem2>? = null,

    var uiError: UIError? = null,
)
