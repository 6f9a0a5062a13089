/*
 * Loads images into views through Glide for the app's screens. Each call first turns the given
 * object into a GlideRequests manager with requestManagerFor, which chooses the lifecycle the
 * request follows. It returns null for a finished activity, a removed fragment or an unknown type,
 * and methods without a context argument use the context stored at construction. The request is
 * then built with some mix of placeholder, error image, centre crop, fixed size, blur and a 400 ms
 * cross-fade, and sent into the ImageView. Most methods catch and print every exception, so a
 * failed setup leaves the view unchanged.
 */
package com.valrilix.app.glideintegration;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;

public class N9GlideImageLoader implements N9ImageLoader {
    /**
     * Stored exactly as passed; every load and clear that takes no context argument resolves its
     * manager from it.
     */
    private Context appContext;

    @AddTrace(name = "N9GlideImageLoader")
    public N9GlideImageLoader(Context context) {
        // The manual trace wraps only the field assignment.
        Trace myTrace = FirebasePerformance.startTrace("N9GlideImageLoader");
        this.appContext = context;
        myTrace.stop();
    }

    /**
     * Resolves the request manager whose lifecycle the load follows. For example, a finishing
     * Activity fails isActivityAlive, no branch returns, and the null at the end tells callers to
     * skip the load.
     */
    private GlideRequests requestManagerFor(Object mContext) {
        if (mContext == null) {
            return null;
        }

        try {
            // FragmentActivity is tested before Activity because it is a subclass; in the reverse
            // order, fragment activities would take the deprecated Activity path.
            if (mContext instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) mContext;
                if (isActivityAlive(activity)) {
                    return GlideRequestManagers.fromFragmentActivity(activity);
                }
            } else if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                if (isActivityAlive(activity)) {
                    return GlideRequestManagers.fromActivity(activity);
                }
            } else if (mContext instanceof Fragment) {
                Fragment fragment = (Fragment) mContext;
                // A fragment is skipped only when it is both not added and removing; one that is
                // not added but not removing still gets a manager.
                if ((!fragment.isAdded() && fragment.isRemoving())) {
                    // Do nothing, we do not have a valid fragment.
                } else {
                    return GlideRequestManagers.fromFragment((Fragment) mContext);
                }
            } else if (mContext instanceof View) {
                // Views and plain contexts get no liveness check.
                return GlideRequestManagers.fromView((View) mContext);
            } else if (mContext instanceof Context) {
                return GlideRequestManagers.fromContext((Context) mContext);
            }
        } catch (Exception e) {
            // Any exception from Glide.with or the cast is printed and turned into a null result.
            e.printStackTrace();
        }

        // Reached for null input, dead activities, skipped fragments, other types such as a
        // String, and failures.
        return null;
    }

    @Override
    public void loadUri(Object context, Uri uri, ImageView image) {
        try {
            GlideRequests requestManager = requestManagerFor(context);
            // Plain load with Glide defaults: no placeholder, error image or cross-fade, and a
            // null uri is ignored.
            if (requestManager != null && uri != null) {
                requestManager.load(uri).into(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadWithPlaceholderAndError(Object context, String uri, ImageView image, int placeHolder, int error, boolean centreCrop) {
        try {
            GlideRequests requestManager = requestManagerFor(context);
            if (requestManager != null && uri != null) {
                // The two branches differ only in centerCrop. Both cross-fade over 400 ms, show
                // the placeholder until loaded and show the error image on failure.
                if (centreCrop)
                    requestManager.load(uri).placeholder(placeHolder).error(error)
                            .centerCrop()
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400)).into(image);
                else
                    requestManager.load(uri).placeholder(placeHolder).error(error)
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400)).into(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadWithAppContext(String url, ImageView image) {
        if (url != null) {
            try {
                // The manager is not null-checked here. If requestManagerFor returns null, the
                // dereference throws, the catch prints it and nothing is loaded.
                requestManagerFor(appContext).load(url).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400)).into(image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadUriWithCrop(Object context, Uri uri, ImageView image, boolean centreCrop) {
        try {
            GlideRequests requestManager = requestManagerFor(context);
            if (requestManager != null && uri != null) {
                // The crop path has no cross-fade; the other path sets a 400 ms cross-fade before
                // dontAnimate.
                if (centreCrop)
                    requestManager.load(uri).centerCrop().dontAnimate().into(image);
                else
                    requestManager.load(uri).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400)).dontAnimate().into(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadWithErrorImage(String uri, ImageView image, int error) {
        try {
            // uri is not null-checked and goes to Glide as the model as it is.
            requestManagerFor(appContext).load(uri).error(error)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400)).into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadWithFallback(Context context, String uri, ImageView image, int placeholder, boolean centreCrop) {
        // There is no try block, so exceptions reach the caller. The placeholder doubles as the
        // error image in both branches.
        GlideRequests requestManager = requestManagerFor(context);
        if (requestManager != null) {
            if (centreCrop) {
                requestManager.load(uri).placeholder(placeholder).error(placeholder).centerCrop().apply(RequestOptions.centerCropTransform()).into(image);
            } else {
                requestManager.load(uri).placeholder(placeholder).error(placeholder).into(image);
            }
        }
    }

    @Override
    public void loadUriWithAppContext(Uri uri, ImageView image) {
        if (uri != null) {
            try {
                // Like loadWithAppContext but takes a Uri and sets no transition.
                requestManagerFor(appContext).load(uri).into(image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Bitmap loadBitmap(Context context, Uri uri) {
        Bitmap myBitmap = null;
        try {
            // ALL caches both the source data and the decoded result on disk.
            RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
            // submit().get() blocks until Glide finishes, so this must run off the main thread,
            // where Glide refuses a blocking get.
            myBitmap =
                    requestManagerFor(context)
                        .asBitmap()
                        .load(uri)
                        .apply(requestOptions)
                        .submit()
                        .get();

        } catch (Exception e) {
            // Restores the interrupt flag that catching InterruptedException cleared, so callers
            // up the stack can still see it; any failure leaves the result null.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        }
        return myBitmap;
    }

    @Override
    public void clearView(View view) {
        // Calls Glide.with directly instead of requestManagerFor, so neither the cast nor a
        // liveness check is involved.
        com.bumptech.glide.Glide.with(appContext).clear(view);
    }

    @Override
    public void clearImage(ImageView image) {
        try {
            // Cancels any pending load for the view and frees its resource; a null manager throws
            // inside the try and is only printed.
            requestManagerFor(appContext).clear(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadResized(Object context, String uri, ImageView image, int width, int height) {
        try {
            GlideRequests requestManager = requestManagerFor(context);
            if (requestManager != null && uri != null) {
                // override fixes the decode size and CenterCrop fills it. A 400x300 image sent to
                // 200x200 is scaled by 200/300 to about 267x200, then cropped to the centre
                // 200x200.
                requestManager.load(uri)
                        .override(width, height)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400)).into(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadPlaceholderCrop(Object context, String uri, ImageView image, int placeHolder, boolean centreCrop) {
        try {
            GlideRequests requestManager = requestManagerFor(context);
            if (requestManager != null && uri != null) {
                // Same as loadWithPlaceholderAndError, except the placeholder is also used as the
                // error image.
                if (centreCrop)
                    requestManager.load(uri).placeholder(placeHolder).error(placeHolder)
                            .centerCrop()
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400)).into(image);
                else
                    requestManager.load(uri).placeholder(placeHolder).error(placeHolder)
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400)).into(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadWithPlaceholder(Object context, String uri, ImageView image, int placeHolder) {
        try {
            GlideRequests requestManager = requestManagerFor(context);
            if (requestManager != null && uri != null) {
                requestManager.load(uri).placeholder(placeHolder).error(placeHolder)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400)).into(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadSimple(Object context, String uri, ImageView image) {
        try {
            GlideRequests requestManager = requestManagerFor(context);
            if (requestManager != null && uri!=null) {
                // Cross-fade only, with no placeholder, error image or crop.
                requestManager.load(uri).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400)).into(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the drawable request unstarted, with the placeholder doubling as the error image and
     * a 400 ms cross-fade, for the caller to finish with a target. Returns null when there is no
     * manager or no uri.
     */
    public GlideBitmapRequest<Drawable> requestDrawable(Object context, String uri, int placeHolder) {
        try {
            GlideRequests requestManager = requestManagerFor(context);
            if (requestManager != null && uri!=null) {
                return requestManager.load(uri)
                        .placeholder(placeHolder)
                        .error(placeHolder)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The bitmap request for the uri, not yet started, or null when no manager or uri is
     * available.
     */
    public GlideBitmapRequest<Bitmap> load(Object context, String uri, int placeHolder) {
        try {
            GlideRequests requestManager = requestManagerFor(context);
            if (requestManager != null && uri != null) {
                // Only a placeholder is set; there is no error image or transition.
                return requestManager.asBitmap().load(uri).placeholder(placeHolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void loadResizedNoLifecycle(String uri, ImageView image, int width, int height) {
        if (uri != null) {
            try {
                // Uses the stored context's manager instead of a caller-supplied one; the size is
                // fixed to width by height with no crop.
                requestManagerFor(appContext).load(uri)
                        .override(width, height)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400)).into(image);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadBlurred(String uri, ImageView image, int placeholder, Boolean blurApplied) {
        if (uri != null) {
            try {
                // Each call builds a new BlurTransformation, but they all share one disk cache
                // key, so a blurred result cached for a uri is reused. The view shows the
                // half-size, white-tinted blur that BlurTransformation produces.
                requestManagerFor(appContext).load(uri)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .transform(new BlurTransformation(appContext))
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400)).into(image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isActivityAlive(final Activity activity) {
        // Expects a non-null activity; alive means neither destroyed nor finishing.
        return !activity.isDestroyed() && !activity.isFinishing();
    }
    // The names below are the ones the screens call the loader by; each forwards to the load of
    // the same arguments above.

    public void loadImage(String uri, ImageView image) {
        // Aliases without a context go through the stored context.
        loadWithAppContext(uri, image);
    }

    public void loadImage(Object context, String uri, ImageView image) {
        loadSimple(context, uri, image);
    }

    public void loadImage(Object context, Uri uri, ImageView image, boolean centreCrop) {
        loadUriWithCrop(context, uri, image, centreCrop);
    }

    public void loadImage(Object context, String uri, ImageView image, int placeHolder) {
        loadWithPlaceholder(context, uri, image, placeHolder);
    }

    public void loadImage(Object context, String uri, ImageView image, int placeHolder, boolean centreCrop) {
        loadPlaceholderCrop(context, uri, image, placeHolder, centreCrop);
    }

    public void loadImage(Object context, String uri, ImageView image, int placeHolder, int error, boolean centreCrop) {
        loadWithPlaceholderAndError(context, uri, image, placeHolder, error, centreCrop);
    }

    public void load(String uri, ImageView image) {
        loadWithAppContext(uri, image);
    }

    public void load(Object context, String uri, ImageView image, int placeHolder) {
        loadWithPlaceholder(context, uri, image, placeHolder);
    }

    public void load(Object context, String uri, ImageView image, int placeHolder, boolean centreCrop) {
        loadPlaceholderCrop(context, uri, image, placeHolder, centreCrop);
    }

    public void load(Object context, String uri, ImageView image, int placeHolder, int error, boolean centreCrop) {
        loadWithPlaceholderAndError(context, uri, image, placeHolder, error, centreCrop);
    }

    public void display(Object context, String uri, ImageView image) {
        loadSimple(context, uri, image);
    }

    public void displayImage(String uri, ImageView image) {
        loadWithAppContext(uri, image);
    }

    public void displayImage(Object context, String uri, ImageView image, int placeHolder, boolean centreCrop) {
        loadPlaceholderCrop(context, uri, image, placeHolder, centreCrop);
    }

    public void displayImage(Object context, String uri, ImageView image, int placeHolder, int error, boolean centreCrop) {
        loadWithPlaceholderAndError(context, uri, image, placeHolder, error, centreCrop);
    }

    public void loadImageWithPlaceholder(Object context, String uri, ImageView image, int placeHolder) {
        loadWithPlaceholder(context, uri, image, placeHolder);
    }

    public void loadImageWithPlaceholder(Object context, String uri, ImageView image, int placeHolder, boolean centreCrop) {
        loadPlaceholderCrop(context, uri, image, placeHolder, centreCrop);
    }

    public void loadImageWithPlaceholder(Object context, String uri, ImageView image, int placeHolder, int error, boolean centreCrop) {
        loadWithPlaceholderAndError(context, uri, image, placeHolder, error, centreCrop);
    }

    public void loadImageWithOptions(Object context, String uri, ImageView image, int placeHolder, boolean centreCrop) {
        loadPlaceholderCrop(context, uri, image, placeHolder, centreCrop);
    }

    public void loadThumbnail(Object context, String uri, ImageView image, int placeHolder) {
        loadWithPlaceholder(context, uri, image, placeHolder);
    }

    public void loadImageUri(Uri uri, ImageView image) {
        loadUriWithAppContext(uri, image);
    }

    public void clear(View view) {
        // Clears the view through Glide with the stored context, as clearView does.
        clearView(view);
    }
}
