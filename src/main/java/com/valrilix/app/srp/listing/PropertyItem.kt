package com.valrilix.app.srp.listing

import androidx.annotation.DrawableRes
import com.valrilix.app.model.PropertiesModel

/**
 * A compact property result row: the texts and images the tuple shows, its tags, whether the
 * contact button sends a message, the result count header of the first row, and the property it
 * was built from.
 */
class PropertyItem(
    val model: PropertiesModel?,
    val projectName: String? = null,
    val companyLogo: CharSequence? = null,
    val location: CharSequence? = null,
    val landmarkDistances: List<String>? = null,
    @DrawableRes val landmarkCount: Int = 0,
    val tags: List<SrpTupleTag>? = null,
    val price: String? = null,
    val postedBy: String? = null,
    val thumbnail: String? = null,
    val eoiState: Boolean = false,
    val resultCount: Int? = null,
    val resultTitle: String? = null,
    val isShortlisted: Boolean = false,
    val isHidden: Boolean = false
) : ListItem(34) {
    val property: PropertiesModel?
        get() = model
    val propertiesModel: PropertiesModel?
        get() = model
}
