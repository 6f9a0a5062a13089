/*
 * Adapter for the self-verification benefits slides. Position 0 gets a distinct layout and a
 * BenefitFirstViewHolder that is never bound, while every later position gets a BenefitViewHolder
 * bound from the item at that position. Arrow clicks are forwarded to the BenefitActionListener
 * with the bound position. The right arrow is hidden on the last slide, and only the last slide's
 * logo opens a video.
 */
package com.valrilix.app.bottomSheet.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.extensions.ViewExtensions;
import com.valrilix.app.utils.AppUtils2;

import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 0)
public final class BenefitsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One item per slide, including position 0, whose item is fetched but not shown because its
     * holder is not a BenefitViewHolder.
     */
    private List<SelfVerificationBenefitsItem> items;

    private BenefitActionListener listener;

    public BenefitsAdapter( BenefitActionListener listener,  List<SelfVerificationBenefitsItem> items) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // getOrNull yields null for a position outside the list, in which case nothing is bound.
        SelfVerificationBenefitsItem verificationBenefitsItem = CollectionsKt.getOrNull(this.items, position);
        if (verificationBenefitsItem != null && (holder instanceof BenefitViewHolder)) {
            BenefitViewHolder benefitViewHolder = (BenefitViewHolder) holder;
            benefitViewHolder.bind(verificationBenefitsItem);
            // With 4 items the last index is 3, so the right arrow shows on positions 1 and 2 and
            // is hidden on 3.
            ViewExtensions.setVisible(benefitViewHolder.getRightArrow(), position != this.items.size() - 1);
            // Only the last slide's logo is clickable
            if (position == this.items.size() - 1) {
                benefitViewHolder.getLogo().setOnClickListener(view -> onLastItemClick(holder, view));
            } else {
                // Cleared on other positions because holders are recycled, and a holder reused
                // from the last slide would otherwise keep its click handler.
                benefitViewHolder.getLogo().setOnClickListener(null);
            }
            // The position passed is the one captured when this holder was bound.
            benefitViewHolder.getLeftArrow().setOnClickListener(view -> onPreviousClick(this, position, view));
            benefitViewHolder.getRightArrow().setOnClickListener(view -> onNextClick(this, position, view));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.self_verification_benefit_bottomsheet_slide_alpha, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.self_verification_benefit_bottomsheet_slide, parent, false);
        }
        View itemView = view;

        if (viewType == 0) {
            return new BenefitFirstViewHolder(itemView);
        }
        return new BenefitViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 uses view type 0; onCreateViewHolder relies on this to choose the alpha
        // layout and BenefitFirstViewHolder.
        return position == 0 ? 0 : 1;
    }

    private static void onPreviousClick(BenefitsAdapter adapter, int position, View clickedView) {
        BenefitActionListener listener = adapter.listener;
        // The listener can be null, in which case arrow taps do nothing.
        if (listener != null) {
            listener.onPreviousBenefit(position);
        }
    }

    private static void onNextClick(BenefitsAdapter adapter, int position, View clickedView) {
        BenefitActionListener listener = adapter.listener;
        if (listener != null) {
            listener.onNextBenefit(position);
        }
    }

    private static void onLastItemClick(RecyclerView.ViewHolder holder, View clickedView) {
        // The fixed string argument is passed with the holder's context; the remaining arguments
        // are constants.
        AppUtils2.Companion.openYouTubeVideoDefault(AppUtils2.utils, holder.itemView.getContext(), "o069-AmT2SA", null, null, 8, null);
    }
}
