/*
 * Converts URI values to and from their string form; a malformed string makes URI.create throw
 * IllegalArgumentException.
 */
package ru.garratra.serialization.adapters

import com.google.gson.JsonPrimitive

import java.net.URI

object URISerializer : PrimitiveAdapter<URI>() {

    override fun serialize(src: URI): JsonPrimitive = JsonPrimitive(src.toString())

    override fun deserialize(json: JsonPrimitive): URI = URI.create(json.asString)
}
