package com.valrilix.app.homepage_v2.models

/**
 * One card of a "browse by" section: its icon (a drawable id, or an image address in imageUrl),
 * title and subtitle, the search filters it opens, the number of properties and its tracking
 * section. Advertiser cards also carry their active listings and price range.
 */
class BrowseByItemUiModel(
    iconRouteId: Int?,
    val title: String?,
    val subtitle: String?,
    srpFilters: Map<String, String?>,
    val propertyCount: String? = null,
    val trackingSection: String? = null,
    val isContent: Boolean = true
) {
    /** The icon as a drawable id; null when the card shows imageUrl instead. */
    val image: Int? = iconRouteId

    /** The search filters the card opens. */
    val params: Map<String, String?> = srpFilters

    var imageUrl: String? = null
    var activeListingsLabel: String? = null
    var maxPrice: Int? = null
    var minPrice: Int? = null
    var sortByParamValue: String? = null

    /** A colour resource id for the card background. */
    var backgroundColor: Int? = null
    var newTag: Boolean? = null
    var trackingCustomObj: Map<String, Any?>? = null
    var localityListSubTitle: String? = null
    var bhk: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrowseByItemUiModel) return false
        return image == other.image && title == other.title && subtitle == other.subtitle &&
                params == other.params && propertyCount == other.propertyCount &&
                trackingSection == other.trackingSection && isContent == other.isContent &&
                imageUrl == other.imageUrl && activeListingsLabel == other.activeListingsLabel &&
                maxPrice == other.maxPrice && minPrice == other.minPrice &&
                backgroundColor == other.backgroundColor && newTag == other.newTag
    }

    override fun hashCode(): Int {
        var result = image ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + params.hashCode()
        result = 31 * result + (propertyCount?.hashCode() ?: 0)
        return result
    }
}
