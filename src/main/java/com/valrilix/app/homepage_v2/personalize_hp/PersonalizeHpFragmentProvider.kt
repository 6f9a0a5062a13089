package com.valrilix.app.homepage_v2.personalize_hp

import androidx.fragment.app.Fragment

/**
 * Supplies the given fragment itself as the view model store owner.
 *
 * @property fragment
 */
internal class PersonalizeHpFragmentProvider(private val fragment: Fragment) :
    Function0<Fragment> {
    /**
     * Returns the same fragment on every call.
     */
    override fun invoke(): Fragment {
        return this.fragment
    }

}
