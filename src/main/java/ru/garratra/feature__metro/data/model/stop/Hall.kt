/*
 * Holds a hall's id, plus a map icon and a name that may be null.
 */
package ru.garratra.feature__metro.data.model.stop

data class Hall(
    val id: String,
    val mapIcon: String?,
    val name: String?
)
