/*
 * Shows deal benefits either as fixed-size grid cards or as full-width linear rows, choosing by
 * the number of offers. Both onCreateViewHolder and onBindViewHolder make the same size check, so
 * the inflated layout and the applied layout params agree for as long as the list size does not
 * change. Each row shows the benefit description and, when one is present, a "worth" line with the
 * consumer gain.
 */
package com.valrilix.app.topdeals;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.topdeals.models.DealBenefit;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.List;

class GridOffersAdapter extends RecyclerView.Adapter<GridOffersAdapter.OfferViewHolder> {

    /**
     * The caller's list object is kept as is, so changes the caller makes to it show up here once
     * the adapter is notified.
     */
    private List<DealBenefit> offerModels;
    private Context context;
    private int gridItemWidth;
    private int cardWidthPx;

    /**
     * More than this many offers switches to grid mode: 5 offers use the grid tuple and 4 use the
     * linear one.
     */
    private int gridSpanThreshold = 4;

    GridOffersAdapter(Context context, List<DealBenefit> deals) {
        this.context =  context;
        this.offerModels = deals;

        // The context is cast to Activity, so the adapter must be built with an Activity context.
        // The grid item width comes from a three-column calculation with 15dp and 10dp arguments
        // converted to pixels.
        gridItemWidth = AppUtils.calculateItemWidth((Activity)context,3, AppUtils2.dpToPixels(context,15), AppUtils2.dpToPixels(
                this.context, 10));
        cardWidthPx = (int) this.context.getResources().getDimension(R.dimen.deal_offer_grid_card_width);
    }

    @Override
    public void onBindViewHolder(@NonNull OfferViewHolder offersViewHolder, int position) {

        if (offerModels.size() > gridSpanThreshold)
        {
            // Grid cards get the computed width and the height from the deal_offer_grid_card_width
            // dimension.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(gridItemWidth, cardWidthPx);
            offersViewHolder.itemView.setLayoutParams(layoutParams);
        }
        else
        {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            offersViewHolder.itemView.setLayoutParams(layoutParams);
        }

        String couponGain = offerModels.get(position).getConsumerGain();
        if(!AppUtils2.isNullQueryUrl(couponGain)) {

            offersViewHolder.priceView.setVisibility(View.VISIBLE);

            // The text is the deal_offer_worth string, a space, the rupee symbol, a space and the
            // gain.
            String prefix = context.getString(R.string.deal_offer_worth)+" "+ context.getResources().getString(R.string.rupee_symbol);
            String offerText = prefix + " " +couponGain;
            offersViewHolder.priceView.setText(offerText);
        } else {

            // INVISIBLE rather than GONE keeps the price row's space, so rows with and without a
            // gain stay the same height.
            offersViewHolder.priceView.setVisibility(View.INVISIBLE);
        }


        offersViewHolder.membershipView.setText(offerModels.get(position).getDescription());
    }

    @Override
    @NonNull
    public OfferViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View tupleView;
        if(offerModels.size() > gridSpanThreshold)
        {
            tupleView = LayoutInflater.from(context).inflate(R.layout.offer_grid_tuple,viewGroup,false);
        }
        else
        {
            tupleView = LayoutInflater.from(context).inflate(R.layout.offer_linear_tuple,viewGroup,false);
        }

        OfferViewHolder offerViewHolder = new OfferViewHolder(tupleView);
        return offerViewHolder;
    }

    @Override
    public int getItemCount() {
        return offerModels.size();
    }

    class OfferViewHolder extends RecyclerView.ViewHolder {
        private TextView membershipView, priceView;

        OfferViewHolder(@NonNull View itemView) {
            super(itemView);

            membershipView = itemView.findViewById(R.id.memebership);
            priceView = itemView.findViewById(R.id.offer_price);
        }
    }
}
