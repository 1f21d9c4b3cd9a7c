/*
 * Turns a typed address query into Places autocomplete predictions by delegating to the repository
 * and returning its flow of UI results; this class adds no filtering, caching or debouncing of the
 * query.
 */
package com.bratevio.tus.usercases

import com.bratevio.tus.data.UIResult
import com.bratevio.tus.data.repositories.HowToGetThereRepository
import com.google.android.libraries.places.api.model.AutocompletePrediction
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class HowToGetThereUseCase @Inject constructor(
    private val howToGetThereRepository: HowToGetThereRepository
) {

    /**
     * Forwards the query unchanged. Results are Places autocomplete predictions,
     * not resolved addresses.
     */
    suspend fun getAddress(address: String): Flow<UIResult<List<AutocompletePrediction>>> {
        return howToGetThereRepository.getGooglePlaceAddress(address)
    }
}
