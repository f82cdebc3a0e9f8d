package ru.garratra.serialization.adapters

import com.google.gson.JsonPrimitive
import ru.garratra.core.price.Price

/**
 * A price travels as its amount in kopecks, a number or a numeric string.
 */
internal object PriceAdapter : PrimitiveAdapter<Price>() {
	override fun serialize(src: Price): JsonPrimitive = JsonPrimitive(src.value)

	override fun deserialize(json: JsonPrimitive): Price = Price.of(json.asString)
}
