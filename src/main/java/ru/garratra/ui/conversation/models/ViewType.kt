/*
 * Each entry's value is its declaration index (Stories 0, Message 2), so reordering the entries
 * changes the values.
 */
package ru.garratra.ui.conversation.models

enum class ViewType {
    Stories, Telegram, Message;

    val value: Int = ordinal
}
