/*
 * Data contract for a water route card: it loads a whole route by id, and it loads dock schedules
 * for one date, one station and an optional next dock, each as a Single.
 */
package ru.garratra.map.card.water_route.data.repository

import io.reactivex.Single

import java.time.LocalDate

import kotlinx.collections.immutable.PersistentList

import ru.garratra.map.card.water_route.data.model.WaterRoute

interface WaterRouteCardRepository {
    fun getWaterRouteCard(routeId: String): Single<WaterRoute>
    fun getWaterRouteSchedule(
        routeId: String,
        date: LocalDate,
        stationId: String,
        nextDockId: String?,
    ): Single<PersistentList<WaterRoute.Dock.Schedule>>
}
