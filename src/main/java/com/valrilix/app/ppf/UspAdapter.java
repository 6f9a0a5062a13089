/*
 * Shows USP tags as tappable chips in a RecyclerView and tracks which ones the user picked.
 * Selection lives in a set of tag strings shared with the caller. Binding styles each chip from
 * that set. A tap toggles membership, restyles the chip and reports the change to the PpfListener.
 * getItemCount caps how many chips appear, depending on the showAll flag.
 */
package com.valrilix.app.ppf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.interfaces.PpfListener;

import java.util.HashSet;
import java.util.List;

public class UspAdapter extends RecyclerView.Adapter<UspAdapter.UspViewHolder> {

    private List<UspItem> uspList;
    private Context context;
    private PpfListener uspTagListener;
    private HashSet<String> selectedUsps;
    /**
     * True shows up to 20 items; false takes the count from displayCount.
     */
    private boolean showAll = true;
    /**
     * Kept between calls so collapsed mode can reuse the last computed count.
     */
    private int displayCount = 0;


    public UspAdapter(List<UspItem> uspList, Context context, PpfListener uspTagListener, HashSet<String> selectedUsps) {
        this.uspList = uspList;
        this.context = context;
        this.uspTagListener = uspTagListener;
        // The caller's set is held, not copied, so toggles made here change it too.
        if (selectedUsps != null)
            this.selectedUsps = selectedUsps;
        else
            this.selectedUsps = new HashSet<>();
    }

    @Override
    public void onBindViewHolder(UspViewHolder uspViewHolder, int i) {
        // Positions at or past the list size are left unbound.
        if (i < uspList.size()) {
            String uspTag = this.uspList.get(i).getTag();
            if (selectedUsps != null && selectedUsps.contains(uspTag)) {
                applySelectedStyle(uspViewHolder.getTextView());
            } else {
                applyUnselectedStyle(uspViewHolder.getTextView());
            }
            uspViewHolder.getTextView().setText(this.uspList.get(i).getTag());
        }
    }

    @Override
    public UspViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.usp_view_item, viewGroup, false);
        UspViewHolder uspViewHolder = new UspViewHolder(v);
        return uspViewHolder;
    }

    @Override
    public int getItemCount() {
        if (!showAll) {
            // Collapsed mode hides one item for lists of 6 to 10, so 8 items show 7, and shows 10
            // for longer lists.
            if (uspList.size() >= 6 && uspList.size() <= 10) {
                displayCount = uspList.size() - 1;
            } else if (uspList.size() > 10) {
                displayCount = 10;
            }
            return displayCount;
        } else {
            // Expanded mode caps at 20, so 25 items show 20 and 12 show 12.
            if (uspList.size() > 20) {
                return 20;
            } else {
                return uspList.size();
            }
        }
    }

    public void updateData(List<UspItem> uspList, HashSet<String> selectedUsps) {
        this.uspList = uspList;
        // Falls back to an empty set, as in the constructor.
        this.selectedUsps = selectedUsps != null ? selectedUsps : new HashSet<>();
        notifyDataSetChanged();
    }

    private void applySelectedStyle(TextView tvUsp) {
        tvUsp.setBackground(context.getResources().getDrawable(R.drawable.shape_usp_item_selected_background));
        tvUsp.setTextColor(context.getResources().getColor(R.color.white));
    }

    private void applyUnselectedStyle(TextView tvUsp) {
        tvUsp.setBackground(context.getResources().getDrawable(R.drawable.shape_usp_item_box));
        tvUsp.setTextColor(context.getResources().getColor(R.color.hambuger_text_color));
    }

    // Selects at most 3 USPs; tapping a selected one deselects it.
    private void toggleUsp(UspItem detailModel, TextView tvUsp) {
        String tag = detailModel.getTag();
        // Adding needs room: with 3 tags already selected, a tap on an unselected tag does
        // nothing.
        if (!selectedUsps.contains(tag) && selectedUsps.size() < 3) {
            applySelectedStyle(tvUsp);
            // The listener gets the item, its new selected state and the chip's view tag as a
            // string, which is "null" when no view tag is set.
            uspTagListener.onPpfUpdated(detailModel, true, String.valueOf(tvUsp.getTag()));
            selectedUsps.add(tag);
        } else if (selectedUsps.contains(tag) && selectedUsps.size() <= 3) {
            applyUnselectedStyle(tvUsp);
            uspTagListener.onPpfUpdated(detailModel, false, String.valueOf(tvUsp.getTag()));
            // Removes by the item's tag text, the same key that binding checks.
            selectedUsps.remove(detailModel.getTag());
        }
    }

    public class UspViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public UspViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
              textView = itemView.findViewById(R.id.tv_usp_item);
            }
            // Set once per holder, it looks up the item at the holder's current adapter position
            // at tap time, so a recycled holder acts on the item it now shows.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UspItem uspItem = uspList.get(getAdapterPosition());
                    getOuterAdapter().toggleUsp(uspItem,textView);
                }
            });
        }

        public TextView getTextView(){
            return textView;
        }

        /**
         * Gives the holder's click code a reference to the enclosing adapter.
         */
        final UspAdapter getOuterAdapter() {
            return UspAdapter.this;
        }
    }

    /**
     * Only sets the flag; no notify call is made here, so the visible count changes on the next
     * data-set refresh.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}
