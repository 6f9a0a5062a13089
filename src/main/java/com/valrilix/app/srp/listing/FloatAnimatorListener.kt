/*
 * Animator listener that keeps a float and does nothing when an animation ends.
 */
package com.valrilix.app.srp.listing

import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.AnimatorListenerAdapter

class FloatAnimatorListener(
    private val value: Float
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {}
}
