package com.valrilix.app.srp.listing

import java.io.Serializable

/** The project a grouped result header points at, opened as a project-header search. */
data class ProjectPreview(
    val projectId: String? = null,
    val resCom: String? = null
) : Serializable
