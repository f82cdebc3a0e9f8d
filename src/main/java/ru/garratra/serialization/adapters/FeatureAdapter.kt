/*
 * Lets Gson carry Mapbox GeoJSON features by converting through their own JSON text.
 */
package ru.garratra.serialization.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.mapbox.geojson.Feature
import ru.garratra.serialization.JsonAdapter
import java.lang.reflect.Type

/**
 * A GeoJSON feature is embedded as the JSON object the geojson library reads and writes.
 */
internal object FeatureAdapter : JsonAdapter<Feature> {
	/**
	 * The feature's JSON is parsed into a tree so it nests as an object, not as a quoted string;
	 * null becomes JSON null.
	 */
	override fun serialize(src: Feature?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
		src?.let { JsonParser.parseString(it.toJson()) } ?: JsonNull.INSTANCE

	/**
	 * The element is printed back to text for Feature.fromJson.
	 */
	override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Feature? =
		if (json.isJsonNull) null else Feature.fromJson(json.toString())
}
