/*
 * Declares one suspending call that fetches alerts remotely and wraps them in a Resource.
 */
package com.bratevio.tus.data.sources.remote

import com.bratevio.tus.data.sources.Resource
import com.bratevio.tus.model.domain.Alert

interface AlertsRemoteDataSourceInterface {
    suspend fun getAlerts(): Resource<List<Alert>>
}
