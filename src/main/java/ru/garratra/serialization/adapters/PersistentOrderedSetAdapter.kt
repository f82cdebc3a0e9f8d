/*
 * Converts PersistentSet values to JSON arrays and back. Each element goes through the Gson
 * context with the first type argument of the declared set type, so that type must be
 * parameterized. Sets are rebuilt with persistentSetOf, which keeps insertion order.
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
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import java.lang.reflect.Type

private class PersistentOrderedSetAdapter :
	JsonDeserializer<PersistentSet<*>?>,
	JsonSerializer<PersistentSet<*>?> {

	@CheckReturnValue
	override fun deserialize(
		json: JsonElement,
		typeOfT: Type,
		context: JsonDeserializationContext,
	): PersistentSet<*>? = when {
		// A JSON null becomes a null set, not an empty one.
		json.isJsonNull -> null
		else -> {
			val parametrized = typeOfT.assertParametrized()
			val parameterTypeArgument = parametrized.actualTypeArguments.first()
			// Adding an element that is already present leaves the set unchanged, so duplicates
			// collapse. For example, [2,1,2] gives a set that iterates 2 and then 1.
			json.asJsonArray.fold(persistentSetOf<Any?>()) { set, jsonElement ->
				set.add(context.deserialize<Any?>(jsonElement, parameterTypeArgument))
			}
		}
	}

	@CheckReturnValue
	override fun serialize(
		src: PersistentSet<*>?,
		typeOfSrc: Type,
		context: JsonSerializationContext,
	): JsonElement = when (src) {
		null -> JsonNull.INSTANCE
		else -> {
			val parametrized = typeOfSrc.assertParametrized()
			val parameterTypeArgument = parametrized.actualTypeArguments.first()
			// Elements are written in the set's iteration order, using the declared element type
			// rather than the runtime class of each element.
			JsonArray()
				.apply { src.forEach { add(context.serialize(it, parameterTypeArgument)) } }
		}
	}
}

public fun GsonBuilder.registerOrderedPersistentSet(): GsonBuilder =
	this.registerTypeHierarchyAdapter(
		PersistentSet::class.java,
		PersistentOrderedSetAdapter(),
	)
