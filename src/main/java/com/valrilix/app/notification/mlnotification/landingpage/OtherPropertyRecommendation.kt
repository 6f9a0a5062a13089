/*
 * Mutable holder for a secondary list of properties, with its count kept as text, a title, a
 * subtitle and search parameters; every field defaults to null.
 */
package com.valrilix.app.notification.mlnotification.landingpage

import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.SearchParamsModel

data class OtherPropertyRecommendation(
        var otherProperty: List<PropertiesModel>? = null,
        var otherTotalCount: String? = null,
        var otherRecomTitle: String? = null,
        var otherRecomSubTitle: String? = null,
        var otherPropertySearchParams: SearchParamsModel? = null
)
