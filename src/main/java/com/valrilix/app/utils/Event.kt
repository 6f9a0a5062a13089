package com.valrilix.app.utils

/** A value handed out once, as the pack selection screen names [OneShotValue]. */
typealias Event<T> = OneShotValue<T>
