/*
 * Drives the presenter through the activity's lifecycle in a fixed order. onCreate makes and
 * attaches the presenter, then builds the views, but the presenter's own creation hooks wait for
 * onPostCreate, so they find the views already built. Start and resume reach the presenter after
 * the framework has handled them, while pause, stop and destroy reach it before. A null presenter
 * is allowed, and each hook then does only the activity's part.
 */
package com.valrilix.app.mvp.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

/**
 * A {@link BaseActivity} driven by a presenter: the presenter is made by
 * {@link #createPresenter()}, attached to this screen while it lives and told its lifecycle.
 * {@link #initViews(Bundle)} builds the views right after creation.
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P presenter;

    /** The saved state this screen was created with (null on a first start). */
    protected Bundle mSavedInstanceState;

    protected abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        // Made after super.onCreate and before initViews, so views built there can already use
        // getPresenter. attachView receives this activity through the raw presenter type, hence
        // the unchecked suppression.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initViews(savedInstanceState);
        setUpView(savedInstanceState);
        // Runs only on re-creation; on a first start the bundle is null and this hook is skipped.
        if (savedInstanceState != null) {
            onSavedStateRestored(savedInstanceState);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (presenter != null) {
            // Extras are null when the intent carried none; every hook below receives the same
            // bundle.
            Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
            // Hook order: onExtrasLoaded, onCreate, onInit, onLoad, then the three restore hooks
            // only when state was saved, and onViewCreated last.
            presenter.onExtrasLoaded(extras);
            presenter.onCreate(extras, savedInstanceState);
            presenter.onInit(extras, savedInstanceState);
            presenter.onLoad(extras, savedInstanceState);
            if (savedInstanceState != null) {
                presenter.onRestoreState(savedInstanceState);
                presenter.onRestore(savedInstanceState);
                presenter.onSavedStateRestored(savedInstanceState);
            }
            presenter.onViewCreated(extras, savedInstanceState);
        }
    }

    /** Build the screen's views; called from onCreate. */
    public void initViews(Bundle savedInstanceState) {
    }

    /** Set the screen's views up; called from onCreate after {@link #initViews(Bundle)}. */
    public void setUpView(Bundle savedInstanceState) {
    }

    /** Called from onCreate when the screen is re-created with saved state. */
    public void onSavedStateRestored(Bundle savedInstanceState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The presenter hears of the pause before the framework does, the reverse of onResume.
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (presenter != null) {
            presenter.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so the bundle already holds the framework's view state. All three
        // hooks write into the same outState, so if two use the same key, the later call's value
        // is kept.
        if (presenter != null) {
            presenter.onSaveState(outState);
            presenter.saveState(outState);
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onUnload();
            presenter.onDestroy();
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (presenter != null) {
            // Only the new intent's extras reach the presenter, or null when the intent or its
            // extras are missing.
            presenter.onNewIntent(intent != null ? intent.getExtras() : null);
        }
    }

    public void showToast(String message, int duration) {
        // No toast is shown once the activity is finishing.
        if (message != null && !isFinishing()) {
            Toast.makeText(this, message, duration).show();
        }
    }

    public void updateToolbarText(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(title);
        }
    }
}
