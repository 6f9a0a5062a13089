package com.valrilix.app.srp.listing

/**
 * Single shared callback that does nothing when invoked.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
    }

}
