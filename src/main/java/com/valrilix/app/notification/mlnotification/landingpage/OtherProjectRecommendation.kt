/*
 * Mutable holder for a secondary list of projects, with its count kept as text, a title, a
 * subtitle and search parameters; every field defaults to null.
 */
package com.valrilix.app.notification.mlnotification.landingpage

import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.SearchParamsModel

data class OtherProjectRecommendation(
        var otherProjects: List<ProjectModel>? = null,
        var otherTotalCount: String? = null,
        var otherRecomTitle: String? = null,
        var otherRecomSubTitle: String? = null,
        var otherProjectSearchParams: SearchParamsModel? = null
)
