package com.valrilix.app.fillterform.models

import java.io.Serializable

/**
 * Facet options by facet key ("LOCALITY_ID", "BUILDING_ID"), already turned into chip values.
 */
class Facets(
    val facetsMap: Map<String, List<GroupFilterUiValue>?>
) : Serializable {
    fun getFacets(): Map<String, List<GroupFilterUiValue>?> = facetsMap
}
