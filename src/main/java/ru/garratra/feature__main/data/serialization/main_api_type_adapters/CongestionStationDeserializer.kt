/*
 * Parses a CongestionStation by letting the context read a CongestionStationBody and then
 * rebuilding its data entries as CongestionStation.CongestionData. A null body raises
 * JsonParseException, while date and currentCongestion pass through unchanged.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.create
import ru.garratra.feature__main.data.model.congestion.CongestionStation

object CongestionStationDeserializer: JsonDeserializer<CongestionStation> {

    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CongestionStation = (context
        .deserialize<CongestionStationBody?>(
            json,
            object : TypeToken<CongestionStationBody>() {}.type
        ) ?: throw JsonParseException(
            "Required value is null of type '${CongestionStationBody::class}'."
        )).let { body: CongestionStationBody ->
            var congestionData: PersistentList<CongestionStation.CongestionData> = body.congestionData.create()
            // Each add returns a new persistent list, so the variable is reassigned. Entries keep
            // their JSON order, and ball and hour are copied without range checks.
            for (data in body.congestionData) {
                congestionData = congestionData.add(
                    CongestionStation.CongestionData(
                        ball = data.ball,
                        hour = data.hour
                    )
                )
            }
            // The station holds the converted list, not the body's own CongestionData instances.
            CongestionStation(
                date = body.date,
                currentCongestion = body.currentCongestion,
                congestionData = congestionData
            )
        }
}
