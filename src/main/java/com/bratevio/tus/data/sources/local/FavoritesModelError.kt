/*
 * Gives favorites storage failures a single DataError case to report.
 */
package com.bratevio.tus.data.sources.local

import com.bratevio.tus.data.DataError

sealed class FavoritesModelError : DataError {
    object GenericError : FavoritesModelError()
}
