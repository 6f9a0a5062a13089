package com.valrilix.app.gallery.model

/**
 * Tab header row of the gallery list.
 */
class GalleryHeaderItem(val title: String?) : GalleryItem2() {
    override val viewType: Int
        get() = VIEW_TYPE_HEADER
}
