/*
 * Glide app module that configures the Glide instance when Glide starts. It turns off manifest
 * scanning, caps the disk cache and makes 16-bit RGB_565 the preferred decode format for all
 * requests.
 */
package com.valrilix.app.glideintegration;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class N9GlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // false stops Glide from looking for GlideModule entries in the manifest.
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
        // 1024 * 1024 bytes is 1 MiB in the app's internal cache directory; once that is exceeded,
        // the oldest entries are evicted.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 1024 * 1024));
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so a 1000x1000 image takes about
        // 2 MB instead of 4 MB. It is a preference, not a guarantee.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
        Log.d("N9GlideModule", "applyOptions() called with: context = [" + context + "], builder = [" + builder + "]");
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Only the default components are registered; nothing is added.
        super.registerComponents(context, glide, registry);
    }
}
