/*
 * Orders Facet objects by id parsed as Int, so "9" precedes "10"; missing or non-numeric ids sort
 * first.
 */
package com.valrilix.app.homepage_v2

import com.valrilix.app.model.PropertiesSearchResultModel

import kotlin.text.toIntOrNull

class FacetIdComparator<T> : Comparator<T> {
    override fun compare(o1: T?, o2: T?) = compareValues(
        (o1 as PropertiesSearchResultModel.Facet).id?.toIntOrNull(),
        (o2 as PropertiesSearchResultModel.Facet).id?.toIntOrNull()
    )
}
