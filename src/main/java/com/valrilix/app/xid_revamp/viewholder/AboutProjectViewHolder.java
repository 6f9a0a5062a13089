/*
 * Shows a project's description in a header-style list row and turns taps on it into a posted
 * event. bindItem accepts only UIAboutProjectData, calls the inherited bind, tags the view-more
 * view, writes the description as highlighted or plain text, and then sets tap listeners. Taps on
 * the description and on the view-more label both go through openAboutProjectWebView to an
 * AboutProjectEvent with the same HTML and EOI data; the two differ only in the viewMore flag. The
 * title sent with each event is whatever setSectionTitle last stored, or the default set in the
 * constructor.
 */
package com.valrilix.app.xid_revamp.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.clickstreamsdk.helper.SectionType;
import com.valrilix.app.extensions.BooleanExtensionsKt;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.xid_revamp.event.AboutProjectEvent;
import com.valrilix.app.xid_revamp.model.UiModel.EoiData;
import com.valrilix.app.xid_revamp.model.UiModel.UIAboutProjectData;
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel;

@StabilityInferred(parameters = 0)
public final class AboutProjectViewHolder extends XidHeaderViewHolder {

    /**
     * Supplied by the caller instead of being taken from the item view; it is used only to build
     * the highlighted description.
     */
    private Context context;
    /**
     * Read at tap time, so a title set by setSectionTitle after binding still reaches later
     * events.
     */
    private String sectionTitle;
    private TextView descriptionText;
    private TextView viewMoreText;

    public AboutProjectViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.sectionTitle = "Project Detail";
        // Either lookup can yield null when the layout lacks the id, which is why bindItem checks
        // both views before using them.
        descriptionText = (TextView) itemView.findViewById(R.id.tv_description);
        viewMoreText = (TextView) itemView.findViewById(R.id.tv_view_more);
    }

    @Override
    public void bindItem(XidUiModel data, String sectionName, Integer sectionPosition,
                            String requestTag) {

        // Any other model type leaves the row untouched, keeping whatever an earlier bind set.
        if (!(data instanceof UIAboutProjectData)) {
            return;
        }

        String description = ((UIAboutProjectData)data).getDescription();
        bind(data);

        // The view-more view is tagged with the SPECIFICATIONS section name, not with the
        // PROJ_DESC_DETAIL type that the event carries.
        if (getViewMoreView() != null) {
            SectionType aboutSectionType = SectionType.SPECIFICATIONS;
            getViewMoreView().setIdentifier(aboutSectionType.getSectionName());
        }

        // A null description leaves the text view as it was.
        if (((UIAboutProjectData) data).getDescription() != null) {

            // isNullOrFalse treats a missing flag like false, so only an explicit true selects the
            // highlighted form built by AppUtils.
            if (!BooleanExtensionsKt.isNullOrFalse(((UIAboutProjectData)data).getToAddSpannable())){
                if (descriptionText != null) {
                    descriptionText.setText(AppUtils.Companion.buildHighlightedText(context, description));
                }

            }else{
                if (descriptionText != null) {
                    descriptionText.setText(description);
                }
            }
        }

        // Listeners are replaced on every bind and capture this bind's model, so a tap reports the
        // data currently shown.
        if (descriptionText != null)
            descriptionText.setOnClickListener(view -> onDescriptionClick(AboutProjectViewHolder.this, data, view));
        if (viewMoreText != null)
            viewMoreText.setOnClickListener(view -> onViewMoreClick(AboutProjectViewHolder.this, data, view));
    }

    private static final void onViewMoreClick( AboutProjectViewHolder holder, XidUiModel data,
                                               View view ) {

        holder.openAboutProjectWebView(((UIAboutProjectData)data).getHtmlString(), ((UIAboutProjectData)data).getEoiData(),true);
    }
    private static final void onDescriptionClick(AboutProjectViewHolder holder, XidUiModel data,
                                                 View view ) {
        holder.openAboutProjectWebView(((UIAboutProjectData)data).getHtmlString(), ((UIAboutProjectData)data).getEoiData(),false);
    }

    /**
     * The viewMore flag is true from the view-more label and false from the description; the other
     * trailing arguments are fixed.
     */
    private final void openAboutProjectWebView(String htmlString, EoiData data, boolean viewMore) {
        new AboutProjectEvent(htmlString, sectionTitle, data, viewMore, SectionType.PROJ_DESC_DETAIL,0.0,false,null).post();
    }

    public final void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

}
