/*
 * Builds a Telemetry.Common from JSON in three steps. The context parses a TelemetryCommonBody,
 * the body's type string is mapped to a TelemetryType, and each raw instruction becomes a
 * TelemetryInstruction with an optional TelemetryStop. A null body raises JsonParseException and
 * an unknown type raises ContractException, and either one aborts the whole object. Missing
 * congestion falls back to CongestionLevel.NoData.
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
import ru.garratra.core.Coordinates
import ru.garratra.core.create
import ru.garratra.core.exception.ContractException
import ru.garratra.feature__main.data.model.public_transport.CongestionLevel
import ru.garratra.feature__main.data.model.telemetry.Telemetry
import ru.garratra.feature__main.data.model.telemetry.TelemetryInstruction
import ru.garratra.feature__main.data.model.telemetry.TelemetryStop
import ru.garratra.feature__main.data.model.telemetry.TelemetryType

object CommonTelemetryDeserializer: JsonDeserializer<Telemetry.Common> {

    /**
     * Type names must match exactly and case-sensitively: "Passenger" becomes WaterPassenger,
     * while "bus" or any string outside the seven listed throws.
     */
    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Telemetry.Common = (context
        .deserialize<TelemetryCommonBody?>(
            json,
            object : TypeToken<TelemetryCommonBody>() {}.type
        ) ?: throw JsonParseException(
            "Required value is null of type '${TelemetryCommonBody::class}'."
        )).let { body: TelemetryCommonBody ->
            val type = when (body.type) {
                "Bus" -> TelemetryType.Bus
                "Electrobus" -> TelemetryType.Electrobus
                "Tram" -> TelemetryType.Tram
                "Passenger" -> TelemetryType.WaterPassenger
                "Trolleybus" -> TelemetryType.Trolleybus
                "SberShuttle" -> TelemetryType.SberShuttle
                "CityShuttle" -> TelemetryType.CityShuttle
                else -> throw ContractException(
                    message = "Unsupported telemetry type"
                )
            }
            // The accumulator starts from what create() returns for body.instructions. Each add
            // returns a new persistent list, so the result must be reassigned on every iteration.
            var nextStopsIdPlain: PersistentList<TelemetryInstruction> = body.instructions.create()
            for (instructionRaw in body.instructions) {
                // Instruction fields are copied unchanged. stop stays null when the raw
                // instruction has none; otherwise its lat and lon become Coordinates and
                // transportDirection becomes rotateAngle.
                nextStopsIdPlain = nextStopsIdPlain.add(
                    TelemetryInstruction(
                        duration = instructionRaw.duration,
                        length = instructionRaw.length,
                        from = instructionRaw.from,
                        to = instructionRaw.to,
                        geometry = instructionRaw.geometry,
                        stop = (instructionRaw.stop?.let { stop ->
                            TelemetryStop(
                                coordinates = Coordinates(
                                    latitude = stop.lat,
                                    longitude = stop.lon
                                ),
                                rotateAngle = stop.transportDirection
                            )
                        })
                    )
                )
            }
            // Instructions keep the order of the raw list, and id, number, color and fontColor
            // pass through as parsed.
            Telemetry.Common(
                id = body.id,
                type = type,
                number = body.number,
                color = body.color,
                congestion = (body.congestion ?: CongestionLevel.NoData),
                fontColor = body.fontColor,
                instructions = nextStopsIdPlain
            )
        }
}
