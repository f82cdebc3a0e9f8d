/*
 * Registers ElectricStationSessionDeserializer with Gson so ElectricStationSession values in API
 * responses are read through it.
 */
package ru.garratra.base.data.serialization

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer

import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.data.serialization.api_type_adapters.ElectricStationSessionDeserializer

fun GsonBuilder.registerBaseApiSerializationAdapters(): GsonBuilder {
    val deserializer: JsonDeserializer<ElectricStationSession> = ElectricStationSessionDeserializer
    // Returns the builder that registerTypeAdapter gives back, so the call can be chained.
    return registerTypeAdapter(ElectricStationSession::class.java, deserializer)
}
