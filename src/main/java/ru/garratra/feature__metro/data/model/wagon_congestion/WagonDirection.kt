package ru.garratra.feature__metro.data.model.wagon_congestion

/**
 * Модель, отображающая направление прибытия поезда
 */
data class WagonDirection(
    val routePathId: String,
    val toStopName: String,
    val prevStopId: String,
)
