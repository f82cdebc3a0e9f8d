/*
 * Gathers places near the user: subway stops, stops, parkings and charge stations come from the
 * remote API, while scooter and bike availability flags come from the locally stored Functions
 * entity. Every method returns a Result instead of throwing, so callers check success or failure.
 * Stop lookups take their coordinates from the last known location held by ApplicationRepository.
 * The other lookups get coordinates from the caller. The methods share no mutable state and can be
 * called in any order.
 */
package ru.garratra.feature__main.data.repository_impl

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.garratra.base.data.model.api.Functions
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.base.db.FunctionsDao
import ru.garratra.core.Coordinates
import ru.garratra.core.exception.ContractException
import ru.garratra.feature__main.api.MainApi
import ru.garratra.feature__main.data.model.charge.ChargeShort
import ru.garratra.feature__main.data.model.parkings.ParkingListResult
import ru.garratra.feature__main.data.model.stop.StopShort
import ru.garratra.feature__main.data.model.subway.SubwayStopShort
import ru.garratra.feature__main.data.repository.NearPlacesRepository
import ru.garratra.feature__main.utils.NetworkUtils

/**
 * Dependencies are the API for remote lists, ApplicationRepository for the last known location and
 * FunctionsDao for the stored feature flags.
 */
class NearPlacesRepositoryImpl(
    private val _api: MainApi,
    private val _applicationRepository: ApplicationRepository,
    private val _functionsDao: FunctionsDao,
) : NearPlacesRepository {

    override suspend fun getNearSubwayStops(
        coordinates: Coordinates
    ): Result<PersistentList<SubwayStopShort>> {
        // Any Throwable from the API call becomes Result.failure. Unlike most methods here, this
        // one stays on the caller's dispatcher instead of switching to IO.
        return try {
            Result.success(
                _api.getNearSubwayStopsAsync(coordinates = coordinates)
            )
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun getNearStops(): Result<PersistentList<StopShort>> {
        // The whole block goes to NetworkUtils.withRetry with retries = 3, so the location lookup
        // sits inside each attempt along with the network call.
        return NetworkUtils.withRetry<PersistentList<StopShort>>(retries = 3) {
            // getOrThrow rethrows a failed location lookup. A null location or a null unwrap
            // result makes error throw IllegalStateException("No known location").
            val coordinates: Coordinates =
                _applicationRepository
                    .getLastKnownLocation()
                    .getOrThrow()
                    ?.unwrap()
                    ?: error(
                        message = "No known location",
                    )

            _api.getNearStopsAsync(coordinates = coordinates)
        }
    }

    override suspend fun getNearScootersAvailability(): Result<Boolean> {
        return withContext(context = Dispatchers.IO) {
            // getAllFunctions can yield null, for example when no entity is stored. The read runs
            // on Dispatchers.IO.
            val functions: Functions? =
                _functionsDao
                    .getAllFunctions()

            val available: Boolean? =
                functions
                    ?.scooter
                    ?.showNear

            // A null Functions, scooter or showNear all collapse to null and give a
            // ContractException failure. A stored false is success(false), not a failure.
            if (available != null) {
                Result.success(
                    value = available,
                )
            } else {
                Result.failure(
                    exception = ContractException(
                        message = "No `scooter` at Functions entity.",
                    )
                )
            }
        }
    }

    override suspend fun getNearBikesAvailability(): Result<Boolean> {
        return withContext(context = Dispatchers.IO) {
            val functions: Functions? =
                _functionsDao
                    .getAllFunctions()

            // Uses the same null chain as the scooter check, read through velobike instead.
            val available: Boolean? =
                functions
                    ?.velobike
                    ?.showNear

            if (available != null) {
                Result.success(
                    value = available,
                )
            } else {
                Result.failure(
                    exception = ContractException(
                        message = "No `velobike` at Functions entity."
                    )
                )
            }
        }
    }

    override suspend fun getNearParkings(
        coordinates: Coordinates
    ): Result<PersistentList<ParkingListResult.ParkingShort>> {
        return withContext(context = Dispatchers.IO) {
            // Only Exception subclasses become failures here, so an Error propagates. On success
            // the items list is taken out of the ParkingListResult wrapper.
            try {
                val parkings: ParkingListResult =
                    _api.getNearParkingsAsync(coordinates = coordinates)

                Result.success(
                    value = parkings.items,
                )
            } catch (e: Exception) {
                Result.failure(
                    exception = e,
                )
            }
        }
    }

    override suspend fun getNearChargeStations(
        coordinates: Coordinates,
        bounds: String,
    ): Result<PersistentList<ChargeShort>> {
        return withContext(context = Dispatchers.IO) {
            // Only coordinates are sent to the API call.
            try {
                Result.success(
                    value = _api.getNearChargeStationsAsync(coordinates = coordinates)
                )
            } catch (e: Throwable) {
                Result.failure(
                    exception = e,
                )
            }
        }
    }
}
