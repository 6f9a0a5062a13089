package com.valrilix.app.srp.listing

import com.nineoldandroids.animation.b

/**
 * Overrides only the single callback d with an empty body; all other listener callbacks keep the
 * base class behaviour.
 */
class NoOpAnimatorListener : b() {
    override fun d(animation: com.nineoldandroids.animation.a?) {}
}
