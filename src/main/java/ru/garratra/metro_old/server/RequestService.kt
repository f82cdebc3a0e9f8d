/*
 * Declares the Retrofit endpoints for subway data: station lists, details, arrivals, congestion,
 * routing, nearby stations, map download and freshness check, and favorites. Each method only
 * builds a Call, which the caller must execute or enqueue. Paths resolve against the base URL of
 * the Retrofit instance that creates this service. Retrofit drops a Query parameter whose value is
 * null.
 */
package ru.garratra.metro_old.server

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.garratra.data.stop.subway.SubwayCongestionProjection
import ru.garratra.data.stop.subway.SubwayNearItem
import ru.garratra.metro_old.data.SubwayArrival
import ru.garratra.metro_old.data.SubwayDetailInfo
import ru.garratra.metro_old.data.SubwayRoute
import ru.garratra.metro_old.data.SubwayStation
import ru.garratra.route.RouteSettingsHelper

interface RequestService {

    @POST("favorite/stop/{id}")
    fun addSubwayToFavorite(@Path("id") id: String): Call<ResponseBody>

    /**
     * With the default null for ts, the request carries no timestamp.
     */
    @GET("subway/{id}/congestion/station")
    fun getSubwayCongestion(
        @Path("id") id: String, @Query("ts") timestamp: String? = null
    ): Call<SubwayCongestionProjection>

    @GET("subway/{stopId}/station-arrivals")
    fun subwayStationArrivals(@Path("stopId") id: String): Call<List<SubwayArrival>>

    @GET("subway/{id}")
    fun getSubwayById(@Path("id") id: String): Call<SubwayDetailInfo>

    @DELETE("favorite/stop/{id}")
    fun removeSubwayFromFavorite(@Path("id") id: String): Call<ResponseBody>

    @GET("transport/subway/stations")
    fun getSubwayStation(): Call<List<SubwayStation>>

    /**
     * The body comes back raw, and the caller must close it after reading.
     */
    @GET("subway/map/download")
    fun downloadMap(): Call<ResponseBody>

    /**
     * The response body is parsed as a plain true or false.
     */
    @GET("subway/map/relevance")
    fun checkRelevanceMap(@Query("updated_at") updatedAt: String): Call<Boolean>

    /**
     * Kotlin evaluates the type default at each call, so changes to the ticket setting apply to
     * the next request.
     */
    @GET("subway-router")
    fun getSubwayRoute(
        @Query("from") from: String, @Query("to") to: String,
        @Query("type") type: String? = RouteSettingsHelper.getSettingsTicketType()
    ): Call<SubwayRoute>

    @GET("favorite/subway-stop")
    fun getFavoriteSubwayStation(): Call<List<SubwayStation>>

    /**
     * With a null limit, the request carries only p.
     */
    @GET("subway/near")
    fun getNearSubwayLimit(
        @Query("p") position: String,@Query("limit") limit: Int?
    ): Call<List<SubwayNearItem>>

}
