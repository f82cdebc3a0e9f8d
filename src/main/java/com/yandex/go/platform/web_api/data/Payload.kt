/*
 * Decodes a JSON payload into either a deeplink URI with an internal flag or a flat string map,
 * choosing the subtype from the object's keys before decoding.
 */
package com.yandex.go.platform.web_api.data

import android.net.Uri
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

@Serializable(with = Payload.PayloadSerializer::class)
sealed class Payload {
    @Serializable
    data class Deeplink(@Contextual val uri: Uri, val isInternal: Boolean) : Payload()

    @Serializable
    data class RawObject(val data: Map<String, String>) : Payload()

    // Objects carrying a "data" key are raw objects, everything else is a deeplink.
    object PayloadSerializer : JsonContentPolymorphicSerializer<Payload>(Payload::class) {
        /**
         * A non-object element, such as an array or string, throws here.
         */
        override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out Payload> =
            if (element.jsonObject.keys.contains("data")) RawObject.serializer() else Deeplink.serializer()
    }
}
