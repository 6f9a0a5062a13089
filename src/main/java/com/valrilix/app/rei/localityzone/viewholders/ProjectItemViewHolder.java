/*
 * Shows a project card in the platform's two-line row, with the title in text1 and the subtitle
 * and configuration joined in text2. Item identity comes from the project id. Content equality is
 * by reference, so a new model instance with the same id is rebound.
 */
package com.valrilix.app.rei.localityzone.viewholders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.rei.localityzone.models.rawmodels.REIProjectItem;
import com.valrilix.app.viewbinder.ItemViewBinder;

/**
 * Maps REIProjectItem cards (projects of a locality section) under view type 10: the project's
 * title, and under it its subtitle and configuration.
 */
public final class ProjectItemViewHolder extends ItemViewBinder<REIProjectItem, RecyclerView.ViewHolder> {

    public ProjectItemViewHolder() {
        super(REIProjectItem.class);
    }

    @Override
    public int getViewType() {
        return 10;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bind(REIProjectItem model, RecyclerView.ViewHolder viewHolder) {
        ((TextView) viewHolder.itemView.findViewById(android.R.id.text1)).setText(model.getTitle());
        // Builds the second line from whichever of the subtitle and configuration are non-empty,
        // with a newline between them. For example, "A" and "B" give "A\nB", "A" with an empty
        // configuration gives "A", and two empty parts give empty text.
        StringBuilder details = new StringBuilder();
        for (String part : new String[]{model.getSubTitle(), model.getConfiguration()}) {
            if (!TextUtils.isEmpty(part)) {
                if (details.length() > 0) {
                    details.append('\n');
                }
                details.append(part);
            }
        }
        ((TextView) viewHolder.itemView.findViewById(android.R.id.text2)).setText(details);
    }

    /** Projects are the same when their ids are. */
    @Override
    public boolean areItemsTheSame(REIProjectItem oldItem, REIProjectItem newItem) {
        // A null old id never matches, so such projects are treated as removed and reinserted
        // rather than moved.
        return oldItem.getProjectId() != null && oldItem.getProjectId().equals(newItem.getProjectId());
    }

    @Override
    public boolean areContentsTheSame(REIProjectItem oldItem, REIProjectItem newItem) {
        return oldItem == newItem;
    }
}
