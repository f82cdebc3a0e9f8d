/*
 * Declares Retrofit endpoints that return charge stations wrapped in an aggregation response. Both
 * calls default expose and verbose to the same comma-separated flag lists, which callers can
 * override per request.
 */
package ru.garratra.feature__main.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

import ru.garratra.feature__main.data.model.electric_station.ext.AggregationResponse
import ru.garratra.feature__main.data.model.electric_station.ext.OcpiChargeStationsResponse

interface AggregationStationsApi {

    /**
     * Suspends until the response arrives and returns the parsed body directly.
     */
    @GET("stations/all")
    suspend fun getAllStationsAggregated(
        @Query("expose") expose: String = "noData,data,failed,message",
        @Query("verbose") verbose: String = "data,noData,failed",
    ): AggregationResponse<OcpiChargeStationsResponse>


    /**
     * Not suspending: the returned Call sends nothing until it is executed or enqueued.
     */
    @GET("stations/near")
    fun getNearStationsAggregated(
        @Query(value = "point1") point1: String,
        @Query(value = "point2") point2: String,
        @Query("expose") expose: String = "noData,data,failed,message",
        @Query("verbose") verbose: String = "data,noData,failed",
    ): Call<AggregationResponse<OcpiChargeStationsResponse>>
}
