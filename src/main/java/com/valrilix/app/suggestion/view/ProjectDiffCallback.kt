/*
 * Tells DiffUtil that two ProjectModel rows are the same item when their projId matches, and that
 * a row needs rebinding when ProjectModel equality fails.
 */
package com.valrilix.app.suggestion.view

import androidx.recyclerview.widget.DiffUtil

import com.valrilix.app.model.ProjectModel

class ProjectDiffCallback : DiffUtil.ItemCallback<ProjectModel>() {

    override fun areItemsTheSame(old: ProjectModel, new: ProjectModel): Boolean {
        return old.projId == new.projId
    }

    override fun areContentsTheSame(old: ProjectModel, new: ProjectModel): Boolean {
        return old == new
    }
}
