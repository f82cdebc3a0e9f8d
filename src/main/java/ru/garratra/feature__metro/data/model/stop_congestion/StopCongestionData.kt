package ru.garratra.feature__metro.data.model.stop_congestion

/**
 * Модель, отображающая заполняемость станции
 *
 * @property hour - час, к которому относится значение
 * @property ball - уровень заполнения станции
 */
data class StopCongestionData(
    val ball: Int?,
    val hour: Int
)
