package com.valrilix.app.rei.localityzone

import androidx.activity.ComponentActivity
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import dagger.hilt.android.internal.managers.ActivityComponentManager

/**
 * The activity component of the two locality screens, built by hand where Hilt would generate it
 * (no Hilt processor runs and ValriLix is no Hilt application): it injects the app's React
 * instance and a shortlist observer, as the app's other screens take them, and makes the locality
 * view model with its repository over the app's [ApiManager].
 */
class ReiActivityComponent(private val screen: ComponentActivity) :
    ActivityComponentManager(screen), REIActivityInjector, ReiRNActivityInjector {

    override fun createComponent(): Any = this

    override fun injectActivity(arg: REIActivity) {
        REIActivityFieldInjector.injectReactInstanceManager(arg, ReactNativeManager.getInstanceManager())
        REIActivityFieldInjector.injectShortlistMediator(arg, ShortlistObserver())
    }

    override fun injectActivity(arg: ReiRNActivity) {
        ReiRNActivityFieldInjector.injectShortlistMediator(arg, ShortlistObserver())
    }

    /** [REIViewModelImpl] with its saved state; any other view model comes from [fallback]. */
    fun viewModelFactory(fallback: ViewModelProvider.Factory): ViewModelProvider.Factory =
        object : AbstractSavedStateViewModelFactory(screen, screen.intent?.extras) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                if (modelClass.isAssignableFrom(REIViewModelImpl::class.java)) {
                    REIViewModelImpl(screen.application, REIRepo(ApiManager.INSTANCE), handle) as T
                } else {
                    fallback.create(modelClass)
                }
        }
}
