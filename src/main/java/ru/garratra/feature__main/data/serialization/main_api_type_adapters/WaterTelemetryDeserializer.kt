/*
 * Decodes water telemetry JSON into Telemetry.Water. Gson first fills a TelemetryWaterBody through
 * the context and its type token. The alias, location, angle, start time and name are then mapped
 * onto the model. A null body raises JsonParseException, while an unrecognised alias raises
 * ContractException instead.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import ru.garratra.core.Coordinates
import ru.garratra.core.exception.ContractException
import ru.garratra.feature__main.data.model.telemetry.Telemetry
import ru.garratra.feature__main.data.model.telemetry.TelemetryType

internal object WaterTelemetryDeserializer : JsonDeserializer<Telemetry.Water> {

  @CheckReturnValue
  override fun deserialize(
    json: JsonElement,
    typeOfT: Type,
    context: JsonDeserializationContext,
  ): Telemetry.Water = with(
    context.deserialize<TelemetryWaterBody?>(
      json,
      TelemetryWaterBodyTypeToken().type,
    ) ?: throw JsonParseException("Required value is null of type '${TelemetryWaterBody::class}'.")
  ) {
    // The when over type.alias accepts seven exact, case-sensitive strings. For example,
    // "Passenger" becomes WaterPassenger, while "bus" yields null and throws. The location's lat
    // and lon become latitude and longitude of Coordinates.
    Telemetry.Water(
      id = id,
      type = when (type.alias) {
          "Electrobus" -> TelemetryType.Electrobus
          "Bus" -> TelemetryType.Bus
          "Tram" -> TelemetryType.Tram
          "Passenger" -> TelemetryType.WaterPassenger
          "Trolleybus" -> TelemetryType.Trolleybus
          "CityShuttle" -> TelemetryType.CityShuttle
          "SberShuttle" -> TelemetryType.SberShuttle
          else -> null
      }
        ?: throw ContractException("Unsupported telemetry type"),
      coordinates = Coordinates(
        latitude = telemetry.location.lat,
        longitude = telemetry.location.lon,
      ),
      rotateAngle = telemetry.angle,
      timeFrom = telemetry.from,
      name = name
    )
  }
}
