package com.valrilix.app.suggestion.model

import android.os.Parcelable
import com.valrilix.app.model.ProjectModel
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so ProjectModel must also be Parcelable for this to compile.
 */
@Parcelize
data class ProjectSectionUiModel(
    val heading: String,
    val list: List<ProjectModel>
) : Parcelable
