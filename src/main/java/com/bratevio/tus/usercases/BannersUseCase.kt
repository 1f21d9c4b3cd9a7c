/*
 * Gives callers the banner list by returning the repository's flow of UI results as is; calling
 * the instance like a function runs it.
 */
package com.bratevio.tus.usercases

import com.bratevio.tus.data.UIResult
import com.bratevio.tus.data.repositories.BannersRepository
import com.bratevio.tus.model.domain.Banner
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class BannersUseCase @Inject constructor(private val bannersRepository: BannersRepository) {
    suspend operator fun invoke(): Flow<UIResult<List<Banner>>> {
        return bannersRepository.getBanners()
    }
}
