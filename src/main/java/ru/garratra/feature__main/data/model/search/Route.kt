/*
 * A route number with its color and a separate text color.
 */
package ru.garratra.feature__main.data.model.search

import ru.garratra.core.Color

data class Route(
    val number: String,
    val color: Color,
    val textColor: Color
)
