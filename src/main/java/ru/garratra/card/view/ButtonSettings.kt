/*
 * A mutable description of one panel button: a required background, an optional id, text, icon and
 * event, and a temporary-disable flag.
 */
package ru.garratra.card.view

data class ButtonSettings(
    var id: Int? = null,
    var background: Int,
    var text: Int? = null,
    var icon: Int? = null,
    var event: Any? = null,
    var tempDisableOnPress: Boolean = false
)
