/*
 * Feeds a RecyclerView with filter-form rows. submitFormData replaces the whole backing list with
 * the filters from a FilterFormUIData, then sends the notification named by that data's
 * list-update triple of start, count and change kind. getItemViewType maps each filter's type
 * string to an int view type, onCreateViewHolder maps that int to a holder, and onBindViewHolder
 * gives the holder the shared FilterFormPageInfo listener before binding the filter. Call
 * setListener before rows are bound, because each bind copies whatever listener is current at that
 * moment.
 */
package com.valrilix.app.fillterform.views;

import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.fillterform.models.BaseFilterUI;
import com.valrilix.app.fillterform.models.FilterFormUIData;
import com.valrilix.app.fillterform.views.viewholders.AppliedFiltersViewHolder;
import com.valrilix.app.fillterform.views.viewholders.BaseFilterViewHolder;
import com.valrilix.app.fillterform.views.viewholders.DistanceFilterViewHolder;
import com.valrilix.app.fillterform.views.viewholders.GroupFilterViewHolder;
import com.valrilix.app.fillterform.views.viewholders.InputTextViewHolder;
import com.valrilix.app.fillterform.views.viewholders.LoadMoreViewHolder;
import com.valrilix.app.fillterform.views.viewholders.RangeViewHolder;
import com.valrilix.app.fillterform.views.viewholders.SearchSuggestionViewHolder;
import com.valrilix.app.fillterform.views.viewholders.SearchSuggestionViewHolder2;
import com.valrilix.app.fillterform.views.viewholders.SubFilterViewHolder;
import com.valrilix.app.fillterform.views.viewholders.ToggleFilterViewHolder;
import com.valrilix.app.srp.listing.ListChangeType;
import com.valrilix.app.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

