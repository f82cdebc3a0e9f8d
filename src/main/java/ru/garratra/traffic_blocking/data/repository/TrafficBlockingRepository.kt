/*
 * Declares how callers get one traffic blocking record by its id, delivered asynchronously as a
 * single RxJava result.
 */
package ru.garratra.traffic_blocking.data.repository

import io.reactivex.Single
import ru.garratra.base.data.model.TrafficBlockingId
import ru.garratra.traffic_blocking.data.model.TrafficBlockingData

interface TrafficBlockingRepository {

    fun getTrafficBlockingAsync(id: TrafficBlockingId) : Single<TrafficBlockingData>
}
