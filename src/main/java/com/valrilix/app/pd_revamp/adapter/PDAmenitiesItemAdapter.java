/*
 * Shows a list of amenity tuples in a RecyclerView, one inflated row per tuple. The adapter keeps
 * the list and a Context given at construction, and onCreateViewHolder passes that Context into
 * each ViewHolder. onBindViewHolder hands the tuple and its position to ViewHolder.bindData, which
 * sets a striped background, picks the icon source and sets the label.
 */
package com.valrilix.app.pd_revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.glideintegration.N9GlideImageLoader;
import com.valrilix.app.pd_revamp.model.UiModel.PDUiAmenitiesTuple;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.xid_revamp.xidutils.AmenityIcons;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class PDAmenitiesItemAdapter extends RecyclerView.Adapter<PDAmenitiesItemAdapter.ViewHolder> {
    public static final int $stable = 8;
    /**
     * Held by reference, so a change to the list must be followed by a notify call from the owner
     * before the RecyclerView shows it.
     */
    private final List<PDUiAmenitiesTuple> mTuples;
    private Context mContext;

    public PDAmenitiesItemAdapter(Context context, List<PDUiAmenitiesTuple> mTuples) {
        this.mTuples = mTuples;
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(mTuples.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pd_amenities_item_layout, parent, false);
        // The holder gets the adapter's Context for image loading, while inflation uses the
        // parent's Context.
        return new ViewHolder(rootView, mContext);
    }

    @Override
    public int getItemCount() {
        return mTuples.size();
    }

    @StabilityInferred(parameters = 0)
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public static final int $stable = 8;
        private Context mContext;
        private final ImageView iconImageView;
        private final TextView nameTextView;

        public ViewHolder(View view, Context context) {
            super(view);
            this.iconImageView = (ImageView) view.findViewById(R.id.iv_top_facility_item_icon);
            this.nameTextView = (TextView) view.findViewById(R.id.tv_xid_top_faclity_item_name);
            this.mContext = context;
        }

        public final void bindData(PDUiAmenitiesTuple mutableFacility, int position) {
            // Positions 0, 2, 4 get the first background and 1, 3, 5 the second; the background is
            // set on every bind so a recycled row never keeps the stripe of its previous position.
            if (position % 2 == 0) {
                // Apply background for even positions
                itemView.setBackgroundResource(R.drawable.shape_top_facility_1_bg);
            } else {
                // Apply background for odd positions
                itemView.setBackgroundResource(R.drawable.shape_top_facility_2_bg);
            }
            // The icon comes from the first of three sources that applies: a non-empty icon string
            // loaded through the image loader, then a bundled drawable found in the AmenityIcons
            // map by discriminator, then a fixed default drawable.
            if (!AppUtils2.utils.isNullOrEmpty(mutableFacility.getIcon())) {
                new N9GlideImageLoader(mContext).loadWithAppContext(mutableFacility.getIcon(), iconImageView);
            } else {
                if (AmenityIcons.Companion.getAmenityIcons().containsKey(mutableFacility.getDiscriminator())) {
                    // The map value is read as a Number and narrowed to an int resource id; the
                    // containsKey check before it sends an unknown discriminator to the default
                    // icon instead.
                    iconImageView.setImageResource(((Number) AmenityIcons.Companion.getAmenityIcons().get(mutableFacility.getDiscriminator())).intValue());
                } else {
                    iconImageView.setImageResource(R.drawable.ic_kids_play_area);
                }

            }
            nameTextView.setText(mutableFacility.getText());
        }
    }
}
