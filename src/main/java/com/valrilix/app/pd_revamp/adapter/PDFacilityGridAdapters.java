/*
 * Binds facility tuples to RecyclerView rows inflated from the same grid-item layout the
 * AdapterView version uses. onCreateViewHolder inflates a row and wraps it in an inner holder, and
 * onBindViewHolder fetches the tuple and calls bindData. bindData reads the outer adapter's
 * Context through getMContext for image loading and for the greyscale step. The holder keeps no
 * view references, so each bind looks its views up again by id.
 */
package com.valrilix.app.pd_revamp.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.ViewIds;
import com.valrilix.app.glideintegration.N9GlideImageLoader;
import com.valrilix.app.pd_revamp.model.UiModel.PDUiFacilitiesTuple;

import java.util.List;

/**
 * RecyclerView version of the facility grid; dimming and greyscale are applied to unselected items
 * and cleared for the others.
 */
@StabilityInferred(parameters = 0)
public final class PDFacilityGridAdapters extends RecyclerView.Adapter<PDFacilityGridAdapters.PDFacilityGridViewHolder> {
    public static final int $stable = 8;
    /**
     * May be null; a null Context skips image loading and greyscale but not the dimming.
     */
    private final Context mContext;
    /**
     * A null list makes getItemCount return 0, so no rows are bound from it.
     */
    private final List<PDUiFacilitiesTuple> tuples;

    @Override
    public void onBindViewHolder(PDFacilityGridViewHolder viewHolder, int position) {
        if (this.tuples != null) {
            PDUiFacilitiesTuple tuple = this.tuples.get(position);
            // A null tuple skips binding, so a recycled row keeps what its previous item set.
            if (tuple != null) {
                viewHolder.bindData(tuple);
            }
        }
    }

    @Override
    public PDFacilityGridViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = inflater.inflate(R.layout.pd_facility_grid_item, viewGroup, false);
        return new PDFacilityGridViewHolder(itemView);
    }

    public PDFacilityGridAdapters(Context context, List<PDUiFacilitiesTuple> list) {
        this.mContext = context;
        this.tuples = list;
    }

    @Override
    public int getItemCount() {
        if (this.tuples != null) {
            return this.tuples.size();
        }
        return 0;
    }

    /**
     * An inner class, so each holder reaches the adapter's Context through
     * PDFacilityGridAdapters.this.
     */
    public final class PDFacilityGridViewHolder extends RecyclerView.ViewHolder {

        public PDFacilityGridViewHolder(View view) {
            super(view);
        }

        public final void bindData(PDUiFacilitiesTuple item) {
            View v = itemView;
            LinearLayout linearLayout = v.findViewById(ViewIds.ll_facility);

            // The icon is loaded only when both an icon and a Context exist; otherwise the dot
            // drawable replaces any image left from reuse.
            if (item.getIcon() != null && getMContext() != null) {
                N9GlideImageLoader  imageLoader = new N9GlideImageLoader(getMContext());
                View imageView = v.findViewById(ViewIds.image);
                imageLoader.loadWithAppContext(item.getIcon(), (ImageView) (imageView));
            }

            else {
                ((ImageView) (v.findViewById(ViewIds.image))).setImageResource(R.drawable.xid_dot_icon_refine);
            }

            // Only an explicit false dims the item; null or true shows it undimmed and in colour.
            if (item.getSelected() != null && !item.getSelected()) {
                ((LinearLayout) (v.findViewById(ViewIds.ll_facility))).setAlpha(0.5f);
                // With no Context the row is still half transparent but the icon keeps its colour.
                if (PDFacilityGridAdapters.this.getMContext() != null) {
                    final ColorMatrix colorMatrix = new ColorMatrix();
                    // Saturation 0 makes the icon greyscale; clearColorFilter in the else branch
                    // undoes it when the row is rebound to another item.
                    colorMatrix.setSaturation(0f);

                    final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                    ((ImageView) (v.findViewById(ViewIds.image))).setColorFilter(filter);
                }
            } else {
                ((LinearLayout) (v.findViewById(ViewIds.ll_facility))).setAlpha(1f);
                ((ImageView) (v.findViewById(ViewIds.image))).clearColorFilter();
            }
            ((TextView) (v.findViewById(ViewIds.description))).setText(item.getText());
        }
    }

    public final Context getMContext() {
        return this.mContext;
    }

    /**
     * Returns the list reference passed to the constructor, which may be null.
     */
    public final List<PDUiFacilitiesTuple> getTuples() {
        return this.tuples;
    }

}
