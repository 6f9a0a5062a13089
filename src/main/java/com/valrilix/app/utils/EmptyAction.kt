/*
 * Reusable no-argument callback that does nothing, for wherever () -> Unit is expected.
 */
package com.valrilix.app.utils

internal object EmptyAction : Function0<Unit> {
    override fun invoke() {}
}
