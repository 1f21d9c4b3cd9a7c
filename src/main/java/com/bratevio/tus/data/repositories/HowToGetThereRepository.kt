/*
 * Looks up address autocomplete predictions through the Places SDK and exposes the single
 * asynchronous answer as a flow of UIResult. Each call builds its own session token and
 * country-restricted request, then creates a client from the held context. The Task listeners push
 * one Success or Failure into the callbackFlow channel.
 */
package com.bratevio.tus.data.repositories

import android.content.Context
import android.util.Log
import com.bratevio.tus.data.DataError
import com.bratevio.tus.data.UIResult
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class HowToGetThereRepository(val context: Context) {

    /**
     * Emits at most one prediction list, or a failure, per call, limited to ES, and the flow stays
     * open until the collector cancels.
     */
    suspend fun getGooglePlaceAddress(address: String): Flow<UIResult<List<AutocompletePrediction>>> = callbackFlow {
        // A fresh token per call means each query opens its own autocomplete session instead of
        // sharing one across successive calls.
        val token = AutocompleteSessionToken.newInstance()

        val request = FindAutocompletePredictionsRequest.builder()
            .setCountries("ES")
            .setSessionToken(token)
            .setQuery(address)
            .build()

        // A client is created on every call, and Places must already be initialized for
        // createClient to succeed.
        val placesClient = Places.createClient(context)

        placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener { response ->
                val predictions: List<AutocompletePrediction> = response.autocompletePredictions
                // trySend does not suspend, so it can be used inside the non-coroutine listener,
                // and a value sent after the channel closes is dropped.
                trySend(UIResult.Success(predictions))
            }.addOnFailureListener { exception ->
                if (exception is ApiException) {
                    // Only ApiException carries a status code, so other exceptions skip this log
                    // but still reach the failure emission below.
                    Log.e("TAG", "Place not found: " + exception.statusCode)
                }
                // The failure carries an anonymous DataError with no details, so collectors cannot
                // tell causes apart.
                trySend(UIResult.Failure(object : DataError {}))
            }

        // Suspends here so the channel stays open for the listeners to fire, until the collector
        // cancels.
        awaitClose {
            cancel()
        }
    }
}
