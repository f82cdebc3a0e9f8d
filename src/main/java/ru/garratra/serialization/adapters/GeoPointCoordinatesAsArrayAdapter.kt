/*
 * Writes coordinates as a two-element array and reads arrays, JSON null or strings.
 */
package ru.garratra.serialization.adapters

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import ru.garratra.core.Coordinates
import ru.garratra.serialization.JsonAdapter
import java.lang.reflect.Type

/**
 * A point travels as a GeoJSON position, [longitude, latitude]. A "lat,lon" string is read too.
 */
internal object GeoPointCoordinatesAsArrayAdapter : JsonAdapter<Coordinates> {
	override fun serialize(src: Coordinates?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
		src?.let { JsonArray(2).apply { add(it.longitude); add(it.latitude) } } ?: JsonNull.INSTANCE

	/**
	 * Anything that is neither null nor an array is read as a string by Coordinates.of.
	 */
	override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Coordinates? = when {
		json.isJsonNull -> null
		// Index 0 is longitude: [30.5, 60.1] gives latitude 60.1 and longitude 30.5.
		json.isJsonArray -> json.asJsonArray.let { Coordinates(latitude = it[1].asDouble, longitude = it[0].asDouble) }
		else -> Coordinates.of(json.asString)
	}
}
