/*
 * Repository that forwards each call unchanged to the injected TelemetryMapApi, adding no caching,
 * mapping or error handling.
 */
package ru.garratra.telemetry.data.repository

import io.reactivex.Single
import kotlinx.collections.immutable.PersistentList
import ru.garratra.telemetry.api.TelemetryMapApi
import ru.garratra.telemetry.data.model.api.TelemetryMapItem
import ru.garratra.telemetry.data.model.api.TelemetryWaterItem

class TelemetryMapRepositoryImpl(
    private val _api: TelemetryMapApi
) : TelemetryMapRepository {

    override fun getTelemetry(
        bounds: String?,
        lowFloor: Int,
        routeId: String?
    ): Single<List<TelemetryMapItem>> {
        // Arguments, nulls included, pass through in the same order, and the API's Single is
        // returned as is, so subscription and threading stay with the caller.
        return _api.getTelemetryAsync(bounds, lowFloor, routeId)
    }

    override fun getWaterTelemetry(bounds: String?): Single<PersistentList<TelemetryWaterItem>> {
        return _api.getWaterTelemetryAsync(bounds)
    }
}
