/*
 * Serializable placeholder type with no fields or behaviour yet.
 */
package com.bratevio.tus.model.domain

import java.io.Serializable

class TrajectoryShape : Serializable
