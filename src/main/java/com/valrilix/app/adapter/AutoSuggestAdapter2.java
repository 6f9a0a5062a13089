/*
 * Binds a list of suggestion strings to one-line text rows, inflating a row only when none is
 * available for reuse and keeping a holder in the row's tag. Every bind, including a reused row,
 * sets the item text and a background picked by position through AppUtils.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrilix.app.R;
import com.valrilix.app.utils.AppUtils;

import java.util.ArrayList;

public class AutoSuggestAdapter2 extends ArrayAdapter<String> {


    public AutoSuggestAdapter2(Context context, int resource, ArrayList<String> dataArray) {
        super(context, resource, dataArray);

    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder viewHolder;
        if (null == convertView) {
            // The layout's root view is cast straight to TextView, so the row layout must have a
            // TextView as its root.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.autosuggest_list_item, parent, false);
            viewHolder = new SuggestionViewHolder();
            viewHolder.textView = (TextView) convertView;

            convertView.setTag(viewHolder);
        } else viewHolder = (SuggestionViewHolder) convertView.getTag();
        // The background follows the current position on every bind, since rows are reused.
        AppUtils.setAlternateRowBackground(position, convertView);

        viewHolder.textView.setText(this.getItem(position));
        return convertView;
    }

    /**
     * Caches the row's TextView so a reused row skips the cast.
     */
    private class SuggestionViewHolder {
        TextView textView;
    }
}
