/*
 * Shows a fixed horizontal row of four cells: a hidden 130dp spacer at position 0, then the fully
 * furnished, semi furnished and unfurnished cards at positions 1 to 3. Every cell inflates the
 * same layout, and onCreateViewHolder hides the spacer instead of using a separate layout. Binding
 * and click handling both switch on the adapter position, so the case order in bindFurnishingItem
 * and in the holder's onClick must stay in step. A click turns the position into a furnishing
 * value string and passes it to the listener supplied at construction.
 */
package com.valrilix.app.HomePage.HpAdapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.utils.ScreenTracker;

public class FurnishingAdapter extends RecyclerView.Adapter<FurnishingAdapter.FurnishingViewHolder> {

    /**
     * View types are decided only by position: 0 is the placeholder and every other position is a
     * real item.
     */
    private static final int VIEW_TYPE_PLACEHOLDER = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    private final Activity activity;
    private final FurnishingClickListener clickListener;

    public FurnishingAdapter(Activity activity, FurnishingClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    /**
     * Picks label text and icon by raw adapter position 1 to 3. Position 0 never reaches here
     * because onBindViewHolder filters out the placeholder type. Only the fully furnished case
     * sets the label colour to white.
     */
    private void bindFurnishingItem(FurnishingViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        //First item is a placeholder. So position is offset by 1
        switch(position) {
            case 1: { // Fully Furnished
                // Html.fromHtml parses the string resource, so markup inside the resource is
                // rendered as styled text.
                holder.labelView.setText(Html.fromHtml(activity.getString(R.string.hp_fully_furnished_text)));
                holder.labelView.setTextColor(ContextCompat.getColor(activity, R.color.white));
                ImageView imageView = holder.iconView;
                Drawable drawable =  ContextCompat.getDrawable(activity, R.drawable.hp_furnishing_fully_furnished_bg);
                imageView.setImageDrawable(drawable);
                break;
            }
            case 2: { // Semi Furnished
                holder.labelView.setText(Html.fromHtml(activity.getString(R.string.hp_semi_furnished_text)));
                holder.iconView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.hp_furnishing_semi_furnished_bg));
                break;
            }
            case 3: { // Un Furnished
                holder.labelView.setText(Html.fromHtml(activity.getString(R.string.hp_un_furnished_text)));
                holder.iconView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.hp_furnishing_un_furnished_bg));
                break;
            }
            default: {
            }

        }
    }

    public class FurnishingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView labelView;
        private final ImageView iconView;

        public FurnishingViewHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.hp_furnishing_widget_item_tv);
            iconView = itemView.findViewById(R.id.hp_furnishing_widget_item_iv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                String furnishingValue = null;
                // Maps position 1 to "1", 2 to "4" and 3 to "2". The values do not follow position
                // order, so reordering the cards means editing this table as well. Position 0 or
                // an unbound holder (NO_POSITION, -1) leaves the value null.
                switch (getAdapterPosition()) {
                    case 1: {
                        furnishingValue = "1";
                        break;
                    }
                    case 2: {
                        furnishingValue =  "4";
                        break;
                    }
                    case 3: {
                        furnishingValue =  "2";
                        break;
                    }
                    default: {
                    }
                }
                // The listener is called even when the value is still null, for example when the
                // hidden spacer is somehow clicked.
                clickListener.onFurnishingSelected(furnishingValue);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FurnishingViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            bindFurnishingItem(holder, position);
        }
    }

    @NonNull
    @Override
    public FurnishingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.hp_furnishing_widget_item, parent, false);
        // The spacer is made GONE but keeps a 130dp width. The cast to RecyclerView.LayoutParams
        // works because inflating with the parent as root gives the view the parent's layout
        // params type.
        if (viewType == VIEW_TYPE_PLACEHOLDER) {
            view.setVisibility(View.GONE);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            params.width = ScreenTracker.dpToPx(activity, 130);
        }
        return new FurnishingViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_PLACEHOLDER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Fixed count: one placeholder plus the three furnishing options.
        return 4;
    }

    public interface FurnishingClickListener {

        void onFurnishingSelected(String furnishingValue);
    }
}
