/*
 * Holds the views of one panel row and fills them from a Pannel. bind loads the image through
 * N9GlideImageLoader, with the expert drawable as fallback, then writes the name, designation and
 * company into their text views. The views are looked up once in the constructor and reused each
 * time the row is recycled and bound again.
 */
package com.valrilix.app.webinar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.glideintegration.N9GlideImageLoader;
import com.valrilix.app.webinar.model.Pannel;

@StabilityInferred(parameters = 0)
public final class PannelViewHolder extends RecyclerView.ViewHolder {
    private ImageView pannelImage;
    private TextView pannelName;
    private TextView pannelDesignation;
    private TextView pannelCompany;

    public PannelViewHolder(View itemView) {
        super(itemView);
        pannelImage = itemView.findViewById(R.id.iv_pannel);
        pannelName = itemView.findViewById(R.id.tv_pannel_name);
        pannelDesignation = itemView.findViewById(R.id.tv_pannel_designation);
        pannelCompany = itemView.findViewById(R.id.tv_pannel_company);
    }



    /**
     * Each text view is null-checked because findViewById returns null when the inflated layout
     * lacks that id; the image view goes to the loader unchecked. pannel must not be null, since
     * its getters are called directly.
     */
    public final void bind(Pannel pannel) {

        new N9GlideImageLoader(ValriLix.getInstance()).loadWithFallback(ValriLix.getInstance(), pannel.getImage(),pannelImage, R.drawable.expert,true);

        if (pannelName != null) {
            pannelName.setText(pannel.getName());
        }
        if (pannelDesignation != null) {
            pannelDesignation.setText(pannel.getDesignation());
        }
        if (pannelCompany != null) {
            pannelCompany.setText(pannel.getCompanyName());
        }

    }
}
