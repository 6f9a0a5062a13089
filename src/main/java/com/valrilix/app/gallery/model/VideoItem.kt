package com.valrilix.app.gallery.model

class VideoItem(
    val name: String,
    val mediaUrl: String,
    val imageUrl: String?,
    val previewUrl: String,
    val posterUrl: String,
    val videoId: String?,
    var loaded: Boolean = false,
    val thumbnailUrl: String? = null,
    val videoUrl: String? = null
) : GalleryItem2() {
    /**
     * View type 3 is what the adapter switches on to pick the holder for this item, so it must
     * stay distinct from other gallery item types.
     */
    override val viewType: Int
        get() = 3
}
