package com.valrilix.app.fragment

import androidx.fragment.app.Fragment

/**
 * The responses page of the home screen. Its sections (queries, viewed details, webinars) are
 * child fragments of this one; currentFragment is the section on screen, or null while none is.
 */
class ViewResponsesFragment : Fragment() {

    val currentFragment: Fragment?
        get() = childFragmentManager.fragments.lastOrNull { it.isVisible }
}
