package com.valrilix.app.gallery.model

/**
 * One entry of the gallery list: a tab header, a media item, a video or an EOI card.
 * [viewType] tells the adapter which holder to use.
 */
abstract class GalleryItem2 {

    abstract val viewType: Int

    /** Index of the tab (header group) the item belongs to. */
    var index: Int? = null

    /**
     * The headers before this item less one: each tab's header stands before its items, so the
     * item's list position less offset + 1 is its place among the media. That is its tab index.
     */
    var offset: Int?
        get() = index
        set(value) {
            index = value
        }

    var tabIndex: Int?
        get() = index
        set(value) {
            index = value
        }

    var groupIndex: Int?
        get() = index
        set(value) {
            index = value
        }

    fun setTabIndex(tabIndex: Int) {
        index = tabIndex
    }

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_MEDIA = 1
        const val VIEW_TYPE_EOI = 2
        const val VIEW_TYPE_VIDEO = 3
    }
}
