/*
 * A bare holder: every field is public and mutable and no constructor fills them. Each field is
 * null until the code that inflates the row assigns it, so code reading a field must run after
 * that assignment.
 */
package com.valrilix.app.model;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one row in the manage listings list, filled in when the row is inflated.
 */
public class ManageListingsViewHolder {
    /**
     * Fields are typed by what is assigned to them: most are TextView, the containers are
     * LinearLayout, and nudgeView is any ViewGroup.
     */
    public ImageView listingMenuButton;
    public TextView priceLabelView;
    public TextView listingIdView;
    public TextView areaLabelView;
    public TextView addPhotosView;
    public TextView extendDurationView;
    public TextView listingPercent;
    public TextView listingLabelView;
    public TextView boostButton;
    public TextView listingExpiryDateView;
    public TextView listingOwnerNameView;
    public TextView listingType;
    public TextView localityPercentText;
    public TextView localityPercentView;
    public TextView pastPerformView;
    public LinearLayout localityPercentileContainer;
    public LinearLayout localityPercentileView;
    public LinearLayout boostExtendContainer;
    public TextView reactivateButton;
    public ViewGroup nudgeView;
    public TextView nudgeTitle;
    public TextView nudgeSubTitle;
    public TextView nudgeCta;
    public ImageView nudgeIcon;
}
