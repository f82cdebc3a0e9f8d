/*
 * Registers Gson deserializers for the ShortStop, StopCongestion and WagonCongestion API
 * responses, then the shared ID adapters. It returns the same builder for chaining. These adapters
 * match only the exact classes, not their subclasses.
 */
package ru.garratra.feature__metro.data.serialization

import com.google.gson.GsonBuilder

import ru.garratra.feature__metro.data.model.stop.ShortStop
import ru.garratra.feature__metro.data.model.stop_congestion.StopCongestion
import ru.garratra.feature__metro.data.model.wagon_congestion.WagonCongestion

internal fun GsonBuilder.registerMetroApiSerializationAdapters(): GsonBuilder = this
    .registerTypeAdapter(ShortStop::class.java, StopAdapterDeserializer)
    .registerTypeAdapter(StopCongestion::class.java, StopCongestionAdapterDeserializer)
    .registerTypeAdapter(WagonCongestion::class.java, WagonCongestionAdapterDeserializer)
    .registerMetroGlobalSerializationAdapters()
