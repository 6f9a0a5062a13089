package com.valrilix.app.mvp.mosby;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valrilix.app.mvp.base.BaseActivity;

/**
 * An activity with a presenter: the presenter comes from {@link #createPresenter()} in onCreate,
 * gets this activity as its view, and lets go of it in onDestroy.
 */
public abstract class MvpActivity<V extends MvpView2, P extends MvpBasePresenter<V>> extends BaseActivity {

    private P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
