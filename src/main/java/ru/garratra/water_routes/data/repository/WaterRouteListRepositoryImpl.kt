/*
 * Implements the repository by passing the call straight to the Retrofit API, with no caching,
 * mapping or thread scheduling added.
 */
package ru.garratra.water_routes.data.repository

import io.reactivex.Single
import kotlinx.collections.immutable.PersistentList
import ru.garratra.water_routes.api.WaterRouteListApi
import ru.garratra.water_routes.data.model.WaterRouteShort

class WaterRouteListRepositoryImpl(
    private val _api: WaterRouteListApi,
) : WaterRouteListRepository {

    /**
     * Network and decoding errors reach subscribers unchanged.
     */
    override fun getWaterRoutes(): Single<PersistentList<WaterRouteShort>> =
        _api.getWaterRoutes()
}
