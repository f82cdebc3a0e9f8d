/*
 * Separates the two kinds a Message can have: Common or Close.
 */
package ru.garratra.feature__metro.data.model.stop

enum class MessageType {
    Common,
    Close
}
