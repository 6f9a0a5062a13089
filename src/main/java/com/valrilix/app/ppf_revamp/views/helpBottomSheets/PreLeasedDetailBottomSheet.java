/*
 * Shows the pre-leased detail help sheet and fills four headings, each with a styled label
 * followed by its explanation. onViewCreated hands the inflated view to bindDetailTexts. For each
 * of h1 to h4, that method joins a label string and its text string with a space. It then passes
 * the line and the label, with a semibold font and the Ng600 colour, to
 * AppUtils.helper.applySpanStyle.
 */
package com.valrilix.app.ppf_revamp.views.helpBottomSheets;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.base.BaseFragment;
import com.valrilix.app.utils.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class PreLeasedDetailBottomSheet extends BaseFragment {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pre_leased_detail_bottomsheet, container);
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // Returns a cached view when present. Otherwise it searches the root view and caches only
        // hits. Returns null before the view exists or for an absent id.
        Map cache = this.viewCache;
        View view = (View)cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            if (view == null) {
                return null;
            }

            cache.put(id, view);
        }

        return view;
    }

    private void bindDetailTexts(View view) {
        // findViewById returns null if the layout lacks h1, and setText below would then throw a
        // NullPointerException.
        TextView monthlyRentView = view.findViewById(R.id.h1);
        // The label is the same resource that opens line, so it always sits at index 0 of the
        // string given to applySpanStyle. The same pattern repeats for h2, h3 and h4.
        String label = getString(R.string.current_monthly_rent);
        String line =
                getString(R.string.current_monthly_rent) + " "+ getString(R.string.current_monthly_rent_text);
        CharSequence styledText = AppUtils.helper.applySpanStyle(requireContext(), new SpannableString(line), line, label, R.font.open_sans_semibold, R.color.Ng600);
        monthlyRentView.setText(styledText);

        TextView textView = view.findViewById(R.id.h2);
        label = this.getString(R.string.lease_tenure);
        line = this.getString(R.string.lease_tenure) + " "+this.getString(R.string.lease_tenure_text);
        styledText = AppUtils.helper.applySpanStyle(this.requireContext(), new SpannableString(line), line, label, R.font.open_sans_semibold, R.color.Ng600);
        textView.setText(styledText);

        textView = view.findViewById(R.id.h3);
        label = this.getString(R.string.annual_rent_increase);
        line = this.getString(R.string.annual_rent_increase)+" "+this.getString(R.string.annual_rent_increase_text);
        styledText = AppUtils.helper.applySpanStyle(this.requireContext(), new SpannableString(line), line, label, R.font.open_sans_semibold, R.color.Ng600);
        textView.setText(styledText);

        textView = view.findViewById(R.id.h4);
        label = this.getString(R.string.annual_return);
        line = this.getString(R.string.annual_return)+" "+ this.getString(R.string.annual_return_text);
        styledText = AppUtils.helper.applySpanStyle(this.requireContext(), new SpannableString(line), line, label, R.font.open_sans_semibold, R.color.Ng600);
        textView.setText(styledText);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs each time the view is recreated, so the styled texts are rebuilt from resources
        // rather than restored.
        bindDetailTexts(view);
    }
}
