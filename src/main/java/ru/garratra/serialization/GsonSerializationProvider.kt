/*
 * Wraps one Gson instance, built from a configurable GsonBuilder, as a Serializer and Deserializer
 * pair.
 */
package ru.garratra.serialization

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * JSON through one Gson instance.
 */
class GsonSerializationProvider private constructor(
    private val _gson: Gson,
) : SerializationProvider {

    /**
     * Writing with the given type keeps generic arguments.
     */
    private val _serializer = Serializer { type, value -> _gson.toJson(value, type) }

    /**
     * A null string returns null without calling Gson.
     */
    private val _deserializer = Deserializer { type, data -> data?.let { _gson.fromJson<Any?>(it, type) } }

    override fun getSerializer(): Serializer = _serializer

    override fun getDeserializer(): Deserializer = _deserializer

    companion object {
        /**
         * configure registers the adapters on the builder and returns it.
         */
        fun build(configure: (GsonBuilder) -> GsonBuilder = { it }): GsonSerializationProvider =
            GsonSerializationProvider(configure(GsonBuilder()).create())
    }
}
