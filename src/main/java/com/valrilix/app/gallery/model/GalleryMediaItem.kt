package com.valrilix.app.gallery.model

/**
 * An image of the gallery. [title] is the label of its category and [typeValue] the category's
 * type key; the URLs are the size variants of the same image.
 */
class GalleryMediaItem(
    val description: String? = null,
    val title: String? = null,
    val smallUrl: String? = null,
    val mediumUrl: String? = null,
    val originalUrl: String? = null,
    val optimisedUrl: String? = null,
    val typeValue: String? = null,
    val feedbackText: String? = null,
    val ctaText: String? = null,
    val ctaUrl: String? = null,
    val count: String? = null,
    val id: String? = null,
    val configTabType: String? = null,
    val selectorLabel: String? = null,
    val eoiTitle: String? = null
) : GalleryItem2() {

    var loaded: Boolean = false

    override val viewType: Int
        get() = VIEW_TYPE_MEDIA

    /** Category label the image is grouped under. */
    val name: String?
        get() = title

    val caption: String?
        get() = description

    val categoryKey: String?
        get() = typeValue

    val mediaType: String?
        get() = typeValue

    /** Thumbnail for the grid. */
    val imageUrl: String?
        get() = mediumUrl ?: smallUrl

    val fallbackUrl: String?
        get() = originalUrl ?: optimisedUrl

    /** Full-size image for the pager. */
    val mediaUrl: String?
        get() = optimisedUrl ?: originalUrl

    val pdUrl: String?
        get() = ctaUrl

    val ctaString: String?
        get() = ctaText

    val feedback: String?
        get() = feedbackText
}
