/*
 * Fulfils the repository contract by passing each lookup straight to the injected API, with no
 * caching or mapping of its own.
 */
package ru.garratra.traffic_blocking.data.repository

import io.reactivex.Single
import ru.garratra.base.data.model.TrafficBlockingId
import ru.garratra.traffic_blocking.api.TrafficBlockingApi
import ru.garratra.traffic_blocking.data.model.TrafficBlockingData

internal class TrafficBlockingRepositoryImpl (
    private val _trafficBlockingApi: TrafficBlockingApi
) :TrafficBlockingRepository{

    override fun getTrafficBlockingAsync(id: TrafficBlockingId): Single<TrafficBlockingData> {
        // Errors from the API reach the caller unchanged through the returned Single.
        return _trafficBlockingApi.getTrafficBlockingAsync(id)
    }

}
