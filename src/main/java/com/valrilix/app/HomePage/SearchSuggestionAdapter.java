/*
 * Shows search suggestions in a RecyclerView, one recent_search_filter row per item, with the
 * item's icon, display value and label. The list is held by reference: the constructor sets it and
 * updateSuggestions swaps it, then rebinds every row. Each tap goes to HomeWidgetListener, and the
 * item's type picks which listener method is called.
 */
package com.valrilix.app.HomePage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionAdapter extends RecyclerView.Adapter<SearchSuggestionAdapter.SuggestionViewHolder> {
    private Context context;
    /**
     * The constructor replaces this empty list with the list passed in. The adapter therefore
     * works on the caller's list object itself, and changes made to that list reach rows only
     * after a rebind.
     */
    private List<SearchResponse.SearchResults.SearchItem> suggestions = new ArrayList<>();
    private HomeWidgetListener listener;

    SearchSuggestionAdapter(Context context, List<SearchResponse.SearchResults.SearchItem> suggestionData, HomeWidgetListener listener) {
        this.suggestions = suggestionData;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.recent_search_filter, parent, false);
        return new SuggestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {
        // rank is unboxed to an int for setImageResource, so every item needs a non-null rank
        // before it is bound.
        holder.icon.setImageResource(suggestions.get(position).rank);
        holder.resultText.setText(suggestions.get(position).getDisplayValue());

        String label = suggestions.get(position).getLabel();

        // An empty label clears the text, so a recycled row does not keep the label text of
        // whatever item it last showed.
        if (!TextUtils.isEmpty(label)) {
            // Newlines are flattened so a multi-line label fits on one line of the row; for
            // example "2 BHK\nFlat" becomes "2 BHK Flat".
            if (label.contains("\n")) {
                label = label.replace("\n", " ");
            }

            holder.labelText.setText(label);
        } else {
            holder.labelText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Counts the held list directly, so the row count follows whatever list updateSuggestions
        // last set.
        return suggestions.size();
    }

    class SuggestionViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView resultText;
        TextView labelText;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.recent_search_filter_image);
            this.resultText = itemView.findViewById(R.id.recent_search_filter_result);
            this.labelText = itemView.findViewById(R.id.recent_search_filter_label);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can return NO_POSITION (-1) while a layout change is
                    // pending, so such taps are ignored.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The constant is compared first, so a null type matches neither branch and
                    // falls through to onSearchItemClicked.
                    if ("RECENTLY_VIEWED".equals(suggestions.get(pos).getType())) {
                        listener.onRecentlyViewedClicked(suggestions.get(pos), pos);
                    } else if ("RECENTLY_CONTACTED".equals(suggestions.get(pos).getType())) {
                        listener.onRecentlyContactedClicked(suggestions.get(pos), pos);
                    } else {
                        listener.onSearchItemClicked(suggestions.get(pos), pos);
                    }
                }
            });
        }
    }

    public void updateSuggestions(List<SearchResponse.SearchResults.SearchItem> suggestions1) {
        // Clearing empties the old list object, which is also the list the caller handed in,
        // before it is replaced, unless the same list is passed again.
        if (this.suggestions != suggestions1) {
            this.suggestions.clear();
        }
        this.suggestions = suggestions1;
        // No finer change is known, so every row is rebound from the new list.
        this.notifyDataSetChanged();
    }
}
