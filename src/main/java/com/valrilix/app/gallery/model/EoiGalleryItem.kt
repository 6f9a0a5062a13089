package com.valrilix.app.gallery.model

import com.valrilix.app.xid_revamp.model.UiModel.EoiData

/**
 * EOI card shown inside the gallery list, below a media category.
 */
class EoiGalleryItem(
    val title: String?,
    val subtitle: String?,
    val eoiButtonText: String?,
    val logoUrl: String?,
    val eoiData: EoiData?
) : GalleryItem2() {
    override val viewType: Int
        get() = VIEW_TYPE_EOI
}
