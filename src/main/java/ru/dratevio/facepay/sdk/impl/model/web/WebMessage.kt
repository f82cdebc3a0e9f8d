/*
 * Models a serializable web message with a required type and an optional payload that can carry a
 * URL, an event name with its data, or a provider type. Every payload field defaults to null, so
 * absent fields decode without error.
 */
package ru.dratevio.facepay.sdk.impl.model.web

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import cydator.serialization.SafeEnumSerializer
import cydator.serialization.SerialFallback

@Serializable
data class WebMessage(
    val type: Type,
    val payload: Payload? = null
) {
    @Serializable
    data class Payload(
        val type: Type? = null,
        val url: String? = null,
        val eventName: String? = null,
        val eventData: EventData? = null
    ) {
        @Serializable
        data class EventData(
            val message: String? = null,
            val errorCode: String? = null,
            val timestamp: String? = null
        )

        @Serializable
        enum class Type {
            /**
             * The serialized names are SUDIR and ESIA, while Kotlin code uses the constants Sudir
             * and Esia.
             */
            @SerialName("SUDIR")
            Sudir,
            @SerialName("ESIA")
            Esia
        }
    }

    @Serializable(TypeSerializer::class)
    enum class Type {
        CloseWindow,
        RefreshToken,
        Permission,
        Loaded,
        OpenLink,
        OpenDeeplink,
        Error,
        @SerialFallback
        Unknown
    }

    /**
     * Delegates encoding and decoding of Type to a SafeEnumSerializer built for Type, which the
     * Serializable annotation on Type points to.
     */
    object TypeSerializer : KSerializer<Type> by SafeEnumSerializer(Type::class, null)
}
