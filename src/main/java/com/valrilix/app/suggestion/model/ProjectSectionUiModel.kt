package com.valrilix.app.suggestion.model

import java.io.Serializable
import com.valrilix.app.model.ProjectModel

/**
 * Serializable, so ProjectModel must also be Serializable.
 */
data class ProjectSectionUiModel(
    val heading: String,
    val list: List<ProjectModel>
) : Serializable
