/*
 * Placeholder section model that adds an optional image resource id to the base model's id and
 * title.
 */
package com.valrilix.app.homepage_v2.models

class ShimmerSectionModel(id: String, title: String) : HpBaseUiModel(id, title) {

    var shimmerImage: Int? = null

    /**
     * Builds a fresh instance with the same id, title and image, then lets the base class copy its
     * own data across.
     */
    public override fun copy(): HpBaseUiModel {
        return ShimmerSectionModel(id, title).also {
            it.shimmerImage = this.shimmerImage
            HpBaseUiModel.copyBaseData(it, this)
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is ShimmerSectionModel) {
            other.id == id && other.title == title && shimmerImage == other.shimmerImage
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
