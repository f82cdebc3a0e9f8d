package ru.garratra.feature__metro.data.model

/**
 * Tells which end of the route the chosen stop will fill.
 */
enum class Mode {

    /** Нужно указать начальную точку, от которой строить маршрут */
    FROM_STOP,

    /** Нужно указать конечную точку, до которой строить маршрут */
    TO_STOP
}
