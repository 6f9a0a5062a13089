/*
 * Turns a zone suggestions response into a list item that carries a title and its zone cards, and
 * supplies the binder that draws it. The companion from() is the only way in from the API. It
 * returns null for any other response type and for an empty zone list, so callers can drop the
 * section. asCopy rebuilds the model and then carries over the base tracking fields.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.ViewHolderFactory
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.suggestion.model.ZoneSuggestionItem
import com.valrilix.app.suggestion.model.ZoneSuggestionsResponse
import com.valrilix.app.viewbinder.ItemViewBinder

/**
 * The identifier falls back to "OTHER_ZONES" when the response has no componentId.
 */
data class OtherZonesUIModel(
    val componentId: String?,
    val title: String?,
    val zones: List<ZoneSuggestionItem>,
) : REIBaseUIModel(componentId ?: "OTHER_ZONES") {

    override fun asCopy(): REIBaseUIModel {
        // The data class copy() covers only constructor properties, so copyBaseData must move the
        // base-class fields that were set afterwards.
        return copy().also { copyBaseData(it) }
    }

    companion object {
        fun from(response: ApiBaseResponse?): REIBaseUIModel? {
            if (response !is ZoneSuggestionsResponse) return null

            // Null and empty tuples both reach the elvis return, so the model never holds zero
            // zones.
            val zones = response.tuples
                ?.takeIf { it.isNotEmpty() }
                ?.map {
                    // Each tuple is rebuilt as a ZoneSuggestionItem from five of its fields, in
                    // constructor order.
                    ZoneSuggestionItem(
                        it.label,
                        it.subtitle,
                        it.affordableLocalities,
                        it.imageUrl,
                        it.localityPageCriteria,
                    )
                }
                ?: return null

            return OtherZonesUIModel(
                response.componentId,
                response.title,
                zones,
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getViewBinder(): ItemViewBinder<Any, RecyclerView.ViewHolder> {
        // The cast is unchecked, so the binder must accept this model's type.
        return ViewHolderFactory.createOtherZonesViewBinder(OtherZonesUIModel::class) as ItemViewBinder<Any, RecyclerView.ViewHolder>
    }
}
