/*
 * Exposes the alerts list as one injectable call that returns the repository's flow of UI results
 * directly, adding no logic of its own.
 */
package com.bratevio.tus.usercases

import com.bratevio.tus.data.UIResult
import com.bratevio.tus.data.repositories.AlertsRepository
import com.bratevio.tus.model.domain.Alert
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class AlertsUseCase @Inject constructor(private val alertsRepository: AlertsRepository) {
    suspend operator fun invoke(): Flow<UIResult<List<Alert>>> {
        return alertsRepository.getAlerts()
    }
}
