/*
 * Starts ReactNativeTransparentActivity for a result, with the caller's bundle as launchOptions
 * and the toolbar hidden, from either an Activity or a Fragment. A static flag, changed through
 * setTransparentBlocked, lets callers suppress the Activity launches whose bundle names one of
 * four bottom sheets; every other launch still goes ahead.
 */
package com.valrilix.app.reactnative.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class TransparentActivityLauncher {
    // While set, the bottom-sheet launches below are skipped.
    private static boolean transparentBlocked;

    public static final void startTransparentActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, ReactNativeTransparentActivity.class);
        intent.putExtra("launchOptions", bundle);
        intent.putExtra("showToolbar", false);
        // Keys are tested in this order and only the first one present decides the branch. The
        // EOICHANGENUMBER_BOTTOMSHEET launch uses request code 1200, and every other launch here
        // uses 6000. A null bundle falls through to the last branch.
        if ((bundle != null ? bundle.getString("dealer_layer") : null) != null) {
            if (!transparentBlocked)
                context.startActivityForResult(intent, 6000);
        }
        else if ((bundle != null ? bundle.getString("owner_pack_bottom_sheet") : null) != null) {
            if (!transparentBlocked)
                context.startActivityForResult(intent, 6000);
        }
        else if ((bundle != null ? bundle.getString("EOICHANGENUMBER_BOTTOMSHEET") : null) != null) {
            if (!transparentBlocked)
                context.startActivityForResult(intent, 1200);
        }
        else if ((bundle != null ? bundle.getString("boc_bottom_sheet") : null) != null) {
            if (!transparentBlocked)
                context.startActivityForResult(intent, 6000);
        }
        else {
            // This default launch ignores transparentBlocked.
            context.startActivityForResult(intent, 6000);
        }
    }

    /**
     * This method ignores transparentBlocked and always uses request code 6000. The result is
     * delivered to the fragment rather than to its activity.
     */
    public static final void startTransparentActivityFromFragment(Fragment fragment, Context context, Bundle bundle) {
        Intent intent = new Intent(context, ReactNativeTransparentActivity.class);
        intent.putExtra("launchOptions", bundle);
        intent.putExtra("showToolbar", false);
        fragment.startActivityForResult(intent, 6000);
    }

    /** Opens the additional charges page with the given launch data. */
    public static final void openAdditionalCharges(Fragment fragment, String stringData, String page, String referrer) {
        // A null page or referrer is passed on as an empty string.
        ReactNativeNavigator.INSTANCE.openAddChargesPageFromFragment(fragment, stringData,
                page != null ? page : "", referrer != null ? referrer : "");
    }

    public static final void setTransparentBlocked(boolean blocked) {
        transparentBlocked = blocked;
    }
}
