package com.valrilix.app.gallery

/**
 * Where the gallery was opened from. Each list source has a detail (full-screen) counterpart that
 * the gallery moves to when a single media item is opened.
 */
enum class GallerySource {
    XID_GALLERY,
    XID_GALLERY_DETAIL,
    PD_GALLERY,
    PD_GALLERY_DETAIL,
    REACT_NATIVE_XID,
    REACT_NATIVE_XID_DETAIL
}
