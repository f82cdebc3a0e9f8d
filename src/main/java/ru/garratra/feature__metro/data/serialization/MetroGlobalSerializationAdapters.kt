/*
 * Registers the StopId and RoutePathId value adapters. Both metro registration functions end with
 * this call, so they share the same ID mapping.
 */
package ru.garratra.feature__metro.data.serialization

import com.google.gson.GsonBuilder

import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId

internal fun GsonBuilder.registerMetroGlobalSerializationAdapters(): GsonBuilder = this
    .registerTypeAdapter(StopId::class.java, StopIdValueAdapter)
    .registerTypeAdapter(RoutePathId::class.java, RouteIdValueAdapter)
