/*
 * Decodes water ship JSON into WaterShip: Gson first builds a WaterShipBody through the context
 * and WaterShipBodyTypeToken, and its fields are then copied across.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import ru.garratra.core.orEmptyList
import ru.garratra.feature__main.data.model.water.WaterShip

internal object WaterShipDeserializer : JsonDeserializer<WaterShip> {

  /**
   * A JSON null body throws JsonParseException. The nested type is reduced to its name, and photos
   * pass through orEmptyList before reaching WaterShip.
   */
  @CheckReturnValue
  override fun deserialize(
    json: JsonElement,
    typeOfT: Type,
    context: JsonDeserializationContext,
  ): WaterShip = with(
    context.deserialize<WaterShipBody?>(
      json,
      WaterShipBodyTypeToken().type,
    ) ?: throw JsonParseException("Required value is null of type '${WaterShipBody::class}'.")
  ) {
    WaterShip(
      id = id,
      type = type.name,
      name = name,
      number = number,
      details = details,
      photos = photos.orEmptyList(),
    )
  }
}
