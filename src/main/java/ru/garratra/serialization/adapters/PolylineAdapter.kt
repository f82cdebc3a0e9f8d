/*
 * Carries a Polyline as a JSON string: its value on write, Polyline.of on read.
 */
package ru.garratra.serialization.adapters

import com.google.gson.JsonPrimitive
import ru.garratra.core.map.Polyline

/**
 * A polyline travels as its encoded string.
 */
internal object PolylineAdapter : PrimitiveAdapter<Polyline>() {
	override fun serialize(src: Polyline): JsonPrimitive = JsonPrimitive(src.value)

	override fun deserialize(json: JsonPrimitive): Polyline = Polyline.of(json.asString)
}
