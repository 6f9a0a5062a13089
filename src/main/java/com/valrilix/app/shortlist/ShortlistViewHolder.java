package com.valrilix.app.shortlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The login row above a shortlist: tapping it asks the listener to open the login.
 */
public class ShortlistViewHolder extends RecyclerView.ViewHolder {

    private final ShortlistClickListener listener;

    public ShortlistViewHolder(View itemView, ShortlistClickListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ShortlistViewHolder.this.listener != null) {
                    ShortlistViewHolder.this.listener.onLoginClick();
                }
            }
        });
    }
}
