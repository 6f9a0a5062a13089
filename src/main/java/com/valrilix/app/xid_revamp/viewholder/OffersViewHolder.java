/*
 * Shows a horizontal list of offers in a header-style row, with a different header and margin when
 * the page type is PD_PAGE. setPageType has to be called before the first bindItem, because the
 * adapter, the recycler wiring and the PD_PAGE start margin are set up only while the adapter is
 * still null. Each bind shows the root layout, puts up either the fixed OFFER tag or the model's
 * heading, and submits the model's offer list to the ListAdapter, which compares it with the list
 * it showed before.
 */
package com.valrilix.app.xid_revamp.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.ViewIds;
import com.valrilix.app.clickstreamsdk.custom_view.NNConstraintLayout;
import com.valrilix.app.extensions.StringExtensionsKt;
import com.valrilix.app.extensions.ViewExtensions;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.xid_revamp.adapter.OfferListAdapter;
import com.valrilix.app.xid_revamp.model.UiModel.XidOffersUIData;
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel;

@StabilityInferred(parameters = 0)
public final class OffersViewHolder extends XidHeaderViewHolder {

        /**
         * Read once, when the adapter is created, to decide the margin and the adapter argument,
         * and again on every bind to choose the header.
         */
        private String pageType;
        /**
         * Created at the first bind and reused, so the project id it holds comes from that first
         * model.
         */
        private OfferListAdapter offersAdapter;
        private final View rootView;


        public OffersViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }

        @Override
        public void bindItem(XidUiModel data, String sectionName, Integer sectionPosition,
                                String requestTag) {

            if (!(data instanceof XidOffersUIData))
                return;
            ViewExtensions.showView((NNConstraintLayout) rootView.findViewById(ViewIds.cl_root));
            if (offersAdapter == null) {
                // The project id comes from the basic details when they are present; otherwise
                // null is passed.
                offersAdapter = new OfferListAdapter(data.getBasicDetails()!=null?data.getBasicDetails().getProjectId():null, pageType);

                // The PD_PAGE start margin of the medium dimension is applied only here, once,
                // together with creating the adapter.
                if(!AppUtils2.Companion.isNullOrEmpty(pageType) && StringExtensionsKt.isEqualString(pageType,"PD_PAGE")) {
                    NNConstraintLayout clRoot = (NNConstraintLayout) rootView.findViewById(ViewIds.cl_root);
                    ViewGroup.MarginLayoutParams clRootParams = (ViewGroup.MarginLayoutParams) clRoot.getLayoutParams();
                    clRootParams.setMarginStart(rootView.getContext().getResources().getDimensionPixelSize(R.dimen.medium));
                    clRoot.setLayoutParams(clRootParams);
                }

                RecyclerView offersRecycler = (RecyclerView)rootView.findViewById(ViewIds.offers_recyclerview);
                offersRecycler.setAdapter(offersAdapter);
                // The adapter and the horizontal layout manager are attached once and kept for all
                // later binds.
                offersRecycler.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));

            }

            // In PD_PAGE the OFFER tag replaces the header text and icon; in every other case only
            // the header text is set, and the visibility of the tag, icon and header is left as it
            // was.
            if(!AppUtils2.Companion.isNullOrEmpty(pageType) && StringExtensionsKt.isEqualString(pageType,"PD_PAGE")) {
                TextView offerLabel = (TextView) rootView.findViewById(ViewIds.offersTag);
                offerLabel.setText("OFFER");
                ViewExtensions.showView((TextView)rootView.findViewById(ViewIds.offersTag));
                ViewExtensions.hideView((TextView)rootView.findViewById(ViewIds.offers_header_text));
                ViewExtensions.hideView((ImageView) rootView.findViewById(ViewIds.offers_icon));
            }else
                ((TextView) rootView.findViewById(ViewIds.offers_header_text)).setText(data.getHeading());

            // Always true by this point, since the block above creates the adapter when it is
            // missing.
            if( offersAdapter!=null )
                ((ListAdapter)offersAdapter).submitList(((XidOffersUIData)data).getOffersList());

        }

        public final void setPageType(String pageType) {
            this.pageType=pageType;
        }

    }
