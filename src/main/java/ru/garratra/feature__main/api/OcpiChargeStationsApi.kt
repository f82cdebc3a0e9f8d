/*
 * Declares Retrofit calls for the stations/all and stations/near paths that return the plain OCPI
 * response. The all-stations call suspends, while the near call returns an unexecuted Call.
 */
package ru.garratra.feature__main.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

import ru.garratra.feature__main.data.model.electric_station.ext.OcpiChargeStationsResponse

interface OcpiChargeStationsApi {

    @GET("stations/all")
    suspend fun getAllStations(): OcpiChargeStationsResponse


    @GET("stations/near")
    fun getNearStations(
        @Query(value = "point1") point1: String,
        @Query(value = "point2") point2: String,
    ): Call<OcpiChargeStationsResponse>
}
