/*
 * Shows a strip of image thumbnails followed by one add tile at the end. getItemCount and
 * getItemViewType place the add tile at the position equal to the image count, and
 * onCreateViewHolder builds the matching holder. onBindViewHolder fills only thumbnail holders: it
 * loads each image with Glide and draws a border around the one at selectedIndex. Clicks and
 * successful loads are reported to a PreviewClickListener. That listener changes the list and
 * reports back through setSelectedIndex and onItemRemoved.
 */
package com.valrilix.app.MultiPhotoPicker.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.R;
import com.valrilix.app.glideintegration.GlideBitmapRequest;
import com.valrilix.app.glideintegration.GlideRequestManagers;

import java.util.ArrayList;

public class PhotoPreviewAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * ADD_IMAGE marks the trailing add tile; IMAGE_THUMBNAIL marks every image position.
     */
    private static final int ADD_IMAGE = 0;
    private static final int IMAGE_THUMBNAIL = 1;

    private Context context;
    /**
     * Held by reference, so removals the caller makes are seen here. The caller then reports them
     * through onItemRemoved.
     */
    private ArrayList<ImageModel> images;
    private PreviewClickListener listener;
    /**
     * Position of the bordered thumbnail. A value outside 0 to size-1 borders none.
     */
    private int selectedIndex;

    public PhotoPreviewAdapter(Context context, ArrayList<ImageModel> imageList, int selectedIndex, PreviewClickListener clickListener) {
        this.context = context;
        this.images = imageList;
        this.selectedIndex = selectedIndex;
        this.listener = clickListener;
    }

    private void bindThumbnail(ThumbnailViewHolder holder, final int position) {
        // Guards against a null list and against the add tile's position, which has no image.
        if ((this.images != null) && (this.images.size() > position)) {
            ImageModel imageModel = this.images.get(position);
            if (imageModel != null) {
                loadThumbnailImage(imageModel.getPath(), holder, position);
            }
            boolean isSelected = false;

            if (this.selectedIndex == position) {
                isSelected = true;
            }

            setBorder(holder.thumbnail, isSelected);
        }
    }

    private void loadThumbnailImage(final String path, ThumbnailViewHolder holder, final int position) {
        // The progress view stays visible until the Glide request succeeds or fails.
        if ((path != null) && (holder != null)) {

            final View progress = holder.progressView;
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
            }


            GlideBitmapRequest<Drawable> request = GlideRequestManagers.fromContext(this.context).load(path);

            // The disk cache keeps every form of the image, but only while external storage is
            // mounted.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                request = request.diskCacheStrategy(DiskCacheStrategy.ALL);
            }
            request.centerCrop().listener(new RequestListener<Drawable>() {


                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }
                    // Only successful loads reach the listener; a failure just hides the progress
                    // view.
                    if (PhotoPreviewAdapter.this.listener != null) {
                        PhotoPreviewAdapter.this.listener.onThumbnailLoaded(position);
                    }
                    // Returning false lets Glide set the drawable into the thumbnail itself.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }

                    return false;
                }
            }).into(holder.thumbnail);


        }
    }

    private void setBorder(ImageView imageView, boolean shouldAddBorder) {
        if (imageView != null) {
            // The selection border is the ImageView's background; a transparent background removes
            // it.
            int borderResource = R.drawable.review_thumbnail_selected_border;
            if (shouldAddBorder) {
                imageView.setBackgroundResource(borderResource);
            } else {
                imageView.setBackgroundResource(android.R.color.transparent);
            }
        }
    }

    public void setSelectedIndex(int newPosition) {
        this.selectedIndex = newPosition;
        // Rebinds every item, so the border moves from the old index to the new one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.images != null) {
            // One extra item is the add tile. For example, 3 images give 4 items: positions 0 to 2
            // are thumbnails and position 3 is the add tile. A null list gives no items.
            return 1 + this.images.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.images != null) {
            // Only the position right after the last image is the add tile.
            if (position == this.images.size()) {
                return ADD_IMAGE;
            }
            return IMAGE_THUMBNAIL;
        }
        return ADD_IMAGE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add tile has nothing to bind; its click handler is set when it is created.
        if ((holder instanceof ThumbnailViewHolder)) {
            bindThumbnail((ThumbnailViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ADD_IMAGE) {
            View addView = LayoutInflater.from(this.context).inflate(R.layout.image_add, parent, false);
            return new AddViewHolder(addView);
        }
        View thumbnailView = LayoutInflater.from(this.context).inflate(R.layout.rsf_image_thumbnail, parent, false);
        return new ThumbnailViewHolder(thumbnailView);
    }

    public void onItemRemoved(int position) {
        // Only notifies the RecyclerView. The item must already be gone from the shared list, or
        // the item count will not match.
        notifyItemRemoved(position);
    }

    /**
     * Implemented by the screen that owns the list. onThumbnailLoaded runs from the Glide
     * callback; the other two run on clicks.
     */
    public static abstract interface PreviewClickListener {
        public abstract void onAddClicked();

        public abstract void onThumbnailClicked(int position, boolean hasImage);

        public abstract void onThumbnailLoaded(int position);
    }

    public class AddViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public AddViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Tapping the add tile only forwards the event; the adapter itself adds nothing.
            if (PhotoPreviewAdapter.this.listener != null) {
                PhotoPreviewAdapter.this.listener.onAddClicked();
            }
        }
    }

    public class ThumbnailViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public ImageView thumbnail;

        public View progressView;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image_thumbnail_imageview);
            progressView = itemView.findViewById(R.id.progressPhotoImage);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (PhotoPreviewAdapter.this.listener != null) {
                ImageView v = itemView
                        .findViewById(R.id.image_thumbnail_imageview);


                boolean hasImage;
                // hasImage is false while no drawable has been set, for example before the load
                // finishes or after it fails.
                if (v.getDrawable() != null) {
                    hasImage = true;
                } else {
                    hasImage = false;
                }
                // getLayoutPosition is the position as currently laid out, which can lag behind
                // the adapter right after a change.
                PhotoPreviewAdapter.this.listener.onThumbnailClicked(getLayoutPosition(), hasImage);
            }
        }
    }
}
