package com.valrilix.app.srp.listing

import com.valrilix.app.model.ConfigurationDetail
import com.valrilix.app.model.ProjectModel

/**
 * A project group card of the results list (view type 11, the group tuple): heading and
 * subheading, the image (ctaText) and logo (footnote) urls, the configurations, the tags and the
 * project it stands for. The builder keeps the building id in tagline and the project id in
 * badgeText.
 */
class ProjectCardModel(
    val heading: String?,
    val subheading: String?,
    val ctaText: String?,
    val configurations: List<ConfigurationDetail>?,
    val footnote: String?,
    val tagline: String?,
    val badgeText: String?,
    val sections: List<ProjectTag>?,
    val project: ProjectModel?
) : ListItem(11), ProjectPreview {

    override val projectId: String?
        get() = badgeText

    override val resCom: String?
        get() = project?.projRescom

    /** The project id, the key of the card's shortlist state. */
    val id: String?
        get() = badgeText

    /** The building the grouped listings belong to; hiding the card hides the whole group. */
    val groupId: String?
        get() = tagline
}
