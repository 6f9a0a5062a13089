/*
 * Represents a load's state as one of three cases: success with data, failure with an exception,
 * or loading.
 */
package com.app.kotlinmultiplatformsharedmodule.network

sealed class DataState<out R> {
    data class Success<out T>(val data: T) : DataState<T>()
    data class Error(val exception: Exception) : DataState<Nothing>()
    object Loading : DataState<Nothing>()
}
