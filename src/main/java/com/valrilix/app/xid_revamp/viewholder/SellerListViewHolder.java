/*
 * Binds a list row of contacts for a project from one of two model types, each with its own flow.
 * For UISellerLayerData, the advertisers of the selected configuration fill the recycler through a
 * SellerContactAdapter, and the view-more label shows when that configuration has a label. For
 * UIDealerModel, the row first sets the configuration and preference chips, then shows a shimmer
 * loader while data is missing or the dealer request is pending, an error panel when the list is
 * empty or the request failed, or the dealer list otherwise. Taps on view-more post a
 * SellerViewMoreEvent that carries whichever model was bound.
 */
package com.valrilix.app.xid_revamp.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout;
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView;
import com.valrilix.app.clickstreamsdk.helper.SectionType;
import com.valrilix.app.constants.ListingParamKeys;
import com.valrilix.app.extensions.ViewExtensions;
import com.valrilix.app.glideintegration.N9GlideImageLoader;
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.xid_revamp.SectionDividerDecoration;
import com.valrilix.app.xid_revamp.adapter.SellerContactAdapter;
import com.valrilix.app.xid_revamp.event.SellerViewMoreEvent;
import com.valrilix.app.xid_revamp.model.UiModel.SellerModel;
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail;
import com.valrilix.app.xid_revamp.model.UiModel.UIDealerModel;
import com.valrilix.app.xid_revamp.model.UiModel.UIError;
import com.valrilix.app.xid_revamp.model.UiModel.UISellerLayerData;
import com.valrilix.app.xid_revamp.model.UiModel.XidDealerData;
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel;
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel;
import com.valrilix.app.xid_revamp.xidutils.XidConstants;

import java.util.ArrayList;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

@StabilityInferred(parameters = 0)
public final class SellerListViewHolder extends XidHeaderViewHolder {

        private RecyclerView sellerRecycler;
        private final NNTextView viewMoreText;
        private final NNLinearLayout sellerContactParent;
        private final ShimmerFrameLayout loaderShimmer;
        private final TextView relaxMessage;
        private final View errorView;
        private final ImageView errorIcon;
        private final TextView errorTitle;
        private final TextView errorMessage;
        private final NNTextView errorCta;
        /**
         * Stored on every bind before the type checks, and passed to populateChips in the dealer
         * flow.
         */
        private UIBasicDetail basicDetails;

        public SellerListViewHolder(View itemView) {

            super(itemView);
            sellerRecycler = (RecyclerView) itemView.findViewById(R.id.rv_seller);
            viewMoreText = (NNTextView) itemView.findViewById(R.id.tv_view_more);
            sellerContactParent = (NNLinearLayout) itemView.findViewById(R.id.ll_seller_contact_parent);
            loaderShimmer = (ShimmerFrameLayout) itemView.findViewById(R.id.pw_loader);
            relaxMessage = (TextView) itemView.findViewById(R.id.tv_relax_msg);
            errorView = itemView.findViewById(R.id.xid_error);
            errorIcon = (ImageView) itemView.findViewById(R.id.iv_error_icon);
            errorTitle = (TextView) itemView.findViewById(R.id.tv_error_title);
            errorMessage = (TextView) itemView.findViewById(R.id.tv_error_msg);
            errorCta = (NNTextView) itemView.findViewById(R.id.tv_error_cta);

        }

        /**
         * Switches the row to its error state: stops and hides the loader, hides the list and the
         * view-more label, and shows the error panel with its call to action. A null error loads a
         * null icon and sets null texts; the call to action gets a new listener on each call.
         */
        private void showError(UIError error) {
            loaderShimmer.stopShimmer();
            ViewExtensions.hideView(loaderShimmer);
            ViewExtensions.hideView(sellerRecycler);
            ViewExtensions.showView(errorView);
            ViewExtensions.hideView(viewMoreText);
            ViewExtensions.showView(errorCta);
            new N9GlideImageLoader(ValriLix.getInstance()).loadSimple(ValriLix.getInstance(),error!=null?error.getIcon():null,errorIcon);
            errorTitle.setText(error!=null? error.getTitle():null);
            errorMessage.setText(error!=null? error.getMessage():null);
            errorCta.setText(error!=null? error.getNotifyCta():null);
            errorCta.setOnClickListener(view -> onNotifyClick(SellerListViewHolder.this,view));
        }

