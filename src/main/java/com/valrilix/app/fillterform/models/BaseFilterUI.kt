package com.valrilix.app.fillterform.models

import java.io.Serializable

/**
 * Subclasses are limited to this file's package; type is fixed at construction while title can
 * change.
 */
sealed class BaseFilterUI(var title: String, val type: String) : Serializable {
    var subTitle: String? = null
    var isExpandable: Boolean = false
    var isExpanded: Boolean = false
    /**
     * Must be assigned before first read or it throws.
     */
    lateinit var filterName: String // Ordering filtername

    /**
     * The filter's name, for callers that read it through a getter; same as filterName.
     */
    @JvmName("filterNameOf")
    fun getFilterName(): String = filterName

    var shouldShowFilter: Boolean = false
    var headerEndIcon: String? = null
    var infoIcon: Boolean = false
    var subTitleLeftIcon: String? = null // Drawable name

    /**
     * Set when the object is created, not refreshed on edits.
     */
    var lastUpdateTimeStamp: Long = System.currentTimeMillis()

    abstract fun getServerValue(
        separator: String = ","
    ): String?

    open fun setSelected(isSelected: Boolean) {
    }
}
