/*
 * Shows gallery photos and videos in a three-column grid and forwards taps to the hosting gallery
 * activity. The constructor fixes one cell size from the screen width. getView inflates or reuses
 * a cell, loads its image, shows a play icon for video items and a sample label for sample items,
 * and attaches a click listener. The itemClicked flag lets only one tap through until
 * setItemClicked resets it, so the host has to call setItemClicked(false) before further taps are
 * accepted.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.activity.GalleryGridActivity;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout;
import com.valrilix.app.model.GalleryItem;
import com.valrilix.app.model.GalleryVideoItem;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.List;

public class GalleryGridAdapter extends BaseAdapter implements View.OnClickListener {

    public static class GridViewHolder {
        public ImageView    imageView;
        public ImageView    playIcon;
        public TextView sampleText;
    }

    private final Context       context;
    private final LayoutInflater    inflater;
    private int         itemHeight;
    private int         itemWidth;
    private final List<GalleryItem> items;
    private String propDetailSource;

    private boolean itemClicked = false;

    public GalleryGridAdapter(Context context, List<GalleryItem> items, int gridPaddingHorzInDp, int gridVertSpacingInDp, String source) {

        this.context = context;
        this.items = items;

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // Example: with a 1080 px screen, 8 dp padding and 4 dp spacing give 24 dp. If dpToPixels
        // turns that into 72 px, itemWidth = (1080 - 72) / 3 = 336 with integer division, and
        // itemHeight becomes 252.
        itemWidth = (screenWidth - AppUtils2.dpToPixels(context.getResources(), ((gridPaddingHorzInDp * 2)
                + (gridVertSpacingInDp * 2)))) / 3;

        // The 0.75 factor gives a 4:3 cell, and the cast drops any fraction.
        itemHeight = (int) (itemWidth * 0.75);
        inflater = LayoutInflater.from(context);

        itemClicked = false;
        propDetailSource = source;
    }

    private void setSampleVisibility(int position, GridViewHolder gridViewHolder) {
        if (items.get(position).isSample()) {
            gridViewHolder.sampleText.setVisibility(View.VISIBLE);
        } else
            gridViewHolder.sampleText.setVisibility(View.GONE);

    }

    @Override
    public int getCount() {
        // A null list counts as an empty grid.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final GridViewHolder holder;

        if (convertView == null) {
            holder = new GridViewHolder();
            // The cell is inflated with no parent, so the params set next are its only size and
            // fix every cell to itemWidth by itemHeight.
            convertView = inflater.inflate(R.layout.gallery_grid_item, null);
            final AbsListView.LayoutParams grid = new AbsListView.LayoutParams(itemWidth, itemHeight);
            convertView.setLayoutParams(grid);
            holder.imageView = (ImageView) convertView.findViewById(R.id.grid_item_image);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.playIcon = ((ImageView) convertView.findViewById(R.id.play_video_icon));
            holder.sampleText = (TextView) convertView.findViewById(R.id.sample_textview_grid);
            convertView.setTag(holder);

        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // Sample and play-icon visibility are set on every bind, in both directions, because a
        // recycled cell keeps the state of its previous item.
        setSampleVisibility(position, holder);

        if (!"NPDF".equals(propDetailSource)) {
            ValriLix.getImageLoader().loadImage(context,items.get(position).getImageUrl(), holder.imageView);
        }else {
            ValriLix.getImageLoader().loadImage(context,items.get(position).getImageUrl(), holder.imageView);
        }
        // The position string is used as the transition name; GalleryPagerAdapter gives its page
        // image the same name, so the shared element can be matched between grid and pager.
        holder.imageView.setTransitionName(position + "");
        if (items.get(position) instanceof GalleryVideoItem) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else
            holder.playIcon.setVisibility(View.GONE);

        AppLog.logVerbose("bitmap grid", position + "::" + itemWidth + " X " + itemWidth);

        // The cell root is handed to onVideoItemClick only when it is an NNRelativeLayout;
        // otherwise null is passed.
        NNRelativeLayout relativeLayout = null;
        if (convertView instanceof NNRelativeLayout) {
            relativeLayout = (NNRelativeLayout) convertView;

        }
        final NNRelativeLayout finalRelativeLayout = relativeLayout;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the adapter's context is a GalleryGridActivity and no earlier tap
                // is pending. The flag is set before dispatch so that a quick second tap is
                // ignored. Video items go to onVideoItemClick; other items go to onGridItemClick
                // with the cell's image view as the shared view.
                if (context instanceof GalleryGridActivity && !itemClicked) {
                    itemClicked = true;
                    ImageView shared = (ImageView) v.findViewById(R.id.grid_item_image);
                    if (items.get(position) instanceof GalleryVideoItem) {
                        ((GalleryGridActivity) context).onVideoItemClick(position,
                                                                         finalRelativeLayout);
                    } else
                        ((GalleryGridActivity) context).onGridItemClick(shared, position, true);
                }

            }
        });

        return convertView;
    }

    /**
     * Passing false re-arms the tap guard so the next cell tap is dispatched; passing true blocks
     * taps.
     */
    public void setItemClicked(boolean showDialogNot) {
        this.itemClicked = showDialogNot;
    }

    @Override
    public void onClick(View v) {

    }
}
