package com.valrilix.app.mvp.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.app.R;

/**
 * A {@link BaseMvpFragment} driven by a {@link BasePresenter2}: the presenter is made by
 * {@link #createPresenter()} when the fragment is created, attached to it, created and told its
 * views are ready once they exist, asked to refresh on resume and released when the fragment goes.
 */
public abstract class BaseFragment<P extends BasePresenter2> extends BaseMvpFragment {

    protected P presenter;

    private ProgressDialog progressDialog;

    protected abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeView(savedInstanceState);
        if (presenter != null) {
            // The presenter's onCreate shows its data, so it runs once the views exist.
            presenter.onCreate(getArguments(), savedInstanceState);
        }
        onViewInitialized(savedInstanceState);
        if (presenter != null) {
            presenter.onInitialize(getArguments(), savedInstanceState);
        }
    }

    /** Build the fragment's views once they exist. */
    public void initializeView(Bundle savedInstanceState) {
    }

    /** Called after {@link #initializeView(Bundle)}. */
    public void onViewInitialized(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.refreshState();
        }
    }

    @Override
    public void onDestroy() {
        hideProgressView();
        if (presenter != null) {
            presenter.release();
            presenter.onDestroy();
            presenter.detachView();
        }
        super.onDestroy();
    }

    public void showProgressView() {
        if (getContext() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.please_wait_text));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressView() {
        super.hideProgressView();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
