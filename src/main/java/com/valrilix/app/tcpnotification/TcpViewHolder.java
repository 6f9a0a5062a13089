/*
 * Caches the child views of one card layout so TcpAdapter can bind them and attach click listeners
 * without repeated lookups. The package-private fields are assigned once in the constructor, and a
 * view missing from the layout leaves its field null.
 */
package com.valrilix.app.tcpnotification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;

class TcpViewHolder extends RecyclerView.ViewHolder {
    ImageView logoView;
    TextView nameView, fallbackNameView, descriptionView,contactNowView;


    TcpViewHolder(View itemView) {
        super(itemView);
        logoView = itemView.findViewById(R.id.img_tcp_logo);
        nameView = itemView.findViewById(R.id.tv_tcp_name);
        fallbackNameView = itemView.findViewById(R.id.tv_tcp_fallback_name);
        descriptionView = itemView.findViewById(R.id.tv_tcp_description);
        contactNowView = itemView.findViewById(R.id.tv_tcp_contact_now);
    }
}
