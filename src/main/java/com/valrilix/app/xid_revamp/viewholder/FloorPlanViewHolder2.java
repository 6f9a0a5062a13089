/*
 * Binds the floor-plan section of a UIFloorPlanData item. It resolves the selected BHK
 * configuration and preference chip through XidHeaderViewHolder helpers and writes both choices
 * back into the item. It then shows the configurations stored under the bind's source key in a
 * snapping list, or, when the first entry carries an error, an error panel with a notify CTA. For
 * R2M projects with a preference type, the list is first narrowed by filterConfigurations and
 * scanned by markHasFeatureList. A FloorPlanScrollListener, replaced on each bind, reports a
 * heading so the possession timeline can be updated or hidden.
 */
package com.valrilix.app.xid_revamp.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView;
import com.valrilix.app.clickstreamsdk.helper.SectionType;
import com.valrilix.app.extensions.StringExtensionsKt;
import com.valrilix.app.extensions.ViewExtensions;
import com.valrilix.app.glideintegration.N9GlideImageLoader;
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.xid_revamp.adapter.FloorPlanAdapter;
import com.valrilix.app.xid_revamp.listner.FloorPlanScrollListener;
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail;
import com.valrilix.app.xid_revamp.model.UiModel.UIError;
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData;
import com.valrilix.app.xid_revamp.model.UiModel.UIFloorPlanData.PropertyConfiguration;
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel;
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel;

import java.util.ArrayList;
import java.util.Iterator;

@StabilityInferred(parameters = 0)
public final class FloorPlanViewHolder2 extends XidHeaderViewHolder {

    /**
     * Fixed at construction; FloorPlanAdapter receives it alongside the position passed to each
     * bind.
     */
    private int position;
    private Context context;
    private FrameLayout containerView;
    private RecyclerView floorPlanList;
    /**
     * One PagerSnapHelper is reused for every bind and is also handed to each new
     * FloorPlanScrollListener.
     */
    private PagerSnapHelper snapHelper;
    private UIBasicDetail basicDetails;
    /**
     * Only ever set to true by markHasFeatureList; nothing in this class clears it, so once a bind
     * finds features the flag stays true for later binds of this holder.
     */
    private boolean hasFeatureList;
    private LinearLayout possessionTimeline;
    private TextView possessionDate;
    /**
     * Kept so the next bind can remove it before adding a fresh one.
     */
    private FloorPlanScrollListener scrollListener;

    private final View errorView;
    private final ImageView errorIcon;
    private final TextView errorTitle;
    private final TextView errorMessage;
    private final NNTextView errorCta;

    public FloorPlanViewHolder2(View itemView, Context context, int position) {
        super(itemView);

        this.context = context;
        this.position = position;
        this.snapHelper = new PagerSnapHelper();
        this.containerView = itemView.findViewById(R.id.fl_container);
        this.floorPlanList = itemView.findViewById(R.id.rv_floorplan);
        this.possessionTimeline = itemView.findViewById(R.id.ll_possession_status_timeline);
        this.possessionDate = itemView.findViewById(R.id.possession_date);

        this.errorView = itemView.findViewById(R.id.xid_error);
        this.errorIcon = itemView.findViewById(R.id.iv_error_icon);
        this.errorTitle = itemView.findViewById(R.id.tv_error_title);
        this.errorMessage = itemView.findViewById(R.id.tv_error_msg);
        this.errorCta = itemView.findViewById(R.id.tv_error_cta);
    }

