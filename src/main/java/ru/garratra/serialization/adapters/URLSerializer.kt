/*
 * Converts URL values to and from their string form; the URL constructor throws
 * MalformedURLException on bad input.
 */
package ru.garratra.serialization.adapters

import com.google.gson.JsonPrimitive

import java.net.URL

object URLSerializer : PrimitiveAdapter<URL>() {

    override fun serialize(src: URL): JsonPrimitive = JsonPrimitive(src.toString())

    override fun deserialize(json: JsonPrimitive): URL = URL(json.asString)
}
