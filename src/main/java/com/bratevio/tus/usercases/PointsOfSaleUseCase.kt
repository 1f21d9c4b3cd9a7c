/*
 * Provides the points of sale list by returning the repository's flow of UI results unchanged;
 * calling the instance like a function runs it.
 */
package com.bratevio.tus.usercases

import com.bratevio.tus.data.UIResult
import com.bratevio.tus.data.repositories.PointsOfSaleRepository
import com.bratevio.tus.model.domain.PointOfSales
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PointsOfSaleUseCase @Inject constructor(private val pointsOfSaleRepository: PointsOfSaleRepository) {
    suspend operator fun invoke(): Flow<UIResult<List<PointOfSales>>> {
        return pointsOfSaleRepository.getPointsOfSale()
    }
}
