/*
 * Matches projects by projId for DiffUtil and rebinds a matched project when equals reports a
 * change.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valrilix.app.model.ProjectModel

class ProjectDiffCallback : DiffUtil.ItemCallback<ProjectModel>() {
    override fun areItemsTheSame(oldItem: ProjectModel, newItem: ProjectModel): Boolean {
        return oldItem.projId == newItem.projId
    }

    override fun areContentsTheSame(oldItem: ProjectModel, newItem: ProjectModel): Boolean {
        // This runs only for pairs that already share a projId.
        return oldItem == newItem
    }
}
