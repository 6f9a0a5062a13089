package com.valrilix.app.srp.listing

import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.AnimatorListenerAdapter

/**
 * Animator listener that ignores the animation end; the other callbacks keep the adapter's empty
 * defaults.
 */
class NoOpAnimatorListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {}
}
