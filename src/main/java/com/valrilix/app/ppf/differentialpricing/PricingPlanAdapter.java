/*
 * Displays a list of pricing rule sets in a RecyclerView. Each row shows a rule's description and
 * its multiplier followed by " Listings". The list is kept by reference, so a change to the
 * caller's list takes effect only after the adapter is notified.
 */
package com.valrilix.app.ppf.differentialpricing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;

import java.util.List;

public class PricingPlanAdapter extends RecyclerView.Adapter<PricingPlanAdapter.PlanViewHolder> {

    List<PricingResponse.RuleSet> pricingPlans;

    public PricingPlanAdapter(List<PricingResponse.RuleSet> pricingPlan) {
        this.pricingPlans = pricingPlan;
    }

    @Override
    public void onBindViewHolder(PricingPlanAdapter.PlanViewHolder holder, int position) {
        PricingResponse.RuleSet rule = pricingPlans.get(position);
        holder.descriptionView.setText(rule.getDescription());
        // A multiplier of "2" renders as "2 Listings".
        holder.countView.setText(rule.getMultiplier() + " Listings");
    }

    @Override
    public PricingPlanAdapter.PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext())
                .inflate(R.layout.differential_pricing_plan_item, parent, false);

        return new PricingPlanAdapter.PlanViewHolder(itemView);
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the RecyclerView draws no rows and onBindViewHolder is
        // never called.
        if (pricingPlans != null)
            return pricingPlans.size();
        else return 0;

    }

    /**
     * Holds the two TextViews found once per inflated row, so binding a recycled row needs no
     * further lookups.
     */
    static class PlanViewHolder extends RecyclerView.ViewHolder {

        private TextView descriptionView, countView;

        PlanViewHolder(View itemView) {
            super(itemView);
            descriptionView = (TextView) itemView.findViewById(R.id.plan_description);
            countView = (TextView) itemView.findViewById(R.id.listing_count);
        }
    }


}
