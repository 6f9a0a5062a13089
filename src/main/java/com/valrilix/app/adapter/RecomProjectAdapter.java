/*
 * Binds a list of RecomProjectModel items to recommended-project cards in a RecyclerView and
 * passes card, call, shortlist and view-all taps to a RecomProjectListener, along with the
 * tracking tag given at construction. When shouldShowViewAll is set and the list has more than
 * five items, only the first five are shown and slot 5 becomes a view-all cell. Tapping that cell
 * sets viewAllShown and refreshes the list so that every item appears. Each bind first refreshes
 * the model's seen tag and bookmark flag from shared managers, then fills the card views. The
 * shortlist icon is read from ShortlistUtils, so updateShortlistState can refresh one card just by
 * rebinding it.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.application.FeatureFlagMap;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.PropTag;
import com.valrilix.app.model.RecomProjectModel;
import com.valrilix.app.nnBase.BaseRecyclerAdapter;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.SeenTagManager;
import com.valrilix.app.utils.ShortlistUtils;

import java.util.ArrayList;
import java.util.List;

public class RecomProjectAdapter extends BaseRecyclerAdapter<RecomProjectModel> {
    /**
     * Starts false; once true, the list is no longer cut to five items. It is set by expandAll or
     * setViewAllShown.
     */
    private boolean viewAllShown = false;
    /**
     * Fixed at construction; when false, the list is never cut short and no view-all cell appears.
     */
    private final boolean shouldShowViewAll;
    private RecomProjectListener listener;
    /**
     * Handed back unchanged with every listener callback, so the receiver can tell which list
     * produced the event.
     */
    private String trackingTag;
    /**
     * Only LinearLayout.HORIZONTAL selects the horizontal tuple layout; any other value selects
     * the vertical one.
     */
    private final int orientation;

    public RecomProjectAdapter(Context context, RecomProjectListener recomProjListener, String tag, int orientation, boolean shouldShowViewAll) {
        super(context, null);
        trackingTag = tag;
        listener = recomProjListener;
        this.orientation = orientation;
        this.shouldShowViewAll = shouldShowViewAll;
    }

    /**
     * Walks the whole item list, not just the visible slice, and skips null items and items with
     * an empty project id. Each key joins the rescom value with the project id, so "R" and "123"
     * give "R123". Because items can be skipped, a key's index need not equal the adapter position
     * sent alongside it.
     */
    private List<String> collectProjectKeys() {
        List<String> keys = new ArrayList<>();
        for (RecomProjectModel projectModel : items) {
            if (projectModel != null && !AppUtils2.isNullOrEmpty(projectModel.getProjectid())) {
                keys.add(projectModel.getProjRescom() + projectModel.getProjectid());
            }
        }
        return keys;
    }

    /**
     * Accepts only strings that parse as an int above zero. For example, "12" gives true, while
     * "0", "-3", "1.5", "abc" and null give false. Values outside the int range also throw and so
     * give false.
     */
    private boolean isPositiveNumber(String value) {
        try {
            return value != null && Integer.parseInt(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The full refresh makes getItemCount return the real size and rebinds slot 5 as an ordinary
     * project card.
     */
    private void expandAll() {
        viewAllShown = true;
        notifyDataSetChanged();
    }

    /**
     * Runs on every bind and overwrites any previous tag, so a null lookup result clears it and
     * hides the seen label.
     */
    private void assignPropTag(ProjectModel projectModel) {
        PropTag propTag = SeenTagManager.getProjectTag(projectModel.getProjId(), projectModel.getProjRescom());
        projectModel.setPropTag(propTag);
    }

    /**
     * Changes the model only when the flag map has an entry for this project id: Boolean.TRUE
     * gives "Y" and any other entry gives "N". With no entry, the model's existing bookmark value
     * is kept.
     */
    private void applyBookmark(RecomProjectModel recomProjectModel) {
        FeatureFlagMap featureFlagMap = ValriLix.getDataFactory().getDataManager().getFeatureFlagMap();
        if (featureFlagMap.getFlag(recomProjectModel.getProjId()) != null) {
            boolean isbookmarked = featureFlagMap.getFlag(recomProjectModel.getProjId()) == Boolean.TRUE;
            recomProjectModel.setBookmark(isbookmarked ? "Y" : "N");
        }
    }

    /**
     * Finds the first item whose project id equals propId and rebinds only that position, which
     * re-reads the shortlist icon. Returns false for an empty list or when no item matches.
     */
    public boolean updateShortlistState(String propId) {
        if (items != null && !items.isEmpty())
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getProjId().equals(propId)) {
                    notifyItemChanged(i);
                    return true;
                }
            }
        return false;
    }

    /**
     * Serves both cell kinds. With isViewAll set, only the see-all layout listens for clicks;
     * otherwise the card root, call button and shortlist button do.
     */
    public class ProjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final View tupleRoot;
        private final View seeAllLayout;
        private final TextView seenTag;
        private final TextView reraTag;
        private final ImageView imageView;
        private final TextView possessionTag;
        private final TextView nameText;
        private final TextView addressText;
        private final TextView priceText;
        private final TextView areaText;
        private final TextView descriptionText;
        private final ImageView callButton;
        private final ImageView shortlistButton;
        private final TextView webinarTag;

        ProjectViewHolder(@NonNull View itemView, boolean isViewAll) {
            super(itemView);
            tupleRoot = itemView.findViewById(R.id.cv_project_recom_tuple_root);
            seeAllLayout = itemView.findViewById(R.id.see_all_parent_layout);
            seenTag = itemView.findViewById(R.id.tv_seen_tag);
            reraTag = itemView.findViewById(R.id.tv_rera_tag);
            imageView = itemView.findViewById(R.id.iv_proj_image);
            possessionTag = itemView.findViewById(R.id.tv_possesion_strip);
            nameText = itemView.findViewById(R.id.tv_proj_name);
            addressText = itemView.findViewById(R.id.tv_proj_address);
            priceText = itemView.findViewById(R.id.tv_proj_price);
            areaText = itemView.findViewById(R.id.tv_proj_area);
            descriptionText = itemView.findViewById(R.id.tv_proj_description);
            callButton = itemView.findViewById(R.id.iv_proj_call_button);
            shortlistButton = itemView.findViewById(R.id.iv_shorlist);
            webinarTag = itemView.findViewById(R.id.webinar_tag);
            if (isViewAll) {
                seeAllLayout.setOnClickListener(this);
            } else {
                tupleRoot.setOnClickListener(this);
                callButton.setOnClickListener(this);
                shortlistButton.setOnClickListener(this);
            }

        }

        @Override
        public void onClick(View view) {
            // Each branch reads getAdapterPosition at tap time, so the reported index follows the
            // holder's current place in the list.
            switch (view.getId()) {
                case R.id.cv_project_recom_tuple_root:
                    if (listener != null)
                        listener.onProjectClicked(collectProjectKeys(), getAdapterPosition(), trackingTag);
                    break;
                case R.id.iv_shorlist:
                    if (listener != null)
                        listener.onRecommendedProjectShortlistClicked(getAdapterPosition(), trackingTag, shortlistButton, items.get(getAdapterPosition()));
                    break;
                case R.id.iv_proj_call_button:
                    if (listener != null)
                        listener.onCallClicked(items.get(getAdapterPosition()), collectProjectKeys(), getAdapterPosition(), trackingTag);
                    break;
                case R.id.see_all_parent_layout:
                    // Read before expandAll because, after notifyDataSetChanged,
                    // getAdapterPosition returns NO_POSITION until the next layout pass. The list
                    // still expands when no listener is set.
                    int clickedPosition = getAdapterPosition();
                    expandAll();
                    if (listener != null)
                        listener.onViewAllClicked2(trackingTag, clickedPosition);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // With 8 items, collapsed and enabled, this returns 6: five cards plus the view-all cell.
        // With exactly 5 items it falls through and returns 5, with no view-all cell.
        if (!viewAllShown && items.size() > 5 && shouldShowViewAll)
            return 6;
        return AppUtils2.isListEmpty(items) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: the view-all type is used only at the sixth slot while the
        // list is collapsed.
        if (isViewAllPosition(position)) {
            return ViewType.VIEW_TYPE_VIEW_ALL.ordinal();
        }
        return ViewType.VIEW_TYPE_TUPLE.ordinal();
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view-all cell needs no data, so only project cards are bound. Every card view is set
        // in both branches because recycled holders would otherwise show the previous project's
        // values.
        if (!isViewAllPosition(position)) {
            final RecomProjectModel itemModel = items.get(position);
            assignPropTag(itemModel);
            applyBookmark(itemModel);
            ProjectViewHolder viewHolder = (ProjectViewHolder) holder;
            if (itemModel.getPropTag() != null) {
                viewHolder.seenTag.setVisibility(View.VISIBLE);
                SeenTagManager.setTagLabel(itemModel.getPropTag(), viewHolder.seenTag, false);

            } else {
                viewHolder.seenTag.setVisibility(View.GONE);
            }

            if (!AppUtils2.isNullOrEmpty(itemModel.getProjName())) {
                viewHolder.nameText.setText(itemModel.getProjName());
            } else {
                viewHolder.nameText.setText("");
            }
            // Errors from the image loader are swallowed here, so a failed load leaves the card
            // otherwise bound.
            if (!AppUtils2.isNullOrEmpty(itemModel.getProjImage())) {
                try {
                    ValriLix.getImageLoader().loadImage(context, itemModel.getProjImage(), viewHolder.imageView,
                            R.drawable.place_holder, R.drawable.no_image_placeholder_svg, true);
                    viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } catch (Exception e) {

                }
            } else {
                // With no image path, the card gets a background colour and the loader is still
                // called with the empty path, but with a different placeholder drawable.
                viewHolder.imageView.setBackgroundColor(context.getResources().getColor(R.color.no_image_placeholder_background_color));
                ValriLix.getImageLoader().loadImage(context, itemModel.getProjImage(), viewHolder.imageView,
                        R.drawable.srp_placeholder, R.drawable.no_image_placeholder_svg, true);
                viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (!AppUtils2.isNullOrEmpty(itemModel.getPossessionStatus())) {
                // Any status containing "Under" shows the possession-date string; any other
                // non-empty status is shown as it is.
                if (itemModel.getPossessionStatus() != null && itemModel.getPossessionStatus().contains("Under")) {
                    viewHolder.possessionTag.setText(context.getString(R.string.possesion_text_with_date, itemModel.getProjPosdate()));
                } else if (itemModel.getPossessionStatus() != null) {
                    viewHolder.possessionTag.setText(itemModel.getPossessionStatus());
                }
            } else {
                viewHolder.possessionTag.setText("");
            }

            // Guarded because findViewById returns null when the inflated layout has no view with
            // this id.
            if (viewHolder.webinarTag != null) {
                if (itemModel.webinarInfo != null && itemModel.webinarInfo.label != null) {
                    viewHolder.webinarTag.setText(itemModel.webinarInfo.label);
                    viewHolder.webinarTag.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.webinarTag.setVisibility(View.GONE);
                }
            }

            if (!AppUtils2.isNullOrEmpty(itemModel.getProjLC())) {
                viewHolder.addressText.setText(itemModel.getProjLC());
            } else {
                viewHolder.addressText.setText("");
            }
            if (!AppUtils2.isNullOrEmpty(itemModel.getPriceDisp())) {
                String price = context.getString(R.string.rupee_symbol) + " " + itemModel.getPriceDisp();
                viewHolder.priceText.setText(price);
            } else {
                viewHolder.priceText.setText("");
            }
            // Runs after the price line is set and overwrites it with "Price On Request" whenever
            // the per-square-foot price is empty, "0.0" or "0", even if a display price exists.
            if (AppUtils2.isNullOrEmpty(itemModel.getPriceSqft()) || "0.0".equals(itemModel.getPriceSqft()) || "0".equals(itemModel.getPriceSqft())) {
                viewHolder.priceText.setText("Price On Request");
                // Area text is hidden here and made visible again in the other branch.
                viewHolder.areaText.setVisibility(View.GONE);
            } else {
                viewHolder.areaText.setText(context.getString(R.string.pricePerUnitAreaOnwards, itemModel.getPriceSqft()));
                viewHolder.areaText.setVisibility(View.VISIBLE);
            }
            if (!AppUtils2.isNullOrEmpty(itemModel.getPropTypeStr())) {
                viewHolder.descriptionText.setText(itemModel.getPropTypeStr());
            } else {
                viewHolder.descriptionText.setText("");
            }
            // The RERA label appears only when RERA info exists and reports it is registered; its
            // text is the status string.
            if (itemModel.getReraInfo() == null || !itemModel.getReraInfo().isRegistered()) {
                viewHolder.reraTag.setVisibility(View.GONE);
            } else {
                viewHolder.reraTag.setVisibility(View.VISIBLE);
                viewHolder.reraTag.setText(itemModel.getReraInfo().getStatus());
            }

            // Call button shows only for a positive advertiser id; a non-numeric value hides it.
            if (isPositiveNumber(itemModel.getProjAdvertiser())) {
                viewHolder.callButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.callButton.setVisibility(View.GONE);
            }
            // The shortlist state is read fresh on every bind, which is what lets
            // updateShortlistState refresh the icon with a single notifyItemChanged.
            if (ShortlistUtils.isShortlisted(itemModel.getProjId()))
                viewHolder.shortlistButton.setImageResource(R.drawable.ic_shortlist_active);
            else
                viewHolder.shortlistButton.setImageResource(R.drawable.ic_shortlist_inactive);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the tuple ordinal inflates the view-all layout and builds its
        // holder in view-all mode.
        if (viewType == ViewType.VIEW_TYPE_TUPLE.ordinal())
            return new ProjectViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(
                            orientation == LinearLayout.HORIZONTAL
                                    ? R.layout.horizontal_recom_proj_tuple
                                    : R.layout.horizontal_recom_proj_vertical_tuple, parent, false), false);
        return new ProjectViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.circular_view_all_view, parent, false), true);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * True only at index 5 while the list is collapsed and view-all is enabled. This matches the
     * extra sixth slot counted in getItemCount.
     */
    private boolean isViewAllPosition(int position) {
        return !viewAllShown && position == 5 && shouldShowViewAll;
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Every callback receives the adapter's tracking tag; the shortlist callback also gets the
     * button so the receiver can change its icon.
     */
    public interface RecomProjectListener {
        void onProjectClicked(List<String> projectKeys, int clickedIndex, String tag);

        void onRecommendedProjectShortlistClicked(int position, String tag, ImageView shortListButton, RecomProjectModel model);

        void onViewAllClicked2(String tag, int adapterPosition);

        void onCallClicked(RecomProjectModel model, List<String> keys, int adapterPosition, String trackingTag);
    }

    /**
     * Ordinals serve as the integer view types, and getItemViewType and onCreateViewHolder both
     * compare against them.
     */
    private enum ViewType {
        VIEW_TYPE_TUPLE,
        VIEW_TYPE_VIEW_ALL
    }

    /**
     * Unlike expandAll, this does not notify the adapter, so the caller must trigger a refresh
     * before the change shows.
     */
    public void setViewAllShown(boolean viewAllShown) {
        this.viewAllShown = viewAllShown;
    }

    @Override
    public RecyclerView.ViewHolder createLoadingViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
