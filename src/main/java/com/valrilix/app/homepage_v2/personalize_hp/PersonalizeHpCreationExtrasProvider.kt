/*
 * Resolves the CreationExtras for a view model request. A non-null result from the optional
 * producer comes first. Next come the owner's default extras, if the owner offers a default
 * factory. Otherwise the result is CreationExtras.Empty.
 */
package com.valrilix.app.homepage_v2.personalize_hp

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the creation extras from the given producer, falling back to the owner's
 * default extras or to empty extras.
 */
internal class PersonalizeHpCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // ownerLazy is read only when the producer is absent or returns null. For example, a
        // producer that returns null with a Fragment owner yields that fragment's
        // defaultViewModelCreationExtras.
        return if (extrasProducer != null) extrasProducer.invoke()
            ?: (if (ownerLazy.value as? HasDefaultViewModelProviderFactory != null) (ownerLazy.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else CreationExtras.Empty)
        else (if (ownerLazy.value as? HasDefaultViewModelProviderFactory != null) (ownerLazy.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else CreationExtras.Empty)
    }

}
