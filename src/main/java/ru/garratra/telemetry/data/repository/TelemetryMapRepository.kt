/*
 * Contract for fetching map telemetry as RxJava Singles; the bounds and route filters may be null.
 */
package ru.garratra.telemetry.data.repository

import io.reactivex.Single
import kotlinx.collections.immutable.PersistentList
import ru.garratra.telemetry.data.model.api.TelemetryMapItem
import ru.garratra.telemetry.data.model.api.TelemetryWaterItem

interface TelemetryMapRepository {

    fun getTelemetry(bounds:String?, lowFloor:Int, routeId:String?): Single<List<TelemetryMapItem>>

    /**
     * Water results come as an immutable PersistentList, unlike the plain List from getTelemetry.
     */
    fun getWaterTelemetry(bounds:String?): Single<PersistentList<TelemetryWaterItem>>
}
