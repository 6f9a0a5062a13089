/*
 * Shows ProjectModel items in a RecyclerView, letting ProjectDiffCallback work out changes when a
 * new list is submitted and handing view creation and binding to ProjectViewHolder and its
 * factory.
 */
package com.valrilix.app.suggestion.view;

import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.ListAdapter;

import com.valrilix.app.model.ProjectModel;

@StabilityInferred(
        parameters = 0
)
public final class SuggestionAdapter extends ListAdapter<ProjectModel, ProjectViewHolder> {

    public SuggestionAdapter() {
        super(new ProjectDiffCallback());
    }

    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        holder.bind(this.getItem(position));
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ProjectViewHolder.ProjectViewHolderFactory.create(parent);
    }
}
