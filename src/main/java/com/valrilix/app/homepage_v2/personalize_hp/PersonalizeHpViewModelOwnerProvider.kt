package com.valrilix.app.homepage_v2.personalize_hp

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the view model store owner returned by the given producer.
 */
internal class PersonalizeHpViewModelOwnerProvider(private val provider: () -> ViewModelStoreOwner) :
    Function0<ViewModelStoreOwner> {
    /**
     * Calls the producer on every invocation without caching the owner.
     */
    override fun invoke(): ViewModelStoreOwner {
        return provider()
    }

}
