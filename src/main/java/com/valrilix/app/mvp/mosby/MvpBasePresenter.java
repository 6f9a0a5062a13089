package com.valrilix.app.mvp.mosby;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * A presenter that holds its view weakly between attachView and detachView, so a screen that has
 * gone is not kept alive by work still running in the presenter.
 */
public abstract class MvpBasePresenter<V> {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    /** Null once detached or once the view has been collected; check isViewAttached first. */
    @Nullable
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
