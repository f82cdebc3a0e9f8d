/*
 * Retrofit interface that loads one traffic blocking record by id with an HTTP GET.
 */
package ru.garratra.traffic_blocking.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import ru.garratra.base.data.model.TrafficBlockingId
import ru.garratra.traffic_blocking.data.model.TrafficBlockingData

interface TrafficBlockingApi {

    /**
     * Retrofit places the id in the {id} path segment.
     */
    @GET("traffic-blocking/get/{id}")
    fun getTrafficBlockingAsync(@Path("id") id: TrafficBlockingId): Single<TrafficBlockingData>
}
