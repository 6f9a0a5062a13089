/*
 * Boolean callback that ignores its argument, does nothing and returns Unit.
 */
package com.valrilix.app.homepage_v2

internal object BooleanNoOpAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
