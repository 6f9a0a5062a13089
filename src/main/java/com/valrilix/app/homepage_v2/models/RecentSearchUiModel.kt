/*
 * Home-page entry for one recent search, holding its stored log entry and the request behind it.
 * uniqueId joins three request fields into a key. Equality compares id, title and freshTag.
 */
package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.ActivityLogRecentSearchesModel
import com.valrilix.app.model.SearchRequest

class RecentSearchUiModel(
    id: String,
    title: String
) : HpBaseUiModel(id = id, title = title) {

    var freshTag: String? = null
    var dbEntryData: ActivityLogRecentSearchesModel? = null
    var searchRequest: SearchRequest? = null
    val uniqueId: String
        get() {
            // With a null searchRequest, each template part renders as "null", so every such item
            // gets the same key "nullnullnull".
            return "${this.searchRequest?.resCom}" +
                    "${this.searchRequest?.preference}" +
                    "${this.searchRequest?.cityId}"
        }

    override fun copy(): HpBaseUiModel {
        // searchRequest is not assigned on the copy.
        return RecentSearchUiModel(this.id, this.title).also {
            it.freshTag = this.freshTag
            it.dbEntryData = this.dbEntryData
            HpBaseUiModel.copyBaseData(it, this)
        }
    }

    override fun equals(other: Any?): Boolean {
        return (other is RecentSearchUiModel && other.id == this.id && other.freshTag == this.freshTag && other.title == this.title)
    }

    override fun hashCode(): Int {
        // The hash comes from the base class, not from the fields that equals compares.
        return super.hashCode()
    }

}
