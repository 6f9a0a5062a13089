/*
 * Abstract base for locality view models that adds one paging operation to BaseViewModel2. A
 * static helper lets callers leave out the list params.
 */
package com.valrilix.app.rei.localityzone;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.base.BaseViewModel2;
import com.valrilix.app.rei.localityzone.models.uimodels.LocalityListParams;

@StabilityInferred(parameters = 0)
public abstract class LocalityViewModel extends BaseViewModel2 {

    public LocalityViewModel(Application application) {
        super(application);
    }

    /** Declared here so that Kotlin view models below this Java class bind the generic getter to one declaration. */
    @Override
    public <T extends Application> T getApplication() {
        return super.getApplication();
    }

    public static void fetchMorePopularLocalities$default(LocalityViewModel viewModel, Integer nextStart,
            LocalityListParams localityListParams, int mask, Object marker) {
        // A non-null marker is rejected with UnsupportedOperationException before any fetch
        // starts.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchMorePopularLocalities");
        }
        // Bit 2 marks localityListParams as left out, so mask 2 passes null; nextStart is always
        // passed through unchanged.
        viewModel.fetchMorePopularLocalities(nextStart, (mask & 2) != 0 ? null : localityListParams);
    }

    public abstract void fetchMorePopularLocalities(Integer nextStart, LocalityListParams localityListParams);
}
