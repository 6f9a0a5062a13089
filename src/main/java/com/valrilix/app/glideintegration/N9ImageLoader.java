/*
 * Image-loading contract the app calls, implemented by N9GlideImageLoader. Most methods take the
 * context as Object, so a caller can pass an activity, fragment, view or context. Sources come as
 * String or Uri. Only loadBitmap returns a value, a decoded Bitmap; the rest load into or clear a
 * view.
 */
package com.valrilix.app.glideintegration;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

public interface N9ImageLoader {
    void loadUri(Object context, Uri uri, ImageView image);

    void loadWithPlaceholderAndError(Object context, String uri, ImageView image, int placeHolder, int error, boolean centreCrop);

    void loadWithAppContext(String uri, ImageView image);

    void loadUriWithCrop(Object context, Uri uri, ImageView image, boolean centreCrop);

    void loadWithErrorImage(String uri, ImageView image, int error);

    void loadWithFallback(Context context, String uri, ImageView image, int placeholder, boolean centreCrop);

    void loadUriWithAppContext(Uri uri, ImageView image);

    /**
     * N9GlideImageLoader's version blocks until the bitmap is decoded and returns null on failure.
     */
    Bitmap loadBitmap(Context context, Uri uri);

    void clearView(View view);

    void clearImage(ImageView image);

    void loadResized(Object context, String uri, ImageView image, int width, int height);

    void loadPlaceholderCrop(Object context, String uri, ImageView image, int placeHolder, boolean centreCrop);

    void loadWithPlaceholder(Object context, String uri, ImageView image, int placeHolder);

    void loadSimple(Object context, String uri, ImageView image);
}