    /**
     * Confirms the tap with a short toast and hides the call to action; a later showError call
     * shows it again.
     */
    private static final void onNotifyClick(SellerListViewHolder holder, View view) {
            AppUtils.Companion.showToast(ValriLix.getInstance(), R.string.notify_me_feedback_text, Toast.LENGTH_SHORT);
            ViewExtensions.hideView(holder.errorCta);
        }

        /**
         * Walks from the last index down so that each removal does not shift the indices still to
         * be checked; decorations of other types are kept.
         */
        private void removeDividerDecorations() {
            for (int i = sellerRecycler.getItemDecorationCount() - 1; i >= 0; i--) {
                if (sellerRecycler.getItemDecorationAt(i) instanceof SectionDividerDecoration) {
                    sellerRecycler.removeItemDecorationAt(i);
                }
            }
        }

        @Override
        public void bindItem(XidUiModel data, String sectionName, Integer sectionPosition,
                                String requestTag) {

            basicDetails = data.getBasicDetails();
            if (data instanceof UISellerLayerData) {
                UISellerLayerData uiData = (UISellerLayerData) data;
                bind(data);
                // selectConfig picks one configuration from the map's values, using the section
                // name and the id selected before.
                XidPropertyConfigurationModel selectedConfig = selectConfig(new ArrayList<>(uiData.getSellerConfigurationMap().values()), sectionName, ((UISellerLayerData) data).getSelectedConfigId());

                // Writing the choice back lets a rebind of this model start from the same
                // configuration; a null choice clears the stored id.
                uiData.setSelectedConfigId(selectedConfig!=null?selectedConfig.getConfigId():null);
                {
                    sellerRecycler.setVisibility(View.VISIBLE);
                    // The section key in the layout's custom data is set to the label of the
                    // selected configuration, looked up by id among the same values.
                    sellerContactParent.setCustomData(MapsKt.mapOf(TuplesKt.to(ListingParamKeys.Companion.getSectionKey(), findConfigLabel(
                            new ArrayList<>(uiData.getSellerConfigurationMap().values()), selectedConfig!=null?selectedConfig.getConfigId():null))));

                    // When config is null, whether from a null selection or a missing key, no new
                    // adapter is set and the view-more label is hidden.
                    SellerModel config = uiData.getSellerConfigurationMap().get(selectedConfig!=null?selectedConfig.getConfigId():null);
                    if ( ( AppUtils2.Companion.isNullOrEmpty(config!=null?config.getViewMoreLabel():null)) )
                        viewMoreText.setVisibility(View.GONE);
                    else
                        viewMoreText.setVisibility(View.VISIBLE);

                    if (config != null) {
                        sellerRecycler.setLayoutManager(new WrapContentLinearLayoutManager(sellerRecycler.getContext(), RecyclerView.VERTICAL, false, 0, 8, null));
                        // This flow passes the configuration's advertisers, with the dealer list
                        // and the EOI map left null.
                        SellerContactAdapter sellerAdapter = new SellerContactAdapter(sellerRecycler.getContext(),
                                config.getAdvertisers(), null,null,false,false,
                                data.getBasicDetails(),SectionType.CALL,null,"");
                        // setMaxCount is called only when a view threshold is present.
                        if (uiData.getViewThreshold() != null) {
                            sellerAdapter.setMaxCount(uiData.getViewThreshold());
                        }
                        sellerRecycler.setAdapter(sellerAdapter);

                        Drawable dividerDrawable=null;
                        // Divider decorations from an earlier bind are removed before one is
                        // added again.
                        removeDividerDecorations();
                        // The divider drawable is loaded only when a context with resources
                        // exists; without it, no divider is added.
                        if (sellerRecycler.getContext() != null &&sellerRecycler.getContext().getResources()!=null) {
                            dividerDrawable = sellerRecycler.getContext().getResources().getDrawable(R.drawable.item_divider);
                        }
                        if(dividerDrawable!=null) {
                            sellerRecycler.addItemDecoration(new SectionDividerDecoration(dividerDrawable));
                        }
                        // This tells RecyclerView that changes to the adapter's contents do not
                        // change the recycler's own size.
                        sellerRecycler.setHasFixedSize(true);

                    }

                    // The inherited view-more view shows the configuration's label when there is
                    // one; otherwise it is hidden.
                    if (config!=null && config.getViewMoreLabel() != null && getViewMoreView() != null) {
                        getViewMoreView().setText(config.getViewMoreLabel());
                    } else if( getViewMoreView() != null ) {
                        getViewMoreView().setVisibility(View.GONE);
                    }

                    // The configuration chips get the same values and selected id, with
                    // SELLER_LIST as the section type.
                    setOnConfigClickListener(new ArrayList<>(uiData.getSellerConfigurationMap().values()), selectedConfig!=null?selectedConfig.getConfigId():null, uiData.getBottomSheetHeading(),
                            SectionType.SELLER_LIST);

                    // The listener captures this bind's seller model, so a tap posts it with the
                    // dealer model left null.
                    viewMoreText.setOnClickListener(view -> onSellerViewMoreClick(SellerListViewHolder.this, uiData,data,view));
                }
            }
            // This check is separate rather than an else; a model of neither type only has its
            // basic details stored and the loader hidden at the end.
            if (data instanceof UIDealerModel) {
                UIDealerModel uiData = (UIDealerModel) data;
                bind(data);

                ArrayList dealerConfigModel = uiData.getConfigList();
                XidPropertyConfigurationModel selectedConfig = null;
                if(dealerConfigModel != null) {
                    // Without a config list, nothing is selected and null is written back as the
                    // selected id.
                    selectedConfig = selectConfig(dealerConfigModel, sectionName, uiData.getSelectedConfigId());
                }

                uiData.setSelectedConfigId(selectedConfig!=null?selectedConfig.getConfigId():null);

                if(uiData.getConfigList() != null) {
                    setOnConfigClickListener(uiData.getConfigList(), selectedConfig!=null?selectedConfig.getConfigId():null, uiData.getSheetHeading(),
                            SectionType.SELLER_LIST);
                }

                ArrayList preferenceTypes = uiData.getPrefList();
                String selectedPreference = null;
                if(preferenceTypes != null) {
                    // populateChips returns the preference it selected, and that value replaces
                    // the model's stored preference; a null list stores null.
                    selectedPreference = populateChips(preferenceTypes, requestTag,
                            uiData.getSelectedPreferenceType(),
                            data.getBasicDetails()!=null?data.getBasicDetails().getProjectId():null,basicDetails);
                }

                uiData.setSelectedPreferenceType(selectedPreference);

                // The loading state applies while the response data is absent or the request under
                // the shared dealer tag is pending; the early return skips the hide at the end, so
                // the shimmer keeps running.
                if(!data.isResponseDataContain() || RequestQueueHelper.isRequestPending(XidConstants.Companion.getDealerRequestTag())){
                    ViewExtensions.showView(loaderShimmer);
                    ViewExtensions.hideView(errorView);
                    ViewExtensions.hideView(sellerRecycler);
                    loaderShimmer.startShimmer();
                    ViewExtensions.hideView(viewMoreText);
                    return;
                }else{
                    boolean relaxation = false;
                    // An empty or null dealer list, or a failed section request, goes straight to
                    // the error panel whatever the relaxation flag says.
                    if(AppUtils2.Companion.isListNullOrEmpty(uiData.getDealerList()) || !data.isSectionApiRequestSuccessful()){
                        showError(uiData.getDealerError());
                    }else {
                        // an error message that is present and not empty means no relaxed results
                        if ((uiData.getDealerError()==null || uiData.getDealerError().getMessage()==null || uiData.getDealerError().getMessage().length()==0) || uiData.getRelaxation()) {
                            relaxation = true;
                        }
                        // With dealers present, the error panel appears only when the error has a
                        // non-empty message and relaxation is off; the same message with
                        // relaxation on shows the dealers together with that message.
                        if (!relaxation) {
                            showError(uiData.getDealerError());
                        }else {
                            loaderShimmer.stopShimmer();
                            loaderShimmer.setVisibility(View.GONE);
                            errorView.setVisibility(View.GONE);
                            sellerRecycler.setVisibility(View.VISIBLE);

                            ArrayList<XidDealerData> dealers = uiData.getDealerList();

                            // View-more shows only when there are more dealers than the threshold;
                            // with a threshold of 3, four dealers show it and three hide it.
                            if ((dealers != null ? Integer.valueOf(dealers.size()) : null).intValue() > uiData.getThreshold().intValue()) {
                                ViewExtensions.showView(viewMoreText);
                            } else {
                                ViewExtensions.hideView(viewMoreText);
                            }
                            ArrayList<XidDealerData> dealerList = uiData.getDealerList();
                            // The relaxation message reuses the text of the dealer error's
                            // message.
                            if(uiData.getRelaxation()){
                                ViewExtensions.showView(relaxMessage);
                                relaxMessage.setText(uiData.getDealerError()!=null? uiData.getDealerError().getMessage():null);
                            }else{
                                ViewExtensions.hideView(relaxMessage);
                            }
                            sellerRecycler.setLayoutManager(new LinearLayoutManager(sellerRecycler.getContext(), LinearLayoutManager.VERTICAL, false));
                            // Here the adapter gets the dealer list and the EOI map instead of
                            // advertisers, and its max count is the same threshold that decides
                            // view-more visibility.
                            SellerContactAdapter sellerAdapter = new SellerContactAdapter(sellerRecycler.getContext(), null, dealerList, uiData.getEoiDataMap(), false,false,
                                    null,SectionType.CALL,null,"");
                            sellerAdapter.setMaxCount(uiData.getThreshold());
                            sellerRecycler.setAdapter(sellerAdapter);
                            removeDividerDecorations();
                            Drawable dividerDrawable =null;
                            if(sellerRecycler.getContext()!=null && sellerRecycler.getContext().getResources()!=null)
                                dividerDrawable = sellerRecycler.getContext().getResources().getDrawable(R.drawable.item_divider);
                            if(dividerDrawable!=null) {
                                sellerRecycler.addItemDecoration(new SectionDividerDecoration(dividerDrawable));
                            }
                            sellerRecycler.setHasFixedSize(true);
                            viewMoreText.setOnClickListener(view -> onDealerViewMoreClick(SellerListViewHolder.this, uiData, data, view));
                        }
                    }
                }
            }
            // Reached in every case except the loading return, including the seller flow and
            // models of neither type.
            ViewExtensions.hideView(loaderShimmer);


        }

        /**
         * Both flows post one event type; the model of the flow that did not bind is passed as
         * null.
         */
        private void postViewMoreEvent(UISellerLayerData uiData,UIDealerModel uiDealerModel,String projectId) {

            new SellerViewMoreEvent(uiData,uiDealerModel,projectId).post();
        }
        private static final void onDealerViewMoreClick(SellerListViewHolder holder, UIDealerModel uiData, XidUiModel data, View view) {
            holder.postViewMoreEvent(null, uiData,data.getBasicDetails()!=null?data.getBasicDetails().getProjectId():null);
        }

        private static final void onSellerViewMoreClick(SellerListViewHolder holder,
                                                        UISellerLayerData uiData, XidUiModel data, View view) {

            holder.postViewMoreEvent(uiData, null,data.getBasicDetails()!=null?data.getBasicDetails().getProjectId():null);
        }
    }
