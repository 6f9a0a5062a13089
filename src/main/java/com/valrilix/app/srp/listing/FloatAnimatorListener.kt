package com.valrilix.app.srp.listing

import com.nineoldandroids.animation.b

/**
 * The value is stored but the only overridden callback ignores it.
 */
class FloatAnimatorListener(
    private val value: Float
) : b() {
    override fun d(animation: com.nineoldandroids.animation.a?) {}
}