@StabilityInferred(parameters = 0)
public final class FilterFormAdapter
        extends RecyclerView.Adapter<BaseFilterViewHolder> {

    /**
     * Shared callback handed to every holder on bind; it stays null until setListener is called.
     */
    private FilterFormPageInfo listener;

    /**
     * View-type ids must stay distinct and agree in getItemViewType, onCreateViewHolder and the
     * pool caps in onAttachedToRecyclerView.
     */
    private  final int viewTypeGroup = 1;

    private  final int viewTypeRange = 2;

    private  final int viewTypeSearch = 3;

    private  final int viewTypeToggle = 4;

    private  final int viewTypeMoreFilter = 5;

    private  final int viewTypeApplied = 6;

    private  final int viewTypeSubGroup = 7;

    private  final int viewTypeInputText = 8;

    private  final int viewTypeDistanceFilter = 9;

    private  final int viewTypeSearchV2 = 10;

    public FilterFormAdapter() {
    }

    /**
     * The reference is never replaced; submitFormData clears this list and refills it.
     */
    private List<BaseFilterUI> filters = new ArrayList<>();

    // Notifies each changed position, passing the filter at that position as payload.
    private final void notifyRangeChanged(int start, int count, List<? extends BaseFilterUI> list) {
        // A null or empty list means nothing is notified, even when count is positive.
        if (list == null ? true : list.isEmpty()) {
            return;
        } else {
                // Example: start 3 and count 2 notify positions 3 and 4, with the filters at
                // indexes 3 and 4 as payloads. The payload index equals the adapter position, so
                // the list must line up with the adapter's current contents.
                int end = count + start;
                for(int i=start;i< end;i++){
                    this.notifyItemChanged(i,list.get(i));
                }
        }

    }


    @Override
    public void onBindViewHolder( BaseFilterViewHolder holder,  int position) {
        AppLog.logDebug("FilterFormAdapter","onBindViewHolder "+holder.getItemViewType()+" "+holder.getAdapterPosition());
        BaseFilterUI filter = this.getFilter(position);
        // The filter is null only when the backing list is empty, and then nothing is bound.
        if (filter != null) {
            // The listener is set before bind so the holder's bind code can already read it
            // through getListener.
            holder.setListener(listener);
            holder.bind(filter);
        }


    }

    @Override
    public BaseFilterViewHolder onCreateViewHolder( ViewGroup parent,  int viewType) {
        AppLog.logDebug("FilterFormAdapter","onCreateViewHolder "+viewType);
        // Any unmatched view type, including the -1 from getItemViewType, gets a group holder.
        return viewType == viewTypeGroup?
                GroupFilterViewHolder.Companion.create(parent)
                :viewType == viewTypeSubGroup?
                SubFilterViewHolder.Companion.create(parent)
                :viewType == viewTypeRange?
                RangeViewHolder.Companion.create(parent)
                :viewType == viewTypeToggle?
                ToggleFilterViewHolder.Companion.create(parent)
                :viewType == viewTypeSearch?
                SearchSuggestionViewHolder2.Companion.createViewHolder(parent)
                :viewType == viewTypeSearchV2?
                SearchSuggestionViewHolder.Companion.create(parent)
                : viewType == viewTypeMoreFilter?
                LoadMoreViewHolder.Companion.create(parent)
                :viewType == viewTypeApplied?
                AppliedFiltersViewHolder.Companion.create(parent)
                :viewType == viewTypeInputText?
                InputTextViewHolder.Companion.create(parent)
                : viewType == viewTypeDistanceFilter?
                DistanceFilterViewHolder.Companion.create(parent)
                :
                GroupFilterViewHolder.Companion.create(parent);
    }


    @Override
    public boolean onFailedToRecycleView( BaseFilterViewHolder holder) {
        AppLog.logDebug("FilterFormAdapter","onFailedToRecycleView "+holder.getItemViewType()+"  "+holder);
        return
                super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewRecycled( BaseFilterViewHolder holder) {
        AppLog.logDebug("FilterFormAdapter","onViewRecycled "+holder.getItemViewType()+" "+holder.getAdapterPosition());
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        BaseFilterUI filter = this.getFilter(position);
        if(filter != null) {
            // Type strings must match exactly and are case-sensitive; any other string falls
            // through to -1.
            switch (filter.getType()) {
                case "GROUP":
                    return viewTypeGroup;
                case "SUB_GROUP":
                    return viewTypeSubGroup;
                case "RANGE":
                    return viewTypeRange;
                case "SEARCH":
                    return viewTypeSearch;
                case "SEARCH_V2":
                    return viewTypeSearchV2;
                case "TOGGLE":
                    return viewTypeToggle;
                case "MORE_FILTER":
                    return viewTypeMoreFilter;
                case "APPLIED":
                    return viewTypeApplied;
                case "DISTANCE_FILTER":
                    return viewTypeDistanceFilter;
                case "INPUT_TEXT":
                    return viewTypeInputText;
            }
        }

        return -1;
    }

    /**
     * A null filterData is ignored and leaves both the list and the display unchanged.
     */
    public final void submitFormData( FilterFormUIData filterData) {
        if (filterData != null) {
            // The list is cleared first so it mirrors only the new data; if that data has no
            // filters, the adapter ends up empty.
            this.filters.clear();
            List<BaseFilterUI> filters = filterData.getFilters();
            if (filters != null) {
                this.filters.addAll(filters);
            }

            // The triple holds the start position first, the item count second and the change kind
            // third; the first two are read as Numbers and converted to int.
            ListChangeType type = filterData.getListUpdate().getThird();
            switch(type) {
                case INSERTED:
                        // Example: start 2 and count 3 report positions 2 to 4 as inserted. The
                        // list already holds the new items, so these numbers must match the size
                        // change.
                        this.notifyItemRangeInserted(((Number)filterData.getListUpdate().getFirst()).intValue(), ((Number)filterData.getListUpdate().getSecond()).intValue());
                    break;
                case DELETED:
                        this.notifyItemRangeRemoved(((Number)filterData.getListUpdate().getFirst()).intValue(), ((Number)filterData.getListUpdate().getSecond()).intValue());
                    break;
                case CHANGE:
                    this.notifyRangeChanged(((Number)filterData.getListUpdate().getFirst()).intValue(), ((Number)filterData.getListUpdate().getSecond()).intValue(), filterData.getFilters());
                    break;
                // After a full redraw this falls through to the default return; any kind not
                // listed makes no notification even though the list was replaced.
                case SET_CHANGE:
                    this.notifyDataSetChanged();
                default:
                    return;
            }

        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView){
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.RecycledViewPool pool = recyclerView.getRecycledViewPool();
        // Caps how many detached holders of each type the shared pool keeps for reuse; for
        // example, up to 10 group rows can be rebound without inflating new views.
        pool.setMaxRecycledViews(viewTypeGroup, 10);
        pool.setMaxRecycledViews(viewTypeRange, 3);
        pool.setMaxRecycledViews(viewTypeSearch, 1);
        pool.setMaxRecycledViews(viewTypeToggle, 6);
        pool.setMaxRecycledViews(viewTypeMoreFilter, 1);
        pool.setMaxRecycledViews(viewTypeApplied, 1);
        pool.setMaxRecycledViews(viewTypeSubGroup, 3);
        pool.setMaxRecycledViews(viewTypeInputText, 1);

    }

    public final BaseFilterUI getFilter(int position){
        // Returns null on an empty list; otherwise position must lie between 0 and size minus 1.
        return filters.isEmpty()? null : filters.get(position);
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }

    public final void setListener(FilterFormPageInfo listener) {
        this.listener = listener;
    }

    /**
     * Asks for a full rebind of one row, with no payload.
     */
    public final void notifyItemChangedAt(int position) {
        notifyItemChanged(position);
    }
}
