/*
 * Marker interface for the errors that UIResult.Failure carries; it declares no members.
 */
package com.bratevio.tus.data

interface DataError
