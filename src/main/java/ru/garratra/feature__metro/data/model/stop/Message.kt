/*
 * Carries a titled message with an optional image, classed by its MessageType.
 */
package ru.garratra.feature__metro.data.model.stop

data class Message(
    val title: String,
    val content: String,
    val image: String?,
    val type: MessageType
)
