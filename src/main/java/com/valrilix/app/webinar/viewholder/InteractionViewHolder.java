/*
 * Binds an interaction section: a heading, a description and a horizontal list of panels in a
 * nested RecyclerView. The layout manager is set once in the constructor. Each bind builds a new
 * PannelAdapter from the model's panel list and attaches it, replacing the previous adapter.
 */
package com.valrilix.app.webinar.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager;
import com.valrilix.app.webinar.adapter.PannelAdapter;
import com.valrilix.app.webinar.model.UIWebinarDetailModel;
import com.valrilix.app.webinar.model.UIWebinarInteractionSectionModel;

@StabilityInferred(parameters = 0)
public final class InteractionViewHolder extends WebinarDetailViewHolder {
    private Context context;
    private TextView headingView;
    private TextView subTitleView;
    private RecyclerView panelRecycler;
    private PannelAdapter panelAdapter;

    public InteractionViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        this.headingView = view.findViewById(R.id.tv_pannel_heading);
        this.subTitleView= view.findViewById(R.id.tv_pannel_subtitle);
        this.panelRecycler = view.findViewById(R.id.rv_pannel);
        // Horizontal orientation; false is reverseLayout, so panels run in list order from the
        // start edge.
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        if (this.panelRecycler != null) this.panelRecycler.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void bind(UIWebinarDetailModel uiWebinarModel) {
        if (uiWebinarModel instanceof UIWebinarInteractionSectionModel) {
            if (headingView != null) headingView.setText(uiWebinarModel.getHeading());
            if (subTitleView != null) subTitleView.setText(((UIWebinarInteractionSectionModel) uiWebinarModel).getDescription());
            // A new adapter on every bind stops a recycled holder from showing the previous
            // section's panels; the field keeps only the latest adapter.
            panelAdapter = new PannelAdapter(((UIWebinarInteractionSectionModel) uiWebinarModel).getPannelList());
            if (panelRecycler != null) panelRecycler.setAdapter(panelAdapter);
        }
    }
}
