package com.valrilix.app.srp.listing

import java.io.Serializable

/**
 * The project a grouped result points at, opened as a project-header search: the group card the
 * results list shows for it ([ProjectCardModel]) is one.
 */
interface ProjectPreview : Serializable {
    val projectId: String?
    val resCom: String?
}
