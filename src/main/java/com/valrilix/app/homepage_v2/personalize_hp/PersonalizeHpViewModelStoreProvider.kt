package com.valrilix.app.homepage_v2.personalize_hp

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the view model store of the lazily resolved owner.
 */
internal class PersonalizeHpViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    /**
     * Reading the lazy value resolves the owner on first use, so the store is looked up only when
     * needed.
     */
    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }

}
