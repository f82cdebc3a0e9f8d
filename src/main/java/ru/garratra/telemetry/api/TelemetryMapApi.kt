/*
 * Retrofit endpoints for map telemetry: each call issues one GET and delivers its decoded list
 * through an RxJava Single.
 */
package ru.garratra.telemetry.api

import io.reactivex.Single
import kotlinx.collections.immutable.PersistentList
import retrofit2.http.GET
import retrofit2.http.Query
import ru.garratra.telemetry.data.model.api.TelemetryMapItem
import ru.garratra.telemetry.data.model.api.TelemetryWaterItem

interface TelemetryMapApi {

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null bounds or routeId is
     * not sent.
     */
    @GET("telemetry/polyline")
    fun getTelemetryAsync(
        @Query("bounds") bounds: String?,
        @Query("lowFloor") lowFloor: Int,
        @Query("routeId") routeId: String?,
    ): Single<List<TelemetryMapItem>>

    @GET("water/telemetry")
    fun getWaterTelemetryAsync(
        @Query("bounds") bounds: String?,
    ): Single<PersistentList<TelemetryWaterItem>>

}
