/*
 * Shows a horizontal widget of new-launch projects with two display modes. Limited mode shows the
 * first five projects, plus a "view more" row at position five when enabled and there are more
 * than five. Expanded mode shows up to twenty projects. Tapping the view-more row reports the
 * widget tag and then switches to expanded mode, rebuilding the list. Project rows bind names,
 * configuration, price and images: the logo loads through Glide, with a text fallback on failure,
 * and the cover loads through the app image loader. Row taps and enquiry taps report to
 * HomeWidgetListener with the adapter position and the project list.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valrilix.app.HomePage.HomeWidgetListener;
import com.valrilix.app.HomePage.HpAdapters.Refreshable;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.glideintegration.GlideRequestManagers;
import com.valrilix.app.model.Configuration;
import com.valrilix.app.model.CoverImage;
import com.valrilix.app.model.Logo;
import com.valrilix.app.model.NewLaunchProject;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class ProjectsAdapter extends RecyclerView.Adapter<ProjectsAdapter.ProjectViewHolder> implements Refreshable {
    private final List<NewLaunchProject> projects;
    /**
     * Despite its name, this type marks the "view more" row that appears at position
     * collapsedItemLimit in limited mode.
     */
    private final int headerViewType = 1;
    private final int projectViewType = 2;
    /**
     * Also the position of the view-more row, since that row follows the first five project rows.
     */
    private final int collapsedItemLimit = 5;
    private final int expandedItemLimit = 20;
    private final Context context;
    private final HomeWidgetListener itemClickListener;
    private final String widgetTag;
    private final DisplayMetrics displayMetrics;
    private final String cityName;
    /**
     * Whether limited mode appends the view-more row when there are more than collapsedItemLimit
     * projects.
     */
    private boolean showViewMore;
    private int displayMode = 1; //1 for limited mode and 2 for expanded mode

    public ProjectsAdapter(Context context,
                           List<NewLaunchProject> newLaunchProjects,
                           boolean shouldShowViewMore,
                           HomeWidgetListener hpItemClickListener,
                           String widgetTag,
                           DisplayMetrics displayMetrics,
                           String cityName) {
        this.context = context;
        this.projects = newLaunchProjects;
        showViewMore = shouldShowViewMore;
        this.itemClickListener = hpItemClickListener;
        this.widgetTag = widgetTag;
        this.displayMetrics = displayMetrics;
        this.cityName = cityName;
    }

    /**
     * Receives position so the enquire view can carry it as a tag for EnquireClickListener.
     */
    private void bindProjectItem(NewLaunchProject project, ProjectViewHolder holder, int position) {
        if (project != null) {
            String projectName = project.getProjectName();
            String localityName = project.getLocalityName();
            AppUtils.setTextIfNotEmpty(projectName + ",", holder.projectNameView);
            AppUtils.setTextIfNotEmpty(localityName, holder.locationView);

            Configuration configuration = project.getConfiguration();
            // Reads the configuration without a null check, so every project here is expected to
            // carry one.
            String propertyType = configuration.getPropertyType();
            String bhk = configuration.getBhk();
            String minPrice = configuration.getMinPrice();

            if (AppUtils2.isNullOrEmpty(bhk)) {
                if (holder.bhkView != null)
                    holder.bhkView.setVisibility(View.GONE);
            } else {
                // For example, bhk "3" is shown as "3 BHK ".
                AppUtils.setTextIfNotEmpty(bhk + " BHK ", holder.bhkView);
            }

            String propertyTypeName = "";
            // propertyType is a numeric id string that is looked up by integer; a non-numeric
            // value throws, is ignored, and leaves the name empty.
            try {
                if (!AppUtils2.isNullOrEmpty(propertyType)) {
                    propertyTypeName = AppConstants.PROPERTY_TYPE_NAMES_BY_ID.get(Integer.parseInt(propertyType));
                }
            } catch (Exception ignored) {
            }
            AppUtils.setTextIfNotEmpty(propertyTypeName, holder.propertyTypeView);

            holder.enquireNowView.setTag(position);

            // An empty price or any text containing "Request" switches the enquire label to the
            // request-price text, blanks the price and hides the "starting at" caption.
            if (AppUtils2.isNullOrEmpty(minPrice) || minPrice.contains("Request")) {
                AppUtils.setTextIfNotEmpty(context.getString(R.string.text_request_price_now), holder.enquireNowView);
                AppUtils.setTextIfNotEmpty("", holder.priceView);
                holder.startingAtView.setVisibility(View.GONE);
            } else {
                AppUtils.setTextIfNotEmpty(context.getString(R.string.text_enquire_now), holder.enquireNowView);
                // The rupee symbol string is prefixed to the raw price text; no formatting is
                // applied.
                String priceText = context.getString(R.string.rupee_symbol) + minPrice;
                holder.startingAtView.setVisibility(View.VISIBLE);
                AppUtils.setTextIfNotEmpty(priceText, holder.priceView);
            }


            Logo logo = project.getLogo();
            String logoUrl;
            if (logo != null) {
                logoUrl = logo.getOriginal();
            } else {
                // An empty URL makes loadLogo show the text fallback straight away.
                logoUrl = "";
            }

            // A shortened form of the project name becomes the text shown when no logo image is
            // available.
            String titleText = AppUtils2.truncateWords(projectName, 2, " ");

            loadLogo(logoUrl, holder.logoView, holder.logoFallbackView, titleText);

            CoverImage coverImage = project.getCoverImage();
            if (coverImage != null) {
                loadCover(coverImage.getMedium(), holder.coverView);
            } else if (holder.coverView != null) {
                holder.coverView.setImageResource(R.drawable.new_launch_fallback_gram);
            }
        }
    }

    /**
     * Binds the view-more row; its label names the city and is hidden when no city name was
     * supplied.
     */
    private void bindHeader(ProjectViewHolder headerHolder) {
        if (headerHolder != null) {
            if (AppUtils2.isNullOrEmpty(cityName)) {
                headerHolder.viewAllView.setVisibility(View.GONE);
            } else {
                headerHolder.viewAllView.setVisibility(View.VISIBLE);
                headerHolder.viewAllView.setText(context.getString(R.string.text_title_new_launch_project_in_city, cityName));
            }
        }
    }

    /**
     * Builds one key per project by joining its res/com value and project id; a null list yields
     * an empty list.
     */
    public static ArrayList<String> getProjectKeys(List<NewLaunchProject> trendingProjectList) {
        ArrayList<String> keys = new ArrayList<>();
        if (trendingProjectList != null) {
            for (int i = 0; i < trendingProjectList.size(); i++) {
                keys.add(trendingProjectList.get(i).getResCom() + trendingProjectList.get(i).getProjectId());
            }
        }

        return keys;
    }

    /**
     * Triggered from the view-more row; the full refresh both removes that row and grows the list
     * to up to expandedItemLimit projects.
     */
    private void switchToExpanded() {
        displayMode = 2;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (!AppUtils2.isEmptyList(projects)) {
            if (displayMode == 1) {
                // In limited mode an extra "view more" item follows the first projects
                if (projects.size() > collapsedItemLimit) {
                    // For example, 8 projects give 6 rows, positions 0 to 4 for projects and 5 for
                    // view more; with showViewMore false they give 5 rows and no view-more row.
                    return collapsedItemLimit + (showViewMore ? 1 : 0);
                } else {
                    return projects.size();
                }
            } else {
                if (projects.size() > expandedItemLimit) {
                    // For example, 30 projects show only the first 20 once expanded.
                    return expandedItemLimit;
                } else {
                    return projects.size();
                }
            }
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // The lookup runs for the view-more row too; that is in range because the row exists only
        // when there are more than five projects.
        NewLaunchProject item = projects.get(position);
        switch (itemViewType) {
            case headerViewType:
                bindHeader(holder);
                break;
            case projectViewType:
                bindProjectItem(item, holder, position);
                break;
        }
    }

    @NonNull
    @Override
    public ProjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == projectViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_new_launch_recycler_item, parent, false);
            return new ProjectViewHolder(view, false);
        } else {
            // Every non-project type comes from here, so the view-more row uses its own layout and
            // a holder flagged as view-all.
            return createViewMoreHolder(parent);
        }
    }

    private ProjectViewHolder createViewMoreHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_new_launch_view_more_recycler_item, parent, false);
        return new ProjectViewHolder(view, true);
    }

    private boolean isViewMorePosition(int position) {
        // Expanded mode has no view-more row, so every position there is a project.
        return displayMode == 1 && position == collapsedItemLimit;
    }

    private void setClickListenerIfNotNull(@Nullable View view, View.OnClickListener listener) {
        if (view != null)
            view.setOnClickListener(listener);
    }

    @Override
    public void refresh() {

    }

    private void loadCover(String coverUrl, ImageView coverView) {
        ValriLix.getImageLoader().loadImage(context, coverUrl, coverView, R.drawable.new_launch_fallback_gram, true);
    }

    /**
     * Both views must be non-null, or nothing is changed. A non-empty URL starts with the logo
     * visible and the fallback hidden, and Glide's callbacks then settle the final state.
     */
    private void loadLogo(String url, final ImageView logoView, final TextView logoFallbackView, final String fallbackText) {
        if (!AppUtils2.isNullOrEmpty(url)) {
            if (logoView != null && logoFallbackView != null) {
                logoView.setVisibility(View.VISIBLE);
                logoFallbackView.setVisibility(View.GONE);
                GlideRequestManagers.fromContext(context).load(url)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                logoView.setVisibility(View.GONE);
                                logoFallbackView.setVisibility(View.VISIBLE);
                                logoFallbackView.setText(fallbackText);
                                // Returning true tells Glide the failure is handled, so the
                                // target's own failure handling is skipped and the text fallback
                                // stays.
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                logoView.setVisibility(View.VISIBLE);
                                logoFallbackView.setVisibility(View.GONE);
                                // Returning false lets Glide go on to place the loaded drawable
                                // into logoView.
                                return false;
                            }
                        })
                        .into(logoView);
            }
        } else {
            if (logoView != null && logoFallbackView != null) {
                logoView.setVisibility(View.GONE);
                logoFallbackView.setVisibility(View.VISIBLE);
                logoFallbackView.setText(fallbackText);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isViewMorePosition(position)) return headerViewType;
        return projectViewType;
    }

    /**
     * One holder class serves both row kinds; isViewAll decides what a tap on the whole row does.
     */
    class ProjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView projectNameView;
        public ImageView coverView;
        public ImageView logoView;
        public TextView locationView;
        public TextView bhkView;
        public TextView propertyTypeView;
        public TextView priceView;
        public TextView enquireNowView;
        private final TextView viewAllView;
        public TextView startingAtView;
        /**
         * Looked up by id in both layouts, so a field may be null when the inflated layout lacks
         * that view; the binders check for null before using these views.
         */
        private TextView logoFallbackView;
        private boolean isViewAll;

        public ProjectViewHolder(@NonNull View itemView, boolean isViewAll) {
            super(itemView);
            projectNameView = itemView.findViewById(R.id.textViewProjectName);
            coverView = itemView.findViewById(R.id.imageViewNewLaunchCover);
            logoView = itemView.findViewById(R.id.imageViewNewLaunchProjectLogo);
            logoFallbackView = itemView.findViewById(R.id.textViewLogoErrorFallback);
            locationView = itemView.findViewById(R.id.textViewProjectLocation);
            bhkView = itemView.findViewById(R.id.textViewBhk);
            propertyTypeView = itemView.findViewById(R.id.textViewPropertyType);
            priceView = itemView.findViewById(R.id.textViewPrice);
            enquireNowView = itemView.findViewById(R.id.textViewEnquireNow);
            viewAllView = itemView.findViewById(R.id.textViewViewAllProjectsIn);
            startingAtView = itemView.findViewById(R.id.textViewStartingAt);

            // The whole row is clickable; the enquire view gets a separate listener that reports
            // the specific project.
            setClickListenerIfNotNull(itemView, this);
            setClickListenerIfNotNull(enquireNowView, new EnquireClickListener());
            this.isViewAll = isViewAll;
        }

        @Override
        public void onClick(View v) {
            if (isViewAll) {
                if (itemClickListener != null) {
                    itemClickListener.onWidgetTagClicked(widgetTag);
                }
                switchToExpanded();
            } else {
                if (itemClickListener != null) {
                    // Sends the full key list with the tapped adapter position, so a receiver can
                    // match the position to its key.
                    itemClickListener.onSectionSelected(widgetTag, getAdapterPosition(), getProjectKeys(projects));
                }
            }
        }
    }

    private class EnquireClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Falls back to position 0 when the enquire view carries no tag.
            Integer position = 0;
            if (view.getTag() != null)
                position = (Integer) view.getTag();

            // The id check means only the enquire view triggers this callback, and only when there
            // are projects to index.
            if (id == R.id.textViewEnquireNow && itemClickListener != null && !AppUtils2.isEmptyList(projects)) {
                itemClickListener.onNewLaunchProjectClicked(widgetTag, position, projects.get(position));
            }
        }
    }
}
