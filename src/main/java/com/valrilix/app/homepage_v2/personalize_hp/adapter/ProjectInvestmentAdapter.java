/*
 * Displays ProjectInvestmentItemUiModel rows via ListAdapter, using the item callback from
 * ProjectInvestmentDiffCallbacks to diff each list passed to submitList. The adapter keeps no
 * state of its own: the companion factory makes each holder from the parent, and bind gets only
 * the item.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter;

import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.ListAdapter;

import com.valrilix.app.homepage_v2.models.ProjectInvestmentItemUiModel;

@StabilityInferred(parameters = 0)
public final class ProjectInvestmentAdapter extends ListAdapter<ProjectInvestmentItemUiModel, ProjectInvestmentViewHolder> {

    public ProjectInvestmentAdapter() {
        super(ProjectInvestmentDiffCallbacks.getProjectInvestmentItemCallback());
    }

    @Override
    public void onBindViewHolder(ProjectInvestmentViewHolder holder, int position) {
        // RecyclerView supplies a position inside the committed list, which getItem requires.
        holder.bind(getItem(position));
    }

    @Override
    public ProjectInvestmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ProjectInvestmentViewHolder.Companion.create(parent);
    }
}
