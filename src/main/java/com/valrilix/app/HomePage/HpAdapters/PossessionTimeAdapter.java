/*
 * Shows possession-time choices as a horizontal row: a hidden 130dp spacer at position 0, a "ready
 * to move" cell at position 1, then one cell per filtered year entry from position 2 on. The
 * constructor filters and reverses the input list through loadItems. That method may call
 * listener.onListEmpty before the constructor returns. Year icons fade linearly from opaque to
 * transparent across the row, using a step derived from getItemCount. A click reports an id and
 * the position minus one, so the ready-to-move cell reports 0 and the first year reports 1.
 */
package com.valrilix.app.HomePage.HpAdapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.model.RefineDatabaseModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.ScreenTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PossessionTimeAdapter extends RecyclerView.Adapter<PossessionTimeAdapter.PossessionTimeViewHolder> {

    private static final int VIEW_TYPE_PLACEHOLDER = 1;
    private static final int VIEW_TYPE_READY_TO_MOVE = 2;
    private static final int VIEW_TYPE_ITEM = 3;

    private final Activity activity;
    /**
     * Stays null when the constructor receives an empty or null list; getItemCount then returns 0
     * and nothing is shown.
     */
    private List<RefineDatabaseModel> items;
    private final PossessionTimeListener listener;

    public PossessionTimeAdapter(Activity activity, List<RefineDatabaseModel> listItems, PossessionTimeListener listener) {
        this.activity = activity;
        this.listener = listener;
        loadItems(listItems);
    }

    private void bindReadyToMove(PossessionTimeViewHolder holder) {
        holder.textView.setText(activity.getString(R.string.hp_ready_to_move_text));
        loadR2mIcon(holder.iconView);
    }

    /**
     * The year at adapter position p is items.get(p - 2). Alpha is 1 - step * (p - 2). Example:
     * four items give a count of 6 and a step of 1/3, so positions 2, 3, 4 and 5 get alpha 1.0,
     * 0.67, 0.33 and 0.0.
     */
    private void bindPossessionItem(PossessionTimeViewHolder holder, int position) {
        if (holder == null || holder.iconView == null) {
            return;
        }
        //Possession time icon
        ImageView imageView = holder.iconView;
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.hp_possession_time_uc);
        imageView.setImageDrawable(drawable);
        // 1 for Placeholder item and 2 for Ready to move
        // So the actual first position is at 3rd with index 2
        float startAlphaValue = 1.0f - ( getAlphaStep() * (position - 2));
        holder.iconView.setAlpha(startAlphaValue);
        if (!ScreenTracker.isEmptyList(items) && items.size() > (position - 2) && position >= 2) {
            final RefineDatabaseModel model = items.get(position - 2);
            // With a null model or an empty name the label text is left as it was, although the
            // icon and alpha are already set.
            if (model == null || ScreenTracker.isEmptyString(model.getName())) {
                return;
            }
            // The newline puts "in" on its own line above the name.
            String yearText = "in\n" + model.getName();
            holder.textView.setText(yearText);
        }
    }

    public class PossessionTimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iconView;
        private final TextView textView;

        public PossessionTimeViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.hp_possession_time_widget_item_iv);
            textView = itemView.findViewById(R.id.hp_possession_time_widget_item_tv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                String id = null;
                final int position = getAdapterPosition();
                // Switches on the holder's view type rather than the position. Placeholder clicks
                // match no case and are ignored.
                switch (getItemViewType()) {
                    case VIEW_TYPE_READY_TO_MOVE: {
                        id = "R2M";
                        // Reports position - 1, so the ready-to-move cell is reported as 0.
                        listener.onItemClicked(id, position - 1);
                        break;
                    }
                    case VIEW_TYPE_ITEM: {
                        // Position starts from 2 (1 for Placeholder and 2 for Ready to Move)
                        if (items != null && items.size() > position - 2 && position >= 2) {
                            listener.onItemClicked(items.get(position -2).getId(), position - 1);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Keeps only entries that are non-null, have a non-empty name, have a numeric name and for
     * which AppUtils.isValidCode returns false. The kept list is reversed before use. onListEmpty
     * fires only when the input was non-empty and every entry was filtered out. An empty or null
     * input skips the whole block and sends no callback.
     */
    private void loadItems(List<RefineDatabaseModel> listItems) {
        if (!ScreenTracker.isEmptyList(listItems)) {
            List<RefineDatabaseModel> dbItemList = new ArrayList<>();
            for (RefineDatabaseModel databaseModel : listItems) {
                if (databaseModel == null) {
                    continue;
                }
                String name = databaseModel.getName();
                if (ScreenTracker.isEmptyString(name)) {
                    continue;
                }
                if (ScreenTracker.isNumeric(name) && !AppUtils.isValidCode(Integer.parseInt(name))) {
                    dbItemList.add(databaseModel);
                }
            }
            Collections.reverse(dbItemList);
            items = dbItemList;
            if (items.isEmpty() && listener != null) {
                listener.onListEmpty();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PossessionTimeViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_READY_TO_MOVE: {
                bindReadyToMove(holder);
                break;
            }
            case VIEW_TYPE_ITEM: {
                bindPossessionItem(holder, position);
                break;
            }
            default: {
            }
        }
    }

    @NonNull
    @Override
    public PossessionTimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.hp_possession_time_widget_item, parent, false);
        // Same spacer handling as the other home-page adapters: invisible but still 130dp wide.
        if (viewType == VIEW_TYPE_PLACEHOLDER) {
            view.setVisibility(View.GONE);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            params.width = ScreenTracker.dpToPx(activity, 130);
        }
        return new PossessionTimeViewHolder(view);
    }

    /**
     * Alpha decrement per possession item, so that the first possession item
     * is fully opaque and the last one is fully transparent.
     */
    private float getAlphaStep() {
        int itemCount = getItemCount();
        float alphaStep = 0.0f;
        if (itemCount > 3) {
            alphaStep = 1.0f / (itemCount - 3);
        }
        return alphaStep;
    }

    private void loadR2mIcon(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        //Ready to move icon
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.hp_possession_time_r2m);
        imageView.setImageDrawable(drawable);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_PLACEHOLDER;
        }
        if (position == 1) {
            return VIEW_TYPE_READY_TO_MOVE;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The two extra cells (placeholder and ready to move) appear only when at least one year
        // survived filtering. Otherwise the whole row is empty.
        return  ! ScreenTracker.isEmptyList(items) ? items.size() +  2 : 0; //Ready to move and Placeholder view
    }


    public interface PossessionTimeListener {

        void onItemClicked(String id, int position);

        void onListEmpty();
    }
}
