/*
 * Two message kinds, Common and Close, held in Message's type field.
 */
package ru.garratra.feature__main.data.model

enum class MessageType {
    Common,
    Close
}
