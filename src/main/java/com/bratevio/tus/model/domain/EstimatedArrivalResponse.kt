/*
 * Wraps a list of arrival estimates as one serializable object.
 */
package com.bratevio.tus.model.domain

import java.io.Serializable

data class EstimatedArrivalResponse(
    var estimatedArrivalTime: List<EstimatedArrival>
): Serializable
