/*
 * Serializable holder of the one trajectory a response carries.
 */
package com.bratevio.tus.model.domain

import java.io.Serializable

data class TrajectoryResponse(
    var trajectory: TrajectoryDomain
) : Serializable
