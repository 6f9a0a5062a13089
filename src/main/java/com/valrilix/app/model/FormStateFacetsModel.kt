package com.valrilix.app.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.fillterform.models.Facets
import java.io.Serializable

/**
 * The state of a search form as last searched: its search params, the locality and society facets
 * shown with them, and the facet counts by property type.
 */
data class FormStateFacetsModel(
    @SerializedName("searchParams") var searchParams: SearchParamsModel? = null,
    @SerializedName("fects") var fects: Facets? = null,
    @SerializedName("facetsForPropTypeCount") var facetsForPropTypeCount: HashMap<String, List<PropertiesSearchResultModel.Facet>>? = null
) : Serializable
