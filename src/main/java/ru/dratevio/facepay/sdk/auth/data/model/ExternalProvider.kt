/*
 * Serializable external login provider pairing an authorize URL with a type enum whose constants
 * map to lowercase wire names through SerialName.
 */
package ru.dratevio.facepay.sdk.auth.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExternalProvider(
    val authorizeUrl: String,
    val type: Type = Type.UNKNOWN
) {
    @Serializable
    enum class Type {
        @SerialName("facebook") FACEBOOK,
        @SerialName("vkontakte") VK,
        @SerialName("sudir") SUDIR,
        @SerialName("sudir_face") SUDIR_FACE,
        @SerialName("google") GOOGLE,
        @SerialName("apple") APPLE,
        @SerialName("yandex") YANDEX,
        @SerialName("esia") ESIA,
        @SerialName("unknown") UNKNOWN
    }
}
