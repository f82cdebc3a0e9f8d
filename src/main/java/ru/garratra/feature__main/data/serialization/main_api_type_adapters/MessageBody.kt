/*
 * Raw JSON shape of a message that Gson fills before MessageDeserializer copies it into Message,
 * turning the plain type string into a MessageType.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import android.net.Uri

import com.google.gson.annotations.SerializedName

internal data class MessageBody(
    @SerializedName("title") val title: String,
    @SerializedName("content") val content: String,
    @SerializedName("imageUrl") val imageUrl: Uri?,
    @SerializedName("type") val type: String,
    @SerializedName("objects") val objects: TransportObject
)
