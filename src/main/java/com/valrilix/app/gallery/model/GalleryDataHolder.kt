package com.valrilix.app.gallery.model

/**
 * Read access to the gallery list held in [GalleryState].
 */
object GalleryDataHolder {
    val mList: List<GalleryItem2>?
        get() = GalleryState.mList
}
