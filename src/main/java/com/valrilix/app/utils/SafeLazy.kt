package com.valrilix.app.utils

/**
 * Holder of a single shared instance that needs an argument to be built: the first getInstance
 * call builds it with its argument (once, even with several threads), later calls return it.
 */
open class SafeLazy<T, A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
    }
}
