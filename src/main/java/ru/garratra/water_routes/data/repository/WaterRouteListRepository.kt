/*
 * Abstracts where the route list comes from, returning it as a single emission of a persistent
 * list.
 */
package ru.garratra.water_routes.data.repository

import io.reactivex.Single
import kotlinx.collections.immutable.PersistentList
import ru.garratra.water_routes.data.model.WaterRouteShort

interface WaterRouteListRepository {
    fun getWaterRoutes(): Single<PersistentList<WaterRouteShort>>
}
