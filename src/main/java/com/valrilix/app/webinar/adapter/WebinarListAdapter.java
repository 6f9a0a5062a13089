/*
 * Lists webinars through a ListAdapter, which diffs each submitted list using the webinar diff
 * callback so that only changed rows are bound again. The ViewType given at construction picks one
 * layout for all rows: hp_webinar_item for HP and webinar_item otherwise, both bound by
 * WebinarViewHolder.
 */
package com.valrilix.app.webinar.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.ListAdapter;

import com.valrilix.app.R;
import com.valrilix.app.webinar.model.Webinar;
import com.valrilix.app.webinar.view.ViewType;

@StabilityInferred(parameters = 0)
public final class WebinarListAdapter extends ListAdapter<Webinar, WebinarViewHolder> {

    private final ViewType viewType;

    public WebinarListAdapter(ViewType viewType) {
        super(WebinarDiffCallbacksKt.getWebinarDiffCallback());
        this.viewType = viewType;
    }


    /**
     * The viewType argument from RecyclerView is ignored; the field of the same name decides the
     * layout.
     */
    @Override
    public WebinarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        int layoutId = (this.viewType == ViewType.HP) ? R.layout.hp_webinar_item : R.layout.webinar_item;
        return new WebinarViewHolder(layoutInflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(WebinarViewHolder holder, int position) {
        holder.bind(getItem(position));
    }
}
