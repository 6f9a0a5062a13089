/*
 * Holds three feature flags read by Gson from a response, each defaulting to false. Equality and
 * hash use only these flags, not any inherited state.
 */
package com.valrilix.app.ppf_revamp.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

class PpfVersionDataModel(
    @SerializedName("complexLocationAdvantage")
    val complexLocationAdvantage: Boolean = false,

    @SerializedName("topUsp")
    val topUsp: Boolean = false,

    @SerializedName("hasInfinityPacks")
    val hasInfinityPacks: Boolean = false,
) : ApiBaseResponse() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        val that = other as? PpfVersionDataModel ?: return false

        if (complexLocationAdvantage != that.complexLocationAdvantage) return false
        if (topUsp != that.topUsp) return false
        return hasInfinityPacks == that.hasInfinityPacks
    }

    /**
     * The hash works out to 961 for complexLocationAdvantage, plus 31 for topUsp, plus 1 for
     * hasInfinityPacks. All eight combinations therefore differ, from 0 with none set to 993 with
     * all set.
     */
    override fun hashCode(): Int {
        var result = if (complexLocationAdvantage) 1 else 0
        result = 31 * result + (if (topUsp) 1 else 0)
        result = 31 * result + (if (hasInfinityPacks) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PpfVersionDataModel(complexLocationAdvantage=$complexLocationAdvantage, topUsp=$topUsp, isInfinity=$hasInfinityPacks)"
    }
}
