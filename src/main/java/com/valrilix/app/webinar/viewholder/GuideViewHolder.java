/*
 * Fills a guide section that has a heading, a subheading, three fixed rows (each with a title, a
 * subtitle and an icon) and a helpline line, all from a guide section model. The constructor
 * caches every view once. bind reads the guide item list at indexes 0, 1 and 2, so items after the
 * third are not shown. Each row's icon goes through a new N9GlideImageLoader built on the
 * application instance, with a grey shape drawable passed as the fallback resource. Tapping the
 * helpline text passes the model's helpline number and the stored context to
 * AppUtils.helper.dialNumber.
 */
package com.valrilix.app.webinar.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.glideintegration.N9GlideImageLoader;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.webinar.model.UIWebinarDetailModel;
import com.valrilix.app.webinar.model.UIWebinarGuideSectionModel;

@StabilityInferred(parameters = 0)
public final class GuideViewHolder extends WebinarDetailViewHolder {
    private Context context;
    private TextView guideTitleView;
    private TextView guideSubTitleView;
    private TextView firstTitleView;
    private TextView firstSubTitleView;
    private TextView secondTitleView;
    private TextView secondSubTitleView;
    private TextView thirdTitleView;
    private TextView thirdSubTitleView;
    private ImageView firstLogoView;
    private ImageView thirdLogoView;
    private ImageView secondLogoView;
    private TextView helpView;

    public GuideViewHolder(View view, Context context) {
        super(view);
        // The stored context is used only by the helpline click; image loading uses
        // ValriLix.getInstance instead.
        this.context = context;
        this.guideTitleView = view.findViewById(R.id.tv_guide_title);
        this.guideSubTitleView = view.findViewById(R.id.tv_sub_title);
        this.firstLogoView = view.findViewById(R.id.iv_logo1);
        this.firstTitleView = view.findViewById(R.id.tv_title1);
        this.firstSubTitleView = view.findViewById(R.id.tv_subtitle1);
        this.secondLogoView = view.findViewById(R.id.iv_logo2);
        this.secondTitleView = view.findViewById(R.id.tv_title2);
        this.secondSubTitleView = view.findViewById(R.id.tv_subtitle2);
        this.thirdLogoView = view.findViewById(R.id.iv_logo3);
        this.thirdTitleView = view.findViewById(R.id.tv_title3);
        this.thirdSubTitleView = view.findViewById(R.id.tv_subtitle3);
        this.helpView = view.findViewById(R.id.tv_help);
    }

    @Override
    public void bind(UIWebinarDetailModel uiWebinarModel) {
        // A model of another section type is ignored, and the views keep whatever the last bind
        // set.
        if (uiWebinarModel instanceof UIWebinarGuideSectionModel) {
            if (this.guideTitleView != null) this.guideTitleView.setText(uiWebinarModel.getHeading());
            if (this.guideSubTitleView != null) this.guideSubTitleView.setText(uiWebinarModel.getSubHeading());
            // get(0), get(1) and get(2) check the list size and a null element, so a list with
            // fewer than three items leaves the missing rows empty.
            if (this.firstTitleView != null) this.firstTitleView.setText(((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem() != null && ((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().size() > 0 ? (((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().get(0) != null ? ((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().get(0).getTitle() :  null) :  null);
            if (this.firstSubTitleView != null) this.firstSubTitleView.setText(((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem() != null && ((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().size() > 0 ? (((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().get(0) != null ? ((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().get(0).getSubTitle() :  null) :  null);
            // A new loader is created for each icon and given the application instance rather than
            // this holder's context; the icon argument is null when the row has no item, and the
            // grey shape is passed as the fallback resource.
            new N9GlideImageLoader(ValriLix.getInstance()).loadWithFallback(ValriLix.getInstance(), (((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem() != null && ((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().size() > 0 ? (((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().get(0) != null ? ((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().get(0).getIcon() :  null) :  null), this.firstLogoView, R.drawable.shape_grey_bckg, true);
            if (this.secondTitleView != null) this.secondTitleView.setText(((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem() != null && ((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().size() > 1 ? (((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().get(1) != null ? ((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().get(1).getTitle() :  null) :  null);
            if (this.secondSubTitleView != null) this.secondSubTitleView.setText(((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem() != null && ((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().size() > 1 ? (((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().get(1) != null ? ((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().get(1).getSubTitle() :  null) :  null);
            new N9GlideImageLoader(ValriLix.getInstance()).loadWithFallback(ValriLix.getInstance(), (((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem() != null && ((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().size() > 1 ? (((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().get(1) != null ? ((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().get(1).getIcon() :  null) :  null), this.secondLogoView, R.drawable.shape_grey_bckg, true);
            // With a two-item list, size() > 2 is false, so the third title and subtitle are set
            // to null and the third icon load receives null.
            if (this.thirdTitleView != null) this.thirdTitleView.setText(((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem() != null && ((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().size() > 2 ? (((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().get(2) != null ? ((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().get(2).getTitle() :  null) :  null);
            if (this.thirdSubTitleView != null) this.thirdSubTitleView.setText(((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem() != null && ((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().size() > 2 ? (((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().get(2) != null ? ((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().get(2).getSubTitle() :  null) :  null);
            new N9GlideImageLoader(ValriLix.getInstance()).loadWithFallback(ValriLix.getInstance(), (((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem() != null && ((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().size() > 2 ? (((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().get(2) != null ? ((UIWebinarGuideSectionModel) uiWebinarModel).getGuideItem().get(2).getIcon() :  null) :  null), this.thirdLogoView, R.drawable.shape_grey_bckg, true);
            // The same helpline number is shown here and dialled by the click listener below.
            if (this.helpView != null) this.helpView.setText(((UIWebinarGuideSectionModel) uiWebinarModel).getHelplineNumber());
            // The listener is replaced on every bind and captures the model bound at that time, so
            // a recycled holder dials the number of its current model.
            if (this.helpView != null) this.helpView.setOnClickListener( view -> AppUtils.helper.dialNumber(((UIWebinarGuideSectionModel) uiWebinarModel).getHelplineNumber(), this.context));
        }
    }
}
