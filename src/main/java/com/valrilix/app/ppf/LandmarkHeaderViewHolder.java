/*
 * Holds the header row's text view that NearbyLandmarkAdapter fills with a Landmark's name.
 */
package com.valrilix.app.ppf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;

public class LandmarkHeaderViewHolder extends RecyclerView.ViewHolder {

    TextView headerText;

    public LandmarkHeaderViewHolder(View itemView) {
        super(itemView);
        headerText = itemView.findViewById(R.id.tv_header);
    }

}
