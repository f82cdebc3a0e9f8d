/*
 * Holds a titled message with content, an optional image Uri, a MessageType and an optional
 * transport object.
 */
package ru.garratra.feature__main.data.model

import android.net.Uri
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.TransportObject

data class Message(
    val title: String,
    val content: String,
    val image: Uri?,
    val type: MessageType,
    val objects: TransportObject?
    ){
}
