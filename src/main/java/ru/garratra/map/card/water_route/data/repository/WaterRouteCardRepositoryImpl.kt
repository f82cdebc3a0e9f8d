/*
 * Implements the repository by passing each call straight to MapCardApi, with no caching or
 * mapping. The only work done here is turning the date into text.
 */
package ru.garratra.map.card.water_route.data.repository

import io.reactivex.Single

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import kotlinx.collections.immutable.PersistentList

import ru.garratra.map.card.api.MapCardApi
import ru.garratra.map.card.water_route.data.model.WaterRoute

class WaterRouteCardRepositoryImpl(
    private val _mapCardApi: MapCardApi,
) : WaterRouteCardRepository {
    override fun getWaterRouteCard(routeId: String): Single<WaterRoute> {
        return _mapCardApi.getWaterRoute(routeId)
    }

    override fun getWaterRouteSchedule(
        routeId: String,
        date: LocalDate,
        stationId: String,
        nextDockId: String?,
    ): Single<PersistentList<WaterRoute.Dock.Schedule>> {
        return _mapCardApi.getWaterRouteScheduleData(
            routeId,
            date.format(DateTimeFormatter.ISO_LOCAL_DATE),
            stationId,
            nextDockId
        )
    }
}
