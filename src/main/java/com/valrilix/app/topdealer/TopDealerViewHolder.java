/*
 * Looks up the views of one top-dealer row once, at construction, so TopDealerAdapter can bind
 * data and wire clicks without repeated findViewById calls. Each id must exist in the row layout
 * the adapter inflates, because a missing id leaves its field null.
 */
package com.valrilix.app.topdealer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;

public class TopDealerViewHolder extends RecyclerView.ViewHolder {

  public final TextView nameText;
  public final TextView companyText;
  public final TextView memberSinceText;
  public final TextView viewListingText;
  public final ImageView dealerPic;
  public final ImageView callButton;

  public TopDealerViewHolder(@NonNull View itemView) {
    super(itemView);
    dealerPic = itemView.findViewById(R.id.imageViewDealerPic);
    nameText = itemView.findViewById(R.id.tv_top_dealer_name);
    companyText = itemView.findViewById(R.id.tv_top_dealer_company);
    viewListingText = itemView.findViewById(R.id.tv_view_listing);
    memberSinceText = itemView.findViewById(R.id.tv_top_dealer_member_since);
    callButton = itemView.findViewById(R.id.img_call_top_dealer);
  }
}
