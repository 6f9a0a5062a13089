/*
 * Shows requirement values as tag-like TextViews built in code and removes a value when its tag is
 * tapped. The adapter keeps its own copy of the values, so a removal here leaves the caller's list
 * unchanged. The listener gets the removed value's param value and the position it held.
 */
package com.valrilix.app.preferences;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.preferences.PreferenceProfile.RequirementValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The localities and projects of the requirement on the edit preferences screen, one tag each
 * in a horizontal row. Tapping a tag removes it and tells the listener which one went.
 */
public class LocalityAdapter extends RecyclerView.Adapter<LocalityAdapter.LocalityViewHolder> {

    /** Told when a locality or project tag is removed. */
    public interface LocalityListener {
        void onLocalityRemoved(String locality, int position);
    }

    private final Context context;
    /**
     * The constructor and setLocalities copy into this list, and a null input leaves it empty.
     */
    private final List<RequirementValue> localities = new ArrayList<>();
    private final LocalityListener listener;

    public LocalityAdapter(Context context, List<RequirementValue> localities, LocalityListener listener) {
        this.context = context;
        this.listener = listener;
        if (localities != null) {
            this.localities.addAll(localities);
        }
    }

    public void setLocalities(List<RequirementValue> items) {
        localities.clear();
        if (items != null) {
            localities.addAll(items);
        }
        // The whole list may have changed, so every row is redrawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LocalityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tag = new TextView(context);
        // Converts 8dp to pixels. At a density of 2.0 the horizontal padding is 16px and the
        // vertical padding is 8px.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        tag.setPadding(padding, padding / 2, padding, padding / 2);
        tag.setGravity(Gravity.CENTER_VERTICAL);
        tag.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LocalityViewHolder(tag);
    }

    @Override
    public void onBindViewHolder(@NonNull final LocalityViewHolder holder, int position) {
        RequirementValue item = localities.get(position);
        // The display value is followed by two spaces and a cross mark, which signals that a tap
        // removes the tag.
        holder.name.setText(item.getDisplayValue() + "  \u2715");
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position given at bind time can be stale after earlier removals, so the
                // position is read again at click time. A holder that is no longer tied to an item
                // reports NO_POSITION, and the tap is then ignored.
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                // The item is removed before notifying, so the item count and the announced change
                // stay in step. With A, B and C, tapping B removes index 1 and leaves A and C. The
                // listener then gets B's param value and 1.
                RequirementValue removed = localities.remove(current);
                notifyItemRemoved(current);
                if (listener != null) {
                    listener.onLocalityRemoved(removed.getParamValue(), current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return localities.size();
    }

    static class LocalityViewHolder extends RecyclerView.ViewHolder {

        final TextView name;

        LocalityViewHolder(TextView view) {
            super(view);
            name = view;
        }
    }
}
