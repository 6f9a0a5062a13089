/*
 * Lists trending projects in a RecyclerView, with an optional last row that offers to view all.
 * The adapter keeps its own copy of the projects, and the item count and view type both derive
 * from that copy's size and the view-button flag. A project tap passes that internal list and the
 * tapped position to the listener; a tap on the last row calls onRetryLoad.
 */
package com.valrilix.app.trendingprojects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of trending projects; a tap on a project asks the listener to open it, with the whole
 * list so the detail screen can page through them. With showViewButton "Y" a last row offers to
 * view all, which goes to the listener's onRetryLoad.
 */
public class TrendingProjectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ProjectClickListener {
        void showProjectDetail(List<TrendingProject> trendingProjectList, int position);

        void onRetryLoad();
    }

    private static final int TYPE_PROJECT = 0;
    private static final int TYPE_VIEW_ALL = 1;

    /**
     * The adapter's own list: the constructor and updateProjects copy into it, so later changes to
     * a list the caller passed in do not show here.
     */
    private final ArrayList<TrendingProject> projects = new ArrayList<>();
    private final ProjectClickListener listener;
    private final String showViewButton;

    public TrendingProjectsAdapter(ArrayList<TrendingProject> projects, ProjectClickListener listener, String showViewButton) {
        if (projects != null) {
            this.projects.addAll(projects);
        }
        this.listener = listener;
        this.showViewButton = showViewButton;
    }

    /** Replaces the list; the caller notifies the change. */
    public void updateProjects(List<TrendingProject> newProjects) {
        // Clearing first means a null argument leaves the adapter with no projects.
        projects.clear();
        if (newProjects != null) {
            projects.addAll(newProjects);
        }
    }

    private boolean hasViewButton() {
        // Matches "Y" or "y"; null or any other value hides the view-all row.
        return "Y".equalsIgnoreCase(showViewButton);
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the last project is the view-all row: with 3 projects, positions 0
        // to 2 are projects and 3 is view-all. That position exists only when the count below
        // includes the extra row.
        return position == projects.size() ? TYPE_VIEW_ALL : TYPE_PROJECT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_VIEW_ALL) {
            Button button = new Button(parent.getContext());
            button.setText(R.string.view_all);
            view = button;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_trending_project_item, parent, false);
        }
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_VIEW_ALL) {
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onRetryLoad();
                }
            });
            return;
        }
        // Each project row shows the placeholder drawable as its background.
        holder.itemView.setBackgroundResource(R.drawable.ic_property_placeholder);
        holder.itemView.setOnClickListener(v -> {
            // The position is taken when the tap happens, because the bound position can be out of
            // date; NO_POSITION drops the tap.
            int clicked = holder.getBindingAdapterPosition();
            if (clicked != RecyclerView.NO_POSITION && listener != null) {
                // The listener gets the adapter's own list, so it sees whatever updateProjects
                // last put there.
                listener.showProjectDetail(projects, clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra row for view-all when the flag is set.
        return projects.size() + (hasViewButton() ? 1 : 0);
    }
}
