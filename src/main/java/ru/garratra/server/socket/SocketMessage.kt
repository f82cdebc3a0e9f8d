/*
 * Gson target holding only the message type, with other fields ignored.
 */
package ru.garratra.server.socket

data class SocketMessage(
    val type: SocketMessageType?
)
