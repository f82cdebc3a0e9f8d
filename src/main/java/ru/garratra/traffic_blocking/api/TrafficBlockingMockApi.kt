/*
 * Debug implementation of TrafficBlockingApi that returns canned data from TrafficBlockingMockData
 * rather than calling the network.
 */
package ru.garratra.traffic_blocking.api

import io.reactivex.Single
import ru.garratra.base.data.model.TrafficBlockingId
import ru.garratra.core_data.api.debug.DebugApi
import ru.garratra.traffic_blocking.data.model.TrafficBlockingData

class TrafficBlockingMockApi : DebugApi(), TrafficBlockingApi {

    /**
     * The id is ignored, and debuggableMethod wraps the lambda under this method name.
     */
    override fun getTrafficBlockingAsync(id: TrafficBlockingId): Single<TrafficBlockingData> =
        debuggableMethod("getTrafficBlockingAsync") {
            TrafficBlockingMockData.getTrafficBlocking()
        }
}
