/*
 * Backs a grid of availability-term cells from a list of tuples, which may be null and then gives
 * an empty grid. getView reuses or inflates a cell, sets heading and sub-heading, shows meta text
 * and sub text only when non-empty, and shows an info icon only for plot-land tuples. Tapping that
 * icon copies the tuple's helper-view authorities into label and description pairs and posts a
 * bottom-sheet event carrying them.
 */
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

@StabilityInferred(parameters = 0)
public final class PDAvailTermsGridAdapter extends BaseAdapter {
    public static final int $stable = 8;
    /**
     * May be null; getCount then reports 0 and getItem returns null.
     */
    private List<PDUiAvailabilityTermsTuple> mList;

    public PDAvailTermsGridAdapter(List<PDUiAvailabilityTermsTuple> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        if (this.mList != null) {
            return this.mList != null ? this.mList.size() : null;
        }
        return 0;
    }

    @Override
    public PDUiAvailabilityTermsTuple getItem(int position) {
        if (this.mList != null) {
            return this.mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PDUiAvailabilityTermsTuple tuple;
        // A view is inflated only when none is recycled; either way it is filled for this row.
        if (view == null) {
            view = LayoutInflater.from(viewGroup != null ? viewGroup.getContext() : null).inflate(R.layout.pd_avail_terms_grid_item, viewGroup, false);
        }
        if (view != null) {
            TextView headingView = (TextView) view.findViewById(R.id.heading);
            TextView subHeadingView = (TextView) view.findViewById(R.id.subHeading);
            TextView itemSubTextView = (TextView) view.findViewById(R.id.item_subText);
            TextView areaSubTextView = (TextView) view.findViewById(R.id.area_subtext);
            ImageView infoIcon = (ImageView) view.findViewById(R.id.info_symbol);
            if (this.mList != null) {
                tuple = this.mList.get(position);
            } else {
                tuple = null;
            }
            // A null title or text is passed to setText, which clears text left from a recycled
            // cell.
            headingView.setText(tuple != null ? tuple.getTitle() : null);
            subHeadingView.setText(tuple != null ? tuple.getText1() : null);
            CharSequence metaText = tuple != null ? tuple.getMetaText() : null;
            // Meta text and sub text are shown only when non-empty, and hidden otherwise.
            if (metaText != null && metaText.length() != 0) {
                areaSubTextView.setText(tuple != null ? tuple.getMetaText() : null);
                ViewExtensions.show(areaSubTextView);
            } else {
                areaSubTextView.setVisibility(View.GONE);
            }

            // The listener is replaced on each plot-land bind; otherwise the icon is hidden, so a
            // listener left from an earlier tuple cannot be tapped.
            if (tuple != null && tuple.isPlotLand()) {
                ViewExtensions.show(infoIcon);
                // The final copy lets the lambda capture the tuple bound for this row.
                final PDUiAvailabilityTermsTuple clickedTuple = tuple;
                infoIcon.setOnClickListener(clickedView -> {
                    List<Authority> authorityItems = new ArrayList<>();
                    HelperView currentHelperView = clickedTuple.getHelperView();
                    Collection<Authorities> authorityList = currentHelperView != null ? currentHelperView.getAuthorities() : null;
                    // With no helper view or an empty authority list the sheet is still posted,
                    // with an empty list.
                    if (authorityList != null && !authorityList.isEmpty()) {
                        HelperView helperView = clickedTuple.getHelperView();
                        for (Authorities authorities : (helperView != null ? helperView.getAuthorities() : null)) {
                            authorityItems.add(new Authority(authorities.getLabel(), authorities.getDescription()));
                        }
                    }

                    new PDApprovedAuthorityBottomSheet(authorityItems).post();
                });
            } else {
                infoIcon.setVisibility(View.GONE);
            }

            String subText = tuple != null ? tuple.getSubText() : null;
            // The ternary gives 1 for null or empty sub text and 0 otherwise, so "" hides the view
            // and "x" shows it.
            if ((subText == null || subText.length() == 0 ? 1 : 0) == 0) {
                itemSubTextView.setText(tuple != null ? tuple.getSubText() : null);
                ViewExtensions.show(itemSubTextView);
            } else {
                itemSubTextView.setVisibility(View.GONE);
            }
            return view;
        }
        return view;
    }
}
