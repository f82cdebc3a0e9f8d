/*
 * Implements TelemetryMapApi without network calls: each method passes its own name and a block
 * returning an empty list to debuggableMethod from DebugApi, and ignores all its arguments.
 */
package ru.garratra.telemetry.api

import io.reactivex.Single
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.core_data.api.debug.DebugApi
import ru.garratra.telemetry.data.model.api.TelemetryMapItem
import ru.garratra.telemetry.data.model.api.TelemetryWaterItem

class TelemetryMapMockApi : DebugApi(), TelemetryMapApi {

    override fun getTelemetryAsync(
        bounds: String?,
        lowFloor: Int,
        routeId: String?,
    ): Single<List<TelemetryMapItem>> = debuggableMethod("getTelemetryAsync") {
        mutableListOf()
    }

    override fun getWaterTelemetryAsync(
        bounds: String?,
    ): Single<PersistentList<TelemetryWaterItem>> = debuggableMethod("getWaterTelemetryAsync") {
        // The empty list has to be a PersistentList to match the interface's return type.
        persistentListOf()
    }

}
