/*
 * Declares suspend lookups of transport and services near a position, each wrapped in
 * kotlin.Result.
 */
package ru.garratra.feature__main.data.repository

import kotlin.Result
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.charge.ChargeShort
import ru.garratra.feature__main.data.model.parkings.ParkingListResult
import ru.garratra.feature__main.data.model.stop.StopShort
import ru.garratra.feature__main.data.model.subway.SubwayStopShort

interface NearPlacesRepository {

    /**
     * The scooter and bike checks return only a Boolean availability flag, not a list.
     */
    suspend fun getNearScootersAvailability(): Result<Boolean>

    suspend fun getNearBikesAvailability(): Result<Boolean>

    suspend fun getNearSubwayStops(coordinates: Coordinates): Result<PersistentList<SubwayStopShort>>

    /**
     * Unlike the subway, parking and charge-station lookups, this one takes no coordinates
     * argument.
     */
    suspend fun getNearStops(): Result<PersistentList<StopShort>>

    suspend fun getNearParkings(coordinates: Coordinates): Result<PersistentList<ParkingListResult.ParkingShort>>

    /**
     * Requires both a position and a non-null bounds string.
     */
    suspend fun getNearChargeStations(coordinates: Coordinates, bounds: String): Result<PersistentList<ChargeShort>>
}
