/*
 * ArrayAdapter that shows each consolidate history item's count and date in one ListView row. It
 * keeps its own list instead of handing it to ArrayAdapter, so getCount and getView both read the
 * items field. Rows reuse recycled views through a holder stored in the view's tag.
 */
package com.valrilix.app.ppf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.app.R;

import java.util.ArrayList;

public class ConsolidateHistoryAdapter extends ArrayAdapter{

    ArrayList<ConsolidateHistoryResponse.ConsolidateHistoryItem> items;

    public ConsolidateHistoryAdapter(@NonNull Context context, @LayoutRes int resource,
                                     ArrayList<ConsolidateHistoryResponse.ConsolidateHistoryItem> list) {
        // No list goes to the superclass, and the resource id is unused, since getView always
        // inflates consolidate_history_item_view.
        super(context, resource);
        items = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        if(items != null)
            return items.size();

        return 0;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ConsolidateHistoryViewHolder viewHolder;
        // A row is inflated only when nothing can be recycled; its holder is stored as the tag so
        // later binds skip findViewById.
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.consolidate_history_item_view, parent, false);
            viewHolder = new ConsolidateHistoryViewHolder();
            viewHolder.countView = convertView.findViewById(R.id.count_view);
            viewHolder.dateView = convertView.findViewById(R.id.date_view);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ConsolidateHistoryViewHolder)convertView.getTag();
        }

        // count is a String, so the CharSequence setText is used, not the overload that looks up a
        // resource id.
        viewHolder.countView.setText(items.get(position).getCount());
        viewHolder.dateView.setText(items.get(position).getDate());

        return convertView;
    }

    private class ConsolidateHistoryViewHolder {
        TextView countView;
        TextView dateView;
    }
}
