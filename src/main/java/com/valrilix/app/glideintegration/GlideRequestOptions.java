package com.valrilix.app.glideintegration;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Narrows each RequestOptions method's return type to GlideRequestOptions, so chained calls keep
 * this type; every override only delegates and casts.
 */
public final class GlideRequestOptions extends RequestOptions {

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions k(@DrawableRes int resId) {
        // The cast holds because the superclass methods return this same instance after mutating
        // it.
        return (GlideRequestOptions) super.k(resId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions l(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.l(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions format(@NonNull DecodeFormat decodeFormat) {
        return (GlideRequestOptions) super.format(decodeFormat);
    }

    /**
     * Q has no CheckResult, so ignoring its return value raises no lint warning, unlike the other
     * overrides.
     */
    @Override
    @NonNull
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions R(boolean allow) {
        return (GlideRequestOptions) super.R(allow);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions S() {
        return (GlideRequestOptions) super.S();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions T() {
        return (GlideRequestOptions) super.T();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions U() {
        return (GlideRequestOptions) super.U();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions Y(@DrawableRes int resId) {
        return (GlideRequestOptions) super.Y(resId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions Z(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.Z(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions signature(@NonNull Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions h0(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.h0(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions i0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.i0(transformation);
    }

    /**
     * Marked final because SafeVarargs is only permitted on final, static or private methods.
     */
    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestOptions m0(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.m0(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions n0(boolean isTransformationRequired) {
        return (GlideRequestOptions) super.n0(isTransformationRequired);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    @Override
    @NonNull
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    /**
     * clone is overridden so copies keep the subtype; the cast relies on the superclass clone
     * preserving the runtime class.
     */
    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy downsample) {
        return (GlideRequestOptions) super.downsample(downsample);
    }
}
