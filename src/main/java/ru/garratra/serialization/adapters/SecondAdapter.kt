/*
 * Carries Seconds as a JSON number: its value on write, and an Int through Seconds.of on read.
 */
package ru.garratra.serialization.adapters

import com.google.gson.JsonPrimitive
import ru.garratra.core.time.Seconds

/**
 * A duration travels as whole seconds.
 */
internal object SecondAdapter : PrimitiveAdapter<Seconds>() {
	override fun serialize(src: Seconds): JsonPrimitive = JsonPrimitive(src.value)

	override fun deserialize(json: JsonPrimitive): Seconds = Seconds.of(json.asInt)
}
