package com.valrilix.app.mvp.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A {@link BasePresenter} of a {@link BaseFragment}: besides creation it is told when its views
 * are ready ({@link #onInitialize}), asked to refresh when the page comes back
 * ({@link #refreshState()}) and to let go of its work when the page goes ({@link #release()}).
 */
public abstract class BasePresenter2<V> extends BasePresenter<V> {

    /** Called once the fragment's views exist, with its arguments and saved state. */
    public void onInitialize(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
    }

    /** Called each time the page is shown again. */
    public void refreshState() {
    }

    /** Called when the page is destroyed: stop pending work. */
    public void release() {
    }
}
