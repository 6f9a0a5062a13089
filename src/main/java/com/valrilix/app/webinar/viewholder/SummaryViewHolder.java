/*
 * Binds the top summary section of a webinar: a blurred cover image, the heading, project name,
 * address, date, time, a row of tags and a register button. Every value comes from the model's
 * getSummaryData object. Each bind rebuilds the tag row by clearing the container and inflating
 * one view per tag. A tap on register writes a section name into that same summary data object and
 * posts a WebinarEoiEvent that carries it.
 */
package com.valrilix.app.webinar.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView;
import com.valrilix.app.extensions.StringExtensionsKt;
import com.valrilix.app.glideintegration.N9GlideImageLoader;
import com.valrilix.app.webinar.event.WebinarEoiEvent;
import com.valrilix.app.webinar.model.UIWebinarDetailModel;
import com.valrilix.app.webinar.model.UIWebinarSummarySectionModel;

@StabilityInferred(parameters = 0)
public final class SummaryViewHolder extends WebinarDetailViewHolder {
    private Context context;
    private TextView projectNameView;
    private TextView addressView;
    private TextView dateView;
    private TextView timeView;
    private TextView currentTagView;
    private LinearLayout tagContainer;
    private ImageView coverImageView;
    private TextView headingView;
    private NNTextView registerButton;

    public SummaryViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        this.coverImageView = view.findViewById(R.id.iv_cover_image);
        this.headingView = view.findViewById(R.id.tv_heading);
        this.projectNameView = view.findViewById(R.id.tv_project_name);
        this.addressView = view.findViewById(R.id.tv_project_address);
        this.dateView = view.findViewById(R.id.tv_date);
        this.timeView = view.findViewById(R.id.tv_time);
        this.registerButton = view.findViewById(R.id.tv_register);
        this.tagContainer = view.findViewById(R.id.ll_tag_container);
    }

    @Override
    public void bind(UIWebinarDetailModel uiWebinarModel) {
        // A model of another section type is ignored and leaves the previous content in place.
        if (uiWebinarModel instanceof UIWebinarSummarySectionModel) {
            // A null or zero-length cover URL skips the loader and sets the placeholder drawable
            // directly in the else branch.
            if (((UIWebinarSummarySectionModel) uiWebinarModel).getSummaryData().getCoverImage() != null && ((UIWebinarSummarySectionModel) uiWebinarModel).getSummaryData().getCoverImage().length() != 0) {
                // When the URL is empty, the placeholder is shown instead.
                new N9GlideImageLoader(ValriLix.getInstance()).loadBlurred(((UIWebinarSummarySectionModel) uiWebinarModel).getSummaryData().getCoverImage(), this.coverImageView, R.drawable.webinar_no_image, true);
            } else if (this.coverImageView != null) {
                this.coverImageView.setImageResource(R.drawable.webinar_no_image);
            }
            if (this.headingView != null) this.headingView.setText(uiWebinarModel.getHeading());
            if (this.projectNameView != null) this.projectNameView.setText(((UIWebinarSummarySectionModel) uiWebinarModel).getSummaryData().getProjectName());
            if (this.addressView != null) this.addressView.setText(((UIWebinarSummarySectionModel) uiWebinarModel).getSummaryData().getProjectAddress());
            if (this.dateView != null) this.dateView.setText(((UIWebinarSummarySectionModel) uiWebinarModel).getSummaryData().getDate());
            if (this.timeView != null) this.timeView.setText(((UIWebinarSummarySectionModel) uiWebinarModel).getSummaryData().getTime());
            if (this.registerButton != null) this.registerButton.setText("Register Now");
            // Clearing first stops a recycled holder from stacking old tags in front of the new
            // ones.
            if (this.tagContainer != null) this.tagContainer.removeAllViews();
            if (((UIWebinarSummarySectionModel) uiWebinarModel).getSummaryData().getTagList() != null) {
                for (String tag : ((UIWebinarSummarySectionModel) uiWebinarModel).getSummaryData().getTagList()) {
                    // A tag that StringExtensionsKt.matches with "Webinar" gets its own layout and
                    // keeps that layout's text; any other tag gets the generic layout with the tag
                    // as its text. Tags are added in list order.
                    if (StringExtensionsKt.matches(tag, "Webinar")) {
                        // attachToRoot is false, so nothing is attached here; the view is added
                        // explicitly at the end of the loop.
                        View webinarView = LayoutInflater.from(this.context).inflate(R.layout.webinar_tag_layout, this.tagContainer, false);
                        // currentTagView is used only inside this loop, and after bind it holds
                        // the view of the last tag.
                        currentTagView = webinarView.findViewById(R.id.tv_webinar_tag);
                    } else {
                        View tagView = LayoutInflater.from(this.context).inflate(R.layout.tag_item_layout, this.tagContainer, false);
                        currentTagView = tagView.findViewById(R.id.tv_tag);
                        if (currentTagView != null) currentTagView.setText(tag);
                    }
                    if (this.tagContainer != null) this.tagContainer.addView(currentTagView);
                }
            }
            if (this.registerButton != null) this.registerButton.setOnClickListener( view -> {
                ((UIWebinarSummarySectionModel) uiWebinarModel).getSummaryData().setSectionName("WEBINAR_REGISTER");
                WebinarEoiEvent eoiEvent = new WebinarEoiEvent(((UIWebinarSummarySectionModel) uiWebinarModel).getSummaryData());
                eoiEvent.post();
            });
        }
    }
}
