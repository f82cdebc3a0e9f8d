/*
 * Converts immutable PersistentList values to JSON arrays and back. Each element goes through the
 * Gson context with the list's declared element type, so adapters registered for that type apply.
 * The element type is the first type argument of the declared type, so the declared type must be
 * parameterized.
 */
package ru.garratra.serialization.adapters

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import java.lang.reflect.Type

private class PersistentListAdapter :
	JsonDeserializer<PersistentList<*>?>,
	JsonSerializer<PersistentList<*>?> {

	@CheckReturnValue
	override fun deserialize(
		json: JsonElement,
		typeOfT: Type,
		context: JsonDeserializationContext,
	): PersistentList<*>? = when {
		// A JSON null becomes a null list, not an empty one.
		json.isJsonNull -> null
		else -> {
			val parametrized = typeOfT.assertParametrized()
			val parameterTypeArgument = parametrized.actualTypeArguments.first()
			// Each add returns a new list, so fold carries it from one element to the next. A
			// non-array element makes asJsonArray throw. For PersistentList<Int>, [1,2] gives a
			// list of 1 and 2.
			json.asJsonArray.fold(persistentListOf<Any?>()) { list, jsonElement ->
				list.add(context.deserialize<Any?>(jsonElement, parameterTypeArgument))
			}
		}
	}

	@CheckReturnValue
	override fun serialize(
		src: PersistentList<*>?,
		typeOfSrc: Type,
		context: JsonSerializationContext,
	): JsonElement = when (src) {
		null -> JsonNull.INSTANCE
		else -> {
			val parametrized = typeOfSrc.assertParametrized()
			val parameterTypeArgument = parametrized.actualTypeArguments.first()
			// The array's capacity is preset to the list size. Elements are written with the
			// declared element type, not the runtime class of each element.
			JsonArray(src.size).apply {
				src.forEach { add(context.serialize(it, parameterTypeArgument)) }
			}
		}
	}
}

public fun GsonBuilder.registerPersistentList(): GsonBuilder = this.registerTypeHierarchyAdapter(
	PersistentList::class.java,
	PersistentListAdapter(),
)
