/*
 * Supplies a WebinarDetailViewModel built with the stored Application whenever a ViewModelProvider
 * asks this factory for a model.
 */
package com.valrilix.app.webinar.viewmodel;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

@StabilityInferred(parameters = 0)
public final class WebinarViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;

    public WebinarViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The requested class is never checked, so every call builds a new WebinarDetailViewModel
        // and casts it to the requested type.
        return (T) new WebinarDetailViewModel(this.application);
    }
}
