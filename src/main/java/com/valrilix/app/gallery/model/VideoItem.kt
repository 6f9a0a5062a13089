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
    /** Category label of the video (PD media). */
    var caption: String? = null
    var orientation: String? = null

    /**
     * PD media form: the category label is kept as caption and mediaUrl, the medium variant is
     * the image, the small variant the thumbnail, and videoUrl carries the video id.
     */
    constructor(
        name: String?,
        caption: String?,
        smallImage: String?,
        largeImage: String?,
        originalImage: String?,
        videoUrl: String?,
        displayImage: String?,
        orientation: String? = null
    ) : this(
        name ?: "", caption ?: "", displayImage, originalImage ?: "", largeImage ?: "", videoUrl,
        thumbnailUrl = smallImage, videoUrl = videoUrl
    ) {
        this.caption = caption
        this.orientation = orientation
    }

    /** Media type and category of the video, as the RN gallery copy carries them. */
    var mediaType: String? = null
    var category: String? = null

    /** The video's media url. */
    val url: String
        get() = mediaUrl

    /**
     * Copy form: only these fields are taken; the image, preview, poster and video urls keep
     * their defaults.
     */
    constructor(
        name: String?,
        url: String?,
        thumbnailUrl: String?,
        videoId: String?,
        caption: String?,
        mediaType: String?,
        category: String?
    ) : this(name ?: "", url ?: "", null, "", "", videoId, thumbnailUrl = thumbnailUrl) {
        this.caption = caption
        this.mediaType = mediaType
        this.category = category
    }

    /**
     * View type 3 is what the adapter switches on to pick the holder for this item, so it must
     * stay distinct from other gallery item types.
     */
    override val viewType: Int
        get() = 3
}
