/*
 * Declares the metro HTTP endpoints as a Retrofit interface, with each call returning an RxJava
 * Single or Completable. These cover the downloadable subway map and its relevance check, station
 * congestion, arrivals and nearby stops, favorite stops, and posting a congestion rating. Nothing
 * is sent until the returned Single or Completable is subscribed.
 */
package ru.garratra.feature__metro.api

import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.collections.immutable.PersistentList
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.garratra.base.data.model.StopId
import ru.garratra.core.Coordinates
import ru.garratra.feature__metro.data.model.api.CongestionRatingBody
import ru.garratra.feature__metro.data.model.api.Favorite
import ru.garratra.feature__metro.data.model.stop.ShortStop
import ru.garratra.feature__metro.data.model.stop_congestion.StopCongestion
import ru.garratra.feature__metro.data.model.wagon_congestion.WagonCongestion

@Suppress("SpellCheckingInspection")
interface MetroApi {

    /**
     * The raw Response<ResponseBody> is returned, so the caller sees the HTTP status and reads the
     * map bytes itself.
     */
    @GET("subway/map/download")
    fun downloadMapAsync(): Single<Response<ResponseBody>>

    @GET("subway/map/relevance")
    fun checkRelevanceMapAsync(
        @Query("updated_at") updatedAt: String
    ): Single<Boolean>

    /**
     * When ts is null, Retrofit leaves the query parameter out of the URL.
     */
    @GET("subway/{id}/congestion/station")
    fun getStopCongestionAsync(
        @Path("id") id : StopId,
        @Query("ts") timestamp : String? = null
    ) : Single<StopCongestion>

    /**
     * Adding and removing a favorite share the same path and differ only in the HTTP method.
     * Listing favorites uses a separate path.
     */
    @POST("favorite/stop/{id}")
    fun addStopToFavoriteAsync(
        @Path("id") id : StopId
    ) : Completable

    @DELETE("favorite/stop/{id}")
    fun removeStopFromFavoriteAsync(
        @Path("id") id : StopId
    ) : Completable

    @GET("favorite/subway-stop")
    fun getFavoriteStopsAsync() : Single<PersistentList<Favorite>>

    @GET("subway/{stopId}/station-arrivals")
    fun getArrivalsAsync(
        @Path("stopId") id : StopId
    ) : Single<PersistentList<WagonCongestion>>

    @GET("subway/near")
    fun getNearStopAsync(
        @Query("p") coordinates: Coordinates,
        @Query("limit") limit : Int
    ) : Single<PersistentList<ShortStop>>

    /**
     * The body is serialized by the converter configured on the Retrofit instance.
     */
    @POST("congestion/rating")
    fun rateCongestionAsync(
        @Body body : CongestionRatingBody
    ) : Completable
}
