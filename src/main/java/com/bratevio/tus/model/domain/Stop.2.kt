package com.bratevio.tus.model.domain

/**
 * stopSequence, distance, reference, shapesStopId and departureTimes are not copied, so they keep
 * their defaults (0, 0.0 and null).
 */
fun Stop.toStopDirection(): StopDirection {
    return StopDirection(
            totemType = this.totemType,
            code = this.code,
            city = this.city,
            timezone = this.timezone,
            latitude = this.latitude,
            description = this.description,
            type = this.type,
            url = this.url,
            executor = this.executor,
            shapes = ArrayList<ShapeDirection>(),
            name = this.name,
            zoneId = this.zoneId,
            id = this.id,
            longitude = this.longitude
    )
}

/**
 * Plain concatenation with no trimming, e.g. code "123" and name "Main" give "123 - Main".
 */
fun Stop.toStopCodeAndName(): String {
    return this.code + " - " + this.name
}
