package ru.garratra.serialization.adapters

import com.google.gson.JsonPrimitive
import ru.garratra.core.Color

/**
 * A colour travels as its hex string, e.g. "#FF0000".
 */
internal object ColorAdapter : PrimitiveAdapter<Color>() {
	override fun serialize(src: Color): JsonPrimitive = JsonPrimitive(src.raw)

	override fun deserialize(json: JsonPrimitive): Color = Color.of(json.asString)
}
