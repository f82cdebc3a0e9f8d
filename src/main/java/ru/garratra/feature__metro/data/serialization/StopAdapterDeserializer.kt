package ru.garratra.feature__metro.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.base.data.model.RoutePathId
import ru.garratra.feature__metro.data.model.stop.Route
import ru.garratra.feature__metro.data.model.stop.RouteType
import ru.garratra.feature__metro.data.model.stop.ShortStop

/**
 * Десериализует [ShortStop] из JSON-объекта с полями
 * `id`, `name`, `color`, `routeName`, `routeNumber` и `type`.
 */
internal object StopAdapterDeserializer : JsonDeserializer<ShortStop> {
  @CheckReturnValue override fun deserialize(
    json: JsonElement, typeOfT: Type, context: JsonDeserializationContext,
  ): ShortStop {
    // A JSON null gives a null body, which is reported as a parse error rather than returned.
    val body = context.deserialize<StopBody>(json, object : TypeToken<StopBody>() {}.type)
      ?: throw JsonParseException("Required value is null of type '${StopBody::class}'.")
    // Any type other than mcd or mcc, including an unknown one, maps to SUBWAY.
    // isClosed is always false here, whatever the JSON holds.
    return ShortStop(
      id = body.id,
      name = body.name,
      route = Route(
        id = RoutePathId.restore(""),
        name = body.lineName,
        number = body.lineNumber,
        color = body.lineColor,
        type = when (body.lineType) {
          "mcd" -> RouteType.MCD
          "mcc" -> RouteType.MCC
          else -> RouteType.SUBWAY
        }
      ),
      isClosed = false
    )
  }
}
