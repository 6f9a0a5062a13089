/*
 * Holds the projects for one widget section, along with the recommendation type and chosen base
 * combination; copy and equals work from the title, subtitle and project list.
 */
package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.UserPreferenceModel

/**
 * Section model for project widgets. This class contains
 * properties which are needed for presentation purpose.
 */
class ProjectWidgetSectionModel @JvmOverloads constructor(id: String , title: String, subtitle: String? = null, footer: String? = null):
    HpBaseUiModel(id, title, subtitle, footer) {
    var recomType: String? = null
    var searchResultProjects: List<ProjectModel> = emptyList()
    var selectedBaseCombination: UserPreferenceModel?= null

    /**
     * The copy gets its own list of the same ProjectModel objects, and recomType and
     * selectedBaseCombination are never set on it, so they stay null.
     */
    override fun copy(): HpBaseUiModel {
        return ProjectWidgetSectionModel(id, title, subtitle, footer).apply {
            copyBaseData(this, this@ProjectWidgetSectionModel)
            searchResultProjects = this@ProjectWidgetSectionModel.searchResultProjects.toList()
        }
    }

    /**
     * recomType, footer and selectedBaseCombination do not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        return other is ProjectWidgetSectionModel && other.title == title
                && other.subtitle == subtitle && other.searchResultProjects.equals(this.searchResultProjects)
                && other.searchResultProjects.size == searchResultProjects.size
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
