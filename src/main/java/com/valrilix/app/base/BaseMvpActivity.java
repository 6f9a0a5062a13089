/*
 * Ties a presenter's lifetime to the activity. onCreate creates the presenter and attaches this
 * activity as its view before the superclass onCreate runs. onDestroy detaches the presenter
 * before the superclass teardown. Clickstream events are sent under the concrete screen's class
 * name.
 */
package com.valrilix.app.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.mvp.base.BaseActivity;
import com.valrilix.app.mvp.mosby.MvpBasePresenter;
import com.valrilix.app.mvp.mosby.MvpView;
import com.valrilix.app.utils.AppUtils;

/**
 * A screen with a presenter: the presenter from {@link #createPresenter()} is attached to this
 * screen in onCreate and detached in onDestroy. The screen sends the presenter's clickstream
 * events.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends MvpBasePresenter<V>> extends BaseActivity
        implements MvpView {

    private P presenter;

    @NonNull
    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is set before super.onCreate, so getPresenter() is already non-null while
        // BaseActivity.onCreate runs.
        presenter = createPresenter();
        // This cast is unchecked at runtime, so the subclass must implement its own view type V.
        presenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // presenter is null here only if onCreate ended before createPresenter returned.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void sendCsTracking(TrackingModel2 trackingModel) {
        // The name used is the runtime subclass's simple name, never BaseMvpActivity.
        CsTrackingUtils.sendEvent(trackingModel, getClass().getSimpleName());
    }

    public void showToast(Context context, String message, int duration) {
        AppUtils.showToast(context, message, duration);
    }
}
