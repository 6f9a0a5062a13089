/*
 * Copies project counts, labels and descriptions from a ProjectInfo into a data class.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.ProjectInfo

data class PDProjectInfoUiModel(
    val activeProjectCount: Int?,
    val activeProjectCountLabel: String?,
    val activeProjectsCountDesc: String?,
    val totalProjectsCount: Int?,
    val totalProjectsCountDesc: String?,
    val totalProjectsCountLabel: String?
) {
    companion object {
        /**
         * A null ProjectInfo is accepted and yields a model whose every field is null instead of
         * failing.
         */
        fun from(projectInfo: ProjectInfo?): PDProjectInfoUiModel {
            return PDProjectInfoUiModel(
                activeProjectCount = projectInfo?.activeProjectCount,
                activeProjectCountLabel = projectInfo?.activeProjectCountLabel,
                activeProjectsCountDesc = projectInfo?.activeProjectsCountDesc,
                totalProjectsCount = projectInfo?.totalProjectsCount,
                totalProjectsCountDesc = projectInfo?.totalProjectsCountDesc,
                totalProjectsCountLabel = projectInfo?.totalProjectsCountLabel
            )
        }
    }
}
