/*
 * Declares a Retrofit GET on the relative path water/route, delivering the decoded route list once
 * as a Single.
 */
package ru.garratra.water_routes.api

import io.reactivex.Single
import kotlinx.collections.immutable.PersistentList
import retrofit2.http.GET
import ru.garratra.water_routes.data.model.WaterRouteShort

interface WaterRouteListApi {
    @GET("water/route")
    fun getWaterRoutes(): Single<PersistentList<WaterRouteShort>>
}
