package com.valrilix.app.activity;

import android.content.ComponentCallbacks;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Base of the older list screens: a titled toolbar whose up arrow tells the screen's back listener and then
 * goes back ({@link #navigateBack}).
 */
public abstract class BaseActivity2 extends com.valrilix.app.mvp.base.BaseActivity {

    protected final String TAG = getClass().getSimpleName();

    private Toolbar toolbar;

    /** Makes the toolbar of this id the action bar, with the title and an up arrow. */
    protected void setToolbar(String title, int toolbarId) {
        toolbar = setupToolbar(title, toolbarId, true);
    }

    /** The up arrow tells the listener, then goes back. */
    protected void setBackListener(final View.OnClickListener listener) {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    navigateBack();
                }
            });
        }
    }

    /** Registers the screen for the device's configuration and memory callbacks. */
    protected void registerCallbacks(ComponentCallbacks callbacks) {
        getApplication().registerComponentCallbacks(callbacks);
    }

    @Override
    protected void onDestroy() {
        getApplication().unregisterComponentCallbacks(this);
        super.onDestroy();
    }

    protected abstract void navigateBack();
}
