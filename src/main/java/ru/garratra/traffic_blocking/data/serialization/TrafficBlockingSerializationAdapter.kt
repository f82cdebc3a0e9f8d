/*
 * Lets a Gson setup add this module's deserializer with one chained call on its builder.
 */
package ru.garratra.traffic_blocking.data.serialization

import com.google.gson.GsonBuilder
import ru.garratra.traffic_blocking.data.model.TrafficBlockingData

/**
 * Returns the same builder, so further registrations can follow.
 */
fun GsonBuilder.registerTrafficBlockingSerializationAdapters(): GsonBuilder =
    registerTypeAdapter(TrafficBlockingData::class.java, TrafficBlockingDataDeserializer)
