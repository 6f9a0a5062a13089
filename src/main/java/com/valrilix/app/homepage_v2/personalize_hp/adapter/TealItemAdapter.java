/*
 * Drives a RecyclerView of TealItem cards through ListAdapter while also holding seven
 * section-level values that callers set through setters, each starting empty. On every bind the
 * holder gets its own item plus the whole items list and the six strings, so setters must run
 * before rows bind, or before a change is notified, for holders to see new values. The last
 * position reports view type 1 and every other position 0, yet onCreateViewHolder builds the same
 * holder for both types.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter;

import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.ListAdapter;

import com.valrilix.app.homepage_v2.models.TealItem;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class TealItemAdapter extends ListAdapter<TealItem, TealCardViewHolder> {

    public TealItemAdapter() {
        super(TealItemDiffProvider.INSTANCE.getDiffCallback());
    }

    /**
     * Names differ from where values go: title becomes the section id, subtitle the section title,
     * caption the card tag, footer the card subtitle, badge the card source and link the page
     * type.
     */
    private String title = "";
    private String subtitle = "";
    /**
     * Set apart from submitList, so this list can differ from getCurrentList; every holder
     * receives it whole.
     */
    private List<TealItem> items = kotlin.collections.CollectionsKt.emptyList();
    private String caption = "";
    private String footer = "";
    private String badge = "";
    private String link = "";

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setItems(List<TealItem> items) {
        this.items = items;
    }

    public final void setCaption(String caption) {
        this.caption = caption;
    }

    public final void setFooter(String footer) {
        this.footer = footer;
    }

    public final void setBadge(String badge) {
        this.badge = badge;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    @Override
    public void onBindViewHolder(TealCardViewHolder holder, int position) {
        holder.bind(getItem(position));
        holder.setTealItems(items);
        holder.setSectionId(title);
        holder.setSectionTitle(subtitle);
        holder.setCardTag(caption);
        holder.setCardSubtitle(footer);
        holder.setCardSource(badge);
        holder.setPageType(link);
    }

    @Override
    public int getItemViewType(int position) {
        int i = super.getItemViewType(position);
        // Example: with five items, position 4 gets type 1 and positions 0 to 3 get type 0; with a
        // single item, position 0 gets type 1.
        if (position == this.getItemCount() - 1) {
            i = 1;
        } else {
            i = 0;
        }
        return i;
    }

    @Override
    public TealCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TealCardViewHolder.Companion.from(parent);
    }

}
