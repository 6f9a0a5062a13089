/*
 * Labels an amenity item by its id, using empty text for a null id.
 */
package com.valrilix.app.ppf_revamp.constant

import com.valrilix.app.ppf_revamp.model.AmenityItem

internal object ModelLabelExtractor : (AmenityItem) -> CharSequence {
    override fun invoke(amenity: AmenityItem): CharSequence = amenity.getId().orEmpty()
}
