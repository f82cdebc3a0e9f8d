/*
 * Writes an Android Uri as a JSON string using toString and reads it back with Uri.parse.
 */
package ru.garratra.serialization.adapters

import android.net.Uri
import com.google.gson.JsonPrimitive

internal object AndroidUriSerializer : PrimitiveAdapter<Uri>() {
	override fun serialize(src: Uri) = JsonPrimitive(src.toString())

	override fun deserialize(json: JsonPrimitive): Uri = Uri.parse(json.asString)
}
