/*
 * Implements MetroApi without any network access. Each method passes its own name to DebugApi's
 * debuggableMethod together with a fixed result. Stop data comes from MetroMockData, and every
 * argument passed in is ignored. Calls that return Completable pass only the name to
 * debuggableMethod.
 */
package ru.garratra.feature__metro.api

import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import okhttp3.ResponseBody
import retrofit2.Response
import ru.garratra.base.data.model.StopId
import ru.garratra.core.Coordinates
import ru.garratra.core_data.api.debug.DebugApi
import ru.garratra.feature__metro.data.model.api.CongestionRatingBody
import ru.garratra.feature__metro.data.model.api.Favorite
import ru.garratra.feature__metro.data.model.stop.ShortStop
import ru.garratra.feature__metro.data.model.stop_congestion.StopCongestion
import ru.garratra.feature__metro.data.model.wagon_congestion.WagonCongestion

class MetroMockApi : DebugApi(), MetroApi {
    /**
     * Response.success(null) is a successful response whose body is null, so a caller that reads
     * the map bytes gets no body.
     */
    override fun downloadMapAsync(): Single<Response<ResponseBody>> =
        debuggableMethod("downloadMapAsync") {
            Response.success(null)
        }

    /**
     * Always answers true, whatever updatedAt is.
     */
    override fun checkRelevanceMapAsync(updatedAt: String): Single<Boolean> =
        debuggableMethod("checkRelevanceMapAsync") {
            true
        }

    /**
     * The id and timestamp are ignored, and a newly built StopCongestion is returned on each call.
     */
    override fun getStopCongestionAsync(id: StopId, timestamp: String?): Single<StopCongestion> =
        debuggableMethod("getStopCongestionAsync") {
            MetroMockData.getStopCongestion()
        }

    override fun addStopToFavoriteAsync(id: StopId): Completable =
        debuggableMethod("addStopToFavoriteAsync")

    override fun removeStopFromFavoriteAsync(id: StopId): Completable =
        debuggableMethod("removeStopFromFavoriteAsync")

    /**
     * There are always no favorites, even after addStopToFavoriteAsync, because no state is kept.
     */
    override fun getFavoriteStopsAsync(): Single<PersistentList<Favorite>> =
        debuggableMethod("getFavoriteStopsAsync") {
            persistentListOf()
        }

    override fun getArrivalsAsync(id: StopId): Single<PersistentList<WagonCongestion>> =
        debuggableMethod("getArrivalsAsync") {
            persistentListOf()
        }

    /**
     * The coordinates and limit are ignored, and the result is always a list with the single stop
     * from MetroMockData.
     */
    override fun getNearStopAsync(
        coordinates: Coordinates,
        limit: Int
    ): Single<PersistentList<ShortStop>> =
        debuggableMethod("getNearStopAsync") {
            persistentListOf(MetroMockData.getShortStop())
        }

    override fun rateCongestionAsync(body: CongestionRatingBody): Completable =
        debuggableMethod("rateCongestionAsync")

}
