/*
 * Builds the home page view model from the application, page identifier and home page type given
 * at construction. DefaultHPViewModel is the only class it can build.
 */
package com.valrilix.app.homepage_v2.default_hp;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.valrilix.app.model.PageIdentifierModel;

@StabilityInferred(parameters = 0)
public final class HomePageViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;
    private final PageIdentifierModel pageIdentifier;
    private final HomePageType homePageType;

    public HomePageViewModelFactory(Application application, PageIdentifierModel pageIdentifier, HomePageType homePageType) {
        this.application = application;
        this.pageIdentifier = pageIdentifier;
        this.homePageType = homePageType;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes, so asking for ViewModel.class returns a
        // DefaultHPViewModel as well. Any unrelated class reaches the exception.
        if (modelClass.isAssignableFrom(DefaultHPViewModel.class)) {
            return (T) new DefaultHPViewModel(application, pageIdentifier,homePageType);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }
}
