/*
 * Backs a facility grid in an AdapterView from a possibly null list of tuples, each shown as an
 * icon and a description. getView reuses or inflates a cell and fills it from the tuple at the
 * position. An item whose selected flag is false is drawn at half alpha with a greyscale icon; any
 * other item is reset to full alpha with no filter, so a recycled cell does not stay dimmed.
 */
package com.valrilix.app.pd_revamp.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.glideintegration.N9GlideImageLoader;
import com.valrilix.app.pd_revamp.model.UiModel.PDUiFacilitiesTuple;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class PDFacilityGridAdapter extends BaseAdapter {
    public static final int $stable = 8;
    private List<PDUiFacilitiesTuple> mList;
    /**
     * Used only for image loading; inflation and the greyscale check use the parent's Context.
     */
    private Context mContext;

    public PDFacilityGridAdapter(List<PDUiFacilitiesTuple> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        if (this.mList != null) {
            return this.mList != null ? this.mList.size() : null;
        }
        return 0;
    }

    @Override
    public PDUiFacilitiesTuple getItem(int position) {
        if (this.mList != null) {
            return this.mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView = view;
        if(view==null){
            Object context = viewGroup != null ? viewGroup.getContext() : null;
            rowView = LayoutInflater.from((Context) context).inflate(R.layout.pd_facility_grid_item, viewGroup, false);
        }
            ImageView imageView = (ImageView) rowView.findViewById(R.id.image);
            TextView descriptionView = (TextView) rowView.findViewById(R.id.description);
            LinearLayout facilityLayout = (LinearLayout) rowView.findViewById(R.id.ll_facility);
            if (this.mList != null) {
                PDUiFacilitiesTuple tuple = this.mList.get(position);
                if(tuple != null) {
                    // Without an icon or Context a bundled dot drawable is set, so the cell does
                    // not keep a previous row's image.
                    if (tuple.getIcon() != null && this.mContext !=null) {
                        new N9GlideImageLoader(this.mContext).loadWithAppContext(tuple.getIcon(), imageView);
                    } else {
                        imageView.setImageResource(R.drawable.xid_dot_icon_refine);
                    }

                    // getSelected is a nullable Boolean; null and true both take the else branch,
                    // and only false dims.
                    if (tuple.getSelected() != null && !tuple.getSelected()) {
                        facilityLayout.setAlpha(0.5f);
                        // The greyscale filter needs a non-null parent Context; without one the
                        // cell is dimmed but keeps its colours.
                        if ((viewGroup != null ? viewGroup.getContext() : null) != null) {
                            ColorMatrix colorMatrix = new ColorMatrix();
                            // Saturation 0 turns every colour grey while keeping its brightness.
                            colorMatrix.setSaturation(0.0f);
                            ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
                            imageView.setColorFilter(colorMatrixColorFilter);
                        }
                    } else {
                        facilityLayout.setAlpha(1.0f);
                        imageView.clearColorFilter();
                    }
                    descriptionView.setText(tuple.getText());
                }
            }
            // New and recycled views are both filled for this position.
            return rowView;
    }
}
