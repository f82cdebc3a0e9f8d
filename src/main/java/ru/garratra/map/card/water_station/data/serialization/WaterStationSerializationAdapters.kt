/*
 * Adds the WaterNearItems deserializer to a GsonBuilder and returns that same builder, so the call
 * can sit inside a builder chain before create().
 */
package ru.garratra.map.card.water_station.data.serialization

import com.google.gson.GsonBuilder

import ru.garratra.map.card.water_station.data.model.WaterNearItems
import ru.garratra.map.card.water_station.data.serialization.adapters.WaterNearItemsDeserializer

fun GsonBuilder.registerWaterStationSerializationAdapters(): GsonBuilder {
    this.registerTypeAdapter(
        WaterNearItems::class.java,
        WaterNearItemsDeserializer()
    )

    return this
}
