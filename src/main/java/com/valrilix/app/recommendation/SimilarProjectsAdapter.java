/*
 * RecyclerView adapter that shows a mixed list of similar-project cards and feedback widgets,
 * choosing the layout from each ListItem's type. getItemViewType passes the type's int value to
 * onCreateViewHolder, which inflates the matching layout. onBindViewHolder then casts the item at
 * that position and fills the holder. Each project card shows the plan picked by findMatchingPlan,
 * which uses the first property type in the shared SimilarProjResponse. Binding stores the adapter
 * position as a tag on the card and on the call icon, and ProjectViewHolder's click handler reads
 * that tag back to call ItemClickListener.
 */
package com.valrilix.app.recommendation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.SimilarProjCF.PropertyTypeMap;
import com.valrilix.app.SimilarProjCF.SimilarProjResponse;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.ProjectPlans;
import com.valrilix.app.srp.FeedbackWidgetItem;
import com.valrilix.app.srp.FeedbackWidgetViewHolder;
import com.valrilix.app.srp.ListItem;
import com.valrilix.app.srp.ListItemType;
import com.valrilix.app.utils.ScreenTracker;

import java.util.ArrayList;
import java.util.List;

public class SimilarProjectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, and indexed by adapter position; getItemCount and the bind
     * methods use it without a null check, so it must be set.
     */
    protected List<ListItem> items;
    private final ItemClickListener clickListener;
    /**
     * Supplies the property type used to pick a plan, and is handed unchanged to onProjectClicked.
     */
    protected SimilarProjResponse similarProjectsData;

    /**
     * Given to every FeedbackWidgetViewHolder this adapter creates.
     */
    FeedbackWidgetViewHolder.FeedbackWidgetListener feedbackListener;
    /**
     * Context passed to the image loader.
     */
    private Activity activity;

    public SimilarProjectsAdapter(Activity activity, SimilarProjResponse similarProjectsData, List<ListItem> projects, ItemClickListener listener, FeedbackWidgetViewHolder.FeedbackWidgetListener feedbackListener) {
        this.activity = activity;
        this.similarProjectsData = similarProjectsData;
        this.items = projects;
        this.clickListener = listener;
        this.feedbackListener = feedbackListener;
    }


    /**
     * Chooses which plan of a project to show. It returns null when the project or the response is
     * null or the project has no plans. Otherwise it takes the first property type from the
     * response, maps it through PropertyTypeMap and returns the first non-null plan whose
     * lowercased name contains the mapped text, falling back to the first plan. Example: mapped
     * text "villa" with plans "3 BHK Apartment" and "4 BHK Villa" returns the second, since "4 bhk
     * villa" contains "villa".
     */
    private ProjectPlans findMatchingPlan(ProjectModel plan) {
        if (plan != null && similarProjectsData != null && !ScreenTracker.isEmptyList(plan.getProjPlan())) {
            List<ProjectPlans> plans = plan.getProjPlan();
            List<String> pTypes = similarProjectsData.getPropertyTypes();
            if (!ScreenTracker.isEmptyList(pTypes)) {
                String pType = pTypes.get(0);
                if (!ScreenTracker.isEmptyString(pType)) {
                    // The property type must be a decimal integer string; any other text makes
                    // Integer.parseInt throw NumberFormatException, and that exception leaves the
                    // bind.
                    String mappedType = PropertyTypeMap.propertyTypes.get(Integer.parseInt(pType));
                    if (!ScreenTracker.isEmptyString(mappedType)) {
                        for (ProjectPlans p : plans) {
                            if (p != null) {
                                String planName = p.getPlan();
                                if (!ScreenTracker.isEmptyString(planName)) {
                                    // Only the plan name is lowercased, so a mapped value
                                    // containing capitals matches no plan and the first plan is
                                    // used.
                                    planName = planName.toLowerCase();
                                    if (planName.contains(mappedType)) {
                                        return p;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when no plan matched or a lookup step came back empty; the first plan may
            // itself be null.
            return plans.get(0);
        }
        return null;
    }

    /**
     * The call-to-action button appears only when its text is non-empty, and it carries the item's
     * SRP params as its tag. The answer row appears only when the item asks for feedback.
     */
    private void bindFeedbackWidget(FeedbackWidgetViewHolder FeedbackWidgetViewHolder, final int position) {
        FeedbackWidgetItem feedbackWidgetItem = (FeedbackWidgetItem) items.get(position);
        if (!ScreenTracker.isEmptyString(feedbackWidgetItem.getCtaText())) {
            FeedbackWidgetViewHolder.viewMoreButton.setVisibility(View.VISIBLE);
            FeedbackWidgetViewHolder.viewMoreButton.setText(feedbackWidgetItem.getCtaText());
            FeedbackWidgetViewHolder.viewMoreButton.setTag(feedbackWidgetItem.getSrpParams());
        } else {
            FeedbackWidgetViewHolder.viewMoreButton.setVisibility(View.GONE);
        }
        // The three answer buttons get distinct string tags each time the row is shown; when the
        // row is hidden, their tags are left as they were.
        if (feedbackWidgetItem.getShouldShowFeedback()) {
            FeedbackWidgetViewHolder.feedbackLayoutRoot.setVisibility(View.VISIBLE);
            FeedbackWidgetViewHolder.yesButton.setTag("YES");
            FeedbackWidgetViewHolder.noButton.setTag("NO");
            FeedbackWidgetViewHolder.somewhatButton.setTag("SOME_WHAT");

        } else {
            FeedbackWidgetViewHolder.feedbackLayoutRoot.setVisibility(View.GONE);
        }

    }

    /**
     * A null or empty URL clears the image and sets the placeholder as the background. Otherwise
     * the shared loader fetches the image with the same placeholder, and any exception it throws
     * is printed and swallowed, so the bind does not fail.
     */
    private void loadImage(final ImageView imageView, final String url) {
        if (url == null || url.equalsIgnoreCase("")) {
            imageView.setImageDrawable(null);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundResource(R.drawable.default_card_photo);
        } else {
            try {
                ValriLix.getImageLoader().displayImage(activity, url, imageView, R.drawable.default_card_photo, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills a project card from the ProjectModel at this position. Name, address, builder, plan
     * description and area are set only when non-empty and are otherwise left alone, so a recycled
     * holder keeps the text and visibility given by the layout or by an earlier bind. The RERA tag
     * and the secondary area are hidden explicitly instead.
     */
    public void bindProjectItem(ProjectViewHolder projectViewHolder, int position) {

        ProjectModel item = (ProjectModel) items.get(position);

        //setting Project Name
        String projectName = item.getProjName();
        if (!(projectViewHolder.nameView == null)) {
            if (!ScreenTracker.isEmptyString(projectName)) {
                projectViewHolder.nameView.setVisibility(View.VISIBLE);
                projectViewHolder.nameView.setText(projectName);
            }
        }

        //setting Project Address
        String address = item.getProjLC();
        if (!(projectViewHolder.addressView == null) && !ScreenTracker.isEmptyString(address)) {
            String locationFormatted = ScreenTracker.formatLocation(address);
            projectViewHolder.addressView.setText(locationFormatted);
            projectViewHolder.addressView.setVisibility(View.VISIBLE);
        }

        //setting Project Builder

        String builder = item.getProjBuildername();

        if (!ScreenTracker.isEmptyString(builder) && projectViewHolder.builderView != null) {
            projectViewHolder.builderView.setText("By " + builder);
        }

        //setting possession
        String possession = item.getProjPosdate();
        if (!(projectViewHolder.possessionView == null) && !ScreenTracker.isEmptyString(possession)) {

            // A possession date containing "mentioned" hides the view.
            if (possession.toLowerCase().contains("mentioned")) {
                projectViewHolder.possessionView.setVisibility(View.GONE);
            } else {
                // Values containing ready, new or under, ignoring case, are shown as they are;
                // anything else is prefixed, e.g. "Q2" becomes "Possession: Q2".
                if (possession.toLowerCase().contains("ready") || possession.toLowerCase().contains("new") || possession.toLowerCase().contains("under")) {
                    projectViewHolder.possessionView.setText(possession);
                } else {
                    projectViewHolder.possessionView.setText("Possession: " + possession);
                }
                projectViewHolder.possessionView.setVisibility(View.VISIBLE);
            }
        }

        //setting RERA tag
        ProjectModel.RERAInfoSRP rera = item.getReraInfo();
        // Shown only when the status is REGISTERED, ignoring case, and the show flag is anything
        // but "false"; a null flag passes because equalsIgnoreCase(null) returns false.
        if (rera != null && !ScreenTracker.isEmptyString(rera.getStatus()) && !"false".equalsIgnoreCase(rera.getShowFlag()) && "REGISTERED".equalsIgnoreCase(rera.getStatus())) {
            projectViewHolder.reraTagView.setVisibility(View.VISIBLE);
            projectViewHolder.reraTagView.setText("rera Registered");
        } else {
            projectViewHolder.reraTagView.setVisibility(View.GONE);
        }

        //setting call icon
        if (projectViewHolder.actionCallView != null) {
            // onClick uses this tag to find the item, so it must be set on every bind because
            // holders are reused.
            projectViewHolder.actionCallView.setTag(R.id.position, position);
            String advPhone = item.getProjAdvertiser();
            if (advPhone != null) {
                // The advertiser value is parsed as a number: above zero shows the icon, and zero
                // or below hides it with INVISIBLE so it keeps its space. A non-numeric string
                // throws NumberFormatException, and a null value leaves the icon's visibility as
                // it was.
                int advAvailable = Integer.parseInt(advPhone);
                if (advAvailable > 0) {
                    projectViewHolder.actionCallView.setVisibility(View.VISIBLE);
                } else {
                    projectViewHolder.actionCallView.setVisibility(View.INVISIBLE);
                }
            }
        }

        //binding project item tag
        projectViewHolder.parentView.setTag(R.id.position, position);

        //setting project plan details
        ProjectPlans mPlan = findMatchingPlan(item);
        if (mPlan != null) {

            String price = mPlan.getBudget();
            if (projectViewHolder.priceView != null) {
                if (!ScreenTracker.isEmptyString(price)) {
                    // Prices that mention "request" are shown as they are; others get the rupee
                    // sign prefix, e.g. "45 L" becomes "₹ 45 L". An empty budget shows the fixed
                    // text "Price On Request".
                    if (!(price.toLowerCase()).contains("request")) {
                        price = "\u20B9 " + price;
                        projectViewHolder.priceView.setText(price);
                    } else {
                        projectViewHolder.priceView.setText(price);
                    }
                } else {
                    projectViewHolder.priceView.setText("Price On Request");
                }
                projectViewHolder.priceView.setVisibility(View.VISIBLE);
            }

            //setting plan description
            String propType = mPlan.getPlan();
            if (!(projectViewHolder.planDescriptionView == null) && !ScreenTracker.isEmptyString(propType)) {
                projectViewHolder.planDescriptionView.setText(propType);
                projectViewHolder.planDescriptionView.setVisibility(View.VISIBLE);
            }

            //setting area
            String area = mPlan.getArea();
            if (!(projectViewHolder.areaView == null) && !ScreenTracker.isEmptyString(area)) {
                projectViewHolder.areaView.setText(area);
                projectViewHolder.areaView.setVisibility(View.VISIBLE);
            }

            //setting secondary area
            String secondaryArea = mPlan.getSecondaryArea();
            // Unlike the area, the secondary area is hidden when empty, so a recycled holder does
            // not show an old value.
            if (projectViewHolder.secondaryAreaView != null) {
                if (!ScreenTracker.isEmptyString(secondaryArea)) {
                    projectViewHolder.secondaryAreaView.setText(secondaryArea);
                    projectViewHolder.secondaryAreaView.setVisibility(View.VISIBLE);
                } else {
                    projectViewHolder.secondaryAreaView.setVisibility(View.GONE);
                }
            }
        }

        //setting project main image
        String url = item.projImage;
        loadImage(projectViewHolder.imageView, url);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        ListItemType viewType = items.get(position).getItemType();
        switch (viewType) {
            case ITEM_TYPE:
                bindProjectItem((ProjectViewHolder) holder, position);
                break;
            case FEEDBACK_WIDGET:
                bindFeedbackWidget((FeedbackWidgetViewHolder) holder, position);
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Compares against the int values getItemViewType returns; only these two values get a
        // holder, and any other value gets null.
        if (viewType == ListItemType.ITEM_TYPE.getValue()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.hp_similar_proj_pager_item, parent, false);
            viewHolder = new ProjectViewHolder(v);
        } else if (viewType == ListItemType.FEEDBACK_WIDGET.getValue()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.cta_and_feedback_layout, parent, false);
            viewHolder = new FeedbackWidgetViewHolder(v, feedbackListener);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // - get data set size
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This int ties onCreateViewHolder's layout choice to the item at this position.
        return items.get(position).getItemType().getValue();
    }

    /**
     * Inner class, so it reads the adapter's items, clickListener and similarProjectsData. The
     * card root and the call icon share this holder as their click listener, and onClick tells
     * them apart by view id.
     */
    class ProjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView nameView, addressView, priceView, builderView, possessionView, reraTagView, areaView, planDescriptionView, secondaryAreaView;
        ImageView actionCallView;
        View parentView;

        public ProjectViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.similarTupleProjectName);
            addressView = v.findViewById(R.id.similarTupleProjectAddress);
            builderView = v.findViewById(R.id.similarTupleBuilder);
            possessionView = v.findViewById(R.id.similarTuplePossession);
            reraTagView = v.findViewById(R.id.ReraTag);
            actionCallView = v.findViewById(R.id.iv_actionCall);
            priceView = v.findViewById(R.id.similarTuplePrice);
            planDescriptionView = v.findViewById(R.id.similarTuplePlanDescription);
            areaView = v.findViewById(R.id.similarTupleArea);
            secondaryAreaView = v.findViewById(R.id.tv_secondary_area);
            imageView = v.findViewById(R.id.similarTupleImage);
            parentView = v.findViewById(R.id.hp_similar_proj_item_parent);
            parentView.setOnClickListener(this);
            actionCallView.setOnClickListener(this);
        }

        /**
         * Collects the ids of all ITEM_TYPE items in list order and skips other types, so indices
         * differ from adapter positions when a widget comes earlier. Example: items [project A,
         * feedback, project B] give [A, B], while B sits at position 2. Returns null when items is
         * null.
         */
        private ArrayList<String> getProjectIds() {
            if (items != null) {
                ArrayList<String> projIds = new ArrayList<>();
                for (ListItem item : items) {
                    if (item.getItemType() == ListItemType.ITEM_TYPE) {
                        projIds.add(((ProjectModel) item).getProjId());
                    }
                }
                return projIds;
            } else {
                return null;
            }
        }

        @Override
        public void onClick(View v) {
            // Both branches read the position from the tag set in bindProjectItem and check it
            // against the current list size, so a tap on a position beyond a shrunken list does
            // nothing.
            switch (v.getId()) {
                case R.id.iv_actionCall:
                    Integer pos = (Integer) v.getTag(R.id.position);
                    if (pos != null && pos >= 0 && !ScreenTracker.isEmptyList(items) && pos < items.size()) {
                        if (clickListener != null) {
                            // Skips a position that now holds a non-project item.
                            if (items.get(pos) instanceof ProjectModel) {
                                ProjectModel item = (ProjectModel) items.get(pos);
                                clickListener.onCallClicked(pos, item);
                            }
                        }
                    }
                    break;

                case R.id.hp_similar_proj_item_parent:
                    pos = (Integer) v.getTag(R.id.position);
                    if (pos != null && pos >= 0 && !ScreenTracker.isEmptyList(items) && pos < items.size()) {
                        if (clickListener != null && items != null) {
                            ListItem item = items.get(pos);
                            if (item instanceof ProjectModel) {
                                ProjectModel model = ((ProjectModel) item);
                                // The signature is plain string concatenation of the rescom value
                                // and the id, e.g. "R" and "42" give "R42"; a null part appears as
                                // the text "null".
                                String mySig = model.getProjRescom() + model.getProjId();
                                // Sends the full id list rather than just the tapped id; pos is an
                                // adapter position, not an index into that list.
                                clickListener.onProjectClicked(pos,getProjectIds(), mySig, similarProjectsData);
                            }
                        }
                    }
                    break;
            }
        }
    }


}
