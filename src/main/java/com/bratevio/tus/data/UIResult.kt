/*
 * Three-state result sent to the UI: data, a DataError, or a loading flag.
 */
package com.bratevio.tus.data

sealed class UIResult<out T> {
    class Success<out T>(val data: T) : UIResult<T>()
    class Failure<T>(val serverError: DataError) : UIResult<T>()
    class Loading<T>(val isLoading: Boolean) : UIResult<T>()
}
