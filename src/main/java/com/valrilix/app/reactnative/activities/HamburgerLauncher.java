/*
 * Opens HamburgerTransparentActivity with the given launch options and a fade transition. It holds
 * a static flag that the activity sets to true in onCreate and back to false in onDestroy.
 */
package com.valrilix.app.reactnative.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valrilix.app.R;

public final class HamburgerLauncher {
    private static boolean enabled;

    public static final void launch(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, HamburgerTransparentActivity.class);
        intent.putExtra("launchOptions", bundle);
        activity.startActivity(intent);
        // overridePendingTransition must follow startActivity for the fade to apply to this
        // transition.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static final void setEnabled(boolean enabled) {
        HamburgerLauncher.enabled = enabled;
    }
}
