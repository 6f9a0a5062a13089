package com.valrilix.app.homepage_v2.models

/**
 * A "browse by" section: its header (title, subtitle, icon) and the cards in it. showSwitcher
 * shows the caret that switches the section's transaction type.
 */
class BrowseByUiModel(
    val componentId: String,
    title: String?,
    subtitle: String? = null
) : HpBaseUiModel(componentId, title ?: "", subtitle) {

    /** A drawable id for the section icon. */
    var image: Int? = null
    var browseByItemList: List<BrowseByItemUiModel> = emptyList()
    var showSwitcher: Boolean = false

    override fun copy(): HpBaseUiModel {
        return BrowseByUiModel(componentId, title, subtitle).also {
            it.image = image
            it.browseByItemList = browseByItemList.toList()
            it.showSwitcher = showSwitcher
            it.trackingCustomData = trackingCustomData
            copyBaseData(it, this)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BrowseByUiModel) return false
        return other.id == id && other.title == title && other.subtitle == subtitle &&
                other.image == image && other.browseByItemList == browseByItemList &&
                other.showSwitcher == showSwitcher
    }

    override fun hashCode(): Int = 31 * id.hashCode() + browseByItemList.hashCode()
}
