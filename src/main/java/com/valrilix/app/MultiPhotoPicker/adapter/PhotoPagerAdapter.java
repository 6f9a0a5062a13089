/*
 * Shows the picked images full size, one per page, and tracks which one is the cover photo.
 * instantiateItem inflates a page, adds it to the container and calls loadPreviewImage. That
 * method starts a Glide load and hides the page's progress view once the load succeeds or fails.
 * destroyItem clears the load before removing the page. setCoverPhoto moves the cover flag between
 * models as selectedPosition changes. getItemPosition makes every page be rebuilt after
 * notifyDataSetChanged.
 */
package com.valrilix.app.MultiPhotoPicker.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.glideintegration.GlideBitmapRequest;
import com.valrilix.app.glideintegration.GlideRequestManagers;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

    private Context context;

    /**
     * Held by reference; the page count and page positions follow this list.
     */
    private ArrayList<ImageModel> images;
    /**
     * -1 means no cover photo is chosen. Otherwise it is the index whose model setCoverPhoto last
     * flagged.
     */
    private int selectedPosition = -1;

    public PhotoPagerAdapter(Context context, ArrayList<ImageModel> images) {
        this.context = context;
        this.images = images;
    }

    private void loadPreviewImage(final ImageView imageView, final View progress, String path) {
        if ((imageView != null) && (path != null)) {
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
            }

            GlideBitmapRequest<Drawable> request = GlideRequestManagers.fromContext(this.context).load(path);

            // Images are cached on disk in every form only while external storage is mounted.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                request = request.diskCacheStrategy(DiskCacheStrategy.ALL);
            }
            // Both callbacks only hide the progress view and return false, so Glide still puts the
            // result into the ImageView as usual.
            request.listener(new RequestListener<Drawable>() {

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }

                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }

                    return false;
                }
            }).into(imageView);
        }
    }

    /**
     * Example starting from -1: checking 2 flags model 2, sets selectedPosition to 2 and
     * refreshes. Checking 5 then unflags model 2, flags model 5 and refreshes. Unchecking 5
     * unflags it and resets to -1 without a refresh. Unchecking a position that is not the current
     * cover does nothing.
     */
    public void setCoverPhoto(int position, boolean isChecked) {
        if (!isChecked) {
            if (position == this.selectedPosition) {
                if (this.images.size() > this.selectedPosition) {
                    ImageModel uncheckedModel = this.images.get(position);
                    if (uncheckedModel != null) {
                        uncheckedModel.setIsCoverPhoto(false);
                    }
                }
                this.selectedPosition = -1;
            }
        } else if (this.selectedPosition != position) {
            ImageModel newCoverModel;
            // With no earlier cover (-1) there is no model to unflag.
            if ((this.selectedPosition >= 0) && (this.images.size() > this.selectedPosition)) {
                ImageModel previousCoverModel = this.images.get(this.selectedPosition);
                if (previousCoverModel != null) {
                    previousCoverModel.setIsCoverPhoto(false);
                }
            }
            this.selectedPosition = position;
            if (this.images.size() > position) {
                newCoverModel = this.images.get(position);

                // The refresh happens only when the flag actually changes, so re-checking a model
                // that is already flagged redraws nothing.
                if ((newCoverModel != null) && (!newCoverModel.isCoverPhoto())) {
                    newCoverModel.setIsCoverPhoto(true);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Resets only the index and leaves the model's cover flag as it is, so a later setCoverPhoto
     * will not unflag that model.
     */
    public void clearCoverPhoto(int position) {
        if (this.selectedPosition == position) {
            this.selectedPosition = -1;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if ((object instanceof View)) {
            ImageView v = ((View) object)
                    .findViewById(R.id.imageBig);

            if (v != null) {
                // Releases the page ImageView's image load through the app's loader before the
                // page is detached.
                ValriLix.getImageLoader().clear(v);
            }

        }
        ((ViewPager) container).removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View pageView = View.inflate(this.context, R.layout.review_selection_pager_view, null);
        container.addView(pageView);
        ImageView bigImageView = pageView.findViewById(R.id.imageBig);
        // position must be below images.size(); a null entry shows an empty page.
        final ImageModel imageModel = this.images.get(position);
        View progress = pageView.findViewById(R.id.progressPhotoImage);
        if (imageModel != null) {
            loadPreviewImage(bigImageView, progress, imageModel.getPath());
        }


        // The page view itself is the key object, which isViewFromObject matches by identity.
        return pageView;
    }


    @Override
    public int getCount() {
        return this.images.size();
    }


    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so every page is destroyed and recreated on
        // notifyDataSetChanged. This makes list edits and cover changes redraw.
        return -2;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }
}
