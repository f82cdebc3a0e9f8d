/*
 * Declares the metro feature's data contract: stop search and lookup, favourite stops, the last
 * station and route, journeys between two stops, closed and attention stops, and stop and wagon
 * congestion. Most results come as RxJava Single or Completable streams; isStopFavorite,
 * saveLastStation and saveLastRoute are plain calls that return at once.
 */
package ru.garratra.feature__metro.data.repository

import io.reactivex.Completable
import io.reactivex.Single

import kotlin.Pair

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.StopId
import ru.garratra.core.Nullable
import ru.garratra.feature__metro.data.model.api.CongestionRatingType
import ru.garratra.feature__metro.data.model.stop.Journey
import ru.garratra.feature__metro.data.model.stop.ShortStop
import ru.garratra.feature__metro.data.model.stop.SpecialStops
import ru.garratra.feature__metro.data.model.stop.Stop
import ru.garratra.feature__metro.data.model.stop.StopDetails
import ru.garratra.feature__metro.data.model.stop_congestion.StopCongestion
import ru.garratra.feature__metro.data.model.wagon_congestion.WagonCongestion

interface MetroRepository {

    fun getStopsByQuery(query: String): Single<PersistentList<ShortStop>>

    fun getStopById(id: StopId): Single<Stop>

    fun getLastStops(): Single<PersistentList<ShortStop>>

    fun getFavoriteStops(): Single<PersistentList<ShortStop>>

    /**
     * Answers directly rather than through a stream, so callers can check the favourite state
     * without subscribing.
     */
    fun isStopFavorite(id: StopId): Boolean

    fun initialMap(): Single<String>

    /**
     * The isFavorite flag decides whether the stop is added to or removed from the favourites.
     */
    fun addOrRemoveStopFromFavorite(isFavorite: Boolean, id: StopId): Completable

    fun updateFavorites(): Completable

    fun getJourneys(from: StopId, to: StopId): Single<PersistentList<Journey>>

    fun getClosedAndAttentionStops(): Single<SpecialStops>

    fun saveLastStation(id: StopId)

    fun saveLastRoute(from: StopId, to: StopId)

    /**
     * A Single cannot emit null, so a missing last route arrives as an empty Nullable; otherwise
     * it holds a pair of short stops.
     */
    fun getLastRoute(): Single<Nullable<Pair<ShortStop, ShortStop>>>

    fun getShortStopById(id: StopId): Single<ShortStop>

    fun getNearSubwayStop(): Single<ShortStop>

    fun getStopDetailsById(id: StopId): Single<StopDetails>

    /**
     * Callers may leave out timestamp, which then defaults to null.
     */
    fun getStopCongestion(id: StopId, timestamp: String? = null): Single<StopCongestion>

    fun getArrivals(id: StopId): Single<PersistentList<WagonCongestion>>

    fun rateCongestion(id: StopId, isCorrect: Boolean, congestionRatingType: CongestionRatingType): Completable
}
