/*
 * Swaps the builder type of Glide's RequestManager for GlideBitmapRequest by overriding as(), the
 * factory the manager's other request methods go through. The other overrides call the base method
 * and only narrow the return type.
 */
package com.valrilix.app.glideintegration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's request manager (what Glide's generated API calls GlideRequests): every request it
 * starts is a {@link GlideBitmapRequest}.
 */
public class GlideRequests extends RequestManager {

    /**
     * Glide uses the lifecycle and the tree node to pause, resume and clear this manager's
     * requests together with its host.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> GlideBitmapRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Builds the subclass directly; RequestManager's asBitmap, asDrawable and load methods
        // create their builders through as(), so the casts in the overrides below hold.
        return new GlideBitmapRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public GlideBitmapRequest<Bitmap> asBitmap() {
        return (GlideBitmapRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    public GlideBitmapRequest<Drawable> asDrawable() {
        return (GlideBitmapRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    public GlideBitmapRequest<Drawable> load(String string) {
        return (GlideBitmapRequest<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    public GlideBitmapRequest<Drawable> load(Uri uri) {
        return (GlideBitmapRequest<Drawable>) super.load(uri);
    }

    @NonNull
    @Override
    public GlideBitmapRequest<Drawable> load(Object model) {
        return (GlideBitmapRequest<Drawable>) super.load(model);
    }
}
