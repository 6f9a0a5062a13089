/*
 * Fills one webinar card from a Webinar and posts a WebinarClickEvent when the card is tapped. The
 * constructor looks up the child views once. bind then writes the text fields, starts image loads
 * through N9GlideImageLoader, rebuilds the tag row and sets the click listener. A view reference
 * is null when the layout lacks its id, so bind checks before using each text view, and a null
 * webinar sets those texts to null, which leaves them empty. The same holder serves both layouts
 * that WebinarListAdapter can choose.
 */
package com.valrilix.app.webinar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.clickstreamsdk.custom_view.NNCardView;
import com.valrilix.app.extensions.StringExtensionsKt;
import com.valrilix.app.glideintegration.N9GlideImageLoader;
import com.valrilix.app.webinar.event.WebinarClickEvent;
import com.valrilix.app.webinar.model.Webinar;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class WebinarViewHolder extends RecyclerView.ViewHolder {

    private View root;
    private NNCardView card;
    private TextView projectName;
    private TextView projectAddress;
    private TextView date;
    private TextView time;
    private TextView heading;
    private ImageView coverImage;
    private ImageView companyLogo;
    private LinearLayout tagContainer;
    /**
     * Holds the most recent tag view created in bind; it is reassigned for each tag and never
     * looked up in the constructor.
     */
    private TextView tagView;
    private ImageView dealerImage;
    private TextView dealerName;
    private TextView dealerDesignation;


    /**
     * Every lookup is guarded on root, and any id the inflated layout does not contain leaves its
     * field null.
     */
    public WebinarViewHolder(View itemView) {
        super(itemView);
        this.root = itemView;
        this.card = root != null ? (NNCardView)root.findViewById(R.id.cv_webinar) : null;
        this.heading = root != null ? (TextView)root.findViewById(R.id.tv_heading) : null;

        this.coverImage = root != null ? (ImageView)root.findViewById(R.id.iv_cover_image) : null;

        this.projectName = root != null ? (TextView)root.findViewById(R.id.tv_project_name) : null;
        this.projectAddress = root != null ? (TextView)root.findViewById(R.id.tv_project_address) : null;
        this.date = root != null ? (TextView)root.findViewById(R.id.tv_date) : null;
        this.time = root != null ? (TextView)root.findViewById(R.id.tv_time) : null;
        this.companyLogo = root != null ? (ImageView)root.findViewById(R.id.iv_company_logo) : null;
        this.dealerImage = root != null ? (ImageView)root.findViewById(R.id.iv_dealer) : null;
        this.dealerName = root != null ? (TextView)root.findViewById(R.id.tv_fd_dealer_name) : null;
        this.dealerDesignation = root != null ? (TextView)root.findViewById(R.id.tv_dealer_designation) : null;
        this.tagContainer =  root != null ? (LinearLayout)root.findViewById(R.id.ll_tag_container) : null;
    }

    /**
     * Runs on every rebind of a recycled row, so each text field is written even when the value is
     * null; skipping one would leave the previous webinar's text showing.
     */
    public final void bind(Webinar webinar) {

        if(this.projectName != null) {
            String name = webinar != null ? webinar.getProjectName() : null;
            // The project name is trimmed and converted to a string before it is shown.
            this.projectName.setText(name != null ? StringsKt.trim(name).toString() : null);
        }
        if(this.projectAddress != null) {
            this.projectAddress.setText(webinar != null ? webinar.getProjectAddress() : null);
        }
        if(this.date != null) {
            this.date.setText(webinar != null ? webinar.getDate() : null);
        }
        if(this.time != null) {
            this.time.setText(webinar != null ? webinar.getTime() : null);
        }
        // The heading, cover and logo are reset when the webinar has no value for them, so a
        // recycled row does not keep the old heading or image.
        if((webinar != null ? webinar.getWebinarHeading() : null) != null){
            if(this.heading != null) {
                this.heading.setText(webinar.getWebinarHeading());
            }
        }
        else if(this.heading != null){
            this.heading.setText(null);
        }

        if((webinar != null ? webinar.getCoverImage() : null) != null){
            // Loaded blurred, with the same no-image drawable as fallback that the else branch
            // sets directly when there is no cover URL.
            new N9GlideImageLoader(ValriLix.getInstance()).loadBlurred(webinar.getCoverImage(),coverImage,R.drawable.webinar_no_image,true);
        }
        else if(coverImage != null){
            coverImage.setImageResource(R.drawable.webinar_no_image);
        }

        if((webinar != null ? webinar.getWebinarLogo() : null) != null){
            // This check guards only the visibility change; the load on the next line runs whether
            // or not companyLogo is null.
            if(companyLogo != null)
            companyLogo.setVisibility(View.VISIBLE);
            new N9GlideImageLoader(ValriLix.getInstance()).loadWithFallback(ValriLix.getInstance(), webinar.getWebinarLogo(),companyLogo,R.drawable.shape_grey_bckg,true);
        }
        else{
            // The logo is hidden here and shown again when a later webinar has a logo.
            if(companyLogo != null)
            companyLogo.setVisibility(View.GONE);
        }

        // Runs even when the webinar or its panel image is null, leaving that case to
        // loadWithFallback and its grey background fallback.
        new N9GlideImageLoader(ValriLix.getInstance()).loadWithFallback(ValriLix.getInstance(), webinar != null ? webinar.getPannelImage() : null,dealerImage,R.drawable.shape_grey_bckg,true);

        if(this.dealerName != null) {
            this.dealerName.setText(webinar != null ? webinar.getPannelName() : null);
        }
        if(this.dealerDesignation != null) {
            this.dealerDesignation.setText(webinar != null ? webinar.getPannelDesignation() : null);
        }
        // The raw Iterable is cast to Iterable<String> in the loop, so each element must be a
        // String or the loop throws ClassCastException.
        Iterable tagList =  webinar != null ? webinar.getTagList() : null;

        if (this.tagContainer != null) {
            // The container is reused across binds; without clearing it, each rebind would append
            // its tags after those of the previous webinar.
            this.tagContainer.removeAllViews();
        }
        if (tagList != null) {
            for (String tag : (Iterable<String>) tagList) {
                // A tag for which matches(tag, "Webinar") is true gets a separate badge layout,
                // and its text is not set here. Every other tag uses the generic tag layout and
                // shows the tag text.
                if(StringExtensionsKt.matches(tag,"Webinar")){
                    // The layout is inflated with the container as parent only for its layout
                    // params, with attachToRoot false. addView then needs the found TextView to
                    // have no parent, so the tag id has to be the root view of that layout.
                    tagView = (TextView) LayoutInflater.from(ValriLix.getInstance()).inflate(R.layout.webinar_tag_layout, this.tagContainer, false).findViewById(R.id.tv_webinar_tag);
                }
                else {
                    tagView = (TextView) LayoutInflater.from(ValriLix.getInstance()).inflate(R.layout.tag_item_layout, this.tagContainer, false).findViewById(R.id.tv_tag);
                    if (tagView != null)
                        tagView.setText(tag);
                }
                if (this.tagContainer != null) {
                    this.tagContainer.addView(tagView);
                }
            }
        }

        if (this.card != null) {
            // The lambda captures the webinar from this bind call, so after recycling a click
            // sends the newly bound webinar; setting the listener on each bind replaces the old
            // one.
            this.card.setOnClickListener(view -> openWebinar(webinar));
        }

    }

    /**
     * The holder only posts the event carrying the webinar; it does nothing else on a click.
     */
    private final void openWebinar(Webinar webinar) {
        new WebinarClickEvent(webinar).post();
    }
}
