/*
 * Serializable envelope that pairs the server's success flag with a payload of type T.
 */
package ru.dratevio.facepay.sdk.core.environment.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DataResponse<T> (
    @SerialName("success") val isSuccess: Boolean,
    @SerialName("data") val data: T,
)
