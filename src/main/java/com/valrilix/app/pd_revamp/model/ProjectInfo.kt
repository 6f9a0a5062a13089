/*
 * Serializable holder of active and total project counts, each paired with a label and a
 * description string; no field may be null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class ProjectInfo(
        val activeProjectCount: Int,
        val activeProjectCountLabel: String,
        val activeProjectsCountDesc: String,
        val totalProjectsCount: Int,
        val totalProjectsCountDesc: String,
        val totalProjectsCountLabel: String) : Serializable {}
