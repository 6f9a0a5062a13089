/*
 * Feeds a RecyclerView with TopDealerItem2 rows. onCreateViewHolder inflates a row and wires its
 * three click targets once, and onBindViewHolder fills in the name, company, member-since label
 * and photo for each position. On a click, the code reads the holder's current adapter position.
 * It passes that 0-based position, the dealer at it and the whole list to the
 * TopDealerClickListener given at construction. The list is held by reference and can be swapped
 * through setDealers.
 */
package com.valrilix.app.topdealer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.utils.AppUtils2;

import java.util.List;

public class TopDealerAdapter extends RecyclerView.Adapter<TopDealerViewHolder> {

  /**
   * Not copied: the adapter reads the caller's list directly, so changes to that list show up on
   * the next bind or click.
   */
  private List<TopDealerItem2> dealers;
  private final TopDealerClickListener topDealerClickListener;

  public TopDealerAdapter(List<TopDealerItem2> topDealers, TopDealerClickListener topDealerClickListener) {
    this.dealers = topDealers;
    this.topDealerClickListener = topDealerClickListener;
  }

  @Override
  public void onBindViewHolder(@NonNull TopDealerViewHolder topDealerItemViewHolder, int position) {
    // A null entry skips all of the binding below.
    final TopDealerItem2 dealer = dealers.get(position);
    if (dealer != null) {
      Context context = topDealerItemViewHolder.itemView.getContext();
      topDealerItemViewHolder.nameText.setText(dealer.getDealerName());
      topDealerItemViewHolder.companyText.setText(dealer.getDealerCompany());
      String memberSinceLabel = dealer.getMemberSinceLabel();
      // Both branches set visibility because a recycled holder may still carry the previous
      // dealer's state. A non-blank label is formatted into R.string.lbl_member_since; a blank one
      // hides the row with GONE so that it takes no space.
      if (!AppUtils2.isBlankString(memberSinceLabel)) {
        topDealerItemViewHolder.memberSinceText.setVisibility(View.VISIBLE);
        topDealerItemViewHolder.memberSinceText.setText(ValriLix.getInstance().getString(R.string.lbl_member_since, memberSinceLabel));
      }
      else {
        topDealerItemViewHolder.memberSinceText.setVisibility(View.GONE);
      }
      // With a blank URL no load is started and the default photo is shown.
      if(!AppUtils2.isBlankString(dealer.getDealerPhotoUrl())) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped size; the
        // placeholder shows while loading and also on failure.
        final com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
            .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.extra_small_even)))

            .error(R.drawable.ic_top_dealer_placeholder)
            .placeholder(R.drawable.ic_top_dealer_placeholder);

        com.bumptech.glide.Glide.with(context)
            .load(dealer.getDealerPhotoUrl())
            .apply(options)
            .into(topDealerItemViewHolder.dealerPic);
      }
      else {
        // Clearing cancels any load still pending for this recycled view, so an earlier dealer's
        // photo cannot replace the placeholder set next.
        com.bumptech.glide.Glide.with(context).clear(topDealerItemViewHolder.dealerPic);
        topDealerItemViewHolder.dealerPic.setImageResource(R.drawable.ic_top_dealer_placeholder);
      }
    }
  }

  @NonNull
  @Override
  public TopDealerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    // attachToRoot is false because the RecyclerView attaches the row itself.
    View dealerItemView = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.layout_top_dealer_widget_item, viewGroup, false);
    TopDealerViewHolder holder = new TopDealerViewHolder(dealerItemView);
    // Listeners are set once per holder, not on every bind; they read the position at click time,
    // so they stay correct after recycling.
    holder.viewListingText.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Can be NO_POSITION (-1) while the item is being removed; such clicks are ignored.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        topDealerClickListener.onViewListingClick(adapterPosition, dealers.get(adapterPosition), dealers);
      }
    });

    holder.callButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        topDealerClickListener.onCallClick(adapterPosition, dealers.get(adapterPosition), dealers);
      }
    });
    holder.itemView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        topDealerClickListener.onItemClick(adapterPosition, dealers.get(adapterPosition), dealers);
      }
    });
    return holder;
  }

  /**
   * Only replaces the reference; this method sends no change notification itself.
   */
  public void setDealers(List<TopDealerItem2> topDealers) {
    this.dealers = topDealers;
  }

  @Override
  public int getItemCount() {
    // Guards size() behind AppUtils2.isEmptyList and reports 0 items whenever that check holds.
    return AppUtils2.isEmptyList(dealers) ? 0 : dealers.size();
  }

  /**
   * sequence is the 0-based adapter position, and dealer is the list element at that position.
   */
  public interface TopDealerClickListener {
    void onItemClick(int sequence, TopDealerItem2 dealer, List<TopDealerItem2> dealers);
    void onViewListingClick(int sequence, TopDealerItem2 dealer, List<TopDealerItem2> dealers);
    void onCallClick(int sequence, TopDealerItem2 dealer, List<TopDealerItem2> dealers);
  }

}
