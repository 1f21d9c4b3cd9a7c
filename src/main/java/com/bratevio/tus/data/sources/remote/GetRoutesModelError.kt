/*
 * Gives route fetch failures a single DataError case to report.
 */
package com.bratevio.tus.data.sources.remote

import com.bratevio.tus.data.DataError

sealed class GetRoutesModelError : DataError {
    object GenericError : GetRoutesModelError()
}
