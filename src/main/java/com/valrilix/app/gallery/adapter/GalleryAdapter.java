/*
 * Turns a list of GalleryItem2 into rows. getItemViewType returns each item's own view type,
 * onCreateViewHolder picks the holder for it, and onBindViewHolder binds the item and then applies
 * grid mode. All holders share one image loader built in the constructor. Clicks from every row go
 * to the one listener set through setItemClickListener, which rows read at click time. The list is
 * kept as given, so the caller must call a RecyclerView notify method after changing it.
 */
package com.valrilix.app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.gallery.model.GalleryHeaderItem;
import com.valrilix.app.gallery.model.GalleryItem2;
import com.valrilix.app.gallery.viewholder.EoiViewHolder;
import com.valrilix.app.gallery.viewholder.GalleryViewHolder;
import com.valrilix.app.gallery.viewholder.MediaViewHolder;
import com.valrilix.app.glideintegration.N9GlideImageLoader;
import com.valrilix.app.nnBase.ItemClickListener;

import java.util.List;

/**
 * List of the gallery screen: tab headers, images, videos and EOI cards, each drawn by the holder
 * its view type names. In grid mode the media cells leave out their name line.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryViewHolder> {

    private final Context context;
    /**
     * May be null; getItemCount then reports no rows.
     */
    private final List<GalleryItem2> items;
    private final String propertyId;
    private final String source;
    /**
     * One loader for every holder, built from the adapter's context.
     */
    private final N9GlideImageLoader imageLoader;
    private ItemClickListener<GalleryItem2> itemClickListener;
    private boolean gridMode;

    public GalleryAdapter(Context context, List<GalleryItem2> items, String propertyId, String source) {
        this.context = context;
        this.items = items;
        this.propertyId = propertyId;
        this.source = source;
        this.imageLoader = new N9GlideImageLoader(context);
    }

    public void setItemClickListener(ItemClickListener<GalleryItem2> listener) {
        this.itemClickListener = listener;
    }

    /** Rebinds every row, because media cells show their name line only in list mode. */
    public void setGridMode(boolean gridMode) {
        // Only a real change redraws; setting the same mode again does nothing.
        if (this.gridMode != gridMode) {
            this.gridMode = gridMode;
            notifyDataSetChanged();
        }
    }

    public boolean isGridMode() {
        return gridMode;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Media and video share one holder, and any other view type falls through to it as well,
        // so every type gets a row.
        switch (viewType) {
            case GalleryItem2.VIEW_TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.gallery_header_item, parent, false));
            case GalleryItem2.VIEW_TYPE_EOI:
                // EOI cards come from their holder's own factory, which also gets the shared
                // loader and the source.
                return EoiViewHolder.Companion.create(parent, imageLoader, false, source);
            case GalleryItem2.VIEW_TYPE_MEDIA:
            case GalleryItem2.VIEW_TYPE_VIDEO:
            default:
                return new MediaViewHolder(inflater.inflate(R.layout.gallery_media_item, parent, false),
                        imageLoader, source);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {
        // The lambda checks the listener when a row is clicked, not when it is bound. A listener
        // set or cleared later still takes effect, and with none set clicks are dropped.
        holder.bind(items.get(position), (item, pos, extra) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item, pos, extra);
            }
        });
        // Applied after bind, so grid mode decides the name line whatever bind set on it. A media
        // layout without that view is left as it is.
        if (holder instanceof MediaViewHolder) {
            View name = holder.itemView.findViewById(R.id.tv_gallery_image_name);
            if (name != null) {
                name.setVisibility(gridMode ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return items == null ? 0 : items.size();
    }

    /** Tab header row: the title of the media group that follows it. */
    static class HeaderViewHolder extends GalleryViewHolder {
        private final TextView titleView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_gallery_heading);
        }

        @Override
        public void bind(@NonNull GalleryItem2 item, @NonNull ItemClickListener<GalleryItem2> listener) {
            // Only header items set the title; the click listener passed in is not used on this
            // row.
            if (item instanceof GalleryHeaderItem) {
                titleView.setText(((GalleryHeaderItem) item).getTitle());
            }
        }
    }
}
