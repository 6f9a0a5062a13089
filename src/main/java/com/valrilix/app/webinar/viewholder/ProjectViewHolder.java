/*
 * Shows the about-project section: a heading, a description and a footer link text. bind picks
 * either the raw description or text built by AppUtils.helper.buildHighlightedText, depending on
 * the model's getToAddSpannable flag. Tapping the description or the footer posts a new
 * AboutProjectEvent carrying a fresh XidInitParams, so both lead to the same action.
 */
package com.valrilix.app.webinar.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.extensions.BooleanExtensionsKt;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.webinar.event.AboutProjectEvent;
import com.valrilix.app.webinar.model.UIWebinarAboutProject;
import com.valrilix.app.webinar.model.UIWebinarDetailModel;
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams;

@StabilityInferred(parameters = 0)
public final class ProjectViewHolder extends WebinarDetailViewHolder {
    private Context context;
    private TextView titleView;
    private TextView descriptionView;
    private TextView viewMoreView;

    public ProjectViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        this.titleView = view.findViewById(R.id.tv_project_title);
        this.descriptionView = (view.findViewById(R.id.tv_description));
        this.viewMoreView = view.findViewById(R.id.tv_view_more);
    }

    @Override
    public void bind(UIWebinarDetailModel uiWebinarModel) {
        if (uiWebinarModel instanceof UIWebinarAboutProject) {
            if (titleView != null) titleView.setText(uiWebinarModel.getHeading());
            String description = ((UIWebinarAboutProject) uiWebinarModel).getDescription();
            // A null description clears the previous text, so a recycled holder does not
            // show stale text.
            if (((UIWebinarAboutProject) uiWebinarModel).getDescription() != null) {
                // orFalse turns a null flag into false, so a null flag takes the same branch as an
                // explicit false.
                if (!BooleanExtensionsKt.orFalse(((UIWebinarAboutProject) uiWebinarModel).getToAddSpannable())) {
                    // The stored context is passed to the helper that builds the highlighted text.
                    if (descriptionView != null) descriptionView.setText(AppUtils.helper.buildHighlightedText(context, description));
                } else
                    if (descriptionView != null) descriptionView.setText(description);
            } else if (descriptionView != null) {
                descriptionView.setText("");
            }
            if (viewMoreView != null) viewMoreView.setText(((UIWebinarAboutProject) uiWebinarModel).getFooterTitle());
            // These listeners replace any from an earlier bind; the event carries a newly created
            // XidInitParams and nothing from the model.
            if (descriptionView != null) descriptionView.setOnClickListener( view -> {
                XidInitParams xidInitParams = new XidInitParams();
                AboutProjectEvent aboutProjectEvent = new AboutProjectEvent(xidInitParams);
                aboutProjectEvent.post();
            });
            if (viewMoreView != null) viewMoreView.setOnClickListener( view -> {
                XidInitParams xidInitParams = new XidInitParams();
                AboutProjectEvent aboutProjectEvent = new AboutProjectEvent(xidInitParams);
                aboutProjectEvent.post();
            });
        }
    }
}
