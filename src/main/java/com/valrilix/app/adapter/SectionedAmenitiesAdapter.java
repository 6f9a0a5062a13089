/*
 * Wraps another RecyclerView adapter and inserts section header rows among its items. The header
 * rows are laid out across the full width of the grid. setSections turns each header's base
 * position into a position in the combined list. Positions, view types and ids are then translated
 * between the combined list and the base adapter: headers use type 0, and base types shift up by
 * one. Any change reported by the base adapter recomputes whether it has content and refreshes
 * everything; when the base adapter is empty, the headers are hidden too.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Comparator;

public class SectionedAmenitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter baseAdapter;
    private RecyclerView recyclerView;
    private int sectionLayoutId;
    private int sectionTextId;
    private LayoutInflater inflater;
    private final Context context;
    /**
     * Starts true, so until the base adapter first reports a change the count trusts its current
     * item count.
     */
    private boolean hasSectionContent = true;

    public SectionedAmenitiesAdapter(Context context, int layoutResId, int textResId, RecyclerView recyclerView, RecyclerView.Adapter baseAdapter) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sectionLayoutId = layoutResId;
        sectionTextId = textResId;
        this.baseAdapter = baseAdapter;
        this.context = context;
        this.recyclerView = recyclerView;

        baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Every kind of base change leads to a full refresh, because header positions
                // shift with any insert or remove.
                hasSectionContent = baseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                hasSectionContent = baseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                hasSectionContent = baseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                hasSectionContent = baseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }
        });

        // The RecyclerView must already use a GridLayoutManager when this adapter is constructed,
        // since the manager is cast and used here.
        GridLayoutManager layoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Section headers span the full row
                if (isSectionHeader(position)) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }

    /**
     * Keyed by a header's position in the combined list; SparseArray keeps keys in ascending
     * order, which toBaseAdapterPosition relies on.
     */
    private SparseArray<SectionHeader> sections = new SparseArray<>();

    public static class SectionHeader {
        CharSequence title;
        /**
         * The base-adapter position of the item that this header comes before.
         */
        int firstPosition;
        int sectionedPosition;

        public SectionHeader(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public int toBaseAdapterPosition(int sectionedPosition) {
        if (isSectionHeader(sectionedPosition))
            return -1;

        // Subtracts one for each header at or before the position; for example, with headers at 0
        // and 4, position 5 maps to base position 3.
        int offset = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.valueAt(i).sectionedPosition > sectionedPosition)
                break;
            offset--;
        }
        return sectionedPosition + offset;
    }

    public void setSections(SectionHeader[] sectionHeaders) {
        sections.clear();

        // Sorts by base position, so the offsets below count the headers placed earlier.
        Arrays.sort(sectionHeaders, new Comparator<SectionHeader>() {
            @Override public int compare(SectionHeader o, SectionHeader o1) {
                return (o.firstPosition == o1.firstPosition)
                        ? 0
                        : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });

        int offset = 0;
        for (SectionHeader header : sectionHeaders) {
            // For example, headers with firstPosition 0 and 3 land at 0 and 4; two headers with
            // the same firstPosition sit next to each other before that item.
            header.sectionedPosition = header.firstPosition + offset;
            sections.append(header.sectionedPosition, header);
            ++offset;
        }

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Headers use ids counting down from Integer.MAX_VALUE by index, so the second header gets
        // MAX_VALUE - 1.
        return isSectionHeader(position)
                ? Integer.MAX_VALUE - sections.indexOfKey(position)
                : baseAdapter.getItemId(toBaseAdapterPosition(position));
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public SectionViewHolder(View itemView, int resourceId) {
            super(itemView);
            titleView = itemView.findViewById(resourceId);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Base types are shifted up by one so that type 0 belongs only to headers;
        // onCreateViewHolder reverses the shift.
        return isSectionHeader(position)
                ? 0
                : baseAdapter.getItemViewType(toBaseAdapterPosition(position)) + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, int position) {
        if (isSectionHeader(position))
            ((SectionViewHolder)sectionViewHolder).titleView.setText(sections.get(position).title);
        else
            baseAdapter.onBindViewHolder(sectionViewHolder, toBaseAdapterPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeView) {
        if (typeView == 0) {
            View itemView = LayoutInflater.from(context).inflate(sectionLayoutId, parent, false);
            return new SectionViewHolder(itemView, sectionTextId);
        } else {
            return baseAdapter.onCreateViewHolder(parent, typeView - 1);
        }
    }

    public boolean isSectionHeader(int position) {
        return sections.get(position) != null;
    }

    @Override
    public int getItemCount() {
        // An empty base adapter hides all headers; otherwise the count is the number of base items
        // plus the number of headers.
        return hasSectionContent ? baseAdapter.getItemCount() + sections.size() : 0;
    }
}
