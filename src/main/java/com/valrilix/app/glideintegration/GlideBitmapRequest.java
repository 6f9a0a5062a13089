/*
 * Narrows Glide's RequestBuilder so that each chained option returns this subclass instead of the
 * base type. Callers can keep chaining and pass a typed, configured request on before into(...)
 * starts it. Each override only calls the matching RequestBuilder or BaseRequestOptions method and
 * casts the result back. GlideRequests.as is the place shown where instances are created.
 */
package com.valrilix.app.glideintegration;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * The app's request builder (what Glide's generated API calls GlideRequest): a RequestBuilder
 * whose chained options keep this type, so a configured request can be handed on before it is
 * started.
 */
public class GlideBitmapRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * The constructor is package-private, so requests are made inside this package;
     * GlideRequests.as is the caller shown.
     */
    GlideBitmapRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                       @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public GlideBitmapRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // Glide's option methods return this builder, or a clone of it when auto-clone is on.
        // Clone keeps the runtime class, so the cast back to this subclass holds for every
        // override in this class.
        return (GlideBitmapRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @NonNull
    @Override
    public GlideBitmapRequest<TranscodeType> error(@DrawableRes int resourceId) {
        return (GlideBitmapRequest<TranscodeType>) super.error(resourceId);
    }

    @NonNull
    @Override
    public GlideBitmapRequest<TranscodeType> centerCrop() {
        return (GlideBitmapRequest<TranscodeType>) super.centerCrop();
    }

    @NonNull
    @Override
    public GlideBitmapRequest<TranscodeType> dontAnimate() {
        return (GlideBitmapRequest<TranscodeType>) super.dontAnimate();
    }

    @NonNull
    @Override
    public GlideBitmapRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideBitmapRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    public GlideBitmapRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideBitmapRequest<TranscodeType>) super.apply(options);
    }

    @NonNull
    @Override
    public GlideBitmapRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
        return (GlideBitmapRequest<TranscodeType>) super.transition(options);
    }

    @NonNull
    @Override
    public GlideBitmapRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (GlideBitmapRequest<TranscodeType>) super.listener(requestListener);
    }

    @NonNull
    @Override
    public GlideBitmapRequest<TranscodeType> load(Object model) {
        // The three load overloads only set the model on this builder and start nothing; into(...)
        // on the returned request starts the load.
        return (GlideBitmapRequest<TranscodeType>) super.load(model);
    }

    @NonNull
    @Override
    public GlideBitmapRequest<TranscodeType> load(String string) {
        return (GlideBitmapRequest<TranscodeType>) super.load(string);
    }

    @NonNull
    @Override
    public GlideBitmapRequest<TranscodeType> load(android.net.Uri uri) {
        return (GlideBitmapRequest<TranscodeType>) super.load(uri);
    }

    @NonNull
    @Override
    public GlideBitmapRequest<TranscodeType> clone() {
        // Clone copies the options and the model into a new builder of this class, so one
        // configured request can serve as a base for several others.
        return (GlideBitmapRequest<TranscodeType>) super.clone();
    }
}
