/*
 * Backs a grid of building cells, each with an icon, title, description and optional sub text,
 * from a list that may be null. getView reuses a recycled cell or inflates one, then fills it from
 * the tuple at the position. A null list or null tuple leaves the cell's views as they were.
 */
package com.valrilix.app.pd_revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.glideintegration.N9GlideImageLoader;
import com.valrilix.app.pd_revamp.model.UiModel.PDBuildingUiTuple;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class PDBuildingGridAdapter extends BaseAdapter {
    public static final int $stable = 8;
    /**
     * Null means empty: getCount returns 0 and getItem returns null.
     */
    private List<PDBuildingUiTuple> mList;
    private Context mContext;

    public PDBuildingGridAdapter(List<PDBuildingUiTuple> list, Context context) {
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
    public PDBuildingUiTuple getItem(int position) {
        if (this.mList != null) {
            return this.mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A view is inflated only when none is recycled; either way it is filled for this row.
        if (view == null) {
            view = LayoutInflater.from(viewGroup != null ? viewGroup.getContext() : null).inflate(R.layout.pd_building_grid_item_layout, viewGroup, false);
        }
            // Views are looked up on each call rather than kept in a holder, so a recycled cell is
            // refilled in full.
            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
            TextView titleView = (TextView) view.findViewById(R.id.title);
            TextView descriptionView = (TextView) view.findViewById(R.id.description);
            TextView subTextView = (TextView) view.findViewById(R.id.subText);
            if (this.mList != null) {
                PDBuildingUiTuple tuple = this.mList.get(position);
                if (tuple != null) {
                    // Without an icon or context the image is cleared to the layout's default.
                    if (tuple.getIcon() != null && this.mContext != null) {
                        new N9GlideImageLoader(this.mContext).loadWithAppContext(tuple.getIcon(), imageView);
                    } else {
                        imageView.setImageDrawable(null);
                    }
                    titleView.setText(tuple.getTitle());
                    descriptionView.setText(tuple.getText());
                    // Sub text is hidden only when null; an empty string still makes the view
                    // visible with no text.
                    if (tuple.getSubText() != null) {
                        subTextView.setVisibility(View.VISIBLE);
                        subTextView.setText(tuple.getSubText());
                    } else {
                        subTextView.setVisibility(View.GONE);
                    }
                }
            }
            return view;
    }
}
