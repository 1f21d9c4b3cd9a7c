/*
 * Holds the outcome of a data call: either the returned data or a DataError.
 */
package com.bratevio.tus.data.sources

import com.bratevio.tus.data.DataError

sealed class Resource<T> {
    class Success<T>(val data: T) : Resource<T>()
    class Failure<T>(val serverError: DataError) : Resource<T>()
}
