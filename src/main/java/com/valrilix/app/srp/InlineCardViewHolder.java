/*
 * Looks up the views of an inline search-results card once, so binding code can use the fields
 * without repeated lookups.
 */
package com.valrilix.app.srp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;

public class InlineCardViewHolder extends  RecyclerView.ViewHolder{
    public final View itemRootView;
    public final ImageView image;
    public final TextView heading;
    public final TextView subheading;
    /**
     * Unlike the other view fields, this one is not final and can be reassigned after
     * construction.
     */
    public RecyclerView recyclerView;
    public final TextView slider;

    public InlineCardViewHolder(@NonNull View itemView) {
        super(itemView);
        // getRootView walks up the parent chain at construction time. It yields itemView itself
        // unless the view already has a parent.
        itemRootView = itemView.getRootView();
        image = itemView.findViewById(R.id.inline_card_image);
        heading = itemView.findViewById(R.id.inline_card_heading);
        subheading = itemView.findViewById(R.id.inline_card_subheading);
        recyclerView = itemView.findViewById(R.id.inline_card_RecyclerView);
        slider = itemView.findViewById(R.id.inline_slider);
    }
}
