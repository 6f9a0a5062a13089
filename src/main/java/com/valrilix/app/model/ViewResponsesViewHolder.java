/*
 * Plain holder of one response row's view references; every field is public and is set and read
 * from outside, since nothing here looks up, fills or checks a view.
 */
package com.valrilix.app.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrilix.app.clickstreamsdk.custom_view.NNTextView;

/**
 * Views of one response row in the responses list, filled in when the row is inflated.
 */
public class ViewResponsesViewHolder {
    public RelativeLayout itemContainer;
    public TextView name;
    public TextView status;
    public TextView listingDetails;
    public TextView listingTypeAndId;
    public TextView postedDate;
    public ImageView callUser;
    public ImageView whatsapp;
    public RelativeLayout userMessageTitle;
    public TextView userMessageTV;
    public TextView userMessage;
    public TextView leadDetailButton;
    /**
     * Typed as a plain View, so any layout can serve as the rating container.
     */
    public View leadRatingContainer;
    public RatingBar ratingBar;
    public TextView leadScoreView;
    /**
     * The only field typed as the click-stream NNTextView; all other texts are plain TextViews.
     */
    public NNTextView startBooking;
    public LinearLayout videoTourBookingLayout;
    public TextView tvVideoTourBookTime;
    public LinearLayout videoTourCancelLayout;
    public TextView cancelBooking;
}
