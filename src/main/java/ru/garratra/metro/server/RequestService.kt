/*
 * Declares the Retrofit HTTP endpoints for subway data, namely stations, details, arrivals,
 * routes, congestion, nearby stops and favorites. Each method returns a Retrofit Call that callers
 * must run themselves, either synchronously or asynchronously. Relative paths resolve against the
 * base URL of whatever Retrofit instance creates this interface. Path placeholders are filled from
 * the annotated id arguments, and query values are appended to the URL.
 */
package ru.garratra.metro.server

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.garratra.data.stop.subway.SubwayCongestionProjection
import ru.garratra.data.stop.subway.SubwayNearItem
import ru.garratra.metro.data.SubwayArrival
import ru.garratra.metro.data.SubwayDetailInfo
import ru.garratra.metro.data.SubwayRoute
import ru.garratra.metro.data.SubwayStation
import ru.garratra.route.RouteSettingsHelper

interface RequestService {

    /**
     * Sends the local map timestamp so the server can report whether the stored map is still
     * current.
     */
    @GET("subway/map/relevance")
    fun checkRelevanceMap(@Query("updated_at") updatedAt: String): Call<Boolean>

    @GET("transport/subway/stations")
    fun getSubwayStation(): Call<List<SubwayStation>>

    @GET("subway/{id}")
    fun getSubwayById(@Path("id") id: String): Call<SubwayDetailInfo>

    @GET("subway/{stopId}/station-arrivals")
    fun subwayStationArrivals(@Path("stopId") id: String): Call<List<SubwayArrival>>

    /**
     * Returns the raw ResponseBody with no converter applied, so the caller reads and stores the
     * map bytes itself.
     */
    @GET("subway/map/download")
    fun downloadMap(): Call<ResponseBody>

    /**
     * The type default is evaluated at each call that omits it, by reading the current ticket
     * setting from RouteSettingsHelper.
     */
    @GET("subway-router")
    fun getSubwayRoute(@Query("from") from: String, @Query("to") to: String, @Query("type") type: String = RouteSettingsHelper.getSettingsTicketType()): Call<SubwayRoute>

    /**
     * When ts is null, Retrofit omits the ts query parameter from the URL.
     */
    @GET("subway/{id}/congestion/station")
    fun getSubwayCongestion(@Path("id") id: String, @Query("ts") ts: String? = null): Call<SubwayCongestionProjection>

    /**
     * A null limit likewise drops the limit parameter, leaving the result count to the server.
     */
    @GET("subway/near")
    fun getNearSubwayLimit(@Query("p") position: String, @Query("limit") limit: Int?): Call<List<SubwayNearItem>>

    @GET("favorite/subway-stop")
    fun getFavoriteSubwayStation(): Call<List<SubwayStation>>

    /**
     * Adding and removing a favorite use the same path and differ only in HTTP method.
     */
    @POST("favorite/stop/{id}")
    fun addSubwayToFavorite(@Path("id") id: String): Call<ResponseBody>

    @DELETE("favorite/stop/{id}")
    fun removeSubwayFromFavorite(@Path("id") id: String): Call<ResponseBody>
}
