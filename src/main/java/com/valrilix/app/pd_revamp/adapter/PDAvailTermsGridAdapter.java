package com.valrilix.app.pd_revamp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.extensions.ViewExtensions;
import com.valrilix.app.pd_revamp.event.PDApprovedAuthorityBottomSheet;
import com.valrilix.app.pd_revamp.model.Authorities;
import com.valrilix.app.pd_revamp.model.HelperView;
import com.valrilix.app.pd_revamp.model.UiModel.PDUiAvailabilityTermsTuple;
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.Authority;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Grid of availability terms backed by a list that may be null, in which case the grid is empty.
 */
@StabilityInferred(parameters = 0)
public final class PDAvailTermsGridAdapter extends BaseAdapter {
    public static final int $stable = 8;
    private List<PDUiAvailabilityTermsTuple> mList;

    public PDAvailTermsGridAdapter(List<PDUiAvailabilityTermsTuple> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        if (this.mList != null) {
            List<PDUiAvailabilityTermsTuple> list = this.mList;
            // Never reaches the null branch because mList was checked just above; unboxing null
            // would throw.
            return list != null ? list.size() : null;
        }
        return 0;
    }

    @Override
    public PDUiAvailabilityTermsTuple getItem(int i) {
        List<PDUiAvailabilityTermsTuple> list = this.mList;
        if (list != null) {
            return list.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PDUiAvailabilityTermsTuple tuple;
        // A view is inflated only when none is recycled; either way it is filled for this row.
        if (view == null) {
            view = LayoutInflater.from(viewGroup != null ? viewGroup.getContext() : null).inflate(R.layout.pd_avail_terms_grid_item, viewGroup, false);
        }
        if (view != null) {
            View inflate = view;
            TextView textView = (TextView) inflate.findViewById(R.id.heading);
            TextView textView2 = (TextView) inflate.findViewById(R.id.subHeading);
            TextView textView3 = (TextView) inflate.findViewById(R.id.item_subText);
            TextView textView4 = (TextView) inflate.findViewById(R.id.area_subtext);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.info_symbol);
            List<PDUiAvailabilityTermsTuple> list = this.mList;
            if (list != null) {
                tuple = list.get(i);
            } else {
                tuple = null;
            }
            textView.setText(tuple != null ? tuple.getTitle() : null);
            textView2.setText(tuple != null ? tuple.getText1() : null);
            CharSequence metaText = tuple != null ? tuple.getMetaText() : null;
            // Meta text and sub text are shown only when non-empty, and hidden otherwise.
            if (metaText != null && metaText.length() != 0) {
                textView4.setText(tuple != null ? tuple.getMetaText() : null);
                ViewExtensions.show(textView4);
            } else {
                textView4.setVisibility(View.GONE);
            }

            // Only plot or land terms show the info icon, which posts a bottom sheet of approving
            // authorities.
            if (tuple != null && tuple.isPlotLand()) {
                ViewExtensions.show(imageView);
                final PDUiAvailabilityTermsTuple clickedTuple = tuple;
                imageView.setOnClickListener(view1 -> {
                    List<Authority> list1 = new ArrayList<>();
                    HelperView currentHelperView = clickedTuple.getHelperView();
                    Collection<Authorities> authorityList = currentHelperView != null ? currentHelperView.getAuthorities() : null;
                    // Authorities are read when clicked, not at bind; an empty or null collection
                    // posts an empty sheet.
                    if (authorityList != null && !authorityList.isEmpty()) {
                        HelperView helperView = clickedTuple.getHelperView();
                        for (Authorities authorities : (helperView != null ? helperView.getAuthorities() : null)) {
                            list1.add(new Authority(authorities.getLabel(), authorities.getDescription()));
                        }
                    }

                    new PDApprovedAuthorityBottomSheet(list1).post();
                });
            } else {
                imageView.setVisibility(View.GONE);
            }

            String str = tuple != null ? tuple.getSubText() : null;
            // The 1/0 test is true only when the sub text is non-empty.
            if ((str == null || str.length() == 0 ? 1 : 0) == 0) {
                textView3.setText(tuple != null ? tuple.getSubText() : null);
                ViewExtensions.show(textView3);
            } else {
                textView3.setVisibility(View.GONE);
            }
            return inflate;
        }
        return view;
    }
}
