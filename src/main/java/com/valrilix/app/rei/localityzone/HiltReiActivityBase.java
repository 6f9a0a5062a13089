/*
 * Hilt-style base for REIActivity. It lazily builds one ReiActivityComponent per activity and
 * injects the activity's fields once its context is available. It also routes the default
 * ViewModel factory through that component. getComponentManager creates the manager at most once
 * under componentLock, and generatedComponent, inject and the factory all reach it through that
 * method. The cast in inject requires each concrete subclass to be an REIActivity.
 */
package com.valrilix.app.rei.localityzone;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.valrilix.app.mvp.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltReiActivityBase extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked first read in getComponentManager sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Stops a second context-available callback from injecting twice.
     */
    private boolean injected = false;

    /**
     * Registering in the constructor puts the listener in place before the activity's context
     * becomes available.
     */
    HiltReiActivityBase() {
        registerInjectionListener();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((REIActivityInjector) generatedComponent()).injectActivity((REIActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    /**
     * Overridable, and getComponentManager calls it at most once. The factory method below casts
     * the result to ReiActivityComponent, so an override must return that type.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ReiActivityComponent(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with the component's factory of the locality view model.
        return ((ReiActivityComponent) getComponentManager()).viewModelFactory(super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
