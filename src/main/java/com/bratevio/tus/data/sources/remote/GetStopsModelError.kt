/*
 * Gives stop fetch failures a single DataError case to report.
 */
package com.bratevio.tus.data.sources.remote

import com.bratevio.tus.data.DataError

sealed class GetStopsModelError: DataError {
    object GenericError: GetStopsModelError()
}
