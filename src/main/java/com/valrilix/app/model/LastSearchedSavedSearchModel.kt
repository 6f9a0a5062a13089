package com.valrilix.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The last searched form state of each res/com and preference, keyed "<resCom>_<preference>".
 */
data class LastSearchedSavedSearchModel(
    @SerializedName("savedSearches") var savedSearches: HashMap<String, FormStateFacetsModel>? = null
) : Serializable {

    fun getSavedSearchedParamFacets(rescom: String?, preference: String?): FormStateFacetsModel? {
        return savedSearches?.get("${rescom}_${preference}")
    }
}
