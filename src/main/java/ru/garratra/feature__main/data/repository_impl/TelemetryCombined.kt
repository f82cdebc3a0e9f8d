/*
 * Loads telemetry for a map bounds string by running the general and water requests concurrently
 * in the caller's scope, then concatenates them with general items first. General results are
 * rebuilt item by item so that Telemetry.Common entries lose the instructions whose end time has
 * already passed, while other variants pass through unchanged.
 */
package ru.garratra.feature__main.data.repository_impl

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import ru.garratra.base.data.model.RoutePathId
import ru.garratra.core.create
import ru.garratra.feature__main.data.model.telemetry.Telemetry

internal suspend fun CoroutineScope.combineTelemetry(
    impl: TransportRepositoryImpl,
    bounds: String,
    routeIds: PersistentList<RoutePathId>,
): PersistentList<Telemetry> {
    val commonAsync = async {
        // An empty route list becomes null rather than an empty string, so no route filter is
        // sent; ids A and B become "A,B".
        val ids = routeIds.takeIf { it.isNotEmpty() }?.joinToString(",") { it.unwrap() }
        impl._api.getTelemetryAsync(bounds, 0, ids)
            .let { responses ->
                val currentDate = impl._currentTimeManager
                    .currentLocalDateTime
                var result = responses.create<Telemetry>()
                for (response in responses) {
                    // Drop instructions that have already expired
                    val item = if (response is Telemetry.Common) {
                        response.copy(
                            instructions = response.instructions.builder()
                                .apply {
                                    removeIf {
                                        // The current time is read once before the loop, so every
                                        // item is checked against the same moment; an instruction
                                        // ending exactly now is kept because isAfter is strict.
                                        currentDate.isAfter(it.to)
                                    }
                                }
                                .build()
                        )
                    } else {
                        response
                    }
                    result = result.add(item)
                }
                result
            }
    }
    // Water transport is only requested when no route filter is set
    val waterAsync = async {
        if (routeIds.isEmpty()) {
            impl._api.getWaterTelemetryAsync(bounds)
        } else {
            persistentListOf()
        }
    }

    val common = commonAsync.await()
    val water = waterAsync.await()

    return persistentListOf<Telemetry>()
        .builder()
        .apply {
            addAll(common)
            addAll(water)
        }
        .build()
}