    /**
     * Keeps each top-level configuration whose prefType matches preferenceType, in order. A
     * non-matching configuration with viewType -1 and a non-empty groupPropConfig contributes its
     * matching members instead. All such members from every group are gathered into one new group
     * configuration appended at the end. Example: [A(X), G(-1, [B(X), C(Y)]), D(Y)] filtered by X
     * gives [A, group[B]]; if no group member matches, no group entry is added.
     */
    private ArrayList<UIFloorPlanData.PropertyConfiguration> filterConfigurations(ArrayList<UIFloorPlanData.PropertyConfiguration> list, String preferenceType) {
        ArrayList filteredList = new ArrayList();
        ArrayList filteredGroupFloorConfig = new ArrayList();
        // Matching entries of grouped configurations are collected under one extra group entry
        UIFloorPlanData.PropertyConfiguration filteredGroupConfiguration =
                (new UIFloorPlanData(null, null, null, null, null, null, null, null, null, null, null, null, "", null, null, null))
                        .new PropertyConfiguration(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, -1, null, null, null, false, null, "", null);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            PropertyConfiguration config = (PropertyConfiguration) it.next();
            if (StringExtensionsKt.matches(config.getPrefType(), preferenceType)) {
                filteredList.add(config);
            } else if (config.getGroupPropConfig() != null) {
                ArrayList groupPropConfig = config.getGroupPropConfig();
                // groupPropConfig was checked non-null just above, so the unboxing here cannot
                // fail.
                if ((groupPropConfig == null ? null : Integer.valueOf(groupPropConfig.size())).intValue() > 0 && config.getViewType() == -1) {
                    Iterable groupMembers = config.getGroupPropConfig();
                    if (groupMembers != null) {
                        Iterator memberIterator = groupMembers.iterator();
                        while (memberIterator.hasNext()) {
                            PropertyConfiguration configuration = (PropertyConfiguration) memberIterator.next();
                            if (StringExtensionsKt.matches(configuration.getPrefType(), preferenceType)) {
                                filteredGroupFloorConfig.add(configuration);
                            }
                        }
                    }
                }
            }
        }
        // The synthetic group entry is added only when at least one group member matched.
        if (filteredGroupFloorConfig.size() > 0) {
            filteredGroupConfiguration.setGroupPropConfig(filteredGroupFloorConfig);
            filteredList.add(filteredGroupConfiguration);
        }
        return filteredList;
    }

    /**
     * A single configuration with a non-empty featureList is enough to set the flag.
     */
    private void markHasFeatureList(ArrayList<UIFloorPlanData.PropertyConfiguration> list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            PropertyConfiguration config = (PropertyConfiguration) it.next();
            if (config.getFeatureList() != null && config.getFeatureList().size() > 0) {
                hasFeatureList = true;
            }
        }
    }

    /**
     * Shows the feedback toast and hides the CTA so it cannot be tapped again until showError
     * shows it for a later item.
     */
    private static void onNotifyClick(FloorPlanViewHolder2 holder, View v) {
        AppUtils.helper.showToast(ValriLix.getInstance(), R.string.notify_me_feedback_text, Toast.LENGTH_SHORT);
        holder.errorCta.setVisibility(View.GONE);
    }

    /**
     * Swaps the list container for the error panel. A null error still shows the panel and CTA,
     * with empty texts and a null icon source passed to the image loader.
     */
    private void showError(UIError error) {
        ViewExtensions.hide(containerView);
        ViewExtensions.show(errorView);
        ViewExtensions.show(errorCta);

        new N9GlideImageLoader(ValriLix.getInstance()).loadSimple(ValriLix.getInstance(),
                error == null ? null : error.getIcon(),
                errorIcon);
        errorTitle.setText(error == null ? null : error.getTitle());
        errorMessage.setText(error == null ? null : error.getMessage());
        errorCta.setText(error == null ? null : error.getNotifyCta());
        errorCta.setOnClickListener(view ->
                onNotifyClick(this, view)
        );
    }

    @Override
    public void bindItem(XidUiModel xitem, String source, Integer position, String prefType) {
        if (xitem instanceof UIFloorPlanData) {
            this.basicDetails = xitem.getBasicDetails();
            UIFloorPlanData floorData = (UIFloorPlanData) xitem;
            bind(xitem);
            // selectConfig and populateChips are XidHeaderViewHolder helpers; the chosen config id
            // and preference type are written back into floorData so a later bind of the same item
            // starts from them.
            XidPropertyConfigurationModel bhkConfigVM = selectConfig(floorData.getBhkConfigurationList(), source, floorData.getSelectedConfigId());
            ArrayList preferenceTypeList = floorData.getPreferenceTypeList();
            UIBasicDetail itemBasicDetail = xitem.getBasicDetails();
            String selectedPreferenceType = populateChips(preferenceTypeList, prefType, floorData.getSelectedPreferenceType(), itemBasicDetail == null ? null : itemBasicDetail.getProjectId(), this.basicDetails);
            floorData.setSelectedConfigId(bhkConfigVM == null ? null : bhkConfigVM.getConfigId());
            floorData.setSelectedPreferenceType(selectedPreferenceType);
            WrapContentLinearLayoutManager floorLayoutManager = new WrapContentLinearLayoutManager(this.context, 0, false, 0, 8, null);
            RecyclerView recyclerView = this.floorPlanList;
            if (recyclerView != null) {
                recyclerView.setOnFlingListener(null);
            }
            this.snapHelper.attachToRecyclerView(this.floorPlanList);
            RecyclerView floorRecycler = this.floorPlanList;
            if (floorRecycler != null) {
                floorRecycler.setLayoutManager(floorLayoutManager);
                ArrayList list;

                // If the map is null or has no entry for source, neither the list nor the error
                // panel is touched, so their visibility and adapter stay as the previous bind left
                // them.
                if (floorData.getConfigurationFloorMap() != null) {
                    if ((floorData.getConfigurationFloorMap() == null ? null : floorData.getConfigurationFloorMap().get(source)) != null) {
                        list = floorData.getConfigurationFloorMap().get(source);
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            PropertyConfiguration propertyConfiguration =
                                    (PropertyConfiguration) it.next();
                            // Copies the item-wide government charges onto each configuration in
                            // place, so the list stored in the map is modified, not a copy.
                            propertyConfiguration.setGovtCharges(floorData.getGovtCharges());
                            propertyConfiguration.setGovtChargesLabel(floorData.getGovtChargesLabel());
                        }
                        // Filtering and the feature flag apply only when a preference type is
                        // given and the project is R2M; otherwise the full list is shown.
                        if (prefType != null) {
                            UIBasicDetail basicDetail = this.basicDetails;
                            if (basicDetail != null && basicDetail.isR2MProj()) {
                                list = filterConfigurations(list, prefType);
                                markHasFeatureList(list);
                            }
                        }

                        // The first entry decides the outcome: an empty list or an error on the
                        // first configuration shows the error panel, even if later entries are
                        // valid.
                        if (list != null && list.size() > 0 && ((PropertyConfiguration) list.get(0)).getError() == null) {
                            View view = this.containerView;
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                            this.errorView.setVisibility(View.GONE);

                            Context context = this.context;
                            // position is unboxed here, so it must be non-null whenever a list is
                            // shown; with no context the adapter is set to null, which clears the
                            // list.
                            FloorPlanAdapter floorAdapter = context != null
                                    ? new FloorPlanAdapter(context, list,
                                    this.position, position.intValue(), prefType, this.basicDetails, this.hasFeatureList)
                                    : null;
                            floorRecycler.setAdapter(floorAdapter);
                        } else {
                            // For an empty list showError receives null and shows the panel with
                            // empty texts.
                            showError(list != null && list.size() > 0 ? ((PropertyConfiguration) list.get(0)).getError() : null);
                        }
                    }
                }
                // The scroll listener from the previous bind is removed before a new one is added.
                if (this.scrollListener != null) {
                    floorRecycler.removeOnScrollListener(this.scrollListener);
                }
                // The callback runs when the listener reports a heading: null hides the timeline,
                // while any other value sets the date text, shows the timeline and gives it full
                // width, wrapped height and fixed margins.
                this.scrollListener = new FloorPlanScrollListener(this.snapHelper, new FloorPlanScrollListener.ScrollHeadingCallback() {
                    @Override
                    public void onHeadingChanged(String possessionDateHeading) {
                        ViewGroup.LayoutParams params;
                        if (possessionDateHeading == null) {
                            LinearLayout possessionTimeline = getPossessionTimeline();
                            if (possessionTimeline != null) {
                                ViewExtensions.setVisible(possessionTimeline, false);
                                return;
                            }
                            return;
                        }
                        TextView possessionDate = getPossessionDate();
                        if (possessionDate != null) {
                            possessionDate.setText(possessionDateHeading);
                        }
                        LinearLayout possessionTimeline = getPossessionTimeline();
                        if (possessionTimeline != null) {
                            ViewExtensions.setVisible(possessionTimeline, true);
                        }
                        // The margins set next are passed to setMargins in pixels, so they are not
                        // scaled by screen density.
                        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        ((FrameLayout.LayoutParams) params).setMargins(20, 16, 0, 30);
                        LinearLayout posTL = getPossessionTimeline();
                        if (posTL != null) {
                            posTL.setLayoutParams(params);
                        }
                    }
                });
                // Added whenever the RecyclerView exists, even when the map had no list for
                // source.
                floorRecycler.addOnScrollListener(this.scrollListener);
            }
            // Registers the config click handler with the selected id and sheet heading, tagged
            // FLOOR_PLAN; this runs even when the RecyclerView is missing.
            setOnConfigClickListener(floorData.getBhkConfigurationList(), bhkConfigVM == null ? null : bhkConfigVM.getConfigId(), floorData.getSheetHeading(), SectionType.FLOOR_PLAN);
        }
    }

    /**
     * Read by the scroll callback, which looks the views up through these getters on each heading
     * change.
     */
    public final LinearLayout getPossessionTimeline() {
        return this.possessionTimeline;
    }

    public final TextView getPossessionDate() {
        return this.possessionDate;
    }
}
