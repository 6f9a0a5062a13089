/*
 * Static helpers that fetch Glide's request manager for an activity, context, view, fragment or
 * fragment activity and cast it to GlideRequests. The cast throws ClassCastException if Glide
 * hands back a manager of another type.
 */
package com.valrilix.app.glideintegration;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideRequestManagers {
    @Deprecated
    @NonNull
    public static GlideRequests fromActivity(@NonNull Activity activity) {
        // N9GlideImageLoader uses this path only for activities that are not a FragmentActivity.
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests fromContext(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests fromView(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }

    @NonNull
    public static GlideRequests fromFragment(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests fromFragmentActivity(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
