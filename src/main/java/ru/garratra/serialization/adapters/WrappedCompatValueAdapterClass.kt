/*
 * Gson adapter that stores a wrapper as the JSON of its inner Comparable value, so no extra object
 * level appears, and rebuilds the wrapper from that value on reading.
 */
package ru.garratra.serialization.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import kotlin.reflect.KClass
import ru.garratra.core.wrapped.WrappedCompatValue
import ru.garratra.serialization.JsonAdapter
import java.lang.reflect.Type

/**
 * A wrapped value travels as the value it wraps; restorator wraps it again on reading.
 */
class WrappedCompatValueAdapter<Value : Comparable<Value>, Wrapped : WrappedCompatValue<Value, Wrapped>>(
	private val _valueType: KClass<Value>,
	private val _restorator: (Value) -> Wrapped,
) : JsonAdapter<Wrapped> {

	/**
	 * javaObjectType picks the boxed class (Int becomes java.lang.Integer), so the context
	 * serializes through the boxed type's adapter; a null src gives JSON null.
	 */
	override fun serialize(src: Wrapped?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
		src?.let { context.serialize(it.unwrap(), _valueType.javaObjectType) } ?: JsonNull.INSTANCE

	/**
	 * JSON null returns null without calling _restorator; a non-null element that the context
	 * still reads as null also gives null.
	 */
	override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Wrapped? =
		if (json.isJsonNull) null
		else context.deserialize<Value>(json, _valueType.javaObjectType)?.let(_restorator)
}
