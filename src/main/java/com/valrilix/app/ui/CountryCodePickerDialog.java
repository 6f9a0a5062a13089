/*
 * Builds a country-code picker entirely in code: a search field above a list, in a vertical layout
 * padded by 16 dp. The given codes are copied once into allCodes, and shownCodes is the filtered
 * subset that the ArrayAdapter reads. Each change to the search text rebuilds shownCodes from
 * allCodes and tells the adapter to redraw. A tap reads the code from shownCodes by position,
 * passes it with the anchor view to the listener, then dismisses the dialog.
 */
package com.valrilix.app.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialog;

import com.valrilix.app.model.CountryCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A dialog listing the country calling codes, with a search box that filters by country name or
 * code. Picking one tells the listener (with the view the picker was opened from) and closes the
 * dialog.
 */
public class CountryCodePickerDialog extends AppCompatDialog {

    /** Told the code picked, with the view the picker was opened from. */
    public interface CountryCodeSelectListener {
        void onCountryCodeSelected(View view, CountryCode countryCode);
    }

    private final View anchorView;
    private final CountryCodeSelectListener listener;
    /**
     * allCodes is not changed after construction. shownCodes is the same list object the adapter
     * was given, so filter edits it in place; replacing it would leave the adapter showing the old
     * list.
     */
    private final List<CountryCode> allCodes = new ArrayList<>();
    private final List<CountryCode> shownCodes = new ArrayList<>();
    private final ArrayAdapter<CountryCode> adapter;

    public CountryCodePickerDialog(Activity activity, View anchorView, CountryCodeSelectListener listener,
                                   List<CountryCode> countryCodes) {
        super(activity);
        this.anchorView = anchorView;
        this.listener = listener;
        // A null list leaves both lists empty, so the dialog opens with nothing to pick.
        if (countryCodes != null) {
            allCodes.addAll(countryCodes);
        }
        shownCodes.addAll(allCodes);

        // 16 dp converted to pixels for the screen density, e.g. 32 px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        EditText search = new EditText(activity);
        search.setSingleLine(true);
        root.addView(search, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, shownCodes);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        list.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes shownCodes, not allCodes, so a pick made after filtering
            // returns the filtered entry; with "ind" typed, position 0 is the first match.
            CountryCode picked = shownCodes.get(position);
            if (this.listener != null) {
                this.listener.onCountryCodeSelected(this.anchorView, picked);
            }
            dismiss();
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change, not only once editing ends.
                filter(s == null ? "" : s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setContentView(root);
    }

    private void filter(String query) {
        // Lower-casing with Locale.ROOT keeps matching independent of the device locale, e.g. "
        // Ind " becomes "ind" and matches a country named "India". The country name is lower-cased
        // the same way, while the calling code is compared as it is.
        String needle = query.trim().toLowerCase(Locale.ROOT);
        shownCodes.clear();
        for (CountryCode code : allCodes) {
            String country = code.getCountry() == null ? "" : code.getCountry().toLowerCase(Locale.ROOT);
            String calling = code.getCode() == null ? "" : code.getCode();
            // An empty needle keeps every code. Otherwise a code stays when the needle is a
            // substring of its name or of its calling code, and null fields count as empty text.
            if (needle.isEmpty() || country.contains(needle) || calling.contains(needle)) {
                shownCodes.add(code);
            }
        }
        // Needed because shownCodes was changed without going through the adapter.
        adapter.notifyDataSetChanged();
    }
}
